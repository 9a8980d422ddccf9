/*
 * Shows the logged-in user's profile, school and app version, and offers four actions: download
 * and install the app package, log out and deactivate push tokens, open the server page in an
 * embedded WebView, or open the password-change screen. Users whose role contains "Allp" or
 * "teacher" also get a list of their other roles from the API, and picking one posts a role
 * switch. The session's userDetails map, read once in onCreate, feeds every action. The download
 * runs in k2AsyncTask, which shares progressBar and the getFileFromInternet flag with the
 * activity. If no one is logged in, the process exits at once.
 */
package com.talsarex.k2school;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.Crypto;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Users_Roles;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Users_Roles;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback, so picking a role row calls OnOUsers_RolesListener with
 * that row's position in ListItemUsersRoles.
 */
public class Activity_setting extends AppCompatActivity implements Adapter_Users_Roles.OnOUsers_RolesListener {
    private static final String TAG = "Activity_setting";
    /**
     * Created in onCreate; logoutUser and update are called on it from the logout and role-switch
     * flows.
     */
    public SessionManager session;
    /**
     * Snapshot of the session taken in onCreate. Later click handlers read from this map, so
     * changes made to the session after onCreate don't show up here.
     */
    public HashMap<String, String> userDetails;
    private ProgressBar progressBar;
    private String FolderParent = "erSchool", fileNameSavedJson;
    /**
     * Set to true only when the download loop in k2AsyncTask has read the whole stream;
     * onPostExecute uses it to tell a full download from a failed one.
     */
    private boolean getFileFromInternet = false;
    private utility objutility = new utility();
    /**
     * 1024 * 1024 bytes, the size of the read buffer used for each chunk of the download.
     */
    private static final int MEGABYTE = 1048576;
    /**
     * UserName and UserRole are copied from userDetails in onCreate; the role list request and the
     * role switch request send UserName.
     */
    private String Tyear = "", Userkind = "", UserRole = "", UserName = "";
    /**
     * Null until the cl3 row is tapped. onKeyDown checks for null before using it for back
     * navigation.
     */
    private WebView mWebView;
    private WebSettings settings;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Filled by the role list response. OnOUsers_RolesListener indexes it by the adapter position,
     * so the adapter must be built over this same list.
     */
    private List<Users_Roles> ListItemUsersRoles;
    private ProgressDialog progressDialog;
    /**
     * Target of the role switch: Activity_Main when the switch is accepted, Activity_Login after a
     * refusal forces a logout.
     */
    private Intent mainIntent;
    /**
     * Role list request started in onCreate for "Allp" and teacher users.
     */
    private Call<ApiDataList> call;

    /**
     * Builds the screen only for a logged-in session and attaches the four row handlers; without a
     * session it calls System.exit(0).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        session = new SessionManager(getApplicationContext());
        userDetails = session.getUserDetails();
        if (session.isLoggedIn()) {
            TextView UserFullname = findViewById(R.id.ac_setting_txtv1);
            TextView UserInfo = findViewById(R.id.ac_setting_txtv2);
            TextView schoolName = findViewById(R.id.ac_setting_txtv3);
            ImageView img1 = findViewById(R.id.ac_setting_img1);
            TextView txtVersion = findViewById(R.id.ac_setting_txtversion);
            // "Allp" is tested first, so a role string containing both "Allp" and "student" shows
            // the personnel version. A role matching none of the three leaves the layout's default
            // text.
            if (userDetails.get("uRole").contains("Allp")) {
                txtVersion.setText("V: " + getResources().getString(R.string.app_version_personel));
            } else if (userDetails.get("uRole").contains("student")) {
                txtVersion.setText("V: " + getResources().getString(R.string.app_version_student));
            } else if (userDetails.get("uRole").contains("teacher")) {
                txtVersion.setText("V: " + getResources().getString(R.string.app_version_teacher));
            }
            progressBar = findViewById(R.id.ac_setting_progressBar);
// user
            UserName = userDetails.get("uName");
            Userkind = userDetails.get("uUserkind");
            UserRole = userDetails.get("uRole");

            Toolbar mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            UserFullname.setText(userDetails.get("Ufirstname") + " " + userDetails.get("Ulastname"));
            UserInfo.setText(userDetails.get("uUserinfo"));
            schoolName.setText(objutility.getSchoolinfo(userDetails.get("uUserkind")));
            // For students the second line shows grade, the value of uUserinfo4 and the class, and
            // replaces the plain uUserinfo text set just above.
            if (userDetails.get("uRole").contains("student")) {
                UserInfo.setText(objutility.getMaghta(userDetails.get("uUserinfo3")) + " " + userDetails.get("uUserinfo4") + "، کلاس " + userDetails.get("uUserinfo2"));
            }
            Class_ImageLoader loader = new Class_ImageLoader(getApplicationContext());
            Log.i("Activity_setting", "SessionManager.KEY_USERNAME: " + userDetails.get("uName"));
            String picturename = "";
            // The profile picture file name is the username encrypted with the picture-name key.
            // Backslash, slash, colon, asterisk, question mark, angle brackets, pipe and plus are
            // replaced with _K tokens so the name can go into the image URL path. If encryption
            // throws, picturename stays empty and the request goes to "/Images/usersPic/.jpg".
            try {
                picturename = objutility.Encrypt(userDetails.get("uName"), objutility.getEncryptionKeyPictureName());
                if (picturename.contains("\\")) {
                    picturename = picturename.replace("\\", "_K1");
                }
                if (picturename.contains("/")) {
                    picturename = picturename.replace("/", "_K2");
                }
                if (picturename.contains(":")) {
                    picturename = picturename.replace(":", "_K3");
                }
                if (picturename.contains("*")) {
                    picturename = picturename.replace("*", "_K4");
                }
                if (picturename.contains("?")) {
                    picturename = picturename.replace("?", "_K5");
                }
                if (picturename.contains("\"")) {
                    picturename = picturename.replace("\\", "_K6");
                }
                if (picturename.contains("<")) {
                    picturename = picturename.replace("<", "_K7");
                }
                if (picturename.contains(">")) {
                    picturename = picturename.replace(">", "_K8");
                }
                if (picturename.contains("|")) {
                    picturename = picturename.replace("|", "_K9");
                }
                if (picturename.contains("+")) {
                    picturename = picturename.replace("+", "_K0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "picturename: " + picturename);
            // Class_ImageLoader fetches the picture and shows R.drawable.noimage in img1 until
            // then or if the fetch fails.
            loader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + picturename + ".jpg", R.drawable.noimage, img1, false);
            // Only personnel and teacher roles can hold more than one role, so only they ask the
            // server for the role list; the RecyclerView stays hidden until a usable list arrives.
            if (UserRole.contains("Allp") || UserRole.contains("teacher")) {
                Log.d(TAG, "1");
                recyclerView = findViewById(R.id.ac_setting_recyclerView1);
                recyclerView.setVisibility(View.GONE);
                ApiService langApiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                String apiKey = new RetrofitServiceGenerator().getApiKey();
                Log.d(TAG, "2");
                call = langApiService.getAllUsersRoles(apiKey, UserName);
                // enqueue runs the request off the main thread and delivers onResponse and
                // onFailure on the main thread, so the views can be changed directly inside them.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (response.body() != null) {
                            ApiDataList listOfResults = response.body();
                            ListItemUsersRoles = listOfResults.getAllUsersRoles();
                            Gson gson = new Gson();
                            String jsonString = gson.toJson(listOfResults);

                            // The list is shown only when it is non-null, its first entry's
                            // personnel code isn't the "nodataExist" marker and it has at least
                            // two entries. A single role has nothing to switch to, so its list
                            // stays hidden.
                            if (ListItemUsersRoles != null) {
                                if (ListItemUsersRoles.size() != 0) {
                                    if (!ListItemUsersRoles.get(0).getPersonelCode().equals("nodataExist")) {
                                        if (ListItemUsersRoles.size() >= 2) {
                                            recyclerView.setLayoutManager(new LinearLayoutManager(Activity_setting.this));
                                            adapter = new Adapter_Users_Roles(getApplicationContext(), ListItemUsersRoles, Activity_setting.this, true, Userkind);
                                            recyclerView.setAdapter(adapter);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "44442");
                                }
                                // The progress bar is hidden only when the response has a non-null
                                // role list; an empty body or a failed call leaves it as it is.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                Log.d(TAG, "42");
                            }
                        } else {
                            Log.d(TAG, "4");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        Log.d(TAG, "5");
                    }
                });
            }

            ConstraintLayout cl1 = findViewById(R.id.ac_setting_cl1);
            ConstraintLayout cl2 = findViewById(R.id.ac_setting_cl2);
            ConstraintLayout cl3 = findViewById(R.id.ac_setting_cl_3);
            ConstraintLayout cl4 = findViewById(R.id.ac_setting_cl_4);
            cl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Downloads the package into the app's external files directory. The second
                    // argument must match the "ERschool.apk" name that onPostExecute opens, or the
                    // installer will look for the wrong file.
                    new k2AsyncTask().execute(BuildConfig.SERVER_ADDRESS + "/ERschool.apk", "ERschool.apk");
                }
            });
            cl4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Getting the token is asynchronous, so session.logoutUser() below runs before
                    // the deactivation request is sent. The callback takes the username from the
                    // userDetails map read in onCreate, not from the session.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    if (task.isSuccessful()) {
                                        // Get new FCM registration token
                                        String token = task.getResult();
                                        // Only the username and the current FCM token are filled
                                        // in; the other five fields are sent empty.
                                        dataBodyHandler obj1 = new dataBodyHandler(userDetails.get("uName"), token, "", "", "", "", "");
                                        ApiService FCMService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                                        String apiKey = new RetrofitServiceGenerator().getApiKey();
                                        // The response to this deactivation call is ignored, and a
                                        // failure is silent, so logout never waits for the server.
                                        Call<ApiDataList> call = FCMService.postFCMdeActiveAll(apiKey, obj1);

                                        call.enqueue(new Callback<ApiDataList>() {
                                            @Override
                                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                                if (response.isSuccessful()) {
                                                    ApiDataList listOfResults = response.body();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                            }
                                        });
                                    }
                                }
                            });
                    session.logoutUser();
                }
            });
            cl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new WebView and makes it the whole content view, which
                    // replaces the settings layout for the rest of this activity's life.
                    mWebView = new WebView(Activity_setting.this);
                    mWebView.setWebViewClient(new WebViewClient());
                    settings = mWebView.getSettings();
                    if (session.isLoggedIn()) {
                        String username = userDetails.get("uName");
                        String encryptedpassword = userDetails.get("uC");
                        String key = userDetails.get("uC2");
                        String password = "";
                        try {
                            // The stored password is decrypted with the key saved beside it in the
                            // session. If decryption throws, password stays empty and is still
                            // posted.
                            password = Crypto.decrypt(encryptedpassword, key);
                        } catch (GeneralSecurityException e) {
                        }

                        //post method
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        settings.setDefaultTextEncodingName("utf-8");
                        mWebView.requestFocusFromTouch();
                        // Setting the WebView as content before posting makes the page load into
                        // the visible view; the back key is then handled by onKeyDown.
                        setContentView(mWebView);
                        String postParams = null;
                        try {
                            // Builds a form-encoded body, e.g. user "a b" and password "p&q"
                            // become "username=a+b&password=p%26q". URL-encoding keeps '&' and '='
                            // inside the values from splitting the fields.
                            postParams = "username=" + URLEncoder.encode(username, "UTF-8")
                                    + "&password=" + URLEncoder.encode(password, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.d(TAG, "msg: " + e.getMessage());
                            e.printStackTrace();
                        }
                        if (postParams != null) {
                            // postUrl sends a POST with these bytes as the body, so the server
                            // page receives the credentials as form fields.
                            mWebView.postUrl(BuildConfig.SERVER_ADDRESS + "/getData.aspx", postParams.getBytes());
                        }
                    }
                }
            });
            cl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), Activity_changepassword.class));
                }
            });
        } else {
            // Without a logged-in session the whole process ends here rather than only closing
            // this activity.
            System.exit(0);
        }
    }


    /**
     * Downloads one URL to a file: args[0] is the source URL and args[1] the file name under the
     * app's external files directory. The progress bar shows the percentage, and when it finishes
     * the installer is opened or a toast reports the failure.
     */
    private class k2AsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... args) {
            String s = args[0];
            String nameFile = args[1];
            // The target file is created first; if creation fails the error is only logged, and
            // the FileOutputStream below makes its own attempt to open the file.
            File src = new File(getApplicationContext().getExternalFilesDir(null) + "/" + nameFile);
            try {
                src.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Log.d(TAG, "file start downloading...");
                URL u = new URL(s);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.connect();
                InputStream in = c.getInputStream();
                FileOutputStream out = new FileOutputStream(src, false);
                // Reads up to 1 MB per call; a read may return fewer bytes, and only len bytes of
                // each chunk are written.
                byte[] b = new byte[MEGABYTE];
                // fileLength comes from the Content-Length header. Progress is the running byte
                // total times 100 divided by it: for a 5242880-byte file, after 1048576 bytes it
                // is 104857600 / 5242880 = 20.
                long total = 0, fileLength = c.getContentLength();
                int len;
                while ((len = in.read(b)) > 0) {
                    total += len;
                    int progress = (int) ((total * 100) / fileLength);
                    publishProgress(progress);
                    out.write(b, 0, len);
                }
                out.close();
                // Reached only after the stream is fully read and the file closed. Every catch
                // below returns the same string without setting the flag, so onPostExecute tells
                // success from failure by this flag, not by the result string.
                getFileFromInternet = true;
                return "finished!";
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
                return "finished!";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "finished!";
            } catch (IOException io) {
                io.printStackTrace();
                return "finished!";
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the bar is visible before the first
         * progress value arrives.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Receives the values passed to publishProgress on the main thread and moves the bar to
         * that percentage.
         */
        @Override
        protected void onProgressUpdate(Integer... prog) {
            super.onProgressUpdate(prog);
            progressBar.setProgress(prog[0]);
        }

        /**
         * On Android 6 and later the install path runs only if read-storage permission is already
         * granted. Otherwise permission is requested, the package URL is opened with ACTION_VIEW
         * so another app can download it, and an error toast is shown.
         */
        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "downloading complete");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(Activity_setting.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Activity_setting.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    Activity_setting.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(BuildConfig.SERVER_ADDRESS + "/ERschool.apk")));
                    objutility.showToast("برنامه به فولدر دانلود دستگاه شما دسترسی ندارد!.", "error", Activity_setting.this);
                } else {
                    Log.d(TAG, "access true");
                    Uri uriPdf;
                    Intent intent;
                    File src = new File(getApplicationContext().getExternalFilesDir(null) + "/ERschool.apk");
                    // A file left by a failed download is not opened; it is deleted, so the next
                    // attempt starts clean.
                    if (getFileFromInternet) {
                        if (src.exists()) {
                            objutility.showToast("آخرین نسخه دریافت شد.", "success", Activity_setting.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uriPdf = FileProvider.getUriForFile(Activity_setting.this, "com.talsarex.k2school.provider", src);
                                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                intent.setData(uriPdf);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uriPdf = Uri.fromFile(src);
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uriPdf, "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            startActivity(intent);
                        } else {
                            objutility.showToast("مشکل در دریافت فایل از اینترنت.", "error", Activity_setting.this);
                        }
                    } else {
                        objutility.showToast("لطفا از اتصال دستگاه به اینترنت مطمن شو!", "error", Activity_setting.this);
                        if (src.exists()) {
                            try {
                                src.delete();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } else {
                // Below Android 6 permissions are granted at install time, so the same
                // install-or-report steps run without a runtime check.
                Log.d(TAG, "access true");
                Uri uriPdf;
                Intent intent;
                File src = new File(getApplicationContext().getExternalFilesDir(null) + "/ERschool.apk");
                if (getFileFromInternet) {
                    if (src.exists()) {
                        objutility.showToast("آخرین نسخه دریافت شد.", "success", Activity_setting.this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uriPdf = FileProvider.getUriForFile(Activity_setting.this, "com.talsarex.k2school.provider", src);
                            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            intent.setData(uriPdf);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uriPdf = Uri.fromFile(src);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uriPdf, "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intent);
                    } else {
                        objutility.showToast("مشکل در دریافت فایل از اینترنت.", "error", Activity_setting.this);
                    }
                } else {
                    objutility.showToast("لطفا از اتصال دستگاه به اینترنت مطمن شو!", "error", Activity_setting.this);
                    if (src.exists()) {
                        try {
                            src.delete();
                        } catch (Exception e) {

                        }
                    }
                }

            }
            // The bar is hidden whatever the outcome, including after the permission branch.
            progressBar.setVisibility(View.INVISIBLE);
            super.onPostExecute(s);
        }
    }

    /**
     * Handles the back key itself: inside the WebView it steps back through page history; with no
     * history, or before the WebView exists, it closes the activity. It doesn't restore the
     * settings layout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar's up arrow closes this activity instead of going to a parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a switch to the chosen role, identified by its user kind, personnel code and kind, and
     * keeps a progress dialog shown until the reply. Only the first response message is read:
     * "Accepted" in MsgTxt1 updates the session and opens Activity_Main; any other value logs the
     * user out and opens Activity_Login.
     */
    @Override
    public void OnOUsers_RolesListener(int position) {
        progressDialog = new ProgressDialog(Activity_setting.this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.show();
        mainIntent = new Intent(Activity_setting.this, Activity_Main.class);
        // position must be a valid index in ListItemUsersRoles; it comes from the adapter built
        // over that list in the role list callback.
        dataBodyHandler obj1 = new dataBodyHandler(UserName, ListItemUsersRoles.get(position).getpUserkind(), ListItemUsersRoles.get(position).getPersonelCode(), ListItemUsersRoles.get(position).getPkind(), "", "", "");
        ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        String apiKey = new RetrofitServiceGenerator().getApiKey();
        Call<ApiDataList> call = apiService.userChangeRoles(apiKey, obj1);
        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<HttpResponseMessage> list = response.body().getAllResponseMessages();
                        if (list.size() > 0) {
                            switch (list.get(0).getMsgTxt1()) {
                                case "Accepted":
                                    // The session is rewritten from numbered fields of the first
                                    // message in the order that session.update expects; the
                                    // pairing of MsgTxt numbers to session fields is fixed by that
                                    // order.
                                    session.update(list.get(0).getMsgTxt4(), list.get(0).getMsgTxt3(), list.get(0).getMsgTxt2(), list.get(0).getMsgTxt13(), list.get(0).getMsgTxt5(), list.get(0).getMsgTxt6(), list.get(0).getMsgTxt7(), list.get(0).getMsgTxt10(), list.get(0).getMsgTxt11(), list.get(0).getMsgTxt12());
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    objutility.showToast("با موفقیت وارد " + ListItemUsersRoles.get(position).getuText() + " شدید.", "success", Activity_setting.this);
                                    mainIntent = new Intent(Activity_setting.this, Activity_Main.class);
                                    break;
                                default:
                                    // MsgTxt2 carries the refusal reason and only changes the
                                    // toast text and its severity. An unknown reason gets the same
                                    // text as "userNotExist" but at warning level.
                                    switch (list.get(0).getMsgTxt2()) {
                                        case "userPassChange":
                                            objutility.showToast("رمز عبور شما تغییر یافته است. لطفا مجددا وارد شوید.", "error", Activity_setting.this);
                                            break;
                                        case "noAccess":
                                            objutility.showToast("شما اجازه دسترسی به این برنامه را ندارید!", "warning", Activity_setting.this);
                                            break;
                                        case "userDisable":
                                            objutility.showToast("نام کاربری شما غیر فعال می باشد!", "warning", Activity_setting.this);
                                            break;
                                        case "userNotExist":
                                            objutility.showToast("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!", "error", Activity_setting.this);
                                            break;
                                        default:
                                            objutility.showToast("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!", "warning", Activity_setting.this);
                                            break;
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Every refusal clears the session, so the user must log in
                                    // again whatever the reason.
                                    session.logoutUser();
                                    mainIntent = new Intent(Activity_setting.this, Activity_Login.class);
                                    break;
                            }
                            // Started for both outcomes, because each branch sets mainIntent
                            // before breaking.
                            Activity_setting.this.startActivity(mainIntent);
                        }
                    }
                } else {
                    // A non-2xx HTTP status only shows a connection toast and closes the dialog;
                    // the session and the screen stay as they are.
                    objutility.showToast("لطفا از اتصال دستگاه به اینترنت مطمن شو!", "error", Activity_setting.this);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            // Network errors and body conversion errors arrive here, with the same handling as a
            // non-2xx status.
            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                objutility.showToast("لطفا از اتصال دستگاه به اینترنت مطمن شو!", "error", Activity_setting.this);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }

}
