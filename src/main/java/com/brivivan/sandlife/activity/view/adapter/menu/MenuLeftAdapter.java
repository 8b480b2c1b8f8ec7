/*
 * Feeds a list-style left menu from NewMenuFloorPo entries and styles each row by how far it is
 * from the selected index clickPoint. setData replaces the rows and setCheck moves the selection,
 * and both trigger a full redraw through notifyDataSetChanged. getView reuses row views through a
 * Holder kept in the view tag. It also styles the rows just above and below the selection with
 * their own backgrounds. Inflation and colors use the static BaseActivity.myActivity as context.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuFloorPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuLeftAdapter extends BaseAdapter {

    private final List<NewMenuFloorPo> leftList = new ArrayList<>();

    /**
     * Selected row index, starting at the first row; it is not range-checked, so an out-of-range
     * value leaves no row selected.
     */
    private int clickPoint = 0;

    @Override
    public int getCount() {
        return leftList.size();
    }

    @Override
    public NewMenuFloorPo getItem(int position) {
        return leftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheck(int clickPoint) {
        this.clickPoint = clickPoint;
        notifyDataSetChanged();
    }

    /**
     * Reassigned on each getView call and only meaningful while that call runs.
     */
    private Holder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and binds a row once, then stores the Holder as the tag so recycled rows reuse
        // it.
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(
                    R.layout.adapter_menu_left, parent, false);
            holder = new Holder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NewMenuFloorPo p = getItem(position);

        holder.tv_name.setText(p.getCat_name());
        TextPaint tp = holder.tv_name.getPaint();

        // A null or empty keyword hides the tag with GONE; otherwise the tag shows the keyword.
        if (TextUtils.isEmpty(p.getPage_keyword())) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(p.getPage_keyword());
        }

        // The selected test comes first, so the neighbour branches only apply to other rows.
        // Example: with clickPoint 3, row 3 gets bg_menu_white_left_10, row 2 gets
        // bg_menu_gary_right_bottom_10, row 4 gets bg_menu_gary_right_top_10, and the rest plain
        // cF1F1F1. With clickPoint 0 no row matches clickPoint - 1, which is -1.
        if (clickPoint == position) {
            holder.view_start.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tp.setFakeBoldText(true);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.cF1F1F1));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_white_left_10);
        } else if (position == clickPoint - 1) {
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tp.setFakeBoldText(false);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.white));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_gary_right_bottom_10);

        } else if (position == clickPoint + 1) {
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tp.setFakeBoldText(false);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.white));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_gary_right_top_10);

        } else {
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tp.setFakeBoldText(false);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.cF1F1F1));
            holder.rl_item.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.cF1F1F1));
        }

        return convertView;
    }

    /**
     * Copies the entries into the adapter's own list; clickPoint is not reset, so the same index
     * stays selected in the new data.
     */
    public void setData(List<NewMenuFloorPo> list) {
        leftList.clear();
        leftList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Views of one row, looked up by ButterKnife through the generated binding class.
     */
    class Holder {

        @BindView(R.id.item_menu_iv)
        ImageView view_start;

        @BindView(R.id.item_menu_name)
        TextView tv_name;

        @BindView(R.id.tv_tag)
        TextView tv_tag;

        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        View view;

        Holder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
