/*
 * Describes one input item on a bill-payment form: its label, priority, display and scan flags,
 * keyboard and input kind, length bounds, and the value typed or chosen. A chosen value lives in
 * valueList and a typed one in inputValue; getValue decides which of the two to report. Drop-down
 * options are kept both as the raw listBoxOptions text and as two nested string lists, and nothing
 * here converts between those forms. LifePayPo.getSpeDes orders these items by filedType.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.List;

public  class LifePaySpePo {
	private String description;/*名称*/
	private int priorLevel;/*优先级*/
	private int paymentItemId;/*ID*/
	private int type;/*显示状态*/
	/**
	 * getValue reads only index 1 of this list, so it needs at least two entries to count.
	 */
	private List<String> valueList;
	/**
	 * Each inner list is one option row; the two fields are set and read independently.
	 */
	private List<List<String>>  listBoxO,listBoxO1;


	private int filedType;//是否需要显示
	private String inputValue;
	/**
	 * No check here keeps minFieldLength at or below maxFieldLength; both default to 0.
	 */
	private int minFieldLength;
	private int isScan;/*是否需要扫描*/
	private int filedNum;/*对应服务器名称*/
	private int keyboardType;/*输入类型*/
	private int isNull;/*非空*/
	private String name;/*value名称*/
	private int inputType;/*0文本1下拉、2省市选择*/
	/**
	 * Raw option text, kept next to the parsed lists without being parsed here.
	 */
	private String listBoxOptions;

	public int getMaxFieldLength() {
		return maxFieldLength;
	}

	public void setMaxFieldLength(int maxFieldLength) {
		this.maxFieldLength = maxFieldLength;
	}

	private int maxFieldLength;
	private int showLevel;/*1需要显示*/
	/**
	 * The id of the parent drop-down, linking dependent choices.
	 */
	private int selectParamId;//下拉空作为父ID


	public int getFiledType() {
		return filedType;
	}

	public void setFiledType(int filedType) {
		this.filedType = filedType;
	}

	public int getMinFieldLength() {
		return minFieldLength;
	}

	public void setMinFieldLength(int minFieldLength) {
		this.minFieldLength = minFieldLength;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPriorLevel() {
		return priorLevel;
	}

	public void setPriorLevel(int priorLevel) {
		this.priorLevel = priorLevel;
	}

	public int getPaymentItemId() {
		return paymentItemId;
	}

	public void setPaymentItemId(int paymentItemId) {
		this.paymentItemId = paymentItemId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsScan() {
		return isScan;
	}

	public void setIsScan(int isScan) {
		this.isScan = isScan;
	}

	public int getFiledNum() {
		return filedNum;
	}

	public void setFiledNum(int filedNum) {
		this.filedNum = filedNum;
	}

	public int getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public int getIsNull() {
		return isNull;
	}

	public void setIsNull(int isNull) {
		this.isNull = isNull;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(int showLevel) {
		this.showLevel = showLevel;
	}

	public int getSelectParamId() {
		return selectParamId;
	}

	public void setSelectParamId(int selectParamId) {
		this.selectParamId = selectParamId;
	}

	public String getListBoxOptions() {
		return listBoxOptions;
	}

	public void setListBoxOptions(String listBoxOptions) {
		this.listBoxOptions = listBoxOptions;
	}

	public List<List<String>> getListBoxO() {
		return listBoxO;
	}

	public void setListBoxO(List<List<String>> listBoxO) {
		this.listBoxO = listBoxO;
	}

	public List<List<String>> getListBoxO1() {
		return listBoxO1;
	}

	public void setListBoxO1(List<List<String>> listBoxO1) {
		this.listBoxO1 = listBoxO1;
	}

	public List<String> getValueList() {
		return valueList;
	}

	public void setValueList(List<String> valueList) {
		this.valueList = valueList;
	}

	public String getInputValue() {
		return inputValue;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	/**
	 * Returns the second entry of valueList when it holds more than one, otherwise the typed
	 * inputValue; ["code","Name"] gives "Name", while null, [] or ["code"] give inputValue, which
	 * may itself be null.
	 */
	public String getValue(){
		if (null!=valueList&&valueList.size()>1){
			return valueList.get(1);
		}else{
			return inputValue;
		}
	}
}
