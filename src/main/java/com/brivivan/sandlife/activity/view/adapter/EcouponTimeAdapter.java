/*
 * Shows a list of time strings as tappable RecyclerView rows from the pop_item_time layout and
 * reports the tapped string to one listener. onBindViewHolder writes the text into tx_time and
 * attaches a new click handler holding the row position. That handler re-reads the string from the
 * current list when tapped. setData only replaces the list reference without notifying the
 * RecyclerView, so the caller must refresh it for the rows to change.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class EcouponTimeAdapter extends RecyclerView.Adapter<EcouponTimeAdapter.MyViewHolder> {

    private final Activity mAct;
    private List<String> list;
    private String po;

    public EcouponTimeAdapter(Activity act, List<String> list) {
        this.mAct = act;
        this.list = list;
    }

    private String getItem(int position) {
        return list.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tx_time)
        MyTextView tx_time;
        @BindView(R.id.time_line)
        View time_line;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.pop_item_time, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        po = getItem(position);
        holder.tx_time.setText(po);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is compared with the current size so a tap after setData has
                // shortened the list does not index past its end. For example, with position 4 and
                // size 4, the tap is dropped. If a different list of at least that size was set,
                // its entry at that position is reported.
                if (mOnItemClickListener != null && position < getItemCount()) {
                    mOnItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<String> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(String po);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Passing null turns taps off, since the click handler tests the listener before calling
        // it.
        mOnItemClickListener = onItemClickListener;
    }
}
