/*
 * Loads and sends mall data (home sections, category menu, goods lists, goods detail, cart count
 * and top-up goods) between SandMallService requests and the screen views. Each public method
 * first checks that the view it reports to was supplied, and most also require a user who passes
 * BaseActivity.checkUser. It then hands App.getInstance().start a Runnable that queues a request
 * with a fresh success listener and error listener. Success listeners read a JSONObject whose
 * resultCode must equal "0000" and whose result holds the payload, parse it with Gson into po
 * types, and push it to the view. Any other outcome pushes null, or null with a page count of 0.
 * Which calls can do anything depends on the constructor used, because each constructor sets only
 * some view fields.
 */
package com.brivivan.sandlife.activity.presenter.sandmall;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.BannerPo;
import com.brivivan.sandlife.activity.model.po.sandmall.DetailPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.sandmall.MakeUpGoodPo;
import com.brivivan.sandlife.activity.model.po.sandmall.MenuListPo;
import com.brivivan.sandlife.activity.model.po.sandmall.RecommendPo;
import com.brivivan.sandlife.activity.service.SandMallService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SandMallPresenter implements SandMallContract.Presenter {
    /**
     * Builds and queues every request this presenter makes; the listeners passed with each request
     * are new anonymous objects per call, so calls share only this service and the view fields.
     */
    private final SandMallService mService = new SandMallService();
    /**
     * The view fields stay null unless a constructor sets them. Each public method tests the one
     * it needs and returns when it is null, so the listeners it creates can call that view without
     * another check.
     */
    private SandMallContract.HomeView mHomeView;
    private SandMallContract.MenuView mMenuView;
    private SandMallContract.DetailView mDetailView;
    private SandMallContract.CartView mCartView;
    private SandMallContract.GoodsListView mGoodslistView;
    private SandMallContract.MakeUpOrderView mMakeUpOrderView;

    /**
     * With only a detail view, getDetail and addCart work, but addCart cannot update a cart count
     * because mCartView stays null.
     */
    public SandMallPresenter(SandMallContract.DetailView detailView) {
        this.mDetailView = detailView;
    }
    /**
     * With only this view, getMakeUpGoodList is the one call that does anything.
     */
    public SandMallPresenter(SandMallContract.MakeUpOrderView makeUpOrderView) {
        this.mMakeUpOrderView = makeUpOrderView;
    }

    /**
     * Serves getHome and getCartNum; the other calls return early because their views are null.
     */
    public SandMallPresenter(SandMallContract.HomeView homeView, SandMallContract.CartView cartView) {
        this.mHomeView = homeView;
        this.mCartView = cartView;
    }

    /**
     * Serves getList and getCartNum; the other calls return early because their views are null.
     */
    public SandMallPresenter(SandMallContract.GoodsListView goodslistView, SandMallContract.CartView cartView) {
        this.mGoodslistView = goodslistView;
        this.mCartView = cartView;
    }

    /**
     * Serves getMenu only.
     */
    public SandMallPresenter(SandMallContract.MenuView menuView) {
        this.mMenuView = menuView;
    }

    /**
     * Serves getDetail and addCart. A successful addCart also refreshes the cart count through
     * mCartView.
     */
    public SandMallPresenter(SandMallContract.DetailView detailView, SandMallContract.CartView cartView) {
        this.mDetailView = detailView;
        this.mCartView = cartView;
    }

    @Override
    public void getHome() {
        // Returns before any dialog or request when the presenter was built without a home view.
        if (null == mHomeView) {
            return;
        }

        // Opened before queueing; the success listener dismisses it before it does anything else.
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getHome(), getHomeSuccessListener(), getHomeErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getHomeSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                BaseActivity.dismissDialog();
                try {
                    // Only "0000" reaches the parsing branch. Any other code shows the server's
                    // error through showErrorMessage and clears all three sections. A missing
                    // resultCode key makes getString throw, and the catch handles it.
                    if (obj.getString("resultCode").equals("0000")) {
                        // Removing every '$', '{' and '}' turns an empty object such as {} into a
                        // blank string, so an empty result clears all sections instead of reaching
                        // getJSONObject.
                        if (StringUtil.isBlank(obj.getString("result").replaceAll("[${}]", ""))) {
                            setHomeData(null, null, null);
                        } else {
                            JSONObject data = obj.getJSONObject("result");

                            // Banner, recommend and floor are parsed one after another, and a
                            // blank section sets only that section to null. If a later key is
                            // missing, getString throws after the earlier setters have run, and
                            // the catch then overwrites all three with null.
                            String banJson = data.getString("banner");
                            if (StringUtil.isBlank(MyProtocol.removeCharacter(banJson, 1))) {
                                mHomeView.setBanner(null);
                            } else {
                                Gson gson = GsonUtil.create();
                                // The anonymous TypeToken subclass keeps the generic
                                // List<BannerPo> type, so Gson builds BannerPo elements rather
                                // than untyped maps.
                                List<BannerPo> banlist = gson.fromJson(banJson, new TypeToken<List<BannerPo>>() {
                                }.getType());
                                mHomeView.setBanner(banlist);
                            }

                            String recJson = data.getString("recommend");
                            if (StringUtil.isBlank(MyProtocol.removeCharacter(recJson, 1))) {
                                mHomeView.setRecommend(null);
                            } else {
                                Gson gson = GsonUtil.create();
                                List<RecommendPo> reclist = gson.fromJson(recJson, new TypeToken<List<RecommendPo>>() {
                                }.getType());
                                mHomeView.setRecommend(reclist);
                            }

                            String floorJson = data.getString("floor");
                            if (StringUtil.isBlank(MyProtocol.removeCharacter(floorJson, 1))) {
                                mHomeView.setFloor(null);
                            } else {
                                Gson gson = GsonUtil.create();
                                List<HomeFloorPo> floorlist = gson.fromJson(floorJson, new TypeToken<List<HomeFloorPo>>() {
                                }.getType());
                                mHomeView.setFloor(floorlist);
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
                        setHomeData(null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    setHomeData(null, null, null);
                }

            }
        };
    }

    private Response.ErrorListener getHomeErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley failure goes to BaseActivity.errorListener, and the view still gets a
                // null callback for each section.
                BaseActivity.errorListener(error);
                setHomeData(null, null, null);
            }
        };
    }

    /**
     * Calls all three setters together, so the home view gets a value or null for each section.
     * Here it is used only to push nulls.
     */
    private void setHomeData(List<BannerPo> banlist, List<RecommendPo> reclist, List<HomeFloorPo> floorlist) {
        mHomeView.setBanner(banlist);
        mHomeView.setRecommend(reclist);
        mHomeView.setFloor(floorlist);
    }

    @Override
    public void getMenu() {
        // Returns before any dialog or request when no menu view was supplied.
        if (null == mMenuView) {
            return;
        }

        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getMenu(), getMenuSuccessListener(), getMenuErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getMenuSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                BaseActivity.dismissDialog();
                try {
                    if (obj.getString("resultCode").equals("0000")) {
                        if (StringUtil.isBlank(obj.getString("result").replaceAll("[${}]", ""))) {
                            mMenuView.setMenu(null);
                        } else {
                            // Only the cats array inside result is read, and other keys are
                            // ignored. A result without cats throws, and the catch turns that into
                            // a null menu.
                            String catjson = obj.getJSONObject("result").getString("cats");
                            Gson gson = GsonUtil.create();
                            List<MenuListPo> list = gson.fromJson(catjson, new TypeToken<List<MenuListPo>>() {
                            }.getType());
                            mMenuView.setMenu(list);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
                        mMenuView.setMenu(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mMenuView.setMenu(null);
                }

            }
        };
    }

    private Response.ErrorListener getMenuErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // A network failure reports the error and still gives the menu view a null list.
                mMenuView.setMenu(null);
            }
        };
    }

    @Override
    public void getList(final String cat_id, final String order_by, final String order, final String page, final String seller_id) {
        // Needs both a goods list view and a user who passes checkUser. If either fails, the
        // method returns before a dialog is shown.
        if (null == mGoodslistView) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The current user's code is read when the Runnable runs. The category, sort and
                // page arguments are passed through unchanged as strings.
                mService.addQueue(mService.getList(BaseActivity.getCurrentUser().getCode(), cat_id, order_by, order, page, seller_id),
                        getListSuccListener(), getListErrorListener());
            }
        });

    }

    private Response.Listener<JSONObject> getListSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                BaseActivity.dismissDialog();
                try {
                    if (obj.getString("resultCode").equals("0000")) {
                        // The blank test uses MyProtocol.removeCharacter with mode 0 on the whole
                        // result, where home, menu and detail use the regex strip instead.
                        if (StringUtil.isBlank(MyProtocol.removeCharacter(obj.getString("result"), 0))) {
                            mGoodslistView.setGoodsList(null, 0);
                        } else {
                            JSONObject data = obj.getJSONObject("result");
                            // total arrives as a string. A non-numeric value throws
                            // NumberFormatException, which the catch turns into (null, 0).
                            int total = Integer.parseInt(data.getString("total"));
                            // Divides by 20 and rounds up. A total of 45 gives 45/20 = 2 plus 1
                            // for the remainder of 5, so 3; a total of 40 gives exactly 2; a total
                            // of 0 gives 0.
                            int pageCount = total == 0 ? 0 : (total/20) + (total%20>0 ? 1: 0);

                            String goodsJson = data.getString("goods");
                            Gson gson = GsonUtil.create();
                            List<GoodsPo> list = gson.fromJson(goodsJson, new TypeToken<List<GoodsPo>>() {
                            }.getType());
                            // The list and the page count are delivered together. Every failure
                            // path below delivers (null, 0) instead.
                            mGoodslistView.setGoodsList(list, pageCount);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
                        mGoodslistView.setGoodsList(null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mGoodslistView.setGoodsList(null, 0);
                }

            }
        };
    }

    private Response.ErrorListener getListErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mGoodslistView.setGoodsList(null, 0);
            }
        };
    }

    @Override
    public void addCart(final String goods_id, final String num) {
        // A detail view is required even though the outcome appears as alerts and an optional cart
        // count.
        if (null == mDetailView) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        // Uses the no-argument showProgressDialog, while the other calls that open a dialog pass
        // BaseActivity.myActivity.
        BaseActivity.showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.addCart(BaseActivity.getCurrentUser().getCode(), goods_id, num),
                        addCartSuccessListener(), addCartErrorListener());
            }
        });

    }

    private Response.Listener<JSONObject> addCartSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                BaseActivity.dismissDialog();
                try {
                    if (obj.getString("resultCode").equals("0000")) {
                        // A blank result shows the failure alert even when resultCode is "0000".
                        // Otherwise the success alert appears before num is read.
                        if (StringUtil.isBlank(obj.getString("result").replaceAll("[${}]", ""))) {
                            BaseActivity.showAlertDialog("加入购物车失败");
                        } else {
                            BaseActivity.showAlertDialog("加入购物车成功");

                            // result.num carries the cart total as a string. It is pushed only
                            // when a cart view was supplied, so a detail-only presenter just shows
                            // the alert.
                            String sum = obj.getJSONObject("result").getString("num");
                            if (mCartView != null) {
                                mCartView.setCartNum(sum);
                            }
                        }
                    } else {
                        // On a non-"0000" code only the error message is shown; no view is
                        // updated.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }

            }
        };
    }

    private Response.ErrorListener addCartErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only reports the error, so the cart count keeps whatever value the view last
                // showed.
                BaseActivity.errorListener(error);
            }
        };
    }

    @Override
    public void getDetail(final String gid) {
        // Returns quietly without a detail view. The user check below also returns before any
        // request is made.
        if (null == mDetailView) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        // No progress dialog is opened here, although the success listener still calls
        // dismissDialog.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getDetail(gid, BaseActivity.getCurrentUser().getCode()),
                        getDetailSuccListener(), getDetailErrorListener());
            }
        });

    }

    private Response.Listener<JSONObject> getDetailSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                BaseActivity.dismissDialog();
                try {
                    if (obj.getString("resultCode").equals("0000")) {
                        if (StringUtil.isBlank(obj.getString("result").replaceAll("[${}]", ""))) {
                            mDetailView.setDetail(null);
                        } else {
                            Gson gson = GsonUtil.create();
                            // The whole result object maps onto a single DetailPo rather than a
                            // list.
                            DetailPo data = gson.fromJson(obj.getString("result"), DetailPo.class);
                            mDetailView.setDetail(data);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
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

    private Response.ErrorListener getDetailErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the detail without passing the error to BaseActivity.errorListener, so
                // this path reports no message.
                mDetailView.setDetail(null);
            }
        };
    }

    @Override
    public void getCartNum() {
        // No progress dialog is opened for the count request, and its success listener dismisses
        // none.
        if (null == mCartView) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getCartNum(BaseActivity.getCurrentUser().getCode()),
                        getCartNumSuccessListener(), getCartNumErrorListener());
            }
        });


    }

    @Override
    public void getMakeUpGoodList(final String sellerId, final String minPrice, final String maxPrice, final String page) {
        // Needs a top-up view and a user who passes checkUser before the dialog is shown.
        if (null == mMakeUpOrderView) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Seller id, price range and page are passed through as strings, together with the
                // current user's code read when the Runnable runs.
                mService.addQueue(mService.getMakeUpGoodList(BaseActivity.getCurrentUser().getCode(), sellerId, minPrice, maxPrice, page),
                        getMakeUpGoodSuccListener(), getMakeUpGoodFailListener());
            }
        });
    }

    private Response.Listener<JSONObject> getMakeUpGoodSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        // Same mode-0 blank test as the goods list, so an empty result gives
                        // (null, 0).
                        if (StringUtil.isBlank(MyProtocol.removeCharacter(jsonObject.getString("result"), 0))) {
                            mMakeUpOrderView.setList(null, 0);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("result");
                            // The count comes from goodsTotal here, not total, and uses the same
                            // round-up by 20: a goodsTotal of 21 gives 1 + 1 = 2 pages.
                            int total = Integer.parseInt(data.getString("goodsTotal"));
                            int pageCount = total == 0 ? 0 : (total / 20) + (total % 20 > 0 ? 1 : 0);

                            String goodsJson = data.getString("goods");
                            Gson gson = GsonUtil.create();
                            // Each element is parsed as MakeUpGoodPo; a Gson syntax error lands in
                            // the catch as (null, 0).
                            List<MakeUpGoodPo> list = gson.fromJson(goodsJson, new TypeToken<List<MakeUpGoodPo>>() {
                            }.getType());
                            mMakeUpOrderView.setList(list, pageCount);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mMakeUpOrderView.setList(null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mMakeUpOrderView.setList(null, 0);
                }
            }
        };
    }

    private Response.ErrorListener getMakeUpGoodFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                // A network failure reports the error and still resets the list to (null, 0).
                mMakeUpOrderView.setList(null, 0);
            }
        };
    }

    private Response.Listener<JSONObject> getCartNumSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    if (obj.getString("resultCode").equals("0000")) {
                        // Null means there is no count to show. A blank result, a failure code, an
                        // exception and a network error all push null.
                        if (StringUtil.isBlank(obj.getString("result").replaceAll("[${}]", ""))) {
                            mCartView.setCartNum(null);
                        } else {
                            // Only result.num is read. A result without it throws, and the catch
                            // turns that into a null count.
                            String sum = obj.getJSONObject("result").getString("num");
                            mCartView.setCartNum(sum);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, obj);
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

    private Response.ErrorListener getCartNumErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // Reports the Volley error, then clears the cart count with null, the same as the
                // other failure paths.
                mCartView.setCartNum(null);
            }
        };
    }


}
