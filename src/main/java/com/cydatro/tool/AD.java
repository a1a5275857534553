/*
 * Abstract ad hooks: an implementation gets the activity and four state strings, shows or hides
 * banners, and requests and shows full-screen and union ads.
 */
package com.cydatro.tool;

import android.app.Activity;

public abstract class AD {
    public Activity activity;
    public String isShowfullAdSte;
    public String fullAdSte;
    public String isUnionStateAdSte;
    public String unionAdEndSte;

    public abstract void init();

    public abstract void showBanner(String type);

    public abstract void hideBanner();

    public abstract void requestFull();

    public abstract String showFull(String lattice);

    public abstract String showUnionFull();
}
