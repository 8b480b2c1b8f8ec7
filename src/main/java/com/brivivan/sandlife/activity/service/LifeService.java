/*
 * Builds the requests for bill payment and top-ups: records, bill history, region kinds, bill
 * queries, history deletion, recharge orders and recharge authorisation. Methods returning a Map
 * only assemble parameters for the caller to send, while the void methods send at once through
 * execute with the caller's Volley listeners. The void methods without a code argument read it
 * from BaseActivity.getCurrentUser() with no null check, so a current user must be set before they
 * are called. cancelRequests drops pending requests under this class's tag.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LifeService extends BaseService {
    /**
     * cancelRequests reads this field at call time; it is public and non-final, so whatever value
     * it holds then is the tag used.
     */
    public String tag = "lifeService";

    /**
     * 充值记录
     *
     */
    public Map<String, String> selectRecord(String code, String type) {

        return createRequestParas("life.nearrecord",
                "&code=" + code, "&type=" + type);
    }

    /**
     * 历史账单清单
     *
     */
    public Map<String, String> selectHistory(String code, String companyId, String payType) {

        return createRequestParas("life.history", "&code=" + code,
                "&companyId=" + companyId, "&payType=" + payType);
    }

    /**
     * 提交充值参数
     *
     */
    public Map<String, String> recharge(List<String> list, String code,
                                        String companyId, String payType, String payaccount,
                                        String billDate, String companyName, String regionName,
                                        String uniqueNo, String type, String paytypeName, String cityId, String provinceId, String billKey) {


        // money is fixed at 0; these fixed fragments come first and the caller's list is appended
        // after them, so list entries must already be in "&key=value" form.
        String[] param = new String[]{"&code=" + code, "&money=" + 0, "&companyId=" + companyId, "&payType=" + payType,
                "&payaccount=" + payaccount, "&billDate=" + billDate,
                "&company_name=" + companyName, "&region_name=" + regionName,
                "&unique_no=" + uniqueNo, "&type=" + type, "&paytype_name=" + paytypeName,
                "&cityId=" + cityId, "&provinceId=" + provinceId, "&billKey=" + billKey};

        // Arrays.asList returns a fixed-size view, so the fragments are copied into an ArrayList
        // before the list is appended; e.g. the 14 fixed fragments plus 2 from list give a
        // 16-element array.
        List<String> tempList = new ArrayList<>();

        tempList.addAll(Arrays.asList(param));

        tempList.addAll(list);
        String[] val = tempList.toArray(new String[0]);

        return createRequestParas("life.create", val);
    }

    /**
     * 提交充值参数
     */
    public Map<String, String> rechargeTelBill(List<String> list, String code,
                                               String companyId, String payType, String payaccount,
                                               String billDate, String companyName, String regionName,
                                               String uniqueNo, String type, String paytypeName, String cityId,
                                               String provinceId, String password, String billKey) {

        // Same as recharge but with a password fragment before billKey, giving 15 fixed fragments
        // ahead of the caller's list, sent to the same life.create method.
        String[] param = new String[]{"&code=" + code, "&money=" + 0, "&companyId=" + companyId, "&payType=" + payType,
                "&payaccount=" + payaccount, "&billDate=" + billDate,
                "&company_name=" + companyName, "&region_name=" + regionName,
                "&unique_no=" + uniqueNo, "&type=" + type, "&paytype_name=" + paytypeName,
                "&cityId=" + cityId, "&provinceId=" + provinceId, "&password=" + password,
                "&billKey=" + billKey};

        List<String> tempList = new ArrayList<>();
        tempList.addAll(Arrays.asList(param));

        tempList.addAll(list);

        String[] val = tempList.toArray(new String[0]);

        return createRequestParas("life.create", val);
    }


    /**
     * 位置地点
     *
     */
    public Map<String, String> selectArea(String type) {

        return createRequestParas("life.kind", "&type=" + type);
    }

    /**
     * 删除历史记录
     *
     */
    public Map<String, String> deleteHistory(String code, String deleId, String companyId, String payType) {

        // type is always "003" here, whereas the oil-card deletion in OilCardService uses the same
        // method and lets the caller choose type.
        return createRequestParas("life.delefulehistory", "&code=" + code,
                "&dele_id=" + deleId, "&type=" + "003", "&companyId=" + companyId, "&payType=" + payType);
    }

    /**
     * 查询账单
     *
     */
    public void selectBill(String companyId, String payType, String payaccount, String type,
                           String cityId, String provinceId, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        execute(createRequestParas("life.select", "&code=" + BaseActivity.getCurrentUser().getCode(),
                "&money=" + 0, "&companyId=" + companyId, "&payType=" + payType,
                "&payaccount=" + payaccount, "&type=" + type, "&cityId=" + cityId, "&provinceId=" + provinceId), listener, errorListener);
    }

    public void selectBill(List<String> returnList, String type,
                           String cityId, String provinceId, String companyId,Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {

        // This overload takes the bill-specific fields from returnList: payType and payaccount are
        // sent as 0, and the list's fragments are appended after the eight fixed ones before
        // calling life.select.
        String[] param = new String[]{"&code=" + BaseActivity.getCurrentUser().getCode(), "&money=" + 0 , "&companyId=" + companyId, "&payType=" + 0 ,
                "&payaccount=" + 0 , "&type=" + type, "&cityId=" + cityId, "&provinceId=" + provinceId};

        List<String> tempList = new ArrayList<>();
        tempList.addAll(Arrays.asList(param));

        tempList.addAll(returnList);

        String[] val = tempList.toArray(new String[0]);

        execute(createRequestParas("life.select", val), listener, errorListener);
    }

    public void selectTelBill(String companyId, String payType, String payaccount, String type,
                              String password, String starttime, String endtime,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Telephone-bill query on the same life.select method, adding password and a
        // starttime/endtime range; unlike selectBill it sends no city or province.
        execute(createRequestParas("life.select", "&code=" + BaseActivity.getCurrentUser().getCode(),
                "&money=" + 0, "&password=" + password, "&starttime=" + starttime, "&endtime=" + endtime, "&companyId=" + companyId, "&payType=" + payType,
                "&payaccount=" + payaccount, "&type=" + type), listener, errorListener);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }


    /**
     * 充值授权检查
     *
     */
    public void is_accredit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Both authorisation calls send only the current user's code and differ just in the API
        // method name.
        execute(createRequestParas("life.is_accredit",
                "&code=" + BaseActivity.getCurrentUser().getCode()), listener, errorListener);
    }

    /**
     * 充值授权
     *
     */
    public void accredit_succ(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("life.accredit_succ",
                "&code=" + BaseActivity.getCurrentUser().getCode()), listener, errorListener);
    }


}
