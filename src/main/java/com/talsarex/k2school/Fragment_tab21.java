/*
 * Shows the education groups for one user kind and year in a searchable list, fetched from the API
 * and cached on the device. onCreateView reads the arguments, builds the cache file name and
 * starts one asynchronous request. Its callback binds the returned list and saves the body; a
 * failed call, an empty body or a missing list falls back to doLocalBind, which rebinds from the
 * last saved body. The adapter built on either path is the one the search box filters, and
 * ListItemData is the list a tapped position is looked up in. onDestroyView cancels the pending
 * request.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.gpMemberList;
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdeduGpgroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab21 extends Fragment implements Adapter_stdeduGpgroup.OnstdeduGpgroupListener  {
    private static final String TAG = "Fragment_tab21";
    public View V;
    public final utility W = new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView fg_tab2_txtv1;
    private String Tyear = "";
    private String UserKind = "";
    /**
     * Holds whichever list was bound last, from the network or from the cache;
     * OnstdeduGpgroupListener indexes into it.
     */
    private List<stdeduGpgroup> ListItemData;
    /**
     * Kept as a field so onDestroyView can cancel the request while it is still in flight.
     */
    private Call<ApiDataList> call;
    /**
     * Built once in onCreateView from the arguments; the cache write and the cache read both use
     * this field, so they name the same file.
     */
    private String fileNameSavedJson = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab21 , container , false);
        recyclerView = V.findViewById(R.id.fg_tab21_recyclerView1);
        fg_tab2_txtv1 = V.findViewById(R.id.fg_tab21_txtv1);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The helper's returned list is the starting value of ListItemData, and it stays in place
        // until a reply or the cache replaces it.
        ListItemData =  StaticHelpers.addDivider(recyclerView, dividerItemDecoration);

        // Without arguments no request is made, the call stays null and the list keeps the value
        // set above.
        if (getArguments() != null) {
            UserKind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            // For user kind "t" and year "y1" the name is "t_stdedugroupList_y1", so each pair of
            // user kind and year keeps its own cache.
            fileNameSavedJson = UserKind + "_stdedugroupList_" + Tyear;

            Log.d(TAG , fileNameSavedJson);

            try {
                ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                // The request carries the API key, the user kind and the year; enqueue runs it in
                // the background and delivers the result to the callbacks below on the main
                // thread.
                call = service.getStdeduGpgroupAllgp(new RetrofitServiceGenerator().getApiKey() , UserKind , Tyear);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // Retrofit gives a null body for an HTTP error status, so nothing usable
                        // came back and the cache is shown instead.
                        if (response.body() != null) {
                            ApiDataList json = response.body();
                            ListItemData = json.getAllstdeduGpgroupsList();

                            //Save json data on local memory
                            String jsonDataString  = new Gson().toJson(json);
                            // The whole body is saved only when it carries a list, so the cache
                            // holds the latest body whose list is present, even an empty one.
                            if (ListItemData != null) {
                                W.writeJsonToFile( jsonDataString , fileNameSavedJson , getContext());
                            }

                            if(ListItemData != null) {
                                if (ListItemData.size() != 0) {
                                    // The last argument is true here and false in doLocalBind;
                                    // that flag is the only difference between the two bindings.
                                    adapter = new Adapter_stdeduGpgroup(getContext(), ListItemData, Fragment_tab21.this, true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(adapter);
                                    // Hides the empty-result message, which an earlier bind may
                                    // have shown.
                                    fg_tab2_txtv1.setVisibility(View.GONE);
                                } else {
                                    // An empty list from the server shows the empty-result message
                                    // and does not fall back to the cache.
                                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The write above was skipped for a missing list, so the cache
                                // still holds the last body that carried one.
                                doLocalBind();
                            }

                        } else {
                            doLocalBind();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // onDestroyView cancels the call, and a canceled call ends here; returning
                        // keeps the cache bind off a view that is being torn down.
                        if (call.isCanceled()) {
                            return;
                        }
                        doLocalBind();
                    }
                });

            } catch (Exception e) {
                // Any exception while building or enqueuing the request also falls back to the
                // cache.
                doLocalBind();
            }

        }
        // Without this call onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true);
        return V;
    }

    @Override
    public void onDestroyView() {
        // call is still null when the fragment had no arguments.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    // Binds the list from the locally saved json data
    private void doLocalBind(){
        // The text "notFound" is treated as no saved data; in that case nothing is bound and the
        // view stays as it was.
        String StringJsonData = W.parseLocalJSONData(fileNameSavedJson , getContext());

        if (!StringJsonData.equals("notFound")) {
            ApiDataList allData = StaticHelpers.fromJson(StringJsonData , ApiDataList.class);
            // The saved text is the whole serialized body, so the list is read back through the
            // same getter the network path uses.
            ListItemData = allData.getAllstdeduGpgroupsList();

            if (ListItemData != null && ListItemData.size() != 0) {
                adapter = new Adapter_stdeduGpgroup(getContext(), ListItemData, Fragment_tab21.this, false);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
                fg_tab2_txtv1.setVisibility(View.GONE);
            } else {
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void OnstdeduGpgroupListener(int position) {
        //get stdeduGpgroup record that clicked......
        stdeduGpgroup _stdeduGpgroup = (stdeduGpgroup)ListItemData.get(position);
        //get member list of stdeduGpgroup......
        ArrayList<gpMemberList> _gpMemberList = _stdeduGpgroup.getGpMemberList();

        Intent intent = new Intent(getContext(), Activity_dashboard_stdEduGroup.class);
        intent.putExtra("listitem" , _stdeduGpgroup);
        intent.putExtra("listitem2" , _gpMemberList);
        startActivity(intent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item's action view is the SearchView, and its text field and hint are
        // recolored white.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater ,  R.menu.optionmenu , menu , R.id.menu_action_search);

        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default, because
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // adapter stays null until a non-empty list has been bound, so typing before that
                // filters nothing.
                if(adapter != null) {
                    ((Adapter_stdeduGpgroup)adapter).getFilter().filter(s);

                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        // Each of the three items opens its own activity, and the result still comes from the
        // superclass, so no item is reported as consumed here.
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
