/*
 * Shows a searchable list of personnel fetched from the API, and falls back to a JSON copy kept on
 * the device. onCreateView reads the user kind, year and role from the fragment arguments, picks a
 * request by role and enqueues it. onResponse writes the body to a file named from kind and year,
 * then binds it. onFailure, a null body or an exception during setup all go to doLocalBind, which
 * reads that same file. The adapter field set by either path is what the menu search filters and
 * what row taps index into, and onDestroyView cancels the pending request.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Personel;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Personel;
import com.talsarex.k2school.dto.ListItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab5 extends Fragment implements Adapter_Personel.OnPersonelListener{
    private static final String TAG = "Fragment_tab5";

    /**
     * Stays null until a non-empty list is bound, so the search box does nothing before data
     * arrives.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private TextView fg_tab5_txtv1;
    private List<ListItem> listItems;
    /**
     * Holds whichever list was bound last, from the network or the cache; row taps look positions
     * up here, so it is the same list the adapter was built from.
     */
    private List<Personel> ListItemPersonel;
    private LinearLayoutManager linearLayoutManager;
    public View rootView;
    public final utility util = new utility();
    /**
     * Tyear and Userkind start empty and are overwritten from the arguments; together they name
     * the cache file, e.g. kind "k" and year "t" give "k_Personellist_t".
     */
    private String Tyear="";
    private String Userkind="";
    /**
     * Starts empty, so without arguments the menu check below is simply false and the school-info
     * item stays hidden.
     */
    private String UserRole="";
    /**
     * Kept so onDestroyView can cancel the request that is still in flight.
     */
    private Call<ApiDataList> call;
    private HashMap<String, String> sharedpref;


    /**
     * Position is taken as an index into ListItemPersonel, and the selected Personel is passed
     * whole to the personnel dashboard as the "listitem" extra.
     */
    @Override
    public void OnPersonelListener(int Position) {
        Intent myintent = new Intent(getContext(), Activity_dashboard_personel.class);
        myintent.putExtra("listitem",ListItemPersonel.get(Position));
        startActivity(myintent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.optionmenu, menu);
        // Only roles containing "Allp" get the school-info item made visible; all others keep the
        // menu resource's default.
        if (UserRole.contains("Allp")){
            MenuItem item = menu.findItem(R.id.menu_action_itemSchoolInfo);
            item.setVisible(true);
        }

        final android.view.MenuItem searchViewItem = (menu.findItem(R.id.menu_action_search));
        final androidx.appcompat.widget.SearchView searchView =(androidx.appcompat.widget.SearchView)searchViewItem.getActionView();
        // The SearchView's inner text field is looked up by search_src_text so its text and hint
        // colours can be set.
        final EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens on each text change below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the bound adapter on each change; before any list is bound the adapter
                // is null and the input is ignored.
                if (adapter!= null){
                    ((Adapter_Personel) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab5, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab5_recyclerView1);

        fg_tab5_txtv1 =rootView.findViewById(R.id.fg_tab5_txtv1);

        final DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty and is later replaced by the network or cached list.
        ListItemPersonel = new ArrayList<>();

        // Without arguments nothing is requested or read from the cache.
        if (getArguments() != null) {


            // The stored user details supply the "uName" sent with non-student requests.
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();

            Userkind=getArguments().getString("userkind");
            Tyear=getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");
            try{
                ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                String apiKey = new RetrofitServiceGenerator().getApiKey();

                // Students are served by a request keyed on kind and year; every other role sends
                // the stored user name and kind, with no year.
                if (UserRole.contains("student")){
                    call = apiService.getAllPersonelstd(apiKey, Userkind, Tyear);
                }else{
                    call = apiService.getAllPersonelAll(apiKey, sharedpref.get("uName"), Userkind);

                }

                // The callback runs after onCreateView has returned and uses the views and fields
                // set above.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (response.body() != null) {

                            ApiDataList apiDataList = response.body();

                            // May be null when the body carries no personnel list.
                            ListItemPersonel = apiDataList.getAllPersonel();

                            // Cache the response so it can be shown when offline
                            Gson gson = new Gson();
                            String jsonStringObject = gson.toJson(apiDataList);
                            // Written for every non-null body before the list is checked, so a
                            // body without personnel still replaces the previous cached copy.
                            util.writeJsonToFile(jsonStringObject, Userkind+"_Personellist_"+Tyear, getContext());

                            if (ListItemPersonel != null){


                                // A non-empty list is bound with the flag true for network data;
                                // an empty one shows the not-found message instead.
                                if (ListItemPersonel.size() !=0 && ListItemPersonel != null) {

                                    adapter = new Adapter_Personel(getContext(), ListItemPersonel, Fragment_tab5.this, true);
                                    recyclerView.setAdapter(adapter);
                                    fg_tab5_txtv1.setVisibility(View.GONE);
                                } else {
                                    fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab5_txtv1.setVisibility(View.VISIBLE);
                                }

                            } else {
                                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                                fg_tab5_txtv1.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // A response with no body, such as an HTTP error, falls back to the
                            // cached copy.
                            doLocalBind();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A request cancelled by onDestroyView returns here without reading the
                        // cache or touching the views.
                        if (call.isCanceled()) {
                            return;
                        }

                        doLocalBind();
                    }
                });

            }catch (Exception e){

                // Any exception while building the service or the call, including a null role from
                // a missing argument, falls back to the cache.
                doLocalBind();

            }

        }

        // Runs whether or not arguments were present, so the options menu is always offered.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            // A cancelled call makes onFailure return early instead of binding the cache into
            // views that are gone.
            call.cancel();
        }
        super.onDestroyView();
    }

    // Binds the list from the JSON cached by the last successful request
    private void doLocalBind(){
        // Must match the name written in onResponse, or the cached copy is never found.
        String fileNameSavedJson = Userkind+"_Personellist_"+Tyear;
        String inputStringJson = util.parseLocalJSONData(fileNameSavedJson, getContext());
        // parseLocalJSONData is compared to "notFound" to detect a missing cache; any other string
        // is parsed as ApiDataList.
        if (!inputStringJson.equals("notFound")) {
            ApiDataList apiDataList = StaticHelpers.fromJson(inputStringJson, ApiDataList.class);
            ListItemPersonel = apiDataList.getAllPersonel();

            if (ListItemPersonel != null) {
                if (ListItemPersonel.size() != 0) {
                    // A cached list is bound with the flag false; otherwise binding is the same as
                    // on the network path.
                    adapter = new Adapter_Personel(getContext(), ListItemPersonel, Fragment_tab5.this, false);
                    recyclerView.setAdapter(adapter);
                    fg_tab5_txtv1.setVisibility(View.GONE);
                } else {
                    // An empty list, a null list and a missing file all end in the same not-found
                    // message.
                    fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab5_txtv1.setVisibility(View.VISIBLE);
                }
            } else {
                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab5_txtv1.setVisibility(View.VISIBLE);
            }

        } else {
            fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab5_txtv1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item opens its activity; unrecognised items only reach the superclass.
        switch (item.getItemId()) {

            case R.id.menu_action_item1:

                Intent intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                Intent intentSend = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intentSend);
                break;

            case R.id.menu_action_itemSchoolInfo:

                Intent intentSchoolInfo = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intentSchoolInfo);
                break;
            case R.id.menu_action_itembarcode:

                Intent intentBarcode = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intentBarcode);
                break;

        }
        // The superclass result is returned even when an item was handled here.
        return super.onOptionsItemSelected(item);
    }

}
