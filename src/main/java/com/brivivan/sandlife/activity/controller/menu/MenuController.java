/*
 * Common menu and search actions, each implemented by the JD, SN and ZY menu controllers.
 */
package com.brivivan.sandlife.activity.controller.menu;

import java.util.List;

public interface MenuController {
    public void getMenu(String catId);

    public void startListFragment(String sort, String key);

    public void getSearch();

    public void clearSearchHistory();

    public void saveSearchHistory(String keyword, List<String> len_list);

}
