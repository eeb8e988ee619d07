/*
 * Downloads the image at logoUrl on a background thread and decodes it into a Bitmap. It hands the
 * Bitmap to WelcomeActivity's handler in a message with what 0 and bundle key bitmap, which is
 * exactly what WelcomeHandler reads. logoUrl is static and not final, and it is read when run
 * starts, so a value assigned before start applies to that run. Any failure skips the message and
 * sets WelcomeActivity.hasNetwork to false.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class LogoDownloadThread extends Thread {

    /**
     * Address of the splash logo; a setting, so that a run can point it at a stand-in.
     */
    static String logoUrl = "http://assets.example/upload/file/app_logo_n.png";

    LogoDownloadThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(logoUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Limits only the connection setup to 5000 ms; reading the body falls under the read
            // timeout, which is not set here.
            conn.setConnectTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false); // 不缓存网络图片
            InputStream inputStream = conn.getInputStream(); // 获得图片的数据流
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns at most 1024 bytes per call and -1 at end of stream. A 2500-byte logo
            // could arrive as 1024, 1024 and 452 bytes, and write copies only the len bytes
            // actually read each time.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            byte[] bitmapArray;
            bitmapArray = outputStream.toByteArray();
            // decodeByteArray returns null when the bytes are not a decodable image; that null
            // still goes into the bundle, and WelcomeHandler then only logs it.
            Bitmap bMap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            // 写入数据
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putParcelable("bitmap", bMap);
            msg.setData(data);
            msg.what = 0;
            // The message is sent before the streams are closed, so the handler may already be
            // showing the logo while closing runs.
            activity.handler.sendMessage(msg);

            outputStream.close();
            inputStream.close();
        } catch (SocketTimeoutException e) {
            // This catch must come before the one for Exception because SocketTimeoutException is
            // a subclass of it; both set hasNetwork to false.
            Log.e("tag", "SocketTimeoutException..." + e.toString());
            WelcomeActivity.hasNetwork = false;
        } catch (Exception e) {
            Log.e("tag", "Exception..." + e.toString());
            WelcomeActivity.hasNetwork = false;
            e.printStackTrace();
        }
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
