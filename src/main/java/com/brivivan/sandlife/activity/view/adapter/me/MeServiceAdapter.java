/*
 * Binds MyServicePo entries into service rows that show a name, an icon loaded through GlideUtil
 * and an optional tag label.
 */
package com.brivivan.sandlife.activity.view.adapter.me;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.me.MyServicePo;
import com.brivivan.sandlife.activity.util.GlideUtil;

public class MeServiceAdapter extends BaseQuickAdapter<MyServicePo, BaseViewHolder> {

    public MeServiceAdapter() {
        super(R.layout.item_me_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServicePo po) {
        helper.setText(R.id.tv_title,po.getName());
        // The tag label is hidden when the tag text is null or empty and shown otherwise; its text
        // is set in both cases.
        helper.setGone(R.id.tv_title_tag,TextUtils.isEmpty(po.getSer_tag()));
        helper.setText(R.id.tv_title_tag,po.getSer_tag());
        GlideUtil.loadImage((ImageView) helper.getView(R.id.iv_icon),po.getIcon());
    }
}
