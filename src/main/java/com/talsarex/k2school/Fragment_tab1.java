/*
 * Shows a header tab for the signed-in user: school details derived from the user kind, the school
 * year and, for students, a line giving grade level, label and class. All values come from string
 * arguments and are kept in public fields. The fragment also inflates the options menu with the
 * search item hidden, and it opens the settings, report or barcode activity when the matching item
 * is chosen.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;

public class Fragment_tab1 extends Fragment {

    public View rootView;
    /**
     * Supplies the school text and the grade-level text for the header views.
     */
    public final utility utils = new utility();

    /**
     * These defaults of "" are replaced in onCreateView by getString, which returns null for a key
     * that is missing from the arguments.
     */
    public String userKind ="";
    public String schoolYear ="";
    public String userRole ="";
    public String className ="";
    public String maghtaCode ="";
    public String studentLabel ="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu, menu);
        // The shared menu resource includes a search action, which this tab hides.
        menu.findItem(R.id.menu_action_search).setVisible(false);
        super.onCreateOptionsMenu(menu,inflater);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab1, container, false);
        Bundle bundle = this.getArguments();
        if(bundle != null) {

            this.userKind = bundle.getString("userkind");
            this.schoolYear = bundle.getString("tyear");
            String userName = bundle.getString("username");
            this.userRole = bundle.getString("userRole");
            // The class name, level code and student label are read from the generic keys
            // "userInfo2" to "userInfo4".
            this.className = bundle.getString("userInfo2");
            this.maghtaCode = bundle.getString("userInfo3");
            this.studentLabel = bundle.getString("userInfo4");

            TextView schoolInfoView =rootView.findViewById(R.id.ftab1_txtv1);
            TextView schoolYearView =rootView.findViewById(R.id.ftab1_txtv2);
            TextView classInfoView =rootView.findViewById(R.id.ftab1_txtv3);

            schoolInfoView.setText(utils.getSchoolinfo(this.userKind));
            schoolYearView.setText(("سال تحصیلی ") + this.schoolYear);

            // Matching uses contains, so any role string that includes "student" counts. This is
            // the only place the class line is made visible; in every other case it keeps the
            // visibility set in the layout.
            if (this.userRole.contains("student")) {
                this.userKind.equals("pd");
                // Worked example: level text L, label S and class 3 give "L S، کلاس 3".
                classInfoView.setText(utils.getMaghta(this.maghtaCode) + " " + this.studentLabel + "، کلاس " + this.className);
                classInfoView.setVisibility(View.VISIBLE);
            }
            else if ( ( !this.userRole.contains("Allp") ) && (this.userRole.contains("teacher")) ) {
                if (!( this.userKind.equals("pd") ) && !( this.userKind.equals("dd") ))
                    this.userKind.equals("db");
            }

        }

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        Intent intent;
        // Items not listed here reach the superclass call directly, and that call also runs after
        // each handled item.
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
        // The superclass result is returned even when an activity has just been started.
        return super.onOptionsItemSelected (item);
    }
}
