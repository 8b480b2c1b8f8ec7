/*
 * Lists floor items with name, formatted price and image. The list comes in through the
 * constructor and is used as given, so getCount needs it to be non-null. getView inflates a row
 * with the context in BaseActivity.myActivity or reuses a recycled one, then takes its Holder from
 * the tag and fills it.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.sandmall.FloorItemPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

public class HomeCommonAdapter extends BaseAdapter {
    private final List<FloorItemPo> mList;
    /**
     * This field and po hold whatever the latest getView call used; each call reassigns both.
     */
    private Holder holder;
    private FloorItemPo po;

    public HomeCommonAdapter(List<FloorItemPo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FloorItemPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The Holder is stored as the view tag, so a recycled row skips the ButterKnife
            // lookup.
            convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_sandmall_home_floor, null, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        po = getItem(position);
        holder.tv_name.setText(po.getName());
        holder.tv_price.setText(MyMoneyUtil.getCurrency(po.getPrice()));
        GlideUtil.loadImage(holder.iv, po.getImage_url(), R.mipmap.icon_zhanwei);
        return convertView;
    }

    class Holder {
        @BindView(R.id.adapter_su_home_common_name)
        TextView tv_name;
        @BindView(R.id.adapter_su_home_common_price)
        TextView tv_price;
        @BindView(R.id.adapter_su_home_common_iv)
        ImageView iv;

        /**
         * ButterKnife.bind fills the three annotated fields through
         * HomeCommonAdapter$Holder_ViewBinding.
         */
        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
