/*
 * Drives a three-level province, city and county picker inside one inflated view, showing one
 * level at a time in a single ListView. Each level's list comes from the shared
 * Protocol.SANNMALL_AREA_MAP cache when present; otherwise it is requested from the presenter, and
 * the reply is handled in areaResult. A row tap records the chosen index for the current level,
 * labels that level's header and loads the next level. A header tap steps back to an earlier level
 * and restores its stored list. mAreaType and isRequestData are the shared state every tap handler
 * checks, and a finished county pick passes all three AreaPo objects to OnAddressSelectListener.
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
import com.brivivan.sandlife.activity.contract.SandMallAddressContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallAddressPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a View itself: callers embed the result of getView() and receive picks through the listener
 * given to the constructor.
 */
public class SandMallAddressSelector implements SandMallAddressContract.AreaView {
    @BindView(R.id.tv_province)
    MyTextView mProvinceTv;
    @BindView(R.id.tv_city)
    MyTextView mCityTv;
    @BindView(R.id.tv_county)
    MyTextView mCountyTv;
    @BindView(R.id.iv_province)
    ImageView mProvinceIv;
    @BindView(R.id.iv_city)
    ImageView mCityIv;
    @BindView(R.id.iv_county)
    ImageView mCountyIv;
    @BindView(R.id.lv_area)
    ListView mListView;

    /**
     * Root view inflated in initView and returned by getView; all the bound fields above live
     * inside it.
     */
    private View mView;
    private final Context mContext;
    /**
     * Level codes kept in mAreaType; TYPE_TOWN only appears as a no-op case in setListViewAdapter.
     */
    private final int TYPE_PROVINCE = 11, TYPE_CITY = 22, TYPE_COUNTY = 33, TYPE_TOWN = 44;

    /**
     * Position chosen in each level's list, or -1 when that level has no pick; going back to a
     * level resets the indices of the levels below it.
     */
    private int mProIndex = -1, mCityIndex = -1, mCountyIndex = -1;
    /**
     * Last list shown for each level, kept so a header tap can redisplay it without loading it
     * again.
     */
    private List<AreaPo> mProList, mCityList, mCountyList;

    /**
     * The list the adapter draws from. It is refilled in place, and the adapter holds this same
     * instance, so it sees every change after notifyDataSetChanged.
     */
    private final List<AreaPo> mList = new ArrayList<>();
    private ListViewAdapter mAdapter;
    private int mAreaType;
    /**
     * Key under which the list being loaded is cached: "province" for the top level, otherwise the
     * parent region id, so city and county lists share one key space.
     */
    private String mAreaCacheKey;
    private SandMallAddressContract.Presenter mPresenter;
    /**
     * True while a level is loading; every tap handler ignores input until a cache hit in getData
     * or a call to areaResult clears it.
     */
    private boolean isRequestData = false;
    private final OnAddressSelectListener mOnAddressSelectListener;

    /**
     * The context is used both to inflate layouts and to show toasts.
     */
    public SandMallAddressSelector(Context context, OnAddressSelectListener onAddressSelectListener) {
        this.mContext = context;
        this.mOnAddressSelectListener = onAddressSelectListener;
        // The presenter reports back to this object through the AreaView methods.
        mPresenter = new SandMallAddressPresenter(this, BaseActivity.myActivity);
        initView();
        // The province list is requested at once, so the first level is on screen or loading as
        // soon as the selector exists.
        getData(TYPE_PROVINCE, "");
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_sandmall_area_select, null);
        // Fills the @BindView fields and routes header and close taps to onClick through
        // SandMallAddressSelector_ViewBinding.
        ButterKnife.bind(this, mView);
        mAdapter = new ListViewAdapter(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClick());
    }

    /**
     * Switches mAreaType to the requested level and fills the list for it, either at once from the
     * cache or by starting a presenter request. Example: getData(TYPE_CITY, "12") looks up key
     * "12". On a hit the cities appear at once; on a miss a progress dialog shows and
     * getArea("city", "12") is called.
     */
    private void getData(int areaType, String parentId) {
        isRequestData = true;
        String areaParams = "province";
        switch (areaType) {
            case TYPE_PROVINCE:
                areaParams = "province";
                break;
            case TYPE_CITY:
                areaParams = "city";
                break;
            case TYPE_COUNTY:
                areaParams = "county";
                break;
            default:
                areaParams = "province";
                break;
        }
        // Set before the lookup so that setListViewAdapter and areaResult file the list under the
        // right level.
        this.mAreaType = areaType;
        mAreaCacheKey = (areaType == TYPE_PROVINCE ? "province" : parentId);
        List<AreaPo> list = Protocol.SANNMALL_AREA_MAP.get(mAreaCacheKey);
        if (list != null && list.size() > 0) {
            // The cache entry is copied because setListViewAdapter later clears the list it
            // replaces; working on a copy leaves the cached list intact.
            List<AreaPo> temp = new ArrayList<>();
            temp.addAll(list);
            setListViewAdapter(temp);
            isRequestData = false;
        } else {
            // Only a cache miss or an empty cached list reaches the presenter, and isRequestData
            // stays true until areaResult runs.
            BaseActivity.showProgressDialog();
            mPresenter.getArea(areaParams, parentId);
        }

    }

    /**
     * A header tap goes back to that level; the close icon cancels through the listener.
     */
    @OnClick({R.id.iv_close, R.id.tv_province, R.id.tv_city, R.id.tv_county})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                clickProvince();
                break;
            case R.id.tv_city:
                clickCity();
                break;
            case R.id.tv_county:
                clickCounty();
                break;
            case R.id.iv_close:
                mOnAddressSelectListener.cancle();
                break;
        }
    }


    /**
     * Returns to the province level. Its header shows the prompt again, the city and county
     * headers are blanked and their picks dropped. If a province was chosen, mProList is
     * redisplayed with that row highlighted; otherwise provinces are loaded again. Nothing changes
     * in the list when provinces are already showing.
     */
    private void clickProvince() {
        // isClickable(400) throttles repeated taps, and the loading flag blocks taps while a list
        // is in flight.
        if (BaseActivity.isClickable(400) && !isRequestData) {
            showSelect(TYPE_PROVINCE);
            hideArea(TYPE_CITY);
            hideArea(TYPE_COUNTY);
            mCityIndex = -1;
            mCountyIndex = -1;
            if (mAreaType != TYPE_PROVINCE) {
                if (mProList != null && mProList.size() > 0 && mProIndex != -1) {
                    mAreaType = TYPE_PROVINCE;
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mList.addAll(mProList);
                    mAdapter.setSelectItem(mProIndex);
                    mAdapter.notifyDataSetChanged();
                } else {
                    getData(TYPE_PROVINCE, "");
                }
            }
        }
    }

    /**
     * Works like clickProvince one level down. It blanks the county header, drops the county pick,
     * and either redisplays the stored cities with the chosen one highlighted or loads cities for
     * the chosen province.
     */
    private void clickCity() {
        if (BaseActivity.isClickable(400) && !isRequestData) {
            showSelect(TYPE_CITY);
            hideArea(TYPE_COUNTY);
            mCountyIndex = -1;
            if (mAreaType != TYPE_CITY) {
                if (mCityList != null && mCityList.size() > 0 && mCityIndex != -1) {
                    mAreaType = TYPE_CITY;
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mList.addAll(mCityList);
                    mAdapter.setSelectItem(mCityIndex);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With no province chosen there is nothing to load cities for, so the tap only
                    // changes the headers.
                    if (mProList != null && mProList.size() > 0 && mProIndex != -1) {
                        getData(TYPE_CITY, mProList.get(mProIndex).getRegion_id());
                    }
                }
            }
        }
    }

    /**
     * Unlike the other header handlers, this leaves the headers as they are. It redisplays the
     * stored counties when one was picked, or loads counties for the chosen city.
     */
    private void clickCounty() {
        if (BaseActivity.isClickable(400) && !isRequestData) {
            if (mAreaType != TYPE_COUNTY) {
                if (mCountyList != null && mCountyList.size() > 0 && mCountyIndex != -1) {
                    mAreaType = TYPE_COUNTY;
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mList.addAll(mCountyList);
                    mAdapter.setSelectItem(mCountyIndex);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mCityList != null && mCityList.size() > 0 && mCityIndex != -1) {
                        getData(TYPE_COUNTY, mCityList.get(mCityIndex).getRegion_id());
                    }
                }
            }
        }
    }

    private void showAreaName(int areaType, String name) {
        switch (areaType) {
            case TYPE_PROVINCE:
                showNameTvIv(mProvinceTv, mProvinceIv, name);
                break;
            case TYPE_CITY:
                showNameTvIv(mCityTv, mCityIv, name);
                break;
            case TYPE_COUNTY:
                showNameTvIv(mCountyTv, mCountyIv, name);
                break;
        }
    }

    /**
     * Shows a confirmed name in the dark text color and hides that level's indicator icon.
     */
    private void showNameTvIv(TextView tv, ImageView iv, String name) {
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setVisibility(View.VISIBLE);
        tv.setText(name);
        iv.setVisibility(View.INVISIBLE);
    }

    private void showSelect(int areaType) {
        switch (areaType) {
            case TYPE_PROVINCE:
                showSelectTvIv(mProvinceTv, mProvinceIv);
                break;
            case TYPE_CITY:
                showSelectTvIv(mCityTv, mCityIv);
                break;
            case TYPE_COUNTY:
                showSelectTvIv(mCountyTv, mCountyIv);
                break;
        }
    }

    /**
     * Marks a level as waiting for a pick: highlight color, prompt text and a visible icon.
     */
    private void showSelectTvIv(TextView tv, ImageView iv) {
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(Color.parseColor("#FF3165"));
        tv.setText("请选择");
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Only city and county can be hidden; the province header stays visible.
     */
    private void hideArea(int areaType) {
        switch (areaType) {
            case TYPE_CITY:
                hideTvIv(mCityTv, mCityIv);
                break;
            case TYPE_COUNTY:
                hideTvIv(mCountyTv, mCountyIv);
                break;
        }
    }

    private void hideTvIv(TextView tv, ImageView iv) {
        tv.setText("");
        tv.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports the pick only when all three lists are loaded, all three headers carry text and
     * every level has an index, so a partial pick never reaches the listener.
     */
    private void showResult() {
        String pName = mProvinceTv.getText().toString();
        String cName = mCityTv.getText().toString();
        String coName = mCountyTv.getText().toString();
        if (mProList != null && mProList.size() > 0 && mCityList != null && mCityList.size() > 0 && mCountyList != null &&
                mCountyList.size() > 0 && StringUtil.isNotBlank(pName) && StringUtil.isNotBlank(cName) && StringUtil.isNotBlank(coName)) {
            if (mProIndex != -1 && mCityIndex != -1 && mCountyIndex != -1){
                mOnAddressSelectListener.onAddressSelect(mProList.get(mProIndex), mCityList.get(mCityIndex), mCountyList.get(mCountyIndex));
            }
        }
    }

    public View getView() {
        return mView;
    }

    @Override
    public void setPresenter(SandMallAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Takes the list loaded for the mAreaType and mAreaCacheKey that getData set before the
     * request.
     */
    @Override
    public void areaResult(List<AreaPo> areaList, String result) {
        isRequestData = false;
        if (areaList != null) {
            // Empty results are shown but not cached, so the next visit to that parent asks the
            // presenter again.
            if (StringUtil.isNotBlank(mAreaCacheKey) && areaList.size() != 0) {
                List<AreaPo> temp = new ArrayList<>();
                temp.addAll(areaList);
                Protocol.SANNMALL_AREA_MAP.put(mAreaCacheKey, temp);
            }
            // A non-null list replaces the display even when it is empty.
            setListViewAdapter(areaList);
        } else {
            Toast.makeText(mContext, "示例自营地区获取失败", Toast.LENGTH_SHORT).show();
        }
        // With no provinces there is nothing to pick, so the selector asks its listener to close.
        if (mAreaType == TYPE_PROVINCE) {
            if (areaList == null || areaList.size() == 0) {
                mOnAddressSelectListener.cancle();
            }
        }
        // A failed load leaves the previous level's list on screen, so taps are handled at that
        // level again.
        if (areaList == null) {
            if (mAreaType == TYPE_CITY) {
                mAreaType = TYPE_PROVINCE;
            } else if (mAreaType == TYPE_COUNTY) {
                mAreaType = TYPE_CITY;
            }
        }
    }

    /**
     * Stores areaList as the current level's list, copies it into the shared display list, clears
     * the highlight and scrolls to the top. The replaced level list is cleared first; lists taken
     * from the cache are always copies, so this never empties a cache entry.
     */
    private void setListViewAdapter(List<AreaPo> areaList) {
        switch (mAreaType) {
            case TYPE_PROVINCE:
                if (mProList != null) {
                    mProList.clear();
                }
                mProList = areaList;
                break;
            case TYPE_CITY:
                if (mCityList != null) {
                    mCityList.clear();
                }
                mCityList = areaList;
                break;
            case TYPE_COUNTY:
                if (mCountyList != null) {
                    mCountyList.clear();
                }
                mCountyList = areaList;
                break;
            // Town lists are displayed but not kept in any level field.
            case TYPE_TOWN:
                break;
        }
        if (mList.size() != 0) {
            mList.clear();
        }
        mList.addAll(areaList);
        mAdapter.setSelectItem(-1);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }

    /**
     * Draws each AreaPo's local name and highlights the row at selectItem.
     */
    class ListViewAdapter extends BaseAdapter {
        private final List<AreaPo> mList;
        /**
         * -1 means no row is highlighted, as after a fresh list is loaded.
         */
        private int selectItem = -1;

        /**
         * Receives the selector's own mList, so this field and the outer field refer to one list.
         */
        public ListViewAdapter(List<AreaPo> list) {
            this.mList = list;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public AreaPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its Holder when one is given, so findViewById runs only for newly
         * inflated rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sandmall_address_selector,null);
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            String area = mList.get(position).getLocal_name();
            holder.tv.setText(area);
            //选中的项目文字颜色
            int color = selectItem == position? Color.parseColor("#FF3165") : Color.parseColor("#333333");
            // Every row sets its color explicitly, because a recycled row may still carry the
            // highlight from another position.
            holder.tv.setTextColor(color);
            return convertView;
        }
        class Holder{
            TextView tv;
        }

    }
    /**
     * Handles a row tap for whichever level mAreaType says is showing.
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (BaseActivity.isClickable(400) && !isRequestData) {
                switch (mAreaType) {
                    // Example: tapping row 2 of the provinces labels the province header with its
                    // name, prompts for a city, highlights row 2, loads cities under that
                    // province's region id and sets mProIndex to 2.
                    case TYPE_PROVINCE:
                        if (mProList != null && mProList.size() > 0) {
                            String trim = mProList.get(position).getLocal_name();
                            showAreaName(TYPE_PROVINCE, trim);
                            showSelect(TYPE_CITY);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            if (mProList != null && mProList.size() > position) {
                                getData(TYPE_CITY, mProList.get(position).getRegion_id());
                            }
                            // Set after getData. A cache hit resets the highlight to -1 on the new
                            // city list, but that does not touch this index.
                            mProIndex = position;
                        }
                        break;
                    case TYPE_CITY:
                        if (mCityList != null && mCityList.size() > 0) {
                            String trim = mCityList.get(position).getLocal_name();
                            showAreaName(TYPE_CITY, trim);
                            showSelect(TYPE_COUNTY);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            if (mCityList != null && mCityList.size() > position) {
                                getData(TYPE_COUNTY, mCityList.get(position).getRegion_id());
                            }
                            mCityIndex = position;
                        }
                        break;
                    // The county level ends the chain: there is no further load, only the result
                    // check.
                    case TYPE_COUNTY:
                        if (mCountyList != null && mCountyList.size() > 0) {
                            String trim = mCountyList.get(position).getLocal_name();
                            showAreaName(TYPE_COUNTY, trim);
                            mAdapter.setSelectItem(position);
                            mAdapter.notifyDataSetChanged();
                            mCountyIndex = position;
                            showResult();
                        }
                        break;
                }
            }
        }
    }
    /**
     * onAddressSelect receives the three chosen areas; cancle is called for the close icon and
     * when no provinces arrive.
     */
    public interface OnAddressSelectListener{
        void onAddressSelect(AreaPo provincePo, AreaPo cityPo, AreaPo countyPo);
        void cancle();
    }
}
