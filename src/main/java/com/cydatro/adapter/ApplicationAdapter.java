/*
 * Application subclass that only holds two process-wide static ids, APPID and WX_APP_ID.
 */
package com.cydatro.adapter;

import android.app.Application;

public class ApplicationAdapter extends Application {
    public static String APPID;
    public static String WX_APP_ID;
}
