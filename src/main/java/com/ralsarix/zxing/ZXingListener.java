/*
 * Callback interfaces through which ZXingActivity reports its destruction and successful scan
 * results.
 */
package com.ralsarix.zxing;

import com.scanner.core.ScanResult;

public class ZXingListener {
    
    //ACTIVITY 事件
    public interface ZXingActivityListener{
        public void onDestroy();
    }
    
    //扫描事件  
    public interface ZXingScanListener{
        public void scanSuccess(ScanResult result);
    }
}
