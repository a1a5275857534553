/*
 * Downloads a file over HTTP in the background, keeps it in the app's external cache directory and
 * then starts the Android package installer on it. The constructor fixes the target name and
 * resolves the cache path once into a static field. doInBackground skips the network when a file
 * of that name is already cached; otherwise it reads the whole response into memory while updating
 * the static progress counters. onPostExecute writes the bytes to the cache directory and,
 * depending on the auto-install flag, shows an install prompt, while a cached file goes straight
 * to installApk. fileName, path and the progress counters are static, so all instances and callers
 * share them.
 */
package com.cydatro.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelp extends AsyncTask<String, Void, byte[]> {

    /**
     * Cache directory with a trailing slash, set once by getPath and shared by fileIsExists,
     * installApk and onPostExecute; it stays null until an instance is constructed or getPath is
     * called.
     */
    private static String path = null;
    /**
     * Static, so a later constructor call replaces the name that the dialog's install button
     * reads.
     */
    private static String fileName;
    private Context context;
    /**
     * When true, a fresh download that saves successfully is followed by the install confirmation
     * dialog; when false the file is only saved.
     */
    private Boolean isAutoInstall = false;
    private Boolean shouldSave = true;
    /**
     * Set when the file is already cached, letting onPostExecute tell that null result apart from
     * a failed download.
     */
    private Boolean isFileExist = false;
    /**
     * Bytes read so far in the current download, reset to 0 before reading;
     * Helper.getDownloadProgress reports it together with downloadTotal.
     */
    public  static long downloadProgress;
    /**
     * Content length from the response header, which is -1 when the server sends none, so a reader
     * may see e.g. "40960,-1".
     */
    public static long downloadTotal;

    /**
     * The url argument is not stored; the address must be passed again to execute, where
     * doInBackground reads it as sUrl[0].
     */
    public DownloadHelp(Context context, String url, String downloadFileName, boolean autoInstall) {
        fileName = downloadFileName;
        this.context = context;
        isAutoInstall = autoInstall;
        getPath(this.context);
    }


    /**
     * Caches the external cache directory on the first call only; later calls with other contexts
     * keep the first value.
     */
    public static void getPath(Context context){
        if(path == null){
            path = context.getExternalCacheDir().getAbsolutePath() + "/";
        }
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi; no active network
     * gives false.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns the whole body only for HTTP 200; any other status, any exception, or an already
     * cached file yields null.
     */
    @Override
    protected byte[] doInBackground(String... sUrl) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        HttpURLConnection conn = null;

        try {
            // A cached file of the same name skips the download entirely, whatever its size or
            // content.
            if (fileIsExists(fileName)) {
                isFileExist = true;
                return null;
            }
            URL url = new URL(sUrl[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {

                BufferedInputStream stream = new BufferedInputStream(conn.getInputStream());
                // 8 KiB buffer; each read adds its actual count to downloadProgress, so a
                // 20000-byte body read as 8192, 8192 and 3616 ends at 20000.
                byte[] buff = new byte[1024*8];
                int len;

                downloadProgress = 0;
                downloadTotal = conn.getContentLength();

                while ((len = stream.read(buff)) != -1) {
                    outStream.write(buff, 0, len);
                    downloadProgress += len;
                    outStream.flush();
                }

                return outStream.toByteArray();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for a cached file, where conn is
            // still null.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }


    // The given name is resolved relative to the cache directory.
    public static boolean fileIsExists(String fileName){
        // Returns true only when the file exists; any exception while building or checking the
        // File also counts as absent.
        try{
            File f=new File(path + fileName);
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void installApk(String fileName, Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            Log.d("installApk","init");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + path + fileName), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isOn true the installer opens at once; otherwise a non-cancelable dialog asks first,
     * its confirm button installing the file named by the static fileName and its cancel button
     * only closing it.
     */
    public static void installApp(boolean isOn, String fileName, Context context) {
        if (isOn) {
            installApk(fileName, context);
            return;
        }

        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("更新");
        mDialog.setMessage("安装包已下载完成，是否前去安装?");
        mDialog.setCancelable(false);

        mDialog.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                installApk(DownloadHelp.fileName, context);
            }
        });

        if (!isOn) {
            mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        mDialog.create().show();
    }

    /**
     * Runs on the UI thread: a null result means either a cached file, installed without asking,
     * or a failure, shown as a toast; a non-null result is saved and, only with auto-install on,
     * followed by the confirmation dialog.
     */
    @Override
    protected void onPostExecute(byte[] result) {

        super.onPostExecute(result);
        if (result == null) {
            if (isFileExist) {
                installApp(true,fileName, context);
            } else {
                Toast.makeText(context, "更新失败 请检查网络后重试", Toast.LENGTH_LONG).show();
            }

            return ;
        }

        // A failed write shows the same failure toast as a failed download.
        if (shouldSave && saveFileToSDCard(result, path, fileName)) {
            if (this.isAutoInstall) {
                installApp(false,fileName, context);
            }
        } else {
            Toast.makeText(context, "更新失败 请检查网络后重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the directory if needed and writes all bytes to savePath/fileName, replacing any
     * existing file; a write exception returns false, while a close failure is only logged and
     * still gives true.
     */
    public static boolean saveFileToSDCard(byte[] data, String savePath, String fileName) {
        File path = new File(savePath);

        if (!path.exists()) {
            path.mkdirs();
        }

        BufferedOutputStream stream = null;

        try {
            stream = new BufferedOutputStream(new FileOutputStream(new File(path, fileName)));
            stream.write(data, 0, data.length);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
