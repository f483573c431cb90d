/*
 * Lists the files in the crash folder, newest first, with each row titled by a shortened file
 * name. onCreate loads the list once into crashFiles. The inner adapter and CrashItemClickListener
 * both index that list by position, so it must not change while it is shown. Tapping a row opens
 * the detail screen with the full file name.
 */
package com.dalneno.videopaper.exception;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地崩溃日志列表，按修改时间从新到旧排列
 */
public class LocalExceptionListActivity extends AppCompatActivity {

    /**
     * The path is built once when the class loads, so it uses the base directory as it was at that
     * time.
     */
    public static final String CRASH_PATH = AppConstants.getBaseDir() + "/crash/";

    List<CrashFileInfo> crashFiles;
    private ListView listView;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_exception);

        listView = (ListView) findViewById(R.id.list_local_exception);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list must be filled before the adapter is attached, because the adapter reads it for
        // its count and for every row.
        crashFiles = loadCrashFiles();
        CrashFileAdapter adapter = new CrashFileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CrashItemClickListener(this));
    }

    private List<CrashFileInfo> loadCrashFiles() {
        List<CrashFileInfo> crashFiles = new LinkedList<LocalExceptionListActivity.CrashFileInfo>();
        File crashPath = new File(CRASH_PATH);
        if (crashPath.exists()) {
            File[] listFiles = crashPath.listFiles();
            // Sorting the array first makes crashFiles newest-first, so row order follows
            // modification time.
            Arrays.sort(listFiles, new CrashFileComparator(this));
            for (File file : listFiles) {
                String fileName = file.getName();
                String failName = null;
                // A name longer than 25 characters is cut at its last '-'; e.g.
                // "java.lang.NullPointerException-123.log" gives the title
                // "java.lang.NullPointerException". A shorter name is shown whole.
                if (fileName.length() > 25) {
                    int lastIndexOf = fileName.lastIndexOf("-");
                    // A long name without '-' is skipped; the files after it are still listed.
                    if (lastIndexOf == -1) {
                        continue;
                    }
                    failName = fileName.substring(0, lastIndexOf);
                } else {
                    failName = fileName;
                }

                CrashFileInfo crashInfo = new CrashFileInfo();
                // The title is only for display; fileName keeps the full name so the file can be
                // opened later.
                crashInfo.title = failName;
                crashInfo.fileName = fileName;
                crashFiles.add(crashInfo);
            }
        }
        return crashFiles;
    }

    /**
     * Row model; the private constructor means only code inside this activity can create it.
     */
    class CrashFileInfo {

        public String title;
        public String fileName;

        private CrashFileInfo() {
        }
    }

    private class CrashFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return crashFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return crashFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, because rows have no stable identity of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A recycled row keeps its TextView in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                // Inflating with a null parent ignores the layout params on the item's root view.
                convertView = inflater.inflate(R.layout.item_local_exception, null);
                textView = (TextView) convertView.findViewById(R.id.text_local_exception_name);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(crashFiles.get(position).title);
            return convertView;
        }
    }
}
