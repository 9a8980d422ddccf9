// The school server stand-in's SOAP 1.1 service (WebServiceAndroid.asmx): the operations Class_WebserviceFetch calls for the screens.
package schoolserver;

import static schoolserver.SchoolData.str;

import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the operation and its parameters from the request envelope and answers as an ASMX service
 * does: a string result is the text of OPResult, a list is OPResult/Container/Row/field elements,
 * an error is a soap:Fault with HTTP 500. The reading-plan operations work on the same data as the
 * REST endpoints of StudentApi.
 */
class SoapApi {

    static final String PATH = "/WebService/WebServiceAndroid.asmx";

    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
            + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<soap:Body>%s</soap:Body></soap:Envelope>";

    /** The reply envelope; status[0] is set to the HTTP status. */
    static String call(SchoolData d, String method, String body, String[] status) {
        String op;
        String namespace;
        Map<String, String> p = new LinkedHashMap<>();
        try {
            if (!method.equals("POST")) {
                throw new IllegalArgumentException("POST a SOAP envelope");
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
            Element request = firstChild((Element) doc.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0));
            // The operation is taken from the local name of the first element inside soap:Body,
            // and this stub never reads the SOAPAction HTTP header (call receives only the method
            // and the body), whereas an ASMX service routes SOAP 1.1 requests by that header by
            // default.
            op = request.getLocalName();
            namespace = request.getNamespaceURI() == null ? "" : request.getNamespaceURI();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(n.getLocalName(), n.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            return fault(status, "Bad request: " + e.getMessage());
        }
        String result;
        switch (op) {
            case "readingevalStdweekInfo":
                result = list("stdReadingEvalparent", "ReadingEvalWeekInfo", weekInfo(d, p.get("stdID")));
                break;
            case "readingevalStdAllactionsinWeek":
                result = list("StudentreadingEval", "ReadingEvalActions", actions(d, p.get("stdID"), p.get("reID")));
                break;
            case "readingevalStdAddAction":
                result = text(addAction(d, fields(p.get("Data"))));
                break;
            case "readingevalStdDeleteAction":
                result = text(StudentApi.deleteAction(d, fields(p.get("Data"))[0]) ? "success" : "error");
                break;
            case "readingevalStdNewWeek":
                result = text(newWeek(d, fields(p.get("Data"))));
                break;
            case "createEexamCode":
                result = text(createEexamCode(d, fields(p.get("Data"))));
                break;
            case "StdActivity_insert":
                result = text(stdActivityInsert(d, fields(p.get("Data"))));
                break;
            case "StdActivityPerYear":
                result = list("StudentActivity", "StdActivity", d.where("stdActivities", "stdId", String.valueOf(p.get("stdID")),
                        "tyear", String.valueOf(p.get("Tyear"))));
                break;
            case "webservice2":
                result = list("studentScoreDataParent", "studentScoreData", scores(d, fields(p.get("Data"))));
                break;
            default:
                return fault(status, "Server did not recognize the value of HTTP Header SOAPAction: " + op + ".");
        }
        status[0] = "200";
        return String.format(ENVELOPE, "<" + op + "Response xmlns=\"" + escape(namespace) + "\"><" + op + "Result>"
                + result + "</" + op + "Result></" + op + "Response>");
    }

    private static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty soap:Body");
    }

    private static String fault(String[] status, String text) {
        status[0] = "500";
        return String.format(ENVELOPE, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(text)
                + "</faultstring><detail/></soap:Fault>");
    }

    /** The comma-separated Data string the screens build; never shorter than one field. */
    private static String[] fields(String data) {
        return data == null ? new String[]{""} : data.split(",", -1);
    }

    private static String text(String s) {
        return escape(s);
    }

    /** Container/Row/field elements, one Row per row, fields in the order of the row. */
    private static String list(String container, String rowName, List<JsonObject> rows) {
        StringBuilder out = new StringBuilder("<").append(container).append(">");
        for (JsonObject row : rows) {
            out.append("<").append(rowName).append(">");
            for (String field : row.keySet()) {
                out.append("<").append(field).append(">").append(escape(str(row, field))).append("</").append(field).append(">");
            }
            out.append("</").append(rowName).append(">");
        }
        return out.append("</").append(container).append(">").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- reading plan

    /** The fields WebServiceStdReadingEvalWeekInfo reads, from the REST week info. */
    private static List<JsonObject> weekInfo(SchoolData d, String username) {
        JsonObject w = StudentApi.weekInfo(d, String.valueOf(username));
        StringBuilder courses = new StringBuilder();
        if (w.has("stdCourseList")) {
            for (JsonObject c : SchoolData.objects(w.getAsJsonArray("stdCourseList"))) {
                courses.append(courses.length() == 0 ? "" : "، ").append(str(c, "cname"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("newWeek", str(w, "newWeek"));
        row.addProperty("retitle", str(w, "retitle"));
        row.addProperty("reMah", str(w, "reMah"));
        row.addProperty("reStartOfWeek", str(w, "startDate"));
        row.addProperty("ruzeHafte", str(w, "ruzeHafte"));
        row.addProperty("retodaydate", str(w, "retodaydate"));
        row.addProperty("reCourse", courses.toString());
        row.addProperty("reID", str(w, "reID"));
        row.addProperty("retodayCanSave", str(w, "retodayCanSave"));
        row.addProperty("reyesterdayCanSave", str(w, "yesterdayCanSave"));
        row.addProperty("reyesterdayactionsave", str(w, "reyesterdayactionsave"));
        row.addProperty("retodayactionsave", str(w, "retodayactionsave"));
        return java.util.Collections.singletonList(row);
    }

    /** The fields WebServicereadingevalStdAllactionsinWeek reads. */
    private static List<JsonObject> actions(SchoolData d, String username, String reID) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : d.where("readingActions", "username", String.valueOf(username), "reID", String.valueOf(reID))) {
            JsonObject x = StudentApi.withAccess(d, a);
            JsonObject row = new JsonObject();
            row.addProperty("readateread", str(x, "dateread"));
            row.addProperty("reaMinuteRead", str(x, "reminute"));
            row.addProperty("reaTimereadS", str(x, "timereadS"));
            row.addProperty("reaTimereadE", str(x, "timereadE"));
            row.addProperty("reaActions", str(x, "ActionText"));
            row.addProperty("reaActionName", str(x, "Actions"));
            row.addProperty("reReaId", str(x, "reaId"));
            row.addProperty("reEditAcess", str(x, "reEditAcess"));
            rows.add(row);
        }
        rows.sort(java.util.Comparator.comparing(o -> str(o, "readateread") + str(o, "reaTimereadS")));
        return rows;
    }

    /** "user,kind,week id,start,end,topic,course id (notRead for a day without study),year,day". */
    private static String addAction(SchoolData d, String[] f) {
        if (f.length < 9) {
            return "error";
        }
        String topic = String.join(",", Arrays.copyOfRange(f, 5, f.length - 3)).trim();
        String course = f[f.length - 3].trim();
        return StudentApi.addAction(d, f[0].trim(), f[2].trim(), f[3].trim(), f[4].trim(), topic, course, f[f.length - 1].trim(), "0");
    }

    /** "user,kind,year,goal". */
    private static String newWeek(SchoolData d, String[] f) {
        if (f.length < 4) {
            return "error";
        }
        return StudentApi.newWeek(d, f[0].trim(), String.join(",", Arrays.copyOfRange(f, 3, f.length)).trim());
    }

    // ---------------------------------------------------------------- other operations

    /** "student,course,year": the student's score rows of that year, of every course when the course is empty. */
    private static List<JsonObject> scores(SchoolData d, String[] f) {
        List<JsonObject> rows = new ArrayList<>();
        if (f.length < 3) {
            return rows;
        }
        for (JsonObject x : d.where("scores", "stdId", f[0].trim(), "tyear", f[2].trim())) {
            if (f[1].trim().isEmpty() || f[1].trim().equals(str(x, "courseId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("score", str(x, "score"));
                row.addProperty("comment", str(x, "comment"));
                row.addProperty("incOrdesc", str(x, "incOrdesc"));
                row.addProperty("saText", str(x, "saText"));
                row.addProperty("userAddInfo", str(x, "userInfoAdd"));
                row.addProperty("saParentText", str(x, "parentKind"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** "user,kind,national code,father's mobile,mother's mobile,year": gives an e-exam tracking code. */
    private static String createEexamCode(SchoolData d, String[] f) {
        if (f.length < 6 || K2Api.user(d, f[0].trim()) == null) {
            return "error";
        }
        String code = f[2].trim();
        if (!validNationalCode(code)) {
            return "cmeliIsNotValid";
        }
        if (d.find("eexamCodes", "cmeli", code) != null) {
            return "cmeliGetCode";
        }
        JsonObject row = new JsonObject();
        row.addProperty("cmeli", code);
        row.addProperty("trackingCode", String.valueOf(100000 + new Random().nextInt(900000)));
        row.addProperty("fatherMobile", f[3].trim());
        row.addProperty("motherMobile", f[4].trim());
        row.addProperty("userKind", f[1].trim());
        row.addProperty("tyear", f[5].trim());
        row.addProperty("by", f[0].trim());
        d.table("eexamCodes").add(row);
        return "ok";
    }

    /** Ten digits whose last is the check digit of the other nine. */
    static boolean validNationalCode(String code) {
        if (!code.matches("\\d{10}") || code.chars().distinct().count() == 1) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (code.charAt(i) - '0') * (10 - i);
        }
        int rest = sum % 11, check = code.charAt(9) - '0';
        return rest < 2 ? check == rest : check == 11 - rest;
    }

    /** "student,year,kind,text,user,ok|no" (ok: text it to the parents): a teacher's note on a student. */
    private static String stdActivityInsert(SchoolData d, String[] f) {
        if (f.length < 6) {
            return "noInsertDB";
        }
        JsonObject s = StudentApi.student(d, f[0].trim());
        if (s == null) {
            return "stdNotFound";
        }
        String text = String.join(",", Arrays.copyOfRange(f, 3, f.length - 2)).trim();
        if (text.isEmpty()) {
            return "noInsertDB";
        }
        JsonObject row = new JsonObject();
        row.addProperty("stdId", f[0].trim());
        row.addProperty("tyear", f[1].trim());
        row.addProperty("userKind", f[2].trim());
        row.addProperty("activityText", text);
        row.addProperty("activitydate", d.today());
        row.addProperty("activityUsername", K2Api.fullName(d, f[f.length - 2].trim()));
        row.addProperty("activitydateAdded", d.today() + " " + SchoolData.now());
        d.table("stdActivities").add(row);
        if (f[f.length - 1].trim().equals("ok")) {
            String phone = str(s, "fathermobile").isEmpty() ? str(s, "mothermobile") : str(s, "fathermobile");
            if (phone.isEmpty()) {
                return "NoparentsPhone";
            }
            d.table("sms").add(K2Api.sms(phone, text));
        }
        return "ok";
    }
}
