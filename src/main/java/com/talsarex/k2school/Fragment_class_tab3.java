/*
 * Shows a class roll-call screen. The class's students fill a RecyclerView, read from a JSON cache
 * file when one exists and otherwise from the REST service, which then writes that cache.
 * onCreateView starts a chain of requests: the absence-message request must return a list before
 * the absence request is sent, and only a returned absence list reaches loadClassList, which picks
 * doLocalBind or doFromInternet. The binding paths share ListItemStudents, bodyDataList and the
 * two absence lists, which go into each adapter they build. The submit button encodes the checked
 * rows of ListItemStudents into one string, posts it, and on acceptance rebinds the list from the
 * cache.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.stdAbsent;
import com.talsarex.k2school.dal.stdAbsentMsg;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_student_CalltheRoll;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself as both row listeners each time it builds an
 * Adapter_student_CalltheRoll, so the two empty callbacks below are what row events reach.
 */
public class Fragment_class_tab3 extends Fragment  implements Adapter_student_CalltheRoll.OnStudentListener,Adapter_student_CalltheRoll.OnStudentLongListener {
    /**
     * Used for toasts and for reading and writing the cache file named by fileNameSavedJson.
     */
    public final  utility utility = new utility();
    private RecyclerView recyclerView;
    private Students students;
    private dataBodyHandler objDataBody;
    public View rootView;
    private ApiService service;
    private String apikey;
    /**
     * Reassigned by each request the fragment sends, so it only holds the latest one; the nested
     * absence request is enqueued without being stored here.
     */
    private Call<ApiDataList> call;
    private static final String TAG="Fragment_class_tab3";
    private LinearLayout llcontent;
    private ProgressBar progressBar;
    private TextView fg_tab7_txtv1;
    /**
     * Starts as an empty list and is replaced by each bind. The submit handler reads whatever list
     * the last bind installed, so a click before any bind finds no rows and shows the no-selection
     * toast.
     */
    private List<Students> ListItemStudents;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
     /**
      * Filled only when the fragment has arguments; the submit handler and doFromInternet both
      * read its "uName" entry.
      */
     private HashMap<String,String> sharedpref;
    /**
     * Holds the last parsed or received response, whether from the cache, the student request or
     * the submit request.
     */
    private ApiDataList bodyDataList;
    /**
     * Cache file name, built from the arguments, that ties doFromInternet's write to doLocalBind's
     * and loadClassList's reads.
     */
    private String fileNameSavedJson;
    private String Tyear="";
    private String Userkind="";
    private String classNumber="";
    private String userRole="";
    private String username= "";
    private Button fg_class_tab3_btnsubmit;
    private RetrofitServiceGenerator retro;
    /**
     * Filled by the second request in onCreateView and handed to every adapter built afterwards.
     */
    private List<stdAbsent> stdAbsentList;
    /**
     * Filled by the first request in onCreateView; it stays empty if that request fails, but a
     * later bind is then never reached from onCreateView.
     */
    private List<stdAbsentMsg> stdAbsentMsgsList;

    /**
     * Row tap callback from the adapter; it has no effect here.
     */
    @Override
    public void OnStudentListener(int position , String eventOrder) {
    }

    /**
     * Row long-press callback from the adapter; it has no effect here.
     */
    @Override
    public void onStudentLongListener(int position) {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        this.rootView = inflater.inflate(R.layout.fragment_class_tab3, container, false);

        recyclerView = rootView.findViewById(R.id.fg_class_tab3_recyclerView1);
        fg_tab7_txtv1 = rootView.findViewById(R.id.fg_class_tab3_txtv1);
        fg_class_tab3_btnsubmit = rootView.findViewById(R.id.fg_class_tab3_btnsubmit);
        progressBar = rootView.findViewById(R.id.fg_class_tab3_progressBar);
        llcontent = rootView.findViewById(R.id.fg_class_tab3_llcontent);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecorator deco;
        // Each row gets the divider drawable from resources, drawn by DividerItemDecorator.
        deco = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(deco);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // The content stays hidden behind the progress bar until a bind path makes llcontent
        // visible or shows the message text.
        llcontent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ListItemStudents = new ArrayList<>();

        // Without arguments no request is sent, so the progress bar stays visible and the list
        // stays empty, but the submit listener below is still registered.
        if (getArguments() != null){

            //get current logged in user info fro session manager obj
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();

            Userkind = getArguments().getString("userkind");
            Tyear =  getArguments().getString("tyear");// current academic year that user is in
            classNumber =  getArguments().getString("classNumber");// classNumber
            // For example userkind "A", classNumber "5" and tyear "Y" give "A_5_Allstudentlist_Y",
            // so each kind, class and year has its own cache file.
            fileNameSavedJson = Userkind + "_" + classNumber +"_Allstudentlist_" + Tyear;//make json filename which should find when putted to local
            username = sharedpref.get("uName");// userprofile name

            stdAbsentList = new ArrayList<>();
            stdAbsentMsgsList = new ArrayList<>();
            try {
                // The first of two chained requests: it fetches the class's absence messages.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                //get apikey from RetrofitServiceGenerator
                apikey = retro.getApiKey();
                //call restservice
                call = service.getAllclassAbsentmsg(apikey,classNumber,Userkind,Tyear);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        String msgTxt1;

                        // A null body sets the third log string and falls to the shared error
                        // display at the end of this method.
                        if (response.body() != null) {
                            stdAbsentMsgsList = response.body().getAllstdAbsentMsgs();

                            // A null list sets the second log string; a non-null list, even an
                            // empty one, goes on to the second request.
                            if (stdAbsentMsgsList != null) {
                                if (stdAbsentMsgsList.size() != 0) {
                                    if (stdAbsentMsgsList.get(0).getStdid().equals("nodataExist")) {// means no exception happened, but data is empty...
                                    }
                                }
                                // This log string is only printed if setting up the nested request
                                // throws, because a successful setup returns at the end of the
                                // try.
                                msgTxt1 = "11111111111";
                                try {
                                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                                    retro = new RetrofitServiceGenerator();
                                    //get apikey from RetrofitServiceGenerator
                                    apikey = retro.getApiKey();
                                    //call restservice
                                    service.getAllclassAbsent(apikey,classNumber,Userkind,Tyear).enqueue(new Callback<ApiDataList>() {
                                        @Override
                                        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                            // A null context means the fragment is no longer
                                            // attached, so the views are left untouched.
                                            if (getContext() == null) {
                                                return;
                                            }
                                            ApiDataList apiDataList;

                                            if (response.body() != null) {
                                                apiDataList = response.body();
                                                stdAbsentList = apiDataList.getAllstdAbsents();
                                                // Any non-null list, empty or not, leads to
                                                // loadClassList and returns before the error text
                                                // below.
                                                if (stdAbsentList != null) {
                                                    if (stdAbsentList.size() != 0) {
                                                        if (stdAbsentList.get(0).getStdid().equals("nodataExist")) {// means no exception happened, but data is empty...
                                                        }
                                                        loadClassList();
                                                    }
                                                    loadClassList();
                                                    return;
                                                }
                                                // Reached when the body is present but holds no
                                                // absence list; the text is shown by the shared
                                                // lines after the if-else.
                                                fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");
                                            }else{
                                                Log.d(TAG, "777777777");
                                                fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");
                                            }

                                            // Shared tail for the null-list and null-body cases:
                                            // show the message and stop the spinner.
                                            fg_tab7_txtv1.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailure(Call<ApiDataList> call, Throwable t) {
                                            // A transport failure of the second request shows the
                                            // same message text.
                                            Log.d(TAG, "6666666654mj");

                                            fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");

                                            fg_tab7_txtv1.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                    // Returning here skips the error display at the end of the
                                    // outer onResponse; that display is reached when the nested
                                    // setup throws, or for a null list or a null body.
                                    return;
                                } catch (Exception ex) {
                                }
                            }else{
                                msgTxt1 = "2222222222222";
                            }
                        }else{
                            msgTxt1 = "3333333333";
                        }
                        Log.d(TAG, msgTxt1);
                        fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");
                        fg_tab7_txtv1.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A transport failure of the first request ends the chain with the message
                        // text and no list.
                        String msgTxt1 = "4444444444444";
                        Log.d(TAG, msgTxt1);
                        fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");
                        fg_tab7_txtv1.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                // Setting up the first request threw, so no callback will run; the message is
                // shown right away.
                Log.d(TAG, "5555555");

                fg_tab7_txtv1.setText("واسه حضور و غیاب، باید اینترنت دستگاهت رو روشن کنی...!");
                fg_tab7_txtv1.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }

        //call this service when submit btm get clicked
        fg_class_tab3_btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "fg_class_tab3_btnsubmit clicked...");
                String stdentIdsAttend = "";
                    // Each row with status 1 or status 3 set adds one pipe-ended entry. Status 1
                    // true, 2 false and 3 false gives "12:false:false|" for id 12; status 1 false
                    // and 3 true gives "7:followuo:true|" for id 7; a row with neither is left
                    // out.
                    for(int i = 0; i < ListItemStudents.size();i++){
                        Students students = ListItemStudents.get(i);
                        if(students.isStdStatuse1() || students.isStdStatuse3()){// only accepting 1 and 3
                            // Status 3 without status 1 takes the fixed followuo form; every other
                            // included row carries its status 2 and status 3 as true or false.
                            if(!students.isStdStatuse1() && students.isStdStatuse3()){// means check out
                                stdentIdsAttend +=students.getId() + ":followuo:true|";
                            }else{
                                stdentIdsAttend += students.getId() + ":" + (students.isStdStatuse2()? "true":"false") + ":" + (students.isStdStatuse3()? "true":"false") + "|";
                            }
                        }
                    }

                    // An empty string means no row qualified, so no request is sent and only a
                    // warning toast appears.
                    if(!stdentIdsAttend.equals("")){
                        // The encoded rows, the year, the user name from the session and the user
                        // kind fill the body; the remaining fields are left empty.
                        objDataBody = new dataBodyHandler("1",stdentIdsAttend,Tyear,sharedpref.get("uName"),Userkind,"","","","","","");

                        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        retro = new RetrofitServiceGenerator();
                        //get apikey from RetrofitServiceGenerator
                        apikey = retro.getApiKey();
                        //call restservice
                        call = service.poststdAbsentAdd(apikey, objDataBody);
                        progressBar.setVisibility(View.VISIBLE);
                        //Disable user touch on screen when brogress bar
                        final android.view.Window submitWindow = getActivity().getWindow();
                        // Blocks all touches on the activity until one of the callbacks below
                        // clears the flag, so the list cannot be changed while the post is
                        // pending.
                        submitWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // If the fragment has left its activity, only the touch block is
                                // lifted and no toast or view is touched.
                                if (getActivity() == null) {
                                    submitWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                //utility handles show dialogue message invoke
                                String msgtype = "warning";

                                // Three levels decide the toast: an HTTP error, a successful
                                // response with no body, or a body whose first message is
                                // examined.
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        bodyDataList = response.body();
                                        List<HttpResponseMessage> msg = bodyDataList.getAllResponseMessages();
                                        String alterMsg;

                                        if(msg.size() > 0) {
                                            // Only the first response message counts; its first
                                            // text field equal to "Accepted" means the roll call
                                            // was stored, and its third text field is shown to the
                                            // user.
                                            if(msg.get(0).getMsgTxt1().equals("Accepted")){
                                                msgtype = "success";
                                                alterMsg = msg.get(0).getMsgTxt3();
                                                //set toast for messaging
                                                utility.showToast(alterMsg,msgtype, getActivity());
                                                // Rebinds from the cache file rather than the
                                                // network, so the adapter receives the absence lists
                                                // fetched when the view was created.
                                                doLocalBind();
                                            }else{

                                                // For a rejection the second text field selects the
                                                // toast: a fixed insert-error text, the server's own
                                                // text for "absentDidBefor", or a fixed prefix
                                                // joined to the server's text for any other value.
                                                switch (msg.get(0).getMsgTxt2()) {
                                                    case "insertError":
                                                        msgtype = "warning";
                                                        alterMsg = "خطا در ثبت!";
                                                        //set toast for messaging
                                                        utility.showToast(alterMsg, msgtype, getActivity());
                                                        break;
                                                    case "absentDidBefor":
                                                        msgtype = "error";
                                                        alterMsg = msg.get(0).getMsgTxt3();
                                                        //set toast for messaging
                                                        utility.showToast(alterMsg, msgtype, getActivity());
                                                        break;
                                                    default:
                                                        msgtype = "warning";
                                                        alterMsg = "مشکل در سیستم! " + msg.get(0).getMsgTxt3();
                                                        //set toast for messaging
                                                        utility.showToast(alterMsg, msgtype, getActivity());
                                                        break;
                                                }
                                            }
                                        }else{
                                            // An empty message list gets a fixed warning toast.
                                            msgtype = "warning";
                                            alterMsg = "سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.";
                                            //set toast for messaging
                                            utility.showToast(alterMsg,msgtype, getActivity());
                                        }

                                    } else {// server responsed successfully, and message came with no-error and null!
                                        msgtype = "warning";
                                        utility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!",msgtype, getActivity());
                                    }
                                } else {// server responsed fail

                                    msgtype = "warning";
                                    utility.showToast("خطا در برقرای ارتباط با سرور!",msgtype, getActivity());
                                }

                                //disable progressbar
                                progressBar.setVisibility(View.GONE);
                                //restore user touch screen ability
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                if (getActivity() == null) {
                                    submitWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                //utility handles show dialogue message invoke
                                String msgtype = "warning";
                                // A transport failure shows a fixed connection-error toast, then
                                // stops the spinner and lifts the touch block as onResponse does.
                                String alterMsg = "خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!";
                                //set toast for messaging
                                utility.showToast(alterMsg,msgtype, getActivity());
                                //disable progressbar
                                progressBar.setVisibility(View.GONE);
                                //restore user touch screen ability
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }else{
                        utility.showToast("دانش آموزی انتخاب نشده است!","warning", getActivity());
                    }
            }
        });

        return rootView;
    }


    // read from local and fill in the list
    private void doLocalBind() {
        // parseLocalJSONData returns the sentinel "notFound" when there is no cache; any other
        // string is parsed as an ApiDataList.
        String perData = utility.parseLocalJSONData(fileNameSavedJson, getContext());

        if (!perData.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(perData, ApiDataList.class);
            ListItemStudents = bodyDataList.getAllStudent();

            // A cache holding no student list is treated as an empty list.
            if (ListItemStudents == null) {
                ListItemStudents = new ArrayList<>();
            }
            if (ListItemStudents.size() != 0) {
                // Built with the last argument false, while doFromInternet passes true, so the
                // adapter can tell a cached list from a freshly fetched one.
                adapter = new Adapter_student_CalltheRoll(this.getContext(), ListItemStudents, this,this,stdAbsentMsgsList, stdAbsentList, false);
                recyclerView.setAdapter(adapter);

                fg_tab7_txtv1.setVisibility(View.GONE);
                llcontent.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                return;
            }
        }
        // This is reached for a missing cache or an empty list.
        fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
        fg_tab7_txtv1.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    // read from internet, save it to local and fill in the list
    private void doFromInternet() {
            try {
                // Requests the whole class for this kind and year, sending the session's "uName"
                // entry as the last argument.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                //get apikey from RetrofitServiceGenerator
                String apiKey = new RetrofitServiceGenerator().getApiKey();
                //call restservice
                String stdId = sharedpref.get("uName");
                call = service.getAllStudentwithclassnumber(apiKey,classNumber,Userkind,Tyear,stdId);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // A null context means the fragment has been detached, so neither the
                        // views nor the cache file are touched.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            ListItemStudents = bodyDataList.getAllStudent();

                            if (ListItemStudents != null) {
                                if (ListItemStudents.size() != 0) {
                                    // Only a response holding students is cached. From then on,
                                    // loadClassList reads that cache and no longer calls the network.
                                    String current_String_JSon = new Gson().toJson(bodyDataList);
                                    utility.writeJsonToFile(current_String_JSon,fileNameSavedJson,getContext());
                                    adapter = new Adapter_student_CalltheRoll(Fragment_class_tab3.this.getContext(), ListItemStudents, Fragment_class_tab3.this, Fragment_class_tab3.this,stdAbsentMsgsList, stdAbsentList, true);
                                    recyclerView.setAdapter(adapter);

                                    fg_tab7_txtv1.setVisibility(View.GONE);
                                    llcontent.setVisibility(View.VISIBLE);

                                    progressBar.setVisibility(View.GONE);
                                    return;
                                }
                                // A non-null but empty list shows the not-found text directly and
                                // does not fall back to any cache.
                                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab7_txtv1.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // This is reached when the body is null, or when the body has a null list.
                        // In either case doLocalBind reads back any earlier cache.
                        doLocalBind();
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        // A transport failure falls back to doLocalBind, which shows the not-found
                        // text when no cache exists.
                        doLocalBind();
                    }
                });
            } catch (Exception ex) {
                // A failure while setting up the request also falls back to the cache.
                doLocalBind();
            }
    }

    // main method that decide to read from local or internet!
    private void loadClassList() {
        // The cache is read here only to test for the sentinel; doLocalBind reads and parses it
        // again. Once doFromInternet has written a non-empty list, every later call takes the
        // local path.
        String perData = utility.parseLocalJSONData(fileNameSavedJson, getContext());

        if(perData.equals("notFound")){
            //no local found Do from internet...
            Log.d(TAG, "get from internet");
            doFromInternet();
        }else{
            Log.d(TAG, "get from local");
            doLocalBind();
        }
    }
}
