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
        /**
         * Result of getAllAddress.
         */
        void allAddressResult(List<AddressPo> addressList);
    }

    /**
     * 区域地址View
     */
    public interface AreaView extends BaseView<Presenter> {
        /**
         * level is passed back unchanged from getArea, so the view can tell which region tier the
         * list belongs to.
         */
        void areaResult(List<AreaPo> areaList, String level);
    }

    /**
     * 添加地址View
     */
    public interface AddView extends BaseView<Presenter> {
        /**
         * No data is returned; the view only learns that the add succeeded.
         */
        void addAddressResult();
    }

    /**
     * 编辑地址View
     */
    public interface EditView extends BaseView<Presenter> {
        /**
         * Result of editAddress, holding the stored address to fill the edit form.
         */
        void editAddressResult(EditAddressPo editAddressPo);
    }

    /**
     * 更新地址View
     */
    public interface SaveView extends BaseView<Presenter> {
        /**
         * No data is returned; the view only learns that the update succeeded.
         */
        void saveAddressResult();
    }

    /**
     * 删除地址View
     */
    public interface DeleteView extends BaseView<Presenter> {
        /**
         * No data is returned; the view only learns that the delete succeeded.
         */
        void deleteAddressResult();
    }

    /**
     * 地址相关
     */
    public interface Presenter extends BasePresenter {
        //获取所有地址
        void getAllAddress(String token);
        //查询区域地址
        void getArea(String area_id,String level);
        //编辑地址
        void editAddress(String address_id, String token);
        //添加地址
        void addAddress(String province, String city, String district, String jdStreet, String zipCode,
                        String address, String address_default, String isDefault, String recipientPhone);
        //更新地址
        void saveAddress(String recipientName,String province, String city,
                         String district, String jdStreet, String zipCode,
                         String address, String address_default, String isDefault, String recipientPhone);
        //删除地址
        void deleteAddress(String address_id, String token);
    }
}
