/*
 * Declares the flight ticket service, presenter and views, plus factories for the service and
 * presenter. The service layer takes Volley listeners and delivers each response as a JSONObject.
 * The presenter exposes the same requests without listeners, and its setters attach one view type
 * each. Because those setters return Presenter, a screen can chain a view setter straight into a
 * request.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_BannerPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_Introduction;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ProductPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_flightsPo;
import com.brivivan.sandlife.activity.presenter.PJ_Presenter;
import com.brivivan.sandlife.activity.service.PJ_Service;

import java.util.List;

import org.json.JSONObject;

public class PJ_Contract {

    public static PJ_Service getService(){
        // Returns what PJ_Service.getService() gives, instead of constructing a service here.
        return PJ_Service.getService();
    }

    public static PJ_Presenter getPresenter(){
        // Each call creates a new PJ_Presenter, so views set on one presenter are not seen by
        // another.
        return new PJ_Presenter();
    }

    //service层接口
    public interface Service {
        /**
         * Every service call passes its result to listener as a JSONObject, and errors go to
         * errorListener. Only the call arguments differ between methods.
         */
        void getBuyrefundNotice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//航班退票须知

        void getProducts(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//产品列表

        void getBanner(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//轮播广告图

        /**
         * All order values, the ticket count included, are passed as strings.
         */
        void createOrder(String phone, String verifyCode, String productCode, String orderTicketNo,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//创建订单

        void getExchange(String couponCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//获取换票产品

        /**
         * The passengers are passed as one passengerInfo string with the flight id.
         */
        void exchange(String couponCode, String couponPhone, String verifyCode, String flightId, String passengerInfo,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//换票退票

        void getIntroduction(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//详情介绍

        void getBuyRule(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//购买规则

        void getExchangeRule(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//换票规则

        void sendMsg(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);//手机短信

    }

    //presenter层接口
    public interface Presenter {
        /**
         * Each set...View method returns Presenter so calls can chain, for example
         * getPresenter().setBannerView(view).getBanner().
         */
        Presenter setDoExchangeView(DoExchangeView view);

        void getBuyrefundNotice();

        Presenter setBuyTipView(BuyTipView view);

        Presenter setProductsView(ProductsView view);

        /**
         * Unlike most requests, this returns Presenter, so further calls can follow in the same
         * chain. getBuyRule does the same.
         */
        Presenter getProducts();

        Presenter setBannerView(BannerView view);

        void getBanner();

        Presenter setSubmitOrderView(SubmitOrderView view);

        void createOrder(String phone, String verifyCode, String productCode, String orderTicketNo);

        Presenter setExchangeView(ExchangeView view);

        void getExchange(String couponCode);

        /**
         * Both exchange calls start from the coupon code. The actual exchange adds phone, verify
         * code and flight id, plus all passengers in one string.
         */
        void exchange(String couponCode, String couponPhone, String verifyCode, String flightId, String passengerInfo);

        Presenter setIntroductionView(IntroductionView view);

        void getIntroduction();

        Presenter setBuyRuleView(BuyRuleView view);

        Presenter getBuyRule();

        Presenter setExchangeRuleView(ExchangeRuleView view);

        void getExchangeRule();


        /**
         * Attaches the SendMsgView used with sendMsg. Its callback, sendMsgResult, carries no
         * data.
         */
        Presenter setMsgView(SendMsgView view);

        void sendMsg(String phone);
    }

    //vIew层接口
    //购买时航班退票须知
    public interface BuyTipView {
        void setBuyrefundNoTip(String buy_no_tip);
    }

    //航班类型，价格view层接口
    public interface ProductsView {
        void setProducts(List<PJ_ProductPo> plist);
    }

    //轮播view层接口
    public interface BannerView {
        void setBanner(List<PJ_BannerPo> blist);
    }

    //创建订单view层接口
    public interface SubmitOrderView {
        /**
         * Receives the id of the new order.
         */
        void createOrder(String orderId);
    }

    //航班信息view层接口
    public interface ExchangeView {
        /**
         * Receives the flight list together with one order object.
         */
        void setTickets(List<PJ_flightsPo> plist, PJOrderPo ppo);
    }

    //换票view层接口
    public interface DoExchangeView {
        /**
         * Receives the order id from a successful exchange.
         */
        void exchangeSucc(String orderId);
    }

    //获取详情介绍接口
    public interface IntroductionView {
        void setIntroduction(List<PJ_Introduction> pjList);
    }

    //购买规则view接口
    public interface BuyRuleView {
        void buyRule(String buy_rule);
    }

    //换票规则view接口
    public interface ExchangeRuleView {
        void setExchangeRule(String exchange_rule);
    }


    public interface SendMsgView {
        /**
         * Takes no arguments, so it only marks that the message was sent.
         */
        void sendMsgResult();
    }

}
