/*
 * Report screen for a user, comment or video. start puts the resource id and report type into the
 * intent, and onCreate reads them back and connects every reason view to onClick. A preset reason,
 * or non-empty custom text, becomes the report content. submitReport hands that content to
 * ReportSubmitTask on TaskExecutor, which shows the success layout once the report is accepted.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;

public class ReportActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.report_reason1)
    TextView reason1;
    @Bind(R.id.report_reason2)
    TextView reason2;
    @Bind(R.id.report_reason3)
    TextView reason3;
    @Bind(R.id.report_reason4)
    TextView reason4;
    @Bind(R.id.report_reason5)
    TextView reason5;
    @Bind(R.id.report_reason6)
    TextView reason6;
    @Bind(R.id.report_reason_other)
    TextView reasonOther;
    @Bind(R.id.report_reason_other_layout)
    RelativeLayout reasonOtherLayout;
    @Bind(R.id.report_reason_other_edittext)
    EditText reasonOtherEditText;
    @Bind(R.id.report_reason_other_submit_btn)
    LinearLayout reasonOtherSubmitBtn;
    @Bind(R.id.report_submit_success)
    LinearLayout reportSubmitSuccessLayout;

    /**
     * The report_type extra carries one of these values, and ReportSubmitTask compares reportType
     * against them.
     */
    public static final int TYPE_REPORT_USER = 0x4;//举报用户
    public static final int TYPE_REPORT_COMMENT = 0x8;//举报评论
    /**
     * This equals TYPE_REPORT_COMMENT, so a reply report cannot be told apart from a comment and
     * is sent as a comment report.
     */
    public static final int TYPE_REPORT_REPLY = 0x8;//举报回复
    public static final int TYPE_REPORT_VEDIO = 0x10;//举报视频

    /**
     * Stays 0 when the intent lacks the extra. Since 0 matches no type, ReportSubmitTask then
     * sends nothing.
     */
    int reportType = 0;//举报类型
    long resId = 0;//资源Id

    /**
     * Any exception while building or starting the intent is printed and dropped, so a failed
     * start leaves the caller's screen unchanged.
     */
    public static void start(Context context, long resId, int reportType) {
        try {
            Intent newIntent = new Intent(context, ReportActivity.class);
            newIntent.putExtra("resId", resId);
            newIntent.putExtra("report_type", reportType);
            ActivityJumpUtils.startActivity(context, newIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_report);
        // bind must follow setContentView, because the views come from that layout, and must
        // precede initListeners, which uses the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent no listeners are attached, so no view on the screen reacts, not even
        // the back button.
        if (intent != null) {
            reportType = intent.getIntExtra("report_type", 0);
            resId = intent.getLongExtra("resId", 0);
            initListeners();
        }
    }

    @Override
    protected boolean initStatusBar() {
        StatusBarBuilder.with(this)
                .setTransparent(true)
                .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
                .setFitsSystemWindows(true)
                .apply();
        return true;
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        reason1.setOnClickListener(this);
        reason2.setOnClickListener(this);
        reason3.setOnClickListener(this);
        reason4.setOnClickListener(this);
        reason5.setOnClickListener(this);
        reason6.setOnClickListener(this);
        reasonOther.setOnClickListener(this);
        reasonOtherSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = "";
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                return;
            case R.id.report_reason1:
                content = getString(R.string.personal_center_more_btn_report_reason1);
                break;
            case R.id.report_reason2:
                content = getString(R.string.personal_center_more_btn_report_reason2);
                break;
            case R.id.report_reason3:
                content = getString(R.string.personal_center_more_btn_report_reason3);
                break;
            case R.id.report_reason4:
                content = getString(R.string.personal_center_more_btn_report_reason4);
                break;
            case R.id.report_reason5:
                content = getString(R.string.personal_center_more_btn_report_reason5);
                break;
            case R.id.report_reason6:
                content = getString(R.string.personal_center_more_btn_report_reason6);
                break;
            case R.id.report_reason_other:
                // The other-reason view toggles the text box between shown and gone, and sends
                // nothing.
                if (reasonOtherLayout.getVisibility() == View.GONE) {
                    reasonOtherLayout.setVisibility(View.VISIBLE);
                } else {
                    reasonOtherLayout.setVisibility(View.GONE);
                }
                return;
            case R.id.report_reason_other_submit_btn:
                // Typed text is sent as it is. Empty text shows a hint and stops here, but text
                // made only of spaces is not empty and goes through.
                content = reasonOtherEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.personal_center_more_btn_report_reason_other_tips1);
                    return;
                }
                break;
        }
        submitReport(content);
    }

    private void submitReport(final String content) {
        //发送数据; ReportSubmitTask shows the success panel once the server took the report.
        TaskExecutor.execute(new ReportSubmitTask(this, content));
    }
}
