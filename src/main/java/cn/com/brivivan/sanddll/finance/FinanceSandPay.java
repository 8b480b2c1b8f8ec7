/*
 * Turns a transaction bean into bytes, runs it through the Rwatch native library and parses the
 * reply back into the result bean. Each transaction stores its device in the static lastDevice,
 * which the static apduSendRecv and isConnected then use. Those two need a transaction on some
 * instance to have run first.
 */
package cn.com.brivivan.sanddll.finance;

import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.device.BaseDevice;
import cn.com.brivivan.sanddll.jni.JniRwatch;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;

import java.io.File;

public class FinanceSandPay extends BaseFinance {
    private static final String logTag = FinanceSandPay.class.getSimpleName();
    /**
     * Shared by every instance, so it holds the device of whichever instance transacted most
     * recently.
     */
    private static BaseDevice lastDevice = null;

    private JniRwatch jniRwatch = null;

    public FinanceSandPay(Context context) {
        super(context);

        try {
            jniRwatch = new JniRwatch(context);
            Log.v(logTag, logTag + " - 加载成功");
        } catch (UnsatisfiedLinkError e) {
            jniRwatch = null;
            Log.d(logTag, logTag + " - 加载失败");
        }
    }

    @Override
    public void init() {
        String strFileDir;

        strFileDir = context.getFilesDir() + File.separator + device.mDeviceInfo.getName();
        if (jniRwatch != null) {
            jniRwatch.setFilesDir(strFileDir.getBytes());
            // The directory is passed to the library before initPos is called.
            jniRwatch.initPos();
        }
    }

    @Override
    public synchronized int transSendRecv(final BeanTransStart beanTransStart, BeanTransResult beanTransResult, int nTimeOut) {
        // Stays iInputDataError if the native library failed to load, so a missing library is
        // reported as an input error.
        int nRet = ErrorCode.iInputDataError;

        if (beanTransStart == null || beanTransResult == null) {
            return ErrorCode.iInputDataError;
        }

        if (!device.isConnected()) {
            return ErrorCode.iDeviceNotConnectError;
        }

        // Set before the native call, so the static helpers address this device from here on.
        lastDevice = device;
        byte[] byteBeanTransStart = beanTransStart.toByteArray();
        // The output buffer takes its size from the result bean's own length, and fromByteArray
        // parses it even when the native call was skipped.
        byte[] byteBeanTransResult = new byte[beanTransResult.length()];

        if (jniRwatch != null) {
            nRet = jniRwatch.transSendRecv(byteBeanTransStart, byteBeanTransResult, nTimeOut);
        }
        beanTransResult.fromByteArray(byteBeanTransResult);

        return nRet;
    }

    public static int apduSendRecv(byte[] bySend, byte[] byRecv)
    {
        byte[] byteResponse;

        Log.i(logTag, "蓝牙发送：" + StringUtil.bytesToAscString(bySend, false));
        byteResponse = lastDevice.sendRecv(bySend, 5000);
        // The reply is framed as a 4-byte length from MathUtil.longToBytes followed by the
        // response bytes, then copied into byRecv; for example, a 2-byte response yields 6 bytes.
        StringUtil.memcpy(byRecv, StringUtil.mergerBytes(MathUtil.longToBytes(byteResponse.length, 4), byteResponse));
        Log.i(logTag, "蓝牙接收：" + StringUtil.bytesToAscString(byRecv, false));
        // Returns 0 on every path that reaches here.
        return 0;
    }

    public static boolean isConnected()
    {
        return lastDevice.isConnected();
    }
}
