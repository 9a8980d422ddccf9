/*
 * Loads a student's score entries for one year from the server, lists them in a searchable
 * RecyclerView and animates their signed total into a second TextView. onCreateView reads the
 * year, user kind and username from the arguments and calls loadData only when arguments are
 * present. loadData enqueues the Retrofit call, and its callback chooses between a message and the
 * list. There is no local file fallback here: a null body, null list or failed call shows a
 * no-data message. The adapter field is set only once a non-empty list arrives, and the search
 * filter depends on it.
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
import com.talsarex.k2school.dal.student_score_data;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_student_score_data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The click callback required by the adapter interface is implemented as a no-op.
 */
public class Fragment_tab34 extends Fragment implements Adapter_student_score_data.Onstudent_score_dataListener {
    public View rootView;
    private ApiService service;
    private List<student_score_data> ListItemData ;
    private Call<ApiDataList> call;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private static final String TAG = "Fragment_tab34";
    private RecyclerView.Adapter adapter;
    private TextView fg_tab2_txtv1;
    private TextView fg_tab2_txtv2;

    // a utility instance is created on construction but not kept
    {
        new utility();
    }

    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";
    private ValueAnimator animator;
    private String fileNameSavedJson = "";

    private HashMap<String, String> sharedpref;
    private SessionManager session;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        //load the actionview into menu
        SearchView searchView=(SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu,menu,R.id.menu_action_search);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        //handle the text change event
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                if(adapter!=null) {
                    ((Adapter_student_score_data)adapter).getFilter().filter(newText);
                }

                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Needs onCreateView to have found the views and set UserName, Userkind and Tyear first, since
     * it shows the progress bar immediately and passes those fields as request parameters; results
     * arrive later on the callback.
     */
    public void loadData(){
        try {
            progressBar.setVisibility(View.VISIBLE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            String key = new RetrofitServiceGenerator().getApiKey();
            call = service.getStdScoreDataGetAll(key,UserName, Userkind, Tyear);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // A null body goes straight to the no-data message in the else branch below.
                    if (response.body() != null) {

                        ListItemData = response.body().getStdScoreDataGetAll();

                        if (ListItemData != null) {
                            if (ListItemData.size() == 0) {
                                fg_tab2_txtv1.setText("در حال حاضر امتیازی برای شما ثبت نشده که!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                Log.d(TAG, "VISIBLE");
                            } else if (ListItemData.get(0).getScdId().equals("nodataExist")) {
                                fg_tab2_txtv1.setText("در حال حاضر امتیازی برای شما ثبت نشده که!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            } else {

                                //محاسبه مجموع امتیازات
                                int sumScore = 0;
                                // Entries with getIncOrdesc equal to "inc" add their score and
                                // every other value subtracts it; for example scores "5" inc, "3"
                                // other, "2" inc give 5 − 3 + 2 = 4. Each score must be an integer
                                // string for parseInt.
                                for (int index = 0; index < ListItemData.size(); index++) {
                                    if (ListItemData.get(index).getIncOrdesc().equals("inc")) {
                                        sumScore += Integer.parseInt(ListItemData.get(index).getScore());
                                    }
                                    else
                                    {
                                        sumScore -= Integer.parseInt(ListItemData.get(index).getScore());
                                    }
                                }

                                //نمایش امتیاز کل
                                animator = new ValueAnimator();
                                // Animates from 0 to the computed total over 2000 ms, with
                                // StaticHelpers writing each intermediate value into
                                // fg_tab2_txtv2; a negative total animates downward from 0.
                                animator.setObjectValues(0, sumScore);
                                animator.setDuration(2000);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        StaticHelpers.showAnimatedValue(animation,fg_tab2_txtv2);
                                    }
                                });
                                animator.start();

                                adapter = new Adapter_student_score_data(getContext(), ListItemData, Fragment_tab34.this, true);
                                // The layout manager is attached here, at bind time, because
                                // onCreateView only adds the divider decoration.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                                fg_tab2_txtv1.setVisibility(View.GONE);
                            }
                        } else {
                            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                        }

                    }else {
                        fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    }
                    // Runs after every branch of the response handling, so the progress bar is
                    // hidden whatever the outcome.
                    progressBar.setVisibility(View.GONE);
                }


                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // A network failure shows the no-data message with no retry and no saved data.
                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                }
            });
        }
        catch (Exception ex){
            // A setup exception is only logged; the message TextView is left unchanged and only
            // the progress bar is hidden.
            Log.d(TAG, "msg: " + ex.getMessage());
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.menu_action_item1:
                Intent intent1 = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent1);

                break;
            case R.id.menu_action_item2:
                Intent intent2 = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent2);

                break;

            case R.id.menu_action_itembarcode:
                Intent intent3 = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent3);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clicking a score row does nothing.
     */
    @Override
    public void Onstudent_score_dataListener(int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab34, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab34_recyclerView1);
        fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab34_txtv1);
        fg_tab2_txtv2 = rootView.findViewById(R.id.fg_tab34_txtv2);


        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(itemDecorator);

        progressBar = rootView.findViewById(R.id.fg_tab34_progressBar);

        // Starts as an empty list so the field is non-null before the response replaces it.
        ListItemData = new ArrayList<>();

        if (getArguments() != null) {
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            Tyear = getArguments().getString("tyear");
            Userkind = getArguments().getString("userkind");
            UserName = getArguments().getString("username");
            fileNameSavedJson = UserName + "_stdscoreList_" + Tyear;
            // loadData runs only when arguments exist, so without them the list stays empty and no
            // request is made.
            loadData();

        }

        //add menu into this fragment
        setHasOptionsMenu(true);
        return rootView;
    }
}
