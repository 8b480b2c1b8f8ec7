/*
 * Shows a left list of category names loaded by one of three menu controllers chosen by the "type"
 * argument; selecting an entry shows an SNMenuItemFragment with that entry's sub-categories. For
 * "zy" the load starts in init, while other types load each time the fragment becomes visible to
 * the user through setUserVisibleHint. setMenu replaces the held list, rebuilds the names and
 * selects the first entry through clickItem.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.controller.menu.IMenu;
import com.brivivan.sandlife.activity.controller.menu.JDMenuController;
import com.brivivan.sandlife.activity.controller.menu.SNMenuController;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.util.FragmentUtil;
import com.brivivan.sandlife.activity.view.adapter.SnMenuAdapter;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNMenuItemFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单项的Fragment
 */
public class MenuItemFragment extends BaseFragment implements IMenu.Menu {
    /**
     * Constant key for the menu type.
     */
    public static final String MENU_TYPE = "home_menu";

    @BindView(R.id.fragment_menu_item_lv)
    ListView lv;

    private View mView;

    private FragmentUtil util;
    private final int ID_FL = R.id.fragment_menu_item_fl;

    private String mType;

    //lv的集合
    private final List<MenuListPo> mList = new ArrayList<>();
    /**
     * Names shown in the left list, kept in the same order as mList so list positions index mList.
     */
    private final List<String> leftList = new ArrayList<>();
    private final Map<String, Integer> map = new HashMap<>();

    //adapter
    private final SnMenuAdapter adapter = new SnMenuAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept so binding and init run once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu_item, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        util = new FragmentUtil(getChildFragmentManager(), ID_FL);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks while no data is held, since clickItem indexes mList.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                clickItem(position);
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("type");
        }
        // "zy" loads here once; other types wait for the visibility hint.
        if ("zy".equals(mType)) {
            getData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, types other than "zy" are loaded again.
        if (isVisibleToUser) {
            getFrom();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString("type");
            if (!"zy".equals(mType)) {
                getData();
            }

        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // "zy" and any unknown type both use ZYMenuController; each controller gets this fragment
        // as its IMenu.Menu, whose setMenu receives lists.
        switch (mType) {
            case "jd":
                new JDMenuController().setMenuInterface(this).getMenu(mType);
                break;
            case "sn":
                new SNMenuController().setMenuInterface(this).getMenu(mType);
                break;
            case "zy":
            default:
                new ZYMenuController().setMenuInterface(this).getMenu(mType);
                break;
        }
    }

    @Override
    public void setMenu(List<MenuListPo> list) {
        // A null or empty result leaves the current list and selection unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);

        leftList.clear();
        for (int i = 0; i < mList.size(); i++) {
            MenuListPo po = mList.get(i);
            leftList.add(po.getCat_name());
        }
        adapter.setData(leftList);
        // After a reload the first category is selected.
        clickItem(0);
    }

    private void clickItem(int position) {
        // Marks the row as checked and redraws so the highlight moves.
        adapter.setCheck(position);
        adapter.notifyDataSetChanged();

        Bundle bundle = new Bundle();
        bundle.putString("from", mType);

        // The child fragment is keyed by position and told which menu type it came from.
        SNMenuItemFragment fragment = (SNMenuItemFragment) util.startFragment(SNMenuItemFragment.class, position, bundle);
        // Hands over the sub-categories of the clicked entry.
        fragment.setData(mList.get(position).getCats());
    }
}
