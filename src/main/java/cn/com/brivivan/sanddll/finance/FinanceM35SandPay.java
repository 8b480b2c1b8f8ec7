/*
 * Wraps the SandPay native library as a payment back end: construction tries to load it, and init
 * gives it a working directory named after the device.
 */
package cn.com.brivivan.sanddll.finance;

import android.content.Context;

import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.jni.JniSand;

import com.ralsarix.debug.Log;

import java.io.File;

public class FinanceM35SandPay extends BaseFinance {
    private static final String logTag = FinanceM35SandPay.class.getSimpleName();
    private JniSand jniSand = null;

    public FinanceM35SandPay(Context context) {
        super(context);

        try {
            jniSand = new JniSand(context);
            Log.v(logTag, "杉德支付 - 加载成功");
        } catch (UnsatisfiedLinkError e) {
            jniSand = null;
            Log.d(logTag, "杉德支付 - 加载失败");
        }
    }

    public void init() {
        String strFileDir;

        // Needs setDevice before init, since the path is the files dir, a separator and the device
        // name, passed as default-charset bytes.
        strFileDir = context.getFilesDir() + File.separator + device.mDeviceInfo.getName();
        if (jniSand != null) {
            jniSand.setFilesDir(strFileDir.getBytes());
        }
    }

    @Override
    public int transSendRecv(BeanTransStart beanTransStart, BeanTransResult beanTransResult, int nTimeOut) {
        return 0;
    }
}
