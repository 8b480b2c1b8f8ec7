/*
 * Holds the data for one goods detail view: basic product fields, image and parameter lists,
 * merchant info, staged rules, discount text, and lists of recent browse entries and
 * recommendations. The flag-like values marketable, has_store and fav are stored as strings, and
 * each gets a second accessor that turns the text into a boolean. getMini_num replaces an empty or
 * zero minimum quantity with 1, and getMini_numToInt parses that result, so both apply the same
 * rule. ParamsPo nests a desc text over a list of ValPo desc and val pairs.
 */
package com.brivivan.sandlife.activity.model.po.common;

import android.text.TextUtils;

import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;

import java.util.List;

public class CommonDetailPo {
	private String goods_id;
	private String name;
	private String price;
	private String bn;
	private String sku;
	private String marketable;
	private String has_store;
	private String merIdent;
	private String merName;
	private String intro;
	private String standard;
	private List<String> images;
	/**
	 * Each entry is a ParamsPo: a desc text with its own list of ValPo desc and val pairs.
	 */
	private List<ParamsPo> params;
	private String fav;

	private String seller_id;
	private String merId;
	private String merIcon;

	private String backOneId;
	private String backTwoId;
	private String backThreeId;
	private List<RulesPo> stage_rules;
	private String mini_num;

	/**
	 * This is a primitive, so it is false until set, while the discount strings beside it stay
	 * null.
	 */
	private boolean hasDiscount;
	private String discountDesc;
	private String afterDiscount;
	private String easeBuyImg;

	/**
	 * Nested lists of strings; this class puts no limit on the length of either level.
	 */
	private List<List<String>> discountData;

	private List<LatelyBrowsePo> latelyBrowse;
	private List<RecommendYouPo> recommendYou;

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public boolean isHasDiscount() {
		return hasDiscount;
	}

	public void setHasDiscount(boolean hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	public String getAfterDiscount() {
		return afterDiscount;
	}

	public void setAfterDiscount(String afterDiscount) {
		this.afterDiscount = afterDiscount;
	}

	public String getEaseBuyImg() {
		return easeBuyImg;
	}

	public void setEaseBuyImg(String easeBuyImg) {
		this.easeBuyImg = easeBuyImg;
	}

	public List<List<String>> getDiscountData() {
		return discountData;
	}

	public void setDiscountData(List<List<String>> discountData) {
		this.discountData = discountData;
	}

	public List<LatelyBrowsePo> getLatelyBrowse() {
		return latelyBrowse;
	}

	public void setLatelyBrowse(List<LatelyBrowsePo> latelyBrowse) {
		this.latelyBrowse = latelyBrowse;
	}

	public List<RecommendYouPo> getRecommendYou() {
		return recommendYou;
	}

	public void setRecommendYou(List<RecommendYouPo> recommendYou) {
		this.recommendYou = recommendYou;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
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

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getMarketable() {
		return marketable;
	}

	public void setMarketable(String marketable) {
		this.marketable = marketable;
	}

	public String getHas_store() {
		return has_store;
	}

	public void setHas_store(String has_store) {
		this.has_store = has_store;
	}

	public String getMerIdent() {
		return merIdent;
	}

	public void setMerIdent(String merIdent) {
		this.merIdent = merIdent;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public List<ParamsPo> getParams() {
		return params;
	}

	public void setParams(List<ParamsPo> params) {
		this.params = params;
	}

	/**
	 * Only the text true, in any case, counts as true; null, empty, 1 or yes all give false, while
	 * marketable TRUE returns true. getMarketable still returns the raw string.
	 */
	public boolean isMarketable() {
		return "true".equalsIgnoreCase(this.marketable);
	}

	/**
	 * Applies the same case-insensitive true check to has_store.
	 */
	public boolean isHas_store() {
		return "true".equalsIgnoreCase(this.has_store);
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	/**
	 * Applies the same case-insensitive true check to fav, so a null fav gives false.
	 */
	public boolean isFav() {
		return "true".equalsIgnoreCase(this.fav);
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerIcon() {
		return merIcon;
	}

	public void setMerIcon(String merIcon) {
		this.merIcon = merIcon;
	}

	public String getBackOneId() {
		return backOneId;
	}

	public void setBackOneId(String backOneId) {
		this.backOneId = backOneId;
	}

	public String getBackTwoId() {
		return backTwoId;
	}

	public void setBackTwoId(String backTwoId) {
		this.backTwoId = backTwoId;
	}

	public String getBackThreeId() {
		return backThreeId;
	}

	public void setBackThreeId(String backThreeId) {
		this.backThreeId = backThreeId;
	}

	public List<RulesPo> getStage_rules() {
		return stage_rules;
	}

	public void setStage_rules(List<RulesPo> stage_rules) {
		this.stage_rules = stage_rules;
	}

	/**
	 * Null, empty or exactly 0 become 1, so a missing minimum never reads as zero. Other text
	 * passes through unchanged: 3 stays 3, and 00 also stays 00, since only the exact string 0 is
	 * replaced. The field itself is not altered.
	 */
	public String getMini_num() {
		if (TextUtils.isEmpty(mini_num) || mini_num.equals("0"))
			return "1";
		return mini_num;
	}

	/**
	 * Parses getMini_num rather than the raw field, so null or 0 give 1 and 00 gives 0.
	 * Non-numeric text such as abc throws NumberFormatException.
	 */
	public int getMini_numToInt() {
		return Integer.valueOf(getMini_num());
	}

	public void setMini_num(String mini_num) {
		this.mini_num = mini_num;
	}

	/**
	 * Type for one entry of params, with val holding the detail pairs under desc.
	 */
	public static class ParamsPo {
		private String desc;
		private List<ValPo> val;

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public List<ValPo> getVal() {
			return val;
		}

		public void setVal(List<ValPo> val) {
			this.val = val;
		}

		/**
		 * One desc and val pair inside a ParamsPo.
		 */
		public static class ValPo {
			private String desc;
			private String val;

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public String getVal() {
				return val;
			}

			public void setVal(String val) {
				this.val = val;
			}
		}
	}

}
