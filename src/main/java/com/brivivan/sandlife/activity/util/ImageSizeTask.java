/*
 * Downloads the picture at the first URL given to the task and decodes it into a Bitmap on the
 * background thread. Any failure is logged through Util.print and gives a null result.
 */
package com.brivivan.sandlife.activity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one picture in the background, so that its size can be read.
 */
public class ImageSizeTask extends AsyncTask<String, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Ten-second limits on connecting and on reading make a stalled server end in the
            // catch branch with null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Util.print(e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike; the try-with-resources above has already
                // closed the stream.
                connection.disconnect();
            }
        }
    }
}
