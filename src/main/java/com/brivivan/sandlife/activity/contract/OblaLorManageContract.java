package com.brivivan.sandlife.activity.contract;

import android.os.Bundle;

import com.brivivan.sandlife.activity.model.me.OblaLorPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * 杉德卡号管理
 */

public interface OblaLorManageContract {

    /**
     * Both views bind to the same Presenter type, so one presenter may deliver results either as a
     * Bundle or as a list of OblaLorPo.
     */
    interface View extends BaseView<Presenter> {

        void queryCardResult(Bundle data);

    }

    /**
     * Variant of View that receives the card list already parsed into OblaLorPo objects instead
     * of a Bundle.
     */
    interface CardResultView extends BaseView<Presenter> {

        void queryCardResult(List<OblaLorPo> oblaLorPos);

    }

    /**
     * @see OblaLorManageContract
     */
    interface Presenter extends BasePresenter {

        /**
         * 根据卡号查询卡列表
         * @param code 当前用户的 code
         */
        void queryCardNew(String code);

        /**
         * 查询用户的杉德宝账户, 结果以 Bundle "RETUEN_SANDBAO_ACCOUNT" 交给 View
         */
        void queryCard(UserLoginResultPo po);

    }
}
