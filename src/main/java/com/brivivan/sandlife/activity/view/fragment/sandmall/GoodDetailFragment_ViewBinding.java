/*
 * Binds a GoodDetailFragment to its layout. The constructor resolves every required id in the
 * source view in a fixed order and casts most of them into typed fields on the fragment. It gives
 * thirteen views a debounced click listener, and each listener sends the clicked view to the
 * fragment's one onViewClick method. The views with listeners are also kept in this object's
 * fields. unbind then uses them to remove each listener, and it nulls all the fragment's bound
 * fields. It can run only once per binding; a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.youth.banner.Banner;

public class GoodDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here means unbinding has already
     * happened.
     */
    private GoodDetailFragment target;

    /**
     * Each field below holds a view whose click listener captures target, so that unbind can
     * remove it. The first seven views also fill a fragment field. The last six exist only here.
     */
    private View viewIvBack;
    private View viewIvRight;
    private View viewIvRightCollect;
    private View viewLlCoupons;
    private View viewTvAddCart;
    private View viewTvBuy;
    private View viewTvCommitOrder;
    private View viewIvFailBack;
    private View viewLlAddress;
    private View viewLlShop;
    private View viewLlShare;
    private View viewLlShopcart;
    private View viewBtnGoAround;

    public GoodDetailFragment_ViewBinding(final GoodDetailFragment target, View source) {
        this.target = target;

        // The lookups run in this order, and each throws IllegalStateException when its id is
        // missing or its view has the wrong type. A failure part way through leaves the earlier
        // fields filled and the earlier listeners attached, with no binding object returned that
        // could unbind them.
        target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitleRl'", RelativeLayout.class);
        // A view that is both a field and a click source uses findRequiredView followed by
        // castView. The single lookup gives the plain View for the listener and the typed mBackIv
        // reference. The description names both uses, so an error message points at the field and
        // the method.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onViewClick'");
        target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click source in this class calls the same onViewClick. The view passed in
                // as v is the only thing that tells the sources apart.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mRightIv' and method 'onViewClick'");
        target.mRightIv = Utils.castView(view, R.id.iv_right, "field 'mRightIv'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_collect, "field 'mCollectIv' and method 'onViewClick'");
        target.mCollectIv = Utils.castView(view, R.id.iv_right_collect, "field 'mCollectIv'", ImageView.class);
        viewIvRightCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // the fragment only reads or updates and gets no clicks from.
        target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitleIv'", ImageView.class);
        target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.tab_tilte, "field 'mTitleTab'", TabLayout.class);
        target.mDetailSv = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'mDetailSv'", NestedScrollView.class);
        target.mGoodPicBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mGoodPicBanner'", Banner.class);
        target.mIndicatorTv = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mIndicatorTv'", TextView.class);
        target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", TextView.class);
        target.ll_user_look = Utils.findRequiredViewAsType(source, R.id.ll_user_look, "field 'll_user_look'", LinearLayout.class);
        target.tv_user_look = Utils.findRequiredViewAsType(source, R.id.tv_user_look, "field 'tv_user_look'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_user_look, "field 'viewFlipper'", ViewFlipper.class);
        target.ll_good_price = Utils.findRequiredViewAsType(source, R.id.ll_good_price, "field 'll_good_price'", LinearLayout.class);
        // tv_good_price_max, mPriceTv and tv_good_rules_price are cast to the project's
        // MyTextView. The layout must declare that class, or a subclass of it, at those ids, or
        // the cast check throws.
        target.tv_good_price_max = Utils.findRequiredViewAsType(source, R.id.tv_good_price_max, "field 'tv_good_price_max'", MyTextView.class);
        target.tv_good_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_good_price_tag, "field 'tv_good_price_tag'", TextView.class);
        target.ll_good_price_tag = Utils.findRequiredViewAsType(source, R.id.ll_good_price_tag, "field 'll_good_price_tag'", LinearLayout.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mPriceTv'", MyTextView.class);
        target.ll_rules_price = Utils.findRequiredViewAsType(source, R.id.ll_rules_price, "field 'll_rules_price'", LinearLayout.class);
        target.tv_good_rules_price = Utils.findRequiredViewAsType(source, R.id.tv_good_rules_price, "field 'tv_good_rules_price'", MyTextView.class);
        target.tv_stage_rule_num = Utils.findRequiredViewAsType(source, R.id.tv_stage_rule_num, "field 'tv_stage_rule_num'", TextView.class);
        target.tv_good_price_count = Utils.findRequiredViewAsType(source, R.id.tv_good_price_count, "field 'tv_good_price_count'", TextView.class);
        target.tv_stage_num = Utils.findRequiredViewAsType(source, R.id.tv_stage_num, "field 'tv_stage_num'", TextView.class);
        // ll_coupons is both a typed field and a click source, so it takes the same two-step path
        // as the title bar icons.
        view = Utils.findRequiredView(source, R.id.ll_coupons, "field 'll_coupons' and method 'onViewClick'");
        target.ll_coupons = Utils.castView(view, R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
        viewLlCoupons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rv_coups_top = Utils.findRequiredViewAsType(source, R.id.rv_coups_top, "field 'rv_coups_top'", RecyclerView.class);
        target.rv_coups_bottom = Utils.findRequiredViewAsType(source, R.id.rv_coups_bottom, "field 'rv_coups_bottom'", RecyclerView.class);
        target.iv_ease_buy = Utils.findRequiredViewAsType(source, R.id.iv_ease_buy, "field 'iv_ease_buy'", ImageView.class);
        target.mDeliveryLl = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'mDeliveryLl'", LinearLayout.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
        target.mStockTv = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mStockTv'", TextView.class);
        target.ll_stage_info = Utils.findRequiredViewAsType(source, R.id.ll_stage_info, "field 'll_stage_info'", LinearLayout.class);
        target.mDetailRl = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mDetailRl'", RelativeLayout.class);
        target.mStandardRl = Utils.findRequiredViewAsType(source, R.id.rl_standard, "field 'mStandardRl'", RelativeLayout.class);
        target.mServiceRl = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'mServiceRl'", RelativeLayout.class);
        // The intro and package web views must be MyWebView instances in the layout for these
        // casts to pass.
        target.mIntroWebView = Utils.findRequiredViewAsType(source, R.id.webview_intro, "field 'mIntroWebView'", MyWebView.class);
        target.mPackageWebView = Utils.findRequiredViewAsType(source, R.id.webview_package, "field 'mPackageWebView'", MyWebView.class);
        target.mServiceWebView = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mServiceWebView'", LinearLayout.class);
        target.mRecommendRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'mRecommendRl'", RelativeLayout.class);
        target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
        target.mShopcartIv = Utils.findRequiredViewAsType(source, R.id.iv_shopcart, "field 'mShopcartIv'", ImageView.class);
        target.ll_good_count = Utils.findRequiredViewAsType(source, R.id.ll_good_count, "field 'll_good_count'", LinearLayout.class);
        // The add-to-cart and buy buttons are bound as TextView fields and also send clicks. The
        // fragment can therefore change their text or state and still get their taps.
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mAddCartTv' and method 'onViewClick'");
        target.mAddCartTv = Utils.castView(view, R.id.tv_add_cart, "field 'mAddCartTv'", TextView.class);
        viewTvAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBuyTv' and method 'onViewClick'");
        target.mBuyTv = Utils.castView(view, R.id.tv_buy, "field 'mBuyTv'", TextView.class);
        viewTvBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_good_count_not = Utils.findRequiredViewAsType(source, R.id.tv_good_count_not, "field 'tv_good_count_not'", TextView.class);
        target.mFailLl = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mFailLl'", LinearLayout.class);
        // tv_rules_space is fetched with plain findRequiredView and no cast, so any View type at
        // that id is accepted and the field is assigned a plain View.
        target.tv_rules_space = Utils.findRequiredView(source, R.id.tv_rules_space, "field 'tv_rules_space'");
        target.ll_good_rules = Utils.findRequiredViewAsType(source, R.id.ll_good_rules, "field 'll_good_rules'", LinearLayout.class);
        // mCommitOrder is the last view here that is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'mCommitOrder' and method 'onViewClick'");
        target.mCommitOrder = Utils.castView(view, R.id.tv_commit_order, "field 'mCommitOrder'", TextView.class);
        viewTvCommitOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rv_recommend_goods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rv_recommend_goods'", RecyclerView.class);
        // From here on the views are click-only. The fragment holds no reference to them, so these
        // binding fields are the only handles unbind has on their listeners.
        view = Utils.findRequiredView(source, R.id.iv_fail_back, "method 'onViewClick'");
        viewIvFailBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // ll_address, ll_shop, ll_share and ll_shopcart each need their own lookup and listener,
        // even though all of them call the same handler.
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
        viewLlAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClick'");
        viewLlShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClick'");
        viewLlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shopcart, "method 'onViewClick'");
        viewLlShopcart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // btn_go_around is the last required id. Once this lookup succeeds the binding is
        // complete, and every field listed above is set.
        view = Utils.findRequiredView(source, R.id.btn_go_around, "method 'onViewClick'");
        viewBtnGoAround = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a second
        // call throw instead of repeating the work. It also drops this binding's hold on the
        // fragment.
        GoodDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from keeping those views alive after its
        // layout is discarded. Fragment code that touches them after unbind sees null.
        target.mTitleRl = null;
        target.mBackIv = null;
        target.mRightIv = null;
        target.mCollectIv = null;
        target.mTitleIv = null;
        target.mTitleTab = null;
        target.mDetailSv = null;
        target.mGoodPicBanner = null;
        target.mIndicatorTv = null;
        target.mGoodNameTv = null;
        target.ll_user_look = null;
        target.tv_user_look = null;
        target.viewFlipper = null;
        target.ll_good_price = null;
        target.tv_good_price_max = null;
        target.tv_good_price_tag = null;
        target.ll_good_price_tag = null;
        target.mPriceTv = null;
        target.ll_rules_price = null;
        target.tv_good_rules_price = null;
        target.tv_stage_rule_num = null;
        target.tv_good_price_count = null;
        target.tv_stage_num = null;
        target.ll_coupons = null;
        target.rv_coups_top = null;
        target.rv_coups_bottom = null;
        target.iv_ease_buy = null;
        target.mDeliveryLl = null;
        target.mAddressTv = null;
        target.mStockTv = null;
        target.ll_stage_info = null;
        target.mDetailRl = null;
        target.mStandardRl = null;
        target.mServiceRl = null;
        target.mIntroWebView = null;
        target.mPackageWebView = null;
        target.mServiceWebView = null;
        target.mRecommendRl = null;
        target.ll_good = null;
        target.mShopcartIv = null;
        target.ll_good_count = null;
        target.mAddCartTv = null;
        target.mBuyTv = null;
        target.tv_good_count_not = null;
        target.mFailLl = null;
        target.tv_rules_space = null;
        target.ll_good_rules = null;
        target.mCommitOrder = null;
        target.rv_recommend_goods = null;

        // Each listener is an anonymous class that holds target, so removing it breaks the link
        // from the view to the fragment. Leaving out any pair here would let that view keep
        // calling onViewClick after unbinding.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvRightCollect.setOnClickListener(null);
        viewIvRightCollect = null;
        viewLlCoupons.setOnClickListener(null);
        viewLlCoupons = null;
        viewTvAddCart.setOnClickListener(null);
        viewTvAddCart = null;
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewTvCommitOrder.setOnClickListener(null);
        viewTvCommitOrder = null;
        viewIvFailBack.setOnClickListener(null);
        viewIvFailBack = null;
        viewLlAddress.setOnClickListener(null);
        viewLlAddress = null;
        viewLlShop.setOnClickListener(null);
        viewLlShop = null;
        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
        viewLlShopcart.setOnClickListener(null);
        viewLlShopcart = null;
        // After this point the binding cannot be reused, because target is null and only the
        // constructor sets it. Reconnecting the views needs a new binding object.
        viewBtnGoAround.setOnClickListener(null);
        viewBtnGoAround = null;
    }
}
