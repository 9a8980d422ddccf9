/*
 * Shows one class's dashboard. A header is built from the class passed in the intent, and four
 * tabs all receive one bundle holding that class and the session user's role, kind and year. The
 * header text and the students tab title depend on the user kind from the session. After the tabs
 * are attached, the tab bar picks fixed or scrollable mode by screen width and opens on the last
 * tab.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ClassNumbers;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class Activity_dashboard_class extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewpageAdapter viewPagerAdapter;
    private Bundle dataToSendFragment,dataToSendFragment2;
    public final utility utility = new utility();
    public String tabTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_class);


        SessionManager session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        ClassNumbers classNumbers = intent.getParcelableExtra ("listitem");

        TextView txtv1 = findViewById(R.id.ac_dashboard_class_txtv1);
        TextView txtv2 = findViewById(R.id.ac_dashboard_class_txtv2);

        Class_ImageLoader imageLoader = new Class_ImageLoader(getApplicationContext());

        // The kind value pd switches both the header layout and the students tab title, and every
        // other kind gets the second wording.
        if (user.get("uUserkind").equals("pd")) {
            tabTitle = "نو آموزان";

            txtv2.setText(classNumbers.getClsgroup());
            txtv1.setText(utility.getMaghta(classNumbers.getClsMaghta()) + "، کلاس " + classNumbers.getClsNum());
        } else {
            tabTitle = "دانش آموزان";

            txtv2.setText(utility.getMaghta(classNumbers.getClsMaghta()) + " " + classNumbers.getClsgroup());
            txtv1.setText("کلاس " + classNumbers.getClsNum());
        }
        this.tabLayout = this.findViewById(R.id.ac_dashboard_class_tabLayout);


        this.viewPager = this.findViewById(R.id.ac_dashboard_class_viewpager);

        this.viewPagerAdapter = new ViewpageAdapter(this.getSupportFragmentManager());


        // The same Bundle instance is passed for all four tabs below.
        dataToSendFragment2 = new Bundle();

        dataToSendFragment2.putParcelable("listitem", classNumbers);
        dataToSendFragment2.putString("userRole", user.get("uRole"));
        dataToSendFragment2.putString("userkind", user.get("uUserkind"));
        dataToSendFragment2.putString("tyear", user.get("uTyear"));
        dataToSendFragment2.putString("classNumber", classNumbers.getClsNum());

        // Tabs are added in this order, so the info tab comes last.
        viewPagerAdapter.AddFragment(new Fragment_tab11(), "برنامه هفتگی", dataToSendFragment2);

        viewPagerAdapter.AddFragment(new Fragment_class_tab3(), "حضور غیاب", dataToSendFragment2);
        viewPagerAdapter.AddFragment(new Fragment_class_tab2(), tabTitle, dataToSendFragment2);
        viewPagerAdapter.AddFragment(new Fragment_class_tab1(), "اطلاعات", dataToSendFragment2);


        //adapter setup
        this.viewPager.setAdapter(this.viewPagerAdapter);

        this.tabLayout.setupWithViewPager(this.viewPager);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in dp. For example, 1080 px at density 3 gives 360.
        float dpWidth = (displayMetrics.widthPixels / displayMetrics.density);

        // With 90 dp per tab, four tabs use fixed fill mode only if 4 < width / 90. A 360 dp
        // screen gives exactly 4 and scrolls, while 400 dp gives about 4.44 and fills.
        this.tabLayout.setMinimumWidth(90);

        // use fixed tabs when they all fit on the screen, scrollable otherwise
        if (this.tabLayout.getTabCount() < dpWidth / 90) {
            this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Selects the last tab, the info fragment, so the screen opens on it rather than on the
        // weekly schedule.
        if (this.tabLayout.getTabCount() >= 1) {
            TabLayout.Tab DashBoard = this.tabLayout.getTabAt(this.tabLayout.getTabCount() - 1);
            DashBoard.select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up button closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
