/*
 * Reaches the reward page by handing MessageActionHelper an action JSON, and the withdraw page
 * from that page's button, each built by Accounts.next from the intent just started. The balance,
 * the records and the withdrawal outcome all come from the replacement server's data, so the
 * asserted amounts and texts follow from it. Which account is signed in decides whether a
 * withdrawal first needs the profile screen.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.fragment.PersonCenterFragment;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;
import com.vellano.account.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward page (opened by a message's action) shows the balance and the reward
 * records of data.json; a withdrawal needs a QQ number in the profile, as the code checks; with one
 * it goes through and is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AgainstServer {

    @Test
    public void theRewardPageShowsTheBalanceAndTheRecords() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        for (int open = 0; open < 5; open++) { // the list's load and the balance's answer in either order
            // Each pass opens a new page and finishes it at the end, so over five passes both
            // arrival orders have a chance to occur.
            final MyRewardGoldActivity rewards = rewardPage(main);
            final RecyclerView records = rewards.rewardGoldRv;
            AppHost.waitUntil("the records and the balance are shown", () -> rewards.rewardGoldAdapter.getItems().size() == 3
                    && rewards.balanceTv.getText().length() > 0);
            // The loading view has to be gone whichever of the two answers came last.
            assertEquals("no loading view over the page", View.GONE, rewards.loadStateView.getVisibility());
            assertEquals("23.00 yuan", rewards.balanceTv.getText().toString());
            assertEquals("Settled 20.00 yuan", rewards.settleIncomTv.getText().toString());
            assertEquals("Ravi rewarded \"Wild colors\"",
                    ((TextView) records.getChildAt(0).findViewById(R.id.encourage_list_detail)).getText().toString());
            rewards.finish();
        }
    }

    @Test
    public void aWithdrawalWithoutAQqNumberAsksForIt() throws Exception {
        final PutForwardActivity withdraw = withdrawPage(Accounts.mainWithMaraSignedIn());
        withdraw.moneyEt.setText("10");
        // 10 passes the amount rule, so the refusal comes from the profile having no QQ number,
        // shown as a toast.
        withdraw.submitTv.performClick();
        assertEquals(withdraw.getString(R.string.activit_put_forward_qqnum_tip), PublishTest.toast());
        Intent profile = AppHost.waitForStart(PersonalInfoCenterActivity.class);
        // The profile is opened with PUT_FORWARD_KEY true, marking it as reached from a
        // withdrawal.
        assertTrue(profile.getBooleanExtra(PutForwardActivity.PUT_FORWARD_KEY, false));
    }

    @Test
    public void aWithdrawalGoesToTheQqNumberAndIsListed() throws Exception {
        // A second test account is signed in through the login screen here, one whose profile
        // already has a QQ number.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PersonCenterFragment me = Accounts.meTab(main);
        me.getView().findViewById(R.id.activity_person_unlogin_ll).performClick();
        final LoginActivity login = Accounts.next(LoginActivity.class);
        Accounts.typeAndLogIn(login, "13800001002", "tom-pass");
        AppHost.waitUntil("Tom is signed in", login::isFinishing);
        final PutForwardActivity withdraw = withdrawPage(main);
        withdraw.moneyEt.setText("10");
        withdraw.submitTv.performClick();
        // resultTip2 gets text only once the server has accepted the withdrawal.
        AppHost.waitUntil("the withdrawal is taken", () -> withdraw.resultTip2.length() > 0);

        assertEquals("10 yuan go to QQ 20001002 within 3 working days", withdraw.resultTip2.getText().toString());
        // The usable money read back from the server after taking 10 is 5.
        assertEquals(5f, VideoPaperApi.loadServiceInfo(1).canUseMoney, 0.001f);
        assertEquals("10", VideoPaperApi.getPutForwardRecords(1, 1, 20).items.get(0).money);
        // The new record of 10 comes first, and there are two records in all.
        assertEquals(2, VideoPaperApi.getPutForwardRecords(1, 1, 20).items.size());
    }

    private static MyRewardGoldActivity rewardPage(MainActivity main) throws Exception {
        // The action names the cash center; Accounts.next then builds the reward page from the
        // intent this starts.
        MessageActionHelper.handleAction(main, "{\"func\":\"intent.video.user.personcashcenter\"}");
        return Accounts.next(MyRewardGoldActivity.class);
    }

    /** The withdraw page from the reward page, once the account allows a withdrawal. */
    private static PutForwardActivity withdrawPage(MainActivity main) throws Exception {
        final MyRewardGoldActivity rewards = rewardPage(main);
        AppHost.waitUntil("the balance is shown", () -> rewards.balanceTv.length() > 0);
        rewards.putForWardTv.performClick();
        final PutForwardActivity withdraw = Accounts.next(PutForwardActivity.class);
        // The withdraw page's loading flag turning true is taken as the sign that a withdrawal can
        // be entered.
        AppHost.waitUntil("a withdrawal can be made", () -> withdraw.loading);
        return withdraw;
    }
}
