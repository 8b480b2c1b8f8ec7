package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.OilCardRecordPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * Contract for paging through oil card top-up records.
 */
public interface OilCardRecordContract {

    interface Presenter extends BasePresenter{

        /**
         * type picks the kind of oil card order (see OrderService.getOilOrder) for the page.
         */
        void oilCardRecord(int page,int type);

    }

    interface View extends BaseView<Presenter>{

        /**
         * Receives one page of records per call.
         */
        void oilCardRecordResult(List<OilCardRecordPo> oilCardRecordPoList);

    }
}
