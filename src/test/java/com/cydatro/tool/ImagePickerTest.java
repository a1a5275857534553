/*
 * Drives the image picker through Manager. When permission is granted after the request, the
 * picked image is posted to a local GameServer and its reply read back. A cancelled pick answers
 * "0". Results are delivered through Robolectric's shadows as the system would deliver them.
 */
package com.cydatro.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cydatro.BridgeTest;
import com.cydatro.adapter.Manager;
import com.cydatro.engine.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

public class ImagePickerTest extends BridgeTest {
    /**
     * Set inside the await lambda, so the last polled value can be checked afterwards.
     */
    private String answer;

    private Intent nextPicker() {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        return picker;
    }

    @Test
    public void pickedImageIsUploadedOncePermitted() throws Exception {
        GameServer server = new GameServer();
        try {
            Manager.agreement();
            assertEquals("1", Manager.showPhotoDialog(server.url("/photos/role-7.png")));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // ImagePicker asks for READ_MEDIA_IMAGES only from Android 13 on.
            assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            // The grant is forwarded by hand, as the system would after the dialog; the picker
            // opens only then.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});

            byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The content resolver answers these bytes for the picked Uri, which the upload reads.
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
            shadowOf(activity).receiveResult(nextPicker(), Activity.RESULT_OK, new Intent().setData(picked));
            // Polls until the upload thread replaces "-1"; the server answers with the URL it was
            // posted to.
            await(() -> !(answer = Manager.getPhotoImageUrl()).equals("-1"));

            assertEquals(server.url("/photos/role-7.png"), answer);
            assertArrayEquals(image, server.files.get("/photos/role-7.png"));
            // A second read is expected to give "-1" again, so each answer is taken once.
            assertEquals("-1", Manager.getPhotoImageUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void cancelledPickAnswersZero() {
        assertEquals("-1", Manager.getPhotoImageUrl()); // no picker before the agreement
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Manager.agreement();
        // Permission was granted beforehand, so the picker opens at once; this URL is never
        // contacted because the pick is cancelled.
        Manager.showPhotoDialog("http://127.0.0.1:9/photos/role-7.png");
        shadowOf(activity).receiveResult(nextPicker(), Activity.RESULT_CANCELED, null);
        assertEquals("0", Manager.getPhotoImageUrl());
    }
}
