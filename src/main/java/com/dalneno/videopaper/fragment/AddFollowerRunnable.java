/*
 * Sends a follow request for the shown user's uid, then flips the fragment's isFollowed flag only
 * when the request reports success. It always posts AddFollowerDoneRunnable to the handler, so the
 * view reloads even when the request fails.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.stats.MessageRepository;

class AddFollowerRunnable implements Runnable {
    final MoreMenuItemClickListener owner;

    AddFollowerRunnable(MoreMenuItemClickListener moreMenuItemClickListener) {
        owner = moreMenuItemClickListener;
    }

    @Override
    public void run() {
        boolean ret = MessageRepository.follow(owner.owner.fragment.getContext(),
                owner.owner.fragment.uid + "" + "");
        if (!owner.owner.fragment.isFollowed) {
            owner.owner.fragment.hasShownTip = true;
        }
        if (owner.owner.fragment.isFollowed) {
            owner.owner.fragment.hasShownTip = true;
        }
        if (ret) {
            // This is a toggle, not a set, so isFollowed must still hold the state that
            // MoreButtonClickListener recorded when it built the menu.
            owner.owner.fragment.isFollowed = !owner.owner.fragment.isFollowed;
        }
        owner.owner.fragment.handler.post(new AddFollowerDoneRunnable(this));
    }
}
