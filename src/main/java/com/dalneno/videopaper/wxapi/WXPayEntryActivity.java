/*
 * Runs in two roles. Started with a charge extra, it turns the JSON into a PayReq and sends it
 * through the WeChat SDK. Started or re-delivered without one, it passes the intent to the SDK,
 * which calls onResp. Every outcome ends in answer, which sets the result and finishes the screen.
 */
package com.dalneno.videopaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.videopaper.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * The pay step that WeChatPayTask opens for request 1001 with the order's charge (the PayParam of
 * InitOrder, WeChat's pay parameters as JSON). The charge goes to WeChat as a pay request through
 * the WeChat SDK; WeChat's answer comes back to this screen, which answers the payment center
 * with "pay_result": success when WeChat reports the payment made, cancel when the user cancelled
 * it, fail otherwise, invalid for a charge it cannot read. When the request cannot be sent (no
 * WeChat) the order stays unpaid: fail.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Intent extra holding the charge JSON; its absence marks a launch that carries WeChat's
     * answer.
     */
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the same string resource the sign-in uses; the SDK needs it before
        // either sendReq or handleIntent.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.sso_login_wx_appid));
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (charge == null) {
            // Started by WeChat with its answer.
            api.handleIntent(getIntent(), this);
            return;
        }
        PayReq request = new PayReq();
        // JSONObject.getString throws when a key is missing, so text that is not JSON, or any of
        // the seven fields being absent, ends in invalid and nothing is sent.
        try {
            JSONObject params = new JSONObject(charge);
            request.appId = params.getString("appid");
            request.partnerId = params.getString("partnerid");
            request.prepayId = params.getString("prepayid");
            request.packageValue = params.getString("package");
            request.nonceStr = params.getString("noncestr");
            request.timeStamp = params.getString("timestamp");
            request.sign = params.getString("sign");
        } catch (Exception e) {
            answer("invalid");
            return;
        }
        // When sendReq returns true, the screen stays open and waits for WeChat's answer to arrive
        // through an intent.
        if (!api.sendReq(request)) {
            answer("fail");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, which is the one carrying
        // WeChat's answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses lead to a result.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid and only ERR_USER_CANCEL as cancelled; any other code maps to
        // fail.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            answer("success");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            answer("cancel");
        } else {
            answer("fail");
        }
    }

    private void answer(String payResult) {
        // The result code is always RESULT_OK, so callers must read the pay_result extra to learn
        // the outcome.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
