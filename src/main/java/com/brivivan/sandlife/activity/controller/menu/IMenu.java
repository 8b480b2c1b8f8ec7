package com.brivivan.sandlife.activity.controller.menu;

import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;

import java.util.List;

/**
 * Callbacks from a menu controller back to the screen that shows menus and search.
 */
public interface IMenu {
    public interface Menu{
        void setMenu(List<MenuListPo> menu);
    }

    public interface Search {
        void setSearch(List<String> search);

        void setSearchHistory(List<String> history);

        /**
         * success is the clear result passed through from the presenter.
         */
        void clearSearchHistory(boolean success);
    }
}
