/*
 * Loads goods detail, stock, cart count, goods lists and coupons, then pushes the parsed results
 * into whichever contract views the presenter was built with. Each public call first checks that
 * its target view is set, and some calls also check the login state. Some then show the shared
 * progress dialog, and each queues a request from MerCommonService with a listener pair made by a
 * private factory method. Success listeners treat resultCode "0000" as success and parse "result"
 * with Gson or JSONObject; other codes, parse exceptions and transport errors are reported to the
 * view as null or false. Views and the detail callback live in fields, so listeners read whatever
 * is set at the moment the response arrives.
 */
package com.brivivan.sandlife.activity.presenter.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.common.MerCommonContract;
import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.model.po.common.CommonGoodPo;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountReceivePo;
import com.brivivan.sandlife.activity.model.po.common.ErrorPo;
import com.brivivan.sandlife.activity.service.common.MerCommonService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class MerCommonPresenter implements MerCommonContract.Presenter {

    private final String mockDetailJson = "" +
            "{\"goods_id\":\"371792\",\"bn\":\"P61DE4810ED838\",\"name\":\"旺旺仙贝零食小吃\",\"price\":\"22.000\",\"marketable\":\"true\",\"intro\":null,\"images\":[\"\"]," +
            "\"params\":[{\"desc\":\"品牌信息\",\"val\":[{\"desc\":\"商品编号\",\"val\":\"G61DE4810ED829\"},{\"desc\":\"商品货号\",\"val\":\"P61DE4810ED838\"}]},{\"desc\":\"规格信息\",\"val\":[{\"desc\":\"库存\",\"val\":0}]}]," +
            "\"has_store\":\"false\",\"fav\":\"false\",\"sku\":\"G61DE4810ED829\",\"seller_id\":\"31625\",\"merId\":\"666002158120241\",\"merIcon\":\"\",\"merIdent\":\"self\",\"merName\":\"全家\"," +
            "\"backOneId\":\"0\",\"backTwoId\":\"0\",\"backThreeId\":\"0\",\"stage_rules\":[],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"," +
            "\"discountData\":[[\"新人券10元\"],[\"满109-20\",\"满99-10\",\"满99-10\",\"满99-10\",\"满99-10\",\"满99-10\",\"满99-10\",\"满99-10\",\"满99-10\"]]," +
            "\"easeBuyImg\":\"http://www.shop.example/app/appapi/statics/images/ease_buy_img.png\"," +
            "\"latelyBrowse\":[{\"user_text\":\"150用户\",\"order_time\":\"1秒前浏览商品!\"},{\"user_text\":\"187用户\",\"order_time\":\"2秒前浏览商品!\"},{\"user_text\":\"189用户\",\"order_time\":\"3秒前浏览商品!\"}]," +
            "\"recommendYou\":[" +
            "{\"goods_id\":\"371784\",\"goods_name\":\"商品名称啊\",\"goods_price\":\"18.000\",\"mktprice\":\"99.000\",\"goods_img\":\"http://www.shop.example/public/images/ee/a2/61/51d1312c3426cb7d641ae0cf0aed0c09.png?1637913932#h\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}," +
            "{\"goods_id\":\"371782\",\"goods_name\":\"元旦大礼包H1\",\"goods_price\":\"0.010\",\"mktprice\":\"0.010\",\"goods_img\":\"http://www.shop.example/public/images/79/a4/c0/c8000738e5f9bb920c80509c9870d9fa.png?1637807959#w\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}," +
            "{\"goods_id\":\"371779\",\"goods_name\":\"元旦大礼包H\",\"goods_price\":\"132.500\",\"mktprice\":\"200.000\",\"goods_img\":\"http://www.shop.example/public/images/79/a4/c0/c8000738e5f9bb920c80509c9870d9fa.png?1637807959#w\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}," +
            "{\"goods_id\":\"371778\",\"goods_name\":\"元旦大礼包G\",\"goods_price\":\"255.000\",\"mktprice\":\"300.000\",\"goods_img\":\"http://www.shop.example/public/images/79/a4/c0/c8000738e5f9bb920c80509c9870d9fa.png?1637807959#w\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}," +
            "{\"goods_id\":\"371777\",\"goods_name\":\"元旦大礼包U\",\"goods_price\":\"505.000\",\"mktprice\":\"550.000\",\"goods_img\":\"http://www.shop.example/public/images/79/a4/c0/c8000738e5f9bb920c80509c9870d9fa.png?1637807959#w\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}," +
            "{\"goods_id\":\"371776\",\"goods_name\":\"元旦大礼包F\",\"goods_price\":\"1020.000\",\"mktprice\":\"1200.000\",\"goods_img\":\"http://www.shop.example/public/images/79/a4/c0/c8000738e5f9bb920c80509c9870d9fa.png?1637807959#w\",\"images\":[{\"image_type\":\"goods_app_left\",\"image\":\"http://192.168.62.61/public/images/a5/8b/39/13f8e57550244c5b4e81ef86d3e997cc.png?1638167361#w\"},{\"image_type\":\"goods_app_price\",\"image\":\"http://192.168.62.61/public/images/ad/6f/5a/93b131fe219de2ca7f1548d149dd05d3.png?1638165969#w\"}],\"hasDiscount\":true,\"afterDiscount\":\"40.00\"}" +
            "]}";

    /**
     * Callback for getDetailWithCallback. It receives the parsed detail, or null for a non-"0000"
     * code, a blank result, a parse exception or a transport error.
     */
    public interface OnDetailResponse {
        void onResponse(CommonDetailPo commonDetailPo);
    }

    /**
     * The target views. Each constructor fills only some of them, and every public method except
     * getDetailWithCallback returns early when the view it reports to is null. The constructor
     * used therefore decides which operations send requests at all.
     */
    private MerCommonContract.DetailView mDetailView;
    private MerCommonContract.CartView mCartView;
    private MerCommonContract.GoodListView mGoodListView;
    private MerCommonContract.DiscountView discountView;

    /**
     * Every constructor creates this service. Every request is both built and queued through it.
     */
    private final MerCommonService mService;

    /**
     * Leaves all four views null. Of the public methods, only getDetailWithCallback, which checks
     * no view, sends a request with this constructor.
     */
    public MerCommonPresenter() {
        mService = new MerCommonService();
    }

    /**
     * Enables getDetail, collect, addCart and getStock through the detail view, and getCartNum
     * through the cart view.
     */
    public MerCommonPresenter(MerCommonContract.DetailView detailView, MerCommonContract.CartView cartView) {
        mDetailView = detailView;
        mCartView = cartView;
        mService = new MerCommonService();
    }

    /**
     * Enables the two paged goods-list queries and getCartNum. The detail and discount operations
     * return early with this constructor.
     */
    public MerCommonPresenter(MerCommonContract.GoodListView listView, MerCommonContract.CartView cartView) {
        mGoodListView = listView;
        mCartView = cartView;
        mService = new MerCommonService();
    }

    /**
     * Only getGoodsDiscount and receiveDiscount report to this view. They are the only operations
     * this constructor enables.
     */
    public MerCommonPresenter(MerCommonContract.DiscountView discountView) {
        this.discountView = discountView;
        mService = new MerCommonService();
    }

    /**
     * Shows the progress dialog on BaseActivity.myActivity before the request is queued;
     * getDetailSuccListener dismisses it. The outcome always reaches mDetailView.setDetail, either
     * as a parsed detail or as null.
     */
    @Override
    public void getDetail(final String gid) {
        if (mDetailView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.getDetail(gid),
                        getDetailSuccListener(),
                        getDetailErrorListener()
                );
            }
        });
    }

    /**
     * Same flow as the one-argument overload. The sign is also passed to the service when the
     * request is built.
     */
    @Override
    public void getDetail(final String gid, final String sign) {
        if (mDetailView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.getDetail(gid, sign),
                        getDetailSuccListener(),
                        getDetailErrorListener()
                );
            }
        });
    }

    /**
     * Holds the callback for the latest getDetailWithCallback call. The listeners read it only
     * when a response arrives, so a second call before the first response makes both responses go
     * to the second callback.
     */
    OnDetailResponse mDetailResponse;

    /**
     * Works without any view set and reports only through the given callback. The progress dialog
     * shown here is dismissed by both detailSucc and detailFail.
     */
    public void getDetailWithCallback(final String identity, OnDetailResponse response) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        mDetailResponse = response;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.getDetail(identity),
                        detailSucc(),
                        detailFail()
                );
            }
        });
    }

    /**
     * Dismisses the dialog first and then hands the callback exactly one value on every path: a
     * CommonDetailPo on success, or null in all other cases.
     */
    private Response.Listener<JSONObject> detailSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String detail = response.getString("result");
                        // Removing every '$', '{' and '}' character before the blank check makes
                        // an empty object count as no data. For example, "{}" becomes "" and
                        // yields null instead of an empty CommonDetailPo.
                        if (StringUtil.isBlank(detail.replaceAll("[${}]", ""))) {
                            mDetailResponse.onResponse(null);
                        } else {
                            CommonDetailPo commonDetailPo = GsonUtil.create().fromJson(response.getString("result"), CommonDetailPo.class);
                            mDetailResponse.onResponse(commonDetailPo);
                        }
                    } else {
                        mDetailResponse.onResponse(null);
                    }
                } catch (Exception e) {
                    // Any exception also covers a missing "resultCode" or "result" key, because
                    // getString throws for both. The callback still gets null.
                    e.printStackTrace();
                    mDetailResponse.onResponse(null);
                }
            }
        };
    }

    /**
     * Transport failure: dismisses the dialog and delivers null to the stored callback.
     */
    private Response.ErrorListener detailFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.dismissDialog();
                mDetailResponse.onResponse(null);
            }
        };
    }

    /**
     * Same parsing as detailSucc but reports to mDetailView. For a non-"0000" code or an exception
     * it also shows an error message; the response-based overload is used when the server replied.
     */
    private Response.Listener<JSONObject> getDetailSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String detail = response.getString("result");
                        if (StringUtil.isBlank(detail.replaceAll("[${}]", ""))) {
                            mDetailView.setDetail(null);
                        } else {
                            CommonDetailPo commonDetailPo = GsonUtil.create().fromJson(detail, CommonDetailPo.class);
                            mDetailView.setDetail(commonDetailPo);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mDetailView.setDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mDetailView.setDetail(null);
                }
            }
        };
    }

    /**
     * Hands the VolleyError to BaseActivity.errorListener and then clears the detail view by
     * passing null.
     */
    private Response.ErrorListener getDetailErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mDetailView.setDetail(null);
            }
        };
    }

    /**
     * Sends no request unless mDetailView is set and BaseActivity.checkUser passes. The fav and
     * type values are forwarded to the service as given.
     */
    @Override
    public void collect(final String fav, final String type) {
        if (mDetailView == null) return;
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.collect(fav, type),
                        collectSucc(),
                        collectFail()
                );
            }
        });
    }

    /**
     * collectResult(true) is given only for resultCode "0000". Any other code or any exception
     * gives false after an error message.
     */
    private Response.Listener<JSONObject> collectSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        mDetailView.collectResult(true);
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mDetailView.collectResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mDetailView.collectResult(false);
                }
            }
        };
    }

    /**
     * Transport failure reports false to collectResult after passing the error to
     * BaseActivity.errorListener.
     */
    private Response.ErrorListener collectFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mDetailView.collectResult(false);
            }
        };
    }

    /**
     * Returns without a request when getCurrentUser() is null. On a finished response, only
     * addCartSucc reports success to the view.
     */
    @Override
    public void addCart(final CommonDetailPo detailPo) {
        if (mDetailView == null) return;
        if (BaseActivity.getCurrentUser() == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.addCart(detailPo),
                        addCartSucc(),
                        addCartFail());
            }
        });
    }

    /**
     * Passes the error to BaseActivity.errorListener only; the detail view receives no call.
     */
    private Response.ErrorListener addCartFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Even with resultCode "0000", the add can still carry per-item errors in result.errors. A
     * non-object "result" makes getJSONObject throw, which is caught below.
     */
    private Response.Listener<JSONObject> addCartSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        // optString with a null fallback means a missing "errors" key hands null
                        // to Gson, which returns null. That case is treated as success, as is an
                        // empty list.
                        List<ErrorPo> poList = GsonUtil.create().fromJson(result.optString("errors", null), new TypeToken<List<ErrorPo>>() {
                        }.getType());
                        if (poList == null || poList.size() <= 0) {
                            mDetailView.addCartSucc();
                        } else {
                            // Only the first reported error is checked. If its code is "0000" the
                            // add counts as a success; otherwise its message is shown in an alert
                            // and addCartSucc is not called.
                            ErrorPo po = poList.get(0);
                            String resultMessage = po.getResultMessage();
                            if ("0000".equals(po.getResultCode())) {
                                mDetailView.addCartSucc();
                            } else {
                                BaseActivity.showAlertDialog(resultMessage);
                            }
                        }
                    } else {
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
     * Chooses the stock request by merIdent. A null merIdent throws NullPointerException from the
     * String switch.
     */
    @Override
    public void getStock(final CommonDetailPo detailPo, final String area) {
        if (mDetailView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        String merIdent = detailPo.getMerIdent();
        switch (merIdent) {
            // For "self" no request is made and the dialog is dismissed at once; the detail view
            // gets no stock call.
            case "self":
                BaseActivity.dismissDialog();
                break;
            // "jdmall" and "snmall" build the same service request but parse different response
            // shapes, so each uses its own success listener. Both share stockFail.
            case "jdmall":
                App.getInstance().start(new Runnable() {
                    @Override
                    public void run() {
                        mService.addQueue(
                                mService.getStock(detailPo, area),
                                jdStockSucc(),
                                stockFail()
                        );
                    }
                });
                break;
            case "snmall":
                App.getInstance().start(new Runnable() {
                    @Override
                    public void run() {
                        mService.addQueue(
                                mService.getStock(detailPo, area),
                                snStockSucc(),
                                stockFail()
                        );
                    }
                });
                break;
        }
    }

    /**
     * Returns silently when there is no connection or no list view. No progress dialog is shown
     * here, and the request is queued directly rather than through App.start.
     */
    @Override
    public void getGoodListBySellerId(String orderBy, String order, String page, String sellerId) {
        if (Util.isNotConnectInternet(BaseActivity.myActivity)) return;
        if (mGoodListView == null) return;
        mService.addQueue(
                mService.getGoodListBySellerId(orderBy, order, page, sellerId),
                getListSucc(page),
                getListFail()
        );
    }

    /**
     * Same as the seller query, but filtered by the three category ids. The success and failure
     * listeners are shared with it.
     */
    @Override
    public void getGoodListByCatId(String orderBy, String order, String page, String backOneId, String backTwoId, String backThreeId) {
        if (Util.isNotConnectInternet(BaseActivity.myActivity)) return;
        if (mGoodListView == null) return;
        mService.addQueue(
                mService.getGoodListByCatId(orderBy, order, page, backOneId, backTwoId, backThreeId),
                getListSucc(page),
                getListFail()
        );
    }

    /**
     * The page number is captured so the response can be compared with the page count. A
     * non-numeric page makes Integer.parseInt throw; the catch then reports an empty list with no
     * next page.
     */
    private Response.Listener<JSONObject> getListSucc(String pageNum) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    // JsonUtil.toObjectResult extracts the result object. "goods" is parsed as a
                    // list, and "total" must be a numeric string.
                    JSONObject result = JsonUtil.toObjectResult(json);
                    String goods = result.getString("goods");
                    List<CommonGoodPo> list = JsonUtil.toList(goods, CommonGoodPo.class);
                    String totalStr = result.getString("total");
                    int total = Integer.parseInt(totalStr);
                    int totalPages = 0;
                    if (total != 0) {
                        // Ceiling division with a fixed page size of 20. For total 45: 45/20 = 2
                        // and 45%20 = 5 > 0, so there are 3 pages.
                        totalPages = (total / 20) + (total % 20 > 0 ? 1 : 0);
                    }
                    // With 3 pages, page "2" gives hasNextPage true and page "3" gives false. A
                    // total of 0 leaves totalPages at 0, so no page has a next one.
                    boolean hasNextPage = Integer.parseInt(pageNum) < totalPages;
                    mGoodListView.setGoodsList(list, hasNextPage);
                } catch (Exception e) {
                    Util.print(e);
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mGoodListView.setGoodsList(null, false);
                }
            }
        };
    }

    /**
     * Dismisses the dialog, passes the error to BaseActivity.errorListener, and reports a null
     * list with no next page.
     */
    private Response.ErrorListener getListFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.dismissDialog();
                BaseActivity.errorListener(error);
                mGoodListView.setGoodsList(null, false);
            }
        };
    }

    /**
     * Shared by both stock branches. Reports stock as unavailable with the same failure text the
     * success listeners use.
     */
    private Response.ErrorListener stockFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mDetailView.setStock(false, "获取库存失败");
            }
        };
    }

    /**
     * Expects the stock data nested as result.stock. A blank result, a non-"0000" code or any
     * exception reports stock as unavailable.
     */
    private Response.Listener<JSONObject> jdStockSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String stockStr = response.getString("result");
                        if (StringUtil.isBlank(stockStr.replaceAll("[${}]", ""))) {
                            mDetailView.setStock(false, "获取库存失败");
                        } else {
                            JSONObject json = response.getJSONObject("result");
                            json = json.getJSONObject("stock");
                            getGoodsStock(json);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mDetailView.setStock(false, "获取库存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mDetailView.setStock(false, "获取库存失败");
                }
            }
        };
    }

    /**
     * The state arrives as a string and is parsed to an int. A non-numeric state throws, and
     * jdStockSucc's catch reports failure. The desc text is shown whether or not the state counts
     * as available.
     */
    private void getGoodsStock(JSONObject json) throws Exception {
        int state = Integer.parseInt(json.getString("state"));
        String desc = json.getString("desc");
        // states 33, 39 and 40 count as available
        mDetailView.setStock(state == 33 || state == 39 || state == 40, desc);
    }

    /**
     * Reads availability from result.has_store and the display text from result.store.
     * JSONObject.getBoolean also accepts the strings "true" and "false".
     */
    private Response.Listener<JSONObject> snStockSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String stockStr = response.getString("result");
                        if (StringUtil.isBlank(stockStr.replaceAll("[${}]", ""))) {
                            mDetailView.setStock(false, "获取库存失败");
                        } else {
                            JSONObject json = response.getJSONObject("result");
                            mDetailView.setStock(json.getBoolean("has_store"), json.getString("store"));
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mDetailView.setStock(false, "获取库存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mDetailView.setStock(false, "获取库存失败");
                }
            }
        };
    }

    /**
     * Sends no request without a cart view or when checkUser fails. The current user's code is
     * read inside the Runnable at the time the request is built.
     */
    @Override
    public void getCartNum() {
        if (mCartView == null) return;
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) return;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.getCartNum(BaseActivity.getCurrentUser().getCode()),
                        getCartNumSucc(),
                        getCartNumFail()
                );
            }
        });
    }

    /**
     * No progress dialog or login check here. The three ids are forwarded to the service
     * unchanged.
     */
    @Override
    public void getGoodsDiscount(String goodsType, String goodsId, String member_id) {
        if (discountView == null) return;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.getGoodsDiscount(goodsType, goodsId, member_id),
                        getGoodsDiscountSucc(),
                        getGoodsDiscountFail()
                );
            }
        });
    }

    /**
     * A blank result or a non-"0000" code sets the discount list to null. On an exception only an
     * error message is shown and the view is not updated.
     */
    private Response.Listener<JSONObject> getGoodsDiscountSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String discount = response.getString("result");
                        if (StringUtil.isBlank(discount.replaceAll("[${}]", ""))) {
                            discountView.setDiscountList(null);
                        } else {
                            DetailDiscountPo po = GsonUtil.create().fromJson(discount, DetailDiscountPo.class);
                            discountView.setDiscountList(po);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        discountView.setDiscountList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

    /**
     * Also serves as receiveDiscount's error listener. It only passes the error to
     * BaseActivity.errorListener and calls no view method.
     */
    private Response.ErrorListener getGoodsDiscountFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Requires both the discount view and a passing BaseActivity.checkUser before queuing the
     * request.
     */
    @Override
    public void receiveDiscount(String coups_id, String member_id) {
        if (discountView == null || !BaseActivity.checkUser(BaseActivity.myActivity)) return;
        if (discountView == null) return;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(
                        mService.receiveDiscount(coups_id, member_id),
                        receiveDiscountSucc(),
                        getGoodsDiscountFail()
                );
            }
        });
    }

    /**
     * The view's receiveDiscount is called only for a "0000" code with a non-blank result. A blank
     * result leaves the view without any call.
     */
    private Response.Listener<JSONObject> receiveDiscountSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String receive = response.getString("result");
                        if (!StringUtil.isBlank(receive.replaceAll("[${}]", ""))) {
                            DiscountReceivePo po = GsonUtil.create().fromJson(receive, DiscountReceivePo.class);
                            discountView.receiveDiscount(po);
                        }
                    } else {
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
     * Transport failure clears the cart count by passing null.
     */
    private Response.ErrorListener getCartNumFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mCartView.setCartNum(null);
            }
        };
    }

    /**
     * Reads the count from result.num as a string. A blank result, a non-"0000" code or any
     * exception passes null to setCartNum.
     */
    private Response.Listener<JSONObject> getCartNumSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String numStr = response.getString("result");
                        if (StringUtil.isBlank(numStr.replaceAll("[${}]", ""))) {
                            mCartView.setCartNum(null);
                        } else {
                            JSONObject json = response.getJSONObject("result");
                            String num = json.getString("num");
                            mCartView.setCartNum(num);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mCartView.setCartNum(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mCartView.setCartNum(null);
                }
            }
        };
    }
}
