/*
 * Shows a list of pushed items as image tiles, each sized to about 30% of the screen width.
 * setData swaps in the list and redraws every row. onCreateViewHolder inflates a tile, and its
 * Holder binds the views through ButterKnife. onBindViewHolder sizes the tile, loads its image
 * with a default placeholder and sends taps to the listener from setOnItemClickListener, which has
 * to be set before any tile is tapped.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserItemPushPo;
import com.brivivan.sandlife.activity.util.DisplayUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeCertifiedDirectOblaLorAdapter extends RecyclerView.Adapter<HomeCertifiedDirectOblaLorAdapter.Holder> {
    private List<HomeDailyOrNewUserItemPushPo> mList = new ArrayList<>();
    private boolean isNew = false;
    private OnItemClickListener onItemClickListener;
    HomeDailyOrNewUserItemPushPo po;
    String sellerName;
    private Context mContext;

    public HomeCertifiedDirectOblaLorAdapter() {
    }

    @Override
    public int getItemCount() {
        // mList can be null after setData(null), and that counts as an empty list.
        return mList == null ? 0 : mList.size();
    }

    public HomeDailyOrNewUserItemPushPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; parent
        // only supplies the layout params.
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_certified_direct_sand, parent, false);
        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // This field is overwritten on every bind, so it only ever holds the most recently bound
        // item.
        po = getItem(position);
        // Converts the screen width from px to dp, takes 30% and converts back to px. For example,
        // 1080 px at density 3 is about 360 dp, then 108 dp, then about 324 px.
        int screenWidth = DisplayUtil.getScreenWidthPx(BaseActivity.myActivity);
        float screenWidthDp = DisplayUtil.px2dip(BaseActivity.myActivity, screenWidth);
        float designWidth = screenWidthDp * 0.3f;
        ViewGroup.LayoutParams params = holder.itemCertifeldLl.getLayoutParams();
        int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, designWidth, BaseActivity.myActivity.getResources().getDisplayMetrics());
        params.width = widthInPx;
        holder.itemCertifeldLl.setLayoutParams(params);
        GlideUtil.loadImage(holder.iv, po.getImg(), R.mipmap.img_shop_default);
        // On tap, the item is read again from mList at the bound position and passed on together
        // with that position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(getItem(position), position);
            }
        });
    }

    public void setData(List<HomeDailyOrNewUserItemPushPo> list, boolean isNew) {
        this.mList = list;
        this.isNew = isNew;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_home_tab_iv)
        ImageView iv;
        @BindView(R.id.item_certified_ll)
        LinearLayout itemCertifeldLl;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeDailyOrNewUserItemPushPo clickPo, int clickPosition);
    }
}
