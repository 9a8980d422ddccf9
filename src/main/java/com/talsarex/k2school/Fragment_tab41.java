/*
 * Loads the register list for the user kind and year passed in the arguments and shows it in a
 * RecyclerView, with animated counts of "girl" entries and all other entries. The list comes from
 * an asynchronous Retrofit call; a usable response body is saved as JSON to a local file named
 * from those arguments. A failed call, a null body or a body without a list falls back to
 * bindLocal, which shows the last saved copy. The pending call is kept in a field so onDestroyView
 * can cancel it, and both callbacks return early once the call is cancelled or the fragment has no
 * context. A SearchView in the options menu filters the adapter, and the other menu items open
 * activities.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Context;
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
import com.talsarex.k2school.dal.Register;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Register;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Fragment_tab41 extends Fragment implements
        Adapter_Register.OnRegisterListener,
        Adapter_Register.OnRegisterLongListener
{

    private static final String TAG = "Fragment_tab41";
    private RecyclerView recyclerView;
    /**
     * Declared with the base adapter type and null until a non-empty list is bound; the search
     * listener checks for null and casts it back to Adapter_Register.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Replaced by the list from the response or the saved file. OnRegisterListener indexes into
     * whichever list was assigned last.
     */
    private List<Register> ListItemData;

    private LinearLayoutManager linearLayoutManager;
    private TextView fg_tab41_txtv1;

    private TextView fg_tab41_txtv2;
    private TextView fg_tab41_txtv3;
    public View rootView;

    private ProgressBar progressBar;
    private ApiDataList bodyDataList;
    /**
     * Kept so onDestroyView can cancel a request that is still pending when the view goes away.
     */
    private Call<ApiDataList> call;

    public final utility utility = new utility();

    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    /**
     * Stays empty when the fragment has no arguments, and then nothing is loaded or saved.
     */
    private String fileNameSavedJson = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab41, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab41_recyclerView1);
        fg_tab41_txtv1 = rootView.findViewById(R.id.fg_tab41_txtv1);
        fg_tab41_txtv2 = rootView.findViewById(R.id.fg_tab41_txtv2);
        fg_tab41_txtv3 = rootView.findViewById(R.id.fg_tab41_txtv3);

        progressBar = rootView.findViewById(R.id.fg_tab41_progressBar);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The list returned by addDivider is only a starting value; a loaded response or saved
        // file replaces it.
        DividerItemDecorator divider = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        ListItemData = StaticHelpers.addDivider(recyclerView,divider);

        // With no arguments the request is never made, the progress bar is never shown and the
        // fields stay empty. With userkind "X" and tyear "Y", the cache file name is
        // "X_AllRegisterlist_Y".
        if (getArguments() != null) {
            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserRole = getArguments().getString("userRole");
            //Set file name for save data
            fileNameSavedJson = Userkind+"_AllRegisterlist_"+Tyear;
            StaticHelpers.logAppended(new StringBuilder("fileNameSavedJson:"),fileNameSavedJson,TAG);

            try {
                // Shown until one of the result paths hides it: the response branch or one of the
                // three exits of bindLocal.
                progressBar.setVisibility(View.VISIBLE);

                Retrofit retrofit = RetrofitServiceGenerator.getRetrofitInstance();
                ApiService apiService = retrofit.create(ApiService.class);

                // The last argument is a fixed value sent with every request from this fragment.
                call = apiService.getAllRegisters(new RetrofitServiceGenerator().getApiKey(),
                        Userkind, Tyear, "pish1reg");

                // enqueue runs the request off the main thread, so the callbacks run later. The
                // catch below only covers exceptions from building and queueing the call, not from
                // the callbacks.
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A cancelled call or a detached fragment must not touch the views; the
                        // early return also leaves the progress bar as it is.
                        if (call.isCanceled() || getContext() == null) return;
                        progressBar.setVisibility(View.GONE);
                        bindLocal();
                    }

                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (call.isCanceled() || getContext() == null) return;
                        // A null body, such as one from an error response, falls through to the
                        // saved copy.
                        if (response.body() != null) {
                            bodyDataList = response.body();

                            ListItemData = bodyDataList.getAllRegisterList();
                            Gson gson = new Gson();
                            String datafilesave = gson.toJson(bodyDataList);

                            // The body is saved only when it carries a list, so a response with no
                            // list keeps the earlier saved copy for the bindLocal call below.
                            if (ListItemData != null) {
                                utility.writeJsonToFile(datafilesave,fileNameSavedJson,getContext());
                            }

                            // Empty list, a first item marked "nodataExist", and a full list each
                            // show a different result. Only the first item is checked for the
                            // marker.
                            if (ListItemData != null) {
                                if (ListItemData.size() != 0) {

                                    if(!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab41.this, Fragment_tab41.this,true);
                                        recyclerView.setAdapter(adapter);

                                        fg_tab41_txtv1.setVisibility(View.GONE);


                                        // Worked case: five entries, two with getJensiat() equal
                                        // to "girl", give g1 = 2 and b1 = 3. Every value other
                                        // than "girl", including other spellings, counts toward
                                        // b1.
                                        int g1 = 0; int b1 =0;
                                        for (int i = 0; i < ListItemData.size(); i++) {
                                            if(ListItemData.get(i).getJensiat().equals("girl"))
                                                g1++;
                                            else
                                                b1++;
                                        }

                                        // Counts fg_tab41_txtv2 up from 0 to b1 over 2000 ms.
                                        // StaticHelpers.showAnimatedValue writes each animated
                                        // value into the view.
                                        ValueAnimator va2 = new ValueAnimator();
                                        va2.setObjectValues(0, b1);
                                        va2.setDuration(2000);
                                        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                StaticHelpers.showAnimatedValue(animation,fg_tab41_txtv2);
                                            }
                                        });
                                        va2.start();

                                        // Same animation for g1 in fg_tab41_txtv3; both animators
                                        // start together and run in parallel.
                                        ValueAnimator va3 = new ValueAnimator();
                                        va3.setObjectValues(0, g1);
                                        va3.setDuration(2000);
                                        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                StaticHelpers.showAnimatedValue(animation,fg_tab41_txtv3);
                                            }
                                        });
                                        va3.start();
                                    }
                                    else{
                                        fg_tab41_txtv1.setText("تا الان کسی ثبت نام نکرده که...!");
                                        fg_tab41_txtv1.setVisibility(View.VISIBLE);
                                    }
                                }
                                else {
                                    fg_tab41_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_tab41_txtv1.setVisibility(View.VISIBLE);
                                }

                                progressBar.setVisibility(View.GONE);
                            }
                            else bindLocal();
                        }
                        else
                            bindLocal();

                    }

                });


            }catch (Exception ex){
                // A setup failure is treated like a network failure: the progress bar is hidden
                // and the saved copy is shown instead.
                progressBar.setVisibility(View.GONE);
                bindLocal();
            }
        }

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Cancelling makes call.isCanceled() true in whichever callback still arrives, so it
        // returns before using views that no longer belong to a live layout.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    private void bindLocal(){

        // The "notFound" result means there is no saved file for this user kind and year, as on a
        // first run without network.
        String fileContent = utility.parseLocalJSONData(fileNameSavedJson,getContext());
        if(!fileContent.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(fileContent, ApiDataList.class);
            // The file holds the whole serialized ApiDataList, so the list is taken from it the
            // same way as from a live response.
            ListItemData = bodyDataList.getAllRegisterList();

            if (ListItemData != null) {
                if (ListItemData.size() != 0) {

                    // Uses the same marker check, counting and animations as the network path, so
                    // saved data is shown the same way as fresh data.
                    if(!ListItemData.get(0).getCmeli().equals("nodataExist")) {
                        adapter = new Adapter_Register(getContext(), ListItemData, Fragment_tab41.this, Fragment_tab41.this,true);
                        recyclerView.setAdapter(adapter);

                        fg_tab41_txtv1.setVisibility(View.GONE);


                        int g1 = 0; int b1 =0;
                        for (int i = 0; i < ListItemData.size(); i++) {
                            if(ListItemData.get(i).getJensiat().equals("girl"))
                                g1++;
                            else
                                b1++;
                        }

                        ValueAnimator va2 = new ValueAnimator();
                        va2.setObjectValues(0, b1);
                        va2.setDuration(2000);
                        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                StaticHelpers.showAnimatedValue(animation,fg_tab41_txtv2);
                            }
                        });
                        va2.start();

                        ValueAnimator va3 = new ValueAnimator();
                        va3.setObjectValues(0, g1);
                        va3.setDuration(2000);
                        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                StaticHelpers.showAnimatedValue(animation,fg_tab41_txtv3);
                            }
                        });
                        va3.start();
                    }
                    else{
                        fg_tab41_txtv1.setText("تا الان کسی ثبت نام نکرده که...!");
                        fg_tab41_txtv1.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    fg_tab41_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab41_txtv1.setVisibility(View.VISIBLE);
                }

                // Each branch of bindLocal hides the progress bar, so it is not left spinning
                // after a fallback.
                progressBar.setVisibility(View.GONE);
            }
            else {
                // The saved file holds no list; re-reading it would give the same result
                fg_tab41_txtv1.setText("اطلاعات یافت نشد!");
                fg_tab41_txtv1.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }else{
            // Reached when no file was saved yet; the same not-found message is shown as for an
            // empty list.
            fg_tab41_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab41_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }



    }

    @Override
    public void OnRegisterListener(int position) {
        // The Register at the clicked position is sent to the dashboard activity under the
        // "listitem" extra.
        Intent intenti = new Intent(getContext(),Activity_dashboard_register.class);
        intenti.putExtra("listitem",(Register)ListItemData.get(position));
        startActivity(intenti);
    }

    /**
     * Long presses are received but trigger nothing.
     */
    @Override
    public void onRegisterLongListener(int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater ) {
        inflater.inflate(R.menu.optionmenu,menu);

        // The school info item is only shown when the role text contains "Allp". Otherwise it
        // keeps the visibility set in the menu resource.
        if(UserRole.contains("Allp"))
            menu.findItem(R.id.menu_action_itemSchoolInfo).setVisible(true);

        MenuItem item = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // The search field is found by its id inside the SearchView so its text and hint colors
        // can be set to white.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before any list is bound does nothing, because the adapter is still null.
                if(adapter != null){
                    ((Adapter_Register)adapter).getFilter().filter(newText);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent1 = null;
        // Each case starts its activity and then falls through to the super call; ids not listed
        // here go straight to it.
        switch (item.getItemId()){
            case R.id.menu_action_item1:
                intent1 = new Intent(getActivity(),Activity_setting.class);
                startActivity(intent1);
                break;
            case R.id.menu_action_item2:
                intent1 = new Intent(getActivity(),Activity_sendReport.class);
                startActivity(intent1);
                break;

            case R.id.menu_action_itemSchoolInfo:
                intent1 = new Intent(getActivity(),Activity_school_Info.class);
                startActivity(intent1);
                break;

            case R.id.menu_action_itembarcode:
                intent1 = new Intent(getActivity(),Activity_BarcodeReader.class);
                startActivity(intent1);
                break;

        }
        // The return value comes from the base class even for handled items, since none of the
        // cases returns true.
        return super.onOptionsItemSelected(item);
    }

}
