/*
 * Connects the shared Pay interface to the game SDK, which reports its results through an event
 * receiver. init registers the receiver before calling ucSdkInit, so the init events are caught. A
 * failed init retries ucSdkInit, and a successful one sets isInitState. toLogin is ignored until
 * init succeeds and while a login is pending; login results set thirdName2. toPay builds order
 * params from the js_ fields, and pay results go to Helper.notifyPay with pid. An SDK exit, or an
 * error from the exit call, ends the activity, opens the home screen and kills the process.
 */
package com.cydatro.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;

public abstract class PayAdapter extends Pay {
    private String TAG = "ucgamesasdk";
    protected String appName;
    protected int appId;
    /**
     * Set only by the init-success event; toLogin refuses to start while it is false.
     */
    private boolean isInitState;
    /**
     * Stops overlapping login calls. It is cleared by either login event or by a thrown SDK
     * exception.
     */
    private boolean isLogining = false;
    /**
     * Counts successful logins that returned a non-empty session id.
     */
    private int loginCount = 0;
    /**
     * Built by ucSdkInit and reused as the login parameters, so it carries the game id and
     * landscape orientation.
     */
    private SDKParams sdkParams;

    @Override
    public void init() {
        // Registering first lets the receiver catch the init events that ucSdkInit produces.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        ucSdkInit();
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {

        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "init_success");
                    isInitState = true;
                }
            });
        }

        /**
         * 初始化失败，重新初始化
         */
        @Subscribe(event = 2)
        private void onInitFailed(String desc) {
            // Has no retry limit: each failure event schedules another ucSdkInit call.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ucSdkInit();
                }
            });
            Log.d(TAG, "init_fail" + desc);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            // Cleared right away, before the UI-thread work, so the next toLogin is not blocked.
            isLogining = false;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // An empty sid counts as an offline login: thirdName2 becomes "1" and a toast
                    // is shown.
                    if (TextUtils.isEmpty(sid)) {
                        Log.d(TAG, "离线登录成功");
                        thirdName2 = "1";
                        Toast.makeText(activity, "离线登录", Toast.LENGTH_LONG).show();

                    } else {
                        loginCount++;
                        thirdName2 = sid;
                        // Example: the first online login leaves loginCount at 1 and loginSte
                        // unchanged; a second makes it 2 and sets loginSte to "1".
                        if (loginCount > 1) {
                            loginSte = "1";
                        }
                    }
                }
            });
        }

        /**
         * 登录失败的回调
         */
        @Subscribe(event = 5)
        private void onLoginFailed(final String desc) {
            isLogining = false;

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "loginfail" + desc);
                    Toast.makeText(activity, "" + desc, Toast.LENGTH_LONG).show();
                    // A failed login also leaves thirdName2 as "1", the same value an offline
                    // login gives.
                    thirdName2 = "1";
                }
            });
        }

        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "此处为支付成功回调: callback data = " + data.getString("response"));
                    // Reports result 1 for the pending pid; onPayFail reports -1 for the same pid.
                    Helper.notifyPay(1, pid, "");
                }
            });
            data.putString("result", "00");

            Log.d(TAG, "pay succ" + data);
        }

        @Subscribe(event = 8)
        private void onPayFail(final String desc) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Helper.notifyPay(-1, pid, "");
                }
            });
            Log.d(TAG, "pay_fail" + desc);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        @Subscribe(event = 15)
        private void onExit(String desc) {
            Log.d(TAG, "ON_EXIT_SUCC");
            // When the SDK confirms exit, the app is ended through exitApp with no further checks.
            exitApp();
        }

    };

    @Override
    public void toLogin() {
        try {
            // Both guards return silently, so a call made before init succeeds is dropped, not
            // queued.
            if (isLogining||!isInitState) {
                return;
            }
            isLogining = true;
            // 登录
            UCGameSdk.defaultSdk().login(activity, sdkParams);
        } catch (AliLackActivityException e) {
            // Either SDK exception clears isLogining so a later toLogin can try again.
            e.printStackTrace();
            isLogining = false;
        } catch (AliNotInitException e) {
            e.printStackTrace();
            isLogining = false;
        }
    }

    @Override
    public void toExit() {
        try {
            // Passes no extra exit params. If the call throws, the app exits directly.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
        }
    }

    @Override
    public void toPay() {
        SDKParams data = new SDKParams();
        data.put("app_name", appName);
        data.put("product_name", js_name);
        // js_price is parsed as a double, e.g. "6.00" gives 6.0. A non-numeric price throws here,
        // before the try block around pay.
        data.put("order_amount", Double.parseDouble(js_price));
        data.put("notify_url", "http://pay.example/passport/notify/uc.ashx");
        data.put("attach_info", js_attach);
        data.put("cp_order_id", js_order);
        // Forwards how the activity was launched, taken from its current intent.
        data.put("pullup_info", getPullupInfo(activity.getIntent()));
        try {
            UCGameSdk.defaultSdk().pay(activity, data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "charge failed - Exception: " + e.toString() + "\n");
        }
    }

    @Override
    public void loginWX() {

    }

    /**
     * 初始化sdk
     */
    private void ucSdkInit() {
        ParamInfo gameParamInfo = new ParamInfo();
        // appId comes from the subclass constructor, and the orientation is fixed to landscape.
        gameParamInfo.setGameId(appId);
        // 横屏
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null intent. Otherwise it returns the intent's data string if that is
     * non-empty, or else the "data" extra, which can itself be null.
     */
    private String getPullupInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        // 优先使用 intent 的 data，否则取 "data" extra
        String intentString = intent.getDataString();
        if (!TextUtils.isEmpty(intentString)) {
            return intentString;
        }
        return intent.getStringExtra("data");
    }

    private void exitApp() {
        // The activity is finished and the home screen brought forward before the process is
        // killed.
        activity.finish();
        // 启动桌面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        // 确保所有Activity都被销毁
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
