package com.brivivan.sandlife.activity.scan;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.scan.MerchantPo;

import org.json.JSONObject;

import java.util.List;

/**
 * Scan pay and the small-amount password-free payments: the requests, the presenter that sends
 * them, and the screens that show the replies. Each screen takes a presenter of its own from
 * {@link #getPresenter()} and sets itself as the view of the replies it shows.
 */
public class ScanContract {

    /**
     * Each call creates a new presenter; views set on one are not seen by another.
     */
    public static Presenter getPresenter() {
        return new ScanPresenter();
    }

    public static Service getService() {
        return ScanService.getService();
    }

    public interface Service {
        void queryUserMerchant(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void queryUserLimit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void limitList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        /**
         * single and day are empty strings when a merchant's authorisation is toggled.
         */
        void setUserLimit(boolean noPassword, String password, String single, String day, String type,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void paymentMethod(String bn, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void scanPay(String orderId, String methodId, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener);

        void getRandomNumber(String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getPwdTrade(String nonceStr, String pass, String payment, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener);
    }

    public interface Presenter {
        Presenter setQueryUserMerchantView(QueryUserMerchantView view);

        Presenter setQueryUserLimitView(QueryUserLimitView view);

        Presenter setLimitListView(LimitListView view);

        /**
         * KeyBoardUtil calls this again, replacing the view the screen set.
         */
        Presenter setUserLimitView(SetUserLimitView view);

        Presenter setPaymentMethodView(PaymentMethodView view);

        Presenter setScanPay(ScanPayView view);

        void queryUserMerchant();

        void queryUserLimit();

        void getLimitList();

        void setUserLimit(boolean noPassword, String password, String single, String day, String type);

        void paymentMethod(String bn);

        void scanPay(String orderId, String methodId);

        /**
         * Step order: getRandomNumber, then randomCodeResult, getPwdTrade, getPwdTradeResult, and
         * finally setUserLimit.
         */
        void getRandomNumber(String type);

        void getPwdTrade(String nonceStr, String pass, String payment);
    }

    /** The merchants the user pays without a password. */
    public interface QueryUserMerchantView {
        void setUserMerchantView(List<MerchantPo> list);
    }

    /** Whether password-free payment is on, and its limits per payment and per day. */
    public interface QueryUserLimitView {
        void queryUserLimit(String noPassword, String single, String day);
    }

    /** The limits a user may choose. */
    public interface LimitListView {
        void limitList(List<UserLimitPo> singleList, List<UserLimitPo> dayList);
    }

    /**
     * Screens implement only the two required methods; the defaults are overridden by
     * KeyBoardUtil's view.
     */
    public interface SetUserLimitView {
        void setUserLimitSuccess(String noPassword, String single, String day);

        void setUserLimitError(String message);

        /** The one-time number a pay password is encrypted with; type is the caller's. */
        default void randomCodeResult(String nonceStr, String type) {
        }

        /** The encrypted pay password; type is the payment it was asked for. */
        default void getPwdTradeResult(String password, String type) {
        }
    }

    public interface PaymentMethodView {
        void setPaymentMethod(List<PayTypePo> list);
    }

    public interface ScanPayView {
        void scanPay(boolean success, String desc);
    }
}
