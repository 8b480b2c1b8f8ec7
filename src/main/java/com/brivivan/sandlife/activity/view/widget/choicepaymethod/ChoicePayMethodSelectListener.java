/*
 * Callbacks a pay-method selector uses to report a confirmed choice, a back action and a picked
 * pay type.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;

public interface ChoicePayMethodSelectListener {
    void onItemSelectClick(String payType, RulesPo rulesPo);

    void cancle();

    void onItemCheckClick(String payType);
}
