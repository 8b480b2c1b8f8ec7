/*
 * Groups discount content: an instructions title and info text, an explain object, and a list of
 * DiscountPo entries.
 */
package com.brivivan.sandlife.activity.model.po.common;

import java.util.List;

public class DetailDiscountPo {
	private String instructionsTitle;
	private String instructionsInfo;
	/**
	 * A DiscountInfoPo carries its own instructionsTitle and instructionsInfo, separate from the
	 * pair on this class.
	 */
	private DiscountInfoPo explain;
	private List<DiscountPo> list;

	public String getInstructionsTitle() {
		return instructionsTitle;
	}

	public void setInstructionsTitle(String instructionsTitle) {
		this.instructionsTitle = instructionsTitle;
	}

	public String getInstructionsInfo() {
		return instructionsInfo;
	}

	public void setInstructionsInfo(String instructionsInfo) {
		this.instructionsInfo = instructionsInfo;
	}

	public DiscountInfoPo getExplain() {
		return explain;
	}

	public void setExplain(DiscountInfoPo explain) {
		this.explain = explain;
	}

	public List<DiscountPo> getList() {
		return list;
	}

	public void setList(List<DiscountPo> list) {
		this.list = list;
	}
}
