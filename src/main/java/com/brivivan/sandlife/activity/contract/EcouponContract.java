/*
 * Declares two coupon flows, a paged list of the user's coupons and a filtered selection for the
 * checkout, each with its own presenter and view.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.EcouponPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface EcouponContract {
    //我的代金券
    interface View extends BaseView<Presenter> {
        void ecouponResult(List<EcouponPo> infos);
    }

    interface Presenter extends BasePresenter {
        void ecoupon(String pageNo, String pageSize);
    }

    //代金券选择-收银台
    interface selectView extends BaseView<selectPresenter> {
        void ecouponSelectResult(List<EcouponPo> service);
    }

    interface selectPresenter extends BasePresenter {
        /**
         * All ten filters are strings, including page, limit and the created and active date
         * bounds.
         */
        void ecoupon(String page, String limit, String memberId, String name, String startCreateTime, String endCreateTime, String startActiveTime, String endActiveTime, String itemId, String ecouponStatus);
    }
}
