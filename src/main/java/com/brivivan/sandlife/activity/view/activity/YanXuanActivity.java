/*
 * Shows a category menu with three levels. A horizontal strip and a pop-up six-column grid both
 * list the first-level categories, a side list shows the second-level children of the chosen one,
 * and a fragment area shows MenuSecondFragment3 for the current pair. The presenter loads the tree
 * through getMenuList and hands it back to setMenuList, which selects the first category. Taps
 * update the shared fields menuPos1, menuPos2 and click_tap, then call clickItem. clickItem sends
 * an analytics event for a user tap and swaps the fragment.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.brivivan.sandlife.activity.view.adapter.menu.Menu1Adapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuLeft1Adapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.main.MenuSecondFragment3;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YanXuanActivity extends BaseActivity implements ZyMenuContract.ZyMenuView {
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
    @BindView(R.id.toolbar_title_back_ll)
    LinearLayout ll_title_back;
    @BindView(R.id.menu_3_search_ll)
    LinearLayout menu_3_search_ll;

    private final int ID_FL=R.id.fragment_menu_item_fl;
    private FragmentUtil util;
    private ZyMenuContract.Presenter mPresenter;
    private final Menu1Adapter menu1Adapter=new Menu1Adapter();
    private final Menu1Adapter menu1AllAdapter=new Menu1Adapter();
    private final MenuLeft1Adapter mAdapter=new MenuLeft1Adapter();
    private int menuPos1=0;
    private int menuPos2=0;
    private String lastCityId = "";
    private int click_tap=0;
    private List<MenuPo> newMenuPoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu3);
        ButterKnife.bind(this);
        // The presenter must exist before init(), because init ends with getData, which calls
        // mPresenter.
        mPresenter=new ZyMenuPresenter(this);
        init();
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.red)
                .transparentStatusBar();// 透明状态栏
        // Moves the search bar down below the now transparent status bar, so content does not sit
        // under it.
        mImmersionBar.titleBarMarginTop(rl_search);
        mImmersionBar.init();
    }

    private ImmersionBar mImmersionBar;

    private void init(){
        // Fragments are placed in the fragment_menu_item_fl container through this helper.
        util=new FragmentUtil(getSupportFragmentManager(), ID_FL);
        LinearLayoutManager manager=new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_menu_1.setAdapter(menu1Adapter);
        rv_menu_1.setLayoutManager(manager);
        // A tap on a first-level category highlights the same cat_id in both the strip and the
        // grid, refills the side list with that category's children, and resets the second-level
        // choice to index 0.
        menu1Adapter.setOnItemClickListener(new Menu1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuPo po,int position) {
                menuPos1=position;
                menu1Adapter.setSelChange(po.getCat_id());
                menu1AllAdapter.setSelChange(po.getCat_id());
                mAdapter.setData(po.getChildren());
                menuPos2 = 0;
                click_tap = 1;
                mAdapter.setCheck(menuPos2);
                clickItem();
            }
        });
        // Six columns per row for the full category overlay.
        GridLayoutManager manager1=new WrapContentGridLayoutManager(this, 6);
        rv_menu_all_1.setAdapter(menu1AllAdapter);
        rv_menu_all_1.setLayoutManager(manager1);
        // Does the same as a strip tap, but also closes the overlay and scrolls the strip so the
        // chosen category is in view.
        menu1AllAdapter.setOnItemClickListener(new Menu1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuPo po,int position) {
                ll_menu_all.setVisibility(View.GONE);
                rv_menu_1.scrollToPosition(position);
                menuPos1=position;
                menu1Adapter.setSelChange(po.getCat_id());
                menu1AllAdapter.setSelChange(po.getCat_id());
                mAdapter.setData(po.getChildren());
                menuPos2 = 0;
                click_tap = 1;
                mAdapter.setCheck(menuPos2);
                clickItem();
            }
        });
        lv.setAdapter(mAdapter);
        // A second-level tap keeps menuPos1 and sets click_tap to 2, so clickItem reports a
        // second-level event.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuPos2=position;
                mAdapter.setCheck(menuPos2);
                click_tap=2;
                clickItem();
            }
        });
        LinearLayout ll_menu_type_all = findViewById(R.id.ll_menu_type_all);
        ll_menu_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_menu_all.setVisibility(View.VISIBLE);
            }
        });
        // Tapping view_menu_all or the close row hides the overlay without changing the selection.
        view_menu_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        getData();
    }

    private void getData(){
        // Resetting click_tap to 0 means the clickItem triggered by setMenuList sends no analytics
        // event.
        click_tap=0;
        mPresenter.getMenuList();
    }

    /**
     * 顶部搜索栏 点击事件
     */
    private void initSearch() {
        // Passes the extra "type" with the value "menu" when opening MenuSearchActivity.
        menu_3_search_ll.setOnClickListener(view -> {
            IntentUtil.startActivity(MenuSearchActivity.class, "type", "menu");
        });
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YanXuanActivity.this.finish();
            }
        });
    }

    /**
     * Builds a "first->second->third" path from the current positions, reports it for taps, and
     * then shows the fragment for those positions.
     */
    private void clickItem(){
        Util.print("menuPos1"+menuPos1+"menuPos2->"+menuPos2);
        String first_menu="";
        String second_menu="";
        String third_menu="";
        // Out-of-range positions or a missing list leave the names empty instead of throwing.
        if(newMenuPoList!=null&&newMenuPoList.size()>0&&newMenuPoList.size()>menuPos1){
            first_menu = newMenuPoList.get(menuPos1).getCat_name();
            List<MenuPo> secondMenus = newMenuPoList.get(menuPos1).getChildren();
            if(secondMenus!=null&&secondMenus.size()>menuPos2){
                second_menu = secondMenus.get(menuPos2).getCat_name();
                if(secondMenus.get(menuPos2).getChildren()!=null&&secondMenus.get(menuPos2).getChildren().size()>0){
                    // Only the first third-level child's name is used. For example, first "A" and
                    // second "B" with children "C" and "D" give "A->B->C"; if "B" has no children,
                    // the path is "A->B->".
                    third_menu = secondMenus.get(menuPos2).getChildren().get(0).getCat_name();
                }
            }
        }
        Map<String, String> event = new HashMap<>();
        // Both tap kinds record the same path under the same two keys; only the event name
        // differs. Case 0 (the initial load) sends nothing.
        switch (click_tap){
            case 1:
                event.put("fenlei_", first_menu+"->"+second_menu+"->"+third_menu);
                event.put("fenleiall", first_menu+"->"+second_menu+"->"+third_menu);
                MyProtocol.UMaccount("久彰分类1级点击", event);
                break;
            case 2:
                event.put("fenlei_", first_menu+"->"+second_menu+"->"+third_menu);
                event.put("fenleiall", first_menu+"->"+second_menu+"->"+third_menu);
                MyProtocol.UMaccount("久彰分类2级点击", event);
                break;
            default:
                break;
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("newMenuPo",newMenuPoList);
        map.put("positionMenu1",menuPos1);
        map.put("positionMenu2",menuPos2);
        map.put("click_tap",click_tap);
        // The fragment tag encodes both positions. For example, menuPos1 2 and menuPos2 0 give
        // "menuPos12menuPos20".
        util.startFragmentWithMap(MenuSecondFragment3.class,"menuPos1"+menuPos1+"menuPos2"+menuPos2, map);
    }
    @Override
    public void setMenuList(List<MenuPo> newMenuPoList) {
        // A null or empty list is ignored, so the screen keeps its earlier data and selection.
        if (newMenuPoList != null && !newMenuPoList.isEmpty()) {
            this.newMenuPoList=newMenuPoList;
            menuPos1=0;
            // The first category is selected by its cat_id in both the strip and the grid.
            menu1Adapter.setData(newMenuPoList, newMenuPoList.get(0).getCat_id());
            menu1AllAdapter.setData(newMenuPoList, newMenuPoList.get(menuPos1).getCat_id());
            mAdapter.setData(newMenuPoList.get(menuPos1).getChildren());
            menuPos2=0;
            mAdapter.setCheck(0);
            clickItem();
            // Records the city id that was current when this list was loaded.
            lastCityId = Protocol.mCityChooseId;
        }
    }

    @Override
    public void setPresenter(ZyMenuContract.Presenter p) {
        mPresenter=p;
    }

    @Override
    public void onStop() {
        // The presenter is stopped each time the activity leaves the screen.
        if (mPresenter!=null) mPresenter.stop();
        super.onStop();
    }
}
