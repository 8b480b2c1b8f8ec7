/*
 * Builds parameter maps for one shop's address book: region lookups by type and parent region id,
 * listing, fetching one address by id, saving, and deleting. Each method passes an endpoint name
 * and "&key=value" fragments to the inherited createRequestParas and returns its map. Instances
 * are created per caller, and cancelRequests hands this instance's tag to the app-wide cancel.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class SNConsigneeService extends BaseService {
    public String tag = "SNConsigneeService";

    public SNConsigneeService() {

    }

    /**
     * Lets a caller give this instance its own tag, which cancelRequests then passes on in place
     * of the default class-name tag.
     */
    public SNConsigneeService(String tag) {
        this.tag = tag;
    }

    public Map<String, String> SNAreaParas(String code, String type, String region) {
        return createRequestParas("sandapp.sn.address_region",
                "&code=" + code, "&type=" + type, "&p_region_id=" + region);
    }

    /**
     * Same endpoint as the three-argument form, but with no code fragment, so no code key is sent
     * at all.
     */
    public Map<String, String> SNAreaParas(String type, String region) {
        return createRequestParas("sandapp.sn.address_region",
                 "&type=" + type, "&p_region_id=" + region);
    }

    public Map<String, String> SNConsigneeAdressParas(String code) {
        return createRequestParas("sandapp.sn.address_index",
                "&code=" + code);
    }

    /**
     * mAreaId is sent under county_id and mAdressDefault under def. All nine parameters are
     * positional Strings, so two swapped arguments still compile and go out under the wrong keys.
     */
    public Map<String, String> SNAddConsigneeAdressParas(String code, String mName, String mPhone, String mProvinceId, String mCityId, String mAreaId, String mAddressDetail, String mAdressDefault, String zip) {
        return createRequestParas("sandapp.sn.address_save",
                "&code=" + code, "&name=" + mName,
                "&mobile=" + mPhone, "&province_id=" + mProvinceId,
                "&city_id=" + mCityId, "&county_id=" + mAreaId, "&addr=" + mAddressDetail, "&def=" + mAdressDefault, "&zip=" + zip);
    }

    public Map<String, String> SNEditConsigneeAdressParas(String code, String addr_id) {
        return createRequestParas("sandapp.sn.address_adr_by_id",
                "&code=" + code, "&addr_id=" + addr_id);
    }

    public Map<String, String> SNDeleteConsigneeAdressParas(String code, String addr_id) {
        return createRequestParas("sandapp.sn.address_delete",
                "&code=" + code, "&addr_id=" + addr_id);
    }

    /**
     * Uses the same save endpoint as SNAddConsigneeAdressParas. The only difference is the added
     * addr_id fragment, which sits between def and zip.
     */
    public Map<String, String> SNSaveConsigneeAdressParas(String code, String mName, String mPhone, String mProvinceId, String mCityId, String mAreaId, String mAddressDetail, String mAdressDefault, String addr_id, String zip) {
        return createRequestParas("sandapp.sn.address_save",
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
