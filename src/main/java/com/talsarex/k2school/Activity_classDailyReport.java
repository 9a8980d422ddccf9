/*
 * Shows one class daily report passed in through the launching intent. Its activities appear in
 * one list, and when any activity carries attachments a second list shows all their files
 * together. Opening a report with at least one activity also posts a seen notice to the server
 * through Retrofit and only logs the outcome. Tapping a file stores its URL and name in activity
 * fields. A background task then streams the file into the app's external files directory while
 * driving the progress bar, and on completion opens it with an ACTION_VIEW intent chosen by its
 * extension. downloadFile resolves the one local path used for writing, opening and cleanup.
 */
package com.talsarex.k2school;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.classDailyReport;
import com.talsarex.k2school.dal.classDailyReportActivity;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Files;
import com.talsarex.k2school.dto.Adapter_classDailyReportActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both adapters, but only file clicks do anything.
 */
public class Activity_classDailyReport extends AppCompatActivity implements Adapter_classDailyReportActivity.OnclassDailyReportActivityListener, Adapter_Files.OnFilesListener
{
    private final String FolderParent = "erSchool";
    private final utility objutility = new utility();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<classDailyReportActivity> classDailyReportActivityList;
    private List<Files> listFiles;
    private RecyclerView.Adapter adapterFiles;
    private RecyclerView recyclerViewFiles;
    private LinearLayout llfiles;
    private ApiDataList bodyDataList;
    private ProgressBar progressBar;
    private static final String TAG = "Activity_classDailyRepo";
    private dataBodyHandler objDataBody;
    private RetrofitServiceGenerator retro;
    private ApiService service;
    private Call<ApiDataList> call;
    private String apikey;
    private classDailyReport classDailyReport;
    /**
     * Set by OnFilesListener and read later by onPostExecute, which finds the downloaded file and
     * its MIME type from these fields rather than from the task parameters.
     */
    private String fileNameDownload = "";
    private String fileurllll = "";
    private Files filesToSend;
    private ArrayList<Files> mgFiles;
    private Files mgFilesToSend;
    /**
     * Read from the session in onCreate and sent with the seen notice.
     */
    private String Userkind = "",UserName = "";

    @Override
    public void OnFilesListener(int position) {
        Log.d(TAG, " file_url: ");
        // Position indexes listFiles, which is only filled when onCreate found at least one file,
        // since only then is the files adapter attached.
        filesToSend = listFiles.get(position);

        // The download URL is the server base plus a fixed folder plus the stored file name, so
        // the item's fileURL field is not used here.
        fileurllll = BuildConfig.SERVER_ADDRESS + "/Teacher/classDailyReport/" + filesToSend.getFilename();
        fileNameDownload = filesToSend.getFilename();

        // A new task is made for each tap, because an AsyncTask instance can run only once. The
        // parameters are the URL and the local file name.
        k2AsyncTask asyncTask = new k2AsyncTask();
        asyncTask.execute(fileurllll, filesToSend.getFilename());
    }

    @Override
    public void OnclassDailyReportActivityListener(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdailyreport);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }


        recyclerView = findViewById(R.id.ac_classdailyreport_recyclerView1);
        recyclerViewFiles = findViewById(R.id.ac_classdailyreport_recyclerView2);
        final TextView txtv1 = findViewById(R.id.ac_classdailyreport_txtv1);
        final TextView txtv2 = findViewById(R.id.ac_classdailyreport_txtv2);
        llfiles = findViewById(R.id.ac_classdailyreport_llfiles);

        progressBar = findViewById(R.id.ac_classdailyreport_progressBar);


        SessionManager session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        UserName = user.get("uName");
        Userkind = user.get("uUserkind");


        Intent intent = getIntent();


        // The report arrives as a Parcelable under the listitem key, and onCreate reads it and its
        // activity list without checking for null.
        classDailyReport = intent.getParcelableExtra("listitem");

        classDailyReportActivityList = classDailyReport.getDailyReportList();

        txtv1.setText("گزارش کلاسی " + classDailyReport.getDrDate());


        // Everything below, including the seen call and both lists, runs only when the report has
        // at least one activity. Otherwise the screen shows just the title.
        if (classDailyReportActivityList.size() > 0) {
            // mark the report as seen
            objDataBody = new dataBodyHandler(UserName, Userkind, classDailyReport.getCdrId(), "", "", "", "");

            // create an instance of the ApiService using the custom service generator
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();


            apikey = retro.getApiKey();
            // The body carries the user name, the user kind and the report id, and empty strings
            // fill the unused slots of the shared body type.
            call = service.postclassDailyReportSeen(apikey, objDataBody);
            // Runs asynchronously without blocking the UI. Every outcome, including Accepted, is
            // only logged, so the user never sees the result of the seen notice.
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(@NonNull Call<ApiDataList> call, @NonNull Response<ApiDataList> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            bodyDataList = response.body();

                            List<HttpResponseMessage> messages = bodyDataList.getAllResponseMessages();


                            if (messages.size() > 0) {
                                // The server signals success with Accepted in the first message's
                                // first text, and otherwise its second text carries the error.
                                if ((messages.get(0).getMsgTxt1()).equals("Accepted")) {
                                    Log.d(TAG, "Accepted");
                                } else {
                                    Log.d(TAG, "Error: " + messages.get(0).getMsgTxt2());
                                }
                            } else {
                                Log.d(TAG,
                                        "Error: سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.");
                            }

                        } else {
                            Log.d(TAG,
                                    "Error: خطا در برقراری ارتباط با سرور - دریافت اطلاعات!");
                        }

                    } else {
                        Log.d(TAG, "Error: خطا در برقرای ارتباط با سرور!");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiDataList> call, @NonNull Throwable t) {
                    Log.d(TAG,
                            "Error: خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!");
                }
            });
            //end mark seen


            txtv2.setText(classDailyReportActivityList.size() + " مورد");

            adapter = new Adapter_classDailyReportActivity(getApplicationContext(), classDailyReportActivityList, this, true);


            // This one decoration instance is added to both lists below.
            DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getApplicationContext(), R.drawable.xml_recyclerview_divider2));
            recyclerView.addItemDecoration(itemDecorator);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            //Files
            listFiles = new ArrayList<Files>();
            // Gathers the files of every activity into one list. Each copy carries, as its last
            // constructor argument, the activity title and teacher info joined by a comma.
            for (int i = 0; i < classDailyReportActivityList.size(); i++) {
                if (classDailyReportActivityList.get(i).getFiles() != null && classDailyReportActivityList.get(i).getFiles().size() > 0) {
                    String strPrivate = classDailyReportActivityList.get(i).getTitle() + "، " + classDailyReportActivityList.get(i).getTeacherInfo();
                    List<Files> dataFiles = classDailyReportActivityList.get(i).getFiles();

                    if (dataFiles != null && dataFiles.size() > 0) {
                        for (int k = 0; k < dataFiles.size(); k++) {

                            Files files = new Files(dataFiles.get(k).getFilename(), dataFiles.get(k).getFiletype(), dataFiles.get(k).getFilesize(), dataFiles.get(k).getFilecontent(), dataFiles.get(k).getFileURL(), strPrivate);
                            listFiles.add(files);
                            Log.d(TAG,
                                    "create listFiles: " + dataFiles.get(k).getFilename());
                        }
                    }
                }

            }

            // The files section stays hidden unless at least one file was found. For example, two
            // activities with 0 and 3 files give three rows.
            if (listFiles.size() > 0) {
                adapterFiles = new Adapter_Files(getApplicationContext(), listFiles, this, true);


                recyclerViewFiles.addItemDecoration(itemDecorator);
                RecyclerView.LayoutManager layoutManagerFiles = new LinearLayoutManager(this);
                recyclerViewFiles.setLayoutManager(layoutManagerFiles);
                recyclerViewFiles.setAdapter(adapterFiles);

                llfiles.setVisibility(View.VISIBLE);

            }
        }
    }

    //download files
    @SuppressLint("ObsoleteSdkInt")
    @SuppressWarnings("deprecation")
    private class k2AsyncTask extends AsyncTask {
        /**
         * Read buffer of 1 MiB, and each read may fill less. The task shows the progress bar in
         * onPreExecute, writes bytes and reports percentages in doInBackground, then opens the
         * file on the UI thread in onPostExecute.
         */
        private static final int MEGABYTE = 1024 * 1024;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Object result) {

            Log.d(TAG, "downloading complete");

            String mimeType;

            // From API 23 the write permission is a runtime grant, so it is checked here, and
            // without it only a toast is shown and the file is not opened. Older versions skip the
            // check and take the same open path in the else branch.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWritePermission = ContextCompat.checkSelfPermission(Activity_classDailyReport.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if(hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                    objutility.showToast("برنامه به فولدر دانلود دستگاه شما دسترسی ندارد!.", "error", Activity_classDailyReport.this);
                } else {
                    Log.d(TAG, "access true");
                    //open file
                    File pdfFile = downloadFile(fileNameDownload);

                    if (pdfFile != null && pdfFile.exists()) {
                        Log.d(TAG, "file exists");

                        Uri uri;
                        Intent intent;

                        //intent
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();

                        Log.d(TAG, " fileurllll: " + fileurllll);
                        Log.d(TAG, " fileExt(fileurllll): " + fileExt(fileurllll));

                        // The MIME type comes from the URL's extension. A null result sends the
                        // intent with data only, leaving the system to choose a viewer without a
                        // type.
                        mimeType = myMime.getMimeTypeFromExtension(fileExt(fileurllll));

                        Log.d(TAG, " mimeType" + mimeType);
                        // From Android N, giving a file URI to another app throws
                        // FileUriExposedException. A FileProvider content URI with a read grant is
                        // used instead, and the authority must match a provider declared in the
                        // manifest.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(Activity_classDailyReport.this,
                                    "com.talsarex.k2school.provider", //(use your app signature + ".provider" )
                                    pdfFile);


                            intent = new Intent(Intent.ACTION_VIEW);
                            if (mimeType != null) {
                                intent.setDataAndType(uri, mimeType);
                            } else {
                                intent.setData(uri);
                            }
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            // Below N the raw file URI is shared, and the new-task flag is set
                            // here in place of the read grant.
                            uri = Uri.fromFile(pdfFile);
                            intent = new Intent(Intent.ACTION_VIEW);
                            if (mimeType != null) {
                                intent.setDataAndType(uri, mimeType);
                            } else {
                                intent.setData(uri);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // If no installed app handles the type, the exception is caught and a
                        // toast is shown instead.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            objutility.showToast("برنامه‌ای برای باز کردن این فایل یافت نشد.", "error", Activity_classDailyReport.this);
                        }

                    } else {
                        Log.d(TAG, "file not exists");
                        objutility.showToast("مشکل در دریافت فایل از اینترنت.", "error", Activity_classDailyReport.this);
                    }


                    //end open file
                }
            } else {
                Log.d(TAG, "access true");
                //open file
                File pdfFile = downloadFile(fileNameDownload);

                if (pdfFile != null && pdfFile.exists()) {
                    Log.d(TAG, "file exists");

                    Uri uri;
                    Intent intent;

                    //intent
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();

                    Log.d(TAG, " fileurllll: " + fileurllll);
                    Log.d(TAG, " fileExt(fileurllll): " + fileExt(fileurllll));

                    mimeType = myMime.getMimeTypeFromExtension(fileExt(fileurllll));

                    Log.d(TAG, " mimeType" + mimeType);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(Activity_classDailyReport.this,
                                "com.talsarex.k2school.provider", //(use your app signature + ".provider" )
                                pdfFile);


                        intent = new Intent(Intent.ACTION_VIEW);
                        if (mimeType != null) {
                            intent.setDataAndType(uri, mimeType);
                        } else {
                            intent.setData(uri);
                        }
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(pdfFile);
                        intent = new Intent(Intent.ACTION_VIEW);
                        if (mimeType != null) {
                            intent.setDataAndType(uri, mimeType);
                        } else {
                            intent.setData(uri);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        objutility.showToast("برنامه‌ای برای باز کردن این فایل یافت نشد.", "error", Activity_classDailyReport.this);
                    }

                } else {
                    Log.d(TAG, "file not exists");
                    objutility.showToast("مشکل در دریافت فایل از اینترنت.", "error", Activity_classDailyReport.this);
                }


                //end open file
            }

            // Hidden on every path, including the permission toast and the missing file toast.
            progressBar.setVisibility(View.INVISIBLE);

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage published from doInBackground.
            progressBar.setProgress((Integer)values[0]);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            boolean downloaded = false;
            boolean writing = false;
            try {

                String fileUrl = (String) params[0];
                String fileName = (String) params[1];
                Log.d(TAG, " fileUrliiiiiiii" + fileUrl);


                // Null means the name resolved outside the app directory, for example a name
                // containing ../, and then nothing is fetched.
                java.io.File file = downloadFile(fileName);
                if (file == null) {
                    return "finished!";
                }
                try {
                    // Creating the file first leaves an empty file if the connection fails, and
                    // the cleanup below removes it.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                URL url = new URL(fileUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                // Passing false overwrites any earlier copy. Setting writing right after marks
                // that a partial file may now exist.
                FileOutputStream fos = new FileOutputStream(file, false);
                writing = true;
                int total = urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int len;
                long total2 = 0;
                while ((len = is.read(buffer)) > 0) {
                    total2 += len;
                    // total2 is a long so that total2 * 100 cannot overflow int on large files.
                    // For example, 1,048,576 of 2,000,000 bytes publishes 52.
                    publishProgress((int) ((total2 * 100) / total));
                    fos.write(buffer, 0, len);

                }
                fos.close();
                downloaded = true;


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // After any failure, the file is deleted if writing had begun, since it may be
            // partial, or if it is empty, since it was just created. A non-empty earlier copy is
            // kept when the failure came before writing started.
            if (!downloaded) {
                File failedFile = downloadFile((String) params[1]);
                if (failedFile != null && (writing || failedFile.length() == 0)) {
                    failedFile.delete();
                }
            }

            // onPostExecute ignores this result and works from the activity fields.
            return "finished!";
        }

        /**
         * Derives a lowercase extension for MimeTypeMap. It drops any query, takes the text after
         * the last dot, then cuts at a percent sign or a slash. For example, .../report.PDF?v=2
         * gives pdf, and a URL with no dot gives null.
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
//end download file

    private File downloadFile(String fileName) {
        // Maps a file name to a path in the app's external files directory and rejects names that
        // escape it. The canonical path must start with the base directory's canonical path plus a
        // separator, so ../x returns null, and an IOException during the check also returns null.
        // When no external directory is available, the path is returned without that check.
        File base = getApplicationContext().getExternalFilesDir(null);
        File file = new File(base + "/" + fileName);
        if (base == null) {
            return file;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up button closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
