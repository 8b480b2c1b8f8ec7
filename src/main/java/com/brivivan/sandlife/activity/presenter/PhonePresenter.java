/*
 * Drives phone top-up and data top-up screens: it looks up the carrier and the price options for a
 * number, creates a recharge order and passes its id to payment, and loads past orders page by
 * page. Each lookup or recharge builds its request with PhoneService and queues it from a Runnable
 * given to App.getInstance().start. Results go to the main view or to the history view, both set
 * through chained setters. The activity and the OrderPresenter are taken from
 * BaseActivity.myActivity at construction, so they stay bound to the activity that was current
 * then. On a lookup failure the main view gets setType(null), and on a history failure the history
 * view gets setDetail(null).
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.phone.PhoneCallPo;
import com.brivivan.sandlife.activity.model.po.phone.PhoneRecordPo;
import com.brivivan.sandlife.activity.model.po.phone.PhoneTrafficPo;
import com.brivivan.sandlife.activity.service.PhoneService;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhonePresenter implements PhoneContract.Presenter {
    /**
     * Captured once in init; error messages from these listeners are shown against this activity,
     * even if another one has since become current.
     */
    private Activity mAct;
    private PhoneService mService;
    private PhoneContract.View mView;
    private PhoneContract.HistoryView mHistoryView;
    /**
     * Handles the payment step after a recharge order exists, and serves the paged order history
     * queries.
     */
    private OrderPresenter orderPresenter;

    public PhonePresenter() {
        init();
    }

    private void init() {
        mAct = BaseActivity.myActivity;
        mService = new PhoneService();
        orderPresenter = new OrderPresenter(BaseActivity.myActivity);
    }

    @Override
    public PhoneContract.Presenter setView(PhoneContract.View view) {
        mView = view;
        return this;
    }

    @Override
    public PhoneContract.Presenter setHistoryView(PhoneContract.HistoryView view) {
        mHistoryView = view;
        return this;
    }

    @Override
    public void stop() {
        // Cancels the requests this presenter's service has queued, as on a screen stop.
        if (mService != null) mService.cancelRequests();
    }

    /**
     * The request is built by mService.selectCall and queued with addQueue from inside the
     * Runnable given to App.getInstance().start.
     */
    @Override
    public void selectCall(final String mobile) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.selectCall(mobile),
                        selectCallSuccessListener(), selectCallErrorListener());
            }
        });

    }

    private Response.Listener<JSONObject> selectCallSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // The carrier name is read from the key "cityeOperator", spelled exactly
                        // as the server sends it.
                        String company = result.getString("cityeOperator");

                        String saleJson = result.getString("sale");
                        List<PhoneCallPo> phoneCallPos = GsonUtil.create().fromJson(saleJson,
                                new TypeToken<List<PhoneCallPo>>() {
                                }.getType());

                        // valueMap maps each face value (orderAmt) to the price to pay (payAmt),
                        // e.g. sale [{"50","49.8"},{"30","29.9"}] gives moneys ["50","30"] and map
                        // {50=49.8, 30=29.9}; a repeated orderAmt overwrites the map entry but
                        // stays twice in moneys.
                        Map<String, String> valueMap = new HashMap<>();
                        List<String> moneys = new ArrayList<>();
                        for (int i = 0; i < phoneCallPos.size(); i++) {
                            PhoneCallPo po = phoneCallPos.get(i);
                            String orderAmt = po.getOrderAmt();
                            valueMap.put(orderAmt, po.getPayAmt());
                            moneys.add(orderAmt);
                        }
                        // Carrier first, then the sorted face values, e.g. ["30","50"], then the
                        // price map the view looks them up in.
                        mView.setCompany(company);
                        mView.setType(reSortCall(moneys));
                        mView.setValue(valueMap);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mView.setType(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mView.setType(null);
                }
            }
        };
    }

    private Response.ErrorListener selectCallErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes the error to the shared BaseActivity handler first, then clears the
                // choices with setType(null).
                BaseActivity.errorListener(error);
                mView.setType(null);
            }
        };
    }

    @Override
    public void callRecharge(final String mobile, final String orderAmt) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The user code of the logged-in user is read when the Runnable runs, not when the
                // method is called.
                UserLoginResultPo currentUser = BaseActivity.getCurrentUser();
                String code = currentUser.getCode();

                // Phone and data recharge share rechargeSuccessListener, so both lead to the same
                // payment step.
                mService.addQueue(mService.callRecharge(code, mobile, orderAmt),
                        rechargeSuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    @Override
    public void trafficRecharge(final String phone, final String flow_num) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo currentUser = BaseActivity.getCurrentUser();
                String code = currentUser.getCode();

                mService.addQueue(mService.trafficRecharge(code, phone, flow_num),
                        rechargeSuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> rechargeSuccessListener() {
        // This listener does not close the progress dialog, unlike the lookup listeners.
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if (resultCode.equals("0000")) {
                    JSONObject result = response.getJSONObject("result");
                    String id = result.getString("id");
                    // The view gets the order id before payment starts for that id with source
                    // PAY_SOURCE_LIFE.
                    mView.setOrderId(id);
                    orderPresenter.pay(PayService.PAY_SOURCE_LIFE, id);
                } else {
                    BaseActivity.showErrorMessage(mAct, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseActivity.showErrorMessage(mAct);
            }
        };
    }


    @Override
    public void selectTraffic(final String mobile) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Data lookups reuse the phone lookup's error listener, which also clears the view
                // with setType(null).
                mService.addQueue(mService.selectTraffic(mobile),
                        selectTrafficSuccessListener(), selectCallErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> selectTrafficSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // "cityoperators" is a JSON array as text: brackets and quotes are
                        // stripped, the rest is split on commas, and the first two non-blank parts
                        // are joined with no separator, e.g. ["A","B"] becomes "AB". Fewer than
                        // two parts throws into the catch below.
                        String company = result.getString("cityoperators");
                        company = company.replaceAll("[\\[\\]]", "");
                        company = company.replaceAll("\"", "");
                        String[] split = company.split(",");
                        StringBuffer buffer = new StringBuffer();
                        String first = split[0];
                        if (StringUtil.isNotBlank(first)) buffer.append(first);
                        String second = split[1];
                        if (StringUtil.isNotBlank(second)) buffer.append(second);
                        mView.setCompany(buffer.toString());

                        String saleJson = result.getString("product");
                        List<PhoneTrafficPo> phoneTrafficPos = GsonUtil.create().fromJson(saleJson,
                                new TypeToken<List<PhoneTrafficPo>>() {
                                }.getType());

                        List<String> moneys = new ArrayList<>();
                        Map<String, String> valueMap = new HashMap<>();
                        for (int i = 0; i < phoneTrafficPos.size(); i++) {
                            PhoneTrafficPo po = phoneTrafficPos.get(i);
                            // The key is the data-size label such as "30M"; the value is the
                            // amount formatted by MyMoneyUtil.getMoney.
                            String flow_num = po.getFlow_num();
                            moneys.add(flow_num);
                            valueMap.put(flow_num, MyMoneyUtil.getMoney(po.getAmt()));
                        }

                        mView.setType(reSortTraffic(moneys));
                        mView.setValue(valueMap);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mView.setType(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mView.setType(null);
                }
            }
        };
    }

    @Override
    public void seletcCallDetail(int page) {
        // History uses the shared order list with type "mobile"; selectTrafficDetail uses
        // "mobile_flow" with the same listeners.
        orderPresenter.getMyOrder(page, "mobile",
                historySuccessListener(), historyErrorListener());
    }

    @Override
    public void selectTrafficDetail(int page) {
        orderPresenter.getMyOrder(page, "mobile_flow",
                historySuccessListener(), historyErrorListener());
    }

    private Response.Listener<JSONObject> historySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // The "data" array string of the result is parsed into records for the
                        // history view.
                        String data = result.getString("data");

                        List<PhoneRecordPo> phoneRecordPos = GsonUtil.create().fromJson(data,
                                new TypeToken<List<PhoneRecordPo>>() {
                                }.getType());
                        mHistoryView.setDetail(phoneRecordPos);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mHistoryView.setDetail(null);
                    }
                } catch (Exception e) {
                    // Parse failures show no message; the view only gets null.
                    mHistoryView.setDetail(null);
                }
            }
        };
    }

    private Response.ErrorListener historyErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also clears the history with null, without going through the
                // shared error handler.
                mHistoryView.setDetail(null);
            }
        };
    }

    /**
     * Parses each face value as an int, sorts ascending and rewrites the same list as decimal
     * strings, e.g. ["100","20","50"] becomes ["20","50","100"]. A non-integer fails before
     * clear(), so the list comes back in its original order.
     */
    private List<String> reSortCall(List<String> moneys) {
        try {
            List<Integer> ints = new ArrayList<>();
            for (int i = 0; i < moneys.size(); i++) {
                ints.add(Integer.parseInt(moneys.get(i)));
            }

            Collections.sort(ints);

            moneys.clear();
            for (int i = 0; i < ints.size(); i++) {
                moneys.add(ints.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return moneys;
    }

    private List<String> reSortTraffic(List<String> moneys) {
        try {
            List<Integer> ints = new ArrayList<>();
            for (int i = 0; i < moneys.size(); i++) {
                // Drops the M/m suffix to sort numerically, e.g. "1024M","30M" become 30,1024, and
                // then puts the original labels back in that order.
                ints.add(Integer.parseInt(moneys.get(i).replaceAll("M", "").
                        replaceAll("m", "")));
            }

            Collections.sort(ints);

            // A copy is needed because moneys is cleared and refilled from it. Each match is
            // removed from the copy, so two labels with the same number, such as "30M" and "30m",
            // are each placed once.
            List<String> copy = new ArrayList<>(moneys);
            moneys.clear();
            for (int i = 0; i < ints.size(); i++) {
                for (int j = 0; j < copy.size(); j++) {
                    if (Integer.parseInt(copy.get(j).replaceAll("M", "").
                            replaceAll("m", "")) == ints.get(i)) {
                        moneys.add(copy.remove(j));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return moneys;
    }
}
