/*
 * Shows a teacher's dashboard. It builds at most two tabs from the teacher record, which arrives
 * as a Parcelable extra, and from the signed-in user's session. It then fills the header with the
 * teacher's photo, full name and the getSemat text. Tapping the photo opens a full-size image
 * screen, and the Up button closes the screen.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Teacher;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class Activity_dashboard_teacher extends AppCompatActivity
{
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewpageAdapter viewpageAdapter;
    public utility utilityHelper=new utility();
    private String username="";
    private String picturename="";
    /**
     * dataToSendFragment goes to the classes tab and dataToSendFragment2 to the personal tab. Both
     * carry the viewer's role.
     */
    private Bundle dataToSendFragment,dataToSendFragment2;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_dashboard_teacher);
        SessionManager sessionManager=new SessionManager(getApplicationContext())   ;
        HashMap<String, String> User = sessionManager.getUserDetails();   //// get user data from session
        //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //--------------------------------------------------
        final Teacher teacher = getIntent().getParcelableExtra("listitem");
        tabLayout = findViewById( R.id.ac_dashboard_teacher_tabLayout);
        viewPager = findViewById( R.id.ac_dashboard_teacher_viewpager) ;
        //==================================================
        viewpageAdapter= new ViewpageAdapter(getSupportFragmentManager());
        dataToSendFragment2 = new Bundle();
        dataToSendFragment2.putParcelable("listitem", teacher);
        // Both tabs receive the viewer's role; the personal-info tab also gets the full teacher
        // record.
        dataToSendFragment2.putString("userRole", User.get("uRole"));
        dataToSendFragment = new Bundle();
        dataToSendFragment.putString("userRole", User.get("uRole"));
        dataToSendFragment.putString("userkind", User.get("uUserkind"));
        dataToSendFragment.putString("tyear", User.get("uTyear"));
        // "username" carries the teacher's username, not the viewer's.
        dataToSendFragment.putString("username", teacher.getUsername());
        // Substring test: a viewer whose role contains "student" sees only the personal tab.
        if(!User.get("uRole").contains("student"))
            viewpageAdapter.AddFragment(new Fragment_tab19(), "کلاس ها", dataToSendFragment);
        // Added unconditionally and last, so this tab ends up selected.
        viewpageAdapter.AddFragment(new Fragment_teacher_tab1(), "اطلاعات فردی", dataToSendFragment2);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        viewPager.setAdapter(viewpageAdapter);  // set adapter to viewpager
        tabLayout.setupWithViewPager(viewPager);
        //for making tablayout groups" in width device
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // With at most two tabs, fixed mode applies whenever the width is above 180 dp. For
        // example, 360 dp gives 4 slots, so the tabs are fixed and fill the width.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int tabMinWidth = 90;
        tabLayout.setMinimumWidth( tabMinWidth ); //set minimum tab width
        if(tabLayout.getTabCount() < dpWidth/tabMinWidth  )
        {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//tabs fill the device width when they all fit
        }
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if(tabLayout.getTabCount()>=1) //select last tab item
            tabLayout.getTabAt( (tabLayout.getTabCount()-1)).select();
        //==================================================
        ImageView teacherImage = findViewById( R.id.ac_dashboard_teacher_img1);
        TextView teacherName = findViewById( R.id.ac_dashboard_teacher_txtv1);
        TextView teacherSemat = findViewById( R.id.ac_dashboard_teacher_txtv2);
        // The photo URL is the server address, the users' picture folder, the picture name and
        // ".jpg", with R.drawable.noimage as the default.
        new Class_ImageLoader( getApplicationContext()).DisplayImage(
                BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + teacher.getPicturename() + ".jpg", R.drawable.noimage, teacherImage, false );
        teacherSemat.setText(teacher.getSemat());
        teacherName.setText(teacher.getName()+ " " + teacher.getFamily());
        // Set before the listener is attached; the listener reads this field when it is clicked.
        picturename= teacher.getPicturename();
        username= teacher.getUsername();
        teacherImage.setOnClickListener(new View.OnClickListener() {   // on click image
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Activity_showImage.class);
                in.putExtra("imgname", picturename);
                in.putExtra("imgType", "userpic");
                startActivity(in);
            }
        });
        //-----------------
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up button finishes the activity, then the superclass result is returned.
        switch (item.getItemId())
        {
            case android.R.id.home:// Respond to the action bar's Up/Home button
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
