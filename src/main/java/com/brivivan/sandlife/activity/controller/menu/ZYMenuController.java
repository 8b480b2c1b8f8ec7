/*
 * Adapts the shared MenuController calls to the ZY presenter and forwards its results to IMenu
 * callbacks, registering itself as the presenter's menu and search view. Unlike the JD and SN
 * controllers, it opens the goods list itself by starting SandMallActivity with an Intent.
 */
package com.brivivan.sandlife.activity.controller.menu;

import android.content.Intent;

import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

public class ZYMenuController implements MenuController, ZyContract.MenuView, ZyContract.SearchView {
    /**
     * Shared across instances and looked up once, by whichever controller is constructed first.
     */
    private static ZyContract.Presenter presenter;
    private IMenu.Menu menuInterface;
    private IMenu.Search searchInterface;

    public ZYMenuController() {
        if (null == presenter) {
            presenter = ZyContract.getPresenter();
        }
    }

    public ZYMenuController setMenuInterface(IMenu.Menu menuInterface) {
        presenter.setMenuView(this);
        this.menuInterface = menuInterface;
        return this;
    }

    public ZYMenuController setSearchInterface(IMenu.Search searchInterface) {
        presenter.setSearchView(this);
        this.searchInterface = searchInterface;
        return this;
    }

    @Override
    public void getMenu(String catId) {
        presenter.getMenu(catId);
    }

    @Override
    public void getSearch() {
        // Only the search list is requested; history is not fetched here.
        presenter.getSearch();
    }

    @Override
    public void clearSearchHistory() {
        presenter.clearSearchHistory();
    }

    @Override
    public void startListFragment(String type, String key) {
        // BaseActivity.myActivity serves as both the Intent's context and the activity that starts
        // it, so it must be set when this runs.
        Intent intent = new Intent(BaseActivity.myActivity, SandMallActivity.class);
        // Three extras go to SandMallActivity: the key as search_key, the type as from, and
        // zy_list set to true.
        intent.putExtra("search_key", key);
        intent.putExtra("from", type);
        intent.putExtra("zy_list", true);
        BaseActivity.myActivity.startActivity(intent);
    }

    @Override
    public void saveSearchHistory(String keyword, List<String> len_list) {
    }

    @Override
    public void setMenu(List<MenuListPo> menus) {
        menuInterface.setMenu(menus);
    }

    @Override
    public void setSearch(List<String> search) {
        searchInterface.setSearch(search);
    }

    @Override
    public void setSearchHistory(List<String> history) {
        searchInterface.setSearchHistory(history);
    }

    @Override
    public void clearSearchHistory(boolean success) {
        searchInterface.clearSearchHistory(success);
    }

}
