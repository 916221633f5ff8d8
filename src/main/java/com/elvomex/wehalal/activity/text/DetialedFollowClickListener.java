/*
 * Opens the comment author's profile in IndividualActivity when tapped, or sends a logged-out user
 * to LoginActivity with a toast.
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

class DetialedFollowClickListener implements OnClickListener {
    
    final DetialedActivity activity;

    /**
     * Position indexes activity.comments and is captured once per row when the listener is built.
     */
    DetialedFollowClickListener(DetialedActivity activity, int position) {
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
            // Looked up when the click happens, so activity.comments must still contain this
            // position or get will fail; the flag "attention" goes with the other member's number.
            intent.putExtra(
                    "other_member_no",
                    ((Comment) activity.comments
                            .get(position))
                            .getMemberNo());
            activity.startActivity(intent);
        }
    }
}
