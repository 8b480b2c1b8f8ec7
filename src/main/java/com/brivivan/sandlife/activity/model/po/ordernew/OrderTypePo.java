/*
 * Defines the string codes for order types, and each instance pairs a display name with one code.
 * getOrderTypePoList builds the selectable list from those constants, so a new type needs both a
 * constant and an entry there to show up in that list.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePo {

    public static final String ORDER_TYPE_all = "all";
    public static final String ORDER_TYPE_pujiang = "pujiang";//浦江游览
    public static final String ORDER_TYPE_selfSale = "selfSale";//自营
    public static final String ORDER_TYPE_boepay = "boepay";
    public static final String ORDER_TYPE_mobile = "mobile";//手机
    public static final String ORDER_TYPE_oil = "oil";//油卡
    public static final String ORDER_TYPE_life = "life";//生活缴费
    public static final String ORDER_TYPE_cps = "cps";//特享商户
    public static final String ORDER_TYPE_ecoupon = "ecoupon";//电子券
    public static final String ORDER_TYPE_oblaLorDelay = "oblaLorDelay";


    /**
     * Declared like the other codes, but getOrderTypePoList does not add it, so it never appears
     * in the list that method returns.
     */
    public static final String ORDER_TYPE_enjoystock = "enjoystock";



    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only constructor, so each instance gets a name and a type at creation; the
     * setters can change them later.
     */
    public OrderTypePo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Builds a new ArrayList of ten entries on each call, starting with all, in an order that
     * differs from the declaration order above. Callers may change the returned list without
     * affecting later calls.
     */
    public static List<OrderTypePo> getOrderTypePoList() {
        List<OrderTypePo> list = new ArrayList<>();
        list.add(new OrderTypePo("全部", OrderTypePo.ORDER_TYPE_all));
        list.add(new OrderTypePo("云禾自营", OrderTypePo.ORDER_TYPE_selfSale));
        list.add(new OrderTypePo("特享商户", OrderTypePo.ORDER_TYPE_cps));
        list.add(new OrderTypePo("宝易付", OrderTypePo.ORDER_TYPE_boepay));
        list.add(new OrderTypePo("电子券", OrderTypePo.ORDER_TYPE_ecoupon));
        list.add(new OrderTypePo("生活缴费", OrderTypePo.ORDER_TYPE_life));
        list.add(new OrderTypePo("手机充值", OrderTypePo.ORDER_TYPE_mobile));
        list.add(new OrderTypePo("油卡充值", OrderTypePo.ORDER_TYPE_oil));
        list.add(new OrderTypePo("浦江游览", OrderTypePo.ORDER_TYPE_pujiang));
        list.add(new OrderTypePo("生活明川卡延期", OrderTypePo.ORDER_TYPE_oblaLorDelay));
        return list;
    }
}
