/*
 * Declares coupon-code lookup by item id and sending to a mobile number. The view gets the lookup
 * in an Android Bundle and the send result as a message.
 */
package com.brivivan.sandlife.activity.contract;

import android.os.Bundle;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

public interface EcouponDetailContract {
    interface Presenter extends BasePresenter {
        void queryEcouponCode(String itemId);

        void sendEcouponCode(String itemId, String mobile);
    }

    interface View extends BaseView<Presenter> {
        void queryEcouponCodeResult(Bundle bundle);
        void sendEcouponCodeResult(String message);
    }
}
