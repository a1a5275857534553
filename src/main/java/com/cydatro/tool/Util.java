/*
 * Static helpers for the bridge, most answering "1". agreement starts Helper once, and pay records
 * are kept as one JSON array in the activity's preferences. Other helpers open the store, a
 * browser, the clipboard or a download. init must run first, since every method except isRoot and
 * getLanguage uses the stored activity or helper.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

public class Util {
    private static final String PAY_DATA = "payData";
    private static Activity activity;
    private static Helper helper;
    /**
     * Once set, it stays true for the process, so helper.init runs at most once; the tests reset
     * it by hand.
     */
    public static boolean isAgreement = false;

    public static void init(Activity activity, Helper helper) {
        Util.activity = activity;
        Util.helper = helper;
    }

    public static String agreement() {
        if (!isAgreement) {
            isAgreement = true;
            helper.init();
        }
        return "1";
    }

    public static String writePayData(String productId, String cpUserId, String cpTransactionId, String cpPayType) {
        try {
            // Read-modify-write of the whole array: "[]" becomes a one-record array. If the stored
            // text does not parse, the exception is printed, nothing is saved and "1" is still
            // returned.
            JSONArray records = new JSONArray(readPayData());
            JSONObject record = new JSONObject();
            record.put("productId", productId);
            record.put("cpUserId", cpUserId);
            record.put("cpTransactionId", cpTransactionId);
            record.put("cpPayType", cpPayType);
            savePayData(records.put(record));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "1";
    }

    public static String readPayData() {
        return payPreferences().getString(PAY_DATA, "[]");
    }

    public static String cleanPayData(String gameRoleId) {
        try {
            JSONArray records = new JSONArray(readPayData());
            JSONArray kept = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // Records whose cpUserId differs are kept in order; cleaning role-7 from records
                // for role-7 and role-8 leaves only role-8's.
                if (!record.optString("cpUserId").equals(gameRoleId)) {
                    kept.put(record);
                }
            }
            savePayData(kept);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "1";
    }

    private static SharedPreferences payPreferences() {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    private static void savePayData(JSONArray records) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate readPayData already sees the change.
        payPreferences().edit().putString(PAY_DATA, records.toString()).apply();
    }

    public static String openMarket(String sourceId) {
        return showBrowser("market://details?id=" + activity.getPackageName());
    }

    public static String showBrowser(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return "1";
    }

    public static String setClipboardData(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return "1";
    }

    public static String isFileExit(String fileName) {
        // getPath is called with the activity before fileIsExists, which is given only the file
        // name.
        DownloadHelp.getPath(activity);
        return DownloadHelp.fileIsExists(fileName) ? "1" : "0";
    }

    public static String download(String downloadUrl) {
        // The saved name is the URL's last path segment: ".../update/game-2305.apk" gives
        // "game-2305.apk". "1" is returned whatever the download's outcome.
        new DownloadHelp(activity, downloadUrl, Uri.parse(downloadUrl).getLastPathSegment(), true).execute(downloadUrl);
        return "1";
    }

    public static boolean isRoot() {
        // Root is assumed as soon as an su file exists in any of these three folders.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
