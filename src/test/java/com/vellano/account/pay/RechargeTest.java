/*
 * Tests a recharge against the server. recharge() opens PaymentActionActivity with order o7.
 * payWithWeChat confirms the amount and taps the payment method at grid position 1. With Mara
 * signed in, the order reaches WXPayEntryActivity and its result is handed back to the center.
 * Without a session, the center asks for sign-in instead.
 */
package com.vellano.account.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.wxapi.WXPayEntryActivity;
import com.dian91.account.R;
import com.vellano.account.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A recharge of a signed-in user makes its order at the pay service (InitOrder, with the
 * session) and hands it to WeChat Pay; the pay stand-in leaves it unpaid, so the recharge ends
 * without the success screen. Without a session no order is made and sign-in is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AgainstServer {

    @Test
    public void aRechargeIsOrderedAndEndsUnpaid() throws Exception {
        // A signed-in user supplies the session that the order request needs.
        Accounts.mainWithMaraSignedIn();
        ActivityController<PaymentActionActivity> recharge = recharge();
        final PaymentCenterActivity center = payWithWeChat(recharge.get());
        Intent pay = AppHost.waitForStart(WXPayEntryActivity.class);
        // The prepayid comes from the order made for o7, which shows the order reached the pay
        // step.
        assertEquals("unpaid-o7", new JSONObject(pay.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE)).getString("prepayid"));

        WXPayEntryActivity step = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // The step's own result code and intent are handed back, not fixed ones.
        shadowOf(center).receiveResult(pay, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        shadowOf(center.getMainLooper()).idle();
        assertTrue(center.isFinishing());
        // Pausing and resuming lets the recharge screen act on the finish-on-resume flag.
        recharge.pause().resume();
        assertTrue(recharge.get().isFinishing());
        // No success screen, or any other screen, was started after the pay step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutASessionNoOrderIsMadeAndSignInIsAsked() throws Exception {
        PaymentCenterActivity center = payWithWeChat(recharge().get());
        AppHost.waitForStart(LoginActivity.class);
        // The session timeout toast and the start of LoginActivity are the only signs that no
        // order was made.
        assertEquals(center.getString(R.string.account_session_timeout), ShadowToast.getTextOfLatestToast());
        assertTrue(center.isFinishing());
    }

    /** The recharge screen as a caller opens it with its order. */
    private static ActivityController<PaymentActionActivity> recharge() {
        Intent order = new Intent(RuntimeEnvironment.getApplication(), PaymentActionActivity.class)
                .putExtra("pay_order_id", "o7").putExtra("pay_order_sign", "s7");
        return Robolectric.buildActivity(PaymentActionActivity.class, order).setup();
    }

    /** Confirms the first amount and taps WeChat Pay in the payment center. */
    private static PaymentCenterActivity payWithWeChat(PaymentActionActivity recharge) {
        recharge.findViewById(R.id.submit_payment).performClick();
        PaymentCenterActivity center = Accounts.next(PaymentCenterActivity.class);
        GridView methods = (GridView) center.findViewById(R.id.account_info_gridview);
        // Builds the item view for position 1 and clicks it, which works only because the click
        // listener is on the item view itself, not on the GridView.
        methods.getAdapter().getView(1, null, methods).performClick();
        return center;
    }
}
