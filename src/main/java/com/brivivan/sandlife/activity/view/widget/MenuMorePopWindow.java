/*
 * Shows a drop-down menu under a given view, with rows leading to the home page, the category
 * menu, the cart and the user's collection. show() builds the PopupWindow on first use, and each
 * later call toggles it open or shut. Row clicks reach onClick through the ButterKnife binding
 * made in init(). onClick closes the popup and then starts the chosen screen through
 * BaseActivity.myActivity.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.collection.MyCollectionActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;

public class MenuMorePopWindow implements OnClickListener {

    private final View mView;
    private PopupWindow mPopupWindow;

    private final int ID_HOME_PAGE = R.id.ll_main;
    private final int ID_MENU = R.id.ll_category;
    private final int ID_CART = R.id.ll_cart;
    private final int ID_COLLECT = R.id.ll_my_collect;

    /**
     * Popup width in pixels, 40% of the display width read when this object is created; a
     * 1080-pixel-wide display gives 432.0, cast to 432 in init().
     */
    private final double moreWidth = ScreenUtil.getDisplayWidth(BaseActivity.myActivity) * 0.4;

    public MenuMorePopWindow(View view) {
        mView = view;
    }

    public void show() {
        if (mPopupWindow == null)
            init();
        // A second call while the popup is open closes it, so one button both opens and closes the
        // menu.
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
        else {
            mPopupWindow.showAsDropDown(mView, 0, 0);
        }
    }

    private void init() {
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.popup_menu_more_layout, null);
        ButterKnife.bind(this, view);
        mPopupWindow = new PopupWindow(view, (int) moreWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable lets outside touches dismiss the popup; being transparent, it
        // leaves the layout's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({ID_HOME_PAGE, ID_MENU, ID_CART, ID_COLLECT})
    public void onClick(View v) {
        // Closed before the switch, so the popup is gone even when the collection row returns
        // early.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.ll_main:
                Intent home = new Intent(BaseActivity.myActivity, SlidingActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.putExtra("home", true);
                BaseActivity.myActivity.startActivity(home);
                break;
            case R.id.ll_category:
                Intent menu = new Intent(BaseActivity.myActivity, SlidingActivity.class);
                menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.putExtra("menu", true);
                BaseActivity.myActivity.startActivity(menu);
                break;
            case R.id.ll_cart:
                ShopCartFragment.actionStart();
                break;
            case R.id.ll_my_collect:
                // Without a login nothing opens; only the popup has been dismissed.
                if (BaseActivity.isNotLogin()) {
                    return;
                }
                IntentUtil.startActivity(MyCollectionActivity.class);
                break;
            default:
                break;
        }
    }
}
