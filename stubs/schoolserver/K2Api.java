// The school server stand-in's /api/k2/* endpoints: accounts, staff, classes, news, calendar, payments, meetings, daily work, files, registrations.
package schoolserver;

import static schoolserver.SchoolData.array;
import static schoolserver.SchoolData.objects;
import static schoolserver.SchoolData.str;
import static schoolserver.SchoolServer.list;
import static schoolserver.SchoolServer.messages;
import static schoolserver.SchoolServer.ok;
import static schoolserver.SchoolServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Each endpoint reads the query names and body slots its call sites send (see dao/ApiService and
 * the callers), computes its reply from the data, and a POST changes the data.
 */
class K2Api {

    private static final String K2 = "/api/k2/";
    private static final String SAVED = "اطلاعات با موفقیت ثبت شد.";
    private static final String NOT_SAVED = "اطلاعات ارسالی ناقص است.";

    static void register(Map<String, SchoolServer.Endpoint> r) {
        r.put("POST " + K2 + "userAuthentic", K2Api::userAuthentic);
        r.put("POST " + K2 + "userGetInfo", K2Api::userGetInfo);
        r.put("POST " + K2 + "userSendPassword", K2Api::userSendPassword);
        r.put("GET " + K2 + "getAllUsersRoles", K2Api::getAllUsersRoles);
        r.put("POST " + K2 + "userChangeRoles", K2Api::userChangeRoles);
        r.put("POST " + K2 + "postFCMregistrationToken", K2Api::postFCMregistrationToken);
        r.put("POST " + K2 + "postFCMdeActiveAll", K2Api::postFCMdeActiveAll);
        r.put("POST " + K2 + "postChangePassword", K2Api::postChangePassword);
        r.put("POST " + K2 + "postMsg", K2Api::postMsg);
        r.put("POST " + K2 + "postSms", K2Api::postSms);

        r.put("GET " + K2 + "getAllClass", K2Api::getAllClass);
        r.put("GET " + K2 + "getClassAllSections", K2Api::getClassAllSections);
        r.put("GET " + K2 + "getAllteachersAll", K2Api::getAllteachersAll);
        r.put("GET " + K2 + "getAllStudentTeachers", K2Api::getAllStudentTeachers);
        r.put("GET " + K2 + "getAllPersonelAll", K2Api::getAllPersonelAll);
        r.put("GET " + K2 + "getAllPersonelstd", K2Api::getAllPersonelstd);
        r.put("GET " + K2 + "getAllNews", K2Api::getAllNews);
        r.put("GET " + K2 + "getLatestCalendarPersonel", K2Api::getLatestCalendarPersonel);
        r.put("GET " + K2 + "getLatestCalendarStudent", K2Api::getLatestCalendarStudent);
        r.put("GET " + K2 + "getAllOrgFileThread", K2Api::getAllOrgFileThread);
        r.put("GET " + K2 + "getAllmgProceedingList", K2Api::getAllmgProceedingList);
        r.put("GET " + K2 + "getAllmgGwProceedingList", K2Api::getAllmgGwProceedingList);
        r.put("GET " + K2 + "getAllUserincome", K2Api::getAllUserincome);

        r.put("GET " + K2 + "getAllPayment", K2Api::getAllPayment);
        r.put("GET " + K2 + "getAllPaymentOrders", K2Api::getAllPaymentOrders);
        r.put("POST " + K2 + "postPayment", K2Api::postPayment);

        r.put("GET " + K2 + "getAllMeetingUserList", K2Api::getAllMeetingUserList);
        r.put("GET " + K2 + "getAllMyMeetingList", K2Api::getAllMyMeetingList);
        r.put("POST " + K2 + "postMeetingGetTime", K2Api::postMeetingGetTime);

        r.put("GET " + K2 + "getMgdailyWork", K2Api::getMgdailyWork);
        r.put("POST " + K2 + "postMgdailyWork", K2Api::postMgdailyWork);
        r.put("POST " + K2 + "postMgdailyWorkHide", K2Api::postMgdailyWorkHide);
        r.put("POST " + K2 + "postMgdailyWorkHideBydwIdS", K2Api::postMgdailyWorkHideBydwIdS);
        r.put("POST " + K2 + "postMgdailyWorkUpdateStatus", K2Api::postMgdailyWorkUpdateStatus);
        r.put("POST " + K2 + "postMgdailyWorkUpdate", K2Api::postMgdailyWorkUpdate);
        r.put("POST " + K2 + "postMgdailyWorksms", K2Api::postMgdailyWorksms);

        r.put("GET " + K2 + "getAllUserfileInfo", K2Api::getAllUserfileInfo);
        r.put("GET " + K2 + "getUserfileInfo", K2Api::getUserfileInfo);
        r.put("POST " + K2 + "postUserfileRate", K2Api::postUserfileRate);
        r.put("POST " + K2 + "postUserfileInfoLike", K2Api::postUserfileInfoLike);
        r.put("GET " + K2 + "getvbookInfo", K2Api::getvbookInfo);
        r.put("POST " + K2 + "postvbookRate", K2Api::postvbookRate);

        r.put("GET " + K2 + "getRegisterInfo", K2Api::getRegisterInfo);
        r.put("GET " + K2 + "getAllRegisters", K2Api::getAllRegisters);
        r.put("POST " + K2 + "postRegisterGrade", K2Api::postRegisterGrade);
        r.put("POST " + K2 + "postRegisterStatus", K2Api::postRegisterStatus);
    }

    // ---------------------------------------------------------------- people

    /** The account of a user name, or null. */
    static JsonObject user(SchoolData d, String username) {
        return username.isEmpty() ? null : d.find("users", "username", username);
    }

    /** The staff or teacher row of a user name, or null. */
    static JsonObject staff(SchoolData d, String username) {
        JsonObject p = d.find("personel", "username", username);
        return p != null ? p : d.find("teachers", "username", username);
    }

    /** "First Last" of a staff member, teacher or student. */
    static String fullName(SchoolData d, String username) {
        JsonObject p = staff(d, username);
        if (p != null) {
            return str(p, "name") + " " + str(p, "family");
        }
        JsonObject s = d.find("students", "id", username);
        return s == null ? username : str(s, "fname") + " " + str(s, "lname");
    }

    /** What the app shows under a name: a staff member's post, a student's class. */
    static String info(SchoolData d, String username) {
        JsonObject p = staff(d, username);
        if (p != null) {
            return str(p, "semat");
        }
        JsonObject s = d.find("students", "id", username);
        return s == null ? "" : "کلاس " + str(s, "stdclassNumber");
    }

    /** A personel or teacher row belongs to every school kind listed in its userKind ("dd,rp"). */
    static boolean ofKind(JsonObject row, String kind) {
        for (String k : str(row, "userKind").split(",")) {
            if (k.trim().equals(kind)) {
                return true;
            }
        }
        return false;
    }

    static boolean active(JsonObject user) {
        return !str(user, "active").equals("false");
    }

    static JsonObject currentRole(JsonObject user) {
        JsonArray roles = array(user, "roles");
        int current = user.has("current") ? user.get("current").getAsInt() : 0;
        return roles.size() == 0 ? null : roles.get(Math.min(current, roles.size() - 1)).getAsJsonObject();
    }

    /**
     * What Activity_Login, Activity_wellcomSplash and Activity_setting store from an accepted
     * login: 2 school kind, 3 year, 4 role, 5 first name, 6 last name, 7 info, 8 app version,
     * 9 note, 10 class number, 11 grade code, 12 class group, 13 gender, 14 forced update.
     */
    private static JsonObject login(SchoolData d, JsonObject user) {
        JsonObject role = currentRole(user);
        String username = str(user, "username");
        String first = "", last = "", info = str(role, "pSemat"), cls = "", grade = "", group = "";
        JsonObject std = d.find("students", "id", username);
        if (str(role, "pRole").contains("student") && std != null) {
            first = str(std, "fname");
            last = str(std, "lname");
            info = "دانش آموز";
            cls = str(std, "stdclassNumber");
            grade = str(std, "stdclsmaghta");
            group = str(std, "stdclsgroup");
        } else {
            JsonObject p = staff(d, username);
            first = str(p, "name");
            last = str(p, "family");
        }
        return messages("Accepted", str(role, "pUserkind"), d.tyear, str(role, "pRole"), first, last, info,
                str(d.root, "appVersion"), "", cls, grade, group, str(user, "jensiat"), str(d.root, "forceUpdate"));
    }

    /** The refusal code for an account, or null when it may log in. */
    private static String refusal(JsonObject user, String password, String wrongPassword) {
        if (user == null) {
            return "userNotExist";
        }
        if (!active(user)) {
            return "userDisable";
        }
        if (!str(user, "password").equals(password)) {
            return wrongPassword;
        }
        if (currentRole(user) == null) {
            return "noAccess";
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    /** data1 user name, data2 password. */
    static JsonObject userAuthentic(SchoolData d, SchoolServer.Req r) {
        String username = r.d(1);
        if (!username.matches("[A-Za-z0-9_.@-]*")) {
            return refuse("userBadChar", "");
        }
        JsonObject user = user(d, username);
        String no = refusal(user, r.d(2), "userPassWrong");
        if (no != null) {
            return refuse(no, "");
        }
        // a new login starts in the main role
        JsonArray roles = array(user, "roles");
        for (int i = 0; i < roles.size(); i++) {
            if (str(roles.get(i).getAsJsonObject(), "isMain").equals("True")) {
                user.addProperty("current", i);
            }
        }
        return login(d, user);
    }

    /** data1 user name, data2 the stored password: refreshes the session in the role last chosen. */
    static JsonObject userGetInfo(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        String no = refusal(user, r.d(2), "userPassChange");
        return no != null ? refuse(no, "") : login(d, user);
    }

    /** data1 user name, data2 mobile number: "sends" a new password to the mobile on record. */
    static JsonObject userSendPassword(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        if (user == null) {
            return refuse("userNotExist", "");
        }
        if (!active(user)) {
            return refuse("userDisable", "");
        }
        String mobile = r.d(2);
        String known = str(user, "mobile");
        if (mobile.length() < 10 || known.length() < 10
                || !known.substring(known.length() - 10).equals(mobile.substring(mobile.length() - 10))) {
            return refuse("mobileNotCorrect", "");
        }
        long now = System.currentTimeMillis();
        if (user.has("passwordSentAt") && now - user.get("passwordSentAt").getAsLong() < 10 * 60 * 1000) {
            return refuse("TimeError", "");
        }
        user.addProperty("passwordSentAt", now);
        // No text message is sent here. The password text is only added to the data's sms table,
        // although the reply says it was sent.
        d.table("sms").add(sms(str(user, "mobile"), "رمز عبور شما: " + str(user, "password")));
        return ok("رمز عبور به شماره همراه " + known + " ارسال شد.");
    }

    static JsonObject sms(String to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("text", text);
        return m;
    }

    /** username: the roles a staff member or teacher can switch between. */
    static JsonObject getAllUsersRoles(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.q("username"));
        return list("usersRolesList", "Users_Roles", user == null ? new ArrayList<>() : objects(array(user, "roles")));
    }

    /** data1 user name, data2 school kind, data3 staff code, data4 post kind of the role chosen. */
    static JsonObject userChangeRoles(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        if (user == null) {
            return refuse("userNotExist", "");
        }
        if (!active(user)) {
            return refuse("userDisable", "");
        }
        JsonArray roles = array(user, "roles");
        for (int i = 0; i < roles.size(); i++) {
            JsonObject role = roles.get(i).getAsJsonObject();
            if (str(role, "pUserkind").equals(r.d(2)) && str(role, "personelCode").equals(r.d(3))) {
                user.addProperty("current", i);
                return login(d, user);
            }
        }
        return refuse("noAccess", "");
    }

    /** data1 user name, data2 the device's push token. */
    static JsonObject postFCMregistrationToken(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        if (user == null || r.d(2).isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonArray tokens = array(user, "fcmTokens");
        if (!SchoolData.contains(tokens, r.d(2))) {
            tokens.add(r.d(2));
        }
        return ok(SAVED);
    }

    /** data1 user name, data2 a push token: the user's devices get no more pushes. */
    static JsonObject postFCMdeActiveAll(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        if (user == null) {
            return refuse("insertError", NOT_SAVED);
        }
        user.add("fcmTokens", new JsonArray());
        return ok(SAVED);
    }

    /** data1 user name, data2 new password, data3 whether it must be changed at the next login. */
    static JsonObject postChangePassword(SchoolData d, SchoolServer.Req r) {
        JsonObject user = user(d, r.d(1));
        if (user == null || r.d(2).isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        user.addProperty("password", r.d(2));
        user.addProperty("mustChangePassword", r.d(3));
        return ok("رمز عبور با موفقیت تغییر یافت.");
    }

    /** data1 user name, data2 the message: a report or suggestion to the school. */
    static JsonObject postMsg(SchoolData d, SchoolServer.Req r) {
        if (user(d, r.d(1)) == null || r.d(2).isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", d.nextId("messages", "id"));
        m.addProperty("username", r.d(1));
        m.addProperty("text", r.d(2));
        m.addProperty("date", d.today());
        d.table("messages").add(m);
        return ok("پیام شما با موفقیت ارسال شد.");
    }

    /** data1 student id, data2 the text, data3 sender, data4 school kind: texts the student's parents. */
    static JsonObject postSms(SchoolData d, SchoolServer.Req r) {
        JsonObject s = d.find("students", "id", r.d(1));
        if (s == null || r.d(2).isEmpty() || user(d, r.d(3)) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        String to = str(s, "smsNum1").isEmpty() ? str(s, "fathermobile") : str(s, "smsNum1");
        // As in userSendPassword, the parents' text is only stored in the sms table and is not
        // sent anywhere.
        d.table("sms").add(sms(to, r.d(2)));
        return ok("پیامک به شماره " + to + " ارسال شد.");
    }

    // ---------------------------------------------------------------- school

    static JsonObject getAllClass(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : d.where("classes", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            rows.add(withCount(d, c));
        }
        return list("classNumbers", "ClassNumbers", rows);
    }

    /** A class with its number of students counted. */
    static JsonObject withCount(SchoolData d, JsonObject c) {
        JsonObject row = c.deepCopy();
        row.addProperty("clsCount", String.valueOf(d.where("students", "userKind", str(c, "userKind"),
                "tyear", str(c, "tyear"), "stdclassNumber", str(c, "clsNum")).size()));
        return row;
    }

    /** The class's lessons, one row per lesson a week. */
    static JsonObject getClassAllSections(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("sections", "classNumber", r.q("classNumber"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            for (JsonObject day : objects(array(s, "sectionDayList"))) {
                JsonObject row = s.deepCopy();
                row.addProperty("sDay", str(day, "sDay"));
                row.addProperty("sZang", str(day, "sZang"));
                row.addProperty("teacherName", fullName(d, str(s, "teacherId")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sDay")).thenComparing(o -> str(o, "sZang")));
        return list("sectionsList", "Sections", rows);
    }

    static JsonObject getAllteachersAll(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : d.rows("teachers")) {
            if (ofKind(t, r.q("userKind"))) {
                rows.add(t);
            }
        }
        return list("teacherList", "Teacher", rows);
    }

    /** The teachers who teach in a class. */
    static JsonObject getAllStudentTeachers(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.where("sections", "classNumber", r.q("classNumber"), "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject t = d.find("teachers", "username", str(s, "teacherId"));
            if (t != null && !rows.contains(t)) {
                rows.add(t);
            }
        }
        return list("teacherList", "Teacher", rows);
    }

    static JsonObject getAllPersonelAll(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : d.rows("personel")) {
            if (ofKind(p, r.q("userKind"))) {
                rows.add(p);
            }
        }
        return list("personelList", "Personel", rows);
    }

    /** The staff a student's family may contact. */
    static JsonObject getAllPersonelstd(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : d.rows("personel")) {
            if (ofKind(p, r.q("userKind")) && str(p, "forStudents").equals("true")) {
                rows.add(p);
            }
        }
        return list("personelList", "Personel", rows);
    }

    /** Role is the reader's role: students see news for "all" and "students", staff for "all" and "personel". */
    static JsonObject getAllNews(SchoolData d, SchoolServer.Req r) {
        String reader = r.q("Role").contains("student") ? "students" : "personel";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : d.where("news", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            if (str(n, "audience").equals("all") || str(n, "audience").equals(reader)) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "NewsDate")).reversed());
        return list("newsList", "News", rows);
    }

    /** Events from today on, for the staff. */
    static JsonObject getLatestCalendarPersonel(SchoolData d, SchoolServer.Req r) {
        return calendar(d, r.q("userKind"), r.q("tyear"), "personel", null, null);
    }

    /** Events from today on, for the students of a grade (clsmaghta) and class (classnumber). */
    static JsonObject getLatestCalendarStudent(SchoolData d, SchoolServer.Req r) {
        return calendar(d, r.q("userKind"), r.q("tyear"), "students", r.q("clsmaghta"), r.q("classnumber"));
    }

    private static JsonObject calendar(SchoolData d, String kind, String tyear, String reader, String grade, String cls) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : d.where("calendar", "userKind", kind, "tyear", tyear)) {
            boolean forReader = str(c, "audience").equals("all") || str(c, "audience").equals(reader);
            boolean forGrade = grade == null || str(c, "maghta").isEmpty() || str(c, "maghta").equals(grade);
            boolean forClass = cls == null || str(c, "classNumber").isEmpty() || str(c, "classNumber").equals(cls);
            if (forReader && forGrade && forClass && str(c, "scDate").compareTo(d.today()) >= 0) {
                JsonObject row = c.deepCopy();
                row.addProperty("scDayofweek", SchoolData.weekday(str(c, "scDate")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(o -> str(o, "scDate")));
        return list("schoolcalendarList", "SchoolCalendar", rows);
    }

    /** The circulars sent to a staff member in a year. */
    static JsonObject getAllOrgFileThread(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : d.where("orgFiles", "tyear", r.q("tyear"))) {
            if (SchoolData.contains(array(o, "to"), r.q("username"))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sendDate")).reversed());
        return list("orgFileThread", "orgFileThread", rows);
    }

    /** Minutes of the meetings a staff member sits in (kind "mg": school councils). */
    static JsonObject getAllmgProceedingList(SchoolData d, SchoolServer.Req r) {
        return proceedings(d, "mg", r.q("tyear"), r.q("username"), r.q("userKind"));
    }

    /** Minutes of the working groups a staff member sits in (kind "gw"). */
    static JsonObject getAllmgGwProceedingList(SchoolData d, SchoolServer.Req r) {
        return proceedings(d, "gw", r.q("tyear"), r.q("username"), null);
    }

    private static JsonObject proceedings(SchoolData d, String kind, String tyear, String username, String userKind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : d.where("proceedings", "kind", kind, "tyear", tyear)) {
            if (SchoolData.contains(array(p, "members"), username) && (userKind == null || str(p, "userKind").equals(userKind))) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "mpdDate")).reversed());
        return list("mgProceedingList", "mg_proceeding", rows);
    }

    /** A staff member's pay slips, one per month. */
    static JsonObject getAllUserincome(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("income", "username", r.q("username"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "iId")).reversed());
        return list("incomeMonthList", "Income_define", rows);
    }

    // ---------------------------------------------------------------- payments

    static JsonObject getAllPayment(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = d.where("payments", "username", r.q("username"), "tyear", r.q("tyear"));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateAdd")).reversed());
        return list("paymentList", "payment", rows);
    }

    static JsonObject getAllPaymentOrders(SchoolData d, SchoolServer.Req r) {
        return list("paymentOrderList", "paymentOrders", d.where("paymentOrders", "username", r.q("username")));
    }

    /**
     * data1 user name, data2 school kind, data3 amount, data4 what is paid, data5 order kind,
     * data6 account index, data7 order id. Gives the bank gateway's token in msgTxt3 and records the
     * payment as started; the gateway's stand-in never completes it, so the order stays unpaid.
     */
    static JsonObject postPayment(SchoolData d, SchoolServer.Req r) {
        JsonObject order = d.find("paymentOrders", "oId", r.d(7), "username", r.d(1));
        if (order == null || r.d(3).isEmpty()) {
            return refuse("orderNotFound", "سفارش پرداخت یافت نشد.");
        }
        if (str(order, "orderStatus").equals("Done")) {
            return refuse("payitBefor", "این سفارش قبلا پرداخت شده است.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject p = new JsonObject();
        p.addProperty("username", r.d(1));
        p.addProperty("tyear", d.tyear);
        p.addProperty("oId", r.d(7));
        p.addProperty("token", token);
        p.addProperty("ResNum", d.nextId("payments", "ResNum"));
        p.addProperty("resWhat", r.d(4));
        p.addProperty("resWhatCmt", str(order, "orderResWhatCmt"));
        p.addProperty("dateAdd", d.today());
        p.addProperty("State", "Pending");
        p.addProperty("errorMsg", "پرداخت هنوز تکمیل نشده است.");
        p.addProperty("Amount", r.d(3));
        d.table("payments").add(p);
        return messages("Accepted", "", token);
    }

    // ---------------------------------------------------------------- meetings

    /** Staff who offer meeting times, with their times from today on: free, busy, or mine. */
    static JsonObject getAllMeetingUserList(SchoolData d, SchoolServer.Req r) {
        String username = r.q("username");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : d.where("meetingUsers", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            JsonObject row = meetingUser(d, m);
            JsonArray times = new JsonArray();
            for (JsonObject slot : objects(array(m, "slots"))) {
                if (str(slot, "mDate").compareTo(d.today()) >= 0) {
                    JsonObject t = slot.deepCopy();
                    String by = str(slot, "bookedBy");
                    t.addProperty("mStatus", by.isEmpty() ? "free" : by.equals(username) ? "mine" : "busy");
                    times.add(t);
                }
            }
            row.add("meetingUsersTimeLists", times);
            rows.add(row);
        }
        return list("meetingUsersList", "Meeting_users", rows);
    }

    private static JsonObject meetingUser(SchoolData d, JsonObject m) {
        JsonObject row = m.deepCopy();
        String staff = str(m, "meetinusername");
        row.addProperty("meetinuserInfo", fullName(d, staff) + " - " + info(d, staff));
        return row;
    }

    /** The meeting times a user has booked. */
    static JsonObject getAllMyMeetingList(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : d.where("meetingUsers", "tyear", r.q("tyear"))) {
            for (JsonObject slot : objects(array(m, "slots"))) {
                if (str(slot, "bookedBy").equals(r.q("username"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("muDate", str(slot, "mDate"));
                    a.addProperty("timeGet", str(slot, "mTime"));
                    a.addProperty("userId", str(m, "meetinusername"));
                    a.addProperty("userInfo", str(meetingUser(d, m), "meetinuserInfo"));
                    rows.add(a);
                }
            }
        }
        rows.sort(Comparator.comparing(o -> str(o, "muDate") + str(o, "timeGet")));
        return list("meetingAppList", "Meeting_appointment", rows);
    }

    /**
     * data1 time id, data2 time, data3 subject, data4 comment, data5 a code, data6 relation,
     * data7 school kind, data8 year, data9 staff's meeting id, data10 date, data11 user name.
     */
    static JsonObject postMeetingGetTime(SchoolData d, SchoolServer.Req r) {
        String username = r.d(11);
        JsonObject m = d.find("meetingUsers", "meetingmuId", r.d(9));
        JsonObject slot = m == null ? null : find(objects(array(m, "slots")), "mutId", r.d(1));
        if (slot == null || user(d, username) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        for (JsonObject s : objects(array(m, "slots"))) {
            if (str(s, "bookedBy").equals(username)) {
                return refuse("getBeforByu", "");
            }
        }
        for (JsonObject other : d.rows("meetingUsers")) {
            for (JsonObject s : objects(array(other, "slots"))) {
                if (str(s, "bookedBy").equals(username) && str(s, "mDate").equals(str(slot, "mDate"))) {
                    return refuse("getBeforInDay", str(s, "mTime"));
                }
            }
        }
        if (!str(slot, "bookedBy").isEmpty()) {
            return refuse("insertError", "این وقت قبلا گرفته شده است.");
        }
        slot.addProperty("bookedBy", username);
        slot.addProperty("subject", r.d(3));
        slot.addProperty("comment", r.d(4));
        slot.addProperty("relation", r.d(6));
        return ok("وقت ملاقات شما در " + str(slot, "mDate") + " ساعت " + str(slot, "mTime") + " ثبت شد.");
    }

    static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (str(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- daily work

    /**
     * A user's work of one Persian day (persianDate, "yyyy/MM/dd"); with showPastnotDone "true"
     * also the earlier work not yet done, marked "isPast".
     */
    static JsonObject getMgdailyWork(SchoolData d, SchoolServer.Req r) {
        String day = r.q("persianDate");
        boolean past = r.q("showPastnotDone").equals("true");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : d.where("dailyWork", "username", r.q("username"))) {
            if (str(w, "hidden").equals("true")) {
                continue;
            }
            String date = str(w, "dwDate");
            boolean pastNotDone = past && date.compareTo(day) < 0 && !str(w, "dwStatus").equals("True");
            if (date.equals(day) || pastNotDone) {
                JsonObject row = w.deepCopy();
                row.addProperty("dwMode", pastNotDone ? "isPast" : "isDay");
                row.addProperty("dwDateWeekname", SchoolData.weekday(date));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(o -> str(o, "dwDate")));
        return list("dailyWorkList", "mgdailyWork", rows);
    }

    /** data1 user name, data2 school kind, data3 the work, data4 its Persian date. */
    static JsonObject postMgdailyWork(SchoolData d, SchoolServer.Req r) {
        if (user(d, r.d(1)) == null || r.d(3).isEmpty() || SchoolData.gregorian(r.d(4)) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonObject w = new JsonObject();
        w.addProperty("dwId", d.nextId("dailyWork", "dwId"));
        w.addProperty("username", r.d(1));
        w.addProperty("dwkind", r.d(2));
        w.addProperty("dwStatus", "False");
        w.addProperty("dwText", r.d(3));
        w.addProperty("dwDate", r.d(4));
        w.addProperty("hidden", "false");
        d.table("dailyWork").add(w);
        return ok(SAVED);
    }

    /** Query dwId: hides one work. */
    static JsonObject postMgdailyWorkHide(SchoolData d, SchoolServer.Req r) {
        JsonObject w = d.find("dailyWork", "dwId", r.q("dwId"));
        if (w == null) {
            return refuse("insertError", NOT_SAVED);
        }
        w.addProperty("hidden", "true");
        return ok("با موفقیت حذف شد.");
    }

    /** data1 "id,id,": hides the works. */
    static JsonObject postMgdailyWorkHideBydwIdS(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> works = works(d, r.d(1));
        if (works.isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        for (JsonObject w : works) {
            w.addProperty("hidden", "true");
        }
        return ok(works.size() + " مورد حذف شد.");
    }

    private static List<JsonObject> works(SchoolData d, String ids) {
        List<JsonObject> works = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject w = d.find("dailyWork", "dwId", id.trim());
            if (w != null) {
                works.add(w);
            }
        }
        return works;
    }

    /** data1 work id, data2 "True" (done) or "False". */
    static JsonObject postMgdailyWorkUpdateStatus(SchoolData d, SchoolServer.Req r) {
        JsonObject w = d.find("dailyWork", "dwId", r.d(1));
        if (w == null || !(r.d(2).equals("True") || r.d(2).equals("False"))) {
            return refuse("insertError", NOT_SAVED);
        }
        w.addProperty("dwStatus", r.d(2));
        return ok(SAVED);
    }

    /** data1 work id, data2 its new text. */
    static JsonObject postMgdailyWorkUpdate(SchoolData d, SchoolServer.Req r) {
        JsonObject w = d.find("dailyWork", "dwId", r.d(1));
        if (w == null || r.d(2).isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        w.addProperty("dwText", r.d(2));
        return ok(SAVED);
    }

    /** data1 user name, data2 "id,id,": texts the works to the school's manager. */
    static JsonObject postMgdailyWorksms(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> works = works(d, r.d(2));
        if (user(d, r.d(1)) == null || works.isEmpty()) {
            return refuse("insertError", NOT_SAVED);
        }
        StringBuilder text = new StringBuilder(fullName(d, r.d(1)));
        for (JsonObject w : works) {
            text.append("\n").append(str(w, "dwDate")).append(": ").append(str(w, "dwText"));
        }
        // The manager's text is only stored in the sms table, like the other texts. It is the
        // user's full name followed by one "date: text" line per work found.
        d.table("sms").add(sms(str(d.root, "managerMobile"), text.toString()));
        return ok("کارهای انتخاب شده برای مدیر پیامک شد.");
    }

    // ---------------------------------------------------------------- books

    /** The school library's files (audio books), with the user's own rate. */
    static JsonObject getAllUserfileInfo(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : d.rows("userFiles")) {
            rows.add(userFile(d, f, r.q("username")));
        }
        return list("userfileList", "Users_Files", rows);
    }

    static JsonObject getUserfileInfo(SchoolData d, SchoolServer.Req r) {
        JsonObject f = d.find("userFiles", "ufid", r.q("fileId"));
        List<JsonObject> rows = new ArrayList<>();
        if (f != null) {
            rows.add(userFile(d, f, r.q("username")));
        }
        return list("userfileList", "Users_Files", rows);
    }

    private static JsonObject userFile(SchoolData d, JsonObject f, String username) {
        JsonObject row = f.deepCopy();
        String owner = str(f, "ufUsername");
        row.addProperty("ufUserNamefamily", fullName(d, owner));
        row.addProperty("ufUserInfo", info(d, owner));
        row.addProperty("ufRate", rateOf(f, username));
        row.addProperty("ufAvgRate", average(f));
        row.addProperty("ufAvgCount", String.valueOf(rates(f).size()));
        row.add("ufFileLikelist", likes(d, f));
        return row;
    }

    private static JsonObject rates(JsonObject row) {
        if (!row.has("rates")) {
            row.add("rates", new JsonObject());
        }
        return row.getAsJsonObject("rates");
    }

    private static String rateOf(JsonObject row, String username) {
        JsonElement rate = rates(row).get(username);
        return rate == null ? "0" : rate.getAsString();
    }

    private static String average(JsonObject row) {
        JsonObject rates = rates(row);
        if (rates.size() == 0) {
            return "0";
        }
        double sum = 0;
        for (Map.Entry<String, JsonElement> e : rates.entrySet()) {
            sum += e.getValue().getAsDouble();
        }
        return String.format(Locale.ROOT, "%.1f", sum / rates.size());
    }

    private static JsonArray likes(SchoolData d, JsonObject row) {
        JsonArray likes = new JsonArray();
        for (JsonElement u : array(row, "likedBy")) {
            JsonObject like = new JsonObject();
            like.addProperty("uflUInfo", info(d, u.getAsString()));
            like.addProperty("uflUName", fullName(d, u.getAsString()));
            like.addProperty("uflUsername", u.getAsString());
            likes.add(like);
        }
        return likes;
    }

    /** data1 user name, data2 file id, data3 rate: msgTxt4 the new average, msgTxt5 how many rated. */
    static JsonObject postUserfileRate(SchoolData d, SchoolServer.Req r) {
        return rate(d.find("userFiles", "ufid", r.d(2)), r);
    }

    static JsonObject postvbookRate(SchoolData d, SchoolServer.Req r) {
        return rate(d.find("vbooks", "qrCode", r.d(2)), r);
    }

    private static JsonObject rate(JsonObject row, SchoolServer.Req r) {
        double rate;
        try {
            rate = Double.parseDouble(r.d(3));
        } catch (NumberFormatException e) {
            rate = -1;
        }
        if (row == null || r.d(1).isEmpty() || rate < 0 || rate > 5) {
            return refuse("insertError", NOT_SAVED);
        }
        rates(row).addProperty(r.d(1), r.d(3));
        return messages("Accepted", "", "امتیاز شما ثبت شد.", average(row), String.valueOf(rates(row).size()));
    }

    /** data1 user name, data2 a library file's id or a talking book's QR code. */
    static JsonObject postUserfileInfoLike(SchoolData d, SchoolServer.Req r) {
        JsonObject row = d.find("userFiles", "ufid", r.d(2));
        if (row == null) {
            row = d.find("vbooks", "qrCode", r.d(2));
        }
        if (row == null || user(d, r.d(1)) == null) {
            return refuse("insertError", NOT_SAVED);
        }
        JsonArray liked = array(row, "likedBy");
        if (!SchoolData.contains(liked, r.d(1))) {
            liked.add(r.d(1));
        }
        return ok("پسندیدید.");
    }

    /** The talking book of a QR code, with the user's own rate. */
    static JsonObject getvbookInfo(SchoolData d, SchoolServer.Req r) {
        JsonObject v = d.find("vbooks", "qrCode", r.q("QRCode"));
        List<JsonObject> rows = new ArrayList<>();
        if (v != null) {
            JsonObject row = v.deepCopy();
            row.addProperty("vRate", rateOf(v, r.q("username")));
            row.addProperty("vAvgRate", average(v));
            row.addProperty("vAvgCount", String.valueOf(rates(v).size()));
            rows.add(row);
        }
        return list("vbookList", "vbook", rows);
    }

    // ---------------------------------------------------------------- registration

    static JsonObject getRegisterInfo(SchoolData d, SchoolServer.Req r) {
        return list("registerList", "Register", d.where("registers", "cmeli", r.q("cmeli")));
    }

    /**
     * whatList "All" every applicant, "davatmali" those invited to pay (statuse), "sghatei" those
     * finally registered (stdstatus3), "pish1reg" the first-grade applicants not yet registered.
     */
    static JsonObject getAllRegisters(SchoolData d, SchoolServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : d.where("registers", "userKind", r.q("userKind"), "tyear", r.q("tyear"))) {
            String what = r.q("whatList");
            boolean in = what.equals("All")
                    || what.equals("davatmali") && str(a, "statuse").equals("true")
                    || what.equals("sghatei") && str(a, "stdstatus3").equals("true")
                    || what.equals("pish1reg") && str(a, "maghta").equals("1") && !str(a, "stdstatus3").equals("true");
            if (in) {
                rows.add(a);
            }
        }
        return list("registerList", "Register", rows);
    }

    /** data1 national id, data2 school kind, data3 m1, data4 m4, data5 m6: the interview marks. */
    static JsonObject postRegisterGrade(SchoolData d, SchoolServer.Req r) {
        JsonObject a = d.find("registers", "cmeli", r.d(1));
        if (a == null) {
            return messages("error", "insertError", "متقاضی یافت نشد.");
        }
        int score = 0;
        String[] marks = {r.d(3), r.d(4), r.d(5)};
        String[] fields = {"m1", "m4", "m6"};
        for (int i = 0; i < 3; i++) {
            if (!marks[i].isEmpty() && !marks[i].matches("\\d+")) {
                return messages("error", "insertError", "نمره باید عدد باشد.");
            }
            a.addProperty(fields[i], marks[i]);
            score += marks[i].isEmpty() ? 0 : Integer.parseInt(marks[i]);
        }
        a.addProperty("stdScore", String.valueOf(score));
        return messages("success", "", "نمرات مصاحبه ثبت شد.");
    }

    /** data1 national id, data2 which status (1 interviewed, 2, 3 invited to pay, 4 registered, 5 not accepted), data3 "true"/"false". */
    static JsonObject postRegisterStatus(SchoolData d, SchoolServer.Req r) {
        JsonObject a = d.find("registers", "cmeli", r.d(1));
        String[] fields = {"stdstatus1", "stdstatus2", "statuse", "stdstatus3", "stdstatus4"};
        int kind;
        try {
            kind = Integer.parseInt(r.d(2));
        } catch (NumberFormatException e) {
            kind = 0;
        }
        if (a == null || kind < 1 || kind > 5 || !(r.d(3).equals("true") || r.d(3).equals("false"))) {
            return messages("error", "insertError", NOT_SAVED);
        }
        a.addProperty(fields[kind - 1], r.d(3));
        return messages("success", "", "وضعیت متقاضی به روز شد.");
    }
}
