/*
 * Loads a list of registrations for the user kind and year passed in the fragment arguments, binds
 * it to a RecyclerView, and animates counters for groups found in the list. onCreateView reads the
 * arguments and reveals one of four summary panels by testing substrings of the user kind. It then
 * enqueues a Retrofit call whose callback binds the list, caches the whole response as JSON, and
 * counts either the getJensiat or the getMaghta values of the rows. When the call fails, returns
 * no body or no list, or cannot be built, doLocalBind rebuilds the screen from that cached file.
 * onDestroyView cancels the call so a late callback returns early, and the search box in the
 * options menu filters whatever adapter is currently bound.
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
 * The fragment itself is the tap and long-tap listener, so it passes itself twice to every
 * Adapter_Register it creates, and row positions come back to OnRegisterListener.
 */
public class Fragment_tab39 extends Fragment implements Adapter_Register.OnRegisterListener,Adapter_Register.OnRegisterLongListener  {
    private static final String TAG = "Fragment_tab39";
    public View rootView;
    /**
     * Held in a field only so onDestroyView can cancel it. It stays null when the fragment has no
     * arguments, because then no request is built.
     */
    private Call<ApiDataList> call;
    /**
     * Holds the last parsed payload, whether it came from the network response or from the cached
     * file.
     */
    private ApiDataList bodyDataList;
    /**
     * Used only for the cache: writeJsonToFile in the response path and parseLocalJSONData in
     * doLocalBind, both keyed by fileNameSavedJson.
     */
    public final utility objUtility=new utility();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until a non-empty, non-marker list is bound. The search listener checks for null
     * before casting it to Adapter_Register to filter.
     */
    private RecyclerView.Adapter adapter;
    private TextView fg_tab39_txtv1,fg_tab39_txtv2,fg_tab39_txtv3;
    private ProgressBar progressBar;
    /**
     * The list the adapter shows and that OnRegisterListener indexes by position. It is replaced
     * by the response list or the cached list before any adapter is created from it.
     */
    private List<Register> ListItemData;
    /**
     * These start as empty strings, so the contains checks in onCreateOptionsMenu run without
     * failing when no arguments were supplied. fileNameSavedJson names the cache file shared by
     * the writer and doLocalBind.
     */
    private String Tyear ="",Userkind="",UserRole="",fileNameSavedJson="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_tab39,container,false);
        // Inflate the layout for this fragment
        recyclerView = rootView.findViewById(R.id.fg_tab39_recyclerView1);
        fg_tab39_txtv1 = rootView.findViewById(R.id.fg_tab39_txtv1);
        fg_tab39_txtv2 = rootView.findViewById(R.id.fg_tab39_txtv2);
        fg_tab39_txtv3 = rootView.findViewById(R.id.fg_tab39_txtv3);
        progressBar = rootView.findViewById(R.id.fg_tab39_progressBar);
        // A LinearLayoutManager with only a context gives a vertical, top-to-bottom list.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // set seprator line between two items
        Drawable myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2);
        DividerItemDecorator decoration = new DividerItemDecorator(myDrawable);
        // Whatever addDivider returns becomes the initial list. Both the response path and
        // doLocalBind overwrite it before an adapter is built, so the adapter never shows this
        // value.
        ListItemData =StaticHelpers.addDivider(recyclerView, decoration);

        // Without arguments nothing is requested, no summary panel is revealed and the list stays
        // unbound. The options menu is still enabled below.
        if (getArguments() != null) {
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");

            // The cache key is user kind, a fixed infix and year. For user kind "pd" and year "7"
            // it is "pd_AllRegisterlistmali_7", so each kind and year pair keeps its own cached
            // copy.
            fileNameSavedJson=Userkind+"_AllRegisterlistmali_"+Tyear;
            // Only the first matching test reveals a panel. A kind containing both "pd" and "db"
            // shows the pd panel only. "gd" shares the db/dd/da panel but has no counting branch
            // in the response handler, so its counters are never animated there.
            if(Userkind.contains("pd")) {
                rootView.findViewById(R.id.fg_tab39_llpd).setVisibility(View.VISIBLE);
            }
            else if(Userkind.contains("db") ||Userkind.contains("dd") || Userkind.contains("da")
                    || Userkind.contains("gd") ) {
                rootView.findViewById(R.id.fg_tab39_lldbdd).setVisibility(View.VISIBLE);
            }
            else if(Userkind.contains("rp") ||Userkind.contains("rd") ) {
                rootView.findViewById(R.id.fg_tab39_llrprd).setVisibility(View.VISIBLE);
            }
            else if(Userkind.contains("dp") ||Userkind.contains("dz") ) {
                rootView.findViewById(R.id.fg_tab39_lldpdz).setVisibility(View.VISIBLE);
            }

            // Logs the cache file name under this fragment's tag, which helps match a device's
            // cache file to a kind and year.
            StaticHelpers.logAppended(new StringBuilder("fileNameSavedJson:"),fileNameSavedJson,TAG);
            try {
                // start getting web service
                progressBar.setVisibility(View.VISIBLE);
                // Builds the request from the API key, the user kind, the year and the fixed
                // "davatmali" value. Any exception while building or enqueuing falls to the catch
                // below, which uses the cache.
                call = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class).
                        getAllRegisters(new RetrofitServiceGenerator().getApiKey(),Userkind,Tyear,"davatmali");

                // enqueue returns immediately, so onCreateView hands back the view before any data
                // arrives and everything below runs later in the callback.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // onDestroyView cancels the call, and a detached fragment has no context.
                        // Returning here keeps the code below from writing the cache file or
                        // creating an adapter without a context.
                        if (call.isCanceled() || getContext() == null) return;

                        // Retrofit gives a null body for unsuccessful HTTP responses, so both an
                        // error status and an empty body fall back to the cached copy.
                        if(response.body() != null) {
                            bodyDataList = response.body();
                            ListItemData=bodyDataList.getAllRegisterList();
                            // The whole ApiDataList is serialized, not just the list, so
                            // doLocalBind can parse the file back into the same type with
                            // StaticHelpers.fromJson.
                            Gson gson = new Gson();
                            String json = gson.toJson(bodyDataList);
                            // The response is cached only when it carries a register list. A
                            // later offline start then shows the same empty or marker state that
                            // the server last sent.
                            if (ListItemData != null) {
                                objUtility.writeJsonToFile(json, fileNameSavedJson, getContext());
                            }
                            // The list has three outcomes. Real rows are bound and counted, a
                            // first row whose getCmeli is "nodataExist" shows the marker message,
                            // and an empty list shows the not-found message.
                            if(ListItemData !=null) {
                                if(ListItemData.size()!=0) {
                                    // Only the first row is checked for the marker. A list whose
                                    // marker row is not first would be bound and counted like real
                                    // data.
                                    if(!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                                        // Creating a new adapter each time replaces any earlier
                                        // one. The search listener then filters this latest
                                        // instance.
                                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab39.this,Fragment_tab39.this, true);
                                        recyclerView.setAdapter(adapter);
                                        // Hides the message view, which the marker, empty and
                                        // cache-miss branches use to show their text.
                                        fg_tab39_txtv1.setVisibility(View.GONE);
                                        // The counting branches test, in order, "pd", "da", "db",
                                        // "dd", "rp" or "rd", and "dp" or "dz", and the first
                                        // match wins. This order differs from the panel chain
                                        // above. A kind "dadb", for example, reveals the shared
                                        // panel and then takes the "da" branch.
                                        if(Userkind.contains("pd")) {
                                            // Only exact "boy" and "girl" values are counted here,
                                            // and any other value is in neither total. doLocalBind
                                            // instead counts every non-"girl" value as a boy.
                                            int BoyCount=0,GirlCount=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                switch (ListItemData.get(i).getJensiat()) {
                                                    case "boy":
                                                        BoyCount++;
                                                        break;
                                                    case "girl":
                                                        GirlCount++;
                                                        break;
                                                }
                                            }
                                            // Animates from 0 to the count over 2000 ms. On each
                                            // frame the animator and its target view go to
                                            // StaticHelpers.showAnimatedValue. Both animators
                                            // start back to back, so the two counters run
                                            // together.
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,BoyCount);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,fg_tab39_txtv2);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,GirlCount);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,fg_tab39_txtv3);
                                                }
                                            });
                                            anim2.start();
                                        }else if(Userkind.contains("da")) {
                                            // The "da" kind fills only the first three of the six
                                            // views in the shared db/dd/da panel.
                                            TextView t1= rootView.findViewById(R.id.fg_tab39_txtdddbv1);
                                            TextView t2= rootView.findViewById(R.id.fg_tab39_txtdddbv2);
                                            TextView t3= rootView.findViewById(R.id.fg_tab39_txtdddbv3);
                                            int c1=0,c2=0,c3=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                // Counts rows whose getMaghta is exactly "1", "2" or
                                                // "3" and ignores every other value. For values "1",
                                                // "3", "3" and "5" the three views animate to 1, 0
                                                // and 2.
                                                switch (ListItemData.get(i).getMaghta()) {
                                                    case "1":
                                                        c1++;
                                                        break;
                                                    case "2":
                                                        c2++;
                                                        break;
                                                    case "3":
                                                        c3++;
                                                        break;
                                                }
                                            }
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,c1);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t1);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,c2);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t2);
                                                }
                                            });
                                            anim2.start();
                                            ValueAnimator anim3 = new ValueAnimator();
                                            anim3.setObjectValues(0,c3);
                                            anim3.setDuration(2000);
                                            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t3);
                                                }
                                            });
                                            anim3.start();
                                        }
                                        else if(Userkind.contains("db")) {
                                            // The "db" kind fills views 4 to 6 of the same shared
                                            // panel from getMaghta values "4", "5" and "6". It
                                            // uses the other half of the panel from the "da"
                                            // branch.
                                            TextView t1= rootView.findViewById(R.id.fg_tab39_txtdddbv4);
                                            TextView t2= rootView.findViewById(R.id.fg_tab39_txtdddbv5);
                                            TextView t3= rootView.findViewById(R.id.fg_tab39_txtdddbv6);
                                            int c1=0,c2=0,c3=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                switch (ListItemData.get(i).getMaghta()) {
                                                    case "4":
                                                        c1++;
                                                        break;
                                                    case "5":
                                                        c2++;
                                                        break;
                                                    case "6":
                                                        c3++;
                                                        break;
                                                }
                                            }
                                            new ValueAnimator();
                                            // Same pattern as the other branches: three parallel
                                            // 2000 ms animations from 0, each writing into its own
                                            // view through showAnimatedValue.
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,c1);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t1);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,c2);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t2);
                                                }
                                            });
                                            anim2.start();
                                            ValueAnimator anim3 = new ValueAnimator();
                                            anim3.setObjectValues(0,c3);
                                            anim3.setDuration(2000);
                                            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t3);
                                                }
                                            });
                                            anim3.start();
                                        }
                                        else if(Userkind.contains("dd")) {
                                            // The "dd" kind fills all six shared views, one per
                                            // getMaghta value from "1" to "6".
                                            TextView t1= rootView.findViewById(R.id.fg_tab39_txtdddbv1);
                                            TextView t2= rootView.findViewById(R.id.fg_tab39_txtdddbv2);
                                            TextView t3= rootView.findViewById(R.id.fg_tab39_txtdddbv3);
                                            TextView t4= rootView.findViewById(R.id.fg_tab39_txtdddbv4);
                                            TextView t5= rootView.findViewById(R.id.fg_tab39_txtdddbv5);
                                            TextView t6= rootView.findViewById(R.id.fg_tab39_txtdddbv6);
                                            int c1=0,c2=0,c3=0,c4=0,c5=0,c6=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                // For values "2", "2" and "5" this gives c2 = 2, c5
                                                // = 1 and zero elsewhere. Four of the six views
                                                // still animate, to 0.
                                                switch (ListItemData.get(i).getMaghta()) {
                                                    case "1":
                                                        c1++;
                                                        break;
                                                    case "2":
                                                        c2++;
                                                        break;
                                                    case "3":
                                                        c3++;
                                                        break;
                                                    case "4":
                                                        c4++;
                                                        break;
                                                    case "5":
                                                        c5++;
                                                        break;
                                                    case "6":
                                                        c6++;
                                                        break;
                                                }
                                            }
                                            // The six animators start one after another in the
                                            // same frame, so all six counters climb together for
                                            // 2000 ms.
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,c1);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t1);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,c2);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t2);
                                                }
                                            });
                                            anim2.start();
                                            ValueAnimator anim3 = new ValueAnimator();
                                            anim3.setObjectValues(0,c3);
                                            anim3.setDuration(2000);
                                            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t3);
                                                }
                                            });
                                            anim3.start();
                                            ValueAnimator anim4 = new ValueAnimator();
                                            anim4.setObjectValues(0,c4);
                                            anim4.setDuration(2000);
                                            anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t4);
                                                }
                                            });
                                            anim4.start();
                                            ValueAnimator anim5 = new ValueAnimator();
                                            anim5.setObjectValues(0,c5);
                                            anim5.setDuration(2000);
                                            anim5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t5);
                                                }
                                            });
                                            anim5.start();
                                            ValueAnimator anim6 = new ValueAnimator();
                                            anim6.setObjectValues(0,c6);
                                            anim6.setDuration(2000);
                                            anim6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t6);
                                                }
                                            });
                                            anim6.start();
                                        }
                                        else if(Userkind.contains("rp") ||Userkind.contains("rd") ) {
                                            // The "rp" and "rd" kinds share a panel and count
                                            // getMaghta values "7", "8" and "9" into its three
                                            // views.
                                            TextView t1= rootView.findViewById(R.id.fg_tab39_txtrprd1);
                                            TextView t2= rootView.findViewById(R.id.fg_tab39_txtrprd2);
                                            TextView t3= rootView.findViewById(R.id.fg_tab39_txtrprd3);
                                            int c1=0,c2=0,c3=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                switch (ListItemData.get(i).getMaghta()) {
                                                    case "7":
                                                        c1++;
                                                        break;
                                                    case "8":
                                                        c2++;
                                                        break;
                                                    case "9":
                                                        c3++;
                                                        break;
                                                }
                                            }
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,c1);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t1);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,c2);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t2);
                                                }
                                            });
                                            anim2.start();
                                            ValueAnimator anim3 = new ValueAnimator();
                                            anim3.setObjectValues(0,c3);
                                            anim3.setDuration(2000);
                                            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t3);
                                                }
                                            });
                                            anim3.start();
                                        }else if(Userkind.contains("dp") ||Userkind.contains("dz") ) {
                                            // The "dp" and "dz" kinds share a panel whose three
                                            // counters each merge four getMaghta values.
                                            TextView t1= rootView.findViewById(R.id.fg_tab39_txtdpdz1);
                                            TextView t2= rootView.findViewById(R.id.fg_tab39_txtdpdz2);
                                            TextView t3= rootView.findViewById(R.id.fg_tab39_txtdpdz3);
                                            int c1=0,c2=0,c3=0;
                                            for(int i=0;i< ListItemData.size();i++) {
                                                // Each group takes one two-digit value and three
                                                // three-digit values. For rows "10", "111", "211"
                                                // and "12" the result is c1 = 2, c2 = 1 and c3 = 1.
                                                // Values outside the twelve listed are ignored.
                                                switch (ListItemData.get(i).getMaghta()) {
                                                    case "10":
                                                    case "110":
                                                    case "111":
                                                    case "112":
                                                        c1++;
                                                        break;
                                                    case "11":
                                                    case "210":
                                                    case "211":
                                                    case "212":
                                                        c2++;
                                                        break;
                                                    case "12":
                                                    case "310":
                                                    case "311":
                                                    case "312":
                                                        c3++;
                                                        break;
                                                }
                                            }
                                            ValueAnimator anim = new ValueAnimator();
                                            anim.setObjectValues(0,c1);
                                            anim.setDuration(2000);
                                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t1);
                                                }
                                            });
                                            anim.start();
                                            ValueAnimator anim2 = new ValueAnimator();
                                            anim2.setObjectValues(0,c2);
                                            anim2.setDuration(2000);
                                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t2);
                                                }
                                            });
                                            anim2.start();
                                            ValueAnimator anim3 = new ValueAnimator();
                                            anim3.setObjectValues(0,c3);
                                            anim3.setDuration(2000);
                                            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    StaticHelpers.showAnimatedValue(animation,t3);
                                                }
                                            });
                                            anim3.start();
                                        }
                                    }
                                    else {
                                        // Shown when the server sends its marker row, so the list
                                        // view stays unbound and the counters stay at their layout
                                        // defaults.
                                        fg_tab39_txtv1.setText("تا الان کسی قبول نشده که...!");
                                        fg_tab39_txtv1.setVisibility(View.VISIBLE);
                                    }
                                }
                                else {
                                    // A non-null but empty list shows the not-found message. The
                                    // empty response was still cached above, so an offline start
                                    // shows the same message.
                                    fg_tab39_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab39_txtv1.setVisibility(View.VISIBLE);
                                }
                                // Reached by all three outcomes of a non-null list. A null list
                                // instead goes to doLocalBind, which hides the bar itself.
                                progressBar.setVisibility(View.GONE);
                            }
                            else {
                                // read local saved file
                                doLocalBind();
                            }
                        }
                        else{

                            // A null body leaves the previous cache file untouched, and the screen
                            // is built from it instead.
                            doLocalBind();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Uses the same guard as onResponse: a cancel from onDestroyView also
                        // arrives here as a failure and must not touch the destroyed views.
                        if (call.isCanceled() || getContext() == null) return;

                        progressBar.setVisibility(View.GONE);
                        doLocalBind();
                    }
                });

            }
            catch (Exception ex) {
                // Covers failures while creating the service or enqueuing. The screen then comes
                // from the cache exactly as on a network failure.
                progressBar.setVisibility(View.GONE);
                doLocalBind();
            }

        }

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked for the host's toolbar.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes isCanceled return true inside the callback, so a response arriving
        // after the view is gone is dropped. The field is null when no request was built.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void OnRegisterListener(int position) {
        // Opens the detail screen with the tapped Register under the "listitem" extra. The
        // putExtra overload requires Register to be Serializable or Parcelable.
        Intent intent = new Intent(getContext(), Activity_dashboard_register.class);
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    @Override
    public void onRegisterLongListener(int position) {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The school info item is only ever made visible here, and only for roles containing
        // "Allp". Otherwise it keeps whatever visibility the menu resource gives it.
        inflater.inflate(R.menu.optionmenu, menu);
        if(UserRole.contains("Allp")) {
            MenuItem item = menu.findItem(R.id.menu_action_itemSchoolInfo);
            item.setVisible(true);
        }
        // The cast requires the search item's action view to be the androidx SearchView. Its inner
        // EditText is then found by the appcompat id so its text and hint can be coloured white.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_action_search).getActionView();
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Typing before data is bound does nothing, because adapter is still null. Each
                // keystroke refilters the current adapter with the full query text.
                if(adapter != null)
                    ((Adapter_Register)adapter).getFilter().filter(newText);
                // Returning false from both handlers leaves the SearchView to perform its default
                // behaviour for text changes and submits.
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // Calling the superclass after inflating keeps the base Fragment menu handling in the
        // chain.
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each known item opens its own activity, and any other id falls to the default case.
        // Whether handled or not, the method returns the superclass result rather than true.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                intent=new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itemSchoolInfo:
                intent=new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itembarcode:
                intent=new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void doLocalBind(){
        // The comparison treats the string "notFound" as the reader's signal that no cached file
        // exists for this kind and year.
        String json = objUtility.parseLocalJSONData(fileNameSavedJson,getContext());
        if(!json .equals("notFound"))  {
            // Parses the file written in the response path back into an ApiDataList, so the same
            // list, marker and empty checks apply to cached data.
            bodyDataList = StaticHelpers.fromJson(json, ApiDataList.class);
            ListItemData = bodyDataList.getAllRegisterList();
            if(ListItemData !=null) {
                if(ListItemData.size()!=0) {
                    // Same first-row marker test as the response path, so a cached marker response
                    // shows the marker message offline.
                    if(!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                        // Unlike the response path, cached data always fills the boy and girl
                        // counters in fg_tab39_txtv2 and fg_tab39_txtv3, whatever the user kind.
                        // None of the getMaghta group counters are filled here.
                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab39.this,Fragment_tab39.this, true);
                        recyclerView.setAdapter(adapter);
                        fg_tab39_txtv1.setVisibility(View.GONE);
                        // anything that is not "girl" is counted as a boy
                        int BoyCount=0,GirlCount=0;
                        // For cached values "boy", "girl" and "unknown" the result is BoyCount = 2
                        // and GirlCount = 1.
                        for(int i=0;i< ListItemData.size();i++) {
                            if(ListItemData.get(i).getJensiat().equals("girl")) {
                                GirlCount++;
                            }
                            else {
                                BoyCount++;
                            }
                        }
                        // Same 0-to-count animation over 2000 ms as online, with both counters
                        // running in parallel through showAnimatedValue.
                        ValueAnimator anim = new ValueAnimator();
                        anim.setObjectValues(0,BoyCount);
                        anim.setDuration(2000);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                StaticHelpers.showAnimatedValue(animation,fg_tab39_txtv2);
                            }
                        });
                        anim.start();
                        ValueAnimator anim2 = new ValueAnimator();
                        anim2.setObjectValues(0,GirlCount);
                        anim2.setDuration(2000);
                        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                StaticHelpers.showAnimatedValue(animation,fg_tab39_txtv3);
                            }
                        });
                        anim2.start();
                    }
                    else {
                        fg_tab39_txtv1.setText("تا الان کسی قبول نشده که...!");
                        fg_tab39_txtv1.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    fg_tab39_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab39_txtv1.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
            else  {
                // A cache file whose payload has no list shows the same not-found message as a
                // missing file.
                fg_tab39_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab39_txtv1.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Reached when no file exists under fileNameSavedJson, for example on a first start
            // with no network.
            fg_tab39_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab39_txtv1.setVisibility(View.VISIBLE);
        }
        // Every branch of the method falls through to here, so the progress bar is hidden whether
        // or not a cached list was bound.
        progressBar.setVisibility(View.GONE);

    }
}
