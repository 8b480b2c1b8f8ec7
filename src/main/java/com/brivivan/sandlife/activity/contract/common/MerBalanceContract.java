/*
 * Declares the order-settlement contract for mall checkout as three nested interfaces. Service
 * methods do checkout, freight costing and order creation and return their results as string maps.
 * Presenter exposes matching void calls, and BalanceView receives the shipping, goods, address and
 * created-order results. The Presenter's order_create overloads take a pay_type where the
 * Service's take totalPrice and bgAccLoginInfo, so a presenter has to map between the two
 * signatures.
 */
package com.brivivan.sandlife.activity.contract.common;

import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ShippingPo;

import java.util.List;
import java.util.Map;

/**
 * Serves only as a namespace for the nested interfaces and has no state or behavior of its own.
 */
public class MerBalanceContract {
    public interface Service {
        public Map<String, String> checkout(String order_id, String ordersn, String pindansn);

        /**
         * The two checkout overloads differ only by arity, so passing the extra cart_id argument
         * selects this one.
         */
        public Map<String, String> checkout(String cart_ids, String ordersn, String pindansn, String cart_id);

        public Map<String, String> cost_freight(String pindansn, String ordersn, String user_address_id, String areas, String mobile, String address);

        public Map<String, String> order_create(String pindan_sn, String order_id, String user_address_id, String areas);

        public Map<String, String> order_create(String order_id, String user_address_id, String totalPrice, String bgAccLoginInfo, String areas);
    }

    public interface Presenter {
        public void checkout(String order_id, String ordersn, String pindansn);

        public void checkout(String cart_ids, String ordersn, String pindansn, String cart_id);

        public void cost_freight(String pindansn, String ordersn, String user_address_id, String areas, String mobile, String address);

        public void order_create(String pin_order_id, String pay_type, String user_address_id, String areas);

        public void order_create(String order_id, String pay_type, String user_address_id, String areas, String couponsn);
    }

    public interface BalanceView {

        public void cost_freightResult(ShippingPo shipping);

        public void goodsResult(List<GoodsPo> goods);

        public void addressResult(AddressPo address);

        public void freightResult(ShippingPo shipping);

        public void order_createResult(String sn, String msg, boolean isFull);

        public void shippingResult(ShippingPo shipping);
    }
}
