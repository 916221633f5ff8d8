/*
 * Handles share results for MapDetailsActivity: message 1 shows a success toast and then records
 * the share, and message 2 shows a failure toast.
 */
package com.elvomex.wehalal.activity.map;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class ShareHandler extends Handler
{
  final MapDetailsActivity activity;

  ShareHandler(MapDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      ToastUtils2.showToast(this.activity, "分享成功！");
      // The share is recorded with the activity's sourceFlag and the current member number.
      this.activity.shareShop(this.activity.sourceFlag, MuslimHomeApplication.getMemberNo());
      break;
    case 2:
      ToastUtils2.showToast(this.activity, "分享失败！");
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
