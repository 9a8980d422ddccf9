/*
 * Shows a student's reading-evaluation weeks in a list, loading them from the server and falling
 * back to a JSON copy saved on the device. onCreate finds the views, reads the login name from the
 * session and calls getItems, which sends an asynchronous Retrofit request. A response with a week
 * list is written to the cache file before it is bound; a missing body, a null list or a transport
 * failure hands control to doLocalBind, which reads that file instead. Both paths check the first
 * row's id for the "Block" and "nodataExist" markers before building the adapter. Tapping a row
 * opens the actions screen for that week.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ReadingEvalDetails;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_ReadingEvalDetails;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so that tapped rows report their position back to this
 * activity.
 */
public class Activity_ReadingEval_WeekList extends AppCompatActivity  implements Adapter_ReadingEvalDetails.OnReadingEvalDetailsListener {

    private static final String TAG = "Activity_ReadingEval_We";

     private utility objutility = new utility() ;

    private ApiService service;

    private RetrofitServiceGenerator retro;

    private Call<ApiDataList> call;


    private ReadingEvalDetails ListItemOnlineQuize;
    private ReadingEvalDetails ListItemWeekInfo;

    /**
     * Rows currently given to the adapter, set by both the online and the cached path;
     * OnReadingEvalDetailsListener indexes into this same list, so it must match what the adapter
     * shows.
     */
    private List<ReadingEvalDetails> ListItemData;



    private TextView txtv1, txtverror, txtv2;
    private ProgressBar progressBar;
    private LinearLayout llcontent,lldarsadkol;

    private String oqdId = "", Tyear = "", UserRole = "", stdID = "",UserName = "";

    private List<dataManage> dataManageList;




    private ApiDataList bodyDataList;
    private dataBodyHandler objDataBody;

    private RecyclerView rvweeks;

    private String  Userkind = "";
    /**
     * The cache file name is shared by the writer in onResponse and the reader in doLocalBind;
     * both must see the same value or the fallback finds no file.
     */
    private String apikey  , fileNameSavedJson = "";
    private RecyclerView.Adapter adapter,adapterquestionsCmt;

    private String classnumber = "";
    private String clsmaghta = "";

    private long mEndTime;

    private CountDownTimer countDownTimer;


    private boolean timerRunning;
    private String canStart = "";

    private boolean AzmoonEnd = false;

    private long  timeleftMiliseconds  = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_readingeval_weeklist);

        Log.d("k2TAG:", " onCreate() ");


        progressBar = findViewById(R.id.ac_readingeval_weeklist_progressBar);
        txtv1 = findViewById(R.id.ac_readingeval_weeklist_txtv1);
        txtv2 = findViewById(R.id.ac_readingeval_weeklist_txtv2);
        txtverror = findViewById(R.id.ac_readingeval_weeklist_txtverror);
        llcontent = findViewById(R.id.ac_readingeval_weeklist_llcontent);


        rvweeks = findViewById(R.id.ac_readingeval_weeklist_rvweeks);

        // Nested scrolling is turned off so the parent handles scrolling, and the size is not
        // fixed because the row count depends on the response.
        rvweeks.setNestedScrollingEnabled(false);
        rvweeks.setHasFixedSize(false);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rvweeks.setLayoutManager(layoutManager2);


        // The session map supplies the login name, which is both the request parameter and,
        // through stdID, the prefix of the cache file name.
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();

        UserName = user.get("uName");
        stdID = user.get("uName");
        Userkind= user.get("uUserkind");

        // The name is built once from the values the fields hold at this moment, so changing stdID
        // or Tyear later does not rename the cache. For example, stdID "s1" and Tyear "y" give
        // "s1_ReadinEvalWeek_y".
        fileNameSavedJson = stdID + "_ReadinEvalWeek_" + Tyear;


        Toolbar toolbar = findViewById(R.id.toolbar) ;
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }


        // Called last so that every view the callbacks touch has already been found.
        getItems();

    }

    public void loadData() {

    }

    /**
     * Shows the spinner and hides the content, then enqueues the request; Retrofit on Android runs
     * the callbacks on the main thread, so they can update views directly.
     */
    public void getItems(){

        try {

            progressBar.setVisibility(View.VISIBLE);
            llcontent.setVisibility(View.GONE);


            this.service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            this.retro = new RetrofitServiceGenerator();
            // The API key comes from a new generator object, while the service is created from the
            // shared Retrofit instance.
            String apiKey = retro.getApiKey();

            this.call = service.getReadingEvalStdWeeks(apiKey,this.UserName);
            Log.d(TAG, "UserName:" + this.UserName);

            call.enqueue(new Callback<ApiDataList>() {

                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    // Retrofit gives a null body for an unsuccessful HTTP status, so such replies
                    // take the cache path below.
                    if (response.body() != null) {

                        ListItemData = response.body().getReadingEvalWeekList();

                        Log.d(TAG, "ListItemData:" );

                        if (ListItemData != null) {

                            //save online body to local
                            bodyDataList = response.body();
                            // The whole response is serialized with Gson so that doLocalBind can
                            // rebuild the same ApiDataList from the file later.
                            String strConv = new Gson().toJson(bodyDataList);
                            objutility.writeJsonToFile(strConv, fileNameSavedJson, getApplicationContext());


                            if (ListItemData.size() != 0) {

                                Log.d(TAG,"ListItemData.size():" + ListItemData.size());


                                txtv2.setText(ListItemData.size() + " هفته ");

                          // The server reports denied access or no registered weeks as a row whose
                          // id is "Block" or "nodataExist". Only the first row is checked, and in
                          // both cases llcontent stays hidden and only the message shows.
                          if (ListItemData.get(0).getReID().equals("Block")) {

                                        txtverror.setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                                        txtverror.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);


                                    } else if (ListItemData.get(0).getReID().equals("nodataExist")) {

                                        txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                                        txtverror.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);


                                    } else {

                          // The activity is passed both as the context and as the click listener.
                          adapter = new Adapter_ReadingEvalDetails(Activity_ReadingEval_WeekList.this, ListItemData, Activity_ReadingEval_WeekList.this,true);

                          LinearLayoutManager layoutManager = new LinearLayoutManager(Activity_ReadingEval_WeekList.this);

                          rvweeks.setLayoutManager(layoutManager);
                          rvweeks.setAdapter(adapter);

                                        txtverror.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        llcontent.setVisibility(View.VISIBLE);

                                    }


                            } else {

                                // empty online list: fall back to the cached copy
                                doLocalBind();

                            }

                        }
                        else
                        {
                            // A body without a week list is handled the same way as no body and is
                            // served from the cache.
                            doLocalBind();
                        }


                    }
                    else
                    {
                        doLocalBind();
                    }

                }



                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {

                    // A transport failure shows the error and then falls back to the cache
                    // through doLocalBind().
                    Log.d(TAG, "faaaaaaaaaaail:" + t.getMessage() );

                    objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد. از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .",
                            "warning",Activity_ReadingEval_WeekList.this);

                    progressBar.setVisibility(View.GONE);

                    txtverror.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد. از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");

                    txtverror.setVisibility(View.VISIBLE);

                    doLocalBind();

                }
            });


        } catch (Exception e) {

            // Exceptions thrown while creating or enqueueing the call land here. Only txtv2 gets
            // the message and the content is shown; the cache is not read on this path.
            txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");

            progressBar.setVisibility(View.GONE);

            llcontent.setVisibility(View.VISIBLE);

        }
    }

    // binds the list from the locally saved JSON file
    private void doLocalBind() {

        // parseLocalJSONData returns the marker "notFound" when no saved file is available; any
        // other string is parsed as JSON.
        String jsonFileString = objutility.parseLocalJSONData(fileNameSavedJson, getApplicationContext());

        if (!jsonFileString.equals("notFound"))
        {

            bodyDataList = StaticHelpers.fromJson(jsonFileString , ApiDataList.class);

            ListItemData = bodyDataList.getReadingEvalWeekList();

            // A null list and an empty list both show the same no-weeks message, and the content
            // stays hidden.
            if (ListItemData == null) {
                txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                txtverror.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);

            }
            else if (ListItemData.size() == 0) {
                txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                txtverror.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);

                Log.d(TAG, "VISIBLE");
            }
            else
            {

                txtv2.setText(ListItemData.size() + " هفته ");

                // The same marker checks as the online path are needed because the file stores
                // whatever the server returned, markers included.
                if (ListItemData.get(0).getReID().equals("Block")) {

                    txtverror.setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                    txtverror.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);


                } else if (ListItemData.get(0).getReID().equals("nodataExist")) {

                    txtverror.setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                    txtverror.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);


                } else {

                    adapter = new Adapter_ReadingEvalDetails(Activity_ReadingEval_WeekList.this, ListItemData, Activity_ReadingEval_WeekList.this,true);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(Activity_ReadingEval_WeekList.this);

                    rvweeks.setLayoutManager(layoutManager);
                    rvweeks.setAdapter(adapter);

                    txtverror.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    llcontent.setVisibility(View.VISIBLE);


                }

            }

        }else
        {
            // Neither the server nor the file supplied data, so only the error text is shown.
            txtverror.setText("اطلاعات یافت نشد!");
            txtverror.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);

        }

    }


    @Override
    public void OnReadingEvalDetailsListener(int position) {

        Intent intent = new Intent(Activity_ReadingEval_WeekList.this,Activity_ReadinEval_Actions.class);

        intent.putExtra("listitem",ListItemData.get(position));

        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // This id belongs to the up arrow enabled in onCreate; finishing returns to the previous
        // screen.
        if (id == android.R.id.home)

        {

            finish();

        }

        // super is still called for every item, including home.
        return super.onOptionsItemSelected(item);
    }

}
