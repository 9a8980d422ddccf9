/*
 * Lets a logged-in user replace their password. The submit button's listener checks the typed
 * password locally, builds a request body from the session's user name and the new password, and
 * posts it through a Retrofit service with an API key. While the call runs, a progress bar shows
 * and the window ignores touches. Every response and failure branch hides the bar and restores
 * touch. A first reply message of "Accepted" ends the session, and every other outcome only shows
 * a toast.
 */
package com.talsarex.k2school;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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

public class Activity_changepassword extends AppCompatActivity {

    private ProgressBar progressBar;
    private HashMap<String,String> sharedpref;

    private Button ac_changepassword_btnsubmit;
    private EditText ac_changepassword_txtnewpass;

    private ApiService service;
    /**
     * Holds the most recent change-password call; each valid submit replaces it, as it does
     * bodyDataList and objDataBody.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private dataBodyHandler objDataBody;
    private utility objutility=new utility();

    private SessionManager session;
    private RetrofitServiceGenerator retro;
    /**
     * Username stays empty unless the session is logged in, and apikey is fetched again for every
     * request.
     */
    private String apikey,Username="";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);

        // Session details are read before the login check. When the session is not logged in, the
        // toolbar is never set up and no click listener is attached, so the button does nothing.
        session=new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        progressBar = findViewById(R.id.ac_passwordchange_a1_progressBar);

        ac_changepassword_txtnewpass=findViewById(R.id.ac_passwordchange_txtnewpass);
        ac_changepassword_btnsubmit=findViewById(R.id.ac_passwordchange_btnsubmit);

        if(session.isLoggedIn()) {
            Username = user.get("uName");
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            ac_changepassword_btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strnew = ac_changepassword_txtnewpass.getText().toString();
                    // Accepts six or more characters: "abc12" (5) falls through to the warning
                    // toast at the bottom, while "abc123" (6) goes on.
                    if (strnew.length() >= 6) {
                        // This is an exact, case-sensitive comparison: with user name "sara99",
                        // "Sara99" is accepted but "sara99" is refused with a warning toast.
                        if (!strnew.equals(Username)) {
                            if (ContextCompat.checkSelfPermission(Activity_changepassword.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                TelephonyManager phonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                try {
                                    @SuppressLint("HardwareIds") String imei = Build.MODEL + "-" + Build.MANUFACTURER + "-" + phonyManager.getDeviceId();
                                } catch (SecurityException e) {
                                }
                            }
                            // Only the user name and new password vary here; the third argument is
                            // always the string "False" and the remaining four are empty strings.
                            objDataBody = new dataBodyHandler(Username, strnew, "False", "", "", "", "");
                            // A new service and generator are created on every submit, and the
                            // generator's key goes in as the first argument of postChangePassword.
                            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                            retro = new RetrofitServiceGenerator();
                            apikey = retro.getApiKey();
                            call = service.postChangePassword(apikey, objDataBody);
                            progressBar.setVisibility(View.VISIBLE);
                            // Block touches while the request is running
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The request runs asynchronously. Touch stays blocked until a
                            // callback below clears the flag, so every exit path has to clear it
                            // or the screen stays frozen.
                            call.enqueue(new Callback<ApiDataList>() {

                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            bodyDataList = response.body();
                                            List<HttpResponseMessage> objResult = bodyDataList.getAllResponseMessages();
                                            // Only the first message decides the outcome; an empty
                                            // list gets a warning toast instead of success or
                                            // error.
                                            if (objResult.size() > 0) {
                                                // On "Accepted" a success toast is shown and
                                                // logoutUser ends the session.
                                                if (objResult.get(0).getMsgTxt1().equals("Accepted")) {
                                                    objutility.showToast("رمز عبور با موفقیت عوض شد رفت. حالا لطفا دوباره وارد شو.", "success", Activity_changepassword.this);
                                                    session.logoutUser();
                                                } else {
                                                    switch (objResult.get(0).getMsgTxt2()) {
                                                        case "insertError":
                                                            objutility.showToast("مشکل در تغییر رمز، لطفا بعدا سعی بیا عوضش کن.", "error", Activity_changepassword.this);
                                                            break;
                                                    }
                                                    objutility.showToast("مشکل در سیستم! لطفا بهمون بخیر بده تا درستش کنیم!", "warning", Activity_changepassword.this);
                                                }
                                            } else {
                                                objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_changepassword.this);
                                            }

                                        } else {
                                            // Reached when the HTTP status is successful but the
                                            // body is null.
                                            objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_changepassword.this);
                                        }

                                        // This cleanup is shared by all outcomes of a successful
                                        // status and runs after any toast or logout.
                                        progressBar.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } else {
                                        // A non-2xx status gets a warning toast and the same
                                        // cleanup as the successful path.
                                        objutility.showToast("خطا در برقرای ارتباط با سرور!", "warning", Activity_changepassword.this);
                                        progressBar.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }

                                }


                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {
                                    // Called when no HTTP response arrives, for example when the
                                    // device is offline; only a warning toast and the cleanup
                                    // happen.
                                    objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا مطمن شو اینترنت دستگاهت وصل باشه!", "warning", Activity_changepassword.this);
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                        } else {
                            objutility.showToast("رمز عبور انتخابی به دلایل امنیتی، نباید با نام کاربریت یکسان باشه. لطفا یه رمز دیگه بنویس و ثبت کن!", "warning", Activity_changepassword.this);
                        }
                    } else {
                        objutility.showToast("رمز عبوری که انتخاب کردی باید بیشتر از 6 تا حرف باشه!", "warning", Activity_changepassword.this);
                    }
                }
            });
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; the result still comes from the
            // superclass for every item.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
