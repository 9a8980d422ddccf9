/*
 * Shows one online quiz for the logged-in student with its list of questions, and decides whether
 * a tapped question may be opened. onCreate reads the user name from SessionManager and the quiz
 * item passed in the intent. Each onResume calls getItems, which fetches that quiz by oqdId and
 * user name and fills the header, status line and question list from the first returned item. The
 * server's canstart value sets the state: "START" and "END OF AZMUN" let questions open, and any
 * other value is read as seconds until the start and drives a CountDownTimer whose onFinish
 * switches the state to "START". The timer's end time and remaining milliseconds are saved in the
 * instance state and rebuilt on restore.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdOnlineQuize;
import com.talsarex.k2school.dal.stdOnlineQuizeQuestions;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdOnlineQuizeQuestions;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_stdOnlineQuize extends AppCompatActivity implements Adapter_stdOnlineQuizeQuestions.OnstdOnlineQuizeQuestionsListener {
    private static final String TAG="Activity_stdOnlineQuize";
    private RecyclerView.Adapter adapterquestionsCmt, adapter;
    private utility objutility=new utility();
    /**
     * canStart holds the server's canstart value; while it is still empty, no quiz data has
     * arrived and OnstdOnlineQuizeQuestionsListener refuses every tap with a "not found" toast.
     */
    private String oqdId="", Tyear="",Userkind="",UserRole="",UserName="", classnumber="", clsmaghta="",canStart="";
    /**
     * Starts as the item passed in the intent and is replaced by the first server item once
     * getItems gets a non-empty question list.
     */
    private stdOnlineQuize ListItemOnlineQuize;
    private List<stdOnlineQuize> stdOnlineQuizeList;
    private List<stdOnlineQuizeQuestions> stdonlinequestionsList;
    private List<dataManage> dataManageList;
    private LinearLayout lldarsadkol;
    private LinearLayout llcontent;
    private ProgressBar progressBar;
    private TextView txtv1,txtv2,txtv3,txtv31,txtv4, txtv5,txtverror,txtv21;
    private RecyclerView rvquestions;
    private RetrofitServiceGenerator retro;
    private ApiService service;
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private dataBodyHandler objDataBody;
    private String apikey;

    /**
     * timerRunning becomes true in startTimer and false in stopTimer; it is saved and restored so
     * a rotation mid-countdown restarts the timer.
     */
    private boolean timerRunning;
    /**
     * AzmoonEnd is true only in the "END OF AZMUN" state and is handed to the question adapter
     * when it is built.
     */
    private boolean AzmoonEnd = false;
    private CountDownTimer countDownTimer;
    /**
     * mEndTime is an absolute wall-clock end in milliseconds; timeleftMiliseconds is the remaining
     * countdown, updated on each tick.
     */
    private long mEndTime,timeleftMiliseconds=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdonlinequize);
        Log.d("k2TAG:", " onCreate() ");

        progressBar=findViewById(R.id.ac_stdonlinequize_progressBar);
        txtv1=findViewById(R.id.ac_stdonlinequize_txtv1);
        txtv2=findViewById(R.id.ac_stdonlinequize_txtv2);
        txtverror=findViewById(R.id.ac_stdonlinequize_txtverror);
        txtv3=findViewById(R.id.ac_stdonlinequize_txtv3);
        txtv4=findViewById(R.id.ac_stdonlinequize_txtv4);
        txtv5=findViewById(R.id.ac_stdonlinequize_txtv5);
        txtv31=findViewById(R.id.ac_stdonlinequize_txtv31);
        txtv21=findViewById(R.id.ac_stdonlinequize_txtv21);
        lldarsadkol = findViewById(R.id.ac_stdonlinequize_ll1);
        llcontent =  findViewById(R.id.ac_stdonlinequize_llcontent);
        rvquestions = findViewById(R.id.ac_stdonlinequize_rvquestions);
        rvquestions.setNestedScrollingEnabled(false);
        rvquestions.setHasFixedSize(false);
        rvquestions.setLayoutManager(new LinearLayoutManager(this));
        SessionManager session= new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        this.UserName = user.get("uName");
        this.Userkind = user.get("uUserkind");
        // oqdId taken from this item is the key getItems sends to the server, so the intent must
        // carry "listitem".
        ListItemOnlineQuize = (stdOnlineQuize) getIntent().getParcelableExtra("listitem");
        oqdId = ListItemOnlineQuize.getOqdId();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("k2TAG:", " onResume() ");
        // Reloading on every resume refreshes canStart, results and the question list after the
        // student returns from a question screen.
        getItems();
    }
    @Override
    public void OnstdOnlineQuizeQuestionsListener(int position) {
        Intent intent;
        if(!canStart.equals("")) {
            if(canStart.equals("START")) {
                intent = new Intent(Activity_stdOnlineQuize.this, Activity_stdOnlineQuizeQuestion.class);
                intent.putExtra("listitem", ListItemOnlineQuize);
                intent.putExtra("listitem2", stdonlinequestionsList.get(position));
                startActivity(intent);
            }else if(canStart.equals("END OF AZMUN")){
                intent = new Intent(Activity_stdOnlineQuize.this, Activity_stdOnlineQuizeQuestion.class);
                intent.putExtra("listitem", ListItemOnlineQuize);
                intent.putExtra("listitem2", stdonlinequestionsList.get(position));
                startActivity(intent);
            }else {
                objutility.showToast("آزمون هنوز شروع نشده است!","warning",this);
            }
        }else{
            objutility.showToast("اطلاعات آزمون یافت نشد!","warning",this);
        }
    }
    @Override
    public final void onDestroy() {
        // Cancelling here keeps onFinish from writing to views and showing a toast after the
        // activity is gone.
        stopTimer();
        Log.d("k2TAg:","stopTimer");
        super.onDestroy();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("millisLeft", timeleftMiliseconds);
        outState.putBoolean("timerRunning", timerRunning);
        outState.putLong("EndTime", mEndTime);
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restore runs before onResume, so when getItems later lands in the countdown state it
        // stops this restored timer and starts a fresh one from the server's value.
        timeleftMiliseconds = savedInstanceState.getLong("millisLeft");
        timerRunning = savedInstanceState.getBoolean("timerRunning");
        updateCountDownText();
        if (timerRunning) {
            // Recomputing from the saved end time counts the time spent away. Example: saved with
            // EndTime = save time + 90,000 and restored 30 s later gives 60,000 ms left. A
            // non-positive remainder makes CountDownTimer call onFinish at once.
            mEndTime = savedInstanceState.getLong("EndTime");
            timeleftMiliseconds = mEndTime - System.currentTimeMillis();
            startTimer();
        }
    }
    public void startTimer() {
        // The end time is stored so onRestoreInstanceState can work out the remaining time from
        // the clock instead of trusting the last tick.
        mEndTime = System.currentTimeMillis() + timeleftMiliseconds;
        Log.d(TAG, "System.currentTimeMillis(): " + System.currentTimeMillis());
        Log.d(TAG, "mEndTime: " + mEndTime);
        // Ticks once per second. The field is overwritten without cancelling the old timer, so
        // callers run stopTimer first, as getItems does.
        countDownTimer = new CountDownTimer(timeleftMiliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeleftMiliseconds = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // On reaching zero the screen switches to the started state locally, without
                // asking the server. The question adapter keeps the flags it was built with until
                // the next getItems.
                stopTimer();
                txtv31.setTextColor(Color.parseColor("#389F4E"));//green
                txtv31.setText("در حال برگزاری...\nزمان مشاهده نتیجه: " + ListItemOnlineQuize.getOqdEndDate() + " ساعت " + ListItemOnlineQuize.getOqdEndTime());
                objutility.showToast("آزمون شروع شد. الان می تونی شرکت کنی...","success",Activity_stdOnlineQuize.this);
                canStart="START";
                AzmoonEnd = false;
                // Boolean.valueOf on a String is true only for "true", ignoring case; any other
                // value, including null, hides the time-limit notice.
                if(Boolean.valueOf(ListItemOnlineQuize.getEndByTime())) {
                    txtv21.setText("* توجه: از شروع آزمون در هر درس، با اتمام مدت زمانِ آن، دیگر قادر به ثبت پاسخنامه نخواهید بود.");
                    txtv21.setTextColor(Color.parseColor("#E43F3F"));
                    txtv21.setVisibility(View.VISIBLE);
                }else{
                    txtv21.setVisibility(View.GONE);
                }
            }
        }.start();
        timerRunning = true;
    }
    public void updateCountDownText() {
        // Milliseconds are cut to whole seconds before formatting; for example, 125,400 ms passes
        // 125 to convertTotalSecond.
        txtv31.setText("مدت زمان باقی مانده: "+objutility.convertTotalSecond(timeleftMiliseconds / 1000));
    }
    public void stopTimer() {
        // The null check covers onDestroy being reached before any countdown was started;
        // timerRunning is left unchanged in that case.
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            timerRunning = false;
        }
    }
    public  void  doLocal(){
        // Builds the question list from the item that came with the intent, without a server call.
        // A null list changes nothing, and an empty one hides the list.
        stdonlinequestionsList =ListItemOnlineQuize.getQuestionsList();
        if(stdonlinequestionsList!=null) {
            if (stdonlinequestionsList.size() > 0) {
                adapterquestionsCmt = new Adapter_stdOnlineQuizeQuestions(getApplicationContext(), stdonlinequestionsList, this,
                        false,Boolean.valueOf(ListItemOnlineQuize.getEndByTime()), AzmoonEnd);
                rvquestions.setAdapter(adapterquestionsCmt);
                rvquestions.setVisibility(View.VISIBLE);
            } else {
                rvquestions.setVisibility(View.GONE);
            }
        }
    }
    public void getItems(){
        try {
            // The spinner shows and the content hides until a callback decides what to display.
            progressBar.setVisibility(View.VISIBLE);
            llcontent.setVisibility(View.GONE);
            service=RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            // The API key comes from a new RetrofitServiceGenerator, while the service itself is
            // made from the shared Retrofit instance.
            String apiKey = retro.getApiKey();
            call=service.getStdonlinequizeList(apiKey,UserName,oqdId);
            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so the callbacks can touch views
            // directly.
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // A null body, which includes non-success HTTP responses, takes the same error
                    // path as a network failure.
                    if (response.body()!=null) {
                        stdOnlineQuizeList = response.body().getstdonlineQuizeList();
                        if (stdOnlineQuizeList != null && stdOnlineQuizeList.size() != 0) {
                            progressBar.setVisibility(View.GONE);
                            llcontent.setVisibility(View.VISIBLE);
                            // Only the first returned quiz is used; any further items are ignored.
                            stdonlinequestionsList =stdOnlineQuizeList.get(0).getQuestionsList();
                            // If the question list is null, the spinner is gone and the content is
                            // shown, but the texts still hold their earlier values and canStart
                            // stays as before.
                            if (stdonlinequestionsList != null) {
                                if (stdonlinequestionsList.size() > 0) {
                                    ListItemOnlineQuize = stdOnlineQuizeList.get(0);
                                    canStart = ListItemOnlineQuize.getCanstart();
                                    txtv1.setText(ListItemOnlineQuize.getOqdText());
                                    txtv3.setText(ListItemOnlineQuize.getOqdstartDate()+" ساعت "+ListItemOnlineQuize.getOqdstartTime()+" تا "+ListItemOnlineQuize.getOqdEndDate()+" ساعت "+ListItemOnlineQuize.getOqdEndTime());
                                    // An empty comment hides the comment line instead of showing a
                                    // blank row.
                                    if (!ListItemOnlineQuize.getOqdComment().equals("")) {
                                        txtv2.setText(ListItemOnlineQuize.getOqdComment());
                                        txtv2.setVisibility(View.VISIBLE);
                                    } else {
                                        txtv2.setVisibility(View.GONE);
                                    }
                                    if(Boolean.valueOf(ListItemOnlineQuize.getEndByTime())) {
                                        txtv21.setText("با محدودیت زمانی");
                                        txtv21.setTextColor(Color.parseColor("#333333"));
                                        txtv21.setVisibility(View.VISIBLE);
                                    }else{
                                        txtv21.setVisibility(View.GONE);
                                    }
                                    // In the running state the time-limit notice is replaced by a
                                    // red warning about per-lesson time limits, and the overall
                                    // percentage row is hidden.
                                    if (canStart.equals("START")) {
                                        AzmoonEnd = false;
                                        if(Boolean.valueOf(ListItemOnlineQuize.getEndByTime())) {
                                            txtv21.setText("* توجه: از شروع آزمون در هر درس، با اتمام مدت زمانِ آن، دیگر قادر به ثبت پاسخنامه نخواهید بود.");
                                            txtv21.setTextColor(Color.parseColor("#E43F3F"));
                                            txtv21.setVisibility(View.VISIBLE);
                                        }else{
                                            txtv21.setVisibility(View.GONE);
                                        }
                                        txtv31.setTextColor(Color.parseColor("#389F4E"));//green
                                        txtv31.setText("در حال برگزاری...\nزمان مشاهده نتیجه: " + ListItemOnlineQuize.getOqdEndDate() + " ساعت " + ListItemOnlineQuize.getOqdEndTime());
                                        lldarsadkol.setVisibility(View.GONE);
                                    } else if (canStart.equals("END OF AZMUN")) {
                                        AzmoonEnd=true;
                                        txtv31.setTextColor(Color.parseColor("#389F4E"));//green
                                        txtv31.setText("وقت آزمون اتمام یافته است.");
                                        if(!ListItemOnlineQuize.getDarsadKol().equals("")) {
                                            txtv4.setText(ListItemOnlineQuize.getDarsadKol());
                                            lldarsadkol.setVisibility(View.VISIBLE);
                                        }else{
                                            lldarsadkol.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // canStart holds the seconds left until the quiz starts
                                        timeleftMiliseconds = Long.valueOf(canStart) * (long) 1000;
                                        updateCountDownText();
                                        // Stopping first cancels any timer left from an earlier
                                        // resume or restore, so two timers never write to txtv31
                                        // at once.
                                        stopTimer();
                                        startTimer();
                                        AzmoonEnd = false;
                                        txtv31.setText("مدت زمان باقی مانده: "+objutility.convertTotalSecond(Long.valueOf(canStart)));
                                        txtv31.setTextColor(Color.parseColor("#C51162"));
                                        lldarsadkol.setVisibility(View.GONE);
                                    }
                                    if (stdonlinequestionsList.size() == 0) {
                                        txtv5.setText("سوالات هنوز ثبت نشده...");
                                        txtv5.setVisibility(View.VISIBLE);
                                    } else {
                                        txtv5.setVisibility(View.GONE);
                                        // The adapter gets the time-limit flag and AzmoonEnd as
                                        // they stand after the state switch, so these flags reach
                                        // the question rows.
                                        adapterquestionsCmt = new Adapter_stdOnlineQuizeQuestions(getApplicationContext(), stdonlinequestionsList, Activity_stdOnlineQuize.this,
                                                false,Boolean.valueOf(ListItemOnlineQuize.getEndByTime()), AzmoonEnd);
                                        rvquestions.setAdapter(adapterquestionsCmt);
                                        rvquestions.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rvquestions.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .","warning",Activity_stdOnlineQuize.this);
                            progressBar.setVisibility(View.GONE);
                            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            txtverror.setVisibility(View.VISIBLE);
                        }
                    }else{
                        objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .","warning",Activity_stdOnlineQuize.this);
                        progressBar.setVisibility(View.GONE);
                        txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        txtverror.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .","warning",Activity_stdOnlineQuize.this);
                    progressBar.setVisibility(View.GONE);
                    txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    txtverror.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");
            progressBar.setVisibility(View.GONE);
            llcontent.setVisibility(View.VISIBLE);
        }
    }
    public void loadData(){

    }
}
