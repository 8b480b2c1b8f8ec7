/*
 * Two callbacks, each with a success flag and the WeChat switch state.
 */
package com.caltevan.bsbandlib.listeners;

public interface BSOnWeChatSwitchListener {
    void onSwitchWeChat(boolean succeed, boolean on);

    void onCheckWeChatSwitch(boolean succeed, boolean on);
}
