/*
 * Shows a single-choice list of payment tools, each row with a name and a checked or unchecked
 * icon taken from the item's isCheck flag. The constructor copies the incoming items into its own
 * lists and finds the first row flagged "1", which becomes the starting selection. A click on a
 * different row sets that item to "1" and the previous one to "0", has both rows redrawn, records
 * the new position and then reports it to the listener. getSelectedPayTool reads back the same
 * position, and the flags are changed on the PayToolData objects themselves, so any other holder
 * of those objects sees them too.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JZPayToolsAdapter extends RecyclerView.Adapter<JZPayToolsAdapter.MyViewHolder> {

    private Context context;
    private List<PayToolData> mAllList;
    private List<PayToolData> mList;
    private HashMap<String, Bitmap> imageTempMap;
    /**
     * Starts at the row whose incoming isCheck is "1", or 0 if none is, until a click moves it.
     */
    private int lastSelectPosition = 0;
    /**
     * Both lists are new ArrayLists filled from list, so adding to or removing from the caller's
     * list later does not change the rows, but the PayToolData objects are shared with the caller.
     * The constant-first equals treats a null isCheck as unchecked, and the loop stops at the
     * first "1", so if several rows arrive flagged, only the first one is tracked.
     */
    public JZPayToolsAdapter(Context context,List<PayToolData> list){
        this.context = context;
        imageTempMap = new HashMap<>();
        mAllList = new ArrayList<>();
        mAllList.addAll(list);
        mList = new ArrayList<>();
        mList.addAll(list);
        for (int i = 0; i < mList.size(); i++){
            if ("1".equals(mList.get(i).getIsCheck())){
                lastSelectPosition = i;
                break;
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_pay_tool, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        PayToolData data = mList.get(position);
        holder.title_tv.setText(data.getPayName());
        // Any flag other than "1", such as "0", draws the unchecked icon.
        if (data.getIsCheck().equals("1")){
            holder.check_box.setImageResource(R.mipmap.icon_checked);
        }else{
            holder.check_box.setImageResource(R.mipmap.icon_unchecked);
        }
        // The handler captures the position from this bind. Each rebind, including the ones
        // triggered by a selection change, installs a fresh handler.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 selected, a click on row 0 sets item 0 to "1" and item 2 to
                // "0", redraws rows 2 and 0, stores 0 and reports 0. A click on the row that is
                // already selected skips the update but is still reported.
                if (lastSelectPosition != position){
                    PayToolData selectData = mList.get(position);
                    selectData.setIsCheck("1");
                    PayToolData lastData = mList.get(lastSelectPosition);
                    lastData.setIsCheck("0");
                    // Neither notification carries a payload, so both rows go through the full
                    // bind and redraw their icons from the updated flags.
                    notifyItemChanged(lastSelectPosition);
                    notifyItemChanged(position);
                    lastSelectPosition = position;
                }
                // The listener has no null check, so setOnItemClickListener must be called before
                // any row can be clicked.
                onItemClickListener.onItemClick(lastSelectPosition);
            }
        });
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read: "Check"
     * or "UnCheck" swaps just the icon, and any other value leaves the row as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            if ("Check".equals(payloads.get(0))){
                holder.check_box.setImageResource(R.mipmap.icon_checked);
            }else if("UnCheck".equals(payloads.get(0))){
                holder.check_box.setImageResource(R.mipmap.icon_unchecked);
            }
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the row's child views once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout pay_tool_item_rv;
        TextView title_tv;
        TextView description_tv;
        ImageView check_box;
        View view;

        private MyViewHolder(View v) {
            super(v);
            this.view = v;
            pay_tool_item_rv = (RelativeLayout) v.findViewById(R.id.pay_tool_item_rv);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            description_tv = (TextView) v.findViewById(R.id.description_tv);
            check_box = (ImageView) v.findViewById(R.id.check_box);
        }
    }

    private  OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Returns the row at lastSelectPosition, which is the row flagged checked on arrival (or row 0)
     * when nothing has been clicked; throws
     * if the list is empty.
     */
    public PayToolData getSelectedPayTool(){
        return mList.get(lastSelectPosition);
    }
}
