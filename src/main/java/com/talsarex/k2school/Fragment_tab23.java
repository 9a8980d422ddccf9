/*
 * Shows a form for recording one disciplinary entry against a student passed in through the
 * fragment arguments, and posts it to the server through the Retrofit ApiService. onCreateView
 * reads session values, requests the discipline titles and, once they arrive, fills three spinners
 * and reveals the form. Until then the form stays hidden behind a progress bar. The date comes
 * from a Persian date picker whose onDateSet writes a text view that the submit handler checks. A
 * successful submit resets most of the form and calls reloadData, which fetches the student's
 * records and writes them to a JSON file; the session values and student id held in fields feed
 * all three requests.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.StdDiscipline_titles;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so the picker built in onCreateView reports the chosen day back to
 * onDateSet on this same instance.
 */
public class Fragment_tab23 extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Shared helper used here for every toast and for writing the reloaded records to a JSON file.
     */
    public final utility util = new utility();
    private static final String TAG = "Fragment_tab23";
    public View rootView;
    private LinearLayout fg_tab23_llparent;
    private TextView fg_tab23_txterror;
    private TextView fg_tab23_txtv1;
    private TextView fg_tab23_txtv2;
    private EditText fg_tab23_etcmt;
    public Button submitButton;
    private Spinner spinnerKind;
    private Spinner spinnerResult;
    private Spinner spinnerdppoint;
    public CheckBox followUpCheckBox;
    public CheckBox mCheckBox;
    public CheckBox pCheckBox;
    public PersianCalendar calendar;
    public DatePickerDialog datePickerDialog;
    private ProgressBar progressBar;
    /**
     * Reused as a scratch list: it is filled for the kind spinner, then replaced for the result
     * spinner, then for the points spinner, so after a successful title load it holds the points
     * list.
     */
    private ArrayList<SpinnerMg> spinnerMgArrayList;
    private Adapter_SpinnerMg adapter_spinnerMg;
    private Students students;
    /**
     * Request objects are rebuilt before each network call, so these fields always refer to the
     * most recent request rather than to one per screen action.
     */
    private Call<ApiDataList> call;
    private RetrofitServiceGenerator retro;
    private ApiService service;
    private ApiDataList bodyDataList;
    private String apikey;
    /**
     * These four start empty and are filled only when arguments are present; the submit body and
     * reloadData both read them.
     */
    private String UserName = "";
    private String Tyear = "";
    private String Userkind = "";
    private String UserAdd = "";
    private HashMap<String, String> sharedpref;
    private List<StdDiscipline_titles> ListItemstddisciplineTitles;
    private dataBodyHandler objDataBody;

    /**
     * Returns the field as it currently stands: null before onCreateView runs with arguments, an
     * empty list while titles are loading, and the points list after a successful load.
     */
    public static ArrayList<SpinnerMg> getSpinnerMgArrayList(Fragment_tab23 fragment_tab23) {
        return fragment_tab23.spinnerMgArrayList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab23, container, false);
        fg_tab23_txterror = rootView.findViewById(R.id.fg_tab23_txterror);
        fg_tab23_txtv1 = rootView.findViewById(R.id.fg_tab23_txtv1);
        fg_tab23_txtv2 = rootView.findViewById(R.id.fg_tab23_txtv2);
        fg_tab23_llparent = rootView.findViewById(R.id.fg_tab23_llparent);
        followUpCheckBox = rootView.findViewById(R.id.fg_tab23_chbxfollowup);
        mCheckBox = rootView.findViewById(R.id.fg_tab23_chbxm);
        pCheckBox = rootView.findViewById(R.id.fg_tab23_chbxp);
        followUpCheckBox.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
        mCheckBox.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
        pCheckBox.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
        // The picker opens on the current Persian year, month and day, taken once when the view is
        // created.
        calendar = new PersianCalendar();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay());
        Log.d(TAG, "1");
        // Everything below needs the arguments; without them the layout is returned with no
        // listeners and no requests, and the spinners, comment box and progress bar stay null.
        if (getArguments() != null) {
            Log.d(TAG, "2");
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
            students = getArguments().getParcelable("listitem");
            Userkind = sharedpref.get("uUserkind");
            Tyear = sharedpref.get("uTyear");
            UserAdd = sharedpref.get("uName");
            // The student's id becomes UserName and is sent as the student identifier on submit
            // and reload, while the session's uName becomes UserAdd.
            UserName = students.getId();
            fg_tab23_etcmt = rootView.findViewById(R.id.fg_tab23_etcmt);
            submitButton = rootView.findViewById(R.id.fg_tab23_btnsubmit);
            spinnerKind = rootView.findViewById(R.id.fg_tab23_spinnerKind);
            spinnerResult = rootView.findViewById(R.id.fg_tab23_spinnerresult);
            spinnerdppoint = rootView.findViewById(R.id.fg_tab23_spinnerdppoint);
            progressBar = rootView.findViewById(R.id.fg_tab23_progressBar);
            spinnerMgArrayList = new ArrayList<>();
            Log.d(TAG, "Userkind : " + Userkind);
            // The form stays hidden until the titles arrive, so the spinners cannot be used before
            // they have adapters.
            fg_tab23_llparent.setVisibility(View.GONE);
            Log.d(TAG, "try");
            service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            retro = new RetrofitServiceGenerator();
            apikey = retro.getApiKey();
            // The titles request is keyed by the session's uName and Userkind, not by the student.
            call = service.getdisciplinetitles(apikey, sharedpref.get("uName"), Userkind);
            progressBar.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // A response can arrive after the fragment has left its activity; returning
                    // here keeps the callback from touching the views of a detached fragment.
                    if (getActivity() == null) return;
                    // Each failure branch below shows the same error text, and this tag records in
                    // the log which branch ran: null list, empty list or null body.
                    String message = "";
                    if (response.body() != null) {
                        bodyDataList = response.body();
                        ListItemstddisciplineTitles = bodyDataList.getAllstdDisciplinestitles();
                        if (ListItemstddisciplineTitles != null) {
                            if (ListItemstddisciplineTitles.size() != 0 && ListItemstddisciplineTitles != null) {
                                spinnerMgArrayList = new ArrayList<>();
                                // Position 0 is a placeholder with id "-1"; the submit handler
                                // refuses to send while it is selected.
                                spinnerMgArrayList.add(new SpinnerMg("-1", "نوع بی انضباطی..."));
                                // Each title is appended in server order, using its dptID as the
                                // item id and its dptText as the label.
                                for (int i = 0; i < ListItemstddisciplineTitles.size(); i++) {
                                    ArrayList<SpinnerMg> spinnermg_list = new ArrayList<>();
                                    spinnerMgArrayList.add(new SpinnerMg(ListItemstddisciplineTitles.get(i).getDptID(), ListItemstddisciplineTitles.get(i).getDptText()));
                                }
                                adapter_spinnerMg = new Adapter_SpinnerMg(Fragment_tab23.this.getContext(), spinnerMgArrayList);
                                adapter_spinnerMg = new Adapter_SpinnerMg(Fragment_tab23.this.getActivity(), spinnerMgArrayList);
                                spinnerKind.setAdapter(adapter_spinnerMg);
                                // A fresh list is started so the result spinner's adapter does not
                                // share the list already given to the kind spinner.
                                spinnerMgArrayList = new ArrayList<>();
                                spinnerMgArrayList = new ArrayList<>();
                                // The result options are fixed in code with ids "1" to "24"; the
                                // submit body carries the selected item's label, not its id.
                                spinnerMgArrayList.add(new SpinnerMg("1", "موجه"));
                                spinnerMgArrayList.add(new SpinnerMg("2", "اطلاع از سوی ولی - موجه"));
                                spinnerMgArrayList.add(new SpinnerMg("3", "عدم اطلاع از سوی ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("4", "عدم اطلاع از سوی ولی - غیر موجه"));
                                spinnerMgArrayList.add(new SpinnerMg("5", "تذکر شفاهی به دلیل عدم اطلاع از سوی ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("6", "غیر موجه به دلیل عدم اطلاع از سوی ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("7", "کسر انضباط نیمسال"));
                                spinnerMgArrayList.add(new SpinnerMg("8", "ثبت در پرونده دانش آموز"));
                                spinnerMgArrayList.add(new SpinnerMg("9", "غیر موجه"));
                                spinnerMgArrayList.add(new SpinnerMg("10", "ارایه گواهی پزشکی - موجه"));
                                spinnerMgArrayList.add(new SpinnerMg("11", "تذکر شفاهی"));
                                spinnerMgArrayList.add(new SpinnerMg("12", "تذکر شفاهی و اطلاع به ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("13", "تذکر شفاهی،در صورت تکرار کسر انضباط"));
                                spinnerMgArrayList.add(new SpinnerMg("14", "تذکر شفاهی،در صورت تکرار کسر انضباط"));
                                spinnerMgArrayList.add(new SpinnerMg("15", "تذکر شفاهی،در صورت تکرار احضار ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("16", "اطلاع به ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("17", "احضار ولی"));
                                spinnerMgArrayList.add(new SpinnerMg("18", "تعهد کتبی"));
                                spinnerMgArrayList.add(new SpinnerMg("19", "مهلت مجدد برای جبران"));
                                spinnerMgArrayList.add(new SpinnerMg("20", "اخراج از مدرسه برای یک روز"));
                                spinnerMgArrayList.add(new SpinnerMg("21", "اخراج از مدرسه برای سه روز"));
                                spinnerMgArrayList.add(new SpinnerMg("22", "اخراج از مدرسه و معرفی به امور تربیتی اداره"));
                                spinnerMgArrayList.add(new SpinnerMg("23", "کسر امتیاز از بانک امتیازات"));
                                spinnerMgArrayList.add(new SpinnerMg("24", "تصمیم گیری در شورای مدرسه"));
                                adapter_spinnerMg = new Adapter_SpinnerMg(Fragment_tab23.this.getActivity(), spinnerMgArrayList);
                                spinnerResult.setAdapter(adapter_spinnerMg);
                                // The points options run from 0 to 2 in steps of 0.25, nine
                                // entries, and the submit body carries the selected id string, for
                                // example "1.25".
                                spinnerMgArrayList = new ArrayList<>();
                                spinnerMgArrayList.add(new SpinnerMg("0", "هیچی"));
                                spinnerMgArrayList.add(new SpinnerMg("0.25", "0.25"));
                                spinnerMgArrayList.add(new SpinnerMg("0.5", "0.5"));
                                spinnerMgArrayList.add(new SpinnerMg("0.75", "0.75"));
                                spinnerMgArrayList.add(new SpinnerMg("1", "1"));
                                spinnerMgArrayList.add(new SpinnerMg("1.25", "1.25"));
                                spinnerMgArrayList.add(new SpinnerMg("1.5", "1.5"));
                                spinnerMgArrayList.add(new SpinnerMg("1.75", "1.75"));
                                spinnerMgArrayList.add(new SpinnerMg("2", "2"));
                                adapter_spinnerMg = new Adapter_SpinnerMg(Fragment_tab23.this.getActivity(), spinnerMgArrayList);
                                spinnerdppoint.setAdapter(adapter_spinnerMg);
                                // Only this branch reveals the form; the return skips the log line
                                // at the end of the method.
                                fg_tab23_llparent.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return;
                            } else {
                                fg_tab23_llparent.setVisibility(View.GONE);
                                fg_tab23_txterror.setVisibility(View.VISIBLE);
                                fg_tab23_txterror.setText("اینترنت گوشیتون وصل نیست که!");
                                progressBar.setVisibility(View.GONE);
                                message = "bbb";
                            }
                        } else {
                            fg_tab23_llparent.setVisibility(View.GONE);
                            fg_tab23_txterror.setVisibility(View.VISIBLE);
                            fg_tab23_txterror.setText("اینترنت گوشیتون وصل نیست که!");
                            progressBar.setVisibility(View.GONE);
                            message = "hhh";
                        }
                    } else {
                        fg_tab23_llparent.setVisibility(View.GONE);
                        fg_tab23_txterror.setVisibility(View.VISIBLE);
                        fg_tab23_txterror.setText("اینترنت گوشیتون وصل نیست که!");
                        progressBar.setVisibility(View.GONE);
                        message = "zzz";
                    }
                    Log.d(TAG, message);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // Runs on the views without checking for an attached activity, unlike
                    // onResponse.
                    fg_tab23_llparent.setVisibility(View.GONE);
                    fg_tab23_txterror.setVisibility(View.VISIBLE);
                    fg_tab23_txterror.setText("اینترنت گوشیتون وصل نیست که!");
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG, "aaa");
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The casts expect each spinner's adapter to hold SpinnerMg items, which is
                    // set up only after a successful title load; the form is hidden until then.
                    SpinnerMg spinerMgKind = (SpinnerMg) spinnerKind.getSelectedItem();
                    SpinnerMg spinerMgresult = (SpinnerMg) spinnerResult.getSelectedItem();
                    SpinnerMg spinerMgdppoint = (SpinnerMg) spinnerdppoint.getSelectedItem();
                    // Checks run in order: first a real discipline kind must be picked, then the
                    // date text must be exactly ten characters long, the length onDateSet produces
                    // for a four-digit year.
                    if (spinerMgKind.getId().equals("-1"))
                        util.showToast("نوع بی انضباطی را انتخاب کنید!", "warning", getActivity());
                    else if (fg_tab23_txtv2.getText().length() != 10)
                        util.showToast("تاریخ را درست انتخاب کنید!", "warning", getActivity());
                    else {
                        String txtdate = fg_tab23_txtv2.getText().toString();
                        String txtdtcmnt;
                        // A comment of only whitespace is sent as an empty string; any other
                        // comment is sent as typed, untrimmed.
                        if (fg_tab23_etcmt.getText().toString().trim().length() > 0)
                            txtdtcmnt = fg_tab23_etcmt.getText().toString();
                        else txtdtcmnt = "";
                        // The follow-up flag travels as the text "true" or "false" rather than as
                        // a boolean.
                        String cbfollowup;
                        if (followUpCheckBox.isChecked())
                            cbfollowup = "true";
                        else
                            cbfollowup = "false";
                        // The two boxes combine into one code: neither gives "", only m gives "m",
                        // only p gives "p", and both give "mp".
                        String txtCbkind = "";
                        if (mCheckBox.isChecked())
                            txtCbkind = "m";
                        if (pCheckBox.isChecked())
                            txtCbkind = txtCbkind + "p";

                        // Argument order must match the dataBodyHandler constructor: the kind is
                        // sent both as its id and as its label, the result only as its label and
                        // the points only as their id.
                        objDataBody = new dataBodyHandler(spinerMgKind.getId(),
                                UserName,
                                Tyear,
                                UserAdd,
                                Userkind,
                                txtdate,
                                spinerMgresult.getName(),
                                txtdtcmnt,
                                cbfollowup,
                                txtCbkind,
                                spinerMgKind.getName(),
                                spinerMgdppoint.getId()
                        );

                        // The service and API key are rebuilt before the post, as for every other
                        // request here.
                        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                        retro = new RetrofitServiceGenerator();
                        apikey = retro.getApiKey();
                        call = service.poststdDisciplineAdd(apikey, objDataBody);
                        progressBar.setVisibility(View.VISIBLE);
                        // The window is captured up front so the touch block can be lifted even if
                        // the fragment has detached by the time the callback runs;
                        // FLAG_NOT_TOUCHABLE stops all touches on the screen while the post is in
                        // flight.
                        final Window window = getActivity().getWindow();
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        call.enqueue(new Callback<ApiDataList>() {
                            @Override
                            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                // When detached, only the touch block is lifted; the progress bar
                                // and toasts are skipped.
                                if (getActivity() == null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        bodyDataList = response.body();
                                        List<HttpResponseMessage> httpMsgList = bodyDataList.getAllResponseMessages();
                                        if (httpMsgList.size() > 0) {
                                            // Only the first message in the list is read; msgTxt1
                                            // equal to "Accepted" means the entry was stored, and
                                            // msgTxt3 carries the text to show.
                                            if (httpMsgList.get(0).getMsgTxt1().equals("Accepted")) {
                                                util.showToast(httpMsgList.get(0).getMsgTxt3(), "success", getActivity());
                                                // The form is reset for the next entry: comment,
                                                // checkboxes, date text and the kind and result
                                                // spinners; the points spinner keeps its selection.
                                                fg_tab23_etcmt.setText("");
                                                followUpCheckBox.setChecked(false);
                                                pCheckBox.setChecked(false);
                                                mCheckBox.setChecked(false);
                                                fg_tab23_txtv2.setText("انتخاب تاریخ...");
                                                spinnerKind.setSelection(0);
                                                spinnerResult.setSelection(0);
                                                // After a stored entry the student's records are
                                                // fetched again so the JSON file reflects the new
                                                // entry.
                                                reloadData();
                                            } else {
                                                // On refusal msgTxt2 picks the toast:
                                                // "absentDidBefor" shows the server's own text as an
                                                // error, "insertError" a fixed warning, and any
                                                // other code a warning with msgTxt3 appended.
                                                switch (httpMsgList.get(0).getMsgTxt2()) {
                                                    case "absentDidBefor":
                                                        util.showToast(httpMsgList.get(0).getMsgTxt3(), "error", getActivity());
                                                        break;
                                                    case "insertError":
                                                        util.showToast("خطا در ثبت!", "warning", getActivity());
                                                        break;
                                                    default:
                                                        util.showToast("مشکل در سیستم! " + httpMsgList.get(0).getMsgTxt3(), "warning", getActivity());
                                                        break;
                                                }
                                            }
                                        } else {
                                            // A successful response with an empty message list
                                            // gets a generic try-again-later warning.
                                            util.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                        }
                                    } else {
                                        util.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                    }
                                } else {
                                    // Non-2xx status codes land here without the body being read.
                                    util.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                }
                                // Reached on every path of onResponse except the detached case
                                // above, so the spinner hides and touches resume whatever the
                                // outcome.
                                progressBar.setVisibility(View.GONE);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onFailure(Call<ApiDataList> call, Throwable t) {
                                // The toast needs an attached activity, but the touch block is
                                // lifted in either case so the screen never stays frozen.
                                if (getActivity() != null)
                                    util.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                progressBar.setVisibility(View.GONE);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                }
            });

            // Both date text views open the same dialog instance through the activity's platform
            // FragmentManager.
            fg_tab23_txtv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
                }
            });


            fg_tab23_txtv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
                }
            });
        }
        // Called with or without arguments, so the options menu callbacks below always run for
        // this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared options menu is inflated and its search item hidden, since this screen has
        // nothing to search.
        inflater.inflate(R.menu.optionmenu, menu);
        MenuItem item = menu.findItem(R.id.menu_action_search);
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added before padding; monthOfYear 2 and dayOfMonth 5
        // give "03" and "05", and a four-digit year makes the ten-character string the submit
        // check expects.
        String date =
                year + "/" + (((monthOfYear + 1) < 10) ? ("0" +
                        (monthOfYear + 1)) : (monthOfYear + 1)) + "/" +
                        ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth);
        fg_tab23_txtv2.setText(date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each of the three items starts its own activity; the method then always returns the
            // superclass result, for handled items too.
            case R.id.menu_action_item1:
                Intent in = new Intent(getActivity(), Activity_setting.class);
                startActivity(in);
                break;
            case R.id.menu_action_item2:
                Intent in1 = new Intent(getActivity(), Activity_sendReport.class);
                startActivity(in1);
                break;
            case R.id.menu_action_itembarcode:
                Intent in2 = new Intent(getActivity(), Activity_BarcodeReader.class);
                startActivity(in2);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches all discipline records for the current student, keyed by UserName, Userkind, Tyear
     * and UserAdd, and saves them as JSON; nothing is shown on screen and any failure is ignored.
     */
    public void reloadData() {
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        try {
            call = service.getstdDisciplineByStdid(apikey, UserName, Userkind, Tyear, UserAdd);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // A context is needed for the file write, so a response that arrives after the
                    // fragment detaches is dropped.
                    if (getContext() == null) return;
                    String msg = "";
                    if (response.body() != null) {
                        ApiDataList apiDataList = response.body();
                        // The whole response object is serialised back to JSON with Gson before it
                        // is written.
                        String json = new Gson().toJson(apiDataList);
                        // The file name joins the student id, Userkind and Tyear around a fixed
                        // middle part, so each student, kind and year gets its own file and a
                        // later reload overwrites it.
                        util.writeJsonToFile(json, UserName + "_" + Userkind + "_AllStdDisciplineList_" + Tyear, getContext());
                        msg = UserName + "_" + Userkind + "_AllStdDisciplineList_" + Tyear;
                    } else msg = "no load";
                    Log.d(TAG, msg);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }
}
