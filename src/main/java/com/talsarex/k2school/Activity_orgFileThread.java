/*
 * Shows one organisation file thread passed in the launching intent, with its subject, send date,
 * end time and status, above a list of its attached files. Tapping a file records it in
 * mgFilesToSend and fileurllll, then starts k2AsyncTask, which downloads it into the app's
 * external files directory on a background thread while updating the progress bar. When the task
 * ends, onPostExecute reads those same fields again, so they are the state shared between the tap
 * and the task, and opens the stored file with an ACTION_VIEW intent. fileInFilesDir resolves
 * every file name and returns null for any path outside that directory.
 */
package com.talsarex.k2school;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.orgFileThread;
import com.talsarex.k2school.dto.Adapter_orgFileThread_Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Receives list taps from Adapter_orgFileThread_Files through OnOrgFileThread_FilesListener.
 */
public class Activity_orgFileThread  extends AppCompatActivity implements Adapter_orgFileThread_Files.OnOrgFileThread_FilesListener{

    private ProgressBar progressBar;
    private static final String TAG = "Activity_orgFileThread";
    private RecyclerView recyclerView;
    /**
     * Comes from the "listitem2" extra and is indexed by the adapter position passed to the tap
     * listener.
     */
    private ArrayList<Files> mgFiles;
    /**
     * Set on each tap and read again in onPostExecute, so a second tap before the first download
     * ends changes which file is opened.
     */
    private Files mgFilesToSend;
    private RecyclerView.Adapter adapter;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the size of the read buffer used for each download chunk.
     */
    private static final int MEGABYTE = 1024 * 1024;
    private final String FolderParent = "erSchool";
    private utility objutility = new utility();
    private String fileurllll="";
    @Override
    public void OnOrgFileThread_FilesListener(int position) {
        mgFilesToSend = mgFiles.get(position);
        // The download URL is the server address, a fixed path and the stored file name; fileExt
        // later takes the file type from this string.
        fileurllll =BuildConfig.SERVER_ADDRESS + "/personel/calendar/orgFiles/" + mgFilesToSend.getFilename();

        new k2AsyncTask().execute(fileurllll ,  mgFilesToSend.getFilename());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgfilethread);

        recyclerView = findViewById(R.id.ac_orgfilethread_recyclerView1);
        TextView txtv1 = findViewById(R.id.ac_orgfilethread_txtv1);
        TextView txtv2 = findViewById(R.id.ac_orgfilethread_txtv2);
        TextView txtv3 = findViewById(R.id.ac_orgfilethread_txtv3);
        TextView txtv4 = findViewById(R.id.ac_orgfilethread_txtv4);
        progressBar = findViewById(R.id.ac_orgfilethread_progressBar);

        SessionManager session = new SessionManager(getApplicationContext());
        session.getUserDetails();

        Intent intent = getIntent();
        // The parcelable under "listitem" supplies the four header labels filled at the end of
        // onCreate.
        orgFileThread orgFileThread = intent.getParcelableExtra("listitem");
        mgFiles = intent.getParcelableArrayListExtra("listitem2");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adapter = new Adapter_orgFileThread_Files(getApplicationContext(),mgFiles,this, false);
        DividerItemDecorator itemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.xml_recyclerview_divider));

        recyclerView.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        txtv1.setText(orgFileThread.getOrgfSubject());
        txtv2.setText(orgFileThread.getSendDate());
        txtv3.setText(orgFileThread.getTimeEnd());
        txtv4.setText(orgFileThread.getOrgstatus());
    }

    @SuppressLint("StaticFieldLeak")
    public class k2AsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        public final void onPreExecute() {
            ((Activity_orgFileThread)Activity_orgFileThread.this).progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            String urlstring = params[0];
            String Filename = params[1];

            File file = ((Activity_orgFileThread)Activity_orgFileThread.this).fileInFilesDir(Filename);
            // A null result means the name resolves outside the files directory; nothing is
            // downloaded, and onPostExecute also gets null, so it opens nothing and only hides the
            // progress bar.
            if (file == null) {
                return "finished!";
            }

            try {
                // A failure here is only logged; the FileOutputStream below opens the file again
                // with append false, replacing any earlier content.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolean writing = false;
            try {
                URL url = new URL(urlstring);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                writing = true;
                int totalSize = connection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                long downloadedSize = 0;

                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    downloadedSize += bufferLength;
                    // The product is computed as a long so it cannot overflow; for example, with
                    // 4,000,000 bytes reported, the first 1,048,576-byte chunk gives 104,857,600 /
                    // 4,000,000 = 26 percent.
                    publishProgress((int) (downloadedSize * 100 / totalSize));
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();


            } catch (IOException e) {
                e.printStackTrace();
                // A file that was being written, or that is still empty, is deleted so that the
                // exists check in onPostExecute does not open a partial download; a non-empty file
                // from an earlier run is kept if the error came before writing began.
                if (writing || file.length() == 0) {
                    file.delete();
                }
            }

            return "finished!";
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            ((Activity_orgFileThread)Activity_orgFileThread.this).progressBar.setProgress(progress[0]);
                   }

        @Override
        public final void onPostExecute(String message) {

            // The path is rebuilt from mgFilesToSend, not from the task's own arguments, so it
            // follows the latest tap.
            File file = ((Activity_orgFileThread)Activity_orgFileThread.this).fileInFilesDir(((Activity_orgFileThread)Activity_orgFileThread.this).mgFilesToSend.getFilename());

            if (file != null && file.exists()) {
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String ext=fileExt(fileurllll);
                String type = mimeTypeMap.getMimeTypeFromExtension(ext);
                Log.d(TAG, " mimeType"+type);
                Intent newintent;
                // From API 24 a content Uri is made through FileProvider, whose authority must
                // match the provider declared in the manifest, and the viewer gets read
                // permission; older versions use a file Uri with FLAG_ACTIVITY_NEW_TASK.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    Uri apkUri = FileProvider.getUriForFile(((Activity_orgFileThread)Activity_orgFileThread.this), "com.talsarex.k2school.provider", file);
                    newintent = new Intent(Intent.ACTION_VIEW);
                    // The type is set only when the extension maps to a known MIME type; otherwise
                    // the viewer gets the Uri without a type.
                    if (type != null) {
                        newintent.setDataAndType(apkUri, type);
                    } else {
                        newintent.setData(apkUri);
                    }
                    newintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    Uri apkUri = Uri.fromFile(file);
                    newintent = new Intent(Intent.ACTION_VIEW);
                    if (type != null) {
                        newintent.setDataAndType(apkUri, type);
                    } else {
                        newintent.setData(apkUri);
                    }
                    newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // If no installed app can view the file, the error is only logged and the file
                // stays in the files directory.
                try {
                    ((Activity_orgFileThread)Activity_orgFileThread.this).startActivity(newintent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No app to open file", e);
                }
            }

            ((Activity_orgFileThread)Activity_orgFileThread.this).progressBar.setVisibility(View.INVISIBLE);
            super.onPostExecute(message);
        }
        /**
         * Drops any query, takes the text after the last dot, then cuts at "%" or "/":
         * "docs/Report.PDF?v=1" gives "pdf", and "dir.v2/file" gives "v2"; it returns null only
         * when no dot remains.
         */
        private String fileExt(String url) {
            if (url.indexOf("?") > -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            if (url.lastIndexOf(".") == -1) {
                return null;
            } else {
                String ext = url.substring(url.lastIndexOf(".") + 1);
                if (ext.indexOf("%") > -1) {
                    ext = ext.substring(0, ext.indexOf("%"));
                }
                if (ext.indexOf("/") > -1) {
                    ext = ext.substring(0, ext.indexOf("/"));
                }
                return ext.toLowerCase();

            }
        }
    }

    /**
     * Joins the name onto getExternalFilesDir(null) and compares canonical paths, so a name such
     * as "../x" resolves above the base and gets null, as does any IOException while resolving.
     */
    private File fileInFilesDir(String filename) {
        File base = getApplicationContext().getExternalFilesDir(null);
        File file = new File(base + "/" + filename);
        try {
            String basePath = new File(String.valueOf(base)).getCanonicalPath();
            // The added separator keeps a sibling directory that shares the prefix, such as one
            // named base plus "2", from passing the check.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Unlike the daily work screen, the home arrow here just finishes this activity and
            // returns to the previous one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
