/*
 * Opens another member's profile page in IndividualActivity when a comment's author is tapped on
 * the article detail screen, sending the user to login first if not logged in.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.IndividualActivity;
import com.elvomex.wehalal.bean.Comment;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

class DetialedAttentionClickListener implements OnClickListener {
    
    final DetialedActivity activity;

    /**
     * The position is the comment's index in activity.comments, fixed when the row's listener is
     * created.
     */
    DetialedAttentionClickListener(DetialedActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        if (LoginUtils
                .isNotLoggedIn(MuslimHomeApplication
                        .getMemberNo())) {
            ToastUtils2.showToast(activity,
                    "请先登录!");
            Intent intent = new Intent(
                    activity,
                    LoginActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(
                    activity,
                    IndividualActivity.class);
            intent.putExtra("flag",
                    "attention");
            // The member number is read from activity.comments at click time, so the list must
            // still hold an entry at this index; the "attention" flag is passed together with it.
            intent.putExtra(
                    "other_member_no",
                    ((Comment) activity.comments
                            .get(position))
                            .getMemberNo());
            activity.startActivity(intent);
        }
    }
}
