/*
 * Records one quiz for a single class section: it lists the section's students for grade entry,
 * then sends the grades and the quiz details to the server. onCreate reads the Teacher_Sections
 * extra and the session values, fills the header text and the quiz-kind spinner, then
 * asynchronously loads the class's students into a RecyclerView through Adapter_student_grade. The
 * submit button walks the same Students list that the load callback stored, turns it into
 * pipe-delimited strings and posts them with postStdclassQuize. While either request is pending, a
 * progress bar shows and the window ignores touches; every callback path restores touch.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.SpinnerMg;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.Teacher_Sections;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_SpinnerMg;
import com.talsarex.k2school.dto.Adapter_student_grade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity passes itself to Adapter_student_grade as both the tap listener and the long-press
 * listener. Both handler bodies below are empty, so tapping a row does nothing on this screen.
 */
public class Activity_stdClassquize_a1  extends AppCompatActivity implements
        Adapter_student_grade.OnStudentListener,Adapter_student_grade.OnStudentLongListener
{

    @Override
    public void OnStudentListener(int position) {

    }

    @Override
    public void onStudentLongListener(int position) {

    }

    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Tag used by the Log.d call that records the class number, user kind and year sent with the
     * student request.
     */
    private static final String TAG = "Activity_stdClassquize_";

    private ApiService service;
    private SessionManager     session;
    private RecyclerView.Adapter adapter;
    private String apikey;
    private RetrofitServiceGenerator retro;
    /**
     * Holds the student-load call first and is then replaced by the submit call on each button
     * press.
     */
    private Call<ApiDataList> call;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled only by a successful student-load response. The submit handler reads each row's
     * entered value and status flag from these same Students objects, so grades typed in the rows
     * reach the request through this list.
     */
    private List<Students> ListItemStudents;
    /**
     * Shared by both callbacks; each successful response overwrites it.
     */
    private ApiDataList bodyDataList;
    /**
     * Despite its name, this is the no-data message view (ac_stdclassquize_a1_txtvnodata). It is
     * shown on empty, null or failed loads and hidden once students appear.
     */
    private  TextView fg_tab7_txtv1;
    private  TextView ac_stdclassquize_a1_txtv1,ac_stdclassquize_a1_txtv2,ac_stdclassquize_a1_txttitle,ac_stdclassquize_a1_txtvbarom,ac_stdclassquize_a1_txtvmatloob,ac_stdclassquize_a1_txtsubject;
    private LinearLayout ac_stdclassquize_a1_llgrades;

    private  Spinner ac_stdclassquize_a1_spkind;
    private ProgressBar progressBar;
    private dataBodyHandler objDataBody;
    private utility objutility;
    private RecyclerView recyclerView;
    /**
     * Session details from SessionManager.getUserDetails. Only the keys uUserkind, uTyear and
     * uName are read here.
     */
    private HashMap<String, String> sharedpref;
    private String Tyear="",Userkind="",Username="";

    private final String FolderParent = "erSchool";
    private  String userRole = "";
    private Teacher_Sections teacherSections;
    private Files mgFilesToSend;
    private ArrayList<SpinnerMg> SpinnerMgList;
    private ArrayList<Files> mgFiles;
    private Adapter_SpinnerMg adapter_spinnerMg;

    /**
     * Starts the three session strings and the role empty; onCreate replaces the first three from
     * the session before any request is built.
     */
    public Activity_stdClassquize_a1() {
        this.objutility = new utility();
        this.Tyear = "";
        this.Userkind = "";
        this.Username = "";
        this.userRole = "";
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_std_classquize_a1);
        ac_stdclassquize_a1_spkind    = findViewById(R.id.ac_stdclassquize_a1_spkind);
        ac_stdclassquize_a1_llgrades  = findViewById(R.id.ac_stdclassquize_a1_llgrades);
        recyclerView                  = findViewById(R.id.ac_stdclassquize_a1_recyclerView1);
        ac_stdclassquize_a1_txtv1   = findViewById(R.id.ac_stdclassquize_a1_txtv1);
        ac_stdclassquize_a1_txtv2    = findViewById(R.id.ac_stdclassquize_a1_txtv2);
        ac_stdclassquize_a1_txttitle    = findViewById(R.id.ac_stdclassquize_a1_txttitle);
        ac_stdclassquize_a1_txtvbarom   = findViewById(R.id.ac_stdclassquize_a1_txtvbarom);
        ac_stdclassquize_a1_txtvmatloob    = findViewById(R.id.ac_stdclassquize_a1_txtvmatloob);
        ac_stdclassquize_a1_txtsubject    = findViewById(R.id.ac_stdclassquize_a1_txtsubject);
        progressBar = findViewById(R.id.ac_stdclassquize_a1_progressBar);
        session = new SessionManager(getApplicationContext());
        sharedpref = session.getUserDetails();

        // These three session values go into both requests: the student query and the submitted
        // body.
        Userkind = sharedpref.get("uUserkind");
        Tyear    = sharedpref.get("uTyear");
        Username = sharedpref.get("uName");

        // The calling intent must supply this parcelable under "listitem". The lines below
        // dereference it immediately to build the header.
        teacherSections = getIntent().getParcelableExtra("listitem");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ac_stdclassquize_a1_txtv1.setText("ثبت آزمون "+teacherSections.getsCname());
        // Codes "0" and "-1" skip the level prefix. Any other code, for example "2", gives
        // getMaghta("2") + " " + group + the class number.
        if (teacherSections.getsClsmaghta().equals("0") || teacherSections.getsClsmaghta().equals("-1")){
            ac_stdclassquize_a1_txtv2.setText( teacherSections.getsClsgroup()+"، کلاس "+teacherSections.getsClsNumber());

        }else{

            ac_stdclassquize_a1_txtv2.setText(objutility.getMaghta(teacherSections.getsClsmaghta())+" "
                    + teacherSections.getsClsgroup() +"، کلاس "+teacherSections.getsClsNumber());
        }

        //===== RecyclerView
        recyclerView                  = findViewById(R.id.ac_stdclassquize_a1_recyclerView1);
        fg_tab7_txtv1                 = findViewById(R.id.ac_stdclassquize_a1_txtvnodata);

        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(

                ContextCompat.getDrawable(getApplicationContext(), R.drawable.xml_recyclerview_divider)
        );

         recyclerView.addItemDecoration(dividerItemDecoration);
         // Five fixed kinds with ids "1" to "5". Only the selected entry's name goes into the
         // submitted header; its id is never sent.
         SpinnerMgList = new ArrayList<>();
         SpinnerMgList.add(new SpinnerMg("1", "تشریحی"));
         SpinnerMgList.add(new SpinnerMg("2", "تستی"));
         SpinnerMgList.add(new SpinnerMg("3", "تشریحی - تستی"));
         SpinnerMgList.add(new SpinnerMg("4", "پرسش کلاسی"));
        SpinnerMgList.add(new SpinnerMg("5", "عملی"));
         adapter_spinnerMg = new Adapter_SpinnerMg(this, SpinnerMgList);
         ac_stdclassquize_a1_spkind.setAdapter(adapter_spinnerMg);


        // The grade panel stays hidden until at least one student loads. It is faded back in by
        // the success branch.
        ac_stdclassquize_a1_llgrades.animate().alpha(0.0f);
        ac_stdclassquize_a1_llgrades.setVisibility(LinearLayout.GONE);
        progressBar = findViewById(R.id.ac_stdclassquize_a1_progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Blocks all touch input during the load. Both callbacks clear this flag; a path that
        // skipped clearing it would leave the screen frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        try {

            // These locals shadow the fields of the same names. The fields themselves are assigned
            // only inside the submit handler.
            ApiService service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            RetrofitServiceGenerator retro = new RetrofitServiceGenerator();
            String apikey = retro.getApiKey();
            call = service.getAllStudentwithclassnumber(apikey,teacherSections.getsClsNumber(), Userkind,Tyear,sharedpref.get("uName"));
            Log.d(TAG,teacherSections.getsClsNumber()+" "+Userkind+" "+Tyear);
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    // Retrofit returns a null body for non-2xx responses, so server errors land in
                    // this "not found" branch as well.
                    if (response.body() == null) {

                        fg_tab7_txtv1.setText("دانش آموزان کلاس یافت نشد!");
                        fg_tab7_txtv1.setVisibility(View.VISIBLE);
                        objutility.showToast("دانش آموزان کلاس یافت نشد!", "warning", Activity_stdClassquize_a1.this);
                    } else {

                        bodyDataList = response.body();
                        ListItemStudents = bodyDataList.getAllStudent();

                        // An empty or missing student list is treated exactly like a null body:
                        // the message is shown and the grade panel stays hidden.
                        if (ListItemStudents == null || ListItemStudents.size() == 0) {
                            fg_tab7_txtv1.setText("دانش آموزان کلاس یافت نشد!");
                            fg_tab7_txtv1.setVisibility(View.VISIBLE);
                            objutility.showToast("دانش آموزان کلاس یافت نشد!", "warning", Activity_stdClassquize_a1.this);

                        } else {

                            // Passes the list itself, not a copy, so values edited in the rows are
                            // written onto the Students objects that submit later reads.
                            adapter = new Adapter_student_grade(Activity_stdClassquize_a1.this, ListItemStudents,
                                    Activity_stdClassquize_a1.this, Activity_stdClassquize_a1.this,true);
                            recyclerView.setAdapter(adapter);
                            fg_tab7_txtv1.setVisibility(View.GONE);
                            ac_stdclassquize_a1_llgrades.setVisibility(LinearLayout.VISIBLE);
                            ac_stdclassquize_a1_llgrades.animate().alpha(1.0f);

                        }
                    }
                    // Runs after both branches, so the spinner hides and touch returns whether or
                    // not students were found.
                    progressBar.setVisibility(View.GONE);
                    progressBar.animate().alpha(0.0f);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {


                    // Covers network and conversion failures. The grade panel stays hidden here
                    // too.
                    fg_tab7_txtv1.setText("دانش آموزان کلاس یافت نشد! از برقراری اینترنت دستگاه خود اطمینان حاصل فرمایید.");
                    fg_tab7_txtv1.setVisibility(View.VISIBLE);
                    objutility.showToast("دانش آموزان کلاس یافت نشد!", "warning", Activity_stdClassquize_a1.this);
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            });
        } catch (Exception ex) {

        }

        final Button btnsubmit = findViewById(R.id.ac_stdclassquize_a1_btnsubmit);

        btnsubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Builds one "id:value|" entry per student, in list order. For example, student 12
                // with the status flag set, student 15 with entry "18" and student 20 with nothing
                // entered give "12:-999|15:18|20:x|".
                String stdStrOutput    = "";
                SpinnerMg      spKindItem      = (SpinnerMg) ac_stdclassquize_a1_spkind.getSelectedItem();
                for (int i = 0; i < ListItemStudents.size(); i++) {

                    Students item = ListItemStudents.get(i);

                    if (item.isStdStatuse1()){

                        // When isStdStatuse1() is true, -999 is sent and any value typed in the
                        // row is ignored.
                        stdStrOutput = stdStrOutput + item.getId() + ":-999"+"|";

                    }else{
                        if (item.getEditTextValue()!=null){

                            stdStrOutput = stdStrOutput  + item.getId() + ":"+item.getEditTextValue()+"|";

                        }else{

                            // A null entry is sent as the literal "x" rather than being left out,
                            // so every student appears in the string.
                            stdStrOutput = stdStrOutput  + item.getId() + ":x"+"|";
                        }

                    }
                }

                // Ten positional fields, each followed by "|", including the last. Nothing names
                // the fields, so this order is the only thing that identifies them. The three text
                // inputs are taken as typed, with no trimming or checks.
                String TeaQuizHeader  = ("" +
                        teacherSections.getsCourseID()+"|" +
                        ac_stdclassquize_a1_txttitle.getText()+"|" +
                        teacherSections.getsTeacherId()+"|" +
                        teacherSections.getsClsNumber()+"|" +
                        teacherSections.getsCname()+"|" +
                        ac_stdclassquize_a1_txtvbarom.getText()+"|" +
                        ac_stdclassquize_a1_txtvmatloob.getText()+"|" +
                        spKindItem.getName()+"|" +
                        ac_stdclassquize_a1_txtsubject.getText()+"|" +
                        teacherSections.getsTeacherName()+"|");

                // The last two constructor arguments are always empty strings on this screen.
                objDataBody = new dataBodyHandler(stdStrOutput,TeaQuizHeader,
                        Userkind,Tyear,Username,
                        "","");
                // A fresh service and API key are fetched on every press and stored in the fields.
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                retro = new RetrofitServiceGenerator();

                apikey = retro.getApiKey();

                call = service.postStdclassQuize(apikey,objDataBody);

                // Locks the screen for the submit the same way as the load did. Repeated presses
                // are impossible until a callback clears the flag.
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                        // isSuccessful means an HTTP status of 200 to 299. Other statuses fall to
                        // the generic warning below.
                        if (response.isSuccessful()) {

                            if (response.body() == null){

                                objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!","warning",Activity_stdClassquize_a1.this);

                            }else {

                                bodyDataList    = response.body();
                                List<HttpResponseMessage> msgList  = bodyDataList.getAllResponseMessages();
                                // Only the first message in the list is examined; any further
                                // messages are ignored.
                                if (msgList.size()> 0){

                                    // On "Accepted", Activity_Main is started without finish() or
                                    // intent flags, so this screen stays beneath it on the back
                                    // stack.
                                    if (msgList.get(0).getMsgTxt1().equals("Accepted")){

                                        objutility.showToast("آزمون با موفقیت با موفقیت ثبت شد.","success",Activity_stdClassquize_a1.this);
                                        Intent intent = new Intent( Activity_stdClassquize_a1.this, Activity_Main.class);
                                        startActivity(intent);

                                    }else{
                                        // When the first text is not "Accepted", the second text
                                        // selects which error toast to show.
                                        switch (msgList.get(0).getMsgTxt2()) {

                                            case "noGrade":

                                                 objutility.showToast("نمره ای برای ثبت یافت نشد!", "error", Activity_stdClassquize_a1.this);

                                                break;
                                            case "createAzmoon":

                                                 objutility.showToast("مشکل در ثبت آزمون، لطفا بعدا سعی فرمایید.", "error", Activity_stdClassquize_a1.this);

                                                break;
                                            case "insertError":

                                                 objutility.showToast("مشکل در ثبت در سیستم، لطفا بعدا سعی فرمایید.", "error", Activity_stdClassquize_a1.this);

                                                break;

                                            // Any code other than the three known ones gets a
                                            // generic warning instead of an error.
                                            default:

                                                 objutility.showToast("مشکل در سیستم! لطفا بعدا سعی بفرمایید.", "warning", Activity_stdClassquize_a1.this);

                                        }
                                    }

                                }else{
                                     // A successful response with no messages is reported as the
                                     // server being unable to handle the request.
                                     objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_stdClassquize_a1.this);

                                }
                            }

                        }else {

                             objutility.showToast("خطا در دریافت اطلاعات! لطفا بعدا سعی بفرمایید.", "warning", Activity_stdClassquize_a1.this);

                        }
                        // Runs after every onResponse branch, so the progress bar hides and touch
                        // returns whatever the outcome.
                        progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {

                         // Network or parsing failure on submit. The entered grades stay in the
                         // rows, so a retry sends them again.
                         objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", Activity_stdClassquize_a1.this);
                       progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });

            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, just finishes this screen. Other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



}
