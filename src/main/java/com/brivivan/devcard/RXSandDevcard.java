/*
 * Runs terminal and card transactions as request/reply rounds with a front server. Each online
 * step calls ConfigTraceNo, builds a request with gv.npons, sends it through TransGetway and
 * TransFront, and accepts the reply only when the first "|" field of the parsed result is
 * HANDLE_OK. ConfigInitData forms the batch number, which ConfigTraceNo passes on with every new
 * trace number, so it should run first. The methods share state through fields of gv. The
 * card-side methods here are defaults that a device subclass replaces.
 */
package com.brivivan.devcard;

import com.xys.core.LogPrint;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * IC卡(非接)
 */
public class RXSandDevcard
{
	/**
	 * Logger that every method writes its progress and failures to; only the constructor sets it.
	 */
	public LogPrint log;
	
	public RXSandDevcard(LogPrint myLog)
	{
		log = myLog;
	}
	
	/**
	 * 设置初始化数据
	 */
	public void ConfigInitData()
	{
		Date now = new Date(); 
		// With a 15-character IMEI, the appended "0" gives 16 characters, so ByteStringOffset
		// takes characters 4 to 13. Adding the 14-digit timestamp gives a 24-character batch
		// number, which changes with each call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		//批次号=IMEI第5至第14位+日期时间yyyyMMddHHmmss
		gv.BatchNo_12B = Utils.ByteStringOffset(gv.IMEI_15C+"0",2,5) + dateFormat.format(now);
		log.Show("[ConfigInitData]BatchNo_12B="+gv.BatchNo_12B);
	}
	
	/**
	 * 设置流水号
	 */
	public void ConfigTraceNo()
	{
		// Stored back without zero padding, so "009" becomes "10". A non-numeric value throws, and
		// every caller in these classes catches that and returns false.
		gv.TraceNo_3B = Integer.toString( Integer.parseInt(gv.TraceNo_3B) + 1 );
		log.Show("[ConfigTraceNo]TraceNo_3B="+gv.TraceNo_3B);
		// Every online step calls this before it builds its request, so each request carries a
		// fresh trace number together with the merchant, terminal and batch numbers.
		gv.npons.ConfigTranData(gv.MerchantNo_15C,gv.TerminalNo_8C,
				gv.BatchNo_12B,gv.TraceNo_3B);
	}

	/**
	 * 网关响应
	 */
	public String TransGetway(String send)
	{
		//直连
		return TransFront(send);
	}

	/**
	 * 网络通信
	 */
	public String TransFront(String send)
	{
		try
		{
			String recv = "";
			
			String ip = gv.CS_IP;
			int port  = gv.CS_PORT;
			
			log.Show("FrontServer="+ip+":"+port);
			// The cast to char keeps the whole 0–65535 port range. The result is a status field
			// and then the reply body, separated by "|".
			String res = gv.npons.NetTrans(send, ip, (char)port, 20000, 1024);
			String[] ret= res.split("\\|");
			
			log.Show("NetTrans="+ret[0]);
			// Any status other than exactly "0x00000000" gives an empty reply, which callers pass
			// unchanged to their npons parse method. A missing body field throws and also yields
			// "".
			if(!ret[0].equals("0x00000000"))return recv;
			
			log.Show("--send-- "+send);
			
			recv = ret[1];
			log.Show("--recv-- "+recv);
			
			return recv;
		}
		catch (Exception ex)
		{
			log.Show("TransFront---Exception"+ex.getMessage());
			return "";
        }
	}

	/**
	 * 验证POS业务
	 */
	public boolean VerifyTerminal()
	{
		try
		{
			String send,recv,res;
			String[] ret;
			
			//1D
			ConfigTraceNo();
			// Three rounds in a fixed order, each with its own trace number. The first result that
			// does not start with HANDLE_OK returns false, so the later rounds are not sent.
			send = gv.npons.TranValidate1U();
			recv = TransGetway(send);
			res = gv.npons.TranValidate1D(recv);
			log.Show("TranValidate1D="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;

			//2D
			ConfigTraceNo();
			send = gv.npons.TranValidate2U();
			recv = TransGetway(send);
			res = gv.npons.TranValidate2D(recv);
			log.Show("TranValidate2D="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;

			//InterWorkKey
			ConfigTraceNo();
			send = gv.npons.TranInterWorkKeyU();
			recv = TransGetway(send);
			res = gv.npons.TranInterWorkKeyD(recv);
			log.Show("TranInterWorkKeyD="+res);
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
	
	/**
	 * These defaults report success without touching a card; RXSandDevcardForRwatch overrides
	 * FindCard, ReadCard, QuanCun and KouKuan.
	 */
	public boolean VerifyDevice(){return true;}
	public boolean FindCard(){return true;}
	public boolean ReadCard(){return true;}
	public boolean QuanCun(){return true;}
	public boolean KouKuan(){return true;}

	/**
	 * 设置设备信息以执行交易
	 */
	public void SetDevice()
	{
		gv.npons.ConfigDeviceData(gv.DeviceNo_16B);
	}

	/**
	 * 设置卡信息以执行交易
	 */
	public void SetCard()
	{
		// The Rwatch subclass fills these card fields in FindCard and ReadCard.
		gv.npons.ConfigCardData(gv.CardMedia_1B,gv.CardSerial_4B,gv.CardPlat_1B,
				gv.CardIssuer_3B,gv.CardNo_8B,gv.CardBalance,gv.CardExpiry_4B);
	}

	public boolean TouchDevice(){return true;}

	/**
	 * 查询该卡在该POS上的联机余额
	 */
	public boolean GetAccountBalance(int accountType)
	{
		try
		{
			if(!gv.CardMedia_1B.equals("91"))return false;
			
			String send,recv,res;
			String[] ret;
			String Password6W = gv.Password_6W + "  ";
			
			//GetAccountBalance
			ConfigTraceNo();
			send = gv.npons.TranGetAccountBalanceU(Password6W, accountType);
			recv = TransGetway(send);
			res = gv.npons.TranGetAccountBalanceD(recv);
			log.Show("TranGetAccountBalanceD="+res);
			ret = res.split("\\|");
			if(!ret[0].equals("HANDLE_OK"))return false;
			
			// ret[1] is hex, read as a signed big-endian number cut to its low 32 bits: "000003E8"
			// gives 1000 and "FFFFFFFF" gives -1. An empty field makes BigInteger throw, so the
			// method returns false.
			gv.AccountBalance = new BigInteger(Utils.toByteArray(ret[1])).intValue();
		}
		catch (Exception ex)
		{
			log.Show("EXCEPTION:"+ex.getMessage());
			return false;
        }
		
		return true;
	}

	/**
	 * 易字卡扣费并获得扣费签名
	 */
	public boolean YiZi()
	{
		try
		{
			int amount = gv.Amount_feng;
			String send,recv,res;
			String[] ret;
			
			//Yizi
			ConfigTraceNo();
			send = gv.npons.TranYiziU(amount,gv.OutPlatform_1B,
					gv.OutIssuer_3B,gv.OutNumber_8B,gv.OutBatchNo_12B,gv.OutTraceNo_3B);
			recv = TransGetway(send);
			res = gv.npons.TranYiziD(recv);
			log.Show("TranYiziD="+res);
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
	
	public boolean HuiFu()
	{
		return false;
	}
	
	public boolean ZanTing()
	{
		return false;
	}
}
