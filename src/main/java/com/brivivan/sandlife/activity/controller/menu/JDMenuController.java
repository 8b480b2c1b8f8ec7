/*
 * Adapts the shared MenuController calls to a JD presenter and relays its results to IMenu
 * callbacks. Requests go out through the presenter, which answers on this object as its menu or
 * search view, and each answer is forwarded to the registered IMenu interface.
 */
package com.brivivan.sandlife.activity.controller.menu;

import com.brivivan.sandlife.activity.base.JDProtol;
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;

import java.util.List;

public class JDMenuController implements MenuController, JDContract.MenuView, JDContract.SearchView {
    /**
     * Static, so every instance shares one presenter, fetched by the first constructor call and
     * reused afterwards.
     */
    private static JDContract.Presenter presenter;
    private IMenu.Menu menuInterface;
    private IMenu.Search searchInterface;

    public JDMenuController() {
        if (null == presenter) {
            presenter = JDContract.getPresenter();
        }
    }

    /**
     * Registers this controller with the presenter before storing the callback; setMenu
     * dereferences menuInterface, so this must run before menu results arrive.
     */
    public JDMenuController setMenuInterface(IMenu.Menu menuInterface) {
        presenter.setMenuView(this);
        this.menuInterface = menuInterface;
        return this;
    }

    public JDMenuController setSearchInterface(IMenu.Search searchInterface) {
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
        // Loads search history only; no search list is requested here.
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
        JDProtol.startMore(null, key, type);
    }

    @Override
    public void saveSearchHistory(String keyword, List<String> len_list) {
        presenter.saveSearchHistory(keyword, len_list);
    }

    @Override
    public void setMenu(List<MenuListPo> menus) {
        menuInterface.setMenu(menus);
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
