/*
 * Shows a student's discipline records in a list: it fetches them from the server, caches each
 * reply in a local JSON file and falls back to that file when the request cannot be used.
 * onCreateView reads the user, kind and year from the fragment arguments, builds the cache file
 * name and starts the asynchronous fetch. The online reply and doLocalBind share the same binding
 * rules: an adapter is attached only when the list has real rows, and otherwise a status message
 * is shown. The options menu filters the bound adapter by search text. A delete event from the
 * adapter opens a confirmation dialog that posts the delete and removes the row on success.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.StdDiscipline;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Sections;
import com.talsarex.k2school.dto.Adapter_StdDiscipline;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as both the click and the long-press listener of Adapter_StdDiscipline, so row
 * events come back here with the row position.
 */
public class Fragment_tab15 extends Fragment implements Adapter_StdDiscipline.OnStdDisciplineListener,Adapter_StdDiscipline.OnStdDisciplineLongListener{
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Holds the rows currently bound to the adapter; the delete handler indexes into it by
     * position and removes from it, so it must stay the same list instance the adapter was given.
     */
    private List<StdDiscipline> ListItemStdDiscipline;
    /**
     * Stays null until a list with real rows is bound, which is why the search listener checks for
     * null before filtering.
     */
    private RecyclerView.Adapter adapter;
    public final utility utility = new utility();
    private SessionManager session;
    private HashMap<String, String> sharedpref;
    /**
     * Reused first for the list fetch and then for each delete request; it only ever points at the
     * latest call.
     */
    private Call<ApiDataList> call;

    private String apikey;
    private RetrofitServiceGenerator retro;
    private ApiService service;

    private TextView fg_tab7_txtv1;

    /**
     * Filled from the fragment arguments and the session; they are the request parameters and also
     * form the cache file name.
     */
    private String Tyear = "", Userkind = "", UserName = "", UserAdd = "";

    public View rootView;
    private ApiDataList bodyDataList;

    /**
     * Built as UserName_Userkind_AllStdDisciplineList_Tyear; for example user "s1", kind "std" and
     * year "Y1" give "s1_std_AllStdDisciplineList_Y1", so each user, kind and year has its own
     * cache.
     */
    private String fileNameSavedJson;

    private Dialog myAlertDialog;
    private TextView txtvAlert1;
    private Button btnAlertok, btnAlertcancel;

    private static final String TAG = "Fragment_tab15";

    private dataBodyHandler objDataBody;

    /**
     * Binds from the cached JSON written by a previous successful fetch, using the same rules as
     * the online path. Each branch that fails to bind sets a message and falls through to make the
     * status text visible, while a successful bind returns early so the text stays hidden.
     */
    private void doLocalBind() {
        String strLocalBind = utility.parseLocalJSONData(fileNameSavedJson, getContext());
        // parseLocalJSONData reports a missing cache with the "notFound" marker instead of null,
        // so that string is what is compared here.
        if (!strLocalBind.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(strLocalBind, ApiDataList.class);
            ListItemStdDiscipline = bodyDataList.getAllstdDisciplines();
            // Is list null?
            if (ListItemStdDiscipline != null) {
                // IS List Empty ---> ROW COUNT = 0
                if (ListItemStdDiscipline.size() == 0) {
                    fg_tab7_txtv1.setText("موردی برای ایشان ثبت نشده است!");
                } else {
                    // first row contains Nodata
                    if (!ListItemStdDiscipline.get(0).getDpID().equals("nodataExist")) {
                        // The last argument is false here and true in the online path, so the
                        // adapter can tell cached rows from freshly fetched ones.
                        adapter = new Adapter_StdDiscipline(getContext(), ListItemStdDiscipline, this, this,false);
                        recyclerView.setAdapter(adapter);
                        fg_tab7_txtv1.setVisibility(View.GONE);
                        return;
                    } else {
                        fg_tab7_txtv1.setText("در حال حاضر مورد انضباطی ثبت نشده...!");
                    }
                }
            } else {
                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
            }
        } else {
            fg_tab7_txtv1.setText("موردی برای ایشان ثبت نشده است!");
        }
        // Reached by every branch that did not bind an adapter.
        fg_tab7_txtv1.setVisibility(View.VISIBLE);
    }

    /*
   -Create options Menu Override
    */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the options menu and returns the search action's view, so the text colour and
        // query listener below can be set on it.
        final SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater, R.menu.optionmenu, menu, R.id.menu_action_search);

        EditText searchEdit = searchView.findViewById(R.id.search_src_text);
        searchEdit.setTextColor(getResources().getColor(R.color.white));
        searchEdit.setHintTextColor(getResources().getColor(R.color.white));
        // Listen search view input changes
        SearchView.OnQueryTextListener queryChang = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // every keystroke instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Before any rows are bound there is nothing to filter, so typed text is ignored.
                if (adapter != null) {
                   ((Adapter_StdDiscipline) adapter).getFilter().filter(text);
                }
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryChang);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
     -Handle the option menuItem click events
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        // Each known item opens its own activity, and other items do nothing here. The super
        // result is returned in every case.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                myIntent = new Intent(getActivity(), Activity_setting.class);
                startActivity(myIntent);
                break;
            case R.id.menu_action_item2:
                myIntent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(myIntent);
                break;
            case R.id.menu_action_itembarcode:
                myIntent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(myIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab15, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab15_recyclerView1);
        fg_tab7_txtv1 = rootView.findViewById(R.id.fg_tab15_txtv1);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));
        // The value assigned here is replaced as soon as either the online reply or the cache is
        // bound.
        ListItemStdDiscipline = StaticHelpers.addDivider(recyclerView, itemDecorator);

        Bundle getparam = this.getArguments();
        // Without arguments, no fetch or cache read happens, and the empty list and its status
        // text are left as the layout defines them.
        if (getparam != null) {
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();

            Userkind = getparam.getString("userkind");
            Tyear = getparam.getString("tyear");
            UserName = getparam.getString("username");
            // The requesting user's name comes from the session rather than the arguments and is
            // also sent with delete requests.
            UserAdd = sharedpref.get("uName");
            fileNameSavedJson = UserName + "_" + Userkind + "_AllStdDisciplineList_" + Tyear;
            // first try to fetch online data
            try {
                ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                RetrofitServiceGenerator observ = new RetrofitServiceGenerator();
                // The key, student, kind, year and requesting user are all passed on each fetch.
                call = apiService.getstdDisciplineByStdid(observ.getApiKey(), UserName, Userkind, Tyear, UserAdd);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        // The reply can arrive after the fragment is detached, and without a
                        // context neither the cache write nor the views can be used, so the reply
                        // is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // A missing body, which Retrofit also gives for non-2xx statuses, sends
                        // control to the cached copy instead.
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            ListItemStdDiscipline = bodyDataList.getAllstdDisciplines();
                            // save data to a local file for offline use
                            Gson gson = new Gson();
                            String strJson = gson.toJson(bodyDataList);
                            // The cache is rewritten only when the reply holds the list, so an
                            // empty or "nodataExist" list also replaces the previously cached copy.
                            if (ListItemStdDiscipline != null) {
                                utility.writeJsonToFile(strJson, fileNameSavedJson, getContext());
                            }

                            // Same decision as doLocalBind: a null list, an empty list and a first
                            // row whose DpID is "nodataExist" each show their own message.
                            if (ListItemStdDiscipline != null) {
                                // IS List Empty ---> ROW COUNT = 0
                                if (ListItemStdDiscipline.size() == 0) {
                                    fg_tab7_txtv1.setText("موردی برای ایشان ثبت نشده است!");
                                } else {
                                    // first row contains Nodata
                                    if (!ListItemStdDiscipline.get(0).getDpID().equals("nodataExist")) {
                                        adapter = new Adapter_StdDiscipline(getContext(), ListItemStdDiscipline, Fragment_tab15.this, Fragment_tab15.this,true);
                                        recyclerView.setAdapter(adapter);
                                        fg_tab7_txtv1.setVisibility(View.GONE);
                                        // Returning skips the final line that would show the
                                        // status text again.
                                        return;
                                    } else {
                                        fg_tab7_txtv1.setText("در حال حاضر مورد انضباطی ثبت نشده...!");
                                    }
                                }
                            } else {
                                fg_tab7_txtv1.setText("اطلاعات یافت نشد!");
                            }
                            fg_tab7_txtv1.setVisibility(View.VISIBLE);
                        } else {
                            // A body-less reply is treated like a failure and uses the cached
                            // copy.
                            doLocalBind();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // The same detach guard as in onResponse, needed before doLocalBind
                        // touches the context and views.
                        if (getContext() == null) {
                            return;
                        }
                        // rebind the local
                        doLocalBind();
                    }
                });
            } catch (Exception e) {
                // try to fetch saved Json data
                doLocalBind();
            }

        }
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        return rootView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void OnStdDisciplineListener(final int position, String event) {
        if (event.equals("delete")) {
            final StdDiscipline selected_item = this.ListItemStdDiscipline.get(position);

            // dialog
            myAlertDialog = new Dialog(getActivity());
            myAlertDialog.setCancelable(true);
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature must run before setContentView, because Android throws once
            // content has been added to the window.
            myAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myAlertDialog.setContentView(R.layout.dialog_alert);
            btnAlertok = myAlertDialog.findViewById(R.id.dialog_alert_btnok);
            btnAlertcancel = myAlertDialog.findViewById(R.id.dialog_alert_btncancel);
            txtvAlert1 = myAlertDialog.findViewById(R.id.dialog_alert_txtv1);
            // The prompt names the record's text and date so the user can confirm which row is
            // going.
            txtvAlert1.setText("مطمئنی که مورد انضباطی " + selected_item.getDptText() + " به تاریخ " + selected_item.getDpDate() + " رو می خوای حذف کنی؟!!");

            myAlertDialog.show();
            // The width is set after show() because the dialog window takes its default size when
            // it is shown.
            myAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            btnAlertcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });

            btnAlertok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete event code
                    objDataBody = new dataBodyHandler(UserAdd, Userkind, selected_item.getDpID(), "", "", "", "");
                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                    retro = new RetrofitServiceGenerator();
                    apikey = retro.getApiKey();
                    call = service.postDeleteStddiscipline(apikey, objDataBody);

                    // The window is captured before the request so the touch block can still be
                    // lifted if the fragment is detached when the reply arrives.
                    final Window activityWindow = getActivity().getWindow();
                    // Blocks all touches on the activity while the delete is in flight; both
                    // callbacks clear this flag on every path they take.
                    activityWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    call.enqueue(new Callback<ApiDataList>() {
                        @Override
                        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                            // When the activity is gone, only the captured window can be used to
                            // clear the block.
                            if (getActivity() == null) {
                                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                return;
                            }
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    bodyDataList = response.body();
                                    List<HttpResponseMessage> responseMessages = bodyDataList.getAllResponseMessages();
                                    if (responseMessages.size() > 0) {
                                        // The server marks success with "Accepted" in MsgTxt1;
                                        // otherwise MsgTxt2 names the kind of error.
                                        if (responseMessages.get(0).getMsgTxt1().equals("Accepted")) {
                                            // delete successful
                                            utility.showToast("مورد انضباطی با موفقیت حذف شد.", "success", getActivity());
                                            // Removing from the backing list and then notifying
                                            // the adapter keeps them in step; removing row 2 of 5
                                            // leaves 4 rows, with the old rows 3 to 5 moving up
                                            // one place.
                                            ListItemStdDiscipline.remove(position);
                                            adapter.notifyItemRemoved(position);
                                        } else {
                                            // request failed; show a message by error kind
                                            switch (responseMessages.get(0).getMsgTxt2()) {
                                                // insert failed
                                                case "insertError":
                                                    utility.showToast("مشکل در حذف، لطفا بعدا سعی فرمایید.", "error", getActivity());
                                                    myAlertDialog.dismiss();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    break;

                                                //no access
                                                case "noAccess":
                                                    utility.showToast("مشکل در حذف، دسترسی به حذف ندارید.", "error", getActivity());
                                                    myAlertDialog.dismiss();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    break;

                                                // Unknown error kinds only show a warning; the
                                                // dialog is dismissed and touches are restored just
                                                // after the switch.
                                                default:
                                                    utility.showToast("مشکل در سیستم!", "warning", getActivity());
                                            }
                                        }
                                        // Runs for any outcome that returned a response message,
                                        // so the dialog closes whether or not the delete was
                                        // accepted.
                                        myAlertDialog.dismiss();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    } else {
                                        // no response message returned
                                        utility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                    }
                                } else {
                                    utility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                }
                            } else {
                                // A non-2xx HTTP status, as opposed to a transport failure, which
                                // goes to onFailure.
                                utility.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                            }
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        @Override
                        public void onFailure(Call<ApiDataList> call, Throwable t) {
                            if (getActivity() == null) {
                                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                return;
                            }
                            // Called for transport failures such as having no connection; the
                            // warning asks the user to check the device's internet.
                            utility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onStdDisciplineLongListener(int position) {
    }
}
