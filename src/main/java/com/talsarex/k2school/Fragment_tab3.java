/*
 * Builds the calendar tab from the signed-in session. onCreateView reads user kind, year and role
 * from SessionManager, names the cache file from kind and year, and picks the student or staff API
 * call by role. The Retrofit callback either binds the reply to Adapter_SchoolCalendar or hands
 * off to doLocalBind, which applies the same three display cases to the saved copy. The call is
 * kept in a field so onDestroyView can cancel it, and both callbacks return early once the call is
 * cancelled or the fragment is detached.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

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
import com.talsarex.k2school.dal.SchoolCalendar;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SchoolCalendar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's upcoming school calendar. It loads the list from the API and saves each
 * response that has a list to a local JSON file. When the call fails, returns no body or returns
 * no list, it shows the last saved file instead.
 */
public class Fragment_tab3 extends Fragment implements
                                       Adapter_SchoolCalendar.OnSchoolCalendarListener{

    public View rootView;
    private static final String TAG = "Fragment_tab3";
    public final utility utilityHelper = new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Holds the list last shown, replaced by either the network reply or the cached file; its
     * first item decides between the empty-calendar message and the adapter.
     */
    private List<SchoolCalendar> ListItemData;
    private TextView fg_tab2_txtv1;
    private ProgressBar progressBar;

    private String Tyear="";
    private String UserKind="";
    /**
     * Stays empty until onCreateView builds it; the cache write in onResponse and the read in
     * doLocalBind both use this one name, so they always refer to the same file.
     */
    private String fileNameSavedJson="";


    /**
     * Filled from SessionManager.getUserDetails; the keys read here are uUserkind, uTyear, uRole,
     * uUserinfo2 and uUserinfo3.
     */
    private HashMap<String, String> sharedpref ;
    /**
     * Starts as an empty string so that onCreateOptionsMenu can call contains on it even when no
     * arguments were given and the session was never read into it.
     */
    private String UserRole="";

    /**
     * Kept as a field so onDestroyView can cancel a request still in flight; the callbacks then
     * see isCanceled and skip all view updates.
     */
    private Call<ApiDataList> call;



    /**
     * Row clicks from Adapter_SchoolCalendar arrive here and are ignored.
     */
    @Override
    public void OnSchoolCalendarListener(int position) {
        //Nothing todo here for now
    }


    /**
     * Reads the cache through utility.parseLocalJSONData, where "notFound" means no file, and
     * parses it with StaticHelpers.fromJson into the same ApiDataList form that onResponse wrote
     * with Gson. The progress bar is hidden at the end whichever branch runs.
     */
    private void doLocalBind(){

        String localData = utilityHelper.parseLocalJSONData(
                fileNameSavedJson,
                this.getContext());

        if(!localData.equals("notFound")) {
            ApiDataList body = StaticHelpers.fromJson(localData,ApiDataList.class);

            ListItemData = body.getAllschoolCalendarsList();

            if(ListItemData !=null && ListItemData.size() !=0 ){

                // A first item whose clID is "nodataExist" is a marker row meaning nothing is
                // upcoming, so the message is shown instead of a list.
                if (ListItemData.get(0).getClID().equals("nodataExist")) {
                    fg_tab2_txtv1.setText("در حال حاضر تقویمی در پیش رو نداری...!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                } else {
                    // Passes false as the fourth argument where the network path passes true, so
                    // the adapter can tell cached data from fresh data.
                    adapter = new Adapter_SchoolCalendar(getContext(), ListItemData, this, false,UserRole);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab2_txtv1.setVisibility(View.GONE);
                }
            }else{
                // Reached when the saved body has a null or empty list.
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
            }
        }else{
            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab2_txtv1.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab3, container, false);

        // Get the RecyclerView
        recyclerView = rootView.findViewById(R.id.fg_tab3_recyclerView1);
        fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab3_txtv1);

        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));

        // The list starts as whatever StaticHelpers.addDivider returns after it is given the
        // recycler view and the divider.
        ListItemData = StaticHelpers.addDivider(recyclerView, dividerItemDecoration);

        progressBar = rootView.findViewById(R.id.fg_tab3_progressBar);

        SessionManager session = new SessionManager(getActivity().getApplicationContext());
        sharedpref = session.getUserDetails();

        // Loading starts only when arguments exist, though the values come from the session rather
        // than from the arguments; without arguments the view keeps its initial list and no
        // spinner is shown.
        if(getArguments() != null ){

            progressBar.setVisibility(View.VISIBLE);
            UserKind=sharedpref.get("uUserkind");
            Tyear=sharedpref.get("uTyear");
            UserRole=sharedpref.get("uRole");

            // For example, kind "k" and year "y" give the name "k_schoolcalendarList_y", so each
            // kind and year pair has its own cache file.
            fileNameSavedJson = UserKind+"_schoolcalendarList"+"_"+Tyear;

            Log.d(TAG, fileNameSavedJson);

            // Exceptions thrown while building the service or the call land in the catch below and
            // use the cache; errors after enqueue arrive in onFailure instead.
            try {
                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                RetrofitServiceGenerator retro = new RetrofitServiceGenerator();
                String apiKey = retro.getApiKey();


                //make the api call
                if (sharedpref.get("uRole").contains("student")) {
                    call = service.getLatestCalendarStudent(
                            apiKey,
                            sharedpref.get("uUserkind"),
                            sharedpref.get("uTyear"),
                            sharedpref.get("uUserinfo3"),
                            sharedpref.get("uUserinfo2")
                            );
                } else {
                    Log.d(TAG, "personel");
                    call = service.getLatestCalendarPersonel(
                            apiKey,
                            sharedpref.get("uUserkind"),
                            sharedpref.get("uTyear"));
                }

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // After detach getContext is null, and the adapter and file write below
                        // both need a context, so the reply is dropped.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }

                        if(response.body()!=null) {
                            ApiDataList body = response.body();

                            //Write to file
                            ListItemData=body.getAllschoolCalendarsList();

                            // The whole body is saved only when it has a list. A "nodataExist"
                            // or empty reply still overwrites the earlier cache, and
                            // doLocalBind later parses exactly this Gson form.
                            String jsonData=new Gson().toJson(body);
                            if (ListItemData != null) {
                                utilityHelper.writeJsonToFile(jsonData,fileNameSavedJson,getContext());
                            }

                            // A body with a null list skips this block and reaches doLocalBind,
                            // which then reads the last file saved from a body that had a list.
                            if (ListItemData != null) {

                                // Same three cases as doLocalBind: an empty list, the
                                // "nodataExist" marker, or real rows.
                                if (ListItemData.size() != 0) {

                                    if (ListItemData.get(0).getClID().equals("nodataExist")) {
                                        fg_tab2_txtv1.setText("در حال حاضر تقویمی در پیش رو نداری...!");
                                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                    } else {
                                        //create the recyclerview adapter
                                        adapter = new Adapter_SchoolCalendar(getContext(), ListItemData, Fragment_tab3.this, true,UserRole);

                                        //set the recyclerview adapter
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(adapter);

                                        fg_tab2_txtv1.setVisibility(View.GONE);
                                    }

                                } else {
                                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                }

                                // The return keeps a good reply from falling through to
                                // doLocalBind; only a null body or a null list reach the cache.
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                        }else{
                            // A null body is only logged and then falls through to the cached
                            // file.
                            Log.d(TAG, "2343");
                        }

                        //otherwise fall back to the locally saved file
                        doLocalBind();

                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Same guard as onResponse, so a cancelled call never calls doLocalBind on
                        // destroyed views.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        //any error lets fall back to the locally saved file
                        doLocalBind();
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, "Exception" + e.getMessage());
                // Logs the message and falls back to the last saved list.
                doLocalBind();
            }

        }

        //to enable options menu on this fragment
        setHasOptionsMenu(true);

        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here makes any later callback return at its isCanceled check.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu,menu);

        // The school info item is made visible only for roles containing "Allp"; otherwise it
        // keeps its state from the menu resource.
        if(UserRole.contains("Allp")) {
            MenuItem settingsMenuItem = menu.findItem(R.id.menu_action_itemSchoolInfo);
            settingsMenuItem.setVisible(true);
        }

        MenuItem searchViewMenuItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();

        // Search
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        // Sets the search text and hint colour to white.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter is null until real rows have been bound, so typing before loading,
                // or after the empty marker, filters nothing.
                if (adapter!= null){
                    ((Adapter_SchoolCalendar)adapter).getFilter().filter(s);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;

            case R.id.menu_action_item2:
                intent = new Intent(getActivity(), Activity_sendReport.class);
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
        }
        // Each matched case starts its activity and then, like an unmatched item, returns the
        // superclass result.
        return super.onOptionsItemSelected(item);
    }
}
