package com.brivivan.sandlife.activity.base;

import android.app.Activity;
import android.content.Intent;

import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;

/**
 * Moves between the mall's address screens inside the activity that hosts them. type is the
 * mall the addresses belong to; it goes along to every screen.
 */
public class ConsigneeProtol {

    public static final String KEY_SELECT_ADDRESS = "SelectAddress";
    public static final String KEY_ADD_ADDRESS = "AddAddress";
    public static final String KEY_EDIT_ADDRESS = "EditAddress";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_HAS_DATA = "hasData";
    public static final String PARAM_ADDRESS_ID = "addressId";
    public static final String PARAM_IS_DEFAULT = "isDefault";
    public static final String PARAM_ADDRESS = "address";
    /** The screen an address is handed back to when the caller named none: the checkout. */
    public static final String DEFAULT_FROM = "balance";

    /** hasData: whether the user has any address yet. */
    public static void startAdd(Activity activity, String type, boolean hasData) {
        Intent intent = intent(activity, KEY_ADD_ADDRESS, type);
        intent.putExtra(PARAM_HAS_DATA, hasData);
        activity.startActivity(intent);
    }

    /** isDefault is "1" for the default address. */
    public static void startEdit(Activity activity, String type, String addressId, String isDefault) {
        Intent intent = intent(activity, KEY_EDIT_ADDRESS, type);
        intent.putExtra(PARAM_ADDRESS_ID, addressId);
        intent.putExtra(PARAM_IS_DEFAULT, isDefault);
        activity.startActivity(intent);
    }

    /** Hands the chosen address (null: none) back to the screen from. */
    public static void backToFrom(Activity activity, String type, String from, AddressPo address) {
        // A null or empty from falls back to the checkout.
        Intent intent = intent(activity, from == null || from.isEmpty() ? DEFAULT_FROM : from, type);
        intent.putExtra(PARAM_ADDRESS, address);
        activity.startActivity(intent);
    }

    private static Intent intent(Activity activity, String key, String type) {
        // This relaunches the current activity's own class. The boolean extra under key picks the
        // screen, so the host must check for these keys.
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra(key, true);
        // type goes along with every screen, so each screen knows which mall the addresses belong
        // to.
        intent.putExtra(PARAM_TYPE, type);
        return intent;
    }
}
