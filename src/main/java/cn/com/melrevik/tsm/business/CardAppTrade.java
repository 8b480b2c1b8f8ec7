/*
 * Declares the operations a client runs against the platform and the card: account login and
 * profile, payment and activation orders, order and feedback queries, card application reads such
 * as balance and lock state, notices and version checks. Calls that concern one application name
 * it with EnumCardAppType. Every method reports failure by throwing BusinessException. The
 * versioned variants (Ver2, Ver3, Ver4) sit beside the plain calls and take different parameters,
 * as noted for each below.
 */
package cn.com.melrevik.tsm.business;

import cn.com.melrevik.tsm.business.bean.Activity;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppInfo;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.bean.CardBusinessStatus;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.bean.Notice;
import cn.com.melrevik.tsm.business.bean.PasswordPrompt;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.bean.PreDepositInfo;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.bean.VersionInfo;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.enums.EnumResultsSortType;
import cn.com.melrevik.tsm.business.exception.BusinessException;

import java.util.List;

/**
 * 卡应用交易：与平台和卡片交互的业务接口
 */
public interface CardAppTrade {

	/**
	 * The card number is raw bytes and both sources are plain ints; the MainOrder result carries
	 * business orders and pay orders, and each pay order holds a channel and a third-party pay
	 * string.
	 */
	MainOrder apply4Pay(int orderSource, int paySource, byte[] payCardNo, EnumCardAppType appType) throws BusinessException;

	/**
	 * Works from an existing main order number rather than a card number, plus a source sequence
	 * as raw bytes.
	 */
	MainOrder applyAct4Pay(byte[] mainOrderNo, EnumCardAppType appType, byte[] srcSequence) throws BusinessException;

	int deleteTerminalInfoBack(byte[] data) throws BusinessException;

	int doRefund(byte[] data) throws BusinessException;

	int doUnsolvedOrder(byte[] cardNo, byte[] orderNo) throws BusinessException;

	byte[] getAppNo(EnumCardAppType cardAppEnum) throws BusinessException;

	Integer getBalance(EnumCardAppType appType) throws BusinessException;

	CardAppInfo getCardAppInfo(int bitSet, EnumCardAppType appType) throws BusinessException;

	/**
	 * CardManager.readAppRecords returns the same list type, newest first, with at most ten
	 * records, each with its own balance after the trade.
	 */
	List<CardAppRecord> getCardAppRecords(EnumCardAppType appType) throws BusinessException;

	/**
	 * CardManagerFactory.getCardAppType answers the same question on the card side by selecting
	 * each supported application in turn.
	 */
	EnumCardAppType getCardAppType() throws BusinessException;

	String getFaceID(EnumCardAppType appType) throws BusinessException;

	String getInvoiceToken(byte[] applyPriInfo) throws BusinessException;

	String getMOC(EnumCardAppType enumCardAppType) throws BusinessException;

	List<Notice> getNotices(int noticeType) throws BusinessException;

	String getTime4Validity(EnumCardAppType appType) throws BusinessException;

	/**
	 * CardManager answers both lock queries from the same select status word, so on that path the
	 * two queries always agree.
	 */
	boolean isLock4Consume(EnumCardAppType appType) throws BusinessException;

	boolean isLock4Load(EnumCardAppType appType) throws BusinessException;

	boolean isRun4plateform() throws BusinessException;

	/**
	 * Returns LoginInfo, whose result is 0 on success and otherwise the platform's response code;
	 * loginVer2 takes the same two strings.
	 */
	LoginInfo login(String userId, String passWord) throws BusinessException;

	LoginInfo loginVer2(String userId, String passWord) throws BusinessException;

	int logout() throws BusinessException;

	int modifyPassword(String oldPwd, String newPwd) throws BusinessException;

	int modifyUserInfo(UserInfo userInfo) throws BusinessException;

	int modifyUserInfoVer2(UserInfo userInfo) throws BusinessException;

	List<Activity> queryActivities(EnumCardAppType appType) throws BusinessException;

	BusinessOrder queryBusinessOrder(byte[] orderNo) throws BusinessException;

	/**
	 * Paged by offset and count; Ver3 adds a raw byte filter, and Ver4 also takes a list of
	 * statuses instead of a single one.
	 */
	List<BusinessOrder> queryBusinessOrders(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, EnumOrderStatus status) throws BusinessException;

	List<BusinessOrder> queryBusinessOrdersVer3(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, EnumOrderStatus status, byte[] filter) throws BusinessException;

	List<BusinessOrder> queryBusinessOrdersVer4(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, List<EnumOrderStatus> status, byte[] filter) throws BusinessException;

	CardBusinessStatus queryCardBusinessStatus(String cardNum) throws BusinessException;

	List<BusinessOrder> queryConfirmDoubtOrder(EnumCardAppType cardAppType) throws BusinessException;

	MainOrder queryMainOrder(byte[] orderID) throws BusinessException;

	/**
	 * Same paging as the business order queries; Ver4 takes a list of statuses instead of one.
	 */
	List<MainOrder> queryMainOrders(int offset, int count, EnumOrderStatus status, EnumCardAppType cardAppType) throws BusinessException;

	List<MainOrder> queryMainOrdersVer4(int offset, int count, List<EnumOrderStatus> statuses, EnumCardAppType cardAppType) throws BusinessException;

	PayOrder queryPayOrder(byte[] orderNO) throws BusinessException;

	/**
	 * The two pay order queries name their paging parameters differently (offset and limit,
	 * startIndex and count), but both take a start position and a size.
	 */
	List<PayOrder> queryPayOrders(int offset, int limit, EnumCardAppType appType) throws BusinessException;

	List<PayOrder> queryPayOrdersVer4(int startIndex, int count, EnumCardAppType appType) throws BusinessException;

	PreDepositInfo queryPreDeposit(EnumCardAppType appType) throws BusinessException;

	/**
	 * Results come back as TerminalBackInfo, whose parser returns null for an entry without a
	 * title.
	 */
	List<TerminalBackInfo> queryTerminalInfoBack(byte[] appId, byte[] terminalId, int count, EnumResultsSortType resultSort) throws BusinessException;

	List<BusinessOrder> queryUnsolvedOrder(EnumCardAppType enumCarsAppType) throws BusinessException;

	UserInfo queryUserInfo(String userId) throws BusinessException;

	UserInfo queryUserInfoVer2(String userName) throws BusinessException;

	VersionInfo queryVersion() throws BusinessException;

	int register(UserInfo userInfo) throws BusinessException;

	int registerVer2(UserInfo user) throws BusinessException;

	boolean remoteRecharge(byte[] info, byte[] key) throws BusinessException;

	PasswordPrompt retrievePassword(String customer) throws BusinessException;

	/**
	 * Takes the current trade order and its EnumOrderType plus a nested order number, and sets the
	 * given EnumOrderStatus.
	 */
	int setOrderStatus(byte[] currentTradeOrder, EnumOrderType currentTrade,byte[] nestedOrder, EnumOrderStatus currentOrderStatus) throws BusinessException;

	int terminalInfoBack(TerminalBackInfo terminalBackInfo) throws BusinessException;
}
