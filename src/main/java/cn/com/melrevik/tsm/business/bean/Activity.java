/*
 * Marks an activity entry: fromTag reads no field of the tag and uses only whether it has
 * children, returning an empty instance or null.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * 活动
 */
public class Activity {

	/**
	 * 标签没有子标签时返回 null
	 */
	public static Activity fromTag(ITag tag) throws FMCommunicationMessageException {
		return tag.getItemTags().length == 0 ? null : new Activity();
	}
}
