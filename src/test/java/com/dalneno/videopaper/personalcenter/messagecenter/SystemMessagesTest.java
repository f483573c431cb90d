/*
 * Tests of the message centre screens, run against the test server. Each one signs in with
 * MessageCentreTest.signedIn, or opens MainActivity without signing in, then opens a screen from
 * the more popup with AppHost.fromMorePopup and takes the started activity from Accounts.next.
 * Server-side messages are added with MessageCentreTest.act. A reload is started by calling a
 * refresh listener's onRefresh directly, and the test then waits until both the loading flag and
 * the swipe spinner are off. The static PersonalCenterMainActivity.sLaunched flag decides which
 * tabs the tabbed centre shows, so the tests that open those tabs clear it first.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import static com.dalneno.videopaper.message.MessageCentreTest.act;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.message.MessageCentreTest;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The message centre screens of the more popup: the system messages (likes, comments, follows,
 * replies and notices) of data.json's Lin (1003), and the tabbed message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest extends AgainstServer {

    @Test
    public void theMessageCenterListsTheSystemMessagesAndAPullReloadsTheFirstPage() throws Exception {
        // The act call comes before sign-in, so the first page the centre loads already holds the
        // message it adds; with the notice that makes the two items the wait expects.
        act("1090", "{\"uid\":1004,\"resid\":\"5002\",\"action\":1}");
        MainActivity main = MessageCentreTest.signedIn("13800001003", "lin-pass");
        AppHost.fromMorePopup(main, R.id.main_popup_message_center, "tab_index");
        final MessageCenterMainActivity center = Accounts.next(MessageCenterMainActivity.class);
        AppHost.waitUntil("Ravi's like and the notice are listed", () -> center.adapter.getItemCount() == 2);

        // This second action (toward uid 1003, the signed-in account) is made only after page 1 is
        // shown, so only the reload below can list it.
        act("1063", "{\"uid\":1004,\"touid\":1003,\"action\":1}");
        new MainRefreshListener(center).onRefresh();
        // Both conditions are needed: the loading flag and the spinner may clear at different
        // moments, and the count is read only after both are done.
        AppHost.waitUntil("page 1 is loaded again", () -> !center.loading && !center.messageSwipeRefreshLayout.isRefreshing());
        // The count goes from 2 to 3, not 2 + 3 = 5, so the refresh replaces page 1 instead of
        // appending it again.
        assertEquals("the follow on top of the same page", 3, center.adapter.getItemCount());
    }

    @Test
    public void aPullInTheMessageTabsListsAMessageSentSince() throws Exception {
        // sLaunched is static and outlives a single test, so it is cleared here to start from a
        // known tab set.
        PersonalCenterMainActivity.sLaunched = false;
        MainActivity main = MessageCentreTest.signedIn("13800001002", "tom-pass");
        AppHost.fromMorePopup(main, R.id.main_popup_message_tabs, "tab_index");
        MessageCenterMainActivity2 tabs = Accounts.next(MessageCenterMainActivity2.class);
        // The system message view is not looked up by id; it is taken as the parent of its swipe
        // refresh layout.
        final SystemMessageCenterView system = (SystemMessageCenterView) tabs.findViewById(R.id.message_swipe_refresh_layout).getParent();
        AppHost.waitUntil("the first page is listed", () -> !system.loading && system.adapter.getItemCount() > 0);
        // The count is recorded so the check below does not depend on how many messages the
        // fixture holds.
        int shown = system.adapter.getItemCount();

        act("1063", "{\"uid\":1003,\"touid\":1002,\"action\":1}");
        new SystemRefreshListener(system).onRefresh();
        AppHost.waitUntil("page 1 is loaded again", () -> !system.loading && !system.refreshLayout.isRefreshing());
        // One more row than before, e.g. 4 shown gives 5, so the reload shows the new follow.
        assertEquals("Lin's follow on top of the same page", shown + 1, system.adapter.getItemCount());
    }

    /**
     * Native graphics lets layout give the tab title views real widths, which the width checks
     * below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabbedMessageCenterOffersPrivateChatOnceAUsersPageWasOpened() throws Exception {
        PersonalCenterMainActivity.sLaunched = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.fromMorePopup(main, R.id.main_popup_message_tabs, "tab_index");
        MessageCenterMainActivity2 tabs = Accounts.next(MessageCenterMainActivity2.class);
        // Before any user's page has been opened, only the system tab exists.
        assertEquals(1, tabs.mTabLayout.getTabCount());
        assertEquals(main.getString(R.string.message_system), tabs.mTabLayout.getTabAt(0).getText().toString());
        assertTrue("the tab has room for its title", ((ViewGroup) tabs.mTabLayout.getChildAt(0)).getChildAt(0).getWidth() > 0);

        // Opening a user's page (uid 1002) is what adds the private chat tab; a newly built centre
        // then has two tabs, with private chat first.
        Robolectric.buildActivity(PersonalCenterMainActivity.class, new Intent().putExtra("uid", 1002L)).setup();
        tabs = Robolectric.buildActivity(MessageCenterMainActivity2.class).setup().get();
        assertEquals(2, tabs.mTabLayout.getTabCount());
        assertEquals(main.getString(R.string.message_pirvate_chat), tabs.mTabLayout.getTabAt(0).getText().toString());
        ViewGroup strip = (ViewGroup) tabs.mTabLayout.getChildAt(0);
        assertTrue("both tabs have room for their titles", strip.getChildAt(0).getWidth() > 0 && strip.getChildAt(1).getWidth() > 0);
    }
}
