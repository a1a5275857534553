/*
 * Reads the ANDROID_ID from the secure settings through the activity's content resolver.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.provider.Settings;

public class Device {
    public static String getID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
