/*
 * Holds one feedback entry parsed from a tag. fromTag maps each known child id to a field and
 * ignores the rest, reading the category through the InfoType ids.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * 终端反馈信息
 */
public class TerminalBackInfo {

	/**
	 * 反馈类别
	 */
	public enum InfoType {
		/**
		 * These ids are the values compared against child 67 in fromTag.
		 */
		QUESTION(1), SUGGESTION(2);

		private final int id;

		InfoType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	private String title;
	private InfoType infoType;
	private String osVersion;
	private String modelNumber;
	private String basebandVersion;
	private String appVersion;
	private byte[] id;

	public static TerminalBackInfo fromTag(ITag tag) throws FMCommunicationMessageException {
		TerminalBackInfo info = new TerminalBackInfo();
		for (ITag item : tag.getItemTags()) {
			switch (item.getId()) {
			case 65:
				info.title = item.getStringVal();
				break;
			case 67:
				// Searches the enum ids in a linear scan; a value that matches neither 1 nor 2
				// leaves infoType null instead of failing.
				for (InfoType t : InfoType.values()) {
					if (t.getId() == item.getIntVal()) info.infoType = t;
				}
				break;
			case 68:
				info.osVersion = item.getStringVal();
				break;
			case 69:
				info.modelNumber = item.getStringVal();
				break;
			case 70:
				info.basebandVersion = item.getStringVal();
				break;
			case 44:
				info.appVersion = item.getStringVal();
				break;
			case 81:
				info.id = item.getBytesVal();
				break;
			}
		}
		// The title (id 65) is required; an entry without it is returned as null, so callers that
		// build lists must skip nulls.
		return info.title == null ? null : info;
	}

	public String getTitle() {
		return title;
	}

	public InfoType getInfoType() {
		return infoType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public String getBasebandVersion() {
		return basebandVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public byte[] getId() {
		return id;
	}
}
