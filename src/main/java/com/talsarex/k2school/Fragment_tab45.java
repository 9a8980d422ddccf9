/*
 * Lets the signed-in user record a "star" for one student by choosing a category from a fixed list
 * and adding optional text, then posting it to the server. onCreateView reads session values and
 * the parceled student, fills the spinner and wires the submit button. A click builds a
 * dataBodyHandler and posts it through Retrofit, blocking touches on the host window until a
 * callback runs. When the first reply message says "Accepted", the form is reset and reloadData
 * fetches the student's full star list and saves it as a JSON file. The options menu hides search
 * and opens one of three other activities.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 45 - star
public class Fragment_tab45 extends Fragment {

    /**
     * Public so code holding this fragment can reach the inflated layout; it is assigned on every
     * onCreateView.
     */
    public View rootView;
    private static final String TAG = "Fragment_tab45";

    /**
     * Shared helper used here for toasts and for writing the JSON file in reloadData.
     */
    public final utility utils = new utility();
    private Students students;
    private HashMap<String, String> sharedpref;
    private Adapter_SpinnerMg adapter_spinnerMg;

    private ArrayList<SpinnerMg> spinnerMgArrayList;
    private Spinner spinnerKind;


    /**
     * These hold empty strings until onCreateView reads them; UserName is then set to the
     * student's id, not a user name, and UserAdd holds the session's "uName" value.
     */
    private String Tyear = "";
    private String Userkind = "";
    private String UserName = "";
    private String UserAdd = "";

    /**
     * The submit flow and reloadData both reuse these four fields, so each request overwrites the
     * call, service and key left by the one before.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private ApiService service;
    private RetrofitServiceGenerator retro;
    private String apikey;
    private ProgressBar progressBar;
    private dataBodyHandler objDataBody;

    private EditText fg_tab45_etcmt;

    public Button submitButton;

    /**
     * Everything except inflating and enabling the menu sits inside the arguments check, so
     * without arguments the layout shows but the button has no listener and the view fields stay
     * null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab45, container, false);

        if (getArguments() != null) {
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
            students = getArguments().getParcelable("listitem");
            Userkind = sharedpref.get("uUserkind");
            Tyear = sharedpref.get("uTyear");
            UserAdd = sharedpref.get("uName");
            // Requires a "listitem" parcelable in the arguments, because getId is called on it
            // directly.
            UserName = students.getId();

            fg_tab45_etcmt = rootView.findViewById(R.id.fg_tab45_etcmt);
            submitButton = rootView.findViewById(R.id.fg_tab45_btnsubmit);
            spinnerKind = rootView.findViewById(R.id.fg_tab45_spinnerKind);
            progressBar = rootView.findViewById(R.id.fg_tab45_progressBar);

            boolean canAccept = Userkind.equals("pd");

            spinnerMgArrayList = new ArrayList<>();

            Log.d(TAG, "Userkind : " + Userkind);
            // Id "0" is the prompt entry and the click handler refuses it; the other ids run 1 to
            // 11, then 20, and the chosen id is posted as the star kind.
            spinnerMgArrayList.add(new SpinnerMg("0", "نوع..."));
            spinnerMgArrayList.add(new SpinnerMg("1", "آموزشی"));
            spinnerMgArrayList.add(new SpinnerMg("2", "پرورشی"));
            spinnerMgArrayList.add(new SpinnerMg("3", "ورزشی"));
            spinnerMgArrayList.add(new SpinnerMg("4", "پژوهشی"));
            spinnerMgArrayList.add(new SpinnerMg("5", "مشاوره"));
            spinnerMgArrayList.add(new SpinnerMg("6", "رایانه"));
            spinnerMgArrayList.add(new SpinnerMg("7", "زبان"));
            spinnerMgArrayList.add(new SpinnerMg("8", "خوشنویسی"));
            spinnerMgArrayList.add(new SpinnerMg("9", "نقاشی"));
            spinnerMgArrayList.add(new SpinnerMg("10", "بهداشتی"));
            spinnerMgArrayList.add(new SpinnerMg("11", "قرآن"));
            spinnerMgArrayList.add(new SpinnerMg("20", "دیگر..."));

            adapter_spinnerMg = new Adapter_SpinnerMg(getActivity(), spinnerMgArrayList);
            spinnerKind.setAdapter(adapter_spinnerMg);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because the adapter is built only from SpinnerMg items.
                    SpinnerMg starKind = (SpinnerMg) spinnerKind.getSelectedItem();
                    if (starKind.getId().equals("0")){
                        utils.showToast("نوع ستاره!", "warning", getActivity());
                    }
                    else {
                        String markTxt = "";
                        // Text made only of spaces is sent as an empty string, while other text
                        // keeps its surrounding spaces: "   " becomes "", but " good " is sent as
                        // " good ".
                        if (fg_tab45_etcmt.getText().toString().trim().length() > 0) {
                            markTxt = fg_tab45_etcmt.getText().toString();
                        }

                        // Argument order is student id, text, kind id, then the session's uName.
                        objDataBody = new dataBodyHandler(UserName, markTxt,
                                starKind.getId(), UserAdd);

                        // A new service and API key are obtained on every click rather than kept
                        // from onCreateView.
                        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        retro = new RetrofitServiceGenerator();
                        apikey = retro.getApiKey();

                        call = service.postStudentstar(apikey, objDataBody);

                        // Captured before enqueueing so the callbacks can still clear the window
                        // flag if the fragment has been detached and getActivity returns null.
                        final FragmentActivity hostActivity = getActivity();
                        progressBar.setVisibility(View.VISIBLE);
                        // Makes the whole window ignore touches while the request runs, which
                        // stops repeat submissions; both callbacks clear the flag on every path
                        // that returns normally.
                        getActivity().getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // When detached, only touch is restored; toasts and view updates
                                // are skipped.
                                if (getActivity() == null) {
                                    hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                // True only for HTTP status codes 200 to 299; any other status
                                // gets the generic connection toast.
                                boolean responseOK = response.isSuccessful();
                                if (responseOK) {
                                    if (response.body() != null) {
                                        bodyDataList = response.body();
                                        List<HttpResponseMessage> responseMessages = bodyDataList.getAllResponseMessages();
                                        // Only the first message in the list is checked; an empty
                                        // list gets the "try later" toast.
                                        if (responseMessages.size() > 0) {
                                            // On acceptance msgTxt3 is shown as a success, the
                                            // text box is cleared, the spinner returns to the
                                            // prompt entry and the cached list is refreshed.
                                            if (responseMessages.get(0).getMsgTxt1().equals("Accepted")) {
                                                utils.showToast(responseMessages.get(0).getMsgTxt3(), "success", getActivity());

                                                fg_tab45_etcmt.setText("");
                                                spinnerKind.setSelection(0);
                                                reloadData();
                                            } else {
                                                // Otherwise msgTxt2 picks the toast: "insertError"
                                                // gets a fixed warning, "absentDidBefor" shows the
                                                // server's msgTxt3 as an error, and any other code
                                                // shows a warning with msgTxt3 appended.
                                                switch (responseMessages.get(0).getMsgTxt2()) {
                                                    case "insertError":
                                                        utils.showToast("خطا در ثبت!", "warning", getActivity());
                                                        break;
                                                    case "absentDidBefor":
                                                        utils.showToast(responseMessages.get(0).getMsgTxt3(), "error", getActivity());
                                                        break;
                                                    default:
                                                        utils.showToast("مشکل در سیستم! " + responseMessages.get(0).getMsgTxt3(), "warning", getActivity());
                                                        break;
                                                }
                                            }
                                        }
                                        else {
                                            utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                        }
                                    } else {
                                        utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                    }
                                    // The bar is hidden in both the empty-body and message cases,
                                    // and again in the non-success branch below.
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                    progressBar.setVisibility(View.GONE);
                                }
                                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                if (getActivity() == null) {
                                    hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                progressBar.setVisibility(View.GONE);
                                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }

                }
            });
        }
        // Called outside the arguments check, so the menu appears even when the form is not wired.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the shared option menu and then hides its search action for this screen.
        inflater.inflate(R.menu.optionmenu, menu);

        MenuItem item = menu.findItem(R.id.menu_action_search);
        item.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each matched item starts its activity and breaks, but the return value always comes from
        // the superclass, not a true from this method.
        Intent intent = null;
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads every star for the current student and saves the response as JSON. A failed call,
     * or an exception while creating the call, is ignored, so no file is written and no message is
     * shown.
     */
    public void reloadData()
    {
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        try {
            call = service.getAllStudentstar(apikey, UserName);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Writing the file needs a Context, so a reply that arrives after the fragment
                    // detaches is dropped.
                    if (getContext() == null) return;
                    String msg = "no load";
                    if (response.body() != null) {
                        ApiDataList dataList = response.body();
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(dataList);
                        // The file name joins student id, user kind, a fixed tag and year: id
                        // "123", kind "pd" and year "y1" give "123_pd_AllStudentstarList_y1".
                        utils.writeJsonToFile(jsonString, UserName + "_" + Userkind+"_AllStudentstarList" + "_" + Tyear, getContext());
                        msg = UserName + "_" + Userkind+"_AllStudentstarList" + "_" + Tyear;
                    }
                    // Logs the file name on success, or "no load" when the body was null.
                    Log.d(TAG, msg);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {}
            });
        }
        catch (Exception ex){}
    }
}
