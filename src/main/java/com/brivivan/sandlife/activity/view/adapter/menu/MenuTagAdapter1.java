/*
 * Shows MenuPo categories as selectable tags in a RecyclerView and keeps one selected index, which
 * it marks through the title's selected state. The isPop flag, fixed at construction, picks which
 * item layout is inflated. Selection moves by tapping an item, by setSelPosition, or by stepping
 * with getCatIdBefore and getCatIdAfter. The stepping methods also return the id at the new index.
 * Each change redraws all items with notifyDataSetChanged.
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
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;

import java.util.ArrayList;
import java.util.List;

public class MenuTagAdapter1 extends RecyclerView.Adapter<MenuTagAdapter1.MyViewHolder> {
    private final Activity activity;
    private MenuPo po;
    private List<MenuPo> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, items inflate adapter_menu_tag1_pop instead of adapter_menu_tag1; it can only be
     * set through the two-argument constructor.
     */
    private boolean isPop = false;

    /**
     * Selected item index, starting at the first item.
     */
    private int selPosition = 0;

    public MenuTagAdapter1(Activity activity) {
        this.activity = activity;
        mList = new ArrayList<>();
    }

    public MenuTagAdapter1(Activity activity, boolean isPop) {
        this.activity = activity;
        mList = new ArrayList<>();
        this.isPop = isPop;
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
     * Moves the selection one item back and returns its id. Example: from 3 it selects 2; from 0
     * the target -1 fails the check and "" is returned with no change.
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
     * Moves the selection one item forward if that index exists. Example: with 3 items at index 2,
     * the target 3 is not below the size and "" is returned.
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
     * Assumes selPosition is inside the current list; a shorter list from setData can make this
     * throw.
     */
    public String getCatId() {
        String catId = "";
        if (mList != null && mList.size() > 0) {
            catId = getItem(selPosition).getCat_id();
        }
        return catId;
    }

    public MenuPo getItem(int position) {
        return mList.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(MenuPo po, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(isPop ? R.layout.adapter_menu_tag1_pop : R.layout.adapter_menu_tag1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // po only holds the most recently bound item.
        po = getItem(position);
        holder.tv_title.setText(po.getCat_name());
        holder.tv_title.setSelected(selPosition == position);
        // Captures the bind-time position. The callback runs before selPosition changes, so the
        // listener still sees the previous selection through getSelPosition.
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
     * Stores the given list itself and sends no change notice, so callers must trigger a redraw,
     * for instance with setSelPosition. selPosition is not reset.
     */
    public void setData(List<MenuPo> mList) {
        this.mList = mList;
    }

    /**
     * Keeps the item's root view for click handling and the title bound through ButterKnife.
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
