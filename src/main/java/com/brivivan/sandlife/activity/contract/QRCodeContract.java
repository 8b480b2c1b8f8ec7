/*
 * Pairs a presenter that pays a string amount with a view that declares no callbacks beyond
 * BaseView.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

public interface QRCodeContract {

    interface Presenter extends BasePresenter{

        void pay(String amount);

    }

    interface View extends BaseView<Presenter>{
    }
}
