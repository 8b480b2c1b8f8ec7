package com.brivivan.sandlife.activity.model.me;

/**
 * 注销账户须知的一条; content may hold HTML
 */
public class AccountRemoveInfoPo {
    /**
     * Render it as HTML, not as plain text, or the tags will show.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
