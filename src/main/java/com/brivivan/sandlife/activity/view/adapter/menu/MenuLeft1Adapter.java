/*
 * Feeds a list-style left menu from a list of MenuPo, drawing one row per entry and marking the
 * row whose index equals clickPoint as selected. setData replaces the rows and setCheck moves the
 * selection; both call notifyDataSetChanged so the list asks getView to redraw. getView reuses row
 * views through the Holder stored as each view's tag. Inflation and colors use the static
 * BaseActivity.myActivity as context, so that field must be set before the list draws.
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
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuLeft1Adapter extends BaseAdapter {

    private final List<MenuPo> leftList = new ArrayList<>();

    /**
     * Index of the selected row, starting at the first row. It is not checked against the list, so
     * a value outside 0..size-1 leaves every row drawn as unselected.
     */
    private int clickPoint = 0;

    @Override
    public int getCount() {
        return leftList.size();
    }

    @Override
    public MenuPo getItem(int position) {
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
     * Overwritten on every getView call, so it only refers to the row being drawn during that
     * call.
     */
    private Holder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound once, then tagged with its Holder so recycled rows skip
        // the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(
                    R.layout.adapter_menu_left1, parent, false);
            holder = new Holder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MenuPo p = getItem(position);

        holder.tv_name.setText(p.getCat_name());
        TextPaint tp = holder.tv_name.getPaint();

        // A null or empty keyword hides the tag with GONE so it takes no space; otherwise it is
        // shown and filled.
        if (TextUtils.isEmpty(p.getPage_keyword())) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(p.getPage_keyword());
        }

        // Both branches set the icon, color, size, weight and both backgrounds, because a recycled
        // row keeps the styles of whatever position it last showed. Example: with clickPoint 2,
        // row 2 gets the icon, 15sp bold text and white backgrounds, and every other row gets 14sp
        // plain text on bg_F6F6F6.
        if (clickPoint == position) {
            holder.view_start.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tp.setFakeBoldText(true);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.white));
            holder.rl_item.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.white));
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tp.setFakeBoldText(false);

            holder.view.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_F6F6F6));
            holder.rl_item.setBackgroundColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_F6F6F6));
        }

        return convertView;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another setData. clickPoint is kept as it was.
     */
    public void setData(List<MenuPo> list) {
        leftList.clear();
        leftList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, filled by ButterKnife through the generated binding class.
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
