/*
 * Shows one student's profile, passed in the arguments under "listitem", with family details and
 * five phone numbers, and lets the user open the dialer for each number. onCreateView fills the
 * text views, then checks each raw number by its length. An accepted number is shown, sometimes
 * with a prefix added, and kept in its field. A number that fails the length rule is reported in
 * its text view and its field is cleared to "". Each dial row's click listener reads that field,
 * so the checks must run before any tap. The stored session keys "uRole" and "uUserkind" decide
 * which rows teachers see.
 */
package com.talsarex.k2school;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;

import java.util.HashMap;

public class Fragment_tab13 extends Fragment  {
        private static final String TAG = "Fragment_tab13";
        public View rootView;
        /**
         * The session store and its user-details map are loaded at the start of onCreateView; the
         * map is read again at the role check further down.
         */
        private SessionManager session;
        private HashMap<String, String> sharedpref;
        /**
         * Request code sent with every CALL_PHONE permission request made by the dial rows.
         */
        private static final int REQUEST_PHONE_CALL = 1;
        /**
         * Student record from the arguments; every text view below is filled from it.
         */
        private Students students;
        /**
         * Hold the numbers to dial after the checks. Each ends either as the number to dial or as
         * "", which the dial rows treat as nothing to dial; the raw value sits here only between
         * its read and its check.
         */
        public String telephone ="" , studentMobile=""
                , fatherMobile="", motherMobile="", emergencyPhone = "";

        public Fragment_tab13() {
                new utility();
        }

        /************************ توابع فرگمنت  ****************************/

        //onCreate() برای انجام بعضی از کارهای اولیه

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        }

        //onCreateView() برای نمایش تصاویر و ظاهر فرگمنت
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


                rootView = inflater.inflate(R.layout.fragment_tab13, container, false);
                // Without arguments nothing is bound and the inflated layout is returned as it is,
                // with no click listeners.
                if (getArguments() != null)
                {
                        // The session store is built on the application context, not the activity.
                        session = new SessionManager(getActivity().getApplicationContext());
                        sharedpref = session.getUserDetails();
                        String p = sharedpref.get("uName");
                        // The student must have been put in the arguments as a Parcelable under
                        // the key "listitem".
                        students = getArguments().getParcelable("listitem");
                        TextView fg_tab4_txt1 = rootView.findViewById(R.id.fg_tab13_txt1);
                        TextView fg_tab4_txt2 = rootView.findViewById(R.id.fg_tab13_txt2);
                        TextView fg_tab4_txt3 = rootView.findViewById(R.id.fg_tab13_txt3);
                        TextView fg_tab4_txt4 = rootView.findViewById(R.id.fg_tab13_txt4);
                        TextView fg_tab4_txt5 = rootView.findViewById(R.id.fg_tab13_txt5);
                        TextView fg_tab4_txt6 = rootView.findViewById(R.id.fg_tab13_txt6);
                        TextView fg_tab4_txt7 = rootView.findViewById(R.id.fg_tab13_txt7);
                        TextView fg_tab4_txt8 = rootView.findViewById(R.id.fg_tab13_txt8);
                        TextView fg_tab4_txt9 = rootView.findViewById(R.id.fg_tab13_txt9);
                        TextView fg_tab4_txt10 = rootView.findViewById(R.id.fg_tab13_txt10);
                        LinearLayout ll_for_dial_to_student = rootView.findViewById(R.id.fg_tab13_llstudent);
                        LinearLayout ll_for_dial_to_telephone = rootView.findViewById(R.id.fg_tab13_llhomeTel);
                        LinearLayout ll_for_dial_to_father = rootView.findViewById(R.id.fg_tab13_llfather);
                        LinearLayout ll_for_dial_to_mother = rootView.findViewById(R.id.fg_tab13_llmother);
                        LinearLayout ll_for_dial_to_zarori = rootView.findViewById(R.id.fg_tab13_llzarrori);

                        fg_tab4_txt1.setText(students.getId());
                        // Each parent line joins three getters with " - ". The role check below
                        // may overwrite these texts with a two-part version.
                        fg_tab4_txt3.setText(students.getFathername()
                                + " - " + students.getTahsilatpedar()
                                + " - " + students.getShoghlepedar());
                        fg_tab4_txt4.setText(students.getMothername()
                                + " - " + students.getTahsilatmadara()
                                + " - " + students.getShoghlemadar());
                        // Birthday and getMahalTavalod are joined with the same " - " separator.
                        fg_tab4_txt2.setText(students.getBirthday()
                                + " - " + students.getMahalTavalod());
                        TextView fg_tab4_txt11 = rootView.findViewById(R.id.fg_tab13_txt11);
                        // The full name is getFname, a space, then getLname.
                        fg_tab4_txt11.setText(students.getFname()+" "+students.getLname());
                        TextView fg_tab4_txt12 = rootView.findViewById(R.id.fg_tab13_txt12);
                        fg_tab4_txt12.setText(students.getEname());
                        fg_tab4_txt10.setText(students.getAddress());
                        // The raw values are copied into the fields first; each block below then
                        // rewrites its field with the dialable form or with "".
                        studentMobile = students.getStdmobile();
                        telephone = students.getTelephon();
                        fatherMobile = students.getFathermobile ();
                        motherMobile = students.getMothermobile();
                        emergencyPhone = students.getZaroriphone();
                        String DriverMobile = students.getStdDriverMobile();

                        // Home phone rule: null or empty shows "number not recorded". Exactly 8
                        // characters gets the "071" prefix, e.g. "12345678" becomes "07112345678".
                        // Any other length is shown with a "number recorded wrongly" note.
                        if(telephone != null) {
                                if (telephone.length() == 8) {
                                        telephone = "071" + telephone;
                                        fg_tab4_txt6.setText(telephone);
                                } else {
                                        if(telephone.equals(""))
                                                fg_tab4_txt6.setText("شماره ثبت نشده است");
                                        else
                                                fg_tab4_txt6.setText(telephone + " - شماره اشتباه ثبت شده است");
                                        // Cleared only after the message is built, because the
                                        // message still shows the raw value.
                                        telephone = "";
                                }
                        } else {
                                telephone = "";
                                fg_tab4_txt6.setText("شماره ثبت نشده است");
                        }

                        // Mobile rule: 10 or 11 characters are accepted, and 10 gets a leading
                        // "0", e.g. "1234567890" becomes "01234567890". Null or empty shows
                        // "number not recorded". Any other length, e.g. 9, is shown with the
                        // wrong-number note and cleared.
                        if (studentMobile != null) {

                                // Only the length is checked, not the characters, so any 10- or
                                // 11-character value is accepted and later dialled as shown.
                                if (studentMobile.length() >= 10 && studentMobile.length() <= 11) {
                                        if (studentMobile.length() == 10)
                                                studentMobile = "0" + studentMobile;
                                        fg_tab4_txt5.setText(studentMobile);
                                } else {
                                        if(studentMobile.equals(""))
                                                fg_tab4_txt5.setText("شماره ثبت نشده است");
                                        else
                                                fg_tab4_txt5.setText(studentMobile + " - شماره اشتباه ثبت شده است");
                                        // Cleared after the message uses the raw value, so tapping
                                        // this row does nothing.
                                        studentMobile = "";
                                }
                        } else {
                                studentMobile = "";
                                fg_tab4_txt5.setText("شماره ثبت نشده است");
                        }


                        // The father's mobile follows the same 10-or-11-character rule as the
                        // student's.
                        if (fatherMobile != null) {

                                if (fatherMobile.length() >= 10 && fatherMobile.length() <= 11) {
                                        if (fatherMobile.length() == 10)
                                                fatherMobile = "0" + fatherMobile;
                                        fg_tab4_txt7.setText(fatherMobile);
                                } else {
                                        if(fatherMobile.equals(""))
                                                fg_tab4_txt7.setText("شماره ثبت نشده است");
                                        else
                                                fg_tab4_txt7.setText(fatherMobile + " - شماره اشتباه ثبت شده است");
                                        fatherMobile = "";
                                }

                        } else {
                                fatherMobile = "";
                                fg_tab4_txt7.setText("شماره ثبت نشده است");
                        }

                        // The mother's mobile follows the same rule and clearing as the father's.
                        if (motherMobile != null)
                        {

                                if (motherMobile.length() >= 10 && motherMobile.length() <= 11) {
                                        if (motherMobile.length() == 10)
                                                motherMobile = "0" + motherMobile;
                                        fg_tab4_txt8.setText(motherMobile);
                                } else {
                                        if(motherMobile.equals(""))
                                                fg_tab4_txt8.setText("شماره ثبت نشده است");
                                        else
                                                fg_tab4_txt8.setText(motherMobile + " - شماره اشتباه ثبت شده است");
                                        motherMobile = "";
                                }//if motherMobile is number
                        } else {
                                motherMobile = "";
                                fg_tab4_txt8.setText("شماره ثبت نشده است");
                        }
                        // Runs only when a value exists. The title first shows getZaroriphonedesc
                        // in parentheses and is then replaced with landline or mobile wording once
                        // the length shows which kind the number is.
                        if (emergencyPhone != null){
                                TextView fg_tab4_txtzorititle = rootView.findViewById(R.id.fg_tab13_txtzarorititle);
                                fg_tab4_txtzorititle.setText("شماره ضروری (" + students.getZaroriphonedesc() + "):");

                                // Length 8 is a landline and gets "071". Length 10 or 11 is a
                                // mobile, and 10 gets a leading "0". Length 9 passes this test but
                                // reaches the inner else and is shown as wrong. A length outside 8
                                // to 11, including empty or e.g. 12 characters, is shown as "not
                                // recorded" rather than wrong.
                                if (emergencyPhone.length() >= 8 && emergencyPhone.length() <= 11) {
                                        if (emergencyPhone.length() == 8) {
                                                fg_tab4_txtzorititle.setText("شماره تلفن ضروری (" + students.getZaroriphonedesc() + "):");
                                                emergencyPhone = "071" + emergencyPhone;
                                                fg_tab4_txt9.setText(emergencyPhone);
                                        } else if (emergencyPhone.length() >= 10 && emergencyPhone.length() <= 11) {
                                                fg_tab4_txtzorititle.setText("شماره همراه ضروری (" + students.getZaroriphonedesc() + "):");
                                                if (emergencyPhone.length() == 10)
                                                        emergencyPhone = "0" + emergencyPhone;
                                                fg_tab4_txt9.setText(emergencyPhone);
                                        } else {
                                                if(emergencyPhone.equals(""))
                                                        fg_tab4_txt9.setText("شماره ثبت نشده است");
                                                else
                                                        fg_tab4_txt9.setText(emergencyPhone + " - شماره اشتباه ثبت شده است");
                                                // Cleared so the emergency dial row does nothing for
                                                // a 9-character value.
                                                emergencyPhone = "";
                                        }
                                } else {
                                        // Out-of-range values are cleared too, so the row cannot
                                        // dial them.
                                        emergencyPhone = "";
                                        fg_tab4_txt9.setText("شماره ثبت نشده است");
                                }
                        }


                        // The match uses contains, so any role text containing "teacher" counts.
                        // Users that are not teachers see every row and the full three-part parent
                        // lines.
                        if (sharedpref.get("uRole").contains("teacher") ) {
                                if(sharedpref.get("uUserkind").contains("pd")) {
                                        fg_tab4_txt3.setText(students.getFathername()
                                                + " - " + students.getTahsilatpedar());
                                        fg_tab4_txt4.setText(students.getMothername()
                                                + " - " + students.getTahsilatmadara());
                                        // Teachers whose user kind contains "pd" keep all dial
                                        // rows. Their parent lines drop the third part, and the
                                        // fg_tab13_ll10 row is hidden.
                                        rootView.findViewById(R.id.fg_tab13_ll10).setVisibility(View.GONE);

                                }else{
                                        // Other teachers lose the emergency, mother, father and
                                        // home-phone rows, so of the five dial rows only the
                                        // student's stays visible.
                                        rootView.findViewById(R.id.fg_tab13_llzarrori).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.fg_tab13_llmother).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.fg_tab13_llfather).setVisibility(View.GONE);
                                        ll_for_dial_to_telephone.setVisibility(View.GONE);

                                }
                        }

                        /***************************** For Dial Number ****************************/

                        ll_for_dial_to_telephone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // ACTION_DIAL only fills in the dialer. If CALL_PHONE is
                                        // not granted, this tap requests it and still opens the
                                        // dialer, which needs no permission. A
                                        // SecurityException from starting the dialer is ignored.
                                        // The other dial rows follow the same pattern.
                                        if(telephone !=""){
                                                // The tel: URI is built from the checked number,
                                                // e.g. "tel:07112345678".
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+telephone));
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                        // The permission request is asynchronous, so the
                                                        // next line opens the dialer at once without waiting
                                                        // for the user's answer.
                                                        ActivityCompat.requestPermissions(getActivity(),
                                                                new String[]{Manifest.permission.CALL_PHONE},
                                                                REQUEST_PHONE_CALL);
                                                        startActivity(callIntent);
                                                } else {
                                                       try {
                                                        startActivity(callIntent);
                                                        } catch (SecurityException e) {
                                                        }
                                                }
                                        }
                                }
                        });


                        // Student mobile row; the flow matches the home-phone row, and an empty
                        // field makes the tap do nothing.
                        ll_for_dial_to_student.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if(studentMobile !=""){
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+studentMobile));
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(),
                                                                new String[]{Manifest.permission.CALL_PHONE},
                                                                REQUEST_PHONE_CALL);
                                                        startActivity(callIntent);
                                                } else {
                                                        try {
                                                                startActivity(callIntent);
                                                        } catch (SecurityException e) {
                                                        }
                                                }
                                        }
                                }
                        });


                        // Father's mobile row, using the number with any leading "0" added above.
                        ll_for_dial_to_father.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if(fatherMobile!=""){
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+fatherMobile));
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(),
                                                                new String[]{Manifest.permission.CALL_PHONE},
                                                                REQUEST_PHONE_CALL);
                                                        startActivity(callIntent);
                                                } else {
                                                        try {
                                                                startActivity(callIntent);
                                                        } catch (SecurityException e) {
                                                        }
                                                }
                                        }
                                }
                        });

                        // Mother's mobile row, with the same checks and permission handling as the
                        // father's.
                        ll_for_dial_to_mother.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if(motherMobile!=""){
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+motherMobile));
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(),
                                                                new String[]{Manifest.permission.CALL_PHONE},
                                                                REQUEST_PHONE_CALL);
                                                        startActivity(callIntent);
                                                } else {
                                                        try {
                                                                startActivity(callIntent);
                                                        } catch (SecurityException e) {
                                                        }
                                                }
                                        }
                                }
                        });



                        // Emergency row; its number may carry the "071" or "0" prefix added above,
                        // depending on its length.
                        ll_for_dial_to_zarori.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if(emergencyPhone!=""){
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+emergencyPhone));
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(),
                                                                new String[]{Manifest.permission.CALL_PHONE},
                                                                REQUEST_PHONE_CALL);
                                                        startActivity(callIntent);
                                                } else {
                                                        startActivity(callIntent);
                                                }
                                        }
                                }
                        });

                }
                return rootView;
        }
}
