/*
 * Shows one student's dashboard. The student record arrives as a Parcelable extra, and its photo,
 * name and class line fill the header. Tapping the photo opens a full-size image screen. The
 * signed-in user's session decides the layout: a viewer whose role contains "student" gets a
 * header-only screen with no tabs. Every other viewer gets a ViewPager whose tabs are added by
 * role and user kind, and each tab receives one of two shared argument bundles. The Up button
 * closes the screen.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

public class Activity_dashboard_student extends AppCompatActivity
{
    public RoundedImageView studentImage;
    public ViewPager viewPager;
    public ViewpageAdapter viewpageAdapter;
    public TabLayout tabLayout;
    public final utility utilityHelper=new utility();
    private String stdUsername="";
    /**
     * Kept in a field so the photo's click listener can pass the same name to the image screen.
     */
    private String picturename;
    /**
     * dataToSendFragment holds the viewer's userkind and year plus the student's id under
     * "username"; dataToSendFragment2 holds the whole Students record. Each tab gets exactly one
     * of them.
     */
    private Bundle dataToSendFragment,dataToSendFragment2  ;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_dashboard_student);
        SessionManager sessionManager=new SessionManager(getApplicationContext())   ;
        HashMap<String, String> User = sessionManager.getUserDetails();   //// get user data from session
        //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        final Students std = getIntent().getParcelableExtra("listitem");
        studentImage = findViewById(R.id.ac_student_dashboard_img1);
        TextView StudentName = findViewById( R.id.ac_student_dashboard_txtv1);
        TextView StudentKelas = findViewById( R.id.ac_student_dashboard_txtv2);
        tabLayout = findViewById( R.id.ac_student_dashboard_tabLayout);
        LinearLayout clparent = findViewById( R.id.ac_student_dashboard_clparent);
        //----------------
        picturename= std.getPicturename();
        stdUsername= std.getId();
        // The URL is the server address, the users' picture folder, the picture name and ".jpg";
        // R.drawable.noimage is passed as the default image.
        new Class_ImageLoader( getApplicationContext()).DisplayImage(
                BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + std.getPicturename() + ".jpg", R.drawable.noimage, studentImage, false );
        //==================
        StudentKelas.setText(utilityHelper.getMaghta(std.getStdclsmaghta())+" "+std.getStdclsgroup()+" - کلاس "+std.getStdclassNumber());
        StudentName.setText(std.getFname()+ " " + std.getLname());
        //-------------------
        studentImage.setOnClickListener(new View.OnClickListener() {   // on click image
            @Override
            public void onClick(View v) {
                Intent in = new Intent( getApplicationContext(),Activity_showImage.class);
                in.putExtra("imgname",picturename);
                in.putExtra("imgType","userpic");
                startActivity(in);
            }
        });
        //////////////////////////////////////////
        if(User.get("uRole").contains("student"))   //اگر دانش آموز بود
        {
            clparent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setVisibility(View.GONE);
            ConstraintLayout cl=findViewById( R.id.ac_student_dashboard_cl1);
            int paddingDp = 120;
            float density = getResources().getDisplayMetrics().density;
            // Converts 120 dp to pixels, rounded to nearest: at density 2.0 this is 120 * 2 + 0.5
            // = 240.5, which becomes 240 px of top padding.
            int paddingPixel = (int)(paddingDp * density + 0.5f);
            cl.setPadding(0,paddingPixel,0,0);
        }
        else
        {
            viewPager = findViewById( R.id.ac_student_dashboard_viewpager) ;  // inite viewpager
            viewpageAdapter= new ViewpageAdapter(getSupportFragmentManager());   // inite viewpageadapter
            dataToSendFragment2 = new Bundle();dataToSendFragment2.putParcelable("listitem", std);
            dataToSendFragment = new Bundle();dataToSendFragment.putString("userkind", User.get("uUserkind"));
            dataToSendFragment.putString("tyear", User.get("uTyear")); dataToSendFragment.putString("username", std.getId());
            // The order of AddFragment calls is the order of the tabs.
            if(User.get("uRole").contains("webADM"))      //اگر برای مدیر سایت بود تب زیر نمایش داده شود
                viewpageAdapter.AddFragment(new Fragment_tab20(),"تنظیمات", dataToSendFragment );
            if(!User.get("uRole").contains("teacher")) //اگر برای معلم نبود تب زیر نمایش داده شود
                viewpageAdapter.AddFragment(new Fragment_tab29(),"پرداخت ها", dataToSendFragment );
            // Substring tests, so a user kind containing any of "dp", "dz", "rp" or "rd" gets
            // Fragment_tab40.
            if(User.get("uUserkind").contains("dp") || User.get("uUserkind").contains("dz") ||
               User.get("uUserkind").contains("rp")  || User.get("uUserkind").contains("rd")  )
                viewpageAdapter.AddFragment(new Fragment_tab40(),"کارنامه ترم", dataToSendFragment );
            // Unlike the other checks, this is an exact match: only a kind equal to "pd" loses
            // Fragment_tab18.
            if(!User.get("uUserkind").equals("pd"))
                viewpageAdapter.AddFragment(new Fragment_tab18(), "نمرات کلاسی", dataToSendFragment);
            viewpageAdapter.AddFragment(new Fragment_tab46(), "ستاره ها", dataToSendFragment);
            ////////////////////////////////////////////////////////////This section is for add items to tablayout////////////////////////////////////////////////////
            viewpageAdapter.AddFragment(new Fragment_tab12(), "اعلان غیبت ها", dataToSendFragment);
            viewpageAdapter.AddFragment(new Fragment_tab15(), "موارد انضباطی", dataToSendFragment);
            viewpageAdapter.AddFragment(new Fragment_tab23(), "ثبت مورد انضباطی", dataToSendFragment2);
            if(User.get("uUserkind").contains("db") || User.get("uUserkind").contains("dd") || User.get("uUserkind").contains("rp"))
                viewpageAdapter.AddFragment(new Fragment_tab34(), User.get("uUserkind").contains("rp")? "بانک امتیازات" :"کارسنج", dataToSendFragment);
            if(!User.get("uRole").contains("teacher"))
                viewpageAdapter.AddFragment(new Fragment_tab32(), "ارسال پیامک", dataToSendFragment2);
            viewpageAdapter.AddFragment(new Fragment_tab45(), "ثبت ستاره", dataToSendFragment2);
            viewpageAdapter.AddFragment(new Fragment_tab14(), "سرویس", dataToSendFragment2);
            // Added unconditionally and last, so this is the tab that is selected at the end of
            // onCreate.
            viewpageAdapter.AddFragment(new Fragment_tab13(), "اطلاعات فردی", dataToSendFragment2);
            ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            viewPager.setAdapter(viewpageAdapter);  // set adapter to viewpager
            tabLayout.setupWithViewPager(viewPager);
            //for making tablayout groups" in width device
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            // Screen width in dp. For example, 1080 px at density 3.0 gives 360 dp, which leaves
            // room for 360 / 90 = 4 tabs.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int tabMinWidth = 90;
            tabLayout.setMinimumWidth( tabMinWidth ); //set minimum tab width
            // Seven tabs are added in every case here, so fixed mode needs a width above 7 × 90 =
            // 630 dp. Narrower screens scroll.
            if(tabLayout.getTabCount() < dpWidth/tabMinWidth  )
            {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//tabs fill the device width when they all fit
            }
            else
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Opens on the last tab, Fragment_tab13, instead of the first.
            if(tabLayout.getTabCount()>=1) //select last tab item
                tabLayout.getTabAt( (tabLayout.getTabCount()-1)).select();

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up button finishes the activity. The superclass still runs, and its result is
        // returned.
        switch (item.getItemId())
        {
            case android.R.id.home:// Respond to the action bar's Up/Home button
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
