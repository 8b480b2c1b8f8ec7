/*
 * Lets the user pick one of two fixed top-up amounts for a bus card on the band, then runs the
 * recharge on a worker thread. Taps on the two amount items set mMoney and highlight the choice.
 * The recharge tap checks the network and BaseFActivity.getunionpayDetection, then query_recharge
 * reads the card, looks for pending orders and performs the transfer through BandService. The
 * worker writes reOrders and the success fields, then sends a numeric code to handler. The handler
 * shows an error, hands pending orders to the detail page, or switches to the success panel, whose
 * "完成" button resets the screen.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.util.EventUtil;
import com.brivivan.sandlife.util.MoneyUtil;

import java.util.List;

public class BandBusCarRechargeFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private BraceletActivity myActivity;
    private BandService bService;

    @BindView(R.id.layout_band_buscard_recharge_ll_one)
    LinearLayout ll_one;
    @BindView(R.id.layout_band_buscard_recharge_tv_one_price)
    MyTextView tv_one_price;
    @BindView(R.id.layout_band_buscard_recharge_tv_one_money)
    MyTextView tv_one_money;
    @BindView(R.id.layout_band_buscard_recharge_ll_two)
    LinearLayout ll_two;
    @BindView(R.id.layout_band_buscard_recharge_tv_two_price)
    MyTextView tv_two_price;
    @BindView(R.id.layout_band_buscard_recharge_tv_two_money)
    MyTextView tv_two_money;
    @BindView(R.id.layout_band_buscard_recharge_tv_recharge)
    MyTextView tv_recharge;
    @BindView(R.id.layout_band_buscard_recharge_succ_ll)
    LinearLayout succ_LL;
    @BindView(R.id.layout_band_buscard_recharge_recharge_ll)
    LinearLayout recharge_LL;
    @BindView(R.id.layout_band_buscard_recharge_succ_cardNo_tv)
    TextView succ_cardNo_TV;
    @BindView(R.id.layout_band_buscard_recharge_succ_amt_tv)
    TextView succ_amt_TV;
    @BindView(R.id.layout_band_buscard_recharge_succ_trans_tv)
    TextView succ_trans_TV;
    @BindView(R.id.layout_band_buscard_recharge_succ_balance_tv)
    TextView succ_balance_TV;

    /**
     * Item and button view ids, used as the switch labels in onClick.
     */
    private final int ID_ONE = R.id.layout_band_buscard_recharge_ll_one;
    private final int ID_TWO = R.id.layout_band_buscard_recharge_ll_two;
    private final int ID_RECHAREG = R.id.layout_band_buscard_recharge_tv_recharge;

    /**
     * Drawable ids assigned in init: item selected and unselected backgrounds, and active and
     * inactive recharge button backgrounds.
     */
    private int DRAWABLE_SELECT;
    private int DRAWABLE_UNSELECT;
    private int DRAWABLE_BTN_SELECT;
    private int DRAWABLE_BTN_UNSELECT;
    /**
     * Chosen amount in fen as a string: "10000" or "20000" after selectItem, and empty after
     * reset. A blank value means no amount is chosen.
     */
    private String mMoney;

    /**
     * Set to the first pending order before the detail page opens; being static, it is shared by
     * every instance of this class.
     */
    public static BusinessOrder mBusinessOrder;
    /**
     * Pending orders from queryReOrders, written on the worker thread before message 1 and read by
     * the handler.
     */
    private List<BusinessOrder> reOrders;

    /**
     * Success-panel values: card number, balance before the top-up, amount in fen and balance
     * after; query_recharge writes them before sending message 3.
     */
    private String cardNo;
    private String succ_amt;
    private String succ_trans;
    private String succ_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated view on later calls, so binding, listener setup and init happen only
        // once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_recharge, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();
            bService = BandService.ins();
            init();
        }
        return mView;
    }

    // 显示时重置界面，隐藏时移除待处理的消息
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
            reset();
        } else {
            // Dropping queued messages keeps a late recharge result from switching this hidden
            // page to the success or detail view.
            removeAll();
        }
    }

    @Override
    public void onClick(View v) {
        // When EventUtil.eventCount(800) returns true the tap is ignored.
        if (EventUtil.eventCount(800)) {
            return;
        }
        switch (v.getId()) {
            case ID_ONE:
                // Amounts are given in yuan; selectItem turns 100 into mMoney "10000".
                selectItem(100);
                break;
            case ID_TWO:
                selectItem(200);
                break;
            case ID_RECHAREG:
                // After a success the button reads "完成", so the same tap returns to the choice
                // screen instead of starting another recharge.
                if (tv_recharge.getText().toString().equals("完成")) {
                    reset();
                    return;
                } else {
                    // With no amount chosen the user is prompted instead. Otherwise the network
                    // check and the getunionpayDetection check must both pass, and each simply
                    // returns on failure.
                    if (StringUtil.isNotBlank(mMoney)) {
                        if (!BaseActivity.checkNetWork(myActivity)) {
                            return;
                        }
                        if (!BaseFActivity.getunionpayDetection(myActivity)) {
                            return;
                        }
                        query_recharge(mMoney);
                    } else {
                        showRich("充值提示", "请选择要充值的金额");
                    }
                }
                break;
        }
    }

    private void query_recharge(final String money) {
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker thread needs a Looper for showProgress and showRich to run on it.
                    // Every path returns without Looper.loop(), so the looper is prepared but never
                    // run.
                    Looper.prepare();
                    showProgress("正在加载", null);
                    // Order: connection check, card read, pending-order check, then the transfer;
                    // any pending order stops the new recharge before rl_trans_amt is called.
                    if (!bService.normalState()) {
                        handler.sendEmptyMessage(2); //设备断开
                        return;
                    }
                    bService.on();
                    String cardNo = bService.rl_readCard0();
                    if ("error".equals(cardNo)) {
                        handler.sendEmptyMessage(0); //查询失败
                        return;
                    } else {
                        // The local cardNo shadows the field, so the field is set through
                        // BandBusCarRechargeFragment.this from MyProtocol.busCardNo; succ_amt
                        // keeps the balance read before the top-up.
                        BandBusCarRechargeFragment.this.cardNo = MyProtocol.busCardNo;
                        BandBusCarRechargeFragment.this.succ_amt = MyProtocol.busBalance;
                    }
                    reOrders = bService.queryReOrders();
                    if (reOrders != null && reOrders.size() > 0) {
                        handler.sendEmptyMessage(1); //有未完成订单
                        return;
                    }
                    // "ok" means success and the balance-limit text gets its own prompt. Any other
                    // result fetches pending orders again and sends message 1.
                    String state = bService.rl_trans_amt(money);
                    if ("ok".equals(state)) {
                        // The card is read again so succ_balance holds the balance after the
                        // transfer.
                        cardNo = bService.rl_readCard0();
                        if ("error".equals(cardNo)) {
                            handler.sendEmptyMessage(0); //查询失败
                            return;
                        } else {
                            BandBusCarRechargeFragment.this.cardNo = MyProtocol.busCardNo;
                            succ_trans = money;
                            succ_balance = MyProtocol.busBalance;
                            handler.sendEmptyMessage(3); //成功界面
                            return;
                        }
                    }else if("卡内余额超限".equals(state)){
                        // This branch shows the prompt and hides the progress directly on the
                        // worker thread, without going through handler.
                        showRich("充值提示", state);
                        disms();
                        return;
                    }else{
                        // Message 1 is sent even if this list is null or empty;
                        // startDetailFragment then does nothing.
                        reOrders = bService.queryReOrders();
                        handler.sendEmptyMessage(1); //有未完成订单
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    disms();
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Exceptions thrown while handling a code are swallowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                disms(); //隐藏进度条
                switch (msg.what) {
                    case 0: //查询失败
                        showRich("提示", "本次查询失败");
                        break;
                    case 1: //有未完成订单  去处理
                        bService.setCurrentOrders(reOrders);
                        startDetailFragment();
                        break;
                    case 2: //断开
                        msg("手环连接已断开");
                        break;
                    case 3: //成功
                        success();
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    public void removeAll() {
        if (handler != null) {
            // A null token removes every pending message and callback of this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void selectItem(int type) {
        tv_recharge.setClickable(true);
        // Converts yuan to fen: 100 gives "10000" and 200 gives "20000". Any other value sets
        // mMoney but leaves the colors unchanged.
        mMoney = String.valueOf(type * 100);
        if (type == 100) {
            changeOneColor(true);
            changeTwoColor(false);
            changeButtonColor(true);
        } else if (type == 200) {
            changeOneColor(false);
            changeTwoColor(true);
            changeButtonColor(true);
        }
    }

    public void reset() {
        mMoney = "";
        // Clearing mMoney means a new amount must be chosen before the next recharge.
        tv_recharge.setClickable(false);
        tv_recharge.setText("确认充值");
        changeOneColor(false);
        changeTwoColor(false);
        changeButtonColor(false);
        initTitle();
        // Hides the success panel and blanks its four text views.
        showSuccess(false);
    }

    private void success() {
        // The title is changed through the parent fragment held by BraceletActivity, as initTitle
        // does.
        myActivity.busCarRechargeFragment.initSuccTitle();
        changeButtonColor(true);
        // onClick checks this text to send the next tap to reset.
        tv_recharge.setText("完成");
        tv_recharge.setClickable(true);
        showSuccess(true);
    }

    /**
     * 进入详情页
     */
    private void startDetailFragment() {
        // With a null or empty list nothing happens. Otherwise the first order becomes
        // mBusinessOrder, mType is set, and the parent fragment opens the detail page.
        if (reOrders != null && reOrders.size() > 0) {
            mBusinessOrder = reOrders.get(0);
            BandBusCarRechargeDetailFragment.mType = 1; // 1数据来源未完成订单
            myActivity.busCarRechargeFragment.startDetailFragment();
            return;
        }
    }

    private void changeOneColor(boolean light) {
        changeItemColor(ll_one, tv_one_price, tv_one_money, light);
    }

    private void changeTwoColor(boolean light) {
        changeItemColor(ll_two, tv_two_price, tv_two_money, light);
    }


    /**
     * A selected item gets the select background and white text. An unselected item gets the plain
     * background and MyColor.getColor_00A3C0 for both texts.
     */
    private void changeItemColor(LinearLayout ll, TextView one, TextView two, boolean light) {
        if (light) {
            ll.setBackgroundResource(DRAWABLE_SELECT);
            one.setTextColor(MyColor.getColor_white(myActivity));
            two.setTextColor(MyColor.getColor_white(myActivity));
        } else {
            ll.setBackgroundResource(DRAWABLE_UNSELECT);
            one.setTextColor(MyColor.getColor_00A3C0(myActivity));
            two.setTextColor(MyColor.getColor_00A3C0(myActivity));
        }
    }

    private void changeButtonColor(boolean light) {
        if (light) {
            tv_recharge.setBackgroundResource(DRAWABLE_BTN_SELECT);
        } else {
            tv_recharge.setBackgroundResource(DRAWABLE_BTN_UNSELECT);
        }
    }

    /**
     * The success and recharge panels are shown one at a time; showing success fills the details
     * from the fields written by query_recharge.
     */
    private void showSuccess(boolean show) {
        if (show) {
            succ_LL.setVisibility(View.VISIBLE);
            recharge_LL.setVisibility(View.GONE);
            showSuccessDetails(cardNo, succ_amt, succ_trans, succ_balance);
        } else {
            succ_LL.setVisibility(View.GONE);
            recharge_LL.setVisibility(View.VISIBLE);
            showSuccessDetails("", "", "", "");
        }
    }

    private void showSuccessDetails(String cardNo, String amt, String trans, String balance) {
        // A blank value clears its view, and the amounts get a ¥ prefix.
        if (StringUtil.isNotBlank(cardNo)) {
            succ_cardNo_TV.setText(cardNo);
        } else succ_cardNo_TV.setText("");
        if (StringUtil.isNotBlank(amt)) {
            succ_amt_TV.setText("¥" + amt);
        } else succ_amt_TV.setText("");

        if (StringUtil.isNotBlank(balance)) {
            succ_balance_TV.setText("¥" + balance);
        } else succ_balance_TV.setText("");
        if (StringUtil.isNotBlank(trans)) { // 单位是分
            // Integer division turns fen into whole yuan before MoneyUtil.getDecimalFormat:
            // "20000" gives 200, and 10050 would give 100 because the remainder is dropped.
            String result = MoneyUtil.getDecimalFormat(Integer.valueOf(trans) / 100 + "");
            succ_trans_TV.setText("¥" + result);
        } else succ_trans_TV.setText("");
    }

    /**
     * Called once from onCreateView; the drawable ids must be set here before any color change
     * reads them.
     */
    private void init() {
        DRAWABLE_SELECT = R.drawable.band_buscard_recharge_item_select_bg;
        DRAWABLE_UNSELECT = R.drawable.band_buscard_recharge_item_bg;
        DRAWABLE_BTN_SELECT = R.drawable.band_buscard_recharge_recharge;
        DRAWABLE_BTN_UNSELECT = R.drawable.band_oblalor_recharge_unclick;
        initTitle();
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
    }

    private void initTitle() {
        myActivity.busCarRechargeFragment.initTitle();
    }
}
