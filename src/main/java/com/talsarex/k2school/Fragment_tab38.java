/*
 * Shows the user's file records in a searchable list fetched from the API for the username in the
 * fragment arguments. onCreateView reads the arguments, names the cache file and enqueues the
 * request. onResponse caches the whole body and binds the adapter, while failure, a null body or a
 * setup exception fall back to doLocalBind, which rebuilds the list from that cache. The options
 * menu depends on the user role read from the arguments, and a tapped row opens a detail screen
 * for that item. onDestroyView cancels the call, so late callbacks return without touching the
 * views.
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
import com.talsarex.k2school.dal.Users_Files;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Users_Files;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's row-click listener, mapping a position back to ListItemData.
 */
public class Fragment_tab38 extends Fragment implements Adapter_Users_Files.OnUsersFilesListener {

    public View rootView;
    private static final String TAG = "Fragment_tab38";
    private TextView fg_tab38_txtv1;
    /**
     * Reads and writes the cached JSON file named by fileNameSavedJson.
     */
    public final utility utils =new utility();
    private String Tyear="";
    private String Userkind="";
    private String UserRole="";
    private String UserName="";
    /**
     * The cache name uses only the username and year, although user kind and role are read too, so
     * those share one file for the same user and year.
     */
    private String fileNameSavedJson="";

    /**
     * Null until real records are bound; the search listener checks for null before filtering.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Kept so onDestroyView can cancel it.
     */
    private Call<ApiDataList> call;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the list from the response or the cache; the click handler
     * indexes into it by position.
     */
    private List<Users_Files> ListItemData;
    private LinearLayoutManager linearLayoutManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * The school-info item is made visible only when the role contains Allp; otherwise it keeps
     * the visibility set in the menu resource. UserRole is filled from the arguments in
     * onCreateView before setHasOptionsMenu is called.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);

        if (UserRole.contains("Allp")){
            menu.findItem(R.id.menu_action_itemSchoolInfo).setVisible(true);
        }

        // Search text filters the adapter once one exists; before that, typing has no effect.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(adapter!=null){
                    ((Adapter_Users_Files)adapter).getFilter().filter(newText);
                }

                return false;

            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Sends the item's ufid as data1 and the marker fromList as data2 in a Bundle, and the whole
     * item as listitem, so the detail screen receives both the id and the object.
     */
    @Override
    public void OnUsersFilesListener(int position) {

        Intent intent = new Intent(getContext(), Activity_bookinfo.class);
        Users_Files user = ListItemData.get(position);
        Bundle bundle = new Bundle();

        bundle.putString("data1", user.getUfid());
        bundle.putString("data2", "fromList");
        intent.putExtras(bundle);

        intent.putExtra("listitem",user);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab38, container, false);

        //recyclerview
        recyclerView = rootView.findViewById(R.id.fg_tab38_recyclerView1);
        fg_tab38_txtv1 = rootView.findViewById(R.id.fg_tab38_txtv1);
        progressBar = rootView.findViewById(R.id.fg_tab38_progressBar);
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider));
        recyclerView.addItemDecoration(itemDecorator);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        ListItemData = new ArrayList<>();

        // Without arguments no request is made and the empty list stays unbound.
        if (getArguments() != null) {

            progressBar.setVisibility(View.VISIBLE);
             Userkind = getArguments().getString("userkind");
             Tyear = getArguments().getString("tyear");
             UserRole = getArguments().getString("userRole");
             UserName = getArguments().getString("username");

             // For username u1 and year y1 the cache file is u1_AllBookList_y1.
             fileNameSavedJson = UserName+"_AllBookList_"+Tyear;

            try {

                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                String apikey = new RetrofitServiceGenerator().getApiKey();

                // Only the username is sent; user kind, role and year do not enter this request.
                call = service.getAllUserfileInfo(apikey,UserName);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Returns when the call was cancelled by onDestroyView or the fragment is
                        // detached, so no view is updated.
                        if (call.isCanceled() || getContext() == null) return;
                        doLocalBind();
                    }

                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (call.isCanceled() || getContext() == null) return;

                        // Retrofit leaves the body null for an unsuccessful HTTP status, which
                        // falls back to the cache.
                        if(response.body() != null) {

                            ApiDataList body = response.body();
                            ListItemData = body.getUserfileInfo();



                            Gson gson = new Gson();
                            String myjson = gson.toJson(body);
                            // The body is cached whenever it is non-null, even without a file
                            // list, so a later doLocalBind can load a body whose list is null and
                            // show the list-not-found text.
                            utils.writeJsonToFile(myjson, fileNameSavedJson, getContext());

                            if (ListItemData != null && ListItemData.size()!=0) {
                                // A first record whose username is nodataExist marks the
                                // no-records case, and only that first record is checked.
                                if (!ListItemData.get(0).getUfUsername().equals("nodataExist")) {
                                    // The last argument is true here and false in doLocalBind,
                                    // distinguishing a network-bound list from a cache-bound one.
                                    adapter = new Adapter_Users_Files(getContext(), ListItemData, Fragment_tab38.this,true);
                                    recyclerView.setAdapter(adapter);
                                    fg_tab38_txtv1.setVisibility(View.GONE);
                                } else {
                                    fg_tab38_txtv1.setText("تا الان کتابی ثبت نشده...!");
                                    fg_tab38_txtv1.setVisibility(View.VISIBLE);
                                }
                            } else {
                                fg_tab38_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab38_txtv1.setVisibility(View.VISIBLE);
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                        else{
                            doLocalBind();
                        }

                    }
                });

            } catch (Exception e) {
                // Any exception while building the service or enqueueing falls back to the cache;
                // doLocalBind hides the progress bar.
                doLocalBind();
            }
        }
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Repeats the onResponse checks on the cached JSON: "notFound" from the reader means no cache
     * file, a null or empty cached list gets its own not-found text, and a nodataExist first
     * record gets the no-records text. Each branch hides the progress bar.
     */
    private void doLocalBind() {
        Log.d(TAG, "doLocalBind...");

        String local = utils.parseLocalJSONData(fileNameSavedJson, getContext());
        if(!local.equals("notFound")) {
            ApiDataList body = StaticHelpers.fromJson(local, ApiDataList.class);
            ListItemData = body.getUserfileInfo();

            if (ListItemData != null && ListItemData.size()!=0) {
                if (!ListItemData.get(0).getUfUsername().equals("nodataExist")) {
                    adapter = new Adapter_Users_Files(getContext(), ListItemData, Fragment_tab38.this,false);
                    recyclerView.setAdapter(adapter);
                    fg_tab38_txtv1.setVisibility(View.GONE);
                } else {
                    fg_tab38_txtv1.setText("تا الان کتابی ثبت نشده...!");
                    fg_tab38_txtv1.setVisibility(View.VISIBLE);
                }
            } else {
                fg_tab38_txtv1.setText("لیست کتاب ها یافت نشد!");
                fg_tab38_txtv1.setVisibility(View.VISIBLE);
            }

        }else{
            fg_tab38_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab38_txtv1.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens settings, report sending, the barcode reader or school info for the four known items,
     * and still returns the superclass result for every item.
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

            case R.id.menu_action_itemSchoolInfo:
                intent = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Cancelling the pending call makes both callbacks return before touching the destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }


}
