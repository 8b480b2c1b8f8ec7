/*
 * Adapts the shared MenuController calls to the SN presenter and forwards its answers to IMenu
 * callbacks, acting as the presenter's menu and search view. Unlike the JD controller, it also
 * relays a search list through setSearch.
 */
package com.brivivan.sandlife.activity.controller.menu;

import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;

import java.util.List;

public class SNMenuController implements MenuController, SNContract.MenuView, SNContract.SearchView {
    /**
     * One presenter is shared by all instances, and only the first construction looks it up.
     */
    private static SNContract.Presenter presenter;
    private IMenu.Menu menuInterface;
    private IMenu.Search searchInterface;

    public SNMenuController() {
        if (null == presenter) {
            presenter = SNContract.getPresenter();
        }
    }

    public SNMenuController setMenuInterface(IMenu.Menu menuInterface) {
        presenter.setMenuView(this);
        this.menuInterface = menuInterface;
        return this;
    }

    /**
     * setSearch, setSearchHistory and clearSearchHistory all call searchInterface, so it has to be
     * set before any search request.
     */
    public SNMenuController setSearchInterface(IMenu.Search searchInterface) {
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
        // Requests both the search list and the history, and each comes back through its own
        // callback.
        presenter.getSearch();
        presenter.getSearchHistory();
    }

    @Override
    public void clearSearchHistory() {
        presenter.clearSearchHistory();
    }

    @Override
    public void startListFragment(String type, String key) {
        // Passes key before type, the reverse of this method's parameter order, with null as the
        // first argument.
        SNProtol.startListFragment(null, key, type);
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
