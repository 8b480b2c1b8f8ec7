/*
 * Gives a dialog fragment, created from a class and an argument Bundle, its standard setup.
 * onCreate reads whether the back key closes it. onCreateDialog drops the title and reads whether
 * an outside touch closes it. onCreateView inflates the subclass's layout and then calls initView
 * and setSubView, in that order. A cancel by back key or outside touch is passed on to the
 * subclass's no-argument onCancel.
 */
package com.brivivan.sandlife.activity.view.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * 弹框基类: 子类给出布局(getLayoutResId)并在 initView 里取控件.
 * 参数 Bundle: "dialog_back" 返回键能否关闭, "dialog_cancelable_touch_out_side" 点外部能否关闭.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Creates the dialog of the given class with the bundle as its arguments.
     */
    public static BaseDialogFragment newInstance(Class<? extends BaseDialogFragment> cls, Bundle bundle) {
        try {
            // Needs a no-argument constructor the caller can reach; the fragment manager also uses
            // one to rebuild the fragment after a restore, with the same arguments.
            BaseDialogFragment fragment = cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing or inaccessible constructor, ends here
            // with the class name as the message.
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    /**
     * Java callers reach newInstance as BaseDialogFragment.Companion.newInstance(...).
     */
    public static final class Companion {
        private Companion() {
        }

        public static BaseDialogFragment newInstance(Class<? extends BaseDialogFragment> cls, Bundle bundle) {
            return BaseDialogFragment.newInstance(cls, bundle);
        }
    }

    public Bundle getBundle() {
        return getArguments();
    }

    protected abstract int getLayoutResId();

    protected abstract void setSubView();

    protected abstract void initView(View view);

    /** 弹框被取消(返回键或点外部) */
    protected abstract void onCancel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // An absent key means true. With false the dialog can't be canceled at all, so an
            // outside touch doesn't close it either, whatever dialog_cancelable_touch_out_side
            // says. With no bundle the fragment's default stays.
            setCancelable(bundle.getBoolean("dialog_back", true));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to come before the dialog's content is set, which the fragment does after this
        // returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getBundle();
        if (bundle != null) {
            dialog.setCanceledOnTouchOutside(bundle.getBoolean("dialog_cancelable_touch_out_side", true));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        // setSubView runs after initView, so it can use the views that initView found.
        setSubView();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on a cancel, not on a plain dismiss().
        onCancel();
    }
}
