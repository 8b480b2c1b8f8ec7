/*
 * Keeps the recommended articles in one list that grows a page at a time. setData clears the list
 * and then goes through addData, so both calls share the same null handling and redraw. Each row
 * shows the article's link text, and a tap sends the article to the listener.
 */
package com.brivivan.sandlife.activity.view.adapter.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialRecommendPo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended articles of the discovery special page, a page at a time: setData starts the
 * list, addData appends the next page. A tap reports the article.
 */
public class SpecialRecommendAdapter extends RecyclerView.Adapter<SpecialRecommendAdapter.Holder> {

    private final List<SpecialRecommendPo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<SpecialRecommendPo> list) {
        // Because setData clears first and then reuses addData, a null first page leaves an empty
        // list and still refreshes the rows.
        mList.clear();
        addData(list);
    }

    public void addData(List<SpecialRecommendPo> list) {
        // A null page adds nothing but still redraws. With pages of 10 and 10, the list holds 20
        // items after setData and then addData.
        if (list != null) {
            mList.addAll(list);
        }
        // The whole set is redrawn even when only one page was appended, so rows already shown are
        // bound again.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SpecialRecommendPo po = mList.get(position);
        holder.tv_link.setText(po.getLink());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(po);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_link;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_link = (TextView) itemView.findViewById(R.id.item_special_recommend_link);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialRecommendPo po);
    }
}
