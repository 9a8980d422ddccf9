/*
 * Shows one student's service details for a school year: the driver's name, car, Pelak and mobile
 * number, plus a list of co-service entries. onCreateView reads the username and year arguments
 * and requests the data through Retrofit. A response with a body is cached as JSON in a file named
 * from those two values and then bound, while a null body, a failed call or an exception while
 * setting up the call falls back to doLocalBind, which reads that cache. Both paths show only the
 * first list entry, through loadData. onDestroyView cancels the pending call, and the options menu
 * opens settings, report and barcode screens.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.coServiceList;
import com.talsarex.k2school.dal.student_service;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_coServiceList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab27 extends Fragment implements Adapter_coServiceList.OnCoServiceListListener {

    private static final String TAG = "Fragment_tab27";

    private TextView txtdservice1;
    private TextView txtdservice2;
    private TextView txtdservice3;
    private TextView txtdservice4;

    private TextView fg_tab27_txtverror;
    private ProgressBar progressBar;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds whichever list was bound last: first the value returned by StaticHelpers.addDivider,
     * then the service list from the network or the cache.
     */
    private List<student_service> ListItemData;

    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private String Tyear = "";
    /**
     * Cache file name shared by the network write in onResponse and the read in doLocalBind. It
     * stays empty until arguments are present.
     */
    private String fileNameSavedJson = "";
    private String Userkind = "";
    public View rootView;

    private LinearLayout fg_tab27_llparent;

    private LinearLayout llplak1;
    private LinearLayout llplak2;

    private LinearLayout lldriverMobile;

    public final utility util = new utility();
    private String UserName="";
    /**
     * Number the tap listener dials. loadData resets it to empty whenever the stored mobile is
     * missing or has the wrong length, and the listener then does nothing.
     */
    private String driverCallnumber = "";
    private static final int REQUEST_PHONE_CALL = 1;

    /**
     * Binds the cached response when the network gives no usable data. It ends by hiding the
     * progress bar on every branch.
     */
    private void doLocalBind() {
        //check if local file Exist!
        String myLocalData = util.parseLocalJSONData(fileNameSavedJson, getContext());
        // parseLocalJSONData reports a missing cache with the sentinel "notFound" rather than
        // null.
        if (!myLocalData.equals("notFound")) {

            bodyDataList = StaticHelpers.fromJson(myLocalData, ApiDataList.class);
            ListItemData = bodyDataList.getStudentServicesList();
            // Data is treated as present only when the list is non-null, non-empty and its first
            // entry's car is not the "nodataExist" sentinel. The checks short-circuit left to
            // right, so get(0) never runs on an empty list.
            if (ListItemData != null && ListItemData.size() != 0 && !ListItemData.get(0).getStdDriverCar().equals("nodataExist")) {
                loadData(ListItemData.get(0));
                fg_tab27_llparent.setVisibility(View.VISIBLE);

            }else {

                fg_tab27_txtverror.setText("سرویسی برای شما در این سال تحصیلی ثبت نشده است!");
                fg_tab27_txtverror.setVisibility(View.VISIBLE);


            }

        }else {
            fg_tab27_txtverror.setText("سرویسی برای شما در این سال تحصیلی ثبت نشده است!");
            fg_tab27_txtverror.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab27, container, false);
        txtdservice1 = rootView.findViewById(R.id.fg_tab27_txt1);
        txtdservice2 = rootView.findViewById(R.id.fg_tab27_txt2);
        txtdservice3 = rootView.findViewById(R.id.fg_tab27_txt3);
        txtdservice4 = rootView.findViewById(R.id.fg_tab27_txt4);
        fg_tab27_txtverror = rootView.findViewById(R.id.fg_tab27_txtverror);
        progressBar = rootView.findViewById(R.id.fg_tab27_progressBar);

        recyclerView = rootView.findViewById(R.id.fg_tab27_recyclerView1);

        fg_tab27_llparent = rootView.findViewById(R.id.fg_tab27_llparent);
        llplak1 = rootView.findViewById(R.id.fg_tab27_llplak1);
        llplak2 = rootView.findViewById(R.id.fg_tab27_llplak2);

        lldriverMobile = rootView.findViewById(R.id.fg_tab27_lldriverMobile);

        // Starts in the loading state: the progress bar is shown and the details are hidden until
        // a bind succeeds. Without arguments no request is made and this state is kept.
        progressBar.setVisibility(View.VISIBLE);
        fg_tab27_llparent.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecorator decoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        ListItemData = StaticHelpers.addDivider(recyclerView, decoration);


        // The getString calls may return null for missing keys, so the concatenation below could
        // produce a name containing "null".
        if (getArguments() != null) {
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserName = getArguments().getString("username");

        }

        if (getArguments() != null) {
            // For example, username "u1" and tyear "y2" give the cache name "u1_stServiceList_y2",
            // so each user and year has its own file.
            fileNameSavedJson = UserName + "_stServiceList_" + Tyear;

            //Retrofit
            try {
                final ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                call = apiService.getStdServiceInfo(new RetrofitServiceGenerator().getApiKey(),UserName,Tyear);
                // enqueue runs the request off the main thread and delivers these callbacks on it,
                // so the views can be updated directly inside them.
                call.enqueue(new Callback<ApiDataList>() {

                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Only a non-null body is cached and bound. A response without a body,
                        // such as a failed HTTP status, is handled like a network failure and
                        // falls back to the cache.
                        if(response.body() != null) {
                            bodyDataList = response.body();
                            ListItemData = bodyDataList.getStudentServicesList();

                            //............. 1. create JSON  from response body!
                            Gson gson = new Gson();
                            String gsonOB = gson.toJson(bodyDataList);
                            //.............. 2. write JSONOBJect to file!
                            util.writeJsonToFile(gsonOB, fileNameSavedJson, getContext());

                            if (ListItemData != null) {
                                if (ListItemData.size() != 0 ){
                                    // Repeats the three checks from doLocalBind as nested
                                    // branches, and each failing branch shows the same error text.
                                    if (!ListItemData.get(0).getStdDriverCar().equals("nodataExist")) {
                                        loadData(ListItemData.get(0));
                                        fg_tab27_llparent.setVisibility(View.VISIBLE);
                                    }else {
                                        fg_tab27_txtverror.setText("سرویسی برای شما در این سال تحصیلی ثبت نشده است!");
                                        fg_tab27_txtverror.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    fg_tab27_txtverror.setText("سرویسی برای شما در این سال تحصیلی ثبت نشده است!");
                                    fg_tab27_txtverror.setVisibility(View.VISIBLE);

                                }
                            }else {
                                fg_tab27_txtverror.setText("سرویسی برای شما در این سال تحصیلی ثبت نشده است!");
                                fg_tab27_txtverror.setVisibility(View.VISIBLE);
                            }
                            progressBar.setVisibility(View.GONE);

                        }else {
                            doLocalBind();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // onDestroyView cancels the call, and Retrofit then reports the cancel
                        // through onFailure. Returning here keeps it from touching views that are
                        // already gone.
                        if (call.isCanceled()) {
                            return;
                        }
                        doLocalBind();
                    }
                });
            }catch (Exception ex) {
                doLocalBind();

            }
        } //end if arguments

        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * Required by the adapter's listener interface. Taps on co-service rows are ignored.
     */
    @Override
    public void OnCoServiceListListener(int position) {

    }

    /**
     * Fills the detail views from one entry. It sets up the co-service list, splits the Pelak,
     * normalizes the mobile number and installs the dial listener.
     */
    public void loadData(student_service itemData) {

        txtdservice1.setText(itemData.getStdDriverName());

        txtdservice3.setText(itemData.getStdDriverCar());
        txtdservice4.setText(itemData.getStdDriverPelak());

        ArrayList<coServiceList> coItems = itemData.getCoServiceList();
        // When the entry has no co-service list, the recycler view keeps the layout manager set in
        // onCreateView and has no adapter.
        if (coItems != null) {
            Adapter_coServiceList adp = new Adapter_coServiceList(getActivity(), coItems, this, false);

            //Set divider for recyclerview
            DividerItemDecorator decorator = new DividerItemDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.xml_recyclerview_divider));
            // Each call adds another decoration and sets a new layout manager and adapter on the
            // same recycler view.
            recyclerView.addItemDecoration(decorator);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adp);
        }

        String Pelaks = itemData.getStdDriverPelak();
        // Only an 8-character Pelak is split into four boxes. For example, "12A34567" gives txtpl1
        // "67", txtpl2 "345", txtpl3 "A" and txtpl4 "12", and the split layout llplak2 replaces
        // llplak1. Any other length keeps llplak1.
        if (Pelaks.length()==8 ){
            TextView txtpl1 = rootView.findViewById(R.id.fg_tab27_txtpl1);
            TextView txtpl2 = rootView.findViewById(R.id.fg_tab27_txtpl2);
            TextView txtpl3 = rootView.findViewById(R.id.fg_tab27_txtpl3);
            TextView txtpl4 = rootView.findViewById(R.id.fg_tab27_txtpl4);

            txtpl1.setText(Pelaks.substring(6, 8));
            txtpl2.setText(Pelaks.substring(3, 6));
            txtpl3.setText(Pelaks.substring(2, 3));
            txtpl4.setText(Pelaks.substring(0, 2));


            llplak1 = rootView.findViewById(R.id.fg_tab27_llplak1);
            llplak2 = rootView.findViewById(R.id.fg_tab27_llplak2);
            llplak1.setVisibility(View.GONE);
            llplak2.setVisibility(View.VISIBLE);

        }else {
            llplak1.setVisibility(View.VISIBLE);
            llplak2.setVisibility(View.GONE);

        }
        driverCallnumber = itemData.getStdDriverMobile();
        if (driverCallnumber != null) {
            // Accepts only 10 or 11 characters. An empty value shows the not-set text, and another
            // bad length shows the number with a suffix. Both clear driverCallnumber so a tap
            // dials nothing.
            if ( (driverCallnumber.length()<10) || (driverCallnumber.length()>11 ) ){

                if (driverCallnumber.equals(""))
                    txtdservice2.setText("شماره ثبت نشده است");
                else
                    txtdservice2.setText(driverCallnumber + " - شماره اشتباه ثبت شده است");
                driverCallnumber = "";
            }else {

                // A 10-character number gains a leading zero, so "9121234567" becomes
                // "09121234567". An 11-character number is used as it is.
                if (driverCallnumber.length()==10 ) {
                    driverCallnumber = "0" + driverCallnumber;
                }
                txtdservice2.setText(driverCallnumber);
            }
        }else {
                driverCallnumber = "";
                txtdservice2.setText("شماره ثبت نشده است");
        }
        // open the dialer with the driver's number on tap
        lldriverMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (driverCallnumber != "") {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverCallnumber));
                    // The dial action needs no permission, so the dialer opens on every tap.
                    try {
                        startActivity(callIntent);
                    } catch (SecurityException e) {
                    }
                }

            }
        });
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a late response from binding into views that are being destroyed. call
        // stays null when no arguments were given.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The optionmenu resource supplies the item ids handled in onOptionsItemSelected.
        // setHasOptionsMenu in onCreateView is what makes this callback run.
        menuInflater.inflate(R.menu.optionmenu, menu);
        menu.findItem(R.id.menu_action_search);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each known item starts its activity. Any other id only reaches the super call, whose
        // result is returned in every case.
        switch (item.getItemId()){
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(),Activity_setting.class);
                startActivity(intent);
                break;

            case R.id.menu_action_item2:
                intent = new Intent(getActivity(),Activity_sendReport.class);
                startActivity(intent);
                break;

            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(),Activity_BarcodeReader.class);
                startActivity(intent);
                break;

        }

        return super.onOptionsItemSelected(item);

    }


}
