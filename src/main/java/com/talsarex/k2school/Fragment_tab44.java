/*
 * Shows a user's class list for one school year in a RecyclerView. onCreateView reads the fragment
 * arguments and sends an asynchronous Retrofit request. A response that carries a list is cached
 * to a JSON file and bound. A missing body, a null list or a failed request falls back to
 * doLocalBind, which rebuilds the list from that cached file. Tapping a row opens the class
 * dashboard, and the options menu adds a search box that filters the bound adapter. onDestroyView
 * cancels the pending call, and onFailure returns early for cancelled calls, so they do not
 * trigger a local bind.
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

public class Fragment_tab44 extends Fragment implements Adapter_ClassNumbers.OnOClassNumbersListener {

    public View rootView;
    private static final String TAG = "Fragment_tab44";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView fg_tab44_txtv1;
    private ProgressBar progressBar;
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";
    /**
     * Shared by the network callback, doLocalBind and the row click handler; it is replaced
     * whenever a response or cached copy is parsed, and clicks index into whichever list was
     * assigned last.
     */
    private List<ClassNumbers> ListItemClassNumbers;
    private String fileNameSavedJson;
    /**
     * Kept as a field so onDestroyView can cancel a request that is still in flight.
     */
    private Call<ApiDataList> call;
    public final utility utilityHelper = new utility();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab44, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab44_recyclerView1);
        fg_tab44_txtv1 = rootView.findViewById(R.id.fg_tab44_txtv1);
        progressBar = rootView.findViewById(R.id.fg_tab44_progressBar);

        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The list starts as whatever addDivider returns and is only replaced once a response or
        // cached copy is parsed.
        ListItemClassNumbers = StaticHelpers.addDivider(recyclerView, dividerItemDecorator);

        // Without arguments no request is sent and fileNameSavedJson stays null, so nothing is
        // fetched or cached.
        if (getArguments() != null) {
            progressBar.setVisibility(View.VISIBLE);
            UserName = getArguments().getString("username");
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");

            // The cache file name ties the saved list to one user and year; for example Userkind
            // "teacher", UserName "u1" and Tyear "2" give "teacher_u1_MyClasslist_2".
            fileNameSavedJson = Userkind + "_" + UserName + "_" + "MyClasslist_" + Tyear;

            try {
                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                String ApiKey = new RetrofitServiceGenerator().getApiKey();
                Log.d(TAG, UserName);

                call = service.getAllTeacherClass(ApiKey, UserName);

                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, which is why the callbacks can touch views directly.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        ApiDataList MyClasslist;
                        // A null body, as on an error status, skips the online binding and ends in
                        // doLocalBind below.
                        if (response.body() != null) {
                            MyClasslist = response.body();
                            ListItemClassNumbers = MyClasslist.getAllClassNumbers();
                            String jsonString = new Gson().toJson(MyClasslist);
                            // The response is saved only when it carries a list, so doLocalBind
                            // later reads the last body that had one.
                            if (ListItemClassNumbers != null) {
                                utilityHelper.writeJsonToFile(jsonString, fileNameSavedJson, getContext());
                            }
                            if (ListItemClassNumbers != null) {
                                if (ListItemClassNumbers.size() != 0) {
                                    // Only the first element is checked: a class number of
                                    // "nodataExist" there marks "no classes" rather than a real
                                    // entry, so the message text is shown instead of the list.
                                    if (!ListItemClassNumbers.get(0).getClsNum().equals("nodataExist")) {
                                        //has data
                                        fg_tab44_txtv1.setVisibility(View.GONE);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        adapter = new Adapter_ClassNumbers(getContext(), ListItemClassNumbers, Fragment_tab44.this, false);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        fg_tab44_txtv1.setText("کلاسی ثبت نشده که...!");
                                        fg_tab44_txtv1.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    fg_tab44_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab44_txtv1.setVisibility(View.VISIBLE);
                                }
                                progressBar.setVisibility(View.GONE);
                                // Returning here stops the cached copy from overwriting what the
                                // server just returned; only a null body or null list reaches
                                // doLocalBind.
                                return;
                            }
                        }
                        doLocalBind();
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        Log.d(TAG, "5");
                        // onDestroyView cancels the call, which reports here as a failure;
                        // returning early avoids binding cached data to a view that is being
                        // destroyed.
                        if (call.isCanceled()) {
                            return;
                        }
                        doLocalBind();
                    }
                });
            } catch (Exception ex) {

            }
        }
        // Runs whether or not arguments were given, so the menu and search box always appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void OnOClassNumbersListener(int position) {
        Intent i = new Intent(getContext(), Activity_dashboard_class.class);
        // The position comes from the adapter and indexes the current list; the item is passed
        // whole as an extra to the dashboard activity.
        i.putExtra("listitem", ListItemClassNumbers.get(position));
        startActivity(i);
    }

    // Binds the list from the locally saved JSON copy
    private void doLocalBind() {
        // The helper returns the string "notFound" when no cached file can be read, which the
        // check below treats as no data.
        String json = utilityHelper.parseLocalJSONData(fileNameSavedJson, getContext());

        if (!json.equals("notFound")) {
            // The file holds the whole ApiDataList as Gson serialized it in onResponse, so it
            // parses back into the same shape.
            ApiDataList MyClasslist = StaticHelpers.fromJson(json, ApiDataList.class);
            ListItemClassNumbers = MyClasslist.getAllClassNumbers();
            // The same three cases as the online path: a null list, an empty list and a
            // "nodataExist" marker each show a message, and anything else is bound.
            if (ListItemClassNumbers != null) {
                if (ListItemClassNumbers.size() != 0) {
                    if (ListItemClassNumbers.get(0).getClsNum().equals("nodataExist")) {
                        fg_tab44_txtv1.setText("تا کلاسی ثبت نشده که...!");
                        fg_tab44_txtv1.setVisibility(View.VISIBLE);
                    } else {
                        //has data
                        adapter = new Adapter_ClassNumbers(getContext(), ListItemClassNumbers, Fragment_tab44.this, false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        fg_tab44_txtv1.setVisibility(View.GONE);
                    }

                } else {
                    fg_tab44_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab44_txtv1.setVisibility(View.VISIBLE);
                }
            } else {
                fg_tab44_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab44_txtv1.setVisibility(View.VISIBLE);
            }
        } else {
            fg_tab44_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab44_txtv1.setVisibility(View.VISIBLE);
        }

        // Reached on every branch, so the spinner shown in onCreateView is always hidden once
        // local binding ends.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // call stays null when the fragment had no arguments, so no request was ever made.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        // The school info item is made visible only for roles whose text contains "Allp"; for any
        // other role it keeps the visibility set in the menu resource.
        if (UserRole.contains("Allp")) {
            menu.findItem(R.id.menu_action_itemSchoolInfo).setVisible(true);
        }
        MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The SearchView's inner text field is looked up by the AppCompat id so its text and hint
        // can be recoloured white.
        EditText edittext = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        edittext.setTextColor(getResources().getColor(R.color.white));
        edittext.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter is null until a list has been bound, so typing before data arrives does
                // nothing; filtering works through the adapter's Filter on the text typed so far.
                if (adapter != null) {
                    ((Adapter_ClassNumbers) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Each matched item starts its activity and then breaks. Every item, matched or not, is
        // still passed to super, whose result is returned.
        switch (item.getItemId()) {
            case R.id.menu_action_itemSchoolInfo:
                i = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(i);
                break;
            case R.id.menu_action_item1:
                i = new Intent(getActivity(), Activity_setting.class);
                startActivity(i);
                break;
            case R.id.menu_action_item2:
                i = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(i);
                break;
            case R.id.menu_action_itembarcode:
                i = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(i);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
