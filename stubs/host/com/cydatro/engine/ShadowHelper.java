// Stand-in for the game engine's native side of Helper (see README): Robolectric routes the native
// notifyPay here, and it prints and keeps what the engine hears.
package com.cydatro.engine;

import com.cydatro.tool.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Helper.class)
public class ShadowHelper {
    public static final List<String> heard = new ArrayList<>();

    @Implementation
    protected static void notifyPay(int success, int type, String msg) {
        String call = "notifyPay(" + success + ", " + type + ", \"" + msg + "\")";
        System.out.println("engine heard " + call);
        heard.add(call);
    }
}
