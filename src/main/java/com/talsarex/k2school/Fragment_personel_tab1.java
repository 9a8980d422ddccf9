/*
 * Shows the birthday, two info fields and the mobile number of a Personel passed in the fragment
 * arguments under "listitem". Before display, the mobile value is normalised or replaced by a
 * notice, and mobileNumber keeps the dialable number or "" when there is none. Tapping the mobile
 * row opens the phone dialer with that number. The row is hidden when the role argument contains
 * "student".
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
import com.talsarex.k2school.dal.Personel;

public class Fragment_personel_tab1 extends Fragment {
    public View rootView;
    private Personel personel;
    private static final String TAG = "Fragment_personel_tab1";
    public String userRole ="";
    /**
     * Set while the view is built and read by the row's click listener; "" means there is no
     * number to dial.
     */
    public String mobileNumber ="";
    /**
     * Request code passed to requestPermissions; the result is delivered to the hosting activity's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    public Fragment_personel_tab1() {
        new utility();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personel_tab1, container, false);
        if (getArguments() != null) {
            this.userRole =getArguments().getString("userRole");
            personel = getArguments().getParcelable("listitem");

            TextView ukind1 = rootView.findViewById(R.id.fg_personel_tab1_txt1);
            TextView ukind2 = rootView.findViewById(R.id.fg_personel_tab1_txt2);
            TextView ukind3 = rootView.findViewById(R.id.fg_personel_tab1_txt3);
            TextView ukind31 = rootView.findViewById(R.id.fg_personel_tab1_txt4);

            LinearLayout llUserMobile = rootView.findViewById(R.id.fg_personel_tab1_llusermobile);

            ukind1.setText(personel.getBirthday());
            ukind2.setText(personel.getuInfo11());
            ukind3.setText(personel.getuInfo12());
            mobileNumber=personel.getMobile();
            if(mobileNumber != null) {
                // Accepts only 10- or 11-character values and adds a leading zero to 10-character
                // ones, so "1234567890" becomes "01234567890" while an 11-character value is shown
                // as is.
                if (mobileNumber.length() >= 10 && mobileNumber.length() <= 11) {
                    if(mobileNumber.length() == 10){
                        mobileNumber ="0" + mobileNumber;
                    }
                    ukind31.setText(mobileNumber);
                } else {
                    // An empty value shows "not registered", any other length is shown with an
                    // "entered wrongly" suffix, and in both cases mobileNumber is cleared so a tap
                    // does nothing.
                    if(mobileNumber.equals("")){
                        ukind31.setText("شماره ثبت نشده است");
                    }else {
                        ukind31.setText(mobileNumber + " - شماره اشتباه ثبت شده است");
                    }
                    mobileNumber="";
                }
            }else {
                mobileNumber="";
                ukind31.setText("شماره ثبت نشده است");
            }
            llUserMobile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View _view) {
                    if(mobileNumber !=""){
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still has to press call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber));
                        // Without CALL_PHONE, a tap requests the permission with
                        // REQUEST_PHONE_CALL and still opens the dialer, which needs no
                        // permission.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_PHONE_CALL);
                            startActivity(callIntent);
                        }else{
                            // A SecurityException from starting the dialer is caught and ignored,
                            // so the tap simply does nothing.
                            try{
                                startActivity(callIntent);
                            }catch(SecurityException e) {
                            }
                        }
                    }
                }
            });
            //hide call to student part
            if(userRole.contains("student")){
                llUserMobile.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

}
