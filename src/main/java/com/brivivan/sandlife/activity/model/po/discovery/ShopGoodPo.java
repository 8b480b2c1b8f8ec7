/*
 * Carries one shop good as plain String fields, plus a boxed flag and a list of RulesPo for the
 * staged variant, on top of the price fields inherited from GoodPriceCommPo. Only the
 * minimum-number accessors add logic: getMini_num substitutes a default and getMini_numToInt
 * parses that result.
 */
package com.brivivan.sandlife.activity.model.po.discovery;

import android.text.TextUtils;

import com.brivivan.sandlife.activity.model.po.common.GoodPriceCommPo;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;

import java.util.List;

public class ShopGoodPo extends GoodPriceCommPo{
  private String goods_id;
  private String bn;
  private String name;
  private String price;
  private String image;
  private String merIdent;
  private String sku;
  /**
   * Raw value as received; read it through getMini_num so the default applies.
   */
  private String mini_num;
  private String icon_text;


  /*----------Mulitples Stage ---------*/
  private Boolean is_stage;
  private List<RulesPo> stage_rules;

  /**
   * Null, empty or exactly "0" all become "1"; anything else, including "00" or " 0", is returned
   * unchanged.
   */
  public String getMini_num() {
    if(TextUtils.isEmpty(mini_num) || mini_num.equals("0")){
      return "1";
    }
    return mini_num;
  }
  /**
   * Parses the result of getMini_num, so null gives 1 and "3" gives 3; a non-integer text such as
   * "1.5" throws NumberFormatException.
   */
  public int getMini_numToInt(){
    return Integer.valueOf(getMini_num());
  }

  public void setMini_num(String mini_num) {
    this.mini_num = mini_num;
  }

  public String getGoods_id() {
    return goods_id;
  }

  public void setGoods_id(String goods_id) {
    this.goods_id = goods_id;
  }

  public String getBn() {
    return bn;
  }

  public void setBn(String bn) {
    this.bn = bn;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getMerIdent() {
    return merIdent;
  }

  public void setMerIdent(String merIdent) {
    this.merIdent = merIdent;
  }

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public Boolean getIs_stage() {
    return is_stage;
  }

  public String getIcon_text() {
    return icon_text;
  }

  public void setIcon_text(String icon_text) {
    this.icon_text = icon_text;
  }

  public void setIs_stage(Boolean is_stage) {
    this.is_stage = is_stage;
  }

  public List<RulesPo> getStage_rules() {
    return stage_rules;
  }

  /**
   * Keeps the caller's list reference without copying it.
   */
  public void setStage_rules(List<RulesPo> stage_rules) {
    this.stage_rules = stage_rules;
  }
}
