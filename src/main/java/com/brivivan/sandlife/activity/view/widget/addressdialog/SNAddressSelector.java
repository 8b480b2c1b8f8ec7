/*
 * Runs a three-level province, city and county picker in a single ListView. Tapping a row records
 * its index, fills the matching header text and calls getData for the next level. getData serves a
 * copy from Protocol.SNAreaMap or asks the presenter, whose answer arrives in SNAreaResult;
 * setListViewAdapter then stores and shows either list. Tapping a header steps back to that level,
 * reusing the stored list when a row there was chosen and reloading otherwise. typeList names the
 * level on screen and decides how taps and results are read.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.annotation.SuppressLint;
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
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.presenter.SNConSigneePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class SNAddressSelector implements SNConsigneeContract.SNAreaView {

    /**
     * initView must run before getData, because a cache hit makes getData fill the adapter and
     * list view at once.
     */
    public SNAddressSelector(Context context, SNOnAddressSelectListener mSNOnAddressSelectListener) {
        mContext = context;
        this.mSNOnAddressSelectListener = mSNOnAddressSelectListener;
        mPresenter = new SNConSigneePresenter(this, BaseActivity.myActivity);
        initView();
        getData(TYPE_PROVINCE, "");// 请求省数据，parentId为空
    }

    private LinearLayout showPage_LL;// 展示页面
    private RelativeLayout title_RL;// 标题栏
    private MyTextView cancle_TV;// 取消
    private MyTextView sure_TV;// 确定
    private LinearLayout result_LL;// 结果
    private MyTextView province_TV;// 省
    private MyTextView city_TV;// 市
    private MyTextView county_TV;// 区、县

    private ListView mListView;
    private ListViewAdapter mAdapter;

    private View mView;
    private final Context mContext;
    private SNConsigneeContract.Presenter mPresenter;

    private final SNOnAddressSelectListener mSNOnAddressSelectListener;

    private final int TYPE_PROVINCE = 11;// 省
    private final int TYPE_CITY = 22;// 市
    private final int TYPE_COUNTY = 33;// 区、县
    private final int TYPE_TOWN = 44;// 乡镇

    /**
     * getData sets this before any data arrives, so taps made while a request is pending are read
     * at the requested level. SNAreaResult steps it back one level when the load fails.
     */
    private int typeList; // 当前展示的区域级别
    /**
     * Provinces use the fixed key province and other levels use the parent region id, so cities
     * and counties share one key space.
     */
    private String areaCacheKey;// 请求区域数据时需要的参数，作为key，对区域数据进行缓存（防止同一app运行期间重复请求同一区域数据）

    /**
     * Each level keeps its own list and chosen index. -1 means nothing is chosen at that level,
     * which blocks showResult and the reuse of that level's stored list.
     */
    private List<SNAddressPo> proList;
    private int proIndex = -1;
    private List<SNAddressPo> cityList;
    private int cityIndex = -1;
    private List<SNAddressPo> countyList;
    private int countyIndex = -1;
    /**
     * The adapter holds this same object, so each level is shown by clearing and refilling it and
     * then calling notifyDataSetChanged. It is never reassigned.
     */
    private List<SNAddressPo> mList = new ArrayList<SNAddressPo>();

    /**
     * onAddressSelect fires only from showResult. cancle fires from the cancel text and from a
     * failed or empty province load.
     */
    public interface SNOnAddressSelectListener {
        void onAddressSelect(SNAddressPo provice, SNAddressPo city, SNAddressPo county);

        void cancle();
    }

    // 获取自定义view，用于填充到自己的view里边
    public View getView() {
        return mView;
    }

    /**
     * 初始化
     */
    @SuppressLint("InflateParams")
    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_address_selector_sn, null);
        showPage_LL = (LinearLayout) mView.findViewById(R.id.layout_sn_address_selector_ll);
        title_RL = (RelativeLayout) mView.findViewById(R.id.layout_sn_address_selector_title_rl);
        cancle_TV = (MyTextView) mView.findViewById(R.id.layout_sn_address_selector_cancle_tv);
        sure_TV = (MyTextView) mView.findViewById(R.id.layout_sn_address_selector_sure_tv);
        result_LL = (LinearLayout) mView.findViewById(R.id.layout_sn_address_selector_result_ll);
        province_TV = (MyTextView) mView.findViewById(R.id.layout_sn_address_selector_province_tv);
        city_TV = (MyTextView) mView.findViewById(R.id.layout_sn_address_selector_city_tv);
        county_TV = (MyTextView) mView.findViewById(R.id.layout_sn_address_selector_county_tv);
        mListView = (ListView) mView.findViewById(R.id.layout_sn_address_selector_lv);
        mAdapter = new ListViewAdapter(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClick());
        cancle_TV.setOnClickListener(new TopButtonClick());
        sure_TV.setOnClickListener(new TopButtonClick());
        province_TV.setOnClickListener(new ResultChangeClick());
        city_TV.setOnClickListener(new ResultChangeClick());
        county_TV.setOnClickListener(new ResultChangeClick());
    }

    class TopButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sn_address_selector_cancle_tv:
                    mSNOnAddressSelectListener.cancle();
                    break;
                case R.id.layout_sn_address_selector_sure_tv:
                    // The confirm text reports only when showResult's checks pass; otherwise the
                    // tap does nothing.
                    showResult();
                    break;
            }
        }
    }

    class ResultChangeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!BaseActivity.isClickable(800)) {
                return;
            }
            switch (v.getId()) {
                case R.id.layout_sn_address_selector_province_tv:
                    // Going back to provinces drops the city and county choice, so both headers
                    // are hidden and both indexes reset before the stored province list is
                    // considered.
                    city_TV.setText("");
                    city_TV.setVisibility(View.INVISIBLE);
                    county_TV.setText("");
                    county_TV.setVisibility(View.INVISIBLE);
                    cityIndex = -1;
                    countyIndex = -1;
                    if (typeList != TYPE_PROVINCE) {
                        // Reuse needs a stored list and a chosen index, so the earlier pick can be
                        // highlighted again. Otherwise provinces are requested again and come back
                        // with no highlight.
                        if (proList != null && proList.size() > 0 && proIndex != -1) {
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
                case R.id.layout_sn_address_selector_city_tv:
                    // Only the county choice is dropped here; cityIndex is kept so the same city
                    // can be highlighted again.
                    county_TV.setText("");
                    county_TV.setVisibility(View.INVISIBLE);
                    countyIndex = -1;
                    if (typeList != TYPE_CITY) {
                        if (cityList != null && cityList.size() > 0 && cityIndex != -1) {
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
                        } else {
                            // Reloading cities needs the chosen province's region id, so with no
                            // province chosen the tap does nothing.
                            if (proList != null && proList.size() > 0 && proIndex != -1) {
                                getData(TYPE_CITY, proList.get(proIndex).getRegion_id());
                            }
                        }
                    }
                    break;
                case R.id.layout_sn_address_selector_county_tv:
                    // Nothing lies below counties, so this header clears nothing.
                    if (typeList != TYPE_COUNTY) {
                        if (countyList != null && countyList.size() > 0 && countyIndex != -1) {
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
                        } else {
                            if (cityList != null && cityList.size() > 0 && cityIndex != -1) {
                                getData(TYPE_COUNTY, cityList.get(cityIndex).getRegion_id());
                            }
                        }
                    }
                    break;
            }
        }
    }

    class ListViewItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!BaseActivity.isClickable(800)) {
                return;
            }
            // position indexes the level list matching typeList, since mList holds that list's
            // items in the same order.
            switch (typeList) {
                case TYPE_PROVINCE:// 省
                    if (proList != null && proList.size() > 0) {
                        // For a tap on row 3, the header shows that province, the city header
                        // shows a prompt and row 3 is highlighted. getData then asks for the
                        // cities under row 3's region id. On a cache hit the list switches to
                        // cities before proIndex is stored.
                        String proStr = proList.get(position).getLocal_name();
                        province_TV.setVisibility(View.VISIBLE);
                        province_TV.setText(proStr);
                        city_TV.setVisibility(View.VISIBLE);
                        city_TV.setText("请选择");
                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();
                        if (proList != null && proList.size() > position) {
                            getData(TYPE_CITY, proList.get(position).getRegion_id());
                        }
                        proIndex = position;
                    }
                    break;
                case TYPE_CITY:// 市
                    if (cityList != null && cityList.size() > 0) {
                        // These are the same steps one level down: the county header gets a prompt
                        // and counties for the tapped city are requested.
                        String cityStr = cityList.get(position).getLocal_name();
                        city_TV.setText(cityStr);
                        county_TV.setVisibility(View.VISIBLE);
                        county_TV.setText("请选择");
                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();
                        if (cityList != null && cityList.size() > position) {
                            getData(TYPE_COUNTY, cityList.get(position).getRegion_id());
                        }
                        cityIndex = position;
                    }
                    break;
                case TYPE_COUNTY:
                    if (countyList != null && countyList.size() > 0) {
                        // A county tap completes the choice, so showResult runs at once and may
                        // end the selection.
                        String countyStr = countyList.get(position).getLocal_name();
                        county_TV.setText(countyStr);
                        mAdapter.setSelectItem(position);
                        mAdapter.notifyDataSetChanged();
                        countyIndex = position;
                        showResult();
                    }
                    break;
            }
        }
    }

    /**
     * 结果赋值
     */
    private void showResult() {
        // All three lists must be non-empty, all three headers non-blank and all three indexes
        // set; if any part is missing, nothing happens. The prompt text shown after a city tap
        // counts as non-blank, so countyIndex is what stops a missing county from passing.
        String p_str = province_TV.getText().toString();// 已选择省份
        String c_str = city_TV.getText().toString();// 已选择市
        String d_str = county_TV.getText().toString();// 已选择区县
        if (proList != null && proList.size() > 0 && cityList != null && cityList.size() > 0 && countyList != null && countyList.size() > 0 && StringUtil.isNotBlank(p_str) && StringUtil.isNotBlank(c_str) && StringUtil.isNotBlank(d_str) && proIndex != -1 && cityIndex != -1 && countyIndex != -1) {
            mSNOnAddressSelectListener.onAddressSelect(proList.get(proIndex), cityList.get(cityIndex), countyList.get(countyIndex));
        }
    }


    /**
     * Returns with no request and no state change when there is no current user. Otherwise it maps
     * the level to its request code, sets typeList and areaCacheKey, and either shows the cached
     * list or starts a request whose answer comes back through SNAreaResult.
     */
    private void getData(int typeList, String parentId) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        String local_codes = "";
        switch (typeList) {
            case TYPE_PROVINCE:
                local_codes = "province";
                break;
            case TYPE_CITY:
                local_codes = "city";
                break;
            case TYPE_COUNTY:
                local_codes = "county";
                break;
            // Any other level code is requested as provinces.
            default:
                local_codes = "province";
                break;
        }
        this.typeList = typeList;
        // Provinces have no parent id, so they are cached under a fixed key.
        if (typeList == TYPE_PROVINCE) {
            this.areaCacheKey = "province";
        } else {
            this.areaCacheKey = parentId;
        }
        List<SNAddressPo> areaList = Protocol.SNAreaMap.get(this.areaCacheKey);
        // An empty cached list counts as a miss. The copy matters because setListViewAdapter
        // clears the list it replaces; handing it the cached object would empty the cache on the
        // next load at that level.
        if (areaList != null && areaList.size() != 0) {
            List<SNAddressPo> snAreaList = new ArrayList<SNAddressPo>();
            snAreaList.addAll(areaList);
            setListViewAdapter(snAreaList);
        } else {
            BaseActivity.showProgressDialog();
            mPresenter.SNArea(BaseActivity.getCurrentUser().getCode(), local_codes, parentId);
        }
    }

    @Override
    public void setPresenter(SNConsigneeContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void SNAreaResult(List<SNAddressPo> result, String message) {
        if (result != null) {
            // Only non-empty lists are cached, so an empty answer is requested again next time. A
            // copy is cached because result itself becomes the level list and may later be
            // cleared.
            if (StringUtil.isNotBlank(areaCacheKey) && result.size() != 0) {
                List<SNAddressPo> snAreaList = new ArrayList<SNAddressPo>();
                snAreaList.addAll(result);
                Protocol.SNAreaMap.put(areaCacheKey, snAreaList);
            }
            // An empty non-null list blanks the rows and leaves typeList at the new level.
            setListViewAdapter(result);
        } else {
            Toast.makeText(mContext, "京东地区获取失败", Toast.LENGTH_SHORT).show();
        }
        // With no provinces the picker has nothing to show, so it asks the host to close.
        if (typeList == TYPE_PROVINCE && (result == null || result.size() == 0)) {
            mSNOnAddressSelectListener.cancle();
        }
        // A failed load leaves the previous level's list on screen, so taps are handled at that
        // level again.
        if (result == null) {
            if (typeList == TYPE_CITY) {
                typeList = TYPE_PROVINCE;
            } else if (typeList == TYPE_COUNTY) {
                typeList = TYPE_CITY;
            }
        }
    }

    /**
     * Draws region names from the list it was given, which is the outer mList object. selectItem
     * is the row drawn in blue, or -1 for none.
     */
    class ListViewAdapter extends BaseAdapter {
        private final List<SNAddressPo> mList;
        private int selectItem = -1;

        public ListViewAdapter(List<SNAddressPo> mList) {
            super();
            this.mList = mList;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SNAddressPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Each row is inflated once and keeps a holder in its tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_selector_sn, null);
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.item_address_selector_sn_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(mList.get(position).getLocal_name());
            // The color is set in both branches because a recycled row may still carry the
            // previous row's highlight.
            if (selectItem == position) {
                holder.tv.setTextColor(Color.BLUE);
            } else {
                holder.tv.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        class Holder {
            TextView tv;
        }
    }

    /**
     * Stores the new list as the level named by typeList, copies it into mList, drops the
     * highlight and scrolls to the top. The old list of that level is cleared first. A level code
     * other than the three stores nothing but still shows the rows.
     */
    private void setListViewAdapter(List<SNAddressPo> snAddressList) {
        if (snAddressList.size() > 0) {
            showTitle();
        }
        switch (typeList) {
            case TYPE_PROVINCE:
                if (proList != null) {
                    proList.clear();
                }
                proList = snAddressList;
                break;
            case TYPE_CITY:
                if (cityList != null) {
                    cityList.clear();
                }
                cityList = snAddressList;
                break;
            case TYPE_COUNTY:
                if (countyList != null) {
                    countyList.clear();
                }
                countyList = snAddressList;
                break;
        }
        if (mList.size() != 0) {
            mList.clear();
        }
        mList.addAll(snAddressList);
        mAdapter.setSelectItem(-1);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }

    /**
     * Only reveals the panel when it is GONE and never hides it, so the panel stays once any level
     * has shown rows.
     */
    private void showTitle() {
        if (View.GONE == showPage_LL.getVisibility()) {
            showPage_LL.setVisibility(View.VISIBLE);
        }
    }
}
