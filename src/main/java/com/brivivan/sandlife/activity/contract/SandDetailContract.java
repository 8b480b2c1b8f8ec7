/*
 * Pairs a presenter request for one page of account details, chosen by page number and list type,
 * with a view method that takes a list of AccountDetailPo.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.AccountDetailPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

/**
 * 杉徳账户信息相关
 */

public class SandDetailContract {

    /**
     * 杉徳账户信息view
     */
    public interface View {
        void setDetail(List<AccountDetailPo> list);
    }

    /**
     * 杉徳账户信息相关代理
     */
    public interface Presenter extends BasePresenter {
        /**
         * View does not extend BaseView, so nothing in this contract ties it to this Presenter.
         */
        void getDetail(int page, String listType);
    }
}
