/*
 * Shows a locally saved student list in a RecyclerView, and pairs each student with an answer
 * holder for four fixed poll questions. onCreate checks for the saved JSON file and, if it is
 * there, calls doLocalBind. doLocalBind reads the file, builds the questions and one holder per
 * student, and hands both lists to Adapter_student_TEST. If the file is missing, the internet
 * branch only logs. A test button logs the first holder's answers through the static
 * getDataManageList, which returns null until doLocalBind has filled the list. Other handlers save
 * and load a small private text file and post a fixed notification.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdpoll_questions;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dao.NotificationHelper;
import com.talsarex.k2school.dao.k2BroadcastReceiver;
import com.talsarex.k2school.dto.Adapter_student_TEST;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class Activity_testpage6  extends AppCompatActivity implements Adapter_student_TEST.OnStudentListener, Adapter_student_TEST.OnStudentLongListener {

    private static final String TAG = "Activity_testpage6";
    private RecyclerView recyclerView;
    private TextView ac_text_txtv1,fg_tab2_txtv1;
    /**
     * fileNameSavedJson is set in onCreate before doLocalBind reads it, so doLocalBind must not
     * run before that assignment.
     */
    private String classNumber="", apikey,Tyear="",Userkind="",fileNameSavedJson;
    private Intent intent;
    private HashMap<String, String> sharedpref;
    private ApiService service;
    private ApiDataList bodyDataList;
    private ProgressBar progressBar;
    private LinearLayoutManager linearLayoutManager;
    private Call<ApiDataList> call;
    private RecyclerView.Adapter adapter;
    private List<Students> ListItemStudents;
    private RetrofitServiceGenerator retro;
    private RecyclerView recyclerView2;
    private LinearLayout llcontent;

    private List<stdpoll_questions> stdpollquestionsList;
    /**
     * Holds one entry per student in the same order as ListItemStudents. It stays null until
     * doLocalBind builds it, and also stays null when that method returns early.
     */
    private List<dataManage> dataManageList;

    private stdpoll_questions stdpoll_questions;
    private Students students;
    public final utility utilityHelper;
    private Button fg_class_tab3_btnsubmit;

    private RadioButton radioButton;
    private RadioGroup radioGroup;

    private dataBodyHandler objDataBody;

    private String userRole="";
    private NotificationManagerCompat notificationManager;
    private TextView fg_tab7_txtv1;

    /**
     * utilityHelper is final, so it must be assigned here; this makes it ready before onCreate
     * uses it.
     */
    public Activity_testpage6() {
        new k2BroadcastReceiver();
        new utility();
        utilityHelper = new utility();
    }

    /**
     * The activity passes itself to the adapter as both the long-tap and the tap listener, so long
     * taps do nothing on this screen.
     */
    @Override
    public void onStudentLongListener(int position) {

    }

    /**
     * Taps on a student row are received here and ignored.
     */
    @Override
    public void OnStudentListener(int position) {

    }

    public void createNotification(View view) {
        // Posts with notification id 1 and fixed title and body text.
        new NotificationHelper(this).displayNotification(1, this, "اعلان آزمایشی", "این یک اعلان آزمایشی است", "", "0", "");
    }

    public void acT6_btnload_click(View view) {
        String FILE_NAME = "sample.txt";
        FileInputStream fis = null;

        try {
            // Throws FileNotFoundException if the save handler has never run; the exception is
            // only printed, so no toast appears.
            fis = this.openFileInput(FILE_NAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // Adds a newline after every line, so the toasted text ends with "\n" even though
                // the saved text has none.
                sb.append(line).append("\n");
            }
            Toast.makeText(getBaseContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the underlying stream in finally releases the file whether reading succeeded
            // or failed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void acT6_btnsave_click(View view) {
        String FILE_NAME = "sample.txt";
        String mText = "sample to behtariiiniiiiiiiiiiiii";
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any earlier content, so a later load shows only this one text.
            fos = this.openFileOutput(FILE_NAME, MODE_PRIVATE);
            fos.write(mText.getBytes());
            Toast.makeText(this, "save to " + this.getFilesDir() + "/" + FILE_NAME, Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_testpage6);

        //region init layout

        recyclerView = findViewById(R.id.atest6_recyclerView1);
        recyclerView.setHasFixedSize(true);
        // Rows are laid out vertically; the list stays empty until doLocalBind attaches an
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Button btnTst = findViewById(R.id.btnac6_btn1);

        btnTst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // log the answers held for the first student
                List list = getDataManageList(Activity_testpage6.this);
                // The list is null before doLocalBind has built it, for example when no saved file
                // exists, so the handler returns instead of failing.
                if (list == null || list.isEmpty()) {
                    return;
                }
                dataManage obj_dataManage = (dataManage) list.get(0);
                Log.d(TAG, "stdId: "+ obj_dataManage.getId());
                Log.d(TAG, "quesrionCount: "+ obj_dataManage.getSize());

                Map<String, String> dataMapHolder = new HashMap<>();
                dataMapHolder =obj_dataManage.getDataMapHolder();
                // Keys "1" to "4" match the question ids created in doLocalBind; a missing key
                // would log null.
                for (int i = 1; i <=4; i++) {
                   Log.d(TAG, "Key: "+i+" Value: "+dataMapHolder.get(String.valueOf(i)));
                }
            }
        });

        // Every part of the name is fixed, so this always looks for "pd_101_Allstudentlist_98-99".
        fileNameSavedJson="pd_" +"101" + "_Allstudentlist_" +"98-99";
        String kas3=utilityHelper.parseLocalJSONData(fileNameSavedJson,getApplicationContext());
        // The helper's result is compared against "notFound", which both onCreate and doLocalBind
        // treat as the file being absent.
        if (!kas3.equals("notFound")) {
            //region localget
            Log.d(TAG, "get from local");
            doLocalBind();
            //endregion
        } else {
            //region internet get
            Log.d(TAG, "get from internet");
            //endregion
        }

    }

    private void doLocalBind() {
        // The file is read again rather than passed in, so this guard keeps the method usable on
        // its own.
        String kas2=utilityHelper.parseLocalJSONData(fileNameSavedJson,getApplicationContext());
        if (kas2.equals("notFound")) {
            return;
        }
        // The JSON is parsed into ApiDataList, and the student list is taken from that object.
        ApiDataList new_ApiDataList = StaticHelpers.fromJson(kas2, ApiDataList.class);
        bodyDataList=new_ApiDataList;

        ListItemStudents = bodyDataList.getAllStudent();

        // A null or empty student list ends binding early, leaving dataManageList null and no
        // adapter on the RecyclerView.
        if (ListItemStudents != null) {
            if (ListItemStudents.size()==0) {
                return;
            }
        } else
        {
            return;
        }
        stdpollquestionsList = new ArrayList<>();
        // The question ids "1" to "4" become the keys of each student's answer map.
        stdpollquestionsList.add(new stdpoll_questions("توانایی علمی مربی", "1", ""));
        stdpollquestionsList.add(new stdpoll_questions("پاسخ به پرسش های نوآموز","2", ""));
        stdpollquestionsList.add(new stdpoll_questions("رفتار با نوآموز", "3", ""));
        stdpollquestionsList.add(new stdpoll_questions("پوشش والدین","4", ""));

        dataManageList = new ArrayList<>();
        HashMap<String, String> dataMapHolder= new HashMap<>();
        // Each of the four answers starts as "-1", keyed by question id.
        dataMapHolder.put("1","-1");
        dataMapHolder.put("2","-1");
        dataMapHolder.put("3","-1");
        dataMapHolder.put("4","-1");


        // Holders are added in student order, so index i of dataManageList belongs to student i;
        // the test button reads index 0.
        for (int i = 0; i < ListItemStudents.size(); i++) {
            Log.d(TAG, "create: "+ListItemStudents.get(i).getId().toString());
            // Each holder gets the student's id and a question count of 4, taken from
            // stdpollquestionsList.size().
            dataManageList.add(new dataManage(ListItemStudents.get(i).getId(), "", "", stdpollquestionsList.size(), dataMapHolder, false));
        }


        Log.d("chekkK2: ", "dataManageList t6: "+dataManageList.size());

        // The adapter receives both lists, plus this activity as tap and long-tap listener.
        adapter = new Adapter_student_TEST(getApplicationContext(), ListItemStudents, this, this,stdpollquestionsList ,dataManageList,false);
        recyclerView.setAdapter(adapter);
        Log.d(TAG, "gListItemStudents: "+ListItemStudents.size()  );
    }

    //region static methods
    public static List getDataManageList(Activity_testpage6 activity) {
        // Returns the activity's own field without copying it, so callers see the same list the
        // adapter was given.
        return activity.dataManageList;
    }
    //endregion
}
