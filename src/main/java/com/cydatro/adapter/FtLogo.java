/*
 * Shows splash imagery over an activity at startup and removes it on request. showLogo builds one
 * shared instance and overlays a center-cropped launch image. If the launch image is still present
 * 300 ms later, it layers an inflated logo layout on top. It can also add a white-backed extra
 * logo that removes itself after thirdLogoTime milliseconds. deleteLaunchImage marks the instance
 * deleted and sends a message so managerHandler detaches the launch image and logo view. Only the
 * first showLogo call has any effect, because instance is never cleared.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

public class FtLogo {

    private static FtLogo instance;
    private ImageView mWelcome = null;
    /**
     * Delay in milliseconds before the extra logo from addLogo removes itself.
     */
    public int thirdLogoTime = 4000;
    private boolean isShowLogo = false;
    private boolean isDelete;
    private View view;

    /**
     * Does nothing once an instance exists. logoId is the launch image resource, and a thirdLogoId
     * of 0 skips the extra logo.
     */
    public static void showLogo(final Activity activity, int logoId, int thirdLogoId) {
        if (instance == null) {
            instance = new FtLogo();
            instance.isShowLogo = true;
            activity.addContentView(instance.createLaunchImage(activity, logoId), new LayoutParams(1024, 1024));
            instance.isDelete = false;
            // The delayed step checks isDelete, so a deleteLaunchImage call within the first 300
            // ms keeps the logo layout from being added at all.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!instance.isDelete && instance.mWelcome != null) {
                        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(800, 300);
                        logoLayoutParams.gravity = Gravity.CENTER;
                        instance.view = LayoutInflater.from(activity).inflate(com.cydatro.lib.R.layout.logo_activity, null, false);
                        // If inflation yields no view, view stays null and the message handler
                        // later has only the launch image to clear.
                        if (instance.view == null)
                            return;
                        activity.addContentView(instance.view, logoLayoutParams);
                    }
                }
            }, 300);
            if (thirdLogoId != 0) {
                instance.addLogo(activity, thirdLogoId);
            }
        }
    }

    private ImageView createLaunchImage(Activity activity, int logoId) {
        mWelcome = new ImageView(activity);
        mWelcome.setImageResource(logoId);
        mWelcome.setScaleType(ScaleType.CENTER_CROP);
        return mWelcome;
    }


    /**
     * Message 1 clears both overlays. Setting mWelcome to null also makes the delayed check in
     * showLogo fail if it has not run yet.
     */
    private Handler managerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mWelcome != null) {
                        mWelcome.setVisibility(View.GONE);
                        mWelcome.setImageDrawable(null);
                        mWelcome = null;
                    }
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        ((ViewGroup) view.getParent()).removeView(view);
                        view = null;
                    }
                    break;
            }
        }
    };

    /**
     * Acts at most once for a shown logo: isDelete and isShowLogo both flip, so repeated calls
     * send no further messages.
     */
    public static void deleteLaunchImage() {
        if (instance != null && !instance.isDelete && instance.isShowLogo) {
            instance.isDelete = true;
            instance.isShowLogo = false;
            instance.managerHandler.sendEmptyMessage(1);
        }
    }

    /**
     * The extra logo is separate from deleteLaunchImage and is removed only by its own timer. That
     * timer uses thirdLogoTime as read when addLogo runs.
     */
    private void addLogo(Activity activity, int logoId) {
        final RelativeLayout rl = new RelativeLayout(activity);
        android.widget.RelativeLayout.LayoutParams wl = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(wl);
        rl.setBackgroundColor(Color.WHITE);

        ImageView welcome = new ImageView(activity);
        welcome.setImageResource(logoId);
        welcome.setScaleType(ScaleType.CENTER_CROP);
        rl.addView(welcome);

        LayoutParams param = new LayoutParams(1024, 1024);
        activity.addContentView(rl, param);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl.setVisibility(View.GONE);
                ((ViewGroup) rl.getParent()).removeView(rl);
            }
        }, thirdLogoTime);
    }

}
