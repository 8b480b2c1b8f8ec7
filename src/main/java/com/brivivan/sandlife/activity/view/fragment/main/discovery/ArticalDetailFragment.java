/*
 * Shows one article's web page in a WebView under a toolbar with back and share actions.
 * actionStartFromArtical starts DiscoveryActivity with the article id, url and title as extras.
 * The fragment reads the same three keys from its argument bundle in getFrom, which runs once at
 * first view creation and again each time the fragment is shown. Share asks a SharePresenter for
 * share data; the answer comes back through setShareInfo and opens a SharePopupWindow. A progress
 * dialog opened before each page load is closed by the WebViewClient callbacks or by onPause.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ShareContract;
import com.brivivan.sandlife.activity.model.po.SharePo;
import com.brivivan.sandlife.activity.presenter.SharePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.DiscoveryActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 热门推荐文章详情
 */
public class ArticalDetailFragment extends BaseFragment implements ShareContract.ShareView {

    /**
     * Bound in onCreateView and set to null in onDestroy, so code that can run after destruction
     * checks it first.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Set once in onCreateView; back() later casts it to DiscoveryActivity.
     */
    private Activity mAct;
    private View mView;
    /**
     * Assigned in initToolbar, which must run before getFrom dereferences it.
     */
    private Toolbar mToolbar;

    /**
     * These keys are used both for the launch intent extras and for the argument bundle read in
     * getFrom.
     */
    private static final String PARAM_ARTICAL_ID = "id";
    private static final String PARAM_URL = "url";
    private static final String PARAM_TITLE = "title";
    /**
     * An empty id makes the share button show a failure toast instead of requesting share data.
     */
    private String mArticalId;
    private String mUrl;

    /**
     * Created on the first share and reused afterwards.
     */
    private SharePopupWindow mSharePopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, bound and initialised only once; later calls return the cached
        // view without running init again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_artical_detail, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On each return to visible, the arguments are read again and the page reloaded, so the
        // title and content follow the bundle's current values.
        if (!hidden) {
            getFrom();
        }
    }

    /**
     * Missing keys fall back to empty strings and a missing title to "". A null bundle leaves the
     * fields and toolbar unchanged. For example, a bundle with id "12" and url "" sets the title
     * and share icon but shows no dialog and loads nothing.
     */
    private void getFrom() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey(PARAM_ARTICAL_ID)) {
                mArticalId = bundle.getString(PARAM_ARTICAL_ID);
            } else {
                mArticalId = "";
            }
            if (bundle.containsKey(PARAM_URL)) {
                mUrl = bundle.getString(PARAM_URL);
            } else {
                mUrl = "";
            }

            String title = "";
            if (bundle.containsKey(PARAM_TITLE)) {
                title = bundle.getString(PARAM_TITLE);
            }

            mToolbar.getCenterText().setText(title);
            mToolbar.getRightImageView().setVisibility(View.VISIBLE);

            // The dialog opens only when a load starts, so a blank url never leaves a dialog
            // waiting for a callback that will not come.
            if (StringUtil.isNotBlank(mUrl)) {
                BaseActivity.showProgressDialog();
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * Order matters: initWebView installs the client before getFrom loads the url, and initToolbar
     * assigns mToolbar before getFrom uses it.
     */
    private void init() {

        initWebView();
        initToolbar();
        getFrom();
    }

    /**
     * White back icon and title on a transparent bar with no divider line. The share icon and the
     * word "分享" sit on the right, and the title starts as "热门推荐" until getFrom replaces it.
     */
    private void initToolbar() {
        mToolbar = BaseActivity.getToolbar(mAct, mView);
        mToolbar.getBackButton().setImageResource(R.mipmap.icon_back_white);
        mToolbar.getCenterText().setTextColor(Color.WHITE);
        mToolbar.setCenterText("热门推荐");

        mToolbar.getRightImageView().setVisibility(View.VISIBLE);
        mToolbar.getRightImageView().setImageResource(R.mipmap.icon_share_white);
        TextView shareWord = mToolbar.getView().findViewById(R.id.toolbar_title_right_word);
        shareWord.setText("分享");
        shareWord.setVisibility(View.VISIBLE);

        mToolbar.getView().setBackgroundColor(getResources().getColor(R.color.tranparent));
        mToolbar.hideLine();

        // 返回
        mToolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Enables JavaScript, DOM storage and database storage under the app's private "database"
     * directory, and AppCache in the app cache directory. File and content access are allowed, but
     * pages loaded from file URLs cannot reach other files or other origins.
     */
    private void initWebView() {

        // 获得应用的 cache 缓存地址
        String appCacheDir = BaseActivity.myActivity.getApplicationContext().getCacheDir().getAbsolutePath();
        // 获得 dir 地址
        String dbPath = BaseActivity.myActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getAbsolutePath();

        // 进行基本配置
        WebSettings webSettings = mWebView.getSettings();
        // This replaces the whole default user agent string rather than adding to it.
        webSettings.setUserAgentString("app/sandlife");
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            // 混合内容采用兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setDatabasePath(dbPath); // 数据库 路径

        webSettings.setAppCachePath(appCacheDir); // AppCache 路径

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true); // 允许 WebView 访问 Content Provider
        webSettings.setAllowFileAccess(true); // 允许内容访问文件系统
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // Wide viewport together with overview mode loads the page zoomed out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true); //设定支持viewport 设定网页，是否使用html原有宽度，
        webSettings.setLoadWithOverviewMode(true); //根据网页自适应宽度，
        webSettings.setBuiltInZoomControls(false); // 关闭内置缩放
        webSettings.setDefaultTextEncodingName("UTF-8");

        //滚动条风格，滚动条不占用空间，直接覆盖在网页上
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Error, redirect and finish all close the dialog opened in getFrom, so any outcome of the
        // load ends it.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                BaseActivity.dismissDialog();
            }

            // 重定向时
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                BaseActivity.dismissDialog();
                // The default returns false, so redirected pages keep loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            // 网页加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                BaseActivity.dismissDialog();
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Share requests share data for the current article id. toolbar_iv scrolls the page back to
     * the top, and the null check covers clicks that arrive after onDestroy.
     */
    @OnClick({R.id.toolbar_iv, R.id.toolbar_title_back_ll, R.id.toolbar_title_right_iv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_right_iv:
                // 分享
                if (StringUtil.isNotBlank(mArticalId)) {
                    // A new presenter is made on each tap; its result arrives asynchronously in
                    // setShareInfo.
                    SharePresenter presenter = new SharePresenter(this);
                    presenter.getShareInfo("article", mArticalId);
                } else {
                    ToastUtil.showToast(BaseActivity.myActivity, "获取分享信息失败");
                }

                break;
            case R.id.toolbar_iv:
                if (mWebView != null) {
                    mWebView.scrollTo(0, 0);
                }
                break;
        }
    }

    /**
     * Requires the host activity to be DiscoveryActivity; any other host would throw
     * ClassCastException here.
     */
    @Override
    public void back() {
        // 回退
        ((DiscoveryActivity) mAct).back();
    }

    /**
     * A blank url starts nothing. Otherwise the "artical_detail" flag plus id, url and title are
     * sent to DiscoveryActivity, started from BaseActivity.myActivity.
     */
    public static void actionStartFromArtical(String articalId, String url, String title) {
        if (StringUtil.isBlank(url)) {
            return;
        }

        Intent intent = new Intent(BaseActivity.myActivity, DiscoveryActivity.class);
        intent.putExtra("artical_detail", true);
        intent.putExtra(PARAM_ARTICAL_ID, articalId);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_TITLE, title);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * The popup is made once; its listener is set on every share, so it shares the latest SharePo.
     */
    private void showSharePopupWindow(final SharePo po) {
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(BaseActivity.myActivity);
        }
        mSharePopupWindow.setOnClickItemListener(new SharePopupWindow.OnClickItemListener() {
            @Override
            public void onClickItem(SHARE_MEDIA shareMedia) {
                // Closes the popup before handing the title, content, image and link to
                // BaseActivity.onShare for the chosen platform.
                mSharePopupWindow.dismiss();
                BaseActivity.onShare(shareMedia, po.getTitle(), po.getContent(), po.getImage(), po.getLink());
            }
        });

        // Anchored to the bottom of BaseActivity.myActivity's decor view, not to this fragment's
        // view.
        View rootView = BaseActivity.myActivity.getWindow().getDecorView();
        mSharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so later
        // clicks skip scrollTo.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void setShareInfo(SharePo shareInfoPo) {
        // A null result is ignored, so no popup appears.
        if (shareInfoPo != null) {
            showSharePopupWindow(shareInfoPo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog still open from an unfinished load, so it does not outlive the visible
        // page.
        BaseActivity.dismissDialog();
    }
}
