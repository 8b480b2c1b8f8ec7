package com.brivivan.sandlife.activity.model.po;

/**
 * 收藏或取消收藏的一件商品: merIdent is the mall, sku the goods
 */
public class HandleCollectPo {
    private String merIdent;
    private String sku;

    /**
     * Both fields are fixed at construction; there are no setters or getters.
     */
    public HandleCollectPo(String merIdent, String sku) {
        this.merIdent = merIdent;
        this.sku = sku;
    }
}
