package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

/**
 * Routes the chat screen buttons: back, send, and clearing messages; other ids do
 * nothing.
 */
class ChatClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回上个界面
            case R.id.backLayout:
                activity.finish();
                break;
            // 发送
            case R.id.sendButton:
                activity.sendLetter();
                break;
            // 清空
            case R.id.rightLayout:
                activity.clearMessages();
                break;
        }
    }
}
