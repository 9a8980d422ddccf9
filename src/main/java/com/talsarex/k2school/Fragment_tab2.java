/*
 * Shows a user's file threads for one year, each row carrying a list of attached files.
 * onCreateView reads the user name and year, then starts a Retrofit request. A reply with a list
 * is saved as JSON under a name built from user and year, and then bound. Failures, missing bodies
 * or missing lists fall back to doLocalBind, which reads that saved file. A first row whose id is
 * "nodataExist" means there are no entries. A tap opens Activity_orgFileThread with the row and
 * its files. onDestroyView cancels the request so a late reply returns early.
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
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.orgFileThread;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_orgFileThread;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Fragment_tab2 extends Fragment implements Adapter_orgFileThread.OnOrgFileThreadListener {

    private static final String TAG = "Fragment_tab2";
    /**
     * Both values come from the arguments and together form the cache file name.
     */
    private String Tyear = "", UserName="";

    public View rootView;
    public final utility utils = new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Read by position in OnOrgFileThreadListener, so it must match the list given to the current
     * adapter.
     */
    private List<orgFileThread> ListItemOrgFileThread;
    private TextView fg_tab2_txtv1;
    /**
     * Stored so onDestroyView can cancel it.
     */
    private Call<ApiDataList> call;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {


            rootView = inflater.inflate(R.layout.fragment_tab2, container, false);

            recyclerView = rootView.findViewById(R.id.fg_tab2_recyclerView1);
            fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab2_txtv1);

            DividerItemDecorator dividerItemDecorator2 = new DividerItemDecorator(
                    ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
            // The list starts with addDivider's return value and is replaced when data is bound.
            ListItemOrgFileThread = StaticHelpers.addDivider(recyclerView, dividerItemDecorator2);


        // Without arguments no request starts and the list stays unbound.
        if (getArguments() != null) {

             UserName = getArguments().getString("username");
             Tyear = getArguments().getString("tyear");
            try {
                //اگر با apiService به سرور متصل شد
                Retrofit retrofit = RetrofitServiceGenerator.getRetrofitInstance();
                ApiService apiService = retrofit.create(ApiService.class);
                // Sends the API key, user name and year; the same user and year name the cache
                // file.
                call = apiService.getAllOrgFileThread(new RetrofitServiceGenerator().getApiKey(), UserName, Tyear);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // A reply after cancellation or detachment is ignored, since there is no
                        // context to build views with.
                        if (call.isCanceled() || getContext() == null) return;

                        if ( response.body() != null) {
                            ApiDataList ds = response.body();
                            // May be null when the body lacks the list; that case uses the cache
                            // further down.
                            ListItemOrgFileThread = ds.getAllorgFileThread();
                            //ذخيره داخلی فايل جيسون
                            Gson gs=new Gson();
                            String SavedToInternalJSON = gs.toJson(ds);
                            // The cache is overwritten only when a list is present, so a reply
                            // without one keeps the previous copy.
                            if (ListItemOrgFileThread != null) {
                                // Example: user "u1", year "Y1" give "u1_OrgFileThreadlist_Y1";
                                // unlike the sections tab, the user kind is not part of the name.
                                utils.writeJsonToFile(SavedToInternalJSON, UserName+"_OrgFileThreadlist_"+Tyear, getContext());
                            }


                            if (ListItemOrgFileThread != null) {
                                // An empty list shows the not-found message rather than the
                                // no-entries message.
                                if (ListItemOrgFileThread.size() != 0) {

                                    // The server marks "no entries" with one row whose id is
                                    // "nodataExist" instead of an empty list; that row is never
                                    // shown.
                                    if(!(ListItemOrgFileThread.get(0).getOrgfId().equals("nodataExist"))){

                                        // true marks rows from the server; the cached path passes
                                        // false.
                                        adapter= new Adapter_orgFileThread(getContext(), ListItemOrgFileThread, Fragment_tab2.this, true);

                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(adapter);
                                        // Hides the message left by an earlier empty or not-found
                                        // state.
                                        fg_tab2_txtv1.setVisibility(View.GONE);

                                    }else{
                                        // No-entries message for the "nodataExist" marker.
                                        fg_tab2_txtv1.setText("تا الان بخشنامه ای واست ثبت نشده که...!");
                                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // A body without a list shows the saved copy.
                                doLocalBind();
                            }

                        }else {
                            // A missing body, such as on an error status, also uses the cache.
                            doLocalBind();}
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) return;
                        // Network and parsing failures fall back to the saved copy.
                        doLocalBind();
                    }
                });
            }catch (Exception ex) {
                // Exceptions while building the service or queuing the call fall back at once, on
                // this thread.
                doLocalBind();
            }

        }

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Rebuilds the list from the JSON saved by an earlier reply and applies the same empty and
     * "nodataExist" rules as the server path.
     */
    private void doLocalBind(){
       String strRes= utils.parseLocalJSONData(UserName+"_OrgFileThreadlist_"+Tyear, getContext());
        // "notFound" is what parseLocalJSONData returns when no saved file exists; in that case
        // the view is left as it is.
        if(!strRes.equals("notFound")){
            ApiDataList ds = StaticHelpers.fromJson(strRes, ApiDataList.class);
            ListItemOrgFileThread = ds.getAllorgFileThread();

            // A null or empty saved list shows the not-found message.
            if (ListItemOrgFileThread != null && ListItemOrgFileThread.size() != 0) {
                // The same "nodataExist" marker check as the server path, since the saved JSON is
                // a full copy of that reply.
                if(!(ListItemOrgFileThread.get(0).getOrgfId().equals("nodataExist"))){

                    // false marks these rows as cached.
                    adapter= new Adapter_orgFileThread(getContext(), ListItemOrgFileThread, Fragment_tab2.this, false);

                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab2_txtv1.setVisibility(View.GONE);
                }else{
                    fg_tab2_txtv1.setText("تا الان بخشنامه ای واست ثبت نشده که...!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                }
            }else {
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void OnOrgFileThreadListener(int position) {
        // The files of the tapped row are sent as their own extra next to the row.
        ArrayList<Files> itemFiles=ListItemOrgFileThread.get(position).getFiles();
        Intent intent = new Intent(getContext(), Activity_orgFileThread.class);
        // The row and the ArrayList of Files must be types putExtra accepts, such as Serializable
        // or Parcelable.
        intent.putExtra("listitem", ListItemOrgFileThread.get(position) );
        intent.putExtra("listitem2", itemFiles );
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down, so a pending callback sees isCanceled and skips
        // binding.
        if (call != null) call.cancel();
        super.onDestroyView();
    }

    //////////////////////////////////////////////////////////
    ////////////////منوی سه نقطه در بالای فرگمنت /////////////////
    //////////////////////////////////////////////////////////
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {

        // Inflates optionmenu and takes the search action's view; its text field is coloured white
        // below.
        SearchView searchView=(SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu,menu,R.id.menu_action_search);
        EditText editText = searchView.findViewById( R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is not handled here; returning false leaves it to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each text change filters the current adapter. With no adapter yet, nothing
                // happens.
                if(adapter!=null) ((Adapter_orgFileThread) adapter).getFilter().filter(newText);

                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent in;
        // Settings, barcode reader and report each open their activity; unknown ids do nothing
        // here.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                //*****************  setting **********************
                in = new Intent(getActivity(),Activity_setting.class);
                startActivity(in);

                break;
            case R.id.menu_action_itembarcode:
                in = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(in);
                break;

            case R.id.menu_action_item2:
                in = new Intent(getActivity(),Activity_sendReport.class);
                startActivity(in);
                break;

            default:
                break;
        }

        // Every item is still passed to the superclass and its result returned.
        return super.onOptionsItemSelected(item);
    }
}
