/*
 * Shows the parents' tab of a registration record: father and mother details from the Register in
 * the arguments fill the text views. The two mobile numbers are normalised before they are shown
 * and are kept in fields for the tap handlers. A 10-character number gets a leading zero and an
 * 11-character one is shown as is. A null or empty number shows a "not registered" message, and
 * any other length shows the value with an error suffix; in these last cases the field is cleared
 * to "". Tapping the father or mother row opens the dialer only when its field still holds a
 * number.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Register;

public class Fragment_register_tab2 extends Fragment {

    public View rootView;
    /**
     * Holds the normalised father number once onCreateView has run; "" means there is nothing to
     * dial, and the click listener checks for that.
     */
    public String fatherMobile ="";
    /**
     * Holds the mother number under the same rules as fatherMobile.
     */
    public String motherMobile ="";
    private Register register;

    private static final String TAG = "Fragment_register_tab2";
    private static final int REQUEST_PHONE_CALL = 1;

    public Fragment_register_tab2() {
        utility util = new utility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_register_tab2, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            register = bundle.getParcelable("listitem");

            fatherMobile = register.getFmobile();
            motherMobile = register.getMmobile();

            TextView fatherNameView = rootView.findViewById(R.id.register_tab2_txt1);
            fatherNameView.setText(register.getFathername());

            TextView fatherSenView = rootView.findViewById(R.id.register_tab2_txt2);
            fatherSenView.setText(register.getfSen());

            TextView fatherEdView = rootView.findViewById(R.id.register_tab2_txt3);
            fatherEdView.setText(register.getPed());

            TextView fatherJobView = rootView.findViewById(R.id.register_tab2_txt4);
            fatherJobView.setText(register.getPjob());

            TextView fatherJobPlaceView = rootView.findViewById(R.id.register_tab2_txt5);
            fatherJobPlaceView.setText(register.getPjobPlace());

            // This view is filled only after the mobile-number checks below, because the text
            // shown depends on their outcome.
            TextView fatherMobileView = rootView.findViewById(R.id.register_tab2_txt6);

            TextView motherNameView = rootView.findViewById(R.id.register_tab2_txt7);
            motherNameView.setText(register.getMothername());

            TextView motherSenView = rootView.findViewById(R.id.register_tab2_txt8);
            motherSenView.setText(register.getmSen());

            TextView motherEdView = rootView.findViewById(R.id.register_tab2_txt9);
            motherEdView.setText(register.getMed());

            TextView motherJobView = rootView.findViewById(R.id.register_tab2_txt10);
            motherJobView.setText(register.getmJob());

            TextView motherJobPlaceView = rootView.findViewById(R.id.register_tab2_txt11);
            motherJobPlaceView.setText(register.getMjobPlace());

            // Filled by the mother-number checks below, like the father's mobile view.
            TextView motherMobileView = rootView.findViewById(R.id.register_tab2_txt12);

            TextView fatherReshteView = rootView.findViewById(R.id.register_tab2_txt13);
            fatherReshteView.setText(register.getpReshte());
            TextView motherReshteView = rootView.findViewById(R.id.register_tab2_txt14);
            motherReshteView.setText(register.getmReshte());

            // A ten-digit number has lost its leading zero; anything else outside 10-11 digits is invalid
            if (fatherMobile != null) {
                    // Worked example: "1234567890" (10 characters) becomes "01234567890", while an
                    // 11-character value passes through unchanged.
                    if (fatherMobile.length() >= 10 && fatherMobile.length() <= 11) {
                        if (fatherMobile.length() == 10)  fatherMobile = "0" + fatherMobile;
                        fatherMobileView.setText(fatherMobile);
                    } else {
                        if (fatherMobile.equals(""))
                            fatherMobileView.setText("شماره ثبت نشده است");
                        else
                            fatherMobileView.setText(fatherMobile + " - شماره اشتباه ثبت شده است");

                        // Clearing the field makes the row's click listener skip dialing for a
                        // missing or malformed number.
                        fatherMobile = "";
                    }
                }
                else {
                    // A null number becomes "", so the listener has a single empty value to test.
                    fatherMobile = "";
                    fatherMobileView.setText("شماره ثبت نشده است");
                }

            // Applies the same length rules as the father number, this time to the mother number
            // and its view.
            if (motherMobile != null) {
                if (motherMobile.length() >= 10 && motherMobile.length() <= 11) {
                    if (motherMobile.length() == 10)  motherMobile = "0" + motherMobile;
                    motherMobileView.setText(motherMobile);
                } else {
                    if (motherMobile.equals(""))
                        motherMobileView.setText("شماره ثبت نشده است");
                    else
                        motherMobileView.setText(motherMobile + " - شماره اشتباه ثبت شده است");

                    motherMobile = "";
                }
            }
            else {
                motherMobile = "";
                motherMobileView.setText("شماره ثبت نشده است");
            }

            // Each row is a tap target, and its listener reads the field at tap time, so it dials
            // the normalised value set above.
            LinearLayout llp =rootView.findViewById(R.id.register_tab2_llp);
            LinearLayout llm =rootView.findViewById(R.id.register_tab2_llm);
            llp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when the number was cleared during the checks above.
                    if(fatherMobile != "") {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still has to press call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fatherMobile));
                        // Without CALL_PHONE the tap requests the permission and still opens the
                        // dialer, which needs no permission.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The permission result goes to the host activity under request code
                            // REQUEST_PHONE_CALL (1); this fragment does not handle it.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                            startActivity(intent);
                        } else {
                            // A SecurityException from starting the dialer is caught and ignored,
                            // so the tap then has no visible effect.
                            try {
                                startActivity(intent);

                            } catch (SecurityException e) {
                            }
                        }
                    }
                }
            });

            llm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the father row's handler, using motherMobile.
                    if(motherMobile != "") {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + motherMobile));
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                            startActivity(intent);
                        } else {
                            try {
                                startActivity(intent);

                            } catch (SecurityException e) {
                            }
                        }
                    }
                }
            });

        }
        // Without arguments the layout is returned with default texts and no click listeners.
        return rootView;
    }
}
