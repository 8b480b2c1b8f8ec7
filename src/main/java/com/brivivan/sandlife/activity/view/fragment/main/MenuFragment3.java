/*
 * Shows a three-level category menu: a horizontal strip and a six-column "view all" grid of
 * first-level categories, a left list of the selected category's children, and a child fragment
 * for the chosen pair. The presenter's getMenuList result arrives in setMenuList, which stores the
 * list, selects the first entries and calls clickItem. Each click on the strip, the grid or the
 * left list updates menuPos1 and menuPos2, then clickItem logs an analytics event and swaps in a
 * MenuSecondFragment3 keyed by both positions. Data is requested again when the fragment is shown
 * and the city check or an empty list calls for it.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.menu.ZyMenuContract;
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.presenter.menu.ZyMenuPresenter;
import com.brivivan.sandlife.activity.util.FragmentUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.MenuSearchActivity;
import com.brivivan.sandlife.activity.view.adapter.menu.Menu1Adapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuLeft1Adapter;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment3 extends BaseFragment implements ZyMenuContract.ZyMenuView {

    @BindView(R.id.rv_menu_1)
    RecyclerView rv_menu_1;

    @BindView(R.id.fragment_menu_item_lv)
    ListView lv;

    @BindView(R.id.ll_menu_all)
    LinearLayout ll_menu_all;

    @BindView(R.id.rv_menu_all_1)
    RecyclerView rv_menu_all_1;

    @BindView(R.id.view_menu_all)
    View view_menu_all;

    @BindView(R.id.ll_menu_all_close)
    LinearLayout ll_menu_all_close;

    @BindView(R.id.layout_sn_search_rl)
    LinearLayout rl_search;

    private View mView;

    private FragmentUtil util;
    /**
     * Container inside this fragment's layout where the child MenuSecondFragment3 instances are
     * placed.
     */
    private final int ID_FL = R.id.fragment_menu_item_fl;

    /**
     * 一级分类横向列表
     */
    private final Menu1Adapter menu1Adapter = new Menu1Adapter();
    /**
     * 查看更多的分类
     */
    private final Menu1Adapter menu1AllAdapter = new Menu1Adapter();
    /**
     * 左侧二级分类列表
     */
    private final MenuLeft1Adapter mAdapter = new MenuLeft1Adapter();

    /**
     * Last non-empty list delivered to setMenuList; null until the first load, and read by
     * clickItem to resolve names.
     */
    private List<MenuPo> newMenuPoList;

    private ZyMenuContract.Presenter mPresenter;
    private int menuPos1 = 0;//记录点击了当前的第几个item1
    private int menuPos2 = 0;//记录左边listview点击的第几个item2
    private String lastCityId = "";//缓存上次的城市id，如果id变化就重新请求

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so binding, presenter creation and init run once per fragment
        // instance even if the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu3, container, false);
            ButterKnife.bind(this, mView);
            mPresenter = new ZyMenuPresenter(this);
            init();
            initImmersionBar();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.red)
                .transparentStatusBar();
        // The status bar is made transparent, so the search bar gets a top margin to sit below it.
        mImmersionBar.titleBarMarginTop(rl_search);
        mImmersionBar.init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, data is requested again when the city check fires or when no menu
        // list is held yet, and the status bar style is applied again.
        if (!hidden) {
            //城市修改
            if (lastCityId != Protocol.mCityChooseId) {
                getData();
            } else {
                //如果数据为空也刷新
                if (newMenuPoList == null || newMenuPoList.size() <= 0) {
                    getData();
                }
            }
            //在显示的时候初始化通用标题栏
            initImmersionBar();
        }
    }

    /**
     * What triggered the next clickItem: 0 for a data load (no analytics event), 1 for a
     * first-level click, 2 for a left-list click; also passed to the child fragment.
     */
    private int click_tap = 0;

    private void init() {
        // Child fragments go through the child fragment manager into ID_FL.
        util = new FragmentUtil(getChildFragmentManager(), ID_FL);

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext(), WrapContentLinearLayoutManager.HORIZONTAL, false);
        rv_menu_1.setAdapter(menu1Adapter);
        rv_menu_1.setLayoutManager(manager);
        // A strip click syncs the selected cat_id into both first-level adapters, so the strip and
        // the grid agree, and resets the left list to its first child.
        menu1Adapter.setOnItemClickListener(new Menu1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuPo po, int position) {
                menuPos1 = position;
                menu1Adapter.setSelChange(po.getCat_id());
                menu1AllAdapter.setSelChange(po.getCat_id());
                mAdapter.setData(po.getChildren());
                menuPos2 = 0;

                //1级点击
                click_tap = 1;
                mAdapter.setCheck(menuPos2);
                clickItem();
            }
        });

        // Same first-level data as the strip, laid out six per row inside the ll_menu_all panel.
        WrapContentGridLayoutManager manager1 = new WrapContentGridLayoutManager(getContext(), 6);
        rv_menu_all_1.setAdapter(menu1AllAdapter);
        rv_menu_all_1.setLayoutManager(manager1);
        // Besides the strip's steps, a grid click closes the panel and scrolls the strip to the
        // picked position so the selection is in view.
        menu1AllAdapter.setOnItemClickListener(new Menu1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuPo po, int position) {
                ll_menu_all.setVisibility(View.GONE);
                rv_menu_1.scrollToPosition(position);
                menuPos1 = position;
                menu1Adapter.setSelChange(po.getCat_id());
                menu1AllAdapter.setSelChange(po.getCat_id());
                mAdapter.setData(po.getChildren());
                menuPos2 = 0;

                //1级点击
                click_tap = 1;
                mAdapter.setCheck(menuPos2);
                clickItem();
            }
        });

        lv.setAdapter(mAdapter);
        // Left-list clicks keep menuPos1 and change only the second-level position.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuPos2 = position;
                mAdapter.setCheck(menuPos2);
                click_tap = 2;
                clickItem();
            }
        });

        // This view is not bound by ButterKnife, so it is looked up from the inflated view.
        LinearLayout ll_menu_type_all = mView.findViewById(R.id.ll_menu_type_all);
        ll_menu_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_menu_all.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the view_menu_all area and the close button both hide the panel without changing
        // the selection.
        view_menu_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_menu_all.setVisibility(View.GONE);
            }
        });

        ll_menu_all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_menu_all.setVisibility(View.GONE);
            }
        });

        initSearch();
        // Listeners are wired before the first request so the result can be shown as soon as it
        // arrives.
        getData();
    }

    /**
     * 搜索
     */
    private void initSearch() {
        rl_search.setOnClickListener(view -> {
            IntentUtil.startActivity(MenuSearchActivity.class, "type", "menu");
        });
    }

    private void getData() {
        // Resets the trigger so the automatic clickItem run after loading sends no analytics
        // event.
        click_tap = 0;
        mPresenter.getMenuList();
    }

    private void clickItem() {
        // Resolves the names for the current positions, logs an event for click types 1 and 2, and
        // shows the child fragment for the pair.
        Util.print("menuPos1" + menuPos1 + "menuPos2->" + menuPos2);
        String first_name = "";
        String second_name = "";
        String third_name = "";
        // The size checks keep out-of-range positions from throwing; any missing level leaves its
        // name empty, e.g. no children gives "Food->->".
        if (newMenuPoList != null && newMenuPoList.size() > 0 && newMenuPoList.size() > menuPos1) {
            first_name = newMenuPoList.get(menuPos1).getCat_name();

            List<MenuPo> childList = newMenuPoList.get(menuPos1).getChildren();

            if (childList != null && childList.size() > 0 && childList.size() > menuPos2) {
                second_name = childList.get(menuPos2).getCat_name();
                if (childList.get(menuPos2).getChildren() != null && childList.get(menuPos2).getChildren().size() > 0) {
                    // The third-level name is always the first child of the selected second-level
                    // item.
                    third_name = childList.get(menuPos2).getChildren().get(0).getCat_name();
                }
            }
        }

        // Both keys carry the same "first->second->third" path.
        Map<String, String> hmap = new HashMap<>();
        if (click_tap == 1) {
            hmap.put("fenlei_", first_name + "->" + second_name + "->" + third_name);
            hmap.put("fenleiall", first_name + "->" + second_name + "->" + third_name);
            MyProtocol.UMaccount("久彰分类1级点击", hmap);
        } else if (click_tap == 2) {
            hmap.put("fenlei_", first_name + "->" + second_name + "->" + third_name);
            hmap.put("fenleiall", first_name + "->" + second_name + "->" + third_name);
            MyProtocol.UMaccount("久彰分类2级点击", hmap);
        }

        // The child fragment receives the whole list plus both positions and the trigger type.
        Map<String, Object> map = new HashMap<>();
        map.put("newMenuPo", newMenuPoList);
        map.put("positionMenu1", menuPos1);
        map.put("positionMenu2", menuPos2);
        map.put("click_tap", click_tap);

        // The tag combines both positions, e.g. menuPos1=2 and menuPos2=0 give
        // "menuPos12menuPos20".
        util.startFragmentWithMap(MenuSecondFragment3.class, "menuPos1" + menuPos1 + "menuPos2" + menuPos2, map);

    }

    @Override
    public void setMenuList(List<MenuPo> menuPos) {
        // A null or empty list is ignored.
        if (menuPos != null && !menuPos.isEmpty()) {
            // A new list resets the selection to the first category and its first child, then
            // shows it via clickItem.
            newMenuPoList = menuPos;

            menuPos1 = 0;
            // Both first-level adapters get the full list with the first cat_id marked as
            // selected.
            menu1Adapter.setData(menuPos, menuPos.get(0).getCat_id());
            menu1AllAdapter.setData(menuPos, menuPos.get(menuPos1).getCat_id());
            mAdapter.setData(menuPos.get(menuPos1).getChildren());
            menuPos2 = 0;
            mAdapter.setCheck(0);

            clickItem();
            //缓存城市id
            lastCityId = Protocol.mCityChooseId;
        }
    }

    @Override
    public void setPresenter(ZyMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onStop();
    }


}
