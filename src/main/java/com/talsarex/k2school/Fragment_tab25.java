/*
 * Lets a user record one entry for a student group: it reads the group from the fragment arguments
 * and fills a course spinner for the group's grade. It then takes a Persian date from a picker,
 * seven radio-group answers and a free-text comment, and posts them to the server. On submit, the
 * seven answers are packed into one pipe-separated string plus their numeric sum, wrapped in a
 * dataBodyHandler and sent asynchronously with Retrofit. While the call runs, a progress bar shows
 * and the activity window ignores touches; the callback undoes both, reports the server's first
 * message as a toast and resets the form on acceptance.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.SchoolMg;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.dataBodyHandler;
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
 * Implements the picker's OnDateSetListener so the dialog built in onCreateView reports the chosen
 * date back to onDateSet, which is the only place the date text view gets a real date.
 */
public class Fragment_tab25 extends Fragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "Fragment_tab25";
    private static final int REQUEST_PHONE_CALL = 1;
    private View view;
    /**
     * Starts empty and is set from the group passed in the arguments; its value picks which
     * courses getAllCourse returns for the spinner.
     */
    public String gradeName = "";
    /**
     * Built once per view, opened on today's Persian year, month and day, and reused on every tap
     * of the date text view.
     */
    public DatePickerDialog datePickerDialog;
    public PersianCalendar calendar;
    private Spinner spinner1;
    private RadioGroup rgpOption1;
    private RadioButton rbtn1;
    private RadioGroup rgpOption2;
    private RadioButton rbtn2;
    private RadioGroup rgpOption3;
    private RadioButton rbtn3;
    private RadioGroup rgpOption4;
    private RadioButton rbtn4;
    private RadioGroup rgpOption5;
    private RadioButton rbtn5;
    private RadioGroup rgpOption6;
    private RadioButton rbtn6;
    private RadioGroup rgpOption7;
    private RadioButton rbtn7;
    private TextView fg_tab25_txtvdate;
    private EditText fg_tab25_etcmt;
    private Button fg_tab25_btnsubmit;
    /**
     * Shared scratch value: each of the seven radio groups overwrites it in turn during a submit,
     * so after a submit it holds the last checked group's button id.
     */
    public int checkedRadioId;
    private ProgressBar progressBar;
    private ApiService service;
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private RetrofitServiceGenerator retro;
    private String apikey;
    //اطلاعات داده شده از فرم توسط کاربر ثبت و ذخیره می شود
    private dataBodyHandler objDataBody;
    private stdeduGpgroup stdeduGpgroup;
    //ثبت اطلاعات ورود به هسته
    private HashMap<String,String> sharedpref;
    public final utility utilityHelper = new utility();
    public final SchoolMg schoolManager = new SchoolMg();
    /**
     * Holds the course entries bound to the spinner; each entry has an id and a display label, and
     * an id of "-1" is treated as no course chosen.
     */
    private ArrayList<SpinnerMg> spinnerMgArrayList;
    private Adapter_SpinnerMg adapter_spinnerMg;
    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab25, container, false);
        // Without arguments the layout is returned as is: no group, no session data, no spinner
        // items and no listeners, so the form does nothing.
        if (getArguments() != null) {
            //اطلاعات ورود کاربر
            SessionManager session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();

            // The group must have been put into the arguments as a Parcelable under "listitem";
            // its id is sent with every submission and its grade drives the course list.
            stdeduGpgroup = getArguments().getParcelable("listitem") ;
            gradeName = stdeduGpgroup.getGpclsMaghta();
            stdeduGpgroup.getGpMemberList();
            spinnerMgArrayList = new ArrayList<>();
            spinner1 = view.findViewById(R.id.fg_tab25_spinner1);
            fg_tab25_txtvdate = view.findViewById(R.id.fg_tab25_txtvdate);
            fg_tab25_btnsubmit = view.findViewById(R.id.fg_tab25_btnsubmit);
            progressBar = view.findViewById(R.id.fg_tab25_progressBar);
            fg_tab25_etcmt = view.findViewById(R.id.fg_tab25_etcmt);

            rgpOption1 = view.findViewById(R.id.fg_tab25_radiogpOption1);
            rgpOption2 = view.findViewById(R.id.fg_tab25_radiogpOption2);
            rgpOption3 = view.findViewById(R.id.fg_tab25_radiogpOption3);
            rgpOption4 = view.findViewById(R.id.fg_tab25_radiogpOption4);
            rgpOption5 = view.findViewById(R.id.fg_tab25_radiogpOption5);
            rgpOption6 = view.findViewById(R.id.fg_tab25_radiogpOption6);
            rgpOption7 = view.findViewById(R.id.fg_tab25_radiogpOption7);

            calendar = new PersianCalendar();
            datePickerDialog = DatePickerDialog.newInstance(Fragment_tab25.this, calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay());
            spinnerMgArrayList = new ArrayList<>();
            // The list from getAllCourse replaces the empty one made just above, and the adapter
            // is built on it, so the spinner shows exactly those courses in that order.
            spinnerMgArrayList = schoolManager.getAllCourse(gradeName);
            adapter_spinnerMg = new Adapter_SpinnerMg(this.getActivity(),spinnerMgArrayList);
            spinner1.setAdapter(adapter_spinnerMg);
            //مقادیر اسپینر بصورت یک لیبل و یک شناسه تعریف شده است. شناسه منحصر به فرد و مقدار متن نمایشی آن است.

            fg_tab25_txtvdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The dialog is shown through the host activity's fragment manager under a fixed
                // tag; the result arrives later in onDateSet, not here.
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
                }
            });

            fg_tab25_btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read before validation so the course check below can use it; the cast relies
                    // on the spinner adapter holding SpinnerMg items.
                    SpinnerMg selectedCourse = (SpinnerMg)spinner1.getSelectedItem();
                    // A date set by onDateSet is always ten characters (yyyy/MM/dd, for example
                    // 1402/03/07), so any other length means no date has been picked yet.
                    if (fg_tab25_txtvdate.getText().length() != 10){
                        utilityHelper.showToast("تاریخ را مشخص نمایید.","error", getActivity());
                    }else{
                        // The "-1" id marks the spinner entry that stands for no course;
                        // submitting with it only shows an error toast.
                        if (!selectedCourse.getId().equals("-1")){
                            String data_part = ""; //اطلاعات 7 سوال چند حقیق ای
                            String sysdateCmt; //نام کاربری و جمع کل شاخص ها
                            int shakhes_sum= 0; //جمع کل شاخص ها
                            int shakhes_temp; //شاخص سوال جاری
                            // Each of the seven groups adds one field to data_part: the checked
                            // button's tag followed by a pipe, or "0|" when nothing is checked.
                            // The tag must be a string that parses as an int, or parseInt throws
                            // and the submit stops. For example, answers tagged 2, none, 1, 3,
                            // none, 4, 2 give "2|0|1|3|0|4|2|" with a sum of 12, and the string
                            // always ends in a pipe.
                            if (rgpOption1.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption1.getCheckedRadioButtonId();
                                // The checked id is looked up in the fragment's root view, not in
                                // the click's view argument, which is only the button that was
                                // tapped.
                                rbtn1 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn1.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn1.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption2.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption2.getCheckedRadioButtonId();
                                rbtn2 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn2.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn2.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption3.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption3.getCheckedRadioButtonId();
                                rbtn3 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn3.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn3.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption4.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption4.getCheckedRadioButtonId();
                                rbtn4 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn4.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn4.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption5.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption5.getCheckedRadioButtonId();
                                rbtn5 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn5.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn5.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption6.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption6.getCheckedRadioButtonId();
                                rbtn6 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn6.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn6.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            if (rgpOption7.getCheckedRadioButtonId() != -1) {
                                checkedRadioId = rgpOption7.getCheckedRadioButtonId();
                                rbtn7 = Fragment_tab25.this.view.findViewById(checkedRadioId);
                                data_part = data_part + rbtn7.getTag() + "|";
                                shakhes_temp = Integer.parseInt(rbtn7.getTag().toString());
                                shakhes_sum += shakhes_temp;
                            }else{
                                data_part = data_part + "0|";
                            }
                            // The summary joins the logged-in user name and the total with a pipe;
                            // with a total of 12 it is the user name followed by "|12".
                            sysdateCmt = sharedpref.get("uName") + "|" + shakhes_sum;
                            // Argument order matters to the server: group id, date text, course
                            // id, an empty string, the seven-answer string, the summary string,
                            // then the comment text.
                            objDataBody = new dataBodyHandler(stdeduGpgroup.getGpId(), fg_tab25_txtvdate.getText().toString(), selectedCourse.getId(), "",
                                    data_part, sysdateCmt,fg_tab25_etcmt.getText().toString());
                            // A service instance and an API key are obtained on each submit, and
                            // the key goes as the first argument of the insert call together with
                            // the body.
                            service=RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                            retro = new RetrofitServiceGenerator();
                            apikey=retro.getApiKey();
                            call=service.postStdeduGpgroupinsertC(apikey, objDataBody);

                            progressBar.setVisibility(View.VISIBLE);
                            // The window is captured before enqueueing so the callback can still
                            // clear the no-touch flag after the fragment has left its activity and
                            // getActivity() returns null.
                            final Window window = getActivity().getWindow();
                            // Blocks all touches on the activity window, which also stops a second
                            // submit, until one of the callback's paths clears the flag again.
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            call.enqueue(new Callback<ApiDataList>() {
                                @Override
                                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                    // If the fragment is no longer attached, only the touch block
                                    // is lifted; toasts and view updates are skipped because they
                                    // need the activity.
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    if(response.isSuccessful()){
                                        if(response.body() != null){
                                            bodyDataList=response.body();
                                            List<HttpResponseMessage> newItems = bodyDataList.getAllResponseMessages();
                                            // Only the first message in the list is examined. An
                                            // empty list gets its own warning toast, distinct from
                                            // a missing body.
                                            if (newItems.size() > 0) {
                                                //تصمیم گیری ای بر اساس پیام ارسالی از سمت سرور
                                                if(newItems.get(0).getMsgTxt1().equals("Accepted")){
                                                    utilityHelper.showToast(newItems.get(0).getMsgTxt3(),"success",getActivity());
                                                    // Putting the placeholder text back makes the next
                                                    // submit fail the ten-character date check until a
                                                    // new date is picked.
                                                    fg_tab25_txtvdate.setText("انتخاب تاریخ...");
                                                    // Position 0 is taken to be the first course entry;
                                                    // resetting to it assumes that entry is the
                                                    // no-course item with id "-1".
                                                    spinner1.setSelection(0);
                                                    rgpOption1.clearCheck();
                                                    rgpOption2.clearCheck();
                                                    rgpOption3.clearCheck();
                                                    rgpOption4.clearCheck();
                                                    rgpOption5.clearCheck();
                                                    rgpOption6.clearCheck();
                                                    rgpOption7.clearCheck();
                                                }else{
                                                    // On rejection msgTxt2 selects the message.
                                                    // "duplicate" shows the server's own text as an
                                                    // error, "insertError" shows a fixed warning, and
                                                    // any other value shows a fixed warning with the
                                                    // server text appended.
                                                    switch (newItems.get(0).getMsgTxt2()) {
                                                        case "duplicate":
                                                            utilityHelper.showToast(newItems.get(0).getMsgTxt3(),"error",getActivity());
                                                            break;
                                                        case "insertError":
                                                            utilityHelper.showToast("خطا در ثبت!","warning",getActivity());
                                                            break;
                                                        default:
                                                            utilityHelper.showToast("مشکل در سیستم! " + newItems.get(0).getMsgTxt3(),"warning",getActivity());
                                                            break;
                                                    }
                                                }
                                            } else {
                                                utilityHelper.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.","warning",getActivity());
                                            }
                                        }else{
                                            utilityHelper.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!","warning",getActivity());
                                        }
                                        // The progress bar is hidden on each path of a successful
                                        // HTTP status, whether or not the server accepted the
                                        // entry.
                                        progressBar.setVisibility(View.GONE);
                                    }else{
                                        utilityHelper.showToast("خطا در برقرای ارتباط با سرور!","warning",getActivity());
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    // Reached on every path of onResponse except the detached case
                                    // above, which clears the flag itself, so touch input always
                                    // comes back once a response arrives.
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                                @Override
                                public void onFailure(Call<ApiDataList> call, Throwable t) {
                                    // Failure means the request never got an HTTP response, such
                                    // as no network or a timeout. The same detached-fragment rule
                                    // applies before any UI work.
                                    if (getActivity() == null) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        return;
                                    }
                                    utilityHelper.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!","warning",getActivity());
                                    progressBar.setVisibility(View.GONE);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                        }else{
                            utilityHelper.showToast("درس را مشخص نمایید.","error",getActivity());
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        //توسط دیالاگ پس از کلیک روی دکمه، مقادیر به اجزای آن ارجاع داده می شوند که در تابع
        //قابل بازیابی است.
        String month, day;
        // The picker reports months from zero, so one is added before padding. Month 2 becomes
        // "03" and month 11 becomes "12", while the day is padded as given, 7 becoming "07".
        if(monthOfYear +1 < 10 ){
            month = "0" +String.valueOf(monthOfYear +1);
        }else {
            month = String.valueOf(monthOfYear+1);
        }
        if(dayOfMonth < 10){
            day = "0" + String.valueOf(dayOfMonth);
        }else{
            day = String.valueOf(dayOfMonth);
        }
        // Year, month and day are joined with slashes into a fixed ten-character string, which is
        // what the submit handler's length check expects.
        String date = year + "/" + month + "/" + day;
        fg_tab25_txtvdate.setText(date);
    }

}
