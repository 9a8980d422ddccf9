/*
 * Shows a user's student absence notices for one school year in a RecyclerView, taken from a web
 * service with a JSON file cache as fallback. onCreateView reads the user kind, role, year and
 * username from the fragment arguments, builds a cache file name for that user and year, and
 * enqueues a Retrofit call. A response with a list is written to the cache and bound. A missing
 * body, a null list, a failed call or an exception while starting the call all go to doLocalBind,
 * which binds from the cache file instead. onDestroyView cancels the call, and a search view in
 * the options menu filters whatever adapter is bound.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdAbsentMsg;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_stdAbsentMsg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row listener so the fragment itself can be handed to each
 * Adapter_stdAbsentMsg it creates.
 */
public class Fragment_tab12 extends Fragment implements Adapter_stdAbsentMsg.OnstdAbsentMsgListener {
    private static final String TAG = "Fragment_tab12";
    public View rootView;
    private RecyclerView recyclerView;
    /**
     * Holds the rows currently shown; it is replaced as a whole by the response or by the cache,
     * never appended to.
     */
    private List<stdAbsentMsg> ListItemData;
    /**
     * Stays null until a non-empty list has been bound; the search listener checks for null before
     * filtering.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Kept as a field so onDestroyView can cancel a request that is still running.
     */
    private Call<ApiDataList> call;
    public final utility utility = new utility();
    private TextView fg_tab2_txtv1;
    /**
     * Set only when arguments exist; the write after a response and the read in doLocalBind both
     * use it, so they work on the same file.
     */
    private String fileNameSavedJson;

    /**
     * Empty defaults that the arguments overwrite; a key missing from the Bundle makes the field
     * null.
     */
    private String Tyear="", UserKind="", UserRole = "", userName = "";

    /************************** پایان تعریف متغیرها *******************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         Log.d(TAG, "reload");
    }

    @Override
    public void onDestroyView() {
        // Cancelling here makes both callbacks see isCanceled() and return before touching views
        // of the destroyed layout.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        /**************************** بارگذاری فایل فرگمنت fragment_tab12.xml *********************************/
        rootView = inflater.inflate(R.layout.fragment_tab12, container, false);
        recyclerView = rootView.findViewById(R.id.fg_tab12_recyclerView1);
        fg_tab2_txtv1=rootView.findViewById(R.id.fg_tab12_txtv1);

        /********************************** بارگذاری و معرفی خطهای حداکل*******************************/

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(),
                R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setHasFixedSize(false);
        // Starts with an empty list so the field is non-null before any response arrives.
        ListItemData=new ArrayList<>();


        /******************************** ارسال درخواست وب سرویس *******************************/
        if (getArguments() != null) {
            UserKind=getArguments().getString("userkind");
            UserRole = getArguments().getString("userRole");
            Tyear=getArguments().getString("tyear");
            userName = getArguments().getString("username");
            // Example: userkind "k", username "u1" and tyear "y1" give "k_u1_stdAbsentmsgList_y1",
            // so each user kind, user and year has its own cache file.
            fileNameSavedJson="" + UserKind+"_"+ userName+"_stdAbsentmsgList_"+Tyear;


         try{

                        ApiService api = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        //====== CALLING ========//
                        call = api.getAllstdAbsentmsg(new RetrofitServiceGenerator().getApiKey(), userName, UserKind, Tyear);

                        //========ENQUEUE=======//
                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // A cancelled call or a fragment with no context must not touch
                                // views or write the cache, so the callback stops here.
                                if (call.isCanceled() || getContext() == null) {
                                    return;
                                }
                                // A null body, as from an unsuccessful HTTP status, is handled
                                // like a failed call and falls back to the cache.
                                if (response.body() != null) {

                                    final ApiDataList jsonResponse = response.body();
                                    ListItemData=jsonResponse.getAllstdAbsentMsgs();
                                    //-------کد دریافت رشته جیسون و ذخیره آن در فایل اندرویدی--------//
                                    String rawJson = new com.google.gson.Gson().toJson(jsonResponse);
                                    // The response is saved only when it carries a list. An
                                    // empty list therefore replaces an older cached list, and a
                                    // later offline load shows the empty message.
                                    if (ListItemData != null) {
                                        utility.writeJsonToFile(rawJson, fileNameSavedJson, getContext());
                                    }

                                    if (ListItemData != null) {

                                        if (ListItemData.size() != 0) {

                                            // The last argument is true here and false in
                                            // doLocalBind, so the adapter can tell fresh server
                                            // data from cached data.
                                            adapter = new Adapter_stdAbsentMsg(getContext(), ListItemData, (Adapter_stdAbsentMsg.OnstdAbsentMsgListener) Fragment_tab12.this, true);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerView.setAdapter(adapter);
                                            fg_tab2_txtv1.setVisibility(View.GONE);

                                        } else {
                                            // An empty list from the server hides nothing and
                                            // shows the "no absence notice recorded" text instead.
                                            fg_tab2_txtv1.setText("اعلان غیبتی ثبت نشده است!");
                                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // The body is present but carries no list, so the cached
                                        // data is tried instead.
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
                                // Network or conversion failure: the cached list is shown instead.
                                doLocalBind();
                            }



                        });

             } catch (Exception ex) {
                    // Any exception while building or enqueueing the call also falls back to the
                    // cache.
                    doLocalBind();
                }

        }

            // Enables onCreateOptionsMenu below. This also runs when there are no arguments, and
            // then the search does nothing because adapter stays null.
            setHasOptionsMenu(true);

            return rootView;
    }


    /**
     * Row callback required by the adapter; taps on a row have no effect.
     */
    @Override
    public void OnstdAbsentMsgListener(int position) {

    }


    /**
     * Binds from the cached JSON file. The "notFound" result (no cache) and an empty cached list
     * both show the no-absence message. A cached object with a null list shows "information not
     * found". A non-empty list is bound and the message is hidden.
     */
    private void doLocalBind(){

        String jsonString = utility.parseLocalJSONData(fileNameSavedJson,getContext());
        if (!jsonString.equals("notFound")) {
            ApiDataList jsonResponse = StaticHelpers.fromJson(jsonString, ApiDataList.class);
            ListItemData = jsonResponse.getAllstdAbsentMsgs();
            if (ListItemData != null) {
                if (ListItemData.size() != 0) {

                    adapter = new Adapter_stdAbsentMsg(getContext(), ListItemData, (Adapter_stdAbsentMsg.OnstdAbsentMsgListener) Fragment_tab12.this, false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab2_txtv1.setVisibility(View.GONE);
                    // Returning here keeps the final line from showing the message again over a
                    // bound list.
                    return;

                } else {
                    fg_tab2_txtv1.setText("اعلان غیبتی ثبت نشده است!");
                }
            } else {
                fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            }
        } else {
            fg_tab2_txtv1.setText("اعلان غیبتی ثبت نشده است!");
        }
        fg_tab2_txtv1.setVisibility(View.VISIBLE);

    }

    /**
     * The three known items open the settings, send-report and barcode-reader activities. In every
     * case the return value is the superclass's.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /************************** برای باز کردن صفحه تنظیمات() *********************/
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                Intent intent1 = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent1);
                break;
            case R.id.menu_action_item2:
                Intent intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itembarcode:
                Intent intent3 = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        /********** برای ویجت جستجو ************/
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);

        // search_src_text is the SearchView's inner text field; its text and hint are made white.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering runs on every keystroke against the bound adapter. Before data arrives
                // adapter is null and typing changes nothing; returning false leaves the default
                // handling in place.
                if(adapter !=null) {
                    ((Adapter_stdAbsentMsg) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }



}
