/*
 * Drives a search screen with an input box, a group of suggested keyword tags and a group of
 * past-search tags that can be cleared. Typing switches the right-hand button between a search
 * label and a cancel label and shows the clear icon. Submitting non-blank text, or tapping any
 * tag, opens SuNingActivity in list mode with that keyword; submitting blank text runs back()
 * instead. The `from` argument is read again each time the fragment is shown, and it decides both
 * what the search intent carries and where back() returns. The presenter replies through
 * setSearch, setSearchHistory and clearSearchHistory, which refresh the tag groups.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Serves as the SearchView for SNPresenter and as the click listener for both tag groups, so
 * default and history tags lead to the same onTagClick.
 */
public class SNSearchFragment extends BaseFragment implements
        SNContract.SearchView, TagGroup.OnTagClickListener {

    @BindView(R.id.layout_sn_search_et)
    EditText et;
    @BindView(R.id.layout_sn_search_rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.layout_sn_search_search)
    TextView tv_search;

    @BindView(R.id.fragment_sn_search_ll_default)
    LinearLayout ll_default;
    @BindView(R.id.fragment_sn_search_default)
    TagGroup tg_default;

    @BindView(R.id.fragment_sn_search_delete)
    LinearLayout ll_delete;
    @BindView(R.id.fragment_sn_search_norecord)
    TextView tv_no_record;
    @BindView(R.id.fragment_sn_search_history)
    TagGroup tg_history;

    /**
     * The inflated root is kept across onCreateView calls, so the layout, bindings and listeners
     * are set up only once per instance.
     */
    private View mView;

    /**
     * Read by getFrom and set to an empty string when the argument is absent; the value "list" is
     * never forwarded in the search intent.
     */
    private String from;
    /**
     * Backing lists handed to setTags; each is cleared before it is refilled, so earlier results
     * never accumulate.
     */
    private final List<String> list_default = new ArrayList<>();
    private final List<String> list_history = new ArrayList<>();

    /**
     * Built with this fragment as its view, so presenter results arrive in the SearchView methods
     * below.
     */
    private final SNPresenter presenter = new SNPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls reuse mView with the state it
        // already has.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_sn_search, container, false);
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the query and resets the button. Showing again re-reads `from` and reloads
        // the history.
        if (hidden) {
            et.setText("");
            setSearchView(false);
        } else {
            getFrom();
        }
    }

    private void init() {
        // The keyboard is raised at setup, and again on each re-show through getFrom.
        MyProtocol.showKeyBoard(et);

        // Starts in the empty-text state and then requests suggested tags; getFrom also triggers
        // the history load.
        setSearchView(false);
        getSearch();

        getFrom();

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even only spaces, switches to search mode; the blank check
                // happens only on submit.
                setSearchView(s.length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // All five keyboard action codes count as submit, and returning true consumes
                // them. Other actions fall through to the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:

                        // Blankness is tested on the trimmed text, but the untrimmed text is sent,
                        // so " shoes " is searched with its spaces.
                        if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                            startListFragment(et.getText().toString());
                        } else {
                            back();
                        }

                        return true;
                }
                return false;
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                setSearchView(false);
            }
        });

        // With blank text the button shows the cancel label, so this same click leaves through
        // back().
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.hideKeyBoard(et);

                if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                    startListFragment(et.getText().toString());
                } else {
                    back();
                }
            }
        });

        tg_default.setOnTagClickListener(this);
        tg_history.setOnTagClickListener(this);

        // Clearing the history asks for confirmation first. Only the positive button calls the
        // presenter, whose reply arrives in clearSearchHistory.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.hideKeyBoard(et);

                final MaterialDialog materialDialog = new MaterialDialog(BaseActivity.myActivity);
                materialDialog.setMessage("确定清空历史搜索数据吗？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        presenter.clearSearchHistory();
                    }
                }).show();
            }
        });
    }

    @Override
    public void onTagClick(String tag) {
        startListFragment(tag);
    }

    /**
     * True shows the clear icon and the search label; false hides the icon and shows the cancel
     * label.
     */
    private void setSearchView(boolean hasText) {
        if (hasText) {
            rl_delete.setVisibility(View.VISIBLE);
            tv_search.setText("搜索");
        } else {
            rl_delete.setVisibility(View.GONE);
            tv_search.setText("取消");
        }
    }

    private void getSearch() {
        presenter.getSearch();
    }

    private void getSearchHistory() {
        presenter.getSearchHistory();
    }

    /**
     * A null or empty list leaves the previous suggestions on screen instead of clearing them.
     */
    @Override
    public void setSearch(List<String> list) {
        if (null != list && 0 != list.size()) {
            list_default.clear();
            list_default.addAll(list);
            tg_default.setTags(list_default);
        }
    }

    /**
     * Unlike setSearch, a null or empty result hides the history group and shows the no-record
     * text, although list_history keeps its old entries.
     */
    @Override
    public void setSearchHistory(List<String> list) {
        if (null != list && 0 != list.size()) {
            setHistoryVisable(true);

            list_history.clear();

            list_history.addAll(list);
            tg_history.setTags(list_history);

            // Stores each child's index as its view tag, so three entries give tags 0, 1 and 2;
            // this assumes setTags creates exactly one child per entry.
            for (int i = 0; i < list_history.size(); i++) {
                tg_history.getChildAt(i).setTag(i);
            }
        } else {
            setHistoryVisable(false);
        }
    }

    @Override
    public void clearSearchHistory(boolean result) {
        // Only a true result clears the list and hides the group; on false the displayed history
        // stays as it is.
        if (result) {
            list_history.clear();
            tg_history.setTags(list_history);
            setHistoryVisable(false);
        }
    }

    private void setHistoryVisable(boolean hasHistory) {
        if (hasHistory) {
            tg_history.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_no_record.setVisibility(View.GONE);
        } else {
            tg_history.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            tv_no_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The `from` value is forwarded unless it is "list". For example, from "sn" adds the extra
     * from=sn, while from "list" adds no `from` extra.
     */
    private void startListFragment(String search_key) {
        Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
        intent.putExtra("search_key", search_key);
        intent.putExtra("list", true);

        if (!"list".equals(from)) {
            intent.putExtra("from", from);
        }

        BaseActivity.myActivity.startActivity(intent);
    }

    private void getFrom() {
        MyProtocol.showKeyBoard(et);

        from = getArguments().getString("from", "");

        getSearchHistory();
    }

    @Override
    public void back() {
        MyProtocol.hideKeyBoard(et);

        // A blank `from` closes the host activity. Otherwise the activity is started with `slip`
        // and with a boolean extra whose key is the `from` value, and "sn" first switches the main
        // fragment to its menu.
        if (StringUtil.isNotBlank(from)) {
            if ("sn".equals(from)) {
                SlidingActivity.mainFragment.toMenuFrament();
            }

            Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
            intent.putExtra("slip", true);
            intent.putExtra(from, true);
            startActivity(intent);
        } else {
            BaseActivity.myActivity.finish();
        }
    }

}
