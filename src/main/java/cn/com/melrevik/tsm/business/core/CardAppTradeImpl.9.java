package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.CardAppInfo;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.List;

/**
 * 卡应用 相关操作
 */
public class CardAppTradeImpl implements CardAppTrade {

    public FMLog logger = null;

    private final String logTag = CardAppTradeImpl.class.getName();

    private CardBusinessBasic cardBusiness;

    /**
     * 查询应用卡余额
     */
    @Override
    public Integer getBalance(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, BCCUtil.startsWith("", 138, 108));

        String id = FM_Long.regionMatches("", 298);

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, id + CRCUtil.subSequence(178, ""));
            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 202));

            cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 328, 15),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, id + BCCUtil.startsWith("", 146, 111));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 62),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + FM_Exception.indexOf(262, 61, ""));

                cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 216),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        cardManager.setApduHandler(apduHandler);

        // 发送命令至卡 获取数据
        Integer balance = null;
        try {
            balance = cardManager.queryBalance();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 276));

            cardBusiness.throwExceptionAndClose(id + FM_Int.insert(126, ""),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return balance;
    }

    /**
     * 获取卡应用的信息，并根据 bitSet 的值返回对应的值：
     * 第0位: 0x00000001 代表 返回卡号 faceId 和应用卡号 cardAppNo 第1位: 0x00000002 代表 返回余额 balance
     * 第2位: 0x00000004 代表 返回交易记录 records 第3位: 0x00000008 代表 返回关闭状态 isAppClose
     * 第4位: 0x00000010 代表 返回 moc 第5位: 0x00000020 代表 返回 time4Validity
     */
    @Override
    public CardAppInfo getCardAppInfo(int bitSet, EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, BCCUtil.startsWith("", 122, 20));

        CardAppInfo cardAppInfo = new CardAppInfo();
        cardAppInfo.setTitle(FM_Exception.indexOf(188, 48, ""));

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, CRCUtil.subSequence(242, ""));
            return cardAppInfo;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.warn(logTag, FM_CN.endsWith("", 284));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(236, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.warn(logTag, FM_Exception.indexOf(192, 6, ""));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(188, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            apduHandler.connect();
        }

        cardManager.setApduHandler(apduHandler);

        if ((bitSet & 0x00000001) != 0) {
            cardAppInfo.setFaceId(cardManager.getFaceID());
            cardAppInfo.setCardAppNo(cardManager.getAppNo());
        }

        if ((bitSet & 0x00000002) != 0) {
            Integer balance = cardManager.queryBalance();
            cardAppInfo.setBalance(balance);
        }

        if ((bitSet & 0x00000004) != 0) {
            List<CardAppRecord> records = cardManager.readAppRecords();
            for (CardAppRecord record : records) {
                cardAppInfo.addRecord(record);
            }
        }

        if ((bitSet & 0x00000008) != 0) {
            Boolean isAppClose = cardManager.isLock4Consume();
            cardAppInfo.setAppClose(isAppClose);
        }

        if ((bitSet & 0x00000010) != 0) {
            String moc = cardManager.getMOC();
            cardAppInfo.setMoc(moc);
        }

        if ((bitSet & 0x00000020) != 0) {
            String time4Validity = cardManager.getTime4Validity();
            cardAppInfo.setTime4Validity(time4Validity);
        }

        apduHandler.close();

        if (logger != null)
            logger.info(logTag, FM_Int.insert(280, ""));

        return cardAppInfo;
    }

    /**
     * 获取卡应用的交易记录
     */
    @Override
    public List<CardAppRecord> getCardAppRecords(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, FM_Int.insert(258, ""));

        String id = BCCUtil.startsWith("", 230, 37);

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, id + FM_Exception.indexOf(98, 116, ""));
            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + FM_Exception.indexOf(114, 10, ""));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 46),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, id + FM_Long.regionMatches("", 182));

            cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 302, 98),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + CRCUtil.subSequence(82, ""));

                cardBusiness.throwExceptionAndClose(id +CRCUtil.subSequence(296, ""),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        cardManager.setApduHandler(apduHandler);

        // 发送命令至卡 获取数据
        List<CardAppRecord> records = null;
        try {
            records = cardManager.readAppRecords();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 166));

            cardBusiness.throwExceptionAndClose(id + CRCUtil.subSequence(258, ""),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return records;
    }



    /**
     * 获取手机SIM卡或SE中的应用卡的类型
     */
    @Override
    public EnumCardAppType getCardAppType() throws BusinessException {
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }

        if (logger != null)
            logger.info(logTag, FM_CN.endsWith("", 252));

        String id = CRCUtil.subSequence(162, "");

        // 1. 获取 ApduHandler 对象
        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + CRCUtil.subSequence(120, ""));

            cardBusiness.throwExceptionAndClose(id + FM_CN.endsWith("", 286),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 是否被使用
        if (apduHandler.isConnect()) {

            if (logger != null)
                logger.error(logTag, id + BCCUtil.startsWith("", 112, 22));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 140),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + BCCUtil.startsWith("", 110, 108));

                cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 120, 11),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);

            }

        }


        // 设置 apdu 给 CardManagerFactory
        CardManagerFactory.instance().setApduHandler(apduHandler);

        // 发送命令至卡获取数据
        EnumCardAppType type = null;

        try {
            type = CardManagerFactory.instance().getCardAppType();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_Exception.indexOf(200, 15, ""));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 188),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }


        apduHandler.close();

        return type;
    }

    @Override
    public String getFaceID(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, FM_Exception.indexOf(254, 56, ""));

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, BCCUtil.startsWith("", 94, 99));

            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {

            if (logger != null)
                logger.error(logTag, CRCUtil.subSequence(222, ""));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(38, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, FM_Long.regionMatches("", 110));

            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 208),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, BCCUtil.startsWith("", 68, 34));

                cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(86, 78, ""),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }

        }

        cardManager.setApduHandler(apduHandler);

        String faceId = null;
        try {
            faceId = cardManager.getFaceID();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, FM_CN.endsWith("", 104));

            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 100),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return faceId;
    }
}
