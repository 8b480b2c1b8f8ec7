/*
 * Shows order tracking entries as a vertical timeline, one item_traces row per SNOrderTrackingPo,
 * with time and state text beside a dot and connecting lines. getItemViewType marks position 0 as
 * the top row, and onBindViewHolder uses that type, the list size and the last position to choose
 * which line pieces and dot image appear. setData swaps the list reference without notifying, so
 * callers refresh the RecyclerView themselves.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderTrackingPo;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流列表 adapter
 */
public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Activity mAct;

    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Replaced by the list given to the constructor or setData; the adapter keeps the caller's
     * list itself, so outside edits change what it shows.
     */
    private  List<SNOrderTrackingPo> traceList = new ArrayList<>();

    public TraceListAdapter(Activity activity, List<SNOrderTrackingPo> poList) {
        this.mAct = activity;
        inflater = LayoutInflater.from(activity);
        this.traceList = poList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; the type only changes how onBindViewHolder sets the
        // lines and dot.
        return new ViewHolder(inflater.inflate(R.layout.item_traces, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holders = (ViewHolder) holder;
        if (getItemViewType(position) == TYPE_TOP) {
            holders.TopLine.setVisibility(View.INVISIBLE);
            holders.img_Dot.setImageResource(R.mipmap.solid_line);

        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holders.TopLine.setVisibility(View.VISIBLE);
            holders.img_Dot.setImageResource(R.mipmap.solid_round);
        }
        if((position==0)){
            holders.Line_null.setVisibility(View.INVISIBLE);
        }
        // A single entry overrides the top-row setup: row 0 first gets solid_line and a hidden
        // TopLine, then this branch shows the dotted image, switches to solid_round and shows
        // TopLine again.
        if(traceList.size()==1){
            holders.img_dotted.setVisibility(View.VISIBLE);
            holders.img_Dot.setImageResource(R.mipmap.solid_round);
            holders.TopLine.setVisibility(View.VISIBLE);
        }else {
            holders.img_dotted.setVisibility(View.GONE);
        }
        //最后一项隐藏底线
        if (position == getItemCount() - 1) {
            holders.bottomLine.setVisibility(View.INVISIBLE);
        }
        holders.bindHolder(traceList.get(position));

    }
    @Override
    public int getItemCount() {
        return traceList.size();
    }

    public void setData(List<SNOrderTrackingPo> poList) {
        this.traceList = poList;
    }
    /**
     * Example: with three entries, position 0 is TYPE_TOP and positions 1 and 2 are TYPE_NORMAL,
     * whatever their content.
     */
    @Override
    public int getItemViewType(int position) {
         if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAcceptTime)
        MyTextView tvAcceptTime;
        @BindView(R.id.tvAcceptStation)
        MyTextView tvAcceptStation;
        @BindView(R.id.TopLine)
        View TopLine;
        @BindView(R.id.line_null)
        View Line_null;
        @BindView(R.id.ll_line)
        LinearLayout ll_line;
        @BindView(R.id.img_Dot)
        ImageView img_Dot;
        @BindView(R.id.bottomLine)
        View bottomLine;
        @BindView(R.id.img_dotted)
        ImageView img_dotted;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Writes only the operate time and state text; the line and dot views are set by
         * onBindViewHolder.
         */
        public void bindHolder(SNOrderTrackingPo po) {
            tvAcceptTime.setText(po.getOperateTime());
            tvAcceptStation.setText(po.getOperateState());

        }
    }
}
