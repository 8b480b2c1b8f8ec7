/*
 * Loads the APDUs of a platform script tag into this list in the tag's child order, checking each
 * one as it goes in. A null script or a script without children fails with EXECUTE_ERROR.
 */
package cn.com.melrevik.script.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.exception.FMScriptHandleException;

import java.util.ArrayList;

/**
 * 平台下发的卡片脚本：脚本标签（0xA0/0xA1）的每个子标签是一条 APDU，子标签号为序号
 */
public class ApduRequestList extends ArrayList<ITag> {

	private static final long serialVersionUID = 1L;

	public void fromTag(ITag scriptTag) throws FMCommunicationMessageException, FMScriptHandleException {
		if (scriptTag == null) {
			throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.EXECUTE_ERROR, "no script");
		}
		// Cleared first so a reused list never mixes two scripts; if a later check throws, the
		// list keeps only the commands accepted before it.
		clear();
		for (ITag command : scriptTag.getItemTags()) {
			// Four bytes is the smallest APDU, the header alone (CLA, INS, P1, P2); a 3-byte item
			// stops the whole load, and its id goes in the message.
			if (command.getBytesVal().length < 4) {
				throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.EXECUTE_ERROR,
						"APDU shorter than its header in item " + command.getId());
			}
			add(command);
		}
		// Checked after the loop, so a script tag with no children fails even though no single
		// item was rejected.
		if (isEmpty()) {
			throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.EXECUTE_ERROR, "empty script");
		}
	}
}
