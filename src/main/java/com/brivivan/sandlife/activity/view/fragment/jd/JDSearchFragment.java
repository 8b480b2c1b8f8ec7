/*
 * Shows a search box with a keyword history and opens JDBalanceActivity with the chosen keyword.
 * An IME action, the search button and a history tag all end in startListFragment, and the first
 * two also pass the keyword and list_history to the presenter first. History comes back through
 * the JDContract.SearchView callbacks setSearchHistory and clearSearchHistory, which rewrite
 * list_history and toggle the history views. The "from" argument is read again each time the
 * fragment is set up or shown, and it serves as an extra key both when searching and when going
 * back.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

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
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.presenter.JDPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class JDSearchFragment extends BaseFragment implements JDContract.SearchView {
    @BindView(R.id.layout_sn_search_et)
    EditText et;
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
    @BindView(R.id.layout_sn_search_rl_delete)
    RelativeLayout rl_delete;
    /**
     * Caches the inflated root so later onCreateView calls reuse it instead of inflating, binding
     * and registering listeners again.
     */
    private View mView;
    private String from;
    /**
     * The presenter gets this fragment as its view at construction, so its callbacks land in
     * setSearchHistory and clearSearchHistory.
     */
    private final JDPresenter presenter=new JDPresenter(this);
    private final List<String> list_default=new ArrayList<>();
    /**
     * Mirrors the tags currently shown in tg_history. It is replaced wholesale on each history
     * callback and passed to the presenter when a keyword is saved.
     */
    private final List<String> list_history=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_search, container, false);
            ButterKnife.bind(this,mView);
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the text also fires onTextChanged with length 0, which hides the clear button.
        // Becoming visible again reloads "from" and the history, since the arguments or stored
        // keywords may differ by then.
        if(isHidden()){
            et.setText("");
        }else{
            getFrom();
        }
    }

    /**
     * getFrom runs before the toolbar setup, so the history request goes out as soon as the view
     * is first built.
     */
    private void init(){
        MyProtocol.showKeyBoard(et);
        ll_default.setVisibility(View.GONE);
        getFrom();
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("商品列表");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        MyProtocol.setEditTextFocusable(et, true);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button rl_delete is shown only while the box holds at least one
                // character.
                int i= s.length();
                if(i==0){
                    rl_delete.setVisibility(View.GONE);
                }else {
                    rl_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // All five listed IME actions are treated as submit and consumed by returning
                // true, even when the trimmed key is blank and nothing is launched. Any other
                // action returns false so default handling still applies.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // Trimming means input like "  tea " is saved and searched as "tea", and
                        // input of only spaces is ignored.
                        String key= et.getText().toString().trim();
                        if(StringUtil.isNotBlank(key)){
                            presenter.saveSearchHistory(key,list_history);
                            startListFragment(key);
                        }
                        return true;

                }
                return false;
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProtocol.hideKeyBoard(et);
                String key= et.getText().toString().trim();
                if(StringUtil.isNotBlank(key)){
                    presenter.saveSearchHistory(key,list_history);
                    startListFragment(key);
                }
            }
        });
        tg_history.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // A tapped tag is searched directly; unlike typed input, it is not passed to
                // saveSearchHistory.
                startListFragment(tag);
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProtocol.hideKeyBoard(et);
                // Clearing goes through a confirm dialog. Only the positive button asks the
                // presenter to clear, and the views change later in clearSearchHistory(true).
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
                        presenter.clearSearchHistory();
                    }
                }).show();
            }
        });
    }

    private void getSearch(){

    }

    private void getSearchHistory(){
        presenter.getSearchHistory();
    }
    @Override
    public void setSearchHistory(List<String> list){
        // A null or empty result shows the no-record text and hides both the tags and the delete
        // row.
        if(list==null||list.size()==0){
            setHistoryVisable(false);
        }else{
            setHistoryVisable(true);
            list_history.clear();
            list_history.addAll(list);
            tg_history.setTags(list_history);
            // Tags each child view with its index, so child i corresponds to list_history.get(i).
            for(int i=0;i<list_history.size();i++){
                tg_history.getChildAt(i).setTag(i);
            }
        }
    }

    @Override
    public void clearSearchHistory(boolean boo) {
        // Only a true result empties the list and the tags; on false the current history stays on
        // screen.
        if(boo){
            list_history.clear();
            tg_history.setTags(list_history);
            setHistoryVisable(false);
        }
    }

    /**
     * Switches the history tags and delete row against the no-record text, so exactly one of the
     * two states is visible.
     */
    private void setHistoryVisable(boolean boo){
        if(boo){
            tg_history.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            tv_no_record.setVisibility(View.GONE);
        }else{
            tg_history.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            tv_no_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets slip to false and adds a true flag under the key held in from, next to the keyword in
     * search_key.
     */
    private void startListFragment(String key){
        Intent intent=new Intent(BaseActivity.myActivity,JDBalanceActivity.class);
        intent.putExtra("slip",false);
        intent.putExtra(from,true);
        intent.putExtra("search_key",key);
        intent.putExtra("catId","");
        BaseActivity.myActivity.startActivity(intent);
    }

    private void getFrom(){
        MyProtocol.showKeyBoard(et);
        // getArguments must be non-null here, since the "from" string is read straight from it on
        // every setup and every re-show.
        from=getArguments().getString("from");
        getSearchHistory();
    }

    @Override
    public void back(){
        MyProtocol.hideKeyBoard(et);
        // With a non-blank from, going back reopens JDBalanceActivity with slip set to true and
        // the same from flag. Otherwise the hosting activity is finished.
        if(StringUtil.isNotBlank(from)){
            Intent intent=new Intent(BaseActivity.myActivity,JDBalanceActivity.class);
            intent.putExtra("slip",true);
            intent.putExtra(from,true);
            startActivity(intent);
        }else{
            BaseActivity.myActivity.finish();
        }
    }
}
