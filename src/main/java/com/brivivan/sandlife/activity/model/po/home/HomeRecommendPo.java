/*
 * Holds one recommendation record with a shared id, title, icon, order and time fields, plus two
 * parallel slots marked by the suffixes 1 and 2. Each slot carries a type and link, an image,
 * special, active, goods and article fields, and a description. Every value is a String kept
 * exactly as set; nothing here parses, validates or chooses between the fields of a slot.
 */
package com.brivivan.sandlife.activity.model.po.home;

public class HomeRecommendPo {
  private String id;
  private String title;
  /**
   * Slot one's type and link; type2 and link2 below mirror them for slot two.
   */
  private String type1;
  private String link1;
  private String type2;
  private String link2;
  /**
   * Times are kept as unparsed strings with no format enforced here, so comparing them requires
   * parsing first.
   */
  private String starttime;
  private String endtime;
  private String creattime;
  /**
   * A String, not a boolean; no value here is mapped to true or false.
   */
  private String disabled;
  private String last_modified;

  /**
   * One icon per record, while img1_img and img2_img belong to the two slots.
   */
  private String icon_img;

  private String img1_img;
  private String img2_img;

  private String special_link1;//专题id
  private String special_type1;//专题类型

  /**
   * Declared type before link, the reverse of slot one, but they pair the same way.
   */
  private String special_type2;
  private String special_link2;

  private String active_type1;//活动类型
  /**
   * Slot two's counterparts of the commented slot-one active fields.
   */
  private String active_type2;
  private String active_link1;//活动链接
  private String active_link2;

  /**
   * One goods id per slot; both may be set at once, since nothing here enforces which field a slot
   * uses.
   */
  private String goods_id1;
  private String goods_id2;

  /**
   * Article links per slot, held independently of the special and active links.
   */
  private String article_link1;
  private String article_link2;

  /**
   * Per-slot descriptions, separate from the shared title.
   */
  private String describe1;
  private String describe2;

  /**
   * Order value kept as text; parse it before numeric sorting.
   */
  private String p_order;


  /**
   * The accessors below copy nothing and accept null.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getType1() {
    return type1;
  }

  public void setType1(String type1) {
    this.type1 = type1;
  }

  public String getLink1() {
    return link1;
  }

  public void setLink1(String link1) {
    this.link1 = link1;
  }

  public String getType2() {
    return type2;
  }

  public void setType2(String type2) {
    this.type2 = type2;
  }

  public String getLink2() {
    return link2;
  }

  public void setLink2(String link2) {
    this.link2 = link2;
  }

  public String getStarttime() {
    return starttime;
  }

  public void setStarttime(String starttime) {
    this.starttime = starttime;
  }

  public String getEndtime() {
    return endtime;
  }

  public void setEndtime(String endtime) {
    this.endtime = endtime;
  }

  public String getCreattime() {
    return creattime;
  }

  public void setCreattime(String creattime) {
    this.creattime = creattime;
  }

  public String getDisabled() {
    return disabled;
  }

  public void setDisabled(String disabled) {
    this.disabled = disabled;
  }

  public String getLast_modified() {
    return last_modified;
  }

  public void setLast_modified(String last_modified) {
    this.last_modified = last_modified;
  }

  public String getIcon_img() {
    return icon_img;
  }

  public void setIcon_img(String icon_img) {
    this.icon_img = icon_img;
  }

  public String getImg1_img() {
    return img1_img;
  }

  public void setImg1_img(String img1_img) {
    this.img1_img = img1_img;
  }

  public String getImg2_img() {
    return img2_img;
  }

  public void setImg2_img(String img2_img) {
    this.img2_img = img2_img;
  }

  public String getSpecial_link1() {
    return special_link1;
  }

  public void setSpecial_link1(String special_link1) {
    this.special_link1 = special_link1;
  }

  public String getSpecial_type1() {
    return special_type1;
  }

  public void setSpecial_type1(String special_type1) {
    this.special_type1 = special_type1;
  }

  public String getSpecial_type2() {
    return special_type2;
  }

  public void setSpecial_type2(String special_type2) {
    this.special_type2 = special_type2;
  }

  public String getSpecial_link2() {
    return special_link2;
  }

  public void setSpecial_link2(String special_link2) {
    this.special_link2 = special_link2;
  }

  public String getActive_type1() {
    return active_type1;
  }

  public void setActive_type1(String active_type1) {
    this.active_type1 = active_type1;
  }

  public String getActive_type2() {
    return active_type2;
  }

  public void setActive_type2(String active_type2) {
    this.active_type2 = active_type2;
  }

  public String getActive_link1() {
    return active_link1;
  }

  public void setActive_link1(String active_link1) {
    this.active_link1 = active_link1;
  }

  public String getActive_link2() {
    return active_link2;
  }

  public void setActive_link2(String active_link2) {
    this.active_link2 = active_link2;
  }

  public String getGoods_id1() {
    return goods_id1;
  }

  public void setGoods_id1(String goods_id1) {
    this.goods_id1 = goods_id1;
  }

  public String getGoods_id2() {
    return goods_id2;
  }

  public void setGoods_id2(String goods_id2) {
    this.goods_id2 = goods_id2;
  }

  public String getArticle_link1() {
    return article_link1;
  }

  public void setArticle_link1(String article_link1) {
    this.article_link1 = article_link1;
  }

  public String getArticle_link2() {
    return article_link2;
  }

  public void setArticle_link2(String article_link2) {
    this.article_link2 = article_link2;
  }

  public String getDescribe1() {
    return describe1;
  }

  public void setDescribe1(String describe1) {
    this.describe1 = describe1;
  }

  public String getDescribe2() {
    return describe2;
  }

  public void setDescribe2(String describe2) {
    this.describe2 = describe2;
  }

  public String getP_order() {
    return p_order;
  }

  public void setP_order(String p_order) {
    this.p_order = p_order;
  }
}
