/*
 * Lets the user book one offered meeting slot for a chosen person. onCreate reads the person
 * (Meeting_users) and the slot (Meeting_users_timelist) from the launching intent, shows them, and
 * fills two spinners with fixed relationship and subject choices. The button handler packs the
 * slot, both spinner names, the trimmed comment and session values into a dataBodyHandler and
 * posts it through Retrofit with an API key. While the call runs, the progress bar is visible and
 * the window ignores touches; both callbacks show a toast and undo that state. An accepted reply
 * opens the appointment screen, and the static accessors read or replace this activity's private
 * fields from outside.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Meeting_users;
import com.talsarex.k2school.dal.Meeting_users_timelist;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UI and request state sit in instance fields so that the anonymous click listener, the Retrofit
 * callback and the static accessors below all share one set of values.
 */
public class Activity_Meeting_users_getTime extends AppCompatActivity{
    private static final String TAG = "Activity_Meeting_users_";
    /**
     * Session map read in onCreate; the request reads the keys uUserkind, uTyear and uName, and a
     * key absent from the map gives null for that field.
     */
    public HashMap<String, String> userDetails;
    private Spinner ac_meeting_users_gettime_spmozobahs,ac_meeting_users_gettime_spnesbat;
    private Adapter_SpinnerMg adapter_spinnerMg;
    private EditText EditTextcmt;
    private utility objutility = new utility();
    /**
     * Used for both spinners: a new list is assigned before the second spinner is filled, so
     * filling it does not add to the list already handed to the first adapter.
     */
    private ArrayList<SpinnerMg> SpinnerMgList;
    private ProgressBar progressBar;
    private dataBodyHandler objDataBody;
    private Meeting_users meetingUsers;
    private Meeting_users_timelist meetingUsersTimeList;
    private ApiDataList bodyDataList;
    private ApiService service;
    /**
     * Replaced on each button press; the callback gets its own call argument and does not read
     * this field.
     */
    private Call<ApiDataList> call;
    private  RetrofitServiceGenerator retro;
    private String apikey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_users_gettime);

        // userDetails is filled here, before the button listener exists, so the request always has
        // the session map to read.
        SessionManager session = new SessionManager(getApplicationContext());
        userDetails = session.getUserDetails();
        EditTextcmt = findViewById(R.id.meetingusersgettime_edittext1);
        progressBar = findViewById(R.id.ac_meeting_progressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView title = findViewById(R.id.ac_meeting_users_gettime_txtv1);
        TextView uname = findViewById(R.id.ac_meeting_users_gettime_txtv2);
        TextView mdate = findViewById(R.id.ac_meeting_users_gettime_txtv3);
        TextView mtime = findViewById(R.id.ac_meeting_users_gettime_txtv4);

        Intent mintent = getIntent();
        // Both extras must be present: the text views below call methods on them without a null
        // check, so a launch without them fails inside onCreate.
        meetingUsers = mintent.getParcelableExtra("listitem");
        meetingUsersTimeList = mintent.getParcelableExtra("listitem2");



        title.setText("ثبت وقت ملاقات");
        uname.setText(meetingUsers.getMeetinuserInfo());
        mdate.setText(meetingUsersTimeList.getmDate());
        mtime.setText(meetingUsersTimeList.getmTime());

        ac_meeting_users_gettime_spmozobahs = findViewById(R.id.ac_meeting_users_gettime_spmozobahs);
        ac_meeting_users_gettime_spnesbat = findViewById(R.id.ac_meeting_users_gettime_spnesbat);

        /*********************************** Spinner of Relationship ********************************************/
        SpinnerMgList = new ArrayList<SpinnerMg>();
        StaticHelpers.addSpinnerItem("1","پدر",SpinnerMgList);
        StaticHelpers.addSpinnerItem("2","مادر",SpinnerMgList);
        SpinnerMgList.add(new SpinnerMg("3","دیگر بستگان..."));
        adapter_spinnerMg = new Adapter_SpinnerMg(this, SpinnerMgList);
        ac_meeting_users_gettime_spnesbat.setAdapter(adapter_spinnerMg);
        /*********************************** Spinner of Meeting Subject ********************************************/
        SpinnerMgList = new ArrayList<SpinnerMg>();
        StaticHelpers.addSpinnerItem("1","آموزشی",SpinnerMgList);
        StaticHelpers.addSpinnerItem("2","پرورشی",SpinnerMgList);
        StaticHelpers.addSpinnerItem("3","انضباطی",SpinnerMgList);
        StaticHelpers.addSpinnerItem("4","مشاوره",SpinnerMgList);
        SpinnerMgList.add(new SpinnerMg("5","سایر موارد"));
        adapter_spinnerMg = new Adapter_SpinnerMg(this, SpinnerMgList);
        ac_meeting_users_gettime_spmozobahs.setAdapter(adapter_spinnerMg);

        Button btn = findViewById(R.id.meetingusersgettime_btn1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner with a non-empty adapter starts with its first item selected, so both
                // selections are set even if the user never touches them.
                SpinnerMg spinnerdata1 = (SpinnerMg) ac_meeting_users_gettime_spmozobahs.getSelectedItem();
                SpinnerMg spinnerdata2 = (SpinnerMg) ac_meeting_users_gettime_spnesbat.getSelectedItem();

                /* ************************************************** WebService ******************************************* */

                // create an instance of the dataBodyHandler and set body data

                objDataBody = new dataBodyHandler(
                        meetingUsersTimeList.getMutId(),
                        meetingUsersTimeList.getmTime(),
                        spinnerdata1.getName() +" - " ,
                        EditTextcmt.getText().toString().trim(),
                        "0917",
                        spinnerdata2.getName(),
                        userDetails.get("uUserkind"),
                        userDetails.get("uTyear"),
                        meetingUsers.getMeetingmuId(),
                        meetingUsersTimeList.getmDate(),
                        userDetails.get("uName")
                );


                // service must be assigned before getService reads it on the call line, because
                // getService only returns this field; each press builds a fresh service.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                // The key comes from a new RetrofitServiceGenerator instance and is passed as the
                // first argument of postMeetingGetTime, ahead of the body.
                apikey = retro.getApiKey();
                call = getService(Activity_Meeting_users_getTime.this).postMeetingGetTime(apikey,objDataBody);
                // FLAG_NOT_TOUCHABLE makes the window ignore touches, which blocks a second press
                // while this request runs; every path of onResponse and of onFailure ends by
                // hiding the bar and clearing the flag.
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main
                // thread, so they can update views and show toasts directly.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Checks go from the outside in: HTTP success, then a body, then at least
                        // one message, and only the first message decides the outcome. For
                        // example, a 200 reply whose message list is empty ends in the "cannot
                        // perform the request now" warning.
                        if(response.isSuccessful()) {
                            if (response.body() != null) {
                                bodyDataList = response.body();
                                List<HttpResponseMessage> rtnResponse = bodyDataList.getAllResponseMessages();
                                if(rtnResponse.size() > 0) {
                                    // Accepted in msgTxt1 means the slot was booked; any other
                                    // value leaves msgTxt2 to carry a reason code.
                                    if (rtnResponse.get(0).getMsgTxt1().equals("Accepted")) {

                                        objutility.showToast("وقت شما با موفقیت ثبت شد. منتظر حضور سبز شما هستیم.", "success", Activity_Meeting_users_getTime.this);

                                        // This activity is not finished here, so pressing back
                                        // from the appointment screen returns to this form.
                                        Intent myintent = new Intent(Activity_Meeting_users_getTime.this, Activity_Meeting_appointment.class);
                                        startActivity(myintent);
                                    } else {
                                        // Known reason codes: getBeforByu (this day and time was
                                        // already booked by the user), insertError (saving failed)
                                        // and getBeforInDay (another hour that day is already
                                        // booked). Any other code falls to a generic warning.
                                        switch (rtnResponse.get(0).getMsgTxt2()) {
                                            case "getBeforByu":
                                                objutility.showToast("شما قبلا در این روز و ساعت وقت ملاقات دریافت کرده اید!", "error", Activity_Meeting_users_getTime.this);
                                                break;
                                            case "insertError":
                                                objutility.showToast("مشکل در ثبت در سیستم، لطفا بعدا سعی فرمایید.", "error", Activity_Meeting_users_getTime.this);
                                                break;
                                            case "getBeforInDay":
                                                // msgTxt3 is spliced into the sentence as the hour
                                                // of the existing booking, so whatever text the
                                                // server puts there appears in the toast unchanged.
                                                String msg = "شما قبلا در این روز و در ساعت " + rtnResponse.get(0).getMsgTxt3() + " وقت ملاقات دریافت کرده اید!";
                                                objutility.showToast(msg, "error", Activity_Meeting_users_getTime.this);
                                                break;
                                            default:
                                                objutility.showToast("مشکل در سیستم! لطفا بعدا سعی بفرمایید.", "warning", Activity_Meeting_users_getTime.this);
                                                break;
                                        }
                                    }
                                }else{
                                    objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_Meeting_users_getTime.this);
                                }
                            }else {
                                objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_Meeting_users_getTime.this);
                            }
                        }else{
                            objutility.showToast("خطا در برقرای ارتباط با سرور!", "warning", Activity_Meeting_users_getTime.this);
                        }
                        // Reached after every branch above, the error branches included, so the
                        // screen is always unlocked once a reply arrives.
                        getProgressBar(Activity_Meeting_users_getTime.this).setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Called when no HTTP response could be handled, such as when there is no
                        // connection; the toast asks the user to check the device's internet.
                        objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", Activity_Meeting_users_getTime.this);
                        getProgressBar(Activity_Meeting_users_getTime.this).setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up button closes this screen; super still runs afterwards, and its result
        // is what gets returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //static accessors

    public static Spinner getMozobahsSpinner(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        // The static accessors take the activity explicitly and read or write its private fields;
        // within this class, the click handler and callbacks use getService and getProgressBar.
        return activity_meeting_users_getTime.ac_meeting_users_gettime_spmozobahs;
    }


    public static Spinner getNesbatSpinner(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.ac_meeting_users_gettime_spnesbat;
    }


    public static ProgressBar getProgressBar(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.progressBar;
    }


    public static ApiDataList getBodyDataList(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.bodyDataList;
    }



    public static void setBodyDataList(Activity_Meeting_users_getTime activity_meeting_users_getTime, ApiDataList bodyDataList) {
        // Overwritten by every successful reply that has a body, so a value set here lasts only
        // until the next reply.
        activity_meeting_users_getTime.bodyDataList = bodyDataList;
    }

    public static utility getObjUtility(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.objutility;
    }



    public static dataBodyHandler getObjDataBody(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.objDataBody;
    }



    public static void setObjDataBody(Activity_Meeting_users_getTime activity_meeting_users_getTime, dataBodyHandler objDataBody) {
        // The next button press builds a new body and replaces whatever was set here.
        activity_meeting_users_getTime.objDataBody = objDataBody;
    }



    public static Meeting_users_timelist getMeetingUsersTimeList(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.meetingUsersTimeList;
    }



    public static EditText getCommentEditText(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.EditTextcmt;
    }


    public static Meeting_users getMeetingUsers(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.meetingUsers;
    }


    public static ApiService getService(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.service;
    }


    public static void setService(Activity_Meeting_users_getTime activity_meeting_users_getTime, ApiService service) {
        // The click handler reassigns service before it calls getService, so a service set here is
        // not used by the next request.
        activity_meeting_users_getTime.service = service;
    }


    public static RetrofitServiceGenerator getRetro(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.retro;
    }


    public static void setRetro(Activity_Meeting_users_getTime activity_meeting_users_getTime, RetrofitServiceGenerator retro) {
        // Like service, retro is rebuilt on each press, so this value is replaced before the next
        // key lookup.
        activity_meeting_users_getTime.retro = retro;
    }


    public static String getApikey(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.apikey;
    }


    public static void setApikey(Activity_Meeting_users_getTime activity_meeting_users_getTime, String apikey) {
        // The click handler assigns apikey from a new generator before posting, so a key set here
        // is not sent.
        activity_meeting_users_getTime.apikey = apikey;
    }


    public static Call getCall(Activity_Meeting_users_getTime activity_meeting_users_getTime) {
        return activity_meeting_users_getTime.call;
    }


    public static void setCall(Activity_Meeting_users_getTime activity_meeting_users_getTime, Call call) {
        // Only stores the reference; nothing here enqueues or cancels the call.
        activity_meeting_users_getTime.call = call;
    }
}//end of class
