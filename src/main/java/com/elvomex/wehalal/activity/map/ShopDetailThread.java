package com.elvomex.wehalal.activity.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the shop's picture (OpenMapActivity.shopPicUrl) on its own thread. It posts exactly
 * one message to eventHandler, with a null bitmap if anything fails or there is no picture URL.
 */
class ShopDetailThread extends Thread{

    final MarkerOverlay2 overlay;

    ShopDetailThread(MarkerOverlay2 overlay){
        this.overlay = overlay;
    }

    @Override
    public void run() {
		Bitmap shopImage = null;
		try {
			URL url = new URL(overlay.activity.shopPicUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setReadTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream inputStream = conn.getInputStream();
			shopImage = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.obj = shopImage;
		overlay.activity.eventHandler.sendMessage(msg);
	}

}
