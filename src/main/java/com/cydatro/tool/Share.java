/*
 * Abstract share hooks over an activity; forum, qqGroup and wxAccount do nothing unless
 * overridden.
 */
package com.cydatro.tool;

import android.app.Activity;

public abstract class Share {
    public Activity activity;

    public abstract void init();

    public abstract void setShareText(String shareTitle, String shareDesc);

    public abstract void setInviteSid(String sid);

    public abstract void setNavigateToMiniProgram(String path);

    public void forum() {
    }

    public void qqGroup() {
    }

    public void wxAccount() {
    }
}
