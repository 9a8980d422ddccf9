/*
 * Shows a class's daily reports in a searchable list fetched from the API for the username, class,
 * user kind and year given in the fragment arguments. onCreateView reads the arguments, builds the
 * cache file name and enqueues the request. The response callback caches the body and binds an
 * adapter, while failure, a null body or a setup exception fall back to doLocalBind, which
 * rebuilds the list from the cached JSON. ListItemData and adapter are shared by the callbacks,
 * the search listener and the click handler. onDestroyView cancels the pending call, and both
 * callbacks return early once it is cancelled or the fragment has lost its context.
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
import com.talsarex.k2school.dal.classDailyReport;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_classDailyReport;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the adapter's row-click listener, so a tapped row opens the detail screen
 * for the matching entry of ListItemData.
 */
public class Fragment_tab35 extends Fragment implements Adapter_classDailyReport.OnclassDailyReportListener {

    public View rootView;
    private static final String TAG = "Fragment_tab35";
    private TextView fg_txtv1;
    /**
     * Reads and writes the cached JSON file named by fileNameSavedJson.
     */
    public final utility utils =new utility();

    /**
     * Request parameters copied from the arguments; they stay empty when there are no arguments,
     * and then no request is made.
     */
    private String Tyear="";
    private String classNumber="";
    private String UserKind="";
    private String Username="";
    /**
     * Empty until the arguments are read; doLocalBind is only reached inside the arguments block,
     * after this name is set.
     */
    private String fileNameSavedJson ="";


    /**
     * Null until a response or the cache yields real reports; the search listener checks for null
     * before filtering.
     */
    private RecyclerView.Adapter adapter;
    private ApiService service;
    /**
     * Kept so onDestroyView can cancel it.
     */
    private Call<ApiDataList> call;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the list from the response or the cache; the click handler
     * indexes into it by adapter position.
     */
    private List<classDailyReport> ListItemData;
    private ApiDataList body;
    private RetrofitServiceGenerator retro;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    /**
     * Inflates the options menu with a search view whose text filters the bound adapter on every
     * change; submitting the query is not handled here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        // The search field's text and hint are both set to white.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before any data is bound the adapter is null, so typing does nothing.
                if(adapter!=null){
                    ((Adapter_classDailyReport)adapter).getFilter().filter(newText);
                }
                return false;

            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Sends the tapped item as the extra "listitem", which requires classDailyReport to be
     * Serializable or Parcelable for putExtra to accept it.
     */
    @Override
    public void OnclassDailyReportListener(int position) {
        Intent intent = new Intent(getContext(), Activity_classDailyReport.class);
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    /**
     * Sets up the list, reads the arguments and starts the request; the result arrives later on
     * the callback, so the view is returned with the progress bar still showing.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab35, container, false);

        //recyclerview
        recyclerView = rootView.findViewById(R.id.fg_tab35_recyclerView1);
        fg_txtv1 = rootView.findViewById(R.id.fg_tab35_txtv1);

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(itemDecorator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setNestedScrollingEnabled(false);

        progressBar = rootView.findViewById(R.id.fg_tab35_progressBar);

        ListItemData = new ArrayList<>();
        Log.d(TAG, "hi:1 ");


        // Without arguments no request is made, the progress bar is not shown here and the list
        // stays unbound.
        if (getArguments() != null) {
            Log.d(TAG, "hi: ");
            progressBar.setVisibility(View.VISIBLE);
            Username = getArguments().getString("username");
            Tyear = getArguments().getString("tyear");
             classNumber = getArguments().getString("classNumber");
             UserKind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            // The cache file is keyed by username, class, user kind and year, the same values the
            // request uses.
            fileNameSavedJson = "dailyreportlist_"+Username+"_"+classNumber+"_"+UserKind+"_"+Tyear;

            try {
                Log.d(TAG, "hi: "+Username+classNumber+UserKind+Tyear );
                // A new ApiService is created for each view, and the API key comes from a separate
                // RetrofitServiceGenerator instance.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                 retro = new RetrofitServiceGenerator();
                String apikey = retro.getApiKey();
                call = service.getclassDailyReportItemsList(apikey, Username, classNumber, UserKind, Tyear);

                // enqueue runs the request in the background and calls back later, so the catch
                // below covers only setting up the call, not anything thrown inside the callbacks.
                call.enqueue(new Callback<ApiDataList>() {

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A cancelled call means onDestroyView has run, and a null context means
                        // the fragment is detached; either way the views must not be touched.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        Log.d(TAG, "211111111" + t.getMessage());
                        // A network failure falls back to whatever was last cached for the same
                        // parameters.
                        doLocalBind();
                    }

                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }

                        // Retrofit leaves the body null for an unsuccessful HTTP status, so that
                        // case also falls back to the cache.
                        if(response.body() != null) {

                            body = response.body();
                            ListItemData = body.getAllclassDailyreports();
                            Log.d(TAG, "2");

                            // The full body is cached only when the list is present. So an empty
                            // or "nodataExist" response still replaces any earlier cache.
                            Gson gson = new Gson();
                            String myjson = gson.toJson(body);
                            if (ListItemData != null) {
                                utils.writeJsonToFile(myjson, fileNameSavedJson, getContext());
                            }

                            if (ListItemData != null) {
                                if(ListItemData.size()!=0) {
                                    // The server marks "no reports" with a first item whose id is
                                    // nodataExist; only that first item is checked, and such a
                                    // list gets a message instead of an adapter.
                                    if (!ListItemData.get(0).getCdrId().equals("nodataExist")) {
                                        // The last argument is true here and false in doLocalBind,
                                        // distinguishing a list bound from the network from one
                                        // bound from the cache.
                                        adapter = new Adapter_classDailyReport(getContext(), ListItemData, Fragment_tab35.this, true);
                                        recyclerView.setAdapter(adapter);
                                        fg_txtv1.setVisibility(View.GONE);
                                    } else {
                                        fg_txtv1.setText("تا الان گزارش کلاسی ثبت نشده که...!");
                                        fg_txtv1.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    fg_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_txtv1.setVisibility(View.VISIBLE);
                                }
                                progressBar.setVisibility(View.GONE);
                            }
                            else{
                                    doLocalBind();
                                }
                        }

                        else{
                            doLocalBind();
                        }
                    }
                });

            } catch (Exception e) {
                doLocalBind();
            }
        }

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Cancelling here makes both callbacks return early instead of updating views that no longer
     * exist.
     */
    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Rebinds from the cache using the same branches as onResponse: "notFound" from the reader
     * means no cache, an empty or missing list shows the not-found text, and a nodataExist first
     * item shows the no-reports text. Each branch hides the progress bar.
     */
    private void doLocalBind() {
        String local = utils.parseLocalJSONData(fileNameSavedJson, getContext());
        if(!local.equals("notFound")) {
            body = StaticHelpers.fromJson(local, ApiDataList.class);
            ListItemData = body.getAllclassDailyreports();
            if(ListItemData!=null) {

                if(ListItemData.size()==0){
                    fg_txtv1.setText("اطلاعات یافت نشد!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (!ListItemData.get(0).getCdrId().equals("nodataExist")) {
                    adapter = new Adapter_classDailyReport(getContext(), ListItemData, Fragment_tab35.this,false);
                    recyclerView.setAdapter(adapter);
                    fg_txtv1.setVisibility(View.GONE);
                } else {
                    fg_txtv1.setText("تا الان گزارش کلاسی ثبت نشده که...!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                }

            }else {
                fg_txtv1.setText("اطلاعات یافت نشد!");
                fg_txtv1.setVisibility(View.VISIBLE);
            }
        }
        else{
            fg_txtv1.setText("اطلاعات یافت نشد!");
            fg_txtv1.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens the settings, report-sending or barcode-reader screen for the three known items, and
     * still returns the superclass result for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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

            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
