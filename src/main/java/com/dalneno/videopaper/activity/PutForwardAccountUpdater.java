/*
 * Applies the loaded account info to PutForwardActivity. It shows the QQ text and sets the shared
 * loading flag and the submit button from the status flag. It also stores the base amount that the
 * money text watcher later quotes in its tip.
 */
package com.dalneno.videopaper.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.IncomeInfo;

class PutForwardAccountUpdater implements Runnable {
    final PutForwardAccountLoader loader;
    final IncomeInfo account;
    PutForwardAccountUpdater(PutForwardAccountLoader loader, IncomeInfo account) {
        this.loader = loader;
        this.account = account;
    }
    @Override
    public void run() {
        loader.activity.qqTv.setVisibility(View.VISIBLE);
        loader.activity.qqTv.setText(account.qqText);
        if (account.isFlagSet(account.statusFlag)) {
            // The submit listener also checks this flag, so while it is false, submit clicks do
            // nothing.
            loader.activity.loading = true;
        } else {
            loader.activity.loading = false;
        }
        loader.activity.submitTv.setEnabled(loader.activity.loading);
        loader.activity.amountText = account.baseAmount;
        // An empty base amount hides the tip line instead of showing a tip with nothing in it.
        if (!TextUtils.isEmpty(loader.activity.amountText)) {
            loader.activity.baseAmountTv.setVisibility(View.VISIBLE);
            loader.activity.baseAmountTv.setText(loader.activity.getString(R.string.activit_put_forward_tip, loader.activity.amountText));
        } else {
            loader.activity.baseAmountTv.setVisibility(View.GONE);
        }
    }
}
