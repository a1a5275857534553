/*
 * Base for the payment and login adapter: its fields hold the activity, the product id and order
 * details, while the static thirdName2 and loginSte are shared by every instance. pay, login and
 * exit queue toPay, toLogin and toExit on the UI thread and return at once.
 */
package com.cydatro.tool;

import android.app.Activity;

public abstract class Pay {
    public Activity activity;
    public int pid;
    public String js_order;
    public String js_sid;
    public String js_host;
    public String js_attach;
    public String js_price;
    public String js_name;
    public String payPrices = "";
    public String thirdAge = "-1";
    public static String thirdName2 = "";
    public static String loginSte = "0";

    public abstract void init();

    public abstract String getPayId();

    public abstract void toLogin();

    public abstract void toPay();

    public abstract void toExit();

    /**
     * Answers "1" as soon as toPay is queued, not when payment ends; pid is stored first because
     * toPay runs later and can read it from the field.
     */
    public String pay(int pid) {
        this.pid = pid;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toPay();
            }
        });
        return "1";
    }

    public void login() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toLogin();
            }
        });
    }

    public void exit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toExit();
            }
        });
    }

    public static String getName2() {
        return thirdName2;
    }

    /**
     * Read-and-clear: a "1" set by an implementation is reported once, then "0" until loginSte is
     * set again.
     */
    public static String isSwitchLogin() {
        String ste = loginSte;
        loginSte = "0";
        return ste;
    }

    /**
     * The login and verification methods below do nothing unless a subclass overrides them.
     */
    public void loginWX() {
    }

    public void loginQQ() {
    }

    public void loginGooglePlay() {
    }

    public void loginFacebook() {
    }

    public void openVerified() {
    }
}
