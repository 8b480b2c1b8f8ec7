/*
 * Groups the bank-card contract: a presenter with card list, unbind, card-number recognition from
 * an image path, code sending and bind requests. A Service declares the same requests with Volley
 * listeners, and three separate views receive the results. Each view is handed to the presenter
 * through a setter that returns the presenter, so the views a screen needs can be attached in one
 * chained expression.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.presenter.BankCardPresenter;
import com.brivivan.sandlife.activity.volley.HttpRequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class BankCardContract {
    public interface Presenter {
        Presenter setCardListView(CardListView view);

        Presenter setUnbindCardView(UnbindCardView view);

        Presenter setBindCardView(BindCardView view);

        void getCardList();

        void unbindCard(String cardId, String codePwd);

        void ocrCardNum(String imgPath);

        void sendVerifyCode(String cardNum);

        void bindCard(String cardNum, String bankName, String cardId);
    }

    public interface Service {
        void getCardList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void unbindCard(String cardId, String codePwd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        /**
         * Unlike the other Service calls, image recognition reports through an HttpRequestCallBack
         * rather than a Volley Listener and ErrorListener pair.
         */
        void ocrCardNum(String path, HttpRequestCallBack callBack);

        void sendVerifyCode(String cardNum, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void bindCard(String cardNum, String codePwd, String cardId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    }

    public interface CardListView {
        void setCardList(List<BankCardPo> infoList, boolean isBind);
    }

    public interface UnbindCardView {
        void unbindCard();
    }

    public interface BindCardView {
        void ocrCardNum(String cardNum);

        void sendCode();

        void bindCard();
    }

    /**
     * Builds a new BankCardPresenter on every call, so views attached to one presenter are not
     * seen by another.
     */
    public static BankCardPresenter getPresenter() {
        return new BankCardPresenter();
    }
}
