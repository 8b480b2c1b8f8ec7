/*
 * Defines login by password or by WeChat, with one Presenter and one BaseView-bound View.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 用户登录
 */

public interface UserLoginContract {

    interface Presenter extends BasePresenter {

        //登录
        void login(String username,String userPwd,String phoneID,String ccbAccount);
        /**
         * This short form omits phoneID and ccbAccount.
         */
        void login(String username,String userPwd);
        //微信登录
        void WXlogin(String unid,String username, String avatar);
    }

    interface View extends BaseView<Presenter> {

        //登录结果
        void loginResult(String phoneNumber, UserLoginResultPo data);
        /**
         * This overload reports WeChat binding status and id instead of a UserLoginResultPo.
         */
        void loginResult(String phoneNumber, boolean isBindWeChat, String weChatId);

        /**
         * The result is a String flag, not a boolean.
         */
        void WXloginResult(String flag);
    }

}
