/*
 * Shows the outcome of a withdrawal request on PutForwardActivity by switching between the result
 * panel and the input form, then resets the load state view.
 */
package com.dalneno.videopaper.activity;

import android.text.TextUtils;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.IncomeInfo;

class PutForwardResultUpdater implements Runnable {
    final PutForwardResultLoader loader;
    final IncomeInfo result;
    PutForwardResultUpdater(PutForwardResultLoader loader, IncomeInfo result) {
        this.loader = loader;
        this.result = result;
    }
    @Override
    public void run() {
//              在当前回调中判断加载成功还是失败
        if (result != null && !TextUtils.isEmpty(result.resultTip)) {
            loader.activity.resultRl.setVisibility(View.VISIBLE);
            loader.activity.contentRl.setVisibility(View.GONE);
            loader.activity.resultLL.setVisibility(View.VISIBLE);
            // The amount is re-read from the input field when this runs and is followed by the
            // yuan suffix string.
            loader.activity.resultMoneyTv.setText(loader.activity.moneyEt.getText().toString() + loader.activity.getString(R.string.activit_yuan));
            loader.activity.resultQqTv.setText(LoginManager.getInstance().getUserInfo().qq);
            loader.activity.resultTip2.setText(result.resultTip);
        } else {
            // A null result gives no toast; a result without resultTip shows its message.
            if (result != null) {
                ToastUtils.showToast(result.message);
            }
            loader.activity.resultRl.setVisibility(View.GONE);
            loader.activity.contentRl.setVisibility(View.VISIBLE);
        }
        // The load state is reset to 0 on both outcomes.
        loader.activity.loadStateView.setState(0);
    }
}
