/*
 * Shows the contact tab of a registration record: the SMS mobile, home phone, address,
 * registration date and another phone number from the Register in the arguments fill the text
 * views. The date on which the result was viewed is shown as given, or as a fixed "not yet viewed"
 * message when that value is empty.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Register;

public class Fragment_register_tab3 extends Fragment {

    public View rootView;
    private Register register;

    private static final String TAG = "Fragment_register_tab3";
    private static final int REQUEST_PHONE_CALL = 1;

    public Fragment_register_tab3() {
        utility util = new utility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_register_tab3, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Uses the same "listitem" key as the other register tabs, so all three show one
            // record.
            register = bundle.getParcelable("listitem");

            TextView smsMobileView = rootView.findViewById(R.id.register_tab3_txt1);
            smsMobileView.setText(register.getSmsMobile());

            TextView telHomeView = rootView.findViewById(R.id.register_tab3_txt2);
            telHomeView.setText(register.getTelhome());

            TextView addressView = rootView.findViewById(R.id.register_tab3_txt3);
            addressView.setText(register.getAddress());

            TextView dateRegisterView = rootView.findViewById(R.id.register_tab3_txt4);
            dateRegisterView.setText(register.getDateregister());

            TextView zPhoneView = rootView.findViewById(R.id.register_tab3_txt6);
            zPhoneView.setText(register.getzPhone());
            // An empty date means no viewing of the result was recorded, so the placeholder
            // message is shown instead.
            if (!register.getDateCheckSeeResult().equals(""))
            {
                TextView seeResultView = rootView.findViewById(R.id.register_tab3_txt5);
                seeResultView.setText(register.getDateCheckSeeResult());
            }
            else
            {
                TextView seeResultView = rootView.findViewById(R.id.register_tab3_txt5);
                seeResultView.setText("هنوز نتیجه خود را مشاهده نکرده");
            }
        }

        // Without arguments the layout keeps the default texts from its resource.
        return rootView;
    }
}
