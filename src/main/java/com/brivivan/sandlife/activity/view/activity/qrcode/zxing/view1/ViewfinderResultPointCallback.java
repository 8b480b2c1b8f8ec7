package com.brivivan.sandlife.activity.view.activity.qrcode.zxing.view1;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes the points the reader finds while decoding to the viewfinder, which marks them.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    /**
     * May be called off the UI thread; addPossibleResultPoint is synchronized and redraws through
     * postInvalidate, which works from any thread.
     */
    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
