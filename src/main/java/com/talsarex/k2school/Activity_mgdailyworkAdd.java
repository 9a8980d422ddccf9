/*
 * Lets the signed-in user write a text tied to a Persian-calendar date and post it to the server.
 * onCreate wires the views, fills the date label with today's date as yyyy/MM/dd, and reads the
 * user name and kind from the session. Either label opens one shared date picker, whose onDateSet
 * callback rewrites that label in the same format. The submit button checks the text and the date,
 * builds a dataBodyHandler and enqueues postMgdailyWork, blocking touches until the callback runs.
 * Back and the toolbar home arrow both start Activity_Main.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so the shared picker reports the chosen date to onDateSet.
 */
public class Activity_mgdailyworkAdd extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {


private  Button  btnsubmit;
private TextView txtv1,txtdate;
private EditText editText1;
private dataBodyHandler objDataBody;
private HashMap<String, String> sharedpref;
private ApiService service;
private RetrofitServiceGenerator retro;
    private Call<ApiDataList> call;
/**
 * Username and UserKind start empty and are replaced in onCreate from the session map; HashMap.get
 * gives null for a key that is absent.
 */
private String apikey,Username="",UserKind="";
public DatePickerDialog datePickerDialog ;
public PersianCalendar persianCalendar ;
    private  ApiDataList bodyDataList;
private static final String TAG = "Activity_mgdailyworkAdd";
/**
 * Starts Activity_Main without calling super, so this method never finishes the current activity
 * by itself.
 */
@Override
public void onBackPressed() {
Intent activityintnet=new Intent(getApplicationContext(), Activity_Main.class);
startActivity(activityintnet);
}
private SessionManager session;
    private ProgressBar progressBar;
private utility objutility = new utility();

@Override
    public final void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_mgdailywork_add);

        session = new SessionManager(getApplicationContext());

        txtv1=findViewById(R.id.ac_mgdailywork_add_txtv1);
        txtdate=findViewById(R.id.ac_mgdailywork_add_txtv2);
        editText1=findViewById(R.id.ac_mgdailywork_add_txtmsg);
        btnsubmit=findViewById(R.id.ac_mgdailywork_add_btnsubmit);
    progressBar = findViewById(R.id.ac_mgdailywork_add_progressBar);
Toolbar toolbar = findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
getSupportActionBar().setDisplayShowHomeEnabled(true);
}

    persianCalendar =new PersianCalendar();
    // Built once with today's date and reused by both label listeners, so it reopens on whatever
    // date was last picked.
    datePickerDialog = DatePickerDialog.newInstance(
            Activity_mgdailyworkAdd.this,
            persianCalendar.getPersianYear(),
            persianCalendar.getPersianMonth(),
            persianCalendar.getPersianDay()
    );

    String myMonth;
// The month is treated as zero-based, so one is added before padding: index 2 becomes "03" and day
// 7 becomes "07", so a four-digit year gives the 10-character string that the submit check
// requires.
if (persianCalendar.getPersianMonth() + 1 < 10) {
    myMonth = "0" + String.valueOf(persianCalendar.getPersianMonth() + 1);
} else {
    myMonth = String.valueOf(persianCalendar.getPersianMonth() + 1);
}
String myDay;
    if (persianCalendar.getPersianDay() < 10) {
        myDay = "0" + String.valueOf(persianCalendar.getPersianDay());
    } else {
        myDay = String.valueOf(persianCalendar.getPersianDay());
    }
txtdate.setText(String.valueOf(persianCalendar.getPersianYear()) + "/" + myMonth + "/" + myDay);

    // The session map supplies the values under the keys uName and uUserkind, which are sent with
    // every post.
    sharedpref = session.getUserDetails();
    Username = sharedpref.get("uName");
    UserKind = sharedpref.get("uUserkind");

    // Both labels open the same dialog under one tag, so tapping the caption or the date itself
    // behaves the same.
    txtv1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
}
    });
    txtdate.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
}
    });

    btnsubmit.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    String m_MessageText=editText1.getText().toString();
    // Only length is checked, not trimmed content, so text made only of spaces is still sent.
    if (m_MessageText.length() > 0) {
// Length 10 matches the yyyy/MM/dd form written by onCreate and onDateSet; any other text in the
// label blocks the post.
if (txtdate.getText().length() == 10) {
    // The user, kind, text and date fill the first four slots; the remaining three are sent as
    // empty strings.
    objDataBody = new dataBodyHandler(Username, UserKind, m_MessageText, txtdate.getText().toString(), "", "", "");

    // The service and the API key are obtained again on every tap rather than once in onCreate.
    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
    retro = new RetrofitServiceGenerator();
    apikey = retro.getApiKey();

    call = service.postMgdailyWork(apikey, objDataBody);
                    progressBar.setVisibility(View.VISIBLE);
                    // FLAG_NOT_TOUCHABLE stops a second submit while the request is in flight;
                    // each path through the callback (success, error status, failure) clears it
                    // again.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    call.enqueue(new Callback<ApiDataList>() {
        @Override
        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
            // Only a successful status with a body and a non-empty message list reaches the
            // Accepted check; the other outcomes (null body, empty list, error status) each show
            // their own warning toast.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    bodyDataList = response.body();
                    List<HttpResponseMessage> messageTxts = bodyDataList.getAllResponseMessages();
                    String txtOutput = "";
                    if (messageTxts.size() > 0) {
                        // The first message decides the result: "Accepted" in MsgTxt1 shows a
                        // success toast and clears the text box, while the date label is kept for
                        // the next entry.
                        if (messageTxts.get(0).getMsgTxt1().equals("Accepted")) {
                            txtOutput = "متن با موفقیت ثبت شد.";
                            objutility.showToast(txtOutput, "success", Activity_mgdailyworkAdd.this);
                            editText1.setText("");
                        } else {
                            // On rejection, MsgTxt2 picks the warning, with "insertError" getting
                            // its own text and any other value a general one.
                            String typemess = messageTxts.get(0).getMsgTxt2();
                            switch (typemess) {
                                case "insertError":
                                    txtOutput = "خطا در سیستم! لطفا بعدا سعی بفرمایید.";
                                    objutility.showToast(txtOutput, "warning", Activity_mgdailyworkAdd.this);
                                    break;
                                default:
                                    txtOutput = "مشکل در سیستم! لطفا بعدا سعی بفرمایید.";
                                    objutility.showToast(txtOutput, "warning", Activity_mgdailyworkAdd.this);
                                    break;
                            }

                        }
                    } else {
                        txtOutput = "خطا در سیستم! لطفا بعدا سعی بفرمایید.";
                        objutility.showToast(txtOutput, "warning", Activity_mgdailyworkAdd.this);
                    }
                } else {
                    objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_mgdailyworkAdd.this);
                }
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                objutility.showToast("خطا در دریافت اطلاعات! لطفا بعدا سعی بفرمایید.", "warning", Activity_mgdailyworkAdd.this);
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }

        @Override
        public void onFailure(Call<ApiDataList> call, Throwable t) {
            objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", Activity_mgdailyworkAdd.this);
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    });
} else {
    objutility.showToast("تاریخ انتخاب نشده است!", "warning", Activity_mgdailyworkAdd.this);
}
}else {
    objutility.showToast("متنی برای درج نوشته نشده است!", "warning", Activity_mgdailyworkAdd.this);
}

        }
        });
        }

        /**
         * Uses the same padding as onCreate: a zero-based monthOfYear of 11 becomes "12" and
         * dayOfMonth 5 becomes "05".
         */
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String mymonthOfYear;
        if (monthOfYear  + 1 < 10) {
        mymonthOfYear = "0" + String.valueOf(monthOfYear + 1);
        } else {
        mymonthOfYear = String.valueOf(monthOfYear + 1);
        }

        String mydayOfMonth;
        if (dayOfMonth < 10) {
        mydayOfMonth= "0" + String.valueOf(dayOfMonth);
        } else {
        mydayOfMonth = String.valueOf(dayOfMonth);
        }

        String m_datepersian = year + "/" + mymonthOfYear + "/" + mydayOfMonth;

        txtdate.setText(m_datepersian);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
        Intent activityintnet=new Intent(getApplicationContext(), Activity_Main.class);
        startActivity(activityintnet);
        }
        return super.onOptionsItemSelected(item);
        }

        }
