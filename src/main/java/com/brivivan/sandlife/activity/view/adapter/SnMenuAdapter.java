/*
 * Supplies menu rows whose names come from setData, and styles each row by where it sits relative
 * to the selected index. getView reuses each row's Holder through the view tag and picks one of
 * four styles: selected, directly above it, directly below it, or any other row. setCheck only
 * stores the index, so the new highlight shows once the list redraws. Inflation and colours use
 * BaseActivity's shared myActivity, not the parent's context.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.text.TextPaint;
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

import static com.brivivan.sandlife.activity.view.base.BaseActivity.myActivity;

import java.util.ArrayList;
import java.util.List;

public class SnMenuAdapter extends BaseAdapter {
    private final List<String> leftList;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected until setCheck
     * changes it.
     */
    private int clickPoint = 0;
    /**
     * Holds whichever row getView handled last; each call reassigns it, so it is not per-row
     * state.
     */
    private Holder holder;

    @Override
    public int getCount() {
        return leftList.size();
    }

    @Override
    public String getItem(int position) {
        return leftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SnMenuAdapter() {
        this.leftList = new ArrayList<>();
    }

    public void setCheck(int clickPoint) {
        this.clickPoint = clickPoint;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means a fresh row: inflate it and store its Holder as the tag, so recycled
        // rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(myActivity).inflate(R.layout.adapter_menu_list2, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.tv_name.setText(getItem(position));
        TextPaint paint = holder.tv_name.getPaint();
        // Only the row at position 3 shows tv_tag, whatever the data holds.
        if (position == 3) {
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        // Example with clickPoint 2: row 2 gets the selected style, row 1 the above-neighbour
        // style, row 3 the below-neighbour style, and rows 0, 4 and later the plain grey style.
        // Each branch sets every styled property, so a recycled row drops the look of its previous
        // position.
        if (clickPoint == position) {
            holder.view_start.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            paint.setFakeBoldText(true);
            holder.view.setBackgroundColor(ContextCompat.getColor(myActivity,R.color.cF1F1F1));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_white_left_10);
        } else if (position == clickPoint - 1){
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            paint.setFakeBoldText(false);
            holder.view.setBackgroundColor(ContextCompat.getColor(myActivity,R.color.white));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_gary_right_bottom_10);
        } else if (position == clickPoint + 1) {
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            paint.setFakeBoldText(false);
            holder.view.setBackgroundColor(ContextCompat.getColor(myActivity,R.color.white));
            holder.rl_item.setBackgroundResource(R.drawable.bg_menu_gary_right_top_10);
        } else {
            holder.view_start.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(MyColor.getCOLOR_333333(myActivity));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            paint.setFakeBoldText(false);
            holder.view.setBackgroundColor(ContextCompat.getColor(myActivity,R.color.cF1F1F1));
            holder.rl_item.setBackgroundColor(ContextCompat.getColor(myActivity,R.color.cF1F1F1));
        }
        return view;
    }




    /**
     * Copies the elements into leftList, so later edits to the caller's list do not reach the
     * adapter; it does not notify, so the caller refreshes the list view.
     */
    public void setData(List<String> data) {
        leftList.clear();
        leftList.addAll(data);
    }


    class Holder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.item_menu_iv)
        ImageView view_start;
        @BindView(R.id.item_menu_name)
        TextView tv_name;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        View view;

        Holder(View view) {
            this.view = view;
            ButterKnife.bind(this,view);
        }
    }

}
