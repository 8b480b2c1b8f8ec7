/*
 * Runs a search bar made of an EditText that stays unfocusable until touched, a clear area and a
 * search label, and hands results to a SearchListener set by the host. Touching the field makes it
 * focusable. Searching hides the keyboard, locks the field again and passes the text on, and
 * clearing empties the field and notifies the listener. An initial query can come from the
 * "search_key" argument, and the text is emptied whenever the fragment is hidden.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

public class SNSearchBarFragment extends BaseFragment {
    @BindView(R.id.layout_sn_search_et)
    EditText et;

    @BindView(R.id.layout_sn_search_rl_delete)
    RelativeLayout rl_delete;

    @BindView(R.id.layout_sn_search_search)
    TextView tv_search;

    private View mView;

    /**
     * May stay null; each callback checks it, so without a listener clicks only change the field.
     */
    private SearchListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, its argument read and its listeners are set up once and reused on later calls.
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_sn_search, container, false);
            ButterKnife.bind(this, mView);

            init();
        }

        return mView;
    }

    private void init() {

        // The field begins unfocusable, and only the touch listener below turns focus back on.
        MyProtocol.setEditTextFocusable(et, false);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("search_key")) {
            setDate(bundle.getString("search_key"));
        }
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                if (listener != null) {
                    listener.clear();
                }
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the shared BaseActivity.myActivity rather than
                // this fragment's own host.
                QsUtil.hidKeyboard(BaseActivity.myActivity);
                MyProtocol.setEditTextFocusable(et, false);
                if (listener != null) {
                    listener.setData(et.getText().toString());
                }
            }
        });

        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                MyProtocol.setEditTextFocusable(et, true);

                // Returning false lets the EditText go on handling the touch as usual once focus
                // is enabled.
                return false;
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden){
            et.setText("");
        }
    }

    /**
     * et exists only after onCreateView has bound it, so callers must wait for the view before
     * setting text.
     */
    public void setDate(String name) {
        et.setText(name);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {

        void setData(String data);

        void clear();
    }
}
