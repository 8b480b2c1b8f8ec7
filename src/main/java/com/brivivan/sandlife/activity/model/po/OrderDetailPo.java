/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.brivivan.sandlife.activity.model.po;

public class OrderDetailPo {
}
