/*
 * Shows a student's score entries for the session's school year, with their signed total, on a
 * screen that has the shared bottom bar. onCreate stores the student ID and year, then starts
 * backgroundLoadListView. That task opens a spinner through showDialog and onCreateDialog, checks
 * connectivity and fetches every score row on a background thread, then on the UI thread uses
 * resultStatus to choose between filling the list and total or showing a warning toast. dataMode
 * records only whether the load was the first one or a reload.
 */
package com.talsarex.k2school;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsarex.k2school.dal.student_score_data;

import java.util.HashMap;
import java.util.List;

public class Activity_student_score_data_list extends Class_BottomBar {

    /**
     * The only dialog id onCreateDialog builds; any other id returns null.
     */
    public static final int progress_bar_type = 0;
    public String dataMode="";
    /**
     * Written in doInBackground and read in onPostExecute: "NoInternet", "updateData", or empty
     * when the fetch returned no rows.
     */
    public String resultStatus;
    public TextView totalScoreText;
    private String stdID, timeYear;
    private ListView list;
    private List<student_score_data> scoreDataList;
    private ProgressDialog pDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_score_data_list);
        setupBottomBar();
        //تعریف ابجکت ها
        dataMode="getDataFromNet";
        stdID=getIntent().getStringExtra("stdID");
        resultStatus = "";

        //دریافت مقدار اطلاعات ذخیره شده
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> sharedpref = session.getUserDetails();
        timeYear= sharedpref.get("uTyear");
        String userKind=sharedpref.get("uUserkind");
        String userNamePr=sharedpref.get("uName");
        list=findViewById(R.id.acssdl_lv1);
        totalScoreText=findViewById(R.id.acssdl_tv1);

        new backgroundLoadListView().execute();
    }

    @Override
    public void onClick(View v) {
        if (v == btnHome) {
            Intent homepage = new Intent(getApplicationContext(), Activity_Main.class);
            startActivity(homepage);
            // Finishing removes this screen, so going back from the main screen does not return
            // here.
            finish();
        }
        else if (v==btnReload) {
            // The reload marker leads to the same messages as the first load; it only labels which
            // path started the task.
            dataMode = "getDataFromNetReload";
            new backgroundLoadListView().execute();
        }
    }
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                // With showDialog, onCreateDialog runs only the first time an id is shown; later
                // calls reuse the stored dialog.
                pDialog = new ProgressDialog(this);
                pDialog
                        .setMessage("در حال دریافت اطلاعات.سپاس از شکیبایی شما...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The user can cancel the spinner with back; dismissDialog in onPostExecute still
                // runs when the task ends.
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class backgroundLoadListView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }
        @Override
        protected Void doInBackground(Void... args) {
            if (!new internetchk().isEmamrezaOnline(Activity_student_score_data_list.this)) {
                resultStatus = "NoInternet";
            } else {
                // This screen has no course, so the rows of every course are asked for.
                scoreDataList = new Class_WebserviceFetch().WebServiceStdscoreData("", stdID, timeYear);
                // An empty result leaves resultStatus empty, which onPostExecute shows as "no
                // scores found".
                resultStatus = scoreDataList.isEmpty() ? "" : "updateData";
            }
            return null;
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first so the spinner closes whatever the outcome.
            dismissDialog(progress_bar_type);
            if (resultStatus.equals("updateData")) {
                Toast.makeText(getApplicationContext(), "اطلاعات به روز شد!", Toast.LENGTH_LONG).show();
                list.setAdapter(new LazyAdapter_student_score_data_list(Activity_student_score_data_list.this, scoreDataList, false));
                // "inc" adds its score and any other marker takes it away, as Fragment_tab34 counts.
                int sumScore = 0;
                for (student_score_data row : scoreDataList) {
                    // Each score must be an integer string, or Integer.parseInt throws; for
                    // example ("inc","5"), ("dec","2"), ("inc","3") give 5 - 2 + 3 = 6.
                    sumScore += row.getIncOrdesc().equals("inc") ? Integer.parseInt(row.getScore()) : -Integer.parseInt(row.getScore());
                }
                totalScoreText.setText("مجموع امتیاز کارسنج تا به حال:  " + sumScore + " ");
            } else {
                // When there is no internet, the list and total keep whatever the previous load
                // showed.
                if (resultStatus.equals("NoInternet")) {
                    Toast.makeText(getApplicationContext(), "اینترنت گوشی شما قطع می باشد.لطفا برای ادامه ، از برقرای اینترنت گوشی مطمن باشید!", Toast.LENGTH_LONG).show();
                } else {
                    // Both values this class assigns before starting the task match here, so an
                    // empty result always resets the total to 0.
                    if (dataMode.equals("getDataFromNetReload") || dataMode.equals("getDataFromNet")) {
                        Toast.makeText(getApplicationContext(), "کارسنجی برای شما یافت نشد!", Toast.LENGTH_LONG).show();
                        totalScoreText.setText("مجموع امتیاز کارسنج تا به حال:  0 ");
                    }
                }
            }
            super.onPostExecute(result);
        }
    }
}
