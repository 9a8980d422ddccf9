/*
 * Loads proceeding records for the user name, user kind and year in the fragment arguments from
 * the server with Retrofit. Each body that carries a list is cached as JSON, and the list is bound
 * to the RecyclerView. The callback falls back to doLocalBind when the body is missing, the list
 * is null, the call fails or an exception is thrown. A first item whose MpdNum is "nodataExist"
 * shows a message instead of rows. The search box filters the bound adapter, and tapping a row
 * opens a detail screen with the record and its follower list.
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
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.mg_proceeding;
import com.talsarex.k2school.dal.mg_proceeding_follower;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_mg_proceeding;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab8 extends Fragment  implements Adapter_mg_proceeding.Onmg_proceedingListener  {
    /**
     * Replaced by each bound list; row clicks index into it, so it must be the same list the
     * adapter holds.
     */
    private List<mg_proceeding> ListItemMg_proceeding;
    private RecyclerView.Adapter adapter;
    public View v;
    public final utility util = new utility();
    /**
     * Bound to the fg_tab8_txtv1 label in onCreateView and used for every not-found and
     * none-registered message.
     */
    private TextView fg_tab2_txtv1;
    private Call<ApiDataList> call;
    private static final String TAG = "Fragment_tab8";
    /**
     * Set from the arguments. UserName, UserKind and Tyear together form the cache file name, so
     * each user gets a separate cache file for the same kind and year.
     */
    private String Tyear="";
    private String UserName="";
    private String UserKind="";
    private RecyclerView recyclerView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item's action view is cast to SearchView, and its inner text field is then
        // restyled white.
        SearchView searchView =  (SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu,menu,R.id.menu_action_search);
        final EditText txtSearch = ((EditText)searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Filters on each keystroke once an adapter exists. Before binding, typing does
            // nothing. Returning false keeps the SearchView's default handling.
            public boolean onQueryTextChange(String newText) {
                if(adapter != null) {
                    ((Adapter_mg_proceeding)adapter).getFilter().filter(newText);
                }
                return false;
            }
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_tab8, container, false);
        recyclerView = v.findViewById(R.id.fg_tab8_recyclerView1);
        fg_tab2_txtv1=v.findViewById(R.id.fg_tab8_txtv1);
        // Unlike the student tab, no layout manager is set here; one is set only when an adapter
        // is bound.
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        ListItemMg_proceeding= StaticHelpers.addDivider(recyclerView,dividerItemDecorator);

        // extract bundel value
        if (getArguments() != null) {
            // Without arguments no request is made and the list stays unbound.
            UserKind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserName=getArguments().getString("username");
            try {
                ApiService apiservice = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                // The call is kept in a field so onDestroyView can cancel it.
                call = apiservice.getAllmgProceedingList(
                        new RetrofitServiceGenerator().getApiKey(),UserKind, Tyear, UserName); //fetch all mg_proceeding
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Stops when the call was cancelled or the fragment is detached, since the
                        // label, the RecyclerView and getContext would then be unusable.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // A null body, which Retrofit gives for an error status, goes to the cache
                        // in the else branch.
                        if (response.body() != null){
                            ApiDataList  bodyDataList = response.body();
                            ListItemMg_proceeding = bodyDataList.getAllmgProceeding();
                            Gson gson = new Gson();
                            String dataToString = gson.toJson(bodyDataList);
                            // The name must match doLocalBind, e.g. "u1_pd_mgproceeding_T". The body
                            // is cached only when it has a list, so a null list falls back to the
                            // last body that had one.
                            if (ListItemMg_proceeding != null) {
                                util.writeJsonToFile(dataToString,UserName + "_" + UserKind + "_mgproceeding_" + Tyear,getContext());  // write to local store
                            }
                            // A body without a list is handled like a failure and shows the cached
                            // list instead.
                            if (ListItemMg_proceeding == null) {
                                doLocalBind();
                                return;
                            }
                            // An empty list shows the not-found message. A first MpdNum of
                            // "nodataExist" marks that no records are registered. Any other value
                            // means real rows, which are bound, and the callback returns early so
                            // the label stays hidden.
                            if (ListItemMg_proceeding.size() == 0) {
                                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                            }
                            else if (!ListItemMg_proceeding.get(0).getMpdNum().equals("nodataExist")) {
                                adapter = new Adapter_mg_proceeding(getContext(),ListItemMg_proceeding, Fragment_tab8.this, true);
                                // A new LinearLayoutManager is attached each time an adapter is
                                // bound.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                                fg_tab2_txtv1.setVisibility(View.GONE);
                                return;
                            }
                            else
                            {
                                fg_tab2_txtv1.setText("تا الان صورت جلسه ای ثبت نشده که...!");
                            }
                            // Reached by the empty and sentinel cases after each has set its text.
                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                        }else
                            doLocalBind();
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        doLocalBind();
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while creating or enqueueing the call falls back to the
                // cache.
                doLocalBind();
            }
        }

        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes call.isCanceled() true, so a late callback returns without touching the
        // released views.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Binds the cached JSON for the current user, kind and year. Unlike the student tab, a cached
     * null list shows the not-found message.
     */
    private void doLocalBind() {
        String filename = UserName + "_" + UserKind + "_mgproceeding_" + Tyear;
        // "notFound" marks a missing cache file; that case shows the not-found message at the end.
        String ret = util.parseLocalJSONData(filename,getContext());
        if (!ret.equals("notFound")) {
            ApiDataList ed = StaticHelpers.fromJson(ret,ApiDataList.class);
            ListItemMg_proceeding = ed.getAllmgProceeding();
            if (ListItemMg_proceeding == null) {
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                return;
            }
            if (ListItemMg_proceeding.size() == 0) {
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            }
            else if (!ListItemMg_proceeding.get(0).getMpdNum().equals("nodataExist")) {
                // Cached data is bound with true, the same flag as fresh data, whereas the student
                // tab passes false for cached data.
                adapter = new Adapter_mg_proceeding(getContext(),ListItemMg_proceeding, Fragment_tab8.this, true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
                fg_tab2_txtv1.setVisibility(View.GONE);
                return;
            }
            else
            {
                fg_tab2_txtv1.setText("تا الان صورت جلسه ای ثبت نشده که...!");
            }
        }
        else
        {
            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
        }
        fg_tab2_txtv1.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Each known item opens its screen. This menu has no school info case, and every item
        // returns the superclass result.
        switch (item.getItemId()){
            case R.id.menu_action_item1:
                i =new Intent(getActivity(), Activity_setting.class);
                startActivity(i);
                break ;
            case R.id.menu_action_item2:
                i =new Intent(getActivity(), Activity_sendReport.class);
                startActivity(i);
                break ;
            case R.id.menu_action_itembarcode:
                i =new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(i);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void Onmg_proceedingListener(int position) {
        // The clicked record is sent under "listitem" and its follower list as a separate extra,
        // "listitem2".
        ArrayList<mg_proceeding_follower> l2 = ListItemMg_proceeding.get(position).getFollower();
        Intent i = new Intent(getContext(), Activity_mgProceeding.class);
        i.putExtra("listitem", ListItemMg_proceeding.get(position));
        i.putExtra("listitem2", l2);
        startActivity(i);
    }

}
