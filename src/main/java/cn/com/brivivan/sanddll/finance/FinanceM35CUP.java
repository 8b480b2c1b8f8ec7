/*
 * Wraps the China UnionPay native library as a payment back end: construction tries to load it,
 * and init gives it a working directory named after the device.
 */
package cn.com.brivivan.sanddll.finance;

import android.content.Context;

import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.jni.JniChinaUnionPay;

import com.ralsarix.debug.Log;

import java.io.File;

public class FinanceM35CUP extends BaseFinance {
    private static final String logTag = FinanceM35CUP.class.getSimpleName();
    private JniChinaUnionPay jniChinaUnionPay = null;

    public FinanceM35CUP(Context context) {
        super(context);

        try {
            jniChinaUnionPay = new JniChinaUnionPay(context);
            Log.v(logTag, "中国银联 - 加载成功");
        } catch (UnsatisfiedLinkError e) {
            jniChinaUnionPay = null;
            Log.d(logTag, "中国银联 - 加载失败");
        }
    }

    public void init() {
        String strFileDir;

        // Needs setDevice before init, because the path ends with the device name after the files
        // dir and a separator; getBytes uses the platform default charset.
        strFileDir = context.getFilesDir() + File.separator + device.mDeviceInfo.getName();
        if (jniChinaUnionPay != null) {
            jniChinaUnionPay.setFilesDir(strFileDir.getBytes());
        }
    }

    @Override
    public int transSendRecv(BeanTransStart beanTransStart, BeanTransResult beanTransResult, int nTimeOut) {
        return 0;
    }
}
