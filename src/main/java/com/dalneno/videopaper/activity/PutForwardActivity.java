/*
 * Withdrawal screen. The balance passed in CAN_USE_MONEY_EXTRA is shown in the money field's hint,
 * and the account is loaded on a background TaskExecutor task. onCreate sets up the status bar and
 * toolbar, starts with the submit button disabled and the QQ text hidden, then attaches listeners
 * for back, the record title, submit and money input changes. requestWithdraw shows the loading
 * state and queues a PutForwardResultLoader with the entered amount. It also runs when an activity
 * started with request code 8999 returns RESULT_OK, using whatever text is currently in the field.
 */
package com.dalneno.videopaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class PutForwardActivity extends AppCompatActivity {

    public static String PUT_FORWARD_KEY = "put_forward";
    public static String CAN_USE_MONEY_EXTRA = "canUseMoney";

    @Bind(R.id.toolbar)
    Toolbar toolbar;//toolbar

    @Bind(R.id.activity_my_reward_result_rl)
    RelativeLayout resultRl;

    @Bind(R.id.activit_put_forward_result_ll)
    LinearLayout resultLL;

    @Bind(R.id.activit_put_forward_result_money)
    TextView resultMoneyTv;

    @Bind(R.id.activit_put_forward_result_qq)
    TextView resultQqTv;

    @Bind(R.id.activity_put_forward_result_tip2)
    TextView resultTip2;

    @Bind(R.id.activity_my_reward_content_rl)
    RelativeLayout contentRl;

    @Bind(R.id.activity_my_reward_put_forward_base_amount)
    TextView baseAmountTv;

    @Bind(R.id.activity_my_reward_money)
    EditText moneyEt;
    @Bind(R.id.activity_my_reward_money_tip)
    TextView moneyEtTip;

    @Bind(R.id.activity_my_reward_put_forward_qq)
    TextView qqTv;

    @Bind(R.id.activity_my_reward_put_forward)
    TextView submitTv;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;//加载状态view

    private TextView titleTv;

    String account;

    /** The withdraw step, e.g. "10", from the loaded account (PutForwardAccountUpdater). */
    String amountText;

    boolean loading = false;
    /**
     * Matched against the incoming code in onActivityResult; the parameter there has the same
     * name, so the check uses this.requestCode.
     */
    int requestCode = 8999;
    /**
     * Stays 0 when the extra is absent, which selects the empty-hint branch in onCreate.
     */
    float leftMoney = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        ButterKnife.bind(this);
        // API 20 and above only.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarBuilder.with(this)
                    .setToolbar(toolbar)
                    .setDarkIcons(true)
                    .setTranslucent(true)
                    .apply();
        }
        ToolbarHelper.setTitle(toolbar, getString(R.string.activit_put_forward_title));
        setSupportActionBar(toolbar);
        leftMoney = getIntent().getFloatExtra(CAN_USE_MONEY_EXTRA, 0);
        // A positive balance is formatted into the hint through string concatenation, so 12.5f
        // becomes "12.5".
        if (leftMoney > 0) {
            setHintWithSize(moneyEt, getString(R.string.activit_put_forward_record_left_money_tip, "" + leftMoney), 17);
        } else {
            moneyEt.setHint("");
            // The plain empty hint is immediately replaced by an empty sized hint, so the final
            // hint is the spanned one.
            setHintWithSize(moneyEt, "", 17);
        }
        // Submit starts disabled.
        submitTv.setEnabled(false);
        qqTv.setVisibility(View.GONE);

        // The title view is looked up inside the toolbar and cast directly, so the toolbar layout
        // must contain toolbar_title2.
        titleTv = (TextView) toolbar.findViewById(R.id.toolbar_title2);
        titleTv.setText(getString(R.string.activit_put_forward_record));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new PutForwardBackClickListener(this));
        titleTv.setOnClickListener(new PutForwardRewardRecordClickListener(this));

        submitTv.setOnClickListener(new PutForwardSubmitClickListener(this));
        moneyEt.addTextChangedListener(new PutForwardMoneyTextWatcher(this));
        setupLoadStateView();
        TaskExecutor.execute(new PutForwardAccountLoader(this));
    }

    /**
     * The span covers the whole text from 0 to its length, so an empty string gets a hint with
     * nothing to size.
     */
    public void setHintWithSize(EditText editText, String text, int textSize) {
        SpannableString ss = new SpannableString(text);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint is set as an immutable SpannedString copy of the built text.
        editText.setHint(new SpannedString(ss));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and this screen's own request code must match; any other result
        // leaves the field untouched and sends no request.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            requestWithdraw(moneyEt.getText().toString());
        }
    }

    private void setupLoadStateView() {
        loadStateView.setBackgroundTransparent();
        // The overlay is marked non-clickable, so it does not register as a clickable view itself.
        loadStateView.setClickable(false);
    }

    void requestWithdraw(String money) {
        // The loading state is shown before the task is queued, so it is visible while the request
        // runs.
        loadStateView.setState(1);

        TaskExecutor.execute(new PutForwardResultLoader(this, money));
    }
}
