// Stand-in for the UC game SDK (sign-in and billing), which no registry serves: no real accounts and no
// real payments. Events reach the registered receiver's @Subscribe methods at once: 1 init, 4 login (a new
// session id each time), 7 paid, 8 unpaid, 15 exit. It answers every pay unpaid unless a test's own call
// to setPaid says otherwise.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.UUID;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private SDKEventReceiver receiver;
    private boolean initialized;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        initialized = true;
        post(1);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
        post(4, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) {
        if (!paid) {
            post(8, "unpaid: this stand-in takes no payment");
            return;
        }
        Bundle data = new Bundle();
        data.putString("response", "cp_order_id=" + params.get("cp_order_id") + "&order_amount=" + params.get("order_amount"));
        post(7, data);
    }

    public void exit(Activity activity, SDKParams params) {
        post(15, "exit");
    }

    /** For tests only: whether the payments that follow are answered paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void post(int event, Object... args) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.event() == event) {
                method.setAccessible(true);
                try {
                    method.invoke(receiver, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
