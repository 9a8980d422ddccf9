/*
 * Shows the students of one class in a RecyclerView, and a search box in the options menu narrows
 * the list through the adapter's filter. The arguments userkind, tyear and classNumber choose the
 * request parameters and also name the cache file. The role stored by SessionManager chooses which
 * of two ApiService endpoints is called. The asynchronous callback either binds the list or falls
 * back to doLocalBind, and both paths share ListItemStudents, adapter, fg_tab7_txtv1 and
 * progressBar. onDestroyView cancels the pending call, which makes any late callback return early.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_student;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the students of one class from the API. Every response holding students is cached to a
 * file, and that file is read back whenever the request fails, throws, or returns no usable list.
 */
public class Fragment_class_tab2 extends Fragment implements Adapter_student.OnStudentListener,Adapter_student.OnStudentLongListener{
    public View rootView;
    /**
     * Stays null until a list is bound, which is why the search listener checks it before
     * filtering.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView fg_tab7_txtv1;
    private static final String TAG = "Fragment_class_tab2";
    public final utility utilityHelper = new utility();
    private ProgressBar progressBar;
    private ApiDataList bodyDataList;
    /**
     * Replaced by the network list or the cached list; OnStudentListener reads from it by the
     * position it is given.
     */
    private List<Students> ListItemStudents;
    private String Tyear="";
    private String Userkind = "";
    private String classNumber ="";
    private Call<ApiDataList> call;
    private String fileNameSavedJson;
    /**
     * Filled from SessionManager.getUserDetails; only the keys "uRole" and "uName" are read here.
     */
    private HashMap<String, String> sharedpref;
    private String UserRole ="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        SearchView
                searchView = (SearchView) menu.findItem(R.id.menu_action_search).getActionView();

        // search_src_text is the EditText inside the appcompat SearchView, so finding it lets the
        // typed text and the hint be coloured white.
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves handling of the submit action to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; before any list is bound the adapter is null, so
                // typing has no effect.
                if (adapter != null) {
                    ((Adapter_student) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_tab2, container, false);
        recyclerView = rootView.findViewById(R.id.fg_class_tab2_recyclerView1);
        this.fg_tab7_txtv1 = rootView.findViewById(R.id.fg_class_tab2_txtv1);
        progressBar = rootView.findViewById(R.id.fg_class_tab2_progressBar);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //add drawable decoration
        Drawable smallMaghtaDividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider);
        DividerItemDecorator smallMaghtaDivider = new DividerItemDecorator(smallMaghtaDividerDrawable);
        this.recyclerView.addItemDecoration(smallMaghtaDivider);
        ListItemStudents = new ArrayList<>();

        if (getArguments() != null) {
            this.Userkind = getArguments().getString("userkind");
            this.Tyear = getArguments().getString("tyear");
            this.classNumber = getArguments().getString("classNumber");
            // Cache key built from the arguments, for example userkind "pd", classNumber "12" and
            // tyear "5" give "pd_12_Allstudentlist_5". Each class, user kind and year therefore
            // gets its own file.
            this.fileNameSavedJson = Userkind + "_" + classNumber + "_Allstudentlist_" + Tyear;
            SessionManager session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            // If the session holds no "uRole", this is null, the contains call below throws inside
            // the try, and the catch falls back to the cache.
            UserRole = sharedpref.get("uRole");
            Log.d(TAG, "1" + UserRole);

            // Any exception while building or enqueueing the request is caught and sends the
            // screen to the cached copy.
            try {
                progressBar.setVisibility(View.VISIBLE);
                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                String apiKey = new RetrofitServiceGenerator().getApiKey();

                // Any role containing "student" uses the endpoint that takes no user name; every
                // other role also sends the session's "uName".
                if (UserRole.contains("student")) {
                    Log.d(TAG, "1student");
                    this.call = service.getAllStudentwithclassnumberstd(apiKey, this.classNumber, this.Userkind, this.Tyear);
                } else {
                    Log.d(TAG, "1st222222udent");
                    this.call = service.getAllStudentwithclassnumber(apiKey, this.classNumber, this.Userkind, this.Tyear,sharedpref.get("uName"));
                }
                // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
                // the main thread, so the views can be touched directly in them.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Only a body with a non-empty student list overwrites the cache file, which
                        // Fragment_class_tab3 reads too. A null body keeps whatever an earlier call
                        // saved and shows that instead.
                        if (response.body() != null) {
                            //write json to file
                            bodyDataList = response.body();
                            ListItemStudents = bodyDataList.getAllStudent();
                            Gson gson = new Gson();
                            String jsonTreeString = gson.toJson(bodyDataList);
                            if (ListItemStudents != null && ListItemStudents.size() != 0) {
                                utilityHelper.writeJsonToFile(jsonTreeString, fileNameSavedJson, getContext());
                            }
                        }else{
                            doLocalBind();
                            return;
                        }

                        // A non-null body whose student list is null also falls back to the cache;
                        // an empty list shows the not-found text instead and is never written to
                        // the file.
                        if (ListItemStudents != null) {
                            if (ListItemStudents.size() != 0) {
                                // The server marks an empty class with a single student whose id
                                // is "nodataExist"; the message wording depends on whether
                                // userkind contains "pd".
                                if (ListItemStudents.get(0).getId().equals("nodataExist")) {
                                    if (Userkind.contains("pd")) {
                                        fg_tab7_txtv1.setText("تا الان نوآموزی ثبت نشده که...!");
                                    } else {
                                        fg_tab7_txtv1.setText("تا الان دانش آموزی ثبت نشده که...!");
                                    }
                                    fg_tab7_txtv1.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    // Receives true here, while the cache path in doLocalBind
                                    // passes false, so the adapter can tell fresh data from saved
                                    // data.
                                    adapter = new Adapter_student(getContext(), ListItemStudents, Fragment_class_tab2.this, Fragment_class_tab2.this, true);
                                    recyclerView.setAdapter(adapter);
                                    fg_tab7_txtv1.setVisibility(View.GONE);
                                }
                            } else {
                                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab7_txtv1.setVisibility(View.VISIBLE);
                            }
                            progressBar.setVisibility(View.GONE);
                        } else {
                            doLocalBind();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A call cancelled in onDestroyView ends here, and returning early keeps
                        // it from reading the cache into a view that is being destroyed.
                        if (call.isCanceled()) {
                            return;
                        }
                        Log.d(TAG, "2" + t.getMessage());
                        doLocalBind();
                    }
                });
            } catch (Exception e) {
                doLocalBind();
            }
        }
        setHasOptionsMenu(true);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Cancelling the pending call makes any callback still to come take the isCanceled branch
        // in onFailure.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
    /**
     * Reads the file named by fileNameSavedJson through parseLocalJSONData, which returns
     * "notFound" when nothing is saved, then parses it with Gson into ApiDataList. It applies the
     * same sentinel, empty and non-empty branches as the network path. A list that parses to null
     * returns at once and leaves the progress bar showing.
     */
    private void doLocalBind(){
        String jsonData = fileNameSavedJson;
        jsonData = utilityHelper.parseLocalJSONData(jsonData, getContext());
        // The "notFound" string is the sentinel for a missing cache, and it shows the same
        // not-found message as an empty list.
        if (!jsonData.equals("notFound")) {
            //map json data to object
            bodyDataList = new Gson().fromJson(jsonData, ApiDataList.class);
            ListItemStudents = bodyDataList.getAllStudent();
            if (ListItemStudents == null) {
                return;
            }
            if (ListItemStudents.size() != 0) {
                if (ListItemStudents.get(0).getId().equals("nodataExist")) {
                    if (this.Userkind.contains("pd")) {
                        fg_tab7_txtv1.setText("تا الان نوآموزی ثبت نشده که...!");
                    } else {
                        fg_tab7_txtv1.setText("تا الان دانش آموزی ثبت نشده که...!");
                    }
                    fg_tab7_txtv1.setVisibility(View.VISIBLE);
                    return;
                } else {
                    adapter = new Adapter_student(getContext(), ListItemStudents, this, this, false);
                    recyclerView.setAdapter(adapter);
                    fg_tab7_txtv1.setVisibility(View.GONE);
                }
            } else {
                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab7_txtv1.setVisibility(View.VISIBLE);
            }
        } else {
            fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab7_txtv1.setVisibility(View.VISIBLE);
        }
        // Runs after every branch except the early returns for a null list and the "nodataExist"
        // sentinel.
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void OnStudentListener(int position) {
        Intent intent = new Intent(getContext(), Activity_dashboard_student.class);
        // Passes the student at the tapped position to Activity_dashboard_student under the
        // "listitem" extra.
        intent.putExtra("listitem", ListItemStudents.get(position));
        startActivity(intent);
    }
    @Override
    public void onStudentLongListener(int position) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled item starts its activity and then still falls through to super, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.menu_action_item1: {
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            }
            case R.id.menu_action_item2: {
                intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            } case R.id.menu_action_itembarcode: {
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
