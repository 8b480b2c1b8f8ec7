/*
 * Parameter maps for the user's shipping addresses: list, set, fetch one, add, save and delete.
 * Each is built by createRequestParas from a login code passed in by the caller. The tag field
 * names this instance's requests: cancelRequests passes it to App, and BaseService's reflection
 * lookup reads the same field when a request is queued through this instance.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class ConsigneeService extends BaseService
{
    /**
     * The default is "accountService", the same value AccountService uses, unless the second
     * constructor sets another.
     */
    public String tag = "accountService";

    public ConsigneeService()
    {
    }

    /**
     * Lets a caller choose the tag that cancelRequests and queued requests will use.
     */
    public ConsigneeService(String tag)
    {
        this.tag = tag;
    }

    public Map<String, String> SetConsigneeAdressParas(String code, String addrId)
    {
        String[] para = new String[2];
        para[0] = "&code=" + code;
        para[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addrset", para);
    }

    public Map<String, String> ConsigneeAdressParas(String code)
    {
        String[] para = new String[1];
        para[0] = "&code=" + code;
        return createRequestParas("sandapp.addrlist", para);
    }

    public Map<String, String> AddConsigneeAdressParas(String code,
                                                       String shipName, String shipMobile,
                                                       String shipAddr,  String provId,  String cityId,
                                                       String zoneId, String townId, String shipZip, String isDef)
    {
        // Add and save both use "sandapp.addrsave". Add sends no addrId, while
        // SaveConsigneeAdressParas adds one.
        String[] para = new String[10];
        para[0] = "&code=" + code;
        para[1] = "&shipName=" + shipName;
        para[2] = "&shipMobile=" + shipMobile;
        para[3] = "&shipAddr=" + shipAddr;
        para[4] = "&provId=" + provId;
        para[5] = "&cityId=" + cityId;
        para[6] = "&zoneId=" + zoneId;
        para[7] = "&townId=" + townId;
        para[8] = "&shipZip=" + shipZip;
        para[9] = "&isDef=" + isDef;
        return createRequestParas("sandapp.addrsave", para);
    }
    public Map<String, String> SaveConsigneeAdressParas(String code,  String addrId,
                                                        String shipName, String shipMobile,
                                                        String shipAddr,  String provId,  String cityId,
                                                        String zoneId, String townId, String shipZip, String isDef)
    {
        // This has eleven entries: the ten fields of the add call plus addrId.
        String[] para = new String[11];
        para[0] = "&code=" + code;
        para[1] = "&addrId=" + addrId;
        para[2] = "&shipName=" + shipName;
        para[3] = "&shipMobile=" + shipMobile;
        para[4] = "&shipAddr=" + shipAddr;
        para[5] = "&provId=" + provId;
        para[6] = "&cityId=" + cityId;
        para[7] = "&zoneId=" + zoneId;
        para[8] = "&townId=" + townId;
        para[9] = "&shipZip=" + shipZip;
        para[10] = "&isDef=" + isDef;
        return createRequestParas("sandapp.addrsave", para);
    }

    public Map<String, String> EditConsigneeAdressParas(String code,String addrId)
    {
        // Builds the "sandapp.addritem" request for one address, selected by addrId.
        String[] para = new String[2];
        para[0] = "&code=" + code;
        para[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addritem", para);
    }

    public Map<String, String> DeleteConsigneeAdressParas(String code,String addrId)
    {
        String[] para = new String[2];
        para[0] = "&code=" + code;
        para[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addrdelete", para);
    }

    @Override
    public void cancelRequests() {
        // Passes this instance's current tag to App's cancellation.
        App.getInstance().cancelRequests(tag);
    }
}
