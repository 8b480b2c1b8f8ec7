/*
 * A named group holding its list of PJ_PortPo entries; the list is null when unset.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import java.util.List;

/**
 * 浦江游览的航班, by port
 */
public class PJ_flightsPo {
    private String name;
    private List<PJ_PortPo> list;

    public String getName() {
        return name;
    }

    public List<PJ_PortPo> getList() {
        return list;
    }
}
