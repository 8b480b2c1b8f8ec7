/*
 * Interfaces for the checkout's address screens, shared by the three malls. Service methods return
 * a map of request fields, and Presenter methods return nothing, so results reach the screens only
 * through the View callbacks. Every Service and Presenter call takes a code first and the mall
 * type last, which lets one set of interfaces serve "jdmall", "snmall" and "self".
 */
package com.brivivan.sandlife.activity.contract.common;

import com.brivivan.sandlife.activity.model.po.common.CommonEditAddressPo;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;

import java.util.List;
import java.util.Map;

/**
 * The address screens of the checkout, for the three malls ("jdmall", "snmall", "self").
 */
public class CommonAddressContract {

    /** The request parameters, built by the mall's own address service. */
    public interface Service {
        /**
         * Returns the request fields by name; the caller sends the map and does not read it back
         * here.
         */
        Map<String, String> getAllAddress(String code, String type);

        /**
         * areaid2 to areaid5 sit in the same positions as the Presenter's province_id, city_id,
         * country_id and town_id, so the four area levels go from coarsest to finest.
         */
        Map<String, String> addAddress(String code, String name, String phone, String areaid2, String areaid3,
                                       String areaid4, String areaid5, String address, String is_default,
                                       String post_code, String type);

        Map<String, String> getEditAddressInfo(String code, String address_id, String type);

        Map<String, String> deleteAddress(String code, String address_id, String type);

        /**
         * address_id comes after is_default here, but Presenter.saveAddress takes addrId before
         * address, so an implementation that passes the arguments through must reorder them.
         */
        Map<String, String> saveAddress(String code, String name, String phone, String areaid2, String areaid3,
                                        String areaid4, String areaid5, String address, String is_default,
                                        String address_id, String post_code, String type);
    }

    /**
     * None of these methods returns a value; each outcome is reported later through one of the
     * View interfaces below.
     */
    public interface Presenter {
        void getAllAddress(String code, String sourceType);

        void addAddress(String code, String name, String phone, String province_id, String city_id,
                        String country_id, String town_id, String address, String isDefault, String postCode,
                        String sourceType);

        void getEditAddressInfo(String code, String addrId, String source_type);

        void deleteAddress(String code, String addrId, String sourceType);

        void saveAddress(String code, String name, String phone, String province_id,
                         String city_id, String country_id, String town_id, String addrId, String address,
                         String isDefault, String postCode, String sourceType);
    }

    public interface AllAddressView {
        /** The user's addresses; null when they could not be read. */
        void allAddressResult(List<CommonSelectAddressPo> addressList);
    }

    /**
     * The callback carries no data; it signals only that adding has finished, not which address
     * was saved.
     */
    public interface AddView {
        void addAddressResult();
    }

    public interface EditView {
        /** The address to edit; null when it could not be read. */
        void editAddressResult(CommonEditAddressPo editAddressPo);

        /**
         * Like deleteAddressResult, this takes no arguments, so the screen learns only that the
         * call finished.
         */
        void saveAddressResult();

        void deleteAddressResult();
    }
}
