/*
 * Shows the current user's polls in a searchable list. When the fragment has an arguments bundle,
 * onCreateView reads the user's class, level, year, kind and name from the session and calls
 * loadData. loadData sends one asynchronous Retrofit request. Its callback either binds the
 * returned list to an Adapter_stdpoll or shows a no-polls message in the text view, and it hides
 * the progress bar on every path. Text typed in the options-menu search box filters the bound
 * adapter, and tapping a row opens Activity_stdpollListitems with that row's item.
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
import com.talsarex.k2school.dal.stdpoll;
import com.talsarex.k2school.dal.stdpoll_options;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdpoll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//نظرسنجی ها
public class Fragment_tab28 extends Fragment implements Adapter_stdpoll.OnstdpollListener {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    public View V;
    private final static String TAG = "Fragment_tab28";
    private RecyclerView recyclerView;
    /**
     * Stays null until a reply with real items is bound, which is why the search listener checks
     * for null before filtering.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Replaced by the server list in onResponse. Row taps index into whichever list was assigned
     * here last.
     */
    private List<stdpoll> ListItemData;
    private ApiService service;
    private Call<ApiDataList> call;
    private TextView fg_tab2_txtv1;
    private ProgressBar progressBar;
    private SessionManager session;
    private HashMap<String, String> sharedpref;
    private final utility W = new utility();
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";
    private String classnumber = "";
    private String clsmaghta = "";
    private stdpoll_options stdpolloptionsList;
    private String fileNameSavedJson = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The helper inflates the options menu and returns the search item's action view, cast
        // here to the AppCompat SearchView.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);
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
                // Filtering happens on every keystroke. Submit returns false, so the search view
                // keeps its default handling.
                if (adapter != null)
                ((Adapter_stdpoll) adapter).getFilter().filter(s);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab28, container, false);
        recyclerView = V.findViewById(R.id.fg_tab28_recyclerView1);
        fg_tab2_txtv1 = V.findViewById(R.id.fg_tab28_txtv1);
        DividerItemDecorator dividerItemDecoration = new // Adding separator between lines of RecyclerView
                DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(dividerItemDecoration);
        progressBar = V.findViewById(R.id.fg_tab28_progressBar);
        ListItemData = new ArrayList<stdpoll>();
        // A request is made only when the fragment was created with an arguments bundle, although
        // every value is read from the session. Without arguments the list stays empty and the
        // progress bar is never shown.
        if (getArguments() != null) {
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            classnumber = sharedpref.get("uUserinfo2");
            clsmaghta = sharedpref.get("uUserinfo3");
            Tyear = sharedpref.get("uTyear");
            Userkind = sharedpref.get("uUserkind");
            UserName = sharedpref.get("uName");
            fileNameSavedJson = UserName + "_stdpollList_" + Tyear;
            loadData();
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        return V;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent i;
        switch (menuItem.getItemId()) {
            case R.id.menu_action_item1:
                i = new Intent(getActivity(), Activity_setting.class);
                startActivity(i);
                break;
            case R.id.menu_action_item2:
                i = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(i);
                break;
            case R.id.menu_action_itembarcode:
                i = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(i);
                break;
            default:
                break;
        }
        // Each known item starts its activity and then still falls through to the superclass,
        // whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void OnstdpollListener(int position) {
        Intent i = new Intent(getContext(), Activity_stdpollListitems.class);
        // The whole stdpoll object goes into the intent, so the receiving activity gets the item
        // without a second request.
        i.putExtra("listitem", this.ListItemData.get(position));
        startActivity(i);
    }

    public void loadData(){
        try {
            // The progress bar is shown before the request. Every branch of the callback hides it
            // again, including the early return for an empty list.
            progressBar.setVisibility(View.VISIBLE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            RetrofitServiceGenerator retro = new RetrofitServiceGenerator();
            // A fresh generator instance supplies the key passed as the first request parameter.
            String api_key = retro.getApiKey();
            call = service.getStdpollList(api_key, UserName, Userkind, Tyear, clsmaghta, classnumber);
            // Runs asynchronously. Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views directly.
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    if (response.body() != null) {
                        ListItemData = response.body().getstdpollList();
                        if (ListItemData != null) {
                            // An empty list returns early, so this branch hides the progress bar
                            // itself before returning.
                            if (ListItemData.size() == 0) {
                                fg_tab2_txtv1.setText("در حال حاضر نظرخواهی وجود ندارد!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                Log.d(TAG, "VISIBLE");
                                return;
                            }

                            // The server marks "no polls" by sending a single item whose id is
                            // "nodataExist". Only the first item is checked.
                            if (ListItemData.get(0).getSpdId().equals("nodataExist")) {
                                fg_tab2_txtv1.setText("در حال حاضر نظرخواهی وجود ندارد!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            } else {
                                // The layout manager is set only here, on the first successful
                                // bind, rather than in onCreateView.
                                adapter = new Adapter_stdpoll(getContext(), ListItemData, Fragment_tab28.this, true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                                fg_tab2_txtv1.setVisibility(View.GONE);
                            }
                        } else {
                            // A null list inside a non-null body gets the same message as an empty
                            // list.
                            fg_tab2_txtv1.setText("در حال حاضر نظرخواهی وجود ندارد!");
                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fg_tab2_txtv1.setText("در حال حاضر نظرخواهی وجود ندارد!");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    fg_tab2_txtv1.setText("در حال حاضر نظرخواهی وجود ندارد!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }catch (Exception msg){
            Log.d(TAG, "msg: " + msg.getMessage());
            progressBar.setVisibility(View.GONE);
        }
    }
}
