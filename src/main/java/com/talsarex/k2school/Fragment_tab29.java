/*
 * Shows the user's payment records and keeps a copy on the device for offline use. onCreateView
 * takes the user name, kind and year from the arguments and requests the payment list. Every reply
 * that contains a list is saved as JSON to a file named from the user and year. When the reply has
 * no list, the request fails, or setup throws, doLocalBind reads that file and binds it instead.
 * onDestroyView cancels the pending call, and both callbacks return early once the call is
 * cancelled or the fragment has no context. The search box filters the adapter, and a tap opens
 * Activity_paymentInfo.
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
import com.talsarex.k2school.dal.payment;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_payment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//اطلاعات مالی
public class Fragment_tab29 extends Fragment implements Adapter_payment.OnpaymentListener {
    public View V;
    private final static String TAG = "Fragment_tab29";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<payment> ListItemData;
    /**
     * Holds the last reply parsed, whether it came from the server or from the saved file.
     */
    private ApiDataList body;
    private ApiService service;
    private RetrofitServiceGenerator retro;
    /**
     * Kept as a field so that onDestroyView can cancel a request still in flight.
     */
    private Call<ApiDataList> call;
    private ProgressBar progressBar;
    private TextView fg_txtv1;
    public final utility W = new utility();
    private String Tyear = "";
    private String UserKind = "";
    private String Username = "";
    /**
     * Used both as the write target for live replies and as the read source in doLocalBind. For
     * example, user "u1" and year "y1" give "u1_paymentlist_y1".
     */
    private String fileNameSavedJson = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
                if (adapter != null)
                ((Adapter_payment) adapter).getFilter().filter(s);
                return false;

            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab29, container, false);
        recyclerView = V.findViewById(R.id.fg_tab29_recyclerView1);
        fg_txtv1 = V.findViewById(R.id.fg_tab29_txtv1);
        DividerItemDecorator dividerItemDecoration = new // Adding separator between lines of RecyclerView
                DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets the list scroll together with a parent scrolling container instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        progressBar = V.findViewById(R.id.fg_tab29_progressBar);
        ListItemData = new ArrayList<payment>();
        // With no arguments, nothing is loaded or shown and the progress bar stays hidden.
        if (getArguments() != null) {
            progressBar.setVisibility(View.VISIBLE);
            UserKind = getArguments().getString("userkind");
            Username = getArguments().getString("username");
            Tyear = getArguments().getString("tyear");
            fileNameSavedJson = Username + "_paymentlist_" + Tyear;
            try {
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                String api_key = retro.getApiKey();
                // Only the user name and year are sent with the key.
                call = service.getAllPayment(api_key, Username, Tyear);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // After onDestroyView cancels the call, or once the fragment is detached,
                        // getContext returns null. Going on would write the file and update views
                        // with no context, so the callback stops here.
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        Log.d(TAG, "3");
                        if (response.body() != null) {
                            body = response.body();
                            ListItemData = body.getAllpaymentList();
                            Log.d(TAG, "2");
                            // The whole body is written only when its list is present. The cache
                            // therefore holds the latest server reply with a list, including empty
                            // or sentinel replies.
                            Gson gson= new Gson();
                            String jsonData=gson.toJson(body);
                            if (ListItemData != null) {
                                W.writeJsonToFile(jsonData, fileNameSavedJson, getContext());
                            }
                            // A null list skips this block and falls through to doLocalBind, which
                            // reads back the last saved reply.
                            if (ListItemData != null) {
                                // An empty list shows the not-found message. The sentinel case
                                // below shows a separate no-payments message.
                                if (ListItemData.size() == 0) {
                                    fg_txtv1.setText("اطلاعات یافت نشد!");
                                    fg_txtv1.setVisibility(View.VISIBLE);
                                } else {

                                    // As in the poll list, the server signals "no payments yet"
                                    // with a first item whose result number is "nodataExist".
                                    if (ListItemData.get(0).getResNum().equals("nodataExist")) {
                                        fg_txtv1.setText("تا الان پرداختی نداشتی...!");
                                        fg_txtv1.setVisibility(View.VISIBLE);
                                    } else {
                                        // The last argument is true for live replies and false for
                                        // the saved copy bound in doLocalBind.
                                        adapter = new Adapter_payment(getContext(), ListItemData, Fragment_tab29.this, true);
                                        recyclerView.setAdapter(adapter);
                                        fg_txtv1.setVisibility(View.GONE);
                                    }
                                }

                                // The successful path hides the progress bar and returns here, so
                                // it never also runs doLocalBind.
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // No usable response: fall back to the list saved on the device
                        doLocalBind();

                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        if (call.isCanceled() || getContext() == null) {
                            return;
                        }
                        // A network failure falls back to the saved copy, which also hides the
                        // progress bar.
                        doLocalBind();
                    }
                });
            }catch (Exception msg){
                // A setup exception also goes to the saved copy, so a saved list is still shown
                // when the request cannot be built.
                doLocalBind();
            }

        }
        setHasOptionsMenu(true);
        return V;
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            // Cancelling makes the callbacks see isCanceled and return, so no view of a destroyed
            // layout is updated.
            call.cancel();
        }
        super.onDestroyView();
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
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void OnpaymentListener(int position) {

        Intent i = new Intent(getContext(), Activity_paymentInfo.class);
        // Sends the tapped payment object itself in the intent, so the detail screen needs no
        // lookup.
        i.putExtra("listitem", this.ListItemData.get(position));
        startActivity(i);
    }
    /**
     * Rebinds from the saved JSON, mirroring the live path: not found or empty shows the not-found
     * message, the sentinel shows the no-payments message, and anything else is bound with the
     * adapter flag false. It runs on the caller's thread, and each branch ends with the progress
     * bar hidden.
     */
    private void doLocalBind(){
        String jsonLocalData=W.parseLocalJSONData(fileNameSavedJson,getContext());
        // The utility returns "notFound" when no saved reply can be read for this user and year.
        if (jsonLocalData.equals("notFound")) {
            fg_txtv1.setText("اطلاعات یافت نشد!");
            fg_txtv1.setVisibility(View.VISIBLE);
        } else {
            // Turns the saved text back into an ApiDataList, the same type as a live reply, so the
            // same getter and checks apply.
            body = StaticHelpers.fromJson(jsonLocalData, ApiDataList.class);
            ListItemData = body.getAllpaymentList();
            if (ListItemData != null) {
                if (ListItemData.size() == 0) {
                    fg_txtv1.setText("اطلاعات یافت نشد!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (ListItemData.get(0).getResNum().equals("nodataExist")) {
                    fg_txtv1.setText("تا الان پرداختی نداشتی...!");
                    fg_txtv1.setVisibility(View.VISIBLE);
                } else {
                    // Passes this fragment as the row-tap listener, the same as the live path.
                    adapter = new Adapter_payment(getContext(), ListItemData, this, false);
                    recyclerView.setAdapter(adapter);
                    fg_txtv1.setVisibility(View.GONE);
                }
            } else {
                fg_txtv1.setText("اطلاعات یافت نشد!");
                fg_txtv1.setVisibility(View.VISIBLE);
            }
        }
        progressBar.setVisibility(View.GONE);
    }
}
