/*
 * Routes every click on the shop details screen by view id to an action on MapDetailsActivity.
 * Share, collect, praise and add-comment need a member number; without one, each shows a toast and
 * opens LoginActivity. The address, phone and picture rows act only when their data is present.
 * The phone row shows a confirm popup, and that popup's confirm button places the call.
 */
package com.elvomex.wehalal.activity.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.ImageActivity;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.CommentActivity;
import com.elvomex.wehalal.utils.ToastUtils2;

class DetailsClickListener implements OnClickListener {
	
    final MapDetailsActivity activity;

    DetailsClickListener(MapDetailsActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
	    // Each case that starts a screen builds its own intent here; cases that only touch dialogs
	    // leave it null.
	    Intent intent = null;
	    switch(v.getId()){
		    case R.id.header_container:
		    	activity.finish();
			break;
			case R.id.share_row:
				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					ToastUtils2.showToastGlobal("请先登录！");
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}else{
					// With Gravity.BOTTOM the y offset is measured up from the bottom, so the
					// dialog is lifted by the picture container's current height.
					activity.shareDialog.showAtLocation(v, Gravity.BOTTOM, 0, activity.picContainer.getHeight());
				}
			break;
			case R.id.collect_row:
				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					ToastUtils2.showToastGlobal("请先登录！");
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}else{
					// sourceFlag identifies the shop for collect, praise and the comment screen
					// alike.
					activity.collectShop(activity.sourceFlag,MuslimHomeApplication.getMemberNo());
				}
			break;
			case R.id.praise_row:
				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					ToastUtils2.showToastGlobal("请先登录！");
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}else{
					activity.praiseShop(activity.sourceFlag,MuslimHomeApplication.getMemberNo());
				}
			break;
			case R.id.add_comment_button:
				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					ToastUtils2.showToastGlobal("请先登录！");
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}else{
					intent = new Intent(activity, CommentActivity.class);
					intent.putExtra("comment", "shop_details_comment");
					intent.putExtra("id", activity.sourceFlag);
					// Started for a result with request code 0, so the comment screen's result is
					// delivered back to MapDetailsActivity under that code.
					activity.startActivityForResult(intent, 0);
				}
			break;
			case R.id.address_row:
				// Only longitude is checked. Any other field that is null is joined as the text
				// "null".
				if(!TextUtils.isEmpty(activity.longitude)){
					intent = new Intent(activity,OpenMapActivity.class);
					// The field order is lng,lat,name,phone,address,picUrl. A comma inside any
					// field changes the number of comma-separated parts.
					intent.putExtra("location", activity.longitude+","+activity.latitude+","+activity.shopName+","+activity.phone+","+activity.shopAddress+","+activity.shopPicUrl);
					intent.putExtra("title", activity.titleName);
					activity.startActivity(intent);
				}else{
					ToastUtils2.showToastGlobal("缺少坐标信息");
				}
			break;
			case R.id.phone_row:
				if(!TextUtils.isEmpty(activity.phone)){
					// phone may hold several numbers separated by semicolons; only the first is
					// offered, e.g. "a;b" shows "a".
					activity.actionPopup.setMessage(activity.phone.split(";")[0]);
					activity.actionPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else{
					ToastUtils2.showToastGlobal("无电话信息");
				}
			break;
			case R.id.pic:
				// With a null or empty picture array the tap does nothing.
				if(activity.shopPicUrls!=null&&activity.shopPicUrls.length>0){
					intent = new Intent(activity,ImageActivity.class);
					Bundle bundle = new Bundle();
					// The viewer gets the whole picture array and opens at index 0.
					bundle.putInt("position", 0);
					bundle.putString("type", "3");
					bundle.putStringArray("data", activity.shopPicUrls);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			break;
			case R.id.menu_friends:
				// Each share item closes the share dialog before sharing and names a fixed
				// platform constant, e.g. menu_friends shares to QQ and menu_more to SinaWeibo.
				activity.shareDialog.dismiss();
				activity.showShareDialog(true, QQ.NAME, true, activity.commentRow, null);
			break;
			case R.id.menu_favourites:
                activity.shareDialog.dismiss();
                activity.showShareDialog(true, Wechat.NAME, true, activity.commentRow, null);
			break;
			case R.id.menu_messages:
                activity.shareDialog.dismiss();
                activity.showShareDialog(true, WechatMoments.NAME, true, activity.commentRow, null);
			break;
			case R.id.menu_more:
                activity.shareDialog.dismiss();
                activity.showShareDialog(true, SinaWeibo.NAME, true, activity.commentRow, null);
			break;
			case R.id.confirm_btn:
				// The popup is closed first so it does not stay over the screen while the call
				// starts.
				activity.actionPopup.dismiss();
				// Dials the first number, the one the popup offered. ACTION_CALL dials directly
				// and needs the CALL_PHONE permission.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+activity.phone.split(";")[0]));
				activity.startActivity(intent);
			break;
		}
	}
}
