package com.brivivan.sandlife.activity.model.po;

/**
 * 杉德宝开户状态: userId is empty until the wallet is opened, authorized 1 once it is authorised
 */
public class SandBaoRegisterBean {
    /**
     * Null when no data arrives; check it before reading userId.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userId;
        /**
         * An int, so a missing value reads 0, the same as not authorised.
         */
        private int authorized;

        public String getUserId() {
            return userId;
        }

        public int getAuthorized() {
            return authorized;
        }
    }
}
