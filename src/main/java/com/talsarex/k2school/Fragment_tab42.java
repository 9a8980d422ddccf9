/*
 * Shows the student's online quizzes in a searchable list: it fetches them from the API and falls
 * back to a JSON copy saved on the device. onCreateView reads the user details from the session,
 * builds the cache file name and calls loadData, which sends the request. bindWcfWebService
 * handles the reply: it saves the list to the cache and shows it, or on failure or an empty body
 * lets doLocalBind read the saved copy and apply the same first-item checks. ListItemData, adapter
 * and call are shared between these paths, the row click handler, the search box and
 * onDestroyView.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Context;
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
import com.talsarex.k2school.dal.stdOnlineQuize;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdOnlineQuize;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab42 extends Fragment implements Adapter_stdOnlineQuize.OnstdOnlineQuizeListener {

    private static final String TAG = "Fragment_tab42";
    public View rootView;
    public final utility utility = new utility();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Holds whichever list was bound last, from the server or the cache. Row clicks index into it
     * by adapter position.
     */
    private List<stdOnlineQuize> ListItemData;
    private TextView fg_tab2_txtv1;
    private ProgressBar progressBar;
    /**
     * The request in flight. It is kept so onDestroyView can cancel it, and the callbacks then
     * return early.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";

    private String classnumber = "";
    private String clsmaghta = "";
    /**
     * Cache file name made from user name and year, so each user and year gets a separate copy.
     * For example, user "u1" and year "Y" give "u1_stdAllOnilineQuize_Y".
     */
    private String fileNameSavedJson = "";
    private ApiService service;
    private SessionManager session;
    private HashMap<String, String> sharedpref;


    //.for local
    private void doLocalBind() {
        //Read Saved Json
        String jsonLocal = utility.parseLocalJSONData(fileNameSavedJson, getContext());
        // The utility returns the marker "notFound" instead of null when no saved copy can be
        // read. That case shows a "no data found" message rather than the "no quiz" one.
        if (!jsonLocal.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(jsonLocal, ApiDataList.class);
            ListItemData = bodyDataList.getstdonlineQuizeList();
            if (ListItemData != null) {
                // The first item decides the display: "Block" means access is denied,
                // "nodataExist" means there is no quiz, and any other id means a real list that is
                // bound to the adapter.
                if (ListItemData.size() != 0) {
                    // The cached copy uses the same "Block" and "nodataExist" markers in its first
                    // item as the live reply.
                    if (ListItemData.get(0).getOqdId().equals("Block")) {
                        fg_tab2_txtv1.setText("با عرض پوزش، شما دسترسی به آزمون آنلاین ندارین...!");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    } else if (!ListItemData.get(0).getOqdId().equals("nodataExist")) {
                        adapter = new Adapter_stdOnlineQuize(getContext(), ListItemData, this, true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        fg_tab2_txtv1.setVisibility(View.GONE);
                    } else {
                        fg_tab2_txtv1.setText("در حال حاضر آزمونی واسه تو نیست...!");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    }
                } else {
                    fg_tab2_txtv1.setText("در حال حاضر آزمونی واسه تو نیست...!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    // This branch hides the progress bar itself before returning early; the other
                    // branches reach the shared hide at the end.
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG, "VISIBLE");
                    return;
                }
            } else {
                fg_tab2_txtv1.setText("در حال حاضر آزمونی واسه تو نیست...!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
            }
        } else {
            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab2_txtv1.setVisibility(View.VISIBLE);
        }
        // Runs on every path except the empty-list one above, so the spinner started in loadData
        // never stays visible after a local bind.
        progressBar.setVisibility(View.GONE);
    }

    //for service
    private void bindWcfWebService() {
        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                // The callback can arrive after the view is gone. onDestroyView cancels the call,
                // and a null context means the fragment is detached. In both cases touching the
                // views or the cache must be skipped.
                if (call.isCanceled() || getContext() == null) return;
                if (response.body() != null) {
                    bodyDataList = response.body();
                    ListItemData = bodyDataList.getstdonlineQuizeList();
                    //.save
                    Gson gson = new Gson();
                    // The whole reply body is serialized, not just the list, so doLocalBind can
                    // parse it back as ApiDataList.
                    String jsonWriteToFileData = gson.toJson(bodyDataList);
                    // A reply with a list is written to the cache before it is shown. A later
                    // offline load then sees the latest server state, including replies that carry
                    // only a marker item.
                    if (ListItemData != null)
                        utility.writeJsonToFile(jsonWriteToFileData, fileNameSavedJson, getContext());
                    //Show
                    if (ListItemData != null) {
                        if (ListItemData.size() != 0) {
                            if (ListItemData.get(0).getOqdId().equals("Block")) {
                                fg_tab2_txtv1.setText("با عرض پوزش، شما دسترسی به آزمون آنلاین ندارین...!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            } else if (!ListItemData.get(0).getOqdId().equals("nodataExist")) {
                                adapter = new Adapter_stdOnlineQuize(getContext(), ListItemData, Fragment_tab42.this, true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                                fg_tab2_txtv1.setVisibility(View.GONE);
                            } else {
                                fg_tab2_txtv1.setText("در حال حاضر آزمونی واسه تو نیست...!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            }
                            // Hides the spinner for all three first-item outcomes. The empty-list
                            // branch below does the same for its own case.
                            progressBar.setVisibility(View.GONE);
                        } else {
                            fg_tab2_txtv1.setText("در حال حاضر آزمونی واسه تو نیست...!");
                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "VISIBLE");
                        }
                        // A shown list ends here. Only a missing body or a null list reaches the
                        // cache fallback below.
                        return;
                    }
                }
                // no body or no list: fall back to the saved copy
                doLocalBind();
            }

            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                if (call.isCanceled() || getContext() == null) return;
                // A network or parse failure is treated like an empty reply, so offline users
                // still see the last saved list or the "no data found" message.
                doLocalBind();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void OnstdOnlineQuizeListener(int position) {
        Intent intent = new Intent(getContext(), Activity_stdOnlineQuize.class);
        // The tapped item is passed whole to the quiz screen, so stdOnlineQuize must be
        // serializable or parcelable for putExtra to accept it.
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab42, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab42_recyclerView1);
        fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab42_txtv1);

        //initialize divider decoration
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(dividerItemDecorator);

        progressBar = rootView.findViewById(R.id.fg_tab42_progressBar);

        // A fresh empty list is set before any load starts. Without arguments nothing is loaded,
        // and the list stays empty with no message shown.
        ListItemData = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Session values are read only when arguments exist. The cache name and the request
            // both depend on UserName and Tyear set here.
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            classnumber = sharedpref.get("uUserinfo2");
            clsmaghta = sharedpref.get("uUserinfo3");
            Tyear = sharedpref.get("uTyear");
            Userkind = sharedpref.get("uUserkind");
            UserName = sharedpref.get("uName");

            fileNameSavedJson = UserName + "_stdAllOnilineQuize_" + Tyear;

            loadData();
        }
        // Lets this fragment add the search field and the menu actions below.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        // Recycling the rows stops their countdowns; onCreateView loads the list again.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intentMain;
        // Each known item opens its screen and then still falls through to the superclass result.
        // Other ids are left to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intentMain = new Intent(getActivity(), Activity_setting.class);
                startActivity(intentMain);
                break;
            case R.id.menu_action_item2:
                intentMain = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intentMain);
                break;
            case R.id.menu_action_itembarcode:
                intentMain = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intentMain);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The helper inflates the option menu and returns the action view of the search item,
        // which is cast to the AppCompat SearchView.
        final SearchView search = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);

        EditText searchEditText = search.findViewById(R.id.search_src_text);
        // The inner text field is recoloured so the query and its hint are white.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as each character is typed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a list has been bound. Before that, or when a
                // marker item was shown, typing filters nothing.
                if (adapter != null)
                    ((Adapter_stdOnlineQuize) adapter).getFilter().filter(newText);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    //region .load data
    public void loadData() {
        try {

            // The spinner shown here is hidden by the callback or by doLocalBind once a result, or
            // the lack of one, is known.
            progressBar.setVisibility(View.VISIBLE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            RetrofitServiceGenerator k2ObjRetrofitKey = new RetrofitServiceGenerator();
            String keyNo = k2ObjRetrofitKey.getApiKey();
            // The request carries the API key and the user name; bindWcfWebService then queues it
            // asynchronously.
            call = service.getAllStdonlinequizeList(keyNo, UserName);
            bindWcfWebService();  //.bind data

        } catch (Exception e) {
            // Any exception while building or queuing the request, such as from the Retrofit
            // setup, goes straight to the saved copy instead of leaving the spinner running.
            doLocalBind();
        }
    }
    //endregion
}
