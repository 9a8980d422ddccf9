/*
 * Shows a news list fetched from the server with Retrofit, using the kind, role and year passed in
 * the fragment arguments. A successful response with a non-null list is saved as JSON and bound to
 * the RecyclerView, and doLocalBind later reads that same file. doLocalBind rebuilds the list from
 * the saved file whenever the body or its list is null, the request fails, or setting up the call
 * throws. The search field in the options menu filters the bound adapter, and tapping an item
 * opens Activity_News with that item and its files. The pending call is kept in a field so that
 * onDestroyView can cancel it.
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
import com.talsarex.k2school.dal.News;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_News;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab10 extends Fragment implements Adapter_News.OnNewsListener {

    private static final String TAG="Fragment_tab10";
    public View V;
    public final utility W = new utility();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Current news list, replaced by the server list or the saved copy. OnNewsListener indexes
     * into it by the tapped position.
     */
    private List<News> ListItemNews;

    /**
     * Bundle.getString returns null for a missing key, so these defaults are replaced even then,
     * and string concatenation would then put "null" into the saved file name.
     */
    private String Tyear="";
    private String UserKind="";

    private String UserRole="";

    /**
     * Kept so onDestroyView can cancel a request that is still pending.
     */
    private Call<ApiDataList> call;
    /**
     * Status text: it shows a not-found or no-news message and is hidden whenever a list is bound.
     */
    private TextView fg_tab2_txtv1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each of the three known items opens its own activity. Every id, known or not, still ends
        // with the superclass result.
        switch (item.getItemId()){
            case R.id.menu_action_item1:
                intent=new Intent(getActivity() , Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                intent=new Intent(getActivity() ,Activity_sendReport.class);
                startActivity(intent);
                break;

            case R.id.menu_action_itembarcode:
                intent=new Intent(getActivity() ,Activity_BarcodeReader.class);
                startActivity(intent);
                break;
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes onFailure run with isCanceled true, and that callback then returns
        // without binding to the destroyed view.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab10, container , false);

        recyclerView= V.findViewById(R.id.fg_tab10_recyclerView1);
        fg_tab2_txtv1=V.findViewById(R.id.fg_tab10_txtv1);

        //add divider-----------------------------------------------------------
        DividerItemDecorator decoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The helper gets the view and the divider, and its returned list becomes the starting
        // value of ListItemNews until a response or the saved copy replaces it.
        ListItemNews=StaticHelpers.addDivider(recyclerView,decoration);

        // Without arguments no request is made and nothing is bound, so the status text keeps its
        // layout state.
        if(getArguments()!=null){
            UserKind = getArguments().getString("userkind");
            UserRole = getArguments().getString("userRole");
            Tyear=getArguments().getString("tyear");

            try{
                //get from Server by Retrofit------------------------------------------------------------------------------------------
                ApiService api = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                 // Arguments go in the order API key, user kind, year, role.
                 call =  api.getAllNews(new RetrofitServiceGenerator().getApiKey(),UserKind,Tyear,UserRole);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if(response.body() != null){
                            ApiDataList parsedData = response.body();
                            ListItemNews=parsedData.getAllNews();
                            //------------Write newslist to file------------------------------------------------------------------------
                            String fileContents = new Gson().toJson(parsedData);
                            // The whole response is saved only when its list is not null, even
                            // when that list is empty. The name must match the one doLocalBind
                            // reads: kind "a" and year "b" give "a_Newslist_b".
                            if (ListItemNews != null) {
                                W.writeJsonToFile(fileContents,UserKind+"_Newslist_"+Tyear,getContext());
                            }
                            // Three outcomes: an empty list shows the not-found text, a first item
                            // whose id is "nodataExist" shows the no-news text, and any other list
                            // is bound with the adapter flag true.
                            if(ListItemNews!=null) {
                                //fill UI by foundednewslist-----------------------------------------------------------------
                                if(ListItemNews.size()==0){
                                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab2_txtv1.setVisibility((View.VISIBLE));
                                }else{
                                    if(ListItemNews.get(0).getNewsId().equals("nodataExist")) {
                                        //no news published
                                        fg_tab2_txtv1.setText("تا الان اطلاعیه یا اخباری ثبت نشده که...!");
                                        fg_tab2_txtv1.setVisibility((View.VISIBLE));
                                    }else{
                                        //Good data so show the list
                                        adapter = new Adapter_News(getContext(), ListItemNews, Fragment_tab10.this,true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(adapter);
                                        fg_tab2_txtv1.setVisibility((View.GONE));
                                    }
                                }
                            }else{
                                //no list in the response, fall back to the saved copy
                                doLocalBind();
                            }
                        }else{
                            // A response without a body, such as an HTTP error, is treated like a
                            // failure and uses the saved copy.
                            doLocalBind();
                        }

                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A cancel comes from onDestroyView, so binding here would touch a view
                        // that is gone.
                        if (call.isCanceled()) {
                            return;
                        }
                        doLocalBind();
                    }
                });
            }catch ( Exception e){
                // Any exception while creating or enqueuing the call also falls back to the saved
                // copy.
                doLocalBind();
            }
        }

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return V;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search view is the action view of the search item in optionmenu. Its text and hint
        // are set to white.
        final SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu,   menu, R.id.menu_action_search);
        EditText edit = searchView.findViewById(R.id.search_src_text);
        edit.setTextColor(getResources().getColor(R.color.white));
        edit.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter stays null until a list has been bound, so typing before that does
                // nothing.
                if (adapter!=null){
                    ((Adapter_News) adapter).getFilter().filter(newText);
                }
                // Returning false from both callbacks leaves the default SearchView handling in
                // place.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void OnNewsListener(int i) {
        // The tapped item and its file list go to Activity_News as extras "listitem" and
        // "listitem2".
        ArrayList<Files> files =  ListItemNews.get(i).getFiles();
        Intent in=new Intent(getContext(),Activity_News.class);
        in.putExtra("listitem",ListItemNews.get(i));
        in.putExtra("listitem2",files);
        startActivity(in);
    }

    private void doLocalBind(){
        // The file name is built the same way as when saving. The helper returns "notFound" when
        // no saved copy exists.
        String data= W.parseLocalJSONData(UserKind+"_Newslist_"+Tyear,getContext());
        // Outcomes: a missing file or a null list shows the not-found text, an empty list returns
        // and leaves the view as it was, a "nodataExist" first item shows the no-news text, and
        // any other list is bound with the adapter flag false. For example, no saved file means
        // the not-found text is set and then made visible at the end.
        if(!data.equals("notFound")){
            //newslist has data so parse it.
            ApiDataList parsedData=StaticHelpers.fromJson(data,ApiDataList.class);
            ListItemNews = parsedData.getAllNews();
            if(ListItemNews!=null){
                if (ListItemNews.size() == 0) {
                    return;
                }else{
                    if(!ListItemNews.get(0).getNewsId().equals("nodataExist")) {
                        adapter = new Adapter_News(getContext(), ListItemNews, this,false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        fg_tab2_txtv1.setVisibility((View.GONE));
                        return;
                    }else{
                        //no news published
                        fg_tab2_txtv1.setText("تا الان اطلاعیه یا اخباری ثبت نشده که...!");
                    }
                }

            }else{
                //////////////////////////////////////////---------- ListItemNews is null --------------------------------------------------
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            }
        }else{
            ////////////////////////////////////////-----------------no saved data file---------------------------------------------------
            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
        }
        // Reached only from the message branches. The returns above skip it.
        fg_tab2_txtv1.setVisibility((View.VISIBLE));

    }



}
