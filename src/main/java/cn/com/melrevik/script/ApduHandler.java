/*
 * Adapts the app's ApduExternalHandler into a channel with its own open flag. connect sets the
 * flag and close clears it, disconnecting only if it was set. transmit and execute refuse to work
 * while the flag is clear. execute sends the bytes of each request tag in order and wraps every
 * reply in a new tag built from the shared MessageHandler definitions.
 */
package cn.com.melrevik.script;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.MessageHandleFactory;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.melrevik.script.bean.ApduReponseList;
import cn.com.melrevik.script.bean.ApduRequestList;
import cn.com.melrevik.script.exception.FMScriptHandleException;

/**
 * 卡片通道：通过应用提供的 ApduExternalHandler 收发 APDU，并执行平台下发的脚本
 */
public class ApduHandler {

	public enum ApduHandlerType {
		NFC, BLUETOOTH
	}

	private final ApduExternalHandler external;
	private final ApduHandlerType type;
	/**
	 * Tracks only what this object opened; the external handler's isConnect is a separate state.
	 */
	private boolean opened;

	public ApduHandler(ApduExternalHandler external, ApduHandlerType type) {
		this.external = external;
		this.type = type;
	}

	public ApduHandlerType getApduHandlerType() {
		return type;
	}

	/**
	 * 通道被占用时返回 true
	 */
	public boolean isConnect() {
		return external.isConnect();
	}

	public boolean connect() {
		opened = external.connect();
		return opened;
	}

	public void close() {
		// Repeated close calls disconnect only once, and a failed connect never leads to
		// disConnect.
		if (opened) {
			opened = false;
			external.disConnect();
		}
	}

	/**
	 * 发送一条 APDU，返回响应（数据 + SW）；通道未打开或卡片无响应时返回 null
	 */
	public byte[] transmit(byte[] apdu) {
		if (!opened) return null;
		byte[] response = external.handle(apdu);
		// A reply shorter than two bytes cannot hold a status word and is treated as no reply.
		return response == null || response.length < 2 ? null : response;
	}

	/**
	 * 依次执行脚本中的 APDU。某条响应的 SW 不是 9000 或 61XX 时停止，已得到的响应仍然返回，由平台判断结果
	 */
	public ApduReponseList execute(ApduRequestList requests) throws FMScriptHandleException {
		ApduReponseList responses = new ApduReponseList();
		for (ITag request : requests) {
			// Checked before each item, so a channel that was never opened, or was closed, fails
			// with STOPED.
			if (!opened) {
				throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.STOPED, "card channel closed");
			}
			byte[] response = transmit(request.getBytesVal());
			if (response == null) {
				throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.EXECUTE_ERROR,
						"no card response to item " + request.getId());
			}
			// The reply tag reuses the request's id and takes that id's defined type.
			ITag item = MessageHandleFactory.getMessageHandler().createTag(request.getId());
			try {
				item.addValue(response);
			} catch (FMCommunicationMessageException e) {
				throw new FMScriptHandleException(FMScriptHandleException.ScriptHandleExceptionType.EXECUTE_ERROR, e.getMessage());
			}
			responses.add(item);
			byte sw1 = response[response.length - 2];
			// Example: 6A 82 stops the loop after that reply is added, while 61 10 or 90 00
			// continue; items after a stop are never sent.
			if (!(sw1 == (byte) 0x90 && response[response.length - 1] == 0) && sw1 != 0x61) {
				break;
			}
		}
		// Returned both when every item ran and after an early stop.
		return responses;
	}
}
