/*
 * Drives a three-step province, city and county picker whose single list shows one level at a
 * time, chosen by mAreaType. getData loads a level from the shared Protocol.SNAreaMap cache or
 * through the presenter, and the presenter's reply comes back in SNAreaResult. Both paths end in
 * setListViewAdapter, which stores the level list and refills the adapter's list. Taps on a row
 * pick an entry and load its children. Taps on a tab step back to that level. Once a county is
 * picked, the three chosen entries go to the OnAddressSelectListener.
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
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.presenter.SNConSigneePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class SnAddressSelectorNew implements SNConsigneeContract.SNAreaView {

    /**
     * Level codes kept in mAreaType. getData maps province, city and county to the API type
     * strings, and any other value falls back to "province".
     */
    private final int TYPE_PROVINCE = 11;
    private final int TYPE_CITY = 22;
    private final int TYPE_COUNTY = 33;
    private final int TYPE_TOWN = 44;

    /**
     * mAreaType is the level the list is showing now. Each index points into mProList, mCityList
     * or mCountyList, and -1 means no row has been picked at that level.
     */
    private int mAreaType, mProIndex = -1, mCityIndex = -1, mCountyIndex = -1;
    private View mView;
    @BindView(R.id.tv_city)
    MyTextView mCityTv;
    @BindView(R.id.tv_county)
    MyTextView mCountyTv;
    @BindView(R.id.tv_province)
    MyTextView mProvinceTv;
    @BindView(R.id.iv_province)
    ImageView mProvinceIv;
    @BindView(R.id.iv_city)
    ImageView mCityIv;
    @BindView(R.id.iv_county)
    ImageView mCountyIv;
    @BindView(R.id.lv_area)
    ListView mListView;

    /**
     * The adapter is built on this same instance, so the list is refilled in place and never
     * reassigned, followed by notifyDataSetChanged.
     */
    private final List<SNAddressPo> mList = new ArrayList<>();
    /**
     * The last list loaded for each level, which lets a tab tap restore a level without fetching
     * it again.
     */
    private List<SNAddressPo> mProList, mCityList, mCountyList;
    private ListViewAdapter mAdapter;
    private final Context mContext;
    /**
     * True from getData until the list arrives. Row and tab taps return early while it is set, so
     * a tapped position cannot be applied to a level list that is being replaced.
     */
    private boolean isRequestData = false;
    private String mAreaCacheKey;//地区缓存的键（省份为"province"，其余为上级id）
    private final OnAddressSelectListener mOnAddressSelectListener;

    private SNConsigneeContract.Presenter mPresenter;

    /**
     * The presenter and views must exist before getData runs. A cache hit calls
     * setListViewAdapter, which needs mAdapter, and a cache miss calls mPresenter.
     */
    public SnAddressSelectorNew(Context context, OnAddressSelectListener addressSelectListener) {
        this.mContext = context;
        this.mOnAddressSelectListener = addressSelectListener;
        mPresenter = new SNConSigneePresenter(this, BaseActivity.myActivity);
        initView();
        getData(TYPE_PROVINCE, "");
    }

    private void initView() {
        // Inflated with no parent. The caller gets it from getView() and places it itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_sandmall_area_select, null);
        ButterKnife.bind(this, mView);
        mAdapter = new ListViewAdapter(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListViewItemClick());
    }

    /**
     * 先读缓存，缓存为空时请求接口
     *
     * @param type 请求类型（TYPE_PROVINCE省、TYPE_CITY市、TYPE_COUNTY区/县）
     * @param id   上级地区id，如果是获取省类型，id传值为""
     */
    private void getData(int type, String id) {
        isRequestData = true;
        String api_type = "province";
        switch (type) {
            case TYPE_PROVINCE:
                api_type = "province";
                break;
            case TYPE_CITY:
                api_type = "city";
                break;
            case TYPE_COUNTY:
                api_type = "county";
                break;
            default:
                api_type = "province";
                break;
        }
        // mAreaType and mAreaCacheKey must be set before the request. SNAreaResult uses them to
        // decide which level list and which cache key the reply belongs to. For example, a city
        // request for parent id "12" is cached under "12", and the province list is cached under
        // "province".
        mAreaType = type;
        mAreaCacheKey = type == TYPE_PROVINCE ? api_type : id;
        List<SNAddressPo> list = Protocol.SNAreaMap.get(mAreaCacheKey);
        if (list != null && list.size() > 0) {
            // Only a copy goes to setListViewAdapter, so its later clear() of the old level list
            // cannot empty the cached list.
            List<SNAddressPo> new_list = new ArrayList<>();
            new_list.addAll(list);
            setListViewAdapter(new_list);
            isRequestData = false;
        } else {
            BaseActivity.showProgressDialog();
            mPresenter.SNArea(api_type, id);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_province, R.id.tv_city, R.id.tv_county})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                //点击关闭按钮，回调取消
                mOnAddressSelectListener.cancle();
                break;
            case R.id.tv_province:
                clickProvince();
                break;
            case R.id.tv_city:
                clickCity();
                break;
            case R.id.tv_county:
                clickCounty();
                break;
        }
    }

    private void clickProvince() {
        // Tapping the province tab goes back to the start. The city and county tabs are hidden,
        // and their picks are reset to -1.
        if (!BaseActivity.isClickable(400) || isRequestData) return;
        showSelect(TYPE_PROVINCE);
        hideArea(TYPE_CITY);
        hideArea(TYPE_COUNTY);
        mCityIndex = -1;
        mCountyIndex = -1;
        // Say province 3 was picked and the county list is showing. mProList comes back with row 3
        // highlighted. If no province was picked yet, the provinces are fetched again.
        if (mAreaType != TYPE_PROVINCE) {
            if (mProList != null && mProList.size() > 0 && mProIndex != -1) {
                mAreaType = TYPE_PROVINCE;
                if (mList.size() != 0) mList.clear();
                mList.addAll(mProList);
                mAdapter.setSelectItem(mProIndex);
                mAdapter.notifyDataSetChanged();
            } else {
                getData(TYPE_PROVINCE, "");
            }
        }
    }

    /**
     * Keeps the province pick and clears only the county step. The city list is restored when a
     * city was picked; otherwise cities are reloaded for mProList.get(mProIndex).
     */
    private void clickCity() {
        if (!BaseActivity.isClickable(400) || isRequestData) return;
        showSelect(TYPE_CITY);
        hideArea(TYPE_COUNTY);
        mCountyIndex = -1;
        if (mAreaType != TYPE_CITY) {
            if (mCityList != null && mCityList.size() > 0 && mCityIndex != -1) {
                mAreaType = TYPE_CITY;
                if (mList.size() != 0) mList.clear();
                mList.addAll(mCityList);
                mAdapter.setSelectItem(mCityIndex);
                mAdapter.notifyDataSetChanged();
            } else {
                if (mProList != null && mProList.size() > 0 && mProIndex != -1)
                    getData(TYPE_CITY, mProList.get(mProIndex).getRegion_id());
            }
        }
    }

    /**
     * Leaves the tab labels unchanged and swaps only the list contents. When no county list or
     * county pick exists, counties are fetched for the picked city.
     */
    private void clickCounty() {
        if (!BaseActivity.isClickable(400) || isRequestData) return;
        if (mAreaType != TYPE_COUNTY) {
            if (mCountyList != null && mCountyList.size() > 0 && mCountyIndex != -1) {
                mAreaType = TYPE_COUNTY;
                if (mList.size() != 0) mList.clear();
                mList.addAll(mCountyList);
                mAdapter.setSelectItem(mCountyIndex);
                mAdapter.notifyDataSetChanged();
            } else {
                if (mCityList != null && mCityList.size() > 0 && mCityIndex != -1)
                    getData(TYPE_COUNTY, mCityList.get(mCityIndex).getRegion_id());
            }
        }
    }

    private void showAreaName(int type, String name) {
        switch (type) {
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
     * Marks a level as decided: its name in dark text, with its icon hidden.
     */
    private void showNameTvIv(TextView mTextView, ImageView mImageView, String name) {
        mTextView.setTextColor(Color.parseColor("#333333"));
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(name);
        mImageView.setVisibility(View.INVISIBLE);
    }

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
        }
    }

    /**
     * Marks the level awaiting a pick. The prompt uses the same colour as the highlighted adapter
     * row.
     */
    private void showSelectTvIv(TextView mTextView, ImageView mImageView) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setTextColor(Color.parseColor("#FF3165"));
        mTextView.setText("请选择");
        mImageView.setVisibility(View.VISIBLE);
    }

    private void hideArea(int type) {
        switch (type) {
            case TYPE_CITY:
                hideTvIv(mCityTv, mCityIv);
                break;
            case TYPE_COUNTY:
                hideTvIv(mCountyTv, mCountyIv);
                break;
        }
    }

    /**
     * Clearing the text matters as well as hiding the view, because showResult requires non-blank
     * tab texts.
     */
    private void hideTvIv(TextView mTextView, ImageView mImageView) {
        mTextView.setText("");
        mTextView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * The listener fires only when all three lists are non-empty, all three tab texts are
     * non-blank and all three indexes are set. Otherwise the tap does nothing more.
     */
    private void showResult() {
        String province = mProvinceTv.getText().toString();
        String city = mCityTv.getText().toString();
        String county = mCountyTv.getText().toString();
        if (mProList != null && mProList.size() > 0
                && mCityList != null && mCityList.size() > 0
                && mCountyList != null && mCountyList.size() > 0
                && StringUtil.isNotBlank(province)
                && StringUtil.isNotBlank(city)
                && StringUtil.isNotBlank(county)) {
            if (mProIndex != -1 && mCityIndex != -1 && mCountyIndex != -1)
                mOnAddressSelectListener.onAddressSelect(mProList.get(mProIndex), mCityList.get(mCityIndex), mCountyList.get(mCountyIndex));
        }

    }

    public View getView() {
        return mView;
    }

    @Override
    public void setPresenter(SNConsigneeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void SNAreaResult(List<SNAddressPo> list, String errmsg) {
        isRequestData = false;
        if (list != null) {
            // Empty replies are not cached, so the next getData for the same key asks the
            // presenter again.
            if (StringUtil.isNotBlank(mAreaCacheKey) && list.size() != 0) {
                List<SNAddressPo> new_list = new ArrayList<>();
                new_list.addAll(list);
                Protocol.SNAreaMap.put(mAreaCacheKey, new_list);
            }
            // A null reply shows the list as empty instead of keeping the previous level's rows.
            setListViewAdapter(list);
        } else {
            Toast.makeText(mContext, "海岳自营地区获取失败", Toast.LENGTH_SHORT).show();
            setListViewAdapter(new ArrayList<SNAddressPo>());
        }
        //省份列表获取失败或为空时，回调取消
        if (mAreaType == TYPE_PROVINCE && (list == null || list.size() == 0))
            mOnAddressSelectListener.cancle();
    }

    /**
     * Stores the list as the field for mAreaType and copies it into the shown list. It also clears
     * the highlight and scrolls to the top, since a new level has no pick yet.
     */
    private void setListViewAdapter(List<SNAddressPo> list) {
        switch (mAreaType) {
            case TYPE_PROVINCE:
                if (mProList != null) mProList.clear();
                mProList = list;
                break;
            case TYPE_CITY:
                if (mCityList != null) mCityList.clear();
                mCityList = list;
                break;
            case TYPE_COUNTY:
                if (mCountyList != null) mCountyList.clear();
                mCountyList = list;
                break;
        }
        if (mList.size() != 0) mList.clear();
        mList.addAll(list);
        mAdapter.setSelectItem(-1);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }


    /* 定义回调参数 */
    public interface OnAddressSelectListener {
        //返回选择结果
        void onAddressSelect(SNAddressPo proSelect, SNAddressPo citySelect, SNAddressPo areaSelect);

        //取消选择
        void cancle();
    }

    /**
     * Handles a tap on a row of the level in mAreaType and advances to the next level.
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (!BaseActivity.isClickable(400) || isRequestData) return;
            switch (mAreaType) {
                case TYPE_PROVINCE:
                    if (mProList != null && mProList.size() > 0) {
                        String name = mProList.get(i).getLocal_name();
                        showAreaName(TYPE_PROVINCE, name);
                        showSelect(TYPE_CITY);
                        // With a cache hit, getData below runs setListViewAdapter at once, which
                        // clears this highlight and shows the child list. With a network request,
                        // the highlighted row stays visible until the reply.
                        mAdapter.setSelectItem(i);
                        mAdapter.notifyDataSetChanged();
                        if (mProList != null && mProList.size() > i)
                            getData(TYPE_CITY, mProList.get(i).getRegion_id());
                        // Set after getData, but getData only reads the region id of row i, so the
                        // order does not change what is fetched.
                        mProIndex = i;
                    }
                    break;
                case TYPE_CITY:
                    if (mCityList != null && mCityList.size() > 0) {
                        String name = mCityList.get(i).getLocal_name();
                        showAreaName(TYPE_CITY, name);
                        showSelect(TYPE_COUNTY);
                        mAdapter.setSelectItem(i);
                        mAdapter.notifyDataSetChanged();
                        if (mCityList != null && mCityList.size() > i)
                            getData(TYPE_COUNTY, mCityList.get(i).getRegion_id());
                        mCityIndex = i;
                    }
                    break;
                // The last level loads nothing further. It records the pick and hands all three
                // picks to showResult.
                case TYPE_COUNTY:
                    if (mCountyList != null && mCountyList.size() > 0) {
                        String name = mCountyList.get(i).getLocal_name();
                        showAreaName(TYPE_COUNTY, name);
                        //标记选中项
                        mAdapter.setSelectItem(i);
                        mAdapter.notifyDataSetChanged();
                        mCountyIndex = i;
                        //显示最终数据
                        showResult();
                    }
                    break;
            }
        }
    }


    /**
     * Shows local names, and only the row at selectItem is coloured.
     */
    class ListViewAdapter extends BaseAdapter {

        /**
         * -1 means no row is coloured.
         */
        private int selectItem = -1;
        /**
         * Same instance as the outer mList, so the outer class's clear() and addAll() calls are
         * what this adapter shows.
         */
        private final List<SNAddressPo> mList;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public ListViewAdapter(List<SNAddressPo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SNAddressPo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            Holder holder;
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.item_sandmall_address_selector, null);
                holder = new Holder();
                holder.tv = (TextView) contentView.findViewById(R.id.tv_address);
                contentView.setTag(holder);
            } else {
                holder = (Holder) contentView.getTag();
            }
            String name = mList.get(i).getLocal_name();

            holder.tv.setText(name);
            holder.tv.setTextColor(Color.parseColor(selectItem == i ? "#FF3165" : "#333333"));
            return contentView;
        }

        class Holder {
            TextView tv;
        }
    }
}
