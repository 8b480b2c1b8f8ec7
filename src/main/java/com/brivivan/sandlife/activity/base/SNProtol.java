package com.brivivan.sandlife.activity.base;

import android.content.Intent;

import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Opens the Suning shop's screens, which SuNingActivity hosts: one boolean extra names the
 * screen, the others are its arguments.
 */
public class SNProtol {

    /** The goods detail; from is the screen that opened it ("home", "list", or null). */
    public static void startDetailFragment(String from, String goodsId, String goodsBn) {
        // Starts from BaseActivity.myActivity and calls startActivity on it, so a screen must be
        // current when this runs.
        Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
        intent.putExtra(SuNingActivity.KEY_DETAIL, true);
        intent.putExtra(SuNingActivity.KEY_FROM, from);
        // A literal key, unlike the other extras; SuNingActivity must read exactly "goodsId".
        intent.putExtra("goodsId", goodsId);
        intent.putExtra(SuNingActivity.KEY_GOODSBN, goodsBn);
        BaseActivity.myActivity.startActivity(intent);
    }

    /** The goods of a category, or of a search when searchKey is given. */
    public static void startListFragment(String catId, String searchKey, String from) {
        Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
        intent.putExtra(SuNingActivity.KEY_LIST, true);
        intent.putExtra(SuNingActivity.KEY_FROM, from);
        // Null becomes "", so the screen always receives a string for both keys.
        intent.putExtra(SuNingActivity.KEY_CATID, catId == null ? "" : catId);
        intent.putExtra(SuNingActivity.KEY_SEARCH_KEY, searchKey == null ? "" : searchKey);
        BaseActivity.myActivity.startActivity(intent);
    }
}
