/*
 * Shows a list of reading-evaluation actions for the signed-in user and lets one be deleted from a
 * long-press popup. The first load and each delete run through one AsyncTask. That task picks its
 * branch from the shared requestType string, which is set just before execute(); it also shares
 * requestParams, serverResponse and actions with the UI code. A long press fills the one-element
 * selected* arrays, and the popup's IconicAdapter draws them as a single row. Tapping that row
 * sends a delete when its edit flag is "True", and the activity then restarts itself so onCreate
 * fetches the list again.
 */
package com.talsarex.k2school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class Activity_ReadingEvalactions extends Class_BottomBar{

	/**
	 * requestType picks the branch in backgroundLoadListView ("getDataFromNet" or
	 * "deleteActions"). requestParams carries the delete arguments, and serverResponse holds the
	 * task's text result, with "NoInternet" used as an offline marker.
	 */
	public String requestType="",requestParams="",serverResponse,deletedActionName;
	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0;
	/**
	 * Filled by the background task and null until the first fetch returns; long-press lookups
	 * index into it.
	 */
	public List<ReadingEvalActions> actions = null;
	public ListView actionListView,popupListView;
	public LazyAdapter_ReadingEval_Actions actionAdapter;
	public AlertDialog actionDialog;

	
	public String userYear, userKind,userName,senderId;
	/**
	 * Handed to LazyAdapter_ReadingEval_Actions when the adapter is built; false after onCreate,
	 * true once btnAction reloads the list.
	 */
	public Boolean editable;


	
	@Override
	public void onClick(View v) {
		if (v == btnHome) {
			Intent p = new Intent(getApplicationContext(), Activity_Main.class);
			startActivity(p);
			finish();
		}
		else if (v == btnAction) {
			// Reloads with requestType left unchanged, so on a fresh screen this is a plain fetch
			// whose adapter gets editable set to true.
			editable=true;
			new backgroundLoadListView().execute();
			
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stdreadingevalactions);

		requestType="getDataFromNet";
		// senderId goes to every list fetch together with the session's name, year and kind.
		senderId=getIntent().getStringExtra("reIdsender");
		serverResponse="";
		
		//এসএইচআর থেকে ছাত্রের তথ্যাবলী
		SessionManager session = new SessionManager(getApplicationContext());
		HashMap<String, String> user = session.getUserDetails();
		userYear = user.get("uTyear");
		userKind = user.get("uUserkind");
	    userName=user.get("uName");
		
		setupBottomBar();
		editable=false;
		
		actionListView = findViewById(R.id.stdreadingeval_actions_lv1);
		
	  // Started before popupListView is created, which works because the popup is only used once a
	  // long press happens.
	  new backgroundLoadListView().execute(); 
		

		//long click on list item to show the delete option
		actionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				TextView tv=view.findViewById(R.id.list7_txtv1);
				// The list index comes from the row's visible text through the adapter's
				// OriginalPosition, not from the click position.
				ReadingEvalActions action =actions.get(actionAdapter.OriginalPosition(tv.getText().toString()));
				// Overwrites element 0 of the shared arrays; IconicAdapter reads them when it
				// draws, so the popup shows the action just pressed.
				selectedId[0]=action.getreReaId();
				selectedEditAccess[0]=action.getreEditAcess();
				selectedText[0]="حذف...!\n"+action.getReaActionName()+"\n"+action.getReaActions();
				
				ArrayAdapter<String> ad = new ArrayAdapter<String>(Activity_ReadingEvalactions.this,android.R.layout.simple_list_item_1, selectedId);
				popupListView.setAdapter(ad);
				// Replaces the plain adapter set just above; the backing array selectedId has one
				// element, so the popup has exactly one row.
				popupListView.setAdapter(new IconicAdapter());
				
				AlertDialog.Builder ad1= new AlertDialog.Builder(Activity_ReadingEvalactions.this);
				ad1.setOnCancelListener(new DialogInterface.OnCancelListener() {
				    @Override
				    public void onCancel(DialogInterface dialog) {

				    	// popupListView is one reused view, and an Android view can have only one
				    	// parent, so on cancel it is detached from the dialog's frame; otherwise
				    	// the next long press could not attach it with setView.
				    	FrameLayout parent = (FrameLayout) popupListView.getParent();
				    	parent.removeView(popupListView);
				    

				    }
				});
				ad1.setView(popupListView);
				Activity_ReadingEvalactions.this.actionDialog= ad1.create();
				actionDialog.show();	
				
				return true;
			}
		
		});
		popupListView = new ListView(this);
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String currentId= ((TextView) view.findViewById(R.id.list5_txtv2)).getText().toString();
				// Edit access is read from the third text view, which holds selectedEditAccess[0];
				// only the exact string "True" allows the delete, and anything else shows the
				// toast.
				boolean editacess =((TextView) view.findViewById(R.id.list5_txtv3)).getText().toString().equals("True");
				 if (editacess){
					 deletedActionName=((TextView) view.findViewById(R.id.list5_txtv1)).getText().toString();
					 	// Delete arguments are "id,userKind"; for id "17" and kind "2" this gives
					 	// "17,2".
					 	requestParams=new StringBuilder(currentId).append(",").append(userKind).toString(); 	 
						requestType="deleteActions";
						new backgroundLoadListView().execute(); 
				 }else{
					 	Toast.makeText(getApplicationContext(),"شما فقط مجاز به حذف فعالیت های امروز و دیروز هستید!",Toast.LENGTH_LONG).show();
				 }
			}
		});	
		
	}

	 
	
	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
		// Reached through showDialog(progress_bar_type) in the task's onPreExecute and closed by
		// dismissDialog in onPostExecute; any other id gives no dialog.
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("در حال دریافت اطلاعات.سپاس از شکیبایی شما...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setCancelable(true);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}

	//popup adapter showing the selected action with a delete icon
	public class IconicAdapter extends ArrayAdapter<String> {
		public IconicAdapter() {
			super(Activity_ReadingEvalactions.this, R.layout.list5_row, selectedId);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and fills it from the shared one-element arrays
			// whatever the position; the id view is kept but hidden so the click handler can read
			// it back.
			View row = getLayoutInflater().inflate(R.layout.list5_row,parent, false);
			TextView label = row.findViewById(R.id.list5_txtv1);
			label.setText(selectedText[0]);
			ImageView icon = row.findViewById(R.id.list5_image);
			TextView tvid = row.findViewById(R.id.list5_txtv2);
			tvid.setText(selectedId[0]);
			tvid.setVisibility(View.GONE); //hide id
			TextView tvEdit = row.findViewById(R.id.list5_txtv3);
			tvEdit.setText(selectedEditAccess[0]);
			icon.setImageResource(R.drawable.icon_delete);
			RelativeLayout relayout = row.findViewById(R.id.list5_ReLayout);
			// The row is hidden while the text is under two characters, as with the empty initial
			// selectedText before any long press.
			if (label.getText().length()<2) relayout.setVisibility(View.GONE); //hide empty cell
			else relayout.setVisibility(View.VISIBLE); //show filled cell
			return (row);
		}
	}
	//end popup adapter
	
	public final String[] selectedId = {""};
	/**
	 * Like selectedId and selectedText, a one-element array, so the listeners can rewrite the
	 * contents of these final fields; element 0 holds the most recently long-pressed action.
	 */
	public final String[] selectedEditAccess = {""};
	public final String[] selectedText = {""};

		public class backgroundLoadListView extends AsyncTask<Void,Void,Void> {

			@Override
			public final Void doInBackground(Void... params) {

				// Reset first so a "NoInternet" from an earlier run does not carry into this one;
				// if a service call throws, actions keeps whatever it held before.
				serverResponse = "";
				try {
					internetchk check = new internetchk();
					if (check.isEmamrezaOnline(Activity_ReadingEvalactions.this)) {
						Class_WebserviceFetch factory = new Class_WebserviceFetch();
						if (requestType.equals("getDataFromNet")) {
							actions = factory.WebServicereadingevalStdAllactionsinWeek(userName,userYear,userKind,senderId);
						} else if (requestType.equals("deleteActions")) {
							serverResponse = factory.WebServicereadingevalStdDeleteAction(requestParams);
							// After a delete, the list is fetched again in the same task, but the
							// delete branch of onPostExecute restarts the activity instead of
							// showing it.
							actions = factory.WebServicereadingevalStdAllactionsinWeek(userName,userYear,userKind,senderId);
						}
					} else {
						serverResponse = "NoInternet";
					}
				} catch (Exception e) {
				}
		
				return null;
			}// end backgroundLoadListView doInBackground

			@Override
			public final void onPostExecute(Void result) {
				// dismiss the progress dialog
				dismissDialog(progress_bar_type);
				// The offline marker is checked first, so without a connection neither the list
				// nor the delete result is handled.
				if (serverResponse.equals("NoInternet")) {
					Toast.makeText(getApplicationContext(), "اینترنت گوشی شما قطع می باشد.لطفا برای ادامه ، از برقراری اینترنت گوشی مطمن باشید!", Toast.LENGTH_LONG).show();
				}
				else {
					if (requestType.equals("getDataFromNet")) {
					// A null or empty result keeps the old adapter and only shows a toast.
					if (actions != null && !actions.isEmpty()) {
							actionAdapter=new LazyAdapter_ReadingEval_Actions(Activity_ReadingEvalactions.this,actions,editable);
							actionListView.setAdapter(actionAdapter);
							
					} else Toast.makeText(getApplicationContext(), "مطالعه درسی یافت نشد!", Toast.LENGTH_LONG).show(); }
					else if (requestType.equals("deleteActions")){
						// The service answers "success" once the action is gone, as for an added one.
						if (serverResponse.equals("success")) Toast.makeText(getApplicationContext(),
								deletedActionName+"\n"+"" + " با موفقیت حذف گردید!", Toast.LENGTH_LONG).show();
						else Toast.makeText(getApplicationContext(), deletedActionName+"\n"+"حذف نشد!", Toast.LENGTH_LONG).show();
						// Relaunches this screen with the same intent and its extras, without
						// animation, so the new instance's onCreate fetches the list again with
						// the same senderId.
						Intent i = getIntent();
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						startActivity(i);
					}
				}
				super.onPostExecute(result);

			}//end onPostExecute

			@Override
			public final void onPreExecute() {
				super.onPreExecute();
				showDialog(progress_bar_type);
			}//onPreExecute
		}
	   
	// go back event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key returns to the reading evaluation main screen
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
            // Back leads to Activity_ReadingEval_main and finishes this screen; returning true
            // consumes the key.
            startActivity(new Intent(getApplicationContext(), Activity_ReadingEval_main.class));
            finish();
            return true;

		};
		return super.onKeyDown(keyCode, event);

	}
	//go back event
}
