/*
 * Per-item outcome carrying an identity, a result code and a message. All three are read-only
 * Strings, so callers compare the code as text, not as a number.
 */
package com.brivivan.sandlife.activity.model.po.common;

/**
 * 批量操作中一件商品的结果; resultCode "0000" is success
 */
public class ErrorPo {
    private String identity;
    private String resultCode;
    private String resultMessage;

    public String getIdentity() {
        return identity;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
