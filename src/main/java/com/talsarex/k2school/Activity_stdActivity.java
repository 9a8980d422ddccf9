/*
 * Lists one student's activities for the session's school year on a screen that has the shared
 * bottom bar. onCreate reads the user kind and year from the session and the student ID from the
 * launching intent, then starts backgroundLoadListView. That task shows a progress layout, fetches
 * the list through Class_WebserviceFetch on a background thread, and on the UI thread binds it to
 * a LazyAdapter_stdactivity with fade animations. The home button opens the main screen; any other
 * click handled here reloads the list.
 */
package com.talsarex.k2school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class Activity_stdActivity extends Class_BottomBar {
    public LinearLayout progressLayout;
    public ListView listView;
    private String stdID, timeYear, userKind;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stdactivity);

        //دریافت مقدار اطلاعات ذخیره شده
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> sharedpref = session.getUserDetails();
        userKind=sharedpref.get("uUserkind");
        timeYear= sharedpref.get("uTyear");
        Intent resultIntent = getIntent();
        stdID= resultIntent.getStringExtra("stdID");
        // With any "error" extra present, whatever its value, the stddiccipline_tv1 view is
        // emptied and made visible.
        if (resultIntent.getStringExtra("error") != null) {
            if (resultIntent.getStringExtra("error").equals("NoSmsSend") || resultIntent.getStringExtra("error").equals("NoparentsPhone") || resultIntent.getStringExtra("error").equals("noInsertDB") || resultIntent.getStringExtra("error").equals("stdNotFound") || resultIntent.getStringExtra("error").equals("WebServiceError") || resultIntent.getStringExtra("error").equals("absentSubmited")) {
            }else{
                resultIntent.getStringExtra("");
            }
            TextView intentReseult=findViewById(R.id.stddiccipline_tv1);
            intentReseult.setText("");
            intentReseult.setVisibility(View.VISIBLE);
        }
        setupBottomBar();

        // Both views must be assigned before the task starts, because onPreExecute and
        // onPostExecute use them.
        listView = findViewById(R.id.listViewstdactivity);
       progressLayout = findViewById(R.id.progressbar_view_stdactivity);
        new backgroundLoadListView().execute();
    }
    @SuppressLint("StaticFieldLeak")
    public class backgroundLoadListView extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in doInBackground and read in onPostExecute; each task instance has its own list,
         * so reloads do not share data.
         */
        private List<StdActivity> stdActivityList;

        @Override
        protected void onPreExecute() {
            TextView txtview = findViewById(R.id.txtviewProgres_stdactivity);
            txtview.setText("...لطفا صبر نمایید");
            progressLayout.setVisibility(View.VISIBLE); //To show ProgressBar as first
            listView.setVisibility(View.GONE);    //To hide ListView as first
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and touches no views; it reads only the stdID, timeYear and
            // userKind fields set in onCreate.
            stdActivityList = new Class_WebserviceFetch().WebServiceStdActivityPerYear(stdID, timeYear, userKind);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            Animation out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            // A new adapter replaces the old one on every load, so a reload shows only the freshly
            // fetched rows.
            LazyAdapter_stdactivity adapter = new LazyAdapter_stdactivity(Activity_stdActivity.this, stdActivityList);
            listView.setAdapter(adapter);
            // Visibility is switched before the fades start, so the progress layout fades out
            // while the list fades in.
            progressLayout.setVisibility(View.GONE); //To hide ProgressBar as last
            progressLayout.startAnimation(out); // Adding out Animation
            listView.setVisibility(View.VISIBLE); //To show ListView as last
            listView.startAnimation(in);  // Adding in Animation
            super.onPostExecute(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnHome) {
            Intent homepage = new Intent(getApplicationContext(), Activity_Main.class);
            startActivity(homepage);
        }else {
            // Every click other than home, including reload, starts a fresh task instance, since
            // an AsyncTask can run only once.
            new backgroundLoadListView().execute();
        }
    }
}
