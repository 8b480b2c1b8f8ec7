/*
 * Shows a wallet screen with two account balances side by side in a horizontal scroll view, and
 * drives top-up and account opening through a ChangeFragmentPresenter. Each resume asks the
 * presenter for accounts, and its callbacks store account numbers and balances in static Protocol
 * fields before formatting them into the two money views. When a drag ends, the scroll view snaps
 * to the left or right page. That choice sets WalletActivity.ACCOUNT_TYPE and the transType later
 * sent to getPayTools, and the pay-tool result then decides which account the recharge dialog
 * targets. The opening flow first requests a random value to key the secure keyboard, then
 * requests the trade password once six digits are typed, and sends it to openJZAC.
 */
package com.brivivan.sandlife.activity.view.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.Account;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.sandmall.ChangeFragmentPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.account.WalletActivity;
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcOrderListAccountActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RechargeDialog;

import java.util.ArrayList;
import java.util.List;

public class ChangeFragment extends BaseFragment implements SandAccountContract.ChangeFragmentView {

    /**
     * Set in onCreate and used as the context for the presenter, both dialogs, the keyboard and
     * the display width; being static, it holds whichever activity created the latest instance.
     */
    public static Activity myActivity;

    HorizontalScrollView hsv;
    private MyTextView tv_money;
    private MyTextView tv_money1;
    private static Account account;
    private int type = 1;

    /**
     * Display labels built by setPayTools, cleared and refilled on each call so that repeated
     * pay-tool results do not pile up.
     */
    private ArrayList<String> payDataArrayList = new ArrayList<String>();
    private ArrayList<String> payArrayList;
    private RechargeDialog mDialog;
    private ChangeFragmentPresenter mPresenter;
    RelativeLayout rl_pay;
    /**
     * Row width minus screen width, which is the farthest the scroll view can move; computed only
     * after layout, in initView.
     */
    int scallAll = 0;
    LinearLayout tv_ll;
    /**
     * Half of scallAll, which handleStop compares against to pick a page; it stays 0 until the
     * posted layout runnable runs, so before then any positive scroll snaps right.
     */
    int halfScrollRange = 0;
    /**
     * Transaction type passed to getPayTools: 0201 for the left page, and 0202 once handleStop
     * snaps to the right page.
     */
    private String transType = "0201";

    public static ChangeFragment newInstance() {
        return new ChangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change, container, false);
        initView(view);
        // The presenter is built with myActivity, so this relies on onCreate having run first.
        mPresenter = new ChangeFragmentPresenter(myActivity, this);
        mDialog = new RechargeDialog(myActivity);
        // Resets the shared account type to the left page, matching the initial transType 0201,
        // since a new view starts scrolled to the beginning.
        WalletActivity.ACCOUNT_TYPE = 1;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads accounts on every resume; the presenter answers through setMainAccount,
        // setStoreAccount and setSandCoinAccount.
        mPresenter.getAccount();

    }

    /**
     * Snaps to whichever page the last reported scroll position is nearer to. Example: a row 2160
     * wide on a 1080 screen gives scallAll 1080 and halfScrollRange 540, so a stop at scrollX 600
     * goes to the right end with account type 2 and transType 0202, while 500 returns to 0 with
     * type 1 and 0201.
     */
    private void handleStop(Object objectTouch) {
        HorizontalScrollView view = (HorizontalScrollView) objectTouch;
        System.out.println(view.getScrollY());
        System.out.println(view.getHeight());

        if (mScrollX > halfScrollRange) {
            // Asking for the full row width is clamped by the scroll view to its maximum, so this
            // lands on the right end.
            hsv.smoothScrollTo(tv_ll.getWidth(), 0);
            WalletActivity.ACCOUNT_TYPE = 2;
            type = 4;
            transType = "0202";
        } else {
            hsv.smoothScrollTo(0, 0);
            WalletActivity.ACCOUNT_TYPE = 1;
            type = 1;
            transType = "0201";
        }
        // Cleared so that a later release with no fresh scrolling does not start another stop
        // check.
        isScroll = false;
    }

    /**
     * Message code that tags the polling messages this fragment's handler uses to detect when a
     * fling has settled.
     */
    private final int touchEventId = -9983761;
    /**
     * Despite its name, holds the scrollX seen on the previous poll.
     */
    private int lastY = 0;
    int scrollOffset = 0;
    /**
     * Latest scrollX reported by the scroll listener; handleStop reads it to pick a page.
     */
    int mScrollX = 0;
    boolean isScroll = false;

    /**
     * Polls every 5 ms after the finger lifts. When scrollX is unchanged since the previous poll,
     * the scroll has settled and handleStop runs; otherwise the handler reschedules itself and
     * records the new position. Example: polls reading 700, 640 and 640 trigger handleStop on the
     * third poll.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                View scrollView = (View) msg.obj;
                if (lastY == scrollView.getScrollX()) {
                    handleStop(scrollView);
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
                    lastY = scrollView.getScrollX();
                }
            }
        }
    };

    private void initView(View view) {
        tv_ll = view.findViewById(R.id.tv_ll);

        // Posted so that the width is read after layout, when getWidth is no longer 0.
        tv_ll.post(new Runnable() {
            @Override
            public void run() {
                scallAll = tv_ll.getWidth() - Util.getDisplayWidth(myActivity);
                //滑动总长度的一半
                halfScrollRange = (scallAll / 2);
            }
        });


        rl_pay = view.findViewById(R.id.rl_pay);
        hsv = view.findViewById(R.id.hsv);
        // Records that scrolling happened and where; the touch listener only starts the stop check
        // while this flag is set.
        hsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChange", "scrollX" + scrollX + "-oldScrollX" + oldScrollX + "getWidth" + tv_ll.getWidth());
                isScroll = true;
                mScrollX = scrollX;
            }
        });
        hsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle dragging and flinging; a
                // release after scrolling only schedules the first stop-check poll.
                if (event.getAction() == MotionEvent.ACTION_UP && isScroll) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                }
                return false;
            }
        });

        tv_money = view.findViewById(R.id.tv_money);
        ((TextView) view.findViewById(R.id.tv_look_bill)).setOnClickListener((v) -> {
            // Uses whatever main account number setMainAccount last stored in Protocol.
            NfcOrderListAccountActivity.Companion.goPage(Protocol.mainAccNo, "00");
        });
        tv_money1 = view.findViewById(R.id.tv_money1);
        ((TextView) view.findViewById(R.id.tv_look_bill1)).setOnClickListener((v) -> {
            NfcOrderListAccountActivity.Companion.goPage(Protocol.properAccNo, "00");
        });
        // Top-up needs a logged-in user whose pwd_flag is 1; otherwise the user is asked to open
        // an account or to log in.
        view.findViewById(R.id.rl_pay).setOnClickListener(view1 -> {
            if (BaseActivity.getCurrentUser() != null) {
                if ("1".equals(BaseActivity.getCurrentUser().getPwd_flag())) {
                    initRecharge();
                } else {
                    BaseActivity.openAccountDialog();
                }
            } else {
                BaseActivity.showAlertDialog("请登录");
            }
        });
    }

    @Override
    public void setMainAccount(SandAccountPo po) {
        // A null result keeps the Protocol values already stored, so the view shows the last known
        // balance.
        if (po != null) {
            Protocol.mainAccNo = po.getAccNo();
            Protocol.mainAccMoney = po.getAccBal();
        }
        String money = MoneyUtil.getMoney(Protocol.mainAccMoney);
        // A blank formatted amount is shown as 0.00.
        if (StringUtil.isBlank(money)) {
            tv_money.setText("0.00");
        } else {
            tv_money.setText(money);
        }
    }

    @Override
    public void setStoreAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.properAccNo = po.getAccNo();
            Protocol.properAccMoney = po.getAccBal();
        }
        String money = MoneyUtil.getMoney(Protocol.properAccMoney);
        if (StringUtil.isBlank(money)) {
            tv_money1.setText("0.00");
        } else {
            tv_money1.setText(money);
        }
    }

    /**
     * Only stores the coin account's number, balance and held balance in Protocol; nothing here is
     * displayed.
     */
    @Override
    public void setSandCoinAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.coinAccNo = po.getAccNo();
            Protocol.coinAccMoney = po.getAccBal();
            Protocol.coinAccHoldMoney = po.getAccHoldBal();
        }
    }

    /**
     * Secure input field of the current password dialog, replaced each time initSafeKeyBoard runs.
     */
    private PassGuardEdit passTx = null;

    /**
     * The opening-password dialog. The confirm button checks that the keyboard ciphertext and the
     * trade password are non-empty. It then sends password1, the trade password fetched when six
     * digits were entered, not that ciphertext.
     */
    private void inputPassDialog() {//输入密码
        final View view = LayoutInflater.from(myActivity).inflate(R.layout.custom_pass_dialog, null);
        initSafeKeyBoard(view);
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setView(view).setCanceledOnTouchOutside(true).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String password = passTx.getRSAAESCiphertext();
                if (password == null || password.trim().length() <= 0 || StringUtil.isBlank(password1)) {
                    Util.sendToast(myActivity, "密码不能为空");
                } else {
                    mDialog.dismiss();
                    // Uses the current user's code; the only route here, the rl_pay click, has
                    // already checked that a user is logged in.
                    mPresenter.openJZAC("01", password1, BaseActivity.getCurrentUser().getCode(), "0102");
                }
            }
        });
        mDialog.show();
        view.requestFocus();
    }

    /**
     * Wires up the secure keyboard, then requests a random value; the keyboard is only given its
     * cipher key and initialised later, in randomCodeResult.
     */
    private void initSafeKeyBoard(View view) {
        passTx = view.findViewById(R.id.tx_pass);
        SynKeyboardInput keyboard1 = new SynKeyboardInput() {

            @Override
            public void synKeyboardInput(String data) {
                //判断密码的长度
                if (passTx.getLength() < 6) {
                    // Dropping below six digits clears the fetched trade password, so the confirm
                    // button rejects the entry until six digits are typed again.
                    password1 = "";
                }
                if (passTx.getLength() == 6) {
                    // At exactly six digits, the ciphertext and the nonce from randomCodeResult go
                    // to the presenter, which answers through getPwdTradeResult.
                    mPresenter.getPwdTrade(noce1, passTx.getRSAAESCiphertext(), "1");
                }
            }
        };
        passTx.setEncrypt(true);// 是否加密
        passTx.useNumberPad(true);//是否使用数字键盘
        passTx.setButtonPress(true);//按键盘是否有灰色消失效果
        passTx.setWatchOutside(true);//设置点击屏幕外部是否收起键盘
        passTx.setSynKeyboardInput(keyboard1);
        passTx.setPublicKey(SafeKeyBoardProtol.getPublicKey(myActivity));//设置RSA公钥
        mPresenter.getRandomNumber("1");
    }

    /**
     * Builds one label per pay tool. A 0204 card shows its title followed by the first and last
     * four digits, so 6222001234567890 becomes (6222****7890). This expects card numbers of at
     * least four characters.
     */
    @Override
    public void setPayTools(List<PayToolBean> beans) {
        payDataArrayList.clear();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getPayType().equals("0204")) {
                String cardNo = beans.get(i).getAccount().getAccNo();
                String maskedCardNo = "(" + cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length() - 4) + ")";
                String cardInfo = beans.get(i).getTitle() + maskedCardNo;
                payDataArrayList.add(cardInfo);
            } else {
                payDataArrayList.add(beans.get(i).getTitle());
            }
        }
        mDialog.initData(payDataArrayList, beans);

        // The page chosen in handleStop decides the target. The left page opens the dialog on the
        // main account with 0101. The right page uses the proper account with 0102 only when that
        // account is active, and otherwise offers to open one. Any other value shows nothing.
        switch (WalletActivity.ACCOUNT_TYPE) {
            case 1:
                mDialog.setCardNo(Protocol.mainAccNo, "0101");
                mDialog.show();
                break;
            case 2:
                if (Protocol.sandbao_proper_actived) {
                    mDialog.setCardNo(Protocol.properAccNo, "0102");
                    mDialog.show();
                } else {
                    openAccountDialog();
                }
                break;
        }
    }

    /**
     * noce1 holds the random value from the presenter; password1 holds the trade password derived
     * from the six-digit entry.
     */
    private String noce1 = "", password1 = "";

    @Override
    public void randomCodeResult(String random, String type) {
        // Only type 1 is handled: it sets the keyboard's cipher key, initialises the keyboard and
        // keeps the value as the nonce for getPwdTrade.
        switch (type) {
            case "1":
                passTx.setCipherKey(random);
                passTx.initPassGuardKeyBoard();
                noce1 = random;
                break;
        }
    }

    @Override
    public void getPwdTradeResult(String pwdTrade, String type) {
        switch (type) {
            case "1":
                password1 = pwdTrade;
                break;
        }
    }

    @Override
    public void setOpenJzAcResult(Boolean openJZAC) {
        // Marks the account as opened whatever Boolean arrives, so initRecharge goes straight to
        // fetching pay tools afterwards.
        Protocol.sandbao_actived = true;
    }

    private void initRecharge() {//充值
        // Without an opened account the user is offered to open one; otherwise the current page's
        // transType is passed to getPayTools.
        if (!Protocol.sandbao_actived) {//未开启
            openAccountDialog();
            return;
        }
        mPresenter.getPayTools(BaseActivity.getCurrentUser().getCode(), "0002", transType, Protocol.rechargemid, "账户充值");
    }


    /**
     * Confirming dismisses this prompt and opens the password dialog that leads to openJZAC.
     */
    public void openAccountDialog() {
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setTitle("温馨提示").setMessage("为了您有个完美的购物体验,请先开通久彰宝").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }).setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                inputPassDialog();
            }
        });
        mDialog.show();
    }
}
