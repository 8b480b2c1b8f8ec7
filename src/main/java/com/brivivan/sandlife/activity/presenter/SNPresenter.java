/*
 * Presenter for the shopping screens: home, category menu, goods list, search, cart count, goods
 * detail, stock and buying. Each public method returns early unless the view it serves is
 * attached; most also require a logged-in user. The request is then queued through SNService
 * inside App's start runner, paired with a success listener and an error listener built for it.
 * Listeners accept a response only when resultCode is "0000", and on the failure paths they
 * usually push nulls or failure flags to the view. Two fields, menuKey and showStockDialog, are
 * written when a request is made and read again when its response arrives.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.model.po.suning.SNBannerPo;
import com.brivivan.sandlife.activity.model.po.suning.SNDetailPo;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.SNHomePo;
import com.brivivan.sandlife.activity.model.po.suning.SNRecommendPo;
import com.brivivan.sandlife.activity.service.SNService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance can serve several views. Which request methods do anything depends on the views
 * given to the constructor or the setters, because each method checks its own view for null first.
 */
public class SNPresenter implements SNContract.Presenter {
    /**
     * Each view stays null until a constructor or a setter assigns it. The listeners call their
     * view without checking it again, so the guard at the start of the request method is what
     * keeps them from running against a null view.
     */
    private SNContract.HomeView homeView;
    private SNContract.MenuView menuView;
    private SNContract.ListView listView;
    private SNContract.SearchView searchView;
    private SNContract.CartView cartView;
    private SNContract.DetailView detailView;
    private SNContract.BuyView buyView;

    /**
     * Set by getStock(bn, area, hasDialog) and read by both stock listeners when the response
     * arrives, so the progress dialog is dismissed only when getStock showed one. Overlapping
     * stock calls share this one flag, so a later call decides for an earlier call's listener.
     */
    private boolean showStockDialog = false;
    /**
     * Set by getMenu before it queues the request, and read later by the menu success listener as
     * the preference key for the cats it stores. The key comes from the latest getMenu call at the
     * moment the response arrives.
     */
    private String menuKey;
    /**
     * Builds every request (getHome, getMenu, getList and the rest) and queues it with its
     * listeners through addQueue. It is created once for each presenter.
     */
    private final SNService mService = new SNService();

    /**
     * Constructor for the detail and buy screens. addCart, buy, getDetail and getStock all require
     * detailView. buy's success listener also needs buyView, and the cart count needs cartView.
     */
    public SNPresenter(SNContract.DetailView detailView, SNContract.CartView cartView, SNContract.BuyView buyView) {
        this.detailView = detailView;
        this.cartView = cartView;
        this.buyView = buyView;
    }

    public SNPresenter(SNContract.HomeView homeView, SNContract.CartView cartView) {
        this.homeView = homeView;
        this.cartView = cartView;
    }

    /**
     * Leaves every view null. Views have to be attached through the setters before any guarded
     * request method will do anything.
     */
    public SNPresenter() {
    }

    public SNPresenter(SNContract.ListView listView) {
        this.listView = listView;
    }

    public SNPresenter(SNContract.MenuView menuView) {
        this.menuView = menuView;
    }

    public SNPresenter(SNContract.SearchView searchView) {
        this.searchView = searchView;
    }

    public SNPresenter(SNContract.CartView cartView) {
        this.cartView = cartView;
    }

    /**
     * The setters return this, so calls can be chained, for example new
     * SNPresenter().setMenuView(m).setSearchView(s). Each setter replaces whatever view was
     * attached before.
     */
    @Override
    public SNPresenter setMenuView(SNContract.MenuView menuView) {
        this.menuView = menuView;
        return this;
    }

    @Override
    public SNPresenter setSearchView(SNContract.SearchView searchView) {
        this.searchView = searchView;
        return this;
    }

    @Override
    public SNPresenter setCartView(SNContract.CartView cartView) {
        this.cartView = cartView;
        return this;
    }

    @Override
    public SNPresenter setListView(SNContract.ListView listView) {
        this.listView = listView;
        return this;
    }

    //首页
    @Override
    public void getHome() {
        // Without a home view the success listener would have nowhere to deliver, so the method
        // stops here before showing a dialog or queuing a request.
        if (homeView == null) {
            return;
        }
        // Every outcome ends by dismissing this dialog: both branches of the success listener
        // dismiss it, and the error listener's BaseActivity.errorListener is the only other exit.
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // The request is built and queued inside the Runnable handed to App's start method, not
        // directly on the calling thread.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getHome(), getHomeSuccessListener(), getHomeErrorListener());
            }
        });
    }

    /**
     * Parses the home payload into three separate sections. Each of banner, recommend and floor is
     * parsed and delivered on its own, so one empty section still lets the others through. Any
     * exception, or a result code other than "0000", clears all three sections through
     * setHomeData.
     */
    private Response.Listener<JSONObject> getHomeSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        // The regex removes every '$', '{' and '}', so a result of "{}" becomes ""
                        // and counts as blank. In that case all three sections are cleared instead
                        // of being parsed.
                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            setHomeData(null, null, null);
                        } else {
                            JSONObject result = response.getJSONObject("result");
                            //banner
                            String bannerStr = result.getString("banner");
                            // When what MyProtocol.removeCharacter leaves of bannerStr is blank,
                            // the banner is set to null. Otherwise the raw string is parsed as
                            // JSON.
                            if (StringUtil.isBlank(MyProtocol.removeCharacter(bannerStr, 1))) {
                                homeView.setBanner(null);
                            } else {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<SNBannerPo> type, so Gson builds SNBannerPo elements
                                // instead of untyped maps. The same pattern is used for recommend
                                // and floor.
                                List<SNBannerPo> bannerList = GsonUtil.create().fromJson(bannerStr, new TypeToken<List<SNBannerPo>>() {
                                }.getType());
                                homeView.setBanner(bannerList);
                            }
                            //推荐
                            String recommendStr = result.getString("recommend");
                            if (StringUtil.isBlank(MyProtocol.removeCharacter(recommendStr, 1))) {
                                homeView.setRecommend(null);
                            } else {
                                List<SNRecommendPo> recommendList = GsonUtil.create().fromJson(recommendStr, new TypeToken<List<SNRecommendPo>>() {
                                }.getType());
                                homeView.setRecommend(recommendList);
                            }
                            //楼层
                            String floorStr = result.getString("floor");

                            if (StringUtil.isBlank(MyProtocol.removeCharacter(floorStr, 1))) {
                                homeView.setFloor(null);
                            } else {
                                // Floor, like the two sections above, is read with getString. A
                                // missing "floor" key throws, and the catch below then clears
                                // banner and recommend too, even if they were already set.
                                List<SNHomePo> floorList = GsonUtil.create().fromJson(floorStr, new TypeToken<List<SNHomePo>>() {
                                }.getType());
                                homeView.setFloor(floorList);
                            }
                        }

                    } else {
                        // A code other than "0000" shows the server's message from the response,
                        // then empties the home view so it does not keep stale data.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        setHomeData(null, null, null);
                    }
                } catch (Exception e) {
                    // Also catches a failed cast in getJSONObject("result") and Gson parse errors.
                    // In every such case a generic error is shown and all sections are cleared.
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    setHomeData(null, null, null);
                }
            }
        };
    }

    /**
     * A network-level failure is reported through BaseActivity.errorListener, and the three home
     * sections are emptied the same way as on a parse failure.
     */
    private Response.ErrorListener getHomeErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                setHomeData(null, null, null);
            }
        };
    }

    /**
     * Pushes all three sections in a fixed order: banner, then recommend, then floor. Passing
     * three nulls is the way every failure path resets the home view.
     */
    private void setHomeData(List<SNBannerPo> bannerList, List<SNRecommendPo> recommendList, List<SNHomePo> floorList) {
        homeView.setBanner(bannerList);
        homeView.setRecommend(recommendList);
        homeView.setFloor(floorList);
    }

    /**
     * Unlike the other requests, getMenu shows no progress dialog and does not check the user. A
     * cached menu is delivered at once, with no request made.
     */
    @Override
    public void getMenu(String menuType) {
        if (menuView == null) {
            return;
        }
        // The preference key is derived from the caller's menu type. A cached list under that key
        // skips the network entirely.
        menuKey = MyProtocol.getMark(menuType);
        // A blank or missing preference counts as no cache, and only then is the network asked for
        // the menu.
        String cats = BaseActivity.getPerference(menuKey);
        if (StringUtil.isBlank(cats)) {
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    mService.addQueue(mService.getMenu(), getMenuSuccessListener(), getMenuErrorListener());
                }
            });
        } else {
            resolveMenu(cats);
        }
    }

    /**
     * Stores the raw "cats" string under menuKey before parsing it. The next getMenu call for the
     * same type is then served from the preference. Any failure is only printed, and the menu view
     * receives nothing.
     */
    private Response.Listener<JSONObject> getMenuSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // JsonUtil.toObjectResult turns the response into its result object. Whatever
                    // it throws is caught by the catch below.
                    JSONObject result = JsonUtil.toObjectResult(response);
                    String cats = result.getString("cats");
                    // The string is saved before resolveMenu parses it, so a string that fails to
                    // parse is still cached and will be parsed again on later calls.
                    BaseActivity.savePerference(menuKey, cats);
                    resolveMenu(cats);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * Shared by the cache path and the network path. Both pass the same JSON array text, which is
     * parsed into MenuListPo items and handed to the view. A parse failure is printed, and setMenu
     * is not called.
     */
    private void resolveMenu(String cats) {
        try {
            List<MenuListPo> menuList = JsonUtil.toList(cats, MenuListPo.class);
            menuView.setMenu(menuList);
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Network errors on the menu request are ignored: no message, no cache write, and the menu
     * view is left as it was.
     */
    private Response.ErrorListener getMenuErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //不做任何处理
            }
        };
    }

    /**
     * Queries one page of goods for the current user. The category, keyword, the sort flags
     * buy_count, price and uptime, and the page number are passed straight to SNService.getList.
     */
    @Override
    public void getList(String cat_id, String key, String buy_count, String price, String uptime, int page) {
        if (listView == null) {
            return;
        }
        // checkUser has to pass before the dialog and the request. The Runnable below reads
        // getCurrentUser().getCode(), which relies on a user being present.
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getList(BaseActivity.getCurrentUser().getCode(), cat_id, key, buy_count, price, uptime, page), getListSuccessListener(), getListErrorListener());
            }
        });
    }

    /**
     * Turns the result into a goods list and a page count for listView.setList. Every failure path
     * calls setList(null, 0), so the view always hears back exactly once from this listener.
     */
    private Response.Listener<JSONObject> getListSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        // Uses mode 0 of MyProtocol.removeCharacter, while the home sections use
                        // mode 1. A blank result is reported as an empty list with 0 pages.
                        if (StringUtil.isBlank(MyProtocol.removeCharacter(response.getString("result"), 0))) {
                            listView.setList(null, 0);
                        } else {
                            JSONObject result = response.getJSONObject("result");
                            // "total" is read as a string and parsed as an int. A non-numeric
                            // value throws NumberFormatException, which the catch below turns into
                            // setList(null, 0).
                            int total = Integer.parseInt(result.getString("total"));
                            int pageCount;
                            if (total == 0) {
                                pageCount = 0;
                            } else {
                                // Ceiling of total / 20, that is, 20 goods per page. For example,
                                // total 45 gives 45 / 20 = 2 plus 1 for the remainder 5, so 3
                                // pages. Total 40 gives exactly 2 pages.
                                pageCount = total / 20 + (total % 20 > 0 ? 1 : 0);
                            }
                            // The "goods" array is read as a string and parsed by Gson into
                            // SNGoodsPo items. The list is passed on exactly as parsed, together
                            // with the page count worked out above.
                            List<SNGoodsPo> list = GsonUtil.create().fromJson(result.getString("goods"), new TypeToken<List<SNGoodsPo>>() {
                            }.getType());
                            listView.setList(list, pageCount);
                        }

                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        listView.setList(null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    listView.setList(null, 0);
                }
            }
        };
    }

    /**
     * A network failure is reported and the list view is told there is no data and no pages.
     */
    private Response.ErrorListener getListErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                listView.setList(null, 0);
            }
        };
    }

    /**
     * Loads the search keyword suggestions. No login is needed and no progress dialog is shown.
     */
    @Override
    public void getSearch() {
        if (searchView == null) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getSearch(), getSearchSuccessListener(), getSearchErrorListener());
            }
        });
    }

    /**
     * Updates the view only when the code is "0000" and the result is not blank. Any other
     * outcome, including exceptions, leaves searchView as it was and shows no message.
     */
    private Response.Listener<JSONObject> getSearchSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (!StringUtil.isBlank(MyProtocol.removeCharacter(response.getString("result"), 1))) {
                            JSONObject result = response.getJSONObject("result");
                            JSONArray keys = result.getJSONArray("keys");
                            List<String> keyList = new ArrayList<>();
                            // Copies each entry of the "keys" JSON array into a List<String> in
                            // order. An empty array still produces an empty list that is handed to
                            // the view.
                            for (int i = 0; i < keys.length(); i++) {
                                keyList.add(keys.getString(i));
                            }
                            searchView.setSearch(keyList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //不提示错误
                }
            }
        };
    }

    /**
     * Failures of the suggestion request are silent, and the view is not told.
     */
    private Response.ErrorListener getSearchErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //不提示错误
            }
        };
    }

    /**
     * Loads the logged-in user's search history. It needs the search view and a user, and unlike
     * clearSearchHistory it shows no progress dialog.
     */
    @Override
    public void getSearchHistory() {
        if (searchView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getSearchHistory(BaseActivity.getCurrentUser().getCode()), getSearchHistorySuccessListener(), getSearchHistoryErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getSearchHistorySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // Uses mode 0 of removeCharacter, while getSearch's listener uses mode 1.
                        // Beyond that it builds the "keys" list the same way and delivers it to
                        // setSearchHistory.
                        if (!StringUtil.isBlank(MyProtocol.removeCharacter(response.getString("result"), 0))) {
                            JSONObject result = response.getJSONObject("result");
                            JSONArray keys = result.getJSONArray("keys");
                            List<String> keyList = new ArrayList<>();
                            for (int i = 0; i < keys.length(); i++) {
                                keyList.add(keys.getString(i));
                            }
                            searchView.setSearchHistory(keyList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //不提示错误
                }
            }
        };
    }

    private Response.ErrorListener getSearchHistoryErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //不提示错误
            }
        };
    }

    /**
     * Asks the server to delete the user's search history. The view learns the outcome through
     * clearSearchHistory(true) or clearSearchHistory(false).
     */
    @Override
    public void clearSearchHistory() {
        if (searchView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        // This no-argument showProgressDialog form is also used by addCart, buy and getStock.
        // getHome and getList pass BaseActivity.myActivity instead.
        BaseActivity.showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.clearSearchHistory(BaseActivity.getCurrentUser().getCode()), clearSearchHistorySuccessListener(), clearSearchHistoryErrorListener());
            }
        });
    }

    /**
     * Only a "0000" code is treated as success, and the body of result is not inspected. Every
     * other path reports false, so the view can keep or restore its list.
     */
    private Response.Listener<JSONObject> clearSearchHistorySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        searchView.clearSearchHistory(true);
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        searchView.clearSearchHistory(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    searchView.clearSearchHistory(false);
                }
            }
        };
    }

    /**
     * After a network failure the view is told the clear did not happen.
     */
    private Response.ErrorListener clearSearchHistoryErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                searchView.clearSearchHistory(false);
            }
        };
    }

    /**
     * Fetches the cart item count for the current user without a progress dialog. The count is
     * delivered as a string or, on any failure, as null.
     */
    @Override
    public void getCartNum() {
        if (cartView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getCartNum(BaseActivity.getCurrentUser().getCode()), getCartNumSuccessListener(), getCartNumErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getCartNumSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // No progress dialog is dismissed here, which matches getCartNum never showing
                // one.
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        // As with the home response, "{}" reduces to "" and is treated as having
                        // no count, so the view receives null.
                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            cartView.setCartNum(null);
                        } else {
                            // The count is passed on as the raw string value of "num", without any
                            // parsing.
                            String num = response.getJSONObject("result").getString("num");
                            cartView.setCartNum(num);
                        }

                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        cartView.setCartNum(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    cartView.setCartNum(null);
                }
            }
        };
    }

    /**
     * A network failure is reported and the cart count is reset to null.
     */
    private Response.ErrorListener getCartNumErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                cartView.setCartNum(null);
            }
        };
    }

    /**
     * Guarded by detailView, not by cartView. On success the detail screen is told through
     * addCartSucc.
     */
    @Override
    public void addCart(String goods_id, String area) {
        if (detailView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        BaseActivity.showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.addCart(BaseActivity.getCurrentUser().getCode(), goods_id, area), addCartSuccessListener(), addCartErrorListener());
            }
        });
    }

    /**
     * A "0000" code is not enough on its own: a result that is blank after stripping '$', '{' and
     * '}' still shows the failure alert. Only a non-blank result shows the success alert and calls
     * addCartSucc.
     */
    private Response.Listener<JSONObject> addCartSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            BaseActivity.showAlertDialog("加入购物车失败");
                        } else {
                            BaseActivity.showAlertDialog("加入购物车成功");
                            detailView.addCartSucc();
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
     * A network failure is only reported. The detail view is not told, so it gets no failure
     * callback.
     */
    private Response.ErrorListener addCartErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Places an order for num units of goods_id in area. The guard checks detailView, but the
     * result is delivered to buyView.
     */
    @Override
    public void buy(String goods_id, String area, String num) {
        if (detailView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        BaseActivity.showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.buy(BaseActivity.getCurrentUser().getCode(), goods_id, area, num), buySuccessListener(), buyErrorListener());
            }
        });
    }

    /**
     * On a "0000" code with a non-blank result, the "num" string from the result goes to buyView.
     * A blank result shows the order-failure alert. Server errors and exceptions show a message
     * without calling any view.
     */
    private Response.Listener<JSONObject> buySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            BaseActivity.showAlertDialog("提交订单失败");
                        } else {
                            String num = response.getJSONObject("result").getString("num");
                            // buyView is checked here because the request guard only checks
                            // detailView. When no buy view is attached, a successful order
                            // produces no callback at all.
                            if (buyView != null) {
                                buyView.setBuyView(num);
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
     * A network failure on buy is reported, and neither view is called.
     */
    private Response.ErrorListener buyErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Loads the goods detail for gid without a progress dialog. The result is delivered as one
     * SNDetailPo, or null on any failure.
     */
    @Override
    public void getDetail(String gid) {
        if (detailView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getDetail(gid, BaseActivity.getCurrentUser().getCode()), getDetailSuccessListener(), getDetailErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getDetailSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            detailView.setDetail(null);
                        } else {
                            // The whole result string is handed to Gson as one SNDetailPo. The
                            // getJSONObject check done by the other listeners is skipped here.
                            SNDetailPo detailPo = GsonUtil.create().fromJson(response.getString("result"), SNDetailPo.class);
                            detailView.setDetail(detailPo);
                        }

                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        detailView.setDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    detailView.setDetail(null);
                }
            }
        };
    }

    /**
     * A network failure sets the detail to null without showing a message.
     */
    private Response.ErrorListener getDetailErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                detailView.setDetail(null);
            }
        };
    }

    /**
     * The two-argument form never shows a progress dialog. It also sets showStockDialog to false
     * for the listeners.
     */
    @Override
    public void getStock(String bn, String area) {
        getStock(bn, area, false);
    }

    /**
     * Each call resets showStockDialog, so the flag always matches whether this call opened a
     * dialog.
     */
    @Override
    public void getStock(String bn, String area, boolean hasDialog) {
        if (detailView == null) {
            return;
        }
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        // The flag is set before the request is queued, so it is already in place when either
        // listener reads it.
        if (hasDialog) {
            showStockDialog = true;
            BaseActivity.showProgressDialog();
        } else {
            showStockDialog = false;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getStock(bn, area, BaseActivity.getCurrentUser().getCode()), getStockSuccessListener(), getStockErrorListener());
            }
        });
    }

    /**
     * Delivers stock first, then price. Every path calls both setStock and setPrice, with false
     * and fixed failure texts when the response is unusable.
     */
    private Response.Listener<JSONObject> getStockSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (showStockDialog) {
                    BaseActivity.dismissDialog();
                }
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (StringUtil.isBlank(response.getString("result")
                                .replaceAll("[${}]", ""))) {
                            detailView.setStock(false, "获取库存失败");
                            detailView.setPrice(false, "价格查询失败");
                        } else {
                            JSONObject result = response.getJSONObject("result");
                            // Stock availability comes from the boolean "has_store", and the text
                            // shown for it comes from "store".
                            detailView.setStock(result.getBoolean("has_store"), result.getString("store"));
                            String price = result.getString("price");
                            // A blank price marks the price as unavailable and shows the server's
                            // "tip" text instead. A missing "tip" key throws, and the outer catch
                            // then overwrites both stock and price as failed.
                            if (StringUtil.isBlank(price)) {
                                detailView.setPrice(false, result.getString("tip"));
                            } else {
                                try {
                                    // Parsing and printing the price again normalises its form.
                                    // For example "12" becomes "12.0" and "12.50" becomes "12.5".
                                    String price_ = String.valueOf(Double.parseDouble(price));
                                    detailView.setPrice(true, price_);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A price that is not numeric still counts as available, but
                                    // an empty string is shown in its place.
                                    detailView.setPrice(true, "");
                                }
                            }
                        }

                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        detailView.setStock(false, "获取库存失败");
                        detailView.setPrice(false, "价格查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    detailView.setStock(false, "获取库存失败");
                    detailView.setPrice(false, "价格查询失败");
                }
            }
        };
    }

    /**
     * Network failure marks both stock and price failed without a message. The progress dialog
     * opened by getStock with hasDialog is dismissed on this path too.
     */
    private Response.ErrorListener getStockErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same flag is read here as in the success listener, so only a call made with
                // hasDialog gets its dialog closed on this path.
                if (showStockDialog) {
                    BaseActivity.dismissDialog();
                }
                detailView.setStock(false, "获取库存失败");
                detailView.setPrice(false, "价格查询失败");
                //不提示错误
            }
        };
    }

}
