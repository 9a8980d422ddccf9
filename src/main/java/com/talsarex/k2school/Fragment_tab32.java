/*
 * Builds a form for one text message about one student. Session values and the student's id are
 * read, and the send button wired, only when arguments are present. A click checks the text and
 * builds the request body. It then starts postSms and blocks touches on the whole activity window
 * until a callback runs and reports the result in a toast. The options menu opens settings, report
 * sending or the barcode reader.
 */
package com.talsarex.k2school;

import android.content.Intent;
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
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 32 - sms
/**
 * Sends a text message about the student passed under "listitem" through postSms. The body is
 * the student's id, the text, the logged-in user and the user's kind.
 */
public class Fragment_tab32 extends Fragment {

    public View rootView;
    private static final String TAG = "Fragment_tab32";

    /**
     * Used only for the toasts that report each outcome.
     */
    public final utility utils = new utility();
    private Students students;
    /**
     * Session values of the logged-in user from SessionManager. Only the keys uUserkind and uName
     * are read.
     */
    private HashMap<String, String> sharedpref;

    private String Userkind = "";
    private String UserName = "";
    private String UserAdd = "";

    /**
     * These hold the parts of the latest send only. Every click replaces them, so they describe
     * the most recent request.
     */
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private ApiService service;
    private RetrofitServiceGenerator retro;
    private String apikey;
    private ProgressBar progressBar;
    private dataBodyHandler objDataBody;

    private EditText fg_tab32_etmsg;

    public Button sendButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab32, container, false);

        // Without arguments nothing is looked up or wired: the button does nothing, but the
        // inflated layout is still returned.
        if (getArguments() != null) {
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
            // listitem must hold a Students; its id is read right below with no null check.
            students = getArguments().getParcelable("listitem");
            Userkind = sharedpref.get("uUserkind");
            UserAdd = sharedpref.get("uName");
            // UserName holds the student's id; the logged-in user goes into UserAdd.
            UserName = students.getId();

            fg_tab32_etmsg = rootView.findViewById(R.id.fg_tab32_etmsg);
            sendButton = rootView.findViewById(R.id.fg_tab32_btnsend);
            progressBar = rootView.findViewById(R.id.fg_tab32_progressBar);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empty or whitespace-only text is refused. The body below takes the
                    // untrimmed text, so " hi " is sent with its spaces.
                    if (fg_tab32_etmsg.getText().toString().trim().length() == 0) {
                        utils.showToast("متن پیامک!", "warning", getActivity());
                    }
                    else {
                        objDataBody = new dataBodyHandler(UserName, fg_tab32_etmsg.getText().toString(),
                                UserAdd, Userkind);

                        // The service and the API key are fetched again on every click, not kept
                        // from the previous send.
                        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        retro = new RetrofitServiceGenerator();
                        apikey = retro.getApiKey();

                        call = service.postSms(apikey, objDataBody);

                        // Touches are blocked while the request runs, so the text is not sent
                        // twice; both callbacks clear the flag.
                        progressBar.setVisibility(View.VISIBLE);
                        // The window is captured before the request so the callbacks can lift the
                        // block on the same window even after the fragment has detached.
                        final Window window = getActivity().getWindow();
                        window.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // If the fragment is detached, only the touch block is lifted. The
                                // toast and view updates need the activity, so they are skipped,
                                // and the progress bar is left as it is.
                                if (getActivity() == null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                // A successful HTTP status with a body splits three ways. An
                                // Accepted first message clears the box for the next text; any
                                // other first message gives a warning with its MsgTxt3; an empty
                                // or missing list gives a generic warning.
                                if (response.isSuccessful() && response.body() != null) {
                                    bodyDataList = response.body();
                                    List<HttpResponseMessage> responseMessages = bodyDataList.getAllResponseMessages();
                                    // MsgTxt1 "Accepted" means sent and MsgTxt3 is the text shown.
                                    if (responseMessages != null && responseMessages.size() > 0
                                            && responseMessages.get(0).getMsgTxt1().equals("Accepted")) {
                                        utils.showToast(responseMessages.get(0).getMsgTxt3(), "success", getActivity());
                                        fg_tab32_etmsg.setText("");
                                    } else if (responseMessages != null && responseMessages.size() > 0) {
                                        utils.showToast("مشکل در سیستم! " + responseMessages.get(0).getMsgTxt3(), "warning", getActivity());
                                    } else {
                                        utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                    }
                                } else {
                                    // On a failed HTTP status or an empty body the text box keeps
                                    // its contents, so the user can press send again.
                                    utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                }
                                // Runs after every branch above, so the spinner stops and touches
                                // come back whatever the outcome.
                                progressBar.setVisibility(View.GONE);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                if (getActivity() == null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                // Covers network errors and answers that could not be read. The
                                // typed text is kept here as well.
                                utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                progressBar.setVisibility(View.GONE);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                }
            });
        }
        // The menu is requested even when there are no arguments, so the tab always shows it.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // optionmenu is also used by other tabs. Its search item exists here too, which is why it
        // is looked up and hidden.
        inflater.inflate(R.menu.optionmenu, menu);

        MenuItem item = menu.findItem(R.id.menu_action_search);
        // Search is hidden on this tab.
        item.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = null;
        // Each listed item starts its screen. The base Fragment's answer is still returned, and
        // its default is false, so the item is not reported as consumed here.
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
}
