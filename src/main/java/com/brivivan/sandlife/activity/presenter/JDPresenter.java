/*
 * Presenter for the JD goods screens: each request method optionally checks login and shows a
 * progress dialog, then queues a JDService request whose Volley listeners parse the JSON reply and
 * push the result, or null, into one attached view. The goods listeners share one pattern:
 * resultCode "0000" means success, a result that is blank once $, { and } are stripped counts as
 * empty, and a parse exception usually ends in the same empty call as a failure. Search history
 * and the menu list live in preferences through BaseActivity, under a per-user prefix built once
 * by getPerferenceKey. Views come from the constructor or the chaining setters, and most request
 * methods return at once when their view is null.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsDetailPo;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.service.JDService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 京东模块 Presenter层
 */
public class JDPresenter implements JDContract.Presenter {
    /**
     * Created by init, which every constructor calls; every goods request is queued on it and
     * stop() cancels them through it.
     */
    private JDService mService;
    /**
     * Written by getGoodStock and read later by both stock callbacks to decide whether to dismiss
     * the dialog; a second stock call overwrites it before the first reply arrives.
     */
    private boolean showStockDialog = false;
    /**
     * Only the view given to the constructor, or set later through setMenuView or setSearchView,
     * is non-null; the others stay null and their methods do nothing.
     */
    private JDContract.HomeView homeView;
    private JDContract.MenuView menuView;
    private JDContract.SearchView searchView;
    private JDContract.DetailView detailView;
    private JDContract.BannerView bannerView;
    private JDContract.MoreView moreView;

    /**
     * Per-user preference prefix for search history, built lazily by getPerferenceKey and then
     * reused for this presenter's lifetime.
     */
    private String KEY_JD;


    /**
     * Builds a presenter with no view; views can be attached afterwards with setMenuView or
     * setSearchView.
     */
    public JDPresenter() {
        init();
    }

    /**
     * Each single-view constructor stores just that view, so the presenter serves only the methods
     * that target it.
     */
    public JDPresenter( JDContract.SearchView searchView ) {
        this.searchView = searchView;
        init();
    }

    public JDPresenter( JDContract.HomeView homeView ) {
        this.homeView = homeView;
        init();
    }

    public JDPresenter( JDContract.DetailView detailView ) {
        this.detailView = detailView;
        init();
    }

    public JDPresenter( JDContract.BannerView bannerView ) {
        this.bannerView = bannerView;
        init();
    }

    public JDPresenter( JDContract.MoreView moreView ) {
        this.moreView = moreView;
        init();
    }

    //if he needs to query menus, he need this method
    @Override
    public JDContract.Presenter setMenuView( JDContract.MenuView menuView ) {
        this.menuView = menuView;
        return this;
    }

    /**
     * Returns this so a presenter built for another view can gain a search view in the same
     * expression.
     */
    @Override
    public JDContract.Presenter setSearchView( JDContract.SearchView searchView ) {
        this.searchView = searchView;
        return this;
    }

    //初始化调用
    private void init() {
        // A fresh JDService per presenter; stop() calls cancelRequests on this instance.
        mService = new JDService();
    }

    //京东搜索历史，最多保留10条记录
    private final int JD_MAX = 10;

    /**
     * Preference key of the menu being loaded; getMenu sets it before sending the request because
     * the success listener reads it to cache the reply.
     */
    private String menuKey;

    //取消网络请求队列
    @Override
    public void stop() {
        // Volley does not deliver a reply to a cancelled request, so the listeners of cancelled
        // calls will not touch the views afterwards.
        mService.cancelRequests();
    }

    /**
     * Banner goods for one category; unlike the list and detail methods it does not require a
     * logged-in user.
     */
    @Override
    public void bannerGoods( final String catId ) {
        // Without a banner view nothing is shown and no request is made.
        if( bannerView == null ) return;
        //弹出加载进度框
        BaseActivity.showProgressDialog( BaseActivity.myActivity );
        // The request is built and queued inside the Runnable handed to App's start; its listeners
        // dismiss the dialog shown above.
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //得到Banner商品列表页
                mService.addQueue( mService.bannerGoods( catId ), bannerGoodsSuccessListener(), bannerGoodsErrorListener() );
            }
        } );
    }

    //主页banner广告商品页面成功回调
    private Response.Listener<JSONObject> bannerGoodsSuccessListener() {
        // Fills the title and goods from result.title and result.goodsList; every failure path
        // ends in setBannerGoods(null).
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                //收起加载进度框
                BaseActivity.dismissDialog();
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        //去除result中的$、{、}字符
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            // Stripping $, { and } turns an empty object "{}" into "", so an empty
                            // result object lands here.
                            bannerView.setBannerGoods( null );
                        } else {
                            // result is read again as an object; its string form was used only for
                            // the emptiness check.
                            JSONObject obj = response.getJSONObject( "result" );
                            String title = obj.getString( "title" );
                            bannerView.setTitle( title );
                            // goodsList comes back as the JSON text of the array and is parsed by
                            // Gson into JDGoodsPo items, the TypeToken keeping the element type
                            // that erasure would lose.
                            List<JDGoodsPo> moreGoodsPos = GsonUtil.create().fromJson(
                                    obj.getString( "goodsList" ),
                                    new TypeToken<List<JDGoodsPo>>() {
                                    }.getType() );
                            bannerView.setBannerGoods( moreGoodsPos );
                        }

                    } else {
                        // A code other than "0000" passes the whole response to showErrorMessage
                        // before clearing the list.
                        BaseActivity.showErrorMessage( BaseActivity.myActivity, response );
                        bannerView.setBannerGoods( null );
                    }
                } catch ( Exception e ) {
                    // Missing keys or malformed JSON throw here and are treated like an error
                    // code, with a generic message.
                    e.printStackTrace();
                    BaseActivity.showErrorMessage( BaseActivity.myActivity );
                    bannerView.setBannerGoods( null );
                }
            }
        };
    }

    //主页banner广告商品页面失败回调
    private Response.ErrorListener bannerGoodsErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                // On a network failure BaseActivity.errorListener handles the VolleyError, then
                // the list is cleared.
                BaseActivity.errorListener( error );
                bannerView.setBannerGoods( null );
            }
        };
    }

    /**
     * Sends cat_id, search_key, order_by, page and the current user's code to JDService; the reply
     * goes to moreView.
     */
    @Override
    public void moreGoods( final String cat_id, final String search_key, final String order_by, final int page ) {
        // Both checks return before the dialog appears, so a missing view or a failed login leaves
        // no dialog open.
        if ( moreView == null ) return;
        //验证用户是否登录
        if ( !BaseActivity.checkUser( BaseActivity.myActivity ) ) return;
        //弹出加载进度框
        BaseActivity.showProgressDialog( BaseActivity.myActivity );
        // The user code is read when the Runnable runs, after checkUser has already passed.
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //获取更多推荐商品
                mService.addQueue( mService.moreGoods( cat_id, search_key, order_by, page, BaseActivity.getCurrentUser().getCode() ),
                        moreGoodsSuccessListener(), moreGoodsErrorListener() );
            }
        } );
    }

    //更多推荐成功回调函数
    private Response.Listener<JSONObject> moreGoodsSuccessListener() {
        // Paging comes from result.pageInfo: hasMore is page < count, both parsed from strings;
        // page "2" with count "5" gives true, page "5" with count "5" gives false.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                //收起加载进度框
                BaseActivity.dismissDialog();
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        //去除result中的$、{、}字符
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            // Empty and error cases all pass hasMore as true.
                            moreView.setMoreGoods( null, true );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            JSONObject pageInfo = obj.getJSONObject( "pageInfo" );
                            int count = Integer.parseInt( pageInfo.getString( "count" ) );
                            boolean hasMore = Integer.parseInt(pageInfo.getString( "page" )) < count;
                            List<JDGoodsPo> moreGoodsPos = GsonUtil.create().fromJson(
                                    obj.getString( "goodsList" ),
                                    new TypeToken<List<JDGoodsPo>>() {
                                    }.getType() );
                            // Goods are delivered before the title; both come from the same result
                            // object.
                            moreView.setMoreGoods( moreGoodsPos, hasMore );
                            moreView.setTitle( obj.getString( "title" ) );
                        }

                    } else {
                        BaseActivity.showErrorMessage( BaseActivity.myActivity, response );
                        moreView.setMoreGoods( null, true );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage( BaseActivity.myActivity );
                    moreView.setMoreGoods( null, true );
                }
            }
        };
    }

    //更多推荐失败回调
    private Response.ErrorListener moreGoodsErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                BaseActivity.errorListener( error );
                moreView.setMoreGoods( null, true );
            }
        };
    }

    /**
     * Same flow as moreGoods, with the reply going to homeView.
     */
    @Override
    public void homeGoods( final String cat_id, final String search_key, final String order_by, final int page ) {
        if ( homeView == null ) return;
        //验证用户是否登录
        if ( !BaseActivity.checkUser( BaseActivity.myActivity ) ) return;
        //弹出加载进度框
        BaseActivity.showProgressDialog( BaseActivity.myActivity );
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //获取首页商品
                mService.addQueue( mService.homeGoods( cat_id, search_key, order_by, page, BaseActivity.getCurrentUser().getCode() ),
                        homeGoodsSuccessListener(), homeGoodsErrorListener() );
            }
        } );
    }

    //首页商品成功回调函数
    private Response.Listener<JSONObject> homeGoodsSuccessListener() {
        // Parses exactly like moreGoodsSuccessListener; only the target view differs.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                //收起加载进度框
                BaseActivity.dismissDialog();
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        //去除result中的$、{、}字符
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            homeView.setMoreGoods( null, true );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            JSONObject pageInfo = obj.getJSONObject( "pageInfo" );
                            int count = Integer.parseInt( pageInfo.getString( "count" ) );
                            boolean hasMore = Integer.parseInt(pageInfo.getString( "page" )) < count;
                            List<JDGoodsPo> moreGoodsPos = GsonUtil.create().fromJson(
                                    obj.getString( "goodsList" ),
                                    new TypeToken<List<JDGoodsPo>>() {
                                    }.getType() );
                            homeView.setMoreGoods( moreGoodsPos, hasMore );
                            homeView.setTitle( obj.getString( "title" ) );
                        }

                    } else {
                        BaseActivity.showErrorMessage( BaseActivity.myActivity, response );
                        homeView.setMoreGoods( null, true );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage( BaseActivity.myActivity );
                    homeView.setMoreGoods( null, true );
                }
            }
        };
    }

    //首页商品失败回调
    private Response.ErrorListener homeGoodsErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                BaseActivity.errorListener( error );
                homeView.setMoreGoods( null, true );
            }
        };
    }

    /**
     * Needs a logged-in user but shows no progress dialog, and the detail listeners never dismiss
     * one.
     */
    @Override
    public void goodsDetail( final String goods_id ) {
        if ( detailView == null ) return;
        //验证用户是否登录
        if ( !BaseActivity.checkUser( BaseActivity.myActivity ) ) return;
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //得到商品详情
                mService.addQueue( mService.goodsDetail( goods_id, BaseActivity.getCurrentUser().getCode() ),
                        GoodsDetailSuccessListener(), GoodsDetailErrorListener() );
            }
        } );
    }

    /**
     * Parses result.goodsDetail, a JSON string, into one JDGoodsDetailPo; no message is shown, and
     * every failure simply passes null.
     */
    private Response.Listener<JSONObject> GoodsDetailSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            detailView.setGoodsDetail( null );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            JDGoodsDetailPo detailPo = GsonUtil.create().fromJson( obj.getString( "goodsDetail" ), JDGoodsDetailPo.class );
                            detailView.setGoodsDetail( detailPo );
                        }
                    } else {
                        detailView.setGoodsDetail( null );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    detailView.setGoodsDetail( null );
                }
            }
        };
    }

    private Response.ErrorListener GoodsDetailErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                detailView.setGoodsDetail( null );
            }
        };
    }

    /**
     * Price lookup needs only the detail view, not a logged-in user.
     */
    @Override
    public void goodPrice( final String goods_bn ) {
        if ( detailView == null ) return;
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //得到商品价格
                mService.addQueue( mService.goodPrice( goods_bn ),
                        GoodPriceSuccessListener(), GoodPriceErrorListener() );
            }
        } );
    }

    /**
     * On success passes true with result.price; every other outcome passes false with a fixed
     * failure text, so the view always gets a displayable string.
     */
    private Response.Listener<JSONObject> GoodPriceSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            detailView.setPrice( false, "价格查询失败" );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            detailView.setPrice( true, obj.getString( "price" ) );
                        }
                    } else {
                        detailView.setPrice( false, "价格查询失败" );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    detailView.setPrice( false, "价格查询失败" );
                }
            }
        };
    }

    private Response.ErrorListener GoodPriceErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                detailView.setPrice( false, "价格查询失败" );
            }
        };
    }

    @Override
    public void goodParam( final String goods_bn ) {
        if ( detailView == null ) return;
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //得到商品参数
                mService.addQueue( mService.goodParam( goods_bn ),
                        GoodParamSuccessListener(), GoodParamErrorListener() );
            }
        } );
    }

    /**
     * Passes result.intr and result.standard as two strings, or null for both on any failure.
     */
    private Response.Listener<JSONObject> GoodParamSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            detailView.setParam( null, null );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            detailView.setParam( obj.getString( "intr" ), obj.getString( "standard" ) );
                        }
                    } else {
                        detailView.setParam( null, null );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    detailView.setParam( null, null );
                }
            }
        };
    }

    private Response.ErrorListener GoodParamErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                detailView.setParam( null, null );
            }
        };
    }

    @Override
    public void getGoodStock( final String goods_bn, final String area ) {
        // Delegates with showDialog false, so no progress dialog is involved.
        getGoodStock(goods_bn, area, false);
    }

    @Override
    public void getGoodStock( final String goods_bn, final String area, boolean showDialog ) {
        if ( detailView == null ) return;
        // The flag goes into a field because the callbacks run later and cannot see this
        // parameter.
        if ( showDialog ) {
            showStockDialog = true;
            BaseActivity.showProgressDialog();
        }else{
            showStockDialog = false;
        }
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //得到商品库存
                mService.addQueue( mService.getGoodStock( goods_bn, area ), getGoodStockSuccessListener(), getGoodStockErrorListener() );
            }
        } );
    }

    /**
     * Dismisses the dialog only when this request showed it; the stock object in result is then
     * turned into an availability flag by getGoodsStock.
     */
    private Response.Listener<JSONObject> getGoodStockSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
                if(showStockDialog){
                    BaseActivity.dismissDialog();
                }
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果为空
                        if( StringUtil.isBlank( resultTemp ) ) {
                            detailView.setGoodsStock( false, null );
                        } else {
                            JSONObject obj = response.getJSONObject( "result" );
                            JSONObject stock = obj.getJSONObject( "stock" );
                            // Exceptions from getGoodsStock, such as a non-numeric state, fall
                            // into the catch below.
                            getGoodsStock( stock );
                        }
                    } else {
                        detailView.setGoodsStock( false, null );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    detailView.setGoodsStock( false, null );
                }
            }
        };
    }

    private Response.ErrorListener getGoodStockErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                if(showStockDialog){
                    BaseActivity.dismissDialog();
                }
                detailView.setGoodsStock( false, null );
            }
        };
    }

    @Override
    public void addCart( final String goods_id, final String area ) {
        // Login check and progress dialog as in moreGoods; network errors go to BaseActivity's
        // shared errorListener rather than a listener of this class.
        if ( detailView == null ) return;
        //验证用户是否登录
        if ( !BaseActivity.checkUser( BaseActivity.myActivity ) ) return;
//弹出加载进度框
        BaseActivity.showProgressDialog( BaseActivity.myActivity );
        App.getInstance().start( new Runnable() {
            @Override
            public void run() {
                //加入购物车
                mService.addQueue( mService.addCart( goods_id, area, BaseActivity.getCurrentUser().getCode() ), addCartSuccessListener(), BaseActivity.errorListener() );
            }
        } );
    }

    /**
     * Shows the success alert and notifies the view only when resultCode is "0000" and result is
     * not empty; an empty success result does nothing more.
     */
    private Response.Listener<JSONObject> addCartSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
//收起加载进度框
                BaseActivity.dismissDialog();
                try {
                    if( response.getString( "resultCode" ).equals( "0000" ) ) {
                        String resultTemp = response.getString( "result" ).replaceAll( "[${}]", "" );
                        //检验结果不为空
                        if( !StringUtil.isBlank( resultTemp ) ) {
                            BaseActivity.showAlertDialog( BaseActivity.myActivity, "成功加入购物车" );
                            detailView.addAddCartSuccess();
                        }
                    } else {
                        //失败
                        BaseActivity.showErrorMessage( BaseActivity.myActivity, response );
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage( BaseActivity.myActivity );
                }
            }
        };
    }

    /**
     * Reads state and desc from the stock object; state is parsed as an int and only 33, 39 and 40
     * mark the goods available, while desc is passed on unchanged.
     */
    private void getGoodsStock( JSONObject stockJson ) throws Exception {
        String state = stockJson.getString( "state" );
        String desc = stockJson.getString( "desc" );
        // A non-numeric state throws NumberFormatException, which the caller's catch turns into
        // setGoodsStock(false, null).
        int stockState = Integer.parseInt( state );
        boolean available = (stockState == 33 || stockState == 39 || stockState == 40);
        detailView.setGoodsStock( available, desc );
    }

    /**
     * Built once: user name plus "_" when a user is logged in, then "jd_history_"; a user named u1
     * gives "u1_jd_history_", and the slots are that prefix followed by 0 to 9. Because it is
     * cached, a later change of user is not seen by this presenter.
     */
    private String getPerferenceKey(){
        if ( StringUtil.isBlank( KEY_JD ) ) {
            if( BaseActivity.getCurrentUser() != null )
                KEY_JD = BaseActivity.getCurrentUser().getUname() + "_";
            KEY_JD += "jd_history_";
        }
        return KEY_JD;
    }

    //获取京东搜索历史
    @Override
    public void getSearchHistory() {
        // Slots are read in index order 0 to 9 and blanks skipped, so cleared or unused slots drop
        // out; reversing puts the highest slot, the newest search, first.
        if ( searchView == null ) return;
        List<String> searchHistoryPo = new ArrayList<>();
        //读取本地已存搜索历史记录
        for ( int i = 0; i < JD_MAX; i++ ) {
            String key = BaseActivity.getPerference( getPerferenceKey() + i );
            if( StringUtil.isNotBlank( key ) ) searchHistoryPo.add( key );
        }
        Collections.reverse(searchHistoryPo);
        //刷新历史记录视图
        searchView.setSearchHistory( searchHistoryPo );
    }

    //清空搜索历史
    @Override
    public void clearSearchHistory() {
        // Writes an empty string to every slot, which getSearchHistory then skips as blank.
        for ( int i = 0; i < JD_MAX; i++ ) {
            BaseActivity.savePerference( getPerferenceKey() + i, "" );
        }
        //删除历史记录视图
        searchView.clearSearchHistory(true);
    }

    //保存搜索历史
    @Override
    public void saveSearchHistory(String keyword, List<String> list) {
        // list is changed in place: reversing turns the newest-first order that getSearchHistory
        // produces into oldest-first slot order.
        if ( list == null ) return;
        Collections.reverse(list);
        //如果有重复记录，则移除
        int position = list.indexOf(keyword);
        if ( position != -1 ) {
            list.remove(position);
        } else {
            //达到10个的时候，删除历史记录中的第一条
            if ( list.size() == JD_MAX )
                list.remove(0);
        }
        // For a new keyword with 10 entries, the oldest at index 0 was dropped above, so a full
        // list stays at JD_MAX.
        list.add(keyword);

        //保存偏好
        for ( int i = 0; i < list.size(); i++ ) {
            // Slot i gets list element i, so the newest keyword lands in the highest slot used.
            BaseActivity.savePerference( getPerferenceKey() + i, list.get( i ) );
        }
    }

    //获取京东菜单
    @Override
    public void getMenu( String menuType ) {
        // Uses the preference cache when present, so the network is asked only when nothing is
        // stored under this menu type's key.
        if( menuView == null ) return;
        //标识
        menuKey = MyProtocol.getMark( menuType );
        String cats = BaseActivity.getPerference( menuKey );
        //如果为空，从网络获取
        if ( StringUtil.isBlank( cats ) ) {
            // Sent straight through mService.getMenu, not via App's start and addQueue like the
            // goods calls.
            mService.getMenu( getMenuSuccessListener(), getMenuErrorListener() );
        } else {
            //本地缓存不为空，直接解析
            resolveMenu( cats );
        }
    }


    /**
     * 获取服务器menu请求成功回调
     * @return 响应回调函数
     */
    private Response.Listener<JSONObject> getMenuSuccessListener() {
        // Takes cats from the object returned by JsonUtil.toObjectResult, caches the raw string
        // under menuKey, then parses it for the view.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response ) {
//收起加载进度框
                BaseActivity.dismissDialog();
                try {
                    // Any failure here is only printed; the view receives no menu.
                    JSONObject objectResult = JsonUtil.toObjectResult( response );
                    String cats = objectResult.getString( "cats" );
                    //缓存菜单数据
                    BaseActivity.savePerference( menuKey, cats );
                    //转换为列表
                    resolveMenu( cats );
                } catch ( Exception e ) {
                    Util.print( e );
                }
            }
        };
    }

    /**
     * 解析menu菜单
     * @param cats menu列表字符串
     */
    private void resolveMenu( String cats ) {
        // cats is converted by JsonUtil.toList into MenuListPo items; cached and freshly fetched
        // strings both pass through here.
        try {
            List<MenuListPo> menuListPos = JsonUtil.toList( cats, MenuListPo.class );
            menuView.setMenu( menuListPos );
        } catch ( Exception e ) {
            // A parse failure is printed and setMenu is not called.
            Util.print( e );
        }
    }

    /**
     * 获取menu接口请求失败回调接口
     * @return 监听接口
     */
    private Response.ErrorListener getMenuErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
            }
        };
    }
}
