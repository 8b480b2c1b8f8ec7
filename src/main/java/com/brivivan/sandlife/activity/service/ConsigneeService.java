package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

/**
 * Address-book calls. The tag decides which queued requests cancelRequests passes to
 * App.cancelRequests.
 */
public class ConsigneeService extends BaseService
{
    /**
     * Same default value as AccountService's tag.
     */
    public String tag = "accountService";

    public ConsigneeService()
    {
    }

    /**
     * A distinct tag keeps these requests apart from those carrying the default tag.
     */
    public ConsigneeService(String tag)
    {
        this.tag = tag;
    }

    public Map<String, String> SetConsigneeAdressParas(String code, String addrId)
    {
        String[] sr = new String[2];
        sr[0] = "&code=" + code;
        sr[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addrset", sr);
    }

    public Map<String, String> ConsigneeAdressParas(String code)
    {
        String[] sr = new String[1];
        sr[0] = "&code=" + code;
        return createRequestParas("sandapp.addrlist", sr);
    }

    /**
     * Adding and saving share sandapp.addrsave. This version sends no addrId, while
     * SaveConsigneeAdressParas sends one.
     */
    public Map<String, String> AddConsigneeAdressParas(String code,
                                                       String shipName, String shipMobile,
                                                       String shipAddr,  String provId,  String cityId,
                                                       String zoneId, String townId, String shipZip, String isDef)
    {
        String[] sr = new String[10];
        sr[0] = "&code=" + code;
        sr[1] = "&shipName=" + shipName;
        sr[2] = "&shipMobile=" + shipMobile;
        sr[3] = "&shipAddr=" + shipAddr;
        sr[4] = "&provId=" + provId;
        sr[5] = "&cityId=" + cityId;
        sr[6] = "&zoneId=" + zoneId;
        sr[7] = "&townId=" + townId;
        sr[8] = "&shipZip=" + shipZip;
        sr[9] = "&isDef=" + isDef;
        return createRequestParas("sandapp.addrsave", sr);
    }
    public Map<String, String> SaveConsigneeAdressParas(String code,  String addrId,
                                                        String shipName, String shipMobile,
                                                        String shipAddr,  String provId,  String cityId,
                                                        String zoneId, String townId, String shipZip, String isDef)
    {
        String[] sr = new String[11];
        sr[0] = "&code=" + code;
        sr[1] = "&addrId=" + addrId;
        sr[2] = "&shipName=" + shipName;
        sr[3] = "&shipMobile=" + shipMobile;
        sr[4] = "&shipAddr=" + shipAddr;
        sr[5] = "&provId=" + provId;
        sr[6] = "&cityId=" + cityId;
        sr[7] = "&zoneId=" + zoneId;
        sr[8] = "&townId=" + townId;
        sr[9] = "&shipZip=" + shipZip;
        sr[10] = "&isDef=" + isDef;
        return createRequestParas("sandapp.addrsave", sr);
    }

    /**
     * Fetches one address by id through sandapp.addritem. This call changes nothing.
     */
    public Map<String, String> EditConsigneeAdressParas(String code,String addrId)
    {
        String[] sr = new String[2];
        sr[0] = "&code=" + code;
        sr[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addritem", sr);
    }

    public Map<String, String> DeleteConsigneeAdressParas(String code,String addrId)
    {
        String[] sr = new String[2];
        sr[0] = "&code=" + code;
        sr[1] = "&addrId=" + addrId;
        return createRequestParas("sandapp.addrdelete", sr);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
