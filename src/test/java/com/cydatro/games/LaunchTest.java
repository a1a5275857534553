/*
 * Checks the launch screen: loadingbg shows at once and a second image follows within 300 ms.
 * deleteLaunchImage then hides and clears the first image and leaves a single child.
 */
package com.cydatro.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydatro.BridgeTest;
import com.cydatro.adapter.Manager;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends BridgeTest {

    @Test
    public void launchImageThenLogoUntilDeleted() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView launchImage = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.loadingbg, shadowOf(launchImage.getDrawable()).getCreatedFromResId());
        assertEquals(1, content.getChildCount());

        // Only the launch image is shown until the main looper runs 300 ms of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, content.getChildCount());
        assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());

        assertEquals("1", Manager.deleteLaunchImage());
        // Running the looper lets any deletion work posted to the UI thread finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launchImage.getVisibility());
        assertNull(launchImage.getDrawable());
        assertEquals(1, content.getChildCount());
    }
}
