/*
 * Immutable value pairing a business string with a regId, compared field by field.
 */
package com.brivivan.sandlife.activity.model.po

data class BizInfo(val business: String, val regId: String)
