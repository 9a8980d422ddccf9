/*
 * Shows one applicant's registration record in a tab and lets users whose role allows it change
 * four status switches and submit three mark fields to the server. onCreateView reads the Register
 * passed in the arguments and the session's user details, fills the labels, and wires the switches
 * and the submit button. Each switch change calls doStdStatuse, and the button calls doStdGrade;
 * both post asynchronously through Retrofit. On a "success" reply they update the shared Register
 * object and the on-screen labels. The views, the record and the user fields are set only when
 * arguments exist, so both request methods depend on onCreateView having run with them.
 */
package com.talsarex.k2school;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Register;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_register_tab4 extends Fragment {

    /**
     * Tag for every Log.d call here, including the single-letter markers that tell the three error
     * paths apart.
     */
    private static final String TAG = "Fragment_register_tab4";
    /**
     * Kept as a field so the response callbacks can look up the participation label after
     * onCreateView has returned.
     */
    public View rootView;
    private ApiService service;
    /**
     * Request objects shared by both request methods; each call overwrites them, so they only
     * describe the most recent request.
     */
    private dataBodyHandler objDataBody;
    private ApiDataList bodyDataList;
    private RetrofitServiceGenerator retro;
    private Call<ApiDataList> call;
    private ApiService apiService;
    private String apikey;
    private SessionManager session;
    private HashMap<String, String> sharedpref;
    /**
     * Record received through the arguments; successful status posts write the new value back into
     * it so it matches the switches.
     */
    private Register register;
    private TextView txt5, txt6, txt7;
    private Switch Switch1, Switch2, Switch3, Switch4;
    private LinearLayout lladdgrade;
    private EditText etm1, etm4, etm6;
    private Button btnsubmit;

    public final utility utils = new utility();

    /**
     * Values sent by doStdGrade; each keeps its last non-empty entry, so clearing a field does not
     * clear the value that is sent.
     */
    public String m1Text = "", m4Text = "", m6Text = "", studentNationalId = "", userKind = "", userRole = "";

    private static final int REQUEST_PHONE_CALL = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated even without arguments, so a view with no data and no listeners is returned in
        // that case.
        rootView = inflater.inflate(R.layout.fragment_register_tab4, container, false);

        // Everything below depends on the "listitem" parcelable; without it the fields stay null
        // and none of the listeners are attached.
        if (getArguments() != null) {

            register = (Register) getArguments().getParcelable("listitem");
            session = new SessionManager(getActivity().getApplicationContext());

            // The session map supplies the role, which decides edit rights, and the user kind,
            // which is sent with every request.
            sharedpref = session.getUserDetails();
            userRole = sharedpref.get("uRole");
            String username = sharedpref.get("uName");
            userKind = sharedpref.get("uUserkind");
            // The student id read here is the key both request methods send to the server.
            studentNationalId = register.getCmeli();
            String fmobile = register.getFmobile();
            String mmobile = register.getMmobile();
            Switch1 = rootView.findViewById(R.id.register_tab1_switch1);
            Switch2 = rootView.findViewById(R.id.register_tab1_switch2);
            Switch3 = rootView.findViewById(R.id.register_tab1_switch3);
            Switch4 = rootView.findViewById(R.id.register_tab1_switch4);

            lladdgrade = rootView.findViewById(R.id.register_tab1_lladdgrade);
            etm1 = rootView.findViewById(R.id.register_tab1_etm1);
            etm4 = rootView.findViewById(R.id.register_tab1_etm4);
            etm6 = rootView.findViewById(R.id.register_tab1_etm6);
            txt5 = rootView.findViewById(R.id.register_tab4_txt5);
            txt6 = rootView.findViewById(R.id.register_tab4_txt6);
            txt7 = rootView.findViewById(R.id.register_tab4_txt7);

            btnsubmit = rootView.findViewById(R.id.register_tab1_btnsubmit);


            TextView txt1 = rootView.findViewById(R.id.register_tab4_txt1);
            txt1.setText(register.getStdNUM());


            // An empty test day or time is shown as "-" instead of a blank label.
            if (!register.getTestday().equals("")) {
                TextView txt2 = rootView.findViewById(R.id.register_tab4_txt2);
                txt2.setText(register.getTestday());
            } else {
                TextView txt2 = rootView.findViewById(R.id.register_tab4_txt2);
                txt2.setText("-");
            }

            if (!register.getTesttime().equals("")) {
                TextView txt3 = rootView.findViewById(R.id.register_tab4_txt3);
                txt3.setText(register.getTesttime());
            } else {
                TextView txt3 = rootView.findViewById(R.id.register_tab4_txt3);
                txt3.setText("-");
            }


            TextView txt4 = rootView.findViewById(R.id.register_tab4_txt4);
            txt4.setText(register.getTestGroup());

            // "-" is shown only when there is no comment and the grade is empty or "0"; a grade of
            // "0" counts as no grade.
            if (register.getMgComment().equals("") && (register.getStdGrade().equals("") || register.getStdGrade().equals("0"))) {
                TextView txt9 = rootView.findViewById(R.id.register_tab4_txt9);
                txt9.setText("-");
            } else {

                // Joins grade and comment with " - ": grade "18" with comment "ok" shows "18 -
                // ok"; grade "0" with comment "ok" shows just "ok".
                var grade = "";
                if (!register.getStdGrade().equals("") && !register.getStdGrade().equals("0")) {
                    grade = register.getStdGrade();
                }

                if (!register.getMgComment().equals("")) {
                    if (grade != "")
                        grade = grade + " - " + register.getMgComment();
                    else
                        grade = register.getMgComment();
                }

                TextView txt9 = rootView.findViewById(R.id.register_tab4_txt9);
                txt9.setText(grade);
            }


            // Boolean.valueOf is true only for "true" in any letter case, so any other text,
            // including null, shows the not-attended label.
            if (Boolean.valueOf(register.getStdstatus1())) {
                TextView txt8 = rootView.findViewById(R.id.register_tab4_txt8);
                txt8.setText("شرکت کرده");
                txt8.setTextColor(Color.parseColor("#00B482"));
            } else {
                TextView txt8 = rootView.findViewById(R.id.register_tab4_txt8);
                txt8.setText("هنوز شرکت نکرده.");
                txt8.setTextColor(Color.parseColor("#E12929"));
            }


            // A stored mark is put both in its edit field and in its read-only label; an empty
            // mark leaves the edit field as it is and shows "-" in the label.
            if (!register.getM1().equals("")) {
                etm1.setText(register.getM1());
                txt5.setText(register.getM1());
            } else {
                txt5.setText("-");
            }

            if (!register.getM4().equals("")) {
                etm4.setText(register.getM4());
                txt6.setText(register.getM4());
            } else {
                txt6.setText("-");

            }

            if (!register.getM6().equals("")) {
                etm6.setText(register.getM6());
                txt7.setText(register.getM6());
            } else {
                txt7.setText("-");
            }


            // A substring match, so any role string that contains "register" gets enabled switches
            // and the visible mark-entry area.
            if (userRole.contains("register")) {
                Switch1.setEnabled(true);
                Switch2.setEnabled(true);
                Switch3.setEnabled(true);
                Switch4.setEnabled(true);

                lladdgrade.setVisibility(View.VISIBLE);
            } else {
                Switch1.setEnabled(false);
                Switch2.setEnabled(false);
                Switch3.setEnabled(false);
                Switch4.setEnabled(false);

                lladdgrade.setVisibility(View.GONE);
            }

            // Initial switch states come from the same string flags, read through Boolean.valueOf
            // as above.
            if (Boolean.valueOf(register.getStdstatus1())) {
                Switch1.setChecked(true);
                Switch1.setText("نوآموز در مصاحبه حضور داشته است.");
            } else {
                Switch1.setChecked(false);
                Switch1.setText("نوآموز در مصاحبه نبوده!");
            }

            if (Boolean.valueOf(register.getStatuse())) {
                Switch2.setChecked(true);
                Switch2.setText("دعوت به ثبت نام مالی شده است.");
            } else {
                Switch2.setChecked(false);
                Switch2.setText("دعوت به ثبت نام مالی نشده!");
            }

            if (Boolean.valueOf(register.getStdstatus3())) {
                Switch3.setChecked(true);
                Switch3.setText("ثبت نام قطعی کرده است.");
            } else {
                Switch3.setChecked(false);
                Switch3.setText("ثبت نام قطعی نکرده!");
            }

            if (Boolean.valueOf(register.getStdstatus4())) {
                Switch4.setChecked(true);
                Switch4.setText("قبول نشده است.");
            } else {
                Switch4.setChecked(false);
                Switch4.setText("قبول نشده...");
            }

            // Listeners are attached only after the initial setChecked calls, so filling in the
            // screen does not send status requests; only user changes post.
            Switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each switch sends its own checked state as "true" or "false" with a fixed
                    // kind code: switch 1 uses "1", 2 uses "3", 3 uses "4" and 4 uses "5".
                    doStdStatuse(String.valueOf(Switch1.isChecked()), "1");
                }
            });

            Switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    doStdStatuse(String.valueOf(Switch2.isChecked()), "3");
                }
            });

            Switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    doStdStatuse(String.valueOf(Switch3.isChecked()), "4");
                }
            });

            Switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    doStdStatuse(String.valueOf(Switch4.isChecked()), "5");
                }
            });


            // The button sends all three marks together in one request.
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    doStdGrade();
                }
            });
        }


        return rootView;
    }

    /**
     * Posts one status flag for the current student and, on a "success" reply, stores it in the
     * Register and refreshes the matching labels; statuseKind picks which flag and switch are
     * updated.
     */
    public void doStdStatuse(String statuse, String statuseKind) {

        // The body is filled by position: student id, kind code, value and user kind, with the
        // remaining slots empty.
        objDataBody = new dataBodyHandler(studentNationalId, statuseKind, statuse, userKind, "", "", "");
        Log.d(TAG, "Stdid: " + studentNationalId + "statusekind" + statuseKind + "statuse" + statuse + "userKind" + userKind);
        // A service and an API key are built fresh on every call; the key is passed as the first
        // argument of the post.
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        call = service.postRegisterStatus(apikey, objDataBody);

        // Retrofit on Android runs these callbacks on the main thread, which is why they can
        // update views directly.
        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bodyDataList = response.body();

                        List<HttpResponseMessage> textArr = bodyDataList.getAllResponseMessages();

                        // Only the first message in the reply is checked; an empty list is treated
                        // as an error.
                        if (textArr.size() > 0) {
                            if (textArr.get(0).getMsgTxt1().equals("success")) {

                                // The switch itself is not touched here because the user already
                                // toggled it; only its text and, for kind "1", the participation
                                // label follow the new value.
                                if (statuseKind.equals("1")) { // شرکت در مصاحبه
                                    register.setStdstatus1(statuse);
                                    if (Boolean.valueOf(statuse)) {
                                        TextView txt8 = rootView.findViewById(R.id.register_tab4_txt8);
                                        txt8.setText("شرکت کرده");
                                        txt8.setTextColor(Color.parseColor("#00B482"));

                                        Switch1.setText("نوآموز در مصاحبه حضور داشته است.");
                                    } else {
                                        TextView txt8 = rootView.findViewById(R.id.register_tab4_txt8);
                                        txt8.setText("هنوز شرکت نکرده.");
                                        txt8.setTextColor(Color.parseColor("#E12929"));

                                        Switch1.setText("نوآموز در مصاحبه نبوده!");
                                    }

                                } else if (statuseKind.equals("2")) { // خالی نگه داریم

                                } else if (statuseKind.equals("3")) { // دعوت به ثبت نام مالی
                                    // Kind "3" stores into the general statuse field, not into a
                                    // numbered stdstatus field.
                                    register.setStatuse(statuse);
                                    if (Boolean.valueOf(statuse)) {
                                        Switch2.setText("دعوت به ثبت نام مالی شده است.");

                                    } else {
                                        Switch2.setText("دعوت به ثبت نام مالی نشده!");

                                    }
                                } else if (statuseKind.equals("4")) { // ثبت نام قطعی
                                    register.setStdstatus3(statuse);
                                    if (Boolean.valueOf(statuse)) {


                                        Switch3.setText("ثبت نام قطعی کرده است.");
                                    } else {

                                        Switch3.setText("ثبت نام قطعی نکرده!");
                                    }


                                } else if (statuseKind.equals("5")) { // قبول نشده
                                    register.setStdstatus4(statuse);
                                    if (Boolean.valueOf(statuse)) {

                                        Switch4.setText("قبول نشده است.");
                                    } else {


                                        Switch4.setText("قبول نشده...");
                                    }
                                }


                            } else {
                                // The server answered with something other than "success" in the
                                // first message, so a fixed error toast is shown.
                                utils.showToast("یه خطا پیش اومده! لطفا بعدا بیا وضعیت رو ثبت کن حتما", "error", getActivity());
                            }

                        } else {

                            utils.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error", getActivity());
                        }

                    } else {
                        // "a" marks a successful HTTP status with an empty body, "b" a non-2xx
                        // status, and "c" a transport failure.
                        Log.d(TAG, "a");
                        utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                    }
                } else {
                    Log.d(TAG, "b");
                    utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                }
            }

            // Called when the request could not be made or the reply could not be parsed; the
            // fields and labels keep their values.
            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                Log.d(TAG, "c");
                utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
            }
        });

    }

    /**
     * Reads the three mark fields and posts them with the student id; on a "success" reply the
     * read-only labels take the sent values, and the server's third message text is shown either
     * way.
     */
    public void doStdGrade() {

        // An empty field is skipped, so the value from an earlier read, or the initial "", is sent
        // instead; after "15" is submitted and the field cleared, "15" is sent again.
        if (etm1.getText() != null && !etm1.getText().toString().equals("")) {
            m1Text = etm1.getText().toString();
        }
        if (etm4.getText() != null && !etm4.getText().toString().equals("")) {
            m4Text = etm4.getText().toString();
        }
        if (etm6.getText() != null && !etm6.getText().toString().equals("")) {
            m6Text = etm6.getText().toString();
        }

        // Body positions differ from doStdStatuse: the user kind comes second, followed by the
        // three marks.
        objDataBody = new dataBodyHandler(studentNationalId, userKind, m1Text, m4Text, m6Text, "", "");
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();
        call = service.postRegisterGrade(apikey, objDataBody);

        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bodyDataList = response.body();

                        List<HttpResponseMessage> textArr = bodyDataList.getAllResponseMessages();

                        if (textArr.size() > 0) {
                            // The first message decides success; its third text is shown as the
                            // toast on both success and failure.
                            if (textArr.get(0).getMsgTxt1().equals("success")) {

                                // The labels are copied from the sent values, so a value that was
                                // sent as "" shows as blank, not "-".
                                txt5.setText(m1Text);
                                txt6.setText(m4Text);
                                txt7.setText(m6Text);

                                utils.showToast(textArr.get(0).getMsgTxt3(), "success", getActivity());

                            } else {
                                utils.showToast(textArr.get(0).getMsgTxt3(), "error", getActivity());
                            }

                        } else {

                            // An empty message list gets a fixed error toast, since there is no
                            // server text to show.
                            utils.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error", getActivity());
                        }

                    } else {
                        Log.d(TAG, "a");
                        utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                    }
                } else {
                    Log.d(TAG, "b");
                    utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
                }
            }

            // On a transport failure the labels keep their old values, so they still show the last
            // saved marks.
            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                Log.d(TAG, "c");
                utils.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", getActivity());
            }
        });

    }

}
