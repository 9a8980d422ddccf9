/*
 * Runs one online quiz question sheet for a student, from loading its state to submitting answers.
 * onCreate reads the quiz and question items from the intent and calls getItems, which fetches the
 * current state from the server and decides from canstart which panels to show. When answering is
 * allowed, it builds one Questions entry per question, all holding the same answer map, and binds
 * them to Adapter_Questions; saveQuize later reads that map and posts the answers. A
 * CountDownTimer can call saveQuize(true) when time runs out, and its state survives recreation
 * through the instance-state bundle. The nested k2AsyncTask downloads the question file into
 * app-specific external storage and opens it, or hands the remote URL to a viewer when storage
 * permission is missing.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Questions;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdOnlineQuize;
import com.talsarex.k2school.dal.stdOnlineQuizeQuestions;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Questions;
import com.talsarex.k2school.dto.Adapter_Questions_answers;
import com.talsarex.k2school.dto.Adapter_stdOnlineQuizeQuestions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both listener methods shown below have empty bodies, so item callbacks from the three adapters
 * do nothing here. Answers reach saveQuize only through the map that each Questions entry was
 * built with.
 */
public class Activity_stdOnlineQuizeQuestion extends AppCompatActivity implements Adapter_stdOnlineQuizeQuestions.OnstdOnlineQuizeQuestionsListener,Adapter_Questions.OnQuestionsListener,Adapter_Questions_answers.OnQuestionsListener {

    /**
     * Read buffer size for the download, 1024 * 1024 = 1,048,576 bytes per read call.
     */
    private static final int MEGABYTE = 1024 * 1024;

    private RecyclerView rvQuestions;

    private RecyclerView rvanswer;


    private TextView txtv1,txtv3,txtverror,txtv2,txtvpasokhname,txtvcountdown,txtvmsg,txtdl1,txtdl2,txtvan1,txtvan11,txtvan3;
    /**
     * llcontent wraps the quiz body and stays hidden until a non-empty response arrives. llkeys
     * holds the answer input and llanswers the answer key after the quiz ends. llresult holds the
     * score and llDownload is the question-file row.
     */
    private LinearLayout llcontent,llDownload,llkeys,llanswers,llresult;
    private Button btnSubmit;

    /**
     * Filled from the response of getItems. Only its first element is ever used.
     */
    private List<stdOnlineQuize> stdOnlineQuizeList;
    /**
     * Question entries of the first quiz. Every read in this class uses index 0 only, for titles,
     * times, results and the file name.
     */
    private List<stdOnlineQuizeQuestions> stdonlinequestionsList;
    /**
     * Built locally in getItems with one entry per question, numbered from 1. saveQuize reads it,
     * so it has to exist before a submission.
     */
    private List<Questions> QuestionsList;
    private RecyclerView.Adapter adapter;


    private ApiDataList bodyDataList;
    /**
     * Shared by both requests; each new request overwrites it with its own call.
     */
    private Call<ApiDataList> call;
    private ApiService service;
    private List<dataManage> dataManageList;

    private static final String TAG = "Activity_stdOnlineQuize";
    private utility objutility = new utility();
    private RetrofitServiceGenerator retro;
    private CountDownTimer countDownTimer;
    private ProgressBar progressBar,progressBar2,progressBarDownload;
    /**
     * Set to true only when canstart is "END OF AZMUN". Once true it is never reset on this
     * instance, and it switches getItems to the answer-key list.
     */
    private boolean AzmoonEnd=false;

    /**
     * Both ids start from the intent items, go into the question-list request and the answer post,
     * and are set again from the response.
     */
    private String oqdId= "";
    private String oqqId= "";
    private dataBodyHandler objDataBody;

    private String Tyear="";
    private String Userkind="";
    private String apikey;
    /**
     * Kept as the text "true" or "false" rather than a boolean. The click handler sets it before
     * starting the task, and both doInBackground and onPostExecute read this field.
     */
    private String permittionTostorage="";


    private stdOnlineQuize ListItemOnlineQuize;
    private stdOnlineQuizeQuestions ListItemOnlineQuizeQuestions ;
    private String UserName="";


    /**
     * mEndTime is the wall-clock deadline in milliseconds, timeleftMiliseconds the remaining time,
     * and timerRunning whether a countdown is active. All three are saved and restored with the
     * instance state.
     */
    private long mEndTime;
    private long timeleftMiliseconds=0;
    private boolean timerRunning;
    /**
     * Both stay empty until getItems sets them from the first question entry. A download tap
     * before that point works with empty values.
     */
    private String FilenameUrl="";
    private String Filename="";
    private Boolean getFileFromInternet;


    //Questions
    public int questionCount = 0;
    /**
     * Holds whichever adapter getItems built last: Adapter_Questions for answering, or
     * Adapter_Questions_answers after the quiz ends.
     */
    private RecyclerView.Adapter adapterquestionsCmt;






    @Override
    public void onBackPressed() {
        // Back closes the screen without asking. Any running countdown is cancelled in onDestroy,
        // so it cannot auto-submit afterwards.
        returnPage();

    }
    /**
     * Binds every view, sets up both lists, reads the user from the session and the two parcelable
     * extras, then starts loading. getItems runs only when both extras are present; otherwise
     * llcontent stays hidden and no request is made.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdonlinequizequestion);


        btnSubmit = findViewById(R.id.ac_stdonlinequiezequestion_btnsubmit);
        progressBar= findViewById(R.id.ac_stdonlinequiezequestion_progressBar);
        progressBar2= findViewById(R.id.ac_stdonlinequiezequestion_progressBar2);
        progressBarDownload= findViewById(R.id.ac_bookinfo_progressbardownload);
        txtv1= findViewById(R.id.ac_stdonlinequiezequestion_txtv1);

        txtv3= findViewById(R.id.ac_stdonlinequiezequestion_txtv3);
        txtvcountdown= findViewById(R.id.ac_stdonlinequiezequestion_txtvcountdown);
        txtvmsg= findViewById(R.id.ac_stdonlinequiezequestion_txtvmsg);
        txtvpasokhname= findViewById(R.id.ac_stdonlinequiezequestion_txtvpasokhname);
        txtverror= findViewById(R.id.ac_stdonlinequiezequestion_txtverror);
        txtv2= findViewById(R.id.ac_stdonlinequiezequestion_txtv2);
        llcontent= findViewById(R.id.ac_stdonlinequiezequestion_llcontent);
        llkeys= findViewById(R.id.ac_stdonlinequiezequestion_llkeys);
        llanswers= findViewById(R.id.ac_stdonlinequiezequestion_llanswers);
        llDownload= findViewById(R.id.ac_stdonlinequiezequestion_lldownload);
        llresult= findViewById(R.id.ac_stdonlinequiezequestion_llresult);
        txtdl1= findViewById(R.id.ac_stdonlinequiezequestion_txtdl1);
        txtdl2= findViewById(R.id.ac_stdonlinequiezequestion_txtdl2);
        txtvan1= findViewById(R.id.ac_stdonlinequiezequestion_txtvan1);
        txtvan11= findViewById(R.id.ac_stdonlinequiezequestion_txtvan11);
        txtvan3= findViewById(R.id.ac_stdonlinequiezequestion_txtvan3);



        rvQuestions= findViewById(R.id.ac_stdonlinequiezequestion_rvitems);
        rvanswer= findViewById(R.id.ac_stdonlinequiezequestion_rvanswer);



        // Disabling nested scrolling lets both lists scroll with their parent instead of on their
        // own. A non-fixed size lets them resize as items are added.
        rvQuestions.setNestedScrollingEnabled(false);
        rvQuestions.setHasFixedSize(false);
        rvanswer.setNestedScrollingEnabled(false);
        rvanswer.setHasFixedSize(false);

        // item divider
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.xml_recyclerview_divider2));
        // The single divider decorator is shared by both lists.
        rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        rvQuestions.addItemDecoration(itemDecorator);

        rvanswer.setLayoutManager(new LinearLayoutManager(this));
        rvanswer.addItemDecoration(itemDecorator);



        llcontent.setVisibility(View.GONE);
        SessionManager sessionManager = new SessionManager(getApplicationContext());


        // UserName is sent with both the question-list request and the answer post; Userkind is
        // only stored.
        HashMap<String, String> userData = sessionManager.getUserDetails();
        UserName = userData.get("uName");
        Userkind = userData.get("uUserkind");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent intent = getIntent();
        // Both extras must be present: the quiz supplies oqdId and the question item supplies
        // oqqId.
        ListItemOnlineQuize = (stdOnlineQuize) intent.getParcelableExtra("listitem");
        ListItemOnlineQuizeQuestions = (stdOnlineQuizeQuestions) intent.getParcelableExtra("listitem2");

        if(ListItemOnlineQuize != null && ListItemOnlineQuizeQuestions!=null) {
            oqdId = ListItemOnlineQuize.getOqdId();
            oqqId = ListItemOnlineQuizeQuestions.getOqqId();
            getItems();
        }
        llDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                permittionTostorage="false";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A result of 0 equals PackageManager.PERMISSION_GRANTED. The permission
                    // request is asynchronous, so this tap still runs with "false" and opens the
                    // remote URL. A grant only counts on a later tap.
                    if (ContextCompat.checkSelfPermission(Activity_stdOnlineQuizeQuestion.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {

                        Log.d(TAG,"WRITE_EXTERNAL_STORAGE Permission is revoked");
                        ActivityCompat.requestPermissions(Activity_stdOnlineQuizeQuestion.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        permittionTostorage="false";

                    } else {
                        Log.d(TAG,"WRITE_EXTERNAL_STORAGE Permission is granted");
                        permittionTostorage="true";
                    }
                }
                else {
                    Log.d(TAG,"WRITE_EXTERNAL_STORAGE Permission is granted");
                    permittionTostorage="true";
                }
                Log.d(TAG,"Filename:"+Filename);
                Log.d(TAG,"FilenameUrl:"+FilenameUrl);
                // doInBackground reads the URL and file name from params[0] and params[1]; the
                // permission flag is read from the field.
                new k2AsyncTask().execute(FilenameUrl,Filename,String.valueOf(permittionTostorage));
            }
        });











        // A manual submit passes false, which makes saveQuize refuse while any question is still
        // "-1".
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuize(false);
            }
        });
    }

    /**
     * Resolves a file name inside the app-specific external files directory, or returns null when
     * it resolves outside it. For example, "q1.pdf" gives base/q1.pdf, while "../q1.pdf"
     * canonicalises to the parent folder and yields null. An IOException during canonicalisation
     * also yields null.
     */
    private File downloadTarget(String filename) {
        File base = getApplicationContext().getExternalFilesDir(null);
        File file = new File(base + "/" + filename);
        try {
            String basePath = new File(String.valueOf(base)).getCanonicalPath();
            // Appending the separator stops a sibling folder whose name merely starts with the
            // base name from passing the prefix check.
            if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the lower-cased text after the last dot, after cutting any query string, then cuts at
     * the first "%" or "/". For example, ".../Student/oqq/a.B.PDF?v=2" becomes ".../a.B.PDF", then
     * "PDF", then "pdf", and "x.pdf%20y" gives "pdf". It returns null when no dot is left.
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
    /**
     * Downloads on a worker thread and reports whole percentages to the progress bar. The result
     * is always "finished!". onPreExecute disables the download row so a second tap cannot start a
     * parallel task, and onPostExecute enables it again and opens the file.
     */
    public class k2AsyncTask extends AsyncTask<String,Integer,String> { //async task returns string on finish

        //Param,Progress,Result
        @Override
        public final String doInBackground(String... params) {

            // Without storage permission nothing is downloaded; onPostExecute opens the remote URL
            // instead.
            if(permittionTostorage.equals("true")) {
                Log.d(TAG,"permittionTostorage: true");
                Log.d(TAG,"file start downloading...");
                String url = params[0];
                String filename = params[1];
                // A rejected name ends the task early. onPostExecute then finds no file and opens
                // nothing.
                File downloadfile = downloadTarget(filename);
                if (downloadfile == null) {
                    Log.d(TAG, "invalid filename: " + filename);
                    return "finished!";
                }
                try {
                    Log.d(TAG," try....");
                    String mesg="";
                    // Creates an empty file first, so the exists/not-exists log reflects whether
                    // an earlier download was there.
                    if (!downloadfile.exists()) {
                        downloadfile.createNewFile();
                        mesg=" not exist";
                    }
                    else mesg="  exist";
                    Log.d(TAG, mesg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Becomes true once the output stream is open. On an IOException the partial file
                // is deleted; an empty file left by createNewFile is also deleted.
                boolean writing = false;
                try {
                    URL url1 = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                    connection.connect();

                    InputStream input = connection.getInputStream();
                    // Opens in overwrite mode, so a stale copy from an earlier download is
                    // replaced, not extended.
                    FileOutputStream output = new FileOutputStream(downloadfile, false);//false: overwrite instead of append
                    writing = true;
                    // The length comes from the response header. For a 3 MB file, the first full 1
                    // MB read gives 1048576 * 100 / 3145728 = 33 percent. total is a long, so the
                    // multiplication by 100 does not overflow for files above about 21 MB.
                    int fileLength = connection.getContentLength();

                    byte data[] = new byte[MEGABYTE];
                    long total = 0;
                    int count;
                    // A read may return fewer bytes than the buffer, so only count bytes are
                    // written. The loop ends when read returns -1 at the end of the stream.
                    while ((count = input.read(data)) > 0) {
                        total += count;
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                    output.close();
                    getFileFromInternet = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (writing || downloadfile.length() == 0) {
                        downloadfile.delete();
                    }
                }
            }else {
                Log.d(TAG,"permittionTostorage: false");
                Log.d(TAG,"just open...");
            }

            return "finished!";
        }

        /**
         * Runs on the main thread after the download and picks one of three outcomes: open the
         * local copy, log that it is missing, or open the remote URL.
         */
        @Override
        public final void onPostExecute(String s) {
            //called when background worker thread is done
            Log.d(TAG,"downloading complete");
            progressBarDownload.setVisibility(View.INVISIBLE);
            llDownload.setEnabled(true);
            String fileExtention="";
            if(permittionTostorage.equals("true")) {
                // The path is recomputed from the Filename field, so it matches the download only
                // while that field is unchanged.
                final File filePath=downloadTarget(Filename);
                if(filePath == null || !filePath.exists()) {
                    fileExtention="";
                    Log.d(TAG, "filePath: not exist");
                }
                else {
                    Log.d(TAG, "file exists");
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    Log.d(TAG, " fileurllll: " + FilenameUrl);
                    // The extension comes from the URL, not the local file name. The MIME lookup
                    // returns null for unknown extensions, and then only the data URI is set.
                    fileExtention = fileExt(FilenameUrl);
                    Log.d(TAG, " fileExt(fileurllll): " + fileExtention);
                    String type = map.getMimeTypeFromExtension(fileExtention);
                    Log.d(TAG, " mimeType" + type);

                    String authority = "com.talsarex.k2school.provider";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(Activity_stdOnlineQuizeQuestion.this, authority, filePath);
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        if (type != null)
                            openIntent.setDataAndType(contentUri, type);
                        else {
                            openIntent.setData(contentUri);
                        }
                        // setFlags replaces all flags with the read grant, which lets the viewer
                        // app read the content URI.
                        openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(openIntent);
                        } catch (Exception ex) {
                            Log.d(TAG, "file nemitoni baz beshe");
                        }
                    } else {
                        // Before Android N a plain file URI can be shared. NEW_TASK is set in
                        // place of a read grant.
                        Uri myUri = Uri.fromFile(filePath);
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        if (type != null)
                            openIntent.setDataAndType(myUri, type);
                        else
                            openIntent.setData(myUri);

                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(openIntent);
                        } catch (Exception ex) {
                            Log.d(TAG, "file nemitoni baz beshe");
                        }
                    }
                }
            }
            else {
                // Without permission the server URL itself goes to a viewer, with a type that may
                // be null for an unknown extension.
                MimeTypeMap map = MimeTypeMap.getSingleton();
                final String fileExt = fileExt(FilenameUrl);
                final String type = map.getMimeTypeFromExtension(fileExt);
                Uri uri = Uri.parse(FilenameUrl);
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    Log.d(TAG, "file nemitoni baz beshe");
                }
            }
            if (!fileExtention.equals(""))
            {
            }
            super.onPostExecute(s);
        }

        /**
         * Shows the progress bar and disables the download row before the background work starts.
         */
        @Override
        public final void onPreExecute() {
            progressBarDownload.setVisibility(View.VISIBLE);
            llDownload.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage published in the read loop.
            progressBarDownload.setProgress(values[0]);
        }
    }



    /**
     * Collects each question's answer by its 1-based key into "key=answer," pairs and posts them.
     * auto is true only from the countdown. A manual submit stops if any answer is still "-1",
     * while an auto submit sends every answer as it stands. For example, with {1:"2", 2:"-1",
     * 3:"4"}, manual lists question 2 as unanswered and sends nothing, while auto sends
     * "1=2,2=-1,3=4,".
     */
    public void saveQuize(Boolean auto) {
        Boolean finished=true;
        String unansweredList="";
        String dataListTosend="";
        int unansweredCount=0;
        for(int i = 0; i < QuestionsList.size(); i++) {
            Questions question=QuestionsList.get(i);
            Map<String,String> DataMapHolder = question.getDataMapHolder();

            // each question's answer is stored under its 1-based number
            String key=String.valueOf(i+1);
            // A key missing from the map gives null. That question is then neither counted as
            // unanswered nor sent.
            String answer=DataMapHolder.get(key);

            if(answer!=null) {
                Log.d("k2Stdpoll: ", "Key: " + key + " Value: " + answer);

                // With auto set, "-1" values fall into the else branch and are sent like real
                // answers.
                if(answer.equals("-1") &&!auto){
                    unansweredCount++;
                    finished=false;
                    unansweredList+=" - سوال "+(i+1)+"\n";
                }
                else {
                    dataListTosend+=  key+"="+answer+",";
                }

            }

        }
        if(finished) {

            // An empty payload only happens when no question returned an answer; it shows a
            // warning toast instead of posting.
            if(!dataListTosend.equals("")){
                // The auto flag travels as "true" or "false", followed by two empty fields.
                objDataBody = new dataBodyHandler(UserName, oqdId, oqqId, dataListTosend,String.valueOf(auto), "", "");

                Log.d(TAG,"dataListTosend:"+dataListTosend);
                // A new service and API key are obtained for every submission.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                apikey = retro.getApiKey();
                call = service.postStdonlinequizeAnwser(apikey,objDataBody);
                progressBar2.setVisibility(View.VISIBLE);
                // Blocking all touches while the post is in flight prevents a second submit. Both
                // callbacks clear the flag again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                bodyDataList = response.body();
                                List<HttpResponseMessage> httpResponseMessages = bodyDataList.getAllResponseMessages();
                                if (httpResponseMessages.size() > 0) {
                                    // Only the first message is checked. MsgTxt1 "Accepted" means
                                    // success, and the toast names the course and question text
                                    // from the first question entry. Otherwise MsgTxt2 "Error"
                                    // shows MsgTxt3, and any other value shows all three texts
                                    // joined.
                                    if (httpResponseMessages.get(0).getMsgTxt1().equals("Accepted")) {
                                        objutility.showToast("آزمون درس " + stdonlinequestionsList.get(0).getOqCname() + " (" + stdonlinequestionsList.get(0).getOqqText() + ") با موفقیت ثبت شد.", "success", Activity_stdOnlineQuizeQuestion.this);
                                    } else {
                                        switch (httpResponseMessages.get(0).getMsgTxt2()) {
                                            case "Error":
                                                objutility.showToast("خطا! " + httpResponseMessages.get(0).getMsgTxt3(), "warning", Activity_stdOnlineQuizeQuestion.this);
                                                break;
                                            default:
                                                objutility.showToast("خطا! " + httpResponseMessages.get(0).getMsgTxt1() + httpResponseMessages.get(0).getMsgTxt2() + httpResponseMessages.get(0).getMsgTxt3(), "warning", Activity_stdOnlineQuizeQuestion.this);
                                                break;
                                        }
                                    }
                                    // The screen closes after any server message, accepted or not.
                                    // It stays open only when the message list is empty or the
                                    // response failed.
                                    Activity_stdOnlineQuizeQuestion.this.returnPage();
                                }
                                else
                                    objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_stdOnlineQuizeQuestion.this);
                            } else
                                objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_stdOnlineQuizeQuestion.this);
                        } else
                            objutility.showToast("خطا در برقرای ارتباط با سرور!", "warning", Activity_stdOnlineQuizeQuestion.this);
                        progressBar2.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", Activity_stdOnlineQuizeQuestion.this);
                        progressBar2.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
            }else objutility.showToast("دانش آموزی انتخاب نشده است!", "warning", Activity_stdOnlineQuizeQuestion.this);

        }else {
            // All unanswered gets its own message, and exactly one unanswered gets the singular
            // wording.
            if(unansweredCount== QuestionsList.size())
                objutility.showToast("شما به هیچ سوالی پاسخ نداده اید!", "error", Activity_stdOnlineQuizeQuestion.this);
            else {
                // Chooses the singular or plural wording by unansweredCount before listing the
                // question numbers.
                if(unansweredCount==1)
                objutility.showToast("به سوال زیر پاسخ نداده اید: \n" + unansweredList, "error", Activity_stdOnlineQuizeQuestion.this);
                else
                    objutility.showToast("به سوال های زیر پاسخ نداده اید: \n" + unansweredList, "error", Activity_stdOnlineQuizeQuestion.this);

            }

        }
    }



    /**
     * Requests the quiz state for the user and both ids, then configures the screen from the first
     * quiz's canstart. "START" may allow answering, "END OF AZMUN" shows the result and answer
     * key, and any other value is read as a count of seconds shown as time remaining. A null body,
     * a null list or an empty list each show the same error text.
     */
    public void getItems() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            llcontent.setVisibility(View.GONE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            String apiKey = retro.getApiKey();
            call = service.getStdonlinequizeQuestionList(apiKey,UserName,oqdId,oqqId);

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Retrofit leaves body null for non-2xx responses, so HTTP errors also land in
                    // the else branch.
                    if (response.body() != null) {
                        stdOnlineQuizeList = response.body().getstdonlineQuizeList();
                        if(stdOnlineQuizeList==null){
                            objutility.showToast("در حال حاضر، آیتم های نظرخواهی ثبت نشده است. لطفا بعدا سعی بفرمایید.", "warning", Activity_stdOnlineQuizeQuestion.this);
                            progressBar.setVisibility(View.GONE);
                            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            txtverror.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (stdOnlineQuizeList.size() != 0) {
                            ListItemOnlineQuize = stdOnlineQuizeList.get(0);
                            stdonlinequestionsList = stdOnlineQuizeList.get(0).getQuestionsList();
                            txtv1.setText(ListItemOnlineQuize.getOqdText());
                            // the answer sheet is only offered while the quiz can still be answered
                            boolean loadQuestionAnswer=false;
                            // Answering is allowed while no finish date is recorded, subject to
                            // the time rules. Without EndByTime, answering is open with no timer.
                            // An empty qTimeLeft also allows answering with no timer, "TimeEnd"
                            // shows an expired message, and a number starts the countdown.
                            if(ListItemOnlineQuize.getCanstart().equals("START")){

                                llresult.setVisibility(View.GONE);
                                llDownload.setVisibility(View.VISIBLE);
                                if (stdonlinequestionsList != null) {
                                    if(stdonlinequestionsList.get(0).getqResultdateFinish().equals("")) {
                                        // Boolean.valueOf is true only for "true", ignoring case;
                                        // any other text, or null, means the quiz is not
                                        // time-limited.
                                        if (Boolean.valueOf(ListItemOnlineQuize.getEndByTime())) {
                                            stdonlinequestionsList.get(0).getOqqTime();
                                            if (stdonlinequestionsList.get(0).getqTimeLeft().equals("")) {
                                                loadQuestionAnswer = true;
                                            } else if (stdonlinequestionsList.get(0).getqTimeLeft().equals("TimeEnd") && stdonlinequestionsList.get(0).getqResultdateFinish().equals("")) {
                                                txtvmsg.setText("متاسفانه وقت شما برای ثبت آزمون به پایان رسیده...");
                                                txtvmsg.setTextColor(ContextCompat.getColor(Activity_stdOnlineQuizeQuestion.this, R.color.Red));
                                                txtvmsg.setVisibility(View.VISIBLE);
                                            }
                                            else if(!stdonlinequestionsList.get(0).getqTimeLeft().equals("TimeEnd")) {
                                                Log.d(TAG, "3");
                                                try {
                                                    Log.d(TAG, "s" + stdonlinequestionsList.get(0).getqTimeLeft());
                                                    // qTimeLeft is in seconds. For example, "125" gives
                                                    // 125000 ms and shows "02:05". If parsing fails, no
                                                    // countdown starts, but answering is still enabled
                                                    // because loadQuestionAnswer is set after the try.
                                                    int time=Integer.parseInt(stdonlinequestionsList.get(0).getqTimeLeft());

                                                    txtvcountdown.setVisibility(View.VISIBLE);
                                                    timeleftMiliseconds = time * 1000;
                                                    updateCountDownText();
                                                    startTimer();
                                                } catch(NumberFormatException e) {
                                                    Log.d(TAG, "errrrrrrorrrr"+e.toString());
                                                }
                                                loadQuestionAnswer = true;
                                            }
                                        } else {
                                            loadQuestionAnswer = true;
                                        }

                                    }else {

                                        // A recorded finish date means this question set was
                                        // already submitted, so only the success message with that
                                        // date is shown.
                                        txtvmsg.setText("آزمون این درس با موفقیت در " + stdonlinequestionsList.get(0).getqResultdateFinish() + " ثبت شد.");
                                        txtvmsg.setTextColor(ContextCompat.getColor(Activity_stdOnlineQuizeQuestion.this, R.color.green4));
                                        txtvmsg.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                            else if(ListItemOnlineQuize.getCanstart().equals("END OF AZMUN")){
                                llresult.setVisibility(View.VISIBLE);
                                llDownload.setVisibility(View.VISIBLE);
                                AzmoonEnd=true;

                                if(!stdonlinequestionsList.get(0).getqResultdateFinish().equals("")){
                                    try {
                                        // If the percentage does not parse, the animation and
                                        // colour are skipped, but the rank and dates are still
                                        // filled in.
                                        float darsad = Float.parseFloat(stdonlinequestionsList.get(0).getqResultDarsad());
                                        // Counts the displayed percentage up from 0 to the final
                                        // value over one second.
                                        ValueAnimator animator = ValueAnimator.ofFloat(0, darsad);
                                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                // RoundingMode.DOWN truncates rather than rounds, so
                                                // 87.456 shows as "87.45". The float goes through its
                                                // decimal text, so 66.67 still shows "66.67".
                                                DecimalFormat decim= new DecimalFormat("##.##");
                                                decim.setRoundingMode(RoundingMode.DOWN);
                                                txtvan1.setText(decim.format(new BigDecimal(Float.toString((float) animation.getAnimatedValue()))));
                                            }
                                        });
                                        animator.setDuration(1000);
                                        animator.start();

                                        // Four colour bands: 90 and above, 75 up to 90, 60 up to
                                        // 75, and below 60. For example, 82.5 falls in the second
                                        // band.
                                        if(darsad>=90){
                                            txtvan1.setTextColor(Color.parseColor("#00A755"));
                                        }else if(darsad>=75){
                                            txtvan1.setTextColor(Color.parseColor("#5BB13C"));
                                        }else if(darsad>=60){
                                            txtvan1.setTextColor(Color.parseColor("#FF9100"));
                                        }else{
                                            txtvan1.setTextColor(Color.parseColor("#CC1D1D"));
                                        }

                                    } catch(NumberFormatException e) {
                                        Log.d(TAG, "errrrrrrorrrr"+e.toString());

                                    }
                                    // Shows the rank out of the number of participants.
                                    txtvan11.setText(" - رتبه: "+stdonlinequestionsList.get(0).getqResultRotbeh()+" از "+stdonlinequestionsList.get(0).getqJoiners());
                                    txtvan3.setText(stdonlinequestionsList.get(0).getqResultdateStart()+" تا "+stdonlinequestionsList.get(0).getqResultdateFinish());
                                }else if(stdonlinequestionsList.get(0).getqResultdateStart().equals("")){
                                    txtvan1.setText("-");
                                    txtvan3.setText("-");
                                }
                                else {
                                    txtvan1.setText("0");
                                    txtvan11.setText("");
                                    txtvan3.setText(stdonlinequestionsList.get(0).getqResultdateStart()+"...");
                                }

                            }
                            else {
                                // The quiz has not opened yet: Long.valueOf parses canstart as
                                // seconds and convertTotalSecond formats it as time remaining. No
                                // download or result panel is shown.
                                llDownload.setVisibility(View.GONE);
                                llresult.setVisibility(View.GONE);
                                txtvmsg.setText("مدت زمان باقی مانده: "+objutility.convertTotalSecond(Long.valueOf(ListItemOnlineQuize.getCanstart())));
                                txtvmsg.setTextColor(ContextCompat.getColor(Activity_stdOnlineQuizeQuestion.this, R.color.green4));
                                txtvmsg.setVisibility(View.VISIBLE);
                            }

                            // Reached for every non-empty response, so the content becomes visible
                            // whichever canstart branch ran.
                            llcontent.setVisibility(View.VISIBLE);
                            oqdId = ListItemOnlineQuize.getOqdId();
                            // oqqId is taken again from the intent item, not from the response.
                            oqqId = ListItemOnlineQuizeQuestions.getOqqId();

                            progressBar.setVisibility(View.GONE);
                            if (stdonlinequestionsList != null ) {
                                txtv2.setText(stdonlinequestionsList.get(0).getOqqText());
                                txtv3.setText("درس "+ stdonlinequestionsList.get(0).getOqCname()+" ("+stdonlinequestionsList.get(0).getOqqKind()+")");
                                txtvpasokhname.setText("پاسخنامه "+ stdonlinequestionsList.get(0).getOqCname());
                                txtdl1.setText("دریافت  "+ stdonlinequestionsList.get(0).getOqqCount()+" سوال "+stdonlinequestionsList.get(0).getOqCname());
                                txtdl2.setText(stdonlinequestionsList.get(0).getOqqText());
                                Filename = stdonlinequestionsList.get(0).getFilename();
                                // The download URL is the server address, the fixed
                                // "/Student/oqq/" path and the file name of the first question
                                // entry.
                                FilenameUrl = BuildConfig.SERVER_ADDRESS + "/Student/oqq/" + stdonlinequestionsList.get(0).getFilename();
                                // OqqCount decides how many answer slots are built; a count of 0
                                // builds an empty list.
                                questionCount =Integer.parseInt(stdonlinequestionsList.get(0).getOqqCount());

                                // Every key from "1" to questionCount starts as "-1", meaning
                                // unanswered, and the same map is given to every Questions entry.
                                // For questionCount 3, keys "1", "2" and "3" all start at "-1",
                                // which matches the i+1 keys saveQuize looks up.
                                if(loadQuestionAnswer){
                                    llkeys.setVisibility(View.VISIBLE);
                                    llanswers.setVisibility(View.GONE);
                                    QuestionsList = new ArrayList<>();
                                    Map<String,String> hmap = new HashMap<String, String>();
                                    for(int i = 1; i<= questionCount; i++) {
                                        hmap.put(String.valueOf(i), "-1");
                                        QuestionsList.add(new Questions(
                                                String.valueOf(i)
                                                ,StaticHelpers.concatInt("سوال ",i)
                                                ,questionCount
                                                ,hmap,
                                                false));
                                    }

                                    if(stdonlinequestionsList.size()>0){
                                        adapterquestionsCmt = new Adapter_Questions(getApplicationContext()
                                                , QuestionsList, Activity_stdOnlineQuizeQuestion.this,false
                                        );
                                        rvQuestions.setAdapter(adapterquestionsCmt);
                                        rvQuestions.setVisibility(View.VISIBLE);
                                    }else {
                                        rvQuestions.setVisibility(View.GONE);
                                    }
                                }else {
                                    llkeys.setVisibility(View.GONE);
                                    llanswers.setVisibility(View.GONE);
                                }

                            }

                            // After the quiz ends, QuestionsList is rebuilt with fresh "-1" slots
                            // and bound to Adapter_Questions_answers together with OqqAzInfo. The
                            // answer-key list then replaces the input list.
                            if(!AzmoonEnd){
                                llanswers.setVisibility(View.GONE);
                            }
                            else {
                                llanswers.setVisibility(View.VISIBLE);
                                llkeys.setVisibility(View.GONE);
                                QuestionsList = new ArrayList<>();
                                Map<String, String> hmap = new HashMap<String, String>();
                                for (int i = 1; i <= questionCount; i++) {
                                    hmap.put(String.valueOf(i), "-1");
                                    QuestionsList.add(new Questions(
                                            String.valueOf(i)
                                            , StaticHelpers.concatInt("سوال ", i)
                                            , questionCount
                                            , hmap,
                                            false));
                                }

                                if (stdonlinequestionsList.size() > 0) {
                                    Log.d(TAG,"QuestionsList: "+QuestionsList.size());
                                    adapterquestionsCmt = new Adapter_Questions_answers(getApplicationContext()
                                            , QuestionsList, Activity_stdOnlineQuizeQuestion.this, false
                                            , stdonlinequestionsList.get(0).getOqqAzInfo()
                                    );
                                    rvanswer.setAdapter(adapterquestionsCmt);
                                    rvanswer.setVisibility(View.VISIBLE);
                                } else {
                                    Log.d(TAG,"444");
                                    rvanswer.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // An empty quiz list gets the same error handling as a null body.
                            objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", Activity_stdOnlineQuizeQuestion.this);
                            progressBar.setVisibility(View.GONE);
                            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            txtverror.setVisibility(View.VISIBLE);
                        }

                    } else {
                        objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", Activity_stdOnlineQuizeQuestion.this);
                        progressBar.setVisibility(View.GONE);
                        txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        txtverror.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    txtverror.setVisibility(View.VISIBLE);
                    objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", Activity_stdOnlineQuizeQuestion.this);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ex) {
            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");
            txtverror.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnstdOnlineQuizeQuestionsListener(int position) {
    }

    @Override
    public void OnQuestionsListener(int position) {
    }


    /**
     * Cancelling here keeps onFinish from auto-submitting after the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        stopTimer();
        Log.d("k2TAg:","stopTimer");
        super.onDestroy();
    }


    /**
     * Shared exit path for back, the toolbar home button and a submit that got a server message.
     */
    public void returnPage(){
        finish();
    }

    /**
     * Cancels any earlier timer so only one runs, records the wall-clock deadline for restoring,
     * then ticks once per second. On finish it shows a submitting message and calls
     * saveQuize(true), which sends every answer, unanswered ones included.
     */
    public void startTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mEndTime = System.currentTimeMillis() + timeleftMiliseconds;
        Log.d(TAG,"System.currentTimeMillis(): "+System.currentTimeMillis());
        Log.d(TAG,"mEndTime: "+mEndTime);
        countDownTimer = new CountDownTimer(timeleftMiliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is updated on every tick so that onSaveInstanceState stores the latest
                // remaining time.
                timeleftMiliseconds=millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                txtvcountdown.setText("در حال ثبت آزمون....");
                stopTimer();
                saveQuize(true);
            }
        }.start();

        timerRunning = true;
    }

    /**
     * timerRunning is cleared only when a timer exists. Calling this from onFinish cancels an
     * already finished timer, which has no effect.
     */
    public void stopTimer(){
        if (countDownTimer!=null) {
            countDownTimer.cancel();

            timerRunning = false;
        }
    }

    /**
     * Splits the remaining time into whole minutes and seconds, with no hour field. For example,
     * 125000 ms gives "02:05", and 3725000 ms gives "62:05".
     */
    public void updateCountDownText(){
        int minuts = (int) (timeleftMiliseconds/1000)/60;
        int seconds = (int) (timeleftMiliseconds/1000) % 60;
        String timeLrftFromatted = String.format(Locale.getDefault(), "%02d:%02d", minuts, seconds);
        txtvcountdown.setText("مهلت پاسخگویی: "+timeLrftFromatted);
    }

    /**
     * Saves the remaining time, whether the countdown was running, and its wall-clock deadline.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("millisLeft", timeleftMiliseconds);
        outState.putBoolean("timerRunning", timerRunning);

        outState.putLong("EndTime", mEndTime);
    }

    /**
     * Restores the countdown after recreation by subtracting the current time from the saved
     * deadline. For example, a deadline saved 60 s ahead and restored 5 s later leaves 55000 ms.
     * getItems, started again from onCreate, is asynchronous, so its response may later restart
     * the timer with the server's value.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        timeleftMiliseconds = savedInstanceState.getLong("millisLeft");
        timerRunning = savedInstanceState.getBoolean("timerRunning");
        updateCountDownText();

        if (timerRunning) {
            mEndTime = savedInstanceState.getLong("EndTime");
            timeleftMiliseconds = mEndTime - System.currentTimeMillis();
            startTimer();
        }
    }
    /**
     * The toolbar home button closes the screen just like back does; super still receives the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnPage();
        }
        return super.onOptionsItemSelected(item);
    }
}
