/*
 * Shows one poll's list of items, lets the user answer each poll question per item plus free-text
 * comment prompts, and posts all answers in one request. onCreate reads the session user and the
 * stdpoll passed in the launching intent, then getpollItems fetches the items and builds one
 * dataManage entry per item, each seeded with every question marked "-1". The item adapter
 * receives dataManageList, and the submit handler later reads each entry's map and status, so the
 * fetch must have completed before submit can send anything. The submit handler encodes the
 * answers and the comment text into a dataBodyHandler and blocks touches until the post returns.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdpoll;
import com.talsarex.k2school.dal.stdpoll_items;
import com.talsarex.k2school.dal.stdpoll_options;
import com.talsarex.k2school.dal.stdpoll_questions;
import com.talsarex.k2school.dal.stdpoll_questionsCmt;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdpoll_items;
import com.talsarex.k2school.dto.Adapter_stdpoll_questionsCmt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both adapter listener interfaces are implemented so the adapters can take this activity as their
 * callback target; both callbacks are empty.
 */
public class Activity_stdpollListitems extends AppCompatActivity implements Adapter_stdpoll_items.OnstdpollitemListener, Adapter_stdpoll_questionsCmt.Onstdpoll_questionsCmtListener{
    private static final String TAG = "Activity_stdpollListite";
    private Button btnSubmit;
    private EditText etcmt;
    private TextView txtv1,txtv2;
    private RecyclerView recyclerView,rvquestioncmt;
    private RecyclerView.Adapter adapter,adapterquestionsCmt;
    private stdpoll ListItemStdpoll;
    private List<stdpoll_items> stdpollItemsList;
    private List<stdpoll_questions> stdpollquestionsList;
    private List<stdpoll_options> stdpolloptionlist;
    private List<stdpoll_questionsCmt> stdpollquestionscmtlist;
    private ProgressBar progressBar,progressBar2;
    private LinearLayout llcontent;
    /**
     * Default to empty strings; spdId, Userkind and UserName are filled in onCreate before the
     * first request is built.
     */
    private String spdId="",Tyear="",Userkind="",UserRole="",UserName="";
    private String classnumber="";
    private String clsmaghta="";
    private ApiService service;
    private RetrofitServiceGenerator retro;
    private ApiDataList bodyDataList;
    private utility objutility=new utility();
    private dataBodyHandler objDataBody;
    private Call<ApiDataList> call;
    private String apikey;
    /**
     * Starts empty so a submit pressed before the items load iterates nothing and produces an
     * empty outdata; getpollItems replaces it with a new list.
     */
    private List<dataManage> dataManageList = new ArrayList<dataManage>();
    /**
     * Static accessors that read or replace fields of the given instance. The submit handler reads
     * user name, user kind and poll id through them.
     */
    public static TextView getTxtv2(Activity_stdpollListitems instance) {
        return instance.txtv2;
    }
    public static EditText getEtcmt(Activity_stdpollListitems instance) {
        return instance.etcmt;
    }
    public static dataBodyHandler getObjDataBody(Activity_stdpollListitems instance) {
        return instance.objDataBody;
    }
    public static void setObjDataBody(Activity_stdpollListitems instance,dataBodyHandler objDataBody) {
        instance.objDataBody =objDataBody;
    }
    public static String getUserName(Activity_stdpollListitems instance) {
        return instance.UserName;
    }
    public static String getUserkind(Activity_stdpollListitems instance) {
        return instance.Userkind;
    }
    public static String getSpdId(Activity_stdpollListitems instance) {
        return instance.spdId;
    }
    public static ApiService getService(Activity_stdpollListitems instance) {
        return instance.service;
    }
    public static void setService(Activity_stdpollListitems instance,ApiService service) {
        instance.service =service;
    }
    public static RetrofitServiceGenerator getRetro(Activity_stdpollListitems instance) {
        return instance.retro;
    }
    public static void setRetro(Activity_stdpollListitems instance,RetrofitServiceGenerator retro) {
        instance.retro =retro;
    }
    public static List getDataManageList(Activity_stdpollListitems instance) {
        return instance.dataManageList;
    }
    public static void setDataManageList(Activity_stdpollListitems instance,ArrayList<dataManage> dataManageList) {
        instance.dataManageList =dataManageList;
    }
    public static List getStdpollQuestionsList(Activity_stdpollListitems instance) {
        return instance.stdpollquestionsList;
    }
    public static String getApikey(Activity_stdpollListitems instance) {
        return instance.apikey;
    }
    public static void setApikey(Activity_stdpollListitems instance,String apikey) {
        instance.apikey =apikey;
    }
    public static Call getCall(Activity_stdpollListitems instance) {
        return instance.call;
    }
    public static void setCall(Activity_stdpollListitems instance,Call call) {
        instance.call =call;
    }
    public static ProgressBar getProgressBar2(Activity_stdpollListitems instance) {
        return instance.progressBar2;
    }
    public static ApiDataList getBodyDataList(Activity_stdpollListitems instance) {
        return instance.bodyDataList;
    }
    public static void setBodyDataList(Activity_stdpollListitems instance,ApiDataList bodyDataList) {
        instance.bodyDataList =bodyDataList;
    }
    public static utility getObjutility(Activity_stdpollListitems instance) {
        return instance.objutility;
    }
    public static List getStdpollItemsList(Activity_stdpollListitems instance) {
        return instance.stdpollItemsList;
    }
    public static void setStdpollItemsList(Activity_stdpollListitems instance,List stdpollItemsList) {
        instance.stdpollItemsList =stdpollItemsList;
    }
    public static ProgressBar getProgressBar(Activity_stdpollListitems instance) {
        return instance.progressBar;
    }
    public static LinearLayout getLlcontent(Activity_stdpollListitems instance) {
        return instance.llcontent;
    }
    public static RecyclerView.Adapter getAdapter(Activity_stdpollListitems instance) {
        return instance.adapter;
    }
    public static void setAdapter(Activity_stdpollListitems instance,Adapter_stdpoll_items adapter) {
        instance.adapter =adapter;
    }
    public static List getStdpolloptionlist(Activity_stdpollListitems instance) {
        return instance.stdpolloptionlist;
    }
    public static List getStdpollquestionscmtlist(Activity_stdpollListitems instance) {
        return instance.stdpollquestionscmtlist;
    }
    public static RecyclerView getRecyclerView(Activity_stdpollListitems instance) {
        return instance.recyclerView;
    }
    public static RecyclerView.Adapter getAdapterquestionsCmt(Activity_stdpollListitems instance) {
        return instance.adapterquestionsCmt;
    }
    public static void setAdapterquestionsCmt(Activity_stdpollListitems instance,Adapter_stdpoll_questionsCmt adapterquestionsCmt) {
        instance.adapterquestionsCmt =adapterquestionsCmt;
    }
    public static RecyclerView getRvquestioncmt(Activity_stdpollListitems instance) {
        return instance.rvquestioncmt;
    }
    /**
     * Empty; the clicked position is not used, and answers are read from dataManageList at submit
     * time instead.
     */
    @Override
    public void OnstdpollitemListener(int pos) {
    }
    /**
     * Empty; comment text is read from each stdpoll_questionsCmt's text holder at submit time.
     */
    @Override
    public void Onstdpoll_questionsCmtListener(int pos) {
    }
    /**
     * Loads the poll's items asynchronously and, on success, builds dataManageList and attaches
     * both adapters. It depends on spdId, Userkind, stdpollquestionsList, stdpolloptionlist and
     * stdpollquestionscmtlist having been set in onCreate.
     */
    public void getpollItems() {

        try {
            // Hides the content and shows the spinner while loading; every exit path below
            // reverses this so the screen is never left hidden.
            progressBar.setVisibility(View.VISIBLE);
            llcontent.setVisibility(View.GONE);
            // A fresh service and API key are created for each request; the same pattern is
            // repeated in the submit handler.
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            //Api Key and call
            retro=new RetrofitServiceGenerator();
            String apiKey= retro.getApiKey();
            call = service.getStdpollItemsList(apiKey,spdId,Userkind);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Retrofit returns a null body for non-2xx responses, so an HTTP error and an
                    // empty payload both end here with the same message.
                    if (response.body() == null) {
                        txtv2.setText("در حال حاضر، آیتم های نظرخواهی ثبت نشده است. لطفا بعدا سعی بفرمایید.");
                        progressBar.setVisibility(View.GONE);
                        llcontent.setVisibility(View.VISIBLE);
                        return;
                    }
                    stdpollItemsList=response.body().getstdpollItemsList();
                    // A null or empty item list gets the same message as a null body, and no
                    // adapters are attached, leaving dataManageList as it was.
                    if (stdpollItemsList == null || stdpollItemsList.size()==0) {
                        txtv2.setText("در حال حاضر، آیتم های نظرخواهی ثبت نشده است. لطفا بعدا سعی بفرمایید.");
                        progressBar.setVisibility(View.GONE);
                        llcontent.setVisibility(View.VISIBLE);
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    llcontent.setVisibility(View.VISIBLE);

                    // Every question id maps to "-1", which the submit handler treats as
                    // unanswered; for questions with ids 3 and 4 the map is {"3":"-1","4":"-1"}.
                    HashMap<String, String> dataMapHolder1=new HashMap<String, String>();
                    for(int p=0;p<stdpollquestionsList.size();p++){
                        dataMapHolder1.put(String.valueOf(stdpollquestionsList.get(p).getSpqId()),"-1");
                    }


                    // One map instance is built above and handed to every dataManage entry. Each
                    // entry also receives the item id, the item's user info, an empty string, the
                    // question count and status false.
                    dataManageList=new ArrayList<dataManage>();
                    for(int j=0;j<stdpollItemsList.size();j++){
                        dataManageList.add(
                            new dataManage(stdpollItemsList.get(j).getSpiID(),
                                    stdpollItemsList.get(j).getSpiUserInfo(),
                                    "",
                                    stdpollquestionsList.size(),
                                    dataMapHolder1,false
                            )
                        );
                        //*****Code For Debug*****
                        Log.d("k2Stdpoll: ", "create dataManageList: "+stdpollItemsList.get(j).getSpiID().toString());
                    }
                    // The item adapter receives the questions, options and dataManageList, so
                    // whatever it records per item is visible to the submit handler through the
                    // same list.
                    adapter=new Adapter_stdpoll_items(getApplicationContext(), stdpollItemsList, Activity_stdpollListitems.this,stdpollquestionsList,dataManageList,stdpolloptionlist,false);
                    recyclerView.setAdapter(adapter);
                    // The list is non-empty here because the empty case returned earlier, so the
                    // comment adapter is attached and shown whenever items load.
                    if(stdpollItemsList.size()>0) {
                            adapterquestionsCmt = new Adapter_stdpoll_questionsCmt(getApplicationContext(), stdpollquestionscmtlist,Activity_stdpollListitems.this,false);
                            rvquestioncmt.setAdapter(adapterquestionsCmt);
                            rvquestioncmt.setVisibility(View.VISIBLE);
                    }else{
                        rvquestioncmt.setVisibility(View.GONE);
                    }
                    // Replaces any earlier message with a count label showing the number of loaded
                    // items.
                    txtv2.setText("تعداد: "+stdpollItemsList.size());
                }
                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // Network or conversion failure: the content is shown again with a connection
                    // message.
                    txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد. از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    progressBar.setVisibility(View.GONE);
                    llcontent.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception ex1){
            // Catches only exceptions thrown while building or enqueuing the call, not those
            // raised later inside the callbacks.
            txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");
            progressBar.setVisibility(View.GONE);
            llcontent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the views, reads the session and the passed poll, starts loading items, and installs
     * the submit handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdpolllistitems);
        btnSubmit = findViewById(R.id.ac_stdpolllistitem_btnsubmit);
        progressBar = findViewById(R.id.ac_stdpolllistitem_progressBar);
        progressBar2 = findViewById(R.id.ac_stdpolllistitem_progressBar2);

        etcmt = findViewById(R.id.ac_stdpolllistitem_etcmt);
        txtv1 = findViewById(R.id.ac_stdpolllistitem_txtv1);
        txtv2 = findViewById(R.id.ac_stdpolllistitem_txtv2);

        llcontent = findViewById(R.id.ac_stdpolllistitem_llcontent);
        recyclerView = findViewById(R.id.ac_stdpolllistitem_rvitems);
        rvquestioncmt = findViewById(R.id.ac_stdpolllistitem_rvquestioncmt);

        // Nested scrolling is disabled on both lists so they scroll with the surrounding layout
        // instead of separately.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        rvquestioncmt.setNestedScrollingEnabled(false);
        rvquestioncmt.setHasFixedSize(false);

        // The divider is added only to the item list, not to the comment list.
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.xml_recyclerview_divider2));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(dividerItemDecoration);
        rvquestioncmt.setLayoutManager(new LinearLayoutManager(this));

        //get data from SessionManager
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> userDetails = session.getUserDetails();
        // User name and kind come from the saved session; Userkind is sent with the item request
        // and later chooses the tab number after a successful submit.
        UserName = userDetails.get("uName");
        Userkind = userDetails.get("uUserkind");

        // The stdpoll parcelable supplies the questions, options, comment prompts, the header text
        // and spdId; these must be set before getpollItems runs.
        ListItemStdpoll = getIntent().getParcelableExtra("listitem");
        stdpollquestionsList = ListItemStdpoll.getStdpollQuestions();
        stdpolloptionlist = ListItemStdpoll.getStdpollOptions();

        stdpollquestionscmtlist = ListItemStdpoll.getSpQuestionCmtList();
        txtv1.setText(ListItemStdpoll.getSpdText());
        spdId=ListItemStdpoll.getSpdId();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //show back button on menu
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // enqueue returns immediately and the callback is delivered later on the main thread, so
        // clearing txtv2 on the next line happens before the callback writes its text.
        getpollItems();

        txtv2.setText("");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // outdata accumulates one segment per item, outinfo holds the text of an
                // unanswered question, and outcmt collects comment text.
                String outinfo="",outdata="",outcmt="";
                Boolean status_outdata=true;
                // Encodes each item as "id:qid=value,...|". For item 7 with question 3 answered 12
                // and question 4 answered 15 the segment is "7:3=12,4=15,|"; an item with status1
                // true becomes "7:nocomment|".
                for(int i=0;i<dataManageList.size();i++){
                    dataManage dt=dataManageList.get(i);
                    Map<String, String> dataMapHolder =new HashMap<String, String>();
                    dataMapHolder=dt.getDataMapHolder();
                    // Items whose status1 is true skip the per-question check entirely and are
                    // sent as nocomment.
                    if(dt.isStatus1()==false){
                        outdata=outdata+dt.getId()+":";
                        for (int q=0;q<stdpollquestionsList.size();q++){
                            String spqid=String.valueOf(stdpollquestionsList.get(q).getSpqId());
                            // A question id missing from the item's map yields null and is skipped
                            // silently, neither sent nor reported as unanswered.
                            String selv=dataMapHolder.get(spqid);
                            if(selv!=null){
                                // An answer still "-1" fails validation; outinfo is overwritten on
                                // each such question, so only the last unanswered one in that item
                                // is reported.
                                if(selv.equals("-1")){
                                    status_outdata=false;
                                    outinfo=dt.getInfo()+"\n"+
                                            "سوال "+(q+1)+". "+stdpollquestionsList.get(q).getpText()+
                                            dt.getInfo()+"\n"+stdpollquestionsList.get(q).getQuestionText();
                                }else{
                                    outdata=outdata+spqid+"="+selv+",";
                                }
                            }
                        }
                    }else{
                        outdata=outdata+dt.getId()+":nocomment";
                    }
                    outdata=outdata+"|";
                    // Stops after the first item with an unanswered question, once that item's "|"
                    // has been appended.
                    if(status_outdata==false){break;}
                }
                if(status_outdata==true){
                    // Because every loop pass appends at least "|", outdata is empty only when
                    // dataManageList has no entries.
                    if(outdata.equals("")==true){
                        objutility.showToast("دانش آموزی انتخاب نشده است!","warning",Activity_stdpollListitems.this);}
                    else{
                        //-----Show Extra Date In Cmt--------------------------------------------------------
                        if(stdpollquestionscmtlist!=null) {
                            if(stdpollquestionscmtlist.size()>0) {
                                for (int c = 0; c < stdpollquestionscmtlist.size(); c++) {
                                    if (stdpollquestionscmtlist.get(c).getTextHolder()!=null && !stdpollquestionscmtlist.get(c).getTextHolder().equals("")) {
                                        outcmt=outcmt+stdpollquestionscmtlist.get(c).getSpqcText()+": "+stdpollquestionscmtlist.get(c).getTextHolder()+" | " ;
                                    }
                                }
                            }
                        }
                        // Free text from etcmt is appended last, after a fixed label.
                        if(etcmt.getText().length()!=0){outcmt=outcmt+"دیگر موارد: "+etcmt.getText().toString();}
                        // Body fields, in order: user name, user kind, poll id, comment text,
                        // encoded answers, and two empty strings.
                        objDataBody=new dataBodyHandler(getUserName(Activity_stdpollListitems.this),getUserkind(Activity_stdpollListitems.this),getSpdId(Activity_stdpollListitems.this),outcmt,outdata,"","");
                        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        //Api Key and call
                        retro=new RetrofitServiceGenerator();
                        apikey= retro.getApiKey();
                        call = service.postStdpoll(apikey,objDataBody);

                        progressBar2.setVisibility(View.VISIBLE);
                        // FLAG_NOT_TOUCHABLE blocks all touches on the window while the post runs;
                        // each callback branch below clears it and hides progressBar2.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // Only a 2xx response reaches body parsing; other status codes get
                                // a generic connection toast.
                                if (response.isSuccessful()) {
                                    if (response.body()!= null) {
                                        bodyDataList=response.body();

                                        java.util.List<HttpResponseMessage> rsp=bodyDataList.getAllResponseMessages();
                                        // Only the first response message is examined; an empty
                                        // message list gets a "try later" toast.
                                        if(rsp.size()>0){
                                            // "Accepted" in msgTxt1 counts as success: msgTxt3 is
                                            // shown and Activity_Main is opened with tabPageNum
                                            // "15" when Userkind is "pd", otherwise "16".
                                            if(rsp.get(0).getMsgTxt1().equals("Accepted")){
                                                objutility.showToast(rsp.get(0).getMsgTxt3(),"success",Activity_stdpollListitems.this);
                                                Intent intent = new Intent(Activity_stdpollListitems.this, Activity_Main.class);
                                                intent.putExtra("tabPageNum",Userkind.equals("pd")?"15":"16");
                                                startActivity(intent);
                                            }else{
                                                // Both branches show the same toast containing
                                                // msgTxt2.
                                                switch(rsp.get(0).getMsgTxt2()){
                                                    case "Error": objutility.showToast("مشکل در سیستم! "+rsp.get(0).getMsgTxt2(),"warning",Activity_stdpollListitems.this);break;
                                                    default:objutility.showToast("مشکل در سیستم! "+rsp.get(0).getMsgTxt2(),"warning",Activity_stdpollListitems.this);break;
                                                }
                                            }
                                        }else{
                                            objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.","warning",Activity_stdpollListitems.this);
                                        }
                                    }else{
                                        objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!","warning",Activity_stdpollListitems.this);
                                    }
                                    // Runs after every outcome inside the successful-response
                                    // branch, including acceptance, so touches are re-enabled
                                    // before or while Activity_Main opens.
                                    progressBar2.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }else{
                                    objutility.showToast("خطا در برقرای ارتباط با سرور!","warning",Activity_stdpollListitems.this);
                                    progressBar2.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                // Network failure: a connection toast, then touches are re-enabled
                                // so the user can retry.
                                objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!","warning",Activity_stdpollListitems.this);
                                progressBar2.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }

                }else{
                    // Validation failed: the toast shows the unanswered question's text taken from
                    // outinfo, and no request is sent.
                    objutility.showToast("به مورد زیر پاسخ نداده اید: \n" + outinfo,"error",Activity_stdpollListitems.this);
                }

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
