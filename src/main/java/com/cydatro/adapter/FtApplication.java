/*
 * Assigns the APPID and WX_APP_ID fields before running the base class's onCreate.
 */
package com.cydatro.adapter;

public class FtApplication extends ApplicationAdapter {
    @Override
    public void onCreate() {
        APPID = "1";
        WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
        super.onCreate();
    }

}
