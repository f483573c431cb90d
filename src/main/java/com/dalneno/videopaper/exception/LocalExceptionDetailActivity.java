/*
 * Shows the text of one crash log file, named by the "filename" extra and read from the crash
 * folder under AppConstants.getBaseDir(). The loaded text is also given to
 * SendReportClickListener, so the send button reports the same text that is displayed.
 */
package com.dalneno.videopaper.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 显示单个本地崩溃日志文件的内容
 */
public class LocalExceptionDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // The name comes from CrashItemClickListener; if the extra is missing the value is null,
        // and it becomes the literal name "null" in the path.
        String fileName = intent.getStringExtra("filename");
        // requestWindowFeature has to be called before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_exception_detail);

        TextView contentText = (TextView) findViewById(R.id.system_hardware_info);
        contentText.setText(readCrashFile(fileName));
        findViewById(R.id.crash_report_send).setOnClickListener(
                new SendReportClickListener(contentText.getText().toString()));
    }

    private String readCrashFile(String fileName) {
        StringBuffer fileContent = new StringBuffer();
        // This is the same folder as LocalExceptionListActivity.CRASH_PATH, so names taken from
        // the list resolve here.
        File re = new File(AppConstants.getBaseDir() + "/crash/" + fileName);
        if (re.exists()) {
            try {
                FileInputStream fis = new FileInputStream(re);
                byte[] buf = new byte[1024];
                while (true) {
                    int read = fis.read(buf);
                    if (read == -1)
                        break;
                    // Only the bytes actually read are decoded, so a short last chunk adds no
                    // stale data; if the file is missing or a read fails, the text read so far is
                    // returned, possibly empty.
                    fileContent.append(new String(buf, 0, read));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return fileContent.toString();
    }
}
