/*
 * Background thread that uploads image bytes as a thumbnail. The bytes are Base64-encoded, a
 * checksum of that text from the app's encodeSessionKey goes in the c query parameter, and the
 * same text is the UTF-8 request body. On success the server's thumbId string goes to the
 * callback; errors go to the generic handlers with no retry.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.billing.google.util.Base64;
import me.pou.app2.k.callback.StringListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

class UploadThumbnailTask extends Thread {
    final ApiClient server;
    private final byte[] data;
    private final StringListener callback;

    UploadThumbnailTask(ApiClient server, byte[] data, StringListener callback) {
        this.server = server;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String base64 = Base64.encode(this.data);
            // The checksum and the body both derive from the same base64 string, so they must stay
            // computed from one encoding.
            HttpPost httpPost = this.server.buildPost("store/thumb?c=" + URLEncoder.encode(
                this.server.app.encodeSessionKey(base64 + "")
            ));
            // The body is the Base64 text, not the raw bytes, which matches what the checksum
            // covers.
            httpPost.setEntity(new ByteArrayEntity(base64.getBytes("UTF-8")));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // optString gives an empty string if thumbId is missing, and that empty string is
                // still passed to the callback.
                this.callback.onText(obj.optString("thumbId"));
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                if (error != null) {
                    this.server.handleServerError(error, false, true, null);
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
