/*
 * Shows the first tab of a registration record: a Register taken from the fragment arguments under
 * the "listitem" key fills the tab's text views with the student's identity, birth, family-order
 * and note fields. When no arguments are passed, nothing is filled and the inflated layout is
 * returned with its default texts.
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

public class Fragment_register_tab1 extends Fragment {

    public View rootView;

    private static final String TAG = "Fragment_register_tab1";
    private static final int REQUEST_PHONE_CALL = 1;
    /**
     * Set only in onCreateView from the arguments, so it stays null when the fragment was created
     * without them.
     */
    private Register register;
    public Fragment_register_tab1() {
        utility util = new utility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_register_tab1, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The key must match the one the caller used when putting the record into the
            // arguments; all three register tabs read the same key.
            register = bundle.getParcelable("listitem");

            TextView cmeliView = rootView.findViewById(R.id.register_tab1_txt1);
            cmeliView.setText(register.getCmeli());

            TextView codeRahgiriView = rootView.findViewById(R.id.register_tab1_txt2);
            codeRahgiriView.setText(register.getCoderahgiri());

            TextView genderView = rootView.findViewById(R.id.register_tab1_txt3);
            // Only the exact, case-sensitive value "girl" gets the girl label; any other value,
            // such as "Girl" or "boy", shows the boy label.
            if(register.getJensiat().equals("girl")) genderView.setText("دختر"); else genderView.setText("پسر");

            TextView firstNameView = rootView.findViewById(R.id.register_tab1_txt4);
            firstNameView.setText(register.getFirstname());

            TextView lastNameView = rootView.findViewById(R.id.register_tab1_txt5);
            lastNameView.setText(register.getLastname());

            TextView birthView = rootView.findViewById(R.id.register_tab1_txt6);
            // Birth date and birth place share one view, joined with " - ", so date D and place P
            // show as "D - P".
            birthView.setText(register.getBirthday() + " - " + register.getBirthplace());

            TextView mahdNameView = rootView.findViewById(R.id.register_tab1_txt8);
            mahdNameView.setText(register.getMahdName());

            TextView childSortView = rootView.findViewById(R.id.register_tab1_txt9);
            childSortView.setText(register.getChildSort());

            TextView childCountView = rootView.findViewById(R.id.register_tab1_txt10);
            childCountView.setText(register.getChildCount());

            // An empty string shows "-" instead of leaving the view blank; both branches fill the
            // same text view.
            if (!register.getStdinfo8().equals(""))
                {
                    TextView stdinfo8View = rootView.findViewById(R.id.register_tab1_txt11);
                    stdinfo8View.setText(register.getStdinfo8());
                }
                else
                {
                    TextView stdinfo8View = rootView.findViewById(R.id.register_tab1_txt11);
                    stdinfo8View.setText("-");
                }

            // Same rule as the field above: an empty comment is shown as "-".
            if (!register.getComment().equals(""))
            {
                TextView commentView = rootView.findViewById(R.id.register_tab1_txt12);
                commentView.setText(register.getComment());
            }
            else
            {
                TextView commentView = rootView.findViewById(R.id.register_tab1_txt12);
                commentView.setText("-");
            }
        }

        // Turns on options-menu callbacks for this fragment; this class adds no menu items itself.
        setHasOptionsMenu(true);

        return rootView;
    }
}
