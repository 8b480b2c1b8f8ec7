package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.SharePo;

import java.util.Map;

/**
 * 分享
 */

public class ShareContract {

    /**
     * Receives share info for a single goods item.
     */
    public interface ShareView {

        void setShareInfo(SharePo sharePo);
    }

    /**
     * Returns the share request result as a Map of String pairs.
     */
    public interface Service {
        Map<String, String> getShareInfo(String type, String id);
    }

    public interface Presenter {

        /**
         * The same type and id pair is handed on to the Service call.
         */
        void getShareInfo(String type, String id);
    }
}
