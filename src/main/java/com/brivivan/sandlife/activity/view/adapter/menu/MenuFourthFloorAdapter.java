/*
 * Shows category items, each a round image over a name, in a RecyclerView, and colors the name of
 * the item whose cat_id matches the stored selection. setData sets both the list and the
 * selection. onBindViewHolder loads each item, sizes it from the screen width and wires taps to
 * the OnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuCatPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuFourthFloorAdapter extends RecyclerView.Adapter<MenuFourthFloorAdapter.MyViewHolder> {
    private List<NewMenuCatPo> mList = new ArrayList<>();
    /**
     * Selected category id; onBindViewHolder calls equals on it, so setData must pass a non-null
     * id before any row binds.
     */
    private String mCatId;
    /**
     * One fifth of the screen width, taken once when the adapter is built; a 1080px screen gives
     * 216px.
     */
    private final int width = Util.getDisplayWidth(BaseActivity.myActivity) / 5;
    private NewMenuCatPo po;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public NewMenuCatPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_fourth_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        po = getItem(position);
        GlideUtil.loadCircleImage(holder.iv, po.getImg_url(), R.mipmap.img_shop_logo_default);
        holder.tv.setText(po.getCat_name());
        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (mCatId.equals(po.getCat_id())) {
            holder.tv.setTextColor(MyColor.getCOLOR_FF3165(BaseActivity.myActivity));
        } else {
            holder.tv.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
        }


        // Fires only when a listener is set and the list is non-empty, with the item at the
        // position from this bind.
        holder.view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });
        // Applied to each row through Util.setViewSize on every bind, after its content is set.
        Util.setViewSize(holder.view, width);
    }

    public void setData(List<NewMenuCatPo> mList, String catId) {
        // Stores the caller's list itself, not a copy.
        this.mList = mList;
        mCatId = catId;
    }

    /*************************************** 子view点击监听 ************************************************/
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NewMenuCatPo po);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_menu_fourth_floor_iv)
        ImageView iv;
        @BindView(R.id.adapter_menu_fourth_floor_tv)
        TextView tv;
        View view;

        MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
