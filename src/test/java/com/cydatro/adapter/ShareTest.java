/*
 * Checks sharing through Manager: the share sheet's subject and text, the invite text with the
 * sid, the mini-program view, and that nothing is shared before the agreement.
 */
package com.cydatro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cydatro.BridgeTest;

import org.junit.Test;

public class ShareTest extends BridgeTest {

    /**
     * Unwraps a chooser: the started intent must be ACTION_CHOOSER, and the ACTION_SEND it wraps
     * sits in EXTRA_INTENT.
     */
    private Intent nextShared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareThenInviteWithTheSid() {
        Manager.agreement();
        assertEquals("1", Manager.openShare());
        Manager.showShare("Squad night", "Join my squad");
        Intent share = nextShared();
        assertEquals("Squad night", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join my squad", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("1", Manager.isOpenInvite());
        Manager.openInvite("sid-77");
        // The invite reuses the text of the last showShare, with the sid after a space.
        assertEquals("Join my squad sid-77", nextShared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void beforeTheAgreementNothingIsShared() {
        assertEquals("0", Manager.openShare());
        assertEquals("0", Manager.showShare("Squad night", "Join my squad"));
        // Before the agreement, the invite and mini-program calls answer null and the rest answer
        // "0", and no activity is started.
        assertNull(Manager.openInvite("sid-77"));
        assertNull(Manager.navigateToMiniProgram("https://game.example/mini?room=5"));
        assertEquals("0", Manager.showForum());
        assertEquals("0", Manager.showQQGroup());
        assertEquals("0", Manager.showWXAccount());
        assertNull(nextStarted());
    }

    @Test
    public void miniProgramViewsThePath() {
        Manager.agreement();
        assertEquals("1", Manager.isNavigateToMiniProgram());
        Manager.navigateToMiniProgram("https://game.example/mini?room=5");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The path is expected, unchanged, as the data of an ACTION_VIEW intent.
        assertEquals("https://game.example/mini?room=5", view.getDataString());
    }
}
