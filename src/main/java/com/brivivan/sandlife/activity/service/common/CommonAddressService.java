/*
 * Routes address-book parameter building to one of three delegates according to the type string,
 * whose values are the MerCommonService constants. TYPE_JD goes to ConsigneeService, TYPE_SN to
 * SNConsigneeService and TYPE_ZY to SandMallAddressService. Each method only reorders its
 * arguments to fit the chosen delegate's signature and returns that delegate's map. The switch
 * matches case-sensitively: any other type returns null, and a null type throws
 * NullPointerException. The delegates are created once in the constructor and kept for the
 * instance's life.
 */
package com.brivivan.sandlife.activity.service.common;

import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.service.ConsigneeService;
import com.brivivan.sandlife.activity.service.SNConsigneeService;
import com.brivivan.sandlife.activity.service.SandMallAddressService;

import java.util.Map;

public class CommonAddressService extends BaseService implements CommonAddressContract
        .Service {

    /**
     * Delegate for TYPE_ZY, despite its field name; the other two fields serve TYPE_JD and
     * TYPE_SN.
     */
    private final SandMallAddressService zyService;
    private final ConsigneeService jdService;
    private final SNConsigneeService snService;


    public CommonAddressService() {
        zyService = new SandMallAddressService();
        jdService = new ConsigneeService();
        snService = new SNConsigneeService();
    }

    @Override
    public Map<String, String> getAllAddress(String code, String type) {
        switch (type) {
            case MerCommonService.TYPE_JD:
                return jdService.ConsigneeAdressParas(code);
            case MerCommonService.TYPE_SN:
                return snService.SNConsigneeAdressParas(code);
            case MerCommonService.TYPE_ZY:
                return zyService.allAddressParas(code);
            default:
                return null;

        }
    }

    @Override
    public Map<String, String> addAddress(String code, String name, String phone, String
            areaid2, String areaid3, String areaid4, String areaid5, String address, String
                                                  is_default,
                                          String post_code, String type) {
        switch (type) {
            case MerCommonService.TYPE_JD:
                return jdService.AddConsigneeAdressParas(code, name, phone, address, areaid2,
                        areaid3, areaid4, areaid5,
                        post_code, is_default);
            case MerCommonService.TYPE_SN:
                return snService.SNAddConsigneeAdressParas(code, name, phone, areaid2, areaid3,
                        areaid4, address, is_default, post_code);
            case MerCommonService.TYPE_ZY:
                return zyService.addAddressParas(code, name, phone, areaid2, areaid3, areaid4,
                        address, is_default, post_code);
            default:
                return null;
        }
    }

    @Override
    public Map<String, String> getEditAddressInfo(String code, String address_id, String type) {
        switch (type) {
            case MerCommonService.TYPE_JD:
                return jdService.EditConsigneeAdressParas(code, address_id);
            case MerCommonService.TYPE_SN:
                return snService.SNEditConsigneeAdressParas(code, address_id);
            case MerCommonService.TYPE_ZY:
                return zyService.editAddressParas(code, address_id);
            default:
                return null;
        }
    }

    @Override
    public Map<String, String> deleteAddress(String code, String address_id, String type) {
        switch (type) {
            case MerCommonService.TYPE_JD:
                return jdService.DeleteConsigneeAdressParas(code, address_id);
            case MerCommonService.TYPE_SN:
                return snService.SNDeleteConsigneeAdressParas(code, address_id);
            case MerCommonService.TYPE_ZY:
                return zyService.deleteAddressParas(code, address_id);
            default:
                return null;
        }
    }

    @Override
    public Map<String, String> saveAddress(String code, String name, String phone, String areaid2,
                                           String areaid3, String areaid4, String areaid5, String address, String
                                                   is_default, String address_id, String post_code, String type) {
        switch (type) {
            case MerCommonService.TYPE_JD:
                return jdService.SaveConsigneeAdressParas(code, address_id, name, phone, address,
                        areaid2, areaid3, areaid4, areaid5
                        , post_code, is_default);
            case MerCommonService.TYPE_SN:
                return snService.SNSaveConsigneeAdressParas(code, name, phone, areaid2,
                        areaid3, areaid4, address, is_default, address_id, post_code);
            case MerCommonService.TYPE_ZY:
                return zyService.saveAddressParas(code, name, phone, areaid2, areaid3, areaid4,
                        address, is_default, address_id, post_code);
            default:
                return null;
        }
    }
}
