/*
 * Defines the mall address book: one shared Presenter covers listing, area lookup, loading one
 * address for editing, adding, saving and deleting. Each operation has its own BaseView subtype
 * bound to that Presenter, so a screen implements only the callback it needs. Add and save take
 * the same fields, but save also carries addrId, and it sits before zip, so a positional call
 * copied from addAddress would put the wrong values in those two places.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.sandmall.EditAddressPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * 地址相关
 */

public class SandMallAddressContract {

    /**
     * 所有地址View
     */
    public interface AllAddressView extends BaseView<Presenter> {
        void allAddressResult(List<AddressPo> addressList);
    }

    /**
     * 区域地址View
     */
    public interface AreaView extends BaseView<Presenter> {
        /**
         * result is "" with a list and null on failure; getArea's arguments are not passed back.
         */
        void areaResult(List<AreaPo> areaList, String result);
    }

    /**
     * 添加地址View
     */
    public interface AddView extends BaseView<Presenter> {
        /**
         * addAddressResult, saveAddressResult and deleteAddressResult take no arguments, so these
         * views learn only that the callback ran; showing the changed list needs a further
         * getAllAddress call.
         */
        void addAddressResult();
    }

    /**
     * 编辑地址View
     */
    public interface EditView extends BaseView<Presenter> {
        /**
         * The only view here for a single-address operation that receives data: an EditAddressPo
         * rather than a bare signal.
         */
        void editAddressResult(EditAddressPo editAddressPo);
    }

    /**
     * 更新地址View
     */
    public interface SaveView extends BaseView<Presenter> {
        void saveAddressResult();
    }

    /**
     * 删除地址View
     */
    public interface DeleteView extends BaseView<Presenter> {
        void deleteAddressResult();
    }

    /**
     * 地址相关
     */
    public interface Presenter extends BasePresenter {
        //获取所有地址
        void getAllAddress(String code);
        //查询区域地址
        void getArea(String type,String pRegionId);
        //编辑地址
        void editAddress(String code, String addrId);
        //添加地址
        void addAddress(String code, String name, String mobile, String provinceId, String cityId,
                        String countyId, String addr, String def, String zip);
        //更新地址
        void saveAddress(String code,String name, String mobile,
                         String provinceId, String cityId, String countyId,
                         String addr, String def, String addrId, String zip);
        //删除地址
        void deleteAddress(String code, String addrId);
    }
}
