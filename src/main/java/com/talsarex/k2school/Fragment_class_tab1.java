/*
 * Fills six text views with the details of one class, taken from the ClassNumbers object passed in
 * the fragment arguments under "listitem". Five values are shown exactly as stored. The maghta
 * code is first turned into display text by utility.getMaghta. Nothing is loaded from the network
 * or from storage.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ClassNumbers;

public class Fragment_class_tab1 extends Fragment {
    public View rootView;
    private ClassNumbers classNumbers;
    private static final String TAG = "Fragment_class_tab1";
    public final utility utilityHelper = new utility();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_tab1, container, false);
        // Without arguments the inflated layout is returned with all six views left at their
        // layout defaults.
        if (getArguments() != null) {
            String UserRole =getArguments().getString("userRole");
            // When arguments exist, a ClassNumbers must be stored under "listitem"; if it is
            // missing, the first getter call below throws a NullPointerException.
            classNumbers = getArguments().getParcelable("listitem");

            TextView ukind1 = rootView.findViewById(R.id.fg_class_tab1_txt1);
            TextView ukind2 = rootView.findViewById(R.id.fg_class_tab1_txt2);
            TextView ukind3 = rootView.findViewById(R.id.fg_class_tab1_txt3);
            TextView ukind4 = rootView.findViewById(R.id.fg_class_tab1_txt4);
            TextView ukind5 = rootView.findViewById(R.id.fg_class_tab1_txt5);
            TextView ukind6 = rootView.findViewById(R.id.fg_class_tab1_txt6);

            ukind1.setText(classNumbers.getClsNum());
            ukind2.setText(classNumbers.getClsgroup());
            String maghta = classNumbers.getClsMaghta();
            // The stored maghta value is a code, so it is mapped to readable text before display
            // instead of being shown raw.
            ukind3.setText(utilityHelper.getMaghta(maghta));
            ukind4.setText(classNumbers.getClsCount());
            ukind5.setText(classNumbers.getClsManager());
            ukind6.setText(classNumbers.getTeacherInfo());

        }
        return rootView;
    }
}
