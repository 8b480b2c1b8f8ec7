/*
 * Loads the data for the discovery screens: banners, special shops, one zone's goods, recommended
 * articles and a single article's detail. Every public method follows the same steps. It checks
 * that the view it serves was supplied, shows a progress dialog, and through
 * App.getInstance().start queues a DiscoveryService request with a success listener and an error
 * listener built for that call. The success listener reads resultCode, parses the result part with
 * Gson into a list or an object, and passes it to the view. Every failure path passes null
 * instead, with false for paging where the view takes it.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.DiscoveryContract;
import com.brivivan.sandlife.activity.model.po.discovery.ArticalPo;
import com.brivivan.sandlife.activity.model.po.discovery.ShopGoodPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialRecommendPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialShopPo;
import com.brivivan.sandlife.activity.service.DiscoveryService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现模块的数据
 */
public class DiscoveryPresenter implements DiscoveryContract.Presenter {

    /**
     * One service per presenter, created in every constructor and used both to build and to queue
     * each request.
     */
    private final DiscoveryService mService;

    /**
     * Only the fields matching the constructor's argument are set and the rest stay null. Each
     * public method returns early when its own field is null, so a presenter serves only the calls
     * that match its view.
     */
    private DiscoveryContract.SpecialView mSpecialView;
    private DiscoveryContract.ShopView mShopView;
    private DiscoveryContract.BannerView mBannerView;
    private DiscoveryContract.ShopGoodView mShopGoodView;
    private DiscoveryContract.ArticalView mArticalView;

    public DiscoveryPresenter(DiscoveryContract.BannerView view) {
        mService = new DiscoveryService();
        mBannerView = view;
    }

    public DiscoveryPresenter(DiscoveryContract.ShopView view) {
        mService = new DiscoveryService();
        mShopView = view;
    }

    /**
     * A SpecialView is also assigned to the banner and shop fields, so it must also be a
     * BannerView and a ShopView. A presenter built this way serves getBanner, getSepcialShop and
     * getRecommend.
     */
    public DiscoveryPresenter(DiscoveryContract.SpecialView view) {
        mService = new DiscoveryService();
        mSpecialView = view;
        mBannerView = view;
        mShopView = view;
    }

    public DiscoveryPresenter(DiscoveryContract.ShopGoodView view) {
        mService = new DiscoveryService();
        mShopGoodView = view;
    }

    public DiscoveryPresenter(DiscoveryContract.ArticalView view) {
        mService = new DiscoveryService();
        mArticalView = view;
    }

    @Override
    public void getBanner() {
        // Without a banner view there is nothing to deliver to, so no dialog is shown and no
        // request is sent.
        if (mBannerView == null)
            return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // The listeners are built inside the Runnable, so each request gets its own listener
        // objects.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getBanner(), getBannerSuccListener(), getBannerFailListener());
            }
        });
    }

    /**
     * Any resultCode other than "0000" shows the server's error from the response and clears the
     * banner. A blank result also gives null, and only a non-blank result is parsed.
     */
    private Response.Listener<JSONObject> getBannerSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // The raw result string goes through MyProtocol.removeCharacter only for
                        // the blank check. Parsing below reads the result object again from the
                        // original response, not from this string.
                        String result = MyProtocol.removeCharacter(jsonObject.getString("result"), 0);
                        if (StringUtil.isBlank(result)) {
                            mBannerView.setBanner(null);
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("result");
                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<SpecialBannerPo>>() {
                            }.getType();
                            // The banners are the activity array inside result, decoded as a list
                            // of SpecialBannerPo.
                            List<SpecialBannerPo> banners = gson.fromJson(obj.getString("activity"), type);
                            mBannerView.setBanner(banners);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mBannerView.setBanner(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mBannerView.setBanner(null);
                }
            }
        };
    }

    private Response.ErrorListener getBannerFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors go to BaseActivity.errorListener for display, and then the view
                // receives null, just as on a parse failure.
                BaseActivity.errorListener(volleyError);
                mBannerView.setBanner(null);
            }
        };
    }

    @Override
    public void getSepcialShop() {
        if (mShopView == null)
            return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getSepcialShop(), getSpecialShopSuccListener(), getSpecialShopFailListener());
            }
        });
    }

    private Response.ErrorListener getSpecialShopFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                mShopView.setShopList(null);

            }
        };
    }

    /**
     * Same flow as the banner listener, but the list is read from the specialzone array and
     * decoded as SpecialShopPo.
     */
    private Response.Listener<JSONObject> getSpecialShopSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        String result = MyProtocol.removeCharacter(jsonObject.getString("result"), 0);
                        if (StringUtil.isBlank(result)) {
                            mShopView.setShopList(null);
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("result");
                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<SpecialShopPo>>() {
                            }.getType();
                            List<SpecialShopPo> shops = gson.fromJson(obj.getString("specialzone"), type);
                            mShopView.setShopList(shops);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mShopView.setShopList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mShopView.setShopList(null);
                }
            }
        };
    }

    /**
     * Requests one page of goods for a zone. The page is kept so the success listener can tell
     * whether more pages follow.
     */
    @Override
    public void getShopGoodList(final String specialzone_id, final String page) {
        if (mShopGoodView == null)
            return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getShopGoodList(specialzone_id, page), getGoodSuccListener(page), getGoodFailListener());
            }
        });
    }

    private Response.ErrorListener getGoodFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                // On a network error the view gets no list, false for more pages and an empty
                // title.
                mShopGoodView.setShopGoodList(null, false, "");
            }
        };
    }

    private Response.Listener<JSONObject> getGoodSuccListener(final String pageNum) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // This listener dismisses the progress dialog itself before parsing.
                BaseActivity.dismissDialog();
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        String result = MyProtocol.removeCharacter(jsonObject.getString("result"), 0);
                        if (StringUtil.isBlank(result)) {
                            mShopGoodView.setShopGoodList(null, false, "");
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("result");
                            // The zone title comes from result.specialzone.title. If either key is
                            // absent, org.json throws, and the catch below sends null, false and
                            // an empty title.
                            JSONObject zone = obj.getJSONObject("specialzone");
                            String title = "";
                            if (zone != null) {
                                title = zone.getString("title");
                            }
                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<ShopGoodPo>>() {
                            }.getType();
                            List<ShopGoodPo> shops = gson.fromJson(obj.getString("goods"), type);
                            // goodsTotal arrives as a string and is parsed to an int. A
                            // non-numeric value throws and is handled by the catch.
                            int total = Integer.parseInt(obj.getString("goodsTotal"));
                            int pageCount = 0;
                            // Pages hold 20 items and the count rounds up. For 45 goods, 45/20 =
                            // 2, plus 1 for the remaining 5, gives 3 pages. A total of 0 leaves 0
                            // pages.
                            if (total != 0)
                                pageCount = total / 20 + (total % 20 > 0 ? 1 : 0);
                            // More pages remain only while the requested page is below the count.
                            // With 3 pages, page "2" gives true and page "3" gives false. A
                            // non-numeric page throws into the catch.
                            mShopGoodView.setShopGoodList(shops, Integer.parseInt(pageNum) < pageCount, title);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mShopGoodView.setShopGoodList(null, false, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mShopGoodView.setShopGoodList(null, false, "");
                }
            }
        };
    }

    /**
     * Loads one page of recommended articles for the special view, using the same page arithmetic
     * as the goods list.
     */
    @Override
    public void getRecommend(final String page) {
        if (mSpecialView == null)
            return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getRecommend(page), getRecommendSuccListener(page), getRecommendFailListener());
            }
        });
    }

    private Response.Listener<JSONObject> getRecommendSuccListener(final String pageNum) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        String result = MyProtocol.removeCharacter(jsonObject.getString("result"), 0);
                        if (StringUtil.isBlank(result)) {
                            mSpecialView.setRecommend(null, false);
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("result");
                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<SpecialRecommendPo>>() {
                            }.getType();
                            // Recommendations are the article array, and their count comes from
                            // total rather than goodsTotal.
                            List<SpecialRecommendPo> recommends = gson.fromJson(obj.getString("article"), type);
                            int total = Integer.parseInt(obj.getString("total"));
                            int pageCount = 0;
                            if (total != 0)
                                pageCount = total / 20 + (total % 20 > 0 ? 1 : 0);
                            // Again 20 per page: a total of 40 gives exactly 2 pages, so page "1"
                            // reports more and page "2" does not.
                            mSpecialView.setRecommend(recommends, Integer.parseInt(pageNum) < pageCount);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mSpecialView.setRecommend(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mSpecialView.setRecommend(null, false);
                }
            }
        };
    }

    private Response.ErrorListener getRecommendFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                mSpecialView.setRecommend(null, false);
            }
        };
    }

    /**
     * Fetches one article by id. The result carries a single object, not a list.
     */
    @Override
    public void getArticleDetail(final String id) {
        if (mArticalView == null)
            return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getArticleDetail(id), getAriticalSuccListener(), getAriticalFailListener());
            }
        });
    }

    private Response.ErrorListener getAriticalFailListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                mArticalView.setArtical(null);
            }
        };
    }

    private Response.Listener<JSONObject> getAriticalSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        String result = MyProtocol.removeCharacter(jsonObject.getString("result"), 0);
                        if (StringUtil.isBlank(result)) {
                            mArticalView.setArtical(null);
                        } else {
                            JSONObject obj = jsonObject.getJSONObject("result");
                            Gson gson = GsonUtil.create();
                            // The article key is decoded straight into one ArticalPo rather than a
                            // list.
                            ArticalPo artical = gson.fromJson(obj.getString("article"), ArticalPo.class);
                            mArticalView.setArtical(artical);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mArticalView.setArtical(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mArticalView.setArtical(null);
                }
            }
        };
    }
}
