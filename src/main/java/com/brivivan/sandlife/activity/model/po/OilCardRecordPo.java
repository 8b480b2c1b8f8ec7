/*
 * Carries OrderPayPo's fields and accessors unchanged under its own serializable type.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

public class OilCardRecordPo extends OrderPayPo implements Serializable {

}
