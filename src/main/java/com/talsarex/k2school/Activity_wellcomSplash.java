/*
 * Decides which screen follows the splash and refreshes the saved session on the way. A logged-in
 * user's stored details choose an app version string and two messaging topics. The user is then
 * checked with the server, which may refresh the session, flag a newer version or reject the user.
 * The chosen destination opens only once both the fixed delay has passed and that check has
 * finished. The push token registration and the student list download run alongside and are never
 * waited for.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nothing is shown until the timer and the user-info call agree that both are finished; the screen
 * closes itself once it has opened the next one.
 */
public class Activity_wellcomSplash extends Activity {
    private static final String TAG = "Activity_wellcomSplash";
    public static final int progress_bar_type = 0;
    private utility objutility = new utility();
    /**
     * Minimum delay in milliseconds before the splash hands over to mainIntent.
     */
    private int SPLASH_DISPLAY_LENGHT = 800;
    private Intent mainIntent;
    /**
     * splashElapsed and infoPending form a handshake: whichever of the timer or the user-info call
     * finishes second calls openNext.
     */
    private boolean splashElapsed = false;
    private boolean infoPending = false;
    private FirebaseAuth mAuth;
    /**
     * appVersion stays empty when the role matches none of the three known roles, so any version
     * the server sends then counts as newer.
     */
    public String appVersion = "";
    public String schoolYear = "";
    public String userKind = "";
    public String userName = "";
    public String userRole = "";
    public String userCode = "";
    public String fcmToken = "";
    /**
     * Topics are built from role and kind, e.g. role "teacher" with kind "3" gives the topics
     * "teacher" and "teacher_3".
     */
    public String roleTopic = "";
    public String kindTopic = "";
    public boolean forceUpdate = false;
    public boolean updateAvailable = false;
    public SessionManager sessionManager;
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcomesplash);

        mAuth = FirebaseAuth.getInstance();

        sessionManager = new SessionManager(getApplicationContext());

        HashMap<String, String> user = sessionManager.getUserDetails();
        // Default destination. It stays Activity_Main when the user-info call fails or returns an
        // empty message list.
        mainIntent = new Intent(Activity_wellcomSplash.this, Activity_Main.class);
        if (sessionManager.isLoggedIn()) {
            userName = user.get("uName");
            schoolYear = user.get("uTyear");
            userKind = user.get("uUserkind");
            userRole = user.get("uRole");
            userCode = user.get("uC");

            // Roles are matched with contains, in the order Allp, student, teacher, so a role
            // string holding more than one keyword takes the first match.
            if(userRole.contains("Allp")) {
                appVersion = getResources().getString(R.string.app_version_personel);
                roleTopic = "Allp";
                kindTopic = roleTopic + "_" + userKind;
            }
            else if(userRole.contains("student")){
                appVersion = getResources().getString(R.string.app_version_student);
                roleTopic = "student";
                kindTopic = roleTopic + "_" + userKind;
                }
            else if(userRole.contains("teacher")) {
                appVersion = getResources().getString(R.string.app_version_teacher);
                roleTopic = "teacher";
                kindTopic = roleTopic + "_" + userKind;
            }

            // If decryption throws, userCodeDecrypt keeps the stored code and that value is sent
            // to the server instead.
            String userCodeDecrypt = userCode;
            String userCode2 = user.get("uC2");
            try {
                userCodeDecrypt = Crypto.decrypt(userCode, userCode2);
            } catch (GeneralSecurityException e) {

            }
            // The token fetch runs independently of the user-info call and the splash handoff; a
            // failed fetch simply skips topic subscription and token registration.
            FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                else {
                    FirebaseMessaging.getInstance().subscribeToTopic(roleTopic)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    Log.d("kj32", "add: Topicname111: " + roleTopic);
                                }
                            });
                    FirebaseMessaging.getInstance().subscribeToTopic(kindTopic)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    Log.d("kj32", "add: Topicname222: " + kindTopic);
                                }
                            });
                }
            // Get new FCM registration token
            fcmToken = task.getResult();
                // Reached only when the token task succeeded; the token is posted under the user
                // name and the server's reply is not inspected.
                dataBodyHandler postBody =
                        new dataBodyHandler(userName,fcmToken, "","","","","");

                Call<ApiDataList> call = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class)
                        .postFCMregistrationToken(new RetrofitServiceGenerator().getApiKey(),postBody);
                call.enqueue(new Callback<ApiDataList>() {

                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                        if (response.isSuccessful()) {

                            ApiDataList mRes = response.body();

                        }

                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {

                    }
                });
        }
    });


    // The user-info body carries the user name and the decrypted code in the first two slots, with
    // the remaining slots empty.
    dataBodyHandler postBody =
            new dataBodyHandler(userName,userCodeDecrypt, "","","","","");

    final ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
    final String apiKey = new RetrofitServiceGenerator().getApiKey();
    // Set before the call is queued, so a timer that fires first sees the check still pending and
    // leaves the handoff to onInfoDone.
    infoPending = true;
    Call<ApiDataList> call = apiService.userGetInfo(apiKey,postBody);
    call.enqueue(new Callback<ApiDataList>() {

        @Override
        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

            // A failed response, a null body or an empty message list changes nothing, and the
            // default destination is kept.
            if (response.isSuccessful() && response.body() != null) {
                List<HttpResponseMessage> messages = response.body().getAllResponseMessages();
                if (messages.size() > 0) {
                    HttpResponseMessage message = messages.get(0);
                    if (message.getMsgTxt1().equals("Accepted")) {
                        // The message fields are passed in this non-sequential order; it must
                        // match the parameter order of SessionManager.update or values land in the
                        // wrong session slots.
                        sessionManager.update(message.getMsgTxt4(), message.getMsgTxt3(),
                                message.getMsgTxt2(), message.getMsgTxt13(),
                                message.getMsgTxt5(), message.getMsgTxt6(),
                                message.getMsgTxt7(), message.getMsgTxt10(),
                                message.getMsgTxt11(), message.getMsgTxt12());
                        String serverVersion = message.getMsgTxt8();
                        // Any difference counts, not only a higher number, e.g. a server version
                        // "5.8" against a local "5.9" still flags an update.
                        if (!serverVersion.equals(appVersion)) {
                            updateAvailable = true;
                            // Boolean.valueOf yields true only for the text "true" in any letter
                            // case; anything else, including null, leaves the update optional.
                            forceUpdate = Boolean.valueOf(message.getMsgTxt14());
                            objutility.showToast("\u0646\u0633\u062e\u0647 " + serverVersion
                                    + " (\u062c\u062f\u06cc\u062f) \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u062c\u0648\u062f \u0645\u06cc \u0628\u0627\u0634\u062f.",
                                    "info", Activity_wellcomSplash.this);
                            // A non-empty extra server note is shown twice in a row after the
                            // version toast.
                            if (!message.getMsgTxt9().equals("")) {
                                for (int n = 0; n < 2; n++) {
                                    objutility.showToast(message.getMsgTxt9(), "info", Activity_wellcomSplash.this);
                                }
                            }
                        }
                        Log.d("k2Test", "forceTodownload: " + forceUpdate);
                        Log.d("k2Test", "newVersionIsAvalable: " + updateAvailable);
                        // a mandatory update sends the user to the settings screen instead of the main one
                        if (updateAvailable && forceUpdate) {
                            for (int n = 0; n < 2; n++) {
                                objutility.showToast("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u06cc\u062f \u062d\u062a\u0645\u0627 \u0622\u062e\u0631\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0631\u0648 \u062f\u0631\u06cc\u0627\u0641\u062a \u0648 \u0628\u0647 \u0631\u0648\u0632 \u0646\u0645\u0627\u06cc\u06cc\u062f.",
                                        "warning", Activity_wellcomSplash.this);
                            }
                            mainIntent = new Intent(Activity_wellcomSplash.this, Activity_setting.class);
                        }
                        // Staff and teachers also fetch the full student list, which is cached as
                        // JSON and never awaited before the handoff.
                        if (userRole.contains("Allp") || userRole.contains("teacher")) {
                            apiService.getAllStudent(apiKey, userKind, schoolYear, userName).enqueue(new Callback<ApiDataList>() {

                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                                    if (response.body() != null) {

                                        ApiDataList Allinf = response.body();

                                        List<?> resultAllstudent =  Allinf.getAllStudent();

                                        String jsonData = new Gson().toJson(Allinf);

                                        // The cache file name combines kind and year, e.g. kind
                                        // "A" and year "2" give "A_Allstudentlist_2".
                                        objutility.writeJsonToFile(jsonData, userKind + "_Allstudentlist_" + schoolYear,
                                                getApplicationContext());
                                        Log.d(TAG, "save shod" + userKind + schoolYear + " - size: " +
                                                resultAllstudent.size());

                                    }

                                }

                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {

                                }
                            });
                        }
                    } else {
                        // Any reply other than "Accepted" logs the user out; msgTxt2 only chooses
                        // the toast. The default case shows the same text as userNotExist but as a
                        // warning.
                        switch (message.getMsgTxt2()) {
                            case "noAccess":
                                objutility.showToast("\u0634\u0645\u0627 \u0627\u062c\u0627\u0632\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0646\u062f\u0627\u0631\u06cc\u062f!",
                                        "warning", Activity_wellcomSplash.this);
                                break;
                            case "userPassChange":
                                objutility.showToast("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0634\u0645\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0641\u062a\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f.",
                                        "error", Activity_wellcomSplash.this);
                                break;
                            case "userNotExist":
                                objutility.showToast("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u06cc\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc \u0628\u0627\u0634\u062f!",
                                        "error", Activity_wellcomSplash.this);
                                break;
                            case "userDisable":
                                objutility.showToast("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0645\u06cc \u0628\u0627\u0634\u062f!",
                                        "warning", Activity_wellcomSplash.this);
                                break;
                            default:
                                objutility.showToast("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u06cc\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc \u0628\u0627\u0634\u062f!",
                                        "warning", Activity_wellcomSplash.this);
                                break;
                        }
                        sessionManager.logoutUser();
                        mainIntent = new Intent(Activity_wellcomSplash.this, Activity_Login.class);
                    }
                }
            }

            // Called on every onResponse path, accepted, rejected or empty, so the handoff is
            // never left waiting on a response.
            onInfoDone();
        }

        @Override
        public void onFailure(Call<ApiDataList> call, Throwable t) {
            // A network failure still releases the handoff, which then opens the default main
            // screen.
            onInfoDone();
            }
        });
        } else {
            // With no session there is no server check, infoPending stays false, and the timer
            // opens the login screen by itself.
            mainIntent = new Intent(Activity_wellcomSplash.this, Activity_Login.class);
        }

        // mainIntent is read once this runnable has fired, 800 ms after onCreate, and the
        // user-info call (if any) has finished, so a changed destination (settings screen or
        // login) is always applied.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {

                splashElapsed = true;
                if (!infoPending) {
                    openNext();
                }

            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    /**
     * Marks the user-info call as done and opens the next screen only if the delay has already
     * passed; otherwise the timer does it.
     */
    private void onInfoDone() {
        infoPending = false;
        if (splashElapsed) {
            openNext();
        }
    }

    /**
     * finish removes the splash so Back does not return to it, and the fade transition is set
     * after both calls so it applies to this switch.
     */
    private void openNext() {
        startActivity(mainIntent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



}
