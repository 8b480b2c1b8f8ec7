/*
 * Feeds a list of SNHomeItemPo entries to an AdapterView, drawing each as a row with name,
 * formatted price and image. getView reuses recycled rows through the Holder kept in the view tag,
 * so inflation and view lookup happen only for new rows. The list is held by reference, so a
 * caller's later changes to it show once the view refreshes.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.SNHomeItemPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

public class SNHomeCommonAdapter extends BaseAdapter {


    private final List<SNHomeItemPo> mList;
    private Holder holder;
    private SNHomeItemPo po;




    public SNHomeCommonAdapter(List<SNHomeItemPo> list) {
        mList = list;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SNHomeItemPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates through the static BaseActivity.myActivity context with no parent, so it
            // relies on that activity being set before the first row is drawn.
            convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_su_home_common, null, false);

            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }
        // holder and po are shared fields that keep only the most recent row's values between
        // calls.
        po = getItem(position);
        holder.tv_name.setText(po.getName());
        holder.tv_price.setText(MyMoneyUtil.getCurrency(po.getPrice()));
        GlideUtil.loadImage(holder.iv, po.getImage_url(), R.mipmap.ic_launcher);


        return convertView;
    }

    class Holder {
        @BindView(R.id.adapter_su_home_common_price)
        TextView tv_price;
        @BindView(R.id.adapter_su_home_common_iv)
        ImageView iv;
        @BindView(R.id.adapter_su_home_common_name)
        TextView tv_name;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
