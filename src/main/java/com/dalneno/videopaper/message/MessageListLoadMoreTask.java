/*
 * Delayed load-more runnable that calls requestMessages(false), unlike the refresh and reload
 * paths, which pass true.
 */
package com.dalneno.videopaper.message;

class MessageListLoadMoreTask implements Runnable {
    final MessageListLoadMoreListener listener;

    MessageListLoadMoreTask(MessageListLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.requestMessages(false);
    }
}
