/*
 * Shows the list of classes for one user kind and year in a tab. It fetches the list from the
 * server with Retrofit and falls back to a JSON copy saved on the device. onCreateView reads the
 * arguments and starts the asynchronous getAllClass call; its callback either binds the received
 * list or calls bindLocalData. One file name, built from the arguments, is used both to save each
 * usable response and to read it back. onDestroyView cancels the pending call so that late
 * callbacks return without touching the views.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Context;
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
import com.talsarex.k2school.dal.ClassNumbers;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_ClassNumbers;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself to Adapter_ClassNumbers as the OnOClassNumbersListener, so row clicks
 * come back to OnOClassNumbersListener below.
 */
public class Fragment_tab4 extends Fragment implements Adapter_ClassNumbers.OnOClassNumbersListener{
    private static final String TAG = "Fragment_tab4" ;
    public View rootView;
    private RecyclerView recyclerView;
    /**
     * Holds the list currently bound to the adapter. It is replaced on each response or local
     * read, and the click handler indexes it by row position.
     */
    private List<ClassNumbers> ListItemClassNumbers ;
    /**
     * Kept as a field so the search listener can reach the adapter's filter. It stays null until a
     * real list is bound, and the search listener checks for that.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Kept so onDestroyView can cancel the request.
     */
    private Call<ApiDataList> call;
    private TextView fg_tab4_txtv1 ;
    private ProgressBar progressBar;
    /**
     * Assigned before the request starts, so it is set whenever bindLocalData runs from the
     * callbacks.
     */
    private String fileNameSavedJson;

    public final utility utils = new utility();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These start as empty strings, so when no arguments are given the role check in
     * onCreateOptionsMenu finds no match.
     */
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab4, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab4_recyclerView1);
        fg_tab4_txtv1 = rootView.findViewById(R.id.fg_tab4_txtv1);
        progressBar = rootView.findViewById(R.id.fg_tab4_progressBar);

        DividerItemDecorator decorationRight =
                new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));

        // The returned list is stored here, but it is replaced as soon as a response or the local
        // copy is bound.
        ListItemClassNumbers = StaticHelpers.addDivider(recyclerView,decorationRight);
        //fetch bundle
        if (getArguments() != null) {
            // The progress bar is shown only when a request is about to start. The response path
            // and bindLocalData both hide it again.
            progressBar.setVisibility(View.VISIBLE);
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");

            // For example, userkind a and tyear b give the file name a_AllClasslist_b, so each
            // user kind and year keeps its own saved copy.
            fileNameSavedJson = Userkind + "_AllClasslist_" + Tyear;

            try {
                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                call = service.getAllClass(new RetrofitServiceGenerator().getApiKey(), Userkind, Tyear);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // A cancelled call, or a fragment no longer attached to a context, means
                        // its views are gone or going away, so nothing is bound.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        if (response.body() != null) {
                            ApiDataList data1 = response.body();

                            ListItemClassNumbers = data1.getAllClassNumbers();

                            // The whole response is saved only when its class list is present, so a
                            // later bindLocalData call reads back the last response that had a list.
                            String strRespoense = new Gson().toJson(data1);
                            if (ListItemClassNumbers != null) {
                                utils.writeJsonToFile(strRespoense, fileNameSavedJson, getContext());
                            }

                            // A present list has three outcomes. A real list is bound. A first
                            // entry carrying the nodataExist marker shows one message. An empty
                            // list shows the message that is also used for missing data.
                            if (ListItemClassNumbers != null) {

                                if (ListItemClassNumbers.size() != 0) {

                                    // Only the first entry is checked for the nodataExist marker.
                                    if (!(ListItemClassNumbers.get(0).getClsNum().equals("nodataExist"))) {
                                        fg_tab4_txtv1.setVisibility(View.GONE);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        adapter = new Adapter_ClassNumbers(getContext(),
                                                ListItemClassNumbers, Fragment_tab4.this, false);
                                        recyclerView.setAdapter(adapter);

                                    } else {
                                        fg_tab4_txtv1.setText("تا کلاسی ثبت نشده که...!");
                                        fg_tab4_txtv1.setVisibility(View.VISIBLE);

                                    }
                                } else {

                                    fg_tab4_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab4_txtv1.setVisibility(View.VISIBLE);
                                }

                                progressBar.setVisibility(View.GONE);
                            } else {
                                // A body without a class list is handled like a failed request,
                                // and the saved copy is shown instead.
                                bindLocalData();
                            }

                        } else {
                            bindLocalData();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        Log.d(TAG, "5");
                        // Network or conversion failures fall back to the last saved response for
                        // this user kind and year.
                        bindLocalData();


                    }
                });
            } catch (Exception e) {
            }
        }

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here makes isCanceled true in the callbacks, so they return before touching
        // views that are being destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Reads the last saved response for the current file name and binds it with the same rules as
     * the network path. parseLocalJSONData returns the string notFound when there is nothing to
     * read, and that case shows the missing-data message. The progress bar is hidden at the end of
     * every branch.
     */
    private void bindLocalData() {

        String strJSonStudentList = utils.parseLocalJSONData(fileNameSavedJson, getContext());
        if (!strJSonStudentList.equals("notFound")) {
            ApiDataList data1 = StaticHelpers.fromJson(strJSonStudentList, ApiDataList.class);
            ListItemClassNumbers = data1.getAllClassNumbers();

            if (ListItemClassNumbers != null) {

                if (ListItemClassNumbers.size() != 0) {
                    if (!(ListItemClassNumbers.get(0).getClsNum().equals("nodataExist"))) {
                        adapter = new Adapter_ClassNumbers(getContext(),
                                ListItemClassNumbers, this, false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                        recyclerView.setAdapter(adapter);
                        fg_tab4_txtv1.setVisibility(View.GONE);
                    } else {
                        fg_tab4_txtv1.setText("تا کلاسی ثبت نشده که...!");
                        fg_tab4_txtv1.setVisibility(View.VISIBLE);
                    }
                } else {
                    fg_tab4_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab4_txtv1.setVisibility(View.VISIBLE);


                }
            } else {
                fg_tab4_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab4_txtv1.setVisibility(View.VISIBLE);
            }
        } else {
            fg_tab4_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab4_txtv1.setVisibility(View.VISIBLE);


        }
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void OnOClassNumbersListener(int position) {
        Intent i3 = new Intent(getContext(), Activity_dashboard_class.class);
        i3.putExtra("listitem", ListItemClassNumbers.get(position));

        startActivity(i3);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu,menu);
        // The school info item is made visible only for roles containing Allp. Otherwise it keeps
        // the visibility set in the menu resource.
        if (UserRole.contains("Allp"))
        {
            MenuItem  iSchoolInfo = menu.findItem(R.id.menu_action_itemSchoolInfo);
            iSchoolInfo.setVisible(true);
        }


        MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search box's text field is looked up by its AppCompat id so that its text and hint
        // colours can be set to white.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change to the query text filters the adapter's rows. Before a list is bound
                // the adapter is null, and the text is ignored.
                if (adapter != null){
                ((Adapter_ClassNumbers)adapter).getFilter().filter(s);
                }
                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myintent;
        // Each known item opens its own activity. Every selection then reaches the superclass
        // call, whose result is returned.
        switch(item.getItemId()) {
            case R.id.menu_action_item1:

                myintent = new Intent(getActivity(), Activity_setting.class);
                startActivity(myintent);
                break;
            case R.id.menu_action_item2:
                myintent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(myintent);
                break;
            case R.id.menu_action_itemSchoolInfo:
                myintent = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(myintent);
                break;
            case R.id.menu_action_itembarcode:
                myintent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(myintent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
