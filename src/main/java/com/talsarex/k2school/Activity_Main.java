/*
 * Builds the main tabbed screen for a logged-in user and closes the app when no one is logged in.
 * onCreate reads the stored session, asks for runtime permissions that depend on the role, and
 * fills a ViewPager adapter with fragments chosen by the user's name, role and user kind. Every
 * fragment gets the same Bundle of session values. The tab strip's mode and the first selected tab
 * are then set up. Back presses go through a listener that callers register, and two presses
 * within two seconds end the process.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ViewpageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class Activity_Main extends AppCompatActivity {
    /**
     * Collects the tabs in order during onCreate; the order of the AddFragment calls is the order
     * the tabs appear in.
     */
    private ViewpageAdapter ViewpageAdapter;
    public SessionManager sessionManager;
    public HashMap<String, String> userDetails;
    public ViewPager viewPager;
    public OnBackPressedListener onBackPressedListener;
    /**
     * Helper used here only to build the exit hint toast in onBackPressed.
     */
    private utility objutility = new utility();
    public TabLayout tabLayout;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * never counts as the second of a pair.
     */
    private long backpressedTime;
    private Toast backToast;
    /**
     * One Bundle instance handed to every fragment added below, holding values copied from the
     * session map.
     */
    private Bundle dataToSendFragment;
    private static final String TAG = "Activity_Main";
    private String SchoolTitle = "";
    private String teacherTitle = "";
    public String[] permissions;
    /**
     * Position of the last page reported by onPageSelected; it stays -1 until the user first
     * changes page.
     */
    private int pageState = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every userDetails.get(...).contains(...) below needs the session to hold non-null values
        // for "uRole", "uName" and "uUserkind", or a NullPointerException is thrown.
        sessionManager = new SessionManager(getApplicationContext());
        userDetails = sessionManager.getUserDetails();
        if (sessionManager.isLoggedIn()) {
            // The match is a substring test, so any role containing "Allp" gets the longer list of
            // five permissions. Other roles get the first three.
            if (userDetails.get("uRole").contains("Allp")) {
                this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};
            } else {
                this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};
            }
            if (!hasPermissions(this, this.permissions)) {
                // Request code 1 is used for this request.
                ActivityCompat.requestPermissions(this, this.permissions, 1);
            }
            SchoolTitle = "دانش آموزان";
            teacherTitle = "آموزگار";
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewpager);
            ViewpageAdapter = new ViewpageAdapter(getSupportFragmentManager());
            dataToSendFragment = new Bundle();
            dataToSendFragment.putString("username", userDetails.get("uName"));
            dataToSendFragment.putString("tyear", userDetails.get("uTyear"));
            dataToSendFragment.putString("userkind", userDetails.get("uUserkind"));
            dataToSendFragment.putString("userRole", userDetails.get("uRole"));
            // "classNumber" and "userInfo2" carry the same session value under two keys.
            dataToSendFragment.putString("classNumber", userDetails.get("uUserinfo2"));
            dataToSendFragment.putString("userInfo2", userDetails.get("uUserinfo2"));
            dataToSendFragment.putString("userInfo3", userDetails.get("uUserinfo3"));
            dataToSendFragment.putString("userInfo4", userDetails.get("uUserinfo4"));
            // The name test runs before any role test, so a user whose name contains "test" gets
            // only this one tab, whatever the role.
            if (userDetails.get("uName").contains("test")) {
                ViewpageAdapter.AddFragment(new Fragment_tab38(), "کتاب داستان", dataToSendFragment);
            } else if (userDetails.get("uRole").contains("Allp")) {
                // The user-kind tests here are substring checks. A kind such as "xdbx" counts as
                // containing "db".
                if (userDetails.get("uName").contains("demouser") || userDetails.get("uName").contains("sh") || userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("db") || userDetails.get("uUserkind").contains("rp") || userDetails.get("uUserkind").contains("rd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab38(), "کتاب گویا", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab9(), "صورت جلسه کارگروه", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab8(), "صورت جلسه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab2(), "بخشنامه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab33(), "فیش حقوقی من", dataToSendFragment);
                if (userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("db") || userDetails.get("uUserkind").contains("rp") || userDetails.get("uUserkind").contains("rd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab21(), "گروه دانش آموزی", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab3(), "تقویم مدرسه", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab10(), "اطلاعیه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab5(), "پرسنل", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab6(), "دبیران", dataToSendFragment);
                if (userDetails.get("uRole").contains("register")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab37(), "ثبت نامی های قطعی", dataToSendFragment);
                    ViewpageAdapter.AddFragment(new Fragment_tab39(), "قبولی ها", dataToSendFragment);
                    ViewpageAdapter.AddFragment(new Fragment_tab36(), "ثبت نامی ها", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab7(), this.SchoolTitle, dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab4(), "کلاس ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab31(), "کار روزانه", dataToSendFragment);
            } else if (userDetails.get("uRole").contains("teacher")) {
                ViewpageAdapter.AddFragment(new Fragment_tab9(), "صورت جلسه کارگروه", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab8(), "صورت جلسه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab2(), "بخشنامه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab33(), "فیش حقوقی من", dataToSendFragment);
                if (userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("db") || userDetails.get("uUserkind").contains("rp") || userDetails.get("uUserkind").contains("rd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab21(), "گروه دانش آموزی", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab19(), "برنامه هفتگی من", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab3(), "تقویم مدرسه", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab10(), "اطلاعیه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab44(), "کلاس های من", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab31(), "کار روزانه", dataToSendFragment);
            } else if (userDetails.get("uRole").contains("student")) {
                if (userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("db") || userDetails.get("uUserkind").contains("rp") || userDetails.get("uUserkind").contains("rd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab38(), "کتاب گویا", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab28(), "نظر خواهی", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab29(), "پرداخت های من", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab30(), "پرداخت اینترنتی", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab12(), "اعلان غیبت ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab15(), "موارد انضباطی", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab17(), "قرار ملاقات", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab27(), "سرویس من", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_class_tab2(), "کلاس من", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab11(), "برنامه هفتگی", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab16(), "اعلان غیبت", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab5(), "پرسنل", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab6(), this.teacherTitle + " های من", dataToSendFragment);
                // A kind containing "pd" gets this tab but is kept out of the class grades, online
                // test and study tabs further down.
                if (userDetails.get("uUserkind").contains("pd") || userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("db")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab46(), "ستاره های من", dataToSendFragment);
                }
                if (userDetails.get("uUserkind").contains("rp") || userDetails.get("uUserkind").contains("rd") || userDetails.get("uUserkind").contains("dp") || userDetails.get("uUserkind").contains("dz")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab40(), "کارنامه ترم", dataToSendFragment);
                }
                if (!userDetails.get("uUserkind").contains("pd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab18(), "نمرات کلاسی", dataToSendFragment);
                }
                if (!userDetails.get("uUserkind").contains("pd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab42(), "آزمون آنلاین", dataToSendFragment);
                }
                if (userDetails.get("uUserkind").contains("db") || userDetails.get("uUserkind").contains("dd") || userDetails.get("uUserkind").contains("rp")) {
                    // The title depends on the kind: a kind containing "rp" gets the first label,
                    // while "db" or "dd" without "rp" get the second.
                    ViewpageAdapter.AddFragment(new Fragment_tab34(), userDetails.get("uUserkind").contains("rp") ? "بانک امتیازات" : "کارسنج", dataToSendFragment);
                }
                ViewpageAdapter.AddFragment(new Fragment_tab3(), "تقویم مدرسه", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab10(), "اطلاعیه ها", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab35(), "گزارش روزانه کلاسی", dataToSendFragment);
                ViewpageAdapter.AddFragment(new Fragment_tab31(), "کار روزانه", dataToSendFragment);
                if (!userDetails.get("uUserkind").contains("pd")) {
                    ViewpageAdapter.AddFragment(new Fragment_tab43(), "مطالعه من", dataToSendFragment);
                }
            }
            // This counts the tabs the TabLayout holds at this point, before setupWithViewPager
            // fills it from the adapter. 2 or 3 tabs keep 2 pages alive on each side, 4 or 5 keep
            // 3, and more keep 5. With 0 or 1 tab the ViewPager default stays.
            if (tabLayout.getTabCount() > 1) {
                if (tabLayout.getTabCount() <= 3) {
                    viewPager.setOffscreenPageLimit(2);
                } else if (tabLayout.getTabCount() <= 5) {
                    viewPager.setOffscreenPageLimit(3);
                } else {
                    viewPager.setOffscreenPageLimit(5);
                }
            }
            viewPager.setAdapter(ViewpageAdapter);
            tabLayout.setupWithViewPager(viewPager);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Screen width in dp, for example 1080 px at density 3 gives 360 dp. That fits 360 /
            // 90 = 4 slots of 90 dp.
            float widthInDp = metrics.widthPixels / metrics.density;
            tabLayout.setMinimumWidth(90);
            // Fixed tabs when they all fit on screen, scrollable otherwise
            if (tabLayout.getTabCount() < (widthInDp / 90)) {
                // Fixed mode together with fill gravity, so the fixed tabs share the full width.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // The extra is read as a String and parsed, so a non-numeric value throws
            // NumberFormatException. For example, with 5 tabs, "2" selects the third tab and "7"
            // falls back to the last tab (index 4).
            if (getIntent().hasExtra("tabPageNum")) {
                int pageNum = Integer.valueOf(getIntent().getExtras().getString("tabPageNum")).intValue();
                Log.d("k2222", "pageNum: " + pageNum);
                if (pageNum < tabLayout.getTabCount()) {
                    tabLayout.getTabAt(pageNum).select();
                } else if (tabLayout.getTabCount() >= 1) {
                    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                }
            } else {
                Log.d("k2222", "pageNum: No");
                // With no extra, the last tab is selected. If there are no tabs, nothing is
                // selected.
                if (tabLayout.getTabCount() >= 1) {
                    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                }
            }
            // Keeps the tab strip's indicator and selection in step with swipes on the pager.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Stores the newly selected position in pageState through the static setter.
                    Activity_Main.setPageState(Activity_Main.this, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The early return keeps a logged-in user from reaching the exit call below.
            return;
        }
        // No one is logged in, so the whole process is ended instead of showing an empty screen.
        System.exit(0);
    }

    /**
     * Returns false at the first permission not granted (checkSelfPermission returns 0 for
     * granted). For example, if the second of three is denied, the third is never checked. A null
     * context or null array returns true without any check.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (!(context == null || permissions == null)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Back presses do nothing unless a listener is registered. When one is, doBack runs on every
     * press, and only a second press within 2000 ms of the one that showed the hint leaves. For
     * example, presses at 10000 ms and 11500 ms exit because 12000 > 11500. A second press at
     * 12500 ms instead shows the hint again and resets the timer.
     */
    @Override
    public void onBackPressed() {
        if (this.onBackPressedListener != null) {
            this.onBackPressedListener.doBack();
            if (this.backpressedTime + 2000 > System.currentTimeMillis()) {
                // backToast is always set here, because reaching this branch needs an earlier
                // press that assigned it.
                this.backToast.cancel();
                super.onBackPressed();
                // After the normal back handling the process is ended outright, not just the
                // activity finished.
                System.exit(0);
                return;
            }
            this.backToast = this.objutility.showToast("برای خروج، یک بار دیگر کلید Back را انتخاب کنید", "", this);
            this.backpressedTime = System.currentTimeMillis();
        }
    }

    /**
     * Static, but it writes the private field of the given instance. It is called from the
     * anonymous page listener with the enclosing activity.
     */
    public static void setPageState(Activity_Main main, int state) {
        main.pageState = state;
    }

    /**
     * Passing null turns off the back-press handling above, since onBackPressed then does nothing.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public final void onDestroy() {
        // Drops the listener so the destroyed activity no longer refers to whatever registered it.
        this.onBackPressedListener = null;
        super.onDestroy();
    }

    /**
     * Implemented by callers that want to react to every back press before the two-press exit
     * check runs.
     */
    public interface OnBackPressedListener {
        void doBack();
    }
}
