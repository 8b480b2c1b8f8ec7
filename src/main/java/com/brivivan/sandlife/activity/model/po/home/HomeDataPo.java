/*
 * Holds the home screen payload as separate lists and objects, each set and read through a plain
 * accessor with no checks or copying. HomeMenuIconPo serves both recommend and menu, while menuV2
 * holds HomeMenuV2Po groups that each carry their own HomeMenuIconPo list. daily_push and
 * new_user_push share one type, as do suspended and the piclist entries.
 */
package com.brivivan.sandlife.activity.model.po.home;

import java.util.List;

public class HomeDataPo {
  private List<HomeBannerPo> carousel;
  /**
   * Same element type as menu; only the field they are stored in tells the two apart.
   */
  private List<HomeMenuIconPo> recommend;
  private List<HomeMenuIconPo> menu;
  private List<HomeMenuV2Po> menuV2;
  private List<String> hot;
  /**
   * A single HomeSuspendBean, next to piclist, which holds a list of the same type.
   */
  private HomeSuspendBean suspended;
  private List<HomeSuspendBean> piclist;
  /**
   * Primitive int, so it reads 0 when never set.
   */
  private int recommendLine;
  private List<HomeReportPo> daily;
  private List<MiddlewarePo> middleware;
  /**
   * Exposed only through getCate_goods and setCate_goods, whose names do not match this field
   * name.
   */
  private List<HomeFloorPo> category;
  private ShowcasePo showcase;
  private HomeDailyOrNewUserPushPo daily_push;
  private HomeDailyOrNewUserPushPo new_user_push;
  private LifeScenePo life_scene;
  /**
   * Primitive, so it reads false when never set; its getter is named isIs_new.
   */
  private boolean is_new;
  public boolean isIs_new() {
    return is_new;
  }

  public void setIs_new(boolean is_new) {
    this.is_new = is_new;
  }
  public HomeDailyOrNewUserPushPo getDaily_push() {
    return daily_push;
  }

  public void setDaily_push(HomeDailyOrNewUserPushPo daily_push) {
    this.daily_push = daily_push;
  }

  public HomeDailyOrNewUserPushPo getNew_user_push() {
    return new_user_push;
  }

  public void setNew_user_push(HomeDailyOrNewUserPushPo new_user_push) {
    this.new_user_push = new_user_push;
  }

  public LifeScenePo getLife_scene() {
    return life_scene;
  }

  public void setLife_scene(LifeScenePo life_scene) {
    this.life_scene = life_scene;
  }

  public ShowcasePo getShowcase() {
    return showcase;
  }

  public void setShowcase(ShowcasePo showcase) {
    this.showcase = showcase;
  }

  public List<HomeBannerPo> getCarousel() {
    return carousel;
  }

  public void setCarousel(List<HomeBannerPo> carousel) {
    this.carousel = carousel;
  }

  public List<HomeMenuIconPo> getRecommend() {
    return recommend;
  }

  public void setRecommend(List<HomeMenuIconPo> recommend) {
    this.recommend = recommend;
  }

  public List<HomeMenuIconPo> getMenu() {
    return menu;
  }

  public void setMenu(List<HomeMenuIconPo> menu) {
    this.menu = menu;
  }

  public List<HomeMenuV2Po> getMenuV2() {
    return menuV2;
  }

  public void setMenuV2(List<HomeMenuV2Po> menuV2) {
    this.menuV2 = menuV2;
  }

  public HomeSuspendBean getSuspended() {
    return suspended;
  }

  public void setSuspended(HomeSuspendBean suspended) {
    this.suspended = suspended;
  }

  public List<HomeSuspendBean> getPiclist() {
    return piclist;
  }

  public void setPiclist(List<HomeSuspendBean> piclist) {
    this.piclist = piclist;
  }

  public List<String> getHot() {
    return hot;
  }

  public void setHot(List<String> hot) {
    this.hot = hot;
  }

  public int getRecommendLine() {
    return recommendLine;
  }

  public void setRecommendLine(int recommendLine) {
    this.recommendLine = recommendLine;
  }

  public List<HomeReportPo> getDaily() {
    return daily;
  }

  public void setDaily(List<HomeReportPo> daily) {
    this.daily = daily;
  }

  public List<MiddlewarePo> getMiddleware() {
    return middleware;
  }

  public void setMiddleware(List<MiddlewarePo> middleware) {
    this.middleware = middleware;
  }

  public List<HomeFloorPo> getCate_goods() {
    return category;
  }

  public void setCate_goods(List<HomeFloorPo> category) {
    this.category = category;
  }
}
