/*
 * Shows a student's current reading-evaluation week and records when they start and finish
 * reading. onCreateView binds the views, reads the student id from the session and calls
 * loadWeekData, which fetches the latest week info, caches the response as JSON and sets the
 * switches, chronometer, week title and comment list from the first returned item. Only after that
 * does loadWeekData attach the two switch listeners, so later user toggles go through
 * doStdStatuse, which posts the change and updates the switches and chronometer only when the
 * server answers "Accepted". The options menu and search box open other screens by keyword or menu
 * id.
 */
package com.talsarex.k2school;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.ReadingEvalComment;
import com.talsarex.k2school.dal.ReadingEvalDetails;
import com.talsarex.k2school.dal.ReadingEvalStdweekInfo;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_ReadingEvalComment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for one tab; it implements the comment adapter's listener so it can be passed to
 * Adapter_ReadingEvalComment as the row callback.
 */
public class Fragment_tab43 extends Fragment implements Adapter_ReadingEvalComment.OnReadingEvalCommentListener {
    private static final String TAG = "Fragment_tab43";
    public View rootView;
    private LinearLayout llparent, llweektitle,lladdactions,llnotreadtoday,llreadinghistory,llcurrentweek,llreadingcomments;
    private TextView txtvdate;
    private TextView txtweektitle;
    private ProgressBar progressBar;
    private Button btnAlertok, btnAlertcancel;
    private TextView txtvAlert1;
    private RecyclerView.Adapter adapter;
    public  final utility  utilityHelper = new utility() ;
    private RecyclerView rvcomment;
    private Dialog myAlertDialog;
    private TextView fg_tab2_txtv1;
    private Switch switchreadingstart,switchreadingend;
    private Chronometer Chronometer;
    /**
     * Week items from the last fetch; only index 0 is ever read, both by loadWeekData and by the
     * current-week click handler.
     */
    private List<ReadingEvalStdweekInfo> ListItemData;
    /**
     * Comment rows taken from the first week item and handed to the RecyclerView adapter.
     */
    private List<ReadingEvalComment> ListItemDataComment;

    private SessionManager session;
    /**
     * Filled from the session map in onCreateView only when arguments are present; Stdid is the
     * value sent as the student id in both network calls.
     */
    private String Tyear = "", Userkind = "",  UserRole = "", Stdid = "", classnumber = "", clsmaghta = "", fileNameSavedJson = "";


    private String apikey;
    /**
     * Retrofit call, service, client and key fields are shared by loadWeekData and doStdStatuse,
     * and each request overwrites them.
     */
    private Call<ApiDataList> call;
    private ApiService service;
    private ApiDataList bodyDataList;
    private dataBodyHandler objDataBody;
    private RetrofitServiceGenerator retro;
    private HashMap<String, String> sharedpref;



    /**
     * Posts a reading start or end event for the student and, on acceptance, mirrors it in the UI.
     * kind is "start" or "end", and statuse is the switch state as the text "true" or "false".
     */
    public void doStdStatuse(final String kind, final String statuse) {
        // The request body carries the student id, the event kind and the state, and the four
        // remaining fields are sent empty.
        objDataBody = new dataBodyHandler(Stdid, kind, statuse, "", "", "", "");
        Log.d(TAG, "Stdid: " + Stdid + " - info1" + kind  +  "- statuse"+ statuse);
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it, so the UI can be touched inside the callbacks.
        call = service.postReadingEvalStdCheck(apikey, objDataBody);
        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                // The fragment may be detached by the time the reply arrives; returning early
                // keeps the callback from using views or getActivity() without a host.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bodyDataList = response.body();
                        List<HttpResponseMessage> responseList = bodyDataList.getAllResponseMessages();
                        if (responseList.size() > 0) {
                            // Only the first response message is checked. Any text other than
                            // "Accepted" counts as a server-side rejection, and the switch keeps
                            // whatever state the user gave it.
                            if(responseList.get(0).getMsgTxt1().equals("Accepted")){
                                // A "start" event with "false" is accepted but changes nothing
                                // here, because only a true start locks the start switch.
                                if (kind.equals("start")){
                                    if(statuse.equals("true")){
                                        switchreadingstart.setChecked(true);
                                        switchreadingstart.setText("مطالعه از الان شروع شد... ");
                                        switchreadingstart.setEnabled(false);
                                        switchreadingend.setEnabled(true);
                                        utilityHelper.showToast("مطالعه از الان شروع شد...", "success", getActivity());
                                        // Starting resets the chronometer base to now, so it
                                        // counts from zero. The end switch is enabled here and
                                        // only here after a fresh start.
                                        Chronometer.setVisibility(View.VISIBLE);
                                        Chronometer.setBase(SystemClock.elapsedRealtime());
                                        Chronometer.start();
                                    }
                                }else if(kind.equals("end")){
                                    if(statuse.equals("true")) {
                                        Chronometer.stop();
                                        switchreadingend.setText("مطالعه الان تمام شد. ");
                                        utilityHelper.showToast("مطالعه الان تمام شد.", "success", getActivity());
                                    }else{
                                        Chronometer.start();
                                        switchreadingend.setText("مطالعه مجددا ادامه یافت... ");
                                        utilityHelper.showToast("مطالعه مجددا ادامه یافت... ", "success", getActivity());
                                    }
                                }
                            }else{
                                                           // Toast shown when the server answered but did not
                                                           // accept the status.
                                                           utilityHelper.showToast("یه خطا پیش اومده! لطفا بعدا بیا وضعیت رو ثبت کن حتما", "error", getActivity());
                            }
                        }else{
                            // Toast shown when the response held no messages at all.
                            utilityHelper.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error", getActivity());
                        }
                    } else {
                        // The short log tags "a", "b" and "c" tell apart an empty body, an HTTP
                        // error status and a transport failure, which all show the same toast.
                        Log.d(TAG, "a");
                        utilityHelper.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                    }
                } else {
                    Log.d(TAG, "b");
                    utilityHelper.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                }
            }

            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                // Same detach guard as in onResponse. A failure here covers network errors and
                // responses that could not be converted.
                if (getContext() == null) return;
                Log.d(TAG, "c");
                utilityHelper.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
            }
        });
    }

    /**
     * Inflates the shared options menu and styles the search field's text and hint white so they
     * stay readable on the toolbar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        MenuItem searchitem = menu.findItem(R.id.menu_action_search);

        final SearchView searchView = (SearchView) searchitem.getActionView();

        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // The query is lowercased and trimmed, then tested with contains in branch order,
                // so the first matching keyword wins. For example "My Quran" becomes "my quran",
                // which misses the home, permission and file-manager words and opens the Quran
                // evaluation screen.
                s=s.toLowerCase().trim();
                if (s.contains("home")||s.contains("خونه")||s.contains("خانه")||s.contains("کارنامه")){
                    Intent intent = new Intent(getActivity(), Activity_Main.class);
                    startActivity(intent);
                }
                else if (s.contains("permessions")||s.contains("مجوز")){
                    Intent intent = new Intent(getActivity(), Activity_Permession_List.class);
                    startActivity(intent);
                }else if (s.contains("filemanager")||s.contains("مدارک")){
                    Intent intent = new Intent(getActivity(), Activity_FileManager.class);
                    startActivity(intent);
                }else if (s.contains("activity_soratevaluation")||s.contains("قرآن")||s.contains("quran")||s.contains("قرانی")){
                    Intent intent = new Intent(getActivity(), Activity_SoratEvaluation_InputMain.class);
                    startActivity(intent);
                }else if (s.contains("activity_readingeval")||s.contains("مطالعه")||s.contains("خوانی")){
                    Intent intent = new Intent(getActivity(), Activity_ReadingEval_main.class);
                    startActivity(intent);
                }
                else{
                    utilityHelper.showToast("task not found!", "warning", getActivity());
                }
                // Clearing focus hides the keyboard whether or not a screen was opened.
                searchView.clearFocus();
                // Returning false leaves the SearchView free to run its own default submit
                // handling after this listener.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void OnReadingEvalCommentListener(int position) {

    }

    /**
     * Fetches the student's latest week and builds the tab from it. Every path ends by hiding the
     * progress bar and showing either the content panel or fg_tab2_txtv1 with a message. A
     * synchronous exception while setting up the call is caught below and shows the same server
     * message as a network failure.
     */
    public void loadWeekData() {
        try {
            // These panels are hidden before the request, so they appear only if the reply's
            // branches turn them back on. This also makes the current-week click reachable only
            // after ListItemData has a first item.
            llcurrentweek.setVisibility(View.GONE);
            Chronometer.setVisibility(View.GONE);
            llweektitle.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();
            call = service.getReadingEvalStdLastweekInfo(apikey,Stdid);
            Log.d(TAG, "UserName:" + Stdid);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Guard for a reply that arrives after the fragment has left its host.
                    if (getContext() == null) return;
                    if (response.body() != null) {

                        bodyDataList = response.body();
                        ListItemData = bodyDataList.getReadingEvalStdweekInfo();


                        // The whole response body is written to a file as JSON through the utility
                        // helper before any branch runs, so it is saved even for Block or empty
                        // replies.
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(bodyDataList);
                        utilityHelper.writeJsonToFile(jsonString, fileNameSavedJson, getContext());

                        if (ListItemData != null) {

                                    if (ListItemData.size() != 0) {

                                        // The first item's id can be a marker: "Block" means no
                                        // access to the reading program and "nodataExist" means no
                                        // program right now. Both only set a message and then fall
                                        // through to the shared message display after this
                                        // if-chain.
                                        if(ListItemData.get(0).getReID().equals("Block")){
                                            fg_tab2_txtv1.setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                                        }
                                        else if(ListItemData.get(0).getReID().equals("nodataExist")){
                                            fg_tab2_txtv1.setText("در حال حاضر برنامه مطالعه واسه تو نیست...!");

                                        }
                                        else{

                                            // Normal week: the comment list is bound only when it
                                            // is non-null and non-empty; otherwise the
                                            // RecyclerView keeps no adapter.
                                            ListItemDataComment = ListItemData.get(0).getReadingEvalcommentList();

                                            if (ListItemDataComment != null) {
                                                if (ListItemDataComment.size() != 0) {
                                                    adapter = new Adapter_ReadingEvalComment(getContext(), ListItemDataComment, Fragment_tab43.this,true);
                                                    rvcomment.setLayoutManager(new LinearLayoutManager(getActivity()));
                                                    rvcomment.setAdapter(adapter);
                                                }}

                                                // The week title and current-week panel are shown
                                                // only when NewWeek is not exactly "True". For a new
                                                // week both stay hidden from the reset at the top.
                                                if(ListItemData.get(0).getNewWeek().equals("True")){
                                                    llweektitle.setVisibility(View.GONE);
                                                }else{
                                                    txtweektitle.setText(ListItemData.get(0).getRetitle());
                                                    llweektitle.setVisibility(View.VISIBLE);
                                                    llcurrentweek.setVisibility(View.VISIBLE);
                                                }

                                            // The content panel shows and the message view hides
                                            // only on this branch. The panel starts hidden in
                                            // onCreateView.
                                            llparent.setVisibility(View.VISIBLE);
                                            txtvdate.setText(ListItemData.get(0).getRetodaydate());

                                            progressBar.setVisibility(View.GONE);
                                            fg_tab2_txtv1.setVisibility(View.GONE);


                                        //check Perssed ReadingStart
                                        if(!ListItemData.get(0).getReReadStart().equals("")){
                                            // A non-empty start time means reading already began
                                            // today. The start switch is checked and locked before
                                            // any listener is attached, so this doesn't send a
                                            // request.
                                            switchreadingstart.setChecked(true);
                                            switchreadingstart.setText(" مطالعه از ساعت "+ListItemData.get(0).getReReadStart()+" شروع شده... ");
                                            switchreadingstart.setEnabled(false);

                                            // Total seconds come as text, and a non-numeric value
                                            // counts as 0, which leaves the chronometer base
                                            // untouched.
                                            int secondcount2=0;
                                            try {
                                                secondcount2=Integer.parseInt(ListItemData.get(0).getReTotalSeconds());
                                            } catch (NumberFormatException exception) {
                                                secondcount2=0;
                                            }

                                            if(secondcount2!=0){
                                                // The base is pushed back by the elapsed time so the
                                                // display continues from it. For example 90 seconds
                                                // gives a base 90000 ms before now, and the
                                                // chronometer shows 01:30.
                                                Chronometer.setBase(SystemClock.elapsedRealtime()-(secondcount2*1000));
                                            }}
                                                else{
                                            // No start recorded: the start switch is unchecked and
                                            // left enabled for the user.
                                            switchreadingstart.setChecked(false);
                                            switchreadingstart.setText(" مطالعه رو شروع کردم؟ ");
                                            switchreadingstart.setEnabled(true);
                                        }

                                            //check Perssed ReadingEnd
                                            if(!ListItemData.get(0).getReReadEnd().equals("")){;
                                                // An end time means the session is finished. Both
                                                // switches show checked, the start text is replaced
                                                // with the past-tense start time, and the
                                                // chronometer is shown but not started, so it holds
                                                // the value from the base set above.
                                                switchreadingend.setChecked(true);
                                                switchreadingend.setText(" مطالعه در ساعت "+ListItemData.get(0).getReReadEnd() +" تموم شد. ");
                                                switchreadingstart.setText(" مطالعه در ساعت "+ListItemData.get(0).getReReadStart() +" شروع شد. ");
                                                switchreadingstart.setChecked(true);
                                                switchreadingstart.setEnabled(false);

                                                Chronometer.setVisibility(View.VISIBLE);
                                            }
                                            else{
                                                // No end recorded: the end switch is usable only if
                                                // reading has started, and only then does the
                                                // chronometer run live from its base.
                                                switchreadingend.setText(" مطالعه رو تموم کردم؟ ");
                                                switchreadingend.setChecked(false);

                                                if(!ListItemData.get(0).getReReadStart().equals("")){
                                                    switchreadingend.setEnabled(true);
                                                    Chronometer.setVisibility(View.VISIBLE);
                                                    Chronometer.start();

                                                }
                                                else {
                                                    switchreadingend.setEnabled(false);
                                                }

                                            }

                                        // Listeners are attached after the initial setChecked
                                        // calls above, so loading the state never triggers
                                        // doStdStatuse. Each toggle sends the switch's current
                                        // checked state as "true" or "false".
                                        switchreadingstart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                doStdStatuse("start", String.valueOf(switchreadingstart.isChecked()));
                                            }
                                        });
                                        switchreadingend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                doStdStatuse("end", String.valueOf(switchreadingend.isChecked()));
                                            }
                                        });
                                        // Returning here skips the shared message display below,
                                        // which is meant for the Block, nodataExist and empty-list
                                        // cases.
                                        return;
                                    }
                                  } else {
                                      // An empty week list gets its own message, which is shown by
                                      // the lines just below.
                                      fg_tab2_txtv1.setText("در حال حاضر مطالعه برای شما ایجاد نشده...!");

                                    }
                                    // Shared ending for the marker and empty cases: show the
                                    // message, stop the spinner and skip the server-error text.
                                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    return;
                        }
                        else{
                            // A body without a week list falls through to the connection-error
                            // message, the same as a missing body.
                            Log.d(TAG, "ListItemData = null:");
                        }
                        }
                        // Reached when the body is null or holds no week list. The HTTP status is
                        // not checked separately, so an error response with no body lands here
                        // too.
                        fg_tab2_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        utilityHelper.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());

                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // Network or conversion failure shows the same connection message and toast as
                    // a missing body.
                    if (getContext() == null) return;
                    fg_tab2_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    utilityHelper.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());
                }
            });
        } catch (Exception er) {

            // Catches exceptions thrown while building or enqueuing the request, not failures
            // inside the asynchronous callbacks.
            fg_tab2_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
            fg_tab2_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            utilityHelper.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the tab, binds its views and adds a divider to the comment list. Session reading,
     * the alert dialog, the data load and all click listeners are set up only when arguments are
     * present; without them the content panel stays hidden and nothing is fetched. The options
     * menu is enabled in both cases.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");


        rootView = inflater.inflate(R.layout.fragment_tab43, container, false);
        rvcomment = rootView.findViewById(R.id.fg_tab43_rvcomment);

        fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab43_txtv1);
        txtvdate = rootView.findViewById(R.id.fg_tab43_txtvdate);
        txtweektitle = rootView.findViewById(R.id.fg_tab43_txtweektitle);
        llparent = rootView.findViewById(R.id.fg_tab43_llparent);
        llweektitle = rootView.findViewById(R.id.fg_tab43_llweektitle);
        lladdactions = rootView.findViewById(R.id.fg_tab43_lladdactions);

        llnotreadtoday = rootView.findViewById(R.id.fg_tab43_llnotreadtoday);
        llreadinghistory = rootView.findViewById(R.id.fg_tab43_llreadinghistory);
        llcurrentweek = rootView.findViewById(R.id.fg_tab43_llcurrentweek);
        llreadingcomments = rootView.findViewById(R.id.fg_tab43_llreadingcomments);


        Chronometer = rootView.findViewById(R.id.fg_tab43_llparent_chronometer1);
        switchreadingstart = rootView.findViewById(R.id.fg_tab43_llparent_switchreadingstart);
        switchreadingend = rootView.findViewById(R.id.fg_tab43_llparent_switchreadingend);


        DividerItemDecorator decoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        rvcomment.addItemDecoration(decoration);
        progressBar = rootView.findViewById(R.id.fg_tab43_progressBar);
        llparent.setVisibility(View.GONE);
        // Starts as an empty list rather than null until the first reply replaces it.
        ListItemData = new ArrayList<ReadingEvalStdweekInfo>();

        if (getArguments()!=null)
        {   session = new SessionManager(getActivity().getApplicationContext());
            // Student id, class, year and user kind come from the session's user-detail map under
            // these fixed keys.
            sharedpref = session.getUserDetails();
            classnumber = sharedpref.get("uUserinfo2");
            clsmaghta = sharedpref.get("uUserinfo3");
            Tyear = sharedpref.get("uTyear");
            Userkind =sharedpref.get("uUserkind");
            Stdid=sharedpref.get("uName");


            // A reusable, cancelable, title-less alert with a transparent window background.
            // requestWindowFeature must come before setContentView, since Android rejects feature
            // requests after content is added.
            myAlertDialog = new Dialog(getActivity());
            myAlertDialog.setCancelable(true);
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myAlertDialog.setContentView(R.layout.dialog_alert);

            btnAlertok = myAlertDialog.findViewById(R.id.dialog_alert_btnok);
            btnAlertcancel = myAlertDialog.findViewById(R.id.dialog_alert_btncancel);
            txtvAlert1 = myAlertDialog.findViewById(R.id.dialog_alert_txtv1);
            // Setting the layout after setContentView makes the dialog span the full width and
            // wrap its content height.
            myAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            fileNameSavedJson = "";

            // The load starts before the click listeners below are set, but its reply is delivered
            // asynchronously, so the listeners are already in place by then.
            loadWeekData();

            btnAlertcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });

            btnAlertok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "hi");
                    myAlertDialog.dismiss();
                }
            });

            // Each of these panels opens a reading-evaluation screen; the current-week one also
            // passes the current week's data.
            llreadingcomments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), Activity_ReadingEval_Comments.class));
                }
            });

            // Reachable only once loadWeekData has made this panel visible, which happens only
            // when ListItemData has a first item, so get(0) has data to read.
            llcurrentweek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(getActivity(), Activity_ReadinEval_Actions.class);

                    List <ReadingEvalDetails> objItem = new ArrayList<ReadingEvalDetails>();
                    // The details are copied from the first week item: comments, id, title, week
                    // number and creation date, with the fixed text "False" in the fifth position.
                    objItem.add(new ReadingEvalDetails(ListItemData.get(0).getReadingEvalcommentList(), ListItemData.get(0).getReID(),ListItemData.get(0).getRetitle(), ListItemData.get(0).getReWeek(), "False",ListItemData.get(0).getReDateCreat()));

                    // The cast requires ReadingEvalDetails to be Parcelable; the extra is read
                    // under the key "listitem".
                    myIntent.putExtra("listitem", (Parcelable) objItem.get(0));
                    startActivity(myIntent);
                }
            });

            // Sets the alert's message and shows the shared dialog; both of its buttons only
            // dismiss it.
            llnotreadtoday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtvAlert1.setText("ای وای! امروز واقعا درس نخوندی؟!");
                    myAlertDialog.show();
                }
            });

            llreadinghistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), Activity_ReadingEval_WeekList.class));
                }
            });

            lladdactions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), Activity_ReadingEval_main.class));
                }
            });
        }

        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);

        return rootView;
    }



    /**
     * Opens settings, report sending or the barcode reader by menu id. Every item, handled or not,
     * still goes to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case (R.id.menu_action_item1): {
                Intent intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            }
            case (R.id.menu_action_item2): {
                Intent intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            }
            case (R.id.menu_action_itembarcode): {
                Intent intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
