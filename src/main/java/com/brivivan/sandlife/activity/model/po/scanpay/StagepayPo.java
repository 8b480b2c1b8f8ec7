/*
 * Instalment option: a validity flag, false by default, and the RulesPo list, null when unset.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

import java.util.List;

/**
 * 福利呗分期; rules holds the instalment plans
 */
public class StagepayPo {
    private boolean valid;
    private List<RulesPo> rules;

    public boolean isValid() {
        return valid;
    }

    public List<RulesPo> getRules() {
        return rules;
    }
}
