/*
 * Shows a scrollable, searchable list of star records for the user named in the fragment
 * arguments, and lets an entry be deleted after confirmation. onCreateView inflates the layout
 * and, only when arguments are present, reads the session and arguments and calls loadData.
 * loadData fetches the list through Retrofit and fills ListItemData, the adapter and a count-up
 * animation. The search box filters through that adapter, and the adapter calls back into
 * Onstudent_star_dataListener for deletes. Deletes post to the server and, on an "Accepted" reply,
 * drop the record from the adapter and from ListItemData.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.student_star;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_student_star;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tab46 extends Fragment implements Adapter_student_star.Onstudent_star_dataListener {
    /**
     * Session details map; only its "uName" entry is read, and only when arguments are present.
     */
    private HashMap<String, String> sharedpref;
    private SessionManager session;
    /**
     * Logged-in user name from the session, handed to the adapter; it stays empty when the
     * fragment has no arguments.
     */
    private String UserNameLoginHolder="";
    private Dialog myAlertDialog;
    public View rootView;
    private TextView txtvAlert1, fg_tab2_txtv1, fg_tab2_txtv2;
    private Button btnAlertok, btnAlertcancel;
    /**
     * Starts as an empty list and is replaced by the server list in loadData; delete positions and
     * removals in the listener index into whichever list is current.
     */
    private List<student_star> ListItemData;
    private static final String TAG = "Fragment_tab46";
    /**
     * Filled from the "tyear", "userkind" and "username" arguments; UserName is the only one sent
     * to the server.
     */
    private String Tyear="", Userkind="", UserRole="", UserName="";
    private String fileNameSavedJson="";
    private dataBodyHandler objDataBody;
    private String apikey;
    private TextView txtsumtest, txtsumminute;
    private RecyclerView recyclerView;
    /**
     * Stays null until loadData receives a real list, so the search and delete code must guard for
     * or assume a loaded adapter.
     */
    private RecyclerView.Adapter adapter;
    private ProgressBar progressBar;

    private RetrofitServiceGenerator retro;
    private ApiService service;
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private ValueAnimator animator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public final utility utilityHelper = new utility();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflated without attaching, as a Fragment must return its root view rather than add it
        // to the container.
        rootView = inflater.inflate( R.layout.fragment_tab46, container,false);

        recyclerView = rootView.findViewById(R.id.fg_tab46_recyclerView1);
        fg_tab2_txtv1 = rootView.findViewById(R.id.fg_tab46_txtv1);
        fg_tab2_txtv2 = rootView.findViewById(R.id.fg_tab46_txtv2);

        // Every row is separated by this drawable through the custom decorator, added once per
        // view creation.
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.xml_recyclerview_divider2);
        DividerItemDecorator itemDecorator = new DividerItemDecorator(verticalDivider);
        recyclerView.addItemDecoration(itemDecorator);


        progressBar = rootView.findViewById(R.id.fg_tab46_progressBar);
        ListItemData = new ArrayList<>();

        // Without arguments no session is read and nothing is loaded, so the list stays empty and
        // the progress bar keeps its layout state.
        if (getArguments()!=null) {

            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            UserNameLoginHolder=sharedpref.get("uName");

             Tyear = getArguments().getString("tyear");
             Userkind = getArguments().getString("userkind");
             UserName = getArguments().getString("username");

            // Name joined from user name, user kind, a fixed tag and the year, separated by
            // underscores.
            fileNameSavedJson=UserName+"_"+Userkind+"_AllStudentstarList_"+Tyear;


            loadData();

        }//end if

        // Required so the fragment's onCreateOptionsMenu is called and the search view appears.
        setHasOptionsMenu(true);

        return rootView;
    }// end oncreate-view


    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        Intent MyIntent;
        // Each known item opens its activity; unknown items fall through, and every item is still
        // passed to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_action_item1:
                MyIntent = new Intent(getActivity(), Activity_setting.class);
                startActivity(MyIntent);

                break;

            case R.id.menu_action_item2:
                MyIntent = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(MyIntent);

                break;
            case R.id.menu_action_itembarcode:
                MyIntent = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(MyIntent);

                break;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The helper inflates the menu and returns the action view of the search item, which is
        // cast to the AppCompat SearchView.
        SearchView searchView = (SearchView) StaticHelpers.inflateMenuActionView(inflater,R.menu.optionmenu,menu,R.id.menu_action_search);
        EditText searchSrcTextView = searchView.findViewById(R.id.search_src_text);
        // The search text and hint are forced to white.
        searchSrcTextView.setTextColor(getResources().getColor(R.color.white));
        searchSrcTextView.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only after a successful load with data, so typing before then
                // or on an empty result is ignored.
                if (adapter != null) {
                    ((Adapter_student_star)adapter).getFilter().filter(s);
                }
                // Returning false leaves default handling in place; filtering happens on every
                // keystroke rather than on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void Onstudent_star_dataListener(int position, String value) {

        // "deleteSid" is the only action handled; any other value from the adapter does nothing.
        if (value.equals("deleteSid")) {
            Log.d("k2Tesssst: ", ListItemData.get(position).getsId());
            // The record is captured now so the OK handler later works on this object even if
            // positions shift meanwhile.
            student_star objListItem = ListItemData.get(position);

            myAlertDialog = new Dialog(getActivity());
            myAlertDialog.setCancelable(true);

            // Transparent window background and no title let the custom dialog layout draw its own
            // frame; the title feature is requested before setContentView.
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myAlertDialog.setContentView(R.layout.dialog_alert);
            btnAlertok = myAlertDialog.findViewById(R.id.dialog_alert_btnok);
            btnAlertcancel = myAlertDialog.findViewById(R.id.dialog_alert_btncancel);
            txtvAlert1=myAlertDialog.findViewById(R.id.dialog_alert_txtv1);
            myAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Confirmation text combining a fixed question with the record's kind and its added
            // date.
            String StrAlertMsg=" آیا از حذف مطمنی؟! "+"\n"+objListItem.getbKind()+" \n تاریخ " + objListItem.getDateAdded();

            txtvAlert1.setText(StrAlertMsg);


            myAlertDialog.show();

            btnAlertcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });

            btnAlertok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The request body carries only the record's sId.
                    objDataBody =new dataBodyHandler(objListItem.getsId());

                    Log.d(TAG, " sId to delete:" +objListItem.getsId());
                    // Service and key are built per click in the same way loadData builds them.
                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                    retro = new RetrofitServiceGenerator();
                    apikey = retro.getApiKey();
                    call = service.postStudentstarDelete(apikey,objDataBody );

                    call.enqueue(new Callback<ApiDataList>() {
                        @Override
                        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                            if(response.isSuccessful()) {
                                if(response.body() != null) {

                                    bodyDataList = response.body();

                                    List<HttpResponseMessage> nameArray = bodyDataList.getAllResponseMessages();

                                    // The server answer is read from the first response message;
                                    // an empty list means neither acceptance nor a reason was
                                    // returned.
                                    if (nameArray.size() > 0) { // if accepted  or () rejected


                                        // Anything other than the exact text "Accepted" in MsgTxt1
                                        // is treated as a rejection.
                                        if (nameArray.get(0).getMsgTxt1().equals("Accepted") ) {

                                            String msgB = " با موفقیت حذف شد.";
                                            utilityHelper.showToast(msgB, "success",getActivity());


                                            ((Adapter_student_star) adapter).removeFull(objListItem);
                                            int currentPosition = ListItemData.indexOf(objListItem);
                                            if (currentPosition >= 0) {
                                                ListItemData.remove(currentPosition);
                                                // Notifies only one removed row, so the other rows
                                                // keep their views without a full rebind.
                                                adapter.notifyItemRemoved(currentPosition);
                                            }

                                        } // end accepted
                                        else {

                                            String msgD = "";
                                            nameArray.get(0).getMsgTxt2();
                                            // The rejection reason shown to the user is MsgTxt3.
                                            msgD= nameArray.get(0).getMsgTxt3();

                                            utilityHelper.showToast(msgD, "error",getActivity());

                                        }// else rejected

                                    }//end if size >0


                                    else {

                                        // Shown when the reply parsed but carried no messages.
                                        String msgE = "یه خطا پیش اومده! لطفا بعدا بیا مطالعه رو ثبت کن حتما";

                                        utilityHelper.showToast(msgE, "error",getActivity());


                                    } //end else

                                }// end if reasponse body !=null

                                else{
                                    // The single-letter logs a, b and c tell the three failure
                                    // paths apart: null body, non-2xx status, and transport
                                    // failure.
                                    Log.d("Fragment_tab46", "a");

                                    String msgE = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";

                                    utilityHelper.showToast(msgE, "error",getActivity());

                                }
                            }
                            else {
                                Log.d("Fragment_tab46", "b");

                                String msgE = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";

                                utilityHelper.showToast(msgE, "error",getActivity());


                            }
                        }//response

                        @Override
                        public void onFailure(Call<ApiDataList> call, Throwable t) {

                            Log.d("Fragment_tab46", "c");


                            String msgE = "یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...";

                            utilityHelper.showToast(msgE, "error",getActivity());

                        }// failure
                    });// call


                    // Runs right after enqueue, before any reply, so the dialog closes and the
                    // progress bar hides while the request is still in flight; the toasts arrive
                    // later from the callback.
                    progressBar.setVisibility(View.GONE);
                    myAlertDialog.dismiss();


                }
            });
        }//end if delete action

    }

    /**
     * Network calls are asynchronous, so every UI change here happens in the callbacks; the try
     * only catches errors raised while building or enqueueing the call.
     */
    public void loadData() {

        try {

            // Shown first so the user sees activity until one of the callback branches hides it.
            progressBar.setVisibility(View.VISIBLE);

            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

            String apiKey = new RetrofitServiceGenerator().getApiKey();
            // Requests every star record for the user name from the arguments, authenticated by
            // the generated API key.
            call = service.getAllStudentstar(apiKey,UserName);

            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {


                    if (response.body() != null) {
                        // Replaces the list object entirely; a null body or a null list ends in
                        // the same "not found" text.
                        ListItemData = response.body().getstudentstarListAll();

                        if (ListItemData != null) {

                            // An empty list shows its own message and returns early, so it hides
                            // the progress bar itself before leaving.
                            if (ListItemData.size() == 0) {
                                fg_tab2_txtv1.setText("در حال حاضر امتیازی برای شما ثبت نشده که!");
                                fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                Log.d(TAG, "VISIBLE");
                                return;
                            } else {

                                // The server marks "no data" with a single record whose sId is
                                // "nodataExist"; the adapter is not created in that case, so
                                // search stays inactive.
                                if (ListItemData.get(0).getsId().equals("nodataExist")) {
                                    fg_tab2_txtv1.setText("در حال حاضر ستاره ای برای شما ثبت نشده که!");
                                    fg_tab2_txtv1.setVisibility(View.VISIBLE);
                                } else {

                                    // count up the number of items shown in the counter text
                                    int animValuestart = 0;
                                    // The counter animates from 0 to the item count, for example 0
                                    // to 12 over 2000 ms, with each frame handed to
                                    // StaticHelpers.showAnimatedValue with the second text view.
                                    int animValueteend = ListItemData.size();

                                    animator = new ValueAnimator();
                                    // setObjectValues with Integer values makes the animator pick
                                    // an integer evaluator, so frames are whole numbers.
                                    animator.setObjectValues(animValuestart, animValueteend);
                                    animator.setDuration(2000);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            StaticHelpers.showAnimatedValue(animation,fg_tab2_txtv2);
                                        }
                                    });
                                    animator.start();


                                    // The fragment is passed as the delete listener; the true flag
                                    // and the login name go to the adapter as given.
                                    adapter = new Adapter_student_star(getContext(), ListItemData, Fragment_tab46.this, true,UserNameLoginHolder);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(adapter);

                                    // Hides the message view only after a real list is shown, so
                                    // an earlier error text does not stay on screen.
                                    fg_tab2_txtv1.setVisibility(View.GONE);
                                }
                            }

                        }//if ListItemData

                        else {
                            fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                            fg_tab2_txtv1.setVisibility(View.VISIBLE);
                        }


                    }//end if

                    else {
                        fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                        fg_tab2_txtv1.setVisibility(View.VISIBLE);
                    }


                    // Reached by every onResponse path except the early empty-list return, which
                    // already hid the bar.
                    progressBar.setVisibility(View.GONE);
                }// response

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {


                    // Transport failures show the same "not found" text as a missing body.
                    fg_tab2_txtv1.setText("اطلاعات یافت نشد!");
                    fg_tab2_txtv1.setVisibility(View.VISIBLE);

                    progressBar.setVisibility(View.GONE);
                }// failure
            });// call
        }//end try

        catch (Exception ex) {

            Log.d(TAG, "msg: " + ex.getMessage());
            // Without this the progress bar would stay visible, since no callback runs when
            // enqueueing fails.
            progressBar.setVisibility(View.GONE);
        }

    }

}
