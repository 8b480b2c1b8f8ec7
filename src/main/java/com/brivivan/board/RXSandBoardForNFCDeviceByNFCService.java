package com.brivivan.board;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.xys.core.LogPrint;

/**
 * The phone's own NFC reader as a card board: a card held to the phone reaches the activity as an
 * intent, which DispatchIntent hands to this board; APDUs then go to the card over IsoDep.
 */
public class RXSandBoardForNFCDeviceByNFCService extends RXSandBoard {

	Context m_context;
	CallBack m_callback;
	LogPrint log;
	private NfcAdapter adapter;
	private IsoDep isoDep;

	public RXSandBoardForNFCDeviceByNFCService(Context context, CallBack callback, LogPrint log) {
		this.m_context = context;
		this.m_callback = callback;
		this.log = log;
	}

	@Override
	public boolean Open() {
		adapter = NfcAdapter.getDefaultAdapter(m_context);
		// getDefaultAdapter gives null on a phone without NFC, which is error 103001. A reader
		// that exists but is switched off is 103002.
		if (adapter == null) {
			return fail(103001);
		}
		if (!adapter.isEnabled()) {
			return fail(103002);
		}
		// Foreground dispatch needs an Activity. With any other context no dispatch is enabled,
		// yet the open still succeeds.
		if (m_context instanceof Activity) {
			Activity activity = (Activity) m_context;
			// SINGLE_TOP delivers the card to the running activity as a new intent instead of
			// starting another instance.
			Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The PendingIntent must be mutable because the system adds the tag extras when it
			// fires.
			PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			try {
				// Only tags that offer IsoDep are dispatched to the activity.
				adapter.enableForegroundDispatch(activity, pending, null,
						new String[][] { { IsoDep.class.getName() } });
			} catch (IllegalStateException e) {
				// Not in the foreground yet: the card then reaches the activity through its own
				// NFC intent filter.
				log.Show("enableForegroundDispatch:" + e.getMessage());
			}
		}
		m_callback.OnOpenSuccess(this);
		return true;
	}

	private boolean fail(int code) {
		LastError.Set(code);
		log.Show(LastError.GetMessage());
		m_callback.OnOpenFailure(LastError);
		return false;
	}

	/** Connects to the card of an NFC intent and reports it through OnWaitedCard. */
	@Override
	public void DispatchIntent(Intent intent) {
		// An intent without a tag is ignored and sets no error.
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			return;
		}
		IsoDep dep = IsoDep.get(tag);
		if (dep == null) {
			LastError.Set(103003);
			log.Show(LastError.GetMessage());
			return;
		}
		try {
			dep.connect();
		} catch (Exception e) {
			LastError.Set(103003);
			log.Show(LastError.GetMessage());
			return;
		}
		// These are set only after connect succeeds. A tag that fails leaves the previous card in
		// place.
		isoDep = dep;
		CardID = tag.getId();
		m_callback.OnWaitedCard(this);
	}

	@Override
	public byte[] TransmitApdu(byte[] command) {
		try {
			// Failure always returns an empty array, never null. 103003 means no connected card;
			// 100010 means transceive threw.
			if (isoDep == null || !isoDep.isConnected()) {
				LastError.Set(103003);
				return new byte[] {};
			}
			return isoDep.transceive(command);
		} catch (Exception e) {
			LastError.Set(100010);
			log.Show(LastError.GetMessage());
			return new byte[] {};
		}
	}

	/**
	 * This always returns true and only logs errors. isoDep is cleared even when close threw.
	 */
	@Override
	public boolean Close() {
		try {
			if (isoDep != null) {
				isoDep.close();
			}
			if (adapter != null && m_context instanceof Activity) {
				adapter.disableForegroundDispatch((Activity) m_context);
			}
		} catch (Exception e) {
			log.Show("Close:" + e.getMessage());
		}
		isoDep = null;
		return true;
	}
}
