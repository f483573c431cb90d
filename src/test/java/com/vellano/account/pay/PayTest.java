/*
 * Tests the pay screens without a server, because the class does not extend AgainstServer.
 * openCenter builds PaymentCenterActivity from order extras. payStep runs WeChatPayTask on the
 * test thread with the fixed CHARGE parameters, which starts WXPayEntryActivity for a result. The
 * tests build that step from the recorded intent and hand its result back to the center by hand.
 */
package com.vellano.account.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The parts of recharge and pay that need nobody signed in: the recharge screen without an order
 * closes at once, and the pay step WeChatPayTask opens (the stand-in's pay parameters, no WeChat
 * here) answers unpaid, after which both pay screens close without a success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Fixed pay parameters as WeChatPayTask receives them. Only prepayid "unpaid-o1" is relied on
     * here, to mark the charge as one left unpaid.
     */
    static final String CHARGE = "{\"appid\":\"\",\"partnerid\":\"-1\",\"prepayid\":\"unpaid-o1\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5f\",\"timestamp\":\"1700000000\",\"sign\":\"\"}";

    @Test
    public void aRechargeWithoutItsOrderClosesAtOnce() {
        PaymentActionActivity recharge = Robolectric.buildActivity(PaymentActionActivity.class).setup().get();
        // With no order extras, the screen finishes during setup, before any progress dialog is
        // made.
        assertTrue(recharge.isFinishing());
        assertNull(recharge.progressDialog);
    }

    @Test
    public void thePayStepAnswersUnpaidAndBothPayScreensClose() {
        PaymentCenterActivity center = openCenter();
        ShadowActivity.IntentForResult pay = payStep(center);
        WXPayEntryActivity step = Robolectric.buildActivity(WXPayEntryActivity.class, pay.intent).setup().get();

        assertTrue(step.isFinishing());
        // The step finishes on its own and reports "fail" under pay_result.
        assertEquals("fail", result(step).getStringExtra("pay_result"));
        shadowOf(center).receiveResult(pay.intent, Activity.RESULT_OK, result(step));
        // Idling the main looper runs what the center posted while handling the result, so its
        // finishing is visible.
        shadowOf(center.getMainLooper()).idle();
        assertTrue(center.isFinishing());
        // The static flag makes the recharge screen close on its next resume.
        assertTrue(PaymentActionActivity.finishOnResume);
        // Every start left over must be the pay step, which proves no success screen was opened.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void onlyWeChatsReportOfAPaymentAnswersPaid() throws Exception {
        PaymentCenterActivity center = openCenter();
        ShadowActivity.IntentForResult pay = payStep(center);
        // WeChat's answer starts the step again, with no charge.
        WXPayEntryActivity step = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful PayResp is the only path tested that leads to PaymentSuccessActivity.
        step.onResp(paid);

        shadowOf(center).receiveResult(pay.intent, Activity.RESULT_OK, result(step));
        AppHost.waitForStart(PaymentSuccessActivity.class);
    }

    private static PaymentCenterActivity openCenter() {
        // The extras the center reads for an order: amount, item amount, order id and signature.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), PaymentCenterActivity.class)
                .putExtra("pay_amount", 6.0f).putExtra("pay_item_amount", 600)
                .putExtra("pay_order_id", "o1").putExtra("pay_order_sign", "s1");
        return Robolectric.buildActivity(PaymentCenterActivity.class, order).setup().get();
    }

    /** The pay step as WeChatPayTask opens it once InitOrder has answered. */
    private static ShadowActivity.IntentForResult payStep(PaymentCenterActivity center) {
        // run() is called on the test thread, so the start is recorded at once. The request code
        // check shows the result comes back to the center's payment handling.
        new WeChatPayTask(null, center.progressDialog, center, CHARGE).run();
        ShadowActivity.IntentForResult pay = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(PaymentCenterActivity.REQUEST_CODE_PAYMENT, pay.requestCode);
        return pay;
    }

    private static Intent result(Activity step) {
        return shadowOf(step).getResultIntent();
    }
}
