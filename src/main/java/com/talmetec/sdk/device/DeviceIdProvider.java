/*
 * Reads the telephony device identifier after checking the phone-state permission itself, so a
 * caller must either hold that permission or catch the exception.
 */
package com.talmetec.sdk.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceIdProvider {

    // throws SecurityException without READ_PHONE_STATE
    public static String getDeviceId(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("READ_PHONE_STATE not granted");
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }
}
