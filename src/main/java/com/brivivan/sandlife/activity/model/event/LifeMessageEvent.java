package com.brivivan.sandlife.activity.model.event;

/**
 *
 * 说明：生活服务页面eventbus
 */
public class LifeMessageEvent extends MessageEvent {
}
