/*
 * Runs the login screen, which has two pages in a ViewFlipper: a username/password login, and a
 * username/mobile request for a password to be sent. Each button normalizes its inputs, builds a
 * dataBodyHandler body, gets an API key from RetrofitServiceGenerator and queues an ApiService
 * call, blocking touches until a callback answers. On an "Accepted" login it stores the session,
 * subscribes to Firebase Messaging topics, posts the FCM token to the server and opens
 * Activity_Main. A TextWatcher shared by the three fields enables each button only when its
 * required fields are filled, and the back key exits only on a second press.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talsarex.k2school.bal.Crypto;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.GeneralSecurityException;
import java.text.Normalizer;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Login extends AppCompatActivity {

    private  final static String TAG="Activity_Login";

    private ViewFlipper aclogin_viewflipper1;
    private Button aclogin_btnsendpass;
    private Button aclogin_btnLogin;
    private EditText aclogin_etUsername;
    private EditText aclogin_etmobilenum;
    private EditText aclogin_etpassword;
    private TextView aclogin_txtvforgetpass;
    private TextView aclogin_txtvlogin;
    private ProgressBar progressBar;
    /**
     * Toast from the first Back press; it is cancelled when the second press exits.
     */
    private Toast backToast;
    /**
     * Time of the last Back press, in milliseconds; zero until the first press.
     */
    private long backpressedTime;
    private utility objutility= new utility();
    private dataBodyHandler objDataBody;
    /**
     * Retrofit call shared by both buttons; each click overwrites it, so only the most recent
     * request is held here.
     */
    private retrofit2.Call<ApiDataList> call;
    private TextView ulg_txtversion;
    /**
     * Normalized user inputs are kept in fields rather than locals because the enqueued callbacks
     * read them after onClick has returned, for example password when it is encrypted on success.
     */
    public String mobileNumber;
    public String password;
    public String username;
    /**
     * Key passed as the first argument to every ApiService call; it is fetched again before each
     * request.
     */
    private String apikey;
    private SessionManager session;
    private RetrofitServiceGenerator retro;

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms of the last one exits. Example: a press at 10000 stores
        // 10000; a press at 11500 passes because 12000 > 11500, but a press at 12500 only shows
        // the toast again.
        if (backpressedTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel();
            super.onBackPressed();
            finish();
            // Ends the whole process after finishing the activity, not just this screen.
            System.exit(0);
        } else {

            // The first press, or any press after the window has lapsed, only shows a hint toast
            // and keeps its handle for cancelling.
            backToast = objutility.showToast("برای خروج، یک بار دیگر کلید Back را انتخاب کنید", "", this);

        }
        // Updated on every press, so each press starts a new 2000 ms window.
        backpressedTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // SessionManager is built on the application context; createLoginSession is called on it
        // after a successful login.
        session = new SessionManager(getApplicationContext());
        ulg_txtversion = findViewById(R.id.ulg_txtversion);

        // Shows the version string from the app_version_personel resource.
        ulg_txtversion.setText(this.getResources().getString(R.string.app_version_personel));


        aclogin_etUsername = findViewById(R.id.aclogin_etUsername);
        aclogin_etmobilenum = findViewById(R.id.aclogin_etmobilenum);
        aclogin_etpassword = findViewById(R.id.aclogin_etpassword);

        aclogin_btnLogin = findViewById(R.id.aclogin_btnLogin);
        aclogin_btnsendpass = findViewById(R.id.aclogin_btnsendpass);

        aclogin_viewflipper1 = findViewById(R.id.aclogin_viewflipper1);

        aclogin_txtvforgetpass = findViewById(R.id.aclogin_txtvforgetpass);
        aclogin_txtvlogin = findViewById(R.id.aclogin_txtvlogin);


        // All three fields share one watcher, so editing any of them re-evaluates both buttons'
        // enabled state.
        aclogin_etUsername.addTextChangedListener(loginTextWatcher);
        aclogin_etpassword.addTextChangedListener(loginTextWatcher);
        aclogin_etmobilenum.addTextChangedListener(loginTextWatcher);

        aclogin_txtvforgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the password-request page; the login link below moves back with
                // showPrevious.
                aclogin_viewflipper1.showNext();
                // setFocusable(true) only makes the field focusable; it does not move focus to it.
                aclogin_etmobilenum.setFocusable(true);
            }
        });

        aclogin_txtvlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aclogin_viewflipper1.showPrevious();
                aclogin_etpassword.setFocusable(true);
            }
        });

        // Handler for the "send password" page: checks username and mobile, then asks the server
        // to send a password.
        aclogin_btnsendpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decomposes to NFD and strips combining marks, then maps Persian digits to ASCII,
                // so "۰۹۱۲" becomes "0912" and "é" becomes "e". The username is trimmed before
                // normalizing.
                username = Normalizer.normalize(aclogin_etUsername.getText().toString().trim(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");
                // The mobile number is not trimmed before sending; only the length check below
                // trims it.
                mobileNumber = Normalizer.normalize(aclogin_etmobilenum.getText().toString(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");

                // Accepts a non-blank username and a trimmed mobile length of exactly 10 or 11,
                // for example "9123456789" or "09123456789"; any other length reaches the else
                // branch.
                if (username.trim().length() > 0 && (mobileNumber.trim().length() == 10 || mobileNumber.trim().length() == 11)) {
                    // The second constructor argument carries the mobile number here, where the
                    // login handler puts the password; the other five fields are empty.
                    objDataBody = new dataBodyHandler(username, mobileNumber, "", "", "", "", "");
                    ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                    //GET Api Key
                    retro = new RetrofitServiceGenerator();
                    apikey = retro.getApiKey();

                    // Only builds the call; nothing is sent until enqueue.
                    call = service.userSendPassword(apikey, objDataBody);

                    progressBar = findViewById(R.id.aclogin_progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    // Blocks all touches on the window while the request runs; every callback path
                    // clears the flag again along with hiding the progress bar.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    try {

                    // enqueue returns at once and the callbacks arrive on the main thread, which
                    // lets them touch views directly.
                    call.enqueue(new Callback<ApiDataList>() {
                        @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                            // Network or conversion failure: warns and restores the UI, leaving
                            // the current page and fields as they are.
                            objutility.showToast("در حال حاضر امکان برقراری ارتباط با سرور موجود نیست!", "warning", Activity_Login.this);
                            progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                                // A non-2xx HTTP status goes to the else branch with a server
                                // error toast.
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {

                                        // The reply is a list of generic message records; only the
                                        // first entry is read, and its msgTxt fields carry the
                                        // status and data.
                                        List<HttpResponseMessage> responseLogin = response.body().getAllResponseMessages();


                                        // An empty list shows a "try later" warning and stays on
                                        // this page.
                                        if (responseLogin.size() > 0) {

                                            // msgTxt1 equal to "Accepted" means success, and
                                            // msgTxt3 holds the text shown to the user; otherwise
                                            // msgTxt2 holds an error code.
                                            if (responseLogin.get(0).getMsgTxt1().equals("Accepted")) {

                                                objutility.showToast(responseLogin.get(0).getMsgTxt3(), "success", Activity_Login.this);

                                            } else {
                                                // Each known code has its own toast; smsError and
                                                // NotResponse share one, and any unknown code shows
                                                // the wrong-credentials message.
                                                switch (responseLogin.get(0).getMsgTxt2()) {

                                                    case "userNotExist":

                                                        objutility.showToast("کاربر با مشخصات وارد شده یافت نشد!", "error", Activity_Login.this);
                                                        break;
                                                    case "userDisable":

                                                        objutility.showToast("نام کاربری شما غیر فعال می باشد!", "warning", Activity_Login.this);
                                                        break;
                                                    case "noAccess":
                                                        objutility.showToast("شما اجازه دسترسی به این برنامه را ندارید!", "warning", Activity_Login.this);
                                                        break;

                                                    case "mobileNotCorrect":
                                                        objutility.showToast("شماره همراه وارد شده در سیستم یافت نشد!", "error", Activity_Login.this);
                                                        break;

                                                    case "smsError":
                                                    case "NotResponse":
                                                        objutility.showToast("سیستم در حال حاضر قادر به ارسال رمز نمی باشد. لطفا بعدا سعی فرمایید.", "error", Activity_Login.this);
                                                        break;
                                                    case "TimeError":
                                                        objutility.showToast("فاصله زمانی بین هر درخواست رمز عبور 10 دقیقه می باشد. لطفا 10 دقیقه بعد مجددا درخواست فرمایید.", "error", Activity_Login.this);
                                                        break;
                                                    default:
                                                        objutility.showToast("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!", "warning", Activity_Login.this);
                                                        break;
                                                }
                                            }

                                            // Reached on success and on every coded error alike:
                                            // the mobile field is cleared and the view slides back
                                            // to the login page.
                                            aclogin_etmobilenum.setText("");

                                            // Animations are set just before showPrevious so that
                                            // this return slides in from the right.
                                            aclogin_viewflipper1.setInAnimation(Activity_Login.this, R.anim.slide_in_right);
                                            aclogin_viewflipper1.setOutAnimation(Activity_Login.this, R.anim.slide_out_left);
                                            aclogin_viewflipper1.showPrevious();

                                            aclogin_etpassword.setFocusable(true);

                                        } else {

                                            // A successful response with an empty message list.
                                            objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_Login.this);
                                        }
                                    }
                                    // A successful response with a null body also reaches this
                                    // line, restoring the UI without a toast.
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                } else {
                                    objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_Login.this);
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                            }
                        });
                }

                catch (Exception ex){
                    objutility.showToast("خطا در سیستم!", "warning", Activity_Login.this);

                }

                } else {
                    // Blank username is reported first; otherwise the mobile length was wrong.
                    if (username.trim().length() == 0){
                        objutility.showToast("نام کاربری را وارد کنید!", "warning", Activity_Login.this);
                    }
                    else{
                        objutility.showToast("شماره همراه را درست وارد کنید!", "warning", Activity_Login.this);

                    }
                }
            }
        });

        // Login handler: authenticates, then on success saves the session and registers for push
        // messages.
        aclogin_btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                username = Normalizer.normalize(aclogin_etUsername.getText().toString().trim(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");
                // The password gets the same diacritic stripping and digit mapping but is not
                // trimmed, so leading or trailing spaces are sent.
                password = Normalizer.normalize(aclogin_etpassword.getText().toString(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");


                // Both inputs must be non-blank after trimming; a password of only spaces is
                // rejected here even though the watcher enables the button for it.
                if (username.trim().length() > 0 && password.trim().length() > 0) {

                    objDataBody = new dataBodyHandler(username, password, "", "", "", "", "");
                    ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                    //GET Api Key
                    retro = new RetrofitServiceGenerator();
                    apikey = retro.getApiKey();

                    // userAuthentic takes the same key and body shape as userSendPassword, with
                    // the password as the second value.
                    call = service.userAuthentic(apikey, objDataBody);

                    progressBar = findViewById(R.id.aclogin_progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    try {

                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                                if (response.isSuccessful()) {

                                    if (response.body() != null) {

                                        List<HttpResponseMessage> responseLogin= response.body().getAllResponseMessages();


                                        if (responseLogin.size() > 0) {

                                            // On "Accepted", the first record also carries the
                                            // user data that is copied into the session below.
                                            if (responseLogin.get(0).getMsgTxt1().equals("Accepted")) {

                                                String sessionPassword = "";
                                                // A fresh random salt per login: a UUID with its
                                                // dashes removed, 32 hex characters.
                                                String sessionSaltPassword =UUID.randomUUID().toString().replaceAll("-","");

                                                try {
                                                    // The password is encrypted with the salt via
                                                    // Crypto.encrypt; if that throws
                                                    // GeneralSecurityException, sessionPassword stays ""
                                                    // and is stored that way.
                                                    sessionPassword = Crypto.encrypt(password, sessionSaltPassword);
                                                } catch (GeneralSecurityException e) {
                                                }

                                                // The order of the session arguments is fixed by
                                                // createLoginSession: the username, then msgTxt4,
                                                // msgTxt3, msgTxt2, msgTxt13, the encrypted password
                                                // and its salt, then msgTxt5 to 7 and 10 to 12.
                                                session.createLoginSession(username, responseLogin.get(0).getMsgTxt4(), responseLogin.get(0).getMsgTxt3(), responseLogin.get(0).getMsgTxt2(), responseLogin.get(0).getMsgTxt13(), sessionPassword, sessionSaltPassword, responseLogin.get(0).getMsgTxt5(), responseLogin.get(0).getMsgTxt6(), responseLogin.get(0).getMsgTxt7(), responseLogin.get(0).getMsgTxt10(), responseLogin.get(0).getMsgTxt11(), responseLogin.get(0).getMsgTxt12());

                                                // msgTxt4 is the user group and msgTxt2 the user ID,
                                                // used below to build the topic names.
                                                String userGroup=responseLogin.get(0).getMsgTxt4();

                                                String userID=responseLogin.get(0).getMsgTxt2();


                                                // Checked in order with contains, so a group string
                                                // holding both "Allp" and "student" maps to Allp.
                                                // Example: group "student" and ID "42" give topics
                                                // "student" and "student_42". If nothing matches,
                                                // the fields keep their earlier values, which start
                                                // as "".
                                                if (userGroup.contains("Allp"))
                                                {
                                                    topicGroup="Allp";
                                                    userTopic="Allp_" + userID;

                                                }
                                                else if (userGroup.contains("student"))
                                                {
                                                    topicGroup="student";
                                                    userTopic="student_" + userID;
                                                }
                                                else if(userGroup.contains("teacher"))
                                                {
                                                    topicGroup="teacher";
                                                    userTopic="teacher_" + userID;
                                                }

                                                // The token request completes asynchronously,
                                                // usually after the intent below has started and
                                                // finish() has been called; this listener still
                                                // runs, reading topicGroup and userTopic from this
                                                // instance.
                                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<String> task) {
                                                        if (task.isSuccessful()) {

                                                            // Subscribes to both the group topic and the
                                                            // per-user topic; only success is logged, and
                                                            // failures are not observed.
                                                            FirebaseMessaging.getInstance().subscribeToTopic(topicGroup)
                                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {
                                                                            Log.d("kj32", "add: Topicname111: " +topicGroup);
                                                                        }
                                                                    });
                                                            FirebaseMessaging.getInstance().subscribeToTopic(userTopic)
                                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {
                                                                            Log.d("kj32", "add: Topicname222: " +userTopic);
                                                                        }
                                                                    });


                                                            // A new local body pairs the username with the FCM
                                                            // token and shadows the activity's objDataBody
                                                            // field.
                                                            dataBodyHandler objDataBody = new dataBodyHandler(username, task.getResult(), "", "", "", "", "");

                                                            ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                                                            RetrofitServiceGenerator retro = new RetrofitServiceGenerator();
                                                            String newApikey = retro.getApiKey();

                                                            // Sends the token to the server with a newly fetched
                                                            // API key; the reply is read but not used, and a
                                                            // failure is ignored.
                                                            Call<ApiDataList> callSetFCM = service.postFCMregistrationToken(newApikey, objDataBody);


                                                            callSetFCM.enqueue(new Callback<ApiDataList>() {
                                                                @Override
                                                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                                                    if (response.isSuccessful()) {
                                                                        response.body();
                                                                    }

                                                                }

                                                                @Override
                                                                public void onFailure(Call<ApiDataList> call, Throwable t) {

                                                                }
                                                            });
                                                        }
                                                    }
                                                });

                                                // Opens the main screen right after saving the
                                                // session, without waiting for the token steps, and
                                                // finish() removes the login screen from the back
                                                // stack.
                                                Intent intent = new Intent(Activity_Login.this.getApplicationContext(), Activity_Main.class);
                                                startActivity(intent);
                                                finish();

                                            } else {
                                                // Logs the username together with the error code.
                                                Log.d(TAG,username+responseLogin.get(0).getMsgTxt2());

                                                switch (responseLogin.get(0).getMsgTxt2()) {

                                                    case "userNotExist":
                                                    // A missing user and a wrong password get the same
                                                    // message, so the toast does not reveal which one
                                                    // failed.
                                                    case "userPassWrong":

                                                        objutility.showToast("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!", "error", Activity_Login.this);
                                                        break;
                                                    case "userDisable":
                                                        objutility.showToast("نام کاربری شما غیر فعال می باشد!", "warning", Activity_Login.this);
                                                        break;
                                                    case "noAccess":
                                                        objutility.showToast("شما اجازه دسترسی به این برنامه را ندارید!", "warning", Activity_Login.this);
                                                        break;
                                                    // userBadChar is a login-only code; the
                                                    // send-password handler sends it to its default
                                                    // message.
                                                    case "userBadChar":
                                                        objutility.showToast("استفاده از حروف غیر مجاز!", "error", Activity_Login.this);
                                                        break;
                                                    default:
                                                        objutility.showToast("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!", "warning", Activity_Login.this);
                                                        break;
                                                }
                                            }
                                        }
                                        else
                                        {

                                            // A successful response with an empty message list.
                                            objutility.showToast("خطا در دریافت اطلاعات!", "warning", Activity_Login.this);
                                        }
                                    }
                                    // Runs after every body outcome, including Accepted, where the
                                    // activity is already finishing, and a null body, which shows
                                    // no toast.
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                } else {

                                    // A non-2xx HTTP status.
                                    objutility.showToast("خطا در دریافت اطلاعات!", "warning", Activity_Login.this);
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            }

                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {

                                // Transport failure: warns and restores the UI with the entered
                                // fields left intact.
                                objutility.showToast("در حال حاضر امکان برقراری ارتباط با سرور موجود نیست!", "warning", Activity_Login.this);
                                progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        });
                    } catch (Exception ex) {
                        objutility.showToast("خطا در سیستم!", "warning", Activity_Login.this);
                    }
                } else {
                    // Blank username is reported first; otherwise the password was blank.
                    if (username.trim().length() == 0)
                    {
                        objutility.showToast("نام کاربری را وارد کنید!", "warning", Activity_Login.this);
                    }
                    else
                    {
                        objutility.showToast("رمز عبور را وارد کنید!", "warning", Activity_Login.this);
                    }
                }

            }
        });
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to the three
     * fields.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads all three fields on every change, whichever one fired, so both buttons always
            // reflect the current text.
            String usernameInput = aclogin_etUsername.getText().toString().trim();
            // The password is not trimmed here, so spaces alone enable the login button; the click
            // handler trims and rejects them.
            String passwordInput = aclogin_etpassword.getText().toString();
            String mobileInput = aclogin_etmobilenum.getText().toString().trim();
            // Login is enabled only when username and password are both non-empty; until the first
            // edit the layout's initial state applies.
            aclogin_btnLogin.setEnabled(!usernameInput.isEmpty() && !passwordInput.isEmpty());

            // Send-password is enabled only when username and mobile are both non-empty; the
            // mobile length is checked later, on click.
            aclogin_btnsendpass.setEnabled(!usernameInput.isEmpty() && !mobileInput.isEmpty());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Topic names set during a successful login and read later in the asynchronous Firebase
     * listeners, which is why they are fields and not locals.
     */
    public String topicGroup="";
    public String userTopic="";
}
