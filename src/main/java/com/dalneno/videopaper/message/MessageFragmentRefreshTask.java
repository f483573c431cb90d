/*
 * Runnable that makes the message center fragment reload its messages, passing true to
 * loadMessages.
 */
package com.dalneno.videopaper.message;

class MessageFragmentRefreshTask implements Runnable {
    final MessageCenterFragment fragment;

    MessageFragmentRefreshTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMessages(true);
    }
}
