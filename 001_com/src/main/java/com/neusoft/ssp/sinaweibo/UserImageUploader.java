/*
 * Works the same way as StatusImageUploader but for profile images. It loads the url through
 * service.loadBitmap, compresses it to PNG, encodes it with Base64.DEFAULT and replies through
 * replyUser_image with the userId and service.fileName(imageUrl). Success sends status 0 with the
 * text. Status 1 with an empty string is sent when closing the stream throws IOException, or when
 * any other exception is caught by the outer handler.
 */
package com.neusoft.ssp.sinaweibo;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class UserImageUploader implements Runnable {
    private final Object replyTarget;
    private final String imageUrl;
    private final String userId;
    final WeiboService service;

    UserImageUploader(WeiboService service, Object replyTarget, String imageUrl, String userId) {
        this.service = service;
        this.replyTarget = replyTarget;
        this.imageUrl = imageUrl;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            String base64 = null;
            // With a null replyTarget, nothing is loaded and only the log line is written.
            if (replyTarget != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap = service.loadBitmap(imageUrl);
                // A null bitmap throws NullPointerException here, which the outer catch turns into
                // a status 1 reply.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                try {
                    stream.flush();
                    byte[] bytes = stream.toByteArray();
                    stream.close();
                    base64 = Base64.encodeToString(bytes, 0);
                    if (base64 != null) {
                        service.reply.replyUser_image(replyTarget, 0, userId, service.fileName(imageUrl), base64);
                        byte[] encodedBytes = base64.getBytes();
                        if (encodedBytes != null) {
                            // Logs the encoded text length, which is about four thirds of the PNG
                            // byte count plus line breaks.
                            Log.e("weibo", "user_image" + "..." + "length:" + encodedBytes.length);
                        }
                    }
                } catch (IOException e) {
                    base64 = "";
                    // The file name is still computed and sent on this failure path.
                    service.reply.replyUser_image(replyTarget, 1, userId, service.fileName(imageUrl), base64);
                }
            }

            Log.e("weibo", "user_image success");
        } catch (Exception e) {
            if (replyTarget != null) {
                service.reply.replyUser_image(replyTarget, 1, userId, service.fileName(imageUrl), "");
            }
            Log.e("weibo", "user_image failure");
        }
    }
}
