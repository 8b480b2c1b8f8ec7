/*
 * Holds one group of product parameters, a description with its list of ParamItemPo items;
 * DetailPo keeps a list of these groups. Both fields start null.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import java.util.List;

/**
 * @说明: 商品的参数 Po 对象class
 */
public class ParamPo {

    /**
     * desc : 品名
     * val : [{"item":"A","val1":"个人护理"},{"item":"B","val2":"沐浴露"},{"item":"C","val3":"个人护理"}]
     */

    private String desc;
    private List<ParamItemPo> val;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ParamItemPo> getVal() {
        return val;
    }

    public void setVal(List<ParamItemPo> val) {
        this.val = val;
    }
}
