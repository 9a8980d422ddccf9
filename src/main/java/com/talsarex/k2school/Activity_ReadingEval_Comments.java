/*
 * Fetches the reading-evaluation comment list for the signed-in user through Retrofit and shows it
 * in a RecyclerView, falling back to a JSON copy saved on the device. onCreate binds the views,
 * reads the user from SessionManager and builds the cache file name, then calls getItems last
 * because the callbacks need that name. A response with a list is cached whole and then bound. An
 * empty or missing list, or a failed call, goes to doLocalBind, which reads the cache and applies
 * the same rules. The first item's id doubles as a status flag: "Block" or "nodataExist" shows a
 * message instead of the list.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.talsarex.k2school.dal.ReadingEvalComment;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_ReadingEvalComment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ReadingEval_Comments extends AppCompatActivity implements Adapter_ReadingEvalComment.OnReadingEvalCommentListener {

    private final static String TAG = "Activity_ReadingEval_Co"; /*LOGCAT*/
    private RecyclerView rvData;
    private RecyclerView.Adapter adapter;
    private ReadingEvalComment ListItemWeekInfo; /*مخزن داده‌ها */
    /**
     * List currently bound. Both the network callback and doLocalBind replace it before building a
     * new adapter.
     */
    private List<ReadingEvalComment> ListItemData; /*مخزن داده‌ها */
    private ProgressBar progressBar;
    private ApiService service;
    /**
     * Call built in getItems. It is enqueued, so its callbacks run later rather than inside
     * getItems.
     */
    private Call<ApiDataList> call;
    private LinearLayout llcontent;
    private TextView txtv1,txtv2,txtverror;
    private CountDownTimer countDownTimer;
    private List<dataManage> dataManageList;
    private String oqdId="";
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String stdID = "";
    private String UserName = "";
    private String apikey;
    private utility objutility = new utility(); //Object from utility class
    /**
     * Name of the local cache file. It is set in onCreate before getItems, so the write in
     * onResponse and the read in doLocalBind use the same file.
     */
    private String fileNameSavedJson="";
    private String classnumber="";
    private String clsmaghta="";
    private String canStart="";
    private RetrofitServiceGenerator retro;
    private dataBodyHandler objDataBody;
    private ApiDataList bodyDataList;
    private LinearLayout lldarsadkol;
    private  boolean AzmoonEnd=false;
    private long mEndTime;
    private long timeleftMiliseconds = 0 ;
    private boolean timerRunning;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readingeval_comments);
        Log.d("k2TAG:", " onCreate() ");

        //**************************************************************************************
        //************************ Find & Bind Controller ***********************************
        //**************************************************************************************
        progressBar = findViewById(R.id.ac_readingeval_comments_progressBar);
        txtv1  = findViewById(R.id.ac_readingeval_comments_txtv1);
        txtv2  = findViewById(R.id.ac_readingeval_comments_txtv2);
        txtverror  = findViewById(R.id.ac_readingeval_comments_txtverror);
        llcontent = findViewById(R.id.ac_readingeval_comments_llcontent);
        rvData = findViewById(R.id.ac_readingeval_comments_rvweeks);
        //**************************************************************************************
        //************************ RecyclerView *************************************************
        //**************************************************************************************
        rvData.setNestedScrollingEnabled(false);
        rvData.setHasFixedSize(false);
        DividerItemDecorator decoration = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.xml_recyclerview_divider2));
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.addItemDecoration(decoration);
        //**************************************************************************************
        //************************ Session Manager ***********************************
        //**************************************************************************************
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        // UserName and stdID both come from the "uName" entry, so the API query and the cache name
        // use the same value. The cache name is built below from stdID and Tyear, and Tyear is
        // still empty at that point: for stdID "s1" the name is "s1_ReadinEvalcomments_".
        UserName = user.get("uName");
        stdID = user.get("uName");
        Userkind = user.get("uUserkind");

        //**************************************************************************************
        //************************ Local File Name *****************************************
        //**************************************************************************************
        //در ابتدای برنامه در جهت دسترسی سریع به فایل Json
        //**************************************************************************************
        fileNameSavedJson=(stdID+"_ReadinEvalcomments_"+Tyear);



        //***************************************************************************
        //******************** ActionBar Toolbar ***********************************
        //***************************************************************************
        Toolbar toolbar = findViewById(R.id.toolbar);/***** Top Custom Toolbar ******/
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); /******** Display Toolbar Custom Button ********/
            getSupportActionBar().setDisplayShowHomeEnabled(true); /******** show Custom image ********/
        }//null check
        //***************************************************************
        getItems();
    }

    //***************************************************************************
    //******************** onOptionsItemSelected ********************************
    //***************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadData(){


    }


    //***************************************************************************
    //***************** getItems  ***********************************************
    //***************************************************************************



    public void getItems(){
        try {
        // The content area stays hidden while loading and is shown again only when a real list is
        // bound.
        progressBar.setVisibility(View.VISIBLE);
        llcontent.setVisibility(View.GONE);
            // The service comes from the shared Retrofit instance. The API key is taken from a
            // separate RetrofitServiceGenerator object and sent together with the user name.
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro= new RetrofitServiceGenerator();
            apikey=retro.getApiKey();
            call = service. getReadingEvalStdAllcomments(apikey,UserName);
            Log.d(TAG,"UserName:"+UserName);

                // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so the callbacks can change the views directly.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Retrofit gives a null body for a non-success status. A null body or a
                        // null list skips straight to doLocalBind.
                        if (response.body() != null) {
                            ListItemData=response.body().getReadingEvalcommentList();
                            if (ListItemData != null)
                            {
                                final Gson gson = new Gson();
                                final String json = gson.toJson(response.body());
                                // The body is cached before its contents are checked, so a
                                // "Block", "nodataExist" or empty reply also replaces any older
                                // saved list.
                                objutility.writeJsonToFile(json,fileNameSavedJson,getApplicationContext());
                                if (ListItemData.size()!=0)
                                {
                                    txtv2.setText(ListItemData.size()+" پیام ");
                                    // Only the first item is checked for the status ids. With
                                    // either status, the list is not bound and the message is
                                    // shown below.
                                    if (ListItemData.get(0).getId().equals("Block"))
                                    {
                                        txtverror.setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                                    }
                                    else if (ListItemData.get(0).getId().equals("nodataExist"))
                                    {
                                        txtverror.setText("در حال حاضر پیامی واسه تو ثبت نشده...!");
                                    }
                                    else
                                    {
                                        adapter = new Adapter_ReadingEvalComment(   Activity_ReadingEval_Comments.this,
                                                ListItemData,
                                                Activity_ReadingEval_Comments.this,
                                                true);
                                        rvData.setLayoutManager(new LinearLayoutManager      (Activity_ReadingEval_Comments.this));
                                        rvData.setAdapter(adapter);
                                        //----------------------------------------------------
                                        txtverror.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        llcontent.setVisibility(View.VISIBLE);
                                        // Returning here keeps doLocalBind from running after a
                                        // list was bound.
                                        return;
                                    }


                                    // Reached only for the two status ids. llcontent stays hidden,
                                    // so only the message is visible.
                                    txtverror.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    return;

                                }//ListItemData.size()!=0

                            }//ListItemData != null

                        }//response.body() != null

                        // Reached when the body is null, the list is null, or the list is empty.
                        // In the empty case the file just written holds the empty list, so
                        // doLocalBind shows its no-entries message.
                        doLocalBind();//در صورت خالی بودن جایگزینی داده‌های فایل جیسون


                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A network or parse failure shows the error and then falls back to the
                        // cache through doLocalBind().
                        objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد. از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .",
                                "warning",
                                Activity_ReadingEval_Comments.this);
                        progressBar.setVisibility(View.GONE);
                        // doLocalBind then sets or hides this text in every branch, so the toast
                        // is the notice that remains after a failure.
                        txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد. از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        txtverror.setVisibility(View.VISIBLE);
                        doLocalBind();
                    }
                });
            }catch (Exception e){
                // Catches exceptions thrown while building or enqueueing the call. Request errors
                // reach onFailure instead, and the cache is not read on this path.
                txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");
                progressBar.setVisibility(View.GONE);
                llcontent.setVisibility(View.VISIBLE);
            }
    }


    //***************************************************************************
    //* Binds the list from the locally saved Json file
    //***************************************************************************
    private void doLocalBind()
    {

        // The text "notFound" is treated as no cache. Anything else is parsed as a saved
        // ApiDataList body.
        String ServerResponse = objutility.parseLocalJSONData(fileNameSavedJson,getApplicationContext());

        if (!ServerResponse.equals("notFound"))
        {
            // The cached text is the whole response body written by onResponse, so it parses back
            // into the same ApiDataList shape.
            bodyDataList = StaticHelpers.fromJson(ServerResponse, ApiDataList.class);
            ListItemData=bodyDataList.getReadingEvalcommentList();
            if (ListItemData != null)
            {
                // An empty saved list shows the no-entries message and returns early, leaving
                // llcontent hidden.
                if (ListItemData.size()==0)
                {
                    txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                    txtverror.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG,"VISIBLE");
                    return;
                }
                // From here on the rules match onResponse: the first item's id chooses between the
                // two status messages and binding the list.
                txtv2.setText(ListItemData.size() + " هفته ");
                if (ListItemData.get(0).getId().equals("Block"))
                {
                    txtverror.setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                }
                else if (ListItemData.get(0).getId().equals("nodataExist"))
                {
                    txtverror.setText("در حال حاضر پیامی واسه تو ثبت نشده...!");
                }
                else
                    {
                        adapter = new Adapter_ReadingEvalComment(   Activity_ReadingEval_Comments.this,
                                ListItemData,
                                Activity_ReadingEval_Comments.this,
                                true);
                        rvData.setLayoutManager(new LinearLayoutManager      (Activity_ReadingEval_Comments.this));
                        rvData.setAdapter(adapter);
                        //----------------------------------------------------
                        txtverror.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        llcontent.setVisibility(View.VISIBLE);
                        // Returning skips the shared message display at the end of the method.
                        return;
                        }

            }
            else
            {
                txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
            }

        }
        else
        {
            txtverror.setText("اطلاعات یافت نشد!");
        }
        // Every branch that did not bind a list ends here, with its message shown and the spinner
        // hidden.
        txtverror.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    //***************************************************************************
    //***************** OnReadingEvalCommentListener  ***************************
    //***************************************************************************
    @Override
    public void OnReadingEvalCommentListener(int position) {

    }
}
