/*
 * Holds one saved payment account: province and city ids, region and company names, payment type,
 * service account number and a list of extra field number and value pairs. payType, payaccount,
 * region_name, company_name and companyId start as "", while cityId, provinceId, paytype_name,
 * filedNum0 and filedInfo start as null, so callers must handle both kinds of empty. Setters store
 * what they are given with no checks.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.List;

public  class LifeRecordPo{
	private String cityId;
	private String paytype_name;
	private String filedNum0;
	private String payType="";//缴费单位编号
	private String payaccount="";//服务识别号
	private String region_name="";//城市
	private String company_name="";//缴费单位名称
	private String provinceId;
	private String companyId="";//公司ID
	/**
	 * Each entry pairs a field number with its value; the setter keeps the given list reference
	 * rather than a copy.
	 */
	private List<FiledInfoPo> filedInfo;//开放接口

	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPayaccount() {
		return payaccount;
	}
	public void setPayaccount(String payaccount) {
		this.payaccount = payaccount;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getFiledNum0() {
		return filedNum0;
	}
	public void setFiledNum0(String filedNum0) {
		this.filedNum0 = filedNum0;
	}
	public String getPaytype_name() {
		return paytype_name;
	}
	public void setPaytype_name(String paytype_name) {
		this.paytype_name = paytype_name;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public List<FiledInfoPo> getFiledInfo() {
		return filedInfo;
	}
	public void setFiledInfo(List<FiledInfoPo> filedInfo) {
		this.filedInfo = filedInfo;
	}
	
}
