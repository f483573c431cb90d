/*
 * Checks the amount typed on the withdrawal screen after each change and sets the submit button
 * and the tip line from it.
 */
package com.dalneno.videopaper.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalneno.videopaper.R;

class PutForwardMoneyTextWatcher implements TextWatcher {
    final PutForwardActivity activity;
    PutForwardMoneyTextWatcher(PutForwardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // Only whole numbers parse. Text such as 12.5, or a value beyond int range, throws
                // and leaves the button and tip as they were.
                int numm = Integer.parseInt(s.toString());
                // Example with leftMoney 100: 120 disables submit and shows the second tip string,
                // 30 enables it, and 35 disables it with the tip that quotes amountText.
                if (numm > activity.leftMoney) {
                    activity.submitTv.setEnabled(false);
                    activity.moneyEtTip.setVisibility(View.VISIBLE);
                    activity.moneyEtTip.setText(activity.getString(R.string.activit_put_forward_et_tip2));
                } else if (numm % 10 == 0) {
                    activity.submitTv.setEnabled(true);
                    activity.moneyEtTip.setVisibility(View.GONE);
                } else {
                    activity.submitTv.setEnabled(false);
                    activity.moneyEtTip.setVisibility(View.VISIBLE);
                    activity.moneyEtTip.setText(activity.getString(R.string.activit_put_forward_et_tip, activity.amountText));
                }
            } else {
                // Empty input disables submit but hides the tip, since there is nothing to correct
                // yet.
                activity.submitTv.setEnabled(false);
                activity.moneyEtTip.setVisibility(View.GONE);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
