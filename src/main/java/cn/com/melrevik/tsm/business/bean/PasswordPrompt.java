/*
 * Marks a password prompt: fromTag reads no field of the tag and returns an empty instance when it
 * has children, or null when it has none.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * 密码提示
 */
public class PasswordPrompt {

	/**
	 * 标签没有子标签时返回 null
	 */
	public static PasswordPrompt fromTag(ITag tag) throws FMCommunicationMessageException {
		return tag.getItemTags().length == 0 ? null : new PasswordPrompt();
	}
}
