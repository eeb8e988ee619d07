/*
 * Loads an image from a url, encodes it as Base64 PNG text and replies with it through
 * replyStatus_image, tagged with the statusId and the file name from service.fileName. The bitmap
 * is fetched by service.loadBitmap and compressed into an in-memory stream. Status 0 carries the
 * encoded string. Status 1 carries an empty string and is sent when closing the stream throws
 * IOException or when any other exception escapes, such as a NullPointerException from compress on
 * a null bitmap. When replyTarget is null, no image is loaded.
 */
package com.neusoft.ssp.sinaweibo;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class StatusImageUploader implements Runnable {
    private final String imageUrl;
    private final Object replyTarget;
    private final String statusId;
    final WeiboService service;

    StatusImageUploader(WeiboService service, String imageUrl, Object replyTarget, String statusId){
        this.service = service;
        this.imageUrl = imageUrl;
        this.replyTarget = replyTarget;
        this.statusId = statusId;
    }

    @Override
    public void run() {
        Log.e("weiboservice", "profile_image_url956:"+imageUrl);
        try {
            String base64 = null;
            if (replyTarget != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap = service.loadBitmap(imageUrl);
                // PNG is lossless, so Android ignores the quality value 70 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                try {
                    stream.flush();
                    byte[] bytes = stream.toByteArray();
                    stream.close();
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
                    base64 = Base64.encodeToString(bytes, 0);
                    if (base64 != null) {
                        service.reply.replyStatus_image(replyTarget, 0, statusId, service.fileName(imageUrl), base64);
                        byte[] encodedBytes = base64.getBytes();
                        if (encodedBytes != null) {
                            // The logged length is that of the encoded text, not of the PNG bytes.
                            // For example, 300 PNG bytes become 400 characters plus line breaks.
                            Log.e("weibo", "status_image" + "..." + "length:" + encodedBytes.length);
                        }
                    }
                } catch (IOException e) {
                    base64 = "";
                    service.reply.replyStatus_image(replyTarget, 1, statusId, service.fileName(imageUrl), base64);
                }
            }
            Log.e("weibo", "status_image success");
        } catch (Exception e) {
            if (replyTarget != null) {
                service.reply.replyStatus_image(replyTarget, 1, statusId, service.fileName(imageUrl), "");
            }
            Log.e("weibo", "status_image success");
        }
    }
}
