/*
 * Delayed load-more runnable that calls the fragment's loadMessages(false), whereas
 * pull-to-refresh passes true.
 */
package com.dalneno.videopaper.message;

class MessageLoadMoreTask implements Runnable {
    final MessageLoadMoreListener listener;

    MessageLoadMoreTask(MessageLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadMessages(false);
    }
}
