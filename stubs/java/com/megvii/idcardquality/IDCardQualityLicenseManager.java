/*
 * Stand-in for the Megvii ID-card SDK's licence check (com.megvii, a vendor SDK that is not
 * served). The licence check stays in force and always refuses: no licence is ever cached, so
 * checkCachedLicense() reports no valid time.
 */
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /**
     * @return how long the cached licence is still valid; 0, as there is none
     */
    public long checkCachedLicense() {
        return 0;
    }

    /**
     * The licence request sent for this device.
     */
    public String getContext(String uuid) {
        return "idcard_quality:" + uuid;
    }
}
