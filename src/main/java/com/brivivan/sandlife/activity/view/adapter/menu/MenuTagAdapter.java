/*
 * Shows NewMenuFloorPo categories as tags in a RecyclerView and keeps one selected index, which it
 * marks through the selected state of the title view. Callers move the selection by tapping a tag,
 * by setSelPosition, or by stepping with getCatIdBefore and getCatIdAfter. These also return the
 * category id at the new index. Each change redraws every item with notifyDataSetChanged.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuFloorPo;

import java.util.ArrayList;
import java.util.List;

public class MenuTagAdapter extends RecyclerView.Adapter<MenuTagAdapter.MyViewHolder> {
    private final Activity activity;
    private NewMenuFloorPo po;
    private List<NewMenuFloorPo> mList;
    private OnItemClickListener onItemClickListener;

    /**
     * Index of the highlighted tag, starting at the first one.
     */
    private int selPosition = 0;

    public MenuTagAdapter(Activity activity) {
        this.activity = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    public int getSelPosition() {
        return selPosition;
    }

    /**
     * Steps the selection back one item and returns that item's id. Example: from 2 it selects 1;
     * from 0 the target is -1, so nothing changes and "" is returned.
     */
    public String getCatIdBefore() {
        String catId = "";
        int selPosition = this.selPosition - 1;
        if (mList != null && mList.size() > selPosition && selPosition >= 0) {
            setSelPosition(selPosition);
            catId = getItem(selPosition).getCat_id();
        }
        return catId;
    }

    /**
     * Steps the selection forward one item. Example: with 5 items and selPosition 4 the target 5
     * is not below the size, so nothing changes and "" is returned.
     */
    public String getCatIdAfter() {
        String catId = "";
        int selPosition = this.selPosition + 1;
        if (mList != null && mList.size() > selPosition) {
            setSelPosition(selPosition);
            catId = getItem(selPosition).getCat_id();
        }
        return catId;
    }

    /**
     * Throws if selPosition is past the end, for example after setData supplies a shorter list
     * without resetting it.
     */
    public String getCatId() {
        String catId = "";
        if (mList != null && mList.size() > 0) {
            catId = getItem(selPosition).getCat_id();
        }
        return catId;
    }

    public NewMenuFloorPo getItem(int position) {
        return mList.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(NewMenuFloorPo po, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_menu_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // po is overwritten on every bind, so it only holds the item bound last.
        po = getItem(position);
        holder.tv_title.setText(po.getCat_name());
        holder.tv_title.setSelected(selPosition == position);
        // The listener uses the position given at bind time. It calls the callback before updating
        // selPosition, so getSelPosition inside onItemClick still returns the previous selection.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(getItem(position), position);
                    selPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not notify, so new data appears
     * after the next redraw, such as from setSelPosition. selPosition is kept as it was.
     */
    public void setData(List<NewMenuFloorPo> mList) {
        this.mList = mList;
    }

    /**
     * Holds the item's root view for clicks and the title bound by ButterKnife.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;

        @BindView(R.id.tv_menu_name)
        TextView tv_title;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
