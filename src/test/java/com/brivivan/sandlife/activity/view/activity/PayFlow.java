package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.UserLoginContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.UserLoginPresenter;
import com.brivivan.sandlife.activity.view.activity.login.SendMessageActivity;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewDetailActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.keyboard.PasswordInputView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import cn.passguard.PassGuardEdit;

/**
 * What the account and payment tests share: waiting until every request the app sent has been
 * answered, typing into the secure password field, tapping, paying at the cashier, logging a ready
 * user in.
 */
public final class PayFlow {

    /**
     * Requests queued but not yet finished on the watched queue.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static RequestQueue watched;

    private PayFlow() {
    }

    /** Waits until the requests the app has sent are answered and their replies handed on. */
    public static void settle() {
        RequestQueue queue = App.getInstance().getRequestQueue();
        // A new queue, as after a new App, gets its own listener and a zeroed count; requests left
        // unfinished on an old queue would otherwise keep the count above zero for good.
        if (queue != watched) {
            watched = queue;
            IN_FLIGHT.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) IN_FLIGHT.incrementAndGet();
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) IN_FLIGHT.decrementAndGet();
            });
        }
        int[] quiet = {0};
        // Returns true only on the sixth check in a row with nothing in flight; any open request
        // restarts the streak. This leaves time for replies to be handed on and for follow-up
        // requests to be queued.
        ScreenBackend.waitUntil(() -> IN_FLIGHT.get() > 0 ? (quiet[0] = 0) > 0 : ++quiet[0] > 5);
    }

    /**
     * Lets the screens' guard against repeated taps (0.8 s of the wall clock, across screens; 1 s
     * for an order detail's buttons) pass.
     */
    public static void pause() {
        try {
            // A real sleep, because the guard reads the wall clock; 1050 ms clears the 1 s guard
            // with 50 ms to spare.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types a password into the secure field once its key has come, as the keyboard does. */
    public static void type(PassGuardEdit field, String digits) {
        // Settling first lets the key request be answered before typing; settling after covers the
        // requests the typed text sends.
        settle();
        field.setText(digits);
        settle();
    }

    /** The same for the cashier's six-box field. */
    public static void type(PasswordInputView field, String digits) {
        settle();
        field.setText(digits);
        settle();
    }

    /**
     * Pays at the cashier that from opened (JZBPayActivity, as an order's 杉德支付 opens it): from
     * the wallet balance, with the pay password. Returns the cashier.
     */
    public static JZBPayActivity payAtCashier(Activity from, String password) {
        // Built from the last intent that from started; reading it takes it off the queue, so it
        // can be read only once.
        JZBPayActivity pay = Robolectric.buildActivity(JZBPayActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView tools = pay.findViewById(R.id.jz_pay_rv);
        // Row 0 is taken only after the pay tools list has rows.
        ScreenBackend.waitUntil(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 0);
        ScreenBackend.tapRow(tools, 0);
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        settle();
        // The password dialog opens on confirm; its six-box field takes the password.
        type((PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.input_pay_pwd_piv), password);
        return pay;
    }

    /** Lays a list out at a phone's size and returns its row at position. */
    public static View row(RecyclerView list, int position) {
        ScreenBackend.layOut(list);
        // A row has a view holder only once it is laid out; before that the lookup is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view as a finger does: the nearest of it and its parents that takes clicks. */
    public static void tap(View view) {
        // The view must have an ancestor with a click listener inside the window's views, because
        // the walk climbs parents until it finds one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The first view of a type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Depth-first in child order, so the first match met wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button showing text in the dialog on top. */
    public static void tapInDialog(String text) {
        tap(ScreenBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Logs a ready user in with the stand-in's login password, as the login screen does. */
    public static void logIn(String mobile) {
        // Clearing the user makes the wait below end only on this login, not on a user left from
        // before.
        BaseActivity.setCurrentUser(null);
        // The callbacks are left empty because completion is read from the current user.
        new UserLoginPresenter(new UserLoginContract.View() {
            @Override
            public void loginResult(String phoneNumber, UserLoginResultPo data) {
            }

            @Override
            public void loginResult(String phoneNumber, boolean isBindWeChat, String weChatId) {
            }

            @Override
            public void WXloginResult(String flag) {
            }

            @Override
            public void setPresenter(UserLoginContract.Presenter presenter) {
            }
        }).login(mobile, BackendServer.TEST_PASSWORD);
        ScreenBackend.waitUntil(() -> BaseActivity.getCurrentUser() != null);
    }

    /** Logs a number in with the SMS code the stand-in sends, as the code screen does; a new number becomes a user. */
    public static SendMessageActivity logInBySms(BackendServer server, String mobile) {
        ScreenBackend.screen();
        BaseActivity.setCurrentUser(null);
        SendMessageActivity login = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("regPhone", mobile)).setup().get();
        login.findViewById(R.id.user_send_verification_code_bt).performClick();
        settle();
        ((EditText) login.findViewById(R.id.user_register_verification_code_ed)).setText(server.smsCode(mobile));
        // No button is tapped; entering the code alone leads to the login the wait looks for.
        ScreenBackend.waitUntil(() -> BaseActivity.getCurrentUser() != null);
        return login;
    }

    /** Sets the pay password on 设置支付密码 with the SMS code it was sent, and confirms the result. */
    public static void setPayPassword(SandTreasure_Open_Activity set, String code, String password) {
        ((EditText) set.findViewById(R.id.set_payPwd_et2)).setText(code);
        type((PassGuardEdit) set.findViewById(R.id.set_payPwd_et3), password);
        type((PassGuardEdit) set.findViewById(R.id.set_payPwd_et4), password);
        // The taps just made would otherwise still fall inside the repeated-tap guard.
        pause();
        set.findViewById(R.id.set_payPwd_btn).performClick();
        settle();
        tapInDialog("确定");
    }

    /** 我的订单 (全部): the list shows no button saying event (its handler has no case for it); the newest order's 查看详情 opens its detail. */
    public static OrderNewDetailActivity newestOrderDetail(String event) {
        OrderNewListActivity mine = Robolectric.buildActivity(OrderNewListActivity.class).setup().get();
        settle();
        ((ViewPager) mine.findViewById(R.id.vp_order)).setCurrentItem(3, false);
        settle();
        // withText gives null when no view shows the text.
        assertNull(ScreenBackend.withText(mine.getWindow().getDecorView(), event));
        // Waits out the 1 s guard before opening the detail.
        pause();
        tap(ScreenBackend.withText(mine.getWindow().getDecorView(), "查看详情"));
        return Robolectric.buildActivity(OrderNewDetailActivity.class,
                Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
    }
}
