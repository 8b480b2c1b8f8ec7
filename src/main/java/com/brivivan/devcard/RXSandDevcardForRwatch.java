/*
 * Drives a contactless CPU card through gv.board.TransmitApdu. Each step turns hex into command
 * bytes, sends them, hex-encodes the reply for gv.npons.CpuResData and goes on only while its
 * first "|" field is CARD_CPU_OK. FindCard sets CardMedia_1B to "91" and reads the serial; every
 * other method here refuses to run without that value, so FindCard comes first. ReadCard fills the
 * card fields that SetCard uses. QuanCun and KouKuan mix card commands with online rounds, feeding
 * fields from each reply into the next request. Any failure or exception returns false, even when
 * earlier steps have already reached the card or the server.
 */
package com.brivivan.devcard;

import com.xys.core.LogPrint;

import java.math.BigInteger;

/**
 * IC卡(非接)消费(XYS版)
 */
public class RXSandDevcardForRwatch extends RXSandDevcard
{
	public RXSandDevcardForRwatch(LogPrint myLog){super(myLog);}

	/**
	 * 寻卡
	 */
	@Override
	public boolean FindCard()
	{
		try
		{
			byte[] cpuCmd;
			byte[] reData;
			String cmd;
			String res;
			String[] ret;
			
			// Set unconditionally, so the branch below always runs and the "91" guard in the later
			// methods passes once this method has started.
			gv.CardMedia_1B = "91";
			
			if(gv.CardMedia_1B.equals("91"))
			{
				//选CPU应用
				cmd = "00A4040009A00000000386980701";
				cpuCmd = Utils.toByteArray(cmd);
				reData = gv.board.TransmitApdu(cpuCmd);
				res = gv.npons.CpuResData(Utils.toHexString(reData));
				log.Show("CpuResData="+res);
				ret = res.split("\\|");
				if(!ret[0].equals("CARD_CPU_OK"))return false;
				
				//读取卡内ASN
				cmd = "80CA000009";
				cpuCmd = Utils.toByteArray(cmd);
				reData = gv.board.TransmitApdu(cpuCmd);
				res = gv.npons.CpuResData(Utils.toHexString(reData));
				log.Show("CpuResData="+res);
				ret = res.split("\\|");
				if(!ret[0].equals("CARD_CPU_OK"))return false;
				// Takes bytes 1 to 4 of the reply body: for a body starting "0A11223344…", this
				// gives "11223344".
				gv.CardSerial_4B = Utils.ByteStringOffset(ret[1], 1, 4);
			}
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }

		return true;
	}

	/**
	 * 读卡余额
	 */
	public boolean ReadCard_0()
	{
		try
		{
			if(!gv.CardMedia_1B.equals("91"))return false;
			
			byte[] cpuCmd;
			byte[] reData;
			String cmd;
			String res;
			String[] ret;
			
			//发消费相关应用查询命令
			cmd = "QUERY_BALANCE_SAND";
			// Unlike the other commands, this one sends the ASCII bytes of the command word, not
			// hex-decoded bytes. It is not an override, so calls to ReadCard never reach it.
			cpuCmd = cmd.getBytes();
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			String s = ret[1];
			// The body is split into byte ranges 0–3, 4–67 and 68–108. It must hold at least 109
			// bytes (218 hex characters); otherwise substring throws and the method returns false.
			String Balance = Utils.ByteStringOffset(s, 0, 4);
			String Attribute = Utils.ByteStringOffset(s, 4, 64);
			String TimeAndOwner = Utils.ByteStringOffset(s, 68, 41);
			// These offsets match the ones ReadCard applies to its two binary reads. This variant
			// leaves CardSerial_4B and CardRechargeSN_8B unchanged.
			gv.CardIssuer_3B   = Utils.ByteStringOffset(TimeAndOwner, 1, 3);
			gv.CardPlat_1B     = Utils.ByteStringOffset(Attribute, 8, 1);
			gv.CardNo_8B       = Utils.ByteStringOffset(Attribute, 10, 8);
			gv.CardExpiry_4B   = Utils.ByteStringOffset(Attribute, 24, 4);
			gv.CardBalance     = new BigInteger(Utils.toByteArray(Balance)).intValue();
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }

		return true;
	}

	/**
	 * 读卡应用
	 */
	@Override
	public boolean ReadCard()
	{
		try
		{
			if(!gv.CardMedia_1B.equals("91"))return false;
			
			byte[] cpuCmd;
			byte[] reData;
			String cmd;
			String res;
			String[] ret;
			
			//发消费相关应用查询命令
			cmd = "00A404000E315041592E5359532E4444463031";
			// The three selects run in this order before any read. The binary reads and the
			// balance query go to the application selected last.
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//选钱包DDF0
			cmd = "00A4040009A00000000386980702";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//选消费应用
			cmd = "00A4040009100000000000100003";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//读卡信息
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdReadBinary("0016", 41));
			// File 0016 is read for 41 bytes, and only bytes 1 to 3 are kept as the issuer.
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			gv.CardIssuer_3B = Utils.ByteStringOffset(ret[1], 1, 3);
			
			//读卡信息
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdReadBinary("0015", 40));
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			// All of these come from the 40-byte read of file 0015: byte 8, bytes 10–17, bytes
			// 24–27 and bytes 30–37.
			gv.CardPlat_1B = Utils.ByteStringOffset(ret[1], 8, 1);
			gv.CardNo_8B = Utils.ByteStringOffset(ret[1], 10, 8);
			gv.CardExpiry_4B = Utils.ByteStringOffset(ret[1], 24, 4);
			gv.CardRechargeSN_8B = Utils.ByteStringOffset(ret[1], 30, 8);
			
			//消费用户验密码
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdVerifyPin(0, "888888"));
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//读取卡片余额
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdGetBalance());
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//保存余额
			// Same signed big-endian, low-32-bit conversion as the online balance.
			gv.CardBalance = new BigInteger(Utils.toByteArray(ret[1])).intValue();
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }

		return true;
	}

	/**
	 * 圈存
	 */
	@Override
	public boolean QuanCun()
	{
		try
		{
			if(!gv.CardMedia_1B.equals("91"))return false;
			
			byte[] cpuCmd;
			byte[] reData;
			String cmd;
			String res;
			String[] ret;
			String send,recv;
			int amount = gv.Amount_feng;
			String Password6W = gv.Password_6W + "  ";
			
			//选CPU钱包
			cmd = "00A404000E315041592E5359532E4444463031";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			cmd = "00A4040009A00000000386980702";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//选消费应用
			cmd = "00A4040009100000000000100003";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//消费用户验密码
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdVerifyPin(0, "888888"));
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//CPU卡初始化
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdInitializeForLoad(0, amount, Utils.ByteStringOffset(gv.DeviceNo_16B, 10, 6)));
			// The terminal part is bytes 10 to 15 of DeviceNo_16B, which is hex characters 20 to
			// 31 of a 32-character string. A string of 14 to 31 characters throws here, and the
			// method returns false.
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//圈存向卡片DES加密
			ConfigTraceNo();
			// ret[1] is the body of the card's load-initialize reply; the server request also
			// takes the amount and a password padded to eight characters.
			send = gv.npons.TranQuancunU(amount, Password6W, ret[1]);
			recv = TransGetway(send);
			res = gv.npons.TranQuancunD(recv);
			log.Show("TranQuancunD="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;
			
			//圈存向卡片DES加密
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdCreditForLoad(ret[4], ret[5], ret[3]));
			// Fields 4, 5 and 3 of the server result are passed in that order. If the card rejects
			// them, the method returns false even though the server round has completed.
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }

		return true;
	}

	/**
	 * 扣款
	 */
	@Override
	public boolean KouKuan()
	{
		try
		{
			if(!gv.CardMedia_1B.equals("91"))return false;
			
			byte[] cpuCmd;
			byte[] reData;
			String cmd;
			String res;
			String[] ret;
			String send,recv;
			int amount = gv.Amount_feng;
			
			//选CPU钱包
			cmd = "00A404000E315041592E5359532E4444463031";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			cmd = "00A4040009A00000000386980702";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//选消费应用
			cmd = "00A4040009100000000000100003";
			cpuCmd = Utils.toByteArray(cmd);
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//消费用户验密码
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdVerifyPin(0, "888888"));
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//CPU卡余额初始化
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdInitializeForPurchase(0, amount, Utils.ByteStringOffset(gv.DeviceNo_16B, 10, 6)));
			// Same selection, PIN and terminal-number steps as QuanCun, but this initializes a
			// purchase for the same amount.
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			
			//向平台终端认证
			ConfigTraceNo();
			// ret[1] here is the body of the card's purchase-initialize reply.
			send = gv.npons.TranKoukuanU("0000", amount, amount, ret[1]);
			recv = TransGetway(send);
			res = gv.npons.TranKoukuanD(recv);
			log.Show("TranKoukuanD="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;
			// The trace number is kept in gv, so it outlives this call. The card sequence stays
			// local; both are sent again in the TAC round.
			gv.Lock_TraceNo_3B = ret[1];
			String Lock_CardSeq_4B = ret[2];
			
			//向CPU认证
			cpuCmd = Utils.toByteArray(gv.npons.CpuCmdDebitForPurchase(Lock_CardSeq_4B, ret[3], ret[4], ret[5]));
			reData = gv.board.TransmitApdu(cpuCmd);
			res = gv.npons.CpuResData(Utils.toHexString(reData));
			log.Show("CpuResData="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("CARD_CPU_OK"))return false;
			// Keeps the first four bytes of the debit reply, which is eight hex characters when
			// the body has at least 14.
			String Lock_CardTac_4B = Utils.ByteStringOffset(ret[1], 0, 4);
			
			//消费TAC认证
			ConfigTraceNo();
			// This round gets a new trace number of its own but still carries the first round's
			// Lock_TraceNo_3B and card sequence.
			send = gv.npons.TranKoukuanTacU(amount, Lock_CardTac_4B, gv.Lock_TraceNo_3B, Lock_CardSeq_4B);
			recv = TransGetway(send);
			res = gv.npons.TranKoukuanTacD(recv);
			log.Show("TranKoukuanTacD="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }

		return true;
	}
}
