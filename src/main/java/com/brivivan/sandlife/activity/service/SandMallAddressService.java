/*
 * Builds parameter maps for a mall address book: region lookups by type and parent region id,
 * listing, fetching one address, saving, and deleting. Each method passes an endpoint name and
 * "&key=value" fragments to the inherited createRequestParas and returns that map. An instance's
 * tag, the default or one given to the second constructor, is what cancelRequests passes to the
 * app-wide cancel.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class SandMallAddressService extends BaseService {
    public String tag = "SandMallAddressService";

    public SandMallAddressService() {

    }

    /**
     * Lets a caller give this instance a distinct tag, which cancelRequests then uses in place of
     * the default.
     */
    public SandMallAddressService(String tag) {
        this.tag = tag;
    }

    public Map<String, String> areaParas(String code, String type, String region) {
        return createRequestParas("sandapp.zymall.address_region",
                "&code=" + code, "&type=" + type, "&p_region_id=" + region);
    }

    /**
     * Same region endpoint as the three-argument form, but with no code fragment, so no code key
     * is sent.
     */
    public Map<String, String> areaParas(String type, String region) {
        return createRequestParas("sandapp.zymall.address_region",
                "&type=" + type, "&p_region_id=" + region);
    }

    public Map<String, String> allAddressParas(String code) {
        return createRequestParas("sandapp.zymall.address_index",
                "&code=" + code);
    }

    /**
     * mAreaId goes out as county_id and mAdressDefault as def. The parameters are positional
     * Strings, so swapping two still compiles.
     */
    public Map<String, String> addAddressParas(String code, String mName, String mPhone, String mProvinceId, String mCityId, String mAreaId, String mAddressDetail, String mAdressDefault, String zip) {
        return createRequestParas("sandapp.zymall.addrsave",
                "&code=" + code, "&name=" + mName,
                "&mobile=" + mPhone, "&province_id=" + mProvinceId,
                "&city_id=" + mCityId, "&county_id=" + mAreaId, "&addr=" + mAddressDetail, "&def=" + mAdressDefault, "&zip=" + zip);
    }

    public Map<String, String> editAddressParas(String code, String addr_id) {
        return createRequestParas("sandapp.zymall.address_adr_by_id",
                "&code=" + code, "&addr_id=" + addr_id);
    }

    public Map<String, String> deleteAddressParas(String code, String addr_id) {
        return createRequestParas("sandapp.zymall.address_delete",
                "&code=" + code, "&addr_id=" + addr_id);
    }

    /**
     * Shares the save endpoint with addAddressParas. The only difference is the addr_id fragment,
     * placed before zip.
     */
    public Map<String, String> saveAddressParas(String code, String mName, String mPhone, String mProvinceId, String mCityId, String mAreaId, String mAddressDetail, String mAdressDefault, String addr_id, String zip) {
        return createRequestParas("sandapp.zymall.addrsave",
                "&code=" + code, "&name=" + mName,
                "&mobile=" + mPhone, "&province_id=" + mProvinceId,
                "&city_id=" + mCityId, "&county_id=" + mAreaId, "&addr=" + mAddressDetail, "&def=" + mAdressDefault,
                "&addr_id=" + addr_id, "&zip=" + zip);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
