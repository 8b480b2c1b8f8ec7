/*
 * Shows one bound bank card passed in by the list and lets the user unbind it. actionStart packs
 * the card and holder name into the intent and starts this screen with a shared-element
 * transition, and onCreate fills the card views from those extras. Tapping unbind opens a password
 * dialog whose confirm button hands the card id and password to the presenter. The presenter
 * reports success through unbindCard, which shows a tip whose button closes the screen.
 */
package com.brivivan.sandlife.activity.view.activity.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.BankCardContract;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

/**
 * One bound bank card, grown out of the tapped card in the list, with its holder; the card can be
 * unbound after the password is entered. The list reloads itself on return.
 */
public class BankCardManageActivity extends BaseActivity implements BankCardContract.UnbindCardView {

    private static final String KEY_CARD = "card";
    private static final String KEY_NAME = "name";
    /**
     * The transitionName of the card in this screen's layout.
     */
    private static final String TRANSITION_CARD = "bank_card";

    /**
     * The presenter is set up when the activity is constructed, before onCreate, and this screen
     * is registered as its unbind view so that unbindCard below receives the result.
     */
    private final BankCardContract.Presenter mPresenter = BankCardContract.getPresenter().setUnbindCardView(this);
    private BankCardPo mCard;

    /**
     * The tapped card view is the shared element, so the card appears to move into this screen.
     */
    public static void actionStart(Activity activity, View view, BankCardPo po, String name, String idCard) {
        Intent intent = new Intent(activity, BankCardManageActivity.class);
        intent.putExtra(KEY_CARD, po);
        intent.putExtra(KEY_NAME, name);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view,
                TRANSITION_CARD);
        // The options bundle carries the shared-element transition; starting without it would open
        // the screen with the default animation.
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card_manage);
        getToolbar(this).setCenterTextBold("银行卡管理");
        mCard = getIntent().getParcelableExtra(KEY_CARD);
        // mCard is null when the extra is missing; the card views then keep their layout defaults
        // and askPassword ignores taps.
        if (mCard != null) {
            GlideUtil.loadImage((ImageView) findViewById(R.id.iv_bank_logo), mCard.getIcon(), R.mipmap.icon_bank_other);
            GlideUtil.loadImage((ImageView) findViewById(R.id.iv_bank_bg), mCard.getWebimage(), R.mipmap.bg_bank_other);
            ((TextView) findViewById(R.id.tv_bank_name)).setText(mCard.getBank_name());
            ((TextView) findViewById(R.id.tv_card_type)).setText(mCard.getType());
            ((TextView) findViewById(R.id.tv_card_num)).setText(mCard.getCard_no());
        }
        // A blank or missing name leaves the holder line empty rather than showing the label
        // alone.
        String name = getIntent().getStringExtra(KEY_NAME);
        ((TextView) findViewById(R.id.act_bank_card_manage_holder)).setText(
                StringUtil.isNotBlank(name) ? "持卡人：" + name : "");
        findViewById(R.id.act_bank_card_manage_unbind).setOnClickListener(v -> askPassword());
    }

    private void askPassword() {
        // Without a card there is no card id to unbind, so the tap does nothing.
        if (mCard == null || isNotClickable()) {
            return;
        }
        final EditText pwd = new EditText(this);
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwd.setHint("请输入登录密码");
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle("解除绑定").setView(pwd)
                .setNegativeButton("取消", v -> dialog.dismiss())
                .setPositiveButton("确定", v -> {
                    String password = pwd.getText().toString();
                    // A blank password shows an alert while the dialog stays open, so the user can
                    // type again.
                    if (StringUtil.isBlank(password)) {
                        showAlertDialog("请输入登录密码");
                        return;
                    }
                    // The dialog is closed before the request is sent, and the outcome arrives
                    // later through unbindCard.
                    dialog.dismiss();
                    mPresenter.unbindCard(mCard.getCard_id(), password);
                });
        dialog.show();
    }

    @Override
    public void unbindCard() {
        // This runs only on success: the tip's button dismisses the dialog first and then closes
        // this screen.
        showTipDialog("解绑成功", "确定", v -> {
            dismissAlertDialog();
            finish();
        });
    }
}
