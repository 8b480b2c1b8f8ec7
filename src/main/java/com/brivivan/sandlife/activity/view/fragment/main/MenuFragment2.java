/*
 * Two-pane category menu: a left ListView of categories from a NewMenuPo, and a container where a
 * MenuSecondFragment shows the chosen category. The presenter gets this fragment as its new-menu
 * view and loads data through getNewMenu. Results arrive in setMenu, which fills the adapter and
 * selects the first category. Every selection goes through clickItem, which ignores repeats and
 * out-of-range positions and passes the whole NewMenuPo plus the index to FragmentUtil. Each time
 * the fragment is shown again, data is reloaded and the status bar restyled.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuPo;
import com.brivivan.sandlife.activity.util.FragmentUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.activity.MenuSearchActivity;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuLeftAdapter;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class MenuFragment2 extends BaseFragment implements ZyContract.NewMenuView {
    /**
     * The presenter is wired to this fragment when the field is set, before any view exists, so
     * setMenu can run as soon as getNewMenu delivers.
     */
    private final ZyContract.Presenter presenter = ZyContract.getPresenter().setNewMenuView(this);
    private View mView;
    @BindView(R.id.fragment_menu_item_lv)
    ListView lv;
    @BindView(R.id.layout_sn_search_rl)
    RelativeLayout rl_search;
    private final MenuLeftAdapter mAdapter = new MenuLeftAdapter();
    private NewMenuPo newMenuPo;
    private FragmentUtil util;
    /**
     * -1 means nothing is selected yet, so the first clickItem(0) is not taken for a repeat.
     */
    private int oldPos = -1;
    private final int ID_FL = R.id.fragment_menu_item_fl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu2, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // White status and navigation bars with dark status icons; titleBarMarginTop moves the
        // search bar below the status bar.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white);
        mImmersionBar.titleBarMarginTop(rl_search);
        mImmersionBar.init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback fires on show and hide, not on first creation. init's getData covers the
        // first load and this branch covers each later show.
        if (!hidden) {
            getData();
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(R.color.white)
                    .statusBarColor(R.color.white);
            mImmersionBar.titleBarMarginTop(rl_search);
            mImmersionBar.init();
        }
    }

    private void init() {
        // Uses the child manager and ID_FL, so second-level fragments live inside this fragment's
        // container.
        util = new FragmentUtil(getChildFragmentManager(), ID_FL);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(position);
            }
        });
        initSearch();
        getData();
    }

    private void initSearch() {
        rl_search.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        rl_search.setOnClickListener(view -> {
            // Opens MenuSearchActivity with the extra "type" set to "menu".
            IntentUtil.startActivity(MenuSearchActivity.class, "type", "menu");
        });
    }

    private void getData() {
        presenter.getNewMenu();
    }


    @Override
    public void setMenu(NewMenuPo newMenuPo) {
        // A null result is ignored, so the previous data and selection stay.
        if (newMenuPo != null) {
            this.newMenuPo = newMenuPo;
            mAdapter.setData(newMenuPo.getCats());
            // After a reload with category 3 selected, this jumps back to category 0. If 0 was
            // already selected, clickItem returns early and the right pane is not restarted.
            clickItem(0);
        }
    }


    private void clickItem(int position) {
        if (oldPos == position) {
            return;
        }
        if (newMenuPo == null || newMenuPo.getCats() == null) {
            return;
        }
        // Bounds check: with 4 categories, position 4 gives 4 < 5 and returns, while position 3
        // gives 4 < 4, which is false, so it continues.
        if (newMenuPo.getCats().size() < position + 1) {
            return;
        }
        // oldPos changes only after every check passes, so a rejected position never blocks a
        // later valid one.
        oldPos = position;
        mAdapter.setCheck(position);
        Map<String, Object> args = new HashMap<>();
        // The second-level fragment gets the full NewMenuPo and the index, and picks its own
        // category from them.
        args.put("newMenuPo", this.newMenuPo);
        args.put("position", position);

        util.startFragmentWithMap(MenuSecondFragment.class, position, args);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
