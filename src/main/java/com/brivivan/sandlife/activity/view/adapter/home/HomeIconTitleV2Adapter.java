/*
 * Shows a strip of category title icons, one per HomeMenuV2Po, where the selected tile shows its
 * checked image and every other tile shows its unchecked one. setSelPosition moves the selection
 * and refreshes only the old and new tiles. Tile width depends on how many items there are, so
 * five tiles fill the screen, or five and a half when the strip has six or more.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuV2Po;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;

import java.util.HashMap;
import java.util.Map;

public class HomeIconTitleV2Adapter extends BaseQuickAdapter<HomeMenuV2Po, BaseViewHolder> {

    /**
     * selPosition is the highlighted index, and lastPosition holds the previous one so it can be
     * redrawn as unselected.
     */
    private int selPosition = 0;
    private int lastPosition =0;

    public HomeIconTitleV2Adapter() {
        super(R.layout.adapter_home_icon_title_v2);
    }

    public void setSelPosition(int selPosition) {
        // The analytics event is sent only when the index lies within the data, and any exception
        // it raises is printed and swallowed, so the selection below still updates.
        if (null != getData()&&getData().size()>selPosition){
            try {
                Map<String,String> arguments = new HashMap<>();
                arguments.put("name",getData().get(selPosition).getName());
                MyProtocol.UMaccount("首页CPS分类", arguments);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // The old index must be saved before selPosition is overwritten, otherwise the previously
        // selected tile would never be refreshed back to its unchecked image.
        lastPosition = this.selPosition;
        this.selPosition = selPosition;
        notifyItemChanged(this.selPosition);
        notifyItemChanged(lastPosition);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuV2Po po) {
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_title);
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        if (getItemCount() < 6) {
            layoutParams.width = (Util.getDisplayWidth(getContext()) - Util.dp2Px(getContext(), 20)) / 5;
        } else {
            // With 6 or more items, 5.5 tiles share the width. For example, (1080 - 30) / 5.5 =
            // 190.9, which becomes 190px after the cast, so half of a sixth tile shows at the
            // edge.
            layoutParams.width = (int) ((Util.getDisplayWidth(getContext()) - Util.dp2Px(getContext(), 10)) / 5.5);
        }
        rl.setLayoutParams(layoutParams);
        ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
        if (holder.getLayoutPosition() == selPosition) {
            GlideUtil.loadImage(iv, po.getImg_check());
        } else {
            GlideUtil.loadImage(iv, po.getImg_uncheck());
        }
    }


}
