/*
 * Shows one reading-evaluation week's logged reading actions for the session user, with animated
 * totals of minutes and tests, and lets the user delete an entry. onCreate binds the views, reads
 * the user id from SessionManager and the week item from the launching intent, and then calls
 * getItems. getItems fetches the actions through Retrofit, builds per-date minute and test maps
 * for Adapter_ReadingEvalActions and animates the totals. The adapter calls back into
 * OnReadingEvalActionsListener, which asks for confirmation in a dialog, posts a delete request
 * and removes the row when the server replies Accepted. The static get/set helpers take the
 * activity instance explicitly, and the anonymous callbacks use them to reach its fields.
 */
package com.talsarex.k2school;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StaticHelpers;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.ReadingEvalActions;
import com.talsarex.k2school.dal.ReadingEvalDetails;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_ReadingEvalActions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so that row actions come back here with the row position. The
 * action list, the adapter and the pending Call are instance fields that the load flow and the
 * delete flow both use.
 */
public class Activity_ReadinEval_Actions extends AppCompatActivity implements Adapter_ReadingEvalActions.OnReadingEvalActionsListener  {
    private static final String TAG = "Activity_Re_Actions";
    private ProgressBar progressBar;
    private TextView txtsumminute,txtsumtest,txtv1,txtv2,txtverror,txtv21,txtv3,txtv31,txtv4,txtv5;
    private RecyclerView rvactions;
    private LinearLayout llcontent,lldarsadkol;
    /**
     * Shared helper used for toasts, for writing the JSON file in getItems and for formatting the
     * minute total when its animation ends.
     */
    private utility objutility=new utility();
    /**
     * Holds the body of the last delete response; getItems serializes whatever this field holds
     * into the JSON file.
     */
    private ApiDataList bodyDataList;
    /**
     * Single field for the latest Retrofit call, reused by both the load and the delete, so
     * starting one replaces the stored reference to the other.
     */
    private Call<ApiDataList> call;
    /**
     * Week id taken from the intent's ReadingEvalDetails and sent with stdID to fetch that week's
     * actions.
     */
    private String reId = "";
    private ReadingEvalDetails ListItemWeekDetails;
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";
    /**
     * Filled from the session's uName entry, the same value as UserName. It is used both as the
     * request parameter and in the JSON file name.
     */
    private String stdID = "";
    private String classnumber = "";
    private String clsmaghta = "";
    private String canStart = "";
    private String fileNameSavedJson = "";
    private boolean AzmoonEnd = false;
    private List<dataManage> dataManageList;
    private RecyclerView.Adapter adapter;
    /**
     * Rows shown by the adapter. Each load response replaces this list, and an accepted delete
     * shrinks it in place, so the delete path edits the same list object the adapter was built
     * with.
     */
    private List<ReadingEvalActions> ListItemDataActions;

    /*alert dialog*/
    private TextView txtvAlert1;
    private Button btnAlertcancel,btnAlertok;
    /**
     * Recreated on every delete request, so getMyAlertDialog only ever reaches the most recently
     * opened dialog.
     */
    private Dialog myAlertDialog;
    /*end alert dialog*/
    private ApiService service;
    private dataBodyHandler objDataBody;
    private RetrofitServiceGenerator retro;
    private String apikey;
    //timer
    private boolean timerRunning;
    private long timeleftMiliseconds=0;
    private long mEndTime;
    private CountDownTimer countDownTimer;
    /**
     * Running totals filled by getItems and shown by the two animated counters. This class only
     * ever adds to them and never resets them.
     */
    private int sumOfAlltest=0,sumOfAllMiute=0;

    /**
     * Static accessor that takes the activity explicitly; the anonymous callbacks below read
     * instance state through helpers of this form.
     */
    public static int getSumOfAlltest(Activity_ReadinEval_Actions obj) {

        return obj.sumOfAlltest;
    }

    /**
     * Adds a parsed float to the int total. The compound assignment casts the sum back to int, so
     * 3 plus 2.7 gives 5, not 6.
     */
    public static void addToSumOfAlltest(Activity_ReadinEval_Actions obj, float sumOfAlltest) {
        obj.sumOfAlltest += sumOfAlltest;
    }

    public static RecyclerView.Adapter getAdapter(Activity_ReadinEval_Actions obj) {
        return obj.adapter;
    }

    /**
     * Stores the adapter so the delete flow can later call notifyItemRemoved on it.
     */
    public static void setAdapter(Activity_ReadinEval_Actions obj, Adapter_ReadingEvalActions adapter) {
        obj.adapter = adapter;
    }

    public static RecyclerView getRvactions(Activity_ReadinEval_Actions obj) {
        return obj.rvactions;
    }

    public static List<ReadingEvalActions> getListItemDataActions(Activity_ReadinEval_Actions obj) {
        return obj.ListItemDataActions;
    }

    public static void setListItemDataActions(Activity_ReadinEval_Actions obj, List<ReadingEvalActions> itemData) {
        obj.ListItemDataActions = itemData;
    }

    public static ApiDataList getBodyDataList(Activity_ReadinEval_Actions obj) {
        return obj.bodyDataList;
    }

    public static LinearLayout getLlcontent(Activity_ReadinEval_Actions obj) {
        return obj.llcontent;
    }

    public static void setBodyDataList(Activity_ReadinEval_Actions obj, ApiDataList bodydata) {
        obj.bodyDataList = bodydata;
    }

    public static TextView getTxtsumtest(Activity_ReadinEval_Actions obj) {
        return obj.txtsumtest;
    }

    public static TextView getTxtsumminute(Activity_ReadinEval_Actions obj) {
        return obj.txtsumminute;
    }

    public static Dialog getMyAlertDialog(Activity_ReadinEval_Actions obj) {
        return obj.myAlertDialog;
    }

    public static dataBodyHandler getObjDataBody(Activity_ReadinEval_Actions obj) {
        return obj.objDataBody;
    }

    public static void setObjDataBody(Activity_ReadinEval_Actions obj, dataBodyHandler objDataBody) {
        obj.objDataBody = objDataBody;
    }

    public static ApiService getService(Activity_ReadinEval_Actions obj) {
        return obj.service;
    }

    public static void setService(Activity_ReadinEval_Actions obj, ApiService service) {
        obj.service = service;
    }

    public static RetrofitServiceGenerator getRetro(Activity_ReadinEval_Actions obj) {
        return obj.retro;
    }

    public static void setRetro(Activity_ReadinEval_Actions obj, RetrofitServiceGenerator retro) {
        obj.retro = retro;
    }

    public static String getApikey(Activity_ReadinEval_Actions obj) {
        return obj.apikey;
    }

    public static void setApikey(Activity_ReadinEval_Actions obj, String apikey) {
        obj.apikey = apikey;
    }

    public static Call getCall(Activity_ReadinEval_Actions obj) {
        return obj.call;
    }

    public static void setCall(Activity_ReadinEval_Actions obj, Call call) {
        obj.call = call;
    }

    public static String getFileNameSavedJson(Activity_ReadinEval_Actions obj) {
        return obj.fileNameSavedJson;
    }

    public static utility getObjutility(Activity_ReadinEval_Actions obj) {
        return obj.objutility;
    }

    public static TextView getTxtverror(Activity_ReadinEval_Actions obj) {
        return obj.txtverror;
    }

    public static ProgressBar getProgressBar(Activity_ReadinEval_Actions obj) {
        return obj.progressBar;
    }

    public static  int getSumOfAllMiute(Activity_ReadinEval_Actions obj) {
        return obj.sumOfAllMiute;
    }
    /**
     * Narrows the same way as addToSumOfAlltest: the float is added and the result is truncated to
     * int, so 10 plus 0.5 stays 10.
     */
    public static void addToSumOfAllMinutes(Activity_ReadinEval_Actions obj, float sumOfAllMiute) {
        obj.sumOfAllMiute += sumOfAllMiute;
    }

    /**
     * Adapter callback for a row. Only the action "editDialog" is handled: it opens a confirmation
     * dialog for deleting the row at position, and any other action string does nothing.
     */
    @Override
    public void OnReadingEvalActionsListener(int position, String Action) {
        Log.d(TAG,"editDialog"+Action);
        if (Action.equals("editDialog")) {
            // The row is captured now. The OK handler uses this item and this position later,
            // however long the dialog stays open.
            ReadingEvalActions itemDetails =  ListItemDataActions.get(position);
                    Log.d("k2Tesssst: ", "editDialog");

                    // A new cancelable Dialog is built for every request. Its window background is
                    // transparent, so only the layout's own drawing shows.
                    myAlertDialog = new Dialog(this);
                    myAlertDialog.setCancelable(true);
                    myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Must run before setContentView, because Android throws if a window feature
                    // is requested after content has been added.
                    myAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myAlertDialog.setContentView(R.layout.dialog_alert);
                    btnAlertok = myAlertDialog.findViewById(R.id.dialog_alert_btnok);
                    btnAlertcancel = myAlertDialog.findViewById(R.id.dialog_alert_btncancel);
                    txtvAlert1 = myAlertDialog.findViewById(R.id.dialog_alert_txtv1);
                    // Sized on the window after the content is set, so the dialog spans the screen
                    // width and wraps its height.
                    myAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The message includes the row's action text, date, and start and end times,
                    // so the user can see which entry will be removed.
                    txtvAlert1.setText(" آیا از حذف مطمنی؟! \n" + itemDetails.getActionText() + " \n تاریخ " + itemDetails.getDateread() + "\nساعت " + itemDetails.getTimereadS() + " - " + itemDetails.getTimereadE());
                    myAlertDialog.show();
                    btnAlertcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity_ReadinEval_Actions.getMyAlertDialog(Activity_ReadinEval_Actions.this).dismiss();
                        }
                    });
                    btnAlertok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The request body carries only the row's ReaId; the second argument
                            // is passed as an empty string.
                            objDataBody=new dataBodyHandler(itemDetails.getReaId(),"");
                            Log.d(TAG, " ReaId to delete:"+itemDetails.getReaId());
                            // The service and API key are rebuilt for each request, the same way
                            // getItems builds them.
                            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                            retro = new RetrofitServiceGenerator();
                            apikey = retro.getApiKey();
                            call = service.postReadingEvalDelete(apikey,objDataBody);
                            // Retrofit on Android delivers these callbacks on the main thread, so
                            // they can update views and the adapter directly.
                            call.enqueue(new Callback<ApiDataList>() {
                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body() !=null) {
                                            bodyDataList=response.body();
                                            List<HttpResponseMessage>  responseMsgList=bodyDataList.getAllResponseMessages();
                                            if (responseMsgList.size()>0) {
                                                // Only the first response message is checked.
                                                // "Accepted" in its first text field means the row
                                                // was deleted; otherwise its third text field holds
                                                // the error text shown to the user.
                                                if (responseMsgList.get(0).getMsgTxt1().equals("Accepted")) {
                                                    objutility.showToast(" با موفقیت حذف شد.","success",Activity_ReadinEval_Actions.this);

                                                    // Removes the item from the list before calling
                                                    // notifyItemRemoved at the same index, so
                                                    // RecyclerView sees an item count that matches its
                                                    // data. The index is the position captured when the
                                                    // dialog opened.
                                                    Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).remove(position);
                                                    Activity_ReadinEval_Actions.getAdapter(Activity_ReadinEval_Actions.this).notifyItemRemoved(position);
                                                } else {
                                                    String objErrorMsg = responseMsgList.get(0).getMsgTxt3();
                                                    objutility.showToast(objErrorMsg,"error",Activity_ReadinEval_Actions.this);
                                                }
                                            } else {
                                                // An empty message list is reported as a general
                                                // error.
                                                objutility.showToast("یه خطا پیش اومده! لطفا بعدا بیا مطالعه رو ثبت کن حتما", "error",Activity_ReadinEval_Actions.this);
                                            }
                                        } else {
                                            // A null body, a non-2xx status and a transport
                                            // failure all end in the same connectivity toast; the
                                            // log tags a, b and c tell them apart in logcat.
                                            Log.d(TAG,"a");
                                            objutility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_ReadinEval_Actions.this);
                                        }
                                    }else {
                                        Log.d(TAG,"b");
                                        objutility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_ReadinEval_Actions.this);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {
                                    Log.d(TAG,"c");
                                    objutility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_ReadinEval_Actions.this);
                                }
                            });
                            // Runs right after enqueue rather than on the reply. The dialog closes
                            // and the progress bar hides while the request is still in flight, and
                            // the result toast appears later.
                            progressBar.setVisibility(View.GONE);
                            Activity_ReadinEval_Actions.getMyAlertDialog(Activity_ReadinEval_Actions.this).dismiss();

                        }
                    });
        }

    }
    public void loadData() {
    }
    /**
     * Loads this week's actions for stdID and reId and fills the screen. The call is asynchronous,
     * so this method returns once the request is queued, and the response handlers make every view
     * update.
     */
    public void getItems() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // Content stays hidden until a usable response arrives. Only the full success path and
            // the catch block below make it visible again.
            llcontent.setVisibility(View.GONE);
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            String apiKey = retro.getApiKey();
            call = service.getReadingEvalStdActions(apiKey,stdID,reId);
            Log.d(TAG,stdID+" - reId: "+reId);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // On a network failure the same message goes to a toast and to the error view,
                    // and the content stays hidden.
                    objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning",Activity_ReadinEval_Actions.this);

                    Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                }
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Retrofit leaves body null for non-2xx responses, so this single check sends
                    // both empty and failed responses to the else branch at the end.
                    if ( response.body() !=null) {
                        setListItemDataActions(Activity_ReadinEval_Actions.this,response.body().getReadingEvalActionList());
                        if (Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this) != null) {//if object is not empty
                            // Gson serializes the current bodyDataList field, and
                            // utility.writeJsonToFile stores the text under fileNameSavedJson
                            // using the application context.
                            String bodyDataListJson = new Gson().toJson(Activity_ReadinEval_Actions.getBodyDataList(Activity_ReadinEval_Actions.this));
                            Activity_ReadinEval_Actions.getObjutility(Activity_ReadinEval_Actions.this).writeJsonToFile(bodyDataListJson, Activity_ReadinEval_Actions.getFileNameSavedJson(Activity_ReadinEval_Actions.this),getApplicationContext());
                            if (Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).size() != 0) {
                                // The server signals special states through the ReaId of the first
                                // row. "Block" means no access and "nodataExist" means no week is
                                // recorded; each case shows a message, hides the progress bar and
                                // returns with the content still hidden.
                                if (Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(0).getReaId().equals("Block")) {
                                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("با عرض پوزش، شما دسترسی به برنامه مطالعه ندارین...!");
                                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                                    Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                                    return;
                                }
                                if (Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(0).getReaId().equals("nodataExist")) {
                                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("در حال حاضر هفته واسه تو ثبت نشده...!");
                                    Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                                    Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                                    return;
                                }
                                // Per-date totals keyed by getDateread and stored as decimal
                                // strings for the adapter. The minutes map gets every row, and the
                                // test map only gets rows whose retest count is not empty.
                                HashMap <String,String> Hmapminute = new HashMap<String,String>();
                                HashMap <String,String> Hmaptest = new HashMap<String,String>();
                                String counttest;
                                // Example: rows (d1, 30 min, 2 tests), (d1, 15 min, no count) and
                                // (d2, 20 min, 1 test) give minutes {d1:"45", d2:"20"}, tests
                                // {d1:"2", d2:"1"}, a minute total of 65 and a test total of 3.
                                for (int i =0; i < Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).size(); i++)
                                {
                                    // A NumberFormatException in one row skips only the rest of
                                    // that row. Anything already added for it stays counted, for
                                    // example its minutes when its test count is the value that
                                    // fails to parse.
                                    try {
                                        // The grand total parses with Float, while the per-date
                                        // maps parse with Integer, so a value such as "12.5" is
                                        // added to the total and then throws at the map step.
                                        addToSumOfAllMinutes(Activity_ReadinEval_Actions.this, Float.parseFloat(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getReminute()));
                                        if (!Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getRetestCount().equals("")) {
                                            Activity_ReadinEval_Actions.addToSumOfAlltest(Activity_ReadinEval_Actions.this, Float.parseFloat(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getRetestCount()));
                                        }
                                        final String DDate=Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getDateread();
                                        String countminuteval = Hmapminute.get(DDate);
                                        // If the date already has an entry, the row's minutes are
                                        // added to it; otherwise the row's own value starts the
                                        // entry. Two rows of 30 and 15 on one date store "30" and
                                        // then "45".
                                        Hmapminute.put(DDate,
                                                (countminuteval != null) ? String.valueOf(Integer.parseInt(countminuteval) + Integer.parseInt(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getReminute()))
                                                        : String.valueOf(Integer.parseInt(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getReminute())));
                                        if (!Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getRetestCount().equals("")) {
                                            counttest = Hmaptest.get(DDate);
                                            Hmaptest.put(DDate,
                                                    (counttest != null) ? String.valueOf(Integer.parseInt(counttest) + Integer.parseInt(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getRetestCount()))
                                                            : String.valueOf(Integer.parseInt(Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this).get(i).getRetestCount())));
                                        }

                                        Log.d(TAG," key: "+DDate+" myMap.get(key)"+Hmapminute.get(DDate));

                                    } catch (NumberFormatException nfe) {
                                        Log.d(TAG,"errrrrrrorrrr"+nfe.toString());
                                    }
                                }

                                // The adapter receives the list, this activity as listener, both
                                // maps and a true flag. It is stored so the delete flow can notify
                                // it later.
                                Activity_ReadinEval_Actions.setAdapter(Activity_ReadinEval_Actions.this,new Adapter_ReadingEvalActions(Activity_ReadinEval_Actions.this,Activity_ReadinEval_Actions.getListItemDataActions(Activity_ReadinEval_Actions.this),Activity_ReadinEval_Actions.this,Hmapminute,Hmaptest,true));

                                // Replaces the layout manager set in onCreate with a new one
                                // before the adapter is attached.
                                Activity_ReadinEval_Actions.getRvactions(Activity_ReadinEval_Actions.this).setLayoutManager(new LinearLayoutManager(Activity_ReadinEval_Actions.this));
                                Activity_ReadinEval_Actions.getRvactions(Activity_ReadinEval_Actions.this).setAdapter(Activity_ReadinEval_Actions.getAdapter(Activity_ReadinEval_Actions.this));
                                Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                                Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                                Activity_ReadinEval_Actions.getLlcontent(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);


                                // Animates the test counter from 0 to the int total over 1500 ms,
                                // and StaticHelpers.showAnimatedValue writes each frame's value
                                // into txtsumtest.
                                ValueAnimator va= new ValueAnimator();
                                va.setObjectValues( 0,Activity_ReadinEval_Actions.getSumOfAlltest(Activity_ReadinEval_Actions.this));
                                va.setDuration(1500);

                                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        StaticHelpers.showAnimatedValue(animation, Activity_ReadinEval_Actions.getTxtsumtest(Activity_ReadinEval_Actions.this));
                                    }
                                });
                                va.start();



                                // The same 1500 ms animation runs for the minute total on
                                // txtsumminute at the same time as the test counter.
                                ValueAnimator va1= new ValueAnimator();
                                va1.setObjectValues( 0,getSumOfAllMiute(Activity_ReadinEval_Actions.this));
                                va1.setDuration(1500);

                                va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        StaticHelpers.showAnimatedValue(animation, Activity_ReadinEval_Actions.getTxtsumminute(Activity_ReadinEval_Actions.this));
                                    }
                                });
                                va1.start();
                                // The end listener is added after start and still fires, because
                                // the animation keeps running after this method returns. At the
                                // end, the raw minute count is replaced by the text MinuteToHoure
                                // returns for the total.
                                va1.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        Activity_ReadinEval_Actions.getTxtsumminute(Activity_ReadinEval_Actions.this).setText(Activity_ReadinEval_Actions.getObjutility(Activity_ReadinEval_Actions.this).MinuteToHoure(getSumOfAllMiute(Activity_ReadinEval_Actions.this)));

                                    }
                                });

                            }else {
                                // An empty list means nothing is recorded for this week. The
                                // message is shown and the content stays hidden.
                                Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("در حال حاضر آزمونی واسه تو نیست...!");
                                Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                                Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                                Log.d(TAG,"VISIBLE");

                            }
                        }else {
                            // A body whose action list is null is handled like a server failure,
                            // with a toast plus the error view.
                            objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning",Activity_ReadinEval_Actions.this);

                            Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                            Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                            Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                        }
                    }else {
                        objutility.showToast("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .", "warning",Activity_ReadinEval_Actions.this);

                        Activity_ReadinEval_Actions.getProgressBar(Activity_ReadinEval_Actions.this).setVisibility(View.GONE);
                        Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.برای ثبت پاسخ آزمون از اتصال اینترنت دستگاه خود اطمینان حاصل کنید .");
                        Activity_ReadinEval_Actions.getTxtverror(Activity_ReadinEval_Actions.this).setVisibility(View.VISIBLE);
                    }
                }
            });
        }catch (Exception e){
            // Catches only exceptions thrown while the request is being built and queued; the
            // callbacks run later, outside this try. This path shows the content and puts its
            // message in txtv2, not in txtverror.
            txtv2.setText("در حال حاضر، امکان برقراری با سرور مقدور نمی باشد.");
            progressBar.setVisibility(View.GONE);
            llcontent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, reads the user and the week, sets up the toolbar and then starts the load.
     * getItems needs the views, stdID and reId already set, so it stays last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readineval_actions);
        progressBar=findViewById(R.id.ac_readingEval_actions_progressBar);
        txtsumminute=findViewById(R.id.ac_readingEval_actions_txtsumminute);
        txtsumtest=findViewById(R.id.ac_readingEval_actions_txtsumtest);
        txtv1=findViewById(R.id.ac_readingEval_actions_txtv1);
        txtv2=findViewById(R.id.ac_readingEval_actions_txtv2);
        txtverror=findViewById(R.id.ac_readingEval_actions_txtverror);
        txtv21=findViewById(R.id.ac_readingEval_actions_txtv21);
        llcontent=findViewById(R.id.ac_readingEval_actions_llcontent);
        rvactions=findViewById(R.id.ac_readingEval_actions_rvactions);

        // Nested scrolling is off, and the size is not fixed because rows can be removed after a
        // delete.
        rvactions.setNestedScrollingEnabled(false);
        rvactions.setHasFixedSize(false);
        rvactions.setLayoutManager(new LinearLayoutManager(this));

        SessionManager session = new SessionManager(getApplicationContext());
        // get user data from session
        HashMap < String, String > user = session.getUserDetails();

        // The session's uName value is used both as the display user name and as the student id
        // sent to the server.
        UserName = user.get("uName");
        stdID= user.get("uName");
        Userkind = user.get("uUserkind");

        // The launching intent must carry a ReadingEvalDetails under "listitem"; without one,
        // getParcelableExtra returns null and the next line throws.
        ListItemWeekDetails=getIntent().getParcelableExtra("listitem");
        reId=ListItemWeekDetails.getReID();
        txtv1.setText(ListItemWeekDetails.getRetitle());
        txtv2.setText(ListItemWeekDetails.getReWeek());


        // Names the file that getItems writes the JSON to, built from stdID, a fixed middle part
        // and Tyear.
        fileNameSavedJson=stdID+"_ReadinEvalWeek_"+Tyear;
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
