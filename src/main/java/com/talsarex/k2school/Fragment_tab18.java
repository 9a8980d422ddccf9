/*
 * Shows a searchable list of class quiz results for the user, kind and year passed in the fragment
 * arguments. The list is fetched from the server and cached as JSON on the device. onCreateView
 * shows a progress bar, derives the cache file name and enqueues the request. onResponse caches
 * and binds the reply, while a missing body, onFailure, or an exception while building the call go
 * to doLocalBind, which reads the cache. A list whose first item has qCname nodataExist is shown
 * as a message instead of rows. The pending call is cancelled in onDestroyView, and both callbacks
 * return early once cancelled or detached.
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
import com.talsarex.k2school.dal.StdClassQuiz;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdClassQuiz;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to each adapter built here as the row listener.
 */
public class Fragment_tab18   extends Fragment implements Adapter_stdClassQuiz.OnStdClassQuizListener {
    private static final String TAG = "Fragment_tab18";
    public final utility util = new utility();
    public View rootView;
    private LinearLayoutManager linearLayoutManager;
    private List<StdClassQuiz> ListItemItems;
    /**
     * Stays null while the list is empty, missing or holds only the nodataExist marker, so search
     * is then a no-op.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private TextView fg_tab5_txtv1;
    private Call<ApiDataList> call;
    private String Tyear="";
    private String Userkind="";
    private String UserRole="";
    private String UserName="";
    private String fileNameSavedJson;
    /**
     * Shown when a request starts and hidden once a live result or the cache fallback has been
     * shown.
     */
    private ProgressBar progressBar;

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){

        // Inflates the shared option menu and takes its search action view, whose inner text field
        // is drawn white below.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu, menu, R.id.menu_action_search);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                // Returning false leaves submit handling to the SearchView's default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // no adapter exists when the list only holds the "nodataExist" marker
                if (adapter != null) {
                    // Blank or whitespace-only queries are passed to the filter as an empty
                    // string, so clearing the search shows the full list again.
                    if(!(s.trim().equals(""))&&(s.trim().length()>0)) {
                        ((Adapter_stdClassQuiz) adapter).getFilter().filter(s);

                    } else {
                        ((Adapter_stdClassQuiz) adapter).getFilter().filter("");
                    }
                }
                return false;
            }
        });




        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent intent;

        // Each of the three known items opens its own activity; every item still goes to the
        // superclass, whose result is returned.
        switch(item.getItemId()){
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

            default: break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void OnStdClassQuizListener(int position) {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab18, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab18_recyclerView1);
        fg_tab5_txtv1 = rootView.findViewById(R.id.fg_tab18_txtv1);
        progressBar = rootView.findViewById(R.id.fg_tab18_progressBar);
        // Uses the xml_recyclerview_divider2 drawable between rows.
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(dividerItemDecorator);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty so the field is never null before data arrives.
        ListItemItems = new ArrayList<>();





        // Without arguments the progress bar stays hidden, no request is made and the message view
        // is left unchanged.
        if (getArguments() != null) {
            progressBar.setVisibility(View.VISIBLE);
             Userkind = getArguments().getString("userkind");
             Tyear = getArguments().getString("tyear");
             UserRole = getArguments().getString("userRole");
             UserName = getArguments().getString("username");
            // Example: userkind std, username u1 and tyear y give std_u1_stdClassQuizList_y, one
            // cache file per user, kind and year.
            fileNameSavedJson=Userkind+"_"+UserName+"_stdClassQuizList_"+Tyear;
            Log.d(TAG,fileNameSavedJson);

            try {


                ApiService apiService2 = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                // The request carries the API key with the user name, kind and year; Retrofit
                // delivers its callbacks on the Android main thread.
                call = apiService2.getAllstdClassQuiz(new RetrofitServiceGenerator().getApiKey(), UserName, Userkind, Tyear);

                call.enqueue(new Callback<ApiDataList>() {


                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // A late callback after the view is gone returns here without touching
                        // views, leaving the old progress bar as it was.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                         Log.d(TAG,"1");
                        // A null body, as with an error status, falls back to the cached copy.
                        if (response.body() != null) {
                            Log.d(TAG,"2");
                            ApiDataList apiDataList = response.body();

                            ListItemItems = apiDataList.getAllstdClassQuiz();
                            Gson gson = new Gson();
                            String json = gson.toJson(apiDataList);
                            // Any reply with a body is written, even one whose quiz list is null,
                            // so such a reply replaces the earlier cache.
                            util.writeJsonToFile(json, fileNameSavedJson, getContext());

                            if (ListItemItems != null) {

                                if (ListItemItems.size() != 0) {
                                    // Only the first item is checked; when it holds the
                                    // nodataExist marker nothing is bound and the adapter stays
                                    // unset.
                                    if(ListItemItems.get(0).getqCname().equals("nodataExist")){
                                        fg_tab5_txtv1.setText("در حال حاضر نمره ای که ثبت نشده...!");
                                        fg_tab5_txtv1.setVisibility(View.VISIBLE);
                                    }else {

                                        // true marks an adapter built from a live reply;
                                        // doLocalBind passes false.
                                        adapter = new Adapter_stdClassQuiz(getContext(), ListItemItems, Fragment_tab18.this, true);
                                        recyclerView.setAdapter(adapter);

                                        fg_tab5_txtv1.setVisibility(View. GONE);
                                    }
                                } else {
                                    // An empty list gets its own message text, separate from the
                                    // marker case.
                                    fg_tab5_txtv1.setText("در حال حاضر هیچ نمره ای برای شما ثبت نشده است!");
                                    fg_tab5_txtv1.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A reply with no quiz list at all gets the same message as a
                                // missing cache file.
                                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab5_txtv1.setVisibility(View.VISIBLE);
                            }
                            // Hidden after all three outcomes; the no-body path hides it inside
                            // doLocalBind instead.
                            progressBar.setVisibility(View.GONE);


                        } else {

                            // if we have not received any response
                            doLocalBind();


                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Cancelled or detached calls stop here, as in onResponse.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // if the request failed
                          Log.d(TAG,"3"+t.getCause());
                        doLocalBind();

                    }
                });
            } catch (Exception ex) {
                // An exception while building or enqueuing the call also falls back to the cache.
                doLocalBind();

            }
        }

        // Lets this fragment add the search menu through onCreateOptionsMenu.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView makes a new request when the view is created again.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Rebinds from the file last written by onResponse, repeating its checks so cached and live
     * data render the same way.
     */
    private void doLocalBind(){
        String fileContents = util.parseLocalJSONData(fileNameSavedJson,getContext());
        // parseLocalJSONData reports a missing cache with the marker string notFound.
        if(!fileContents.equals("notFound")) {
            // Turns the cached text back into the ApiDataList shape that onResponse serialized
            // with Gson.
            ApiDataList data2 = StaticHelpers.fromJson(fileContents, ApiDataList.class);

            ListItemItems  = data2.getAllstdClassQuiz();
            if(ListItemItems!=null) {

                if(ListItemItems.size()!=0) {
                    // The nodataExist marker in the first cached item is shown as a message, just
                    // as for a live reply.
                    if(ListItemItems.get(0).getqCname().equals("nodataExist")){
                        fg_tab5_txtv1.setText("در حال حاضر نمره ای که ثبت نشده...!");
                        fg_tab5_txtv1.setVisibility(View.VISIBLE);
                    }else {
                        // false marks an adapter built from the cache.
                        adapter = new Adapter_stdClassQuiz(getContext(), ListItemItems, this, false);
                        recyclerView.setAdapter(adapter);

                        fg_tab5_txtv1.setVisibility(View.GONE);
                    }
                }else{
                    fg_tab5_txtv1.setText("در حال حاضر هیچ نمره ای برای شما ثبت نشده است!");
                    fg_tab5_txtv1.setVisibility(View.VISIBLE);
                }

            }else{
                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab5_txtv1.setVisibility(View.VISIBLE);
            }
        }else{
            fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab5_txtv1.setVisibility(View.VISIBLE);
        }
        // Hidden on every path here, including a missing cache file, which ends the loading state
        // started in onCreateView.
        progressBar.setVisibility(View.GONE);
    }




}
