/*
 * Shows a drop-down list of port names under an anchor view, highlights the selected row, and
 * reports taps to a listener. The constructor inflates the popup layout, binds the list view and
 * attaches an Adapter that reads the shared mList and mPosition. setData and setPosition change
 * that state and refresh the list. show toggles the popup. Tapping a row records its position,
 * redraws the highlight, notifies the listener and dismisses the popup.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des：票交换页端口选择
 */

public class PJ_PortPopWindow {

    private PJ_PortPopWindow() {
    }

    private View mView;
    private Adapter mAdapter;
    private PopupWindow mPopupWindow;
    @BindView(R.id.popup_pj_exchange_layout_lv)
    ListView lv;
    private final List<String> mList = new ArrayList<>();
    private int mPosition = 0;
    /**
     * The negative offset moves the popup 40dp to the left of the anchor's left edge when it is
     * shown.
     */
    private final int SPLIT_WIDTH = -Util.dp2Px(BaseActivity.myActivity, 40);
    private final int POP_WIDTH = Util.dp2Px(BaseActivity.myActivity, 150);

    public PJ_PortPopWindow(View v) {
        mView = v;
        // mPopupWindow is still null during construction, so init runs for every new instance.
        if (mPopupWindow == null) init();
    }

    public void show() {
        // A second call while the popup is open closes it, so one button can open and close it.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(mView, SPLIT_WIDTH, 0);
        }
    }

    private void init() {
        View view = LayoutInflater.from(BaseActivity.myActivity)
                .inflate(R.layout.popup_pj_exchange_layout, null);
        // Binding must come before the list view is used below, because it is what fills lv.
        ButterKnife.bind(this, view);
        mPopupWindow = new PopupWindow(view, POP_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mAdapter = new Adapter();
        lv.setAdapter(mAdapter);
        // setOnItemClickListener must be called before the first tap, since the callback is
        // invoked without a null check.
        lv.setOnItemClickListener((parent, v, position, id) -> {
            mPosition = position;
            mAdapter.notifyDataSetChanged();
            mOnItemClickListener.onItemClick(mList.get(position), position);
            mPopupWindow.dismiss();
        });
    }

    /**
     * Resets the highlight to the first row and copies the entries into mList, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void setData(List<String> list) {
        mPosition = 0;
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the highlight without changing the entries; the position is not range-checked, and a
     * value with no matching row leaves every row unhighlighted.
     */
    public void setPosition(int position) {
        mPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int position);
    }

    class Adapter extends BaseAdapter {

        /**
         * Holds the holder of the row being drawn; getView overwrites it on every call.
         */
        private Holder holder;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and keep their Holder in the view tag, and recycled rows
            // reuse that Holder instead of looking up the text view again.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity)
                        .inflate(R.layout.item_pj_exchange_layout, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(getItem(position));
            // For example, with mPosition 2, only the row at position 2 gets the highlight color,
            // and every other row gets the default color.
            if (mPosition == position) {
                holder.tv.setTextColor(MyColor.getColor(R.color.bg_0072FF));
            } else {
                holder.tv.setTextColor(MyColor.getColor(R.color.bg_4A4A4A));
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_pj_exchange_layout_tv)
            TextView tv;

            Holder(View t) {
                ButterKnife.bind(this, t);
            }
        }
    }
}
