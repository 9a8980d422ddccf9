/*
 * Shows the school-bus service of one student: driver name, car, plate, driver mobile and the list
 * of students sharing that service. onCreateView reads the student passed in the fragment
 * arguments and fills the layout, keeping the progress bar up until the content or an error text
 * is chosen. It also stores the session's user kind and year, which a later row tap uses to find
 * that student in a locally cached student list and open their dashboard. The normalised driver
 * number is kept in a field so the mobile row's click listener can dial it.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.coServiceList;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dto.Adapter_coServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 //***Fragment service***
public class Fragment_tab14 extends Fragment implements Adapter_coServiceList.OnCoServiceListListener {
    private static final String TAG = "Fragment_tab14";
    /**
     * Inflated root view; also searched later for the plate digit TextViews.
     */
    public View V;
    /**
     * Helper used here to read cached JSON by file name and to show toasts.
     */
    public final utility W = new utility();
    private SessionManager session;
    private HashMap<String, String> sharedpref;
    private Students students;
    private TextView txtdservice1, txtdservice2, txtdservice3, txtdservice4, fg_tab14_txtverror;
    // recyclerView
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Students sharing this service; set only when the driver name is valid, and indexed by the
     * adapter position in OnCoServiceListListener.
     */
    private ArrayList<coServiceList> coServiceList;
    private ProgressBar progressBar;
    private LinearLayout fg_tab14_llparent, llplak1, llplak2,lldriverMobile;
    /**
     * Userkind and Tyear come from the session in onCreateView and name the cached student file.
     * driverCallnumber stays empty whenever there is no usable number, which turns the dial tap
     * into a no-op.
     */
    private String fileNameSavedJson = "", Tyear = "", Userkind = "", UserName = "", driverCallnumber = "";
    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    public Fragment_tab14() {
        // Required empty public constructor
    }

    /**
     * Called by the adapter when a service row is tapped; position indexes coServiceList.
     */
    @Override
    public void OnCoServiceListListener(int position) {
        List<Students> objListStudents = new ArrayList<>();
        // For example, user kind "p" and year "1400" give the cache name "p_Allstudentlist_1400".
        String jsonFileName = Userkind + "_Allstudentlist_" + Tyear;
        String jsonListStudents = W.parseLocalJSONData(jsonFileName, getContext());//اگر تمام دانش آموزان ذخیره شده باشد ابتدا از اینجا می خواند
        // "notFound" is the sentinel for a missing cache; the tap then does nothing at all.
        if (!jsonListStudents.equals("notFound")) {
            Students listitem = new Students();
            ApiDataList apiData = StaticHelpers.fromJson(jsonListStudents, ApiDataList.class);
            objListStudents = apiData.getAllStudent();
            if (objListStudents != null) {
                for (Students obj : objListStudents) {
                    // Matches by the row's student id; break keeps the first match.
                    if (obj.getId().equals(coServiceList.get(position).getStdId())) {
                        listitem = obj;
                        break;
                    }
                }
                // A non-null id is taken to mean a match was found, since listitem otherwise stays
                // the fresh new Students.
                if (listitem.getId() != null) {
                    Intent myIntent = new Intent(getContext(), Activity_dashboard_student.class);
                    myIntent.putExtra("listitem", (Parcelable) listitem);
                    startActivity(myIntent);
                } else {
                    // Warning toast built from the tapped row's name and info.
                    W.showToast("اطلاعات " + coServiceList.get(position).getStdname() + "، " + coServiceList.get(position).getStdInfo() + " یافت نشد!", "warning", getContext());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root is not attached here; the fragment host attaches it.
        V = inflater.inflate(R.layout.fragment_tab14, container, false);
        txtdservice1 = V.findViewById(R.id.fg_tab14_txt1);                //نام راننده
        txtdservice2 = V.findViewById(R.id.fg_tab14_txt2);                //تلفن همراه
        txtdservice3 = V.findViewById(R.id.fg_tab14_txt3);                //مدل اتومبیل
        txtdservice4 = V.findViewById(R.id.fg_tab14_txt4);                //شماره پلاک
        fg_tab14_txtverror = V.findViewById(R.id.fg_tab14_txtverror);
        progressBar = V.findViewById(R.id.fg_tab14_progressBar);
        recyclerView = V.findViewById(R.id.fg_tab14_recyclerView1);
        fg_tab14_llparent = V.findViewById(R.id.fg_tab14_llparent);
        llplak1 = V.findViewById(R.id.fg_tab14_llplak1);
        llplak2 = V.findViewById(R.id.fg_tab14_llplak2);
        lldriverMobile= V.findViewById(R.id.fg_tab14_lldriverMobile);
        // The spinner shows and the content stays hidden until the argument data has been handled
        // below.
        progressBar.setVisibility(View.VISIBLE);
        fg_tab14_llparent.setVisibility(View.GONE);
        //---recycler view----
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without arguments the spinner stays visible and none of the fields are filled.
        if (getArguments() != null) {
            session = new SessionManager(getActivity().getApplicationContext());
            sharedpref = session.getUserDetails();
            Userkind = sharedpref.get("uUserkind");
            Tyear = sharedpref.get("uTyear");
            // The student whose service is shown; read from the "listitem" key.
            students = getArguments().getParcelable("listitem");                  //خواندن اتوبوس از لیست دانش آموزان
            String s = students.getStdDriverName();
            // Driver names of two characters or fewer are treated like no service and show the
            // error text.
            if(s.length() > 2) {
                Log.d(TAG, "s: " + students.getStdDriverName());
                // "nodataExist" is the sentinel for no service this year.
                if(!students.getStdDriverName().equals("nodataExist")) {
                    txtdservice1.setText(students.getStdDriverName());                //نام راننده
                    txtdservice3.setText(students.getStdDriverCar());                //مدل اتومبیل
                    txtdservice4.setText(students.getStdDriverPelak());                //شماره پلاک
                    coServiceList = students.getCoServiceList();
                    if (coServiceList != null) {
                        // The last argument is passed as false; this fragment is the click
                        // listener.
                        Adapter_coServiceList adapter = new Adapter_coServiceList(getActivity(), coServiceList,this,false);
                        DividerItemDecorator decoration = new DividerItemDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.xml_recyclerview_divider));
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                    s = students.getStdDriverPelak();
                    // An eight-character plate is split into four boxes. "12345678" gives tp1
                    // "78", tp2 "456", tp3 "3", tp4 "12". Any other length shows llplak1 instead.
                    if (s.length() == 8) {
                        TextView tp1 = V.findViewById(R.id.fg_tab14_txtpl1);
                        TextView tp2 = V.findViewById(R.id.fg_tab14_txtpl2);
                        TextView tp3 = V.findViewById(R.id.fg_tab14_txtpl3);
                        TextView tp4 = V.findViewById(R.id.fg_tab14_txtpl4);
                        tp1.setText(s.substring(6, 8));
                        tp2.setText(s.substring(3, 6));
                        tp3.setText(s.substring(2, 3));
                        tp4.setText(s.substring(0, 2));
                        llplak1 = V.findViewById(R.id.fg_tab14_llplak1);
                        llplak2 = V.findViewById(R.id.fg_tab14_llplak2);
                        llplak1.setVisibility(View.GONE);
                        llplak2.setVisibility(View.VISIBLE);
                    } else {
                        llplak1.setVisibility(View.VISIBLE);
                        llplak2.setVisibility(View.GONE);
                    }
                    // Content becomes visible only on this successful path.
                    fg_tab14_llparent.setVisibility(View.VISIBLE);
                }else{
                    fg_tab14_txtverror.setText("سرویسی برای ایشان در این سال تحصیلی ثبت نشده است!");
                    fg_tab14_txtverror.setVisibility(View.VISIBLE);
                }
            }else{
                fg_tab14_txtverror.setText("سرویسی برای ایشان در این سال تحصیلی ثبت نشده است!");
                fg_tab14_txtverror.setVisibility(View.VISIBLE);
            }
            // Hidden on every branch once arguments exist, whether content or error was shown.
            progressBar.setVisibility(View.GONE);

            //----set data to txtdservice2------
            String tel = students.getStdDriverMobile();
            // Default text, kept when the number is null.
            String s1="شماره ثبت نشده است";
            if(tel != null) {
                driverCallnumber = tel;
                // Only 10 or 11 characters count as valid. Anything else shows a message and
                // clears driverCallnumber so tapping cannot dial.
                if (tel.length() < 10 || tel.length() > 11) {


                    // An empty number shows the default "not registered" text. Other wrong lengths
                    // show the number with a warning suffix.
                    if (tel.equals("")) {
                        s1 = "شماره ثبت نشده است" ;
                        txtdservice2.setText(s1);                //تلفن همراه
                    } else {
                        s1 = tel + " - شماره اشتباه ثبت شده است";
                        txtdservice2.setText(s1);                //تلفن همراه
                    }
                    driverCallnumber = "";
                }else{
                    // A 10-character number gets a leading zero, for example "9121234567" becomes
                    // "09121234567". An 11-character number is used as it is.
                    if (tel.length() == 10) {
                        driverCallnumber = "0" + tel;
                    }
                    s1 = driverCallnumber;
                    txtdservice2.setText(s1);                //تلفن همراه
                }
            }else{
                driverCallnumber = "";
                txtdservice2.setText(s1);                //تلفن همراه
            }
            // The listener reads driverCallnumber when tapped, so it uses the value set just
            // above.
            lldriverMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing when no valid number was stored.
                    if (driverCallnumber != ""){
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverCallnumber));
                        // When CALL_PHONE is not granted, this tap requests it and still starts the
                        // dial intent, which needs no permission.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_PHONE_CALL);
                            startActivity(callIntent);
                        } else {
                            // Opens the dialer with the number filled in. A SecurityException from
                            // the start is ignored.
                            try {
                                startActivity(callIntent);
                            } catch (SecurityException ex) {
                            }
                        }
                    }

                }
            });

        }
        // Returned whether or not arguments were present.
        return V;
    }


}
