/*
 * Sends an unfollow request for the shown user's uid and toggles isFollowed only if the request
 * succeeds. It always posts RemoveFollowerDoneRunnable, so the fragment reloads user info either
 * way.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.stats.MessageRepository;

class RemoveFollowerRunnable implements Runnable {
    final MoreMenuItemClickListener owner;

    RemoveFollowerRunnable(MoreMenuItemClickListener moreMenuItemClickListener) {
        owner = moreMenuItemClickListener;
    }

    @Override
    public void run() {
        boolean ret = MessageRepository.unfollow(owner.owner.fragment.getContext(),
                owner.owner.fragment.uid + "" + "");
        // hasShownTip is set only when isFollowed was true before the request.
        if (owner.owner.fragment.isFollowed) {
            owner.owner.fragment.hasShownTip = true;
        }
        if (ret) {
            owner.owner.fragment.isFollowed = !owner.owner.fragment.isFollowed;
        }
        owner.owner.fragment.handler.post(new RemoveFollowerDoneRunnable(this));
    }
}
