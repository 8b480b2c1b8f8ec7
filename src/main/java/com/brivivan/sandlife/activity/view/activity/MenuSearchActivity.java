/*
 * Search screen that shows hot tags and history tags, which the menu controller reloads on each
 * resume through the setSearch and setSearchHistory callbacks. Every way of searching ends in
 * startListFragment: a tag click, a keyboard action, the search button, or an "isSearch" extra
 * other than "0". startListFragment saves the key to history, opens MenuThirdFloorActivity and
 * finishes. The right-hand button reads as search or cancel depending on whether the input is
 * empty.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.brivivan.sandlife.activity.controller.menu.MenuController;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class MenuSearchActivity extends BaseActivity implements IMenu.Search {
    @BindView(R.id.layout_sn_search_et) EditText et;
    @BindView(R.id.layout_sn_search_rl_delete) RelativeLayout rl_delete;
    @BindView(R.id.layout_sn_search_search) TextView tv_search;
    @BindView(R.id.fragment_sn_search_ll_default) LinearLayout ll_default;
    @BindView(R.id.fragment_sn_search_default) TagGroup tg_default;
    @BindView(R.id.fragment_sn_search_delete) LinearLayout ll_delete;
    @BindView(R.id.fragment_sn_search_norecord) TextView tv_no_record;
    @BindView(R.id.fragment_sn_search_history) TagGroup tg_history;
    private final List<String> list_default = new ArrayList<>();
    /**
     * Holds history keys by index; the history tag views store that index, and the click listener
     * reads it back from here.
     */
    private final List<String> list_history = new ArrayList<>();
    private MenuController controller;
    private String mSellerId;
    private String mType;
    /**
     * These defaults are replaced in getFrom by the values from IntentUtil.
     */
    private String mKeyWord = "";
    private String mIsSearch = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sn_search);
        // Views must be bound before init() uses them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is created in getFrom during onCreate, so it exists by the first resume.
        controller.getSearch();
    }

    private void init() {
        //开启软键盘
        MyProtocol.showKeyBoard(et);
        // Starts in the empty-input state, with the delete icon hidden and the button reading
        // cancel.
        setSearchView(false);
        getFrom();
        // A hot tag click logs the "search_hot" event and then searches that tag.
        tg_default.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                umAccount("search_hot");
                startListFragment(tag);
            }
        });
        tg_history.setOnTagClickListener2(new TagGroup.OnTagClickListener2() {

            @Override
            public void onTagClick(TagGroup.TagView tagView) {
                // Maps the view's index tag back to its key. With history [a, b, c], clicking the
                // second tag gives index 1, which is "b".
                String key = list_history.get((int) tagView.getTag());
                startListFragment(key);
            }
        });
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSearchView(s.length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Treats the search, done, send, go and next actions alike, and returns true so
                // the keyboard's default action does not run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The text is trimmed only for this check; the untrimmed text is what gets
                    // searched.
                    if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                        startListFragment(et.getText().toString());
                    } else {
                        // Empty input means the user is leaving, so the keyboard is hidden and the
                        // screen closes.
                        Util.hidKeyboard(myActivity);
                        finish();
                    }
                    result = true;
                }
                return result;
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et.setText("");
                setSearchView(false);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyProtocol.hideKeyBoard(et);
                // Same rule as the keyboard action: non-blank text searches, and blank text acts
                // as cancel.
                if (StringUtil.isNotBlank(et.getText().toString().trim())) {
                    umAccount("search_search");
                    startListFragment(et.getText().toString());
                } else {
                    finish();
                }
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyProtocol.hideKeyBoard(et);
                final MaterialDialog materialDialog = new MaterialDialog(myActivity);
                materialDialog
                        .setMessage("确定清空历史搜索数据吗？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                // The lists and views change only when the controller reports
                                // success through clearSearchHistory(boolean).
                                controller.clearSearchHistory();
                            }
                        }).show();
            }
        });
    }

    private void getFrom() {
        //开启软键盘
        MyProtocol.showKeyBoard(et);
        mSellerId = IntentUtil.getString("sellerId");
        mType = IntentUtil.getString("type");
        mKeyWord = IntentUtil.getString("keyWord");
        mIsSearch = IntentUtil.getString("isSearch");
        controller = new ZYMenuController()
                .setSearchInterface(this);
        // With "0", the keyword appears only as a hint. Any other value fills the input and
        // searches at once, which finishes this activity while it is still in onCreate.
        if(mIsSearch.equals("0")){
            et.setHint(mKeyWord);
        }else {
            et.setText(mKeyWord);
            umAccount("search_search");
            startListFragment(et.getText().toString());
        }
    }
    /**
     * Builds the event name as type, underscore, event: with mType "x" and "search_hot" it sends
     * "x_search_hot". A null mType is appended as "null".
     */
    private void umAccount(String type){
        MyProtocol.UMaccount(new StringBuffer()
                .append(mType)
                .append("_")
                .append(type)
                .toString());
    }
    private void setSearchView(boolean isNotEmpty) {
        if (isNotEmpty) {
            rl_delete.setVisibility(View.VISIBLE);
            tv_search.setText("搜索");

        } else {
            rl_delete.setVisibility(View.GONE);
            tv_search.setText("取消");
        }
    }

    @Override
    public void setSearch(List<String> list) {
        // A null or empty list leaves the hot tag group empty.
        list_default.clear();
        if (list == null || list.size() == 0) {
            //没有热门数据
        } else {
            list_default.addAll(list);
        }
        tg_default.setTags(list_default);
    }

    @Override
    public void setSearchHistory(List<String> list) {

        // On an empty result only the section is hidden; list_history keeps its earlier keys.
        if (list == null || list.size() == 0) {
            setHistoryVisible(false);
        } else {
            setHistoryVisible(true);
            list_history.clear();
            list_history.addAll(list);
            tg_history.setTags(list_history);
            // Gives child i the Integer tag i so the history click listener can look up
            // list_history; this works only while the children keep the list's order.
            for (int i = 0; i < list_history.size(); i++) {
                tg_history.getChildAt(i).setTag(i);
            }
        }
    }

    @Override
    public void clearSearchHistory(boolean isSuccess) {
        // A failed clear leaves both the list and the views as they were.
        if (isSuccess) {
            list_history.clear();
            tg_history.setTags(list_history);
            setHistoryVisible(false);
        }
    }

    private void setHistoryVisible(boolean isVisible) {
        if (isVisible) {
            tg_history.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_no_record.setVisibility(View.GONE);
        } else {
            tg_history.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            tv_no_record.setVisibility(View.VISIBLE);
        }
    }

    private void startListFragment(String key) {
        // Clears the input before saving the key along with the current history.
        et.setText("");
        controller.saveSearchHistory(key,list_history);
        Map<String, Object> params = new HashMap<>();
        params.put("search", key);
        params.put("sellerId", mSellerId);
        params.put("type", mType);
        IntentUtil.startActivity(MenuThirdFloorActivity.class, params);
        // Finishing here means back from the results screen skips this search screen.
        finish();
    }
}
