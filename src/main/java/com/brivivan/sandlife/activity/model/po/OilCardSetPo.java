/*
 * Plain serializable holder of four strings with getters and setters; it makes no checks or
 * conversions.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

public class OilCardSetPo implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors. All of them start null.
     */
    String face_value;//面值
    String oper_type;
    String sale_value;// 售价
    String product_name;//产品名称

    public String getSale_value() {
        return sale_value;
    }

    public void setSale_value(String sale_value) {
        this.sale_value = sale_value;
    }

    public String getOper_type() {
        return oper_type;
    }

    public void setOper_type(String oper_type) {
        this.oper_type = oper_type;
    }

    public String getFace_value() {
        return face_value;
    }

    public void setFace_value(String face_value) {
        this.face_value = face_value;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
