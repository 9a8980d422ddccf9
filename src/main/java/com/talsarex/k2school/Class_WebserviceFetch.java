/*
 * Wraps remote SOAP operations on one endpoint. Each public method builds a request element named
 * after one remote operation, attaches string parameters and sends it through a ksoap2 SOAP 1.1
 * envelope and HTTP transport. Most methods then turn the reply into either plain text or a list
 * of model objects. Write-style methods send one Data string and return the reply text, with a
 * fixed failure text when anything throws. List methods descend from the reply body to its first
 * result, then to a named container, and map each structured child onto a new model instance.
 * Instances hold only two constant fields, so calls share no mutable state and may run in any
 * order.
 */
package com.talsarex.k2school;

import static app.util.StaticHelpers.concatStrings;
import static app.util.StaticHelpers.createProperty;
import static app.util.StaticHelpers.createTransport;

import com.talsarex.k2school.dal.Meeting_users;
import com.talsarex.k2school.dal.Meeting_users_timelist;
import com.talsarex.k2school.dal.News;
import com.talsarex.k2school.dal.Sections;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.student_score_data;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Class_WebserviceFetch {
    /**
     * Namespace given to the request element in every method that builds one. The SOAP action
     * strings are written out separately in each method, so changing this value does not change
     * those action strings.
     */
    private final String NAMESPACE = "https://service.example/";
    /**
     * Single endpoint that every sending method posts to: the build-time server address followed
     * by the fixed service path. Operations differ only by request element name and SOAP action,
     * never by URL.
     */
    private final String SOAP_ADDRESS = BuildConfig.SERVER_ADDRESS + "/WebService/WebServiceAndroid.asmx";

    /**
     * Generic sender for save, update and delete operations. methodName picks the remote
     * operation, and Data carries the whole payload as one string parameter. Returns the service's
     * reply text, or the literal text error if the call, the reply or its conversion throws.
     */
    public String WebServiceSaveData(String Data ,String methodName)// Save delete and update info all
    {
        // The action is built from the http prefix and methodName, while the request element below
        // uses NAMESPACE and the same methodName, so one argument selects both.
        String SAVESOAP_ACTION=concatStrings("http://service.example/" , methodName);
        SoapObject SoapS = new SoapObject(NAMESPACE, methodName);

        // The single parameter is named Data and typed as String, so it goes out as one string
        // element whatever structure the caller packed into it.
        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);


        // Every method that sends a request builds a fresh envelope. No envelope or transport is
        // reused between calls, so one reply cannot leak into another.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 serialize the request in the style an ASMX service expects.
        // Every request built in this class sets it before sending.
        envelope.dotNet = true;
        // The transport comes from the shared helper, given the envelope, the request object and
        // the endpoint. The call below reads the reply back into this same envelope.
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        // With debug on, the ksoap2 transport keeps the raw request and response text in
        // requestDump and responseDump. That helps when a reply arrives in an unexpected shape.
        androidHttpTransport.debug = true;
        // Declared without a value; the try and the catch each assign it, so it is always set
        // before the return.
        String returnString;
        try {
            // call blocks the current thread until the HTTP exchange completes. On Android, a call
            // made on the main thread throws NetworkOnMainThreadException, which the catch below
            // turns into the error text like any other failure.
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            // getResponse yields the single result value of the reply, and its toString is the
            // text handed back. A null result makes toString throw, and the catch then returns
            // error just as for a network failure.
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            // Any exception here, whether I/O, XML parsing or a null result, is reduced to this
            // sentinel text. The stack trace goes only to standard error.
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * No-argument constructor. Instances carry no per-call state, so one object can serve any
     * sequence of calls.
     */
    public Class_WebserviceFetch()
    {
    }
    // online activity///////////////////////////////////
    // ارسال
    public String WebServiceStdActivityInsert(String Data)
    {
        // Sends one record, packed by the caller into the Data string, to StdActivity_insert.
        // Returns the reply text, or error on any exception.
        String SAVESOAP_ACTION="http://service.example/StdActivity_insert";
        SoapObject SoapS = new SoapObject(NAMESPACE, "StdActivity_insert");

        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * Same shape as the insert above but targets stdDiscipline_insert. The format of Data is set
     * by the caller and the service; nothing here checks it.
     */
    public String WebServiceStdDisciplineInsert(String Data)
    {
        String SAVESOAP_ACTION="http://service.example/stdDiscipline_insert";
        SoapObject SoapS = new SoapObject(NAMESPACE, "stdDiscipline_insert");

        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

    // دریافت نقص انضباط ها
    public List<StdActivity> WebServiceStdActivityPerYear(String sID, String Tyear, String userKind) {
        // Reads activity rows for one student and year. The parameters go out as stdID, Tyear and
        // userKind in that order, all typed as String.
        String SAVESOAP_ACTION = "http://service.example/StdActivityPerYear";
        SoapObject SoapS = new SoapObject(NAMESPACE, "StdActivityPerYear");
        PropertyInfo Pi = createProperty("stdID",sID );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);
        // Further parameters are built directly. Each needs its name, value and String type set
        // before it is added, and its name must match the remote operation's parameter name.
        PropertyInfo Pi1 = new PropertyInfo();
        Pi1.name = "Tyear";
        Pi1.setValue(Tyear);
        Pi1.setType(String.class);
        SoapS.addProperty(Pi1);
        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "userKind";
        Pi2.setValue(userKind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        // The list is created before the call so that every failure path still returns a non-null
        // list, empty when nothing was parsed.
        List<StdActivity> StdActivityPerYearList = new ArrayList<StdActivity>();
        StdActivity w = new StdActivity();
        try {
        androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            // bodyIn holds the parsed reply body. The cast throws if it is not a SoapObject, and
            // the catch then leaves the list empty.
            SoapObject Response = (SoapObject) envelope.bodyIn;
            // The reply nests three levels deep: the body's first property is the operation
            // result, and its StudentActivity property is the container of row objects.
            SoapObject StudentActivity = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) StudentActivity.getProperty("StudentActivity");

            // Each child of the container is one candidate row, visited in document order. Only
            // children that pass the type check below add entries.
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                // Only structured children become rows. Primitive children are skipped rather than
                // failing the cast on the next lines.
                if (Student instanceof
                        SoapObject) {
                    // A fresh instance per row keeps list entries independent. Reusing one object
                    // would make every entry show the last row's fields.
                    w = new StdActivity();
                    SoapObject s = (SoapObject) Student;
                    // getProperty by name throws when the field is absent, and toString throws on
                    // a null value. Either ends the loop in the catch, so the list keeps only rows
                    // read before the bad one. For example, four rows whose third lacks
                    // activityUsername give a two-entry list.
                    w.setactivityText((s.getProperty("activityText").toString()));
                    w.setactivitydate((s.getProperty("activitydate").toString()));
                    w.setactivityUsername((s.getProperty("activityUsername").toString()));
                    w.setactivitydateAdded((s.getProperty("activitydateAdded").toString()));
                    StdActivityPerYearList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StdActivityPerYearList;
    }
//////////////////////////////////////// readingEval   ////////////////////////////
    // دریافت هفته های کتابخوانی
    public List<ReadingEvalWeekInfo> WebServiceStdReadingEvalWeekInfo(String sID, String Tyear, String userKind) {
        // Fetches week rows from readingevalStdweekInfo, sending the same stdID, Tyear and
        // userKind parameters as the activity query above.
        String SAVESOAP_ACTION = "http://service.example/readingevalStdweekInfo";
        SoapObject SoapS = new SoapObject(NAMESPACE, "readingevalStdweekInfo");
        PropertyInfo Pi = createProperty("stdID",sID );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);
        PropertyInfo Pi1 = new PropertyInfo();
        Pi1.name = "Tyear";
        Pi1.setValue(Tyear);
        Pi1.setType(String.class);
        SoapS.addProperty(Pi1);
        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "userKind";
        Pi2.setValue(userKind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<ReadingEvalWeekInfo> ReadingEvalWeekInfoperList = new ArrayList<ReadingEvalWeekInfo>();
        ReadingEvalWeekInfo w = new ReadingEvalWeekInfo();
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject ReadingEvalWeeks = (SoapObject) Response.getProperty(0);
            // Rows sit under stdReadingEvalparent. Each row must carry every field read below,
            // because one missing name stops the parse at that row and returns the rows already
            // collected.
            SoapObject All = (SoapObject) ReadingEvalWeeks.getProperty("stdReadingEvalparent");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new ReadingEvalWeekInfo();
                    SoapObject s = (SoapObject) Student;
                    // Every field is stored as its toString text, including retodayCanSave,
                    // reyesterdayCanSave and the two action-save fields. Any further
                    // interpretation is left to the model or the caller.
                    w.setnewWeek((s.getProperty("newWeek").toString()));
                    w.setRetitle((s.getProperty("retitle").toString()));
                    w.setreMah((s.getProperty("reMah").toString()));
                    w.setreStartOfWeek((s.getProperty("reStartOfWeek").toString()));
                    w.setruzeHafte((s.getProperty("ruzeHafte").toString()));
                    w.setnewWeek((s.getProperty("newWeek").toString()));
                    w.setretodaydate((s.getProperty("retodaydate").toString()));
                    w.setreCourse((s.getProperty("reCourse").toString()));
                    w.setreID((s.getProperty("reID").toString()));
                    w.setretodayCanSave((s.getProperty("retodayCanSave").toString()));
                    w.setreyesterdayCanSave((s.getProperty("reyesterdayCanSave").toString()));
                    w.setreyesterdayactionsave((s.getProperty("reyesterdayactionsave").toString()));
                    w.setretodayactionsave((s.getProperty("retodayactionsave").toString()));
                    ReadingEvalWeekInfoperList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReadingEvalWeekInfoperList;
    }

    /**
     * Lists action rows for one stdID, Tyear and userKind plus reID. reID carries the same name as
     * the field that the week query stores through setreID, linking the two requests.
     */
    public List<ReadingEvalActions> WebServicereadingevalStdAllactionsinWeek(String stdID, String Tyear, String userKind, String reID) {
        String SAVESOAP_ACTION = "http://service.example/readingevalStdAllactionsinWeek";
        SoapObject SoapS = new SoapObject(NAMESPACE, "readingevalStdAllactionsinWeek");
        PropertyInfo Pi = createProperty("stdID",stdID );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);
        PropertyInfo Pi1 = new PropertyInfo();
        Pi1.name = "Tyear";
        Pi1.setValue(Tyear);
        Pi1.setType(String.class);
        SoapS.addProperty(Pi1);
        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "userKind";
        Pi2.setValue(userKind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "reID";
        Pi3.setValue(reID);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<ReadingEvalActions> ReadingEvalActionsperList = new ArrayList<ReadingEvalActions>();
        ReadingEvalActions w = new ReadingEvalActions();
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject ReadingEvalWeeks = (SoapObject) Response.getProperty(0);
            // Action rows sit under StudentreadingEval. Each one yields an entry with eight text
            // fields, among them reaMinuteRead, reaTimereadS, reaTimereadE and reEditAcess.
            SoapObject All = (SoapObject) ReadingEvalWeeks.getProperty("StudentreadingEval");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new ReadingEvalActions();
                    SoapObject s = (SoapObject) Student;
                    w.setReadateread((s.getProperty("readateread").toString()));
                    w.setReaMinuteRead((s.getProperty("reaMinuteRead").toString()));
                    w.setReaTimereadS((s.getProperty("reaTimereadS").toString()));
                    w.setReaTimereadE((s.getProperty("reaTimereadE").toString()));
                    w.setReaActions((s.getProperty("reaActions").toString()));
                    w.setReaActionName((s.getProperty("reaActionName").toString()));
                    w.setreReaId((s.getProperty("reReaId").toString()));
                    w.setreEditAcess((s.getProperty("reEditAcess").toString()));
                    ReadingEvalActionsperList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReadingEvalActionsperList;
    }

    /**
     * Adds one action through readingevalStdAddAction. Data carries the whole record, and the
     * reply text is returned unchanged, or error on any exception.
     */
    public String WebServicereadingevalStdAddaction(String Data)
    {
        String SAVESOAP_ACTION="http://service.example/readingevalStdAddAction";
        SoapObject SoapS = new SoapObject(NAMESPACE, "readingevalStdAddAction");
        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * Deletes through readingevalStdDeleteAction using the same single-Data pattern. What
     * identifies the action inside Data is up to the caller and the service.
     */
    public String WebServicereadingevalStdDeleteAction(String Data)
    {
        String SAVESOAP_ACTION="http://service.example/readingevalStdDeleteAction";
        SoapObject SoapS = new SoapObject(NAMESPACE, "readingevalStdDeleteAction");

        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * Sends Data to readingevalStdNewWeek. Request building and error handling match the add and
     * delete calls above.
     */
    public String WebServicereadingevalStdNewWeek(String Data)
    {
        String SAVESOAP_ACTION="https://service.example/readingevalStdNewWeek";
        SoapObject SoapS = new SoapObject(NAMESPACE, "readingevalStdNewWeek");

        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            returnString = "error";
            e.printStackTrace();
        }
        return returnString;
    }

///////////////////////////////////////fetch info

    public List<checkAppUpadate> WebServiceCheckNewVersion() {
        // Asks checkAppNewVersion, which takes no parameters, for rows under AppVersion. Each
        // entry holds version, the reply's date field (stored through setdateRelease) and info,
        // all as text.
        String SAVESOAP_ACTION = "http://service.example/checkAppNewVersion";
        SoapObject SoapS = new SoapObject(NAMESPACE, "checkAppNewVersion");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<checkAppUpadate> checkAppUpadateList = new ArrayList<checkAppUpadate>();
        checkAppUpadate w = new checkAppUpadate();
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject AppVersion = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) AppVersion.getProperty("AppVersion");

            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new checkAppUpadate();
                    SoapObject s = (SoapObject) Student;
                    w.setversion((s.getProperty("version").toString()));
                    w.setdateRelease((s.getProperty("date").toString()));
                    w.setinfo((s.getProperty("info").toString()));
                    checkAppUpadateList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkAppUpadateList;
    }

    /**
     * Calls appVersion with no parameters and returns the reply text, or error on any exception,
     * including a null result.
     */
    public String WebServiceCheckAppVersion() {
        String Status;
        SoapObject SoapS = new SoapObject(NAMESPACE, "appVersion");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call("http://service.example/appVersion", envelope);
            Status = envelope.getResponse().toString();
        } catch (Exception e) {
            e.printStackTrace();
            Status = "error";
        }
        return Status;
    }

    /**
     * Sends userKind to appTyear and returns the reply text unchanged. On any exception it returns
     * error instead.
     */
    public String WebServiceAppTyear(String userKind) {
        SoapObject SoapS = new SoapObject(NAMESPACE, "appTyear");

        PropertyInfo Pi = createProperty("userKind",userKind );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call("http://service.example/appTyear", envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            e.printStackTrace();
            returnString = "error";
        }
        return returnString;
    }

    /**
     * Sends Data to the operation webservice1 and returns the reply text as is. Returns error when
     * the exchange or the reply conversion throws.
     */
    public String WebServiceChangePassword(String Data) {
        SoapObject SoapS = new SoapObject(NAMESPACE, "webservice1");

        PropertyInfo Pi = createProperty("Data",Data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call("http://service.example/webservice1", envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            e.printStackTrace();
            returnString = "error";
        }
        return returnString;
    }

    // Users
    public List<Users> WebServiceUserInfo(String userName) {
        // Looks up one user by username through userInfo. Each row under UserInfo maps to a Users
        // entry with eight text fields, among them userKind, tyear and Role.
        String SAVESOAP_ACTION="http://service.example/userInfo";
        SoapObject SoapS = new SoapObject(NAMESPACE, "userInfo");

        PropertyInfo Pi = createProperty("username",userName );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Users> userInfoList = new ArrayList<Users>();
        Users w = new Users();
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject userInfo = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) userInfo.getProperty("UserInfo");

            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Users();
                    SoapObject s = (SoapObject) Student;
                    w.setuserKind((s.getProperty("userKind").toString()));
                    w.settyear((s.getProperty("tyear").toString()));
                    w.setemail((s.getProperty("email").toString()));
                    w.setusername((s.getProperty("username").toString()));
                    w.setsemat((s.getProperty("semat").toString()));
                    w.setfamily((s.getProperty("family").toString()));
                    w.setname((s.getProperty("name").toString()));
                    w.setRole((s.getProperty("Role").toString()));
                    userInfoList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoList;
    }

    /**
     * Returns TRUE only when the reply text is exactly Connected. Any other text, a null result or
     * an exception yields FALSE, the value the flag starts with.
     */
    public Boolean WebServiceCheckConnection(String username, String mobileinfo) {
        Boolean connected = Boolean.FALSE;
        SoapObject SoapS = new SoapObject(NAMESPACE, "CheckWebService");

        PropertyInfo Pi = createProperty("username",username );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "mobileinfo";
        Pi2.setValue(mobileinfo);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "uRole";
        // uRole is always sent as the fixed value personel, whatever the caller passes. Only
        // username and mobileinfo vary between calls.
        Pi3.setValue("personel");
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call("http://service.example/CheckWebService", envelope);
            // equals is exact and case-sensitive: a reply of connected, or of Connected with a
            // trailing space, counts as not connected.
            if (envelope.getResponse().toString().equals("Connected")) {
                connected = Boolean.TRUE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            connected = Boolean.FALSE;
        }
        return connected;
    }

    public List<eexamtesttimeDate> WebServiceAllEexamtesttime_distinctDate(String Tyear)
    {
        // SAVE_ACTION_LastName holds the SOAP action string here, as it does in the other list
        // queries that reuse this local name.
        String SAVE_ACTION_LastName = "http://service.example/Eexamtesttime_distinctDate";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Eexamtesttime_distinctDate");
        // Tyear is the only parameter sent to Eexamtesttime_distinctDate.
        PropertyInfo Pi2 = createProperty("Tyear",Tyear );
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<eexamtesttimeDate> eexamtesttimeDate = new ArrayList<eexamtesttimeDate>();
        eexamtesttimeDate w = new eexamtesttimeDate();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject Response2 = (SoapObject) Response.getProperty(0);
            // Rows sit under testTimes. Each structured row gives the two text fields testday and
            // testday2.
            SoapObject All = (SoapObject) Response2.getProperty("testTimes");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new eexamtesttimeDate();
                    SoapObject s = (SoapObject) Student;
                    w.settestday((s.getProperty("testday").toString()));
                    w.settestday2((s.getProperty("testday2").toString()));
                    eexamtesttimeDate.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamtesttimeDate;
    }

    /**
     * Lists entries for one Tyear and test day. TestDay2 goes out as testday2, the same name as
     * the field parsed by WebServiceAllEexamtesttime_distinctDate.
     */
    public List<Eexamtesttimelist> WebServiceAllEexamtesttime_showWithTestday(String Tyear, String TestDay2)
    {
        String SAVE_ACTION_LastName = "http://service.example/Eexamtesttime_showWithtestday2";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Eexamtesttime_showWithtestday2");
        PropertyInfo Pi2 = createProperty("Tyear",Tyear );
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "testday2";
        Pi3.setValue(TestDay2);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Eexamtesttimelist> eexamtesttimelist = new ArrayList<Eexamtesttimelist>();
        Eexamtesttimelist w = new Eexamtesttimelist();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject Response2 = (SoapObject) Response.getProperty(0);
            // Rows sit under AllTestTimes and carry twenty-two fields. All are copied as text, so
            // Ascore, pvscore and darsad get no numeric conversion here.
            SoapObject All = (SoapObject) Response2.getProperty("AllTestTimes");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Eexamtesttimelist();
                    SoapObject s = (SoapObject) Student;
                    w.settestday((s.getProperty("testday").toString()));
                    w.settesttime((s.getProperty("testtime").toString()));
                    w.setcarddetailse((s.getProperty("carddetailse").toString()));
                    w.setregisterdate((s.getProperty("registerdate").toString()));
                    w.setstdNUM((s.getProperty("stdNUM").toString()));
                    w.setAscore((s.getProperty("Ascore").toString()));
                    w.setpvscore((s.getProperty("pvscore").toString()));
                    w.setstdFinalStatuse((s.getProperty("stdFinalStatuse").toString()));
                    w.setrotbe((s.getProperty("rotbe").toString()));
                    w.setdarsad((s.getProperty("darsad").toString()));
                    w.sets1((s.getProperty("s1").toString()));
                    w.sets2((s.getProperty("s2").toString()));
                    w.sets3((s.getProperty("s3").toString()));
                    w.sets4((s.getProperty("s4").toString()));
                    w.sets5((s.getProperty("s5").toString()));
                    w.sets6((s.getProperty("s6").toString()));
                    w.setcmeli((s.getProperty("cmeli").toString()));
                    w.setlastname((s.getProperty("lastname").toString()));
                    w.setfirstname((s.getProperty("firstname").toString()));
                    w.setschool((s.getProperty("school").toString()));
                    w.setpinfo((s.getProperty("pinfo").toString()));
                    w.setminfo((s.getProperty("minfo").toString()));
                    eexamtesttimelist.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamtesttimelist;
    }

    /**
     * Picks the operation from kind before anything is sent. kind "pd" calls PD_Register_Amar with
     * no parameters, so Tyear is not sent; any other kind calls Exams_Amar with kind and Tyear.
     */
    public List<EexamAmar> WebServiceAllExamsAmar(String kind, String Tyear)
    {
        SoapObject SoapS;
        String Save_action;
        // kind.equals runs outside the try, so a null kind throws NullPointerException to the
        // caller instead of returning an empty list.
        if (kind.equals("pd")) {
            SoapS = new SoapObject(NAMESPACE, "PD_Register_Amar");
            Save_action = "http://service.example/PD_Register_Amar";
        }
        else {
            String SAVE_ACTION_LastName = "http://service.example/Exams_Amar";
            SoapObject SoapSKarbar = new SoapObject(NAMESPACE, "Exams_Amar");
            PropertyInfo Pi2 = createProperty("kind",kind);
            Pi2.setType(String.class);
            SoapSKarbar.addProperty(Pi2);

            PropertyInfo Pi36 = new PropertyInfo();
            Pi36.name = "Tyear";
            Pi36.setValue(Tyear);
            Pi36.setType(String.class);
            SoapSKarbar.addProperty(Pi36);

            // Both branches leave SoapS and Save_action set, so the shared send-and-parse code
            // below serves either operation. Both replies must use the ExamAmar container.
            SoapS = SoapSKarbar;
            Save_action = SAVE_ACTION_LastName;
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<EexamAmar> eexamTExams = new ArrayList<EexamAmar>();
        EexamAmar w = new EexamAmar();
        try {
            androidHttpTransport.call(Save_action, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject AllExams = (SoapObject) Response.getProperty(0);
            // Each ExamAmar row becomes an entry with counts and wich as text; counts is not
            // converted to a number here.
            SoapObject All = (SoapObject) AllExams.getProperty("ExamAmar");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new EexamAmar();
                    SoapObject s = (SoapObject) Student;
                    w.setcounts((s.getProperty("counts").toString()));
                    w.setwich((s.getProperty("wich").toString()));
                    eexamTExams.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamTExams;
    }

    /**
     * Lists registration rows for a kind, Tyear and cart. cart is sent under the parameter name
     * maghta, so the service sees it by that name.
     */
    public List<Eexam> WebServiceAllEexamsRegisters(String kind, String Tyear, String cart)
    {
        String SAVE_ACTION_LastName = "http://service.example/Exams_ShowAllRegisters";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Exams_ShowAllRegisters");
        PropertyInfo Pi2 = createProperty("kind",kind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "Tyear";
        Pi3.setValue(Tyear);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);

        PropertyInfo Pi4 = new PropertyInfo();
        Pi4.name = "maghta";
        Pi4.setValue(cart);
        Pi4.setType(String.class);
        SoapS.addProperty(Pi4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Eexam> eexamTExams = new ArrayList<Eexam>();
        Eexam w = new Eexam();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject AllExams = (SoapObject) Response.getProperty(0);
            // Rows under AllExamUsers map onto Eexam with twenty-two text fields.
            // WebServiceAllEexamsStdPass reads the same container with the same field mapping.
            SoapObject All = (SoapObject) AllExams.getProperty("AllExamUsers");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Eexam();
                    SoapObject s = (SoapObject) Student;
                    w.setExcmeli((s.getProperty("Excmeli").toString()));
                    w.setExcrahgiri((s.getProperty("Excrahgiri").toString()));
                    w.setExsitNum((s.getProperty("ExsitNum").toString()));
                    w.setExfirstname((s.getProperty("Exfirstname").toString()));
                    w.setExlastname((s.getProperty("Exlastname").toString()));
                    w.setExfathername((s.getProperty("Exfathername").toString()));
                    w.setExbirthday((s.getProperty("Exbirthday").toString()));
                    w.setExbirthplace((s.getProperty("Exbirthplace").toString()));
                    w.setExschool((s.getProperty("Exschool").toString()));
                    w.setExavrg((s.getProperty("Exavrg").toString()));
                    w.setExtelhome((s.getProperty("Extelhome").toString()));
                    w.setExmobile((s.getProperty("Exmobile").toString()));
                    w.setExaddress((s.getProperty("Exaddress").toString()));
                    w.setExped((s.getProperty("Exped").toString()));
                    w.setExpjob((s.getProperty("Expjob").toString()));
                    w.setExmed((s.getProperty("Exmed").toString()));
                    w.setExmJob((s.getProperty("ExmJob").toString()));
                    w.setExdaterahgiricreated((s.getProperty("Exdaterahgiricreated").toString()));
                    w.setExdatestdregister((s.getProperty("Exdatestdregister").toString()));
                    w.setExGetCart((s.getProperty("ExGetCart").toString()));
                    w.setExSeeresult((s.getProperty("ExSeeresult").toString()));
                    w.setExStdstatus((s.getProperty("ExStdstatus").toString()));
                    eexamTExams.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamTExams;
    }

    /**
     * Sends the same kind, Tyear and maghta parameters as WebServiceAllEexamsRegisters but calls
     * Exams_ShowAllStdPass. The reply must again use the AllExamUsers container and the same field
     * names.
     */
    public List<Eexam> WebServiceAllEexamsStdPass(String kind, String Tyear, String cart)
    {
        String SAVE_ACTION_LastName = "https://service.example/Exams_ShowAllStdPass";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Exams_ShowAllStdPass");
        PropertyInfo Pi2 = createProperty("kind",kind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "Tyear";
        Pi3.setValue(Tyear);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);

        PropertyInfo Pi4 = new PropertyInfo();
        Pi4.name = "maghta";
        Pi4.setValue(cart);
        Pi4.setType(String.class);
        SoapS.addProperty(Pi4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Eexam> eexamStdPass = new ArrayList<Eexam>();
        Eexam w = new Eexam();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject AllExams = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) AllExams.getProperty("AllExamUsers");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Eexam();
                    SoapObject s = (SoapObject) Student;
                    w.setExcmeli((s.getProperty("Excmeli").toString()));
                    w.setExcrahgiri((s.getProperty("Excrahgiri").toString()));
                    w.setExsitNum((s.getProperty("ExsitNum").toString()));
                    w.setExfirstname((s.getProperty("Exfirstname").toString()));
                    w.setExlastname((s.getProperty("Exlastname").toString()));
                    w.setExfathername((s.getProperty("Exfathername").toString()));
                    w.setExbirthday((s.getProperty("Exbirthday").toString()));
                    w.setExbirthplace((s.getProperty("Exbirthplace").toString()));
                    w.setExschool((s.getProperty("Exschool").toString()));
                    w.setExavrg((s.getProperty("Exavrg").toString()));
                    w.setExtelhome((s.getProperty("Extelhome").toString()));
                    w.setExmobile((s.getProperty("Exmobile").toString()));
                    w.setExaddress((s.getProperty("Exaddress").toString()));
                    w.setExped((s.getProperty("Exped").toString()));
                    w.setExpjob((s.getProperty("Expjob").toString()));
                    w.setExmed((s.getProperty("Exmed").toString()));
                    w.setExmJob((s.getProperty("ExmJob").toString()));
                    w.setExdaterahgiricreated((s.getProperty("Exdaterahgiricreated").toString()));
                    w.setExdatestdregister((s.getProperty("Exdatestdregister").toString()));
                    w.setExGetCart((s.getProperty("ExGetCart").toString()));
                    w.setExSeeresult((s.getProperty("ExSeeresult").toString()));
                    w.setExStdstatus((s.getProperty("ExStdstatus").toString()));
                    eexamStdPass.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamStdPass;
    }

    /**
     * Gets per-school rows from Exams_schoolCounts for kind, Tyear and maghta. Each AllSchools row
     * gives counts, stored through setSchoolcounts, and schoolname.
     */
    public List<EexamSchools> WebServiceAllEexamsSchools(String kind, String Tyear, String maghta)
    {
        String SAVE_ACTION_LastName = "https://service.example/Exams_schoolCounts";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Exams_schoolCounts");
        PropertyInfo Pi2 = createProperty("kind",kind);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "Tyear";
        Pi3.setValue(Tyear);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);

        PropertyInfo Pi4 = new PropertyInfo();
        Pi4.name = "maghta";
        Pi4.setValue(maghta);
        Pi4.setType(String.class);
        SoapS.addProperty(Pi4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<EexamSchools> eexamTExams = new ArrayList<EexamSchools>();
        EexamSchools w = new EexamSchools();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject AllExams = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) AllExams.getProperty("AllSchools");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new EexamSchools();
                    SoapObject s = (SoapObject) Student;
                    w.setSchoolcounts((s.getProperty("counts").toString()));
                    w.setschoolname((s.getProperty("schoolname").toString()));
                    eexamTExams.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eexamTExams;
    }

    /**
     * Sends data as the Data parameter of createEexamCode and returns the reply text unchanged, or
     * error on any failure.
     */
    public String WebServiceEexamCreatCode(String data) {
        String SAVESOAP_ACTION = "http://service.example/createEexamCode";
        SoapObject SoapS = new SoapObject(NAMESPACE, "createEexamCode");

        PropertyInfo Pi = createProperty("Data",data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String BSS;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            BSS = envelope.getResponse().toString();
        } catch (Exception e) {
            BSS = "error";
            e.printStackTrace();
        }
        return BSS;
    }

    // news

    public List<News> WebServiceLatestNews()
    {
        // Calls TopDpNews with no parameters. It adds one News entry per structured child of
        // TopNews, so the list length equals the number of row objects.
        String checkAction = "https://service.example/TopDpNews";
        String check_METHOD_NAME = "TopDpNews";
        SoapObject SoapS = new SoapObject(NAMESPACE, check_METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<News> LatestNews = new ArrayList<News>();
        News w = new News();
        try {
            androidHttpTransport.call(checkAction, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject newsRoot = (SoapObject) Response.getProperty(0);
            SoapObject newslist = (SoapObject) newsRoot.getProperty("TopNews");
            for (int i = 0; i < newslist.getPropertyCount(); i++) {
                Object Student = newslist.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new News();
                    SoapObject s = (SoapObject) Student;
                    LatestNews.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LatestNews;
    }

    /**
     * cls chooses the operation: exactly allStudent selects allStudent, and any other value
     * selects StdClassList. Both receive ClassNumber, Tyear and userKind and must reply with a
     * classList container.
     */
    public List<Students> WebServiceStdlist(String classNumber, String Tyear, String userKind, String cls)
    {
        // The empty starting values never reach the call, because each branch of the if below
        // assigns both strings.
        String SAVE_ACTION_LastName = "";
        String SAVE_METHOD_NAME="";
        // cls.equals runs outside the try, so a null cls throws NullPointerException to the
        // caller.
        if (cls.equals("allStudent")){// همه دانش آموزان
            SAVE_ACTION_LastName = "http://service.example/allStudent";
            SAVE_METHOD_NAME = "allStudent";
        }
        else
        {
            SAVE_ACTION_LastName = "http://service.example/StdClassList";
            SAVE_METHOD_NAME = "StdClassList";
        }
        SoapObject SoapS = new SoapObject(NAMESPACE, SAVE_METHOD_NAME);
        PropertyInfo Pi2 = createProperty("ClassNumber",classNumber );
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        PropertyInfo StudentClsNumber = new PropertyInfo();
        StudentClsNumber.name = "Tyear";
        StudentClsNumber.setValue(Tyear);
        StudentClsNumber.setType(String.class);
        SoapS.addProperty(StudentClsNumber);
        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "userKind";
        Pi3.setValue(userKind);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Students> StudentList = new ArrayList<Students>();
        Students w = new Students();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject StudentList2 = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) StudentList2.getProperty("classList");
            // Each structured child of classList adds one Students entry, so the list length
            // follows the number of row objects in the reply.
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Students();
                    StudentList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentList;
    }

    /**
     * Fetches score rows through the operation webservice2, packing the three arguments into one
     * Data string.
     */
    public List<student_score_data> WebServiceStdscoreData(String courseId, String sId, String tyear) {
        String SAVE_ACTION_LastName = "http://service.example/webservice2";
        SoapObject SoapS = new SoapObject(NAMESPACE, "webservice2");
        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "Data";
        // The order is sId, then courseId, then tyear, joined by commas. For example, sId "12",
        // courseId "5" and tyear "T" send "12,5,T". A comma inside any value would add a field,
        // and a null argument is sent as the text null.
        Pi2.setValue(sId+ "," + courseId + "," + tyear);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<student_score_data> studentScoreDataperList = new ArrayList<student_score_data>();
        student_score_data w = new student_score_data();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject studentScoreData = (SoapObject) Response.getProperty(0);
            // Rows sit under studentScoreDataParent. Fields are read with
            // getPrimitivePropertyAsString rather than getProperty, and the reply's userAddInfo is
            // stored through setUserInfoAdd.
            SoapObject All = (SoapObject) studentScoreData.getProperty("studentScoreDataParent");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new student_score_data();
                    SoapObject s = (SoapObject) Student;
                    w.setScore((s.getPrimitivePropertyAsString("score").toString()));
                    w.setComment((s.getPrimitivePropertyAsString("comment").toString()));
                    w.setIncOrdesc((s.getPrimitivePropertyAsString("incOrdesc").toString()));
                    w.setSaText((s.getPrimitivePropertyAsString("saText").toString()));
                    w.setUserInfoAdd((s.getPrimitivePropertyAsString("userAddInfo").toString()));
                    w.setSaParentText((s.getPrimitivePropertyAsString("saParentText").toString()));
                    studentScoreDataperList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentScoreDataperList;
    }

    /**
     * Calls StdgradeAllstdGrades for one Tyear and walks a two-level reply. Each child of
     * allGradeList is a group, and within a group the properties after the first are student grade
     * rows.
     */
    public void WebServiceStdgradeAllstdGrades(String Tyear) {
        List<StdGradeListClass> AllStudentGradeList = new ArrayList<StdGradeListClass>();
        StdGradeListClass w = new StdGradeListClass();
        String SAVE_ACTION_LastName = "http://service.example/StdgradeAllstdGrades";
        SoapObject SoapS = new SoapObject(NAMESPACE, "StdgradeAllstdGrades");
        PropertyInfo Pitruth = createProperty("Tyear", Tyear);
        Pitruth.setType(String.class);
        SoapS.addProperty(Pitruth);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope, SoapS, SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject allGradeList = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) allGradeList.getProperty("allGradeList");
            String classCID;
            for (int i = 0; i < All.getPropertyCount(); i++) {
                // Group children are cast without an instanceof check, so a primitive child here
                // throws ClassCastException and ends the whole walk in the catch.
                SoapObject s = (SoapObject) All.getProperty(i);
                // the first property holds the class id, the rest are student rows
                classCID = s.getProperty("clsNumbercID").toString();
                // A new list is started for each group, so rows from different groups never mix.
                List<StdGradeListClass> StudentList = new ArrayList<StdGradeListClass>();
                // k starts at 1 to skip the leading clsNumbercID property. A group holding only
                // that property yields no rows.
                for (int k = 1; k < s.getPropertyCount(); k++) {
                    Object Student = s.getProperty(k);
                    if (Student instanceof
                            SoapObject) {
                        w = new StdGradeListClass();
                        SoapObject SS = (SoapObject) Student;
                        w.setstID((SS.getProperty("stID").toString()));
                        w.setstdName((SS.getProperty("stdName").toString()));
                        // The reply fields fgm1, fgp1, fgm2, fgp2 and fgk1 feed the setters
                        // mostamareAval, payaniAval, mostamareDovom, payaniDovom and k1, paired in
                        // that order. WebServiceStdgradeClassLIst uses the same pairing.
                        w.setmostamareAval((SS.getProperty("fgm1").toString()));
                        w.setpayaniAval((SS.getProperty("fgp1").toString()));
                        w.setmostamareDovom((SS.getProperty("fgm2").toString()));
                        w.setpayaniDovom((SS.getProperty("fgp2").toString()));
                        w.setk1((SS.getProperty("fgk1").toString()));
                        StudentList.add(w);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches rows for one trID and Tyear from TeachersAllSections. The container name
     * TacherSections must match the reply exactly, and each structured child adds one Sections
     * entry.
     */
    public List<Sections> WebServiceAllTeachersSections(String trID, String Tyear) {
        String SAVE_ACTION_LastName = "http://service.example/TeachersAllSections";
        SoapObject SoapS = new SoapObject(NAMESPACE, "TeachersAllSections");
        PropertyInfo Pi2 = createProperty("trID",trID );
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "Tyear";
        Pi3.setValue(Tyear);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Sections> SectionsList = new ArrayList<Sections>();
        Sections w = new Sections();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject TeacherSections = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) TeacherSections.getProperty("TacherSections");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Section = All.getProperty(i);
                if (Section instanceof
                        SoapObject) {
                    w = new Sections();
                    SectionsList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SectionsList;
    }

    // call to get all class
    public void WebServiceTeacherAllSectionsofAll(String Tyear) {
        // Calls TeachersAllSectionsofAll for one Tyear. The children of allTacherSections are cast
        // without an instanceof check, so one primitive child ends the walk in the catch.
        List<Sections> SectionsList = new ArrayList<Sections>();
        String TeachersSelectAllOfAll_CLASSES = "http://service.example/TeachersAllSectionsofAll";
        String TeachersSelectAllOfAll = "TeachersAllSectionsofAll";
        SoapObject SoapS = new SoapObject(NAMESPACE, TeachersSelectAllOfAll);
        PropertyInfo Pitruth = createProperty("Tyear",Tyear);
        Pitruth.setType(String.class);
        SoapS.addProperty(Pitruth);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        Sections w = new Sections();
        try {
            androidHttpTransport.call(TeachersSelectAllOfAll_CLASSES, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject Sections = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) Sections.getProperty("allTacherSections");
            // The outer count is read once before the loop. The container is not changed during
            // the walk, so this gives the same bound as re-reading it on each pass.
            int count = All.getPropertyCount();
            for (int i = 0; i < count; i++) {
                SoapObject s = (SoapObject) All.getProperty(i);
                // the first property holds the teacher's username, the rest are sections
                String username = s.getProperty("tUsername").toString();
                List<Sections> SectionsListinside = new ArrayList<Sections>();
                // Starting at 1 keeps the tUsername property from being taken as a section.
                // Entries after it that are not SoapObject are skipped.
                for (int k = 1; k < s.getPropertyCount(); k++) {
                    Object Schools = s.getProperty(k);
                    if (Schools instanceof
                            SoapObject) {
                        w = new Sections();
                        SectionsListinside.add(w);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches grade rows for one class and course. classCID is sent as classNumber, cancellID as
     * courseID, and Tyear third.
     */
    public List<StdGradeListClass> WebServiceStdgradeClassLIst(String classCID, String cancellID, String Tyear)
    {
        String SAVE_ACTION_LastName = "http://service.example/stdGradeShowAllGradeWithclsNumCidTyear";
        SoapObject SoapS = new SoapObject(NAMESPACE, "stdGradeShowAllGradeWithclsNumCidTyear");
        PropertyInfo Pi2 = createProperty("classNumber",classCID );
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo PiClassCount = new PropertyInfo();
        PiClassCount.name = "courseID";
        PiClassCount.setValue(cancellID);
        PiClassCount.setType(String.class);
        SoapS.addProperty(PiClassCount);

        PropertyInfo Pi4 = new PropertyInfo();
        Pi4.name = "Tyear";
        Pi4.setValue(Tyear);
        Pi4.setType(String.class);
        SoapS.addProperty(Pi4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<StdGradeListClass> StdGradeListClassList = new ArrayList<StdGradeListClass>();
        StdGradeListClass w = new StdGradeListClass();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject StdGradeList = (SoapObject) Response.getProperty(0);
            // Rows sit under KarnameClassList and use the same fg-prefixed field-to-setter pairing
            // as the all-grades walk above.
            SoapObject All = (SoapObject) StdGradeList.getProperty("KarnameClassList");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new StdGradeListClass();
                    SoapObject s = (SoapObject) Student;
                    w.setstID((s.getProperty("stID").toString()));
                    w.setstdName((s.getProperty("stdName").toString()));
                    w.setmostamareAval((s.getProperty("fgm1").toString()));
                    w.setpayaniAval((s.getProperty("fgp1").toString()));
                    w.setmostamareDovom((s.getProperty("fgm2").toString()));
                    w.setpayaniDovom((s.getProperty("fgp2").toString()));
                    w.setk1((s.getProperty("fgk1").toString()));
                    StdGradeListClassList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StdGradeListClassList;
    }

    public List<Meeting_users_timelist> WebServiceMeetingAvailabeUsersTimes(String scheduleId ) {
        List<Meeting_users_timelist> AvailableMeetingTimeslist =new ArrayList<>();
        return AvailableMeetingTimeslist;
    }

    /**
     * Lists meeting users for one student. studentId goes out as stdID, Year as Tyear and UserKind
     * as userKind.
     */
    public List<Meeting_users> WebServiceMeetingAvailabeUsers(String studentId, String Year, String UserKind)
    {
        String SAVE_ACTION_LastName = "http://service.example/Meeting_AvailabeUsers";
        SoapObject SoapS = new SoapObject(NAMESPACE, "Meeting_AvailabeUsers");
        PropertyInfo Pi2 = createProperty("stdID",studentId);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "Tyear";
        Pi3.setValue(Year);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);
        PropertyInfo Pi4 = new PropertyInfo();
        Pi4.name = "userKind";
        Pi4.setValue(UserKind);
        Pi4.setType(String.class);
        SoapS.addProperty(Pi4);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport =  createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Meeting_users> AvailableMeetingUserlist =new ArrayList<>();
        Meeting_users w = new Meeting_users();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject MeetingUserResult = (SoapObject) Response.getProperty(0);
            // Rows sit under MeetingParent. Each row gives four text fields, among them
            // meetingmuId, meetingmPlace and meetinusername.
            SoapObject Meetingusers = (SoapObject) MeetingUserResult.getProperty("MeetingParent");
            for (int i = 0; i < Meetingusers.getPropertyCount(); i++) {
                Object Student = Meetingusers.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Meeting_users();
                    SoapObject s = (SoapObject) Student;
                    w.setMeetinuserInfo((s.getProperty("meetinuserInfo").toString()));
                    w.setMeetingmPlace((s.getProperty("meetingmPlace").toString()));
                    w.setMeetinusername(s.getProperty("meetinusername").toString());
                    w.setMeetingmuId((s.getProperty("meetingmuId").toString()));

                    AvailableMeetingUserlist.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  AvailableMeetingUserlist;
    }

    /**
     * Sends data as the Data parameter of webservice3 and returns the reply text, or error if
     * anything throws.
     */
    public String WebServiceRegisterAddComment(String data) {
        String SAVESOAP_ACTION = "http://service.example/webservice3";
        SoapObject SoapS = new SoapObject(NAMESPACE, "webservice3");

        PropertyInfo Pi = createProperty("Data",data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String Response;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            Response = envelope.getResponse().toString();
        } catch (Exception e) {
            Response = "error";
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same single-Data pattern through webservice5. Whether the server-side operation succeeded
     * can only be read from the returned text.
     */
    public String WebServiceRegisterCommentDelete(String data) {
        String SAVESOAP_ACTION = "http://service.example/webservice5";
        SoapObject SoapS = new SoapObject(NAMESPACE, "webservice5");

        PropertyInfo Pi = createProperty("Data",data );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String response;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            response = envelope.getResponse().toString();
        } catch (Exception e) {
            response = "error";
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Queries webservice4 with one Data string. Each row under registerDataParent maps to
     * Register_comments with cmeli, comment, id, userAdd and userInfo as text.
     */
    public List<Register_comments> WebServiceRegistercomments(String data) {
        String SAVE_ACTION_LastName = "http://service.example/webservice4";
        SoapObject SoapS = new SoapObject(NAMESPACE, "webservice4");
        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "Data";
        Pi2.setValue(data);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        List<Register_comments> Register_commentsperList = new ArrayList<Register_comments>();
        Register_comments w = new Register_comments();
        try {
            androidHttpTransport.call(SAVE_ACTION_LastName, envelope);
            SoapObject Response = (SoapObject) envelope.bodyIn;
            SoapObject std_comments = (SoapObject) Response.getProperty(0);
            SoapObject All = (SoapObject) std_comments.getProperty("registerDataParent");
            for (int i = 0; i < All.getPropertyCount(); i++) {
                Object Student = All.getProperty(i);
                if (Student instanceof
                        SoapObject) {
                    w = new Register_comments();
                    SoapObject s = (SoapObject) Student;
                    w.setCmeli((s.getProperty("cmeli").toString()));
                    w.setComment((s.getProperty("comment").toString()));
                    w.setId((s.getProperty("id").toString()));
                    w.setUserAdd((s.getProperty("userAdd").toString()));
                    w.setUserInfo((s.getProperty("userInfo").toString()));
                    Register_commentsperList.add(w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Register_commentsperList;
    }

    /**
     * Sends username, password and deviceinfo to userAuthentic and returns the reply text as is;
     * this class does not interpret it. deviceinfo goes out under the name deviceInfo with a
     * capital I.
     */
    public String WebServiceuserAuthentic(String username, String password, String deviceinfo) {
        String SAVESOAP_ACTION="https://service.example/userAuthentic";
        SoapObject SoapS = new SoapObject(NAMESPACE, "userAuthentic");

        PropertyInfo Pi = createProperty("username",username );
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        PropertyInfo Pi2 = new PropertyInfo();
        Pi2.name = "password";
        Pi2.setValue(password);
        Pi2.setType(String.class);
        SoapS.addProperty(Pi2);

        PropertyInfo Pi3 = new PropertyInfo();
        Pi3.name = "deviceInfo";
        Pi3.setValue(deviceinfo);
        Pi3.setType(String.class);
        SoapS.addProperty(Pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String returnString;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            returnString = envelope.getResponse().toString();
        } catch (Exception e) {
            // This method's failure text is webservice Not working..., not error. Callers must
            // compare against this exact string to detect a failed call.
            returnString = "webservice Not working...";
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * Sends jsonData as the Data parameter of StdAbsentMsgInsert; nothing here checks its format.
     * Returns the reply text, or error when the call or the conversion throws.
     */
    public String WebServiceStdAbsentMsgInsert(String jsonData) {
        String SAVESOAP_ACTION="http://service.example/StdAbsentMsgInsert";
        SoapObject SoapS = new SoapObject(NAMESPACE, "StdAbsentMsgInsert");

        PropertyInfo Pi = createProperty("Data",jsonData);
        Pi.setType(String.class);
        SoapS.addProperty(Pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = createTransport(envelope,SoapS,SOAP_ADDRESS);
        androidHttpTransport.debug = true;
        String Response;
        try {
            androidHttpTransport.call(SAVESOAP_ACTION, envelope);
            Response = envelope.getResponse().toString();
        } catch (Exception e) {
            Response = "error";
            e.printStackTrace();
        }
        return Response;
    }

}
