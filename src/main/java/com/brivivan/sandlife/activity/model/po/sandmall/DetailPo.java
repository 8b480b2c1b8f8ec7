/*
 * Holds the details of one product and turns two flags held as text into booleans; unlike the
 * Parcelable classes beside it, it has no Parcel support. Parameters nest as ParamPo groups, each
 * holding ParamItemPo entries, and images are a plain list of strings.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.text.TextUtils;

import java.util.List;

/**
 * @说明: 商品详情 Po 对象class
 */
public class DetailPo {

    /**
     * goods_id : 162
     * bn : 3366387548
     * name : 三只松鼠-夏威夷果
     * price : ￥110.00
     * marketable : true
     * verify : 0
     * intro : <h1>商品图文详情</h1><div>┋┋一直想做初恋的那个人，却总是被做了备胎。</div>
     * params : [{"desc":"品名","val":[{"item":"A","val1":"个人护理"},{"item":"B","val2":"沐浴露"},{"item":"C","val3":"个人护理"}]},{"desc":"属性","val":[{"item":"A","val2":"4Kg"},{"item":"B","val2":"蓝颜色"},{"item":"C","val3":"袜子"}]}]
     * images : ["***"]
     * has_store : 1
     * seller_name : 三联卖
     */
    private String goods_id = "";
    private String bn = "";
    private String name = "";
    private String price = "";
    private String marketable; //商品是否上架
    private String verify; //商品审核状态 返回 0.待审核 1.审核通过 2.审核失败
    private String intro;
    private List<ParamPo> params;
    private List<String> images;
    /**
     * Starts at -1 so an unset value stays apart from the 1 and 0 states noted on the right.
     */
    private int has_store = -1; //1=有效, 0=失效
    private String seller_name;  //供应商厂家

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

    public String getMarketable() {
        return marketable;
    }

    /**
     * Null or empty gives false; otherwise only a case-insensitive "true" counts, so "TRUE" gives
     * true while "1" or "yes" gives false.
     */
    public boolean isMarketable() {
        return TextUtils.isEmpty(marketable) ? false : "true".equalsIgnoreCase(marketable);
    }

    public void setMarketable(String marketable) {
        this.marketable = marketable;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * True only for "1", the approved state; "0" for pending, "2" for failed, null or empty all
     * give false.
     */
    public boolean isVerify() {
        return TextUtils.isEmpty(verify) ? false : "1".equalsIgnoreCase(verify);
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<ParamPo> getParams() {
        return params;
    }

    public void setParams(List<ParamPo> params) {
        this.params = params;
    }

    public int getHas_store() {
        return has_store;
    }

    public void setHas_store(int has_store) {
        this.has_store = has_store;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }
}
