/*
 * Shows one user's daily work items for a Persian-calendar date in a list, and lets the user
 * change them. onCreateView reads the user from the fragment arguments and loads today's items
 * through doBind. Picking a date reloads them through onDateSet. doBind asks the server, saves the
 * reply as JSON under a per-user, per-date file name, and falls back to doLocalBind, which reads
 * that file, when the request fails. The adapter calls back into OnmgdailyWorkListener for status,
 * edit, delete and tap-select, and into OnmgdailyWorkLongListener to start multi-selection. That
 * selection state is shared with the menu's bulk delete and SMS actions and is reset by doBack.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.mgdailyWork;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_mgdailyWork;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the list adapter's tap and long-press listener, the date picker's listener and
 * Activity_Main's back-press listener, so every user action on this screen comes back into one of
 * the methods below.
 */
public class Fragment_tab31 extends Fragment implements Adapter_mgdailyWork.OnmgdailyWorkListener, Adapter_mgdailyWork.OnmgdailyWorkLongListener, DatePickerDialog.OnDateSetListener, Activity_Main.OnBackPressedListener {
    private static final String TAG = "Fragment_tab31";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Items the adapter shows. The same list object is handed to the adapter, so removing from it
     * here and then notifying the adapter changes what is on screen.
     */
    private List<mgdailyWork> ListItemData;
    /**
     * Copy of ListItemData made each time an adapter is built, and passed to the adapter with it.
     * Removals are applied to both lists so they stay in step. The copy holds the same item
     * objects, so a selection flag set on a shown item is also visible here.
     */
    private List<mgdailyWork> listItemsFull;
    private ApiService service;
    /**
     * Most recent request. Each action replaces it before enqueuing, and the callbacks use their
     * own call parameter rather than this field.
     */
    private Call<ApiDataList> call;
    public View rootView;
    private ApiDataList bodyDataList;
    private TextView fg_tab5_txtv1;
    private ProgressBar progressBar;
    private RetrofitServiceGenerator retro;
    /**
     * Request body for write calls. What its first field holds depends on the action: the item id
     * for status and edit, the user name for SMS, and the comma-joined ids for bulk delete.
     */
    private dataBodyHandler objDataBody;
    public final utility utils = new utility();

    private String Tyear = "";
    private String Userkind = "";
    /**
     * Today's Persian date as year/MM/dd, built once in onCreateView.
     */
    private String todayDate = "";
    private String UserRole = "";
    /**
     * The current date as yyyyMMdd with no separators, used only inside the cache file name.
     */
    private String pdateFormat = "";
    private String UserName = "";
    /**
     * Date sent to the server. It starts as today and is replaced by each picked date.
     */
    private String persiandate = "";
    /**
     * Name of the JSON cache file for the current user and date. doBind writes it and doLocalBind
     * reads it, so both must see the same value.
     */
    private String fileNameSavedJson = "";
    /**
     * Created once with today's date, so the picker opens on today rather than on the last picked
     * date.
     */
    public DatePickerDialog datePickerDialog;
    public PersianCalendar persianCalendar;
    private LinearLayout fg_tab31_lldate;
    private TextView txtvdate;
    /**
     * Selection state shared by the tap, long-press, back and bulk-menu handlers. Whenever
     * selectedCount falls to zero, inSelectionMode is turned off and the menu returns to search.
     */
    public boolean inSelectionMode = false;
    public int selectedCount = 0;
    /**
     * Assigned only in onCreateOptionsMenu. The selection handlers call setVisible on them, so
     * they rely on the options menu having been created first.
     */
    private MenuItem searchItem, deleteItem, smsItem;

    /**
     * Builds the list, shows today's date, wires the date row and the add button, then loads
     * today's items if arguments were given. It returns before any request has finished, with the
     * progress bar showing.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab31, container, false);

        recyclerView = rootView.findViewById(R.id.fg_tab31_recyclerView1);
        fg_tab5_txtv1 = rootView.findViewById(R.id.fg_tab31_txtv1);
        fg_tab31_lldate = rootView.findViewById(R.id.fg_tab31_lldate);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        txtvdate = rootView.findViewById(R.id.fg_tab31_txtvdate);

        // A divider drawable is drawn between rows by the project's decorator.
        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2));

        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        progressBar = rootView.findViewById(R.id.fg_tab31_progressBar);

        persianCalendar = new PersianCalendar();
        // The picker reports the chosen date to this fragment's onDateSet.
        datePickerDialog = DatePickerDialog.newInstance(this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        persianCalendar.getPersianWeekDayName();
        // getPersianMonth is zero-based, so one is added before padding to two digits. Month index
        // 2 gives "03", and day 9 gives "09".
        String pMonth = (persianCalendar.getPersianMonth() + 1) < 10 ? "0" + String.valueOf(persianCalendar.getPersianMonth() + 1) : String.valueOf(persianCalendar.getPersianMonth() + 1);
        String pDay = persianCalendar.getPersianDay() < 10 ? "0" + String.valueOf(persianCalendar.getPersianDay()) : String.valueOf(persianCalendar.getPersianDay());
        todayDate = persianCalendar.getPersianYear() + "/" + pMonth + "/" + pDay;
        txtvdate.setText(persianCalendar.getPersianWeekDayName() + " " + todayDate);
        // Tapping the date row opens the picker. The new date arrives in onDateSet, which reloads
        // the list.
        fg_tab31_lldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });
        // Same digits as todayDate without slashes, so it can be used inside a file name.
        pdateFormat = persianCalendar.getPersianYear() + pMonth + pDay;

        // Starts with an empty list so the handlers have a list to index before the first load
        // completes.
        ListItemData = new ArrayList<>();

        FloatingActionButton fab;
        fab = rootView.findViewById(R.id.fg_tab31_FABtn_add);
        // Opens the add screen. Nothing in this fragment reloads the list when that screen closes.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Activity_mgdailyworkAdd.class));
            }
        });


        // Loads data only when arguments are present. Without them the user fields stay "" and the
        // list stays empty.
        if (getArguments() != null) {
            Tyear = getArguments().getString("tyear");
            UserName = getArguments().getString("username");
            UserRole = getArguments().getString("userRole");
            Userkind = getArguments().getString("userkind");

            persiandate = todayDate;
            // For a user u1 this gives u1_<yyyyMMdd>_dailyworkListToday. Today's first view and a
            // picked date use different suffixes, so each keeps its own cache file.
            fileNameSavedJson = UserName + "_" + pdateFormat + "_dailyworkListToday";
            Log.d(TAG, fileNameSavedJson);
            // "true" is forwarded to the server as the mode. "1" only selects the wording of the
            // no-work message used for the opening view.
            doBind("true", "1");
        }

        // Needed so onCreateOptionsMenu runs, which is where searchItem, deleteItem and smsItem
        // get assigned.
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Receives a zero-based month from the picker. It rebuilds the date strings and cache name for
     * that day and reloads the list.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Incremented for display, so month index 4 becomes 5 and is padded to "05".
        monthOfYear++;
        String monthOfYearS = monthOfYear < 10 ? "0" + String.valueOf(monthOfYear) : String.valueOf(monthOfYear);
        String dayOfMonthS = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);

        persianCalendar = new PersianCalendar();
        // Decremented again because the calendar also takes a zero-based month. Here it is only
        // used to look up the weekday name of the picked day.
        persianCalendar.setPersianDate(year, monthOfYear - 1, dayOfMonth);

        persiandate = year + "/" + monthOfYearS + "/" + dayOfMonthS;
        pdateFormat = year + monthOfYearS + dayOfMonthS;

        txtvdate.setText(persianCalendar.getPersianWeekDayName() + " " + persiandate);
        // Uses the _dailyworkList suffix, unlike today's _dailyworkListToday, so a picked day
        // never reads the opening view's cache.
        fileNameSavedJson = UserName + "_" + pdateFormat + "_dailyworkList";

        // "false" is sent as the server mode, and "2" selects the chosen-date wording of the
        // no-work message.
        doBind("false", "2");
    }

    /**
     * Fetches the items for persiandate and binds them, hiding the list and showing the progress
     * bar meanwhile. tmode is passed to the server as the last argument. tpageeState only picks
     * the message text. A null body, a network failure or an exception while building the request
     * all end in doLocalBind with the same tpageeState.
     */
    private void doBind(String tmode, String tpageeState) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        String apiKey;
        try {

            // A new service and generator are created on every call, and the API key is read from
            // the generator.
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apiKey = retro.getApiKey();

            call = service.getMgdailyWork(apiKey, UserName, persiandate, tmode);
            Log.d(TAG, persiandate);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    ApiDataList bodyList;
                    // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                    // also falls back to the cached file.
                    if (response.body() != null) {
                        bodyList = response.body();
                        ListItemData = bodyList.getdailyWorkList();

                        // The whole reply is serialized and written to the cache before its
                        // content is checked. A reply holding only the no-data marker therefore
                        // replaces an older cached list.
                        String defaultJson = new Gson().toJson(bodyList);

                        utils.writeJsonToFile(defaultJson, fileNameSavedJson, getContext());

                        // Three outcomes. Real items fill the list. A no-data marker shows the
                        // no-work message. A null or empty list shows the not-found message.
                        if (ListItemData != null && ListItemData.size() != 0) {
                            // The server marks "no items" with an item whose DwId is
                            // "nodataExist". Only the first item is checked.
                            if (!(ListItemData.get(0).getDwId().equals("nodataExist"))) {
                                listItemsFull = new ArrayList<>(ListItemData);
                                // This fragment is passed as both the tap and the long-press
                                // listener, so the adapter's events come back to the two handler
                                // methods below.
                                adapter = new Adapter_mgdailyWork(getContext(), ListItemData, listItemsFull, Fragment_tab31.this, Fragment_tab31.this, true);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                fg_tab5_txtv1.setVisibility(View.GONE);
                            } else {
                                // "1" comes only from onCreateView and gives the opening-view
                                // wording. Any other value gives the chosen-date wording.
                                if (tpageeState.equals("1")) {
                                    fg_tab5_txtv1.setText("ای بابا! تا چند روز آینده هیچ کاری نداری که...!");
                                } else {
                                    fg_tab5_txtv1.setText("ای بابا! هیچ کاری در این تاریخ نداری که...!");
                                }
                                fg_tab5_txtv1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
                            fg_tab5_txtv1.setVisibility(View.VISIBLE);
                        }
                        // Hidden here only on the server path. The fallback path hides it inside
                        // doLocalBind.
                        progressBar.setVisibility(View.GONE);
                    } else {
                        doLocalBind(tpageeState);
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    doLocalBind(tpageeState);
                }
            });
        } catch (Exception e) {
            // Any exception while creating the service, reading the key or enqueuing also falls
            // back to the cache.
            doLocalBind(tpageeState);
        }
    }

    /**
     * Binds from the JSON file named by fileNameSavedJson, which belongs to whichever date was set
     * last. It uses the same three outcomes as doBind, plus the not-found message when the file is
     * missing. The progress bar is hidden on every path.
     */
    private void doLocalBind(String tpageState) {
        Log.d(TAG, "Local: " + fileNameSavedJson);
        String json = utils.parseLocalJSONData(fileNameSavedJson, getContext());
        // parseLocalJSONData returns the text "notFound" when there is no saved file, so this is
        // the only check for a missing cache.
        if (!json.equals("notFound")) {
            // Parses the file back into the same reply type that doBind saved, so the same list
            // getter applies.
            ApiDataList bodyList = StaticHelpers.fromJson(json, ApiDataList.class);
            ListItemData = bodyList.getdailyWorkList();

            if (ListItemData != null && ListItemData.size() != 0) {
                if (!(ListItemData.get(0).getDwId().equals("nodataExist"))) {
                    listItemsFull = new ArrayList<>(ListItemData);
                    adapter = new Adapter_mgdailyWork(getContext(), ListItemData, listItemsFull, this, this, true);

                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    fg_tab5_txtv1.setVisibility(View.GONE);
                } else {
                    if (tpageState.equals("1")) {
                        fg_tab5_txtv1.setText("ای بابا! تا چند روز آینده هیچ کاری نداری که...!");
                    } else {
                        fg_tab5_txtv1.setText("ای بابا! هیچ کاری در این تاریخ نداری که...!");
                    }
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
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Dispatches adapter taps by actionMode: "select", "status", "editDialog" and "delete". Any
     * other value does nothing. position indexes ListItemData, the list the adapter shows.
     */
    @Override
    public void OnmgdailyWorkListener(int position, String actionMode) {

        if (actionMode.equals("select")) {
            // Taps toggle selection only once a long press has started selection mode. Outside it,
            // a "select" tap is ignored. Example: long-press A (count 1), tap B (2), tap A (1),
            // tap B (0, mode ends).
            if (selectedCount >= 1 && inSelectionMode) {
                mgdailyWork tempListItem = ListItemData.get(position);
                if (tempListItem.isLongSelected()) {
                    tempListItem.setLongSelected(false);
                    selectedCount--;
                } else {
                    tempListItem.setLongSelected(true);
                    selectedCount++;
                }
                // When the count falls to zero, search comes back and the delete and SMS actions
                // are hidden.
                if (selectedCount <= 0) {
                    selectedCount = 0;
                    inSelectionMode = false;
                    searchItem.setVisible(true);
                    deleteItem.setVisible(false);
                    smsItem.setVisible(false);
                }
                Log.d(TAG, "countOfSelect: " + selectedCount);
                // A full refresh is used so the adapter redraws every row's selection mark.
                adapter.notifyDataSetChanged();
            }
        } else if (actionMode.equals("status")) {
            String status = "";

            mgdailyWork tempListItem = ListItemData.get(position);

            // Status is kept as text. "False" becomes "True", and any other value becomes "False".
            // The new value is sent with the item id.
            status = tempListItem.getDwStatus().equals("False") ? "True" : "False";

            objDataBody = new dataBodyHandler(tempListItem.getDwId(), status, "", "", "", "", "");

            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            String apiKey = retro.getApiKey();
            call = service.postMgdailyWorkUpdateStatus(apiKey, objDataBody);

            // The progress bar shows until a callback hides it.
            progressBar.setVisibility(View.VISIBLE);
            // block touches while the request is running
            final Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // If the fragment lost its activity while waiting, only the touch block is
                    // lifted and no view is touched.
                    if (getActivity() == null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            List<HttpResponseMessage> responseMessage = bodyDataList.getAllResponseMessages();
                            if (responseMessage.size() > 0) {
                                // Success is "Accepted" in the first message's MsgTxt1. The switch
                                // on MsgTxt2 has only a default, so every other reply gets the
                                // same generic warning.
                                if (responseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                    utils.showToast("با موفقیت به روز شد.", "success", getActivity());
                                    // Flips the local status with the same rule used for the
                                    // request, so the row matches what the server accepted.
                                    tempListItem.setDwStatus(tempListItem.getDwStatus().equals("False") ? "True" : "False");

                                    // Items whose DwMode is "isPast" leave the list once their
                                    // status changes, and others are redrawn in place. The full
                                    // copy is updated by object and the shown list by position.
                                    if (tempListItem.getDwMode().equals("isPast")) {
                                        listItemsFull.remove(tempListItem);
                                        ListItemData.remove(position);
                                        adapter.notifyItemRemoved(position);
                                    } else
                                        adapter.notifyItemChanged(position);

                                } else {
                                    switch (responseMessage.get(0).getMsgTxt2()) {
                                        default:
                                            utils.showToast("مشکل در سیستم!", "warning", getActivity());

                                    }
                                }
                            } else {
                                // An empty message list means the server accepted the call but
                                // gave no result.
                                utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                            }
                        } else {
                            // A successful status with no body.
                            utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());

                        }
                    } else {
                        // A non-success HTTP status.
                        utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());

                    }
                    // Reached on every path once the activity is present, so the progress bar and
                    // the touch block never outlive the request.
                    progressBar.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    if (getActivity() == null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        return;
                    }
                    utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                    progressBar.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        } else if (actionMode.equals("editDialog")) {
            // Opens a dialog showing the item's date and current text. Its save button sends the
            // item id with the edited text.
            mgdailyWork tempListItem = ListItemData.get(position);
            Log.d("k2Tesssst: ", "editDialog");

            Dialog dialog = new Dialog(getActivity());
            dialog.setCancelable(true);
            // Transparent window background and no title, so only the dialog_theme2 layout itself
            // is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_theme2);

            final EditText text = dialog.findViewById(R.id.dialog_theme2_edittext1);

            Button btn1 = dialog.findViewById(R.id.dialog_theme2_btn1);

            TextView txtv1 = dialog.findViewById(R.id.dialog_theme2_txtv1);
            txtv1.setText(tempListItem.getDwDate());

            text.setText(tempListItem.getDwText());


            // Full screen width, and the height of the dialog's content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int hight = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width,
                    hight);

            dialog.show();

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String note = "";
                    // An empty field sends "" as the new text.
                    if (text.getText().length() > 0)
                        note = text.getText().toString();

                    // The id is read from ListItemData at the tapped position when save is
                    // pressed, not when the dialog opened.
                    objDataBody = new dataBodyHandler(ListItemData.get(position).getDwId(), note, "", "", "", "", "");

                    String dwId = ListItemData.get(position).getDwId();
                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                    retro = new RetrofitServiceGenerator();
                    String apiKey = retro.getApiKey();
                    call = service.postMgdailyWorkUpdate(apiKey, objDataBody);

                    progressBar.setVisibility(View.VISIBLE);
                    final Window window = getActivity().getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    call.enqueue(new Callback<ApiDataList>() {
                        @Override
                        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                            if (getActivity() == null) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                return;
                            }
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    bodyDataList = response.body();
                                    List<HttpResponseMessage> responseMessage = bodyDataList.getAllResponseMessages();
                                    if (responseMessage.size() > 0) {
                                        if (responseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                            utils.showToast("با موفقیت ویرایش شد.", "success", getActivity());

                                            // The text is read from the field again when the reply
                                            // arrives, and that value is stored on the item.
                                            String strCurrentLine = text.getText().toString();
                                            tempListItem.setDwText(strCurrentLine);
                                            adapter.notifyItemChanged(position);
                                            // The dialog closes only on "Accepted". On any error
                                            // it stays open with the typed text, so the user can
                                            // press save again.
                                            dialog.dismiss();

                                        } else {
                                            switch (responseMessage.get(0).getMsgTxt2()) {
                                                default:
                                                    utils.showToast("مشکل در سیستم!", "warning", getActivity());

                                            }
                                        }
                                    } else {
                                        utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());

                                    }
                                } else {
                                    utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                }
                            } else {
                                utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                            }
                            progressBar.setVisibility(View.GONE);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        @Override
                        public void onFailure(Call<ApiDataList> call, Throwable t) {
                            if (getActivity() == null) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                return;
                            }
                            utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());

                            progressBar.setVisibility(View.GONE);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            });
        } else if (actionMode.equals("delete")) {

            // Deletes one item by sending its id to the hide endpoint. Nothing changes locally
            // until the server replies "Accepted".
            mgdailyWork tempListItem = ListItemData.get(position);

            String dwId = tempListItem.getDwId();
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            String apiKey = retro.getApiKey();
            call = service.postMgdailyWorkHide(apiKey, dwId);

            progressBar.setVisibility(View.VISIBLE);
            final Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    if (getActivity() == null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            bodyDataList = response.body();
                            List<HttpResponseMessage> responseMessage = bodyDataList.getAllResponseMessages();
                            if (responseMessage.size() > 0) {
                                if (responseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                    utils.showToast("با موفقیت حذف شد.", "success", getActivity());
                                    // Removed from the full copy by object and from the shown list
                                    // by position, and the adapter is told which row went.
                                    listItemsFull.remove(tempListItem);
                                    ListItemData.remove(position);
                                    adapter.notifyItemRemoved(position);
                                } else {
                                    switch (responseMessage.get(0).getMsgTxt2()) {
                                        default:
                                            utils.showToast("مشکل در سیستم!", "warning", getActivity());

                                    }
                                }
                            } else {
                                utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());

                            }
                        } else {
                            utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                        }
                    } else {
                        utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    if (getActivity() == null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        return;
                    }
                    utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());

                    progressBar.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });

        }
    }

    /**
     * The first long press enters selection mode, switches the menu from search to delete (and SMS
     * when allowed), and marks the item. Later long presses toggle items the same way taps do.
     * Example: long-press A (1), long-press B (2), long-press A (1).
     */
    @Override
    public void OnmgdailyWorkLongListener(int position) {
        mgdailyWork itemTemp = ListItemData.get(position);
        if (!inSelectionMode) {
            searchItem.setVisible(false);
            deleteItem.setVisible(true);

            // The SMS action appears only when the role contains "Allp" and the kind is "pd". The
            // single & evaluates both sides.
            if (UserRole.contains("Allp") & Userkind.equals("pd")) {
                smsItem.setVisible(true);
            } else {
                smsItem.setVisible(false);
            }
            inSelectionMode = true;
            itemTemp.setLongSelected(true);
            selectedCount++;
        } else {
            if (itemTemp.isLongSelected()) {
                itemTemp.setLongSelected(false);
                selectedCount--;
            } else {
                itemTemp.setLongSelected(true);
                selectedCount++;
            }
        }
        // Dropping to zero selected items leaves selection mode and restores the normal menu.
        if (selectedCount <= 0) {
            selectedCount = 0;
            inSelectionMode = false;
            searchItem.setVisible(true);
            deleteItem.setVisible(false);
            smsItem.setVisible(false);
        }

        adapter.notifyDataSetChanged();
        Log.d("k2Tesssst: ", "position: long " + position + " - countOfSelect:" + selectedCount);
    }


    /**
     * Called by Activity_Main on back press once onViewCreated has registered this fragment, and
     * also after a successful SMS send. In selection mode it clears every item's mark, the count
     * and the mode, and restores the menu. Outside selection mode it does nothing.
     */
    @Override
    public void doBack() {
        if (inSelectionMode) {
            Log.d(TAG, "arman to behtariiiiniiiiiiiii");
            selectedCount = 0;
            inSelectionMode = false;
            searchItem.setVisible(true);
            deleteItem.setVisible(false);
            smsItem.setVisible(false);

            for (mgdailyWork listItem : ListItemData) {
                if (listItem.isLongSelected()) {
                    listItem.setLongSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the options menu, keeps the search, delete and SMS items for the selection
     * handlers, and wires search filtering and both bulk actions. Those two actions act on every
     * item currently marked as selected in ListItemData.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.optionmenu, menu);

        MenuItem itemMenuSchoolInfo;
        // The school info entry is made visible only for roles containing "Allp". Otherwise it
        // keeps the visibility from the menu XML.
        if (UserRole.contains("Allp")) {
            itemMenuSchoolInfo = menu.findItem(R.id.menu_action_itemSchoolInfo);
            itemMenuSchoolInfo.setVisible(true);
        }

        searchItem = menu.findItem(R.id.menu_action_search);
        deleteItem = menu.findItem(R.id.menu_action_btn1);
        smsItem = menu.findItem(R.id.menu_action_btn2);

        // The search field's typed text and hint are drawn in white.
        SearchView searchView = (SearchView) searchItem.getActionView();
        EditText searchEditText = ((EditText) searchView.findViewById(R.id.search_src_text));
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is applied only once an adapter exists, so typing before the first
                // successful bind has no effect.
                if (adapter != null) {
                    ((Adapter_mgdailyWork) adapter).getFilter().filter(newText);
                }
                return false;
            }
        });

        // Asks for confirmation, showing the current selectedCount, and then sends the selected
        // ids by SMS request together with the user name.
        smsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);

                Button btnok = dialog.findViewById(R.id.dialog_alert_btnok);
                Button btncancel = dialog.findViewById(R.id.dialog_alert_btncancel);
                TextView txtv1 = dialog.findViewById(R.id.dialog_alert_txtv1);
                txtv1.setText("مطمئنی که این " + selectedCount + " تا رو به مدیر پیامک کنی؟");
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int hight = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width,
                        hight);
                dialog.show();

                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String itemsDwId = "";
                        // Joins the selected ids, each followed by a comma. Ids 12 and 15 give
                        // "12,15,". With nothing selected the text stays "" and no request is
                        // sent.
                        for (int i = 0; i < ListItemData.size(); i++) {
                            mgdailyWork item = ListItemData.get(i);
                            if (item.isLongSelected()) {

                                itemsDwId += item.getDwId() + ",";
                            }
                        }
                        if (!itemsDwId.equals("")) {
                            // The user name goes in the first field and the id list in the second,
                            // unlike bulk delete, which puts the ids first.
                            objDataBody = new dataBodyHandler(UserName, itemsDwId, "", "", "", "", "");

                            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                            retro = new RetrofitServiceGenerator();
                            String apiKey = retro.getApiKey();
                            call = service.postMgdailyWorksms(apiKey, objDataBody);

                            progressBar.setVisibility(View.VISIBLE);
                            final Window window = getActivity().getWindow();
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            call.enqueue(new Callback<ApiDataList>() {
                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            bodyDataList = response.body();
                                            List<HttpResponseMessage> responseMessage = bodyDataList.getAllResponseMessages();
                                            if (responseMessage.size() > 0) {
                                                if (responseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                                    // The success text shown comes from the server's
                                                    // MsgTxt3.
                                                    utils.showToast(responseMessage.get(0).getMsgTxt3(), "success", getActivity());
                                                    // Leaves selection mode and unmarks the rows, so
                                                    // a later bulk action takes only what is then selected.
                                                    doBack();
                                                } else {
                                                    switch (responseMessage.get(0).getMsgTxt2()) {
                                                        default:
                                                            utils.showToast("مشکل در سیستم!", "warning", getActivity());
                                                    }
                                                }
                                            } else {
                                                utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                            }
                                        } else {
                                            utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                        }
                                    } else {
                                        utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                    progressBar.setVisibility(View.GONE);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                        }
                    }
                });

                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                // Returning false does not consume the click, so it also reaches
                // onOptionsItemSelected, where no case matches this item.
                return false;
            }
        });

        // Asks for confirmation, showing the current selectedCount, and then sends the selected
        // ids to the bulk hide endpoint. On "Accepted" the selected items are removed from both
        // lists.
        deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);

                Button btnok = dialog.findViewById(R.id.dialog_alert_btnok);
                Button btncancel = dialog.findViewById(R.id.dialog_alert_btncancel);
                TextView txtv1 = dialog.findViewById(R.id.dialog_alert_txtv1);
                txtv1.setText("مطمئنی که این " + selectedCount + " تا رو حذف کنی؟");
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int hight = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width,
                        hight);
                dialog.show();

                // Builds the same trailing-comma id list as the SMS action, for example "12,15,",
                // and sends nothing when it is empty.
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String itemsDwId = "";
                        for (int i = 0; i < ListItemData.size(); i++) {
                            mgdailyWork item = ListItemData.get(i);
                            if (item.isLongSelected()) {

                                itemsDwId += item.getDwId() + ",";
                            }
                        }
                        if (!itemsDwId.equals("")) {

                            // For bulk delete, the comma-joined ids are the first field and the
                            // other fields are "".
                            objDataBody = new dataBodyHandler(itemsDwId, "", "", "", "", "", "");

                            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                            retro = new RetrofitServiceGenerator();
                            String apiKey = retro.getApiKey();
                            call = service.postMgdailyWorkHideBydwIdS(apiKey, objDataBody);

                            progressBar.setVisibility(View.VISIBLE);
                            final Window window = getActivity().getWindow();
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            call.enqueue(new Callback<ApiDataList>() {
                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            bodyDataList = response.body();
                                            List<HttpResponseMessage> responseMessage = bodyDataList.getAllResponseMessages();
                                            if (responseMessage.size() > 0) {
                                                if (responseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                                    utils.showToast(responseMessage.get(0).getMsgTxt3(), "success", getActivity());
                                                    // Selection state is reset inline instead of through
                                                    // doBack, since the marked items are about to be
                                                    // removed anyway.
                                                    selectedCount = 0;
                                                    inSelectionMode = false;
                                                    searchItem.setVisible(true);
                                                    deleteItem.setVisible(false);
                                                    smsItem.setVisible(false);

                                                    // Removing through the Iterator avoids the
                                                    // ConcurrentModificationException that list.remove
                                                    // inside a for-each loop would throw.
                                                    Iterator<mgdailyWork> iterator = ListItemData.iterator();
                                                    while (iterator.hasNext()) {
                                                        mgdailyWork item = iterator.next();
                                                        if (item.isLongSelected()) {
                                                            Log.d(TAG, "listItems: " + item.getDwText());
                                                            iterator.remove();
                                                        }
                                                    }
                                                    // The full copy shares the item objects, so the same
                                                    // selection flags identify what to drop from it.
                                                    Iterator<mgdailyWork> iterator2 = listItemsFull.iterator();
                                                    while (iterator2.hasNext()) {
                                                        mgdailyWork item2 = iterator2.next();
                                                        if (item2.isLongSelected()) {
                                                            Log.d(TAG, "listItemsFull: " + item2.getDwText());
                                                            iterator2.remove();
                                                        }
                                                    }
                                                    // The removed rows can be anywhere in the list, so
                                                    // the whole list is refreshed.
                                                    adapter.notifyDataSetChanged();

                                                } else {
                                                    switch (responseMessage.get(0).getMsgTxt2()) {
                                                        default:
                                                            utils.showToast("مشکل در سیستم!", "warning", getActivity());
                                                    }
                                                }
                                            } else {
                                                utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                            }
                                            // The dialog is closed on every reply path and on
                                            // failure, so the confirmation never stays open after
                                            // the request ends.
                                            dialog.dismiss();
                                        } else {
                                            utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                            dialog.dismiss();
                                        }
                                        progressBar.setVisibility(View.GONE);
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        dialog.dismiss();
                                    } else {
                                        utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                        progressBar.setVisibility(View.GONE);
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                    progressBar.setVisibility(View.GONE);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });

                // Cancel only closes the dialog. The selection stays as it was.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Four menu ids open their activities. Any other id, including the delete and SMS items, falls
     * through. In every case the superclass result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                intent = new Intent(getActivity(), Activity_setting.class);
                startActivity(intent);
                break;
            case R.id.menu_action_item2:
                intent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itemSchoolInfo:
                intent = new Intent(getActivity(), Activity_school_Info.class);
                startActivity(intent);
                break;
            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers this fragment as Activity_Main's back-press listener so doBack can leave selection
     * mode. The cast assumes the fragment is hosted by Activity_Main.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Activity_Main) getActivity()).setOnBackPressedListener(this);
    }
}
