/*
 * Binds account records to rows through the BaseQuickAdapter library, each row showing a card tail
 * and a balance that can be hidden or revealed. convert fills the row from an OblaLorPo and puts a
 * click handler on the switch icon. That handler flips the record's money switch and redraws
 * either the balance or a mask. The flag lives on the record rather than the view, so the handler
 * reads it back from the record after flipping it.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.me.OblaLorPo;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OblaLorManageNewAdapter extends BaseQuickAdapter<OblaLorPo, BaseViewHolder> {

    public OblaLorManageNewAdapter() {
        // Every row uses the same single layout.
        super(R.layout.sandtreasure_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OblaLorPo oblaLorPo) {
        MyTextView tvCardNumber = helper.getView(R.id.tv3);
        TextView tvMoney = helper.getView(R.id.tv_money);
        ImageView ivMoneySwitch = helper.getView(R.id.iv_money_switch);
        //有尾号的盛炟卡显示尾号
        tvCardNumber.setText("");
        if (!StringUtil.isBlank(oblaLorPo.getAccNo())) {
            // Only account numbers starting with "7280" set the tail; other cards leave it blank.
            if (oblaLorPo.getAccNo().startsWith("7280")) {
                Util.print("尾号:"
                        + oblaLorPo.getAccNo()
                        .substring(12));
                // Only the characters from index 12 on are shown; for example, a 16-character
                // account number leaves its last four.
                tvCardNumber.setText(
                        oblaLorPo.getAccNo().substring(12));
            }
        }
        // Each bind starts the row in the shown state, with the open icon and the hide label.
        ivMoneySwitch.setImageResource(R.mipmap.icon_nfc_card_money_open);
        helper.setText(R.id.tv_money_switch, "隐藏");
        String validBal = oblaLorPo.getValidBal();
        // A null or empty balance is treated as "0" so that parseLong gets a number.
        if (TextUtils.isEmpty(validBal)) {
            validBal = "0";
        }
        tvMoney.setText(MoneyUtil.changeF2Y(Long.parseLong(validBal)) + "");
        ivMoneySwitch.setOnClickListener(v -> {
            // True means show; the flag is stored on the record, and the branch below draws
            // whichever state it now holds.
            oblaLorPo.setMoneySwitch(!oblaLorPo.isMoneySwitch());
            if (oblaLorPo.isMoneySwitch()) {
                ivMoneySwitch.setImageResource(R.mipmap.icon_nfc_card_money_open);
                helper.setText(R.id.tv_money_switch, "隐藏");
                // The balance is read again at click time, with the same empty-to-zero rule as the
                // initial bind.
                String balance = TextUtils.isEmpty(oblaLorPo.getValidBal()) ? "0" : oblaLorPo.getValidBal();
                tvMoney.setText(MoneyUtil.changeF2Y(Long.parseLong(balance)) + "");
            } else {
                ivMoneySwitch.setImageResource(R.mipmap.icon_nfc_card_money_close);
                helper.setText(R.id.tv_money_switch, "显示");
                // The mask is a fixed five asterisks, whatever the length of the amount.
                tvMoney.setText("*****");
            }
        });
    }
}
