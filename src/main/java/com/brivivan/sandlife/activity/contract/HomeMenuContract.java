package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.home.HomeGoodPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface HomeMenuContract {
    interface Presenter extends BasePresenter {
        /**
         * The floor's category id and the page number pick which home goods are loaded; the result
         * goes to setHomeGoodList.
         */
        void queryHomeGoodList(int cateId, int pageNumber);
    }

    interface View extends BaseView<Presenter> {
        void setHomeGoodList(List<HomeGoodPo> service);
    }
}
