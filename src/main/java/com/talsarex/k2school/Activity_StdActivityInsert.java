/*
 * Collects a free-text activity note for one student and sends it to the web service. The button
 * handler packs the student id, session year, user kind, note text, user name and a send-to-parent
 * flag into one comma-separated recordData string. It then starts backgroundLoadListView, which
 * posts that string and opens Activity_stdActivity with the server's reply. The student id arrives
 * as the "stdID" intent extra, and the other identity fields come from SessionManager.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;

public class Activity_StdActivityInsert extends Activity {

	public String stdId, tYear,userKind,userName;
	public ProgressDialog progressDialog;
	/**
	 * Built by the button handler before the task starts and read in doInBackground.
	 */
	public String recordData;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stdactivityinsert);
		
		stdId=getIntent().getStringExtra("stdID");//اي دي دانش آموز
		
		//اطلاعات کاربری از اس اچ ار
		SessionManager session = new SessionManager(getApplicationContext());
		HashMap<String, String> user = session.getUserDetails();
		tYear = user.get("uTyear");
		userKind = user.get("uUserkind");
	    userName=user.get("uName");
	    
	    
	    
		Button btn=((Button)findViewById(R.id.stdactivityInsert_btninsert));
		btn.setText("ثبت");
		btn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The checkbox becomes the literal "ok" or "no" in the last field.
				String sendToParent = (((CheckBox) findViewById(R.id.checkBoxSendTomg1)).isChecked()) ? "ok" : "no";
				EditText body= findViewById(R.id.editTextActivity1);
				// Fields are joined in a fixed order: id, year, kind, text, name, flag. For
				// example, stdId "12", year "5", kind "2", text "Read", name "u1" and a ticked box
				// give "12,5,2,Read,u1,ok".
				recordData =new StringBuilder().append(stdId).append(",").append(tYear).append(",").append(userKind).append(",")
												.append(body.getText()).append(",").append(userName).append(",").append(sendToParent).toString();	   
				new backgroundLoadListView().execute();
				}
		});
		
	}
	
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	   // No items are added to the menu here.
	   getMenuInflater();
	    return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
	    }

		return super.onOptionsItemSelected(item);
	}

	
	public class backgroundLoadListView extends AsyncTask<Void, Void, Void> {

		public final  String actionName="saveDiscipline";
		
		
		@Override
		public final Void doInBackground(Void... params) {
			
			try {

				// actionName is the same compile-time string literal, which Java interns, so this
				// reference comparison is true and the save branch runs.
				if(actionName=="saveDiscipline"){
					//save discipline
					Class_WebserviceFetch factory = new Class_WebserviceFetch();
					
					String	serverResponse = factory.WebServiceStdActivityInsert(recordData);
					
					
						// Closes the spinner and opens Activity_stdActivity with the student id,
						// the year and the raw service reply under "error", all before
						// onPostExecute runs.
						progressDialog.dismiss();
						Intent i = new Intent(getApplicationContext(), Activity_stdActivity.class);
						i.putExtra("stdID", stdId);
						i.putExtra("tyear", tYear);
						i.putExtra("error", serverResponse);
						startActivity(i);
						
					}
					
			} catch (Exception e) {

		
			}
		return null;
	}//

		

	@Override
	public final void onPreExecute() {	
		progressDialog = new ProgressDialog(Activity_StdActivityInsert.this);
		// Cannot be cancelled by the back key or by touching outside, so the user waits until the
		// post finishes.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		super.onPreExecute();

	}// end onPreExecute

	@Override
	public final void onPostExecute(Void result) {
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		// Dismisses the spinner again, which also covers the case where doInBackground stopped
		// before reaching its own dismiss.
		progressDialog.dismiss();
		super.onPostExecute(result);

	}// end onPostExecute

}
			
	
}
