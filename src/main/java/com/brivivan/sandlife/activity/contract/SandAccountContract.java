/*
 * Declares presenters and views for the user's accounts. One presenter opens accounts and stores,
 * fetches pay tools, and requests a trade password and a random code. The other loads the account,
 * services and recommended goods, and recharges coins. Both view interfaces that extend View
 * inherit the three account setters.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.me.MeGoodsPo;
import com.brivivan.sandlife.activity.model.me.MyServicePo;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserNeedPayOrUrlPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

public class SandAccountContract {

    /**
     * Also declares getAccount, like Presenter below. This one adds opening accounts, pay tools
     * and card codes.
     */
    public interface ChangeFragmentPresenter extends BasePresenter {

        //获取APP帐号
        void getAccount();

        //开通APP帐号
        void openJZAC(String type, String smsCode, String bankCode, String phoneNo);

        //开通小店
        void openAccountStoreV2(String type, String smsCode, String bankCode, String phoneNo);

        /**
         * isJumpHome goes as a string with the SMS code, card type and phone number.
         */
        void getPayTools(String type, String smsCode, String cardType, String phoneNo,String isJumpHome);

        //获取预留手机号密码
        void getPwdTrade(String cardNo, String type, String payType);

        //获取随机码getRandomNumber
        void getRandomNumber(String cardNo);
    }

    public interface Presenter extends BasePresenter {
        void getAccount();

        void getMyService();

        void getWorthBuying(String memberId);

        //充值
        void coinRecharge(String amount);

        //首页判断
        void getNeedPayOrUrl();
    }

    public interface View {
        void setMainAccount(SandAccountPo sandAccountPo);

        void setStoreAccount(SandAccountPo sandAccountPo);

        void setSandCoinAccount(SandAccountPo sandAccountPo);
    }


    public interface ChangeFragmentView extends View {

        //通知是否开通智能平台
        void setOpenJzAcResult(Boolean isOpen);

        void setPayTools(List<PayToolBean> payToolBeanList);

        //Pwd trade
        void getPwdTradeResult(String result, String message);

        //getRandomNumber
        void randomCodeResult(String smKey, String message);

        @Override
        void setMainAccount(SandAccountPo sandAccountPo);

        @Override
        void setSandCoinAccount(SandAccountPo sandAccountPo);

        @Override
        void setStoreAccount(SandAccountPo sandAccountPo);

    }

    /**
     * Receives the account data through View, plus goods, services, an int card count and the
     * home-page check result.
     */
    public interface AccountView extends View {

        void setWorthBuying(List<MeGoodsPo> meGoodsPos);

        void setMyService(List<MyServicePo> myServicePos);

        void setCardCount(int size);

        //首页判断结果
        void setNeedPayOrUrl(UserNeedPayOrUrlPo userNeedPayOrUrlPo);
    }

    public interface CoinView {

        /**
         * Takes no arguments, so it only marks that a recharge succeeded.
         */
        void rechargeSuccess();
    }

    public interface OpenStoreView {
        /**
         * Takes no arguments, so it only marks that a store was opened.
         */
        void setStoreOpenState();
    }

    //云仓
    public interface CyView {
        /**
         * Does not extend View, although it receives the same SandAccountPo type.
         */
        void setSandCyAccount(SandAccountPo sandAccountPo);
    }
}
