// The school server stand-in's /api/Student/* endpoints: students, classes, absences, discipline, stars, grades, exams, polls, groups, reading plan.
package schoolserver;

import static schoolserver.K2Api.fullName;
import static schoolserver.K2Api.info;
import static schoolserver.K2Api.user;
import static schoolserver.SchoolData.array;
import static schoolserver.SchoolData.objects;
import static schoolserver.SchoolData.str;
import static schoolserver.SchoolServer.list;
import static schoolserver.SchoolServer.messages;
import static schoolserver.SchoolServer.ok;
import static schoolserver.SchoolServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each endpoint reads the query names and body slots its call sites send (see dao/ApiService and
 * the callers), computes its reply from the data, and a POST changes the data.
 */
class StudentApi {

    private static final String ST = "/api/Student/";
    private static final String SAVED = "اطلاعات با موفقیت ثبت شد.";
    private static final String NOT_SAVED = "اطلاعات ارسالی ناقص است.";
    private static final String[] STATUS_TYPES = {"userStatus", "flagPass", "stdFormInfo", "stdFormSalamat",
            "stdFormService", "stdAzmoonOnline", "stdFormAx", "forceSignOut", "stdFormVarzesh", "stdFormAeinname"};

    static void register(Map<String, SchoolServer.Endpoint> r) {
        r.put("GET " + ST + "getAllStudent", StudentApi::getAllStudent);
        r.put("GET " + ST + "getAllStudentwithclassnumberstd", StudentApi::getClassStudents);
        r.put("GET " + ST + "getAllStudentwithclassnumber", StudentApi::getClassStudents);
        r.put("GET " + ST + "getAllTeacherClass", StudentApi::getAllTeacherClass);
        r.put("GET " + ST + "getAllTeacherSections", StudentApi::getAllTeacherSections);
        r.put("GET " + ST + "getStdServiceInfo", StudentApi::getStdServiceInfo);
        r.put("GET " + ST + "getStudentStatus", StudentApi::getStudentStatus);
        r.put("POST " + ST + "postStdStatuse", StudentApi::postStdStatuse);

        r.put("GET " + ST + "getAllstdAbsentmsg", StudentApi::getAllstdAbsentmsg);
        r.put("POST " + ST + "postStdAbsentMsg", StudentApi::postStdAbsentMsg);
        r.put("GET " + ST + "getAllclassAbsentmsg", StudentApi::getAllclassAbsentmsg);
        r.put("GET " + ST + "getAllclassAbsent", StudentApi::getAllclassAbsent);
        r.put("POST " + ST + "poststdAbsentAdd", StudentApi::poststdAbsentAdd);

        r.put("GET " + ST + "getdisciplinetitles", StudentApi::getdisciplinetitles);
        r.put("GET " + ST + "getstdDisciplineByStdid", StudentApi::getstdDisciplineByStdid);
        r.put("POST " + ST + "poststdDisciplineAdd", StudentApi::poststdDisciplineAdd);
        r.put("POST " + ST + "postDeleteStddiscipline", StudentApi::postDeleteStddiscipline);

        r.put("GET " + ST + "getAllStudentstar", StudentApi::getAllStudentstar);
        r.put("POST " + ST + "postStudentstar", StudentApi::postStudentstar);
        r.put("POST " + ST + "postStudentstarDelete", StudentApi::postStudentstarDelete);

        r.put("GET " + ST + "getAllstdClassQuiz", StudentApi::getAllstdClassQuiz);
        r.put("POST " + ST + "postStdclassQuize", StudentApi::postStdclassQuize);
        r.put("GET " + ST + "getStdgradeKarname", StudentApi::getStdgradeKarname);
        r.put("GET " + ST + "getStdScoreDataGetAll", StudentApi::getStdScoreDataGetAll);

        r.put("GET " + ST + "getclassDailyReportItemsList", StudentApi::getclassDailyReportItemsList);
        r.put("POST " + ST + "postclassDailyReportSeen", StudentApi::postclassDailyReportSeen);

        r.put("GET " + ST + "getAllStdonlinequizeList", StudentApi::getAllStdonlinequizeList);
        r.put("GET " + ST + "getStdonlinequizeList", StudentApi::getStdonlinequizeList);
        r.put("GET " + ST + "getStdonlinequizeQuestionList", StudentApi::getStdonlinequizeQuestionList);
        r.put("POST " + ST + "postStdonlinequizeAnwser", StudentApi::postStdonlinequizeAnwser);

        r.put("GET " + ST + "getStdpollList", StudentApi::getStdpollList);
        r.put("GET " + ST + "getStdpollItemsList", StudentApi::getStdpollItemsList);
        r.put("POST " + ST + "postStdpoll", StudentApi::postStdpoll);

        r.put("GET " + ST + "getStdeduGpgroupAllgp", StudentApi::getStdeduGpgroupAllgp);
        r.put("GET " + ST + "getStdeduGpList", StudentApi::getStdeduGpList);
        r.put("POST " + ST + "postStdeduGpgroupinsertT", StudentApi::postStdeduGpgroupinsertT);
        r.put("POST " + ST + "postStdeduGpgroupinsertC", StudentApi::postStdeduGpgroupinsertC);

        r.put("GET " + ST + "getReadingEvalStdLastweekInfo", StudentApi::getReadingEvalStdLastweekInfo);
        r.put("GET " + ST + "getReadingEvalStdWeeks", StudentApi::getReadingEvalStdWeeks);
        r.put("GET " + ST + "getReadingEvalStdActions", StudentApi::getReadingEvalStdActions);
        r.put("GET " + ST + "getReadingEvalStdAllcomments", StudentApi::getReadingEvalStdAllcomments);
        r.put("POST " + ST + "postReadingEvalStdNewWeek", StudentApi::postReadingEvalStdNewWeek);
        r.put("POST " + ST + "postReadingEvaladdActions", StudentApi::postReadingEvaladdActions);
        r.put("POST " + ST + "postReadingEvalDelete", StudentApi::postReadingEvalDelete);
        r.put("POST " + ST + "postReadingEvalStdCheck", StudentApi::postReadingEvalStdCheck);
    }

    // ---------------------------------------------------------------- students and classes

    static JsonObject student(SchoolData d, String id) {
        return id.isEmpty() ? null : d.find("students", "id", id);
    }

    /** A student with the schoolmates who share the bus (coServiceList). */
    private static JsonObject withService(SchoolData d, JsonObject s) {
        JsonObject row = s.deepCopy();
        JsonArray mates = new JsonArray();
        if (!str(s, "stdDriverCar").isEmpty()) {
            for (JsonObject o : d.where("students", "stdDriverCar", str(s, "stdDriverCar"), "tyear", str(s, "tyear"))) {
                if (o != s) {
                    JsonObject m = new JsonObject();
                    m.addProperty("stdname", str(o, "fname") + " " + str(o, "lname"));
                    m.addProperty("stdId", str(o, "id"));
                    m.addProperty("stdInfo", "کلاس " + str(o, "stdclassNumber"));
                    m.addProperty("pictureName", str(o, "picturename"));
                    mates.add(m);
                }
            }
        }
        row.add("coServiceList", mates);
        return row;
    }

    private static List<JsonObject> students(SchoolData d, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows) {
            out.add(withService(d, s));
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "stdclassNumber")).thenComparing(o -> str(o, "lname")));
        return out;
    }

    /** userkind (lower case k), tyear: every student of the school. */
    static JsonObject getAllStudent(SchoolData d, SchoolServer.Req r) {
        return list("stdClassList", "Students", students(d, d.where("students", "userKind", r.q("userkind"), "tyear", r.q("tyear"))));
    }

    /** classNumber, userKind, tyear: the students of one class. */
    static JsonObject getClassStudents(SchoolData d, SchoolServer.Req r) {
        return list("stdClassList", "Students", students(d, d.where("students", "stdclassNumber", r.q("classNumber"),
                "userKind", r.q("userKind"), "tyear", r.q("tyear"))));
    }

    /** The classes a teacher teaches in. */
    static JsonObject getAllTeacherClass(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("sections", "teacherId", r.q("username"), "tyear", d.tyear)) {
            JsonObject c = d.find("classes", "clsNum", str(s, "classNumber"), "userKind", str(s, "userKind"), "tyear", str(s, "tyear"));
            if (c != null && K2Api.find(rows, "clsNum", str(c, "clsNum")) == null) {
                rows.add(K2Api.withCount(d, c));
            }
        }
        return list("classNumbers", "ClassNumbers", rows);
    }

    /** A teacher's lessons, each with its days of the week. */
    static JsonObject getAllTeacherSections(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("sections", "teacherId", r.q("username"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject c = d.find("classes", "clsNum", str(s, "classNumber"), "userKind", str(s, "userKind"), "tyear", str(s, "tyear"));
            JsonObject row = new JsonObject();
            row.addProperty("sID", str(s, "sID"));
            row.addProperty("sClsNumber", str(s, "classNumber"));
            row.addProperty("sClsgroup", str(c, "clsgroup"));
            row.addProperty("sClsmaghta", str(c, "clsMaghta"));
            row.addProperty("sCname", str(s, "cname"));
            row.addProperty("sCourseID", str(s, "courseID"));
            row.addProperty("sTeacherId", str(s, "teacherId"));
            row.addProperty("sTeacherName", fullName(d, str(s, "teacherId")));
            row.add("sectionDayList", array(s, "sectionDayList"));
            rows.add(row);
        }
        return list("teacherSectionsList", "Teacher_Sections", rows);
    }

    /** A student's school bus: driver, car and the schoolmates on it. */
    static JsonObject getStdServiceInfo(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.q("username"));
        List<JsonObject> rows = new ArrayList<>();
        if (s != null && str(s, "tyear").equals(r.q("tyear")) && !str(s, "stdDriverCar").isEmpty()) {
            rows.add(withService(d, s));
        }
        return list("stdServiceInfoList", "student_service", rows);
    }

    /** The ten account switches of a student; userStatus is whether the account may log in. */
    static JsonObject getStudentStatus(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.q("username"));
        List<JsonObject> rows = new ArrayList<>();
        if (s != null) {
            for (String type : STATUS_TYPES) {
                JsonObject row = new JsonObject();
                row.addProperty("stdId", str(s, "id"));
                row.addProperty("statusType", type);
                row.addProperty("status", status(d, s, type));
                rows.add(row);
            }
        }
        return list("stdStatusList", "stdStatus", rows);
    }

    private static String status(SchoolData d, JsonObject s, String type) {
        if (type.equals("userStatus")) {
            JsonObject u = user(d, str(s, "id"));
            return String.valueOf(u != null && K2Api.active(u));
        }
        String v = str(s.has("statuses") ? s.getAsJsonObject("statuses") : null, type);
        // online exams are on until the school turns them off; every other switch starts off
        return !v.isEmpty() ? v : type.equals("stdAzmoonOnline") ? "true" : "false";
    }

    /**
     * data1 student id, data2 switch, data3 "true"/"false". userStatus enables the account,
     * flagPass resets its password to the national code.
     */
    static JsonObject postStdStatuse(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.d(1));
        String type = r.d(2), value = r.d(3);
        if (s == null || !java.util.Arrays.asList(STATUS_TYPES).contains(type) || !(value.equals("true") || value.equals("false"))) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject u = user(d, str(s, "id"));
        if (type.equals("userStatus") && u != null) {
            u.addProperty("active", value.equals("true"));
        } else {
            if (!s.has("statuses")) {
                s.add("statuses", new JsonObject());
            }
            s.getAsJsonObject("statuses").addProperty(type, value);
            if (type.equals("flagPass") && value.equals("true") && u != null) {
                u.addProperty("password", str(s, "codeMeli"));
            }
        }
        return ok("تغییرات ثبت شد.");
    }

    // ---------------------------------------------------------------- absences

    /** The absence notices a student's family sent. */
    static JsonObject getAllstdAbsentmsg(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("absentMsgs", "stdid", r.q("username"), "userKind", r.q("userKind"), "tyear", r.q("tyear"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "saDate")).reversed());
        JsonObject reply = list("absentMsgList", "stdAbsentMsg", rows);
        if (rows.isEmpty()) {
            // no "nodataExist" row here: Fragment_tab12 and Fragment_tab16 look for an empty list
            reply.add("absentMsgList", new JsonArray());
        }
        return reply;
    }

    /**
     * data1 school kind, data2 student id, data3 kind of absence, data4 its Persian date,
     * data5 comment, data6 device id, data7 year.
     */
    static JsonObject postStdAbsentMsg(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.d(2));
        if (s == null) {
            return refuse("stdNotFound", "");
        }
        String kind = str(d.root.getAsJsonObject("absentKinds"), r.d(3));
        LocalDate day = SchoolData.gregorian(r.d(4));
        if (kind.isEmpty() || day == null) {
            return refuse("insertError", NOT_SAVED);
        }
        if (day.isBefore(d.today)) {
            return refuse("datePast", "");
        }
        if (day.isAfter(d.today.plusDays(9))) {
            return refuse("dateLimit9", "");
        }
        if (d.find("absentMsgs", "stdid", r.d(2), "saDate", r.d(4)) != null) {
            return refuse("duplicateInsert", "");
        }
        JsonObject m = new JsonObject();
        m.addProperty("stdid", r.d(2));
        m.addProperty("userKind", str(s, "userKind"));
        m.addProperty("tyear", str(s, "tyear"));
        m.addProperty("saKind", kind);
        m.addProperty("saDate", r.d(4));
        m.addProperty("saText", r.d(5));
        m.addProperty("sadateAdded", d.today() + " " + SchoolData.now());
        d.table("absentMsgs").add(m);
        return ok("اعلان غیبت ثبت شد.");
    }

    /** Today's absence notices of a class's students (classnumber, lower case n). */
    static JsonObject getAllclassAbsentmsg(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("students", "stdclassNumber", r.q("classnumber"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            rows.addAll(d.where("absentMsgs", "stdid", str(s, "id"), "saDate", d.today()));
        }
        return list("absentMsgList", "stdAbsentMsg", rows);
    }

    /** For each student of a class who was ever absent: today's absence, the count, the run, the dates. */
    static JsonObject getAllclassAbsent(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("students", "stdclassNumber", r.q("classnumber"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            String id = str(s, "id");
            List<String> dates = new ArrayList<>();
            for (JsonObject a : d.where("absences", "stdid", id, "tyear", r.q("tyear"))) {
                dates.add(str(a, "date"));
            }
            if (dates.isEmpty()) {
                continue;
            }
            dates.sort(null);
            int run = 0;
            for (LocalDate day = SchoolData.gregorian(dates.get(dates.size() - 1)); day != null && dates.contains(SchoolData.persian(day)); ) {
                run++;
                day = day.minusDays(1);
                if (day.getDayOfWeek() == java.time.DayOfWeek.FRIDAY) {
                    day = day.minusDays(1);
                }
            }
            boolean today = dates.contains(d.today());
            JsonObject row = new JsonObject();
            row.addProperty("stdid", id);
            row.addProperty("absToday", today ? "غیبت" : "False");
            row.addProperty("absTodayResult", today ? (d.find("absentMsgs", "stdid", id, "saDate", d.today()) != null ? "موجه" : "غیر موجه") : "");
            row.addProperty("absCount", String.valueOf(dates.size()));
            row.addProperty("absContinuous", String.valueOf(run));
            row.addProperty("absDates", String.join("، ", dates));
            rows.add(row);
        }
        return list("absentList", "stdAbsent", rows);
    }

    /**
     * data1 "1", data2 "id:sms:followup|" per absent student ("id:followuo:true|" follows up an
     * absence already recorded), data3 year, data4 user name, data5 school kind.
     */
    static JsonObject poststdAbsentAdd(SchoolData d, SchoolServer.Req r) {
        String[] records = r.d(2).split("\\|");
        int added = 0, followed = 0;
        for (String record : records) {
            String[] p = record.split(":");
            JsonObject s = p.length == 3 ? student(d, p[0]) : null;
            if (s == null) {
                continue;
            }
            JsonObject today = d.find("absences", "stdid", p[0], "date", d.today());
            if (p[1].equals("followuo")) {
                if (today != null) {
                    today.addProperty("followup", "true");
                    followed++;
                }
            } else if (today == null) {
                JsonObject a = new JsonObject();
                a.addProperty("stdid", p[0]);
                a.addProperty("userKind", str(s, "userKind"));
                a.addProperty("tyear", str(s, "tyear"));
                a.addProperty("date", d.today());
                a.addProperty("sms", p[1]);
                a.addProperty("followup", p[2]);
                a.addProperty("by", r.d(4));
                d.table("absences").add(a);
                if (p[1].equals("true")) {
                    d.table("sms").add(K2Api.sms(str(s, "fathermobile"), str(s, "fname") + " امروز غایب است."));
                }
                added++;
            }
        }
        if (added + followed == 0) {
            return r.d(2).isEmpty() || r.d(4).isEmpty() ? refuse("insertError", NOT_SAVED)
                    : refuse("absentDidBefor", "غیبت این دانش آموزان قبلا ثبت شده است.");
        }
        return ok("حضور و غیاب ثبت شد: " + added + " غیبت، " + followed + " پیگیری.");
    }

    // ---------------------------------------------------------------- discipline

    static JsonObject getdisciplinetitles(SchoolData d, SchoolServer.Req r) {
        return list("stdDisciplineTitleList", "StdDiscipline_titles", d.where("disciplineTitles", "userKind", r.q("userKind")));
    }

    /** username is the student; dpAccess is "True" on the records useradd wrote, which they may delete. */
    static JsonObject getstdDisciplineByStdid(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : d.where("disciplines", "stdId", r.q("username"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject row = x.deepCopy();
            row.addProperty("dpAccess", str(x, "disuseradd").equals(r.q("useradd")) ? "True" : "False");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dpDate")).reversed());
        return list("stdDisciplineList", "StdDiscipline", rows);
    }

    /**
     * data1 title id, data2 student id, data3 year, data4 user name, data5 school kind,
     * data6 Persian date, data7 result, data8 comment, data9 follow up, data10 "m"/"p"/"mp",
     * data11 title, data12 points.
     */
    static JsonObject poststdDisciplineAdd(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.d(2));
        JsonObject title = d.find("disciplineTitles", "dptID", r.d(1), "userKind", r.d(5));
        if (s == null || title == null || SchoolData.gregorian(r.d(6)) == null || r.d(4).isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        if (d.find("disciplines", "stdId", r.d(2), "dptID", r.d(1), "dpDate", r.d(6)) != null) {
            return refuse("absentDidBefor", "این مورد در این تاریخ قبلا ثبت شده است.");
        }
        JsonObject x = new JsonObject();
        x.addProperty("dpID", d.nextId("disciplines", "dpID"));
        x.addProperty("stdId", r.d(2));
        x.addProperty("userKind", r.d(5));
        x.addProperty("tyear", r.d(3));
        x.addProperty("dptID", r.d(1));
        x.addProperty("dptText", str(title, "dptText"));
        x.addProperty("dpResult", r.d(7));
        x.addProperty("dpText", r.d(8));
        x.addProperty("dpDate", r.d(6));
        x.addProperty("disuseradd", r.d(4));
        x.addProperty("disDateAdd", d.today());
        x.addProperty("followup", r.d(9));
        x.addProperty("informed", r.d(10));
        x.addProperty("points", r.d(12));
        d.table("disciplines").add(x);
        return ok("مورد انضباطی ثبت شد.");
    }

    /** data1 user name, data2 school kind, data3 record id: only its writer may delete it. */
    static JsonObject postDeleteStddiscipline(SchoolData d, SchoolServer.Req r) {
        JsonObject x = d.find("disciplines", "dpID", r.d(3));
        if (x == null) {
            return refuse("insertError", NOT_SAVED);
        }
        if (!str(x, "disuseradd").equals(r.d(1))) {
            return refuse("noAccess", "");
        }
        d.table("disciplines").remove(x);
        return ok("حذف شد.");
    }

    // ---------------------------------------------------------------- stars

    static JsonObject getAllStudentstar(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("stars", "stdId", r.q("username"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateAdded")).reversed());
        return list("studentstarList", "student_star", rows);
    }

    /** data1 student id, data2 comment, data3 kind id, data4 who gives it. */
    static JsonObject postStudentstar(SchoolData d, SchoolServer.Req r) {
        JsonObject s = student(d, r.d(1));
        String kind = str(d.root.getAsJsonObject("starKinds"), r.d(3));
        if (s == null || kind.isEmpty() || user(d, r.d(4)) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject x = new JsonObject();
        x.addProperty("sId", d.nextId("stars", "sId"));
        x.addProperty("stdId", r.d(1));
        x.addProperty("bComment", r.d(2));
        x.addProperty("bKind", kind);
        x.addProperty("tyear", str(s, "tyear"));
        x.addProperty("dateAdded", d.today());
        x.addProperty("userAdd", r.d(4));
        x.addProperty("userAddInfo", fullName(d, r.d(4)));
        d.table("stars").add(x);
        return ok("ستاره ثبت شد.");
    }

    /** data1 star id. */
    static JsonObject postStudentstarDelete(SchoolData d, SchoolServer.Req r) {
        JsonObject x = d.find("stars", "sId", r.d(1));
        if (x == null) {
            return refuse("insertError", NOT_SAVED);
        }
        d.table("stars").remove(x);
        return ok("ستاره حذف شد.");
    }

    // ---------------------------------------------------------------- marks

    /** A student's class quiz marks, each with the class average and the student's rank. */
    static JsonObject getAllstdClassQuiz(SchoolData d, SchoolServer.Req r) {
        String id = r.q("username");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : d.where("classQuizzes", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject grades = q.getAsJsonObject("grades");
            String mine = str(grades, id);
            if (mine.isEmpty()) {
                continue;
            }
            List<Double> marks = new ArrayList<>();
            for (String k : grades.keySet()) {
                if (!str(grades, k).equals("-999")) {
                    marks.add(Double.parseDouble(str(grades, k)));
                }
            }
            JsonObject row = q.deepCopy();
            row.addProperty("qGrade", mine.equals("-999") ? "غیبت" : mine);
            double avg = marks.stream().mapToDouble(Double::doubleValue).average().orElse(0);
            row.addProperty("qAvr", String.format(Locale.ROOT, "%.2f", avg));
            int rank = 1;
            for (double m : marks) {
                if (!mine.equals("-999") && m > Double.parseDouble(mine)) {
                    rank++;
                }
            }
            row.addProperty("qRotbeh", mine.equals("-999") ? "-" : String.valueOf(rank));
            row.addProperty("qgradeText", str(q, "kind") + (str(q, "subject").isEmpty() ? "" : " - " + str(q, "subject")));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "qDate")).reversed());
        return list("stdClassQuizList", "StdClassQuiz", rows);
    }

    /**
     * data1 "id:mark|" per student (-999 absent, x none), data2 "course|title|teacher|class|
     * course name|full mark|pass mark|kind|subject|teacher name|", data3 school kind, data4 year,
     * data5 user name.
     */
    static JsonObject postStdclassQuize(SchoolData d, SchoolServer.Req r) {
        String[] h = r.d(2).split("\\|", -1);
        if (h.length < 10 || h[1].trim().isEmpty() || !h[5].trim().matches("\\d+(\\.\\d+)?") || !h[6].trim().matches("\\d+(\\.\\d+)?")) {
            return refuse("createAzmoon", "");
        }
        JsonObject grades = new JsonObject();
        for (String record : r.d(1).split("\\|")) {
            String[] p = record.split(":");
            if (p.length == 2 && student(d, p[0]) != null && (p[1].equals("-999") || p[1].matches("\\d+(\\.\\d+)?"))) {
                grades.addProperty(p[0], p[1]);
            }
        }
        if (grades.size() == 0) {
            return refuse("noGrade", "");
        }
        JsonObject q = new JsonObject();
        q.addProperty("qId", d.nextId("classQuizzes", "qId"));
        q.addProperty("userKind", r.d(3));
        q.addProperty("tyear", r.d(4));
        q.addProperty("teacherId", r.d(5));
        q.addProperty("courseID", h[0]);
        q.addProperty("qTitle", h[1].trim());
        q.addProperty("classNumber", h[3]);
        q.addProperty("qCname", h[4]);
        q.addProperty("qBarom", h[5].trim());
        q.addProperty("qlimitgrade", h[6].trim());
        q.addProperty("kind", h[7]);
        q.addProperty("subject", h[8].trim());
        q.addProperty("qDate", d.today());
        q.add("grades", grades);
        d.table("classQuizzes").add(q);
        return ok("آزمون ثبت شد.");
    }

    /** stdId's report card; another student may not see it ("noAccess" with its reason in avrTerm2). */
    static JsonObject getStdgradeKarname(SchoolData d, SchoolServer.Req r) {
        String id = r.q("stdId");
        JsonObject viewer = user(d, r.q("username"));
        JsonObject role = viewer == null ? null : K2Api.currentRole(viewer);
        if (role == null || str(role, "pRole").contains("student") && !r.q("username").equals(id)) {
            JsonObject denied = new JsonObject();
            denied.addProperty("avrTerm1", "noAccess");
            denied.addProperty("avrTerm2", "شما به این کارنامه دسترسی ندارید.");
            return list("stdGradeInfoList", "stdGrade", java.util.Collections.singletonList(denied));
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonObject s = student(d, id);
        for (JsonObject g : d.where("gradeCards", "stdId", id, "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject row = g.deepCopy();
            row.addProperty("stdCountInCLass", String.valueOf(d.where("students", "stdclassNumber", str(s, "stdclassNumber"), "tyear", str(s, "tyear")).size()));
            row.addProperty("stdCountInPayeh", String.valueOf(d.where("students", "stdclsmaghta", str(s, "stdclsmaghta"), "userKind", str(s, "userKind"), "tyear", str(s, "tyear")).size()));
            rows.add(row);
        }
        return list("stdGradeInfoList", "stdGrade", rows);
    }

    /** A student's score bank entries ("inc" adds, anything else takes away). */
    static JsonObject getStdScoreDataGetAll(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("scores", "stdId", r.q("username"), "userKind", r.q("userKind"), "tyear", r.q("tyear"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateAdded")).reversed());
        return list("stdscoreList", "student_score_data", rows);
    }

    // ---------------------------------------------------------------- class daily report

    /** The daily reports of a class (classnumber), each marked seen or not by username. */
    static JsonObject getclassDailyReportItemsList(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : d.where("dailyReports", "classNumber", r.q("classnumber"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject row = x.deepCopy();
            row.addProperty("isSeen", SchoolData.contains(array(x, "seenBy"), r.q("username")) ? "True" : "False");
            // each file with its address and its size in bytes, as the server serves it
            for (JsonObject activity : objects(array(row, "dailyReportList"))) {
                for (JsonObject f : objects(array(activity, "Files"))) {
                    String path = "/Teacher/classDailyReport/" + str(f, "Filename");
                    Downloads.File file = Downloads.find(d, new SchoolServer.Req("GET", path, null, ""));
                    f.addProperty("FileURL", com.talsarex.k2school.BuildConfig.SERVER_ADDRESS + path);
                    f.addProperty("Filesize", String.valueOf(file == null ? 0 : file.bytes.length));
                }
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "drDate")).reversed());
        return list("dailyReportItemsList", "classDailyReport", rows);
    }

    /** data1 user name, data2 school kind, data3 report id. */
    static JsonObject postclassDailyReportSeen(SchoolData d, SchoolServer.Req r) {
        JsonObject x = d.find("dailyReports", "cdrId", r.d(3));
        if (x == null || user(d, r.d(1)) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonArray seen = array(x, "seenBy");
        if (!SchoolData.contains(seen, r.d(1))) {
            seen.add(r.d(1));
        }
        return ok(SAVED);
    }

    // ---------------------------------------------------------------- online exams

    /** The exams of a student's class; "Block" when the school turned the student's exams off. */
    static JsonObject getAllStdonlinequizeList(SchoolData d, SchoolServer.Req r) {
        return exams(d, r.q("username"), null, null);
    }

    static JsonObject getStdonlinequizeList(SchoolData d, SchoolServer.Req r) {
        return exams(d, r.q("username"), r.q("oqdId"), null);
    }

    /** One exam with only one of its parts (oqqId). */
    static JsonObject getStdonlinequizeQuestionList(SchoolData d, SchoolServer.Req r) {
        return exams(d, r.q("username"), r.q("oqdId"), r.q("oqqId"));
    }

    private static JsonObject exams(SchoolData d, String username, String oqdId, String oqqId) {
        JsonObject s = student(d, username);
        List<JsonObject> rows = new ArrayList<>();
        if (s != null && status(d, s, "stdAzmoonOnline").equals("false")) {
            JsonObject block = new JsonObject();
            block.addProperty("oqdId", "Block");
            rows.add(block);
            return list("onlineQuizeList", "stdOnlineQuize", rows);
        }
        for (JsonObject q : d.where("onlineExams", "tyear", d.tyear)) {
            boolean mine = s != null && str(q, "userKind").equals(str(s, "userKind"))
                    && SchoolData.contains(array(q, "classNumbers"), str(s, "stdclassNumber"));
            if (mine && (oqdId == null || str(q, "oqdId").equals(oqdId))) {
                rows.add(exam(d, q, username, oqqId));
            }
        }
        return list("onlineQuizeList", "stdOnlineQuize", rows);
    }

    /** "START" while it runs, "END OF AZMUN" after it, else the seconds until it starts. */
    private static String canStart(JsonObject q) {
        LocalDate day = SchoolData.gregorian(str(q, "oqdstartDate"));
        LocalDate last = SchoolData.gregorian(endDate(q));
        if (day == null || last == null) {
            return "END OF AZMUN";
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = day.atTime(LocalTime.parse(str(q, "oqdstartTime")));
        LocalDateTime end = last.atTime(LocalTime.parse(str(q, "oqdEndTime")));
        if (now.isBefore(start)) {
            return String.valueOf(Duration.between(now, start).getSeconds());
        }
        return now.isAfter(end) ? "END OF AZMUN" : "START";
    }

    /** The exam's last day: its oqdEndDate, or the day it starts when it has none. */
    private static String endDate(JsonObject q) {
        return str(q, "oqdEndDate").isEmpty() ? str(q, "oqdstartDate") : str(q, "oqdEndDate");
    }

    private static JsonObject exam(SchoolData d, JsonObject q, String username, String oqqId) {
        JsonObject row = q.deepCopy();
        String state = canStart(q);
        boolean ended = state.equals("END OF AZMUN");
        row.addProperty("canstart", state);
        row.addProperty("oqdEndDate", endDate(q));
        JsonArray parts = new JsonArray();
        double sum = 0;
        int done = 0;
        for (JsonObject p : objects(array(q, "questionsList"))) {
            if (oqqId != null && !str(p, "oqqId").equals(oqqId)) {
                continue;
            }
            JsonObject part = p.deepCopy();
            List<JsonObject> answers = objects(array(p, "answers"));
            JsonObject mine = K2Api.find(answers, "username", username);
            part.addProperty("qJoiners", String.valueOf(answers.size()));
            part.addProperty("qTimeLeft", "");
            // with endByTime a part gives oqqTime minutes from when the student first opens its answer sheet
            if (mine == null && state.equals("START") && str(q, "endByTime").equals("true")) {
                JsonObject opened = p.has("opened") ? p.getAsJsonObject("opened") : new JsonObject();
                if (oqqId != null && !opened.has(username)) {
                    opened.addProperty(username, System.currentTimeMillis() / 1000);
                    p.add("opened", opened);
                }
                if (opened.has(username)) {
                    long left = Long.parseLong(str(p, "oqqTime")) * 60 - (System.currentTimeMillis() / 1000 - opened.get(username).getAsLong());
                    part.addProperty("qTimeLeft", left > 0 ? String.valueOf(left) : "TimeEnd");
                    part.addProperty("qResultdateStart", d.today());
                }
            }
            if (mine != null) {
                double percent = Double.parseDouble(str(mine, "percent"));
                int rank = 1;
                for (JsonObject a : answers) {
                    if (Double.parseDouble(str(a, "percent")) > percent) {
                        rank++;
                    }
                }
                part.addProperty("qResultDarsad", str(mine, "percent"));
                part.addProperty("qResultRotbeh", String.valueOf(rank));
                part.addProperty("qResultdateStart", str(mine, "start"));
                part.addProperty("qResultdateFinish", str(mine, "finish"));
                sum += percent;
                done++;
            }
            part.addProperty("oqqAzInfo", ended ? answerKey(str(p, "key"), str(mine, "answers")) : "");
            parts.add(part);
        }
        row.add("questionsList", parts);
        row.addProperty("darsadKol", ended && done > 0 ? String.format(Locale.ROOT, "%.2f", sum / done) : "");
        return row;
    }

    /** "n,chosen,correct,-1,|" per question; chosen is -1 when unanswered. */
    private static String answerKey(String key, String answers) {
        Map<String, String> chosen = answers(answers);
        StringBuilder out = new StringBuilder();
        String[] correct = key.split(",");
        for (int i = 0; i < correct.length; i++) {
            String n = String.valueOf(i + 1);
            out.append(n).append(',').append(chosen.getOrDefault(n, "-1")).append(',').append(correct[i].trim()).append(",-1,|");
        }
        return out.toString();
    }

    /** "1=2,2=4," as question → option. */
    private static Map<String, String> answers(String answers) {
        Map<String, String> map = new HashMap<>();
        for (String a : answers.split(",")) {
            String[] p = a.split("=");
            if (p.length == 2) {
                map.put(p[0].trim(), p[1].trim());
            }
        }
        return map;
    }

    /** data1 user name, data2 exam id, data3 part id, data4 "1=2,2=4,", data5 whether the timer sent it. */
    static JsonObject postStdonlinequizeAnwser(SchoolData d, SchoolServer.Req r) {
        JsonObject q = d.find("onlineExams", "oqdId", r.d(2));
        JsonObject p = q == null ? null : K2Api.find(objects(array(q, "questionsList")), "oqqId", r.d(3));
        if (p == null || student(d, r.d(1)) == null || r.d(4).isEmpty()) {
            return messages("Error", "Error", NOT_SAVED);
        }
        if (!canStart(q).equals("START")) {
            return messages("Error", "Error", "آزمون در حال برگزاری نیست.");
        }
        if (K2Api.find(objects(array(p, "answers")), "username", r.d(1)) != null) {
            return messages("Error", "Error", "پاسخنامه این درس قبلا ثبت شده است.");
        }
        Map<String, String> chosen = answers(r.d(4));
        String[] key = str(p, "key").split(",");
        int right = 0;
        for (int i = 0; i < key.length; i++) {
            if (key[i].trim().equals(chosen.get(String.valueOf(i + 1)))) {
                right++;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", r.d(1));
        a.addProperty("answers", r.d(4));
        a.addProperty("auto", r.d(5));
        a.addProperty("percent", String.format(Locale.ROOT, "%.2f", key.length == 0 ? 0 : right * 100.0 / key.length));
        a.addProperty("start", d.today() + " " + SchoolData.now());
        a.addProperty("finish", d.today() + " " + SchoolData.now());
        array(p, "answers").add(a);
        return ok("پاسخنامه شما ثبت شد.");
    }

    // ---------------------------------------------------------------- polls

    /** The polls of a student's grade (clsmaghta) not answered yet. */
    static JsonObject getStdpollList(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : d.where("polls", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            boolean forGrade = str(p, "maghta").isEmpty() || str(p, "maghta").equals(r.q("clsmaghta"));
            if (forGrade && K2Api.find(objects(array(p, "answers")), "username", r.q("username")) == null) {
                rows.add(p);
            }
        }
        return list("stdpollList", "stdpoll", rows);
    }

    /** The people a poll asks about. */
    static JsonObject getStdpollItemsList(SchoolData d, SchoolServer.Req r) {
        JsonObject p = d.find("polls", "spdId", r.q("spdId"), "userKind", r.q("userKind"));
        List<JsonObject> rows = new ArrayList<>();
        if (p != null) {
            for (JsonObject item : objects(array(p, "items"))) {
                JsonObject row = item.deepCopy();
                row.addProperty("spiUserInfo", fullName(d, str(item, "spiUser")) + " - " + info(d, str(item, "spiUser")));
                rows.add(row);
            }
        }
        return list("stdpollItemsList", "stdpoll_items", rows);
    }

    /** data1 user name, data2 school kind, data3 poll id, data4 comments, data5 "item:question=option,...|". */
    static JsonObject postStdpoll(SchoolData d, SchoolServer.Req r) {
        JsonObject p = d.find("polls", "spdId", r.d(3));
        if (p == null || user(d, r.d(1)) == null || r.d(5).isEmpty()) {
            return messages("Error", "Error", NOT_SAVED);
        }
        if (K2Api.find(objects(array(p, "answers")), "username", r.d(1)) != null) {
            return messages("Error", "duplicate", "شما قبلا در این نظرخواهی شرکت کرده اید.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", r.d(1));
        a.addProperty("comments", r.d(4));
        a.addProperty("answers", r.d(5));
        a.addProperty("date", d.today());
        array(p, "answers").add(a);
        return ok("نظر شما ثبت شد. سپاس از همکاری شما.");
    }

    // ---------------------------------------------------------------- student groups

    static JsonObject getStdeduGpgroupAllgp(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : d.where("eduGroups", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject row = g.deepCopy();
            JsonArray members = new JsonArray();
            for (com.google.gson.JsonElement id : array(g, "members")) {
                JsonObject m = new JsonObject();
                m.addProperty("stdId", id.getAsString());
                m.addProperty("stdname", fullName(d, id.getAsString()));
                members.add(m);
            }
            row.add("gpMemberList", members);
            rows.add(row);
        }
        return list("stdeduGpgroupsList", "stdeduGpgroup", rows);
    }

    /** A group's recorded sessions, with the teacher's (gpscore) and counsellor's (gpscore1) marks. */
    static JsonObject getStdeduGpList(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("eduGroupRuns", "gpId", r.q("gpId"), "userKind", r.q("userKind"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "gplDate")).reversed());
        return list("stdeduGpList", "stdeduGpgroup_list", rows);
    }

    /**
     * Teacher's evaluation: data1 group id, data2 Persian date, data3 course id, data4 check
     * boxes, data5 answers, data6 "run type|member|user name|score", data7 comment.
     */
    static JsonObject postStdeduGpgroupinsertT(SchoolData d, SchoolServer.Req r) {
        String[] p = r.d(6).split("\\|");
        return groupRun(d, r, "gpscore", p.length == 4 ? p[3] : "", p.length == 4 ? p[2] : "");
    }

    /** Counsellor's evaluation: as the teacher's, data6 "user name|score". */
    static JsonObject postStdeduGpgroupinsertC(SchoolData d, SchoolServer.Req r) {
        String[] p = r.d(6).split("\\|");
        return groupRun(d, r, "gpscore1", p.length == 2 ? p[1] : "", p.length == 2 ? p[0] : "");
    }

    private static JsonObject groupRun(SchoolData d, SchoolServer.Req r, String scoreField, String score, String by) {
        JsonObject g = d.find("eduGroups", "gpId", r.d(1));
        String course = str(d.root.getAsJsonObject("courses"), r.d(3));
        if (g == null || course.isEmpty() || SchoolData.gregorian(r.d(2)) == null || !score.matches("\\d+") || by.isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject run = d.find("eduGroupRuns", "gpId", r.d(1), "gplDate", r.d(2), "courseID", r.d(3));
        if (run != null && !str(run, scoreField).isEmpty()) {
            return refuse("duplicate", "این ارزشیابی قبلا ثبت شده است.");
        }
        if (run == null) {
            run = new JsonObject();
            run.addProperty("gplId", d.nextId("eduGroupRuns", "gplId"));
            run.addProperty("gpId", r.d(1));
            run.addProperty("userKind", str(g, "userKind"));
            run.addProperty("gplDate", r.d(2));
            run.addProperty("courseID", r.d(3));
            run.addProperty("gplCname", course);
            d.table("eduGroupRuns").add(run);
        }
        run.addProperty(scoreField, score);
        run.addProperty(scoreField + "By", by);
        run.addProperty(scoreField + "Answers", r.d(5));
        run.addProperty(scoreField + "Comment", r.d(7));
        return ok("ارزشیابی ثبت شد.");
    }

    // ---------------------------------------------------------------- reading plan

    /** The student's week that started less than seven days ago, or null. */
    static JsonObject currentWeek(SchoolData d, String username) {
        JsonObject current = null;
        for (JsonObject w : d.where("readingWeeks", "username", username)) {
            LocalDate start = SchoolData.gregorian(str(w, "startDate"));
            if (start != null && !start.isAfter(d.today) && start.isAfter(d.today.minusDays(7))
                    && (current == null || str(w, "startDate").compareTo(str(current, "startDate")) > 0)) {
                current = w;
            }
        }
        return current;
    }

    private static boolean readingStudent(SchoolData d, String username) {
        JsonObject u = user(d, username);
        return u != null && str(K2Api.currentRole(u), "pRole").contains("student") && student(d, username) != null;
    }

    private static List<JsonObject> comments(SchoolData d, String username, String reID) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : d.where("readingComments", "username", username)) {
            if (reID == null || str(c, "reID").equals(reID)) {
                JsonObject row = c.deepCopy();
                row.addProperty("name", fullName(d, str(c, "userAdd")));
                row.addProperty("info", info(d, str(c, "userAdd")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateAdded")).reversed());
        return rows;
    }

    private static boolean hasAction(SchoolData d, JsonObject week, String date) {
        return week != null && d.find("readingActions", "reID", str(week, "reID"), "dateread", date) != null;
    }

    /** The current week (newWeek "True" when it is still to be made), its comments, courses and today's reading. */
    static JsonObject getReadingEvalStdLastweekInfo(SchoolData d, SchoolServer.Req r) {
        return list("readingEvalList", "ReadingEvalStdweekInfo", java.util.Collections.singletonList(weekInfo(d, r.q("username"))));
    }

    /** The current week as getReadingEvalStdLastweekInfo gives it; reID "Block" for one who has no plan. */
    static JsonObject weekInfo(SchoolData d, String username) {
        JsonObject row = new JsonObject();
        if (!readingStudent(d, username)) {
            row.addProperty("reID", "Block");
            return row;
        }
        JsonObject week = currentWeek(d, username);
        JsonObject day = d.find("readingDays", "username", username, "date", d.today());
        JsonObject s = student(d, username);
        JsonArray courses = new JsonArray();
        for (JsonObject sec : d.where("sections", "classNumber", str(s, "stdclassNumber"), "userKind", str(s, "userKind"), "tyear", str(s, "tyear"))) {
            JsonObject c = new JsonObject();
            c.addProperty("courseID", str(sec, "courseID"));
            c.addProperty("cname", str(sec, "cname"));
            courses.add(c);
        }
        row.add("stdCourseList", courses);
        row.addProperty("newWeek", week == null ? "True" : "False");
        row.addProperty("reID", str(week, "reID"));
        row.addProperty("retitle", str(week, "retitle"));
        row.addProperty("reWeek", str(week, "reWeek"));
        row.addProperty("reDateCreat", str(week, "DateCreat"));
        row.addProperty("reMah", SchoolData.monthName(d.today()));
        row.addProperty("ruzeHafte", SchoolData.weekday(d.today()));
        row.addProperty("retodaydate", SchoolData.weekday(d.today()) + " " + d.today());
        row.addProperty("retodayCanSave", week == null ? "False" : "True");
        row.addProperty("yesterdayCanSave", week != null && str(week, "startDate").compareTo(d.yesterday()) <= 0 ? "True" : "False");
        row.addProperty("retodayactionsave", hasAction(d, week, d.today()) ? "True" : "False");
        row.addProperty("reyesterdayactionsave", hasAction(d, week, d.yesterday()) ? "True" : "False");
        String start = str(day, "start"), end = str(day, "end");
        row.addProperty("reReadStart", start);
        row.addProperty("reReadEnd", end);
        long seconds = 0;
        if (!start.isEmpty()) {
            LocalTime to = end.isEmpty() ? LocalTime.now() : LocalTime.parse(end);
            seconds = Math.max(0, Duration.between(LocalTime.parse(start), to).getSeconds());
        }
        row.addProperty("reTotalSeconds", String.valueOf(seconds));
        JsonArray weekComments = new JsonArray();
        for (JsonObject c : week == null ? new ArrayList<JsonObject>() : comments(d, username, str(week, "reID"))) {
            weekComments.add(c);
        }
        row.add("readingEvalcommentList", weekComments);
        row.addProperty("startDate", str(week, "startDate"));
        return row;
    }

    /** Every week of the student's plan, latest first. */
    static JsonObject getReadingEvalStdWeeks(SchoolData d, SchoolServer.Req r) {
        String username = r.q("username");
        JsonObject current = currentWeek(d, username);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : d.where("readingWeeks", "username", username)) {
            JsonObject row = w.deepCopy();
            row.addProperty("finished", w.equals(current) ? "False" : "True");
            JsonArray list = new JsonArray();
            for (JsonObject c : comments(d, username, str(w, "reID"))) {
                list.add(c);
            }
            row.add("readingEvalcommentList", list);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "startDate")).reversed());
        return list("readingEvalWeekList", "ReadingEvalDetails", rows);
    }

    /** A week's study sessions; only those of today and yesterday may still be deleted. */
    static JsonObject getReadingEvalStdActions(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : d.where("readingActions", "username", r.q("username"), "reID", r.q("reID"))) {
            rows.add(withAccess(d, a));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateread") + str(o, "timereadS")));
        return list("readingEvalActionList", "ReadingEvalActions", rows);
    }

    static JsonObject withAccess(SchoolData d, JsonObject a) {
        JsonObject row = a.deepCopy();
        String date = str(a, "dateread");
        row.addProperty("reEditAcess", date.equals(d.today()) || date.equals(d.yesterday()) ? "True" : "False");
        return row;
    }

    static JsonObject getReadingEvalStdAllcomments(SchoolData d, SchoolServer.Req r) {
        return list("readingEvalcommentList", "ReadingEvalComment", comments(d, r.q("username"), null));
    }

    /** data1 user name, data2 the week's goal. */
    static JsonObject postReadingEvalStdNewWeek(SchoolData d, SchoolServer.Req r) {
        String code = newWeek(d, r.d(1), r.d(2));
        return code.equals("success") ? ok("هفته جدید ساخته شد.")
                : refuse(code.equals("duplicate") ? "duplicate" : "insertError", code.equals("duplicate") ? "هفته این هفته قبلا ساخته شده است." : NOT_SAVED);
    }

    /** success, duplicate or error. */
    static String newWeek(SchoolData d, String username, String title) {
        if (!readingStudent(d, username) || title.isEmpty()) {
            return "error";
        }
        if (currentWeek(d, username) != null) {
            return "duplicate";
        }
        JsonObject w = new JsonObject();
        w.addProperty("reID", d.nextId("readingWeeks", "reID"));
        w.addProperty("username", username);
        w.addProperty("retitle", title);
        w.addProperty("reWeek", "هفته " + (d.where("readingWeeks", "username", username).size() + 1));
        w.addProperty("startDate", d.today());
        w.addProperty("DateCreat", d.today());
        d.table("readingWeeks").add(w);
        return "success";
    }

    /**
     * data1 user name, data2 week id, data3 start "HH:mm", data4 end, data5 topic, data6 course
     * id, data7 day (0 today, 1 yesterday), data8 number of tests.
     */
    static JsonObject postReadingEvaladdActions(SchoolData d, SchoolServer.Req r) {
        String code = addAction(d, r.d(1), r.d(2), r.d(3), r.d(4), r.d(5), r.d(6), r.d(7), r.d(8));
        switch (code) {
            case "success":
                return ok("فعالیت درسی شما ثبت شد.");
            case "timeConflict":
                return refuse(code, "بازه زمانی انتخاب شده با فعالیت های قبلی شما تداخل دارد.");
            case "NoweekSaveBefore":
                return refuse(code, "هفته شما هنوز ساخته نشده است.");
            case "duplicate":
                return refuse(code, "برای این روز قبلا ثبت شده است.");
            default:
                return refuse("insertError", NOT_SAVED);
        }
    }

    /**
     * Records a study session, or with course "notRead" a day without study. Returns success,
     * timeConflict, NoweekSaveBefore, duplicate or error (the codes Activity_ReadingEval_main knows).
     */
    static String addAction(SchoolData d, String username, String reID, String from, String to, String topic,
                            String courseId, String dayIndex, String tests) {
        JsonObject week = d.find("readingWeeks", "reID", reID, "username", username);
        if (week == null || !week.equals(currentWeek(d, username))) {
            return readingStudent(d, username) ? "NoweekSaveBefore" : "error";
        }
        if (!(dayIndex.equals("0") || dayIndex.equals("1")) || topic.isEmpty()) {
            return "error";
        }
        String date = dayIndex.equals("0") ? d.today() : d.yesterday();
        if (date.compareTo(str(week, "startDate")) < 0) {
            return "NoweekSaveBefore";
        }
        boolean notRead = courseId.equals("notRead");
        int start = 0, end = 0;
        if (!notRead) {
            start = minutes(from);
            end = minutes(to);
            if (start < 0 || end <= start) {
                return "error";
            }
        }
        for (JsonObject a : d.where("readingActions", "reID", reID, "dateread", date)) {
            if (notRead || str(a, "actionID").equals("notRead")) {
                return "duplicate";
            }
            if (start < minutes(str(a, "timereadE")) && minutes(str(a, "timereadS")) < end) {
                return "timeConflict";
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("reaId", d.nextId("readingActions", "reaId"));
        a.addProperty("reID", reID);
        a.addProperty("username", username);
        a.addProperty("dateread", date);
        a.addProperty("timereadS", notRead ? "" : from);
        a.addProperty("timereadE", notRead ? "" : to);
        a.addProperty("reminute", String.valueOf(end - start));
        a.addProperty("retestCount", tests.matches("\\d+") ? tests : "0");
        a.addProperty("ActionText", topic);
        a.addProperty("actionID", courseId);
        String course = "";
        for (JsonObject s : d.where("sections", "courseID", courseId)) {
            course = str(s, "cname");
        }
        a.addProperty("Actions", notRead ? "متاسفانه درسی نخوانده ام!" : course);
        a.addProperty("dateAdded", d.today() + " " + SchoolData.now());
        a.addProperty("DateCreat", d.today());
        d.table("readingActions").add(a);
        return "success";
    }

    /** "HH:mm" (up to "24:00") as minutes of the day; -1 when it is not a time. */
    static int minutes(String time) {
        String[] p = time.trim().split(":");
        try {
            int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]);
            return p.length == 2 && h >= 0 && m >= 0 && m < 60 && (h < 24 || h == 24 && m == 0) ? h * 60 + m : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** data1 session id. */
    static JsonObject postReadingEvalDelete(SchoolData d, SchoolServer.Req r) {
        return deleteAction(d, r.d(1)) ? ok("فعالیت حذف شد.") : refuse("insertError", "فقط فعالیت های امروز و دیروز را می توان حذف کرد.");
    }

    /** Deletes a session of today or yesterday. */
    static boolean deleteAction(SchoolData d, String reaId) {
        JsonObject a = d.find("readingActions", "reaId", reaId);
        if (a == null || !str(withAccess(d, a), "reEditAcess").equals("True")) {
            return false;
        }
        d.table("readingActions").remove(a);
        return true;
    }

    /** data1 user name, data2 "start" or "end", data3 "true"/"false": today's reading began or ended now. */
    static JsonObject postReadingEvalStdCheck(SchoolData d, SchoolServer.Req r) {
        String username = r.d(1), what = r.d(2);
        if (!readingStudent(d, username) || !(what.equals("start") || what.equals("end")) || !(r.d(3).equals("true") || r.d(3).equals("false"))) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject day = d.find("readingDays", "username", username, "date", d.today());
        if (day == null) {
            day = new JsonObject();
            day.addProperty("username", username);
            day.addProperty("date", d.today());
            d.table("readingDays").add(day);
        }
        if (what.equals("end") && str(day, "start").isEmpty()) {
            return refuse("insertError", "مطالعه هنوز شروع نشده است.");
        }
        day.addProperty(what, r.d(3).equals("true") ? SchoolData.now() : "");
        return ok(SAVED);
    }
}
