/*
 * Lists the entries of one education group taken from the "listitem" argument, with the user kind
 * and year read from the saved session. loadData sends one request per call. Its callback binds
 * and caches the list, and a failure or a reply without a list falls back to doLocalBind, which
 * rebinds from the last body saved for this user kind, group and year. Loading starts either in
 * onCreateView or in setUserVisibleHint, whichever one finds both a created view and a visible
 * page. onDestroyView cancels the latest request, and the search box filters whichever adapter was
 * bound last.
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
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dal.stdeduGpgroup_list;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdeduGpgroup_list;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the entries of one education group. Unlike Fragment_tab21, it loads each time the page
 * becomes visible, or when its view is created on a page already selected.
 */
public class Fragment_tab26 extends Fragment implements Adapter_stdeduGpgroup_list.OnstdeduGpgroupListListener   {
    private static final String TAG = "Fragment_tab26";
    public View V;
    public final utility W = new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView fg_tab2_txtv1;
    private String Tyear = "";
    private String UserKind = "";
    /**
     * Set to whichever list was bound last, from the network or from the cache.
     */
    private List<stdeduGpgroup_list> ListItemData;
    /**
     * Each loadData call replaces this with its new request, so onDestroyView cancels only the
     * newest one.
     */
    private Call<ApiDataList> call;
    private ApiService service;
    private stdeduGpgroup stdeduGpgroup;

    private String fileNameSavedJson = "";

    /**
     * The session details; only the "uUserkind" and "uTyear" entries are read.
     */
    private HashMap<String, String> sharedpref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab26 , container , false);
        recyclerView = V.findViewById(R.id.fg_tab26_recyclerView1);
        fg_tab2_txtv1 = V.findViewById(R.id.fg_tab26_txtv1);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The helper's returned list is the starting value, and it is kept until a reply or the
        // cache replaces it.
        ListItemData =  StaticHelpers.addDivider(recyclerView, dividerItemDecoration);

        if (getArguments() != null) {
            // Unlike Fragment_tab21, the user kind and year come from the session rather than from
            // the arguments.
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
            stdeduGpgroup =  getArguments().getParcelable("listitem");
            UserKind = sharedpref.get("uUserkind");
            Tyear = sharedpref.get("uTyear");


            // For user kind "t", group id "g7" and year "y1" the name is
            // "t_g7_stdedugroupList_y1", so each group keeps its own cache.
            fileNameSavedJson = UserKind + "_"+stdeduGpgroup.getGpId() +"_stdedugroupList_" + Tyear;
            // a page selected before its view existed loads now
            if (getUserVisibleHint()) loadData();
        }

        setHasOptionsMenu(true);
        return V;
    }

    @Override
    public void onDestroyView() {
        // onCreateView loads again when the view is created on a selected page, and
        // setUserVisibleHint loads when the page is selected later.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // getView() is null before onCreateView has run; in that case onCreateView does the load
        // itself once the view exists.
        if (visible && getView() != null) {
            Log.d("k2Proceess" , "Fragment_tab26 setUserVisibleHint");
            loadData();
        }
    }

    /**
     * Runs each time the page is shown, and every successful reply that carries a list overwrites
     * this group's cache.
     */
    public void loadData(){
        try {
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            String apiKey = new RetrofitServiceGenerator().getApiKey();
            // The request sends the API key, the user kind and the group id; the year is not sent
            // and only separates the cache files.
            call = service.getStdeduGpList(apiKey , UserKind , stdeduGpgroup.getGpId());
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // A canceled call, or a fragment no longer attached to a context, skips all
                    // view and file work after teardown.
                    if (call.isCanceled() || getContext() == null) {
                        return;
                    }
                    // Retrofit gives a null body for an HTTP error status, so this case falls back
                    // to the cache.
                    if (response.body() != null) {
                        ApiDataList json = response.body();
                        ListItemData = json.getAllstdeduGpList();

                        //Save json data on local memory
                        String jsonDataString  = new Gson().toJson(json);
                        // The whole body is cached only when its list is present, even when that
                        // list is empty.
                        if (ListItemData != null) {
                            W.writeJsonToFile( jsonDataString , fileNameSavedJson , getContext());
                        }

                        if(ListItemData != null) {
                            if (ListItemData.size() != 0) {
                                // The last argument is true here and false in doLocalBind; that
                                // flag is the only difference between the two bindings.
                                adapter = new Adapter_stdeduGpgroup_list(getContext(), ListItemData, Fragment_tab26.this, true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                                fg_tab2_txtv1.setVisibility(View.GONE);
                            } else {
                                // An empty list from the server shows the empty-result message and
                                // does not fall back to the cache.
                                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The write above was skipped, so the cache still holds the previous
                            // body that carried a list.
                            doLocalBind();
                        }

                    } else {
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

        } catch (Exception e) {
            // Any exception while building or enqueuing the request falls back to the cache.
            doLocalBind();
        }

    }

    // Binds the list from the locally saved json data
    private void doLocalBind(){
        String StringJsonData = W.parseLocalJSONData(fileNameSavedJson , getContext());

        // The text "notFound" is treated as no saved data; in that case nothing is bound and the
        // view stays as it was.
        if (!StringJsonData.equals("notFound")) {
            ApiDataList allData = StaticHelpers.fromJson(StringJsonData , ApiDataList.class);
            // The cached text is the whole serialized body, so the list is read through the same
            // getter the network path uses.
            ListItemData = allData.getAllstdeduGpList();


            if (ListItemData != null && ListItemData.size() != 0) {
                adapter = new Adapter_stdeduGpgroup_list(getContext(), ListItemData, Fragment_tab26.this, false);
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
    public void OnstdeduGpgroupListListener(int position) {
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater ,  R.menu.optionmenu , menu , R.id.menu_action_search);

        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // adapter stays null until a non-empty list is bound, so typing before that is
                // ignored; each change refilters the adapter bound last.
                if(adapter != null) {
                    ((Adapter_stdeduGpgroup_list)adapter).getFilter().filter(s);

                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        // Each of the three items opens its own activity, and the superclass result is returned
        // for every item.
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
