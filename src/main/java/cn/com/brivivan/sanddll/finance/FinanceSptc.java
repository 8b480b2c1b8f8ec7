/*
 * Hands transactions to an SptCard that reaches the card through an APDU handler. The default
 * handler sends each request to the current device with sendRecv and logs both directions.
 * transSendRecv only checks its inputs and the device connection before calling sptCard.trans. The
 * other methods pass settings, a replacement handler or activity results on to the card object.
 */
package cn.com.brivivan.sanddll.finance;

import android.content.Context;
import android.content.Intent;

import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.brivivan.sanddll.api.ErrorCode;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.StringUtil;

public class FinanceSptc extends BaseFinance {
    private static final String logTag = FinanceSptc.class.getSimpleName();
    private SptCard sptCard;
    /**
     * The anonymous handler reads the outer device field on every call, so a device set after
     * construction is the one used; connect always reports success and disConnect does nothing.
     */
    private ApduExternalHandler apduHandler = new ApduExternalHandler() {
        @Override
        public void disConnect() {
        }

        @Override
        public boolean connect() {
            return true;
        }

        @Override
        public boolean isConnect() {
            return !device.isConnected();
        }

        @Override
        public byte[] handle(byte[] request) {
            Log.d(logTag, "蓝牙发送：" + StringUtil.bytesToAscString(request, false));
            // Each APDU blocks for up to the fixed 5000 timeout passed to sendRecv.
            byte[] response = device.sendRecv(request, 5000);
            Log.d(logTag, "蓝牙接收：" + StringUtil.bytesToAscString(response, false));
            return response;
        }
    };


    public FinanceSptc(Context context) {
        super(context);
        sptCard = new SptCard(context, apduHandler);
    }

    public void setContext(Context context) {
        sptCard.setContext(context);
    }

    public void enableDebugMode(boolean bIsDebug) {
        if (bIsDebug) {
            // Debug on selects mode "01" and debug off selects mode "00".
            sptCard.setMode("01");
        } else {
            sptCard.setMode("00");
        }
    }

    public void setCardAppType(EnumCardAppType enumCardAppType) {
        sptCard.setCardAppType(enumCardAppType);
    }

    /**
     * Replaces the handler only inside sptCard; the apduHandler field keeps the default.
     */
    public void setApduExternalHandler(ApduExternalHandler apduExternalHandler) {
        sptCard.setApduExternalHandler(apduExternalHandler);
    }

    public SptCard getSptCard() {
        return sptCard;
    }

    @Override
    public void init() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sptCard != null) {
            sptCard.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public synchronized int transSendRecv(BeanTransStart beanTransStart, BeanTransResult beanTransResult, int nTimeOut) {
        if (beanTransStart == null || beanTransResult == null) {
            return ErrorCode.iInputDataError;
        }
        if (!device.isConnected()) {
            return ErrorCode.iDeviceNotConnectError;
        }

        return sptCard.trans(beanTransStart, beanTransResult);
    }
}
