/*
 * Describes the collection-code screen: the presenter fetches accounts, payment codes and payment
 * methods and fills a single CodePayView. The Service declares one Volley request for each of
 * those data sets. Account data is split across three setters, one per account kind, and payment
 * codes arrive as two lists, common and shop codes, in one call.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.model.po.scanpay.ShopCodePo;
import com.brivivan.sandlife.activity.presenter.CodePayPresenter;
import com.brivivan.sandlife.activity.scan.PayTypePo;

import java.util.List;

import org.json.JSONObject;

/**
 * 扫码付收钱码相关类定义
 */
public class CodePayContract {
    public interface Presenter {
        /**
         * Returns the presenter so the view can be attached and a request started in one chained
         * expression.
         */
        Presenter setCodePayView(CodePayView view);

        void getAccount();

        void getPayCode();

        void getPayMethod();
    }

    public interface Service {
        /**
         * 获取账户列表
         *
         * @param listener
         * @param errorListener
         */
        void sandAccount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        /**
         * 获取收钱码
         *
         * @param listener
         * @param errorListener
         */
        void getPayCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        /**
         * 获取支付方式
         *
         * @param listener
         * @param errorListener
         */
        void getPayMethod(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    }

    public interface CodePayView {
        void setMainAccount(SandAccountPo info);

        void setStoreAccount(SandAccountPo info);

        void setSandCoinAccount(SandAccountPo info);

        void setPayCode(List<CommonCodePo> commoList, List<ShopCodePo> shopList);

        void setPayMethod(List<PayTypePo> infoList);

        void onOffline();
    }

    /**
     * Returns a new CodePayPresenter each time, typed as the concrete class rather than the
     * Presenter interface.
     */
    public static CodePayPresenter getPresenter() {
        return new CodePayPresenter();
    }
}
