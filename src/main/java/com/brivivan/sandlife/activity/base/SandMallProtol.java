package com.brivivan.sandlife.activity.base;

import android.content.Context;
import android.content.Intent;

import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Opens the self-run mall's screens, which SandMallActivity hosts: one boolean extra names the
 * screen, the others are its arguments.
 */
public class SandMallProtol {

    public static void actionStart(Context context, String key) {
        // A non-activity context would need FLAG_ACTIVITY_NEW_TASK, which is not added here.
        context.startActivity(intent(context, key));
    }

    /** The screen named by key; from names the screen that opened it. */
    public static void actionStart(Context context, String key, String from) {
        Intent intent = intent(context, key);
        intent.putExtra(SandMallActivity.KEY_FROM, from);
        context.startActivity(intent);
    }

    public static void startDetailFragment(String goodsId) {
        // Relies on BaseActivity.myActivity being the current screen.
        Intent intent = intent(BaseActivity.myActivity, SandMallActivity.KEY_DETAIL);
        intent.putExtra(SandMallActivity.KEY_GOODSID, goodsId);
        BaseActivity.myActivity.startActivity(intent);
    }

    /** The goods of a category, or of a seller when sellerId is given. */
    public static void startListFragment(String catId, String sellerId) {
        Intent intent = intent(BaseActivity.myActivity, SandMallActivity.KEY_GOOD_LIST);
        // Literal keys; a null id is sent as "" so the screen never gets a missing extra.
        intent.putExtra("cat_id", catId == null ? "" : catId);
        intent.putExtra("seller_id", sellerId == null ? "" : sellerId);
        BaseActivity.myActivity.startActivity(intent);
    }

    /** Checkout of one goods bought from its detail page. */
    public static void startBalanceByDetail(String goodsId, String num) {
        Intent intent = intent(BaseActivity.myActivity, SandMallActivity.KEY_BALANCE);
        intent.putExtra(SandMallActivity.KEY_GOODSID, goodsId);
        // The quantity stays text and is not checked here.
        intent.putExtra("num", num);
        // The from value is the detail screen's own key, which marks a checkout begun from a
        // detail page.
        intent.putExtra(SandMallActivity.KEY_FROM, SandMallActivity.KEY_DETAIL);
        BaseActivity.myActivity.startActivity(intent);
    }

    /** The outcome of paying an order. */
    public static void startPayResult(String orderId, String totalAmount, boolean success) {
        Intent intent = intent(BaseActivity.myActivity, SandMallActivity.KEY_SD_PAYRESULT);
        intent.putExtra("order_id", orderId);
        intent.putExtra("total_amount", totalAmount);
        intent.putExtra("success", success);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * Sets only the one boolean extra, key set to true. Callers add every other argument
     * afterwards.
     */
    private static Intent intent(Context context, String key) {
        Intent intent = new Intent(context, SandMallActivity.class);
        intent.putExtra(key, true);
        return intent;
    }
}
