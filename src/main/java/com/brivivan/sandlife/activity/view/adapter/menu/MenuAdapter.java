/*
 * Shows a list of subcategory tiles, each an image with a name, in a RecyclerView. setData swaps
 * the list and redraws, onBindViewHolder loads the image and name, and a tap hands the tile's item
 * to the OnItemClickListener. MenuFloorAdapter uses it as the grid inside each floor.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuFloorPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private List<NewMenuFloorPo> mList = new ArrayList<>();
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 120)) / 3;
    /**
     * Item of the latest bind only, overwritten on every bind.
     */
    private NewMenuFloorPo po;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public NewMenuFloorPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_second_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        po = getItem(position);
        GlideUtil.loadImage(holder.iv, po.getImg_url(), R.mipmap.preloading_small);
        holder.tv.setText(po.getCat_name());
        // A blank or null name hides the label entirely, so an image-only tile leaves no empty
        // text row.
        if (TextUtils.isEmpty(po.getCat_name())) {
            holder.tv.setVisibility(View.GONE);
        } else {
            holder.tv.setVisibility(View.VISIBLE);
        }
        // Row height is reset to wrap its content on every bind, so a height set earlier on a
        // recycled row does not carry over.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // setOnItemClickListener must run before any tile is tapped, as this handler calls the
        // listener directly; it passes the item at the position from this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });

    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every tile.
     */
    public void setData(List<NewMenuFloorPo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /*************************************** 子view点击监听 ************************************************/
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NewMenuFloorPo po);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_menu_second_shop_iv)
        ImageView iv;
        @BindView(R.id.adapter_menu_second_shop_tv)
        TextView tv;
        View view;

        Holder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
