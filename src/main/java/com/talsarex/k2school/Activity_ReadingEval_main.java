/*
 * Runs a student's weekly reading log screen: it loads the current week from the server, then
 * shows either a form to name a new week or a form to record a study session for a course and day.
 * onCreate binds views, reads the logged-in user from the session and calls loadWeekData, whose
 * Retrofit callback picks the visible layout and fills the course and day spinners. Clicks are
 * handled in onClick: the time rows open a picker whose result comes back through onTimeSet,
 * steered by the shared timePickerTarget field. Adding a session or a week posts through Retrofit;
 * the two "not read" buttons instead run backgroundLoadListView, which hands its result to
 * onPostExecute through the requestType, serviceResponse and successMessage fields and then
 * restarts the activity.
 */
package com.talsarex.k2school;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.TimePickerFragment;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Course;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.ReadingEvalStdweekInfo;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the click listener for every button and time row and the time-set listener, so
 * onClick and onTimeSet dispatch on view id and on timePickerTarget instead of using separate
 * listener objects.
 */
public class Activity_ReadingEval_main extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "Activity_ReadingEval_ma";
    /**
     * Read from session key "uTyear" in onCreate and appended to the comma-separated records sent
     * by the no-read buttons and the saveNewWeek task branch.
     */
    public String studyYear;
    /**
     * Shared between backgroundLoadListView.doInBackground, which writes it, and onPostExecute,
     * which branches on values such as "success", "duplicate", "error", "errorWeb",
     * "timeConflict", "NoweekSaveBefore" and "NoInternet".
     */
    public String serviceResponse = "";
    /**
     * Set just before a task starts so onPostExecute knows which reply format to interpret; the
     * task's own args[0] decides what to call, and the two must match.
     */
    public String requestType = "";
    /**
     * Custom toast text for a successful addAction; onPostExecute falls back to a generic message
     * when this holds one character or less.
     */
    public String successMessage = "";
    /**
     * Filled from the same session key as userName, so the Retrofit calls and the task records
     * identify the student by the same value.
     */
    public String studentId = "";
    public String firstName = "";
    public String userKind ;
    public String userName;
    public LinearLayout contentLayout ;
    public LinearLayout createWeekLayout;
    public LinearLayout insertActionLayout;
    public LinearLayout timeStartLayout;
    public LinearLayout timeEndLayout;
    public Button btnNoReadToday;
    public Button btnNoReadYesterday;
    public Button btnAddAction;
    /**
     * Filled only by the "initialWeek" branch of doInBackground and read in onPostExecute; it
     * stays null until that branch runs.
     */
    public List<ReadingEvalWeekInfo> weekInfoList = null;
    public Button btnAddWeek;
    public final utility utilityHelper = new utility();
    /**
     * Either "start" or "end", set by onClick before showing the picker; onTimeSet updates nothing
     * when it holds any other value.
     */
    public String timePickerTarget = "";
    public String courseList ="";
    /**
     * Id of the current week, taken from the first week record in loadWeekData; it is posted with
     * each session, embedded in no-read records and passed to the actions screen, and stays empty
     * until a week record loads.
     */
    public String readingEvalId = "";
    /**
     * Picked session bounds in 24-hour values; endHour may be raised to 24 during validation to
     * stand for midnight, and all four are reset to zero after a session is accepted.
     */
    public int startHour = 0;
    public int startMinute =0;
    public int endHour =0;
    public int endMinute = 0 ;

    //adapters:
    private Adapter_SpinnerMg adapter_spinnerMg;

    //reference of controls
    private TextView txtTitle;
    /**
     * Secondary line under the title: the greeting when a new week must be created, or the week
     * text from the server once a week exists.
     */
    private TextView txtDetials;
    private TextView txtverror;
    private Spinner spinnerCourse;
    private Spinner spinnerReadingDay;
    private Spinner spinner1;
    private ProgressDialog pDialog;
    private ProgressBar progressBar;
    private TextView tvtimestart;
    private TextView tvtimeend;

    //List
    private List<ReadingEvalStdweekInfo> ListItemData;
    /**
     * Rebuilt twice per load: first as the course list (with a placeholder) for spinner1, then as
     * a new list of day labels for spinnerReadingDay.
     */
    private ArrayList<SpinnerMg> spinnerMgArrayList;


    //retrofit
    private ApiService service;
    private RetrofitServiceGenerator retro;
    private String apikey;
    //object
    private Call<ApiDataList> call;
    /**
     * Overwritten by every Retrofit response; each callback reads it right after assigning it.
     */
    private ApiDataList bodyDataList;

    private HashMap<String, String> sharedpref;
    /**
     * Request body for the latest post; the add-session path fills eight values and the add-week
     * path seven.
     */
    private dataBodyHandler objDataBody;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readingeval_main);
        progressBar = findViewById(R.id.ac_readingEval_main_progressBar);
        txtverror = findViewById(R.id.ac_readingEval_main_txtverror);
        contentLayout = findViewById(R.id.ac_readingEval_main_llcontent);
        tvtimestart = findViewById(R.id.ac_stdreadingeval_main_tvtimestart);
        tvtimeend =findViewById(R.id.ac_stdreadingeval_main_tvtimeend);
        serviceResponse = "";
        // Reads the stored login details; the keys used here must match the ones written by the
        // session class or the fields below stay null.
        SessionManager session = new SessionManager(getApplicationContext());
        sharedpref = session.getUserDetails();
        firstName=sharedpref.get("Ufirstname");
        userName=sharedpref.get("uName");
        studyYear =sharedpref.get("uTyear");
        userKind= sharedpref.get("uUserkind");
        // Same source as userName, so both fields always hold the same login value.
        studentId = sharedpref.get("uName");

        createWeekLayout = findViewById(R.id.ac_stdreadingeval_main_llcreateweek);
        insertActionLayout = findViewById(R.id.stdreadingeval_main_llinsertaction);
        timeStartLayout = findViewById(R.id.ac_stdreadingeval_main_lltimestart);
        timeEndLayout = findViewById(R.id.ac_stdreadingeval_main_lltimeend);

        // The time rows, not the text views inside them, receive clicks, so tapping anywhere on a
        // row opens the picker.
        timeStartLayout.setOnClickListener(this);
        timeEndLayout.setOnClickListener(this);

        txtTitle = findViewById(R.id.ac_readingEval_main_txtv1);
        txtDetials = findViewById(R.id.ac_readingEval_main_txtv2);

        // The two no-read buttons start visible here and are only hidden by onPostExecute's
        // initialWeek branch.
        btnNoReadToday = findViewById(R.id.stdreadingeval_main_btnnoreadtoday);
        btnNoReadToday.setText("متاسفانه امروز درس نخوانده ام!");
        btnNoReadToday.setOnClickListener(this);

        btnNoReadYesterday = findViewById(R.id.stdreadingeval_main_btnnoreadyesterday);
        btnNoReadYesterday.setText("متاسفانه دیروز درس نخوانده ام!");
        btnNoReadYesterday.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);



        btnAddAction = findViewById(R.id.stdreadingeval_main_btnaddaction);
        btnAddAction.setText("ثبت مطالعه");
        btnAddAction.setOnClickListener(this);

        btnAddWeek = findViewById(R.id.ac_stdreadingeval_main_btnAddWeek);
        btnAddWeek.setText("ثبت هفته");
        btnAddWeek.setOnClickListener(this);

        Button btnActions = findViewById(R.id.stdreadingeval_main_btnaSeeAll);
        btnActions.setText("مشاهده ساعات مطالعه این هفته");
        btnActions.setOnClickListener(this);

        // spinner1 holds the courses and spinnerReadingDay the day choices; both are filled in
        // loadWeekData and their items are SpinnerMg objects.
        spinner1 = findViewById(R.id.fg_tab25_spinner1);
        spinnerReadingDay = findViewById(R.id.stdreadingeval_main_spinnerWichDay);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        //init
        contentLayout.setVisibility(View.GONE);
        // Both forms start hidden so nothing can be submitted before loadWeekData decides which
        // one belongs to the current week state.
        createWeekLayout.setVisibility(View.GONE);
        insertActionLayout.setVisibility(View.GONE);

        // Starts the asynchronous week request; the screen stays in its hidden state until the
        // callback runs.
        loadWeekData();

    }

    /**
     * Dispatches on the clicked view's id; each branch validates or builds its own request and
     * returns early on bad input.
     */
    @Override
    public void onClick(View view) {

        TimePickerFragment newFragment;
        //set time START
        if (view.getId() == R.id.ac_stdreadingeval_main_lltimestart) {


            // The picker opens at the last chosen start time, and timePickerTarget is set before
            // the dialog can report back, so onTimeSet writes into the start fields.
            newFragment = TimePickerFragment.newInstance(startHour, startMinute);
            timePickerTarget = "start";
            newFragment.show(getSupportFragmentManager(), "timePicker");

            //set time END
        } else if (view.getId() == R.id.ac_stdreadingeval_main_lltimeend) {

            // Same as the start row but seeded with and targeting the end fields.
            newFragment = TimePickerFragment.newInstance(endHour, endMinute);
            timePickerTarget = "end";
            newFragment.show(getSupportFragmentManager(), "timePicker");

            //add action
        } else if (view.getId() == R.id.stdreadingeval_main_btnaddaction) {

            //content
            String data1;//myUserID
            // data1 to data8 are handed to dataBodyHandler positionally, so their order here
            // defines the request body fields.
            String data2;//readingID
            String data3;//start time
            String data4;//end time
            String data5;//action What
            String data6;//courseID
            String data7;//day index
            String data8;//test count

            String actionWhat = "";

            //validation:
            String msg = "ok";
            // Both casts rely on the spinners having been filled with Adapter_SpinnerMg lists in
            // loadWeekData.
            SpinnerMg course = (SpinnerMg) spinner1.getSelectedItem();
            SpinnerMg dayLabel = (SpinnerMg) spinnerReadingDay.getSelectedItem();

            // an end of 00:00 for yesterday means midnight
            if (endHour == 0 && startHour != 0 && dayLabel.getId() == "1")
            {
                // Raising 0 to 24 lets the comparison below treat a session ending at midnight as
                // later than its start, e.g. 22:30 to 00:00 becomes 22:30 to 24:00 and passes.
                endHour = 24;
            }

            // Rejects a range whose end is not strictly after its start: 10:30 to 10:15 fails
            // because the hours are equal and 30 is not below 15, 10:00 to 10:00 fails, and 09:50
            // to 10:00 passes because 9 is below 10.
            if (startHour >= endHour && (startHour != endHour || startMinute >= endMinute)) {
                msg = "بازه زمانی انتخاب شده نادرست می باشد!";
                utilityHelper.showToast(msg, "warning", this);
                return;
            }
            else if ((endHour  ==24) && (startHour != 0))
            {
                // With an end hour of 24 only 24:00 is allowed; 24:15 leaves msg set, and the
                // check below reports it.
                if (endMinute !=0)
                {
                    msg = "حداکثر ساعت و دقیقه آخر مطالعه، ساعت 00:00 بامداد می باشد.";
                }
                else
                {
                    endHour = 24;
                }
            }

            // Any message other than "ok" gets a prefix and stops the submit; on success the four
            // time parts are zero-padded.
            if (!msg.equals("ok")) {
                msg = "خطا دز زمان وارد شده! " + msg;
                utilityHelper.showToast(msg, "warning", this);
                return;
            }
            else
            {
                String conHour1 = "";
                String conHour2 = "";
                String conMinute1 = "";
                String conMinute2 = "";

                // Zero-padding keeps both times in HH:mm form, e.g. 9 and 5 become "09" and "05",
                // giving "09:05"; a midnight end is sent as "24:00".
                if (startHour<10)
                {
                     conHour1 ="0"+startHour;
                }
                else
                {
                     conHour1 = String.valueOf(startHour);
                }

                if (startMinute<10)
                {
                     conMinute1 ="0"+startMinute;
                }
                else
                {
                     conMinute1 = String.valueOf(startMinute);
                }


                if (endHour<10)
                {
                     conHour2 ="0"+endHour;
                }
                else
                {
                     conHour2 = String.valueOf(endHour);
                }

                if (endMinute<10)
                {
                     conMinute2 ="0"+endMinute;
                }
                else
                {
                     conMinute2 = String.valueOf(endMinute);
                }


                data1 = studentId;
                data2 = readingEvalId;

                data3 = conHour1+":"+conMinute1;
                data4 = conHour2+":"+conMinute2;

                // The text fields are read only after the time range passed, so a bad range is
                // reported before missing fields.
                EditText actionWhatedtTxt =  findViewById(R.id.stdreadingeval_main_edtxtactionwhat);
                EditText testCountedtTxt =  findViewById(R.id.stdreadingeval_main_etinfo1);
                String testCount =testCountedtTxt.getText().toString();
                actionWhat = actionWhatedtTxt.getText().toString();

                // "-1" is the placeholder id; the course spinner's first entry uses it (see
                // loadWeekData), so an untouched course spinner is rejected here.
                if (dayLabel.getId().equals("-1"))
                {
                    msg = "روز مطالعه را انتخاب کنید!";
                    utilityHelper.showToast(msg, "warning", this);
                    return;
                }
                if (course.getId().equals("-1"))
                {
                    msg = "درس را انتخاب کنید!";
                    utilityHelper.showToast(msg, "warning", this);
                    return;
                }
                // Only the topic text is required; the test count is sent as typed and may be
                // empty.
                if (actionWhat.length()<=0) {
                    msg = "مبحث خوانده شده را بنویسید!";
                    utilityHelper.showToast(msg, "warning", this);
                    return;
                }
                data5 = actionWhat;//action what
                data6 = course.getId();//courseID
                data7 = dayLabel.getId();//day index
                data8 = testCount;//test count

                // actionWhat is reused to hold the course name for the success toast, after its
                // typed value has already been copied into data5.
                actionWhat = course.getName();

            }

            // The progress bar and button swap happen before the call is queued; the lines after
            // enqueue restore them.
            progressBar.setVisibility(View.VISIBLE);
            btnAddAction.setVisibility(View.INVISIBLE);


            objDataBody = new dataBodyHandler(data1, data2, data3, data4, data5, data6,data7,data8);
            Log.d(TAG,"Stdid: "+data1+" - reID:"+data2+" - data3:"+data3+" - data4:"+data4+" - actionWhat: "+data5+" - actionID: "+data6+" - dayindex: "+data7+" - testCount: "+data8);
            // Copied into a local because the anonymous callback below can only capture
            // effectively final variables.
            String finalActionWhat = actionWhat;


            // retrofit
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();
            call = service.postReadingEvaladdActions(apikey,objDataBody);
            // These are the same two fields read above, looked up again so the callback can clear
            // them after an accepted save.
            EditText mInfo1 = findViewById(R.id.stdreadingeval_main_etinfo1);
            EditText mActionHint = findViewById(R.id.stdreadingeval_main_edtxtactionwhat);

            // enqueue returns at once and Retrofit on Android delivers onResponse or onFailure
            // later on the main thread, so the callbacks can touch views directly.
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    // A save counts as accepted only when the HTTP status is successful, the body
                    // exists, the message list is not empty and its first message's msgTxt1 is
                    // "Accepted".
                    if(response.isSuccessful()) {
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            List<HttpResponseMessage> lastLevelMessages = bodyDataList.getAllResponseMessages();


                            if (lastLevelMessages.size() > 0) {

                                if (lastLevelMessages.get(0).getMsgTxt1().equals("Accepted")) {

                                    //clear controls
                                    mInfo1.setText(""); //etInfo1
                                    mActionHint.setText("");//edtxtactionwhat
                                    // Position 0 is the course placeholder, so the form returns to
                                    // its unselected state; the day spinner also goes back to its
                                    // first entry.
                                    spinner1.setSelection(0);
                                    spinnerReadingDay.setSelection(0);

                                    //clear controls
                                    startHour = 0;
                                    startMinute = 0;
                                    endHour = 0;
                                    endMinute = 0;

                                    tvtimestart.setText("00:00");
                                    tvtimeend.setText("00:00");////ac_stdreadingeval_main_tvtimeend
                                    String msg = "مطالعه درس  " + finalActionWhat + " با موفقیت ساخته شد.";

                                    utilityHelper.showToast(msg, "success", Activity_ReadingEval_main.this);

                                } else {
                                    lastLevelMessages.get(0).getMsgTxt2();
                                    // On rejection the server's own text in msgTxt3 is what the
                                    // user sees.
                                    String msg = lastLevelMessages.get(0).getMsgTxt3();
                                    utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                                }
                            } else {
                                // A successful reply with no messages is treated as a failed save.
                                String msg = "یه خطا پیش اومده! لطفا بعدا بیا مطالعه رو ثبت کن حتما";
                                utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                            }
                        } else {

                            String msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                            Log.d(TAG, "a");
                            utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                        }
                    }
                    else
                    {

                        // Non-2xx responses and the null-body case above show the same connection
                        // message and are told apart only by the log tags "a" and "b".
                        String msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                        Log.d(TAG, "b");
                        utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);

                    }

                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // Called when the request could not be sent or its reply could not be read;
                    // logged with tag "c".
                    String msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                    Log.d(TAG, "c");
                    utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                }
            });

            // Because enqueue does not wait, these run right after the request is queued, before
            // any reply.
            btnAddAction.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            //add week
        } else if (view.getId() == R.id.ac_stdreadingeval_main_btnAddWeek) {

            //content
            String data1;//myUserID
            String data2;//titleWeek

            String data3;
            String data4;
            String data5;
            String data6;
            String data7;

            //validation:
            EditText actionWhatedtTxt =  findViewById(R.id.ac_stdreadingeval_main_ettitle);
            // The title is trimmed first, so a title of only spaces counts as blank and is
            // rejected.
            final String weekTitle = actionWhatedtTxt.getText().toString().trim();


            if (weekTitle.length()>0) {
                data2 = weekTitle;
            }
            else {
                utilityHelper.showToast("لطفا برای هفته خودت، یه هدف مشخص کن!","warning",this);
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            btnAddWeek.setVisibility(View.INVISIBLE);
            data1 = studentId;

            // The week request only carries the student id and title; the other five slots are
            // blank strings for the seven-value constructor.
            data3 ="";
            data4 ="";
            data5 ="";
            data6 ="";
            data7 = "";

            objDataBody = new dataBodyHandler(data1,data2,data3,data4,data5,data6,data7);
            Log.d(TAG,"Stdid: "+data1+" - weekTitle"+weekTitle);

            // retrofit
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();

            // Posts through the same service and key setup as the add-session path, and judges the
            // reply the same way.
            call = service.postReadingEvalStdNewWeek(apikey,objDataBody);

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    String msg;
                    if(response.isSuccessful()) {
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            List<HttpResponseMessage> lastLevelMessages = bodyDataList.getAllResponseMessages();


                            if (lastLevelMessages.size() > 0) {

                                if (lastLevelMessages.get(0).getMsgTxt1().equals("Accepted")) {

                                    msg = "هفته " + weekTitle + " با موفقیت ساخته شد.";

                                    utilityHelper.showToast(msg, "success", Activity_ReadingEval_main.this);

                                    //load data
                                    loadWeekData();
                                } else {
                                    msg = "یه خطا پیش اومده! لطفا بعدا بیا هفته رو ثبت کن حتما";

                                    utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                                }
                            } else {
                                msg = "یه خطا پیش اومده! لطفا بعدا بیا هفته رو ثبت کن حتما";
                                utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                            }
                        } else {

                            msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                            Log.d(TAG, "a");
                            utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                        }
                    }
                    else
                    {

                        msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                        Log.d(TAG, "b");
                        utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);

                    }

                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    String msg = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";
                    Log.d(TAG, "c");
                    utilityHelper.showToast(msg, "error", Activity_ReadingEval_main.this);
                }
            });

            // Runs right after the request is queued, before its reply.
            btnAddWeek.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        } else if (view.getId() == R.id.stdreadingeval_main_btnaSeeAll) {

            Intent intent1 = new Intent(getApplicationContext(), Activity_ReadingEvalactions.class);

            // passing data to the destination activity.
            intent1.putExtra("reIdsender", readingEvalId);

            // start of new activity
            Activity_ReadingEval_main.this.startActivity(intent1);
        }

        //today no read
        else if (view.getId() == R.id.stdreadingeval_main_btnnoreadtoday) {

            // Builds the comma-separated record userName, userKind, readingEvalId, two "x" fields,
            // a fixed note, "notRead", studyYear and a day flag; "0" here means today, the same
            // code the day spinner uses.
            String workMessage = "addAction";
            String userData = userName + "," + userKind + "," + readingEvalId+ ",x,x,درس نخوانده ام!,notRead,";
            userData =  userData+studyYear+",0";

            // requestType and successMessage are stored before execute so onPostExecute shows this
            // message and treats the reply as an addAction result.
            requestType = workMessage;
            successMessage = "متاسفانه امروز درسی نخوانده ام! برای شما ثبت شد.";
            String[] tParm = new String[]{workMessage, userData};
            backgroundLoadListView load = new backgroundLoadListView();
            load.execute(tParm);
        }

        // yesterday no read
        else if (view.getId() == R.id.stdreadingeval_main_btnnoreadyesterday) {

            String workMessage = "addAction";
            String userData = userName + "," + userKind + "," + readingEvalId+ ",x,x,درس نخوانده ام!,notRead,";
            // Same record as the today button but ending in "1", the day code for yesterday.
            userData =  userData+studyYear+","+"1";

            requestType = workMessage;
            String[] tParm = new String[]{workMessage, userData};
            successMessage = "متاسفانه دیروز درسی نخوانده ام! برای شما ثبت شد.";
            backgroundLoadListView load = new backgroundLoadListView();
            load.execute(tParm);
        }
    }

    /**
     * Formats the picked time as zero-padded HH:mm for the label, e.g. 7 and 3 become "07:03", and
     * stores the raw numbers in the pair chosen by timePickerTarget.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        String hour ="";
        String minutes ="";


        if (hourOfDay<10)
        {
            hour = "0" + hourOfDay;
        }
        else
        {
            hour = String.valueOf(hourOfDay);
        }

        if (minute<10)
        {
            minutes = "0" + minute;
        }
        else
        {
            minutes = String.valueOf(minute);
        }



        // The plain hour and minute values are stored, not the padded strings; the padding is
        // redone when the session is submitted.
        if (timePickerTarget.equals("start"))
        {
            tvtimestart.setText(hour + ":" + minutes);
            startHour = hourOfDay;
            startMinute = minute;
        }
        else if (timePickerTarget.equals("end"))
        {
            tvtimeend.setText(hour + ":"+ minutes);
            endHour = hourOfDay;
            endMinute = minute;
        }
    }

    //ProgressDialog
    public static final int progress_bar_type = 0;


    /**
     * Builds, shows and returns a spinner-style progress dialog for id 0 and returns null for any
     * other id; pDialog is kept so onProgressUpdate and dismissDialog reach the same dialog.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("در حال دریافت اطلاعات.سپاس از شکیبایی شما...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * The toolbar's up arrow closes this screen; every item, including home, is still passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // asynk
    public class backgroundLoadListView extends AsyncTask<String, String, String> {
        /**
         * Shows the progress dialog through onCreateDialog before the background work starts.
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }




        //--------------------------------------------------
        @Override
        public final String doInBackground(String... args) {

            // Results go out through fields rather than the return value: weekInfoList for
            // "initialWeek" and serviceResponse for the two save requests, both read later in
            // onPostExecute.
            try {

                String userData = "";

                //skip when error occurred
                try {
                    // Only when the connectivity check passes is the web service called; otherwise
                    // serviceResponse becomes "NoInternet", which onPostExecute checks first.
                    boolean conn =false;
                    internetchk connec = new internetchk();
                    conn = connec.isEmamrezaOnline(Activity_ReadingEval_main.this);
                    if (conn) {

                        // connection means ok .
                        // get data from Web Service
                        Class_WebserviceFetch objwebService = new Class_WebserviceFetch();

                        // args[0] chooses the web service call; an unknown value makes no call and
                        // leaves serviceResponse as it was.
                        if (args[0].equals("initialWeek"))
                        {
                             weekInfoList = objwebService.WebServiceStdReadingEvalWeekInfo(userName,studyYear,userKind);
                        }
                        else if (args[0].equals("saveNewWeek")) {

                            userData = args[1];
                            // For a new week the user name, kind and year are put in front of the
                            // caller's data, giving "name,kind,year,<args[1]>".
                            userData = userName + "," + userKind + "," + studyYear + "," + userData;
                            serviceResponse = objwebService.WebServicereadingevalStdNewWeek(userData);

                        } else if (args[0].equals("addAction")) {

                            // The addAction record is already complete, as built by the no-read
                            // buttons, and is sent unchanged.
                            userData = args[1];

                            serviceResponse = objwebService.WebServicereadingevalStdAddaction(userData);

                        }

                    } else {
                        // no connection
                        serviceResponse = "NoInternet";
                    }
                } catch (Exception e) {
                    // no coomunicate server

                }

            } catch (Exception e) {

            }

            // Always null; onPostExecute ignores its argument and reads the shared fields instead.
            return null;
        }

        /**
         * Expects progress[0] to hold a whole-number percentage for the dialog.
         */
        @Override
        public final void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));

        }

        /**
         * Dismisses the dialog, then acts on requestType and serviceResponse; an offline result
         * only shows a toast.
         */
        @Override
        public final void onPostExecute(String file_url) {
            // dismiss the dialog
            dismissDialog(progress_bar_type);

            Toast msg;

            if (!serviceResponse.equals("NoInternet")) {

                // For a new week, "success" shows a toast and "duplicate" shows nothing, and both
                // then restart the screen; "errorWeb" and "error" show a toast and stop, and any
                // other value stops silently.
                if (requestType.equals("saveNewWeek")) {

                    if (!serviceResponse.equals("success")) {

                        if (!serviceResponse.equals("duplicate")) {

                            if (serviceResponse.equals("errorWeb")) {
                                msg = Toast.makeText(getApplicationContext(), "در حال حاضر سیستم قادر به ثبت اطلاعات نمی باشد!", Toast.LENGTH_LONG);

                            } else if (serviceResponse.equals("error")) {
                                msg = Toast.makeText(getApplicationContext(), "مشکل از دریافت اطلاعات", Toast.LENGTH_LONG);

                            } else {
                                return;
                            }
                            msg.show();
                            return;
                        }
                    } else {

                        msg = Toast.makeText(getApplicationContext(), "هفته شما با موفقیت ثبت شد!", Toast.LENGTH_LONG);
                        msg.show();

                    }


                    // Restarting with the same intent and no animation creates a new instance, so
                    // onCreate runs again and reloads the week with reset fields.
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();

                    startActivity(intent);
                }
                else if (requestType.equals("addAction")) {

                    // Same pattern for a saved action, with two more known failures:
                    // "timeConflict" for overlapping times and "NoweekSaveBefore" when the
                    // previous day has no week to attach to.
                    if (!serviceResponse.equals("success")) {

                        if (!serviceResponse.equals("duplicate")) {
                            if (serviceResponse.equals("errorWeb")) {
                                msg = Toast.makeText(getApplicationContext(), "در حال حاضر سیستم قادر به ثبت اطلاعات نمی باشد!", Toast.LENGTH_LONG);

                            } else if (serviceResponse.equals("error")) {
                                msg = Toast.makeText(getApplicationContext(), "مشکل از دریافت اطلاعات", Toast.LENGTH_LONG);

                            } else if (serviceResponse.equals("timeConflict")) {
                                msg = Toast.makeText(getApplicationContext(), "بازه زمانی انتخاب شده ، با دیگر فعالیت های قبلی شما ، تداخل زمانی دارد!", Toast.LENGTH_LONG);

                            } else if (serviceResponse.equals("NoweekSaveBefore")) {
                                msg = Toast.makeText(getApplicationContext(), "شما مجاز به ثبت روز قبل نمی باشید!هفته پیش شما ساخته نشده است.", Toast.LENGTH_LONG);
                            } else {
                                return;
                            }
                            msg.show();
                            return;
                        }
                    } else {
                        // The no-read buttons supply their own success text; any other addAction
                        // falls back to the generic message.
                        if (successMessage.length()>1)
                        {
                            msg = Toast.makeText(getApplicationContext(), successMessage, Toast.LENGTH_LONG);
                        }
                        else
                        {
                            msg = Toast.makeText(getApplicationContext(), "فعالیت درسی شما با موفقیت ثبت شد!", Toast.LENGTH_LONG);
                        }
                        msg.show();

                    }


                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);

                } else if (requestType.equals("initialWeek")) {
                    // Every decision uses only the first week record; an empty list shows
                    // serviceResponse as a toast instead.
                    if (!weekInfoList.isEmpty()) {
                        // When the server reports a new week is due, only the create-week form is
                        // shown, with the month and today's date from the record.
                        if (weekInfoList.get(0).getnewWeek().equals("True"))
                        {
                            Toast tst = Toast.makeText(getApplicationContext(), "دانش آموز عزیز ، لطفا ابتدا هفته خود را ثبت کنید", Toast.LENGTH_LONG);
                            tst.show();
                            txtDetials.setText("دانش آموز عزیز" + "\n" + "ابتدا برای هفته خود ، نامی را انتخاب کرده و ثبت کنید"+"\n"+"ماه جاری: "+weekInfoList.get(0).getreMah()+" ماه" +"\n"+"امروز "+weekInfoList.get(0).getretodaydate());
                            createWeekLayout.setVisibility(View.VISIBLE);
                            insertActionLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            txtTitle.setText(weekInfoList.get(0).getRetitle() +" - "+ weekInfoList.get(0).getreMah()+" ماه");
                            txtDetials.setText("تاریخ امروز: " + weekInfoList.get(0).getretodaydate());
                            // The week id is saved here too, so later posts and the actions screen
                            // use it.
                            readingEvalId =weekInfoList.get(0).getreID();



                            //load spinner1 course
                            courseList = weekInfoList.get(0).getreCourse();
                            // courseList is a comma-separated string of names; a value of one
                            // character or less is treated as no courses and hides the add button.
                            if (courseList.length()>1)
                            {

                                String[] items = courseList.split(",");

                               // Create List of items
                                List<String> listSpinner = new ArrayList<String>();
                                if (items.length!=0)
                                {
                                    for (int i = 0; i<items.length; i++)
                                    {
                                        listSpinner.add(items[i].toString());
                                    }
                                }

                                //use a spinner
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item_st1,listSpinner);
                                adapter.setDropDownViewResource(R.layout.spinner_item_st1);
                                spinnerCourse.setAdapter(adapter);

                                //load spinner2 day label
                                List<String> spinnerDayLabel = new ArrayList<>();

                                // Day choices appear only for days the server allows saving, today
                                // listed before yesterday, so the list can hold zero, one or two
                                // entries.
                                if (weekInfoList.get(0).getretodayCanSave().equals("True"))
                                {
                                    spinnerDayLabel.add("امروز");
                                }

                                if (weekInfoList.get(0).getreyesterdayCanSave().equals("True"))
                                {
                                    spinnerDayLabel.add("دیروز");
                                }

                                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item_st1,spinnerDayLabel );
                                adapter1.setDropDownViewResource(R.layout.spinner_item_st1);
                                spinnerReadingDay.setAdapter(adapter1);


                                btnAddAction.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnAddAction.setVisibility(View.GONE);
                                Toast tst = Toast.makeText(getApplicationContext(),"درسی برای شما در این سال تحصیلی ثبت نشده است!" + "با ما تماس بگیرید", Toast.LENGTH_LONG);
                                tst.show();
                            }



                            // Both no-read buttons are hidden when neither day can be saved;
                            // otherwise each follows its day's save permission and is hidden again
                            // if that day already has an action, e.g. today allowed but already
                            // saved ends up hidden.
                            if (weekInfoList.get(0).getretodayCanSave().equals("False") && weekInfoList.get(0).getreyesterdayCanSave().equals("False"))
                            {
                                btnNoReadToday.setVisibility(View.GONE);
                                btnNoReadYesterday.setVisibility(View.GONE);
                            }
                            else
                            {

                                if (weekInfoList.get(0).getretodayCanSave().equals("True"))
                                {
                                    btnNoReadToday.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    btnNoReadToday.setVisibility(View.GONE);
                                }

                                if (weekInfoList.get(0).getreyesterdayCanSave().equals("True"))
                                {
                                    btnNoReadYesterday.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    btnNoReadYesterday.setVisibility(View.GONE);
                                }

                                //hide no read buttons when already saved:
                                if (weekInfoList.get(0).getretodayactionsave().equals("True"))
                                {
                                    btnNoReadToday.setVisibility(View.GONE);
                                }
                                if (weekInfoList.get(0).getreyesterdayactionsave().equals("True"))
                                {
                                    btnNoReadYesterday.setVisibility(View.GONE);
                                }
                            }

                            // Whenever a week already exists this branch shows the session form
                            // and hides the week form.
                            createWeekLayout.setVisibility(View.GONE);
                            insertActionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        msg = Toast.makeText(getApplicationContext(), serviceResponse, Toast.LENGTH_LONG);
                        msg.show();
                    }

                }

            } else {
                // Reached when the connectivity check in doInBackground failed.
                msg = Toast.makeText(getApplicationContext(), "اینترنت گوشی شما قطع می باشد.لطفا برای ادامه ، از برقراری اینترنت گوشی مطمن باشید!", Toast.LENGTH_LONG);
                msg.show();
            }


        }

        //--------------------------------------------------------------------------------
    }


    /**
     * Fetches the student's latest week info through Retrofit and, in the callback, shows the week
     * form, the session form or an error text; called from onCreate and after a week is created.
     */
    public void loadWeekData()
    {

        try {

            progressBar.setVisibility(View.VISIBLE);

            // Retrofit call:
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();

            // The request is keyed by studentId, so it depends on the session values loaded in
            // onCreate.
            call = service.getReadingEvalStdLastweekInfo(apikey,studentId);
            Log.d(TAG,"UserName:"+studentId);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    // A null body, a null list and a failed request all end in the same
                    // server-unreachable text and warning toast.
                    if (response.body() != null) {

                        bodyDataList = response.body();
                        ListItemData = bodyDataList.getReadingEvalStdweekInfo();

                        Log.d(TAG, "ListItemData: " + (ListItemData != null ? ListItemData.size() : "null"));
                        final String jsonBody = new Gson().toJson(bodyDataList);

                        if (ListItemData != null) {
                            if (ListItemData.size() != 0) {

                                // "Block" and "nodataExist" in the first record's id are sentinel
                                // values; for them contentLayout stays hidden and no form is
                                // shown.
                                if (ListItemData.get(0).getReID().equals("Block") || ListItemData.get(0).getReID().equals("nodataExist"))
                                {
                                    // nothing to show for blocked or missing data
                                }
                                else {
                                    contentLayout.setVisibility(View.VISIBLE);

                                    // A new-week record shows only the week form with a greeting
                                    // using the first name from the session.
                                    if (ListItemData.get(0).getNewWeek().equals("True"))
                                    {
                                        txtTitle.setText("ساخت هفته جدید");
                                        txtDetials.setText("سلام "+ firstName+"، هدفت تو این هفته چیه؟!");
                                        createWeekLayout.setVisibility(View.VISIBLE);
                                        txtverror.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        insertActionLayout.setVisibility(View.GONE);
                                    }
                                    else //reading eval id is there
                                    {
                                        // Stored before the spinners are built so session posts
                                        // and the actions screen carry this week's id.
                                        readingEvalId = ListItemData.get(0).getReID();

                                        txtTitle.setText(ListItemData.get(0).getRetitle());
                                        txtDetials.setText(ListItemData.get(0).getReWeek());

                                        createWeekLayout.setVisibility(View.GONE);
                                        txtverror.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);

                                        insertActionLayout.setVisibility(View.VISIBLE);

                                        //build itemlist object of spinner:
                                        spinnerMgArrayList = new ArrayList<>();
                                        // The "-1" placeholder sits at position 0 so the course
                                        // spinner starts unselected, which the add-session
                                        // validation rejects and the success reset returns to.
                                        spinnerMgArrayList.add(new SpinnerMg("-1","درس..."));



                                        //load courses:

                                        int countCourses = ListItemData.get(0).getStdCourseList().size();


                                        // Each Course from the record becomes a SpinnerMg with the
                                        // course id as its id, and that id is what the add-session
                                        // request sends as data6.
                                        for (int k = 0; k<countCourses;k++)
                                        {
                                            new ArrayList<>();
                                            spinnerMgArrayList.add(new SpinnerMg(((Course) ListItemData.get(0).getStdCourseList().get(k)).getCourseID() ,((Course) ListItemData.get(0).getStdCourseList().get(k)).getCname()));
                                        }

                                        adapter_spinnerMg = new Adapter_SpinnerMg(Activity_ReadingEval_main.this, spinnerMgArrayList);
                                        spinner1.setAdapter(adapter_spinnerMg);

                                        // A new list is built for the day spinner with ids "0" for
                                        // today and "1" for yesterday, matching the day codes used
                                        // by the validation and the no-read records; it is empty
                                        // if neither day may be saved.
                                        spinnerMgArrayList=new ArrayList<>();
                                        //Day Labels Spinner:
                                        if (ListItemData.get(0).getRetodayCanSave().equals("True")){spinnerMgArrayList.add(new SpinnerMg("0","امروز"));}
                                        if (ListItemData.get(0).getYesterdayCanSave().equals("True")){ spinnerMgArrayList.add(new SpinnerMg("1","دیروز"));}

                                        adapter_spinnerMg = new Adapter_SpinnerMg(Activity_ReadingEval_main.this, spinnerMgArrayList);
                                        spinnerReadingDay.setAdapter(adapter_spinnerMg);

                                    }

                                }

                            } else {
                                // An empty list from the server means no reading plan exists yet
                                // for this student.
                                txtverror.setText("در حال حاضر مطالعه برای شما ایجاد نشده...!");
                                txtverror.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                            }
                        }
                        else
                        {
                            Log.d(TAG, "ListItemData = null:");

                            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            txtverror.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            String msgError = "در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .";
                            utilityHelper.showToast(msgError,"warning", Activity_ReadingEval_main.this);

                        }
                    }
                    else
                    {

                        txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        txtverror.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        String msgError = "در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .";
                        utilityHelper.showToast(msgError,"warning", Activity_ReadingEval_main.this);

                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {

                    txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    txtverror.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    String msgError = "در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .";
                    utilityHelper.showToast(msgError,"warning", Activity_ReadingEval_main.this);

                }
            });

        } catch (Exception ex) {

            // Catches exceptions thrown while building or queuing the request, and shows the same
            // server-unreachable text and toast as the callback's failure paths.
            txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
            txtverror.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            String msgError = "در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .";
            utilityHelper.showToast(msgError,"warning", Activity_ReadingEval_main.this);

        }
    }

}
