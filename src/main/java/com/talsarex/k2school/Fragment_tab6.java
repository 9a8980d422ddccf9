/*
 * Builds the teacher request and its cache file name in onCreateView from the fragment arguments,
 * then binds whichever list arrives through one adapter field that both the search box and row
 * taps rely on. The network callback writes the body to fileNameSavedJson and binds it. Each
 * failure path calls doLocalBind, which reads the same file, so the name is fixed before the
 * request is enqueued. Both callbacks stop early once onDestroyView has cancelled the call or the
 * fragment has no context. A layout manager is attached only when a list is bound.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Teacher;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Teacher;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists teachers from the API and caches each response that has a teacher list as JSON, so the
 * list can still be shown from the file when the request fails. Students see the teachers of
 * their own class.
 */
public class Fragment_tab6 extends Fragment implements Adapter_Teacher.OnTeacherListener {
    private static final String TAG = "Fragment_tab6";

    /**
     * Null until a non-empty list is bound; until then search input is ignored.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * First set from StaticHelpers.addDivider, then replaced by the network or cached list; row
     * taps index into it.
     */
    private List<Teacher> ListItemTeacher;
    /**
     * Holds the last parsed body, from either the network or the cache.
     */
    private ApiDataList bodyDataList;
    private TextView fg_tab6_txtv1;
    public View rootView;
    public final utility util = new utility();
    private String Tyear="";
    private String Userkind="";
    private String UserRole="";
    /**
     * Filled only for students, from the "classNumber" argument.
     */
    private String classNumber="";
    private String username="";
    private Call<ApiDataList> call;
    /**
     * Chosen once per view creation; both the write in onResponse and doLocalBind use it, so the
     * two always agree.
     */
    private String fileNameSavedJson;
    private HashMap<String, String> sharedpref;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab6, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab6_recyclerView1);

        fg_tab6_txtv1 =rootView.findViewById(R.id.fg_tab6_txtv1);
        final DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider));
        // The divider is added through the helper, whose return value seeds ListItemTeacher.
        ListItemTeacher = StaticHelpers.addDivider(recyclerView, dividerItemDecoration);

        // Without arguments no request is made, fileNameSavedJson stays null and nothing is bound.
        if (getArguments() != null) {


            // Supplies the "uName" sent by non-student requests.
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();

            Userkind=getArguments().getString("userkind");
            Tyear=getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");

            // Students get a per-class cache file
            if (UserRole.contains("student")) {
                this.classNumber = getArguments().getString("classNumber");
                // With kind "k", class "c" and year "t" this gives "k_c_Teacherlist_t"; other
                // roles get "k_Teacherlist_t", one file for all classes.
                fileNameSavedJson =   Userkind+"_"+ classNumber + "_Teacherlist_" + Tyear;
            }else{
                fileNameSavedJson = Userkind + "_Teacherlist_" + Tyear;
            }

            try{
                ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                String apiKey = new RetrofitServiceGenerator().getApiKey();
                // Students request teachers by class, kind and year; other roles send the stored
                // user name and kind, with no year.
                if (UserRole.contains("student")){
                    call = apiService.getAllStudentTeachers(apiKey, classNumber, Userkind, Tyear);
                }else{
                    call = apiService.getAllteachersAll(apiKey, sharedpref.get("uName"), Userkind);
                }

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Skips the response once the call was cancelled or the fragment is
                        // detached, since getContext() is needed for both the file write and the
                        // adapter.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        if (response.body() != null) {

                            bodyDataList = response.body();

                            // Null when the body holds no teacher list.
                            ListItemTeacher = bodyDataList.getAllTeacher();
                            // Cache the response so it can be shown when offline
                            Gson gson = new Gson();
                            String jsonStringObject = gson.toJson(bodyDataList);

                            // The cache is written only when the response has a teacher list, so a
                            // response without one keeps the last good copy.
                            if (ListItemTeacher != null) {
                                util.writeJsonToFile(jsonStringObject, fileNameSavedJson, getContext());
                            }



                            if (ListItemTeacher != null) {

                                // A non-empty list is bound with the flag true; an empty list
                                // still counts as a good response and shows the not-found message.
                                if (ListItemTeacher.size() != 0 && ListItemTeacher != null) {

                                    adapter = new Adapter_Teacher(getContext(), ListItemTeacher, Fragment_tab6.this, true);
                                    // The layout manager is attached here, at bind time, rather
                                    // than when the view is created.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(adapter);
                                    fg_tab6_txtv1.setVisibility(View.GONE);
                                } else {
                                    fg_tab6_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab6_txtv1.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A body with no teacher list shows the last good cached copy
                                // instead.
                                doLocalBind();
                            }
                        }else{
                            // A missing body, such as an HTTP error, also falls back to the cache.
                            doLocalBind();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A request cancelled by onDestroyView, or one that finishes after the
                        // fragment is detached, does nothing.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        doLocalBind();
                    }
                });

            }catch (Exception e){

                // Exceptions while building the service or the call fall back to the cache.
                doLocalBind();

            }
        }

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes both callbacks return early instead of touching views that are gone.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    // Binds the list from the JSON cached by the last successful request
    private void doLocalBind(){

        String inputStringJson = util.parseLocalJSONData(fileNameSavedJson, getContext());
        // parseLocalJSONData is compared to "notFound" to detect a missing cache; in that case the
        // view is left unchanged, with no not-found message.
        if (!inputStringJson.equals("notFound")) {
          bodyDataList = StaticHelpers.fromJson(inputStringJson, ApiDataList.class);
           ListItemTeacher = bodyDataList.getAllTeacher();

            if (ListItemTeacher != null) {
                if (ListItemTeacher.size() != 0) {
                    // The flag false marks a list read from the cache.
                    adapter = new Adapter_Teacher(getContext(), ListItemTeacher, Fragment_tab6.this, false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab6_txtv1.setVisibility(View.GONE);
                } else {
                    fg_tab6_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab6_txtv1.setVisibility(View.VISIBLE);
                }

            } else {
                fg_tab6_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab6_txtv1.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void OnTeacherListener(int Position) {
        Intent intent = new Intent(getContext(), Activity_dashboard_teacher.class);
        intent.putExtra("listitem",ListItemTeacher.get(Position));
        startActivity(intent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.optionmenu, menu);
        // UserRole starts empty, so without arguments this check is false and the school-info item
        // stays at its menu default.
        if (UserRole.contains("Allp")){
            MenuItem item = menu.findItem(R.id.menu_action_itemSchoolInfo);
            item.setVisible(true);
        }

        final android.view.MenuItem searchViewItem = (menu.findItem(R.id.menu_action_search));
        final androidx.appcompat.widget.SearchView searchView =(androidx.appcompat.widget.SearchView)searchViewItem.getActionView();
        // The inner search field is looked up so its text and hint colours can be set.
        final EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default; filtering happens on
                // each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change filters the bound adapter; before a list is bound nothing happens.
                if (adapter!= null){
                    ((Adapter_Teacher) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item starts its activity; the superclass result is returned in every
        // case.
        switch (item.getItemId()) {

            case R.id.menu_action_item1:

                Intent intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                Intent intentSend = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intentSend);
                break;

            case R.id.menu_action_itemSchoolInfo:

                Intent intentSchoolInfo = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intentSchoolInfo);
                break;
            case R.id.menu_action_itembarcode:

                Intent intentBarcode = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intentBarcode);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
