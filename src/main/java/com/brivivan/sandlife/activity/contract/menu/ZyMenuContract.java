/*
 * Declares the menu contract: one Presenter loads the category list and the goods under a
 * category. Two views, each bound to that same Presenter type, receive the menu and the goods
 * list.
 */
package com.brivivan.sandlife.activity.contract.menu;

import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface ZyMenuContract {

    interface Presenter extends BasePresenter{

        void getMenuList();

        /**
         * Paging is passed as int page and limit here, while the filters stay strings.
         */
        void getMenuGoodsList(String cat_id, String keyword, String ordersn, String order, int chn , int page, int limit);
    }

    interface ZyMenuView extends BaseView<Presenter> {

        void setMenuList(List<MenuPo> data);

    }
    interface ZyMenuGoodsView extends BaseView<Presenter>{
        void setMenuGoodsList(List<NewMenuListPo> list);
    }
}
