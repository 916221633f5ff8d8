/*
 * Downloads the picture of the shop picked by a marker tap on its own thread and passes the
 * decoded bitmap to the activity's main handler, which builds the popup. The shop is read via
 * pendingRequests when the thread runs, so that field must already hold the tapped index.
 */
package com.elvomex.wehalal.activity.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageFetchThread extends Thread{

    final MarkerOverlay overlay;

    ImageFetchThread(MarkerOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void run() {
		Bitmap shopImage = null;
		try {
			URL url = new URL(overlay.activity.shops.get(overlay.activity.pendingRequests).getShopPic());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting and reading each give up after 6 seconds (6 * 1000 ms).
			conn.setConnectTimeout(6 * 1000);
			conn.setReadTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream inputStream = conn.getInputStream();
			shopImage = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			Message msg = new Message();
			msg.obj = shopImage;
			overlay.activity.mainHandler.sendMessage(msg);
		} catch (Exception e) {
			// On any failure a message is still sent, carrying whatever bitmap was decoded or
			// null, so the popup text still appears.
			Message msg = new Message();
			msg.obj = shopImage;
			overlay.activity.mainHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
