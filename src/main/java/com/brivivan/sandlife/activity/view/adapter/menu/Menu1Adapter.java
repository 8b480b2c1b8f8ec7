/*
 * Shows category icons with their names in a RecyclerView and highlights the one whose cat_id
 * equals the stored selection. setData replaces the list and the selection together, setSelChange
 * moves only the selection, and both redraw every row. onBindViewHolder sizes each row from the
 * screen width and styles it as selected or not, and taps reach an OnItemClickListener with the
 * item and its position.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Menu1Adapter extends RecyclerView.Adapter<Menu1Adapter.MyViewHolder> {
    private List<MenuPo> mList = new ArrayList<>();
    /**
     * Selected category id, compared with each item's cat_id on bind, so it must be non-null
     * before any row binds.
     */
    private String mCatId;
    /**
     * Holds only the item of the latest bind; the click handler reads the list again instead of
     * using it.
     */
    private MenuPo po;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public MenuPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        po = getItem(position);
        GlideUtil.loadCircleImage(holder.iv, po.getImg(), R.mipmap.img_shop_logo_default);
        // Fits 5.5 rows into the screen width less 32dp. Example: a 1080px screen where 32dp is
        // 96px gives (1080 - 96) / 5.5 = 178.9, cut to 178px.
        int width = (int) ((Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 32)) / 5.5);
        holder.view.getLayoutParams().width = width;
        // The icon box is a square of 0.618 times the row width, so 178 * 0.618 gives 110px in the
        // example above.
        holder.rl_icon.getLayoutParams().width = holder.rl_icon.getLayoutParams().height = (int) (width * 0.618f);
        holder.tv.setText(po.getCat_name());
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
        int px = Util.dp2Px(BaseActivity.myActivity, 1);
        int px3 = Util.dp2Px(BaseActivity.myActivity, 3);
        // A selected row gets white text on a filled background, shows civ_sel and shrinks the
        // image margin from 3dp to 1dp; both branches set each of these, so a recycled row drops
        // the state of the item it showed before.
        if (mCatId.equals(po.getCat_id())) {
            holder.tv.setTextColor(ContextCompat.getColor(BaseActivity.myActivity, R.color.white));
            holder.tv.setBackgroundResource(R.drawable.corner_ff1b1b_15);
            holder.civ_sel.setVisibility(View.VISIBLE);
            lp1.setMargins(px, px, px, px);
        } else {
            holder.tv.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            holder.civ_sel.setVisibility(View.INVISIBLE);
            holder.tv.setBackgroundResource(R.drawable.bg_transparent);
            lp1.setMargins(px3, px3, px3, px3);
        }


        // Reports the position given at bind time, and only when a listener is set and the list is
        // non-empty.
        holder.view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    public void setData(List<MenuPo> mList, String catId) {
        this.mList = mList;
        mCatId = catId;
        notifyDataSetChanged();
    }

    /**
     * Repaints all rows, so the previous selection loses its highlight and the new one gains it.
     */
    public void setSelChange(String catId) {
        mCatId = catId;
        notifyDataSetChanged();
    }

    /*************************************** 子view点击监听 ************************************************/
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MenuPo po, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_menu_fourth_floor_iv)
        CircleImageView iv;
        @BindView(R.id.civ_sel)
        CircleImageView civ_sel;
        @BindView(R.id.rl_icon)
        RelativeLayout rl_icon;
        @BindView(R.id.adapter_menu_fourth_floor_tv)
        TextView tv;
        View view;

        MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
