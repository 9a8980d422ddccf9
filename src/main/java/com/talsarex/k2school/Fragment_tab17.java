/*
 * Shows a searchable list of meeting users for the user, kind and year passed in the fragment
 * arguments. The list is fetched from the server and also cached as JSON on the device.
 * onCreateView builds the list view, derives the cache file name and enqueues the request.
 * onResponse either caches and binds the reply or, with no body, falls back to doLocalBind, which
 * onFailure and a failure to build the call also use. The request is kept in a field so
 * onDestroyView can cancel it, and both callbacks return early once it is cancelled or the
 * fragment has no context.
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
import com.talsarex.k2school.dal.Meeting_users;
import com.talsarex.k2school.dal.Meeting_users_timelist;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Meeting_users;
import com.talsarex.k2school.dto.ListItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row callback so each adapter built here can take this fragment as its
 * listener.
 */
public class Fragment_tab17 extends Fragment  implements Adapter_Meeting_users.OnMeetingUsersListener {
    private static final String TAG = "Fragment_tab17";
    public final utility util = new utility();
    public View rootView;

    private LinearLayoutManager linearLayoutManager;
    private List<ListItem> listItems;
    /**
     * Rows currently bound, replaced by the network or cached list; the click handler indexes it
     * by position.
     */
    private List<Meeting_users> ListItemItems;
    /**
     * Null until a non-empty list is bound; the search listener checks this before filtering.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private TextView fg_tab5_txtv1;
    /**
     * Kept in a field so onDestroyView can cancel a request that is still pending.
     */
    private Call<ApiDataList> call;
    private String Tyear="";
    private String Userkind="";
    private String UserRole="";
    private String UserName="";
    /**
     * Cache file name for this user, kind and year; stays null when the fragment has no arguments.
     */
    private String fileNameSavedJson;

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){
        // Inflates the shared option menu and takes its search action view.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu, menu, R.id.menu_action_search);

        // search_src_text is the id of the AppCompat SearchView's inner text field; its text and
        // hint are drawn white.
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
                // Filtering is skipped until an adapter exists, so typing before data arrives does
                // nothing.
                if (adapter != null) {
                    ((Adapter_Meeting_users) adapter).getFilter().filter(s);
                }

                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent intent;

        // Each of the three known items opens its own activity; every item, handled or not, still
        // goes to the superclass, whose result is returned.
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
    public void OnMeetingUsersListener(int position) {

        // position is used directly as an index into ListItemItems.
        ArrayList<Meeting_users_timelist> stempmeetings =  ListItemItems.get(position).getMeetingUsersTimeLists();
       Intent i = new Intent(getContext(), Activity_Meeting_users_timeList.class);
        // The user and its time list travel as two extras, listitem and listitem2, so both must be
        // Serializable or Parcelable for putExtra.
        i.putExtra("listitem", ListItemItems.get(position));
        i.putExtra("listitem2",stempmeetings);
        startActivity(i);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab17, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab17_recyclerView1);
        fg_tab5_txtv1 = rootView.findViewById(R.id.fg_tab17_txtv1);
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider));
        recyclerView.addItemDecoration(dividerItemDecorator);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty so the field is never null before any data arrives.
        ListItemItems = new ArrayList<>();





        // The floating button opens the appointment screen whether or not the list has loaded.
        FloatingActionButton  assingAppotiment= rootView.findViewById(R.id.ac_meeting_appointment_appList);
        assingAppotiment .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Activity_Meeting_appointment.class));

            }
        });








        // Without arguments no request is made, the list stays empty and the message view is left
        // unchanged, though the options menu is still enabled.
        if (getArguments() != null) {

             Userkind = getArguments().getString("userkind");
             Tyear = getArguments().getString("tyear");
             UserRole = getArguments().getString("userRole");
             UserName = getArguments().getString("username");
            // Example: userkind std, username u1 and tyear y give std_u1_meetingUsersList_y, so
            // each user, kind and year has its own cache file.
            fileNameSavedJson=Userkind+"_"+UserName+"_meetingUsersList_"+Tyear;

            try {


                // Retrofit runs the request off the main thread and delivers these callbacks on
                // the Android main thread, so they may touch views directly.
                ApiService apiService2 = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                call = apiService2.getAllMeetingUserList(new RetrofitServiceGenerator().getApiKey(), UserName, Userkind, Tyear);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // The view may already be destroyed; returning here keeps a late callback
                        // from touching detached views or a missing context.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // A null body, as with an error status, is treated like no reply and falls
                        // back to the cached copy.
                        if (response.body() != null) {

                            ApiDataList apiDataList = response.body();


                            // The whole response is serialized and written only when it holds
                            // the list, so a reply without one keeps the cached file.
                            ListItemItems = apiDataList.getAllmeetingUsers();
                            Gson gson = new Gson();
                            String json = gson.toJson(apiDataList);
                            if (ListItemItems != null) {
                                util.writeJsonToFile(json, fileNameSavedJson, getContext());
                            }

                            // Three outcomes: a non-empty list is bound and the message hidden,
                            // while an empty list or a missing list each set their own message
                            // text, made visible by the shared line below.
                            if (ListItemItems != null) {

                                if (ListItemItems.size() != 0) {
                                    // true marks an adapter built from a live reply; doLocalBind
                                    // passes false.
                                    adapter = new Adapter_Meeting_users(getContext(), ListItemItems, Fragment_tab17.this,true);
                                    recyclerView.setAdapter(adapter);
                                    fg_tab5_txtv1.setVisibility(View.GONE);
                                    // Returning here skips the line below that would show the
                                    // message.
                                    return;
                                } else {
                                    fg_tab5_txtv1.setText("در حال حاضر هیچ پرسنلی وقت های ملاقات خود را قرار نداده است!");
                                }

                            } else {
                                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                            }
                            fg_tab5_txtv1.setVisibility(View.VISIBLE);

                        } else {

                            // if we have not received any response
                            doLocalBind();


                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Network and conversion errors arrive here and also fall back to the
                        // cache.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // if the request failed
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
        // After cancel, a late callback sees isCanceled and returns before touching the destroyed
        // view.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Rebinds from the file last written by a reply that held the list, using the same three
     * outcomes as onResponse.
     */
    private void doLocalBind(){
        String fileContents = util.parseLocalJSONData(fileNameSavedJson,getContext());
        // parseLocalJSONData reports a missing cache with the marker string notFound, which gets
        // the same message as a missing list.
        if(!fileContents.equals("notFound")) {
            // Turns the cached text back into the ApiDataList shape that onResponse serialized
            // with Gson.
            ApiDataList data2 = StaticHelpers.fromJson(fileContents, ApiDataList.class);

            ListItemItems  = data2.getAllmeetingUsers();
            if(ListItemItems!=null) {

                if(ListItemItems.size()!=0) {
                    // false marks an adapter built from the cache.
                    adapter = new Adapter_Meeting_users(getContext(), ListItemItems, this,false);
                    recyclerView.setAdapter(adapter);
                    fg_tab5_txtv1.setVisibility(View.GONE);
                    return;
                }else{
                    fg_tab5_txtv1.setText("در حال حاضر هیچ پرسنلی وقت های ملاقات خود را قرار نداده است!");
                }

            }else{
                fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
            }
        }else{
            fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
        }
        // Reached by every path that did not bind rows.
        fg_tab5_txtv1.setVisibility(View.VISIBLE);
    }



}
