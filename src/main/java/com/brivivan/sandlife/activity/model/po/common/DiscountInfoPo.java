/*
 * Holds a single instructions title and info text pair, used as the explain part of
 * DetailDiscountPo.
 */
package com.brivivan.sandlife.activity.model.po.common;

public class DiscountInfoPo {
	private String instructionsTitle;
	private String instructionsInfo;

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

}
