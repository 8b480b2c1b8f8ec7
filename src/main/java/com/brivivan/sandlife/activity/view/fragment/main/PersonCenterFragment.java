/*
 * Shows the signed-in user's name, masked phone and account badges, and routes taps on the profile
 * page's entries to other screens or dialogs. onCreateView inflates the layout once, creates a
 * SandAccountPresenter with this fragment as its OpenStoreView, binds the annotated views and
 * fills them through setInfo; later calls return the same view. Displayed state comes from
 * BaseActivity.getCurrentUser() and the static activation flags on Protocol, read again on each
 * setData call. onClick lets the phone and settings entries through without a user, sends every
 * other tap to the login screen while no user is present, and gates the account entries on network
 * and activation checks.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.activity.codepay.PayCodeActivity;
import com.brivivan.sandlife.activity.view.activity.collection.MyCollectionActivity;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.more.MoreActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.userinfo.AccountManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * 我的 Fragment
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener, SandAccountContract.OpenStoreView {

    /**
     * Cached root view; once set, onCreateView returns it instead of inflating again, so binding
     * and presenter creation happen only on the first call.
     */
    private View mView;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then, so
     * setData must not run before binding.
     */
    @BindView(R.id.layout_phone_center_sv)
    ScrollView sv;
    @BindView(R.id.layout_phone_center_tv_name)
    MyTextView tv_name;
    @BindView(R.id.layout_phone_center_tv_phone)
    MyTextView tv_phone;
    @BindView(R.id.layout_phone_center_img_account_shop)
    ImageView iv_shop_flag;
    @BindView(R.id.layout_phone_center_ll_sdkyq)
    LinearLayout ll_sdkyq;
    @BindView(R.id.layout_phone_center_ll_general_ledger)
    LinearLayout ll_general_ledger;
    @BindView(R.id.layout_phone_center_ll_bussiness_switch)
    LinearLayout ll_bussiness_switch;
    @BindView(R.id.layout_phone_center_ll_bussiness)
    LinearLayout ll_bussiness;


    private final int ID_SDKYQ = R.id.layout_phone_center_ll_sdkyq;
    private final int ID_GENERAL_LEDGER = R.id.layout_phone_center_ll_general_ledger;
    private final int ID_PHONE = R.id.layout_phone_center_iv_phone;
    private final int ID_SETTING = R.id.layout_phone_center_iv_setting;
    private final int ID_ACCOUNT_MANAGER = R.id.layout_phone_center_rl_account_manager;
    private final int ID_PAYING = R.id.layout_phone_center_ll_Paying;
    private final int ID_SPEECIAL = R.id.layout_phone_center_ll_special;
    private final int ID_ORDER = R.id.layout_phone_center_ll_order;
    private final int ID_ACCOUNT = R.id.layout_phone_center_ll_account;
    private final int ID_ACCOUNT_SHOP = R.id.layout_phone_center_ll_account_shop;
    private final int ID_SAND_COIN = R.id.layout_phone_center_ll_sandCoin;
    private final int ID_WALLET = R.id.layout_phone_center_ll_wallet;
    private final int ID_COLLECTION = R.id.layout_person_center_collection;
    private final int ID_BUSSINESS = R.id.layout_phone_center_ll_bussiness;

    /**
     * Created once in onCreateView with this fragment as its view, and passed to
     * openStoreAccountDialog when the shop account entry is tapped.
     */
    private SandAccountPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_person_center, container, false);
            // The presenter receives BaseActivity.myActivity, the static activity reference, not
            // this fragment's own host activity.
            mPresenter = new SandAccountPresenter(BaseActivity.myActivity, this);
            // Binding must come before setInfo, which writes to the bound views.
            ButterKnife.bind(this, mView);
            setInfo();
        }
        return mView;
    }


    /**
     * Refreshes the shown user data and scrolls back to the top; it is public, so callers can
     * refresh a view that already exists.
     */
    public void setInfo() {
        setData();
        sv.smoothScrollTo(0, 0);
    }

    private void setData() {
        // A null user means nobody is signed in; the else branch resets each field so data shown
        // for an earlier user does not remain.
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            tv_name.setText(user.getUname());
            if (StringUtil.isBlank(user.getMobile())) {
                tv_phone.setVisibility(View.GONE);
            } else {
                tv_phone.setVisibility(View.VISIBLE);
                tv_phone.setText(dealPhone(user.getMobile()));
            }

            // The shop badge shows only when sandbao_actived is true and sandbao_proper_actived is
            // false; true/false shows it, while true/true or a false first flag hides it.
            if (Protocol.sandbao_actived && !Protocol.sandbao_proper_actived) {
                iv_shop_flag.setVisibility(View.VISIBLE);
            } else {
                iv_shop_flag.setVisibility(View.GONE);
            }
            //企业家
            if (Protocol.sandcy_actived) {
                // Visibility follows Protocol.sandcy_actived alone; onClick applies a different
                // check, on sandbao_actived and pwd_flag, when this entry is tapped.
                ll_bussiness.setVisibility(View.VISIBLE);
            } else {
                ll_bussiness.setVisibility(View.GONE);
            }

        } else {
            tv_name.setText("未登录");
            tv_phone.setVisibility(View.GONE);
            iv_shop_flag.setVisibility(View.GONE);
            ll_bussiness.setVisibility(View.GONE);
        }
    }

    // Masks the middle digits of an 11-digit number
    private String dealPhone(String phone) {
        // Length is read before the blank check, so phone must be non-null. For "12345678901" the
        // replace covers indices 3 up to 7 exclusive (phoneLength - 4), giving "123****8901"; any
        // other length returns an empty string, which setData still shows as a visible but empty
        // field.
        int phoneLength = phone.length();
        if (StringUtil.isNotBlank(phone) && phoneLength == 11) {
            phone = new StringBuilder().append(phone).replace(3, phoneLength - 4, "****").toString();
            return phone;
        }
        return "";
    }


    /**
     * Every id here is also wired in PersonCenterFragment_ViewBinding, which forwards each click
     * to this method.
     */
    @OnClick({R.id.layout_phone_center_iv_phone, R.id.layout_phone_center_iv_setting, R.id.layout_phone_center_rl_account_manager, R.id.layout_phone_center_ll_Paying, R.id.layout_phone_center_ll_special, R.id.layout_phone_center_ll_order, R.id.layout_phone_center_ll_account, R.id.layout_phone_center_ll_account_shop, R.id.layout_phone_center_ll_sandCoin, R.id.layout_phone_center_ll_wallet, R.id.layout_phone_center_ll_sdkyq, R.id.layout_phone_center_ll_general_ledger, R.id.layout_person_center_collection, R.id.layout_phone_center_ll_bussiness, R.id.ll_pay})
    @Override
    public void onClick(View view) {
        // When isNotClickable() reports true, the tap is dropped before any branch runs, including
        // the login redirect.
        if (BaseActivity.isNotClickable()) return;
        int id = view.getId();
        // Branch order matters: phone and settings come before the user check, so they work while
        // signed out; every later branch runs only with a non-null current user.
        if (id == ID_PHONE) {
            MyProtocol.UMaccount("客服图标点击次数");
            // ACTION_DIAL only opens the dialer prefilled with Protocol.CustomerService; the user
            // still places the call, so no call permission is needed.
            Uri dialNumberUri = Uri.parse("tel:" + Protocol.CustomerService);
            Intent makeCallIntent = new Intent(Intent.ACTION_DIAL, dialNumberUri);
            startActivity(makeCallIntent);
        } else if (id == ID_SETTING) { //跳转到设置
            MyProtocol.UMaccount("设置图标点击次数");
            startActivity(new Intent(BaseActivity.myActivity, MoreActivity.class));
        } else if (BaseActivity.getCurrentUser() == null) { //登录ID判断
            Intent intent = new Intent(BaseActivity.myActivity, UserLoginActivity.class);
            startActivity(intent);
            return;
        } else if (id == ID_COLLECTION) {
            IntentUtil.startActivity(MyCollectionActivity.class);
        } else if (id == R.id.ll_pay) {
            PayCodeActivity.actionStart();

        } else if (id == ID_PAYING) {
            MyProtocol.UMaccount("待支付点击次数");
            Intent intent = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
            // TYPE is a static field that OrderPayActivity reads, so it is assigned before
            // startActivity; the paying entry sets 2, and the special entry sets 3 plus a "type"
            // extra.
            OrderPayActivity.TYPE = 2;
            startActivity(intent);
        } else if (id == ID_ORDER) {
            MyProtocol.UMaccount("我的订单点击次数");
            startActivity(new Intent(BaseActivity.myActivity, OrderActivity.class));
        } else if (id == ID_SPEECIAL) {
            MyProtocol.UMaccount("特享用户点击次数");
            Intent intent = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
            OrderPayActivity.TYPE = 3;
            intent.putExtra("type", "special_user");
            startActivity(intent);
        } else if (id == ID_ACCOUNT_MANAGER) {
            MyProtocol.UMaccount("个人中心点击次数");
            startActivity(new Intent(BaseActivity.myActivity, AccountManagementActivity.class));
        } else if (id == ID_ACCOUNT) {
            MyProtocol.UMaccount("通用账户点击次数");
            // The account, shop, coin and wallet entries share one pattern: nothing happens unless
            // checkNetWork passes, then an unactivated account opens openAccountDialog and an
            // activated one calls checkGesture with that entry's number, 1 to 4.
            if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                if (Protocol.sandbao_actived) {
                    BaseActivity.checkGesture(1);
                } else {
                    BaseActivity.openAccountDialog();
                }
            }

        } else if (id == ID_ACCOUNT_SHOP) {
            MyProtocol.UMaccount("商超账户点击次数");
            if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                if (Protocol.sandbao_actived) {
                    // The shop entry adds a second check: with the base account active but
                    // sandbao_proper_actived false, it opens openStoreAccountDialog with the
                    // presenter instead of calling checkGesture(2).
                    if (Protocol.sandbao_proper_actived) {
                        BaseActivity.checkGesture(2);
                    } else {
                        BaseActivity.openStoreAccountDialog(mPresenter);
                    }
                } else {
                    BaseActivity.openAccountDialog();
                }
            }
        } else if (id == ID_SAND_COIN) {
            MyProtocol.UMaccount("杉德币点击次数");
            if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                if (Protocol.sandbao_actived) {
                    BaseActivity.checkGesture(3);
                } else {
                    BaseActivity.openAccountDialog();
                }
            }

        } else if (id == ID_WALLET) {
            MyProtocol.UMaccount("我的钱包点击次数");
            if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                if (Protocol.sandbao_actived) {
                    BaseActivity.checkGesture(4);
                } else {
                    BaseActivity.openAccountDialog();
                }
            }
        }else if (id == ID_SDKYQ) {//生活杉德卡延期
            MyProtocol.UMaccount("生活杉德卡延期点击次数");
            Intent intent = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
            // The page address comes from Protocol.weburl_sdkyqH5 and is passed to UrlWebActivity
            // under the "url" extra.
            intent.putExtra("url",Protocol.weburl_sdkyqH5);
            startActivity(intent);

        } else if (id == ID_BUSSINESS) {
            MyProtocol.UMaccount("企业管家点击次数");
            // getCurrentUser() is non-null here because of the earlier login branch, and
            // "1".equals also tolerates a null pwd_flag; the entry needs both sandbao_actived and
            // a pwd_flag of "1", otherwise the account dialog opens.
            if (Protocol.sandbao_actived && "1".equals(BaseActivity.getCurrentUser().getPwd_flag())) {
                Intent intent = new Intent(BaseActivity.myActivity, BusinessManagementActivity.class);
                intent.putExtra("home",true);
                startActivity(intent);
            } else {
                BaseActivity.openAccountDialog();
            }
        }
    }

    /**
     * OpenStoreView callback that hides the shop badge, the same view setData shows while
     * sandbao_proper_actived is false.
     */
    @Override
    public void setStoreOpenState() {
        iv_shop_flag.setVisibility(View.GONE);
    }


}
