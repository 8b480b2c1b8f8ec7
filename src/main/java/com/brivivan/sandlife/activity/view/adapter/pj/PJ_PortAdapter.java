/*
 * Shows a list of sailings, one row each, and passes the tapped sailing to a registered callback.
 * onBindViewHolder reformats the sailing's start time to hours and minutes through getTime and
 * fills labelled text for boat, route, starting pier, voyage code and sold and remaining ticket
 * counts. setData swaps in a new list and redraws every row; the list starts empty, so the adapter
 * can be attached before any data arrives.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.pj.PJ_PortPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PJ_PortAdapter extends RecyclerView.Adapter<PJ_PortAdapter.Holder> {
    
    private List<PJ_PortPo> mList = new ArrayList<>();
    /**
     * Sailing most recently bound; overwritten on every bind and not tied to any single row.
     */
    private PJ_PortPo po;
    /**
     * Parses the incoming start time; mFormat2 below writes it back out as hours and minutes, so a
     * value with time 08:30:00 is shown as 08:30.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final SimpleDateFormat mFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
    
    public PJ_PortPo getItem(int pos)
    {
        return mList.get(pos);
    }
    
    public long getItemId(int pos)
    {
        // Uses the position itself as the item id.
        return pos;
    }
    
    public int getItemCount()
    {
        return mList.size();
    }
    
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates from the shared BaseActivity.myActivity context; attachToRoot is false because
        // the RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_pj_port, parent, false));
    }
    
    public void onBindViewHolder(Holder holder, int position)
    {
        po = getItem(position);
        holder.time.setText(getTime(po.getSailBeginTime()));
        holder.name.setText(String.format("船名: %s", po.getBoatName()));
        holder.line.setText(String.format("航线: %s", po.getFlightRouteName()));
        holder.tv_port.setText(String.format("出发码头: %s", po.getStartWhart()));
        holder.no.setText(String.format("航次编码: %s", po.getFlightId()));
        holder.sold.setText(String.format("已售: %s", po.getSoldTicketNo()));
        holder.rest.setText(String.format("剩余: %s", po.getOnSaleTicketNo()));
        // The listener must be set before any row is tapped; the click reports the sailing at the
        // position captured at bind time.
        holder.view.setOnClickListener(view -> onItemClickListener.onItemClick(getItem(position)));
    }
    
    private String getTime(String time)
    {
        try
        {
            // Any parse failure, including a null input, is caught below, so an unreadable start
            // time leaves the time label empty instead of failing the bind.
            return mFormat2.format(mFormat.parse(time));
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    public void setData(List<PJ_PortPo> data)
    {
        // Keeps the caller's list reference, which must be non-null because getItemCount reads its
        // size.
        this.mList = data;
        notifyDataSetChanged();
    }
    
    public interface OnItemClickListener
    {
        void onItemClick(PJ_PortPo po);
    }
    
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Holds the views of one sailing row; the annotated fields are filled by the matching
     * ViewBinding class when ButterKnife.bind runs in the constructor.
     */
    class Holder extends RecyclerView.ViewHolder
    {
        
        @BindView(R.id.item_pj_port_time)
        TextView time;
        @BindView(R.id.item_pj_port_name)
        TextView name;
        @BindView(R.id.item_pj_port_line)
        TextView line;
        @BindView(R.id.item_pj_port_port)
        TextView tv_port;
        @BindView(R.id.item_pj_port_no)
        TextView no;
        @BindView(R.id.item_pj_port_sold)
        TextView sold;
        @BindView(R.id.item_pj_port_rest)
        TextView rest;
        /**
         * Row root, kept so onBindViewHolder can attach the row click listener.
         */
        View view;
        
        Holder(View view)
        {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
