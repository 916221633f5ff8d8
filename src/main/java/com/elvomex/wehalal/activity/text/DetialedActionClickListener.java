/*
 * Routes taps on the article detail screen's action bar, comment area, share popup and embedded
 * video link to the matching DetialedActivity operation. Collect, comment, share-menu and praise
 * each check login first and send a logged-out user to LoginActivity with a toast instead. The
 * four share-popup entries close the popup and call activity.showShareDialog, each with a
 * different platform constant. The listener holds no state of its own beyond the activity
 * reference and a reused Intent field.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.CommentActivity;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

/**
 * One instance can serve every clickable view on the detail screen because onClick dispatches on
 * the view id.
 */
class DetialedActionClickListener implements OnClickListener {
    
    final DetialedActivity activity;

    DetialedActionClickListener(DetialedActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reassigned in each branch that launches an activity; it keeps no value that a later click
     * relies on.
     */
    Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.banner_icon_back:
            activity.finish();
            break;
        case R.id.rl_action_collect:
            // The same login gate appears in four branches; a logged-out user never reaches the
            // collect, comment, share or praise action.
            if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
                ToastUtils2.showToast(activity, "请先登录!");
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                activity.collectArticle();
            }
            break;
        // The comment entry button and the comment layout lead to the same comment screen.
        case R.id.rl_action_comment_entry: case R.id.rl_commetn_layout:
            if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
                ToastUtils2.showToast(activity, "请先登录!");
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, CommentActivity.class);
                // CommentActivity gets the target kind "article" and the article id, so it knows
                // what the new comment belongs to.
                intent.putExtra("comment", "article");
                intent.putExtra("id", activity.articleId);
                // Started for a result with request code 0, so the comment screen can report back
                // to DetialedActivity when it closes.
                activity.startActivityForResult(intent, 0);
            }
            break;
        case R.id.ll_title_menu:
            if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
                ToastUtils2.showToast(activity, "请先登录!");
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                // Anchored to the bottom of the window and raised by contentLayout's current
                // height, so its position changes with that layout's measured size.
                activity.shareDialog.showAtLocation(v, Gravity.BOTTOM, 0, activity.contentLayout.getHeight());
            }
            break;
        case R.id.rl_action_praise:
            if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
                ToastUtils2.showToast(activity, "请先登录!");
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                activity.praiseArticle();
            }
            break;
        case R.id.txt_video_play:
            // The video link stores its play path as a String tag; a tag of another type would
            // throw ClassCastException here.
            String path = (String) v.getTag();
            Intent playIntent = new Intent(activity, TextPlayActivity.class);
            playIntent.putExtra("path", path);
            activity.startActivity(playIntent);
            break;
            
        case R.id.menu_favourites:
            // Each share entry closes the popup before the platform share starts; the four
            // branches differ only in the platform constant: favourites uses Wechat, messages uses
            // WechatMoments, more uses SinaWeibo and friends uses QQ.
            activity.shareDialog.dismiss();
            activity.showShareDialog(true, Wechat.NAME ,true, activity.mediaControlLayout, null);
            break;
        case R.id.menu_messages:
            activity.shareDialog.dismiss();
            activity.showShareDialog(true, WechatMoments.NAME ,true, activity.mediaControlLayout, null);
            break;
        case R.id.menu_more:
            activity.shareDialog.dismiss();
            activity.showShareDialog(true, SinaWeibo.NAME ,true, activity.mediaControlLayout, null);
            break;
        case R.id.menu_friends:
            activity.shareDialog.dismiss();
            activity.showShareDialog(true, QQ.NAME, true, activity.mediaControlLayout, null);
            break;
        }
    }
}
