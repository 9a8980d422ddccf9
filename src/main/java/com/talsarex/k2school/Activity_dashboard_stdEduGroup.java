/*
 * Shows a dashboard for one student education group passed as the "listitem" parcelable. The
 * header holds the group name, its Maghta level and group, and the group picture, followed by four
 * tabs of group fragments. The member list from "listitem2" is read into a field. Every fragment
 * receives the same Bundle holding the group record. The tab strip is fixed or scrollable
 * depending on screen width, and the last tab is selected at start.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.talsarex.k2school.dal.gpMemberList;
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dto.Adapter_gpMemberList;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_dashboard_stdEduGroup extends AppCompatActivity implements Adapter_gpMemberList.OnOrggpMemberListListener {

    private static final String TAG = "Activity_dashboard_stdE";
    public RoundedImageView groupImage;
    public Class_ImageLoader imageLoader;

    public ViewpageAdapter ViewPagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    private Files mgFilesToSend;

    private Bundle dataToSendFragment;
    private Bundle dataToSendFragment2;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private ArrayList<gpMemberList> gpMemberList;
    private ProgressBar progressBar;
    private utility objutility=new utility();

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_stdedugroup);
        // The image loader is built with the activity itself as context and is used once, for the
        // group picture.
        imageLoader= new Class_ImageLoader(this);

        groupImage=findViewById(R.id.ac_stdEduGroup_dashboard_img1);
        TextView txtv1=findViewById(R.id.ac_stdEduGroup_dashboard_txtv1);
        TextView txtv2=findViewById(R.id.ac_stdEduGroup_dashboard_txtv2);
        tabLayout = this.findViewById(R.id.ac_stdEduGroup_dashboard_tabLayout);


        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> userlogin_detail = session.getUserDetails();
        Intent intent = getIntent();
        // The header lines below read this record with no null check, so the caller must supply
        // it.
        stdeduGpgroup edugpgroup = intent.getParcelableExtra("listitem");
        gpMemberList= intent.getParcelableArrayListExtra("listitem2");

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        txtv1.setText(edugpgroup.getGpName());
        // The second header line joins the text from objutility.getMaghta and GpclsGroup with a
        // comma.
        txtv2.setText(objutility.getMaghta(edugpgroup.getGpclsMaghta()) +"، " + edugpgroup.getGpclsGroup());
        // The picture URL is the server address, the stdEdugp folder and the group id with a .jpg
        // suffix; noimage is passed as the placeholder resource.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/stdEdugp/"+edugpgroup.getGpId()+".jpg",R.drawable.noimage, groupImage,false);
        viewPager = this.findViewById(R.id.ac_stdEduGroup_dashboard_viewpager);
        ViewPagerAdapter = new ViewpageAdapter(getSupportFragmentManager());
        dataToSendFragment2 = new Bundle();
        dataToSendFragment2.putParcelable("listitem", edugpgroup);
        dataToSendFragment = new Bundle();
        dataToSendFragment.putString("userkind", userlogin_detail.get("uUserkind")); ;
        dataToSendFragment.putString("tyear", userlogin_detail.get("uTyear")); ;
        dataToSendFragment.putString("gpId", edugpgroup.getGpId()); ;
        // Tabs are added in this order, so the last one, Fragment_tab22, is the one the select
        // call at the end shows first.
        ViewPagerAdapter.AddFragment(new Fragment_tab26(),"اجراهای گروه",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_tab25(),"ارزشیابی مشاور",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_tab24(),"ارزشیابی دبیر",dataToSendFragment2);
        ViewPagerAdapter.AddFragment(new Fragment_tab22(),"اطلاعات گروه",dataToSendFragment2);
        // Keeps one page on each side of the visible page alive, which is both the ViewPager
        // default and its minimum.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(ViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float screenWidth  = metrics.widthPixels / metrics.density;//SCREEN WIDTH
        float tabWidth=90;
        tabLayout.setMinimumWidth(90);
        // Four tabs stay fixed only on screens wider than 360 dp, e.g. 411/90 ≈ 4.57 > 4. At
        // exactly 360 dp the quotient is 4, and the tabs scroll.
        if (tabLayout.getTabCount()<screenWidth/tabWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        else tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Opens on the last tab, the group information page; the count check avoids asking for
        // index -1.
        if (tabLayout.getTabCount()>=1 ) tabLayout.getTabAt(tabLayout.getTabCount()-1).select();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen, then falls through to the superclass call.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnOrggpMemberListListener(int position) {
    }
}
