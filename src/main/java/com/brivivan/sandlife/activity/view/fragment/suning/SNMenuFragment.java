/*
 * Shows a two-pane category menu: a left ListView of top-level category names, and a right
 * container that shows a SNMenuItemFragment with the chosen category's sub-categories. init sets
 * up the toolbar, search box and list, then getFrom reads a preselected cat_id and getData asks
 * SNPresenter for the "sn" menu. setMenu fills mList, the name list and a map from cat_id to row
 * index, then jumpToMenu selects the matching row, or the first one. Row taps and jumps both go
 * through clickItem and startFragment, which hides the current child and shows or adds the one for
 * that row.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.SnMenuAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SNMenuFragment extends BaseFragment implements SNContract.MenuView {

    @BindView(R.id.fragment_sn_menu_lv)
    ListView lv;
    @BindView(R.id.layout_sn_search_rl)
    RelativeLayout rl_search;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    private View mView;

    /**
     * Container in the right pane that holds the per-row child fragments.
     */
    private final int ID_FL = R.id.fragment_sn_menu_fl;
    private SnMenuAdapter adapter;

    private SNMenuItemFragment menuItemFragment;

    private List<String> leftList;
    /**
     * Maps each category id to its row index in mList, so jumpToMenu can find the row for cartID.
     */
    private Map<String, Integer> map;
    private List<MenuListPo> mList;
    private Bundle bundle;
    private SNPresenter mPresenter;
    /**
     * Category id taken from the arguments; "" means no preselection.
     */
    private String cartID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_menu, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("苏宁商城");
        toolbar.hideLine();
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        initSearch();
        fragmentManager = getChildFragmentManager();

        leftList = new ArrayList<>();
        map = new HashMap<>();
        mList = new ArrayList<>();

        adapter = new SnMenuAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before the menu has loaded are ignored.
                if (mList != null && mList.size() != 0) {
                    clickItem(position);
                    adapter.setCheck(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        getFrom();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // If no menu is loaded yet, it is requested again, and setMenu jumps once it arrives.
        // Otherwise the row for the argument category is reselected, unless the arguments carry a
        // "slip" key.
        if (!isHidden()) {
            getFrom();
            if (mList != null && mList.size() == 0) {
                getData();
            } else if (bundle == null || !bundle.containsKey("slip")) {
                jumpToMenu();
            }
        }
    }

    private void getFrom() {
        bundle = getArguments();
        // Missing arguments or a missing cat_id reset cartID to "", so jumpToMenu falls back to
        // row 0.
        if (bundle != null && bundle.containsKey("cat_id")) {
            cartID = bundle.getString("cat_id");
        } else {
            cartID = "";
        }
    }

    private void getData() {
        if (mPresenter == null) {
            // The presenter is created lazily on the first request and reused afterwards.
            mPresenter = new SNPresenter(this);
        }
        mPresenter.getMenu("sn");
    }

    @Override
    public void setMenu(List<MenuListPo> list) {
        // A null or empty response leaves the previous menu and its selection in place.
        if (list != null && list.size() != 0) {
            mList.clear();
            mList.addAll(list);

            leftList.clear();
            map.clear();
            MenuListPo po;
            for (int i = 0; i < mList.size(); i++) {
                po = mList.get(i);
                leftList.add(po.getCat_name());
                // If two categories share an id, the later index is kept.
                map.put(po.getCat_id(), i);
            }

            adapter.setData(leftList);
            adapter.notifyDataSetChanged();

            jumpToMenu();
        }
    }

    private void jumpToMenu() {
        int position = 0;
        // A blank or unknown id selects row 0.
        if (StringUtil.isNotBlank(cartID) && map.containsKey(cartID)) {
            position = map.get(cartID);
        }
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();
        clickItem(position);
    }

    private void clickItem(int position) {
        menuItemFragment = (SNMenuItemFragment) startFragment(SNMenuItemFragment.class, position);
        // Passes the chosen row's sub-category list to that row's child fragment.
        menuItemFragment.setData(mList.get(position).getCats());
    }

    /**
     * 展示第几页的fragment
     *
     * @param position 第几页
     * @return fragment
     */
    private Fragment startFragment(Class<? extends Fragment> cls, int position) {//跳转页面
        Fragment fragment = null;
        try {
            fragmentTransaction = fragmentManager.beginTransaction();

            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            // The tag joins the class name and the position, so each row gets its own child
            // fragment, which is found and reused on later taps.
            String tag = cls.getName() + position;
            fragment = fragmentManager.findFragmentByTag(tag);

            if (fragment == null) {
                fragment = cls.newInstance();
            }
            // A reused fragment is shown again; a new one is added under its tag.
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(ID_FL, fragment, tag);
            }
            // This commit does not throw after the state has been saved. The call after it runs
            // the transaction at once, so the fragment is attached before clickItem uses it.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            // Remembered so the next call can hide it.
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, null is returned and currentFragment keeps its previous value.
            return null;
        }
        return fragment;
    }

    private void initSearch() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("from", "menu");
                startActivity(intent);
            }
        });
    }

    @Override
    public void back() {
        // Back always reopens SuNingActivity with the "home" flag.
        Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
    }
}
