// Stand-in for the game engine (see README), run by the start command: it launches MainActivity in
// Robolectric and makes the bridge calls of a short session, printing each answer.
package com.cydatro.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydatro.adapter.Manager;
import com.cydatro.games.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameEngine {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        say("deleteLaunchImage()", Manager.deleteLaunchImage());
        say("agreement()", Manager.agreement());
        say("isLogin()", Manager.isLogin());
        say("login()", Manager.login());
        say("getName2()", Manager.getName2());
        say("pay(\"3\", \"order-1001\", \"1\", \"s1\", \"role-7\", \"6\", \"60 gems\")",
                Manager.pay("3", "order-1001", "1", "s1", "role-7", "6", "60 gems"));
        say("isExit()", Manager.isExit());
        say("exit()", Manager.exit());
        say("activity finishing", String.valueOf(activity.isFinishing()));
        say("started", String.valueOf(shadowOf(activity).getNextStartedActivity()));
    }

    private static void say(String call, String answer) {
        System.out.println(call + " -> " + answer);
    }
}
