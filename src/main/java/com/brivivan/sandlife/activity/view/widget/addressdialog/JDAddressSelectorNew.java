/*
 * Builds a four-level province, city, county and town picker as a row of tab labels above one
 * ListView. Each level's list comes from Protocol.jdAreaMap, or from the presenter's jdArea call
 * when the cache has no entry or an empty one; that call answers through jdAreaResult. Both paths
 * feed setListViewAdapter, which stores the list under the level in mAreaType and shows it.
 * Picking an item records its index and loads the next level by the item's id, while tapping an
 * earlier tab clears the deeper indices. Once a town is picked, or the town level comes back
 * empty, showResult hands the chosen items to the listener.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 地址选择弹窗
 */
public class JDAddressSelectorNew implements ShopCartContract.JDView {

    private Context mContext;
    /**
     * Root of the inflated layout, returned by getView for the host to display.
     */
    private View mView;


    @BindView(R.id.tv_province)
    MyTextView mProvinceTv;
    @BindView(R.id.tv_city)
    MyTextView mCityTv;
    @BindView(R.id.tv_county)
    MyTextView mCountyTv;
    @BindView(R.id.tv_town)
    MyTextView mTownTv;

    @BindView(R.id.iv_province)
    ImageView mProvinceIv;
    @BindView(R.id.iv_city)
    ImageView mCityIv;
    @BindView(R.id.iv_county)
    ImageView mCountyIv;
    @BindView(R.id.iv_town)
    ImageView mTownIv;

    @BindView(R.id.layout_jd_address_selector_lv)
    ListView mListView;

    /**
     * Level codes shared by mAreaType, getData, showSelect, hideArea and showAreaName; the code
     * only compares them for equality.
     */
    private final int TYPE_PROVINCE = 11;
    private final int TYPE_CITY = 22;
    private final int TYPE_COUNTY = 33;
    private final int TYPE_TOWN = 44;
    /**
     * getData sets this before any data arrives, so setListViewAdapter and jdAreaResult file the
     * reply under the level that was requested.
     */
    private int mAreaType;//当前显示地区类型

    //记录当前选择省市区的index值
    private int proIndex = -1;
    /**
     * Each index points into the list of the same level, and -1 means nothing is picked there.
     * showResult reads the indices, and the click handlers use them to find the parent id when a
     * level must be fetched again.
     */
    private int cityIndex = -1;
    private int countyIndex = -1;
    private int townIndex = -1;

    /**
     * Set by getData and cleared on a cache hit or in jdAreaResult. While it is set, tab and item
     * clicks are ignored, so a second request cannot change mAreaType while the first is pending.
     */
    private boolean isRequestData = false;
    private final boolean flagClick = false;
    /**
     * Key of the last getData call; jdAreaResult caches the reply under it.
     */
    private String areaCacheKey;

    /**
     * Per-level lists, each replaced wholesale by setListViewAdapter when its level loads.
     */
    private List<AddressPo> proList;    //省
    private List<AddressPo> cityList;   //市
    private List<AddressPo> countyList; //区
    private List<AddressPo> townList;   //街道

    /**
     * The only list the adapter reads; a level's list is copied into it rather than shared.
     */
    private final List<AddressPo> mList = new ArrayList<>();
    private ListViewAdapter mAdapter;

    private JDOnAddressSelectListener mJDOnAddressSelectListener;

    /**
     * town is null when the county has no towns or no town index is set.
     */
    public interface JDOnAddressSelectListener {
        void onAddressSelect(AddressPo province, AddressPo city, AddressPo county, AddressPo town);

        void cancle();//取消选择
    }

    private ShopCartContract.Presenter shopCartPresenter;

    /**
     * Inflates and binds the views first, then requests provinces at once, so the view opens
     * already loading its first level.
     */
    public JDAddressSelectorNew(Context context, JDOnAddressSelectListener listener) {
        mContext = context;
        mJDOnAddressSelectListener = listener;
        shopCartPresenter = new ShopCartPresenter(this, BaseActivity.myActivity);
        initView();



        getData(TYPE_PROVINCE, "");
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_jd_area_select, null);
        // Fills the @BindView fields, so this must run before mListView is used on the next lines.
        ButterKnife.bind(this, mView);

        // The adapter keeps a reference to mList, so later changes to mList appear after
        // notifyDataSetChanged.
        mAdapter = new ListViewAdapter(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClick());
    }

    /**
     * iv_close reports cancellation through cancle; each tab label routes to its own handler.
     */
    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_town, R.id.iv_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                mJDOnAddressSelectListener.cancle();
                break;
            case R.id.tv_province://省
                clickProvince();
                break;
            case R.id.tv_city://市
                clickCity();
                break;
            case R.id.tv_county://区
                clickCounty();
                break;
            case R.id.tv_town://街道
                clickTown();
                break;
        }
    }

    /**
     * 点击显示省
     */
    private void clickProvince() {
        // The label turns back to "请选择", and deeper tabs and indices are cleared even when
        // provinces are already showing.
        if (BaseActivity.isClickable(400) && !isRequestData) {
            showSelect(TYPE_PROVINCE);

            hideArea(TYPE_CITY);
            hideArea(TYPE_COUNTY);
            hideArea(TYPE_TOWN);

            cityIndex = -1;
            countyIndex = -1;
            townIndex = -1;

            if(mAreaType == TYPE_PROVINCE){//当前已显示省
                return;
            }

            // If a province was picked earlier, the cached list is restored with that row
            // highlighted; for example, proIndex 3 shows row 3 in the highlight colour. Otherwise
            // provinces are fetched again.
            if (proList != null && proList.size() > 0 && proIndex != -1) {
                mAreaType = TYPE_PROVINCE;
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
    }

    /**
     * 点击显示市
     */
    private void clickCity() {
        // Clears county and town, then restores the city list only when a city was picked;
        // otherwise it requests cities for the chosen province.
        if (BaseActivity.isClickable(400) && !isRequestData) {
            showSelect(TYPE_CITY);

            hideArea(TYPE_COUNTY);
            hideArea(TYPE_TOWN);

            mCountyTv.setText("");
            mCountyTv.setVisibility(View.INVISIBLE);

            mTownTv.setText("");
            mTownTv.setVisibility(View.INVISIBLE);

            countyIndex = -1;
            townIndex = -1;

            if(mAreaType == TYPE_CITY){//当前已显示市
                return;
            }

            if (cityList != null && cityList.size() > 0) {
                if (cityIndex != -1) {
                    mAreaType = TYPE_CITY;
                    if (mList.size() != 0) {
                        mList.clear();

                    }
                    mList.addAll(cityList);
                    mAdapter.setSelectItem(cityIndex);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }

            // With no province picked, nothing is loaded and the list keeps its current contents.
            if (proList != null && proList.size() > 0 && proIndex != -1) {
                getData(TYPE_CITY, proList.get(proIndex).getId());
            }
        }
    }

    /**
     * 点击区
     */
    private void clickCounty() {
        // Works like clickCity one level down: town is cleared, then the county list is restored
        // or requested by the chosen city's id.
        if (BaseActivity.isClickable(400) && !isRequestData) {
            showSelect(TYPE_COUNTY);

            hideArea(TYPE_TOWN);
            townIndex = -1;

            if(mAreaType == TYPE_COUNTY){//当前已显示区
                return;
            }

            if (countyList != null && countyList.size() > 0) {
                if (countyIndex != -1) {
                    mAreaType = TYPE_COUNTY;
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mList.addAll(countyList);
                    mAdapter.setSelectItem(countyIndex);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }

            if (cityList != null && cityList.size() > 0 && cityIndex != -1) {
                getData(TYPE_COUNTY, cityList.get(cityIndex).getId());
            }
        }
    }

    /**
     * 点击显示街道
     */
    private void clickTown() {
        // Unlike the other tabs, this leaves the labels and indices untouched; it restores towns
        // only when one was picked, otherwise it requests them by the chosen county's id.
        if (BaseActivity.isClickable(400) && !isRequestData) {
            if(mAreaType == TYPE_TOWN){//当前已显示街道
                return;
            }
            if (townList != null && townList.size() > 0 && townIndex != -1) {
                mAreaType = TYPE_TOWN;
                if (mList.size() != 0) {
                    mList.clear();
                }
                mList.addAll(townList);
                mAdapter.setSelectItem(townIndex);
                mAdapter.notifyDataSetChanged();
                return;
            }

            if (countyList != null && countyList.size() > 0 && countyIndex != -1) {
                getData(TYPE_TOWN, countyList.get(countyIndex).getId());
            }
        }
    }

    /**
     * Marks a tab as the one awaiting a choice: visible, highlighted, showing "请选择", with its
     * indicator shown.
     */
    private void showSelect(int type) {
        switch (type) {
            case TYPE_PROVINCE:
                showSelectTvIv(mProvinceTv, mProvinceIv);
                break;
            case TYPE_CITY:
                showSelectTvIv(mCityTv, mCityIv);
                break;
            case TYPE_COUNTY:
                showSelectTvIv(mCountyTv, mCountyIv);
                break;
            case TYPE_TOWN:
                showSelectTvIv(mTownTv, mTownIv);
                break;
        }
    }

    private void showSelectTvIv(TextView tv, ImageView iv) {
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(Color.parseColor("#FF3165"));
        tv.setText("请选择");
        iv.setVisibility(View.VISIBLE);
    }


    /**
     * There is no province case, so the province tab is never hidden.
     */
    private void hideArea(int type) {
        switch (type) {
            case TYPE_CITY:
                hideTvIv(mCityTv, mCityIv);
                break;
            case TYPE_COUNTY:
                hideTvIv(mCountyTv, mCountyIv);
                break;
            case TYPE_TOWN:
                hideTvIv(mTownTv, mTownIv);
                break;
        }
    }

    private void hideTvIv(TextView tv, ImageView iv) {
        tv.setText("");
        tv.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the list under the level in mAreaType, copies it into mList, clears the highlight and
     * scrolls to the top.
     */
    private void setListViewAdapter(List<AddressPo> areaList) {
        switch (mAreaType) {
            case TYPE_PROVINCE:
                if (proList != null) {
                    proList.clear();
                }
                proList = areaList;
                break;
            case TYPE_CITY:
                if (cityList != null) {
                    cityList.clear();
                }
                cityList = areaList;
                break;
            case TYPE_COUNTY:
                if (countyList != null) {
                    countyList.clear();
                }
                countyList = areaList;
                break;
            case TYPE_TOWN:
                if (townList != null) {
                    townList.clear();
                }
                townList = areaList;
                // A county with no towns ends the selection: the town label is blanked and
                // showResult runs at once, passing a null town.
                if (areaList != null && areaList.size() == 0) {
                    mTownTv.setVisibility(View.INVISIBLE);
                    mTownTv.setText("");
                    showResult();
                }
                break;
        }

        if (mList.size() != 0) {
            mList.clear();
        }
        mList.addAll(areaList);
        // A new level starts with no row highlighted.
        mAdapter.setSelectItem(-1);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }


    /**
     * Draws mList rows by name, with the row at selectItem in the highlight colour and all other
     * rows in dark grey.
     */
    class ListViewAdapter extends BaseAdapter {

        private int selectItem = -1;
        private final List<AddressPo> mList;

        public ListViewAdapter(List<AddressPo> list) {
            mList = list;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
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
            // Reuses convertView through a Holder stored in its tag, so a recycled row skips
            // inflation and findViewById.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_selector_jd, null);
                holder = new Holder();
                holder.tv = convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String area = mList.get(position).getName();
            holder.tv.setText(area);

            if (selectItem == position) {
                holder.tv.setTextColor(Color.parseColor("#FF3165"));
            } else {
                holder.tv.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        class Holder {
            TextView tv;
        }

    }

    /**
     * ListView条目点击事件
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each non-town branch names the tab, marks the next tab as pending, highlights the
            // row and requests the child level. The index is stored last; on a cache hit, getData
            // has already swapped mList to the children by then, but position still refers to the
            // parent list it came from.
            if (BaseActivity.isClickable(400) && !isRequestData) {
                switch (mAreaType) {
                    case TYPE_PROVINCE://点击省
                        if (proList != null && proList.size() > 0) {
                            String area = proList.get(position).getName();

                            showAreaName(TYPE_PROVINCE, area);
                            showSelect(TYPE_CITY);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            if (proList != null && proList.size() > position) {
                                getData(TYPE_CITY, proList.get(position).getId());
                            }

                            proIndex = position;

                        }
                        break;
                    case TYPE_CITY://点击市
                        if (cityList != null && cityList.size() > 0) {
                            String area = cityList.get(position).getName();

                            showAreaName(TYPE_CITY, area);
                            showSelect(TYPE_COUNTY);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            if (cityList != null && cityList.size() > position) {
                                getData(TYPE_COUNTY, cityList.get(position).getId());
                            }
                            cityIndex = position;
                        }
                        break;
                    case TYPE_COUNTY://点击区
                        if (countyList != null && countyList.size() > 0) {
                            String area = countyList.get(position).getName();

                            showAreaName(TYPE_COUNTY, area);
                            showSelect(TYPE_TOWN);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            if (countyList != null && countyList.size() > position) {
                                getData(TYPE_TOWN, countyList.get(position).getId());
                            }
                            countyIndex = position;
                        }
                        break;
                    // A town is the last level, so picking one reports the result right away.
                    case TYPE_TOWN://点击街道
                        if (townList != null && townList.size() > 0) {
                            String area = townList.get(position).getName();
                            showAreaName(TYPE_TOWN, area);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            townIndex = position;

                            showResult();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Writes a picked name into the tab label for that level.
     */
    private void showAreaName(int type, String area) {
        switch (type) {
            case TYPE_PROVINCE:
                showNameTvIv(mProvinceTv, mProvinceIv, area);
                break;
            case TYPE_CITY:
                showNameTvIv(mCityTv, mCityIv, area);

                break;
            case TYPE_COUNTY:
                showNameTvIv(mCountyTv, mCountyIv, area);
                break;
            case TYPE_TOWN:
                showNameTvIv(mTownTv, mTownIv, area);

                break;
        }
    }

    /**
     * A label that holds a picked name shows dark text and hides its indicator.
     */
    private void showNameTvIv(TextView tv, ImageView iv, String area) {
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setVisibility(View.VISIBLE);
        tv.setText(area);
        iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the four tab labels, then returns without calling the listener if any of the first
     * three lists is empty, townList is null, a label is blank or an index is -1.
     */
    private void showResult() {
        String province = mProvinceTv.getText().toString();
        String city = mCityTv.getText().toString();
        String county = mCountyTv.getText().toString();
        String town = mTownTv.getText().toString();

        if (proList == null || proList.size() <= 0
                || cityList == null || cityList.size() <= 0
                || countyList == null || countyList.size() <= 0
                || townList == null) {
            return;
        }
        if (!StringUtil.isNotBlank(province)
                || !StringUtil.isNotBlank(city)
                || !StringUtil.isNotBlank(county)) {
            return;
        }
        if (proIndex == -1 || cityIndex == -1 || countyIndex == -1) {
            return;
        }
        AddressPo townPo = null;
        // A town is passed only when towns exist, its label is not blank and townIndex is set;
        // otherwise town is null.
        if (townList.size() > 0 && StringUtil.isNotBlank(town)) {
            if (townIndex != -1) {
                townPo = townList.get(townIndex);
            }
        }

        mJDOnAddressSelectListener.onAddressSelect(proList.get(proIndex), cityList.get(cityIndex), countyList.get(countyIndex), townPo);
    }

    public View getView() {
        return mView;
    }


    /**
     * 获取地区数据
     */
    private void getData(int type, String parentId) {

        // Blocks clicks until the data is shown; the switch maps the level code to the request's
        // type string, with "province" as the default.
        isRequestData = true;
        String newType = "province";
        switch (type) {
            case TYPE_PROVINCE:
                newType = "province";
                break;
            case TYPE_CITY:
                newType = "city";
                break;
            case TYPE_COUNTY:
                newType = "county";
                break;
            case TYPE_TOWN:
                newType = "town";
                break;
        }

        // Provinces are cached under "province" and the other levels under their parent id, so
        // each parent's children are fetched once.
        mAreaType = type;
        if (type == TYPE_PROVINCE) {
            areaCacheKey = "province";
        } else {
            areaCacheKey = parentId;
        }
        List<AddressPo> mAddressList = Protocol.jdAreaMap.get(areaCacheKey);

        // An empty cached list counts as a miss.
        if (mAddressList == null || mAddressList.size() == 0) {
            BaseActivity.showProgressDialog();
            shopCartPresenter.jdArea(newType, parentId);
        } else {
            // Copies the cached list, because setListViewAdapter later clears the level list it
            // replaces, and clearing the cache entry itself would empty it.
            List<AddressPo> list = new ArrayList<>();
            list.addAll(mAddressList);
            setListViewAdapter(list);
            isRequestData = false;
        }

    }

    /**
     * Replaces the presenter built in the constructor.
     */
    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        shopCartPresenter = presenter;
    }

    @Override
    public void jdAreaResult(List<AddressPo> mAddressList) {
        // A non-empty reply is cached as a copy under the current key. A null reply shows a toast
        // and empties the list, and an empty reply is shown but not cached, so it is fetched again
        // next time.
        isRequestData = false;

        if (mAddressList != null) {
            if (StringUtil.isNotBlank(areaCacheKey) && mAddressList.size() != 0) {
                List<AddressPo> list = new ArrayList<>();
                list.addAll(mAddressList);
                Protocol.jdAreaMap.put(areaCacheKey, list);
            }
            setListViewAdapter(mAddressList);
        } else {
            Toast.makeText(mContext, "京东地区获取失败", Toast.LENGTH_SHORT).show();
            mList.clear();
            mAdapter.setSelectItem(-1);
            mAdapter.notifyDataSetChanged();

        }

        // With no provinces there is nothing to pick, so the listener is told to cancel.
        if (mAreaType == TYPE_PROVINCE) {
            //请求省返回为空时关闭弹窗
            if (mAddressList == null || mAddressList.size() == 0) {
                mJDOnAddressSelectListener.cancle();
                return;
            }
        }
    }
}
