/*
 * Shows the Register records for the Userkind and Tyear passed in the arguments. It fetches them
 * through Retrofit and saves each body that carries a list as a local JSON file. That file is read
 * back whenever the request fails, returns no body or returns a body without a list. onCreateView
 * picks a summary panel from substrings of Userkind and starts the request. The callback or
 * doLocalBind then binds the list to an Adapter_Register and animates per-group counts, sharing
 * the ListItemData, adapter and fileNameSavedJson fields. The options menu filters the bound
 * adapter and opens other activities, and onDestroyView cancels the pending call.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Register;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Register;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the row click listener and the long-click listener for Adapter_Register, so both
 * callbacks receive the adapter position of the touched row.
 */
public class Fragment_tab36 extends Fragment implements Adapter_Register.OnRegisterListener, Adapter_Register.OnRegisterLongListener {

    /**
     * Log tag passed to StaticHelpers.logAppended when the cache file name is logged.
     */
    private final static String TAG = "Fragment_tab36";
    private ProgressBar progressBar;
    /**
     * fg_tab36_txtv1 carries the status messages, while fg_tab36_txtv2 and fg_tab36_txtv3 receive
     * the animated boy and girl totals.
     */
    private TextView fg_tab36_txtv1, fg_tab36_txtv2, fg_tab36_txtv3;
    private RecyclerView recyclerView;
    /**
     * Stays null until a non-empty list whose first item lacks the nodataExist marker is bound;
     * the search listener checks for null before filtering.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Rows currently bound, replaced on every response or cache read; OnRegisterListener indexes
     * into it by adapter position.
     */
    private List<Register> ListItemData;
    private LinearLayoutManager linearLayoutManager;
    private ApiDataList bodyDataList;
    /**
     * Tyear, Userkind and UserRole default to empty strings so that the contains checks in
     * onCreateOptionsMenu still run when the fragment has no arguments.
     */
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    /**
     * Cache file name shared by the write in onResponse and the read in doLocalBind; it stays
     * empty without arguments, and then neither of them runs.
     */
    private String fileNameSavedJson = "";
    public final utility utility = new utility();
    public View rootView;
    /**
     * Held in a field only so onDestroyView can cancel a request that is still in flight.
     */
    private Call<ApiDataList> call;


    /**
     * Returns the inflated view at once; the list, the messages and the counters are filled in
     * later by the enqueued callback or by doLocalBind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab36, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab36_recyclerView1);
        fg_tab36_txtv1 = rootView.findViewById(R.id.fg_tab36_txtv1);
        fg_tab36_txtv2 = rootView.findViewById(R.id.fg_tab36_txtv2);
        fg_tab36_txtv3 = rootView.findViewById(R.id.fg_tab36_txtv3);
        progressBar = rootView.findViewById(R.id.fg_tab36_progressBar);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        Drawable dividerDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2);
        DividerItemDecorator dividerItemDecoration2 = new DividerItemDecorator(dividerDrawable2);
        // ListItemData starts as whatever StaticHelpers.addDivider returns after attaching the
        // divider; the request or the cache replaces it before anything is bound.
        ListItemData = StaticHelpers.addDivider(recyclerView, dividerItemDecoration2);

        // Without arguments no request and no cache read happen, so the list stays empty and this
        // method never shows the progress bar.
        if (getArguments() != null) {
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");
            // For example Userkind pd and Tyear T1 give the file name pd_AllRegisterlist_T1, so
            // each kind and year keeps its own cache.
            fileNameSavedJson = Userkind + "_AllRegisterlist_" + Tyear;
            // Only the first matching branch runs, so a Userkind containing both pd and db shows
            // just the pd panel; a kind matching none of the substrings shows no panel.
            if (Userkind.contains("pd") || Userkind.contains("aa")) {
                rootView.findViewById(R.id.fg_tab36_llpd).setVisibility(View.VISIBLE);
            } else if (Userkind.contains("db") || Userkind.contains("ab") || Userkind.contains("ac") || Userkind.contains("dd") || Userkind.contains("da") || Userkind.contains("gd")) {
                rootView.findViewById(R.id.fg_tab36_lldbdd).setVisibility(View.VISIBLE);
            } else if (Userkind.contains("rp") || Userkind.contains("ad") || Userkind.contains("ae") || Userkind.contains("rd")) {
                rootView.findViewById(R.id.fg_tab36_llrprd).setVisibility(View.VISIBLE);
            } else if (Userkind.contains("dp") || Userkind.contains("af") || Userkind.contains("ag") || Userkind.contains("dz")) {
                rootView.findViewById(R.id.fg_tab36_lldpdz).setVisibility(View.VISIBLE);
            }
            StaticHelpers.logAppended(new StringBuilder("fileNameSavedJson:"), fileNameSavedJson, TAG);
            // Only exceptions thrown while building or enqueuing the call reach the catch below;
            // the callbacks run later, outside this try block.
            try {
                // Stays visible until one of the binding paths hides it.
                progressBar.setVisibility(View.VISIBLE);

                // The service comes from the shared Retrofit instance, while the API key is read
                // from a separately constructed RetrofitServiceGenerator.
                ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                RetrofitServiceGenerator retrofitServiceGenerator = new RetrofitServiceGenerator();
                String apikey = retrofitServiceGenerator.getApiKey();
              // Stored before enqueue so a cancel from onDestroyView can reach the call even while
              // the response is pending.
              call = apiService.getAllRegisters(apikey, Userkind, Tyear, "All");

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // A null body, which Retrofit returns for non-success status codes, sends
                        // the fragment to the saved copy instead.
                        if (response.body() != null) {
                            // The whole ApiDataList is serialised below, not only its list, so
                            // doLocalBind can parse the file back into the same type.
                            bodyDataList = response.body();
                            ListItemData = bodyDataList.getAllRegisterList();
                            //write bodyDataList to local json file
                            String bodyDataListStr = new Gson().toJson(bodyDataList);
                            // The cache is overwritten with every body that carries a list. An
                            // empty list or a "nodataExist" answer therefore also replaces the
                            // previous copy, and the offline path will show that same state later.
                            if (ListItemData != null) {
                                utility.writeJsonToFile(bodyDataListStr, fileNameSavedJson, getContext());
                            }
                            // From here there are three outcomes: a real list is bound and
                            // counted, a first item whose Cmeli is nodataExist shows one message,
                            // and an empty list shows another.
                            if (ListItemData != null) {

                                if (ListItemData.size() != 0) {
                                    // Only the first item is checked for the nodataExist marker;
                                    // later items are never compared.
                                    if (!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                                        // The fragment is passed twice, once as the click listener
                                        // and once as the long-click listener.
                                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab36.this, Fragment_tab36.this, true);
                                        recyclerView.setAdapter(adapter);
                                        fg_tab36_txtv1.setVisibility(View.GONE);
                                        // Userkind is tested in this order, so a kind matching
                                        // several substrings uses the first branch. A Userkind
                                        // containing none of pd, da, db, dd, rp, rd, dp or dz
                                        // shows its panel but gets no counts here.
                                        if (Userkind.contains("pd")) {
                                            int boy=0,girl=0;
                                            // String switch cases compare with equals, so the
                                            // match is case-sensitive; Jensiat values other than
                                            // exactly boy or girl add to neither total.
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Jensiat = ListItemData.get(j).getJensiat();
                                                switch (Jensiat) {
                                                    case "boy":
                                                        boy++;
                                                        break;
                                                    case "girl":
                                                        girl++;
                                                        break;

                                                }
                                            }
                                            //  count boy in view
                                            ValueAnimator animator = new ValueAnimator();
                                            animator.setObjectValues(0, boy);
                                            animator.setDuration(2000);
                                            animator.addUpdateListener(animation -> StaticHelpers.showAnimatedValue(animation, fg_tab36_txtv2));
                                            animator.start();
                                            //  count girl in view
                                            ValueAnimator animator2 = new ValueAnimator();
                                            animator2.setObjectValues(0, girl);
                                            animator2.setDuration(2000);
                                            animator2.addUpdateListener(animation -> StaticHelpers.showAnimatedValue(animation, fg_tab36_txtv3));
                                            animator2.start();
                                        } else if (Userkind.contains("da")) {
                                                int maghta1 = 0, maghta2 = 0, maghta3 = 0;
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Maghta = ListItemData.get(j).getMaghta();
                                                // Maghta values outside the listed cases are
                                                // skipped, and the count only covers the exact
                                                // strings shown.
                                                switch (Maghta) {
                                                    case "1":
                                                        maghta1++;
                                                        break;
                                                    case "2":
                                                        maghta2++;
                                                        break;
                                                    case "3":
                                                        maghta3++;
                                                        break;

                                                }
                                            }
                                            //  count maghta1 in view
                                            ValueAnimator an1 = new ValueAnimator();
                                            an1.setObjectValues(0, maghta1);
                                            an1.setDuration(2000);
                                            an1.addUpdateListener(animation -> {
                                                // The TextView is looked up from rootView on every
                                                // animation frame rather than once before the
                                                // animator starts.
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtdddbv1);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an1.start();
                                            //  count maghta2 in view
                                            ValueAnimator an2 = new ValueAnimator();
                                            an2.setObjectValues(0, maghta2);
                                            an2.setDuration(2000);
                                            an2.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtdddbv2);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an2.start();
                                            //  count maghta3 in view
                                            ValueAnimator an3 = new ValueAnimator();
                                            an3.setObjectValues(0, maghta3);
                                            an3.setDuration(2000);
                                            an3.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtdddbv3);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an3.start();
                                        } else if (Userkind.contains("db")) {
                                            // Uses the same mapping as the da branch, shifted to
                                            // Maghta 4, 5 and 6 and to the dddb views 4 to 6.
                                            int s_maghta4 = 0, m_maghta5 = 0, j_maghta6 = 0;
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Maghta = ListItemData.get(j).getMaghta();
                                                switch (Maghta) {
                                                    case "4":
                                                        s_maghta4++;
                                                        break;
                                                    case "5":
                                                        m_maghta5++;
                                                        break;
                                                    case "6":
                                                        j_maghta6++;
                                                        break;

                                                }
                                            }
                                            new ValueAnimator();
                                            //  count maghta4 in view
                                            ValueAnimator an4 = new ValueAnimator();
                                            an4.setObjectValues(0, s_maghta4);
                                            an4.setDuration(2000);
                                            an4.addUpdateListener(animation -> {
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtdddbv4);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an4.start();
                                            //  count maghta5 in view
                                            ValueAnimator an5 = new ValueAnimator();
                                            an5.setObjectValues(0, m_maghta5);
                                            an5.setDuration(2000);
                                            an5.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtdddbv5);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an5.start();
                                            //  count maghta6 in view
                                            ValueAnimator an6 = new ValueAnimator();
                                            an6.setObjectValues(0, j_maghta6);
                                            an6.setDuration(2000);
                                            an6.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtdddbv6);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an6.start();
                                        } else if (Userkind.contains("dd")) {
                                            // Combines the da and db mappings, so all six dddb
                                            // views get counts for Maghta 1 through 6 in one pass
                                            // over the list.
                                            int maghta1 = 0, maghta2 = 0, maghta3 = 0, maghta4 = 0, maghta5 = 0, maghta6 = 0;
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Maghta = ListItemData.get(j).getMaghta();
                                                switch (Maghta) {
                                                    case "1":
                                                        maghta1++;
                                                        break;
                                                    case "2":
                                                        maghta2++;
                                                        break;
                                                    case "3":
                                                        maghta3++;
                                                        break;
                                                    case "4":
                                                        maghta4++;
                                                        break;
                                                    case "5":
                                                        maghta5++;
                                                        break;
                                                    case "6":
                                                        maghta6++;
                                                        break;

                                                }
                                            }
                                            //  count maghta1 in view
                                            ValueAnimator an1 = new ValueAnimator();
                                            an1.setObjectValues(0, maghta1);
                                            an1.setDuration(2000);
                                            an1.addUpdateListener(animation -> {
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtdddbv1);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an1.start();
                                            //  count maghta2 in view
                                            ValueAnimator an2 = new ValueAnimator();
                                            an2.setObjectValues(0, maghta2);
                                            an2.setDuration(2000);
                                            an2.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtdddbv2);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an2.start();
                                            //  count maghta3 in view
                                            ValueAnimator an3 = new ValueAnimator();
                                            an3.setObjectValues(0, maghta3);
                                            an3.setDuration(2000);
                                            an3.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtdddbv3);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an3.start();
                                            //  count maghta4 in view
                                            ValueAnimator an4 = new ValueAnimator();
                                            an4.setObjectValues(0, maghta4);
                                            an4.setDuration(2000);
                                            an4.addUpdateListener(animation -> {
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtdddbv4);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an4.start();
                                            //  count maghta5 in view
                                            ValueAnimator an5 = new ValueAnimator();
                                            an5.setObjectValues(0, maghta5);
                                            an5.setDuration(2000);
                                            an5.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtdddbv5);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an5.start();
                                            //  count maghta6 in view
                                            ValueAnimator an6 = new ValueAnimator();
                                            an6.setObjectValues(0, maghta6);
                                            an6.setDuration(2000);
                                            an6.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtdddbv6);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an6.start();
                                        } else if (Userkind.contains("rp") || Userkind.contains("rd")) {
                                            int maghta7 = 0, maghta8 = 0, maghta9 = 0;
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Maghta = ListItemData.get(j).getMaghta();
                                                switch (Maghta) {
                                                    case "7":
                                                        maghta7++;
                                                        break;
                                                    case "8":
                                                        maghta8++;
                                                        break;
                                                    case "9":
                                                        maghta9++;
                                                        break;

                                                }
                                            }
                                            //  count maghta7 in view
                                            ValueAnimator an7 = new ValueAnimator();
                                            an7.setObjectValues(0, maghta7);
                                            an7.setDuration(2000);
                                            an7.addUpdateListener(animation -> {
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtrprd1);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an7.start();
                                            //  count maghta8 in view
                                            ValueAnimator an8 = new ValueAnimator();
                                            an8.setObjectValues(0, maghta8);
                                            an8.setDuration(2000);
                                            an8.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtrprd2);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an8.start();
                                            //  count maghta9 in view
                                            ValueAnimator an9 = new ValueAnimator();
                                            an9.setObjectValues(0, maghta9);
                                            an9.setDuration(2000);
                                            an9.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtrprd3);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an9.start();
                                        } else if (Userkind.contains("dp") || Userkind.contains("dz")) {
                                            int maghta10 = 0, maghta11 = 0, maghta12 = 0;
                                            for (int j = 0; j < ListItemData.size(); j++) {
                                                String Maghta = ListItemData.get(j).getMaghta();
                                                switch (Maghta) {
                                                    // Each group gathers one two-digit code and three
                                                    // three-digit codes. Maghta values 10, 111, 211 and
                                                    // 5 give maghta10 = 2, maghta11 = 1 and maghta12 =
                                                    // 0, with 5 ignored.
                                                    case "10":
                                                    case "110":
                                                    case "111":
                                                    case "112":
                                                        maghta10++;
                                                        break;
                                                    case "11":
                                                    case "210":
                                                    case "211":
                                                    case "212":
                                                        maghta11++;
                                                        break;
                                                    case "12":
                                                    case "310":
                                                    case "311":
                                                    case "312":
                                                        maghta12++;
                                                        break;

                                                }
                                            }
                                            //  count maghta10 in view
                                            ValueAnimator an10 = new ValueAnimator();
                                            an10.setObjectValues(0, maghta10);
                                            an10.setDuration(2000);
                                            an10.addUpdateListener(animation -> {
                                                TextView tv = rootView.findViewById(R.id.fg_tab36_txtdpdz1);
                                                StaticHelpers.showAnimatedValue(animation, tv);
                                            });
                                            an10.start();
                                            //  count maghta11 in view
                                            ValueAnimator an11 = new ValueAnimator();
                                            an11.setObjectValues(0, maghta11);
                                            an11.setDuration(2000);
                                            an11.addUpdateListener(animation -> {
                                                TextView tv1 = rootView.findViewById(R.id.fg_tab36_txtdpdz2);
                                                StaticHelpers.showAnimatedValue(animation, tv1);
                                            });
                                            an11.start();
                                            //  count maghta12 in view
                                            ValueAnimator an12 = new ValueAnimator();
                                            an12.setObjectValues(0, maghta12);
                                            an12.setDuration(2000);
                                            an12.addUpdateListener(animation -> {
                                                TextView tv2 = rootView.findViewById(R.id.fg_tab36_txtdpdz3);
                                                StaticHelpers.showAnimatedValue(animation, tv2);
                                            });
                                            an12.start();
                                        }

                                    } else {
                                        // The nodataExist marker case: the adapter is not
                                        // replaced, and only the message in fg_tab36_txtv1 is
                                        // shown.
                                        fg_tab36_txtv1.setText("تا الان کسی ثبت نام نکرده که...!");
                                        fg_tab36_txtv1.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty list shows a different message from the marker
                                    // case, again without setting an adapter.
                                    fg_tab36_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab36_txtv1.setVisibility(View.VISIBLE);
                                }
                                // Reached after all three outcomes. The null-list case below
                                // leaves hiding the bar to doLocalBind, which hides it on every
                                // exit.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // A body whose list is null falls back to the saved file; the
                                // cache write above is skipped for a null list, so the file still
                                // holds the last copy that had a list.
                                doLocalBind();
                            }

                        } else {

                            doLocalBind();
                        }
                    }

                    // Called for network errors, for conversion errors and for cancelled calls
                    // alike.
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A cancel from onDestroyView arrives here; returning early keeps the
                        // callback from touching the progress bar and the list after the view is
                        // gone.
                        if (call.isCanceled()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        doLocalBind();
                    }
                });
            } catch (Exception exception) {
                // Failures while creating or enqueuing the request are handled like a failed
                // response: the bar is hidden and the cache is tried.
                progressBar.setVisibility(View.GONE);
                doLocalBind();
            }

        }

        // Enabled on every call, even without arguments, so onCreateOptionsMenu may run with
        // UserRole still empty.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Rebinds from the file written in onResponse with the same null, size and marker checks, and
     * hides the progress bar on all four exits. Counting differs from the network path: it always
     * fills the boy and girl views whatever the Userkind, and any Jensiat other than girl counts
     * as boy, so girl, boy and x give boy 2 and girl 1.
     */
    private void doLocalBind() {
        //bind local json to RecyclerView
        String respJsonStr = utility.parseLocalJSONData(fileNameSavedJson, getContext());
        // A result of notFound from parseLocalJSONData is treated as no saved copy.
        if (!respJsonStr.equals("notFound")) {
            // The saved string is Gson output of a whole ApiDataList, so parsing it with
            // ApiDataList.class restores the list exactly as the response delivered it.
            bodyDataList = StaticHelpers.fromJson(respJsonStr, ApiDataList.class);
            ListItemData = bodyDataList.getAllRegisterList();
            if (ListItemData != null) {

                if (ListItemData.size() != 0) {
                    // Same single first-item marker check as the network path.
                    if (!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab36.this, Fragment_tab36.this, true);
                        recyclerView.setAdapter(adapter);
                        fg_tab36_txtv1.setVisibility(View.GONE);
                        int boy = 0, girl = 0;
                        for (int j = 0; j < ListItemData.size(); j++) {
                            String Jensiat = ListItemData.get(j).getJensiat();
                            if (Jensiat.equals("girl")) {
                                girl++;
                            } else {
                                boy++;
                            }
                        }
                        //  count boy in view
                        ValueAnimator animator = new ValueAnimator();
                        animator.setObjectValues(0, boy);
                        animator.setDuration(2000);
                        animator.addUpdateListener(animation -> StaticHelpers.showAnimatedValue(animation, fg_tab36_txtv2));
                        animator.start();
                        //  count girl in view
                        ValueAnimator animator2 = new ValueAnimator();
                        animator2.setObjectValues(0, girl);
                        animator2.setDuration(2000);
                        animator2.addUpdateListener(animation -> StaticHelpers.showAnimatedValue(animation, fg_tab36_txtv3));
                        animator2.start();
                    } else {
                        fg_tab36_txtv1.setText("تا الان کسی ثبت نام نکرده که...!");
                        fg_tab36_txtv1.setVisibility(View.VISIBLE);
                    }

                } else {
                    fg_tab36_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab36_txtv1.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            } else {
                // the saved file holds no list; re-reading it would never end
                fg_tab36_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab36_txtv1.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // With no saved copy, only the message is shown and the RecyclerView keeps whatever
            // adapter it already had.
            fg_tab36_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab36_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Only delegates to the superclass; the view setup and the request both happen in
     * onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling before super.onDestroyView makes Retrofit report the call through onFailure with
     * isCanceled true, and that callback returns without touching the views.
     */
    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Built whenever the host asks for the menu; the search field filters whatever adapter is
     * bound at the moment the text changes.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);


        // Without Allp in UserRole, the school info item keeps the visibility given in the menu
        // resource.
        if (UserRole.contains("Allp")) {

            MenuItem itemSchoolInfo = menu.findItem(R.id.menu_action_itemSchoolInfo);
            itemSchoolInfo.setVisible(true);
        }

        MenuItem menu_action_search = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) menu_action_search.getActionView();
        // search_src_text is the id of the SearchView's inner EditText; the text and hint colours
        // set here only change its appearance.
        EditText editSearchView = searchView.findViewById(R.id.search_src_text);
        editSearchView.setTextColor(getResources().getColor(R.color.white));
        editSearchView.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the submit to the SearchView's default handling.
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Filtering is handed to the adapter's Filter on every change. Before a list is bound,
            // adapter is null and typing has no effect; returning false leaves the default
            // handling in place.
            @Override
            public boolean onQueryTextChange(String s) {
                // Do your filtering here
                if (adapter != null) {
                    ((Adapter_Register) adapter).getFilter().filter(s);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each known item id starts one activity with no extras. Unknown ids start nothing, and the
     * result always comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent i;

        switch (item.getItemId()) {
            case R.id.menu_action_item2:
                i = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(i);
                break;

            case R.id.menu_action_item1:
                i = new Intent(getActivity(), Activity_setting.class);
                startActivity(i);
                break;
            case R.id.menu_action_itemSchoolInfo:
                i = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(i);
                break;

            case R.id.menu_action_itembarcode:
                i = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(i);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * position indexes ListItemData, the list last bound by onResponse or doLocalBind, and the
     * chosen Register travels in the listitem extra.
     */
    @Override
    public void OnRegisterListener(int position) {
        Intent intent = new Intent(getContext(), Activity_dashboard_register.class);
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    /**
     * Long presses are delivered by the adapter but start nothing in this fragment.
     */
    @Override
    public void onRegisterLongListener(int position) {
    }
}
