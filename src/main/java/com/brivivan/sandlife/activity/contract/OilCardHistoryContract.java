/*
 * Pairs a presenter that deletes one oil card from a user's history, by card number and user id,
 * with a view that gets a message back.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

public interface OilCardHistoryContract {

    interface Presenter extends BasePresenter{

        void deleteHistoryOilCard(String cardNo,String userId);

    }

    interface View extends BaseView<Presenter>{

        void deleteHistoryResult(String message);

    }
}
