/*
 * Stand-in for the Megvii licence manager (com.megvii, a vendor SDK that is not served). The
 * licence server is not rebuilt and the check always refuses: taking a licence from the network
 * stores nothing.
 */
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(IDCardQualityLicenseManager licenseManager) {
    }

    public void takeLicenseFromNetwork(String requestContext) {
    }
}
