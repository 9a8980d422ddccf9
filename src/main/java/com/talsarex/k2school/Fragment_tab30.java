/*
 * Lists the user's payment orders. onCreateView reads user kind, user name and year from the
 * fragment arguments, calls getAllPaymentOrders with the API key and the user name, and binds the
 * reply to Adapter_paymentOrders. Nothing is cached to a file: a null body, an empty list, a
 * failure or an exception all show the same not-found message and hide the spinner. Clicking a row
 * sends that item to Activity_paymentOrders in an Intent extra, and the search box filters the
 * bound adapter.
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
import com.talsarex.k2school.dal.paymentOrders;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_paymentOrders;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab30 extends Fragment implements
                                       Adapter_paymentOrders.OnpaymentOrdersListener {

    public View rootView;
    private static final String TAG = "Fragment_tab30";
    public final utility utilityHelper=new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Starts as an empty ArrayList and is replaced by the reply's list; the click handler indexes
     * into it by adapter position.
     */
    private List<paymentOrders> ListItemData;
    private TextView fg_txtv1;
    private ProgressBar progressBar;

    private String Tyear="";
    private String UserKind="";
    private String Username="";
    private String fileNameSavedJson="";

    private ApiService service;
    private RetrofitServiceGenerator retro;
    private Call<ApiDataList> call;
    /**
     * Holds the last non-null reply body received in onResponse.
     */
    private ApiDataList body;

    /**
     * Opens the detail screen for the clicked row; putExtra with a list item compiles only because
     * paymentOrders is Serializable or Parcelable.
     */
    @Override
    public void OnpaymentOrdersListener(int position) {
        Intent intent=new Intent(getContext(), Activity_paymentOrders.class);
        intent.putExtra("listitem", ListItemData.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab30, container, false);

        // Get the RecyclerView
        recyclerView = rootView.findViewById(R.id.fg_tab30_recyclerView1);
        fg_txtv1 = rootView.findViewById(R.id.fg_tab30_txtv1);

        // Add a custom divider item decoration for the recycler view
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));

        // Add the decoration to the recycler view
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Create a linear vertical layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setNestedScrollingEnabled(false);

        progressBar = rootView.findViewById(R.id.fg_tab30_progressBar);

        ListItemData = new ArrayList<>();

        // Arguments supply the keys "userkind", "username" and "tyear"; without arguments no
        // request is made and the list stays empty.
        if(getArguments() != null ){

            progressBar.setVisibility(View.VISIBLE);
            UserKind=getArguments().getString("userkind");
            Username=getArguments().getString("username");
            Tyear=getArguments().getString("tyear");


            try {
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                String apiKey = retro.getApiKey();

                //make the api call
                call = service.getAllPaymentOrders(apiKey, Username);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if(response.body()!=null) {

                            body = response.body();
                            ListItemData = body.getAllpaymentOrdersList();


                            if (ListItemData != null && ListItemData.size() != 0) {

                                // A first item whose OrderResWhat is "nodataExist" is a marker
                                // meaning nothing is due, so the message is shown instead of rows.
                                if (ListItemData.get(0).getOrderResWhat().equals("nodataExist")) {
                                    fg_txtv1.setText("چیزی واسه پرداخت نیست...!");
                                    fg_txtv1.setVisibility(View.VISIBLE);
                                } else {
                                    // The layout manager and divider were already set above, so
                                    // only the adapter is attached here.
                                    adapter = new Adapter_paymentOrders(getContext(), ListItemData, Fragment_tab30.this, true);
                                    recyclerView.setAdapter(adapter);

                                    fg_txtv1.setVisibility(View.GONE);
                                }

                            }else{
                                fg_txtv1.setText("اطلاعات پرداخت یافت نشد!");
                                fg_txtv1.setVisibility(View.VISIBLE);
                            }

                        }else{
                            fg_txtv1.setText("اطلاعات پرداخت یافت نشد!");
                            fg_txtv1.setVisibility(View.VISIBLE);
                        }
                        // The spinner is hidden after every response, including a null body.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // A network or conversion error shows the same message as an empty reply.
                        fg_txtv1.setText("اطلاعات پرداخت یافت نشد!");
                        fg_txtv1.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            } catch (Exception e) {
                // Covers errors thrown while building the service or the call, before any callback
                // can run.
                fg_txtv1.setText("اطلاعات پرداخت یافت نشد!");
                fg_txtv1.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }

        //to enable options menu on this fragment
        setHasOptionsMenu(true);

        return rootView;

    }
    //method must be added to create OptionMenu programaticaly
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // StaticHelpers.inflateMenuActionView is given the option menu resource and the search
        // item id, and its result is cast to SearchView.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);

        // Search
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only after real rows are bound, so searching before then does
                // nothing.
                if (adapter!= null){
                    ((Adapter_paymentOrders)adapter).getFilter().filter(s);
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // This menu has no school info case, unlike the calendar tab.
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
        // Matched items still return the superclass result after starting their activity.
        return super.onOptionsItemSelected(item);
    }




}
