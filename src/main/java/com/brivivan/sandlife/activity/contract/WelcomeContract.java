/*
 * Version check: userVersion takes no arguments, and the view receives the outcome as an Android
 * Bundle.
 */
package com.brivivan.sandlife.activity.contract;

import android.os.Bundle;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 版本检测相关
 */

public interface WelcomeContract {

    interface Presenter extends BasePresenter {

        void userVersion();

    }

    interface View extends BaseView<Presenter> {
        //检测版本结果
        void checkVersionResult(Bundle data);
    }

}
