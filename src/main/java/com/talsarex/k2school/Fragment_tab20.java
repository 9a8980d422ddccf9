/*
 * Shows one user's account and form status flags as a set of switches, and sends each change an
 * operator makes back to the server through Retrofit. onCreateView binds the views, reads the
 * "username" argument and calls loadData. loadData fetches the status list and sets each switch's
 * checked state and label, and only then attaches listeners. Each listener calls doPostStdStatuse,
 * whose callback relabels the switch that changed. All three request methods reuse the same
 * service, call, body and response fields, so each request overwrites the previous one's state.
 * The options menu opens the settings, report and barcode screens.
 */
package com.talsarex.k2school;

import android.content.Intent;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.stdStatus;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// stdFormAx
// stdFormInfo
// stdFormService
// stdFormSalamat
// stdFormVarzesh
// stdAzmoonOnline
// userStatus
// flagPass
// forceSignOut

public class Fragment_tab20 extends Fragment {

    /**
     * Tag used by every Log.d call here, so this screen's request and parsing traces can be
     * filtered in logcat.
     */
    private final static String TAG = "Fragment_tab20";

    /**
     * Helper for all user-facing toasts; the second argument passed to showToast is always one of
     * "success", "error" or "warning".
     */
    private utility objUtility = new utility();
    /**
     * Spinner shown while a request runs; every finished request path that still has an activity
     * hides it again.
     */
    private ProgressBar progressBar;
    /**
     * Container for the switches; onCreateView hides it when arguments are present, and loadData
     * shows it only after a non-empty status list arrives.
     */
    private LinearLayout fg_tab20_llparent;
    private String Username = "", whatShouldDo = "";
    /**
     * Filled from the fragment arguments in onCreateView; UserName is the user id sent in every
     * request, and UserKind only appears in a log line.
     */
    private String Tyear ="" , UserKind = "" , UserName = "";
    /**
     * Root view inflated in onCreateView; all widget fields below are looked up from it.
     */
    public  View V ;
    /**
     * Request state shared by doChangepass, doPostStdStatuse and loadData; each method rebuilds
     * service, apikey and call before it sends, and the callbacks write the parsed body into
     * bodyDataList.
     */
    private RetrofitServiceGenerator retro ;
    private ApiDataList bodyDataList ;
    /**
     * Status rows from the last getStudentStatus response; onCreateView first sets it to an empty
     * list, and loadData replaces it with the server's list.
     */
    private List<stdStatus> ListItemData ;
    private ApiService service;
    private Call<ApiDataList> call ;
    private dataBodyHandler objDataBody ;
    private String apikey ;
    /**
     * Message view that is made visible with an error text whenever loading the status list fails
     * or returns nothing.
     */
    private TextView fg_tab20_txtv1 ;
    /**
     * One switch per status type; onCreateView maps them to layout ids, whose numbers do not
     * follow this declaration order (for example switch_stdFormAeinname is fg_tab20_switch10).
     */
    private Switch
            switch_userStatus ,
            switch_flagPass  ,
            switch_stdFormInfo  ,
            switch_stdFormSalamat  ,
            switch_stdFormService  ,
            switch_stdAzmoonOnline  ,
            switch_stdFormAeinname  ,
            switch_stdFormAx  ,
            switch_stdFormVarzesh  ,
            switch_forceSignOut  ;
    private EditText  ac_sendreport_txtmsg;
    private Button  ac_sendreport_btnsubmit;
    /**
     * Flag text sent as the third body value in doChangepass.
     */
    private String  ischeckShouldchange = "";

    /**
     * Posts a change-password request for UserName, blocks touches on the activity window while it
     * runs, and reports the outcome with a toast; it does not change any switch.
     */
    public void doChangepass() {
        ischeckShouldchange = "False";
        // Body values: the user name twice, the "False" flag, and four empty strings for the
        // remaining fields of dataBodyHandler.
        objDataBody = new dataBodyHandler(
                UserName,
                UserName,
                ischeckShouldchange,
                "",
                "",
                "",
                ""
        );
        // A fresh ApiService and API key are obtained on every call; the key is passed as the
        // first argument of each ApiService method.
        this.service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        call = service.postChangePassword(apikey, objDataBody);
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops all touches on the activity window until a callback clears it,
        // so the operator cannot send a second request while this one is pending.
        final Window window = getActivity().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE ,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                // If the fragment has been detached, only the touch block is cleared; the toasts
                // and progress bar need an activity and are skipped.
                if (getActivity() == null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                // Checks run from outer to inner: HTTP success, then a non-null body, then at
                // least one message; each failed level shows its own warning toast.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bodyDataList = response.body();
                        List<HttpResponseMessage> listdata = bodyDataList.getAllResponseMessages();

                        if (listdata.size() > 0) {
                            // Retrive response - accepted
                            if(listdata.get(0).getMsgTxt1().equals("Accepted")) {
                                objUtility.showToast("رمز با موفقیت تغییر یافت.", "success", getActivity());

                            }else{
                                // An "insertError" code in MsgTxt2 adds an error toast; any other
                                // code falls through to the general warning alone.
                                switch (listdata.get(0).getMsgTxt2()) {
                                    case "insertError":
                                        objUtility.showToast("مشکل در ثبت در سیستم، لطفا بعدا سعی فرمایید.", "error", getActivity());
                                        break;
                                }
                                // Shown for every rejection, so an "insertError" produces two
                                // toasts in a row.
                                objUtility.showToast("مشکل در سیستم!", "warning", getActivity());
                            }
                        } else {
                            objUtility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                        }
                    } else {
                        objUtility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                    }
                } else {
                    objUtility.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                }

                // Runs after every branch above, so the spinner and the touch block are always
                // cleared once a response arrives while attached.
                progressBar.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                if (getActivity() == null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                objUtility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                progressBar.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Sends one status change for user ID, where statusType is one of the server's type names
     * (such as "stdFormAx") and status is "true" or "false". On success it relabels the matching
     * switch; the switch's checked state is already the one the operator chose.
     */
    public void doPostStdStatuse(String ID, String statusType, String status ) {

        Log.d(TAG , "stdId:" + ID + " - statusType: " + statusType + " - status:" + status );

        // Body layout: user id, status type, new value, then four empty strings; doChangepass uses
        // the same seven-value constructor with different meanings.
        objDataBody = new dataBodyHandler(
                ID,
                statusType,
                status,
                "",
                "",
                "",
                ""
        );
        this.service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        call = service.postStdStatuse(apikey, objDataBody);
        progressBar.setVisibility(View.VISIBLE);
        // Touches are blocked from here until a callback clears the flag, which also prevents
        // toggling another switch mid-request.
        final Window window = getActivity().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE ,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                // A detached fragment has no switches to relabel, so only the window flag is
                // cleared before returning.
                if (getActivity() == null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bodyDataList = response.body();
                        List<HttpResponseMessage> listdata = bodyDataList.getAllResponseMessages();

                        if (listdata.size() > 0) {

                            // Logs all three message texts from the server, which helps when a
                            // change is rejected with an unexpected code.
                            Log.d(TAG, "1:" + listdata.get(0).getMsgTxt1() + " - 2: " + listdata.get(0).getMsgTxt2() + " - 3: " + listdata.get(0).getMsgTxt3());

                            // Retrive response - accepted
                            if(listdata.get(0).getMsgTxt1().equals("Accepted")) {

                                // On success the toast text comes from the server's MsgTxt3 rather
                                // than a fixed string.
                                objUtility.showToast(listdata.get(0).getMsgTxt3(), "success", getActivity());

                                // Picks the switch to relabel from statusType; a type not listed
                                // here still gets the success toast but no label change. For
                                // example, statusType "userStatus" with status "true" sets the
                                // active-user label on switch_userStatus.
                                switch (statusType) {
                                    case "stdFormInfo":
                                        // The comparison is with the exact lower-case text that
                                        // String.valueOf(boolean) produces in the listeners, so
                                        // "true" selects the first label and every other value
                                        // selects the second.
                                        if (status.equals("true")) {
                                            switch_stdFormInfo.setText("کاربر، فرم مشخصات را لازم نیست تکمیل کند");
                                        } else {
                                            switch_stdFormInfo.setText("کاربر باید مجددا فرم مشخصات را تکمیل کند");
                                        }
                                        break;
                                    case "stdFormAx":
                                        if (status.equals("true")) {
                                            switch_stdFormAx.setText("کاربر، نیازی به تغییر عکس اجباری ندارد");
                                        } else {
                                            switch_stdFormAx.setText("کاربر باید عکس خود را به اجبار تغییر دهد");
                                        }
                                        break;
                                    case "stdFormVarzesh":
                                        if (status.equals("true")) {
                                            switch_stdFormVarzesh.setText("کاربر، فرم ورزش را لازم نیست تکمیل کند");
                                        } else {
                                            switch_stdFormVarzesh.setText("کاربر باید فرم ورزش را تکمیل کند");
                                        }
                                        break;
                                    case "stdAzmoonOnline":
                                        if (status.equals("true")) {
                                            switch_stdAzmoonOnline.setText("دسترسی کاربر به آزمون آنلاین فعال شد");
                                        } else {
                                            switch_stdAzmoonOnline.setText("عدم دسترسی کاربر به آزمون آنلاین");
                                        }
                                        break;
                                    case "stdFormService":
                                        if (status.equals("true")) {
                                            switch_stdFormService.setText("کاربر، فرم سرویس را لازم نیست تکمیل کند");
                                        } else {
                                            switch_stdFormService.setText("کاربر باید مجددا فرم سرویس را تکمیل کند");
                                        }
                                        break;
                                    case "stdFormSalamat":
                                        if (status.equals("true")) {
                                            switch_stdFormSalamat.setText("کاربر، فرم سلامت را لازم نیست تکمیل کند");
                                        } else {
                                            switch_stdFormSalamat.setText("کاربر باید مجددا فرم سلامت را تکمیل کند");
                                        }
                                        break;
                                    case "stdFormAeinname":
                                        if (status.equals("true")) {
                                            switch_stdFormAeinname.setText("کاربر، نیازی به تایید آیین نامه ندارد");
                                        } else {
                                            switch_stdFormAeinname.setText("کاربر باید آیین نامه را حتما تایید کند");
                                        }
                                        break;
                                    case "forceSignOut":
                                        if (status.equals("true")) {
                                            switch_forceSignOut.setText("کاربر، به احبار از سیستم خارج می شود");
                                        } else {
                                            switch_forceSignOut.setText("کاربر نیازی به خروج از سیستم ندارد");
                                        }
                                        break;
                                    case "userStatus":
                                        if (status.equals("true")) {
                                            switch_userStatus.setText("کاربر، فعال شد");
                                        } else {
                                            switch_userStatus.setText("کاربر، غیر فعال شد");
                                        }
                                        break;
                                    // Setting flagPass to "true" also disables its switch, so it
                                    // cannot be switched back from this screen; "false" keeps it
                                    // usable.
                                    case "flagPass":

                                        if (status.equals("true")) {
                                            switch_flagPass.setEnabled(false);
                                            switch_flagPass.setText("رمز کاربر به کد ملی تغییر کرد");
                                        } else {
                                            switch_flagPass.setEnabled(true);
                                            switch_flagPass.setText("تغییر رمز به کد ملی، تعویض اجباری توسط کاربر");
                                        }

                                        break;
                                }
                            }else{
                                // Same rejection handling as doChangepass: an "insertError" code
                                // adds an error toast before the general warning.
                                switch (listdata.get(0).getMsgTxt2()) {
                                    case "insertError":
                                        objUtility.showToast("مشکل در ثبت در سیستم، لطفا بعدا سعی فرمایید.", "error", getActivity());
                                        break;
                                }
                                // On rejection the switch keeps the state the operator set, and
                                // its label is not changed.
                                objUtility.showToast("مشکل در سیستم!", "warning", getActivity());
                            }
                        } else {
                            objUtility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                        }
                    } else {
                        objUtility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                    }
                } else {
                    objUtility.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                }

                // Shared cleanup for every response branch; it runs after the label change, so the
                // spinner stays until the UI is updated.
                progressBar.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                if (getActivity() == null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                objUtility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                progressBar.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fetches the status list for UserName, fills every switch from it, and then attaches the
     * listeners that post changes; called once from onCreateView when arguments exist.
     */
    public void loadData(){

        // The try only covers building and enqueuing the request; exceptions inside the later
        // callbacks are not caught here.
        try {
            progressBar.setVisibility(View.VISIBLE);

            this.service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();

            // The user id is the only query value besides the API key; unlike the post methods,
            // this request does not block window touches.
            call = service.getStudentStatus(apikey, UserName);

            Log.d(TAG , "stdID:" + UserName) ;
            Log.d(TAG , "UserKind:" + UserKind) ;

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Returns without touching any view when the fragment is detached, because the
                    // views and toasts need the activity.
                    if (getActivity() == null) {
                        return;
                    }

                    // Retrofit returns a null body for unsuccessful HTTP responses, so this branch
                    // covers both server errors and an empty reply.
                    if (response.body() == null) {
                        fg_tab20_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        fg_tab20_txtv1.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        objUtility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());

                    } else {

                        bodyDataList = response.body();

                        // The status rows are read from the same ApiDataList wrapper type that the
                        // post methods use for messages.
                        ListItemData = bodyDataList.getstdStatusList();

                        if(ListItemData != null) {

                            // An empty list is shown as an error message without a toast; a null
                            // list below shows both.
                            if (ListItemData.size() != 0) {

                                fg_tab20_llparent.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                                // Every flag starts false, so a type that is missing from the
                                // response is shown as unchecked.
                                Boolean  stdFormAx = false ;
                                Boolean  stdFormInfo = false ;
                                Boolean  stdFormService = false ;
                                Boolean  stdFormSalamat = false ;
                                Boolean  stdFormVarzesh = false ;
                                Boolean stdAzmoonOnline = false ;
                                Boolean  userStatus = false ;
                                Boolean  flagPass = false ;
                                Boolean stdFormAeinname = false ;
                                Boolean  forceSignOut = false ;

                                // Each row carries a type name and a text value; for example the
                                // rows ("userStatus", "true") and ("flagPass", "false") set
                                // userStatus to true and leave flagPass false.
                                for (int i = 0; i < ListItemData.size(); i++) {

                                    stdStatus itemData = ListItemData.get(i);

                                    Log.d(TAG, " " + itemData.getStatusType() + ": " + itemData.getStatus() + " - ");

                                    // Unknown type names are ignored, and when a type appears more
                                    // than once the last row wins.
                                    switch (itemData.getStatusType()) {
                                        case "stdFormInfo":
                                            // Boolean.parseBoolean gives true only for "true" in
                                            // any letter case; any other text, or null, gives
                                            // false.
                                            stdFormInfo = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdFormAx":
                                            stdFormAx = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdFormService":
                                            stdFormService = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdFormSalamat":
                                            stdFormSalamat = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdFormVarzesh":
                                            stdFormVarzesh = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdAzmoonOnline":
                                            stdAzmoonOnline = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "userStatus":
                                            userStatus = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "flagPass":
                                            flagPass = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "stdFormAeinname":
                                            stdFormAeinname = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                        case "forceSignOut":
                                            forceSignOut = Boolean.parseBoolean(itemData.getStatus());
                                            break;
                                    }

                                }

                                // Enables every switch except switch_flagPass, whose enabled state
                                // depends on its value and is set further down.
                                switch_userStatus.setEnabled(true);
                                switch_stdFormInfo.setEnabled(true);
                                switch_stdFormSalamat.setEnabled(true);
                                switch_stdFormService.setEnabled(true);
                                switch_stdAzmoonOnline.setEnabled(true);
                                switch_stdFormAx.setEnabled(true);
                                switch_stdFormAeinname.setEnabled(true);
                                switch_stdFormVarzesh.setEnabled(true);
                                switch_forceSignOut.setEnabled(true);

                                // Each block sets the checked state together with a label that
                                // describes the current value; no listener is attached yet, so
                                // these setChecked calls do not post anything.
                                if (stdFormAx){
                                    switch_stdFormAx.setChecked(true);
                                    switch_stdFormAx.setText("عکس خود را ثبت کرده است");
                                }else{
                                    switch_stdFormAx.setChecked(false);
                                    switch_stdFormAx.setText("باید عکس پروفایل خودش را ثبت کند");
                                }

                                if (stdFormAeinname){
                                    switch_stdFormAeinname.setChecked(true);
                                    switch_stdFormAeinname.setText("آیین نامه را تایید کرده است");
                                }else{
                                    switch_stdFormAeinname.setChecked(false);
                                    switch_stdFormAeinname.setText("باید آیین نامه را تایید کند");
                                }

                                if (stdFormVarzesh){
                                    switch_stdFormVarzesh.setChecked(true);
                                    switch_stdFormVarzesh.setText("فرم ورزش را تکمیل کرده است");
                                }else{
                                    switch_stdFormVarzesh.setChecked(false);
                                    switch_stdFormVarzesh.setText("باید مجددا فرم ورزش را تکمیل کند");
                                }

                                if (forceSignOut){
                                    switch_forceSignOut.setChecked(true);
                                    switch_forceSignOut.setText("اجبار به خروج از سیستم شد!");
                                }else{
                                    switch_forceSignOut.setChecked(false);
                                    switch_forceSignOut.setText("اجباری به خروج از سیستم ندارد");
                                }

                                if (stdFormInfo){
                                    switch_stdFormInfo.setChecked(true);
                                    switch_stdFormInfo.setText("فرم مشخصات را تکمیل کرده است");
                                }else{
                                    switch_stdFormInfo.setChecked(false);
                                    switch_stdFormInfo.setText("باید مجددا فرم مشخصات را تکمیل کند");
                                }

                                if (userStatus){
                                    switch_userStatus.setChecked(true);
                                    switch_userStatus.setText("فعال - دسترسی به سامانه دارد");
                                }else{
                                    switch_userStatus.setChecked(false);
                                    switch_userStatus.setText("غیر فعال - عدم دسترسی به سامانه");
                                }

                                // When flagPass is true the switch is checked and disabled, which
                                // matches the disabled state doPostStdStatuse applies after
                                // posting "true".
                                if (flagPass){

                                    switch_flagPass.setChecked(true);
                                    switch_flagPass.setEnabled(false);
                                    switch_flagPass.setText("کاربر رمز خود را هنوز تعویض نکرده است!");

                                }else{
                                    switch_flagPass.setChecked(false);
                                    switch_flagPass.setEnabled(true);
                                    switch_flagPass.setText("تغییر رمز به کد ملی، تعویض اجباری توسط کاربر");
                                }

                                if (stdFormInfo){
                                    switch_stdFormInfo.setChecked(true);
                                    switch_stdFormInfo.setText("فرم مشخصات را تکمیل کرده است");
                                }else{
                                    switch_stdFormInfo.setChecked(false);
                                    switch_stdFormInfo.setText("باید مجددا فرم مشخصات را تکمیل کند");
                                }

                                if (stdFormSalamat){
                                    switch_stdFormSalamat.setChecked(true);
                                    switch_stdFormSalamat.setText("فرم سلامت را تکمیل کرده است");
                                }else{
                                    switch_stdFormSalamat.setChecked(false);
                                    switch_stdFormSalamat.setText("باید فرم سلامت را تکمیل کند");
                                }

                              // For stdFormService, true means the user does not need to fill the
                              // service form, so the checked label states that no form is
                              // required.
                              if (stdFormService){
                                    switch_stdFormService.setChecked(true);
                                    switch_stdFormService.setText("نیازی به پر کردن فرم سرویس ندارد");
                                }else{
                                    switch_stdFormService.setChecked(false);
                                    switch_stdFormService.setText("باید مجددا فرم سرویس را تکمیل کند");
                                }

                                if (stdAzmoonOnline){
                                    switch_stdAzmoonOnline.setChecked(true);
                                    switch_stdAzmoonOnline.setText("دارای دسترسی آزمون آنلاین");
                                }else{
                                    switch_stdAzmoonOnline.setChecked(false);
                                    switch_stdAzmoonOnline.setText("فاقد سطح دسترسی آزمون آنلاین");
                                }

                                // Listeners are attached only after all states are set; attaching
                                // them earlier would make each setChecked above post its value
                                // back to the server.
                                switch_stdFormAx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        // Sends the switch's current state as "true" or "false";
                                        // isChecked() here equals the b argument passed to the
                                        // listener.
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormAx",
                                                String.valueOf(switch_stdFormAx.isChecked())
                                        );
                                    }
                                });

                                switch_stdFormAeinname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormAeinname",
                                                String.valueOf(switch_stdFormAeinname.isChecked())
                                        );
                                    }
                                });

                                switch_stdFormVarzesh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormVarzesh",
                                                String.valueOf(switch_stdFormVarzesh.isChecked())
                                        );
                                    }
                                });

                                // Posts under the "forceSignOut" type; doPostStdStatuse relabels
                                // this switch when the server accepts the change.
                                switch_forceSignOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "forceSignOut",
                                                String.valueOf(switch_forceSignOut.isChecked())
                                        );
                                    }
                                });

                                switch_userStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "userStatus",
                                                String.valueOf(switch_userStatus.isChecked())
                                        );
                                    }
                                });

                                // switch_flagPass stays disabled while it is checked, so this
                                // listener only fires when it is turned on.
                                switch_flagPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "flagPass",
                                                String.valueOf(switch_flagPass.isChecked())
                                        );
                                    }
                                });

                                switch_stdFormInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormInfo",
                                                String.valueOf(switch_stdFormInfo.isChecked())
                                        );
                                    }
                                });

                                switch_stdFormSalamat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormSalamat",
                                                String.valueOf(switch_stdFormSalamat.isChecked())
                                        );
                                    }
                                });

                                switch_stdFormService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdFormService",
                                                String.valueOf(switch_stdFormService.isChecked())
                                        );
                                    }
                                });

                                switch_stdAzmoonOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        doPostStdStatuse(
                                                UserName,
                                                "stdAzmoonOnline",
                                                String.valueOf(switch_stdAzmoonOnline.isChecked())
                                        );
                                    }
                                });

                            }else{
                                // An empty list shows the error text and hides the spinner, while
                                // the switch container stays hidden.
                                fg_tab20_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                                fg_tab20_txtv1.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                        }else{
                            // A null status list in an otherwise non-null body is treated like a
                            // failed connection.
                            Log.d(TAG, "ListItemData = null:" );
                            fg_tab20_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            fg_tab20_txtv1.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            objUtility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());
                        }

                    }

                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // A failure after the fragment is detached is ignored, since there are no
                    // views left to update.
                    if (getActivity() == null) {
                        return;
                    }
                    // Network or parsing failure: the error text replaces the switch list, which
                    // stays hidden, and a warning toast repeats the message.
                    fg_tab20_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    fg_tab20_txtv1.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    objUtility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());
                }
            });

        }catch (Exception ex){

            // Handles exceptions thrown while building or enqueuing the request, with the same
            // message and toast as a failed response.
            fg_tab20_txtv1.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
            fg_tab20_txtv1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            objUtility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای دریافت اطلاعات از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning", getActivity());

        }

    }

    /**
     * Uses the shared option menu but hides its search item, since this screen has nothing to
     * search.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        menu.findItem(R.id.menu_action_search).setVisible(false);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Each handled item opens its activity, and any other id is left for the superclass.
        switch (item.getItemId()){

            case R.id.menu_action_item1:

                intent = new Intent(getActivity() , Activity_setting.class);
                startActivity(intent);
                break;

            case R.id.menu_action_item2:
                intent = new Intent(getActivity() , Activity_sendReport.class);
                startActivity(intent);
                break;

            case R.id.menu_action_itembarcode:

                intent = new Intent(getActivity() , Activity_BarcodeReader.class);
                startActivity(intent);
                break;
        }
        // The superclass result is returned even for the items handled above, so the selection is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container; the fragment manager adds the
        // returned view.
        V = inflater.inflate(R.layout.fragment_tab20, container, false);

        progressBar = V.findViewById(R.id.fg_tab20_progressBar);

        fg_tab20_txtv1 = V.findViewById(R.id.fg_tab20_txtv1);
        fg_tab20_llparent =   V.findViewById(R.id.fg_tab20_llparent);
        // Layout ids and fields do not pair in number order: switch7 is stdFormAx, switch8
        // forceSignOut, switch9 stdFormVarzesh and switch10 stdFormAeinname.
        switch_userStatus = V.findViewById(R.id.fg_tab20_switch1);
        switch_flagPass =   V.findViewById(R.id.fg_tab20_switch2);
        switch_stdFormInfo =   V.findViewById(R.id.fg_tab20_switch3);
        switch_stdFormSalamat =   V.findViewById(R.id.fg_tab20_switch4);
        switch_stdFormService =   V.findViewById(R.id.fg_tab20_switch5);
        switch_stdAzmoonOnline =   V.findViewById(R.id.fg_tab20_switch6);
        switch_stdFormAeinname =   V.findViewById(R.id.fg_tab20_switch10);
        switch_stdFormAx =   V.findViewById(R.id.fg_tab20_switch7);
        switch_stdFormVarzesh =   V.findViewById(R.id.fg_tab20_switch9);
        switch_forceSignOut =   V.findViewById(R.id.fg_tab20_switch8);

        // Without arguments no request is made, and the switches keep their layout defaults with
        // no listeners attached.
        if (getArguments() != null) {

            // The switches stay hidden until loadData has filled them, so the operator never sees
            // or toggles default values.
            fg_tab20_llparent.setVisibility(View.GONE);

            // The argument keys "tyear", "username" and "userkind" must be set by whoever creates
            // this fragment; a missing key leaves the matching field null.
            Tyear = getArguments().getString("tyear");
            UserName = getArguments().getString("username");
            UserKind = getArguments().getString("userkind");

            ListItemData = new ArrayList<>();

            // Runs only after every view is bound, because the callbacks write straight into these
            // fields.
            loadData();
        }

        // Registers the fragment for the options menu, so onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);

        return V;
    }
}
