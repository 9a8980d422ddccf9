/*
 * Shows the students for the user kind and year given in the fragment arguments. The list is
 * fetched from the server with Retrofit and each body that carries a list is cached on the device
 * as JSON. onCreateView starts an asynchronous call. Its callback binds the list to the
 * RecyclerView, or falls back to doLocalBind, which reads the cached copy, when the body is
 * missing, the list is null, the call fails or an exception is thrown. A first item whose id is
 * "nodataExist" shows a message instead of rows. The options menu filters the bound adapter as the
 * user types, and tapping a row opens that student's dashboard.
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
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_student;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab7 extends Fragment implements Adapter_student.OnStudentListener,Adapter_student.OnStudentLongListener {
    public View v;
    public final utility util = new utility();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Replaced whenever a server or cached list is bound; row clicks index into it, so it has to
     * stay the same list the adapter was built from.
     */
    private List<Students> ListItemStudents;
    private TextView fg_tab7_txtv1;
    /**
     * Kept so onDestroyView can cancel it; a cancelled call makes both callbacks return before
     * touching any view.
     */
    private Call<ApiDataList> call;
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private static final String TAG = "Fragment_tab7";
    private HashMap<String,String > sharedpref;
    private ApiDataList bodyDataList;
    /**
     * Tyear, Userkind and UserRole start empty and are only overwritten from the arguments;
     * Userkind and Tyear together form the cache file name.
     */
    private String Tyear="";
    private String Userkind="";
    private String UserRole="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_tab7, container, false);
        recyclerView = v.findViewById(R.id.fg_tab7_recyclerView1);
        fg_tab7_txtv1=v.findViewById(R.id.fg_tab7_txtv1);
        progressBar = v.findViewById(R.id.fg_tab7_progressBar);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider));
        ListItemStudents= StaticHelpers.addDivider(recyclerView,dividerItemDecorator);

        // extract bundel value
        if (getArguments() != null) {
            // The session supplies the uName value sent as the last request parameter; it is read
            // only when arguments exist.
            SessionManager session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");
            try {
                // The progress bar stays visible until a callback or the catch block hides it.
                progressBar.setVisibility(View.VISIBLE);
                ApiService apiservice = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                call = apiservice.getAllStudent( new RetrofitServiceGenerator().getApiKey(),Userkind,Tyear, sharedpref.get("uName"));
                // enqueue returns at once, so onCreateView returns the view before any data
                // arrives; Retrofit on Android delivers onResponse or onFailure on the main
                // thread.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // The view may be destroyed or the fragment detached before the reply
                        // comes back, so the callback stops rather than use views or a null
                        // context.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            ListItemStudents =bodyDataList.getAllStudent();
                            Gson gson = new Gson();
                            String dataToString = gson.toJson(bodyDataList);
                            // The file name must match the one doLocalBind reads, e.g. Userkind
                            // "pd" and Tyear "T" give "pd_Allstudentlist_T". The body is written
                            // only when it has a student list, so the cache fallback below reads
                            // the last body that had one.
                            if (ListItemStudents != null) {
                                util.writeJsonToFile(dataToString,Userkind + "_Allstudentlist_"+Tyear,getContext());
                            }

                            // A body without a student list is handled like a failure: the last
                            // cached list, if any, is shown instead.
                            if (ListItemStudents == null){
                                progressBar.setVisibility(View.GONE);
                                doLocalBind();
                                return;
                            }

                            // An empty list shows the not-found message. A first id of
                            // "nodataExist" is the server's marker for no registered students. Any
                            // other first id means real rows, which are bound, and the callback
                            // then returns early so the label stays hidden.
                            if (ListItemStudents.size() == 0) {
                                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
                            }
                            else if (!ListItemStudents.get(0).getId().equals("nodataExist")) {
                                // Passes true here, while doLocalBind passes false when it binds
                                // cached data.
                                adapter = new Adapter_student(getContext(),ListItemStudents, Fragment_tab7.this, Fragment_tab7.this, true);
                                recyclerView.setAdapter(adapter);
                                fg_tab7_txtv1.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                            else
                            {
                                // Kinds whose text contains "pd" get one wording of the
                                // none-registered message and all other kinds get the other.
                                if (Userkind.contains("pd"))
                                    fg_tab7_txtv1.setText("تا نوآموزی ثبت نشده که...!");
                                else
                                    fg_tab7_txtv1.setText("تا دانش آموزی ثبت نشده که...!");
                            }
                            // Reached by the empty and sentinel cases, each of which has set its
                            // text already.
                            fg_tab7_txtv1.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        else {
                            // Retrofit leaves the body null for an error status, so that case also
                            // falls back to the cache.
                            progressBar.setVisibility(View.GONE);
                            doLocalBind();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        doLocalBind();
                    }
                });

            } catch (Exception e) {
                // Any exception thrown while creating or enqueueing the call falls back to the
                // cache as well.
                progressBar.setVisibility(View.GONE);
                doLocalBind();
            }


        }

        // Runs whether or not arguments were given, so the menu and search box appear even when
        // nothing was loaded.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes call.isCanceled() true, which is what the callbacks check before
        // touching the released views.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Reads the file written in onResponse and applies the same empty, sentinel and data rules as
     * the network path. "notFound" from parseLocalJSONData means there is no cache and shows the
     * not-found message. A cached null list returns without setting any message. The progress bar
     * is not touched here, because every caller hides it first.
     */
    private void doLocalBind(){
        String filename=Userkind + "_Allstudentlist_"+Tyear;
        String ret = util.parseLocalJSONData(filename,getContext());
        if (!ret.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(ret,ApiDataList.class);
            ListItemStudents = bodyDataList.getAllStudent();

            if (ListItemStudents == null) {
                return;
            }
            if (ListItemStudents.size() == 0) {
                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
            }
            else if (!ListItemStudents.get(0).getId().equals("nodataExist")) {
                adapter = new Adapter_student(getContext(),ListItemStudents, Fragment_tab7.this, Fragment_tab7.this, false);
                recyclerView.setAdapter(adapter);
                fg_tab7_txtv1.setVisibility(View.GONE);
                return;
            }
            else
            {
                if (Userkind.contains("pd"))
                    fg_tab7_txtv1.setText("تا الان نوآموزی ثبت نشده که...!");
                else
                    fg_tab7_txtv1.setText("تا الان دانش آموزی ثبت نشده که...!");
            }
        }
        else
        {
            fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
        }
        // Reached by the empty, sentinel and no-cache cases once each has set its text.
        fg_tab7_txtv1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        // The school info item is made visible only for roles containing "Allp"; otherwise it
        // keeps the visibility from the menu resource.
        if (UserRole.contains("Allp")) {
            MenuItem itemInfo = menu.findItem(R.id.menu_action_itemSchoolInfo);
            itemInfo.setVisible(true);
        }
        MenuItem item = menu.findItem(R.id.menu_action_search);
        final SearchView searchView = (SearchView)item.getActionView();
        // search_src_text is the SearchView's inner text field; its text and hint are turned
        // white.
        final EditText txtSearch = ((EditText)searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Filters on every keystroke. Before a list is bound, adapter is null and typing does
            // nothing. Returning false leaves the SearchView's default handling in place.
            public boolean onQueryTextChange(String newText) {
                if(adapter != null) {
                    ((Adapter_student)adapter).getFilter().filter(newText);
                }
                return false;
            }
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Each known item opens its screen; every item, known or not, then returns whatever the
        // superclass returns.
        switch (item.getItemId()){
            case R.id.menu_action_item1:
                i =new Intent(getActivity(), Activity_setting.class);
                startActivity(i);
                break ;
            case R.id.menu_action_item2:
                i =new Intent(getActivity(), Activity_sendReport.class);
                startActivity(i);
                break ;
            case R.id.menu_action_itemSchoolInfo:
                i =new Intent(getActivity(), Activity_school_Info.class);
                startActivity(i);
                break;
            case R.id.menu_action_itembarcode:
                i =new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnStudentListener(int position) {
        // The clicked Students item is sent under the key "listitem".
        Intent i = new Intent(getContext(), Activity_dashboard_student.class);
        i.putExtra("listitem", ListItemStudents.get(position));
        startActivity(i);
    }

    /**
     * Long presses are received but do nothing.
     */
    @Override
    public void onStudentLongListener(int position) {

    }

}
