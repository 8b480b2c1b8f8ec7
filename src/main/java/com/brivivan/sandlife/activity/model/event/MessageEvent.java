/*
 * Carries event data in public ints, strings and objects; only isLogin has an initial value,
 * false.
 */
package com.brivivan.sandlife.activity.model.event;

//一个eventbus类型
public class MessageEvent{
    public int what;
    public int arg;
    public int arg1;
    public Object obj;
    public String msg;
    public String msg1;
    public Object obj1;
    public boolean isLogin = false;
}
