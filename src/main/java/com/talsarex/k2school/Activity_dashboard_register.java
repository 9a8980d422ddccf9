/*
 * Shows a registration applicant's dashboard: a header with name, Maghta level and a status line,
 * plus four tabs of detail fragments. The record comes either from the launching intent's
 * "listitem" parcelable or, when the extras hold a "key" value, from an asynchronous Retrofit
 * getRegisterInfo call keyed on that value. The direct path and a successful lookup both end in
 * showStdInfo, which must run only after the register field is set; until then the content layout
 * stays hidden and a progress bar or error text is shown instead. The static getters and setters
 * let the anonymous callback reach the activity's private fields.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Register;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_dashboard_register extends AppCompatActivity {


    private Bundle dataToSendFragment;
    private Bundle dataToSendFragment2;
    private ProgressBar progressBar;
    private TextView ac_register_dashboard_txtv1;
    private TextView ac_register_dashboard_txtv2;
    private TextView ac_register_dashboard_txterror;
    private LinearLayout ac_register_dashboard_llcnt;
    private TextView ac_register_dashboard_txtv3;


    public ViewpageAdapter ViewPagerAdapter;
    public ViewPager viewPager;
    /**
     * Record currently displayed; set from the intent or from the first item of the server
     * response, and read by showStdInfo.
     */
    public Register register;
    private String stdUsername="";
    public TabLayout tabLayout;
    public HashMap<String, String> userlogin_detail;
    private List <Register> ListItemData;
    public final utility objutility = new utility();


    /**
     * Pending Retrofit request, kept in a field once it has been enqueued.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;



    /**
     * These static accessors take the activity instance explicitly; the callback in onCreate reads
     * and writes the response, the list, the progress bar and the error text through them.
     */
    public static ApiDataList getBodyDataList(Activity_dashboard_register activityDashboardRegister) {

        return activityDashboardRegister.bodyDataList;
    }

    public static void setBodyDataList(Activity_dashboard_register activityDashboardRegister, ApiDataList bodyDataList) {
        activityDashboardRegister.bodyDataList = bodyDataList;
    }

    public static List getListItemData(Activity_dashboard_register activityDashboardRegister) {
        return activityDashboardRegister.ListItemData;
    }

    public static void setListItemData(Activity_dashboard_register activityDashboardRegister, List ListItemData) {
        activityDashboardRegister.ListItemData = ListItemData;
    }

    public static ProgressBar getProgressBar(Activity_dashboard_register activityDashboardRegister) {
        return activityDashboardRegister.progressBar;
    }

    public static TextView getAcRegisterDashboardTxterror(Activity_dashboard_register activityDashboardRegister) {
        return activityDashboardRegister.ac_register_dashboard_txterror;
    }


    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_register);

        SessionManager session = new SessionManager(getApplicationContext());
        // Kept in a field because showStdInfo, which may run later from the network callback,
        // reads the user kind and year from it.
        userlogin_detail = session.getUserDetails();

        progressBar=this.findViewById(R.id.ac_register_dashboard_progressBar);
        ac_register_dashboard_txtv1=this.findViewById(R.id.ac_register_dashboard_txtv1) ;
        ac_register_dashboard_txtv2=this.findViewById(R.id.ac_register_dashboard_txtv2) ;
        ac_register_dashboard_txtv3=this.findViewById(R.id.ac_register_dashboard_txtv3) ;
        ac_register_dashboard_txterror=this.findViewById(R.id.ac_register_dashboard_txterror) ;
        ac_register_dashboard_llcnt=this.findViewById(R.id.ac_register_dashboard_llcnt) ;

        tabLayout = this.findViewById(R.id.ac_register_dashboard_tabLayout);

        Class_ImageLoader imgloader= new Class_ImageLoader(this.getApplicationContext());
        // Content stays hidden until showStdInfo makes it visible, so the paths that end in an
        // error or a failure leave no empty header on screen.
        ac_register_dashboard_llcnt.setVisibility(View.GONE);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        Intent intent = getIntent();
        if (intent == null) {
            progressBar.setVisibility(View.GONE);
            register = intent.getParcelableExtra("listitem");
            showStdInfo();
            return;
        }

        // Without extras there is neither a key nor a record, so the method returns with the
        // content still hidden.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // A "key" extra selects the network path; its value, read as cmeli, is sent together with
        // the API key to getRegisterInfo.
        if (extras.containsKey("key")) {
            String cmeli =extras.getString("key");
            try {
                Log.d("kj32", "progressBar....");
                progressBar.setVisibility(View.VISIBLE);
                ApiService    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                call = service.getRegisterInfo((new RetrofitServiceGenerator()).getApiKey(), cmeli);
                // On Android, Retrofit delivers onResponse and onFailure on the main thread, so
                // these callbacks can change views directly.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (response.body() != null) {
                            ApiDataList data2 = response.body();
                            setBodyDataList(Activity_dashboard_register.this,data2);
                            setListItemData(Activity_dashboard_register.this,getBodyDataList(Activity_dashboard_register.this).getAllRegisterList());
                            getProgressBar(Activity_dashboard_register.this).setVisibility(View.GONE);
                            Log.d("kj32", "ListItemData....");
                            // The first list item decides the outcome: an empty list, or a first
                            // item whose cmeli equals "nodataExist", falls through to the error
                            // text, and any other first item is shown. A null list only hides the
                            // progress bar and shows nothing further.
                            if (getListItemData(Activity_dashboard_register.this)!=null) {
                                if (getListItemData(Activity_dashboard_register.this).size() != 0 ) {
                                    Log.d("kj32", "ListItemData...." +((Register)getListItemData(Activity_dashboard_register.this).get(0)).getCmeli());
                                    if (!((Register) getListItemData(Activity_dashboard_register.this).get(0)).getCmeli().equals("nodataExist")) {
                                        // Only the first item is used, even when the server
                                        // returns several.
                                        register = (Register)getListItemData(Activity_dashboard_register.this).get(0);
                                        showStdInfo();
                                        return;
                                    }
                                }
                                getAcRegisterDashboardTxterror(Activity_dashboard_register.this).setText("اطلاعات یافت نشد!");
                                getAcRegisterDashboardTxterror(Activity_dashboard_register.this).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A response without a body, for example one with an HTTP error
                            // status, hides the progress bar and shows the error text.
                            getProgressBar(Activity_dashboard_register.this).setVisibility(View.GONE);
                            getAcRegisterDashboardTxterror(Activity_dashboard_register.this).setText("اطلاعات یافت نشد!");
                            getAcRegisterDashboardTxterror(Activity_dashboard_register.this).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A network or conversion failure only hides the progress bar; no error
                        // text is shown and the content stays hidden.
                        getProgressBar(Activity_dashboard_register.this).setVisibility(View.GONE);
                    }
                });

            } catch (Exception e) {
                // An exception while building or enqueuing the call hides the progress bar and
                // leaves the content hidden.
                progressBar.setVisibility(View.GONE);
            }

        }else{
            // Extras without "key": the record must then be passed directly as the "listitem"
            // parcelable.
            progressBar.setVisibility(View.GONE);
            register = intent.getParcelableExtra("listitem");
            showStdInfo();


        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen, then falls through to the superclass call.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the header and the tabs from register, so that field must be set first. It also hides
     * any earlier error text, shows the content layout and keeps the record's cmeli in
     * stdUsername.
     */
    public void showStdInfo(){
        ac_register_dashboard_txterror.setVisibility(View.GONE);
        ac_register_dashboard_llcnt.setVisibility(View.VISIBLE);

        stdUsername=register.getCmeli();
        ac_register_dashboard_txtv2.setText("متقاضی پایه " + objutility.getMaghta(register.getMaghta()));
        // Flags are checked in priority order: Stdstatus3, then Statuse, then Stdstatus1. A record
        // with both Stdstatus3 and Stdstatus1 set shows only the first label; with none set, the
        // last, default label is used.
        if      (Boolean.valueOf(register.getStdstatus3())) ac_register_dashboard_txtv3.setText("ثبت نام قطعی");
        else if (Boolean.valueOf(register.getStatuse()))    ac_register_dashboard_txtv3.setText("دعوت به مالی");
        else if (Boolean.valueOf(register.getStdstatus1())) ac_register_dashboard_txtv3.setText("مصاحبه شده");
        else                                                ac_register_dashboard_txtv3.setText("دعوت به مصاحبه");
        ac_register_dashboard_txtv1.setText(register.getFirstname()+" "+register.getLastname());


        // The view pager is looked up here, so it is only set once a record is available.
        viewPager = this.findViewById(R.id.ac_register_dashboard_viewpager);
        ViewPagerAdapter = new ViewpageAdapter(getSupportFragmentManager());
        dataToSendFragment2 = new Bundle();
        dataToSendFragment2.putParcelable("listitem", register);
        dataToSendFragment = new Bundle();
        dataToSendFragment.putString("userkind", userlogin_detail.get("uUserkind")); ;
        dataToSendFragment.putString("tyear", userlogin_detail.get("uTyear"));
        dataToSendFragment.putString("username",register.getCmeli());
        // All four fragments receive the same Bundle, which holds only the record.
        ViewPagerAdapter.AddFragment(new Fragment_register_tab3(),"دیگر...",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_register_tab2(),"والدین",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_register_tab4(),"مصاحبه",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_register_tab1(),"اطلاعات فردی",dataToSendFragment2);

        viewPager.setAdapter(ViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float screenWidth  = metrics.widthPixels / metrics.density;//SCREEN WIDTH
        float tabWidth=90;
        tabLayout.setMinimumWidth(90);
        // With four tabs, a 360 dp screen gives 360/90 = 4, and 4 < 4 is false, so the tabs
        // scroll. A 411 dp screen gives about 4.57, so the tabs are fixed and fill the width.
        if (tabLayout.getTabCount()<screenWidth/tabWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        else tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selects the last added tab, the one backed by Fragment_register_tab1, so it is the tab
        // shown first; the count check avoids asking for index -1.
        if (tabLayout.getTabCount()>=1 ) tabLayout.getTabAt(tabLayout.getTabCount()-1).select();

    }

}
