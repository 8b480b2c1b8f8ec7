/*
 * Lists the business's bank cards from Protocol.bmMap as rows in a LinearLayout and routes taps to
 * BusinessManagementActivity. A row tap starts a bank transfer for that card's position. Back
 * starts the same activity with the key of the page this one came from and the remove flag. The
 * view and toolbar are set up once, but the arguments and card rows are read again on every
 * onCreateView.
 */
package com.brivivan.sandlife.activity.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.List;

/**
 * The business's bank cards (account group "05" of Protocol.bmMap). Picking one opens the bank
 * transfer for it; that page's back comes here again through "from" = "bind_bank".
 */
public class BindBankCardFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout and toolbar wiring happen only once per
     * fragment instance.
     */
    private View mView;
    private Activity mAct;
    /**
     * Holds the KEY_FROM argument, which back() uses as the intent extra key. When it is null,
     * back() uses KEY_HOME instead.
     */
    private String fromClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bind_bank_card, container, false);
            mAct = getActivity();
            Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
            toolbar.setCenterText("银行卡");
            toolbar.getLeftBackLL().setOnClickListener(v -> back());
        }
        fromClass = getArguments() == null ? null : getArguments().getString(BusinessManagementActivity.KEY_FROM);
        showCards();
        return mView;
    }

    private void showCards() {
        LinearLayout ll = (LinearLayout) mView.findViewById(R.id.fragment_bind_bank_card_ll);
        // Rows from an earlier call are removed first. showCards runs on every onCreateView and
        // would otherwise add the cards again.
        ll.removeAllViews();
        List<BMAccInfoPo> cards = Protocol.bmMap == null ? null : Protocol.bmMap.get("05");
        if (cards == null) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            // The loop index is copied into a final local so each row's lambda keeps its own card
            // position.
            final int position = i;
            View row = LayoutInflater.from(mAct).inflate(R.layout.item_bind_bank_card, ll, false);
            ((TextView) row.findViewById(R.id.item_bind_bank_card_num)).setText(cards.get(i).getMediumShow());
            row.setOnClickListener(v -> transfer(position));
            ll.addView(row);
        }
    }

    private void transfer(int position) {
        // TYPE is static state shared with TransferAccountsFragment rather than an intent extra,
        // so it is set before the activity starts.
        TransferAccountsFragment.TYPE = TransferAccountsFragment.TYPE_BANK;
        Intent intent = new Intent(mAct, BusinessManagementActivity.class);
        intent.putExtra(BusinessManagementActivity.KEY_TRANSFER, true);
        intent.putExtra(BusinessManagementActivity.KEY_FROM, BusinessManagementActivity.KEY_BIND_BANK);
        // The extra is the card's index in the "05" list, not an id, so it points to the right
        // card only while that list is unchanged.
        intent.putExtra("NAME_CARD_POSITION", position);
        startActivity(intent);
    }

    /**
     * Back returns to the page that opened this one (the business home), dropping this page.
     */
    @Override
    public void back() {
        Intent intent = new Intent(mAct, BusinessManagementActivity.class);
        intent.putExtra(fromClass == null ? BusinessManagementActivity.KEY_HOME : fromClass, true);
        intent.putExtra(BusinessManagementActivity.KEY_REMOVE, true);
        startActivity(intent);
    }
}
