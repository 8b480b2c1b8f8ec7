/*
 * Defines the base card-reader board, whose methods do nothing until a subclass overrides them:
 * Open and Close return false, Transmit and TransmitApdu return null, and the rest do nothing.
 * Callers learn how an asynchronous open or card wait ends through CallBack, and read failure
 * details from LastError.
 */
package com.brivivan.board;

import android.content.Intent;

import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;

public class RXSandBoard {
	/**
	 * Card type codes for WaitCard's cardType argument.
	 */
	public static final int CARD_TYPE_CPU = 1;
	public static final int CARD_TYPE_M1 = 2;
	public static final int CARD_TYPE_MAG = 3;
	public byte[] CardID;
	public RXSandBoardError LastError = new RXSandBoardError();
	/** The connected band or watch that the JinKa boards talk through. */
	public static FinanceDevice financeDevice;
	/** The watch connection of the Rwatch board. */
	public RwatchManager rwatchManager;
	
	public interface CallBack {
		public void OnOpenSuccess(Object board);
		public void OnOpenFailure(Object error);
		public void OnWaitedCard(Object card);
	}
	
	public RXSandBoard() {
		
	}
	
	public boolean Open() {
		return false;
	}
	
	public boolean Close() {
		return false;
	}
	
	public byte[] Transmit(byte[] data) {
		return null;
	}
	
	public byte[] TransmitApdu(byte[] command) {
		return null;
	}
	
	public boolean WaitCard(int cardType) {
		return false;
	}
	
	public void StartSettingView() {
		
	}
	
	public void DispatchIntent(Intent intent) {
		
	}
}
