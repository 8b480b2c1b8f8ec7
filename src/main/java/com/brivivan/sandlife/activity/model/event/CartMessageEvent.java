/*
 * Adds no members to MessageEvent and only gives cart events a separate type.
 */
package com.brivivan.sandlife.activity.model.event;

public class CartMessageEvent extends MessageEvent {
}
