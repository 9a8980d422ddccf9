/*
 * Serves as a response envelope that Gson fills from a JSON reply. Each @SerializedName key maps
 * one JSON array to a typed list of entity objects, and callers read whichever list they need
 * through the matching getter. A key that is absent from a reply leaves its field null, so callers
 * must check for null before use. Gson creates the instance through the implicit no-argument
 * constructor and then assigns the fields by reflection.
 */
package com.talsarex.k2school.dao;

import com.talsarex.k2school.dal.ClassNumbers;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Income_define;
import com.talsarex.k2school.dal.Meeting_appointment;
import com.talsarex.k2school.dal.Meeting_users;
import com.talsarex.k2school.dal.News;
import com.talsarex.k2school.dal.Personel;
import com.talsarex.k2school.dal.ReadingEvalActions;
import com.talsarex.k2school.dal.ReadingEvalComment;
import com.talsarex.k2school.dal.ReadingEvalDetails;
import com.talsarex.k2school.dal.ReadingEvalStdweekInfo;
import com.talsarex.k2school.dal.Register;
import com.talsarex.k2school.dal.SchoolCalendar;
import com.talsarex.k2school.dal.Sections;
import com.talsarex.k2school.dal.StdClassQuiz;
import com.talsarex.k2school.dal.StdDiscipline;
import com.talsarex.k2school.dal.StdDiscipline_titles;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.Teacher;
import com.talsarex.k2school.dal.Teacher_Sections;
import com.talsarex.k2school.dal.Users_Files;
import com.talsarex.k2school.dal.Users_Roles;
import com.talsarex.k2school.dal.classDailyReport;
import com.talsarex.k2school.dal.mg_proceeding;
import com.talsarex.k2school.dal.mgdailyWork;
import com.talsarex.k2school.dal.orgFileThread;
import com.talsarex.k2school.dal.payment;
import com.talsarex.k2school.dal.paymentOrders;
import com.talsarex.k2school.dal.stdAbsent;
import com.talsarex.k2school.dal.stdAbsentMsg;
import com.talsarex.k2school.dal.stdGrade;
import com.talsarex.k2school.dal.stdOnlineQuize;
import com.talsarex.k2school.dal.stdStatus;
import com.talsarex.k2school.dal.stdeduGpgroup;
import com.talsarex.k2school.dal.stdeduGpgroup_list;
import com.talsarex.k2school.dal.stdpoll;
import com.talsarex.k2school.dal.stdpoll_items;
import com.talsarex.k2school.dal.student_score_data;
import com.talsarex.k2school.dal.student_service;
import com.talsarex.k2school.dal.student_star;
import com.talsarex.k2school.dal.vbook;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is private, and no code here builds or changes the lists, so their contents come
 * only from deserialization.
 */
public class ApiDataList {

    /**
     * The JSON key, not the Java field name, decides the match. For example, a reply key
     * "stdClassList" fills the students field. If a key string here is renamed, Gson skips the
     * unknown key in the reply and leaves that list null rather than raising an error.
     */
    @SerializedName("stdscoreList")
    private List<student_score_data> stdscoreList;
    @SerializedName("stdClassList")
    private List<Students> students;
    /**
     * The fields Personel, Teacher and orgFileThread share their names with their element types.
     * Java keeps field and type names apart, so the declarations compile, but inside this class a
     * bare name used in an expression refers to the field.
     */
    @SerializedName("personelList")
    private List<Personel> Personel;
    @SerializedName("teacherList")
    private List<Teacher> Teacher;
    /**
     * Gson expects responseMsg as a JSON array. A single object under this key, or under any other
     * key here, fails the whole parse with a syntax exception instead of producing a one-element
     * list.
     */
    @SerializedName("responseMsg")
    private List<HttpResponseMessage> httpResponseMessages;
    @SerializedName("registerList")
    private List<Register> registerList;
    @SerializedName("newsList")
    private List<News> news;
    @SerializedName("classNumbers")
    private List<ClassNumbers> classNumbers;
    @SerializedName("usersRolesList")
    private List<Users_Roles> usersRolesList;
    @SerializedName("stdStatusList")
    private List<stdStatus> stdStatusList;
    @SerializedName("sectionsList")
    private List<Sections> sections;
    @SerializedName("teacherSectionsList")
    private List<Teacher_Sections> teacherSections;
    @SerializedName("stdGradeInfoList")
    private List<stdGrade> stdGradeInfoList;
    @SerializedName("stdServiceInfoList")
    private List<student_service> studentServices;
    @SerializedName("userfileList")
    private List<Users_Files> userfilelist;
    @SerializedName("absentList")
    private List<stdAbsent> stdAbsents;
    @SerializedName("studentstarList")
    private List<student_star> studentstarList;
    @SerializedName("dailyWorkList")
    private List<mgdailyWork> dailyWorkList;
    @SerializedName("absentMsgList")
    private List<stdAbsentMsg> stdAbsentMsgs;
    @SerializedName("stdDisciplineList")
    private List<StdDiscipline> stdDisciplines;
    @SerializedName("stdDisciplineTitleList")
    private List<StdDiscipline_titles> stdDisciplinesTitle;
    @SerializedName("incomeMonthList")
    private List<Income_define> incomeMonthList;
    @SerializedName("paymentList")
    private List<payment> paymentLists;
    @SerializedName("dailyReportItemsList")
    private List<classDailyReport> classDailyreports;
    @SerializedName("paymentOrderList")
    private List<paymentOrders> paymentOrdersList;
    @SerializedName("mgProceedingList")
    private List<mg_proceeding> mg_proceedings;
    @SerializedName("meetingAppList")
    private List<Meeting_appointment> meetingAppointments;
    @SerializedName("meetingUsersList")
    private List<Meeting_users> meetingUsersList;
    /**
     * The key orgFileThread matches the field name exactly, unlike most entries, whose keys add a
     * List suffix or differ entirely.
     */
    @SerializedName("orgFileThread")
    private List<orgFileThread> orgFileThread;
    @SerializedName("stdeduGpgroupsList")
    private List<stdeduGpgroup> stdeduGpgroupsList;
    @SerializedName("stdeduGpList")
    private List<stdeduGpgroup_list> stdeduGpList;
    @SerializedName("schoolcalendarList")
    private List<SchoolCalendar> schoolCalendarsList;
    @SerializedName("onlineQuizeList")
    private List<stdOnlineQuize> stdonlineQuizeList;
    @SerializedName("stdClassQuizList")
    private List<StdClassQuiz> stdClassQuizList;
    @SerializedName("stdpollList")
    private List<stdpoll> stdpollList;
    @SerializedName("stdpollItemsList")
    private List<stdpoll_items> stdpollItemsList;
    /**
     * Gson fills these vbook elements by reflection, apart from their Parcelable code, which only
     * comes into play when a list is later passed between Android components.
     */
    @SerializedName("vbookList")
    private List<vbook> vbookList;
    /**
     * The four reading-evaluation keys map to differently named fields and getters.
     * readingEvalList feeds getReadingEvalStdweekInfo, and readingEvalWeekList holds
     * ReadingEvalDetails elements.
     */
    @SerializedName("readingEvalList")
    private List<ReadingEvalStdweekInfo> readingEvalList;
    @SerializedName("readingEvalWeekList")
    private List<ReadingEvalDetails> readingEvalWeekList;
    @SerializedName("readingEvalcommentList")
    private List<ReadingEvalComment> readingEvalcommentList;
    @SerializedName("readingEvalActionList")
    private List<ReadingEvalActions> readingEvalActionList;

    /**
     * Each getter returns the deserialized list itself, not a copy, so a caller that modifies it
     * changes what every other holder of this instance sees. Each getter may also return null when
     * its key was missing.
     */
    public List<ClassNumbers> getAllClassNumbers() {
        return classNumbers;
    }

    public List<News> getAllNews() {
        return news;
    }

    public List<Personel> getAllPersonel() {
        return Personel;
    }

    public List<Register> getAllRegisterList() {
        return registerList;
    }

    /**
     * Returns the list parsed from the responseMsg key, which is null if the reply omitted that
     * key.
     */
    public List<HttpResponseMessage> getAllResponseMessages() {
        return httpResponseMessages;
    }

    /**
     * Returns the list parsed from the stdClassList key; there is no key named students.
     */
    public List<Students> getAllStudent() {
        return students;
    }

    public List<Teacher> getAllTeacher() {
        return Teacher;
    }

    public List<Users_Roles> getAllUsersRoles() {
        return usersRolesList;
    }

    public List<classDailyReport> getAllclassDailyreports() {
        return classDailyreports;
    }

    public List<Meeting_appointment> getAllmeetingAppointments() {
        return meetingAppointments;
    }

    public List<Meeting_users> getAllmeetingUsers() {
        return meetingUsersList;
    }

    public List<mg_proceeding> getAllmgProceeding() {
        return mg_proceedings;
    }

    public List<orgFileThread> getAllorgFileThread() {
        return orgFileThread;
    }

    public List<payment> getAllpaymentList() {
        return paymentLists;
    }

    public List<paymentOrders> getAllpaymentOrdersList() {
        return paymentOrdersList;
    }

    public List<SchoolCalendar> getAllschoolCalendarsList() {
        return schoolCalendarsList;
    }

    public List<Sections> getAllsections() {
        return sections;
    }

    public List<stdAbsentMsg> getAllstdAbsentMsgs() {
        return stdAbsentMsgs;
    }

    public List<stdAbsent> getAllstdAbsents() {
        return stdAbsents;
    }

    public List<StdClassQuiz> getAllstdClassQuiz() {
        return stdClassQuizList;
    }

    public List<StdDiscipline> getAllstdDisciplines() {
        return stdDisciplines;
    }

    public List<StdDiscipline_titles> getAllstdDisciplinestitles() {
        return stdDisciplinesTitle;
    }

    public List<stdeduGpgroup_list> getAllstdeduGpList() {
        return stdeduGpList;
    }

    public List<stdeduGpgroup> getAllstdeduGpgroupsList() {
        return stdeduGpgroupsList;
    }

    public List<Teacher_Sections> getAllteacherSections() {
        return teacherSections;
    }

    public List<ReadingEvalActions> getReadingEvalActionList() {
        return readingEvalActionList;
    }

    /**
     * The getter name follows the element type rather than the field name and returns
     * readingEvalList.
     */
    public List<ReadingEvalStdweekInfo> getReadingEvalStdweekInfo() {
        return readingEvalList;
    }




    public List<ReadingEvalDetails> getReadingEvalWeekList() {
        return readingEvalWeekList;
    }

    public List<ReadingEvalComment> getReadingEvalcommentList() {
        return readingEvalcommentList;
    }


    /**
     * Backed by the stdscoreList key. The method name differs from both the key and the field, so
     * when tracing where score data comes from, search by the key.
     */
    public List<student_score_data> getStdScoreDataGetAll() {
        return stdscoreList;
    }

    public List<student_service> getStudentServicesList() {
        return studentServices;
    }

    public List<Users_Files> getUserfileInfo() {
        return userfilelist;
    }

    public List<mgdailyWork> getdailyWorkList() {
        return dailyWorkList;
    }

    public List<Income_define> getincomeMonthList() {
        return incomeMonthList;
    }

    public List<stdGrade> getstdGradeInfoList() {
        return stdGradeInfoList;
    }

    public List<stdStatus> getstdStatusList() {
        return stdStatusList;
    }

    public List<stdOnlineQuize> getstdonlineQuizeList() {
        return stdonlineQuizeList;
    }

    public List<stdpoll_items> getstdpollItemsList() {
        return stdpollItemsList;
    }

    public List<stdpoll> getstdpollList() {
        return stdpollList;
    }

    public List<student_star> getstudentstarListAll() {
        return studentstarList;
    }

    /**
     * Returns the list from the vbookList key. An empty JSON array yields an empty list, while a
     * missing key yields null, so callers must handle both cases.
     */
    public List<vbook> getvbookInfo() {
        return vbookList;
    }

}
