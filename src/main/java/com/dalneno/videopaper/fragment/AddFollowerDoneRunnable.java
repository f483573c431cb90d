/*
 * Runs on the fragment's handler after a follow attempt, successful or not, and asks the
 * person-center fragment to reload its user info.
 */
package com.dalneno.videopaper.fragment;

class AddFollowerDoneRunnable implements Runnable {
    final AddFollowerRunnable owner;

    AddFollowerDoneRunnable(AddFollowerRunnable addFollowerRunnable) {
        owner = addFollowerRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.fragment.updateUserInfo(false);
    }
}
