/*
 * A PopupWindow holding a ListView whose rows come from mCities, which setData fills from a
 * HomeCitySelPo. The selected id, set by setData or setPosition, decides which row is drawn in the
 * accent color. show() drops the list below the anchor given at construction. A tap closes the
 * popup first and then passes the tapped city and its row to the listener, if one is set. The
 * caller's dismiss listener runs on every close.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivan.sandlife.activity.model.po.home.HomeCityPo;
import com.brivivan.sandlife.activity.model.po.home.HomeCitySelPo;

import java.util.ArrayList;
import java.util.List;

/**
 * City list that drops down below the home page's city label. The chosen city is highlighted;
 * picking a row closes the list and reports the city and its row.
 */
public class HomeCityPopWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(HomeCityPo homeCityPo, int position);
    }

    private final View mAnchor;
    private final List<HomeCityPo> mCities = new ArrayList<>();
    private final CityAdapter mAdapter = new CityAdapter();
    private String mSelectedId;
    private OnItemClickListener mListener;

    public HomeCityPopWindow(View anchor, OnDismissListener onDismissListener) {
        super(anchor.getContext());
        mAnchor = anchor;
        ListView listView = new ListView(anchor.getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mListener != null) {
                // Here position indexes mCities directly, matching the adapter, which shows
                // exactly that list.
                mListener.onItemClick(mCities.get(position), position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Together with setFocusable, this lets a touch outside the list or the back key close the
        // popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(onDismissListener);
    }

    public void setData(HomeCitySelPo po) {
        // The cities are copied into mCities, so adding to or removing from po's list later does
        // not reach the adapter until setData runs again. A null po clears both the rows and the
        // selection, while a null city list only empties the rows.
        mCities.clear();
        if (po != null && po.getCities() != null) {
            mCities.addAll(po.getCities());
        }
        mSelectedId = po == null ? null : po.getCity_id();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the city with this id as the chosen one.
     */
    public void setPosition(String cityId) {
        mSelectedId = cityId;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCities.size();
        }

        @Override
        public HomeCityPo getItem(int position) {
            return mCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row can be cast to TextView because this adapter only ever creates
            // TextViews.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                Context context = parent.getContext();
                tv = new TextView(context);
                int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            HomeCityPo city = getItem(position);
            tv.setText(city.getName());
            // A null or empty selected id marks no row, not even a city whose id is also empty.
            boolean selected = !TextUtils.isEmpty(mSelectedId) && mSelectedId.equals(city.getId());
            tv.setTextColor(selected ? 0xFFFB471E : 0xFF333333);
            return tv;
        }
    }
}
