/*
 * Registers itself as the rule view on the shared PJ_Contract presenter and asks it for the rule.
 * The answer comes back through setExchangeRule as HTML and is rendered into the reused buy-notice
 * layout.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 兑换须知: the exchange rules, which the presenter fetches as HTML; laid out as the buy and
 * refund notice.
 */
public class PJ_ExchangeRuleActivity extends BaseActivity implements PJ_Contract.ExchangeRuleView {

    private TextView mRuleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pj_buy_tip);
        mRuleTv = findViewById(R.id.tv_buy_tip);
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("兑换须知");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
        // setExchangeRuleView returns the presenter, so the request goes out right after the view
        // is set.
        PJ_Contract.getPresenter().setExchangeRuleView(this).getExchangeRule();
    }

    @Override
    public void setExchangeRule(String rule) {
        // A null or empty rule leaves the text view as the layout has it.
        if (!TextUtils.isEmpty(rule)) {
            // Compact mode separates block elements with single line breaks.
            mRuleTv.setText(Html.fromHtml(rule, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PJ_ExchangeRuleActivity.class));
    }
}
