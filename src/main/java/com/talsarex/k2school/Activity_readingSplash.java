/*
 * Shows a splash layout for two seconds, then routes the user by session state. After the delay, a
 * session that is not logged in goes straight to Activity_Login. A logged-in session runs
 * checkConnectionTask, which calls ich.isEmamrezaOnline off the UI thread and writes "noInternet"
 * into the shared connectionStatus field when that call returns false. Back on the UI thread,
 * onPostExecute reads the field and either shows a toast or opens Activity_ReadingEval_main.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

public class Activity_readingSplash extends Activity
{
    /**
     * Delay in milliseconds before the routing Runnable runs.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;

    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;

    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs those two in order, so
     * the read sees the write. It stays empty unless the check reports offline.
     */
    public String connectionStatus = "";

    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_readingsplash);

        sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        final String uName = user.get("uName");
        final String uTyear = user.get("uTyear");
        final String uUserkind = user.get("uUserkind");
        final String uRole = user.get("uRole");

        // The Handler is created on the UI thread, so the Runnable runs there too;
        // AsyncTask.execute and startActivity both rely on being called from that thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (sessionManager.isLoggedIn() == true) {
                    new checkConnectionTask().execute("");
                }
                else
                    {
                        Intent intent = new Intent(com.talsarex.k2school.Activity_readingSplash.this,
                                Activity_Login.class);
                        startActivity(intent);
                        // Finishing after starting the next screen removes the splash, so Back
                        // does not return to it.
                        finish();
                        // Called right after startActivity and finish so the fade replaces the
                        // default transition.
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    /**
     * Id 0 builds a horizontal progress dialog ranging 0 to 100; any other id returns null, so no
     * dialog is created.
     */
    @Override
    public final Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("در حال ارسال اطلاعات." +
                        "لطفا صبر کنید...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    public class checkConnectionTask extends AsyncTask<String,String,String>
    {
        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... f_url)
        {
            //1-check Internet Status
            try
            {
                Class_WebserviceFetch jfunc = new Class_WebserviceFetch();

                //2. Check WebService Online/Offline
                internetchk ich = new internetchk();
                // Only an explicit false marks the device offline; true leaves connectionStatus
                // unchanged.
                boolean isOnlinezS = ich.isEmamrezaOnline(com.talsarex.k2school.Activity_readingSplash.this);
                if (isOnlinezS == false) {
                    connectionStatus = "noInternet";
                }
            }
            catch(Exception ex)
            {
                // An exception also leaves connectionStatus unchanged, so onPostExecute goes on to
                // the main screen.
                Log.e("Error: ", ex.getMessage());
            }

            // The return value is not read; onPostExecute decides from connectionStatus instead.
            return null;
        }

        @Override
        public final void onProgressUpdate(String... progress)
        {}

        @Override
        public final void onPostExecute(String file_url)
        {
            // Example: the check returns false, so the field holds "noInternet", the toast is
            // shown and the splash stays open.
            if (connectionStatus.equals("noInternet"))
            {
                Toast.makeText(getApplicationContext(),
                        "اینترنت گوشی شما قطع می باشد.لطفا برای ادامه ، از برقراری اینترنت گوشی مطمن باشید!", Toast.LENGTH_LONG)
                        .show();
            }
            else
                {
                    Intent intent = new Intent(com.talsarex.k2school.Activity_readingSplash.this,
                            Activity_ReadingEval_main.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
        }
    }
}
