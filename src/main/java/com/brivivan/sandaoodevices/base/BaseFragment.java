/*
 * Base fragment that keeps a reference to its hosting BaseFActivity and forwards loading and
 * prompt dialog calls to it. Because the activity posts each request to its handler, subclasses
 * can use these calls from threads started with spawn. It also launches activities with a slide
 * animation.
 */
package com.brivivan.sandaoodevices.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandlife.activity.R;

public class BaseFragment extends Fragment {

    public BaseFActivity activity;

    protected static final String strSuccessText = "操作成功";
    protected static final String strFailText = "操作失败";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to extend BaseFActivity; any other host throws
        // ClassCastException here and in onAttach.
        activity = (BaseFActivity) getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach runs before onActivityCreated, so the delegating methods work from attachment
        // onwards.
        activity = (BaseFActivity) context;
    }

    public void intentToClass(Class<?> clazz) {

        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivity(intent);
        // Called right after startActivity so the slide animation replaces the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    public void showProgress(String str, String CardType) {
        activity.showLoadingDialog(str, null);
    }

    public void showProgress(String str) {
        activity.showLoadingDialog(str);
    }

    public void disms() {
        activity.dismissLoadingDialog();
    }

    public void showRich(String title, String value) {
        activity.showRichTextDlg(title, value);
    }

    public void showRich(String title, String value, DlgInterface okListener, String strYes, String strNo) {
        activity.showRichTextDlg(title, value, okListener, strYes, strNo);
    }

    public void dissRich() {
        activity.dismissPromptDialog();
    }

    public void msg(String msg) {
        BaseFActivity.showAlertDialog(msg);
    }

    /**
     * Starts a new thread on every call and keeps no reference to it, so it cannot be joined or
     * interrupted from here. UI work from the runnable should go through the dialog methods above.
     */
    public void spawn(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }


}
