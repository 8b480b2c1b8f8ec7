/*
 * Renders account-removal info entries as text rows, styling the first row as a heading and the
 * rest as body text.
 */
package com.brivivan.sandlife.activity.view.adapter.me;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.me.AccountRemoveInfoPo;

public class AccountRemoveInfoAdapter extends BaseQuickAdapter<AccountRemoveInfoPo, BaseViewHolder>{
    public AccountRemoveInfoAdapter() {
        super(R.layout.item_account_remove_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRemoveInfoPo po) {
        TextView textView = helper.getView(R.id.tv_content);
        // Both branches set the size and the typeface, because a recycled holder may still carry
        // the styling of its earlier position. Layout position 0 gets 16sp bold, and all other
        // positions get 13sp normal.
        if (helper.getLayoutPosition() == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Content is parsed as HTML on API 24 and above; older versions receive the raw string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(po.getContent(),Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(po.getContent());
        }

    }
}
