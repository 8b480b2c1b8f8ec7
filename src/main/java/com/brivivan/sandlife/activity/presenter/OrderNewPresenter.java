/*
 * Serves several order screens (list, detail, delivery, express tracking, enjoy detail,
 * multi-package) from one presenter backed by OrderNewService. Each constructor stores only the
 * views it is given and leaves the rest null, and init then creates the service. Each public
 * method sends one request with its own success listener. The error side is
 * BaseActivity.errorListener(), except for the list and search calls, which share getListFail.
 * Every success listener first dismisses the progress dialog and checks that resultCode is "0000".
 * It then parses "result" with Gson or JsonUtil and pushes the object to the matching view. For
 * other codes it shows the server's resultMessage.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewExpressPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackagePo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.service.OrderNewService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class OrderNewPresenter implements OrderNewContract.Presenter {

    // 后台交互服务
    private OrderNewService orderNewService;

    /**
     * Each view field is set only by the constructors that take it and otherwise stays null. A
     * listener that calls its view without a null check therefore needs a presenter built with
     * that view.
     */
    private OrderNewContract.OrderListView orderListView;
    private OrderNewContract.OrderDetailView orderDetailView;
    private OrderNewContract.OrderDeliveryView orderDeliveryView;
    private OrderNewContract.OrderExpressInfoView orderExpressInfoView;
    private OrderNewContract.OrderEnjoyView orderEnjoyView;
    private OrderNewContract.OrderNewMultiPackageView orderNewMultiPackageView;

    /**
     * Sets the list, detail and delivery views; the express, enjoy and multi-package views stay
     * null.
     */
    public OrderNewPresenter(Activity act,
                             OrderNewContract.OrderListView orderListView,
                             OrderNewContract.OrderDetailView orderDetailView,
                             OrderNewContract.OrderDeliveryView orderDeliveryView) {
        this.orderListView = orderListView;
        this.orderDetailView = orderDetailView;
        this.orderDeliveryView = orderDeliveryView;
        init(act);
    }

    public OrderNewPresenter(Activity act, OrderNewContract.OrderListView orderListView) {
        this.orderListView = orderListView;
        init(act);
    }

    public OrderNewPresenter(Activity act, OrderNewContract.OrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
        init(act);
    }

    public OrderNewPresenter(Activity act, OrderNewContract.OrderEnjoyView orderEnjoyView) {
        this.orderEnjoyView = orderEnjoyView;
        init(act);
    }

    public OrderNewPresenter(Activity act, OrderNewContract.OrderListView orderListView, OrderNewContract.OrderDeliveryView orderDeliveryView) {
        this.orderListView = orderListView;
        this.orderDeliveryView = orderDeliveryView;
        init(act);
    }


    public OrderNewPresenter(Activity act, OrderNewContract.OrderExpressInfoView orderExpressInfoView, OrderNewContract.OrderDeliveryView orderDeliveryView) {
        this.orderExpressInfoView = orderExpressInfoView;
        this.orderDeliveryView = orderDeliveryView;
        init(act);
    }

    public OrderNewPresenter(Activity act, OrderNewContract.OrderNewMultiPackageView orderNewMultiPackageView) {
        this.orderNewMultiPackageView = orderNewMultiPackageView;
        init(act);
    }

    /**
     * Leaves every view field null. Only listeners that null-check their view can deliver results
     * from a presenter built this way.
     */
    public OrderNewPresenter(Activity act) {
        init(act);
    }

    private Activity mAct;

    /**
     * Every constructor ends here, so each presenter owns a fresh OrderNewService, and stop()
     * cancels through that instance alone.
     */
    private void init(Activity act) {
        this.mAct = act;
        orderNewService = new OrderNewService();
    }

    @Override
    public void stop() {
        if (orderNewService != null) {
            orderNewService.cancelRequests();
        }
    }

    @Override
    public void getOrderList(String pageNumber, String pageSize, String minTime,
                             String orderType, String status, String memberId) {
        // The dialog opened here is closed by orderListSucListener on success, or by getListFail
        // on failure.
        BaseActivity.showProgressDialog();
        orderNewService.getOrderList(pageNumber,pageSize,minTime,orderType,status,memberId,
                orderListSucListener(), getListFail());
    }

    @Override
    public void getOrderSearchList(String pageNumber, String pageSize, String keywords, String memberId) {
        BaseActivity.showProgressDialog();
        // Search shares both listeners with getOrderList, so search results reach setOrderList
        // exactly as paged results do: (po, true) on success, (null, false) otherwise.
        orderNewService.getOrderSearchList(pageNumber,pageSize,keywords,memberId,orderListSucListener(),getListFail());
    }

    private Response.Listener<JSONObject> orderListSucListener() {
        // Trace: {"resultCode":"0000","result":{...}} reads result as a string, parses it into an
        // OrderNewPo, and calls setOrderList(po, true).
        // {"resultCode":"0001","resultMessage":"..."} shows that message and calls
        // setOrderList(null, false). orderListView is called without a null check, so it must have
        // been supplied.
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try{
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        String result = jsonObject.getString("result");
                        if(result != null){
                            OrderNewPo orderNewPo = GsonUtil.create().fromJson(result, new TypeToken<OrderNewPo>(){}.getType());
                            orderListView.setOrderList(orderNewPo,true);
                        }else{
                            orderListView.setOrderList(null,false);
                        }
                    }else{
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                        orderListView.setOrderList(null,false);
                    }
                }  catch (Exception e) {
                    orderListView.setOrderList(null,false);
                }
            };
    }

    private Response.ErrorListener getListFail() {
        return volleyError -> {
            // Closes the dialog and shows the error, then clears the list view.
            BaseActivity.errorListener(volleyError);
            orderListView.setOrderList(null,false);
        };
    }

    @Override
    public void getOrderSign(String memberId,String orderId) {
        // Network errors go to BaseActivity.errorListener(), so setOrderSign is called only after
        // a response arrives, with true for "0000" and false for any other code or a parse error.
        orderNewService.getOrderSign(memberId,orderId,orderSignSucListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> orderSignSucListener() {
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        orderListView.setOrderSign(true);
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                        orderListView.setOrderSign(false);
                    }
                } catch (Exception e) {
                    orderListView.setOrderSign(false);
                }
            };
    }

    @Override
    public void getOrderDetail(String memberId,String orderId,String orderType) {
        BaseActivity.showProgressDialog();
        // Unlike the list calls, a network error here only reaches BaseActivity.errorListener();
        // orderDetailView is told only about server or parse outcomes.
        orderNewService.getOrderDetail(memberId,orderId,orderType,orderDetailSucListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> orderDetailSucListener() {
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        // In org.json, getString returns a nested object as its JSON text and
                        // throws if the key is absent, which leads to the catch and
                        // setOrderDetail(null).
                        String result = jsonObject.getString("result");
                        if(result != null){
                            OrderNewDetailPo orderNewDetailPo = GsonUtil.create().fromJson(result, new TypeToken<OrderNewDetailPo>(){}.getType());
                            orderDetailView.setOrderDetail(orderNewDetailPo);
                        }else{
                            orderDetailView.setOrderDetail(null);
                        }
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                        orderDetailView.setOrderDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderDetailView.setOrderDetail(null);
                }
            };
    }

    @Override
    public void sendMsm(String memberId,String orderId,String orderType) {
        BaseActivity.showProgressDialog();
        // The result of the send is reported through orderDetailView.sendMsm as true or false.
        orderNewService.sendMsm(memberId,orderId,orderType,senMsmSucListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> senMsmSucListener() {
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        // The value is read and discarded, but the read still matters: a "0000"
                        // response with no result key throws here, and the catch reports
                        // sendMsm(false).
                        jsonObject.getString("result");
                        // Only this success call is guarded; the failure and catch paths call
                        // orderDetailView directly.
                        if(orderDetailView != null){
                            orderDetailView.sendMsm(true);
                        }
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                        orderDetailView.sendMsm(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderDetailView.sendMsm(false);
                }
            };
    }

    @Override
    public void getExpressInfo(String orderId,String deliveryId) {
        BaseActivity.showProgressDialog();
        // Both listener outcomes other than success only alert or log; orderExpressInfoView is
        // never told about a failure.
        orderNewService.getExpressInfo(orderId,deliveryId,expressInfoListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> expressInfoListener() {
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        String result = jsonObject.getString("result");
                        if(result != null){
                            OrderNewExpressPo orderNewExpressPo = GsonUtil.create().fromJson(result, new TypeToken<OrderNewExpressPo>(){}.getType());
                            // A presenter built without an express view still dismisses the dialog
                            // and parses the response, then drops the result.
                            if(orderExpressInfoView != null)
                                orderExpressInfoView.setExpressInfo(orderNewExpressPo);
                        }
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
    }

    @Override
    public void orderDelivery(String orderId) {
        BaseActivity.showProgressDialog();
        orderNewService.orderDelivery(orderId,orderDeliveryListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> orderDeliveryListener() {
        return jsonObject -> {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        // Unlike the other listeners, this one reads result as a JSON object and
                        // forwards its msg field. If result is absent or not an object,
                        // getJSONObject throws, and the catch only logs it.
                        JSONObject result = jsonObject.getJSONObject("result");
                        // With no delivery view, the response is consumed silently after the
                        // dialog is dismissed.
                        if(orderDeliveryView != null){
                            if(result != null)
                                orderDeliveryView.setMsg(result.getString("msg"));
                        }
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
    }

    @Override
    public void getOrderEnjoyDetail(String orderId,String activityType) {
        // activityType is accepted but not sent. Only orderId reaches the service.
        orderNewService.getOrderEnjoyDetail(orderId,orderEnjoyDetailListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> orderEnjoyDetailListener() {
        return jsonObject -> {
                // The dialog is dismissed here even though getOrderEnjoyDetail opens none.
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        String result = jsonObject.getString("result");
                        if(result != null){
                            OrderEnjoyDetailPo orderEnjoyDetailPo = GsonUtil.create().fromJson(result, new TypeToken<OrderEnjoyDetailPo>(){}.getType());
                            // A missing enjoy view drops the parsed detail; failures only alert or
                            // log and never reach the view.
                            if(orderEnjoyView != null)
                                orderEnjoyView.setDetail(orderEnjoyDetailPo);
                        }
                    } else {
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
    }

    @Override
    public void getOrderNewMultiPackage(String orderId) {
        // As with the enjoy detail, no progress dialog is opened before this request.
        orderNewService.getOrderNewMultiPackage(orderId,getOrderNewMultiPackageListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getOrderNewMultiPackageListener() {
        return jsonObject -> {
            BaseActivity.dismissDialog();
            try {
                if (jsonObject.getString("resultCode").equals("0000")) {
                    String result = jsonObject.getString("result");
                    if(result != null){
                        // result is expected to hold a JSON array; JsonUtil.toList is given the
                        // element class and turns it into a list of OrderNewMultiPackagePo.
                        List<OrderNewMultiPackagePo> orderNewMultiPackagePos = JsonUtil.toList(result,OrderNewMultiPackagePo.class);
                        if(orderNewMultiPackageView != null)
                            orderNewMultiPackageView.setMultiPackage(orderNewMultiPackagePos);
                    }
                } else {
                    BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"));
                }
            } catch (Exception e) {
                // Parse errors are only logged; orderNewMultiPackageView gets no call, so it keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        };
    }
}
