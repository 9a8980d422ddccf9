/*
 * Shows a dashboard for one staff record passed in the launching intent under "listitem": a header
 * with the profile picture, name and Semat, and a tab strip backed by a ViewPager with a single
 * personal-information fragment. onCreate reads the session's login details, fills the header,
 * loads the picture from the server and hands the same record plus the user's role to the fragment
 * through a Bundle. Tapping the picture opens Activity_showImage with the stored picture name. The
 * tab strip is fixed or scrollable depending on how many 90 dp tabs fit across the screen.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.content.res.Resources;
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
import com.talsarex.k2school.dal.Personel;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class Activity_dashboard_personel extends AppCompatActivity {


    private Bundle dataToSendFragment;
    private Bundle dataToSendFragment2;

    public ViewpageAdapter ViewPagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    private String picturename;
    private String username;
    utility objutility=new utility();
    /**
     * Static accessor for the picture name, read by the image click listener after onCreate has
     * stored it from the record.
     */
    public static String getPicturename(Activity_dashboard_personel cls) {
        return cls.picturename;
    }


    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_personel);

        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> userlogin_detail = session.getUserDetails();

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The caller must supply a Personel parcelable under "listitem"; the lines below read it
        // with no null check.
        Personel listItem = getIntent().getParcelableExtra("listitem");

        ImageView ProfileImg=findViewById(R.id.ac_dashboard_personel_img1);
        TextView txtv1=findViewById(R.id.ac_dashboard_personel_txtv1);
        TextView txtv2=findViewById(R.id.ac_dashboard_personel_txtv2);
        // Stored in a field so the click listener, which runs later, can read the picture name.
        picturename=listItem.getPicturename();
        username=listItem.getUsername();


        ProfileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_dashboard_personel.this.getApplicationContext(), Activity_showImage.class);
                intent.putExtra("imgname", Activity_dashboard_personel.getPicturename(Activity_dashboard_personel.this));
                intent.putExtra("imgType", "userpic");
                Activity_dashboard_personel.this.startActivity(intent);
            }
        });
        // The picture URL is the server address, the usersPic folder and the picture name with a
        // .jpg suffix; R.drawable.noimage is passed as the placeholder resource.
        String url=BuildConfig.SERVER_ADDRESS + "/Images/usersPic/"+listItem.getPicturename()+".jpg";
        Class_ImageLoader imgloader= new Class_ImageLoader(this.getApplicationContext());
        imgloader.DisplayImage(url,R.drawable.noimage,ProfileImg,false);
        txtv2.setText(listItem.getSemat());
        txtv1.setText(listItem.getName()+" "+listItem.getFamily());


        tabLayout = this.findViewById(R.id.ac_dashboard_personel_tabLayout);
        viewPager = this.findViewById(R.id.ac_dashboard_personel_viewpager);

        ViewPagerAdapter = new ViewpageAdapter(getSupportFragmentManager());
        dataToSendFragment2 = new Bundle();
        dataToSendFragment2.putParcelable("listitem", listItem);
        // The role comes from the session map key "uRole"; if the session has no such key,
        // HashMap.get returns null and the fragment receives a null string.
        dataToSendFragment2.putString("userRole", userlogin_detail.get("uRole")); ;
        ViewPagerAdapter.AddFragment(new Fragment_personel_tab1(), "اطلاعات فردی", dataToSendFragment2);

        viewPager.setAdapter(ViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Width in density-independent pixels, e.g. 1080 px at density 3.0 gives 360 dp.
        float screenWidth  = metrics.widthPixels / metrics.density;//SCREEN WIDTH
        float tabWidth=90;
        tabLayout.setMinimumWidth(90);
        // With one tab on a 360 dp screen, 1 < 360/90 = 4, so the strip takes fixed mode and fills
        // the width; it scrolls only once the tab count reaches the quotient.
        if (tabLayout.getTabCount()<screenWidth/tabWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        else tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; the case has no break, so control then
            // reaches the superclass call.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
