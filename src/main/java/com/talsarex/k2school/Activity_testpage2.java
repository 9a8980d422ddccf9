/*
 * Runs a test screen that reads the stored session and fetches and shows the device's Firebase
 * Cloud Messaging token. Its buttons create or sign in a Firebase user built from the stored user
 * name. Another button posts the user name and a decrypted password to a server page shown in a
 * WebView. Barcode scans carrying a colon-separated numeric id open the book info screen. The
 * session map read in onCreate is shared by all handlers, and the one WebView built there serves
 * both the post and back-key navigation.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talsarex.k2school.bal.Crypto;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dao.NotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import info.androidhive.barcode.BarcodeReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

public class Activity_testpage2 extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {
    private TextView ac_testpage2_txtv1;

    private static final String TAG = "Activity_testpage2";

    private WebView mWebView;
    private WebSettings settings;
    private static final int MEGABYTE = 1024 * 1024;
    private static final String CHANNEL_NAME = "k2 coding";
    private static final String CHANNEL_DESC = "k2 coding Notifications";

    private Button btn2;
    private Button btn3;
    private Button btn4;
    private ProgressBar progressBar;



    private FirebaseAuth mAuth;

    private SessionManager session;
    /**
     * Snapshot of the user details taken once in onCreate. The handlers read uName, uC (passed as
     * cipher text) and uC2 (passed as salt).
     */
    private HashMap<String, String> sharedpref;

    private utility objutility = new utility();

    private String fileNameDownload = "";
    private String fileurllll = "";

    public String userName="";
    private BarcodeReader barcodeReader;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpage2);


        mAuth = FirebaseAuth.getInstance();

        // The helper is built and not kept, so only what its constructor does matters here.
        new NotificationHelper(this);


        session = new SessionManager(getApplicationContext());
        sharedpref = session.getUserDetails();


        Log.d(TAG, "start...");
        // The listener runs on the main thread, so it cannot fire until onCreate returns.
        // ac_testpage2_txtv1, assigned further down, is therefore already set when the callback
        // uses it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "task:" + task.getException().toString());
                            // On failure the exception text is shown on screen as well as logged.
                            ac_testpage2_txtv1.setText(task.getException().toString());
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        String msg = token;
                        Log.d(TAG, msg);

                        ac_testpage2_txtv1.setText(task.getResult());
                    }
                });


        ac_testpage2_txtv1 = findViewById(R.id.ac_testpage2_txtv1);
        btn2 = findViewById(R.id.act2_btn2);
        btn3 = findViewById(R.id.act2_btn3);
        btn4 = findViewById(R.id.act2_btn4);
        progressBar = findViewById(R.id.ac_paymentorders_progressBar);

        // Built up front but shown only when btn2 posts. onKeyDown relies on it always being
        // non-null.
        mWebView = new WebView(Activity_testpage2.this);
        mWebView.setWebViewClient(new WebViewClient());
        settings = mWebView.getSettings();
        userName=sharedpref.get("uName");


        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String emailA="emz"+userName + "@school.example";
                String passwordA="PASSWORD_PLACEHOLDER";
                // Creation and sign-in start back to back and run independently, so sign-in does
                // not wait for the account to exist.
                CreateFireBaseUser(emailA,passwordA);
                userLogin(emailA,passwordA);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String emailA="emz"+userName + "@school.example";
                String passwordA="PASSWORD_PLACEHOLDER";

                // Only signs in, which works for an account created earlier through btn3.
                userLogin(emailA,passwordA);
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String postData = null;
                // When the session is not logged in, the click does nothing.
                if (session.isLoggedIn()) {


                    String storedUserName = sharedpref.get("uName");
                    String cipherText = sharedpref.get("uC");
                    String salt = sharedpref.get("uC2");
                    // pass keeps this default if decrypt throws, because the catch leaves it
                    // unchanged.
                    String pass = "my password";
                    try {
                        pass = Crypto.decrypt(cipherText, salt);
                    } catch (GeneralSecurityException e) {

                    }

                    // These settings are applied on every click, before the WebView is shown.
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setDefaultTextEncodingName("utf-8");
                    mWebView.requestFocusFromTouch();

                    mWebView.requestFocusFromTouch();


                    // From here the WebView fills the screen and the buttons are gone. The back
                    // key then walks the WebView history through onKeyDown.
                    setContentView(mWebView);

                    try {
                        // For user s100 and password p@ss the body is
                        // username=s100&password=p%40ss.
                        postData = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(storedUserName, "UTF-8");
                        postData += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(pass, "UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "msg: " + e.getMessage());
                        e.printStackTrace();
                    }
                    if (postData != null) {
                        // The server's reply to this POST loads in the WebView, and its later
                        // links keep the history onKeyDown uses.
                        mWebView.postUrl(BuildConfig.SERVER_ADDRESS + "/getData.aspx", postData.getBytes());

                    }
                }


            }
        });

        findViewById(R.id.act2_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
    /**
     * Accepts only values with exactly three colon-separated parts whose third part parses as an
     * integer. For example, a:b:42 gives fid 42, while a:b or a:b:x leave fid empty and the scan
     * is ignored. On a match it beeps, pauses scanning and opens Activity_bookinfo with the id
     * under the key data1.
     */
    @Override
    public void onScanned(Barcode barcode) {
        String fid="";
        String sar=barcode.displayValue.trim();
        Log.e(TAG, "onScanned: "+sar);
        String[] listSar=sar.split(":");
        if(listSar!=null){
            if(listSar.length==3 && listSar[2].trim()!=""){
                try{
                    // The parse only validates the text. fid keeps the trimmed string, so a:b:007
                    // passes 007, not 7.
                    int a=Integer.parseInt(listSar[2].trim());
                    fid=listSar[2].trim();
                }catch(NumberFormatException ee){
                    fid="";
                }
            }
        }
        if(fid!=""){
            barcodeReader.playBeep();
            // Pausing keeps further detections from opening more book screens while this one
            // starts.
            barcodeReader.pauseScanning();
            Log.d(TAG, "fid: "+fid);
            Bundle bu=new Bundle();
            bu.putString("data1",fid);

            Intent i = new Intent (getApplicationContext(), Activity_bookinfo.class);
            i.putExtras(bu);
            startActivity(i);
        }

    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onCameraPermissionDenied() {

        // A denied camera permission is only logged, and scanning does not proceed.
        Log.d(TAG, "Camera permission denied!");
    }

    /**
     * Starts asynchronous account creation. Success is only logged. Any failure, such as an email
     * already registered, logs the exception and shows a short toast.
     */
    public void CreateFireBaseUser(String email,String password){

        Log.d(TAG, "email: "+email);

        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>(){

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "createUserWithEmail:success");
                            // The returned user is discarded, so success has no effect beyond the
                            // log.
                            mAuth.getCurrentUser();
                        } else {
                            Log.d(TAG, "createUserWithEmail:failure", task.getException());
                            Toast.makeText(Activity_testpage2.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                            Log.d(TAG, "email: "+email);
                        }


                    }
                });
    }
    /**
     * Starts an asynchronous email and password sign-in. Success is only logged, and failure logs
     * the exception and shows a short toast.
     */
    public void userLogin(String email,String password){
        Log.d(TAG, "userlogin: ");
        Log.d(TAG, "email: "+email);
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithEmail:success");
                            mAuth.getCurrentUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithEmail:failure", task.getException());
                            Toast.makeText(Activity_testpage2.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Back first steps through the WebView history, and when there is none it finishes the
     * activity rather than using the default handling. Before btn2 loads a page canGoBack is
     * false, so back on the plain screen just finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and key-up events for back, go to the default handler.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
