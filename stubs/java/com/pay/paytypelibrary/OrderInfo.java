/*
 * Stand-in for the Sand cashier library's result (com.pay.paytypelibrary, not served): the
 * payment route the cashier hands back in the "orderInfo" extra. Which field is set picks the
 * route; the cashier itself is a payment service that is not rebuilt here.
 */
package com.pay.paytypelibrary;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    private String tokenId;
    private String tradeNo;
    private String sandTn;
    private String tradeUrl;
    private String h5UrlTokenId;

    public String getTokenId() {
        return tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSandTn() {
        return sandTn;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public String getH5UrlTokenId() {
        return h5UrlTokenId;
    }
}
