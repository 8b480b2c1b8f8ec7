/*
 * Declares account removal: a presenter that requests a code, removes the account with a message
 * code and loads the cancellation agreement. One view receives the agreement entries, and another
 * has no-argument callbacks for the code and removal outcomes.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.me.AccountRemoveInfoPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * 注销账号
 */

public interface AccountRemoveContract {
    interface Presenter extends BasePresenter {
        void getCode();

        void removeAccount(String msgCode);

        void cancelAgreement();
    }

    interface CancelAgreementView extends BaseView<WelcomeContract.Presenter> {
        void agreementResult(List<AccountRemoveInfoPo> list);
    }

    interface CodeView extends BaseView<WelcomeContract.Presenter> {
        void codeResult();

        void cancelMemberResult();
    }

}
