/*
 * Shares through Android's share sheet. setShareText stores the title and text and opens a chooser
 * at once. setInviteSid reopens the chooser with the stored text plus the sid, so it expects
 * setShareText to have run first. Mini-program paths are opened in a browser through Util.
 */
package com.cydatro.adapter;

import android.content.Intent;

import com.cydatro.tool.Share;
import com.cydatro.tool.Util;

public class FtShare extends Share {
    private String shareTitle = "";
    private String shareDesc = "";

    @Override
    public void init() {
    }

    @Override
    public void setShareText(String shareTitle, String shareDesc) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        openShareSheet(shareDesc);
    }

    @Override
    public void setInviteSid(String sid) {
        // Example: after setShareText("Squad night", "Join my squad"), setInviteSid("sid-77")
        // shares "Join my squad sid-77".
        openShareSheet(shareDesc + " " + sid);
    }

    @Override
    public void setNavigateToMiniProgram(String path) {
        Util.showBrowser(path);
    }

    private void openShareSheet(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser title and the subject both come from shareTitle; activity is Share's field
        // and must be set before any share.
        activity.startActivity(Intent.createChooser(send, shareTitle));
    }
}
