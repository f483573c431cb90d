/*
 * Empty RelativeLayout with only a Context constructor. It has no AttributeSet constructor, so it
 * can be built in code but not inflated from XML.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Page of the private-chat tab of MessageCenterMainActivity2. Private chat is not part of this
 * app's sources: the page stays empty. The tab is only offered once
 * PersonalCenterMainActivity.sLaunched is set, after a user's page was opened.
 */
public class PrivateChatMessageView extends RelativeLayout {

    public PrivateChatMessageView(Context context) {
        super(context);
    }
}
