// The school server stand-in's data: the seed file school-data.json, held in memory as Gson trees.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every table of the seed file is a JSON array of objects. A row carries the JSON names the app
 * reads (those of its dal classes) plus the server's own keys (userKind, tyear, owner names...),
 * which shape() leaves out of the replies. A seed string "@today", "@today+3" or "@today-2" is a
 * Persian date relative to the day the data is loaded.
 */
public class SchoolData {

    static final String RESOURCE = "schoolserver/school-data.json";

    /** Fields of every entity the app reads, by dal class: "name:Type[]" is a list of Type. */
    static final Map<String, String[]> TYPES = new HashMap<>();
    /** The field whose value "nodataExist" stands for an empty list, by dal class. */
    static final Map<String, String> MARKERS = new HashMap<>();

    static {
        type("ClassNumbers", "clsNum clsMaghta clsCount clscolor clsgroup clsManager teacherInfo");
        type("Course", "courseID cname");
        type("Files", "Filename Filetype Filesize Filecontent FileURL FileText");
        type("HttpResponseMessage", "msgTxt1 msgTxt2 msgTxt3 msgTxt4 msgTxt5 msgTxt6 msgTxt7 msgTxt8 msgTxt9 msgTxt10 msgTxt11 msgTxt12 msgTxt13 msgTxt14 msgTxt15");
        type("Income_define", "comment iId month tyear userIncomeList:Income_list[]");
        type("Income_list", "p4 p5 p6 p7 p8 p9 p10 p11 p12 p13 p14 p15 p16 p17 p18 p19 p20 p21 p22 p23 p24 p25 p26 p27 p28 p29 p30 p31 p32 p33 p34 p37 p38 p40");
        type("Meeting_appointment", "muDate timeGet userId userInfo");
        type("Meeting_users", "meetinuserInfo meetingmPlace meetingmuId meetinusername meetingUsersTimeLists:Meeting_users_timelist[]");
        type("Meeting_users_timelist", "mutId mDate mTime mStatus");
        type("News", "Files:Files[] NewsDate NewsId NewsSt1 NewsText NewsTitle");
        type("Personel", "username name family mobile birthday comment semat uInfo11 uInfo12 picturename");
        type("Teacher", "username name family mobile birthday comment semat uInfo11 uInfo12 picturename");
        type("ReadingEvalActions", "reaId dateread ActionText retestCount reminute timereadE timereadS reEditAcess dateAdded DateCreat actionID Actions");
        type("ReadingEvalComment", "id userAdd dateAdded name dateread info cmt");
        type("ReadingEvalDetails", "readingEvalcommentList:ReadingEvalComment[] reID retitle reWeek finished DateCreat");
        type("ReadingEvalStdweekInfo", "readingEvalcommentList:ReadingEvalComment[] stdCourseList:Course[] reTaeedOlia reReadStart reReadEnd retodaydate newWeek ruzeHafte reWeek reMah retitle yesterdayCanSave retodayCanSave reyesterdayactionsave retodayactionsave reID reDateCreat reTotalSeconds");
        type("Register", "cmeli coderahgiri maghta stdNUM testGroup testtime testday stdNumInGroup jensiat dateregister firstname lastname birthday birthplace mahdName fathername fSen ped pReshte pjob pjobPlace mothername mSen med mReshte mJob mjobPlace telhome zPhone fmobile mmobile smsMobile address childSort childCount stdinfo8 m1 m2 m3 m4 m5 m6 stdstatus1 stdstatus2 stdstatus3 stdstatus4 statuse dateCheckSeeResult comment stdGrade mgComment stdScore");
        type("SchoolCalendar", "clID scComment scDate scDayofweek scImportant scKind scText scTitle scForWho");
        type("Sections", "classNumber courseID cname sDay sZang teacherId teacherName");
        type("StdClassQuiz", "qGrade qBarom qTitle qAvr qCname qDate qlimitgrade qRotbeh qgradeText");
        type("StdDiscipline", "dptID dpID dpText dptText dpResult dpDate disuseradd disDateAdd dpAccess");
        type("StdDiscipline_titles", "dptID dptText");
        type("Students", "id picturename fname lname Ename stdmobile fathermobile mothermobile telephon jensiat smsNum1 smsNum2 codeMeli birthday mahalTavalod address fathername mothername tahsilatpedar shoghlepedar tahsilatmadara shoghlemadar zaroriphonedesc zaroriphone stdDriverName stdDriverMobile stdDriverCar stdDriverPelak coServiceList:coServiceList[] stdClassRowNum stdclsgroup stdclsmaghta stdclassNumber");
        type("Teacher_Sections", "sClsgroup sClsmaghta sClsNumber sCname sCourseID sID sTeacherId sTeacherName sectionDayList:Teacher_Sections_days[]");
        type("Teacher_Sections_days", "sDay sZang");
        type("Users_Files", "ufid ufComment ufFilename ufFilesize ufFiletype ufUserInfo ufUserNamefamily ufRate ufUsername ufAvgCount ufAvgRate ufFileLikelist:Users_Files_likes[]");
        type("Users_Files_likes", "uflUInfo uflUName uflUsername");
        type("Users_Roles", "uText pkind pSemat personelCode pUserkind pRole isMain");
        type("classDailyReport", "drDate cdrId isSeen dailyReportList:classDailyReportActivity[]");
        type("classDailyReportActivity", "Files:Files[] activityDo bellNum title homework teacherInfo");
        type("coServiceList", "stdname stdId stdInfo pictureName");
        type("gpMemberList", "stdname stdId");
        type("mg_proceeding", "follower:mg_proceeding_follower[] mpdCmt mpdDastoor mpdDate mpdDateAdd mpdMosavabeh mpdNextTitle mpdNum mpdSuggest mpdType mpdPresent");
        type("mg_proceeding_follower", "mpdfDateEnd mpdfText userFolower DoneStatus");
        type("mgdailyWork", "dwId dwkind dwStatus dwText dwDate dwMode dwDateWeekname");
        type("orgFileThread", "orgfId orgDoneStatus orgfSubject orgstatus sendDate timeEnd Files:Files[]");
        type("payment", "ResNum resWhat resWhatCmt dateAdd errorMsg State RRN RefNum TRACENO Amount paymentTinyList:payment_Tiny[]");
        type("payment_Tiny", "info1 info2 info3 info4");
        type("paymentOrders", "oId orderHesabIndex orderInfo1 orderInfo2 orderKind orderMoney orderResWhat orderResWhatCmt orderStatus orderStatusInfo");
        type("stdAbsent", "absContinuous absCount absDates absToday absTodayResult stdid");
        type("stdAbsentMsg", "sadateAdded saText saKind saDate stdid");
        type("stdGrade", "avrTerm1 avrTerm1rotbeClass avrTerm1rotbeMaghta avrTerm2rotbeClass avrTerm2rotbeMaghta avrTerm2 stdGradeList:stdGrade_grades[] stdId stdCountInCLass stdCountInPayeh");
        type("stdGrade_grades", "courseInfo teacherInfo m1 m1RotbehClass m1RotbehMaghta p1 p1RotbehClass p1RotbehMaghta m1Avr m2Avr p1Avr p2Avr m2 m2RotbehClass m2RotbehMaghta p2 p2RotbehClass p2RotbehMaghta k1 k2");
        type("stdOnlineQuize", "oqdId oqdText oqdComment oqdstartDate oqdstartTime oqdEndDate oqdEndTime endByTime darsadKol canstart questionsList:stdOnlineQuizeQuestions[]");
        type("stdOnlineQuizeQuestions", "oqqId oqqText oqqTime oqqKind Filename qResultDarsad qResultRotbeh qResultdateFinish qResultdateStart qJoiners oqqCount oqCname qTimeLeft oqqAzInfo");
        type("stdStatus", "status statusType stdId");
        type("stdeduGpgroup", "gpClass gpclsGroup gpclsMaghta gpId gpName gpNum gpMemberList:gpMemberList[]");
        type("stdeduGpgroup_list", "gplCname gplDate gplId gpscore gpscore1");
        type("stdpoll", "spdId spdKind spdText spodId spOptionsList:stdpoll_options[] spQuestionsList:stdpoll_questions[] spQuestionCmtList:stdpoll_questionsCmt[]");
        type("stdpoll_items", "spforceToDo spiID spiText spiUser spiUserInfo");
        type("stdpoll_options", "spoID spoScore spoText");
        type("stdpoll_questions", "questionText spqId pText");
        type("stdpoll_questionsCmt", "spqcText TextHolder");
        type("student_score_data", "comment dateAdded incOrdesc parentId parentKind saText scdId score userInfoAdd");
        type("student_service", "stdDriverCar stdDriverMobile stdDriverName stdDriverPelak coServiceList:coServiceList[]");
        type("student_star", "sId stdId bComment bKind tyear dateAdded userAdd userAddInfo");
        type("vbook", "qrCode vRate vAvgRate vAvgCount vbookId vtitle vComment vFiletype vFilename vFilesize vName");

        String[] markers = {"Students id", "orgFileThread orgfId", "News NewsId", "StdDiscipline dpID",
                "StdClassQuiz qCname", "student_service stdDriverCar", "stdpoll spdId", "payment ResNum",
                "SchoolCalendar clID", "paymentOrders orderResWhat", "mgdailyWork dwId", "Income_define iId",
                "student_score_data scdId", "classDailyReport cdrId", "Register cmeli", "Users_Files ufUsername",
                "stdGrade avrTerm1", "stdOnlineQuize oqdId", "ReadingEvalStdweekInfo reID", "ReadingEvalDetails reID",
                "ReadingEvalComment id", "ReadingEvalActions reaId", "ClassNumbers clsNum", "student_star sId",
                "mg_proceeding mpdNum", "Users_Roles personelCode", "vbook qrCode", "stdAbsentMsg stdid", "stdAbsent stdid"};
        for (String m : markers) {
            MARKERS.put(m.split(" ")[0], m.split(" ")[1]);
        }
    }

    private static void type(String name, String fields) {
        TYPES.put(name, fields.split(" "));
    }

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    final JsonObject root;
    final String tyear;
    final LocalDate today;

    private SchoolData(JsonObject root) {
        this.root = root;
        this.today = LocalDate.now();
        relativeDates(root);
        this.tyear = str(root, "tyear");
    }

    /** Reads the seed file from the class path. */
    static SchoolData load() {
        try (InputStream in = SchoolData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("seed data not on the class path: " + RESOURCE);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new SchoolData(root);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?");

    private void relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = TODAY.matcher(v.getAsString());
                    if (m.matches()) {
                        int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
                        entry.setValue(new JsonPrimitive(persian(today.plusDays(days))));
                    }
                } else {
                    relativeDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                relativeDates(v);
            }
        }
    }

    // ---------------------------------------------------------------- tables

    /** The rows of a table; a table the seed lacks starts empty. */
    JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Rows whose fields equal the given values: where("students", "userKind", "dd", "tyear", "1404-1405"). */
    List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!str(row, fieldValues[i]).equals(fieldValues[i + 1])) {
                    match = false;
                    break;
                }
            }
            if (match) {
                list.add(row);
            }
        }
        return list;
    }

    JsonObject find(String table, String... fieldValues) {
        List<JsonObject> list = where(table, fieldValues);
        return list.isEmpty() ? null : list.get(0);
    }

    /** One more than the largest numeric value of the field in the table. */
    String nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as text: "" when absent or null. */
    static String str(JsonObject row, String field) {
        if (row == null) {
            return "";
        }
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonObject row, String field) {
        if (!row.has(field) || !row.get(field).isJsonArray()) {
            row.add(field, new JsonArray());
        }
        return row.getAsJsonArray(field);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- reply shapes

    /** The row as the app's class reads it: its fields only, "" for a missing one, lists shaped in turn. */
    static JsonObject shape(String type, JsonObject row) {
        JsonObject out = new JsonObject();
        for (String field : TYPES.get(type)) {
            int colon = field.indexOf(':');
            if (colon > 0) {
                String name = field.substring(0, colon);
                String itemType = field.substring(colon + 1, field.length() - 2);
                JsonArray items = new JsonArray();
                if (row.has(name) && row.get(name).isJsonArray()) {
                    for (JsonElement e : row.getAsJsonArray(name)) {
                        items.add(shape(itemType, e.getAsJsonObject()));
                    }
                }
                out.add(name, items);
            } else {
                out.addProperty(field, str(row, field));
            }
        }
        if (type.equals("Files")) {
            // the app parses it as a count of bytes: that of the file Downloads serves under the name
            out.addProperty("Filesize", String.valueOf(Downloads.size(str(row, "Filename"))));
        }
        return out;
    }

    /** The rows shaped; no rows gives the one-row "nodataExist" list where the app looks for it. */
    static JsonArray shapeAll(String type, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(shape(type, row));
        }
        if (out.size() == 0 && MARKERS.containsKey(type)) {
            JsonObject marker = new JsonObject();
            marker.addProperty(MARKERS.get(type), "nodataExist");
            out.add(shape(type, marker));
        }
        return out;
    }

    // ---------------------------------------------------------------- Persian calendar

    String today() {
        return persian(today);
    }

    String yesterday() {
        return persian(today.minusDays(1));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** A Gregorian day as the Persian "yyyy/MM/dd". */
    static String persian(LocalDate d) {
        int[] j = PersianCalendar.gregorianToJalali(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        return String.format("%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** A Persian "yyyy/MM/dd" as a Gregorian day; null when it is not one. */
    static LocalDate gregorian(String persian) {
        String[] p = persian.trim().split("/");
        try {
            int jy = Integer.parseInt(p[0]), jm = Integer.parseInt(p[1]), jd = Integer.parseInt(p[2]);
            int[] g = PersianCalendar.jalaliToGregorian(jy, jm, jd);
            LocalDate day = LocalDate.of(g[0], g[1], g[2]);
            // a day past its month's end comes back as another date
            return persian(day).equals(String.format("%04d/%02d/%02d", jy, jm, jd)) ? day : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The Persian name of the week day of a Persian date; "" when it is not one. */
    static String weekday(String persian) {
        LocalDate d = gregorian(persian);
        if (d == null) {
            return "";
        }
        DayOfWeek w = d.getDayOfWeek();
        switch (w) {
            case SATURDAY:
                return "شنبه";
            case SUNDAY:
                return "یک شنبه";
            case MONDAY:
                return "دو شنبه";
            case TUESDAY:
                return "سه شنبه";
            case WEDNESDAY:
                return "چهار شنبه";
            case THURSDAY:
                return "پنج شنبه";
            default:
                return "جمعه";
        }
    }

    static String monthName(String persian) {
        String[] p = persian.split("/");
        try {
            return MONTHS[Integer.parseInt(p[1]) - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
