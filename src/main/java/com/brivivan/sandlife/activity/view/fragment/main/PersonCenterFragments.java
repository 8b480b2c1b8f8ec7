/*
 * Shows the personal-center screen: the signed-in user's name and masked phone number, three
 * account balances, a card count, and a grid of entries that open other screens. The view is
 * inflated and bound once, then reused. Each time the fragment resumes or is shown again, it asks
 * SandAccountPresenter for account data. The presenter answers through the AccountView callbacks,
 * which copy balances into static Protocol fields and repaint the money row. isMoneySwitch decides
 * whether the figures are shown or masked with asterisks. onClick routes taps, and sends a user
 * with no session to the login screen for every entry except settings and customer service.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.activity.card.OblaLorManageActivity;
import com.brivivan.sandlife.activity.view.activity.codepay.PayCodeActivity;
import com.brivivan.sandlife.activity.view.activity.collection.MyCollectionActivity;
import com.brivivan.sandlife.activity.view.activity.ecoupon.EcouponActivity;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.more.MoreActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.userinfo.AccountManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

/**
 * Implements AccountView so the presenter it creates can push results back in; each account
 * callback ends by repainting the same money cells that setData fills.
 */
public class PersonCenterFragments extends BaseFragment implements SandAccountContract.AccountView {

    @BindView(R.id.civ_user_info)
    CircleImageView civUserInfo;
    @BindView(R.id.mtv_no_login)
    MyTextView mtvNoLogin;
    @BindView(R.id.mtv_username)
    MyTextView mtvUsername;
    @BindView(R.id.mtv_user_phone)
    MyTextView mtvUserPhone;
    @BindView(R.id.ll_login_user_info)
    LinearLayout llLoginUserInfo;
    @BindView(R.id.iv_money_switch)
    ImageView ivMoneySwitch;
    @BindView(R.id.tv_money_01)
    MyTextView tvMoney01;
    @BindView(R.id.tv_money_02)
    MyTextView tvMoney02;
    @BindView(R.id.tv_money_03)
    MyTextView tvMoney03;
    @BindView(R.id.tv_money_04)
    MyTextView tvMoney04;
    @BindView(R.id.ll_enterprise_housekeeper)
    LinearLayout llEnterpriseHousekeeper;

    /**
     * Shown as plain text in the fourth money cell; it stays 0 until setCardCount stores a value
     * and is kept in this fragment, not in Protocol.
     */
    private int cardCount = 0;

    /**
     * Created alongside the cached view in onCreateView and reused for every later loadData call
     * and for the store-account dialog.
     */
    private SandAccountPresenter mPresenter;

    @BindView(R.id.nsll)
    NestedScrollView nsll;


    /**
     * False masks all four money cells with ****; it is flipped by the money switch and forced
     * back to false by setData whenever no user is signed in.
     */
    private boolean isMoneySwitch = false;
    /**
     * Cached root view; while it is non-null, onCreateView returns the same tree, so bindings,
     * presenter and displayed state survive the fragment's view being recreated.
     */
    private View mView;

    public PersonCenterFragments() {
        // Required empty public constructor
    }

    public static PersonCenterFragments newInstance(String param1, String param2) {
        PersonCenterFragments fragment = new PersonCenterFragments();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must happen before setInfo, because setData and the scroll both dereference the
        // ButterKnife fields.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_person_center_fragments, container, false);
            // The presenter receives the static BaseActivity.myActivity rather than this
            // fragment's host context.
            mPresenter = new SandAccountPresenter(BaseActivity.myActivity, this);
            ButterKnife.bind(this, mView);
            setInfo();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment through a transaction does not trigger onResume, so this
        // refresh covers tab switches that onResume would miss.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * With no signed-in user no request is sent, so the cells keep whatever setData last drew;
     * otherwise two requests go out, and their results come back through the AccountView callbacks
     * below.
     */
    private void loadData() {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        mPresenter.getAccount();
        mPresenter.getNeedPayOrUrl();
    }

    /**
     * Public so the header can be refilled from outside; the scroll resets the NestedScrollView to
     * the top after redrawing.
     */
    public void setInfo() {
        setData();
        nsll.smoothScrollTo(0, 0);
    }

    /**
     * Chooses between the signed-in header and the no-login prompt, then always ends in
     * setMoneyOpen so the money row matches the current switch state.
     */
    private void setData() {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            llLoginUserInfo.setVisibility(View.VISIBLE);
            mtvNoLogin.setVisibility(View.GONE);
            mtvUsername.setText(user.getUname());

            ivMoneySwitch.setVisibility(View.VISIBLE);
            // A blank mobile hides the line; otherwise dealPhone masks it, for example 12345678901
            // becomes 123****8901.
            if (StringUtil.isBlank(user.getMobile())) {
                mtvUserPhone.setVisibility(View.GONE);
            } else {
                mtvUserPhone.setVisibility(View.VISIBLE);
                mtvUserPhone.setText(dealPhone(user.getMobile()));
            }

            // The enterprise entry depends only on the static Protocol.sandcy_actived flag, read
            // at the time setData runs.
            if (Protocol.sandcy_actived) {
                llEnterpriseHousekeeper.setVisibility(View.VISIBLE);
            } else {
                llEnterpriseHousekeeper.setVisibility(View.GONE);
            }

        } else {
            // Forcing the switch off here means the setMoneyOpen call below draws asterisks for a
            // signed-out user.
            isMoneySwitch = false;
            llLoginUserInfo.setVisibility(View.GONE);
            mtvNoLogin.setVisibility(View.VISIBLE);
            llEnterpriseHousekeeper.setVisibility(View.GONE);
            ivMoneySwitch.setVisibility(View.GONE);
        }

        setMoneyOpen();
    }

    /**
     * Every account callback calls this, so each arriving result repaints all four cells from the
     * Protocol balances and cardCount, not just the cell that changed.
     */
    private void setMoneyOpen() {
        if (isMoneySwitch) {
            ivMoneySwitch.setImageResource(R.mipmap.pc_04);
            String mainBalance = MoneyUtil.getMoney(Protocol.mainAccMoney);
            // An empty result from MoneyUtil.getMoney falls back to 0.00 so the cell is never
            // blank; the same fallback repeats for the other two balances.
            if (TextUtils.isEmpty(mainBalance)) {
                mainBalance = "0.00";
            }
            changTextSize(tvMoney01, mainBalance);
            String properBalance = MoneyUtil.getMoney(Protocol.properAccMoney);
            if (TextUtils.isEmpty(properBalance)) {
                properBalance = "0.00";
            }
            changTextSize(tvMoney02, properBalance);
            String coinBalance = MoneyUtil.getMoney(Protocol.coinAccMoney);
            if (TextUtils.isEmpty(coinBalance)) {
                coinBalance = "0.00";
            }
            changTextSize(tvMoney03, coinBalance);
            tvMoney04.setText(String.valueOf(cardCount));

        } else {
            // In the masked state the card count is hidden too, not only the three balances.
            ivMoneySwitch.setImageResource(R.mipmap.pc_05);
            tvMoney01.setText("****");
            tvMoney02.setText("****");
            tvMoney03.setText("****");
            tvMoney04.setText("****");
        }


    }


    /**
     * Shrinks the decimal point and everything after it to 90% size: for 125.50 the span covers
     * .50, and text with no dot is set unchanged.
     */
    private void changTextSize(TextView money, String text) {
        SpannableString spannableString = new SpannableString(text);
        if (text.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.9f), text.indexOf("."), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        money.setText(spannableString);
    }


    @Override
    public void setNeedPayOrUrl(UserNeedPayOrUrlPo po) {

    }

    @Override
    public void setMyService(List<MyServicePo> mMyServicePos) {

    }

    @Override
    public void setWorthBuying(List<MeGoodsPo> meGoodsPos) {

    }

    /**
     * A null result leaves the previous Protocol values in place but still repaints, so the cells
     * never go stale relative to Protocol.
     */
    @Override
    public void setMainAccount(SandAccountPo po) {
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
     * Also stores the hold balance, which this screen does not display.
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
    public void setCardCount(int count) {
        cardCount = count;
        setMoneyOpen();
    }

    /**
     * One handler for all seventeen ids. Settings and the customer-service dial are handled before
     * the session check, so they work while signed out.
     */
    @OnClick({R.id.ll_pay, R.id.ll_customer_service, R.id.iv_money_switch, R.id.ll_enterprise_housekeeper,
            R.id.ll_money_01, R.id.ll_money_02, R.id.ll_money_03, R.id.ll_money_04, R.id.ll_order_01,
            R.id.ll_order_02, R.id.ll_order_03, R.id.ll_my_money, R.id.ll_my_voucher_package,
            R.id.ll_sand_card_delayed, R.id.rv_setting, R.id.ll_my_collection, R.id.ll_user})
    public void onClick(View v) {
        // The whole handler is skipped when BaseActivity.isNotClickable reports true.
        if (BaseActivity.isNotClickable()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.rv_setting) {
            MyProtocol.UMaccount("\u8bbe\u7f6e\u56fe\u6807\u70b9\u51fb\u6b21\u6570");
            startActivity(new Intent(BaseActivity.myActivity, MoreActivity.class));

        } else if (i == R.id.ll_customer_service) {
            MyProtocol.UMaccount("\u5ba2\u670d\u56fe\u6807\u70b9\u51fb\u6b21\u6570");
            // ACTION_DIAL opens the dialer with the number filled in from the tel: URI; it does
            // not place the call.
            Uri uri = Uri.parse("tel:" + Protocol.CustomerService);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        } else {
            // Every other entry requires a logged-in user
            if (BaseActivity.getCurrentUser() == null) {
                startActivity(new Intent(BaseActivity.myActivity, UserLoginActivity.class));
                return;
            }
            switch (v.getId()) {
                case R.id.iv_money_switch:
                    // Toggling only redraws from the values already held; nothing is fetched
                    // again.
                    isMoneySwitch = !isMoneySwitch;

                    setMoneyOpen();
                    break;
                case R.id.ll_pay:
                    PayCodeActivity.actionStart();
                    break;
                case R.id.ll_my_voucher_package:
                    startActivity(new Intent(BaseActivity.myActivity, EcouponActivity.class));
                    break;
                case R.id.ll_my_money:
                    MyProtocol.UMaccount("\u6211\u7684\u94b1\u5305\u70b9\u51fb\u6b21\u6570");
                    // The wallet and the three balance cells follow one pattern: with network
                    // available, an activated account goes to checkGesture with a per-entry code
                    // (4 here, 1, 2 and 3 for the money cells), otherwise the open-account dialog
                    // is shown.
                    if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                        if (Protocol.sandbao_actived) {
                            BaseActivity.checkGesture(4);
                        } else {
                            BaseActivity.openAccountDialog();
                        }
                    }
                    break;
                case R.id.ll_user:
                    MyProtocol.UMaccount("\u4e2a\u4eba\u4e2d\u5fc3\u70b9\u51fb\u6b21\u6570");
                    startActivity(new Intent(BaseActivity.myActivity, AccountManagementActivity.class));
                    break;
                case R.id.ll_money_01:
                    MyProtocol.UMaccount("\u901a\u7528\u8d26\u6237\u70b9\u51fb\u6b21\u6570");
                    if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                        if (Protocol.sandbao_actived) {
                            BaseActivity.checkGesture(1);
                        } else {
                            BaseActivity.openAccountDialog();
                        }
                    }
                    break;

                case R.id.ll_money_02:
                    MyProtocol.UMaccount("\u5546\u8d85\u8d26\u6237\u70b9\u51fb\u6b21\u6570");
                    if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                        if (Protocol.sandbao_actived) {
                            // The second balance also needs its own activation flag; without it,
                            // the store-account dialog is opened and given this fragment's
                            // presenter.
                            if (Protocol.sandbao_proper_actived) {
                                BaseActivity.checkGesture(2);
                            } else {
                                BaseActivity.openStoreAccountDialog(mPresenter);
                            }
                        } else {
                            BaseActivity.openAccountDialog();
                        }
                    }
                    break;

                case R.id.ll_money_03:
                    MyProtocol.UMaccount("\u6749\u5fb7\u5e01\u70b9\u51fb\u6b21\u6570");
                    if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                        if (Protocol.sandbao_actived) {
                            BaseActivity.checkGesture(3);

                        } else {
                            BaseActivity.openAccountDialog();
                        }
                    }
                    break;

                case R.id.ll_money_04:
                    // Unlike the balance cells, the card entry checks activation but not the
                    // network.
                    if (!Protocol.sandbao_actived) {
                        BaseActivity.openAccountDialog();
                    } else {
                        startActivity(new Intent(BaseActivity.myActivity, OblaLorManageActivity.class));
                    }
                    break;

                case R.id.ll_enterprise_housekeeper:
                    MyProtocol.UMaccount("\u4f01\u4e1a\u7ba1\u5bb6\u70b9\u51fb\u6b21\u6570");
                    // getCurrentUser is already known to be non-null here. Both an activated
                    // account and a pwd_flag of exactly "1" are needed; any other value, null
                    // included, leads to the open-account dialog.
                    if (!Protocol.sandbao_actived || !"1".equals(BaseActivity.getCurrentUser().getPwd_flag())) {
                        BaseActivity.openAccountDialog();
                    } else {
                        Intent intent2 = new Intent(BaseActivity.myActivity, BusinessManagementActivity.class);
                        intent2.putExtra("home", true);
                        startActivity(intent2);
                    }

                    break;
                case R.id.ll_my_collection:
                    IntentUtil.startActivity(MyCollectionActivity.class);
                    break;

                case R.id.ll_sand_card_delayed:
                    MyProtocol.UMaccount("\u751f\u6d3b\u6749\u5fb7\u5361\u5ef6\u671f\u70b9\u51fb\u6b21\u6570");
                    Intent intent2 = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
                    intent2.putExtra("url", Protocol.weburl_sdkyqH5);
                    startActivity(intent2);
                    break;

                case R.id.ll_order_01:
                    MyProtocol.UMaccount("\u5f85\u652f\u4ed8\u70b9\u51fb\u6b21\u6570");
                    Intent intent3 = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
                    // The order mode travels through the static OrderPayActivity.TYPE instead of
                    // an extra: 2 for this entry, 3 for the next one, which also adds a type
                    // extra.
                    OrderPayActivity.TYPE = 2;
                    startActivity(intent3);
                    break;
                case R.id.ll_order_02:
                    MyProtocol.UMaccount("\u7279\u4eab\u7528\u6237\u70b9\u51fb\u6b21\u6570");
                    Intent intent4 = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
                    OrderPayActivity.TYPE = 3;
                    intent4.putExtra("type", "special_user");
                    startActivity(intent4);
                    break;
                case R.id.ll_order_03:
                    MyProtocol.UMaccount("\u6211\u7684\u8ba2\u5355\u70b9\u51fb\u6b21\u6570");
                    startActivity(new Intent(BaseActivity.myActivity, OrderActivity.class));
                    break;
            }

        }
    }

    // Masks the middle digits of an 11-digit phone number
    private String dealPhone(String phone) {
        int phoneLength = phone.length();
        // Only a non-blank, 11-character value is masked, with characters 3 to 6 replaced by ****.
        // Any other length returns an empty string, which setData still shows on a visible, empty
        // line.
        if (StringUtil.isNotBlank(phone) && phoneLength == 11) {
            return new StringBuilder().append(phone).replace(3, phoneLength - 4, "****").toString();
        } else {
            return "";
        }
    }


}
