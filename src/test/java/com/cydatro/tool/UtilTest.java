/*
 * Checks Util's bridge calls through Manager: pay records in preferences, downloading an update
 * and offering to install it, the store, browser and clipboard, and the fixed and device values
 * Manager reports.
 */
package com.cydatro.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.cydatro.BridgeTest;
import com.cydatro.adapter.Manager;
import com.cydatro.engine.GameServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UtilTest extends BridgeTest {

    @Test
    public void payRecordsAreKeptUntilTheirRoleIsCleaned() throws Exception {
        // Empty storage reads as "[]". Records are appended in write order, so order-2 sits at
        // index 1.
        assertEquals("[]", Manager.readPayData());
        assertEquals("1", Manager.writePayData("3", "role-7", "order-1", "gems"));
        assertEquals("1", Manager.writePayData("4", "role-8", "order-2", "card"));
        JSONArray records = new JSONArray(Manager.readPayData());
        assertEquals(2, records.length());
        assertEquals("order-2", records.getJSONObject(1).getString("cpTransactionId"));

        // Cleaning role-7 removes only its record; role-8's record stays with its fields intact.
        assertEquals("1", Manager.cleanPayData("role-7"));
        records = new JSONArray(Manager.readPayData());
        assertEquals(1, records.length());
        assertEquals("role-8", records.getJSONObject(0).getString("cpUserId"));
        assertEquals("4", records.getJSONObject(0).getString("productId"));
    }

    @Test
    public void downloadSavesTheUpdateAndPromptsToInstallIt() throws Exception {
        GameServer server = new GameServer();
        byte[] apk = "update 2.3.05".getBytes(StandardCharsets.UTF_8);
        server.files.put("/update/game-2305.apk", apk);
        try {
            // A path the server does not keep gets a 404, and the test waits for the failure
            // toast.
            Manager.download(server.url("/update/missing.apk"));
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("更新失败 请检查网络后重试", ShadowToast.getTextOfLatestToast());

            // Before a successful download, the file is not found by name.
            assertEquals("0", Manager.isFileExit("game-2305.apk"));
            assertEquals("1", Manager.download(server.url("/update/game-2305.apk")));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("1", Manager.isFileExit("game-2305.apk"));
            assertArrayEquals(apk, Files.readAllBytes(new File(activity.getExternalCacheDir(), "game-2305.apk").toPath()));
            // Progress is expected as "done,total", both the full size: the 13 bytes here give
            // "13,13".
            assertEquals(apk.length + "," + apk.length, Manager.getDownloadProgress());

            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // Pressing the positive button is expected to start an intent typed as an Android
            // package archive.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("application/vnd.android.package-archive", nextStarted().getType());

            // With the server emptied but the file still saved, another download is expected to
            // start an activity on the saved file rather than fail.
            server.files.clear();
            Manager.download(server.url("/update/game-2305.apk"));
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertTrue(nextStarted().getDataString().endsWith("/game-2305.apk"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void storeBrowserAndClipboard() {
        assertEquals("1", Manager.openMarket());
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from the app's package name.
        assertEquals("market://details?id=com.cydatro.metalsoldier.uc", market.getDataString());

        assertEquals("1", Manager.showBrowser("https://game.example/news"));
        assertEquals("https://game.example/news", nextStarted().getDataString());

        assertEquals("1", Manager.setClipboardData("invite sid-77"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the copied text.
        assertEquals("invite sid-77", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceFacts() {
        // Fixed values for this build; rt is expected to be "0", and the device id comes from the
        // ANDROID_ID set just below.
        assertEquals("2.3.04", Manager.getVersion());
        assertEquals("2304", Manager.getBuild());
        assertEquals("100", Manager.getSourceId());
        assertEquals("0", Manager.getRt());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", Manager.getDevice());
    }
}
