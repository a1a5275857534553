/*
 * Exercises the SDK bridge through Manager after a fresh launch: the agreement gate, login and
 * switch reporting, exit, and payment results as ShadowHelper hears them.
 */
package com.cydatro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.cydatro.BridgeTest;
import com.cydatro.engine.ShadowHelper;
import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import cn.uc.gamesdk.UCGameSdk;

public class SdkTest extends BridgeTest {

    @Test
    public void agreementStartsTheSdksOnce() {
        // Before the agreement, share and pay are expected to answer "0".
        assertEquals("0", Manager.openShare());
        assertEquals("0", Manager.pay("3", "order-1", "1", "s1", "role-7", "6", "60 gems"));

        assertEquals("1", Manager.agreement());
        Pay pay = Helper.getInstance().ftPay;
        assertTrue(pay instanceof FtPay);
        assertEquals("1", Manager.openShare());

        // A second agreement must not rebuild the pay adapter: ftPay stays the same instance.
        assertEquals("1", Manager.agreement());
        assertSame(pay, Helper.getInstance().ftPay);
    }

    @Test
    public void loginGivesTheSessionIdAndALaterLoginIsASwitch() {
        Manager.agreement();
        Manager.login();
        String first = Manager.getName2();
        assertNotEquals("", first);
        assertNotEquals("1", first);
        // The first login is not a switch. The second gives a new name and reports "1" once, then
        // "0".
        assertEquals("0", Manager.isSwitchLogin());

        Manager.login();
        assertNotEquals(first, Manager.getName2());
        assertEquals("1", Manager.isSwitchLogin());
        assertEquals("0", Manager.isSwitchLogin());
    }

    @Test
    public void exitFinishesAndGoesHome() {
        Manager.agreement();
        Manager.exit();
        assertTrue(activity.isFinishing());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        // Exit is expected to finish the activity, start the home screen and kill the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void payIsHeardUnpaidThenPaid() {
        Manager.agreement();
        assertEquals("1", Manager.pay("3", "order-1", "1", "s1", "role-7", "6", "60 gems"));
        // The first payment, made before setPaid(true), is expected to be heard with -1. The next
        // payment is expected to be heard with success 1.
        UCGameSdk.defaultSdk().setPaid(true);
        assertEquals("1", Manager.pay("4", "order-2", "1", "s1", "role-7", "30", "300 gems"));
        assertEquals(Arrays.asList("notifyPay(-1, 3, \"\")", "notifyPay(1, 4, \"\")"), ShadowHelper.heard);
    }
}
