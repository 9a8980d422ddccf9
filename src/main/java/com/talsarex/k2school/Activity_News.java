/*
 * Shows one news item passed in through the launching Intent, lists its attached files in a
 * RecyclerView, and downloads and opens a file when its row is tapped. onCreate reads the News
 * object and the Files list from the extras and binds them, and the adapter calls
 * OnNews_FilesListener with the tapped position. That handler stores the chosen entry in
 * FilesToSend and starts k2AsyncTask, which saves the download under the app's external files
 * directory and reports percentage progress to progressBar. onPostExecute reads FilesToSend again
 * to rebuild the same path and hands the file to a viewer through a FileProvider URI.
 */
package com.talsarex.k2school;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.talsarex.k2school.dal.News;
import com.talsarex.k2school.dto.Adapter_News_Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Activity_News extends AppCompatActivity implements Adapter_News_Files.OnNews_FilesListener {


    private static final String TAG = "Activity_News";   /*LOGCAT*/
    private RecyclerView recyclerView; /*مخزن داده‌های */
    private News newsListItem; /*مخزن داده‌ها */
    /**
     * Attachment list taken from the "listitem2" extra. The adapter shows it and the tap handler
     * indexes into it by position, so both must work on this same list.
     */
    private ArrayList<Files> Files; /*مخزن داده‌ها */
    private RecyclerView.Adapter adapter; /* بایند کننده داده‌ها */
    private utility objutility = new utility(); //Object from utility class
    /**
     * Size of the read buffer used while downloading: 1024 * 1024 = 1048576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Top folder created under getExternalFilesDir(null). Downloads go into its "fileDownloads"
     * subfolder, and both doInBackground and onPostExecute build their paths from this name.
     */
    private final String FolderParent = "erSchool";
    /**
     * Attachment chosen by the last tap. k2AsyncTask reads its filename and MIME type after the
     * download, so it must be set before the task starts.
     */
    private Files FilesToSend; /*مخزن داده‌ها */
    private ProgressBar progressBar;

    //***************************************************************************
    //************************ OnCreate() ***************************************
    //***************************************************************************
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);


        //**************************************************************************************
        //************************ Find & Bind Controller ***********************************
        //**************************************************************************************

        recyclerView = findViewById(R.id.ac_news_recyclerView1);/*اتصال یک نخ گردان به لیت ویو*/
        //******* TextViews *****************************
        TextView newstitle = findViewById(R.id.ac_news_txtv1);
        TextView date = findViewById(R.id.ac_news_txtv2);
        TextView newstxt = findViewById(R.id.ac_news_txtv3);
        progressBar =findViewById(R.id.ac_news_progressBar);

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();

        //************************************************************************************
        //******************************  Initial Data *********************************
        //************************************************************************************

        Intent p = getIntent();
        //--------------------------------------------------
        //Passing Data (News)
        //--------------------------------------------------
        newsListItem = p.getParcelableExtra("listitem");

        //--------------------------------------------------
        //Passing Data (ArrayList<Files>)
        //--------------------------------------------------
        Files = p.getParcelableArrayListExtra("listitem2");
        Toolbar toolbar = findViewById(R.id.toolbar);/***** Top Custom Toolbar ******/
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); /******** Display Toolbar Custom Button ********/
            getSupportActionBar().setDisplayShowHomeEnabled(true); /******** show Custom image ********/
        }//null check

        //***************************************************************************
        //******************** initial RecyclerView's Adapter ***********************
        //***************************************************************************
        adapter = new Adapter_News_Files(getApplicationContext(), Files, this, false);

        //--------------------------------------------
        //Adding a line between files in List
        //--------------------------------------------
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.xml_recyclerview_divider));
        // The divider and a vertical LinearLayoutManager are attached before the adapter, which
        // was built above from the Files list read from the Intent.
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        //********************************************************************
        //**************** Initial Data *************************************
        //********************************************************************

        newstitle.setText(newsListItem.getNewsTitle());
        // newsListItem comes from the "listitem" extra and is used here without a null check, so
        // the launching screen must always supply it.
        date.setText(newsListItem.getNewsDate());
        newstxt.setText(newsListItem.getNewsText());
        //اگر گزینه فوریت خبر انتخاب شده باشد متن رنگ قرمز شود
        //**************************************************************
        if (Boolean.parseBoolean(newsListItem.getNewsSt1()))
        {
            // getNewsSt1 marks urgent news. Boolean.parseBoolean gives true only for "true" in any
            // letter case, and false for null or any other text, so only that value turns the
            // title red.
            newstitle.setTextColor(Color.parseColor("#B00020"));
        }


    }
    //***************************************************************************
    //************************ onOptionsItemSelected ****************************
    //***************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, and the item is still passed to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //***************************************************************************
    //***************** OnNews_FilesListener  ***********************************
    //***************************************************************************
    @Override
    public void OnNews_FilesListener(int position) {
        // position comes from the adapter and indexes the list it displays. For example, tapping
        // the third row gives position 2, and the link becomes the build-time server address plus
        // "/Files/News/" plus that entry's filename.
        FilesToSend=Files.get(position);
        String link = BuildConfig.SERVER_ADDRESS + "/Files/News/"+FilesToSend.getFilename();
        // The URL and the bare filename become params[0] and params[1], and the filename is reused
        // as the local file name.
        new k2AsyncTask().execute(link,FilesToSend.getFilename());

}

    //***************************************************************************
    //* Checks that a file lies within the given folder
    //***************************************************************************
    private static boolean isInsideFolder(File folder, File file) {
        try {
            // A separator is appended so that a sibling folder whose name only starts with this
            // folder's name is rejected. With folder /d/fileDownloads, a file resolving to
            // /d/fileDownloads2/a.pdf fails the prefix test. getCanonicalPath resolves ".."
            // segments, so "../x.pdf" becomes /d/x.pdf and is rejected.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside the folder, and the
            // caller skips the download or the open.
            return false;
        }
    }

    //***************************************************************************
    //* Downloads a file and opens it when finished
    //***************************************************************************
    public class k2AsyncTask extends android.os.AsyncTask {


        //***************************************************************************************
        //***************** do in Background  *******************************************
        //***************************************************************************************
        @Override
        public final Object doInBackground(Object[] params) {
            String linkUrl =(String) params[0];//Link passed

            String fileName= (String)params[1];//filename passed

            String FolderParent2 = "fileDownloads";
            // mkdir creates only one level, so the erSchool folder is made first and fileDownloads
            // inside it second.
            File folder = new File(getExternalFilesDir(null) + "/" + FolderParent);
            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdir();
            }

            File folder2 = new File(getExternalFilesDir(null) + "/" + FolderParent + "/" + FolderParent2);
            if (!folder2.exists()) {
                folder2.mkdir();
            }

            //---------------------------------------
            File file = new File(folder2, fileName);
            // A filename that resolves outside fileDownloads ends the task before any file is
            // created or any connection is opened. onPostExecute then runs the same check and
            // opens nothing.
            if (!isInsideFolder(folder2, file)) {
                return "finished!";
            }
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //---------------------------------------
            boolean writing = false;
            try {
                URL url = new URL(linkUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                // Set once the output stream has opened the file, so the catch below knows a
                // partial file may be on disk.
                writing = true;
                int totalSize = urlConnection.getContentLength();
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                long total = 0;


                while ((bufferLength = inputStream.read(buffer)) > 0)
                {
                    total += bufferLength;
                    // total is a long, so total * 100 does not overflow before the division. For
                    // example, 524288 bytes read of 2097152 gives 52428800 / 2097152 = 25 percent.
                    publishProgress(new Integer[]{(int) (total * 100 / totalSize)});


                    fileOutputStream.write(buffer, 0, bufferLength);
                }

                fileOutputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // The file is deleted if the failure came after writing began, or if it left the
                // file empty. This way onPostExecute, which opens whatever file exists, does not
                // open a half-written download.
                if (writing || file.length() == 0) {
                    file.delete();
                }
            }
            // The same result is returned on success, failure and rejection. onPostExecute decides
            // what to do by whether the file exists.
            return "finished!";
        }


        //***************************************************************************************
        //***************** onPostExecute  *******************************************
        //***************************************************************************************
        @Override
        public final void onPostExecute(Object result) {
            Uri intentUri;
            String FolderParent2 = "fileDownloads";
            File folder2 = new File(getApplicationContext().getExternalFilesDir(null) + "/" + FolderParent+ "/" + FolderParent2);
            // The path is rebuilt from FilesToSend rather than passed back as the task result, so
            // it names the file chosen by the last tap.
            File file = new File(getApplicationContext().getExternalFilesDir(null) + "/" + FolderParent+ "/" + FolderParent2+ "/"+FilesToSend.getFilename());

            if (file.exists() && isInsideFolder(folder2, file)) {
                // The authority must match the app's declared FileProvider, and the provider must
                // expose this folder, or getUriForFile throws.
                intentUri = FileProvider.getUriForFile(Activity_News.this, "com.talsarex.k2school.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(intentUri, FilesToSend.getFilecontent());
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the content URI
                // without storage access of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // If no installed app handles the MIME type, ActivityNotFoundException is
                    // caught and nothing opens. The progress bar is still hidden below.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) { }
            }
            progressBar.setVisibility(View.INVISIBLE);
            super.onPostExecute(result);
        }



        //***************************************************************************************
        //***************** onProgressUpdate  *******************************************
        //***************************************************************************************
        @Override
        public final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((Integer[]) values);
            // publishProgress always passes a one-element Integer[] holding the percentage, so
            // this cast and index 0 hold.
            progressBar.setProgress( (Integer) ((Integer[]) values)[0]);

        }


        //***************************************************************************************
        //***************** onPreExecute  *******************************************
        //***************************************************************************************
        @Override
        public final void onPreExecute() {
            // Runs on the main thread before doInBackground, so the bar is already visible when
            // the first progress update arrives.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }


    }
}
