package com.brivivan.sandlife.activity.base;

import android.content.Intent;

import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Opens the JD shop's screens, which JDBalanceActivity hosts: one boolean extra names the screen,
 * the others are its arguments.
 */
public class JDProtol {

    /** The goods detail; from is the screen to return to (null: none). */
    public static void startGoodsDetail(String from, String goodsId, String goodsBn) {
        Intent intent = intent(JDBalanceActivity.KEY_DETAIL, from);
        intent.putExtra(JDBalanceActivity.KEY_GOODSID, goodsId);
        intent.putExtra(JDBalanceActivity.KEY_GOODSBN, goodsBn);
        BaseActivity.myActivity.startActivity(intent);
    }

    /** The goods of a category, or of a search when searchKey is given. */
    public static void startHome(String catId, String searchKey, String from) {
        start(JDBalanceActivity.KEY_HOME, catId, searchKey, from);
    }

    /** All the goods of a category, or of a search when searchKey is given. */
    public static void startMore(String catId, String searchKey, String from) {
        start(JDBalanceActivity.KEY_MORE, catId, searchKey, from);
    }

    private static void start(String key, String catId, String searchKey, String from) {
        Intent intent = intent(key, from);
        // A null catId or searchKey is sent as an empty string, so the host always finds both
        // extras.
        intent.putExtra(JDBalanceActivity.KEY_CARTID, catId == null ? "" : catId);
        intent.putExtra(JDBalanceActivity.KEY_SEARCH_KEY, searchKey == null ? "" : searchKey);
        BaseActivity.myActivity.startActivity(intent);
    }

    private static Intent intent(String key, String from) {
        // BaseActivity.myActivity must not be null, because these methods take no activity of
        // their own.
        Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
        intent.putExtra(key, true);
        // from is sent even when it is null.
        intent.putExtra(JDBalanceActivity.KEY_FROM, from);
        return intent;
    }
}
