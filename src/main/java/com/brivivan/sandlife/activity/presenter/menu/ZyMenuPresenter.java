/*
 * Loads the menu category list, and the goods of one menu, through MenuService, then pushes the
 * parsed results into the view the presenter was built with. Each constructor sets only one of the
 * two view fields, so getMenuList reports to a ZyMenuView and getMenuGoodsList to a
 * ZyMenuGoodsView, while the other field stays null. A response counts as successful only when
 * resultCode is "0000", and its "result" array is then mapped by JsonUtil into a list of po
 * objects. Network errors go to BaseActivity's shared error listener, and stop cancels pending
 * MenuService requests.
 */
package com.brivivan.sandlife.activity.presenter.menu;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.menu.ZyMenuContract;
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.service.menu.MenuService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class ZyMenuPresenter implements ZyMenuContract.Presenter{

    /**
     * Created in both constructors, so it is never null when a request method or stop runs.
     */
    MenuService menuService;

    ZyMenuContract.ZyMenuGoodsView zyMenuGoodsView;
    ZyMenuContract.ZyMenuView menuView;

    public ZyMenuPresenter(ZyMenuContract.ZyMenuGoodsView view) {
        menuService = new MenuService();
        this.zyMenuGoodsView = view;
    }

    public ZyMenuPresenter(ZyMenuContract.ZyMenuView view) {
        menuService = new MenuService();
        this.menuView = view;
    }

    @Override
    public void getMenuList() {
        menuService.getMenuList(getUserInfoSuccessListener() ,BaseActivity.errorListener());
    }

    /**
     * This listener handles the menu-list reply. On "0000" it converts "result" into MenuPo items
     * for menuView. Any other code is ignored silently, and a parse failure is only logged.
     */
    private Response.Listener<JSONObject> getUserInfoSuccessListener() {
        return (Response.Listener<JSONObject>) response -> {
            try {
                if (response.getString("resultCode").equals("0000")) {
                    List<MenuPo> menuList = JsonUtil.toList(response, "result", MenuPo.class);
                    menuView.setMenuList(menuList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }

    @Override
    public void getMenuGoodsList(String menuId, String keyword, String sortField, String sortOrder, int pageNo, int pageSize,int taglist) {
        // The paging and sorting arguments are passed through unchanged. For example, pageNo 1 and
        // pageSize 20 go to the service exactly as given.
        menuService.getMenuGoodsList(menuId ,keyword ,sortField,sortOrder,pageNo,pageSize,taglist,getGoodsSuccessListener(),BaseActivity.errorListener());
    }

    /**
     * On "0000" the "result" array becomes a list of NewMenuListPo items. If parsing fails, null
     * is passed to the view. A code other than "0000" leaves the view untouched.
     */
    private Response.Listener<JSONObject> getGoodsSuccessListener() {
        return (Response.Listener<JSONObject>) response -> {
            try {
                if (response.getString("resultCode").equals("0000")) {
                    List<NewMenuListPo> goodsList = JsonUtil.toList(response, "result", NewMenuListPo.class);
                    zyMenuGoodsView.setMenuGoodsList(goodsList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                zyMenuGoodsView.setMenuGoodsList(null);
            }
        };
    }

    @Override
    public void stop() {
        menuService.cancelRequests();
    }

}
