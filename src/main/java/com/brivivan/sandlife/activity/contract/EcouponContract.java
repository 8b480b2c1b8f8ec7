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
        void ecoupon(String token, String status);
    }

    //代金券选择-收银台
    interface selectView extends BaseView<selectPresenter> {
        void ecouponSelectResult(List<EcouponPo> service);
    }

    interface selectPresenter extends BasePresenter {
        void ecoupon(String token, String orderId, String checkoutAmount, String page, String pageSize, String takeType, String listType, String refurbishType, String shopId, String accountId);
    }
}
