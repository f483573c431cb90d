/*
 * Runs on the fragment's handler after an unfollow attempt, successful or not, and reloads the
 * person-center user info.
 */
package com.dalneno.videopaper.fragment;

class RemoveFollowerDoneRunnable implements Runnable {
    final RemoveFollowerRunnable owner;

    RemoveFollowerDoneRunnable(RemoveFollowerRunnable removeFollowerRunnable) {
        owner = removeFollowerRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.fragment.updateUserInfo(false);
    }
}
