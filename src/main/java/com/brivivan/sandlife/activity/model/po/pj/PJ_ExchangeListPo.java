/*
 * Exchange list data: per-state counts in CountBean and the list of PJ_ExchangeItemPo entries.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import java.util.List;

/**
 * 浦江游览兑换单列表 with the count of each state
 */
public class PJ_ExchangeListPo {
    private CountBean count;
    private List<PJ_ExchangeItemPo> data;

    public CountBean getCount() {
        return count;
    }

    public List<PJ_ExchangeItemPo> getData() {
        return data;
    }

    /**
     * Counts for the all, finish, noticket and dead states, held as strings, so they must be
     * parsed before being compared or summed.
     */
    public static class CountBean {
        private String all;
        private String finish;
        private String noticket;
        private String dead;

        public String getAll() {
            return all;
        }

        public String getFinish() {
            return finish;
        }

        public String getNoticket() {
            return noticket;
        }

        public String getDead() {
            return dead;
        }
    }
}
