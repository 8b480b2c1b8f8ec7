/*
 * Shows the ticket purchase and refund notice. init sets up the toolbar, registers this activity
 * as the BuyTipView with the shared PJ presenter and requests the notice. The notice text comes
 * back through setBuyrefundNoTip, which renders it as HTML.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.presenter.PJ_Presenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class PJ_BuyTipActivity extends BaseActivity implements PJ_Contract.BuyTipView {
    @BindView(R.id.tv_buy_tip)
    TextView mBuyTipTv;
    private PJ_Presenter mPresenter;
    private final String SPACE = "\t\t\t\t";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pj_buy_tip);
        // Binding comes before init, since the notice callback writes to mBuyTipTv.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("购/退票须知");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
        // setBuyTipView returns the presenter that is cast here; a different presenter type would
        // throw ClassCastException.
        mPresenter = (PJ_Presenter) PJ_Contract.getPresenter().setBuyTipView(this);
        mPresenter.getBuyrefundNotice();
    }

    @Override
    public void setBuyrefundNoTip(String tip) {
        // The tip is parsed as HTML in compact mode; this two-argument fromHtml exists only from
        // API level 24.
        mBuyTipTv.setText(Html.fromHtml(tip, Html.FROM_HTML_MODE_COMPACT));
    }

    public static void actionStart(Context context) {
        // Opens the screen without extras, because it needs no input.
        context.startActivity(new Intent(context, PJ_BuyTipActivity.class));
    }
}
