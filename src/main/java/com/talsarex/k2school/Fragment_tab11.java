/*
 * Shows the sections of one class, fetched from the server with Retrofit using the kind, year and
 * class number from the fragment arguments. A successful response with a non-null list is saved as
 * JSON under a name that includes the class number, and it is bound to the RecyclerView.
 * doLocalBind rebuilds the list from that file when the body or its list is null, the request
 * fails, or setting up the call throws. Both callbacks return early once the call is cancelled by
 * onDestroyView or the fragment has lost its context. The search field filters the bound adapter,
 * and tapping a section does nothing.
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
import com.talsarex.k2school.dal.Sections;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Sections;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab11 extends Fragment implements Adapter_Sections.OnSectionsListener {

    private static final String TAG="Fragment_tab11";
    public View V;
    public final utility W = new utility();
    /**
     * Name of the saved JSON file. It is set before the request so that every fallback path reads
     * the same file.
     */
    private String fileNameSavedJson;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Current section list, replaced by the server list or the saved copy.
     */
    private List<Sections> ListItemData;

    private String Tyear="";
    private String UserKind="";

    private String UserRole="";
    private String classNumber="";

    /**
     * Kept so onDestroyView can cancel a request that is still pending.
     */
    private Call<ApiDataList> call;
    private TextView fg_tab2_txtv1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each of the three known items opens its own activity. Every id still ends with the
        // superclass result.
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
        // After this cancel, both callbacks see isCanceled and return without touching the view.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void OnSectionsListener(int i) {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab11, container , false);

        recyclerView= V.findViewById(R.id.fg_tab11_recyclerView1);
        fg_tab2_txtv1=V.findViewById(R.id.fg_tab11_txtv1);

        //add divider-----------------------------------------------------------
        DividerItemDecorator decoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The helper gets the view and the divider, and its returned list is the starting value
        // until a response or saved copy replaces it.
        ListItemData=StaticHelpers.addDivider(recyclerView,decoration);


        // Without arguments no request is made and fileNameSavedJson stays null. doLocalBind is
        // reached only from inside this branch, so it never reads that null name.
        if(getArguments()!=null){
            UserKind = getArguments().getString("userkind");
            UserRole = getArguments().getString("userRole");
            Tyear=getArguments().getString("tyear");
            classNumber = getArguments().getString("classNumber");

            // Example: kind "a", class "3" and year "b" give "a_3_classSectionList_b".
            this.fileNameSavedJson=UserKind+"_"+classNumber+"_classSectionList_"+Tyear;

            //get from Server by Retrofit------------------------------------------------------------------------------------------
            try {
                ApiService api = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                 // Arguments go in the order API key, class number, user kind, year.
                 call = api.getClassAllSections(new RetrofitServiceGenerator().getApiKey(), classNumber,UserKind,Tyear);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Without a context the file cannot be written and the adapter cannot be
                        // built, so a late response is dropped.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        if (response.body() != null) {
                            ApiDataList parsedData = response.body();
                            ListItemData = parsedData.getAllsections();
                            //------------Write section list to file------------------------------------------------------------------------
                            String fileContents = new Gson().toJson(parsedData);
                            // The whole response is saved only when its list is not null, so a
                            // null list keeps any earlier copy.
                            if (ListItemData != null) {
                                W.writeJsonToFile(fileContents,fileNameSavedJson,getContext());
                            }
                            // An empty list shows the not-found text, and any other list is bound
                            // with the adapter flag true.
                            if(ListItemData!=null){
                                if(ListItemData.size()==0){
                                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab2_txtv1.setVisibility((View.VISIBLE));
                                }else{
                                    //Good data so show the list
                                    adapter = new Adapter_Sections(getContext(), ListItemData, Fragment_tab11.this,true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(adapter);
                                    fg_tab2_txtv1.setVisibility((View.GONE));
                                }
                            }else{
                                //no list in the response, fall back to the saved copy
                                doLocalBind();
                            }
                        }else{
                            // A response without a body is treated like a failure and uses the
                            // saved copy.
                            doLocalBind();
                        }

                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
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
                // The adapter stays null until a list is bound, so a search before that is
                // ignored.
                if (adapter!=null){
                    ((Adapter_Sections) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void doLocalBind(){
        // The helper returns "notFound" when there is no saved file under this name.
        String data= W.parseLocalJSONData(fileNameSavedJson,getContext());
        if(!data.equals("notFound")){
            //saved list has data so parse it.
            ApiDataList parsedData=  StaticHelpers.fromJson(data,ApiDataList.class);
            ListItemData = parsedData.getAllsections();

            if (ListItemData != null) {
                if (ListItemData.size() != 0) {
                    adapter = new Adapter_Sections(getContext(), ListItemData, this,false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab2_txtv1.setVisibility((View.GONE));
                }
                // A non-null list ends here even when it is empty, and it then leaves the status
                // text as it was. Only a missing file or a null list reaches the not-found message
                // below.
                return;
            }
        }
        fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
        fg_tab2_txtv1.setVisibility((View.VISIBLE));
    }

}
