/*
 * Fills and shows the map popup from a message. The message's obj is an optional logo Bitmap. The
 * shop name, address and phone come from fields already set on the OpenMapActivity. The popup
 * layout is then rendered to a bitmap and shown at the point of the stored shopItem.
 */
package com.elvomex.wehalal.activity.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.teltetra.common.utils.WindowUtils;
import com.elvomex.wehalal.utils.BitmapUtils;

/**
 * 地图弹窗数据更新Handler
 * 
 */
class PopupUpdateHandler extends Handler
{
	final OpenMapActivity activity;
	
	PopupUpdateHandler(OpenMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		final Bitmap logoBitmap = (Bitmap) msg.obj;
		// A null logo keeps whatever image the popup already had rather than clearing it.
		if (logoBitmap != null) {
			activity.popupImage.setImageBitmap(logoBitmap);
		}
		
		activity.popupNameView.setText(activity.shopName);
		activity.popupAddressView.setText(activity.shopAddress);
		activity.popupPhoneView.setText(activity.shopPhone);
		
		// 将弹窗布局转为图片后显示
		Bitmap[] popupBitmaps = { BitmapUtils.viewToBitmap(activity.popupContainer) };
		// The last argument is 45 dp converted to pixels for the current screen density.
		activity.popupOverlay.showPopup(
			popupBitmaps,
			activity.shopItem.getPoint(), 
			WindowUtils.dip2px(activity, 45.0F));
	}
}
