/*
 * Shows a form for one group record and posts it to a server through Retrofit. The form has a
 * Persian-calendar date, a course, a member, an execution type, seven radio groups, five
 * checkboxes and a comment. onCreateView reads the group passed in the arguments and fills the
 * three spinners. It also wires the date text to a DatePickerDialog, which reports back through
 * onDateSet, and installs the submit handler. That handler validates the choices, encodes them
 * into pipe-delimited strings with a summed score, and sends a dataBodyHandler while the window
 * ignores touches. On an accepted reply it resets the form and reloads the fragment at
 * fragmenttab26 if one is present.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.SchoolMg;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.gpMemberList;
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so that the picker built in onCreateView hands the chosen date back
 * to onDateSet on this same instance.
 */
public class Fragment_tab24 extends Fragment implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = "Fragment_tab24";

    private static final int REQUEST_PHONE_CALL = 1;
    private ApiService service;
    private ApiDataList bodyDataList;
    private dataBodyHandler objDataBody;
    /**
     * The group unpacked from the "listitem" argument. It supplies the class name for the course
     * list, the members for spinner2, and the group id sent with every record.
     */
    private stdeduGpgroup stdeduGpgroup;
    private Call<ApiDataList> call;
    private RetrofitServiceGenerator retro;
    /**
     * User details from SessionManager. Only the "uName" entry is read here, and it goes into the
     * iRdbutton string at submit time.
     */
    private HashMap<String, String> sharedpref;
    private String apikey;
    /**
     * Class value taken from the group and passed to getAllCourse to decide which courses spinner1
     * lists.
     */
    public String gpClassName ="";
    private View view;
    /**
     * Rebuilt as a new list before each spinner is filled. Each adapter therefore keeps its own
     * list and is unaffected when the field is reassigned for the next spinner.
     */
    private ArrayList<SpinnerMg> spinnerMgArrayList;
    public final utility utils = new utility();
    public final SchoolMg schoolManager = new SchoolMg();
    public PersianCalendar persianCalendar;
    public DatePickerDialog datePickerDialog;
    private RecyclerView.Adapter adapter;
    private Adapter_SpinnerMg adapter_spinnerMg;
    /**
     * Scratch value, overwritten by each radio group in turn during submit. After a submit it
     * holds the id of the last checked button that was read.
     */
    public int checkedRadioId;
    private EditText fg_tab24_etcmt;
    private TextView fg_tab24_txtvdate;
    private Button fg_tab24_btnsubmit;
    private ProgressBar progressBar;
    private Spinner spinner1;
    private Spinner spinner2;
    private Spinner spinner3;
    private RadioGroup rgpOption1;
    private RadioGroup rgpOption2;
    private RadioGroup rgpOption3;
    private RadioGroup rgpOption4;
    private RadioGroup rgpOption5;
    private RadioGroup rgpOption6;
    private RadioGroup rgpOption7;
    private CheckBox chbxr1;
    private CheckBox chbxr2;
    private CheckBox chbxr3;
    private CheckBox chbxr4;
    private CheckBox chbxr5;
    /**
     * Assigned during submit to the checked button of the matching radio group. Each button's tag
     * must be an integer string, because it is both sent and added to the score.
     */
    private RadioButton rbtn1;
    private RadioButton rbtn2;
    private RadioButton rbtn3;
    private RadioButton rbtn4;
    private RadioButton rbtn5;
    private RadioButton rbtn6;
    private RadioButton rbtn7;


    public Fragment_tab24() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_tab24, container, false);
        // Without arguments none of the widgets are looked up, no spinner gets an adapter and no
        // listener is set. The inflated view is returned as an inert form.
        if (getArguments() != null) {
            sharedpref = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
            // The arguments must carry a stdeduGpgroup under "listitem", since getGpclsMaghta is
            // called on it straight away.
            this.stdeduGpgroup = getArguments().getParcelable("listitem");
            this.gpClassName = this.stdeduGpgroup.getGpclsMaghta();
            ArrayList<gpMemberList> gpMemberList = this.stdeduGpgroup.getGpMemberList();

            spinnerMgArrayList = new ArrayList<>();
            spinner1 = view.findViewById(R.id.fg_tab24_spinner1);
            spinner2 = view.findViewById(R.id.fg_tab24_spinner2);
            spinner3 = view.findViewById(R.id.fg_tab24_spinner3);
            fg_tab24_txtvdate = view.findViewById(R.id.fg_tab24_txtvdate);
            fg_tab24_btnsubmit = view.findViewById(R.id.fg_tab24_btnsubmit);
            progressBar = view.findViewById(R.id.fg_tab24_progressBar);
            fg_tab24_etcmt = view.findViewById(R.id.fg_tab24_etcmt);
            chbxr1 = view.findViewById(R.id.fg_tab24_chbxr1);
            chbxr2 = view.findViewById(R.id.fg_tab24_chbxr2);
            chbxr3 = view.findViewById(R.id.fg_tab24_chbxr3);
            chbxr4 = view.findViewById(R.id.fg_tab24_chbxr4);
            chbxr5 = view.findViewById(R.id.fg_tab24_chbxr5);
            // Every checkbox gets the font1_fanum font from resources; the radio buttons keep the
            // font set in the layout.
            chbxr1.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
            chbxr2.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
            chbxr3.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
            chbxr4.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
            chbxr5.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font1_fanum));
            rgpOption1 = view.findViewById(R.id.fg_tab24_radiogpOption1);
            rgpOption2 = view.findViewById(R.id.fg_tab24_radiogpOption2);
            rgpOption3 = view.findViewById(R.id.fg_tab24_radiogpOption3);
            rgpOption4 = view.findViewById(R.id.fg_tab24_radiogpOption4);
            rgpOption5 = view.findViewById(R.id.fg_tab24_radiogpOption5);
            rgpOption6 = view.findViewById(R.id.fg_tab24_radiogpOption6);
            rgpOption7 = view.findViewById(R.id.fg_tab24_radiogpOption7);

            // The picker is created once and opens on today's Persian year, month and day. Later
            // taps reopen the same instance.
            this.persianCalendar = new PersianCalendar();
            // initiate DatePickerDialog with our used Calendar
            this.datePickerDialog = DatePickerDialog.newInstance(this,
                    persianCalendar.getPersianYear(),
                    persianCalendar.getPersianMonth(),
                    persianCalendar.getPersianDay()
            );
            spinnerMgArrayList = new ArrayList<>();
            // The course list comes from SchoolMg for this group's class, and no placeholder is
            // added here. The submit check for id "-1" on spinner1 only blocks submission if the
            // returned list contains such an item.
            spinnerMgArrayList = schoolManager.getAllCourse(gpClassName);
            adapter_spinnerMg = new Adapter_SpinnerMg(getActivity(), spinnerMgArrayList);
            spinner1.setAdapter(adapter_spinnerMg);
            spinnerMgArrayList = new ArrayList<>();
            // The placeholder with id "-1" goes first, so position 0 means nothing is chosen.
            // Submit rejects "-1", and the reset after success selects position 0 again.
            StaticHelpers.addSpinnerItem("-1", "انتخاب سازنده...", spinnerMgArrayList);
            for (int i = 0; i < gpMemberList.size(); i++) {
                // Each member becomes an item keyed by student id, so spinnerMg2.getId() later
                // sends the student id rather than the name.
                spinnerMgArrayList.add(new SpinnerMg(gpMemberList.get(i).getStdId(), gpMemberList.get(i).getStdname()));
            }
            adapter_spinnerMg = new Adapter_SpinnerMg(getActivity(), spinnerMgArrayList);
            spinner2.setAdapter(adapter_spinnerMg);

            spinnerMgArrayList = new ArrayList<>();
            // Fixed execution types with ids 1, 2 and 3 behind a "-1" placeholder. The chosen id
            // becomes the first field of iRdbutton.
            StaticHelpers.addSpinnerItem("-1", "نوع اجرا...", spinnerMgArrayList);
            StaticHelpers.addSpinnerItem("1", "تدریس درس جدید", spinnerMgArrayList);
            StaticHelpers.addSpinnerItem("2", "تدریس درس تکمیلی", spinnerMgArrayList);

            spinnerMgArrayList.add(new SpinnerMg("3", "مرور درس آمادگی آزمون"));
            adapter_spinnerMg = new Adapter_SpinnerMg(getActivity(), spinnerMgArrayList);
            spinner3.setAdapter(adapter_spinnerMg);

            // Tapping the date text opens the picker. It is shown through the activity's framework
            // FragmentManager, not the support one used elsewhere in this class.
            fg_tab24_txtvdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");

                }
            });
            fg_tab24_btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rdgrp gets one tag per radio group, and chboxdata gets one True or False per
                    // checkbox, each followed by "|". lastscore sums the radio tags plus one for
                    // each checked box.
                    String rdgrp = "", iRdbutton = "";
                    String chboxdata = "";
                    int lastscore = 0;
                    SpinnerMg spinnerMg1 = (SpinnerMg) spinner1.getSelectedItem();
                    SpinnerMg spinnerMg2 = (SpinnerMg) spinner2.getSelectedItem();
                    SpinnerMg spinnerMg3 = (SpinnerMg) spinner3.getSelectedItem();

                    // The only date check is a length of 10, which matches the yyyy/MM/dd text
                    // onDateSet writes for a four-digit year, for example "1402/07/05".
                    if (fg_tab24_txtvdate.getText().length() == 10) {

                        // Checks run in order: course, then execution type, then member. The first
                        // one still at "-1" shows its own error toast from the matching else
                        // branch below, and nothing is sent.
                        if (!spinnerMg1.getId().equals("-1")) {
                            if (!spinnerMg3.getId().equals("-1")) {
                                if (!spinnerMg2.getId().equals("-1")) {

                                    // For a checked group, the button's tag plus "|" is appended
                                    // and the tag is added to the score; an unchecked group
                                    // appends "0|" and adds nothing. For example, tags 2 and 3 in
                                    // groups one and two with the rest unchecked give
                                    // "2|3|0|0|0|0|0|" and a score of 5.
                                    if (rgpOption1.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption1.getCheckedRadioButtonId();
                                        // Resolves the checked id against this fragment's root
                                        // view to reach the button and read its tag.
                                        rbtn1 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn1.getTag() + "|";
                                        // Integer.parseInt on the tag throws NumberFormatException
                                        // if a button's tag is not a plain integer.
                                        lastscore += Integer.parseInt(rbtn1.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption2.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption2.getCheckedRadioButtonId();
                                        rbtn2 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn2.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn2.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption3.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption3.getCheckedRadioButtonId();
                                        rbtn3 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn3.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn3.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption4.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption4.getCheckedRadioButtonId();
                                        rbtn4 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn4.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn4.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption5.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption5.getCheckedRadioButtonId();
                                        rbtn5 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn5.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn5.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption6.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption6.getCheckedRadioButtonId();
                                        rbtn6 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn6.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn6.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    if (rgpOption7.getCheckedRadioButtonId() != -1) {
                                        checkedRadioId = rgpOption7.getCheckedRadioButtonId();
                                        rbtn7 = view.findViewById(checkedRadioId);
                                        rdgrp += rbtn7.getTag() + "|";
                                        lastscore += Integer.parseInt(rbtn7.getTag().toString());
                                    } else {
                                        rdgrp += "0|";
                                    }

                                    // Each checked box appends "True|" and adds 1 to the score,
                                    // and each unchecked one appends "False|". With boxes one and
                                    // three checked the string is "True|False|True|False|False|"
                                    // and the score rises by 2.
                                    if (chbxr1.isChecked()) {
                                        chboxdata += "True|";
                                        lastscore ++;
                                    } else {
                                        chboxdata += "False|";
                                    }

                                    if (chbxr2.isChecked()) {
                                        chboxdata += "True|";
                                        lastscore ++;
                                    } else {
                                        chboxdata += "False|";
                                    }

                                    if (chbxr3.isChecked()) {
                                        chboxdata += "True|";
                                        lastscore ++;
                                    } else {
                                        chboxdata += "False|";
                                    }

                                    if (chbxr4.isChecked()) {
                                        chboxdata += "True|";
                                        lastscore ++;
                                    } else {
                                        chboxdata += "False|";
                                    }

                                    if (chbxr5.isChecked()) {
                                        chboxdata += "True|";
                                        lastscore ++;
                                    } else {
                                        chboxdata += "False|";
                                    }
                                    // Joins execution type id, member id, user name and total
                                    // score with "|", for example "1|<stdId>|<uName>|7". Unlike
                                    // rdgrp and chboxdata, it has no trailing pipe.
                                    iRdbutton = spinnerMg3.getId() + "|" + spinnerMg2.getId() + "|" + sharedpref.get("uName") + "|" + lastscore;
                                    // The argument order is group id, date text, course id,
                                    // checkbox string, radio string, iRdbutton and comment text.
                                    // The server receives the values in this order.
                                    objDataBody = new dataBodyHandler(
                                            stdeduGpgroup.getGpId(),
                                            fg_tab24_txtvdate.getText().toString(),
                                            spinnerMg1.getId(),
                                            chboxdata,
                                            rdgrp,
                                            iRdbutton,
                                            fg_tab24_etcmt.getText().toString());
                                    // کد مربوط به Retrofit
                                    service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                                    // A fresh generator instance supplies the API key, which is
                                    // passed as the first argument of the insert call.
                                    retro = new RetrofitServiceGenerator();
                                    apikey = retro.getApiKey();
                                    // Response
                                    call = service.postStdeduGpgroupinsertT(apikey, objDataBody);
                                    // While the request is pending, the progress bar shows and
                                    // FLAG_NOT_TOUCHABLE blocks every touch on the window, so the
                                    // form can't be edited or submitted twice. Each callback path
                                    // below clears the flag again.
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The window is captured before the asynchronous call. The
                                    // callbacks can then clear the flag even when the fragment has
                                    // been detached and getActivity() returns null.
                                    final Window window = getActivity().getWindow();
                                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    call.enqueue(new Callback<ApiDataList>() {
                                        @Override
                                        public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                            // If the fragment is no longer attached, only the
                                            // touch block is lifted. Toasts and widget updates are
                                            // skipped because there is no activity for them.
                                            if (getActivity() == null) {
                                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                return;
                                            }
                                            // A non-2xx status skips all body handling and falls
                                            // to the generic connection-error toast in the outer
                                            // else.
                                            if (response.isSuccessful()) {
                                                if (response.body() != null) {
                                                    bodyDataList = response.body();
                                                    List<HttpResponseMessage> httpResponseMessage = bodyDataList.getAllResponseMessages();
                                                    // Only the first message is inspected. A MsgTxt1 of
                                                    // "Accepted" means success and its MsgTxt3 is shown;
                                                    // any other value sends MsgTxt2 to the switch below.
                                                    if (httpResponseMessage.size() > 0) {
                                                        if (httpResponseMessage.get(0).getMsgTxt1().equals("Accepted")) {
                                                            utils.showToast(httpResponseMessage.get(0).getMsgTxt3(), "success", getActivity());
                                                            // Success resets the whole form. The date text goes
                                                            // back to its prompt, all spinners return to
                                                            // position 0, and every checkbox and radio group is
                                                            // cleared.
                                                            fg_tab24_txtvdate.setText("انتخاب تاریخ...");
                                                            spinner1.setSelection(0);
                                                            spinner2.setSelection(0);
                                                            spinner3.setSelection(0);
                                                            chbxr1.setChecked(false);
                                                            chbxr2.setChecked(false);
                                                            chbxr3.setChecked(false);
                                                            chbxr4.setChecked(false);
                                                            chbxr5.setChecked(false);

                                                            rgpOption1.clearCheck();
                                                            rgpOption2.clearCheck();
                                                            rgpOption3.clearCheck();
                                                            rgpOption4.clearCheck();
                                                            rgpOption5.clearCheck();
                                                            rgpOption6.clearCheck();
                                                            rgpOption7.clearCheck();
                                                            Log.d(TAG, "1");
                                                            // Reload the list fragment so the new entry shows up
                                                            Fragment fragmenttab = (Fragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmenttab26);
                                                            // Detaching and then attaching the fragment found at
                                                            // fragmenttab26 rebuilds its view so it reloads.
                                                            // When nothing is found there, only a log line is
                                                            // written.
                                                            if (fragmenttab != null) {
                                                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                                                FragmentTransaction ft = fm.beginTransaction();
                                                                ft.detach(fragmenttab);
                                                                ft.attach(fragmenttab);
                                                                // commit schedules the transaction asynchronously,
                                                                // so the reload happens after this callback returns.
                                                                ft.commit();
                                                                Log.d(TAG, "notnull");
                                                            }else {
                                                                Log.d(TAG, "null");
                                                            }
                                                            Log.d(TAG, "2");
                                                        } else { // Accept = False
                                                            // "insertError" shows a fixed warning, and
                                                            // "duplicate" shows the server's MsgTxt3 as an
                                                            // error. Any other value shows a warning with
                                                            // MsgTxt3 appended.
                                                            switch (httpResponseMessage.get(0).getMsgTxt2()) {
                                                                case ("insertError"):
                                                                    utils.showToast("خطا در ثبت!", "warning", getActivity());
                                                                    break;
                                                                case ("duplicate"):
                                                                    utils.showToast(httpResponseMessage.get(0).getMsgTxt3(), "error", getActivity());
                                                                    break;
                                                                default:
                                                                    utils.showToast("مشکل در سیستم! " + httpResponseMessage.get(0).getMsgTxt3(), "warning", getActivity());
                                                                    break;
                                                            }
                                                        }

                                                    } else {
                                                        // A 2xx reply whose message list is empty gets a
                                                        // fixed warning toast, and the form is left as it
                                                        // was.
                                                        utils.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", getActivity());
                                                    }

                                                } else {
                                                    utils.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", getActivity());
                                                }

                                                // The progress bar is hidden on every path of a 2xx
                                                // reply, including a null body and an empty message
                                                // list.
                                                progressBar.setVisibility(View.GONE);

                                            } else {
                                                utils.showToast("خطا در برقرای ارتباط با سرور!", "warning", getActivity());
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            // The touch block is lifted after both the success
                                            // branch and the non-2xx branch.
                                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }

                                        @Override
                                        public void onFailure(Call<ApiDataList> call, Throwable t) {
                                            // Reached for network errors and for failures to
                                            // convert the response body. It gets the same
                                            // detached-fragment guard as onResponse.
                                            if (getActivity() == null) {
                                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                return;
                                            }
                                            // Shows a connectivity warning and restores the
                                            // progress bar and touch state. The form keeps its
                                            // values so the user can submit again.
                                            utils.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", getActivity());
                                            progressBar.setVisibility(View.GONE);
                                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });


                                } else {
                                    utils.showToast("سازنده نرم افزار را مشخص نمایید.", "error", getActivity());
                                }
                            } else {
                                utils.showToast("نوع اجرا را مشخص نمایید.", "error", getActivity());
                            }
                        } else {
                            utils.showToast("درس را مشخص نمایید.", "error", getActivity());
                        }
                    } else {
                        utils.showToast("تاریخ را مشخص نمایید.", "error", getActivity());
                    }
                }
            });

        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only calls super; all view setup and data loading happen in onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports a zero-based month, so it is incremented before formatting. For
        // example, year 1402, monthOfYear 6 and day 5 become "1402/07/05": month and day are
        // zero-padded to two digits, and the year is not padded.
        monthOfYear++;
        String date = year + "/" + ((monthOfYear < 10) ? "0" + String.valueOf(monthOfYear) : String.valueOf(monthOfYear)) + "/" + ((dayOfMonth < 10) ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth));
        // The formatted date is stored only in the text view. Submit reads it back from there and
        // sends it as the record's date.
        fg_tab24_txtvdate.setText(date);
    }
}
