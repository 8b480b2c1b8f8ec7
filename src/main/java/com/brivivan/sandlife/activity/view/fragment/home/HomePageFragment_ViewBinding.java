/*
 * Connects HomePageFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each id under the given source view and assigns the result to the matching
 * field of the fragment. unbind sets those same 41 fields back to null and drops its reference to
 * the fragment. The fragment may use these fields only between the two calls: before the
 * constructor runs they are unset, and after unbind they are null.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.NewNestedScrollView;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshRedLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; its being null marks the bindings as cleared.
     */
    private HomePageFragment target;

    /**
     * Every lookup is required: findRequiredViewAsType fails with an exception when an id is
     * missing from source or its view is not of the requested class, so each of these ids must
     * exist in the layout with a compatible view type.
     */
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        // Adding a bound view takes both a lookup here and a matching null in unbind; a field left
        // out of unbind keeps its view referenced after the bindings are cleared.
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.home_yituoer_ll = Utils.findRequiredViewAsType(source, R.id.home_yituoer_ll, "field 'home_yituoer_ll'", LinearLayout.class);
        // Several fields are named differently from their ids, for example yituoerLeftImage from
        // yituoer_left and yituoerBottomImage from yituoer_right_bottom, so search by id when
        // tracing a view back to the layout.
        target.yituoerLeftImage = Utils.findRequiredViewAsType(source, R.id.yituoer_left, "field 'yituoerLeftImage'", ImageView.class);
        target.yituoerRightTop = Utils.findRequiredViewAsType(source, R.id.yituoer_right_top, "field 'yituoerRightTop'", ImageView.class);
        target.yituoerBottomImage = Utils.findRequiredViewAsType(source, R.id.yituoer_right_bottom, "field 'yituoerBottomImage'", ImageView.class);
        target.adImage = Utils.findRequiredViewAsType(source, R.id.adImage, "field 'adImage'", ImageView.class);
        target.search_show_tv = Utils.findRequiredViewAsType(source, R.id.search_show_tv, "field 'search_show_tv'", TextView.class);
        target.search_show_tv1 = Utils.findRequiredViewAsType(source, R.id.search_show_tv1, "field 'search_show_tv1'", TextView.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.yx_ll = Utils.findRequiredViewAsType(source, R.id.yx_ll, "field 'yx_ll'", LinearLayout.class);
        target.yx_one_img = Utils.findRequiredViewAsType(source, R.id.yx_one_img, "field 'yx_one_img'", ImageView.class);
        target.yx_two_img = Utils.findRequiredViewAsType(source, R.id.yx_two_img, "field 'yx_two_img'", ImageView.class);
        // The view at this id must be a RefreshRedLayout or a subclass of it, since the lookup
        // checks the class and not just the id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_home_page_refreshLayout, "field 'refreshLayout'", RefreshRedLayout.class);
        // ll_search, rl_scan and llTitleCoupon take their views from ids with the
        // layout_home_page_title prefix, and iv_scan takes its view from layout_home_page_iv_scan.
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.layout_home_page_title_search, "field 'll_search'", LinearLayout.class);
        target.layout_home_city = Utils.findRequiredViewAsType(source, R.id.layout_home_city, "field 'layout_home_city'", LinearLayout.class);
        target.search_location_ll = Utils.findRequiredViewAsType(source, R.id.search_location_ll, "field 'search_location_ll'", LinearLayout.class);
        target.tv_home_city = Utils.findRequiredViewAsType(source, R.id.tv_home_city, "field 'tv_home_city'", TextView.class);
        target.tv_home_city1 = Utils.findRequiredViewAsType(source, R.id.tv_home_city1, "field 'tv_home_city1'", TextView.class);
        target.iv_home_city = Utils.findRequiredViewAsType(source, R.id.iv_home_city, "field 'iv_home_city'", ImageView.class);
        target.rl_scan = Utils.findRequiredViewAsType(source, R.id.layout_home_page_title_scan, "field 'rl_scan'", RelativeLayout.class);
        target.llTitleCoupon = Utils.findRequiredViewAsType(source, R.id.layout_home_page_title_coupon, "field 'llTitleCoupon'", LinearLayout.class);
        target.iv_scan = Utils.findRequiredViewAsType(source, R.id.layout_home_page_iv_scan, "field 'iv_scan'", ImageView.class);
        // The field and the id differ in spelling here (zhengping versus zhengpin), so a search on
        // one name does not find the other.
        target.fl_zhengping_zhiying_oblalor = Utils.findRequiredViewAsType(source, R.id.layout_zhengpin_zhiying_oblalor, "field 'fl_zhengping_zhiying_oblalor'", FrameLayout.class);
        target.fl_daily_or_new_user_push = Utils.findRequiredViewAsType(source, R.id.layout_daily_or_new_user_push, "field 'fl_daily_or_new_user_push'", FrameLayout.class);
        target.fl_banner = Utils.findRequiredViewAsType(source, R.id.layout_home_page_banner, "field 'fl_banner'", FrameLayout.class);
        target.fl_home_icon_new = Utils.findRequiredViewAsType(source, R.id.layout_home_icon_new, "field 'fl_home_icon_new'", FrameLayout.class);
        target.fl_icon_recommend = Utils.findRequiredViewAsType(source, R.id.layout_home_page_icon_recommend, "field 'fl_icon_recommend'", FrameLayout.class);
        target.fl_icon_line = Utils.findRequiredViewAsType(source, R.id.layout_home_page_icon_line, "field 'fl_icon_line'", FrameLayout.class);
        target.fl_icon = Utils.findRequiredViewAsType(source, R.id.layout_home_page_icon, "field 'fl_icon'", FrameLayout.class);
        target.fl_report = Utils.findRequiredViewAsType(source, R.id.layout_home_page_report, "field 'fl_report'", FrameLayout.class);
        target.fl_quality_life_guide = Utils.findRequiredViewAsType(source, R.id.layout_home_quality_life_guide, "field 'fl_quality_life_guide'", FrameLayout.class);
        target.ll_local_life = Utils.findRequiredViewAsType(source, R.id.ll_local_life, "field 'll_local_life'", LinearLayout.class);
        target.iv_shanghu = Utils.findRequiredViewAsType(source, R.id.iv_shanghu, "field 'iv_shanghu'", ImageView.class);
        target.iv_shangquan = Utils.findRequiredViewAsType(source, R.id.iv_shangquan, "field 'iv_shangquan'", ImageView.class);
        target.fl_recommend = Utils.findRequiredViewAsType(source, R.id.layout_home_page_recommend, "field 'fl_recommend'", FrameLayout.class);
        target.fl_floor = Utils.findRequiredViewAsType(source, R.id.layout_home_page_floor, "field 'fl_floor'", FrameLayout.class);
        // sv must be a NewNestedScrollView or a subclass of it, not just any scroll view.
        target.sv = Utils.findRequiredViewAsType(source, R.id.layout_home_page_sv, "field 'sv'", NewNestedScrollView.class);
        // ll_title and ll_title1 are two separate layouts, found under layout_home_page_title_bg
        // and layout_home_page_title_bg1.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.layout_home_page_title_bg, "field 'll_title'", LinearLayout.class);
        target.ll_title1 = Utils.findRequiredViewAsType(source, R.id.layout_home_page_title_bg1, "field 'll_title1'", LinearLayout.class);
        target.fl_indicator = Utils.findRequiredViewAsType(source, R.id.layout_home_page_indicator, "field 'fl_indicator'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // Guards against a second call: the first call sets this.target to null, so calling unbind
        // again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields in the same order they were assigned, releasing the fragment's
        // references to the views; any later access through these fields sees null.
        target.tv_bottom = null;
        target.iv_bg = null;
        target.home_yituoer_ll = null;
        target.yituoerLeftImage = null;
        target.yituoerRightTop = null;
        target.yituoerBottomImage = null;
        target.adImage = null;
        target.search_show_tv = null;
        target.search_show_tv1 = null;
        target.search_tv = null;
        target.yx_ll = null;
        target.yx_one_img = null;
        target.yx_two_img = null;
        target.refreshLayout = null;
        target.ll_search = null;
        target.layout_home_city = null;
        target.search_location_ll = null;
        target.tv_home_city = null;
        target.tv_home_city1 = null;
        target.iv_home_city = null;
        target.rl_scan = null;
        target.llTitleCoupon = null;
        target.iv_scan = null;
        target.fl_zhengping_zhiying_oblalor = null;
        target.fl_daily_or_new_user_push = null;
        target.fl_banner = null;
        target.fl_home_icon_new = null;
        target.fl_icon_recommend = null;
        target.fl_icon_line = null;
        target.fl_icon = null;
        target.fl_report = null;
        target.fl_quality_life_guide = null;
        target.ll_local_life = null;
        target.iv_shanghu = null;
        target.iv_shangquan = null;
        target.fl_recommend = null;
        target.fl_floor = null;
        target.sv = null;
        target.ll_title = null;
        target.ll_title1 = null;
        target.fl_indicator = null;
    }
}
