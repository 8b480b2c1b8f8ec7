/*
 * Holds one order package's status, delivery and goods; every field defaults to an empty value.
 */
package com.brivivan.sandlife.activity.model.po.ordernew

data class OrderNewMultiPackagePo(
    var status: String = "",
    var progress: String = "",
    var title: String = "",
    var deliveryId: String = "",
    var logiName: String = "",
    var goods: List<Good> = emptyList(),
    var event: OrderNewEventPo = OrderNewEventPo(),
) {
    /**
     * A goods entry; its count is held as text.
     */
    data class Good(
        var img: String = "",
        var num: String = "",
    )
}
