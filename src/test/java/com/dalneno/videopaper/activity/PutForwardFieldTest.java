/*
 * Opens PutForwardActivity with a usable balance of 30 and types amounts into moneyEt, checking
 * after each one whether submitTv is enabled and whether moneyEtTip is shown.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The withdraw amount as the code checks it: no more than the balance, in steps of ten; only
 * such an amount can be submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class PutForwardFieldTest {

    @Test
    public void anAmountAboveTheBalanceOrOffTheStepCannotBeSubmitted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutForwardActivity.class)
                .putExtra(PutForwardActivity.CAN_USE_MONEY_EXTRA, 30f);
        PutForwardActivity withdraw = Robolectric.buildActivity(PutForwardActivity.class, intent).setup().get();

        // 40 is above the balance of 30: refused, with the over-balance tip.
        withdraw.moneyEt.setText("40");
        assertFalse(withdraw.submitTv.isEnabled());
        assertEquals(withdraw.getString(R.string.activit_put_forward_et_tip2), withdraw.moneyEtTip.getText().toString());
        // 15 is within 30 but not a multiple of ten: still refused, and the tip stays visible.
        withdraw.moneyEt.setText("15");
        assertFalse(withdraw.submitTv.isEnabled());
        assertEquals(View.VISIBLE, withdraw.moneyEtTip.getVisibility());
        // 20 is within 30 and a multiple of ten: the button is enabled and the tip is gone.
        withdraw.moneyEt.setText("20");
        assertTrue(withdraw.submitTv.isEnabled());
        assertEquals(View.GONE, withdraw.moneyEtTip.getVisibility());
    }
}
