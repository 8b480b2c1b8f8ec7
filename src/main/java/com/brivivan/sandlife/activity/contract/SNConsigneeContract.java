/*
 * Declares the presenter for Suning consignee addresses and region picking. It lists, loads,
 * deletes, saves and adds addresses, and loads regions one level at a time. Each result has its
 * own view interface, and every view extends BaseView<Presenter>. All address calls carry the
 * user's code.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNEditConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface SNConsigneeContract {
    interface Presenter extends BasePresenter {
        /**
         * Loads the address list for the user's code. The list arrives through SNView.
         */
        void SNConsigneeAdress(String code);

        /**
         * Each address call also carries the user's code.
         */
        void SNDeleteConsigneeAdress(String code, String addrId);

        /**
         * Loads one address by id, and SNEditView receives it as an SNEditConsigneeAdressPo.
         */
        void SNEditConsigneeAdress(String code, String addrId);

        /**
         * Saving an existing address needs addrId. Adding one below takes the same fields without
         * an id. def is passed as a string.
         */
        void SNSaveConsigneeAdress(String code, String name, String
                mobile, String provinceId, String cityId, String countyId, String
                                           addr, String def, String addrId, String zip);

        void SNAddConsigneeAdress(String code, String name, String mobile, String provinceId, String cityId, String
                countyId, String addr, String def, String zip);

        /**
         * Loads one level of regions under a parent; the overload also passes the user's code.
         */
        void SNArea(String type, String pRegionId);

        /**
         * Same as the overload above, with the user's code in front.
         */
        void SNArea(String code, String type, String pRegionId);
    }

    //check层
    interface SNView extends BaseView<Presenter> {
        void SNConsigneeAdressResult(List<SNConsigneeAdressPo> SNConsigneeAdressPos);
    }

    //check层
    interface SNEditView extends BaseView<Presenter> {
        void SNEditConsigneeAdressResult(SNEditConsigneeAdressPo snEditConsigneeAdressPo);
    }

    //check层
    interface SNDeleteView extends BaseView<Presenter> {
        /**
         * The delete, save and add callbacks take no arguments, so they only report completion.
         */
        void SNDeleteConsigneeAdressResult();
    }

    //check层
    interface SNSaveView extends BaseView<Presenter> {
        void SNSaveConsigneeAdressResult();
    }

    //check层
    interface SNAddView extends BaseView<Presenter> {
        void SNAddConsigneeAdressResult();
    }

    //area层
    interface SNAreaView extends BaseView<Presenter> {
        /**
         * level comes with the regions so the view knows which tier it received.
         */
        void SNAreaResult(List<SNAddressPo> snAddressPos, String level);
    }

}
