/*
 * Lets a signed-in user send a free-text report to the server. When the submit button is pressed
 * with non-empty text, the click handler adds a device description to the message, wraps it with
 * the stored user name in a dataBodyHandler, and posts it through ApiService.postMsg with the key
 * from RetrofitServiceGenerator. While the call is pending, a progress bar is shown and the window
 * ignores touches. Each outcome of the asynchronous callback shows a toast and undoes both, and
 * the up button closes the screen.
 */
package com.talsarex.k2school;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_sendReport extends AppCompatActivity {
    /**
     * Used only to show toasts, each given a message, a kind ("success" or "warning") and this
     * activity as context.
     */
    private utility objutility = new utility();
    private ProgressBar progressBar;
    private dataBodyHandler objDataBody;
    private SessionManager session;
    private ApiService service;
    private RetrofitServiceGenerator retro;
    private String apikey;
    /**
     * Replaced in onCreate by the session's "uName" entry, which is null if the session map has no
     * such key.
     */
    private String Username = "";
    private Button ac_sendreport_btnsubmit;
    private EditText ac_sendreport_txtmsg;
    private HashMap<String, String> sharedpref;
    private ApiDataList bodyDataList;
    /**
     * Holds the latest postMsg request; each accepted click replaces it with a new one.
     */
    private Call<ApiDataList> call;
    private static final String TAG = "Activity_sendReport";

    @SuppressLint("WrongViewCast")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendreport);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //محل تایین شناسه و تعریف متغیرهای آبجکت ها
        ac_sendreport_txtmsg = findViewById(R.id.ac_sendreport_txtmsg);
        ac_sendreport_btnsubmit = findViewById(R.id.ac_sendreport_btnsubmit);
        progressBar = findViewById(R.id.ac_stdclassquize_a1_progressBar);

        //دریافت اطلاعات ذخیره شده
        session = new SessionManager(getApplicationContext());
        // The session is read once when the screen is created, so Username keeps the value stored
        // at that moment even if the session changes later.
        sharedpref = session.getUserDetails();
        Username = sharedpref.get("uName");

        ac_sendreport_btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = ac_sendreport_txtmsg.getText().toString();
                // Empty text never reaches the network; it falls through to the "nothing written"
                // warning at the end of the handler.
                if (msg.length() > 0) {
                    //رمز فعال سازی
                    String activationcode = "";
                    TelephonyManager telephonyManager;
                    // دریافت شماره سریال سیستم
                    if (ContextCompat.checkSelfPermission(Activity_sendReport.this,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        String deviceId = "";
                        try {
                            // getDeviceId can throw SecurityException even with the permission
                            // granted; the catch keeps an empty ID so the report is still sent.
                            deviceId = telephonyManager.getDeviceId();
                        } catch (SecurityException e) {
                            deviceId = "";
                        }
                        // Comma-joined device facts; for example SDK 29, model "M1", manufacturer
                        // "Acme" and an empty ID give "29,M1,Acme,".
                        activationcode = Build.VERSION.SDK_INT + "," + Build.MODEL + "," + Build.MANUFACTURER + "," + deviceId;
                    }
                    // Only the user name and the message carry data; the other five body fields
                    // are sent as empty strings.
                    objDataBody = new dataBodyHandler(Username, msg + " - دستگاه: " + activationcode, "", "", "", "", "");

                    // ایجاد اتصال با سرور
                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                    retro = new RetrofitServiceGenerator();
                    apikey = retro.getApiKey();
                    call = service.postMsg(apikey, objDataBody);

                    //اکتیو و فعال سازی progress bar
                    progressBar.setVisibility(View.VISIBLE);
                    //شروع قفل برای دستگاه و جلوگیری از انجام کار دیگر در حالی که progress bar فعال است
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // فراخوانی شبکه
                    call.enqueue(new Callback<ApiDataList>() {
                        @Override
                        public void onResponse(@NonNull Call<ApiDataList> call, @NonNull Response<ApiDataList> response) {
                            // Non-successful HTTP statuses skip body parsing and go to the else
                            // branch with a generic fetch-error toast.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    bodyDataList = response.body();
                                    List<HttpResponseMessage> responseMessageList = bodyDataList.getAllResponseMessages();
                                    int responseMessagecount = responseMessageList.size();
                                    // Only the first response message is examined; an empty list
                                    // is reported as a system error.
                                    if (responseMessagecount > 0) {
                                        // "Accepted" in MsgTxt1 means success; otherwise MsgTxt2
                                        // chooses between the "insertError" warning and a generic
                                        // one.
                                        if (responseMessageList.get(0).getMsgTxt1().equals("Accepted")) {
                                            objutility.showToast("پیام شما با موفقیت با موفقیت ثبت شد. سپاس فراوان.",
                                                    "success", Activity_sendReport.this);
                                        } else {
                                            switch (responseMessageList.get(0).getMsgTxt2()) {
                                                case "insertError":
                                                    objutility.showToast("خطا در سیستم! لطفا بعدا سعی بفرمایید.",
                                                            "warning", Activity_sendReport.this);
                                                    break;
                                                default:
                                                    objutility.showToast("مشکل در سیستم! لطفا بعدا سعی بفرمایید.",
                                                            "warning", Activity_sendReport.this);
                                                    break;
                                            }
                                        }
                                    } else objutility.showToast("خطا در سیستم! لطفا بعدا سعی بفرمایید.",
                                            "warning", Activity_sendReport.this);

                                } else
                                    objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!",
                                            "warning", Activity_sendReport.this);

                                // غیر فعال   سازی progress bar
                                progressBar.setVisibility(View.GONE);
                                //قفل دستگاه باز می شود
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } else {
                                objutility.showToast("خطا در دریافت اطلاعات! لطفا بعدا سعی بفرمایید.",
                                        "warning", Activity_sendReport.this);
                                // غیر فعال   سازی progress bar
                                progressBar.setVisibility(View.GONE);
                                //قفل دستگاه باز می شود
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<ApiDataList> call, @NonNull Throwable t) {
                            // Runs when no HTTP response arrived at all, so the toast asks the
                            // user to check the device's internet connection.
                            objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!",
                                    "warning", Activity_sendReport.this);
                            // غیر فعال   سازی progress bar
                            progressBar.setVisibility(View.GONE);
                            //قفل دستگاه باز می شود
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });

                } else
                    objutility.showToast("پیامی برای ارسال نوشته نشده است!",
                            "warning", Activity_sendReport.this);
            }

        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes the activity; every item, handled or not, is then passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
