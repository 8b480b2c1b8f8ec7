/*
 * Declares login: the presenter takes a user name and password, and the view receives the outcome
 * as a UserLoginResultPo through loginResult.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter {
        void login(String userName, String pwd);
    }

    interface View extends BaseView<Presenter> {
        void loginResult(UserLoginResultPo result);
    }
}
