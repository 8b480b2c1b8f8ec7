/*
 * A fuel card number used for an earlier top-up, with a name and mobile. It implements
 * Serializable, so it can be passed between screens in an Intent.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * 加油卡历史充值卡号
 */
public class OilCardHistoryPo implements Serializable {
    private String cardNo;
    private String name;
    private String mobile;

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
