/*
 * Lets the player pick a gallery image, uploads it to uploadImageUrl, and publishes the outcome in
 * imageUrl. "-1" means no answer yet, "0" means refusal, cancel or a failed upload, and anything
 * else is the server's trimmed reply. The host must forward onRequestPermissionsResult and
 * onActivityResult. The upload runs on its own thread, so imageUrl changes after onActivityResult
 * returns.
 */
package com.cydatro.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagePicker {
    /**
     * One code serves both the permission request and the pick; each callback ignores any other
     * code.
     */
    private static final int REQUEST_CODE = 0x1f0;
    /**
     * Set by init to the last initialised picker, so the static permission callback can reach it;
     * before any init that callback does nothing.
     */
    private static ImagePicker picker;
    public static String uploadImageUrl;
    public volatile String imageUrl = "-1";
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
        picker = this;
    }

    private static String readImagesPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public void showPhoto() {
        if (activity.checkSelfPermission(readImagesPermission()) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, the picker opens only later, from
            // onRequestPermissionsResult once it is granted.
            activity.requestPermissions(new String[]{readImagesPermission()}, REQUEST_CODE);
        } else {
            openPicker();
        }
    }

    private void openPicker() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || picker == null) {
            return;
        }
        // An empty grantResults, as after an interrupted request, counts as refused, so imageUrl
        // becomes "0" instead of staying "-1".
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            picker.openPicker();
        } else {
            picker.imageUrl = "0";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A cancel, or a result without a content Uri, answers "0" at once with no upload.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            imageUrl = "0";
            return;
        }
        final Uri image = data.getData();
        // The URL is read now, so a later change to uploadImageUrl does not affect this upload.
        final String url = uploadImageUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                imageUrl = upload(image, url);
            }
        }).start();
    }

    /**
     * Posts the image's raw bytes as the whole body; any exception, whether from opening the
     * image, connecting or reading, ends in "0", as does a status other than 200.
     */
    private String upload(Uri image, String url) {
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(readAll(in));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "0";
            }
            try (InputStream answer = conn.getInputStream()) {
                // The reply is decoded as UTF-8 and trimmed, so a trailing newline never reaches
                // imageUrl.
                return new String(readAll(answer), "UTF-8").trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 8];
        int len;
        while ((len = in.read(buff)) != -1) {
            bytes.write(buff, 0, len);
        }
        return bytes.toByteArray();
    }
}
