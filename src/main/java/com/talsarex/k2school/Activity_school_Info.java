/*
 * Shows a per-grade head count of the current user's students, with a grand total that counts up
 * on screen. The user kind and school year come from the saved session. LocalBind first tries the
 * student list cached in a local file. If no cache is found, getAll_Internet fetches the list
 * through Retrofit, writes it to that same cache file, and then calls Bind. Bind tallies students
 * into countHolderAray by their getStdclsmaghta value, and for one kind also by getJensiat. It
 * then writes those tallies into rows of text views, choosing labels and visible rows by user
 * kind.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_school_Info extends AppCompatActivity {

    /**
     * Built in onCreate from the application context; its getUserDetails map supplies the user
     * kind, school year and the uName sent to the API.
     */
    private SessionManager session;
    private HashMap<String, String> sharedpref;
    private RetrofitServiceGenerator retro;
    private utility objutility = new utility();

    /**
     * The list being counted. It is replaced by each load path, and it can be null if the parsed
     * or received data holds no student list, in which case Bind skips everything except hiding
     * the progress bar.
     */
    private List<Students> ListItemStd;
    /**
     * userKind picks both the counting rules in Bind and the row layout; groupTitle ends up after
     * the word shown in txtv4.
     */
    public String userKind = "", schoolYear = "", groupTitle = "";
    private String apikey;

    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;
    private ApiService apiService;
    /**
     * Drives the count-up of the grand total in txtv3; a new one is created on each Bind.
     */
    private ValueAnimator animator;

    private TextView txtvr1_1, txtvr1_2, txtvr1_3, txtvr1_4, txtvr1_5, txtvr1_6, txtvr2_1, txtvr2_2, txtvr2_3, txtvr2_4, txtvr2_5, txtvr2_6, txtvr3_1, txtvr3_2, txtvr3_3, txtvr3_4, txtvr3_5, txtvr3_6;
    private TextView txtv2, txtv3, txtv4;

    private LinearLayout llr3_1;
    private ProgressBar progressBar;

    private final static String TAG = "Activity_school_Info";
    /**
     * Ten slots are allocated, but Bind uses at most indices 0 to 5. Each slot's meaning depends
     * on userKind. It is filled only by increments and never cleared after onCreate, so the counts
     * add up across every Bind call on the same instance.
     */
    private int[] countHolderAray;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info);
        // The session has to be read before anything else, because userKind and schoolYear feed
        // the title switch, the school info text and the cache file name.
        session = new SessionManager(getApplicationContext());
        sharedpref = session.getUserDetails();
        userKind = sharedpref.get("uUserkind");
        schoolYear = sharedpref.get("uTyear");
        countHolderAray = new int[10];

        // Only sets the initial title. Kinds not listed here leave groupTitle as the empty string
        // until Bind assigns it for its own cases.
        switch (userKind) {
            case "db":
            case "dd":
                groupTitle = "دانش آموزان";
                break;
            case "pd":
                groupTitle = "نو آموزان";
                break;
            case "rp":
            case "rd":
                groupTitle = "دانش آموزان";
                break;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is null-checked before enabling the up arrow; a tap on that arrow is
        // handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        txtv2 = findViewById(R.id.ac_school_info_txtv2);
        txtv3 = findViewById(R.id.ac_school_info_txtv3);
        txtv4 = findViewById(R.id.ac_school_info_txtv4);

        progressBar = findViewById(R.id.ac_school_info_progressBar);
        // The spinner stays visible until Bind runs, and Bind is the only place that hides it.
        progressBar.setVisibility(View.VISIBLE);

        String schoolInfo = objutility.getSchoolinfo(userKind);
        txtv2.setText(schoolInfo);

        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();

        // apiService has to exist before LocalBind, because a cache miss goes straight to
        // getAll_Internet, which uses apiService and apikey.
        apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        ListItemStd = new ArrayList<>();
        LocalBind(schoolYear, userKind);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives with the android.R.id.home id and closes this screen; other
        // items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads from the cache first and uses the network only on a miss.
     */
    public void LocalBind(String Tyear, String userKind) {
        ListItemStd = new ArrayList<>();
        // The cache file name is built the same way as the one written in getAll_Internet. For
        // example, userKind "rp" and year Y give "rp_Allstudentlist_Y", so a successful download
        // is found here on the next visit.
        String mFileName = userKind + "_Allstudentlist_" + Tyear;
        String lfile = objutility.parseLocalJSONData(mFileName, getApplicationContext());
        // parseLocalJSONData signals a missing cache with the literal string "notFound" rather
        // than null. Any other content is parsed as ApiDataList.
        if (!lfile.equals("notFound")) {
            bodyDataList = StaticHelpers.fromJson(lfile, ApiDataList.class);
            ListItemStd = bodyDataList.getAllStudent();
            Bind();
        } else {
            getAll_Internet(Tyear, userKind);
        }

    }

    /**
     * Counts the students and fills the view. It is called either directly from LocalBind or from
     * the network callback.
     */
    public void Bind() {
        if (ListItemStd != null) {

            // Counting uses two nested switches. The outer one is on userKind, and the inner one
            // is on each student's getStdclsmaghta value. Values that match no case are not
            // counted anywhere, although they still count toward the animated grand total, which
            // uses the full list size.
            for (int i = 0; i < ListItemStd.size(); i++) {
                switch (userKind) {
                    case "db":
                    case "dd":
                        // For "db"/"dd", values "1" to "6" map to slots 0 to 5. For example,
                        // students with "1", "1", "3" and "5" give counts 2,0,1,0,1,0.
                        switch (ListItemStd.get(i).getStdclsmaghta()) {
                            case "1":
                                this.countHolderAray[0]++;
                                break;
                            case "2":
                                this.countHolderAray[1]++;
                                break;
                            case "3":
                                this.countHolderAray[2]++;
                                break;
                            case "4":
                                this.countHolderAray[3]++;
                                break;
                            case "5":
                                this.countHolderAray[4]++;
                                break;
                            case "6":
                                this.countHolderAray[5]++;
                                break;
                        }
                        break;
                    case "pd":
                        // For "pd", each of "0" and "-1" owns three slots: a total, then a
                        // sub-count for getJensiat "0" and one for "1". For example, a "0" student
                        // with getJensiat "1" adds to slots 0 and 2. A null or other getJensiat
                        // value adds only to the total.
                        switch (ListItemStd.get(i).getStdclsmaghta()) {
                            case "0":
                                this.countHolderAray[0]++;
                                if (ListItemStd.get(i).getJensiat() != null) {
                                    if (ListItemStd.get(i).getJensiat().equals("0")) {
                                        this.countHolderAray[1]++;
                                    } else if (ListItemStd.get(i).getJensiat().equals("1")) {
                                        this.countHolderAray[2]++;
                                    }
                                }
                                break;
                            case "-1":
                                this.countHolderAray[3]++;
                                if (ListItemStd.get(i).getJensiat() != null) {
                                    if (ListItemStd.get(i).getJensiat().equals("0")) {
                                        this.countHolderAray[4]++;
                                    } else if (ListItemStd.get(i).getJensiat().equals("1")) {
                                        this.countHolderAray[5]++;
                                    }
                                }
                                break;
                        }
                        break;
                    case "rp":
                    case "rd":
                        // For "rp"/"rd", only values "7", "8" and "9" are counted, into slots 0 to
                        // 2.
                        switch (ListItemStd.get(i).getStdclsmaghta()) {
                            case "7":
                                countHolderAray[0]++;
                                break;
                            case "8":
                                countHolderAray[1]++;
                                break;
                            case "9":
                                countHolderAray[2]++;
                                break;
                        }
                        break;
                    case "dp":
                    case "dz":
                        // For "dp"/"dz", the codes come in pairs, "111"/"112", "211"/"212" and
                        // "311"/"312", which fill slots 0 to 5 in that order. Each pair becomes
                        // one display row.
                        switch (ListItemStd.get(i).getStdclsmaghta()) {
                            case "111":
                                countHolderAray[0]++;
                                break;
                            case "112":
                                countHolderAray[1]++;
                                break;
                            case "211":
                                countHolderAray[2]++;
                                break;
                            case "212":
                                countHolderAray[3]++;
                                break;
                            case "311":
                                countHolderAray[4]++;
                                break;
                            case "312":
                                countHolderAray[5]++;
                                break;
                        }
                        break;
                }
            }

            // Rows 1 and 2 are looked up for every kind. Row 3 views are looked up only in the
            // cases that use them.
            txtvr1_1 = findViewById(R.id.ac_school_info_r1_txt1);
            txtvr1_2 = findViewById(R.id.ac_school_info_r1_txt2);
            txtvr1_3 = findViewById(R.id.ac_school_info_r1_txt3);
            txtvr1_4 = findViewById(R.id.ac_school_info_r1_txt4);
            txtvr1_5 = findViewById(R.id.ac_school_info_r1_txt5);
            txtvr1_6 = findViewById(R.id.ac_school_info_r1_txt6);

            txtvr2_1 = findViewById(R.id.ac_school_info_r2_txt1);
            txtvr2_2 = findViewById(R.id.ac_school_info_r2_txt2);
            txtvr2_3 = findViewById(R.id.ac_school_info_r2_txt3);
            txtvr2_4 = findViewById(R.id.ac_school_info_r2_txt4);
            txtvr2_5 = findViewById(R.id.ac_school_info_r2_txt5);
            txtvr2_6 = findViewById(R.id.ac_school_info_r2_txt6);

            txtvr2_1 = findViewById(R.id.ac_school_info_r2_txt1);
            txtvr2_2 = findViewById(R.id.ac_school_info_r2_txt2);

            switch (userKind) {
                case "db":
                case "dd":
                    txtvr1_2.setText("دوره اول:");
                    // A row total is the sum of the slots shown in that row. In the earlier
                    // example, row 1 shows 3: slots 0 and 1 hold 2 and 0, and slot 2 holds 1.
                    txtvr1_1.setText(String.valueOf(this.countHolderAray[0] + this.countHolderAray[1] + this.countHolderAray[2]));
                    txtvr1_3.setText("دوم");
                    txtvr1_4.setText(String.valueOf(this.countHolderAray[1]));
                    txtvr1_5.setText("اول");
                    txtvr1_6.setText(String.valueOf(this.countHolderAray[0]));

                    ((TextView) findViewById(R.id.ac_school_info_r1_txt7)).setText("سوم");
                    ((TextView) findViewById(R.id.ac_school_info_r1_txt8)).setText(String.valueOf(this.countHolderAray[2]));

                    txtvr2_2.setText("دوره دوم:");
                    txtvr2_1.setText(String.valueOf(this.countHolderAray[3] + this.countHolderAray[4] + this.countHolderAray[5]));
                    txtvr2_3.setText("پنجم");
                    txtvr2_4.setText(String.valueOf(this.countHolderAray[4]));
                    txtvr2_5.setText("چهارم");
                    txtvr2_6.setText(String.valueOf(this.countHolderAray[3]));

                    ((TextView) findViewById(R.id.ac_school_info_r2_txt7)).setText("ششم");
                    ((TextView) findViewById(R.id.ac_school_info_r2_txt8)).setText(String.valueOf(this.countHolderAray[5]));

                    // These containers are made visible only for "db"/"dd", because only those
                    // kinds fill the seventh and eighth text views of rows 1 and 2.
                    findViewById(R.id.ac_school_info_r1_ll12).setVisibility(View.VISIBLE);
                    findViewById(R.id.ac_school_info_r2_ll12).setVisibility(View.VISIBLE);
                    groupTitle = "دانش آموزان";
                    break;
                case "dz":
                case "dp":
                    groupTitle = "دانش آموزان";
                    // The third row is revealed here because this kind spreads its six slots over
                    // three rows.
                    findViewById(R.id.ac_school_info_r3_ll1).setVisibility(View.VISIBLE);

                    txtvr3_1 = findViewById(R.id.ac_school_info_r3_txt1);
                    txtvr3_2 = findViewById(R.id.ac_school_info_r3_txt2);
                    txtvr3_3 = findViewById(R.id.ac_school_info_r3_txt3);
                    txtvr3_4 = findViewById(R.id.ac_school_info_r3_txt4);
                    txtvr3_5 = findViewById(R.id.ac_school_info_r3_txt5);
                    txtvr3_6 = findViewById(R.id.ac_school_info_r3_txt6);

                    txtvr1_2.setText("دهم:");
                    // In each row, the total is the sum of the pair, txt4 shows the second code of
                    // the pair and txt6 the first. For example, a single "112" student gives a row
                    // 1 total of 1, shown in txt4.
                    txtvr1_1.setText(String.valueOf(this.countHolderAray[0] + this.countHolderAray[1]));
                    txtvr1_3.setText("تجربی");
                    txtvr1_4.setText(String.valueOf(this.countHolderAray[1]));
                    txtvr1_5.setText("ریاضی");
                    txtvr1_6.setText(String.valueOf(this.countHolderAray[0]));

                    txtvr2_2.setText("یازدهم:");
                    txtvr2_1.setText(String.valueOf(this.countHolderAray[2] + this.countHolderAray[3]));
                    txtvr2_3.setText("تجربی");
                    txtvr2_4.setText(String.valueOf(this.countHolderAray[3]));
                    txtvr2_5.setText("ریاضی");
                    txtvr2_6.setText(String.valueOf(this.countHolderAray[2]));

                    txtvr3_2.setText("دوازدهم:");
                    txtvr3_1.setText(String.valueOf(this.countHolderAray[4] + this.countHolderAray[5]));
                    txtvr3_3.setText("تجربی");
                    txtvr3_4.setText(String.valueOf(this.countHolderAray[5]));
                    txtvr3_5.setText("ریاضی");
                    txtvr3_6.setText(String.valueOf(this.countHolderAray[4]));
                    break;
                case "rp":
                case "rd":
                    groupTitle = "دانش آموزان";
                    // Row 3 is made visible for the third counted value. The later setVisibility
                    // on llr3_1 targets the same view id.
                    findViewById(R.id.ac_school_info_r3_ll1).setVisibility(View.VISIBLE);
                    llr3_1 = findViewById(R.id.ac_school_info_r3_ll1);
                    llr3_1.setVisibility(View.VISIBLE);
                    txtvr3_1 = findViewById(R.id.ac_school_info_r3_txt1);
                    txtvr3_2 = findViewById(R.id.ac_school_info_r3_txt2);

                    txtvr1_2.setText("هفتم:");
                    txtvr1_1.setText(String.valueOf(countHolderAray[0]));
                    txtvr2_2.setText("هشتم:");
                    txtvr2_1.setText(String.valueOf(countHolderAray[1]));
                    txtvr3_2.setText("نهم:");
                    txtvr3_1.setText(String.valueOf(countHolderAray[2]));

                    // With only one number per row, the containers for the sub-counts in all three
                    // rows are hidden.
                    findViewById(R.id.ac_school_info_r1_ll11).setVisibility(View.GONE);
                    findViewById(R.id.ac_school_info_r2_ll11).setVisibility(View.GONE);
                    findViewById(R.id.ac_school_info_r3_ll11).setVisibility(View.GONE);
                    break;
                case "pd":
                    // Row 1 shows the three "0" slots and row 2 the three "-1" slots. Row 3 stays
                    // in whatever state the layout gives it.
                    txtvr1_2.setText("پیش دبستانی دو:");
                    txtvr1_1.setText(String.valueOf(countHolderAray[0]));
                    txtvr1_3.setText("دختر");
                    txtvr1_4.setText(String.valueOf(countHolderAray[1]));
                    txtvr1_5.setText("پسر");
                    txtvr1_6.setText(String.valueOf(countHolderAray[2]));

                    txtvr2_2.setText("پیش دبستانی یک:");
                    txtvr2_1.setText(String.valueOf(countHolderAray[3]));
                    txtvr2_3.setText("دختر");
                    txtvr2_4.setText(String.valueOf(countHolderAray[4]));
                    txtvr2_5.setText("پسر");
                    txtvr2_6.setText(String.valueOf(countHolderAray[5]));
                    break;
            }
            // Content is revealed only after the counts are written. With a null list it stays in
            // its layout default, and only the spinner is hidden.
            findViewById(R.id.ac_school_info_llcontent).setVisibility(View.VISIBLE);
            txtv4.setText("کل " + groupTitle);
            animator = new ValueAnimator();
            // The total counts up from 0 to the full list size over 2000 ms. Each frame is passed
            // to StaticHelpers.showAnimatedValue, which writes to txtv3.
            animator.setObjectValues(0, ListItemStd.size());
            animator.setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    StaticHelpers.showAnimatedValue(animator, txtv3);
                }
            });
            animator.start();

        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The network fallback. The request is made asynchronously, and the result is handled only
     * inside the callback.
     */
    public void getAll_Internet(String Tyear, String userKind) {
        ListItemStd = new ArrayList<>();
        try {
            // The request carries the key from RetrofitServiceGenerator, the user kind, the year
            // and the session's uName.
            call = apiService.getAllStudent(apikey, userKind, Tyear
                    , sharedpref.get("uName"));

            Log.d(TAG, "a" + userKind + Tyear);
            // Retrofit delivers enqueue callbacks on the Android main thread, which lets Bind
            // touch views directly.
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(@NonNull Call<ApiDataList> call, @NonNull Response<ApiDataList> response) {
                    // A response with a null body (for example, an HTTP error) is ignored. No
                    // cache is written, Bind is not called, and the spinner stays visible.
                    if (response.body() != null) {

                        Log.d(TAG, "Internet" + "1" + userKind + Tyear);
                        bodyDataList = response.body();
                        ListItemStd = bodyDataList.getAllStudent();

                        // The whole response object is serialized back to JSON and stored under
                        // the same name that LocalBind looks for, so later visits skip the
                        // network.
                        String result = new Gson().toJson(bodyDataList);
                        objutility.writeJsonToFile(result, userKind + "_Allstudentlist_" + Tyear, getApplicationContext());
                        Bind();
                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // On a transport failure, only a warning toast is shown. Nothing is cached and
                    // Bind is not called.
                    objutility.showToast("سیستم در حال حاضر قادر به دریافت اطلاعات نمی باشد.", "warning", Activity_school_Info.this);

                }
            });

        } catch (Exception e) {
        }

    }
}
