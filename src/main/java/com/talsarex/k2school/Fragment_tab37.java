/*
 * Fetches one user kind's register list for one year from a Retrofit API, shows it in a
 * RecyclerView, and animates group counts into summary text views. onCreateView reads the
 * arguments, reveals the summary panel that fits the user kind, and enqueues the request. The
 * callback saves the whole response as JSON under a file name built from user kind and year, binds
 * the list, and counts records by gender or by grade code, depending on the user kind. When there
 * is no body, no list, a failure or an exception, doLocalBind rebuilds the screen from that saved
 * JSON. A row tap opens a detail screen, and the menu's search box filters the adapter.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Passed to Adapter_Register twice, as its click listener and as its long-click listener.
 * ListItemData, adapter and bodyDataList are shared state: the network callback, the offline
 * fallback, the row click handler and the search filter all read or replace them.
 */
public class Fragment_tab37 extends Fragment implements Adapter_Register.OnRegisterListener, Adapter_Register.OnRegisterLongListener {
    /**
     * Helper that writes the JSON cache in onResponse and reads it back in doLocalBind.
     */
    public final utility W=new utility();
    /**
     * Tyear and Userkind start empty and are set from the argument bundle in onCreateView; both go
     * into the request and the cache file name. Bundle.getString returns null for a missing key,
     * and Userkind has contains called on it, so the bundle must carry "userkind" whenever it is
     * present.
     */
    private String Tyear = "";
    private String Userkind ="";
    /**
     * Read only in onCreateOptionsMenu; while it is empty, the school-info menu item keeps the
     * visibility given in the menu XML.
     */
    private String UserRole = "";
    /**
     * Root view inflated in onCreateView; the grade-count animators look up their TextViews
     * through it on every frame.
     */
    public View V;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private TextView fg_tab37_txtv1,fg_tab37_txtv2,fg_tab37_txtv3;

    /**
     * The rows bound to the adapter; OnRegisterListener indexes into it by adapter position, so it
     * must be the same list the adapter was built with.
     */
    private List<Register> ListItemData = null;
    /**
     * Stays null until a non-empty list without the nodataExist marker is bound; the search
     * listener checks for null before filtering.
     */
    private RecyclerView.Adapter adapter;
    private ProgressBar progressBar;
    /**
     * Kept as a field so onDestroyView can cancel the request that is still in flight.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    /**
     * Empty until arguments are read. Built as userkind_AllRegisterlistFinal_tyear, so each user
     * kind and year pair has its own cache: Userkind "pd1" and Tyear "t" give
     * "pd1_AllRegisterlistFinal_t".
     */
    private String fileNameSavedJson="";
    private static final String TAG = "Fragment_tab37";

    // Binds the list from the JSON saved by the last successful request.
    private void doLocalBind() {
        // The string "notFound" is the only value treated as a missing cache; any other string
        // goes to the JSON parser.
        String localJSONDataAllRegisterlistFinal = W.parseLocalJSONData(fileNameSavedJson, getContext());
        if (!localJSONDataAllRegisterlistFinal.equals("notFound")) {
            // The cache holds Gson's serialization of the whole ApiDataList from onResponse, so it
            // parses back into the same type.
            bodyDataList = StaticHelpers.fromJson(localJSONDataAllRegisterlistFinal, ApiDataList.class);
            ListItemData = bodyDataList.getAllRegisterList();
            if(ListItemData != null)
            {
                // An empty list and a null list both end with the not-found message. Only a list
                // whose first row carries the nodataExist marker gets the other message.
                if (ListItemData.size() != 0) {
                    // Only the first row is checked for the marker, which stands for the whole
                    // response saying there are no entries.
                    if(!ListItemData.get(0).getCmeli().equals("nodataExist"))
                    { adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab37.this, Fragment_tab37.this, true);
                    recyclerView.setAdapter(adapter);
                    fg_tab37_txtv1.setVisibility(View.GONE);
                    // Every row whose jensiat is not exactly "girl" counts as a boy here. For rows
                    // "girl", "boy" and "" this gives divxGirl 1 and divxBoy 2, where the switch
                    // in onResponse would skip the "" row.
                    int divxGirl=0,divxBoy=0;
                    for (int i = 0; i < ListItemData.size(); i++)
                        if (ListItemData.get(i).getJensiat().equals("girl"))
                            divxGirl++;
                        else
                            divxBoy++;

                    // Counts from 0 to the boy total over 2000 ms. On each frame showAnimatedValue
                    // writes the current value into txtv2, so the number ticks up instead of
                    // appearing at once.
                    ValueAnimator animation = new ValueAnimator();
                    animation.setObjectValues(0,divxBoy);
                    animation.setDuration(2000);
                    animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            StaticHelpers.showAnimatedValue(valueAnimator,fg_tab37_txtv2);
                        }
                    });
                    animation.start();
                    // A second animator for the girl total into txtv3, started right after the
                    // first so the two run side by side.
                    ValueAnimator animation2 = new ValueAnimator();
                    animation2.setObjectValues(0,divxGirl);
                    animation2.setDuration(2000);
                    animation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            StaticHelpers.showAnimatedValue(valueAnimator,fg_tab37_txtv3);
                        }
                    });
                    animation2.start();

                }else {
                    // Reached only when the first row is the nodataExist marker; the list keeps
                    // whatever adapter it had before.
                    fg_tab37_txtv1.setText("تا الان کسی ثبت نام قطعی نکرده که...!");
                        fg_tab37_txtv1.setVisibility(View.VISIBLE);
                    }}else { fg_tab37_txtv1.setText("اطلاعات یافت نشد!");fg_tab37_txtv1.setVisibility(View.VISIBLE);
                }
                    // Hides the spinner after either outcome of the size check, whether rows were
                    // bound or a message was shown.
                    progressBar.setVisibility(View.GONE);

            }else {
                // The saved JSON parsed, but its list field was null.
                fg_tab37_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab37_txtv1.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }else { fg_tab37_txtv1.setText("اطلاعات یافت نشد!"); fg_tab37_txtv1.setVisibility(View.VISIBLE); progressBar.setVisibility(View.GONE); }
    }

    /**
     * Builds the views and starts the network load, then returns V at once. The list and counts
     * fill in later on the callback, with the progress bar visible until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab37, container, false);
        recyclerView =  V.findViewById(R.id.fg_tab37_recyclerView1);
        fg_tab37_txtv1 = V.findViewById(R.id.fg_tab37_txtv1);
        fg_tab37_txtv2 = V.findViewById(R.id.fg_tab37_txtv2);
        fg_tab37_txtv3 = V.findViewById(R.id.fg_tab37_txtv3);
        progressBar =  V.findViewById(R.id.fg_tab37_progressBar);
        // A vertical linear layout manager is needed before the RecyclerView can lay out any
        // adapter set later.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider drawn between rows, from the divider2 drawable resource.
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // ListItemData takes whatever addDivider returns; it is replaced again once data arrives
        // from the network or the cache.
        ListItemData = StaticHelpers.addDivider(recyclerView, dividerItemDecoration);
        // Without arguments, no request is made, no summary panel is revealed and the list stays
        // empty; only the options menu is still enabled below.
        if (getArguments() != null) {
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole= getArguments().getString("userRole");
            fileNameSavedJson = Userkind +"_" +"AllRegisterlistFinal" + "_" + Tyear;
            // Show the summary panel that matches the user kind
            if(Userkind.contains("pd"))V.findViewById(R.id.fg_tab37_llpd).setVisibility(View.VISIBLE);
            else if(Userkind.contains("db")||Userkind.contains("dd")||Userkind.contains("da")||Userkind.contains("gd")) V.findViewById(R.id.fg_tab37_lldbdd).setVisibility(View.VISIBLE);
            else if(Userkind.contains("rp")||Userkind.contains("rd"))V.findViewById(R.id.fg_tab37_llrprd).setVisibility(View.VISIBLE);
            else if(Userkind.contains("dp")||Userkind.contains("dz")) V.findViewById(R.id.fg_tab37_lldpdz).setVisibility(View.VISIBLE);
            // Logs the cache file name under TAG so the cache key for this user kind and year can
            // be traced.
            StaticHelpers.logAppended(new StringBuilder("fileNameSavedJson:"),fileNameSavedJson,TAG);
            // The catch covers only what runs right away, such as creating the service or
            // enqueueing. Errors inside the callbacks happen later, outside this try.
            try {
                // Shown before the request starts. Every later path hides it: the binding in
                // onResponse, onFailure, doLocalBind and the catch.
                progressBar.setVisibility(View.VISIBLE);
                ApiService apiCall = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                // The API key comes from a fresh RetrofitServiceGenerator. Userkind and Tyear
                // select the data, and the last argument is a fixed literal sent with every
                // request from this screen.
                call = apiCall.getAllRegisters(new RetrofitServiceGenerator().getApiKey(), Userkind, Tyear, "sghatei");
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // both callbacks on the main thread, so they can touch views directly.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // After onDestroyView cancels the call, or once the fragment is detached
                        // and has no context, the views and the cache write must not be touched,
                        // so the callback stops here.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // A null body, as Retrofit returns for a non-2xx status, skips all of this
                        // and ends in doLocalBind.
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            ListItemData = bodyDataList.getAllRegisterList();
                            // The whole body is serialized, not just the list, because doLocalBind
                            // parses the cache back as an ApiDataList.
                            Gson gson = new Gson();
                            String json = gson.toJson(bodyDataList);
                            // The response is written to the cache file only when it holds the
                            // list. An empty list or a nodataExist result replaces the previous
                            // cache, and doLocalBind reads this same file name later.
                            if (ListItemData != null) {
                                W.writeJsonToFile(json,fileNameSavedJson, getContext());
                            }
                            // The same three checks as doLocalBind: a null list, an empty list,
                            // and a first row carrying the nodataExist marker.
                            if (ListItemData != null) {
                                if (ListItemData.size() != 0) {
                                    if(!ListItemData.get(0).getCmeli().equals("nodataExist"))
                                    {
                                        // A new adapter is built on every successful response; the
                                        // search filter picks it up through the adapter field.
                                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab37.this, Fragment_tab37.this, true);
                                        recyclerView.setAdapter(adapter);
                                        fg_tab37_txtv1.setVisibility(View.GONE);
                                        // User kinds are tested in the order pd, da, db, dd,
                                        // rp/rd, dp/dz, so a kind containing several of these
                                        // codes uses the first match. The panel chain in
                                        // onCreateView also reveals the db/dd panel for "gd", but
                                        // "gd" matches none of these counting branches, so its
                                        // counts are not animated.
                                        if(Userkind.contains("pd")){
                                            // Only exact "boy" and "girl" are counted; other
                                            // values are skipped. A String switch on a null
                                            // jensiat throws NullPointerException, so every row
                                            // must carry one.
                                            int divxGirl=0,divxBoy=0;
                                            for (int i = 0; i < ListItemData.size(); i++)
                                                switch (ListItemData.get(i).getJensiat())
                                                {
                                                    case "boy": divxBoy++;
                                                        break;
                                                    case "girl":divxGirl++;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            // The same count-up animation as in doLocalBind: boys
                                            // into txtv2, girls into txtv3, over 2000 ms each.
                                            ValueAnimator animation = new ValueAnimator();
                                            animation.setObjectValues(0,divxBoy);
                                            animation.setDuration(2000);
                                            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                    StaticHelpers.showAnimatedValue(valueAnimator,fg_tab37_txtv2);
                                                }
                                            });
                                            animation.start();

                                            ValueAnimator animation2 = new ValueAnimator();
                                            animation2.setObjectValues(0,divxGirl);
                                            animation2.setDuration(2000);
                                            animation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                    StaticHelpers.showAnimatedValue(valueAnimator,fg_tab37_txtv3);
                                                }
                                            });
                                            animation2.start();
                                        }else
                                            if(Userkind.contains("da")) {
                                                // For codes "1", "3", "3" and "5" this gives divx1
                                                // 1, divx2 0 and divx3 2; "5" matches no case and is
                                                // ignored.
                                                int divx1=0,divx2=0,divx3=0;
                                                for (int i = 0; i < ListItemData.size(); i++)
                                                    switch (ListItemData.get(i).getMaghta())
                                                    {
                                                        case "1": divx1++;
                                                            break;
                                                        case "2": divx2++;
                                                            break;
                                                        case "3": divx3++;
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                // Unlike the gender animators, which use cached
                                                // fields, each grade animator looks up its TextView
                                                // through V on every frame.
                                                ValueAnimator animation1 = new ValueAnimator();
                                                animation1.setObjectValues(0,divx1);
                                                animation1.setDuration(2000);
                                                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv1));
                                                    }
                                                });
                                                animation1.start();

                                                ValueAnimator animation2 = new ValueAnimator();
                                                animation2.setObjectValues(0,divx2);
                                                animation2.setDuration(2000);
                                                animation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv2));
                                                    }
                                                });
                                                animation2.start();
                                                ValueAnimator animation3 = new ValueAnimator();
                                                animation3.setObjectValues(0,divx3);
                                                animation3.setDuration(2000);
                                                animation3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv3));
                                                    }
                                                });
                                                animation3.start();
                                            }else
                                               if(Userkind.contains("db")) {
                                                    int divx4=0,divx5=0,divx6=0;
                                                    for (int i = 0; i < ListItemData.size(); i++)
                                                        switch (ListItemData.get(i).getMaghta())
                                                        {
                                                            case "4": divx4++;
                                                                break;
                                                            case "5": divx5++;
                                                                break;
                                                            case "6": divx6++;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                   ValueAnimator animation4 = new ValueAnimator();
                                                   animation4.setObjectValues(0,divx4);
                                                   animation4.setDuration(2000);
                                                   animation4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                       @Override
                                                       public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                           StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv4));
                                                       }
                                                   });
                                                   animation4.start();

                                                   ValueAnimator animation5 = new ValueAnimator();
                                                   animation5.setObjectValues(0,divx5);
                                                   animation5.setDuration(2000);
                                                   animation5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                       @Override
                                                       public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                           StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv5));
                                                       }
                                                   });
                                                   animation5.start();
                                                   ValueAnimator animation6 = new ValueAnimator();
                                                   animation6.setObjectValues(0,divx6);
                                                   animation6.setDuration(2000);
                                                   animation6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                       @Override
                                                       public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                           StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv6));
                                                       }
                                                   });
                                                   animation6.start();
                                                }else
                                                    if(Userkind.contains("dd")) {
                                                        // For codes "1", "1", "4" and "7" this gives divx1 2
                                                        // and divx4 1, with the rest 0; "7" is outside this
                                                        // branch and is ignored.
                                                        int divx1=0,divx2=0,divx3=0,divx4=0,divx5=0,divx6=0;
                                                        for (int i = 0; i < ListItemData.size(); i++)
                                                            switch (ListItemData.get(i).getMaghta())
                                                            {
                                                                case "1": divx1++;
                                                                    break;
                                                                case "2": divx2++;
                                                                    break;
                                                                case "3": divx3++;
                                                                    break;
                                                                case "4": divx4++;
                                                                    break;
                                                                case "5": divx5++;
                                                                    break;
                                                                case "6": divx6++;
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        ValueAnimator animation1 = new ValueAnimator();
                                                        animation1.setObjectValues(0,divx1);
                                                        animation1.setDuration(2000);
                                                        animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv1));
                                                            }
                                                        });
                                                        animation1.start();

                                                        ValueAnimator animation2 = new ValueAnimator();
                                                        animation2.setObjectValues(0,divx2);
                                                        animation2.setDuration(2000);
                                                        animation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv2));
                                                            }
                                                        });
                                                        animation2.start();
                                                        ValueAnimator animation3 = new ValueAnimator();
                                                        animation3.setObjectValues(0,divx3);
                                                        animation3.setDuration(2000);
                                                        animation3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv3));
                                                            }
                                                        });
                                                        animation3.start();
                                                        ValueAnimator animation4 = new ValueAnimator();
                                                        animation4.setObjectValues(0,divx4);
                                                        animation4.setDuration(2000);
                                                        animation4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv4));
                                                            }
                                                        });
                                                        animation4.start();

                                                        ValueAnimator animation5 = new ValueAnimator();
                                                        animation5.setObjectValues(0,divx5);
                                                        animation5.setDuration(2000);
                                                        animation5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv5));
                                                            }
                                                        });
                                                        animation5.start();
                                                        ValueAnimator animation6 = new ValueAnimator();
                                                        animation6.setObjectValues(0,divx6);
                                                        animation6.setDuration(2000);
                                                        animation6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdddbv6));
                                                            }
                                                        });
                                                        animation6.start();
                                                    }else
                                                        if(Userkind.contains("rp")||Userkind.contains("rd")) {
                                                            int divx7=0,divx8=0,divx9=0;
                                                            for (int i = 0; i < ListItemData.size(); i++)
                                                                switch (ListItemData.get(i).getMaghta())
                                                                {
                                                                    case "7": divx7++;
                                                                        break;
                                                                    case "8": divx8++;
                                                                        break;
                                                                    case "9": divx9++;
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                            ValueAnimator animation7 = new ValueAnimator();
                                                            animation7.setObjectValues(0,divx7);
                                                            animation7.setDuration(2000);
                                                            animation7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                @Override
                                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                    StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtrprd1));
                                                                }
                                                            });
                                                            animation7.start();

                                                            ValueAnimator animation8 = new ValueAnimator();
                                                            animation8.setObjectValues(0,divx8);
                                                            animation8.setDuration(2000);
                                                            animation8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                @Override
                                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                    StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtrprd2));
                                                                }
                                                            });
                                                            animation8.start();
                                                            ValueAnimator animation9 = new ValueAnimator();
                                                            animation9.setObjectValues(0,divx9);
                                                            animation9.setDuration(2000);
                                                            animation9.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                @Override
                                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                    StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtrprd3));
                                                                }
                                                            });
                                                            animation9.start();
                                                        }else
                                                            if(Userkind.contains("dp")||Userkind.contains("dz")) {
                                                                // The plain codes "10", "11" and "12" each count in
                                                                // their own column. For the three-digit codes the
                                                                // first digit picks the column: 1xx goes to divx10,
                                                                // 2xx to divx11 and 3xx to divx12. For codes "210",
                                                                // "10", "311" and "12" this gives divx10 1, divx11 1
                                                                // and divx12 2.
                                                                int divx10=0,divx11=0,divx12=0;
                                                                for (int i = 0; i < ListItemData.size(); i++)
                                                                    switch (ListItemData.get(i).getMaghta())
                                                                    {
                                                                        case "10": divx10++;
                                                                            break;
                                                                        case "11": divx11++;
                                                                            break;
                                                                        case "12": divx12++;
                                                                            break;
                                                                        case "110": divx10++;
                                                                            break;
                                                                        case "210": divx11++;
                                                                            break;
                                                                        case "310": divx12++;
                                                                            break;
                                                                        case "111": divx10++;
                                                                            break;
                                                                        case "211": divx11++;
                                                                            break;
                                                                        case "311": divx12++;
                                                                            break;
                                                                        case "112": divx10++;
                                                                            break;
                                                                        case "212": divx11++;
                                                                            break;
                                                                        case "312": divx12++;
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }

                                                                // Each dpdz column animates from 0 to its count over
                                                                // 2000 ms, with all three started together.
                                                                ValueAnimator animation10 = new ValueAnimator();
                                                                animation10.setObjectValues(0,divx10);
                                                                animation10.setDuration(2000);
                                                                animation10.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                    @Override
                                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdpdz1));
                                                                    }
                                                                });
                                                                animation10.start();

                                                                ValueAnimator animation11 = new ValueAnimator();
                                                                animation11.setObjectValues(0,divx11);
                                                                animation11.setDuration(2000);
                                                                animation11.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                    @Override
                                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdpdz2));
                                                                    }
                                                                });
                                                                animation11.start();
                                                                ValueAnimator animation12 = new ValueAnimator();
                                                                animation12.setObjectValues(0,divx12);
                                                                animation12.setDuration(2000);
                                                                animation12.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                    @Override
                                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                        StaticHelpers.showAnimatedValue(valueAnimator,(TextView) V.findViewById(R.id.fg_tab37_txtdpdz3));
                                                                    }
                                                                });
                                                                animation12.start();
                                                            }
                                    }else {
                                            // The marker case: the response said there are no
                                            // entries, so the message replaces the list and no
                                            // counts are animated.
                                            fg_tab37_txtv1.setText("تا الان کسی ثبت نام قطعی نکرده که...!");
                                            fg_tab37_txtv1.setVisibility(View.VISIBLE);
                                        }
                                } else {
                                    // A non-null but empty list gets the not-found message.
                                    fg_tab37_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab37_txtv1.setVisibility(View.VISIBLE);
                                }
                                // Reached after all three outcomes of a non-null list, so the
                                // spinner never stays up once the server returned a list.
                                progressBar.setVisibility(View.GONE);
                                // Returns so the fresh result is not overwritten by the cache.
                                // Only a null body or a null list falls through to doLocalBind.
                                return;
                            }
                        }
                        // No usable response: fall back to the saved data
                        doLocalBind();
                        }
                    // Called for network or conversion errors, and after cancel; the cancel case
                    // is filtered out just below.
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // The same guard as onResponse: a cancelled call or a detached fragment
                        // must not update views.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // Hidden here as well as in doLocalBind, so the spinner goes away even
                        // before the cache is read.
                        progressBar.setVisibility(View.GONE);
                        doLocalBind();
                    }
                });
            }catch(Exception ex) { progressBar.setVisibility(View.GONE);doLocalBind(); }
        }
        // Enabled even when there were no arguments, so the menu and search appear on every
        // instance.
        setHasOptionsMenu(true);
        return V;
    }

    /**
     * Cancelling before the view is torn down makes a late response see isCanceled and return
     * early, instead of binding into destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Starts the register dashboard with the tapped record as the "listitem" extra. putExtra
     * accepts it only because Register is Parcelable or Serializable.
     */
    @Override
    public void OnRegisterListener(int position) {
        Intent intent = new Intent(getContext(), Activity_dashboard_register.class);
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the shared option menu and wires its search action to this fragment's adapter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        // Only sets the item visible when the role contains "Allp"; for any other role the item
        // keeps its XML visibility.
        if(UserRole.contains("Allp"))  menu.findItem(R.id.menu_action_itemSchoolInfo).setVisible(true);
        MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search field's EditText is found by AppCompat's internal id so its text and hint can
        // be recolored white.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returns false so SearchView handles submit in its default way; filtering already
                // happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Filters on every keystroke. Before any list is bound the adapter is null and
                // typing has no effect.
                if (adapter != null)
                    ((Adapter_Register) adapter).getFilter().filter(text);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each known item starts its activity; any other id just falls through to the base call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itemSchoolInfo:
                intent = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
            default:
                break;
        }
        // The base Fragment implementation returns false, so the selection is not reported as
        // consumed even after an activity is started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRegisterLongListener(int position) {
    }
}
