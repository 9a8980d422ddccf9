/*
 * Shows the sections of one user for one year in a list: onCreateView reads the user kind, role,
 * user name and year from the fragment arguments, builds a cache file name from them, and starts
 * an asynchronous Retrofit request. A usable server reply is saved as JSON and bound to the
 * adapter with its flag set to true. An empty reply, a failed request or an exception falls back
 * to doLocalBind, which reads the saved JSON and binds it with the flag set to false.
 * onDestroyView cancels the pending call, so callbacks that arrive later return without touching
 * views.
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
import com.talsarex.k2school.dal.Teacher_Sections;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Teacher_Sections;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Fragment_tab19 extends Fragment implements Adapter_Teacher_Sections.OnTeacherSectionsListener {

    private static final String TAG = "Fragment_tab19";

    public View rootView;
    public final utility utils = new utility();

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Holds the rows the adapter shows; OnTeacherSectionsListener reads it by position, so it is
     * reassigned each time a new adapter is built.
     */
    private List<Teacher_Sections> ListItemData;
    private TextView fg_tab2_txtv1;
    /**
     * Kept so onDestroyView can cancel the request; both callbacks check isCanceled first.
     */
    private Call<ApiDataList> call;
    /**
     * Filled from the arguments. fileNameSavedJson is set only when arguments exist, and it is the
     * key for both the cache write and doLocalBind.
     */
    private String Tyear = "", UserKind="", UserRole="", Username="",fileNameSavedJson;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {


            // Reuses the fragment_tab11 layout and its view ids.
            rootView = inflater.inflate(R.layout.fragment_tab11, container, false);

            recyclerView = rootView.findViewById(R.id.fg_tab11_recyclerView1);
            fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab11_txtv1);

            DividerItemDecorator dividerItemDecorator2 = new DividerItemDecorator(
                    ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
            // The list starts with whatever addDivider returns and is replaced once server or
            // cached data is bound.
            ListItemData = StaticHelpers.addDivider(recyclerView, dividerItemDecorator2);


        // With no arguments no request is made and nothing is bound, though the options menu is
        // still enabled below.
        if (getArguments() != null) {

            UserKind = getArguments().getString("userkind");
            UserRole = getArguments().getString("userRole");
            Tyear = getArguments().getString("tyear");
            Username = getArguments().getString("username");

            // Example: userkind "teacher", username "u1", tyear "Y1" give
            // "teacher_u1_TeacherSectionsList_Y1", so each user kind, user and year has its own
            // cache file.
            fileNameSavedJson = UserKind+"_"+ Username +"_TeacherSectionsList_"+Tyear;


        try {
            //اگر با apiService به سرور متصل شد
            Retrofit retrofit= RetrofitServiceGenerator.getRetrofitInstance();
            ApiService apiService=retrofit.create(ApiService.class);
            // The API key, user name, user kind and year are passed in that order.
            call=apiService.getAllTeacherSections(new RetrofitServiceGenerator().getApiKey(), Username, UserKind, Tyear );

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    // The reply can arrive after the view is destroyed; a null context means the
                    // fragment is detached, so nothing is bound.
                    if (call.isCanceled() || getContext() == null) return;

                    if ( response.body() != null) {
                        ApiDataList ds = response.body();
                        // A body can arrive without a sections list; that null case falls back to
                        // the cache below.
                        ListItemData = ds.getAllteacherSections();
                        //ذخيره داخلی فايل جيسون
                        Gson gs=new Gson();
                        String SavedToInternalJSON = gs.toJson(ds);
                        // The file is written only when the response carries a sections list, so
                        // a body without one keeps the older cached copy for doLocalBind.
                        if (ListItemData != null) {
                            utils.writeJsonToFile(SavedToInternalJSON, fileNameSavedJson, getContext());
                        }

                        // Three outcomes: a null list uses the cache, an empty list shows the
                        // no-classes message, and any other list is bound.
                        if (ListItemData != null) {
                            if (ListItemData.size() != 0) {

                                // The final true marks the rows as coming from the server;
                                // doLocalBind passes false for cached rows.
                                adapter= new Adapter_Teacher_Sections(getContext(), ListItemData, Fragment_tab19.this, true);

                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);

                                // Hides the message text that the empty and not-found cases show.
                                fg_tab2_txtv1.setVisibility(View.GONE);
                            }else{
                                fg_tab2_txtv1.setText("تا به حال برای ایشان کلاسی ثبت نشده است!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                            }
                        }else {
                            doLocalBind();
                        }
                    }else {
                        // A reply with no body, such as an error status, also falls back to the
                        // cache.
                        doLocalBind();
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {

                    if (call.isCanceled() || getContext() == null) return;

                    // Network or parsing failures show the last saved copy instead of an error.
                    doLocalBind();
                }
            });
          }catch (Exception ex){
            // An exception thrown while building the service or queuing the call takes the same
            // fallback, synchronously.
            doLocalBind();
        }

        }

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Binds the copy saved by an earlier reply. parseLocalJSONData returns the text "notFound"
     * when no file exists, which gives the not-found message; otherwise the text is parsed back
     * into ApiDataList.
     */
    private void doLocalBind(){

        String strRes= utils.parseLocalJSONData(fileNameSavedJson, getContext());
        if(!strRes.equals("notFound")){
            ApiDataList ds = StaticHelpers.fromJson(strRes, ApiDataList.class);
            ListItemData = ds.getAllteacherSections();

            if (ListItemData != null) {
                if (ListItemData.size() != 0) {

                    adapter= new Adapter_Teacher_Sections(getContext(), ListItemData, Fragment_tab19.this, false);

                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    fg_tab2_txtv1.setVisibility(View.GONE);
                }
            }else{
                fg_tab2_txtv1.setText("تا به حال برای ایشان کلاسی ثبت نشده است!");
                fg_tab2_txtv1.setVisibility(View.VISIBLE);
            }
        }else{
            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
            fg_tab2_txtv1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnTeacherSectionsListener(int position) {

        // Only roles whose text contains "teacher" open the quiz screen; taps from other roles do
        // nothing.
        if(UserRole.contains("teacher")) {
            Intent intent = new Intent(getContext(), Activity_stdClassquize_a1.class);
            // The Teacher_Sections row is passed whole, so its type must be one putExtra accepts,
            // such as Serializable or Parcelable.
            intent.putExtra("listitem", ListItemData.get(position));
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes away makes a late callback see isCanceled and return.
        if (call != null) call.cancel();
        super.onDestroyView();
    }

    //////////////////////////////////////////////////////////
    ////////////////منوی سه نقطه در بالای فرگمنت /////////////////
    //////////////////////////////////////////////////////////
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {

        // Inflates optionmenu and returns the search action's view.
        SearchView searchView=(SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu,menu,R.id.menu_action_search);
        EditText editText = searchView.findViewById( R.id.search_src_text);
        // The search field's text and hint are shown in white.
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filters on every keystroke. Before any adapter is bound, typing has no effect.
                if(adapter!=null) ((Adapter_Teacher_Sections) adapter).getFilter().filter(newText);

                return false;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent in;
        // The settings, barcode and report items each start their activity; other ids fall
        // through.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                //*****************  setting **********************
                in = new Intent(getActivity(),Activity_setting.class);
                startActivity(in);

                break;
            case R.id.menu_action_itembarcode:
                in = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(in);
                break;

            case R.id.menu_action_item2:
                in = new Intent(getActivity(),Activity_sendReport.class);
                startActivity(in);
                break;

            default:
                break;
        }

        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }
}
