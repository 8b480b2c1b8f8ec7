/*
 * Sends shopping-cart, area, checkout, order and favourites requests through a shared
 * ShopCartService and turns each JSON reply into a call on one of several view interfaces. Each
 * public method hands a Runnable to App.getInstance().start. That Runnable builds a request with a
 * ShopCartService factory method and queues it with addQueue, together with a success listener and
 * an error listener made by private factory methods. Success listeners read resultCode, treat only
 * "0000" as success, and parse the result object with org.json and Gson. They then either call a
 * view or show a dialog through BaseActivity's static helpers. Which view fields are set depends
 * on the constructor used, so an instance only serves the calls whose listeners touch the views it
 * was given; stop cancels queued requests through the service.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.event.CartMessageEvent;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.model.po.common.ErrorPo;
import com.brivivan.sandlife.activity.model.po.jd.JDBillsInfoPo;
import com.brivivan.sandlife.activity.service.ShopCartService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import static com.brivivan.sandlife.activity.util.Util.print;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.dismissDialog;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.errorListener;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.myActivity;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showAlertDialog;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showErrorMessage;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showProgressDialog;

public class ShopCartPresenter implements ShopCartContract.Presenter{
    /**
     * Obtained from ShopCartService.getShopCartService(), so every presenter queues on, and stop()
     * cancels through, whatever instance that accessor returns.
     */
    private final ShopCartService mShopCartService = ShopCartService.getShopCartService();
    /**
     * Each view field is set only by the constructors that take that view type and stays null
     * otherwise. Listeners that dereference a field without a null check assume the matching
     * constructor was used.
     */
    private ShopCartContract.View mView;
    private ShopCartContract.JDView mJDView;
    private ShopCartContract.JDCheckView mJDCheckView;
    private ShopCartContract.ShopCartItemView mShopCartItemView;
    private ShopCartContract.ShopCartListView mShopCartListView;
    private ShopCartContract.CartNumView mCartNumView;
    private ShopCartContract.InvalidGoodView mInvalidGoodView;
    /**
     * Passed to showErrorMessage by most listeners. The collect, batch-collect and batch-add
     * listeners pass BaseActivity.myActivity instead, so those error messages are tied to that
     * static activity, not to this field.
     */
    private Activity activity;
    /**
     * Leaves every view and the activity null. Only calls whose listeners reference no view field,
     * such as the log-only sn* and sd* add, stock and shipping calls, avoid touching a null view.
     */
    public ShopCartPresenter(){}

    /**
     * For the cart screen driven by shopCartList, upDateShopCart and deleteShopCart.
     * cartlistSuccessListener and cartlistErrorListener call mView without a null check, so
     * shopCartList needs this constructor.
     */
    public ShopCartPresenter(ShopCartContract.View view,Activity activity){
        this.mView  = view;
        this.activity = activity;
    }

    /**
     * For area selection. Both jdArea overloads report through mJDView, and their listeners do not
     * check it for null.
     */
    public ShopCartPresenter(ShopCartContract.JDView view,Activity activity){
        this.mJDView  = view;
        this.activity = activity;
    }
    /**
     * For checkout. jdChecking, getCost and orderCreate all report through mJDCheckView.
     */
    public ShopCartPresenter(ShopCartContract.JDCheckView view,Activity activity){
        this.mJDCheckView  = view;
        this.activity = activity;
    }

    /**
     * Lets one instance serve both the cart list (getShopcartData, batchAdd, batchDelete,
     * batchCollect) and the cart count (getCartNum).
     */
    public ShopCartPresenter(ShopCartContract.ShopCartListView view, ShopCartContract.CartNumView cartNumView,Activity activity){
        this.mShopCartListView = view;
        this.mCartNumView = cartNumView;
        this.activity = activity;
    }
    /**
     * For a screen that only needs the cart count. getCartNum's two listeners touch mCartNumView
     * alone.
     */
    public ShopCartPresenter(ShopCartContract.CartNumView view , Activity activity){
        this.mShopCartListView = mShopCartListView;
        this.mCartNumView = view;
        this.activity = activity;
    }

    /**
     * For item-level actions, such as sn and sd update and delete and collect, that report through
     * mShopCartItemView.
     */
    public ShopCartPresenter(ShopCartContract.ShopCartItemView view, Activity activity){
        this.mShopCartItemView = view;
        this.activity = activity;
    }

    /**
     * Also sets mInvalidGoodView. batchClearInvalid and batchCollectInvalid need it, and both
     * return early without it.
     */
    public ShopCartPresenter(ShopCartContract.ShopCartItemView view, ShopCartContract.InvalidGoodView invalidGoodView, Activity activity){
        this.mShopCartItemView = view;
        this.mInvalidGoodView = invalidGoodView;
        this.activity = activity;
    }

    /**
     * Fetches the cart for the user code. Every path in both of its listeners calls
     * mView.shopCartListResult, with a list on success and null on each failure path.
     */
    @Override
    public void shopCartList(final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Fresh listener objects are made for every request. They hold no per-request
                // state of their own beyond the presenter's fields.
                mShopCartService.addQueue(
                         mShopCartService.shopCartList(code)
                        ,cartlistSuccessListener(), cartlistErrorListener());
            }
        });

    }

    /**
     * Changes the quantity of one goods item of one merchant. The reply is the updated cart list,
     * handled by shopCartSuccessListener. Transport errors go only to BaseActivity.errorListener,
     * and no view is told about them.
     */
    @Override
    public void upDateShopCart(final String merIdent, final String goodsIdent,
                               final String goodsNum, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.upDateShopCart(merIdent,goodsIdent,goodsNum,code)
                        ,shopCartSuccessListener(),errorListener());
            }
        });

    }

    /**
     * Uses the same reply handling as upDateShopCart: the server answers with the remaining cart,
     * which refreshes whichever of mView or mShopCartItemView is set.
     */
    @Override
    public void deleteShopCart(final String merIdent, final String goodsIdent, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.deleteShopCart(merIdent,goodsIdent,code)
                        ,shopCartSuccessListener(),errorListener());
            }
        });

    }

    /**
     * Parses result.cartList into List<MerShopCartPo> through a Gson TypeToken. A generic List
     * type cannot be expressed with a plain Class object, hence the anonymous subclass.
     */
    private Response.Listener<JSONObject> cartlistSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The progress dialog is dismissed before any parsing, so it closes even when
                // parsing throws.
                dismissDialog();
                try {
                    // getString throws JSONException when resultCode is absent. That lands in the
                    // catch block, which reports null to the view.
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // In org.json, getString on a JSONArray value returns its JSON text, for
                        // example [{...}], which Gson then parses. A missing cartList key throws
                        // JSONException and ends in the catch block.
                        if (result.getString("cartList") != null) {
                            List<MerShopCartPo> shopCartPos = GsonUtil.create().fromJson(result.getString("cartList"),
                                    new TypeToken<List<MerShopCartPo>>() {
                                    }.getType());
                            mView.shopCartListResult(shopCartPos);
                        } else {
                            mView.shopCartListResult(null);
                            showAlertDialog("暂无购物车数据");
                        }

                    } else {
                        // Non-success codes show the server's message through showErrorMessage and
                        // still clear the view with null.
                        showErrorMessage(activity, response);
                        mView.shopCartListResult(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mView.shopCartListResult(null);
                }

            }
        };
    }
    /**
     * Volley delivers transport-level failures here, such as timeouts, no connection or HTTP error
     * statuses. They pass through the shared BaseActivity handler first, and then the list is
     * cleared with null.
     */
    private Response.ErrorListener cartlistErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mView.shopCartListResult(null);
            }
        };
    }

    /**
     * Shared by upDateShopCart and deleteShopCart. It null-checks both views, so it works for an
     * instance built with either a View or a ShopCartItemView.
     */
    private  Response.Listener<JSONObject> shopCartSuccessListener(){
        return  new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result.getString("cartList") != null) {
                            List<MerShopCartPo> shopCartPos = GsonUtil.create().fromJson(result.getString("cartList"),
                                    new TypeToken<List<MerShopCartPo>>() {
                                    }.getType());
                            // Each view is notified only if it is set. When both are set, mView is
                            // called first.
                            if(mView != null){
                                mView.shopCartListResult(shopCartPos);
                            }
                            if(mShopCartItemView != null){
                                mShopCartItemView.jdUpDateResult(shopCartPos);
                            }

                        } else {
                            // Unlike cartlistSuccessListener, the failure paths here notify no
                            // view. Only a dialog or a printed stack trace results.
                            showAlertDialog("暂无购物车数据");
                        }

                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
    }
    /**
     * Delegates to ShopCartService.cancelRequests. Which queued requests that covers is decided by
     * the service, not by this presenter.
     */
    @Override
    public void stop() {
        mShopCartService.cancelRequests();
    }

    /**
     * Loads the areas below parentId for the given areaType. This overload also sends the user
     * code, while the two-argument overload does not. Both share the same pair of listeners.
     */
    @Override
    public void jdArea(final String areaType, final String parentId, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.jdArea(areaType,parentId,code)
                        ,jdAreaSuccessListener(), jdAreaErrorListener());
            }
        });
    }

    /**
     * The body is empty: calling it sends no request and notifies no view.
     */
    @Override
    public void shopcartListAll(String code) {

    }

    @Override
    public void jdArea(final String areaType, final String parentId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.jdArea(areaType,parentId)
                        ,jdAreaSuccessListener(), jdAreaErrorListener());
            }
        });

    }

    /**
     * Parses result.areaList into List<AddressPo> for mJDView. Every failure path, including the
     * error listener, passes null instead.
     */
    private Response.Listener<JSONObject> jdAreaSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result.getString("areaList") != null) {
                            List<AddressPo> AddressPos = GsonUtil.create().fromJson(result.getString("areaList"),
                                    new TypeToken<List<AddressPo>>() {
                                    }.getType());
                            mJDView.jdAreaResult(AddressPos);
                        } else {
                            mJDView.jdAreaResult(null);
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        // Here the view is cleared before the message is shown, the reverse of
                        // cartlistSuccessListener's order.
                        mJDView.jdAreaResult(null);
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mJDView.jdAreaResult(null);
                }

            }
        };
    }

    /**
     * Runs the shared error handler, then clears the area list so the view is not left waiting.
     */
    private Response.ErrorListener jdAreaErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mJDView.jdAreaResult(null);
            }
        };
    }

    /**
     * The three overloads differ only in what the service sends: the code alone, the code plus
     * goods_id, or the code plus sku and num. All three share jdCheckingSuccessListener and the
     * global errorListener.
     */
    @Override
    public void jdChecking(final String code){
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.jdChecking(code)
                        ,jdCheckingSuccessListener(),errorListener());
            }
        });
    }

    @Override
    public void jdChecking(final String code, final String goods_id) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.jdChecking(code,goods_id)
                        ,jdCheckingSuccessListener(),errorListener());
            }
        });

    }

    @Override
    public void jdChecking(final String code, final String sku, final String num) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.jdChecking(code,sku,num)
                        ,jdCheckingSuccessListener(),errorListener());
            }
        });

    }

    /**
     * Reads result.billsInfo twice: once as raw text for Gson, and once as a JSONObject to inspect
     * addrInfo before deserializing.
     */
    private Response.Listener<JSONObject> jdCheckingSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // billsInfo must be a JSON object. A missing or non-object value throws,
                        // the exception is only printed, and mJDCheckView is not called.
                        if (result != null && result.getJSONObject("billsInfo") != null) {
                            String str = result.getString("billsInfo");
                            // getString returns addrInfo in text form: an empty array gives "[]",
                            // an empty string gives "", and an object gives its JSON. A missing
                            // addrInfo throws JSONException.
                            String str2 = result.getJSONObject("billsInfo").getString("addrInfo");
                            // An empty addrInfo ([] or "") is rewritten to {} so Gson can map it
                            String rs = "[]";
                            // Example: billsInfo {"addrInfo":[],"x":1} gives str2 "[]", so str
                            // becomes {"addrInfo":{},"x":1}. The literal replace relies on the
                            // compact text org.json produces, which has no space after the colon.
                            if(rs.equals(str2)){
                                str = str.replace("\"addrInfo\":[]","\"addrInfo\":{}");
                            }else if("".equals(str2)){
                                str = str.replace("\"addrInfo\":\"\"","\"addrInfo\":{}");
                            }
                            // JDBillsInfoPo is built from the patched text, not from the parsed
                            // JSONObject, so the replacement above is what Gson sees.
                            JDBillsInfoPo billsInfoPo = GsonUtil.create().fromJson(str,JDBillsInfoPo.class);
                            mJDCheckView.jdCheckingResult(billsInfoPo);
                        } else {
                            showAlertDialog("京东结算信息获取失败") ;
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
    }

    /**
     * Asks for the freight cost of skus delivered to areaId. The result's cost value goes
     * unchanged to mJDCheckView.getCostResult.
     */
    @Override
    public void getCost(final String areaId, final String skus, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.getCost(areaId,skus,code)
                        ,getCostSuccessListener(),errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getCostSuccessListener(){
        return new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            // cost is read with getString, which coerces a number, so a numeric
                            // 12.5 arrives as "12.5". A missing cost throws, and the view is not
                            // called.
                            String cost = result.getString("cost");
                            mJDCheckView.getCostResult(cost);
                        } else {
                            showAlertDialog("运费金额获取失败");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Creates an order for address addrId from the cart. The three-argument overload adds the
     * fastbuy flag and otherwise behaves the same, sharing orderCreateSuccessListener.
     */
    @Override
    public void orderCreate(final String addrId, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.ordercreate(addrId,code)
                        ,orderCreateSuccessListener(),errorListener());
            }
        });

    }

    @Override
    public void orderCreate(final String addrId, final String fastbuy, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.ordercreate(addrId,fastbuy,code)
                        ,orderCreateSuccessListener(),errorListener());
            }
        });

    }

    /**
     * The second argument of orderCreateResult is total_amount on success but the server's
     * resultMessage on failure. The boolean third argument tells the two apart, and order_id is ""
     * on failure.
     */
    private Response.Listener<JSONObject> orderCreateSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            // A missing order_id or total_amount throws and is only printed, so
                            // the view gets no result at all.
                            String order_id = result.getString("order_id");
                            String total_amount = result.getString("total_amount");
                            mJDCheckView.orderCreateResult(order_id,total_amount,true);
                        } else {
                            mJDCheckView.orderCreateResult("",response.getString("resultMessage"),false);
                        }
                    } else {
                        // A missing resultMessage here also throws, which again leaves the view
                        // without a callback.
                        mJDCheckView.orderCreateResult("",response.getString("resultMessage"),false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Deletes cart object obj_ident for the given identity. The reply's sum goes to
     * mShopCartItemView.snDeleteResult.
     */
    @Override
    public void snCartDelete(final String obj_ident,
                             final String identity, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snCartDelete(obj_ident,identity,code)
                        ,snCartDeleteSuccessListener(),errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> snCartDeleteSuccessListener(){
        return new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                                // sum is passed on as the server's text, with no parsing. A
                                // numeric value is coerced to a string by getString.
                                String sum = result.getString("sum");
                                mShopCartItemView.snDeleteResult(sum);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Sets quantity num for obj_ident. The parameters are not declared final but are never
     * reassigned, so the anonymous Runnable may capture them.
     */
    @Override
    public void snCartUpdate(String obj_ident, String num, String identity, String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snCartUpdate(obj_ident,num,identity,code)
                        ,snCartUpdateSuccessListener(),errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> snCartUpdateSuccessListener(){
        return new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String sum = result.getString("sum");
                            // The update reply is handled like the delete reply, but through
                            // snUpDateResult.
                            mShopCartItemView.snUpDateResult(sum);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Queries stock for bn in quantity num in area. The listener only logs has_store, store and
     * price through print, so no view sees the answer.
     */
    @Override
    public void snGoodStore(String bn, String num, String area, String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snGoodStore(bn,num,area,code)
                        ,snGoodStoreSuccessListener(),errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> snGoodStoreSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String has_store = result.getString("has_store");
                            String store = result.getString("store");
                            String price = result.getString("price");
                            // All three keys must be present. Any missing one throws before the
                            // log line, and the reply is reduced to a printed stack trace.
                            print("has_store = "+has_store+", store = "+store+", price = "+price);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Requests shipping costs for a normal or fast-buy order to area. The listener only logs
     * cost_item, cost_freight and total_amount.
     */
    @Override
    public void snOrderShipping(String is_fast_buy, String area, String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snOrderShipping(is_fast_buy,area,code)
                        ,snOrderShippingSuccessListener(),errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> snOrderShippingSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String cost_item = result.getString("cost_item");
                            String cost_freight = result.getString("cost_freight");
                            String total_amount = result.getString("total_amount");
                            print("cost_item = "+cost_item+", cost_freight = "+cost_freight+", total_amount = "+total_amount);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }


    /**
     * Reads the cart count. Like the other log-only listeners, the returned num is printed and not
     * passed to mCartNumView. getCartNum is the path that updates the count view.
     */
    @Override
    public void snCartNumber(String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snCartNumber(code)
                        ,snCartNumberSuccessListener(),errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> snCartNumberSuccessListener(){
        return new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String num = result.getString("num");
                            print("num = "+num);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Adds goods_id in quantity num. Its listener, snCartAddSuccessListener, only logs the
     * returned num.
     */
    @Override
    public void snCartAdd(String goods_id, String area, String is_fast_buy, String num, String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.snCartAdd(goods_id,area,is_fast_buy,num,code)
                        ,snCartAddSuccessListener(),errorListener());
            }
        });
    }


    /**
     * Loads the cart list and the invalid list in one request for mShopCartListView. Both of its
     * listeners call that view without a null check.
     */
    @Override
    public void getShopcartData(final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.getShopcartData(code)
                        ,getShopcartSucc(), getShopcartFail());
            }
        });
    }

    /**
     * On a transport error the list view gets (null, null), the same signal as a server-side
     * failure.
     */
    private Response.ErrorListener getShopcartFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mShopCartListView.shopCartListResult(null,null);
            }
        };
    }

    /**
     * Reports (cartList, invalidList) on success, where both lists are non-null and possibly
     * empty. Any failure reports (null, null), so callers can tell an empty cart from a failed
     * load.
     */
    private Response.Listener<JSONObject> getShopcartSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // Both lists start empty, so a blank cartList or invalid value yields an
                        // empty list rather than null.
                        List<MerShopCartPo> cartList = new ArrayList<MerShopCartPo>();
                        List<MerShopCartPo> invalidList = new ArrayList<MerShopCartPo>();
                        // StringUtil.isNotBlank skips blank text. For example, cartList "" keeps
                        // the empty list, while "[{...}]" is parsed. A key that is missing
                        // entirely still throws, and the result becomes (null, null).
                        if (StringUtil.isNotBlank(result.getString("cartList"))) {
                             cartList = GsonUtil.create().fromJson(result.getString("cartList"),
                                    new TypeToken<List<MerShopCartPo>>() {
                                    }.getType());
                        }
                        if (StringUtil.isNotBlank(result.getString("invalid"))) {
                                invalidList = GsonUtil.create().fromJson(result.getString("invalid"),
                                        new TypeToken<List<MerShopCartPo>>() {
                                        }.getType());
                        }
                                mShopCartListView.shopCartListResult(cartList,invalidList);
                    } else {
                        showErrorMessage(activity, response);
                        mShopCartListView.shopCartListResult(null,null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mShopCartListView.shopCartListResult(null,null);
                }
            }
        };
    }

    /**
     * Deletes goodsIdent from the cart. On success, mShopCartItemView.sdDeleteResult receives no
     * data, only the signal.
     */
    @Override
    public void sdcartDelete(final String code,final String goodsIdent) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.sdCartDelete(code,goodsIdent)
                        ,sdCartDeleteSuccessListener(),errorListener());
            }
        });

    }

    /**
     * Updates the quantity of goodsIdent to num. The success listener passes the goodsIdent from
     * the reply to sdUpDateResult.
     */
    @Override
    public void sdcartUpdate(String code, String goodsIdent, String num) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.sdCartUpdate(code,goodsIdent,num)
                        ,sdCartUpdateSuccessListener(),errorListener());
            }
        });
    }

    /**
     * Adds goods_id with quantity num. The returned num is only logged by
     * sdCartAddSuccessListener.
     */
    @Override
    public void sdcartAdd(String code, String goods_id, String num) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.sdCartAdd(code,goods_id,num)
                        ,sdCartAddSuccessListener(),errorListener());
            }
        });

    }

    /**
     * Used by snCartAdd. It logs the server's num and notifies no view.
     */
    private Response.Listener<JSONObject> snCartAddSuccessListener(){
        return new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String num = result.getString("num");
                            print("num = "+num);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Any result object counts as success, and its contents are not read. A missing result throws
     * and is only printed.
     */
    private Response.Listener<JSONObject> sdCartDeleteSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                                mShopCartItemView.sdDeleteResult();
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Handles the sdcartUpdate reply. It needs result.goodsIdent, and if that is missing the item
     * view is not called.
     */
    private Response.Listener<JSONObject> sdCartUpdateSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String goodsIdent = result.getString("goodsIdent");
                            mShopCartItemView.sdUpDateResult(goodsIdent);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Used by sdcartAdd. It logs num only, so the cart count view does not change here.
     */
    private Response.Listener<JSONObject> sdCartAddSuccessListener(){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null ){
                            String num = result.getString("num");
                            print("num = "+num);
                        } else {
                            showAlertDialog("暂无购物车数据");
                        }
                    } else {
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Returns without sending a request when no list view is set, because both of its listeners
     * report to mShopCartListView.
     */
    @Override
    public void batchAdd(String goodIds, String code) {
        if (mShopCartListView == null) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.batchAdd(goodIds,code)
                        ,batchAddSucc(), batchAddFail());
            }
        });
    }

    private Response.ErrorListener batchAddFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mShopCartListView.batchAddResult(false, null);
            }
        };
    }

    /**
     * A missing or empty errors array means full success. Otherwise the whole errors list goes to
     * the view with false. An alert shows the first error's message unless that error's code is
     * "0000".
     */
    private Response.Listener<JSONObject> batchAddSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        // errors is a JSON array string; a missing key gives a null list.
                        List<ErrorPo> errorPos = GsonUtil.create().fromJson(jsonObject.optString("errors", null),
                                new TypeToken<List<ErrorPo>>() {
                                }.getType());

                        // Example: errors [{"resultCode":"0000"}] still yields
                        // batchAddResult(false, list) with no alert. addCartSucc treats the same
                        // reply as success.
                        if (errorPos==null || errorPos.size() <= 0) {
                            mShopCartListView.batchAddResult(true, null);

                        } else {
                            // Only the first error decides whether an alert appears. Later entries
                            // reach the view only through the list.
                            ErrorPo errorPo = errorPos.get(0);
                            String resultMessage = errorPo.getResultMessage();
                            if (!"0000".equals(errorPo.getResultCode())) {
                                BaseActivity.showAlertDialog(resultMessage);
                            }
                            mShopCartListView.batchAddResult(false, errorPos);
                        }

                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mShopCartListView.batchAddResult(false, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures show the generic error message rather than the server's, then
                    // report failure with no error list.
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mShopCartListView.batchAddResult(false, null);
                }

            }
        };
    }

    /**
     * Does nothing when no user is logged in. Otherwise it shows a progress dialog and reads the
     * user code on the calling thread, so the Runnable uses the code captured at call time.
     */
    @Override
    public void addCart(String merIdent, String sku, String goodsId) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        final String mCode = BaseActivity.getCurrentUser().getCode();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.addCart(merIdent,sku,goodsId,mCode),addCartSucc(),BaseActivity.errorListener());
            }
        });
    }

    /**
     * Follows the same flow as addCart but identifies the goods by one identity string. It shares
     * addCartSucc and the global error handler.
     */
    @Override
    public void addCartByIdentitiy(String identity) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        final String mCode = BaseActivity.getCurrentUser().getCode();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                mShopCartService.addCartByIdentity(identity,mCode),addCartSucc(),BaseActivity.errorListener());
            }
        });
    }

    /**
     * Success is announced by an alert and by a CartMessageEvent that carries the new count,
     * posted on EventBus's default bus for any subscriber. No view field is used.
     */
    private Response.Listener<JSONObject> addCartSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject = response.getJSONObject("result");

                        // num defaults to 0 when the result lacks it. getInt also accepts a
                        // numeric string such as "3", but throws on non-numeric text, which would
                        // skip the event.
                        int num = 0;
                        if (jsonObject.has("num")) {
                            num = jsonObject.getInt("num");
                        }
                        List<ErrorPo> errorPos = GsonUtil.create().fromJson(jsonObject.optString("errors", null),
                                new TypeToken<List<ErrorPo>>() {
                                }.getType());

                        // Example: errors [{"resultCode":"0000"}] still posts the event. A first
                        // error with any other code only shows that error's message, and nothing
                        // is posted.
                        if (errorPos==null || errorPos.size() <= 0) {
                            BaseActivity.showAlertDialog("加入购物车成功");
                            CartMessageEvent cme = new CartMessageEvent();
                            cme.arg = num;
                            EventBus.getDefault().post(cme);
                        } else {
                            ErrorPo errorPo = errorPos.get(0);
                            String resultMessage = errorPo.getResultMessage();
                            if ("0000".equals(errorPo.getResultCode())) {
                                BaseActivity.showAlertDialog("加入购物车成功");
                                CartMessageEvent cme = new CartMessageEvent();
                                cme.arg = num;
                                EventBus.getDefault().post(cme);
                            } else {
                                BaseActivity.showAlertDialog(resultMessage);
                            }
                        }

                    } else {
                        // A non-success resultCode shows the server's message, and no event is
                        // posted.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }

            }
        };
    }

    /**
     * Deletes several cart lines and reuses getShopcartSucc. The reply is therefore read as a
     * fresh cart listing and handed to mShopCartListView.shopCartListResult. A reply without
     * cartList and invalid keys reports (null, null).
     */
    @Override
    public void batchDelete(String identities) {
        if (mShopCartListView == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.batchDelete(identities)
                        ,getShopcartSucc(), errorListener());
            }
        });
    }

    /**
     * Sends fav to the service's batchCollect. The outcome reaches
     * mShopCartListView.batchCollectResult as true or false on every path, including transport
     * errors.
     */
    @Override
    public void batchCollect(String fav) {
        showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.batchCollect(fav)
                        ,batchCollectSucc(), batchCollectFail());
            }
        });
    }

    private Response.ErrorListener batchCollectFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mShopCartListView.batchCollectResult(false);
            }
        };
    }

    private Response.Listener<JSONObject> batchCollectSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        mShopCartListView.batchCollectResult(true);

                    } else {
                        // Uses the static BaseActivity.myActivity rather than the activity field
                        // for the message.
                        showErrorMessage(myActivity, response);
                        mShopCartListView.batchCollectResult(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                    mShopCartListView.batchCollectResult(false);
                }

            }
        };
    }


    /**
     * Single-item counterpart of batchCollect. It reports through mShopCartItemView and is skipped
     * when that view is absent.
     */
    @Override
    public void collect(String fav) {
        if (mShopCartItemView == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                         mShopCartService.collect(fav)
                        ,collectSucc(), collectFail());
            }
        });
    }

    private Response.ErrorListener collectFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
                mShopCartItemView.collectResult(false);
            }
        };
    }

    /**
     * Every path ends in collectResult, with true only for resultCode "0000".
     */
    private Response.Listener<JSONObject> collectSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        mShopCartItemView.collectResult(true);

                    } else {
                        showErrorMessage(myActivity, response);
                        mShopCartItemView.collectResult(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                    mShopCartItemView.collectResult(false);
                }

            }
        };
    }

    /**
     * Uses the same service call as batchDelete but a different listener. That listener only
     * signals mInvalidGoodView.batchDeleteSucc and does not reload the cart.
     */
    @Override
    public void batchClearInvalid(String identities) {
        if (mInvalidGoodView == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.batchDelete(identities)
                        ,clearInvalidSucc(), errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> clearInvalidSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        mInvalidGoodView.batchDeleteSucc();
                    } else {
                        // On a non-success code the invalid-goods view is not told, so it hears
                        // only about success.
                        showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures show a fixed alert instead of the server's message.
                    showAlertDialog("批量删除失败");
                }

            }
        };
    }

    /**
     * Uses the same service call as batchCollect, reported to mInvalidGoodView. That view only
     * ever hears about success, through batchCollectSucc.
     */
    @Override
    public void batchCollectInvalid(String fav) {
        if (mInvalidGoodView == null) {
            return;
        }
        showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.batchCollect(fav)
                        ,batchCollectInvalidSucc(), errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> batchCollectInvalidSucc() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        mInvalidGoodView.batchCollectSucc();

                    } else {
                        showErrorMessage(myActivity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertDialog("移入收藏夹失败");
                }

            }
        };
    }

    /**
     * Fetches the cart count for userCode. Every outcome ends in mCartNumView.setCartNum, with
     * null for a failure or for no count.
     */
    @Override
    public void getCartNum(String userCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mShopCartService.addQueue(
                        mShopCartService.getCartNum(userCode)
                        ,getCartNumSucc(), getCartNumFail());
            }
        });
    }

    /**
     * Errors are not passed to BaseActivity.errorListener, so a failed count fetch shows nothing
     * to the user beyond the null count.
     */
    private Response.ErrorListener getCartNumFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCartNumView.setCartNum(null);
            }
        };
    }

    private Response.Listener<JSONObject> getCartNumSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                            // An empty result object means there is no cart count
                            if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                                mCartNumView.setCartNum(null);
                            } else {
                                JSONObject result = response.getJSONObject("result");
                                // num is handed over as a string, so a numeric 3 becomes "3". A
                                // missing num throws and the count is set to null.
                                String num = result.getString("num");
                                mCartNumView.setCartNum(num);
                            }
                        } else {
                            mCartNumView.setCartNum(null);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        mCartNumView.setCartNum(null);
                    }
                }
        };
    }
}
