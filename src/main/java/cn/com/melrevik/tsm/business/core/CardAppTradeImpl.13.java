package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

/**
 * Implements the card-app trade calls. Each call builds a tagged request, sends it to the server
 * registered for its business code, and reduces the reply to its first two bytes: 0 on success, or
 * the platform response code otherwise.
 */
public class CardAppTradeImpl implements CardAppTrade {

    /**
     * Sent as tag 2 of the password request. It is not checked before use.
     */
    private String appId;

    /**
     * Fetched lazily on the first call. Every use is guarded, so a null from LogFactory only
     * disables logging.
     */
    public FMLog logger = null;
    private final String logTag = CardAppTradeImpl.class.getName();

    private CardBusinessBasic cardBusiness;

    /**
     * 修改用户密码。成功返回0；失败返回平台响应码。
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @throws BusinessException 当参数无效或处理失败时抛出异常
     */
    @Override
    public int modifyPassword(String oldPwd, String newPwd) throws BusinessException {

        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_Int.insert(304, "\u7531\u6223\u5bc9\u780b\u4feb\u653958?"));
        }
        //check input
        String logMarker = BCCUtil.startsWith("\u7575\u6275\u5b81\u780d\u4fff\u656f", 134, 101);
        // Null or empty is rejected first, so the exact-length checks below never dereference
        // null.
        if (oldPwd == null || oldPwd.length() < 1
                || newPwd == null || newPwd.length() < 1) {
            throw new BusinessException(CRCUtil.subSequence(334,
                    "\u7560\u6276\u5bdc\u7812\u4fe2\u653c\u65e8\uff1b\u4f30\u516c\u7686\u5399\u6524\u5f4f\u5e7e"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }
        // Both passwords must be exactly 32 characters. They are checked one at a time, so the
        // error tells which of the two is wrong.
        if (oldPwd.length() != 32) {
            throw new BusinessException(FM_Exception.indexOf(144, 125,
                    "\u7530\u6222\u5bd4\u780e\u4fe2\u6530\u65f0\uff0f\u65e7\u5b9b\u785b\u9528\u5ef2\u4e5c\u6661xz"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }
        if (newPwd.length() != 32) {
            throw new BusinessException(FM_CN.endsWith("\u7578\u6272\u5bdc\u780e\u4fea\u6520\u65f8\uff0f\u65e8\u5b8b\u7843\u9528\u5eea\u4e4c\u663982",
                    214), BusinessException.ErrorMessage.local_business_para_error);
        }
        // cardBusiness must be set before any call. Nothing is sent without it.
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Int.insert(134,
                        "\u7527\u623d\u5bc3\u7801\u4fb5\u656f\u65a7\uff40\u4e5d\u52e3\u5959\u745e\u5baa\u8c2f\u4e73\u7a3e"));
            }
            throw new BusinessException(FM_CN.endsWith("\u752c\u622e\u5bc8\u7802\u4fb6\u6574\u65b4\uff5b\u4e56\u52e0\u5912\u740d\u5668\u5208\u59c1\u5349\u5965\u8d6c",
                    170), BusinessException.ErrorMessage.local_business_init_fail);
        }
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, BCCUtil.startsWith("\u753b\u6260\u5bdd\u785e\u4fad\u653e\u65bd\uff03\u6ddb\u6078\u595f\u7419\u562b\u4e3d\u7a31",
                        188, 68));
            }
            throw new BusinessException(BCCUtil.startsWith("\u7567\u6228\u5bc9\u785e\u4fe1\u6566\u65b9\uff13\u6dc7\u6070\u590b\u7459\u5667\u4e65\u7a35",
                    120, 80), BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1031);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(106, "\u65a5\uff42\u83fe\u5392\u595b\u745c\u76d1\u5e23\u53bb\u5977\u8d64"));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65fb\uff04\u83f4\u53c8\u591d\u7452\u76cb\u5e79\u53f5\u5971\u8d3e",
                    182, 91), BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        IMessage request = messageHandler.createMessage(1031);
        try {
            ITag tag1 = messageHandler.createTag((byte) 2);
            tag1.addValue(appId);
            request.addTag(tag1);
            // Tag 9 wraps two tag-3 children, old password first and then new. Both share tag 3,
            // so only their order tells them apart.
            ITag tag9 = messageHandler.createTag((byte) 9);
            //old password
            ITag tag31 = messageHandler.createTag((byte) 3);
            tag31.addValue(oldPwd);
            tag9.addValue(tag31);
            //new password
            ITag tag32 = messageHandler.createTag((byte) 3);
            tag32.addValue(newPwd);
            tag9.addValue(tag32);
            request.addTag(tag9);
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(280, 35,
                        "\u7528\u6274\u5b80\u7808\u4fe2\u6576\u65a4\uff19\u679c\u907b\u5e2d\u53f1\u8bb3\u6c05\u657a\u6363\u51aa\u73e3\u5f14\u5e21\uff46")
                        + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(138,
                    "\u752c\u626a\u5b90\u784e\u4fa6\u6578\u65ac\uff5f\u67c8\u9065\u5e6d\u53e7\u8be7\u6c4b\u6572\u6375\u51ee\u73bd\u5f04\u5e67"),
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, FM_CN.endsWith("\u7562\u6228\u5bd2\u7808\u4ff0\u652a", 208), false,
                serverAddress);
        //check response message and return result
        byte[] respCode = new byte[2];
        // The first two reply bytes are the platform response code. The rest is only logged on
        // failure. responseBytes must hold at least two bytes, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        // businessFinish runs after the code is copied and before the result is checked, so it
        // runs for success and failure replies alike.
        cardBusiness.businessFinish(false);
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            logger.warn(logTag, FM_CN.endsWith("\u7566\u6274\u5bde\u780c\u4fec\u652e \u5e72\u53a6\u594f\u7446\u5964\u8d6f\uff13.",
                    340) + FM_Bytes.bytesToHexString(responseBytes));
        }
        // A non-success code is returned as the int from bcdBytesToInt, not thrown.
        return FM_CN.bcdBytesToInt(respCode);
    }

    /**
     * 修改用户信息。
     *
     * @param userInfo 待修改的 UserInfo 对象
     * @return 成功返回 0；失败返回平台响应码
     * @exception BusinessException 当参数无效或处理失败时抛出异常
     */
    @Override
    public int modifyUserInfo(UserInfo userInfo) throws BusinessException {
        // Computed first because it is the label passed to businessReady and interaction and the
        // prefix of the server-lookup messages.
        String logMarker = FM_Exception.indexOf(152, 51, "\u7528\u6264\u4fe7\u6076\u4fa2\u6526");
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, BCCUtil.startsWith("\u7571\u626b\u4ffe\u606d\u4feb\u6571e ?", 130, 99));
        }
        //check input
        if (userInfo == null) {
            throw new BusinessException(FM_Long.regionMatches("\u7526\u6224\u4ff9\u6072\u4fac\u657e\u65ba\uff5d\u4f76\u513e\u76c4\u5387\u653a\u5f4d\u5e6c",
                    186), BusinessException.ErrorMessage.local_business_para_error);
        }

        // Same precondition as modifyPassword: cardBusiness must be set before any call.
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(88, 70,
                        "\u7568\u6231\u4fad\u607d\u4fb6\u6527\u65f2\uff46\u4e0a\u52f7\u5918\u7444\u5bf1\u8c2f\u4e2e\u7a20"));
            }
            throw new BusinessException(CRCUtil.subSequence(174,
                    "\u7520\u6236\u4ffb\u607c\u4fe2\u653c\u65a8\uff5b\u4e4a\u52e8\u5946\u745d\u563c\u5250\u598d\u5309\u5929\u8d34"),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(150, 93,
                        "\u7536\u626c\u4fb9\u607a\u4ffc\u6576\u65ba\uff05\u6d8e\u602c\u5944\u741b\u5632\u4e6d\u7a6e"));
            }
            throw new BusinessException(FM_Int.insert(138,
                    "\u753b\u6239\u4fe8\u606b\u4fb1\u6563\u65a3\uff5c\u6dc3\u6029\u5945\u745a\u563f\u4e68\u7a37"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1011);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(332, "\u65a3\uff5c\u83fc\u5390\u5945\u741a\u7693\u5e61\u53fd\u5939\u8d26"));
            }
            throw new BusinessException(logMarker + FM_CN.endsWith("\u65be\uff51\u83e5\u5391\u5918\u7417\u7682\u5e68\u53e0\u5934\u8d7f", 238),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        IMessage request = messageHandler.createMessage(1011);
        try {
            // The user type is narrowed to a byte. Values outside -128..127 wrap, so 200 is sent
            // as -56.
            ITag userTypeTag = messageHandler.createTag((byte) 1);
            userTypeTag.addValue((byte) userInfo.getUserType());
            request.addTag(userTypeTag);
            // User name and password are always added, with no null or length check here.
            ITag userNameTag = messageHandler.createTag((byte) 2);
            userNameTag.addValue(userInfo.getUserName());
            request.addTag(userNameTag);
            ITag passwordTag = messageHandler.createTag((byte) 3);
            passwordTag.addValue(userInfo.getPassword());
            request.addTag(passwordTag);
            // Optional text fields are sent only when longer than one character. A one-character
            // value is left out just like null or empty.
            if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
                ITag mailTag = messageHandler.createTag((byte) 4);
                mailTag.addValue(userInfo.getMail());
                request.addTag(mailTag);
            }
            if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
                ITag phoneTag = messageHandler.createTag((byte) 5);
                phoneTag.addValue(userInfo.getPhone());
                request.addTag(phoneTag);
            }
            if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
                ITag realNameTag = messageHandler.createTag((byte) 6);
                realNameTag.addValue(userInfo.getRealName());
                request.addTag(realNameTag);
            }
            // -1 marks an absent certificate type. Every other value, including 0, is sent, and it
            // is passed without the byte cast used for the user type.
            if (userInfo.getCertType() != -1) {
                ITag certTypeTag = messageHandler.createTag((byte) 7);
                certTypeTag.addValue(userInfo.getCertType());
                request.addTag(certTypeTag);
            }
            if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
                ITag certNoTag = messageHandler.createTag((byte) 8);
                certNoTag.addValue(userInfo.getCertNo());
                request.addTag(certNoTag);
            }
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, FM_CN.endsWith("\u7532\u6238\u4fe5\u6036\u4fa0\u657a\u65ae\uff41\u67c6\u9037\u5e7f\u53f1\u8be1\u6c49\u6570\u633b\u51b0\u73ef\u5f56\u5e71\uff04",
                        160) + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u7524\u6236\u4fb7\u6024\u4fae\u656c\u65bc\uff13\u6790\u9029\u5e6d\u53e3\u8bff\u6c1f\u6522\u6329\u51a6\u73e1\u5f44\u5e23",
                    274), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, logMarker, false, serverAddress);
        //check response message
        byte[] respCode = new byte[2];
        // Same two-byte precondition as in modifyPassword.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        // Only the exact success code returns 0. Any other two bytes are logged with the full
        // reply and returned.
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            logger.warn(logTag, FM_CN.endsWith("\u7522\u6228\u4ff5\u6066\u4fb0\u656ar", 176) + FM_Bytes.bytesToHexString(responseBytes));
        }
        return FM_CN.bcdBytesToInt(respCode);
    }

    /**
     * Same checks and fields as modifyUserInfo. The differences are that the server is looked up
     * under code 1011 while the request type is 1012, and that logMarker prefixes every error
     * message. Returns 0 on success, otherwise the platform response code.
     */
    @Override
    public int modifyUserInfoVer2(UserInfo userInfo) throws BusinessException {
        String logMarker = FM_Int.insert(170, "\u753b\u6239\u4fe8\u606b\u4ff1\u6523");
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_CN.endsWith("\u752e\u622c\u4ff1\u606a\u4fb4\u6576jw`", 172));
        }
        //check input
        if (userInfo == null) {
            // Only a null userInfo is rejected up front. Its individual fields are checked while
            // tags are built.
            throw new BusinessException(logMarker + FM_Int.insert(246, "\u65a9\uff56\u4f75\u5135\u76cf\u5384\u6531\u5f5e\u5e6f"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }

        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_CN.endsWith("\u65ee\uff01\u4e18\u52b6\u5908\u7407\u5baf\u8c2a\u4e7a\u7a2f", 190));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65e5\uff55\u4e05\u52a4\u594f\u7417\u563f\u5200\u5988\u531f\u597e\u8d30",
                    316, 70), BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(288, "\u65ff\uff08\u6d97\u6075\u5911\u7416\u5663\u4e3c\u7a7b"));
            }
            throw new BusinessException(logMarker + FM_Exception.indexOf(206, 30, "\u65a0\uff58\u6d9a\u607f\u594a\u744a\u5662\u4e32\u7a3c"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1011);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Long.regionMatches("\u65ae\uff51\u83b5\u53d1\u5908\u7417\u7692\u5e68\u53f0\u5934\u8d2f",
                        132));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65fd\uff02\u83a6\u53c2\u5913\u741c\u7699\u5e73\u53f3\u5937\u8d2c",
                    276, 3), BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        // Request type 1012. The tag numbering and field order match modifyUserInfo.
        IMessage request = messageHandler.createMessage(1012);
        try {
            ITag userTypeTag = messageHandler.createTag((byte) 1);
            // Same byte narrowing as in modifyUserInfo: 200 is sent as -56.
            userTypeTag.addValue((byte) userInfo.getUserType());
            request.addTag(userTypeTag);
            ITag userNameTag = messageHandler.createTag((byte) 2);
            userNameTag.addValue(userInfo.getUserName());
            request.addTag(userNameTag);
            ITag passwordTag = messageHandler.createTag((byte) 3);
            passwordTag.addValue(userInfo.getPassword());
            request.addTag(passwordTag);
            // Same rule as modifyUserInfo: optional text fields need more than one character to be
            // sent.
            if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
                ITag mailTag = messageHandler.createTag((byte) 4);
                mailTag.addValue(userInfo.getMail());
                request.addTag(mailTag);
            }
            if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
                ITag phoneTag = messageHandler.createTag((byte) 5);
                phoneTag.addValue(userInfo.getPhone());
                request.addTag(phoneTag);
            }
            if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
                ITag realNameTag = messageHandler.createTag((byte) 6);
                realNameTag.addValue(userInfo.getRealName());
                request.addTag(realNameTag);
            }
            // -1 marks an absent certificate type. Any other value is sent.
            if (userInfo.getCertType() != -1) {
                ITag certTypeTag = messageHandler.createTag((byte) 7);
                certTypeTag.addValue(userInfo.getCertType());
                request.addTag(certTypeTag);
            }
            if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
                ITag certNoTag = messageHandler.createTag((byte) 8);
                certNoTag.addValue(userInfo.getCertNo());
                request.addTag(certNoTag);
            }
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Exception.indexOf(40, 88,
                        "\u65e6\uff04\u67c4\u9038\u5e63\u53b8\u8bb7\u6c5a\u6520\u6326\u51fa\u73e8\u5f52\u5e30\uff1a")
                        + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(logMarker + FM_Long.regionMatches("\u65fe\uff01\u6796\u9037\u5e6f\u53b1\u8bb1\u6c09\u6520\u633b\u51a0\u73ef\u5f46\u5e71",
                    308), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, logMarker, false, serverAddress);
        //check response message
        byte[] respCode = new byte[2];
        // Same two-byte precondition on the reply as the other calls.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            // Only logMarker and the hex dump of the whole reply are logged on failure.
            logger.warn(logTag, logMarker + ":" + FM_Bytes.bytesToHexString(responseBytes));
        }
        return FM_CN.bcdBytesToInt(respCode);
    }

}
