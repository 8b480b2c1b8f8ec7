/*
 * Shows a list of strings as tappable RecyclerView rows, one MyTextView per row, and reports the
 * tapped string to a single listener. Rows are inflated from the pop_item_status layout through
 * the activity passed in. onBindViewHolder sets the text and attaches a new click handler that
 * keeps the row's position. That handler looks the string up again at tap time, so it reads
 * whatever list setData last stored. setData only swaps the reference and does not notify the
 * RecyclerView, so the caller must refresh the view.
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

public class EcouponStadusAdapter extends RecyclerView.Adapter<EcouponStadusAdapter.MyViewHolder> {

    private final Activity mAct;
    private List<String> list;
    private String po;

    public EcouponStadusAdapter(Activity act, List<String> list) {
        this.mAct = act;
        this.list = list;
    }

    private String getItem(int position) {
        return list.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tx_status)
        MyTextView tx_status;
        @BindView(R.id.status_line)
        View status_line;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.pop_item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        po = getItem(position);
        holder.tx_status.setText(po);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked against the current count so a tap after setData has
                // shrunk the list does not index past its end. For example, with position 3 and a
                // new list of size 2, nothing is sent. If the new list is long enough, its string
                // at that position is sent, not the one shown.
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
