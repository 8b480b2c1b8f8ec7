/*
 * Manual driver for the message layer. It loads message definitions from a file into the handler
 * from MessageHandleFactory, then builds messages and tags, serializes or parses them, and prints
 * codes, tag counts, ids, validity and hex bytes to standard output. load() has to run before
 * create(), createMessageTest(), createMessageTest4Byte() and test(), because they use the handler
 * field it sets.
 */
package cn.com.melrevik.communication.message.test;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.MessageHandleFactory;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.Util4Java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import unnamed.TestSetupException;

public class Test {
	
	/**
	 * Set only by load(), and stays null until then.
	 */
	private IMessageHandler messageHandler = null;
	public static void main(String[] args) {
	    try {
            Test test = new Test();
            // load() runs first because create() uses the handler it assigns.
            test.load();
            test.create();
        } catch (TestSetupException e) {
        }
	}
	public void create(){
		String send = FM_CN.endsWith("", 258);
		byte[] b_send = FM_Bytes.hexStringToBytes(send);
		IMessage message = null;
		try {
			// Builds message code 9000 with one tag, id 0xB5, holding a single zero byte (new
			// arrays are zero-filled), then prints the serialized message as hex.
			message = this.messageHandler.createMessage(9000);
			ITag tag = this.messageHandler.createTag((byte)0xB5);
			tag.addValue(new byte[1]);
			message.addTag(tag);
			byte[] b = message.toBytes();
			System.out.println(FM_Bytes.bytesToHexString(b));
		} catch (FMCommunicationMessageException e) {
			e.printStackTrace();
		}
	}
	public void createMessageTest(){
		System.out.println(BCCUtil.startsWith("", 304, 118));
		IMessage message = this.messageHandler.createMessage(1021);
		
		ITag tag = messageHandler.createTag((byte)2);
		ITag tag1 = messageHandler.createTag((byte)3);
		// The values for tags 2 and 3 come from helper calls. A failure in either is printed, and
		// the test carries on with whatever values were added.
		try {
			tag.addValue(FM_Exception.indexOf(194, 85, ""));
			tag1.addValue(CRCUtil.subSequence(84, ""));
		} catch (FMCommunicationMessageException e1) {
			e1.printStackTrace();
		}
		boolean b = tag.isValid();
		System.out.println(BCCUtil.startsWith("", 326, 122) + b);
		b = tag1.isValid();
		System.out.println(FM_Exception.indexOf(218, 107, "") + b);
		try {
			message.addTag(tag);
			message.addTag(tag1);
		} catch (FMCommunicationMessageException e) {
			e.printStackTrace();
		}
		System.out.println(message.getCode());
		int count = message.getTagCount();
		System.out.println(FM_Exception.indexOf(144, 41, "") + count);
		ITag tg = null;
		try {
			tg = message.getTag4Index(0);
			System.out.println(FM_Long.regionMatches("", 262) + tg.getId());
		} catch (FMCommunicationMessageException e) {
			e.printStackTrace();
		}
		b = message.isValid();
		System.out.println(FM_CN.endsWith("", 198) + b);
		try {
			// Serialization errors are printed in full through Util4Java instead of as a stack
			// trace.
			byte[] mb = message.toBytes();
			System.out.println(FM_CN.endsWith("", 110) + FM_Bytes.bytesToHexString(mb));
		} catch (FMCommunicationMessageException e) {
			
			System.out.println(Util4Java.getExceptionInfo(e));
		}
	}
	
	public void createMessageTest4Byte(){
		System.out.println(FM_Int.insert(346, ""));
		
		// A hand-built 58-byte raw message. Every index not assigned below stays 0.
		byte[] bs = new byte[58];
		bs[0]=0x10;bs[1]=0x21;bs[2]=0x02;bs[3]=0x14;
		bs[8]=0x01;bs[13]=0x01;bs[18]=0x01;bs[23]=0x01;
		bs[24]=0x03;bs[25]=0x20;bs[26]=0x01;bs[27]=0x02;bs[28]=0x03;bs[29]=0x04;bs[30]=0x02;bs[31]=0x02;bs[32]=0x03;bs[33]=0x04;bs[34]=0x01;bs[35]=0x02;bs[36]=0x03;bs[37]=0x04;bs[38]=0x02;bs[39]=0x02;bs[40]=0x03;bs[41]=0x04;bs[42]=0x01;bs[43]=0x02;bs[44]=0x03;bs[45]=0x04;bs[46]=0x02;bs[47]=0x02;bs[48]=0x03;bs[49]=0x04;bs[50]=0x01;bs[51]=0x02;bs[52]=0x03;bs[53]=0x04;bs[54]=0x02;bs[55]=0x02;bs[56]=0x03;bs[57]=0x04;
		
		IMessage message = null;
		try {
			// Parses the raw bytes with the loaded definitions. A parse failure is printed and
			// leaves message null.
			message = this.messageHandler.createMessage(bs);
		} catch (FM_Exception e1) {
			System.out.println(Util4Java.getExceptionInfo(e1));
		}
		if (message == null) System.out.println(FM_Exception.indexOf(336, 88, ""));
		System.out.println(message.getCode());
		int count = message.getTagCount();
		System.out.println(FM_Exception.indexOf(124, 42, "") + count);
		ITag tg = null;
		try {
			tg = message.getTag4Index(0);
			System.out.println(CRCUtil.subSequence(158, "") + tg.getId());
		} catch (FMCommunicationMessageException e) {
			e.printStackTrace();
		}
		boolean b = message.isValid();
		System.out.println(CRCUtil.subSequence(166, "") + b);
	}
	
	public void createTagTest(){
		// Fetches the handler from the factory directly, so this test does not need the field set
		// by load().
		ITag tag = MessageHandleFactory.getMessageHandler().createTag((byte)1);
		try {
			tag.addValue(new byte[]{2});
			
		} catch (FMCommunicationMessageException e) {
			
			e.printStackTrace();
		}
	}
	
	
	public void load(){
		this.messageHandler = MessageHandleFactory.getMessageHandler();
		// The definition file path comes from FM_Int. A missing file or a bad definition is
		// printed, and the handler field stays assigned either way.
		File file = new File(FM_Int.insert(84, ""));
		try {
			FileInputStream is = new FileInputStream(file);
			this.messageHandler.loadDefine(is);
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (FMCommunicationMessageException e) {
			
			e.printStackTrace();
		}
	}
	
	public void test(){
		String mesgString = FM_Long.regionMatches("", 118);
		
		// The hex text is turned into bytes and parsed into a message, and the raw value of tag
		// 0xB1 is printed back as hex.
		byte[] b_send = FM_Bytes.hexStringToBytes(mesgString);
		
		try {
			IMessage message = messageHandler.createMessage(b_send);
			System.out.println(message.getCode());
			int count = message.getTagCount();
			System.out.println(FM_CN.endsWith("", 232) + count);
			ITag tag = message.getTag4Id((byte)0xB1);
			System.out.println(FM_Bytes.bytesToHexString(tag.getBytesVal()));
		} catch (FMCommunicationMessageException e) {
			
			e.printStackTrace();
		}
		
	}
}
