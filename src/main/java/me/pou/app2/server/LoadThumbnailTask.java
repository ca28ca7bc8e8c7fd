/*
 * Background thread that obtains a thumbnail bitmap by name. It looks first in the app's bitmap
 * cache under the "thumb" group; if nothing is cached, it downloads name plus ".png" from the
 * client's thumbnail base URL. A downloaded image is saved to the cache before it reaches the
 * callback, so later requests for the same name can skip the network.
 */
package me.pou.app2.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.pou.app2.App;
import me.pou.app2.k.callback.BitmapListener;

class LoadThumbnailTask extends Thread {
    final ApiClient server;
    private final String name;
    private final BitmapListener callback;

    LoadThumbnailTask(ApiClient server, String name, BitmapListener callback) {
        this.server = server;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only IOException is caught, and when it occurs the callback is not called at all.
        try {
            Bitmap bm = App.loadCachedBitmap("thumb", this.name);
            if (bm == null) {
                // The URL is formed by plain concatenation, so name is used as given, with no
                // encoding.
                HttpURLConnection httpConn = (HttpURLConnection) new URL(this.server.listThumbBaseUrl + this.name + ".png").openConnection();
                try {
                    httpConn.setDoInput(true);
                    httpConn.connect();
                    InputStream in = httpConn.getInputStream();
                    try {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    finally {
                        // The stream is closed in a finally block, and the connection is
                        // disconnected in the outer one, even if decoding throws.
                        in.close();
                    }
                }
                finally {
                    httpConn.disconnect();
                }
                // The result of decodeStream is saved and delivered without a null check.
                App.saveBitmap(bm, "thumb", this.name);
                this.callback.onBitmap(bm);
            }
            else {
                this.callback.onBitmap(bm);
            }
        }
        catch (IOException e) {}
    }
}
