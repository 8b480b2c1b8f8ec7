/*
 * Drives a four-level address picker (province, city, county, town) that shares one list view
 * across all levels and shows the current choices as a row of header text views. getData picks the
 * level, then either copies a cached list from Protocol.jdAreaMap or asks the presenter to load
 * it; jdAreaResult is the view callback that caches a non-empty answer and displays it. typeList
 * records which level the list is showing, so row taps in ListViewItemClick fill that level's
 * header, store its index and load the next level. Tapping a header steps back to that level. Once
 * province, city and county are chosen, showResult hands the chosen AddressPo objects to the
 * listener, with the town possibly null.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of ShopCartContract, so the presenter can deliver area lists through
 * jdAreaResult. Nothing is loaded when BaseActivity.getCurrentUser() returns null, and the list
 * then stays empty.
 */
public class JDAddressSelector implements ShopCartContract.JDView {

    private final Context mContext;
    private View mView;

    private RelativeLayout title_RL;
    private MyTextView cancle_TV, sure_TV;

    private LinearLayout result_LL;
    private MyTextView province_TV, city_TV, county_TV, town_TV;

    private ListView mListView;
    private ListViewAdapter mAdapter;

    private LinearLayout showPage_LL;

    private ShopCartContract.Presenter shopCartPresenter;

    /**
     * Each level list is replaced as a whole by setListViewAdapter. The index fields below point
     * into these lists.
     */
    private List<AddressPo> proList, cityList, countyList, townList;

    /**
     * These codes are compared only with each other, to tell the levels apart. Their values carry
     * no other meaning in this class.
     */
    private final int TYPE_PROVINCE = 11, TYPE_CITY = 22, TYPE_COUNTY = 33, TYPE_TOWN = 44;
    /**
     * Holds the level that mList is showing, and so the way a row tap is read. getData sets it
     * before a load, and jdAreaResult moves it back one level when the load fails.
     */
    private int typeList;

    /**
     * Each index is the tapped row in its level's list, or -1 when that level has no choice yet.
     * Tapping a header resets the indexes of all deeper levels.
     */
    private int proIndex = -1, cityIndex = -1, countyIndex = -1, townIndex = -1;

    private final boolean flagClick = false;


    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled in place
     * and never reassigned.
     */
    private final List<AddressPo> mList = new ArrayList<>();
    /**
     * Key for the load in progress: the fixed key "province" for the top level, otherwise the
     * parent's id. jdAreaResult stores the answer under it.
     */
    private String areaCacheKey;

    private final JDOnAddressSelectListener mJDOnAddressSelectListener;

    /**
     * onAddressSelect always receives a province, city and county, while town may be null. cancle
     * is called from the cancel button and when the province list comes back null or empty.
     */
    public interface JDOnAddressSelectListener {
        void onAddressSelect(AddressPo pro, AddressPo city, AddressPo county, AddressPo town);

        void cancle();
    }

    public JDAddressSelector(Context mContext, JDOnAddressSelectListener mJDOnAddressSelectListener) {
        this.mContext = mContext;
        this.mJDOnAddressSelectListener = mJDOnAddressSelectListener;

        // The presenter is built with this view and the static activity reference, and
        // setPresenter can replace it later.
        shopCartPresenter = new ShopCartPresenter(this, BaseActivity.myActivity);

        // initView must run before getData, because a cache hit calls setListViewAdapter at once,
        // and that uses the adapter and the header views.
        initView();

        // At province level the cache key does not depend on parentId, so the empty id only goes
        // to the presenter.
        getData(TYPE_PROVINCE, "");
    }

    private void initView() {
        // Inflated without a parent; the host gets the root through getView and places it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_address_selector_jd, null);

        showPage_LL = (LinearLayout) mView.findViewById(R.id.layout_jd_address_selector_ll);

        title_RL = (RelativeLayout) mView.findViewById(R.id.layout_jd_address_selector_title_rl);
        cancle_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_cancle_tv);
        sure_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_sure_tv);

        result_LL = (LinearLayout) mView.findViewById(R.id.layout_jd_address_selector_result_ll);
        province_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_province_tv);
        city_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_city_tv);
        county_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_county_tv);
        town_TV = (MyTextView) mView.findViewById(R.id.layout_jd_address_selector_town_tv);

        mListView = (ListView) mView.findViewById(R.id.layout_jd_address_selector_lv);

        // The adapter wraps mList itself, so later changes to mList show after
        // notifyDataSetChanged.
        mAdapter = new ListViewAdapter(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClick());

        // One listener class serves each group of views and branches on the view id.
        cancle_TV.setOnClickListener(new TopButtonClick());
        sure_TV.setOnClickListener(new TopButtonClick());

        province_TV.setOnClickListener(new ResultChangeClick());
        city_TV.setOnClickListener(new ResultChangeClick());
        county_TV.setOnClickListener(new ResultChangeClick());
        town_TV.setOnClickListener(new ResultChangeClick());
    }

    /**
     * Stores tempList as the list of the level in typeList and copies its items into mList. The
     * lists cleared here are always copies, made in getData or jdAreaResult, so clearing them
     * never empties a cached entry.
     */
    private void setListViewAdapter(List<AddressPo> tempList) {
        // An empty list leaves the page visibility as it was.
        if (tempList.size() > 0) {
            showTitle();
        }

        switch (typeList) {
            case TYPE_PROVINCE:
                if (null != proList) {
                    proList.clear();
                }
                proList = tempList;
                break;
            case TYPE_CITY:
                if (null != cityList) {
                    cityList.clear();
                }
                cityList = tempList;
                break;
            case TYPE_COUNTY:
                if (null != countyList) {
                    countyList.clear();
                }
                countyList = tempList;
                break;
            case TYPE_TOWN:
                if (null != townList) {
                    townList.clear();
                }
                townList = tempList;
                // An empty town list means the chosen county has no towns. The town header is
                // hidden and the selection is finished at once with a null town.
                if ((null != townList)
                        && (townList.size() == 0)) {
                    town_TV.setVisibility(View.INVISIBLE);
                    town_TV.setText("");

                    showResult();
                }

                break;
            default:

                break;
        }

        if (mList.size() != 0) {
            mList.clear();
        }
        mList.addAll(tempList);

        // A fresh level starts with no row highlighted and is scrolled back to the top.
        mAdapter.setSelectItem(-1);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }

    /**
     * Reports the selection only when the first three levels are loaded and chosen and their
     * headers are not blank. Otherwise it does nothing, so the sure button is ignored on a partial
     * selection.
     */
    private void showResult() {
        String proStr = province_TV.getText().toString();
        String cityStr = city_TV.getText().toString();
        String countyStr = county_TV.getText().toString();
        String townStr = town_TV.getText().toString();

        // townList is only checked for null and not for size, so a county without towns can still
        // complete.
        if (null != proList && proList.size() > 0
                && null != cityList && cityList.size() > 0
                && null != countyList && countyList.size() > 0
                && null != townList && StringUtil.isNotBlank(proStr)
                && StringUtil.isNotBlank(cityStr) && StringUtil.isNotBlank(countyStr)
                && proIndex != -1 && cityIndex != -1 && countyIndex != -1) {
            AddressPo townAddressPo = null;
            // A town is passed only after a row was tapped. Pressing sure while the town list
            // shows but no row is chosen reports a null town.
            if (townList.size() > 0
                    && StringUtil.isNotBlank(townStr)
                    && townIndex != -1) {
                townAddressPo = townList.get(townIndex);
            }
            mJDOnAddressSelectListener.onAddressSelect(proList.get(proIndex), cityList.get(cityIndex), countyList.get(countyIndex), townAddressPo);
        }
    }

    /**
     * Returns the inflated root built by initView.
     */
    public View getView() {

        return mView;
    }

    /**
     * Sets typeList and areaCacheKey before the lookup, so a later jdAreaResult is filed under
     * this level. A cached list that is empty counts as a miss, which shows the progress dialog
     * and calls the presenter with the area type name, the parent id and the user's code.
     */
    private void getData(int tempTypeList, String parentId) {
        // Returns before typeList changes, so taps keep being read at the previous level.
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }

        // Any unknown code is sent to the presenter as a province request.
        String areaType = "province";
        switch (tempTypeList) {
            case TYPE_PROVINCE:
                areaType = "province";
                break;
            case TYPE_CITY:
                areaType = "city";
                break;
            case TYPE_COUNTY:
                areaType = "county";
                break;
            case TYPE_TOWN:
                areaType = "town";
                break;
        }

        typeList = tempTypeList;
        // Provinces have no parent, so they share one fixed key. Every other level is keyed by the
        // id of the parent row, the same id that is sent to the presenter.
        if (typeList == TYPE_PROVINCE) {
            areaCacheKey = "province";
        } else {
            areaCacheKey = parentId;
        }

        List<AddressPo> tempList = Protocol.jdAreaMap.get(areaCacheKey);
        if (null == tempList || tempList.size() == 0) {
            BaseActivity.showProgressDialog();
            shopCartPresenter.jdArea(areaType, parentId,
                    BaseActivity.getCurrentUser().getCode());
        } else {
            List<AddressPo> list = new ArrayList<>();
            list.addAll(tempList);
            setListViewAdapter(list);
        }
    }

    /**
     * Replaces the presenter created in the constructor.
     */
    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        shopCartPresenter = presenter;
    }

    /**
     * A null list means the load failed and shows a short toast. Any non-null list is displayed,
     * even an empty one, but only a non-empty list is copied into the cache, so an empty result is
     * asked for again next time.
     */
    @Override
    public void jdAreaResult(List<AddressPo> areaList) {
        if (null != areaList) {
            if (StringUtil.isNotBlank(areaCacheKey)
                    && areaList.size() != 0) {
                List<AddressPo> list = new ArrayList<>();
                list.addAll(areaList);
                Protocol.jdAreaMap.put(areaCacheKey, list);
            }

            setListViewAdapter(areaList);
        } else {
            Toast.makeText(mContext, "京东地区获取失败", Toast.LENGTH_SHORT).show();
        }

        // With no provinces there is nothing to pick, so the listener is told to cancel.
        if (typeList == TYPE_PROVINCE) {
            if (null == areaList
                    || areaList.size() == 0) {
                mJDOnAddressSelectListener.cancle();
            }
        }
        // A failed load leaves the previous level's list on screen, so taps are handled at that
        // level again.
        if (null == areaList) {
            // Example: tapping a province makes getData set typeList to city. If that load returns
            // null, typeList goes back to province, the province list is still shown, and tapping
            // the province again retries the load.
            if (typeList == TYPE_CITY) {
                typeList = TYPE_PROVINCE;
            } else if (typeList == TYPE_COUNTY) {
                typeList = TYPE_CITY;
            } else if (typeList == TYPE_TOWN) {
                typeList = TYPE_COUNTY;
            }
        }
    }


    /**
     * Cancel goes straight to the listener. Sure goes through showResult, which reports only a
     * complete selection.
     */
    class TopButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_jd_address_selector_cancle_tv:
                    mJDOnAddressSelectListener.cancle();
                    break;
                case R.id.layout_jd_address_selector_sure_tv:
                    showResult();
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Steps back to the tapped header's level. It clears the deeper headers and indexes, then
     * either shows the level's list again from memory with the earlier choice highlighted, or
     * loads it again through getData.
     */
    class ResultChangeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!BaseActivity.isClickable(800)) {
                return;
            }

            switch (v.getId()) {
                case R.id.layout_jd_address_selector_province_tv:
                    city_TV.setText("");
                    city_TV.setVisibility(View.INVISIBLE);

                    county_TV.setText("");
                    county_TV.setVisibility(View.INVISIBLE);

                    town_TV.setText("");
                    town_TV.setVisibility(View.INVISIBLE);

                    // Deeper indexes are reset so that showResult cannot finish with stale
                    // choices. proIndex is kept so the province list reopens with that row
                    // highlighted.
                    cityIndex = -1;
                    countyIndex = -1;
                    townIndex = -1;

                    // When provinces are already showing there is nothing to switch.
                    if (typeList != TYPE_PROVINCE) {
                        if ((null != proList) && (proList.size() > 0) && (proIndex != -1)) {
                            typeList = TYPE_PROVINCE;
                            if (proList.size() > 0) {
                                showTitle();
                            }
                            if (mList.size() != 0) {
                                mList.clear();
                            }
                            mList.addAll(proList);
                            mAdapter.setSelectItem(proIndex);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            getData(TYPE_PROVINCE, "");
                        }
                    }
                    break;
                case R.id.layout_jd_address_selector_city_tv:
                    county_TV.setText("");
                    county_TV.setVisibility(View.INVISIBLE);

                    town_TV.setText("");
                    town_TV.setVisibility(View.INVISIBLE);

                    countyIndex = -1;
                    townIndex = -1;

                    if (typeList != TYPE_CITY) {
                        // cityIndex is not reset in this branch. It picks the row to highlight
                        // when the city list reopens.
                        if ((null != cityList) && (cityList.size() > 0) && (cityIndex != -1)) {
                            typeList = TYPE_CITY;
                            if (cityList.size() > 0) {
                                showTitle();
                            }
                            if (mList.size() != 0) {
                                mList.clear();
                            }
                            mList.addAll(cityList);
                            mAdapter.setSelectItem(cityIndex);
                            mAdapter.notifyDataSetChanged();
                        } else if ((null != proList) && (proList.size() > 0) && (proIndex != -1)) {
                            getData(TYPE_CITY, proList.get(proIndex).getId());
                        }
                    }
                    break;
                case R.id.layout_jd_address_selector_county_tv:
                    town_TV.setText("");
                    town_TV.setVisibility(View.INVISIBLE);

                    townIndex = -1;
                    if (typeList != TYPE_COUNTY) {
                        if ((null != countyList) && (countyList.size() > 0) && (countyIndex != -1)) {
                            typeList = TYPE_COUNTY;
                            if (countyList.size() > 0) {
                                showTitle();
                            }
                            if (mList.size() != 0) {
                                mList.clear();
                            }
                            mList.addAll(countyList);
                            mAdapter.setSelectItem(countyIndex);
                            mAdapter.notifyDataSetChanged();
                        } else if ((null != cityList) && (cityList.size() > 0) && (cityIndex != -1)) {
                            getData(TYPE_COUNTY, cityList.get(cityIndex).getId());
                        }
                    }
                    break;
                // The town is the last level, so no deeper headers or indexes need clearing, and
                // townIndex is kept for the highlight.
                case R.id.layout_jd_address_selector_town_tv:
                    if (typeList != TYPE_TOWN) {
                        if ((null != townList) && (townList.size() > 0) && (townIndex != -1)) {
                            typeList = TYPE_TOWN;
                            if (townList.size() > 0) {
                                showTitle();
                            }

                            if (mList.size() != 0) {
                                mList.clear();
                            }
                            mList.addAll(townList);
                            mAdapter.setSelectItem(townIndex);
                            mAdapter.notifyDataSetChanged();
                        } else if ((null != countyList) && (countyList.size() > 0) && countyIndex != -1) {
                            getData(TYPE_TOWN, countyList.get(countyIndex).getId());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reads the tapped position against the list of the current level. It fills that level's
     * header, sets the next header to a prompt, highlights the row and loads the next level. The
     * highlight set here is cleared by setListViewAdapter once the next level arrives.
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!BaseActivity.isClickable(800)) {
                return;
            }
            switch (typeList) {
                case TYPE_PROVINCE:
                    // The position matches the level list, because mList was filled from that same
                    // list when this level was shown.
                    if ((null != proList) && (proList.size() > 0)) {
                        String addressStr = proList.get(position).getName();
                        province_TV.setVisibility(View.VISIBLE);
                        province_TV.setText(addressStr);

                        city_TV.setVisibility(View.VISIBLE);
                        city_TV.setText("请选择");

                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();

                        if ((null != proList) && (proList.size() > position)) {
                            getData(TYPE_CITY, proList.get(position).getId());
                        }

                        // The index is stored after getData, so the next level loads even when the
                        // cache answers at once, and the stored index still points to the tapped
                        // row.
                        proIndex = position;
                    }
                    break;
                case TYPE_CITY:
                    if ((null != cityList) && (cityList.size() > 0)) {
                        String addressStr = cityList.get(position).getName();
                        city_TV.setText(addressStr);

                        county_TV.setVisibility(View.VISIBLE);
                        county_TV.setText("请选择");

                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();

                        if ((null != cityList) && (cityList.size() > position)) {
                            getData(TYPE_COUNTY, cityList.get(position).getId());
                        }

                        cityIndex = position;
                    }
                    break;
                case TYPE_COUNTY:
                    if ((null != countyList) && (countyList.size() > 0)) {
                        String addressStr = countyList.get(position).getName();
                        county_TV.setText(addressStr);

                        town_TV.setVisibility(View.VISIBLE);
                        town_TV.setText("请选择");

                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();

                        if ((null != countyList) && (countyList.size() > position)) {
                            getData(TYPE_TOWN, countyList.get(position).getId());
                        }

                        countyIndex = position;
                    }
                    break;
                // There is no level below town, so the tap finishes the selection at once through
                // showResult.
                case TYPE_TOWN:
                    if ((null != townList) && (townList.size() > 0)) {
                        String addressStr = townList.get(position).getName();
                        town_TV.setText(addressStr);

                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();

                        townIndex = position;
                        showResult();
                    }
                    break;
            }
        }
    }

    /**
     * Only ever shows the page and never hides it. A hidden page stays hidden until a non-empty
     * list arrives.
     */
    private void showTitle() {
        if (View.GONE == showPage_LL.getVisibility()) {
            showPage_LL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows each AddressPo's name, drawing the row at selectItem in blue and every other row in
     * black. A selectItem of -1 highlights nothing.
     */
    class ListViewAdapter extends BaseAdapter {
        private final List<AddressPo> mList;
        private int selectItem = -1;

        public ListViewAdapter(List<AddressPo> list) {
            mList = list;
        }

        public void setSelectItem(int select) {
            selectItem = select;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public AddressPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Each row is inflated once, and its text view is stored in the tag so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_selector_jd, null);

                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.item_address_selector_jd_tv);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tv.setText(mList.get(position).getName());
            // Both branches set the color, because a recycled row keeps the color it was last
            // drawn with.
            if (selectItem == position) {
                holder.tv.setTextColor(Color.BLUE);
            } else {
                holder.tv.setTextColor(Color.BLACK);
            }

            return convertView;
        }

        /**
         * Holds the one text view of a row between uses.
         */
        class Holder {
            TextView tv;
        }

    }

}
