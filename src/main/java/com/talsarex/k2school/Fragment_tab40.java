/*
 * Shows one student's grade report for a school year. onCreateView reads the student, year and
 * user kind from the fragment arguments and the login name from the session, then builds a
 * per-student cache file name and calls loadData. loadData sends an asynchronous Retrofit request.
 * A response with a body is saved as JSON and then bound; a null body or a failure binds the saved
 * file through doLocalBind instead. BindData uses only the first stdGrade entry: it fills the
 * grade list adapter and counts the term averages up from zero. The toolbar search box filters
 * that adapter, and onDestroyView cancels the pending request so its callbacks return early.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdGrade;
import com.talsarex.k2school.dal.stdGrade_grades;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdGrade_grades;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The item callback from Adapter_stdGrade_grades is an empty method, so tapping a grade row has no
 * effect here.
 */
public class Fragment_tab40 extends Fragment implements Adapter_stdGrade_grades.OnstdGrade_gradesListener {
    public View rootView;
    private RecyclerView recyclerView;
    private LinearLayout fg_tab40_llinfo, fg_tab40_llk1, fg_tab40_llk2;

    private TextView fg_tab40_txtv1, fg_tab40_txtcountinclass, fg_tab40_txtcountinpayeh;
    private TextView fg_tab40_txtavr1, fg_tab40_txtavr1rinclass, fg_tab40_txtavr1rinpayeh;
    private TextView fg_tab40_txtavr2, fg_tab40_txtavr2rinclass, fg_tab40_txtavr2rinpayeh;

    private LinearLayoutManager linearLayoutManager;
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";

    private ProgressBar progressBar;
    private ApiService service;
    /**
     * Kept as a field so onDestroyView can cancel the request that is still in flight.
     */
    private Call<ApiDataList> call;
    /**
     * Stays null until BindData receives a non-empty grade list, which is why the search listener
     * checks it for null.
     */
    private RecyclerView.Adapter adapterStdGrades;
    public final utility jsonFileHelper = new utility();
    private List<stdGrade_grades> listStdGrade_grades;
    /**
     * Only element 0 of this list is ever read.
     */
    private List<stdGrade> ListItemData;
    private SessionManager session;
    /**
     * fileNameSavedJson stays empty when the fragment has no arguments, because it is only built
     * inside that branch of onCreateView.
     */
    private String UserName = "", fileNameSavedJson = "", stdId = "";
    private static final String TAG = "Fragment_tab40";
    private ApiDataList bodyDataList;
    private HashMap<String, String> sharedpref;
    private ValueAnimator animator;

    @Override
    public void OnstdGrade_gradesListener(int position) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast assumes the search menu item's action view is an appcompat SearchView.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);
        // search_src_text is the text field inside the appcompat SearchView; its text and hint are
        // turned white.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Text typed before data arrives is dropped, and an adapter that BindData creates
                // later starts unfiltered.
                if (adapterStdGrades != null) {
                    ((Adapter_stdGrade_grades) adapterStdGrades).getFilter().filter(s);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The first entry's avrTerm1 also carries a status. "noAccess" means avrTerm2 holds a message
     * to show, and "nodataExist" shows a fixed message. Any other value is treated as real data,
     * and an empty string means that term has no average.
     */
    private void BindData() {

        // A null or empty result shows the not-found message, stops the spinner and hides the info
        // panel.
        if (ListItemData == null || ListItemData.size() == 0) {
            fg_tab40_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab40_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            fg_tab40_llinfo.setVisibility(View.GONE);

        } else {
            // getAvrTerm1 must not be null, since equals is called on it.
            if (ListItemData.get(0).getAvrTerm1().equals("noAccess")) {
                fg_tab40_txtv1.setText(ListItemData.get(0).getAvrTerm2());
                fg_tab40_txtv1.setVisibility(View.VISIBLE);
            } else if (ListItemData.get(0).getAvrTerm1().equals("nodataExist")) {
                fg_tab40_txtv1.setText("تا به حال نمره ای در سال تحصیلی جاری ثبت نشده...");
                fg_tab40_txtv1.setVisibility(View.VISIBLE);
            } else {
                // The grade list returned for element 0 must be non-null, because size() is called
                // on it next.
                listStdGrade_grades = new ArrayList<>();
                listStdGrade_grades = ListItemData.get(0).getStdGradeList();

                // With an empty grade list no adapter is set and the info panel's visibility is
                // left unchanged.
                if (listStdGrade_grades.size() > 0) {
                    adapterStdGrades = new Adapter_stdGrade_grades(getContext(), listStdGrade_grades, this, true);
                    recyclerView.setAdapter(adapterStdGrades);

                    // A non-empty avrTerm1 must parse as a float or parseFloat throws. For
                    // example, "17.25" animates from 0 to 17.25.
                    if (ListItemData.get(0).getAvrTerm1().length() >= 1) {

                        fg_tab40_llk1.setVisibility(View.VISIBLE);

                        ValueAnimator animator = ValueAnimator.ofFloat(0, Float.parseFloat(ListItemData.get(0).getAvrTerm1()));
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // "##.##" with RoundingMode.DOWN truncates to two decimals and
                                // drops trailing zeros. For example, 17.456 shows as "17.45" and
                                // 18.50 as "18.5", so the count-up never shows a digit above the
                                // final average. The float goes through its decimal text, so 15.7,
                                // held as 15.6999..., still ends on "15.7".
                                DecimalFormat df2 = new DecimalFormat("##.##");
                                df2.setRoundingMode(RoundingMode.DOWN);

                                float value = (float) animation.getAnimatedValue();
                                fg_tab40_txtavr1.setText(df2.format(new BigDecimal(Float.toString(value))));
                            }
                        });
                        // The count-up takes 2000 ms and runs on the UI thread, which is where the
                        // listener updates the TextView.
                        animator.setDuration(2000);
                        animator.start();
                        // Ranks are shown exactly as received, with no parsing.
                        fg_tab40_txtavr1rinclass.setText(ListItemData.get(0).getAvrTerm1rotbeClass());
                        fg_tab40_txtavr1rinpayeh.setText(ListItemData.get(0).getAvrTerm1rotbeMaghta());
                    } else {
                        fg_tab40_llk1.setVisibility(View.GONE);
                    }

                    // The info panel appears whenever there are grades, even if neither term block
                    // is visible.
                    fg_tab40_llinfo.setVisibility(View.VISIBLE);

                    // Term 2 follows the same rule as term 1: an empty string hides block 2, and
                    // other text must parse as a float.
                    if (ListItemData.get(0).getAvrTerm2().length() >= 1) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0, Float.parseFloat(ListItemData.get(0).getAvrTerm2()));
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Uses the same truncating format as term 1, so a value such as
                                // 16.999 shows "16.99" during the count-up.
                                DecimalFormat df2 = new DecimalFormat("##.##");
                                df2.setRoundingMode(RoundingMode.DOWN);

                                float value = (float) animation.getAnimatedValue();
                                fg_tab40_txtavr2.setText(df2.format(new BigDecimal(Float.toString(value))));
                            }
                        });
                        animator.setDuration(2000);
                        animator.start();
                        fg_tab40_txtavr2rinclass.setText(ListItemData.get(0).getAvrTerm2rotbeClass());
                        fg_tab40_txtavr2rinpayeh.setText(ListItemData.get(0).getAvrTerm2rotbeMaghta());
                        fg_tab40_llk2.setVisibility(View.VISIBLE);
                    } else {
                        fg_tab40_llk2.setVisibility(View.GONE);
                    }
                    // The class and grade-level student counts are set whenever grades exist,
                    // whatever the term blocks show.
                    fg_tab40_txtcountinclass.setText(ListItemData.get(0).getStdCountInCLass());
                    fg_tab40_txtcountinpayeh.setText(ListItemData.get(0).getStdCountInPayeh());

                }
                // The message view is hidden in the data branch even when the grade list is empty,
                // so the screen shows neither rows nor a message.
                fg_tab40_txtv1.setVisibility(View.GONE);
            }
            // Reached by all three status branches, so the spinner stops once the first entry has
            // been handled.
            progressBar.setVisibility(View.GONE);
        }


    }

    /**
     * Offline path: parseLocalJSONData returns the text "notFound" when nothing is cached.
     * Otherwise the saved JSON is parsed back into the same ApiDataList type the network returns,
     * so BindData sees identical data from both paths.
     */
    private void doLocalBind() {
        String localData = jsonFileHelper.parseLocalJSONData(fileNameSavedJson, getContext());
        if (!localData.equals("notFound")) {
            Log.d(TAG, "local");
            Gson gson = new Gson();
            bodyDataList = gson.fromJson(localData, ApiDataList.class);
            ListItemData = bodyDataList.getstdGradeInfoList();
            BindData();

        } else {
            // With no cache the screen matches the empty-result case in BindData.
            fg_tab40_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab40_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            fg_tab40_llinfo.setVisibility(View.GONE);

        }
    }

    /**
     * Must run after onCreateView, because it uses progressBar and the argument fields set there.
     */
    public void loadData() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // A new ApiService is created from the shared Retrofit instance on every load.
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

            final String apiKey = new RetrofitServiceGenerator().getApiKey();

            // The arguments go in this order: API key, session user, student id, user kind, year.
            call = service.getStdgradeKarname(apiKey, UserName, stdId, Userkind, Tyear);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // After onDestroyView cancels the call, or once the fragment is detached and
                    // getContext is null, the callback stops before touching views or writing the
                    // file.
                    if (call.isCanceled() || getContext() == null) return;
                    // In Retrofit a null body means the request did not succeed, so the saved copy
                    // is shown instead.
                    if (response.body() != null) {
                        bodyDataList = response.body();
                        ListItemData = response.body().getstdGradeInfoList();

                        Gson gson = new Gson();
                        // The whole response is serialized, not just the list, so doLocalBind can
                        // read it back as an ApiDataList.
                        String json = gson.toJson(bodyDataList);

                        // cache the response so it can be shown offline
                        jsonFileHelper.writeJsonToFile(json, fileNameSavedJson, getContext());
                        Log.d(TAG, "internet");
                        BindData();

                    } else {
                        doLocalBind();
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    if (call.isCanceled() || getContext() == null) return;
                    // Network errors also fall back to the last saved response for this user,
                    // student and year.
                    doLocalBind();
                }
            });

        } catch (Exception ex) {

            // This catch covers only the synchronous setup; exceptions inside the callbacks are
            // not caught here.
            Log.d(TAG, "msg: " + ex.getMessage());
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_tab40, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab40_recyclerView1);

        fg_tab40_llinfo = rootView.findViewById(R.id.fg_tab40_llinfo);
        fg_tab40_llk1 = rootView.findViewById(R.id.fg_tab40_llk1);
        fg_tab40_llk2 = rootView.findViewById(R.id.fg_tab40_llk2);

        fg_tab40_txtv1 = rootView.findViewById(R.id.fg_tab40_txtv1);
        fg_tab40_txtcountinclass = rootView.findViewById(R.id.fg_tab40_txtcountinclass);
        fg_tab40_txtcountinpayeh = rootView.findViewById(R.id.fg_tab40_txtcountinpayeh);
        fg_tab40_txtavr1 = rootView.findViewById(R.id.fg_tab40_txtavr1);
        fg_tab40_txtavr1rinclass = rootView.findViewById(R.id.fg_tab40_txtavr1rinclass);
        fg_tab40_txtavr1rinpayeh = rootView.findViewById(R.id.fg_tab40_txtavr1rinpayeh);
        fg_tab40_txtavr2 = rootView.findViewById(R.id.fg_tab40_txtavr2);
        fg_tab40_txtavr2rinclass = rootView.findViewById(R.id.fg_tab40_txtavr2rinclass);
        fg_tab40_txtavr2rinpayeh = rootView.findViewById(R.id.fg_tab40_txtavr2rinpayeh);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        progressBar = rootView.findViewById(R.id.fg_tab40_progressBar);
        // Starts as an empty list, so BindData sees no data rather than null before anything
        // loads.
        ListItemData = new ArrayList<>();

        // Without arguments no request is sent and the screen keeps its layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            // The login name comes from the session, not the arguments; it scopes both the request
            // and the cache file.
            UserName = sharedpref.get("uName");

            // The student id is read from the argument key "username".
            stdId = bundle.getString("username");
            Tyear = bundle.getString("tyear");
            Userkind = bundle.getString("userkind");

            // The cache name is keyed by session user, student and year. For example, user "u1",
            // student "s2" and year "99" give "u1_stdGradeList_s2_99", so each student viewed
            // under one login has its own file.
            fileNameSavedJson = UserName + "_stdGradeList_" + stdId + "_" + Tyear;
            loadData();
        }

        // Needed so the system calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes the callbacks' isCanceled guard return early, so they do not touch
        // views that are gone.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each known item opens its activity. The result of super is returned for every item,
        // including the ones handled here.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
