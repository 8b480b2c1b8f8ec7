/*
 * Process-wide singleton that maps a card application type to a CardManager. It probes the card by
 * selecting each supported application with the APDU handler set through setApduHandler.
 */
package cn.com.melrevik.tsm.business.card;

import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;

/**
 * 按卡应用类型提供卡片操作
 */
public class CardManagerFactory {

	private static final CardManagerFactory instance = new CardManagerFactory();

	/**
	 * Shared by every probe in getCardAppType; it must be set before probing, since
	 * CardManager.send throws when its handler is null.
	 */
	private ApduHandler apduHandler;

	public static CardManagerFactory instance() {
		return instance;
	}

	/**
	 * 卡应用类型对应的卡片操作；不支持的类型返回 null
	 */
	public CardManager getCardManager(EnumCardAppType type) {
		// Only CARD_APP_TYPE_SH_TOUR maps to a manager. Each call builds a new one with no
		// handler, so callers outside getCardAppType must set the handler themselves.
		if (type == EnumCardAppType.CARD_APP_TYPE_SH_TOUR) {
			// 交通卡应用（电子钱包）
			return new CardManager(FM_Bytes.hexStringToBytes("A000000632010105"));
		}
		return null;
	}

	public void setApduHandler(ApduHandler apduHandler) {
		this.apduHandler = apduHandler;
	}

	/**
	 * 卡片上能选中的第一个卡应用类型，都不能选中时返回 null
	 */
	public EnumCardAppType getCardAppType() throws BusinessException {
		for (EnumCardAppType type : EnumCardAppType.values()) {
			CardManager manager = getCardManager(type);
			if (manager == null) continue;
			manager.setApduHandler(apduHandler);
			// Any status other than 9000 moves on to the next type; a BusinessException from send,
			// such as no response, ends the probe at once.
			if (manager.select() == 0x9000) return type;
		}
		return null;
	}
}
