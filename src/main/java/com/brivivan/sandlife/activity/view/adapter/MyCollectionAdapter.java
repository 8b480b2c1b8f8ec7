/*
 * Lists collected goods, showing for each row an image, name, brief text and formatted price, and
 * reports clicks to a listener along with the item and a type code. The adapter works directly on
 * the list it is given, so removeData also removes the entry from the caller's list. Click
 * handlers look up the row's current adapter position when the click happens rather than using the
 * position from bind time, so rows that have shifted after a removal still report the right item.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.MyCollectionPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes passed to the listener: TYPE_CLICK for a tap anywhere on the row,
     * TYPE_SEARCH_INFO for a tap on the tv_search_info text.
     */
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SEARCH_INFO = 2;
    private final Activity mAct;
    private List<MyCollectionPo> data;
    /**
     * Holds the item most recently bound; it is read only inside onBindViewHolder.
     */
    private MyCollectionPo po;

    /**
     * The list is stored by reference, not copied.
     */
    public MyCollectionAdapter(Activity act, List<MyCollectionPo> list) {
        this.mAct = act;
        this.data = list;
    }


    public MyCollectionPo getItem(int position) {
        return data.get(position);
    }

    /**
     * Swaps in the new list without any notification, so the caller has to notify the adapter
     * before the RecyclerView shows the change.
     */
    public void setData(List<MyCollectionPo> data) {
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.item_mycollection_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        po = getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The placeholder image is shown until the remote image has loaded, or if loading fails.
        GlideUtil.loadImage(myViewHolder.iv_logo, po.getImg(), R.mipmap.icon_zhanwei);
        myViewHolder.iv_goods_shopping.setImageResource(R.mipmap.shopcart_with_red_bg);
        myViewHolder.tv_goods_name.setText(po.getName());
        myViewHolder.tv_goods_instraction.setText(po.getBrief());
        myViewHolder.tv_goods_price.setText(MyMoneyUtil.getCurrency(po.getPrice()));

        // The listeners read the holder's current adapter position at click time, since after
        // removeData the rows below shift without rebinding.
        myViewHolder.tv_search_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check also skips rows that are no longer in the adapter.
                int pos = myViewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
                    mOnItemClickListener.onItemClick(getItem(pos), TYPE_SEARCH_INFO);
                }
            }
        });
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = myViewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
                    mOnItemClickListener.onItemClick(getItem(pos), TYPE_CLICK);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.iv_logo)
        RoundAngleImageView iv_logo;
        @BindView(R.id.layout_left)
        LinearLayout layout_left;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_instraction)
        MyTextView tv_goods_instraction;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.iv_goods_shopping)
        ImageView iv_goods_shopping;
        @BindView(R.id.tv_search_info)
        MyTextView tv_search_info;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Removes from the shared list and animates just that row; rows after it are not rebound.
     */
    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MyCollectionPo po, int type);
    }

    /**
     * Passing null is allowed; while no listener is set, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
