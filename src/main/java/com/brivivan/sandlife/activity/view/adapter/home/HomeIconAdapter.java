/*
 * Shows home menu icons in a RecyclerView row, one tile per HomeMenuIconPo, with the image loaded
 * through GlideUtil and the title beneath it. setData swaps in a new list and redraws everything,
 * and each tile is sized so that up to five fit across the screen. Tile clicks go to the
 * OnItemClickListener registered with setOnItemClickListener, if one is set.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.Holder> {

    private List<HomeMenuIconPo> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty instead of throwing here.
        return mList == null ? 0 : mList.size();
    }

    public HomeMenuIconPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public HomeIconAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the static BaseActivity.myActivity rather than from parent's
        // context, and attachToRoot is false so the RecyclerView can add it itself.
        return new HomeIconAdapter.Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_icon_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeIconAdapter.Holder holder, int position) {
        // po is a shared field that holds whichever item was bound last, not the item of any
        // particular row.
        po = getItem(position);
        GlideUtil.loadImage(holder.iv_icon, po.getImageUrl(), R.mipmap.function_icon_preloading);
        holder.tv_name.setText(po.getTitle());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The width is the display width less 20dp, split by the item count capped at 5. For
        // example, a 1080px screen where 20dp is 60px gives 1020/5 = 204px for 5 or more items,
        // and 1020/3 = 340px for 3 items. Integer division drops any remainder.
        layoutParams.width = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 20)) / (getItemCount() <= 5 ? getItemCount() : 5);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // Looks up the item by the position captured when this row was bound.
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });

    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener onItemClickListener;
    HomeMenuIconPo po;
    String sellerName;

    public void setData(List<HomeMenuIconPo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeMenuIconPo po);
    }
}
