package com.cydatro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydatro.engine.ShadowHelper;
import com.cydatro.games.MainActivity;
import com.cydatro.tool.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Starts MainActivity as the launcher does; the engine's bridge calls are then made on Manager. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {
    protected MainActivity activity;

    @Before
    public void launch() {
        // The static flag outlives each test; without this reset, agreement() would skip
        // helper.init.
        Util.isAgreement = false; // as in a new process
        // heard is static too and would collect calls from earlier tests.
        ShadowHelper.heard.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for work off the UI thread, running what it posts back to the UI thread. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 × 25 ms, about 5 s, then returns without failing, so callers must
        // assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
