/*
 * Fragment that only inflates the fragment_general_ledger layout into the given container without
 * attaching it, and adds no behaviour beyond what BaseFragment supplies.
 */
package com.brivivan.sandlife.activity.view.fragment.fa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

public class GeneralLedgerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_ledger, container, false);
    }
}
