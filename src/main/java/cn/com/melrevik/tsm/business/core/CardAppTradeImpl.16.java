package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.bean.PreDepositInfo;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.List;

/**
 * Every query here runs the same steps in the same order. It gets the logger lazily, checks
 * cardBusiness, gets the message handler, resolves the server for the operation's code, calls
 * businessReady, runs the query, then calls businessFinish(false). Any failed check throws
 * BusinessException before businessReady is reached.
 */
public class CardAppTradeImpl implements CardAppTrade
{
	@SuppressWarnings("unused")
	private String appId = null;

	/* 日志工具 */
	public  FMLog logger  = null;
	/* 日志工作TAG */
	private final String logTag = CardAppTradeImpl.class.getName();	

	/* 商户卡基类 */
	private CardBusinessBasic cardBusiness = null;

	/**
	 * Reads one business order by its center id inside a businessReady/businessFinish bracket.
	 */
	public BusinessOrder queryOrder(byte[] centerId) throws BusinessException 
	{
		// logB is prefixed to the server-lookup messages and is also passed to businessReady as
		// the business label.
		String logB = FM_CN.endsWith("\u5341\u7b1d\u8bfc\u5306\u67ad\u8bbf", 154);

		// The logger is fetched again on each call until one is obtained. Every log call below is
		// guarded, because the field can still be null.
		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.debug(logTag,FM_CN.endsWith("\u4e1e\u52f8\u8bec\u5316\u8bbe\u7e8b\u4fa3\u6078\u67e9\u8be38%.", 138));
		}		

		// Without cardBusiness there is no handler, server or session. The call fails here before
		// any network work.
		if(cardBusiness == null) 
		{

			if(logger != null) 
			{	
				logger.warn(logTag, FM_Long.regionMatches("\u534d\u7b09\u8be0\u5312\u67a9\u8bb3\u65a0\uff57\u4e5a\u52e4\u594e\u7449\u5bad\u8c38\u4e64\u7a79", 196));
			}
			
			// local_business_init_fail marks a missing cardBusiness.
			throw new BusinessException(FM_Int.insert(184, "\u5314\u7b08\u8bb5\u5347\u67e8\u8bea\u65f5\uff12\u4e03\u52b5\u590b\u740c\u566d\u521d\u5990\u5340\u5960\u8d69"),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		
		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Exception.indexOf(294, 30, "\u535b\u7b58\u8be8\u535d\u67e3\u8ba6\u65b4\uff0c\u6d96\u6073\u595e\u745e\u567e\u4e2e\u7a28"));
			}
			// local_message_load_config_fail marks a missing message handler.
			throw new BusinessException(FM_Int.insert(220, "\u5310\u7b54\u8bf9\u5303\u67b4\u8bae\u65b1\uff4e\u6d95\u6077\u5917\u7408\u5661\u4e3e\u7a65"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1121);
		
		// Each operation resolves its server with its own fixed code: 1121 here, 1122 for a pay
		// order, 1132 and 1134 for the order lists, 1161 for pre-deposit. A null result stops the
		// call.
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\u65fa\uff0d\u83e1\u539d\u5944\u7453\u76ce\u5e6c\u53e4\u5938\u8d3b", 146));
			}
			
			// local_app_query_server_fail marks a server code that resolved to null.
			throw new BusinessException(logB+FM_CN.endsWith("\u65ba\uff4d\u83a1\u53dd\u5904\u7413\u768e\u5e2c\u53a4\u5978\u8d7b", 210),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);
		

		// 开始读取指定订单
		BusinessOrder query2 = queryBusinessOrder2(centerId, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		// businessFinish(false) has already run by the time the result is returned.
		return query2;
	}	

	/**
	 * Reads one pay order by its order number. The number is logged as hex before any check runs.
	 */
	@Override
	public PayOrder queryPayOrder(byte[] orderNO) throws BusinessException 
	{
		String logB = FM_Long.regionMatches("\u657d\u4e8f\u8bfe\u5314\u8ba0\u7e8d\u67b5\u8bb7\u65ac", 350);

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,BCCUtil.startsWith("\u6578\u4e90\u8bbb\u535f@", 96, 113)+FM_Bytes.bytesToHexString(orderNO)+CRCUtil.subSequence(106, "\u0019\u8bbb\u7e90\u4fae\u6027\u67a4\u8bf8=\"+"));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, CRCUtil.subSequence(192, "\u6535\u4ecb\u8bae\u5350\u8bf8\u7ed1\u67f5\u8beb\u65f4\uff57\u4e4e\u52ec\u5942\u7459\u5ba1\u8c30\u4e70\u7a39"));
			}
			throw new BusinessException(BCCUtil.startsWith("\u6538\u4ed1\u8bf9\u5318\u8bb9\u7e97\u67a6\u8bf7\u65f1\uff15\u4e11\u52fc\u594b\u7447\u563b\u5258\u59dc\u531f\u592a\u8d28", 160, 114),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Int.insert(216, "\u656e\u4e84\u8bf5\u5307\u8bab\u7e8e\u67a6\u8bfc\u65ef\uff18\u6d87\u6065\u5901\u7406\u5673\u4e2c\u7a6b"));
			}
			throw new BusinessException(BCCUtil.startsWith("\u6566\u4e97\u8bf7\u530e\u67a4\u8ba5\u65bb\uff5f\u6dd1\u6030\u5901\u740d\u5679\u4e2d\u7a67", 210, 6),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1122);
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+BCCUtil.startsWith("\u65e3\uff09\u83a2\u53d3\u5951\u7443\u76d1\u5e36\u53e5\u5934\u8d30", 318, 112));
			}
			throw new BusinessException(logB+BCCUtil.startsWith("\u65bd\uff05\u83b0\u5393\u5947\u7407\u769b\u5e6e\u53ab\u5968\u8d32", 244, 30),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);


		// 开始读取指定支付订单
		PayOrder fetchOrder = fetchPayOrder(orderNO, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return fetchOrder;
	}

	/**
	 * The status passed down is EnumOrderStatus.unknown.
	 */
	@Override
	public List<PayOrder> queryPayOrders(int offset, int limit,
			EnumCardAppType appType) throws BusinessException {
		String logB = BCCUtil.startsWith("\u6526\u4e94\u8bed\u5347\u67f0\u8bba", 178, 35);

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.debug(logTag,BCCUtil.startsWith("\u6536\u4e86\u8ba1\u535d\u67a8\u8bb092o", 66, 37));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, BCCUtil.startsWith("\u6538\u4e8b\u8bad\u531e\u67e2\u8ba1\uff53\u4e01\u52f6\u5917\u7449\u5bf2\u8c26\u4e39\u7a25", 160, 60));
			}
			throw new BusinessException(FM_Long.regionMatches("\u6533\u4ed9\u8ba4\u535e\u67f5\u8bf7\uff16\u4e05\u52e5\u594d\u7448\u563b\u5245\u5996\u5354\u5976\u8d69", 168),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Exception.indexOf(288, 18, "\u6527\u4ec2\u8bee\u530b\u67b5\u8be0\uff18\u6d8e\u6077\u594e\u745a\u5626\u4e3a\u7a68"));
			}
			throw new BusinessException(FM_Exception.indexOf(108, 88, "\u657b\u4e94\u8ba6\u5309\u67b1\u8bee\uff08\u6dd4\u607b\u5908\u7442\u5674\u4e2e\u7a36"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1132);
		
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+BCCUtil.startsWith("\u65eb\uff47\u83ae\u5391\u5951\u7405\u76d5\u5e2c\u53fd\u596a\u8d2c", 198, 46));
			}
			
			throw new BusinessException(logB+FM_Int.insert(284, "\u65f3\uff0c\u83ac\u53c0\u5915\u740a\u7683\u5e71\u53ad\u5969\u8d76"),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);

		List<PayOrder> listPayOrders = null;
		// The unknown status id is used as the order-status filter for this list.
		int currenType = EnumOrderStatus.unknown.getId();
		// The count passed down is offset+limit, not limit, with the unknown status as the filter.
		// For example, offset 10 and limit 20 requests 30 orders from the start.
		listPayOrders = queryPayOrders3(currenType, offset+limit,
				appType, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return listPayOrders;
	}

	/**
	 * Passes a null status and startIndex+count as the number to fetch. For example, startIndex 5
	 * and count 10 requests 15 orders.
	 */
	@Override
	public List<PayOrder> queryPayOrdersVer4(int startIndex, int count,
			EnumCardAppType appType) throws BusinessException {

		String logB = CRCUtil.subSequence(250, "\u657b\u4e95\u8be4\u530a\u67bd\u8bb3");

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,FM_Long.regionMatches("\u657d\u4e8f\u8bfe\u5354\u67e3\u8be9>;4", 254));
		}		

		if(cardBusiness == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_CN.endsWith("\u6535\u4ed7\u8ba6\u534c\u67eb\u8be1\uff54\u4e57\u52e3\u5953\u744a\u5bb8\u8c77\u4e31\u7a7a", 64));
			}
			throw new BusinessException(FM_Long.regionMatches("\u6539\u4ec3\u8ba2\u5350\u67ef\u8bed\uff18\u4e03\u52bf\u5947\u744e\u5625\u524f\u599c\u534a\u5970\u8d63", 162),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Long.regionMatches("\u6561\u4e8b\u8bfa\u5308\u67a7\u8ba5\uff40\u6dd9\u6039\u595f\u7406\u566d\u4e30\u7a75", 218));
			}
			throw new BusinessException(FM_Exception.indexOf(86, 20, "\u6571\u4e8a\u8ba4\u534f\u67eb\u8ba0\uff5a\u6dc2\u6031\u5916\u7400\u5672\u4e74\u7a38"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1134);
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+CRCUtil.subSequence(226, "\u65aa\uff59\u83f9\u5391\u5944\u741f\u7696\u5e78\u53f4\u592c\u8d33"));
			}
			
			throw new BusinessException(logB+BCCUtil.startsWith("\u65b5\uff59\u83b0\u538f\u590f\u741b\u76cb\u5e72\u53a3\u5934\u8d32", 204, 50),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);


		// 开始查询支付订单列表
		List<PayOrder> payOrders2 = queryPayOrders2(null, startIndex
				+ count, appType, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return payOrders2;
	}

	/**
	 * Needs a non-null appType. Unlike the other queries, it also reads the company code from the
	 * configuration and passes it to the query.
	 */
	@Override
	public PreDepositInfo queryPreDeposit(EnumCardAppType appType)
			throws BusinessException {
		String logB = CRCUtil.subSequence(152, "\u9896\u7f65\u91d5\u4fbc\u6039\u67aa\u8baa");

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,FM_Long.regionMatches("\u988a\u7f7d\u91c9\u4ffc\u606d\u67e2\u8bee?85", 154));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_Exception.indexOf(142, 28, "\uff1a\u4e08\u52ef\u594e\u7400\u5bfb\u8c7f\u4e60\u7a2c"));
			}
			throw new BusinessException(logB+CRCUtil.subSequence(116, "\uff42\u4e5d\u52e1\u595d\u7454\u5623\u5259\u59d6\u5300\u593e\u8d2d"),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_Long.regionMatches("\uff1a\u6d93\u606f\u5901\u740c\u5667\u4e2e\u7a63", 162));
			}
			throw new BusinessException(logB+FM_Exception.indexOf(166, 53, "\uff02\u6dcb\u6077\u5949\u7404\u567f\u4e76\u7a7b"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// This check comes after the handler lookup but before the server lookup. A null appType
		// fails with the local_message_load_config_fail code, the same code as a missing handler.
		if(appType == null){

			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\uff4c\u6cf4\u6743\u4f3f\u5171\u5368\u4e14\u5e87\u7520\u76d9\u7c29\u57cc", 102));
			}
			throw new BusinessException(logB+BCCUtil.startsWith("\uff49\u6ca7\u670e\u4f68\u512c\u536b\u4e01\u5ed8\u7565\u768a\u7c74\u57db", 238, 33),BusinessException.ErrorMessage.local_message_load_config_fail);	
		}
		// payUnitId stays null when there is no configuration. The query still goes ahead, and
		// only a warning is logged.
		String payUnitId = null;
		
		Configration cfg = cardBusiness.getConfigration();
		if(cfg != null)
		{
			payUnitId = cfg.getCompanyCode();
		}
		else
		if(logger != null) 
		{	
			logger.warn(logTag, logB+FM_CN.endsWith("\uff18J1=.455}eot~%\u4e60\u7a35", 282));
		}

		// 获取业务数据的服务器
		String serverIp4Business=cardBusiness.getServer4Business(1161);

		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\u65a6\uff49\u83ad\u53d9\u5900\u741f\u768a\u5e70\u53a8\u597c\u8d67", 86));
			}
			throw new BusinessException(logB+FM_Int.insert(250, "\u65f5\uff52\u83ee\u5382\u594b\u744c\u76c1\u5e33\u53ab\u5967\u8d74"),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);

		// 进行查询
		PreDepositInfo info = queryPreDeposit2(appType, payUnitId,
				messageHandler, serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return info;	
	}
	
}
