/*
 * Builds Intents that open BalanceActivity from BaseActivity.myActivity, one method per address
 * screen action: select, add, edit, or return a chosen address. Each Intent carries a boolean
 * extra under a KEY_* name that marks the requested action, plus values under PARAM_* names.
 * EditAddressFragment reads the edit values back from its arguments using these same constants, so
 * changing a constant here changes what that fragment can find.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.content.Intent;

import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class CommonAddressProtocol {

    /**
     * Extra key for the caller-supplied origin string; only the two-argument startSelect sets it.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_SELECT_ADDRESS = "SelectAddress";
    public static final String KEY_ADD_ADDRESS = "AddAddress";
    public static final String KEY_EDIT_ADDRESS = "EditAddress";
    public static final String PARAM_ADDRESS_ID = "addressId";
    public static final String PARAM_IS_DEFAULT = "isDefault";
    /**
     * Extra key under which backToFrom attaches the chosen address.
     */
    public static final String PARAM_ADDRESS_RESULT = "address";
    public static final String PARAM_HAS_DATA = "hasData";
    public static final String PARAM_MER_TYPE = "mer_type";

    public static void startSelect(String merType, String from) {
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(PARAM_MER_TYPE, merType);
        intent.putExtra(KEY_SELECT_ADDRESS, true);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * Same as the two-argument startSelect but without KEY_FROM, so the receiver sees no origin
     * value.
     */
    public static void startSelect(String merType) {
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(KEY_SELECT_ADDRESS, true);
        intent.putExtra(PARAM_MER_TYPE, merType);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * PARAM_HAS_DATA is put as a boolean, unlike the String values used by the other methods.
     */
    public static void startAdd(String merType, boolean hasDataOfAresAvailable) {
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(KEY_ADD_ADDRESS, true);
        intent.putExtra(PARAM_MER_TYPE, merType);
        intent.putExtra(PARAM_HAS_DATA, hasDataOfAresAvailable);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * Sets exactly the three values EditAddressFragment.getFrom requires (address id, default
     * flag, merchant type); getFrom throws when its arguments lack any of them.
     */
    public static void startEdit(String merType, String addressId, String isDefault) {
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(PARAM_MER_TYPE, merType);
        intent.putExtra(KEY_EDIT_ADDRESS, true);
        intent.putExtra(PARAM_ADDRESS_ID, addressId);
        intent.putExtra(PARAM_IS_DEFAULT, isDefault);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * The caller chooses which boolean flag to set, so the same Intent shape can return the
     * address to any screen whose key it knows.
     */
    public static void backToFrom(String key, CommonSelectAddressPo address) {
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(key, true);
        intent.putExtra(PARAM_ADDRESS_RESULT, address);
        BaseActivity.myActivity.startActivity(intent);
    }

}
