/*
 * Lets the signed-in user submit a ten-character code and two mobile fields to a web service, then
 * reports the answer. The click handler checks the code length, sets the shared action field and
 * starts backgroundLoadListView. The task shows a progress spinner and makes the web call off the
 * main thread. It stores the reply in the result field, which onPostExecute reads to choose a
 * message or restart the screen. The back key opens Activity_Main instead of returning to the
 * previous screen.
 */
package com.talsarex.k2school;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class Activity_eexam_createcode extends Class_BottomBar
{
    /**
     * Read from the session in onCreate and used later by both the click handler and the
     * background task.
     */
    public String userName,tyear,userkind;
    private Spinner spinnerReadingDay,spinnerCourse;
    public List<ReadingEvalWeekInfo> weekInfoList;
    /**
     * Shared with the task. doInBackground writes result, and onPostExecute reads result and
     * action instead of its own parameter.
     */
    public String result="",action="";
    /**
     * Passed to showDialog and dismissDialog; it must match the case in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    private  ProgressDialog pDialog;
    //=========================================
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_eexam_createcode);
        setupBottomBar();  // start bottom bar //////////////////
        result="";
        //==================
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> User = sessionManager.getUserDetails(); // get user data from session
        userName = User.get("uName");   ////// get user username
        tyear = User.get("uTyear");    ///////// get present working year from sharepref
        userkind = User.get("uUserkind");
        //===================
        Button btn=findViewById(R.id.examcreatecode_main_btninsert);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText edtxtCmeli=findViewById(R.id.examcreatecode_main_edtxtcmeli);
                EditText edtxtPmeli=findViewById(R.id.examcreatecode_main_edtxtpmobile);
                EditText edtxtMmeli=findViewById(R.id.examcreatecode_main_edtxtmmobile);
                // Only the trimmed length is checked. The untrimmed text is what goes into the
                // request string.
                if(edtxtCmeli.getText().toString().trim().length()==10) // if melicode is exist.
                {
                    action = "addAction";
                    // The values are positional: username, user kind, code, the two mobile fields,
                    // then year, joined by commas.
                    String logStrVals =
                        userName+","+userkind+","+edtxtCmeli.getText().toString()+","+
                        edtxtPmeli.getText().toString()+","+edtxtMmeli.getText().toString()+","+tyear;
                    // args[0] selects the branch in doInBackground, and the action field carries
                    // the same value to onPostExecute.
                    String[] args = new String[]{action,logStrVals};
                    new backgroundLoadListView().execute(args);
                }
                else
                    Toast.makeText(getApplicationContext(), "کد ملی ده رقمی وارد کنید!", Toast.LENGTH_LONG).show();
            }
        });
    }
    // progress bar
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                // The activity's managed-dialog mechanism calls this only the first time the id is
                // shown, then reuses the same dialog.
                pDialog = new ProgressDialog( this);
                pDialog.setMessage( "در حال دریافت اطلاعات.سپاس از شکیبایی شما..." );
                pDialog.setIndeterminate( false );
                pDialog.setMax( 100 );
                pDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
                pDialog.setCancelable( true );
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
    //////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // for back button menu click
    {
        // Back starts Activity_Main and finishes this screen; returning true stops the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK )
        {
            Intent in = new Intent(getApplicationContext(),Activity_Main.class);
            startActivity(in);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //////////////////////////////////////////////////   //async class
    public class backgroundLoadListView extends AsyncTask<String, String, String>
    {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        @Override
        public final String doInBackground(String... params)
        {
            try
            {
                // When the connectivity check fails, no service is called and result becomes
                // "NoInternet".
                if (new internetchk().isEmamrezaOnline(Activity_eexam_createcode.this))
                {
                    Class_WebserviceFetch _object = new Class_WebserviceFetch();
                    // Dispatches on three action strings. Any other value leaves result unchanged.
                    if (params[0].equals("initialWeek"))
                        weekInfoList = _object.WebServiceStdReadingEvalWeekInfo(userName,tyear,userkind);
                    else
                    {
                        if (params[0].equals("saveNewWeek"))
                            result = _object.WebServicereadingevalStdNewWeek(userName+","+userkind+","+tyear+","+params[1]);
                        else
                        {
                            if (params[0].equals( "addAction" ))
                                result = _object.WebServiceEexamCreatCode(params[1]);
                        }
                    }
                }
                else
                    result = "NoInternet";
            }
            catch (Exception ignored) {}
            // The answer travels through the result field, not this return value.
            return null;
        }
        @Override
        public final void onProgressUpdate(String... progress) { pDialog.setProgress(Integer.parseInt(progress[0])); }

        @Override
        public final void onPostExecute(String ex)
        {
            // The spinner is dismissed first, so it closes on every outcome.
            dismissDialog(progress_bar_type);
            if(result.equals("NoInternet"))
                Toast.makeText(getApplicationContext(), "اینترنت گوشی شما قطع می باشد.لطفا برای ادامه ، از برقراری اینترنت گوشی مطمن باشید!", Toast.LENGTH_LONG).show();
            else
            {
                if (action.equals("saveNewWeek"))
                    return;
                else
                {
                    if (action.equals( "addAction" ))
                    {
                        // On "ok", a message is shown and the screen restarts from the same intent
                        // with no animation: finish and startActivity give a fresh instance with
                        // empty fields.
                        if (result.equals( "ok" ))
                        {
                            Toast.makeText(getApplicationContext(), "کد ملی با موفقیت ثبت شد!", Toast.LENGTH_LONG).show();
                            Intent intent = getIntent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            finish();
                            startActivity(intent);
                        }
                        else if (result.equals("cmeliIsNotValid"))
                            Toast.makeText(getApplicationContext(),"کد ملی معتبر نمی باشد!",Toast.LENGTH_LONG).show();
                        else if (result.equals("cmeliGetCode"))
                            Toast.makeText(getApplicationContext(),"کد ملی قبلا کد رهگیری دریافت کرده!",Toast.LENGTH_LONG).show();
                        else if (result.equals("error"))
                            Toast.makeText(getApplicationContext(),"مشکل از دریافت اطلاعات",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
