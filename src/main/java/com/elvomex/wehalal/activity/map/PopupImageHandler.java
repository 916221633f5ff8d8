/*
 * Receives the bitmap sent by ImageFetchThread and builds the marker popup. It shows the image if
 * one arrived, fills the name, phone and site text for the shop at pendingRequests, renders the
 * popup layout to a bitmap and shows it at the tapped marker's point.
 */
package com.elvomex.wehalal.activity.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.teltetra.common.utils.WindowUtils;
import com.elvomex.wehalal.utils.BitmapUtils;

class PopupImageHandler extends Handler{

    final MapMainActivity activity;

    PopupImageHandler(MapMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap imageBitmap = (Bitmap) msg.obj;
        // A null bitmap keeps whatever image the view already holds.
        if(imageBitmap!=null){
            activity.popupImage.setImageBitmap(imageBitmap);
        }

        activity.popupNameView.setText(activity.shops.get(activity.pendingRequests).getShopName());
        activity.popupAddressView.setText(activity.shops.get(activity.pendingRequests).getPhone());
        activity.popupDistanceView.setText(activity.shops.get(activity.pendingRequests).getSite());
        // The layout is rendered to a bitmap because showPopup takes bitmaps, so all text must be
        // set before this line.
        Bitmap[] bitmaps = new Bitmap[]{BitmapUtils.viewToBitmap(activity.popupContainer)};
        // The offset is 45 dp, converted to pixels for the current screen density.
        activity.popupOverlay.showPopup(bitmaps,activity.userOverlayItem.getPoint(), WindowUtils.dip2px(activity, 45));
        // Marks the popup as showing a shop, which lets MarkerPopupClickListener open its details.
        activity.locationReady = true;
    }
}
