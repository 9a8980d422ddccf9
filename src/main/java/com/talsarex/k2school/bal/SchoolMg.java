/*
 * Turns the app's grade codes into display text. findmaghtaFromClassTable maps a class code to a
 * Persian grade label. getAllCourse builds a grade's course choices as SpinnerMg id and label
 * pairs, headed by a placeholder. getgradeTextWithCode maps a numeric mark to a Persian assessment
 * label. Every table is written out in the code, so adding a grade or course means editing these
 * methods, and each call builds its result anew without shared state.
 */
package com.talsarex.k2school.bal;

import com.talsarex.k2school.dal.SpinnerMg;

import java.util.ArrayList;

/**
 * Holds no fields, so every instance gives the same results and callers may create one wherever
 * needed.
 */
public class SchoolMg {
//----------------------------------------------------------
    public SchoolMg() {
    }
//----------------------------------------------------------
    public String findmaghtaFromClassTable(String code) {
        // Codes are tested one at a time with exact string equality, so padded or zero-prefixed
        // forms such as "010" fall through to the end. A null code throws NullPointerException at
        // this first equals call.
        if (code.equals("10")) {
            return "اول دبیرستان";
        }
        // The three-digit codes 111 and 112 give tenth-grade math and experimental-science labels.
        // The two-digit codes 21 to 42 pair a high-school year (first digit) with a stream (second
        // digit, 1 for math and 2 for experimental science).
        if (code.equals("111")) {
            return "دهم - ریاضی";
        }
        if (code.equals("112")) {
            return "دهم - تجربی";
        }
        if (code.equals("21")) {
            return "دوم دبیرستان - ریاضی";
        }
        if (code.equals("22")) {
            return "دوم دبیرستان  - تجربی";
        }
        if (code.equals("31")) {
            return "سوم دبیرستان  - ریاضی";
        }
        if (code.equals("32")) {
            return "سوم دبیرستان  - تجربی";
        }
        if (code.equals("41")) {
            return "چهارم دبیرستان  - ریاضی";
        }
        if (code.equals("42")) {
            return "چهارم دبیرستان  - تجربی";
        }
        // Single-digit codes 0 to 9 give preschool, elementary years one to six, and the seventh
        // to ninth grade labels.
        if (code.equals("0")) {
            return "پیش دبستانی";
        }
        if (code.equals("1")) {
            return "اول دبستان";
        }
        if (code.equals("2")) {
            return "دوم دبستان";
        }
        if (code.equals("3")) {
            return "سوم دبستان";
        }
        if (code.equals("4")) {
            return "چهارم دبستان";
        }
        if (code.equals("5")) {
            return "پنجم دبستان";
        }
        if (code.equals("6")) {
            return "ششم دبستان";
        }
        if (code.equals("7")) {
            return "هفتم";
        }
        if (code.equals("8")) {
            return "هشتم";
        }
        if (code.equals("9")) {
            return "نهم";
        }
        // "-1" gives a separate preschool label. Any other unmatched code yields an empty string
        // rather than null, so callers can display the result without a null check.
        return code.equals("-1") ? "پیش دبستانی یک" : "";
    }
//----------------------------------------------------------
    public ArrayList getAllCourse(String code){
        // Only codes "4" through "9" have course tables. Switch on a String compares with equals,
        // so a null code throws NullPointerException. Each call returns a new raw ArrayList that
        // the caller owns.
        switch (code){
            case "4":
                ArrayList arrayList = new ArrayList<>();
                // Every list starts with id "-1" and a course prompt label, so index 0 of a
                // spinner built from it is the no-selection entry and real courses begin at index
                // 1.
                arrayList.add(new SpinnerMg("-1","درس..."));
                // Ids in grades 4 and 5 start at the grade digit repeated three times followed by
                // 0 and count up by one. Grade 4 runs 4440 to 4451, twelve courses.
                arrayList.add(new SpinnerMg("4440","قرآن"));
                arrayList.add(new SpinnerMg("4441","فارسی"));
                arrayList.add(new SpinnerMg("4442","ریاضی"));
                arrayList.add(new SpinnerMg("4443","علوم"));
                arrayList.add(new SpinnerMg("4444","هنر"));
                arrayList.add(new SpinnerMg("4445","تربیت بدنی"));
                arrayList.add(new SpinnerMg("4446","هدیه های آسمانی"));
                arrayList.add(new SpinnerMg("4447","مطالعات اجتماعی"));
                arrayList.add(new SpinnerMg("4448","دیکته"));
                arrayList.add(new SpinnerMg("4449","املا"));
                arrayList.add(new SpinnerMg("4450","انشا"));
                arrayList.add(new SpinnerMg("4451","زبان انگلیسی"));
                return arrayList;
            case "5":
                ArrayList arrayList2 = new ArrayList<>();
                arrayList2.add(new SpinnerMg("-1","درس..."));
                arrayList2.add(new SpinnerMg("5550","قرآن"));
                arrayList2.add(new SpinnerMg("5551","فارسی"));
                arrayList2.add(new SpinnerMg("5552","ریاضی"));
                arrayList2.add(new SpinnerMg("5553","علوم"));
                arrayList2.add(new SpinnerMg("5554","هنر"));
                arrayList2.add(new SpinnerMg("5555","تربیت بدنی"));
                arrayList2.add(new SpinnerMg("5556","هدیه های آسمانی"));
                arrayList2.add(new SpinnerMg("5557","مطالعات اجتماعی"));
                arrayList2.add(new SpinnerMg("5558","دیکته"));
                arrayList2.add(new SpinnerMg("5559","املا"));
                arrayList2.add(new SpinnerMg("5560","انشا"));
                arrayList2.add(new SpinnerMg("5561","زبان انگلیسی"));
                return arrayList2;
            // Grade 6 has two more courses than grade 5. Its ids run 6660 to 6669 and then jump to
            // 6681 to 6684, so an id cannot be derived from list position.
            case "6":
                ArrayList arrayList3 = new ArrayList<>();
                arrayList3.add(new SpinnerMg("-1","درس..."));
                arrayList3.add(new SpinnerMg("6660","قرآن"));
                arrayList3.add(new SpinnerMg("6661","فارسی"));
                arrayList3.add(new SpinnerMg("6662","ریاضی"));
                arrayList3.add(new SpinnerMg("6663","علوم"));
                arrayList3.add(new SpinnerMg("6664","هنر"));
                arrayList3.add(new SpinnerMg("6665","تربیت بدنی"));
                arrayList3.add(new SpinnerMg("6666","هدیه های آسمانی"));
                arrayList3.add(new SpinnerMg("6667","مطالعات اجتماعی"));
                arrayList3.add(new SpinnerMg("6668","تفکر و پژوهشی"));
                arrayList3.add(new SpinnerMg("6669","کار و فناوری"));
                arrayList3.add(new SpinnerMg("6681","دیکته"));
                arrayList3.add(new SpinnerMg("6682","املا"));
                arrayList3.add(new SpinnerMg("6683","انشا"));
                arrayList3.add(new SpinnerMg("6684","زبان انگلیسی"));
                return arrayList3;
            // From grade 7 on, ids are the grade digit followed by a two-digit index starting at
            // 01. For example, 701 to 714 covers the fourteen grade-7 courses.
            case "7":
                ArrayList arrayList4 = new ArrayList<>();
                arrayList4.add(new SpinnerMg("-1","درس..."));
                arrayList4.add(new SpinnerMg("701","قرآن"));
                arrayList4.add(new SpinnerMg("702","معارف اسلامی"));
                arrayList4.add(new SpinnerMg("703","قرائت فارسی"));
                arrayList4.add(new SpinnerMg("704","املای فارسی"));
                arrayList4.add(new SpinnerMg("705","انشای فارسی"));
                arrayList4.add(new SpinnerMg("706","زبان عربی"));
                arrayList4.add(new SpinnerMg("707","زبان خارجی"));
                arrayList4.add(new SpinnerMg("708","علوم تجربی"));
                arrayList4.add(new SpinnerMg("709","ریاضیات"));
                arrayList4.add(new SpinnerMg("710","تربیت بدنی و سلامت"));
                arrayList4.add(new SpinnerMg("711","مطالعات اجتماعی"));
                arrayList4.add(new SpinnerMg("712","فرهنگ و هنر"));
                arrayList4.add(new SpinnerMg("713","کار و فناوری"));
                arrayList4.add(new SpinnerMg("714","تفکر و سبک زندگی"));
                return arrayList4;
            case "8":
                ArrayList arrayList5 = new ArrayList<>();
                arrayList5.add(new SpinnerMg("-1","درس..."));
                arrayList5.add(new SpinnerMg("801","قرآن"));
                arrayList5.add(new SpinnerMg("802","معارف اسلامی"));
                arrayList5.add(new SpinnerMg("803","قرائت فارسی"));
                arrayList5.add(new SpinnerMg("804","املای فارسی"));
                arrayList5.add(new SpinnerMg("805","انشای فارسی"));
                arrayList5.add(new SpinnerMg("806","زبان عربی"));
                arrayList5.add(new SpinnerMg("807","زبان خارجی"));
                arrayList5.add(new SpinnerMg("808","علوم تجربی"));
                arrayList5.add(new SpinnerMg("809","ریاضیات"));
                arrayList5.add(new SpinnerMg("810","تربیت بدنی و سلامت"));
                arrayList5.add(new SpinnerMg("811","مطالعات اجتماعی"));
                arrayList5.add(new SpinnerMg("812","فرهنگ و هنر"));
                arrayList5.add(new SpinnerMg("813","کار و فناوری"));
                arrayList5.add(new SpinnerMg("814","تفکر و سبک زندگی"));
                return arrayList5;
            case "9":
                ArrayList arrayList6 = new ArrayList<>();
                arrayList6.add(new SpinnerMg("-1","درس..."));
                arrayList6.add(new SpinnerMg("901","قرآن"));
                arrayList6.add(new SpinnerMg("902","معارف اسلامی"));
                arrayList6.add(new SpinnerMg("903","قرائت فارسی"));
                arrayList6.add(new SpinnerMg("904","املای فارسی"));
                arrayList6.add(new SpinnerMg("905","انشای فارسی"));
                arrayList6.add(new SpinnerMg("906","زبان عربی"));
                arrayList6.add(new SpinnerMg("907","زبان خارجی"));
                arrayList6.add(new SpinnerMg("908","علوم تجربی"));
                arrayList6.add(new SpinnerMg("909","ریاضیات"));
                arrayList6.add(new SpinnerMg("910","تربیت بدنی و سلامت"));
                arrayList6.add(new SpinnerMg("911","مطالعات اجتماعی"));
                arrayList6.add(new SpinnerMg("912","فرهنگ و هنر"));
                arrayList6.add(new SpinnerMg("913","کار و فناوری"));
                // Instead of a 914 entry, grade 9 ends with 915, so the list still holds fourteen
                // courses plus the placeholder.
                arrayList6.add(new SpinnerMg("915","آمادگی دفاعی"));
                return arrayList6;
            // Any other code gets a list holding only the placeholder, including the preschool,
            // early elementary and high-school codes used by findmaghtaFromClassTable.
            default:
                ArrayList defaultList = new ArrayList<>();
                defaultList.add(new SpinnerMg("-1","درس..."));
                return defaultList;
        }
    }
    //-----------------------------------------------------------
    public String getgradeTextWithCode(int grade){
        // The nested conditional is a lookup: -999 gives the absence label, 1 to 4 give labels
        // rising from needs-effort through acceptable and good to very good, and any other value
        // gives "-". For example, 3 fails the -999, 1 and 2 tests, then grade != 3 is false, so it
        // returns the good label.
        return grade != -999 ? grade != 1 ? grade != 2 ? grade != 3 ? grade != 4 ? "-" : "خیلی خوب" : "خوب" : "قابل قبول" : "نیاز به تلاش" : "غیبت";
    }
//-----------------------------------------------------------
}
