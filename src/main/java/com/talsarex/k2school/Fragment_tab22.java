/*
 * Shows one education group passed in the "listitem" argument: a header with its name, grade line
 * and number, and a divided list of its members. All of it is set up once in onCreateView from
 * that argument. With no arguments the inflated layout is returned with nothing filled in.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.gpMemberList;
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dto.Adapter_gpMemberList;

import java.util.ArrayList;

public class Fragment_tab22 extends Fragment implements Adapter_gpMemberList.OnOrggpMemberListListener {
    private static final String TAG = "Fragment_tab22";
    public View V;
    private RecyclerView.Adapter adapter;
    private stdeduGpgroup stdeduGpgroup;
    public final utility W = new utility();

    private final static int REQUEST_PHONE_CALL = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_tab22 , container , false);
        if (getArguments() != null) {
          // The group arrives as a Parcelable under "listitem", and its member list feeds the
          // adapter directly.
          stdeduGpgroup  = getArguments().getParcelable("listitem");
          ArrayList<gpMemberList> gpMemberList = stdeduGpgroup.getGpMemberList();


         RecyclerView recyclerView = V.findViewById(R.id.fg_tab22_recyclerView1);
         // The fragment is passed as the tap listener, and its handler below is empty, so tapping
         // a member row does nothing.
         adapter = new Adapter_gpMemberList(getActivity(), gpMemberList, this, false);
         recyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.xml_recyclerview_divider)));
         recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         recyclerView.setAdapter(adapter);


            TextView gpname = V.findViewById(R.id.fg_tab22_txt1);
            TextView gpgrade = V.findViewById(R.id.fg_tab22_txt2);
            TextView gpnum = V.findViewById(R.id.fg_tab22_txt3);

            gpname.setText(stdeduGpgroup.getGpName());

            String gpclsMaghta = stdeduGpgroup.getGpclsMaghta();
            // W.getMaghta maps gpclsMaghta to the text placed first on the grade line; for the
            // values "M", group "G" and class "C" the line reads "M، G - کلاس C".
            String maghta = W.getMaghta(gpclsMaghta);
            gpgrade.setText(maghta + "، " + stdeduGpgroup.getGpclsGroup()  + " - کلاس " +stdeduGpgroup.getGpClass() );
            gpnum.setText(stdeduGpgroup.getGpNum());

        }

        return V;
    }



    @Override
    public void OnOrggpMemberListListener(int position) {
    }

}
