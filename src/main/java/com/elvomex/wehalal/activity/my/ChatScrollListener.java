/*
 * Pauses the chat list's image loading while the list moves. Once the list stops, it loads images
 * only for the rows on screen, and it pages in earlier private letters when the top row is
 * reached. It reads and drives the owning ChatActivity's messages, imageLoader and chatAdapter.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Coming to rest on the top row loads earlier private letters (system messages are
                // not paged this way).
                if (absListView.getFirstVisiblePosition() == 0 && "1".equals(activity.sendType)) {
                    activity.loadPrivateLetters();
                }

                int start = ((ListView) absListView).getFirstVisiblePosition();
                int end = ((ListView) absListView).getLastVisiblePosition();
                // The last visible position can run past the last message, so end is clamped to
                // the last message index; for example, 12 visible rows with 10 messages gives end
                // 9, and no messages gives -1.
                if (end >= activity.messages.size()) {
                    end = activity.messages.size() - 1;
                }
                // The loader is limited to the on-screen range before it is unlocked, and the
                // redraw that follows lets those rows request their images.
                activity.imageLoader.setLoadLimit(start, end);
                activity.imageLoader.unlock();
                activity.chatAdapter.notifyDataSetChanged();
                break;
            // Flinging and dragging both lock the loader, so no images are fetched while rows fly
            // past.
            case SCROLL_STATE_FLING:
                activity.imageLoader.lock();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.lock();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {

    }
}
