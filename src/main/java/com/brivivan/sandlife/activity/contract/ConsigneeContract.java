/*
 * Declares the delivery-address contract: one presenter covers listing, loading one address for
 * editing, setting the default, deleting, adding and saving. Each of those results has its own
 * view interface, all typed on the same Presenter. Every presenter call begins with the user's
 * code, and every call on an existing address also takes its addrId.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.ConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.EditConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface ConsigneeContract {
    //收获地址
    interface Presenter extends BasePresenter {
        void ConsigneeAdress(String userCode);

        void EditConsigneeAdress(String userCode, String addrId);

        void SetConsigneeAdress(String userCode, String addrId);

        void DeleteConsigneeAdress(String userCode, String addrId);

        /**
         * isDef is passed as a string, not a boolean, exactly as the service receives it.
         */
        void AddConsigneeAdress(String userCode, String shipName, String shipMobile, String shipAddr, String provId, String cityId, String zoneId, String townId, String shipZip, String isDef);

        /**
         * Takes the same address fields as AddConsigneeAdress in the same order, with addrId
         * inserted after userCode.
         */
        void SaveConsigneeAdress(String userCode, String addrId, String shipName, String shipMobile, String shipAddr, String provId, String cityId, String zoneId, String townId, String shipZip, String isDef);
    }

    //收获地址
    interface View extends BaseView<Presenter> {
        void ConsigneeAdressResult(List<ConsigneeAdressPo> adress);
    }

    //编辑收获地址
    interface EditView extends BaseView<Presenter> {
        void EditConsigneeAdressResult(EditConsigneeAdressPo adress);
    }

    //设为收获地址
    interface SetView extends BaseView<Presenter> {
        void SetConsigneeAdressResult();
    }

    //删除收获地址
    interface DeleteView extends BaseView<Presenter> {
        /**
         * Deletion answers with an address list of the same type as ConsigneeAdressResult, while
         * setting, adding and saving report with no data.
         */
        void DeleteConsigneeAdressResult(List<ConsigneeAdressPo> adress);
    }

    //新增收获地址
    interface AddView extends BaseView<Presenter> {
        void AddConsigneeAdressResult();
    }

    //保存收获地址
    interface SaveView extends BaseView<Presenter> {
        void SaveConsigneeAdressResult();
    }
}
