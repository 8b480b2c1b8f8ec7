/*
 * Shows a list of merchants as RecyclerView rows, each with an icon, a name, an authorization
 * status line and an action label. setData swaps the whole list and redraws it. Taps on the action
 * label and taps on the whole row both go to one optional listener, with a flag telling which was
 * tapped.
 */
package com.brivivan.sandlife.activity.view.adapter.scan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scan.MerchantPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MerchantsAdapter extends RecyclerView.Adapter<MerchantsAdapter.MyViewHolder> {
    private final Activity activity;

    /**
     * Starts as an empty list, but setData can replace it with null, which getItemCount reports as
     * zero rows.
     */
    private List<MerchantPo> mList;

    /**
     * Holds only the item bound most recently; the click handlers fetch their item again by
     * position instead of reading this field.
     */
    private MerchantPo po;

    public MerchantsAdapter(Activity activity) {
        this.activity = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public MerchantPo getItem(int position) {
        return mList.get(position);
    }
    @NonNull
    @Override
    public MerchantsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_merchant, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        po = getItem(position);
        GlideUtil.loadCircleImage(holder.iv, po.getIcon(), R.mipmap.preloading_small);
        holder.tv_title.setText(po.getName());

        // A no_password value of exactly 1 counts as authorized and shows the edit time with a
        // close label. Any other value, such as 0 or 2, shows the unauthorized text and a label to
        // authorize.
        if (po.getNo_password() == 1) {
            holder.tv_info.setText("授权时间：" + po.getEdit_time());
            holder.tv_go.setText("关闭授权");
        } else {
            holder.tv_info.setText("未授权");
            holder.tv_go.setText("去授权");
        }
        // The position used here is the one this row had when it was bound.
        holder.tv_go.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position), true);
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap is forwarded only while the list is non-null and non-empty.
                if (onItemClickListener != null && mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(getItem(position), false);
                }
            }
        });
    }

    /**
     * The given list reference becomes the adapter's data as it is, and every row is redrawn.
     */
    public void setData(List<MerchantPo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The root item view, kept so onBindViewHolder can attach the whole-row click handler; the
         * other fields are filled by ButterKnife.bind.
         */
        View view;
        @BindView(R.id.iv)
        RoundImageView iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_info)
        TextView tv_info;
        @BindView(R.id.tv_go)
        TextView tv_go;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * While this is null, both kinds of tap are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        /**
         * fromButton is true for a tap on the action label and false for a tap on the rest of the
         * row.
         */
        void onItemClick(MerchantPo po, boolean fromButton);
    }
}
