/*
 * Groups four String values with an int needPay flag, each passed through plain getters and
 * setters with no checks.
 */
package com.brivivan.sandlife.activity.model.po;

public class UserNeedPayOrUrlPo {

  private String shoppingGuide;
  private String oblaLorTransferFund;
  private String focusOnUs;
  private String invite;

  /**
   * As an int with no initializer it starts at 0, so an object whose needPay was never set reads
   * as the 0 state listed here.
   */
  private int needPay; // 防刷 -1 不需要  0一般 1 防刷  2 异常

  public String getShoppingGuide() {
    return shoppingGuide;
  }

  public void setShoppingGuide(String shoppingGuide) {
    this.shoppingGuide = shoppingGuide;
  }

  public String getOblaLorTransferFund() {
    return oblaLorTransferFund;
  }

  public void setOblaLorTransferFund(String oblaLorTransferFund) {
    this.oblaLorTransferFund = oblaLorTransferFund;
  }

  public String getFocusOnUs() {
    return focusOnUs;
  }

  public void setFocusOnUs(String focusOnUs) {
    this.focusOnUs = focusOnUs;
  }

  public String getInvite() {
    return invite;
  }

  public void setInvite(String invite) {
    this.invite = invite;
  }

  public int getNeedPay() {
    return needPay;
  }

  public void setNeedPay(int needPay) {
    this.needPay = needPay;
  }
}
