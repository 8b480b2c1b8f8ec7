/*
 * A search panel with an input box, a clear button, a button that reads 搜索 or 取消, a tag group of
 * hot keywords and a tag group of search history. The "from" and "type" arguments choose a
 * controller (sn, jd, or ZY for anything else), and this fragment registers itself with it as the
 * IMenu.Search receiver. When the panel is shown or resumed it calls getSearch; the results come
 * back through setSearch and setSearchHistory. A tag click or non-blank submission saves the
 * history and opens the list through the controller; a blank submission calls back(), which routes
 * by "from" and "type". getFrom must run before any controller call, because it creates the
 * controller.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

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
import com.brivivan.sandlife.activity.controller.menu.IMenu;
import com.brivivan.sandlife.activity.controller.menu.JDMenuController;
import com.brivivan.sandlife.activity.controller.menu.MenuController;
import com.brivivan.sandlife.activity.controller.menu.SNMenuController;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * @description：搜索
 */
public class MenuSearchFragment extends BaseFragment implements IMenu.Search {

    public static final String KEY_FROM = "from";
    public static final String KEY_TYPE = "type";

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

    private View mView;

    private String from;

    private MenuController controller;
    private final List<String> list_default = new ArrayList<>();
    private final List<String> list_history = new ArrayList<>();

    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so if onCreateView is called again it returns the same view,
        // and binding and init run only once.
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
        // Hiding resets the panel: the button shows 取消, the hot tags are emptied, and the history
        // is hidden behind the no-record text.
        if (hidden) {
            setSearchView(false);
            setSearch(null);
            setSearchHistory(null);
        } else {
            // Reading the arguments again replaces the controller before getSearch, so a changed
            // "type" takes effect each time the panel is shown.
            getFrom();
            controller.getSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||, so the data loads when this is MainFragment's current
        // fragment, or when the host is a SandMallActivity showing it.
        if (MainFragment.mCurrentFragment instanceof MenuSearchFragment || getActivity() instanceof SandMallActivity && ((SandMallActivity) getActivity()).currentFragment instanceof MenuSearchFragment) {
            controller.getSearch();
        }
    }

    private void init() {
        MyProtocol.showKeyBoard(et);
        setSearchView(false);
        getFrom();

        // Only hot-tag clicks log an analytics event; history-tag clicks just start the search.
        tg_default.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                umAccount("search_hot");
                startListFragment(tag);
            }
        });
        tg_history.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                startListFragment(tag);
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and 搜索; empty text hides the icon and
                // shows 取消.
                setSearchView(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Five IME actions all count as submit; returning true consumes them, so the
                // keyboard does not run its default action.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_SEND) {
                    // Blankness is tested on the trimmed text, but the untrimmed text is what gets
                    // searched.
                    if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                        startListFragment(et.getText().toString());
                    } else {
                        Util.hidKeyboard(BaseActivity.myActivity);
                        back();
                    }
                    return true;
                }
                return false;
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires onTextChanged with length 0, which already resets
                // the button.
                et.setText("");
                setSearchView(false);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProtocol.hideKeyBoard(et);
                if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                    umAccount("search_search");
                    startListFragment(et.getText().toString());

                } else {
                    back();
                }
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProtocol.hideKeyBoard(et);
                // Only the positive button asks the controller to clear; the visible history
                // changes later, in clearSearchHistory.
                final MaterialDialog materialDialog = new MaterialDialog(BaseActivity.myActivity);
                materialDialog.setMessage("确定清空历史搜索数据吗？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        controller.clearSearchHistory();
                    }
                }).show();
            }
        });
    }

    /**
     * The prefix depends on "type": "" gives "sandmall_search_hot", "total" gives
     * "home_search_search", and "sn" gives "menu_search_hot".
     */
    private void umAccount(String event) {
        StringBuffer key = new StringBuffer();
        if (StringUtil.isBlank(type)) {
            key.append("sandmall_");
        } else if ("total".equals(type)) {
            key.append("home_");
        } else {
            key.append("menu_");
        }
        key.append(event);
        MyProtocol.UMaccount(key.toString());
    }

    private void setSearchView(boolean isShowClear) {
        if (isShowClear) {
            rl_delete.setVisibility(View.VISIBLE);
            tv_search.setText("搜索");
        } else {
            rl_delete.setVisibility(View.GONE);
            tv_search.setText("取消");
        }
    }

    @Override
    public void setSearch(List<String> data) {
        list_default.clear();
        // Null or empty data leaves list_default empty, so the hot-tag group is cleared rather
        // than left stale.
        if (data != null && data.size() != 0) {
            list_default.addAll(data);
        }
        tg_default.setTags(list_default);
    }

    @Override
    public void setSearchHistory(List<String> data) {
        // With null or empty data, only the visibility changes; list_history keeps its earlier
        // entries, and those are what startListFragment passes on.
        if (data == null || data.size() == 0) {
            setHistoryVisable(false);
        } else {
            setHistoryVisable(true);
            list_history.clear();
            list_history.addAll(data);
            tg_history.setTags(list_history);
            // 给每个历史标签设置序号
            for (int i = 0; i < list_history.size(); i++) {
                // Child view i receives the Integer i as its tag; for example, three history
                // entries get 0, 1 and 2 in display order.
                tg_history.getChildAt(i).setTag(i);
            }
        }
    }

    @Override
    public void clearSearchHistory(boolean isSuccess) {
        // When the clear fails, the history and its delete button stay visible.
        if (isSuccess) {
            list_history.clear();
            tg_history.setTags(list_history);
            setHistoryVisable(false);
        }
    }

    private void setHistoryVisable(boolean isVisable) {
        if (isVisable) {
            tg_history.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_no_record.setVisibility(View.GONE);
        } else {
            tg_history.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            tv_no_record.setVisibility(View.VISIBLE);
        }
    }

    private void startListFragment(String title) {
        // Clearing the box first also resets the clear icon and button text through the
        // TextWatcher, before the list opens.
        et.setText("");
        // The current history list is passed along with the new keyword.
        controller.saveSearchHistory(title, list_history);

        controller.startListFragment("home_menu", title);
    }

    private void getFrom() {
        MyProtocol.showKeyBoard(et);
        Bundle bundle = getArguments();
        // This needs non-null arguments; a missing key becomes "", which picks the ZY controller
        // and the "sandmall_" analytics prefix.
        from = bundle.getString(KEY_FROM, "");
        type = bundle.getString(KEY_TYPE, "");
        // For example, "jd" gives JDMenuController, while "" or "total" falls to ZYMenuController.
        switch (type) {
            case "sn":
                controller = new SNMenuController().setSearchInterface(this);
                break;
            case "jd":
                controller = new JDMenuController().setSearchInterface(this);
                break;
            default:
                controller = new ZYMenuController().setSearchInterface(this);
                break;
        }
    }

    /**
     * 返回上一级面板
     */
    @Override
    public void back() {
        // With from "home_menu", type "total" returns to the special panel and any other type
        // returns to the menu; any other "from" delegates to the host SandMallActivity.
        if ("home_menu".equals(from)) {
            if ("total".equals(type)) {
                SlidingActivity.mainFragment.showSpecial();
            } else {
                SlidingActivity.mainFragment.toMenuFrament();
            }
        } else {
            ((SandMallActivity) getActivity()).back();
        }
    }

}
