/*
 * Shows a user's income-month list in a searchable RecyclerView, fetched from the server with a
 * Retrofit call that onCreateView starts only when fragment arguments are present. A response that
 * has a non-null list is written to a per-user JSON file and then bound. A null body, a null list,
 * a failed call or an exception while building the call falls back to doLocalBind, which reads
 * that file and binds it the same way. Both paths set ListItemData and adapter, which the
 * item-click handler and the search filter read later. onDestroyView cancels a pending call, and
 * both callbacks return early once the call is canceled or the fragment has no context.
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
import com.talsarex.k2school.dal.Income_define;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_income;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab33 extends Fragment implements Adapter_income.OnIncome_defineListener {
    public View rootView;
    private ApiService service;
    /**
     * Replaced by the list from the response or from the saved file; OnIncome_defineListener
     * indexes into it by adapter position, so it must stay the list that was handed to the
     * adapter.
     */
    private List<Income_define> ListItemData;
    private Call<ApiDataList> call;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private static final String TAG = "Fragment_tab33";
    private RecyclerView.Adapter adapter;
    /**
     * Holds the last parsed ApiDataList from whichever source was bound.
     */
    private ApiDataList body;
    private TextView fg_txtv1;
    public final utility utility = new utility();
    private String Tyear = "";
    private String UserKind = "";
    private String Username = "";
    private RetrofitServiceGenerator retro;

    /**
     * Set in onCreateView to "Incomelist_" plus the username, for example "Incomelist_u1" for user
     * "u1"; both the network write and doLocalBind use this name, so they agree only after
     * onCreateView has set it.
     */
    private String fileNameSavedJson = "";

    /**
     * Binds from the JSON saved by an earlier response, using the sentinel "notFound" returned by
     * the utility for a missing file; it picks one of the same outcomes as the network path:
     * message for no file, null or empty list, message for the "nodataExist" marker, or the
     * adapter, and every branch ends by hiding the progress bar.
     */
    private void doLocalBind() {
        //کارهایی که لازم است در صورت مشکل در بالابودن اپلیکیشن انجام گیرد
        String  json= utility.parseLocalJSONData(fileNameSavedJson, getContext());
        if (json.equals("notFound") == false) {
            // Parsing expects the file to hold an ApiDataList, which is what onResponse writes
            // with Gson.
            body=StaticHelpers.fromJson(json, ApiDataList.class);
            ListItemData = body.getincomeMonthList();
            if (ListItemData != null) {
                if (ListItemData.size() == 0) {
                    fg_txtv1.setText("اطلاعات یافت نشد!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                } else if (ListItemData.get(0).getiId().equals("nodataExist")) {
                    fg_txtv1.setText("تا الان فیش حقوقی واست ثبت نشده که...!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                } else {
                    // Passes false as the last adapter argument where the network path passes
                    // true, so the adapter can tell saved data from fresh data.
                    adapter = new Adapter_income(getContext(), ListItemData, this, false);
                    recyclerView.setAdapter(adapter);
                    fg_txtv1.setVisibility(View.GONE);
                }
            } else {
                fg_txtv1.setText("اطلاعات یافت نشد!");
                fg_txtv1.setVisibility(View.VISIBLE);
            }

        }
        else {
            fg_txtv1.setText("اطلاعات یافت نشد!");
            fg_txtv1.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        //load the actionview into menu
        SearchView searchView=(SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu,menu,R.id.menu_action_search);
        // search_src_text is the EditText inside the AppCompat SearchView; its text and hint are
        // recolored so they stay readable.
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
                // adapter stays null until a non-empty list is bound, so typing before that
                // filters nothing.
                if(adapter!=null) {
                    ((Adapter_income)adapter).getFilter().filter(newText);
                }

                // Returning false leaves the SearchView to apply its default handling as well.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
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
        // Each recognized item starts its activity and then still falls through to the superclass
        // result; unrecognized items only reach the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnIncome_defineListener(int position) {

        Intent intent = new Intent(getContext(), Activity_income.class);
        // The clicked position is used directly as an index into ListItemData, and the item is
        // sent as an extra, which requires Income_define to be Serializable or Parcelable.
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // call is null when the fragment had no arguments; canceling makes any later callback see
        // isCanceled and skip touching views that are being destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab33, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab33_recyclerView1);
        fg_txtv1 = rootView.findViewById(R.id.fg_tab33_txtv1);

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(itemDecorator);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        progressBar = rootView.findViewById(R.id.fg_tab33_progressBar);
        // Starts as an empty list so the field is non-null before any data arrives.
        ListItemData=new ArrayList<>();
        // Without arguments no request is made and nothing is bound; the progress bar stays as the
        // layout defines it.
        if (getArguments() != null) {
            progressBar.setVisibility(View.VISIBLE);
            Username = getArguments().getString("username");
            Tyear=getArguments().getString("tyear");
            fileNameSavedJson = "Incomelist_" + Username;
            try {
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                String key = retro.getApiKey();
                call = service.getAllUserincome(key, Username);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Guards against a callback arriving after onDestroyView canceled the call
                        // or after the fragment detached, when getContext would be null.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // A null body, as for a non-success HTTP status, skips to the local
                        // fallback below.
                        if (response.body() != null) {
                            body=response.body();
                            ListItemData = body.getincomeMonthList();
                            Log.d(TAG, "2");
                            //zakhiresazie etelaat dar file
                            Gson gson=new Gson();
                            String json = gson.toJson(body);
                            // The body is saved before binding only when its list is present,
                            // even an empty one, so the file mirrors the last response that had a
                            // list.
                            if (ListItemData != null) {
                                utility.writeJsonToFile(json, fileNameSavedJson, getContext());
                            }

                            if (ListItemData != null) {
                                if (ListItemData.size() == 0) {
                                    fg_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_txtv1.setVisibility(View.VISIBLE);
                                } else if (ListItemData.get(0).getiId().equals("nodataExist")) {
                                    fg_txtv1.setText("تا الان فیش حقوقی واست ثبت نشده که...!");
                                    fg_txtv1.setVisibility(View.VISIBLE);
                                } else {
                                    adapter = new Adapter_income(getContext(), ListItemData, Fragment_tab33.this, true);
                                    recyclerView.setAdapter(adapter);
                                    fg_txtv1.setVisibility(View.GONE);

                                }
                                // Returning here is what keeps a successful network bind from
                                // being overwritten by the saved-file fallback at the end of the
                                // method.
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // no usable server data: fall back to the saved file
                        doLocalBind();
                    }


                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // Network failures use the saved file so the last received list can still
                        // be shown offline.
                        doLocalBind();
                    }
                });
            }
            catch (Exception ex){
                // An exception while creating the service or the call also falls back to the saved
                // file, on the main thread, before any callback could run.
                doLocalBind();
            }
        }

        //add menu into this fragment
        setHasOptionsMenu(true);


        return rootView;
    }
}
