/*
 * Holds two fixed status texts, meaning loading and querying in progress.
 */
package com.brivivan.sandaoodevices.util;

//显示的消息
public class DispMsg {
    public static final String strLoding = "正在加载";
    public static final String strQuery = "正在查询";
}
