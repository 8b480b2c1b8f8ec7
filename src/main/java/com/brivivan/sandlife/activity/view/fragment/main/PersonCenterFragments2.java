/*
 * Shows the personal-center screen: a two-column grid of recommended goods whose header is a
 * separately inflated panel with user info, a show/hide balance, order shortcuts and a service
 * grid. onCreateView builds all of this once. Each onResume redraws the login-dependent header
 * through setInfo and asks SandAccountPresenter for the pending-payment count, the services, the
 * recommended goods and, for a logged-in user, the account balances. The presenter answers through
 * the set* callbacks, which store balances in static Protocol fields and redraw the amount with
 * setMoneyOpen. Taps on the header go to onClick, which requires login for everything except
 * settings.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.me.MeGoodsPo;
import com.brivivan.sandlife.activity.model.me.MyServicePo;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.UserNeedPayOrUrlPo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.account.MyChangeActivity;
import com.brivivan.sandlife.activity.view.activity.bankcard.BankCardMainActivity;
import com.brivivan.sandlife.activity.view.activity.codepay.PayCodeActivity;
import com.brivivan.sandlife.activity.view.activity.collection.MyCollectionActivity;
import com.brivivan.sandlife.activity.view.activity.ecoupon.EcouponActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.activity.userinfo.AccountManagementActivity;
import com.brivivan.sandlife.activity.view.adapter.me.MeGoodsAdapter;
import com.brivivan.sandlife.activity.view.adapter.me.MeServiceAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.hgj.mvvmhelper.util.decoration.DefaultDecoration;
import me.hgj.mvvmhelper.util.decoration.DividerOrientation;

public class PersonCenterFragments2 extends BaseFragment implements SandAccountContract.AccountView, View.OnClickListener {

    @BindView(R.id.rv_love_goods)
    RecyclerView rv_love_goods;

    private View mView;
    MeGoodsAdapter meGoodsAdapter = new MeGoodsAdapter();

    /**
     * Header panel inflated apart from mView and attached as the goods adapter's header; its
     * children are found with findViewById in initTop because ButterKnife binds only views under
     * mView.
     */
    private View mTopView;

    private SandAccountPresenter mPresenter;
    private UserNeedPayOrUrlPo userNeedPayOrUrlPo = null;//待支付或收银台链接

    /**
     * True while the balance is shown in clear; toggled in onClick and forced back to false in
     * setData when no user is logged in, so the amount starts hidden after the next login.
     */
    private boolean isMoneySwitch = false;

    /**
     * Also used in onViewCreated as the view pushed below the transparent status bar.
     */
    RelativeLayout rv_setting;//设置

    CircleImageView civUserInfo;//用户头像
    MyTextView mtvNoLogin;//未登录提示
    MyTextView mtvUsername;//用户名
    MyTextView mtvUserPhone;//用户电话号码
    LinearLayout llLoginUserInfo;//登录后显示用户信息

    ImageView ivMoneySwitch;//金额开关
    MyTextView tvMoney01;//钱
    TextView tv_need_count;//待支付或申请中数量
    RecyclerView rv_service;

    MeServiceAdapter meServiceAdapter = new MeServiceAdapter();

    public static PersonCenterFragments2 newInstance(String param1, String param2) {
        PersonCenterFragments2 fragment = new PersonCenterFragments2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and everything inflated below are built only once per fragment instance; a
        // later call returns the same view, so initTop, initRv and setInfo never run twice from
        // here and listeners are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_person_center_fragments2, container, false);

            // Inflated with a null parent, so the panel gets its layout parameters only when the
            // adapter adds it as a header.
            mTopView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.layout_person_center_top, null, false);

            mPresenter = new SandAccountPresenter(BaseActivity.myActivity, this);

            // Binding must happen before initRv, which uses the bound rv_love_goods.
            ButterKnife.bind(this, mView);

            // initTop must come before initRv and setInfo, since both use header views that it
            // looks up.
            initTop();
            initRv();
            setInfo();
        }
        return mView;
    }

    private void initTop() {
        //header
        rv_setting = mTopView.findViewById(R.id.rv_setting);
        civUserInfo = mTopView.findViewById(R.id.civ_user_info);
        mtvNoLogin = mTopView.findViewById(R.id.mtv_no_login);
        mtvUsername = mTopView.findViewById(R.id.mtv_username);
        mtvUserPhone = mTopView.findViewById(R.id.mtv_user_phone);

        llLoginUserInfo = mTopView.findViewById(R.id.ll_login_user_info);
        ivMoneySwitch = mTopView.findViewById(R.id.iv_money_switch);
        tvMoney01 = mTopView.findViewById(R.id.tv_money_01);
        tv_need_count = mTopView.findViewById(R.id.tv_need_count);

        rv_service = mTopView.findViewById(R.id.rv_service);

        rv_setting.setOnClickListener(this);
        ivMoneySwitch.setOnClickListener(this);
        mTopView.findViewById(R.id.ll_user).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_money_01).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_money_02).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_money_03).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_money_04).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_order_01).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_order_02).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_order_03).setOnClickListener(this);
        mTopView.findViewById(R.id.ll_order_04).setOnClickListener(this);
    }

    private void initRv() {
        //提升效率
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 spare holders of view type 0 for the goods list.
        recycledViewPool.setMaxRecycledViews(0, 10);
        rv_love_goods.setRecycledViewPool(recycledViewPool);

        // The header panel becomes the first adapter position and scrolls together with the goods.
        meGoodsAdapter.setHeaderView(mTopView, -1, 1);
        rv_love_goods.setAdapter(meGoodsAdapter);

        DefaultDecoration defaultDecoration = new DefaultDecoration(BaseActivity.myActivity);
        defaultDecoration.setDivider(10, true);
        defaultDecoration.setOrientation(DividerOrientation.GRID);

        rv_love_goods.addItemDecoration(defaultDecoration);
        GridLayoutManager manager = new GridLayoutManager(BaseActivity.myActivity, 2);
        // Position 0, the header, spans both columns; every later position takes one, so items 1
        // and 2 share the first row under the header.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 1) {//Header
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_love_goods.setLayoutManager(manager);
        //监听事件
        meGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MeGoodsPo meGoodsPo = meGoodsAdapter.getItem(i);
                Map<String, String> map = new HashMap<>();
                map.put("title", meGoodsPo.getName());
                // Goods without an h5 link open the native detail page with the id prefixed by
                // "z:" (id 15 gives "z:15"); goods with one open that link in a web page. Either
                // way the map is sent as an analytics event afterwards.
                if (TextUtils.isEmpty(meGoodsPo.getH5())) {
                    map.put("title", meGoodsPo.getName());
                    map.put("Goods_id", "z:" + meGoodsPo.getGoods_id());
                    map.put("type", "good");
                    GoodDetailFragment.actionStart("z:" + meGoodsPo.getGoods_id(), meGoodsPo.getName(), "个人中心区");
                } else {
                    map.put("urltitle", meGoodsPo.getName() + meGoodsPo.getH5());
                    map.put("url", meGoodsPo.getH5());
                    map.put("type", "h5");
                    BaseActivity.startWebActivity(meGoodsPo.getH5(), meGoodsPo.getName());
                }
                MyProtocol.UMaccount("个人中心什么值得买", map);
            }
        });


        rv_service.setAdapter(meServiceAdapter);
        // Both scroll directions are turned off so the service grid sizes to its content inside
        // the header and moves with the outer list.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(BaseActivity.myActivity, 4) {

            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rv_service.setLayoutManager(layoutManager);
        meServiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MyServicePo myServicePo = meServiceAdapter.getItem(i);
                // A service with an empty or null events value does nothing when tapped.
                if (!TextUtils.isEmpty(myServicePo.getEvents())) {
                    // A "link" event opens events_val in a web page after the login check; any
                    // other non-empty event is routed by ser_type, and a type not listed, or a
                    // null one, does nothing.
                    if (myServicePo.getEvents().equals("link")) {
                        if (BaseActivity.isNotLogin())
                            return;
                        BaseActivity.startWebActivity(myServicePo.getEvents_val());

                    } else {
                        // A null ser_type is mapped to "" because a Java switch on a null String
                        // throws NullPointerException.
                        switch (myServicePo.getSer_type() == null ? "" : myServicePo.getSer_type()) {
                            case "tel":
                                //联系客服
                                MyProtocol.UMaccount("客服图标点击次数");
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call, and this case needs no login.
                                Uri uri = Uri.parse("tel:" + Protocol.CustomerService);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(intent);
                                break;
                            case "coupon":
                                //优惠券
                                if (BaseActivity.isNotLogin())
                                    return;
                                Intent intent2 = new Intent(BaseActivity.myActivity, EcouponActivity.class);
                                startActivity(intent2);
                                break;
                            case "house":
                                //我的收藏
                                if (BaseActivity.isNotLogin())
                                    return;
                                MyProtocol.UMaccount("个人中心我的收藏");
                                IntentUtil.startActivity(MyCollectionActivity.class);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is made transparent with dark icons and a white navigation bar.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .transparentStatusBar();
        // Moves the settings button below the transparent status bar so it is not drawn under it.
        mImmersionBar.titleBarMarginTop(rv_setting);
        mImmersionBar.init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Util.print("个人中心onHiddenChanged:" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.print("个人中心onResume:");
        // The header is redrawn from the cached user before the network requests start, so login
        // or logout done elsewhere shows at once.
        setInfo();
        loadData();
    }

    private void loadData() {
        Util.print("个人中心loadData:");
        mPresenter.getNeedPayOrUrl();
        mPresenter.getMyService();
        // A guest asks for recommended goods with an empty member id; the balance request is sent
        // only for a logged-in user, so a guest never gets account callbacks from here.
        String memberId = "";
        if (BaseActivity.getCurrentUser() != null)
            memberId = BaseActivity.getCurrentUser().getMember_id();
        mPresenter.getWorthBuying(memberId);
        //判断是否登录
        if (BaseActivity.getCurrentUser() == null)
            return;
        mPresenter.getAccount();

    }

    public void setInfo() {
        setData();//set数据
    }

    private void setData() {
        UserLoginResultPo userLoginPo = BaseActivity.getCurrentUser();

        // This runs from onCreateView and on every resume, so login state changes made elsewhere
        // are shown when the screen returns.
        if (userLoginPo != null) {//可以获取到中心数据

            llLoginUserInfo.setVisibility(View.VISIBLE);
            mtvNoLogin.setVisibility(View.GONE);

            mtvUsername.setText(userLoginPo.getUname());//用户名称
            ((View) ivMoneySwitch.getParent()).setVisibility(View.VISIBLE);
            // The pending-payment badge stays hidden until setNeedPayOrUrl reports a count above
            // zero.
            tv_need_count.setVisibility(View.GONE);

        } else {//不登录显示数据
            isMoneySwitch = false;
            llLoginUserInfo.setVisibility(View.GONE);
            mtvNoLogin.setVisibility(View.VISIBLE);
            ((View) ivMoneySwitch.getParent()).setVisibility(View.GONE);
        }
        // Redraws the amount for the state set above; for a guest isMoneySwitch is false, so the
        // mask is shown.
        setMoneyOpen();
    }

    /**
     * Shows either the sum of the main and change balances or a "****" mask, with the icon and
     * label matching the switch state.
     */
    private void setMoneyOpen() {
        if (isMoneySwitch) {
            ivMoneySwitch.setImageResource(R.mipmap.ic_pc18);
            ((TextView) mTopView.findViewById(R.id.tv_money_switch)).setText("隐藏");
            // An empty or null balance string counts as 0 instead of being parsed.
            Float mainFloat = TextUtils.isEmpty(Protocol.mainAccMoney) ? 0 : Float.valueOf(MoneyUtil.getMoney(Protocol.mainAccMoney));
            Float properFloat = TextUtils.isEmpty(Protocol.properAccMoney) ? 0 : Float.valueOf(MoneyUtil.getMoney(Protocol.properAccMoney));
            // The two Floats are added before the string is appended, so 10.5 and 2.25 give
            // "12.75", not "10.52.25".
            String money1 = mainFloat + properFloat + "";// 零钱和主账户

            String moneyStr = MoneyUtil.getDecimalFormat(money1);
            // If formatting yields an empty string, "0.00" is shown.
            if (TextUtils.isEmpty(moneyStr))
                moneyStr = "0.00";
            changTextSize(tvMoney01, moneyStr);
        } else {
            ivMoneySwitch.setImageResource(R.mipmap.ic_pc22);
            ((TextView) mTopView.findViewById(R.id.tv_money_switch)).setText("显示");
            tvMoney01.setText("****");
        }
    }

    /**
     * Draws the text from the first "." to the end at 90% size, so "12.75" shows ".75" smaller;
     * text without a dot is set unchanged.
     */
    private void changTextSize(TextView target, String substr) {
        SpannableString ss = new SpannableString(substr);
        if (substr.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.9f), substr.indexOf("."), substr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        target.setText(ss);
    }

    @Override
    public void setCardCount(int cardCount) {

    }

    @Override
    public void setMainAccount(SandAccountPo po) {
        // A null account keeps the values stored earlier, but the amount is still redrawn.
        if (po != null) {
            Protocol.mainAccNo = po.getAccNo();
            Protocol.mainAccMoney = po.getAccBal();
        }
        setMoneyOpen();
    }

    @Override
    public void setStoreAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.properAccNo = po.getAccNo();
            Protocol.properAccMoney = po.getAccBal();
        }
        setMoneyOpen();
    }

    /**
     * The coin balances are stored for other screens; setMoneyOpen adds only the main and change
     * balances, so this redraw leaves the amount as it was.
     */
    @Override
    public void setSandCoinAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.coinAccNo = po.getAccNo();
            Protocol.coinAccMoney = po.getAccBal();
            Protocol.coinAccHoldMoney = po.getAccHoldBal();
        }
        setMoneyOpen();
    }

    @Override
    public void setNeedPayOrUrl(UserNeedPayOrUrlPo po) {
        userNeedPayOrUrlPo = po;

        // Hiding first means a null result or a count of zero clears a badge left by an earlier
        // call; a count of 3 shows "3".
        tv_need_count.setVisibility(View.GONE);
        if (userNeedPayOrUrlPo != null && userNeedPayOrUrlPo.getNeedPay() > 0) {
            tv_need_count.setVisibility(View.VISIBLE);
            tv_need_count.setText(userNeedPayOrUrlPo.getNeedPay() + "");
        }
    }

    @Override
    public void setWorthBuying(List<MeGoodsPo> data) {
        // Replaces the goods list shown below the header.
        meGoodsAdapter.setNewInstance(data);
    }

    @Override
    public void setMyService(List<MyServicePo> data) {
        // Replaces the service entries in the header grid.
        meServiceAdapter.setList(data);
    }

    @Override
    public void onClick(View view) {
        // Returns at once when BaseActivity.isNotClickable() is true, before any navigation.
        if (BaseActivity.isNotClickable())
            return;
        switch (view.getId()) {
            case R.id.rv_setting:
                MyProtocol.UMaccount("个人中心点击次数");
                startActivity(new Intent(BaseActivity.myActivity, AccountManagementActivity.class));
                break;//账户管理
            // Every id except settings passes the login check first, so the balance toggle,
            // wallet, bank card and order entries are reached only by a logged-in user.
            default:
                if (BaseActivity.isNotLogin())
                    return;
                switch (view.getId()) {
                    case R.id.ll_user:
                        MyProtocol.UMaccount("个人中心点击次数");
                        startActivity(new Intent(BaseActivity.myActivity, AccountManagementActivity.class));
                        break;
                    case R.id.iv_money_switch://金额开关
                        isMoneySwitch = !isMoneySwitch;
                        setMoneyOpen();
                        break;
                    case R.id.ll_money_01:
                        MyChangeActivity.actionStart(0);
                        MyProtocol.UMaccount("个人中心我的零钱");
                        break;
                    case R.id.ll_money_02:
                        //杉德宝
                        MyProtocol.UMaccount("个人中心杉德宝");

                        Intent intent3 = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
                        intent3.putExtra("url", Protocol.weburl_sandbao);
                        intent3.putExtra("title", "杉德宝");
                        startActivity(intent3);
                        break;
                    case R.id.ll_money_03://扫码支付
                        MyProtocol.UMaccount("个人中心扫码支付");
                        PayCodeActivity.actionStart();
                        break;
                    case R.id.ll_money_04://银行卡
                        MyProtocol.UMaccount("个人中心银行卡");
                        BankCardMainActivity.actionStart();
                        break;
                    case R.id.ll_other_02://开通延期
                        MyProtocol.UMaccount("生活杉德卡延期点击次数");
                        Intent intent = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
                        intent.putExtra("url", Protocol.weburl_sdkyqH5);
                        startActivity(intent);
                        break;
                    case R.id.ll_order_01://待支付
                        MyProtocol.UMaccount("个人中心待支付订单");
                        // The number passed selects the list opened, 0 to 3 in the same order as
                        // these four cases.
                        OrderNewListActivity.actionStart(0);
                        break;
                    case R.id.ll_order_02://已完成
                        MyProtocol.UMaccount("个人中心已完成订单");
                        OrderNewListActivity.actionStart(1);
                        break;
                    case R.id.ll_order_03://退款售后
                        MyProtocol.UMaccount("个人中心退款售后订单");
                        OrderNewListActivity.actionStart(2);
                        break;
                    case R.id.ll_order_04://所有订单
                        MyProtocol.UMaccount("我的订单点击次数");
                        OrderNewListActivity.actionStart(3);
                        break;
                }
                break;
        }
    }
}
