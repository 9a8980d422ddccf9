/*
 * Lets a user report a student absence by picking a Persian calendar date and an absence kind,
 * optionally adding a comment, and posting these to the server through Retrofit. onCreateView
 * wires the views and listeners, but only when the fragment arguments are present. The picker's
 * onDateSet callback fills the date text that the submit handler later checks. A submit blocks
 * touches on the host window until a callback clears them, then shows a toast for the server's
 * answer. When the server accepts, the form is cleared and reloadData refetches the user's absence
 * list and caches it as JSON in a file.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the picker's date listener so the dialog created in onCreateView reports the chosen
 * date back to onDateSet here.
 */
public class Fragment_tab16 extends Fragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "Fragment_tab16";
    private ProgressBar progressBar;
    private ApiDataList bodyDataList;
    /**
     * Holds the most recent Retrofit request, because both the submit handler and reloadData
     * overwrite it, so it refers only to the last one started.
     */
    private Call<ApiDataList> call;
    public PersianCalendar calendar;
    public DatePickerDialog datePicker;
    private EditText fg_tab16_etcmt;
    private TextView fg_tab16_txtv2;
    private TextView fg_tab16_txtv1;
    public Button submitButton;
    private com.talsarex.k2school.dal.dataBodyHandler  objDataBody;
    public View rootView;
    /**
     * Shared helper used for every toast and for writing the cached absence list to a file.
     */
    public final com.talsarex.k2school.bal.utility utility = new com.talsarex.k2school.bal.utility();
    private Spinner spinnerKind;
    /**
     * Backs the kind spinner, so the order of additions fixes which item setSelection(0) returns
     * to after a successful submit.
     */
    private ArrayList<SpinnerMg> stdAbsentKindsList;
    private Adapter_SpinnerMg adapter_spinnerMg;


    /**
     * Read from the fragment arguments and sent with every request, and also part of the cache
     * file name built in reloadData.
     */
    private String Tyear = "";
    private String Userkind = "";
    private String UserName = "";
    /**
     * Sent as the user kind in both the submit body and the list request, and used as the first
     * part of the cache file name.
     */
    private String UserKind = "";

    private ApiService service;
    private RetrofitServiceGenerator retro;
    /**
     * Fetched from a new RetrofitServiceGenerator before each request, then passed as the first
     * argument of each ApiService call.
     */
    private String apikey;


    /**
     * Left empty and public so the framework can recreate the fragment, with its data arriving
     * through arguments rather than the constructor.
     */
    public Fragment_tab16() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab16, container, false);
        //Connect to views
        fg_tab16_txtv1 = rootView.findViewById(R.id.fg_tab16_txtv1);
        fg_tab16_txtv2 = rootView.findViewById(R.id.fg_tab16_txtv2);
        // The calendar is built when the view is created, so the picker opens on the current
        // Persian date at that moment.
        calendar = new PersianCalendar();
        datePicker = com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(
                Fragment_tab16.this,
                calendar.getPersianYear(),
                calendar.getPersianMonth(),
                calendar.getPersianDay());
        // Without arguments only the two text views and the picker are set up, and no click
        // listener is attached, so nothing can be submitted.
        if (getArguments() != null) {

            Userkind = getArguments().getString("userkind");
            Tyear = getArguments().getString("tyear");
            UserName = getArguments().getString("username");
            UserKind = getArguments().getString("userkind");

            fg_tab16_etcmt = rootView.findViewById(R.id.fg_tab16_etcmt);
            submitButton = rootView.findViewById(R.id.fg_tab16_btnsubmit);
            spinnerKind = rootView.findViewById(R.id.fg_tab16_spinnerKind);

            progressBar = rootView.findViewById(R.id.fg_tab16_progressBar);
            ArrayList<String> items = new ArrayList<String>();


            // The first string of each item is the id sent to the server as the absence kind, and
            // the second is the label shown in the spinner.
            stdAbsentKindsList = new ArrayList<>();
            StaticHelpers.addSpinnerItem("1", "بیماری", stdAbsentKindsList);
            StaticHelpers.addSpinnerItem("2", "مسافرت", stdAbsentKindsList);
            StaticHelpers.addSpinnerItem("3", "شرکت در مراسم یا مسابقه", stdAbsentKindsList);
            stdAbsentKindsList.add(new SpinnerMg("10", "دیگر موارد"));
            adapter_spinnerMg = new Adapter_SpinnerMg(getActivity(), stdAbsentKindsList);
            spinnerKind.setAdapter(adapter_spinnerMg);
            submitButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                 public void onClick(View v)
                 {
                     // The selection is read at click time, so the kind sent is whatever the
                     // spinner shows when the button is pressed.
                     SpinnerMg spinnerMgObj = (SpinnerMg) spinnerKind.getSelectedItem();
                     // onDateSet writes yyyy/MM/dd with a two-digit month and day, so a picked
                     // date with a four-digit year is exactly 10 characters, and the reset
                     // placeholder text fails this check.
                     if(fg_tab16_txtv2.getText().length()==10){
                         //اگر توضیحات که اختیاری هستند وارد نشده بود خالی ارسال می شوند
                         String stdAbsent_Date =fg_tab16_txtv2.getText().toString();
                         String stdAbsent_Comment = "";//اختیاری می باشد
                         // Whitespace-only input counts as empty and sends an empty comment, while
                         // any other input is sent untrimmed as typed.
                         if(fg_tab16_etcmt.getText().toString().trim().length()>0){
                             stdAbsent_Comment = fg_tab16_etcmt.getText().toString();
                         }
                         // The placeholder stays when READ_PHONE_STATE is not granted or when
                         // getDeviceId throws a SecurityException, which is swallowed.
                         String imei = "unkhown";
                         if (ContextCompat.checkSelfPermission(getActivity(),
                                 Manifest.permission.READ_PHONE_STATE) ==
                                 PackageManager.PERMISSION_GRANTED) {
                             TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService((Context.TELEPHONY_SERVICE));
                             try { imei = TelephonyMgr.getDeviceId(); } catch (SecurityException e) { }
                         }

                         // The body carries the user kind, user name, kind id, date, comment,
                         // device id and year, in the order the dataBodyHandler constructor takes
                         // them.
                         objDataBody = new dataBodyHandler(
                                 UserKind, UserName,
                                 spinnerMgObj.getId(),
                                 stdAbsent_Date,
                                 stdAbsent_Comment,
                                 imei,
                                 Tyear
                         );
                         service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                         retro =new RetrofitServiceGenerator();
                         apikey = retro.getApiKey();
                         call = service.postStdAbsentMsg(apikey, objDataBody);
                         progressBar.setVisibility(View.VISIBLE);
                         // Captured before the request so the callbacks can still clear the touch
                         // block after the fragment is detached and getActivity() returns null.
                         final android.app.Activity hostActivity = getActivity();
                         // Blocks all touches on the host window while the request runs, so a
                         // second submit or a form change cannot happen until a callback clears
                         // the flag.
                         hostActivity.getWindow().setFlags(
                                 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                         call.enqueue(new Callback<ApiDataList>() {
                             @Override
                             public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                 // When the fragment is gone, only the touch block is lifted and
                                 // no views or toasts are touched.
                                 if (getActivity() == null) {
                                     hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                     return;
                                 }
                                 if (response.isSuccessful()) {
                                     if (response.body() != null) {
                                         bodyDataList = response.body();
                                         List<HttpResponseMessage> messageList = bodyDataList.getAllResponseMessages();
                                         if (messageList.size() > 0) {
                                             // Only the first message decides the outcome, and
                                             // msgTxt1 equal to Accepted is the single success
                                             // case.
                                             if (messageList.get(0).getMsgTxt1().equals("Accepted")) {
                                                 utility.showToast("اعلان غیبت شما با موفقیت انجام شد.", "success", getActivity());
                                                 //reset comment
                                                 fg_tab16_etcmt.setText("");
                                                 fg_tab16_txtv2.setText("انتخاب تاریخ...");
                                                 //reset spinner type
                                                 spinnerKind.setSelection(0);
                                                 // Refreshes the cached absence list so it includes
                                                 // the report just accepted.
                                                 reloadData();
                                             } else {
                                                 //msgTxt2می تواند دلایل دیگری هم داشته باشد
                                                 String msgTxt = messageList.get(0).getMsgTxt2();
                                                 // msgTxt2 carries the server's reason code, and any
                                                 // code not listed here falls through to the generic
                                                 // warning in the default branch.
                                                 switch (msgTxt) {
                                                     case "stdNotFound":
                                                         utility.showToast("دانش آموز یافت نشد!", "error", getActivity());
                                                         break;
                                                     case "insertError":
                                                         utility.showToast("مشکل در ثبت در سیستم، لطفا بعدا سعی فرمایید.", "error", getActivity());
                                                         break;
                                                     case "dateLimit9":
                                                         utility.showToast("شما حداکثر تا ساعت 9 صبح امکان اعلان غیبت دارید. لطفا با مدرسه تماس بگیرید!", "warning", getActivity());
                                                         break;
                                                     case "datePast":
                                                         utility.showToast("اعلان غیبت در تاریخ گذشته امکان پذیر نمی باشد!","error", getActivity());
                                                         break;
                                                     case "duplicateInsert":
                                                         utility.showToast("اعلان غیبت شما در این تاریخ قبلا ثبت شده است!", "warning", getActivity());
                                                         break;
                                                     default:
                                                         utility.showToast("مشکل در سیستم!", "warning", getActivity());
                                                 }

                                             }

                                         } else {
                                             //مشکل از سمت سرویس یا سرور است داده ای نیامده است
                                             utility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());

                                         }
                                     } else {
                                         //مشکل از سمت سرویس یا سرور است داده ای نیامده است
                                         utility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                     }
                                     // Hides the spinner for every successful HTTP status,
                                     // whichever toast was shown above.
                                     progressBar.setVisibility(View.GONE);
                                 } else {
                                     utility.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                     progressBar.setVisibility(View.GONE);
                                 }
                                                                // Every callback path ends by lifting the touch
                                                                // block that the submit handler set before
                                                                // enqueueing.
                                                                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                              }

                             @Override
                             public void onFailure(Call<ApiDataList> call, Throwable t) {
                                 // Same detach guard as onResponse, so a failure after the user
                                 // leaves still restores touch handling on the host window.
                                 if (getActivity() == null) {
                                     hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                     return;
                                 }
                                 utility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                 progressBar.setVisibility(View.GONE);
                                                                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                  }
                         });

                     }else {
                         utility.showToast("تاریخ غیبت را درست انتخاب کنید!", "warning", getActivity());
                     }

                 }
                });

            fg_tab16_txtv1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Both text views open the same dialog instance under the same tag, so either
                    // one lets the user pick the date.
                    datePicker.show(getActivity().getFragmentManager(), "Datepickerdialog");
                }
            });

            fg_tab16_txtv2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    datePicker.show(getActivity().getFragmentManager(), "Datepickerdialog");
                }
            });

        }
        // Without this call the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        // The shared option menu is reused, with its search item hidden because this screen has
        // nothing to search.
        searchItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Pads the month, which the picker gives zero-based and is shifted by one, and the day to
        // two digits. For example, month index 0 and day 7 produce the year followed by /01/07.
        String date =
                year + "/"
                        + (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "/"
                        + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth);
        fg_tab16_txtv2.setText(date);
    }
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
            case R.id.menu_action_itembarcode:
                intent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(intent);
                break;
        }
        // Each handled item starts its activity and then still defers to the superclass, whose
        // result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches every absence message for the current user and year, and is called after a
     * successful submit.
     */
    public void reloadData() {
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro =new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        try {
            // The call field is replaced with this list request, so any reference to the earlier
            // submit call through the field is lost.
            call = service.getAllstdAbsentmsg(apikey,UserName, UserKind, Tyear);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Writing the cache needs a Context, so a response that arrives after the
                    // fragment is detached is dropped.
                    if (getContext() == null) return;
                    // Unlike the submit call, the HTTP status is not checked. Any non-null body
                    // that carries the absence list replaces the cached file.
                    if (response.body() != null) {
                        //اگر دیتا به درستی فرستاده شده بود
                        ApiDataList DataListObj = response.body();
                        // The whole response object is serialized, not just the absence list, so
                        // readers of the file get the full ApiDataList structure.
                        String StudentListJsonFile = new Gson().toJson(DataListObj);
                        if (DataListObj.getAllstdAbsentMsgs() != null) {
                            // With user kind K, name N and year Y, the file is named
                            // K_N_stdAbsentmsgList_Y, so each user and year has its own cache.
                            utility.writeJsonToFile(StudentListJsonFile,
                                    UserKind + "_" + UserName + "_stdAbsentmsgList_" + Tyear,
                                    getContext());
                        }
                    }


                }
                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {}
            });



        } catch (Exception ex) {

        }
    }

}
