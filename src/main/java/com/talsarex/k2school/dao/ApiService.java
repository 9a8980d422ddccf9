/*
 * Declares the Retrofit HTTP interface for a school server. Each method maps one endpoint under
 * the k2 or Student path and returns an unexecuted Call<ApiDataList>, so the caller must run it
 * with execute() or enqueue() and read the shared ApiDataList reply. Every method sends the API
 * key in the APIKey header. GET methods carry their inputs as query parameters, while POST methods
 * mostly send a dataBodyHandler that is serialized by the converter configured on the Retrofit
 * instance. No state lives here, and a Call runs only once, so a repeat needs clone().
 */
package com.talsarex.k2school.dao;

import com.talsarex.k2school.dal.dataBodyHandler;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit's create() builds the implementation from these annotations, and the base URL given to
 * that Retrofit instance decides where each path below resolves.
 */
public interface ApiService {

    //k2
    @POST("/api/k2/userAuthentic")
    Call<ApiDataList> userAuthentic(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * Role changes and info lookups reuse the login's body type; callers fill the dataBodyHandler
     * fields that each endpoint reads.
     */
    @POST("/api/k2/userChangeRoles")
    Call<ApiDataList> userChangeRoles(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST("/api/k2/userGetInfo")
    Call<ApiDataList> userGetInfo(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * Paths without a leading slash, like this one, resolve relative to the base URL's path, while
     * paths starting with '/' replace the base path from the host root; both forms reach the same
     * endpoint only when the base URL has no path segment.
     */
    @GET("api/k2/getvbookInfo")
    Call<ApiDataList> getvbookInfo(@Header("APIKey") String key, @Query("QRCode") String QRCode, @Query("username") String username);

    @POST("api/k2/postvbookRate")
    Call<ApiDataList> postvbookRate(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);
    @GET("api/k2/getUserfileInfo")
    Call<ApiDataList> getUserfileInfo(@Header("APIKey") String key, @Query ("fileId") String fileId, @Query ("username") String username);

    @POST("api/k2/postUserfileRate")
    Call<ApiDataList> postUserfileRate(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST("api/k2/postUserfileInfoLike")
    Call<ApiDataList> postUserfileInfoLike(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @GET("api/k2/getAllUserfileInfo")
    Call<ApiDataList> getAllUserfileInfo(@Header("APIKey") String key, @Query ("username") String username);

    /**
     * The cmeli value is URL-encoded by Retrofit because encoded is not set on the annotation.
     */
    @GET("api/k2/getRegisterInfo")
    Call<ApiDataList> getRegisterInfo(@Header("APIKey") String key, @Query("cmeli") String cmeli);

    /**
     * Every argument is sent as a string, so numeric filters such as the year must be converted by
     * the caller first.
     */
    @GET("api/k2/getAllRegisters")
    Call<ApiDataList> getAllRegisters(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear, @Query("whatList") String whatList);

    @POST("api/k2/postRegisterGrade")
    Call<ApiDataList> postRegisterGrade(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST("api/k2/postRegisterStatus")
    Call<ApiDataList> postRegisterStatus(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * Password change and password send use the same header-plus-body shape as the other POSTs,
     * and the declared reply type is still ApiDataList.
     */
    @POST("/api/k2/postChangePassword")
    Call<ApiDataList> postChangePassword(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST("/api/k2/userSendPassword")
    Call<ApiDataList> userSendPassword(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);



    /**
     * The header parameter is named Key here and in postMsg, but that is only the Java identifier;
     * the header sent is still APIKey.
     */
    @POST ("/api/k2/postSms")
    Call<ApiDataList> postSms(@Header("APIKey") String Key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/k2/postPayment")
    Call<ApiDataList> postPayment(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * MyFirebaseMessagingService only receives messages and does not call this registration
     * endpoint itself.
     */
    @POST ("/api/k2/postFCMregistrationToken")
    Call<ApiDataList> postFCMregistrationToken(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);


    @POST ("/api/k2/postFCMdeActiveAll")
    Call<ApiDataList> postFCMdeActiveAll(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);


    @GET("/api/k2/getAllPayment")
    Call<ApiDataList> getAllPayment(@Header("APIKey") String key, @Query("username") String username, @Query("tyear") String tyear);

    @GET("/api/k2/getAllPaymentOrders")
    Call<ApiDataList> getAllPaymentOrders(@Header("APIKey") String key, @Query("username") String username);

    @GET("/api/k2/getLatestCalendarPersonel")
    Call<ApiDataList> getLatestCalendarPersonel(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear);

    /**
     * The student calendar adds the section (clsmaghta) and class number to the userKind and year
     * filters used by the staff variant above.
     */
    @GET("/api/k2/getLatestCalendarStudent")
    Call<ApiDataList> getLatestCalendarStudent(@Header("APIKey") String key, @Query("userKind") String userKind,
                                               @Query("tyear") String tyear, @Query("clsmaghta") String clsmaghta, @Query("classnumber") String classnumber);

    @GET("/api/k2/getAllNews")
    Call<ApiDataList> getAllNews(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear, @Query("Role") String Role);

    @GET("/api/k2/getAllmgProceedingList")
    Call<ApiDataList> getAllmgProceedingList(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear, @Query("username") String username);

    @GET("/api/k2/getAllmgGwProceedingList")
    Call<ApiDataList> getAllmgGwProceedingList(@Header("APIKey") String key, @Query("username") String username, @Query("tyear") String tyear);

    @GET("/api/k2/getAllMeetingUserList")
    Call<ApiDataList> getAllMeetingUserList(@Header("APIKey") String key, @Query ("username") String username, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/k2/getAllMyMeetingList")
    Call<ApiDataList> getAllMyMeetingList(@Header("APIKey") String key, @Query("username") String username, @Query("tyear") String tyear);

    /**
     * The date goes as the persianDate string, and showPastnotDone is passed through as text, so
     * any flag value is sent exactly as the string the caller gives.
     */
    @GET("/api/k2/getMgdailyWork")
    Call<ApiDataList> getMgdailyWork(@Header("APIKey") String key, @Query("username") String username, @Query("persianDate") String persianDate, @Query("showPastnotDone") String showPastnotDone);

    @POST ("/api/k2/postMeetingGetTime")
    Call<ApiDataList> postMeetingGetTime(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/k2/postMgdailyWork")
    Call<ApiDataList> postMgdailyWork(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/k2/postMgdailyWorkHide")
    Call<ApiDataList> postMgdailyWorkHide(@Header("APIKey") String key, @Query("dwId") String dwId);

    /**
     * This one takes its input in the body, unlike postMgdailyWorkHide above, so the caller fills
     * a dataBodyHandler instead of passing one id.
     */
    @POST ("/api/k2/postMgdailyWorkHideBydwIdS")
    Call<ApiDataList> postMgdailyWorkHideBydwIdS(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);


    @POST ("/api/k2/postMgdailyWorkUpdateStatus")
    Call<ApiDataList> postMgdailyWorkUpdateStatus(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/k2/postMgdailyWorksms")
    Call<ApiDataList> postMgdailyWorksms(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/k2/postMgdailyWorkUpdate")
    Call<ApiDataList> postMgdailyWorkUpdate(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);


    @POST("/api/k2/postMsg")
    Call<ApiDataList> postMsg(@Header("APIKey") String Key, @Body dataBodyHandler databodyHandler);

    @GET("/api/k2/getAllClass")
    Call<ApiDataList> getAllClass(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear);

    /**
     * The query key here is classNumber with a capital N, while several Student calls use
     * lowercase classnumber; Retrofit sends each key exactly as written.
     */
    @GET("/api/k2/getClassAllSections")
    Call<ApiDataList> getClassAllSections(@Header("APIKey") String key, @Query("classNumber") String classNumber, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/k2/getAllteachers")
    Call<ApiDataList> getAllteachers(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear);

    /**
     * The All variants filter by username and userKind and send no year, unlike getAllteachers,
     * which filters by userKind and tyear.
     */
    @GET("/api/k2/getAllteachersAll")
    Call<ApiDataList> getAllteachersAll(@Header("APIKey") String key, @Query("username") String username, @Query("userKind") String userKind);

    @GET("/api/k2/getAllStudentTeachers")
    Call<ApiDataList> getAllStudentTeachers(@Header("APIKey") String key, @Query("classNumber") String classNumber, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/k2/getAllPersonel")
    Call<ApiDataList> getAllPersonel(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/k2/getAllPersonelAll")
    Call<ApiDataList> getAllPersonelAll(@Header("APIKey") String key, @Query("username") String username, @Query("userKind") String userKind);

    @GET("/api/k2/getAllPersonelstd")
    Call<ApiDataList> getAllPersonelstd(@Header("APIKey") String key, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/k2/getAllUsersRoles")
    Call<ApiDataList> getAllUsersRoles(@Header("APIKey") String key, @Query("username") String username);

    @GET("/api/k2/getAllOrgFileThread")
    Call<ApiDataList> getAllOrgFileThread(@Header("APIKey") String key, @Query("username") String username, @Query("tyear") String tyear);

    @GET("/api/k2/getAllUserincome")
    Call<ApiDataList> getAllUserincome(@Header("APIKey") String key, @Query("username") String username);


    //read eval
    @GET("/api/Student/getReadingEvalStdLastweekInfo")
    Call<ApiDataList> getReadingEvalStdLastweekInfo(@Header("APIKey") String key, @Query("username") String username);

    /**
     * Actions are fetched for one reading record, named by reID together with the student's
     * username.
     */
    @GET("/api/Student/getReadingEvalStdActions")
    Call<ApiDataList> getReadingEvalStdActions(@Header("APIKey") String key, @Query("username") String username, @Query("reID") String reID);

    @GET("/api/Student/getReadingEvalStdReadings")
    Call<ApiDataList> getReadingEvalStdReadings(@Header("APIKey") String key, @Query("username") String username);

    @GET("/api/Student/getReadingEvalStdWeeks")
    Call<ApiDataList> getReadingEvalStdWeeks(@Header("APIKey") String key, @Query("username") String username);

    @GET("/api/Student/getReadingEvalStdAllcomments")
    Call<ApiDataList> getReadingEvalStdAllcomments(@Header("APIKey") String key, @Query("username") String username);

    /**
     * The reading-evaluation writes post under the Student path prefix but share the body type
     * with the k2 endpoints.
     */
    @POST ("/api/Student/postReadingEvalStdNewWeek")
    Call<ApiDataList> postReadingEvalStdNewWeek(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/Student/postReadingEvalDelete")
    Call<ApiDataList> postReadingEvalDelete(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/Student/postReadingEvaladdActions")
    Call<ApiDataList> postReadingEvaladdActions(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    @POST ("/api/Student/postReadingEvalStdCheck")
    Call<ApiDataList> postReadingEvalStdCheck(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);



    @POST ("/api/Student/poststdDisciplineAdd")
    Call<ApiDataList> poststdDisciplineAdd(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * Discipline records are read with four query filters; a null argument drops its key from the
     * URL.
     */
    @GET("/api/Student/getstdDisciplineByStdid")
    Call<ApiDataList> getstdDisciplineByStdid(@Header("APIKey") String key, @Query("username") String username, @Query("userKind") String userKind, @Query("tyear") String tyear, @Query("useradd") String useradd);


    /**
     * The Java method is named Post but the request goes to addUser, so callers find it under that
     * name.
     */
    @POST("/api/Student/addUser")
    Call<ApiDataList> Post(@Header("APIKey") String key, @Body dataBodyHandler databodyHandler);

    /**
     * The key sent here is userkind in lowercase, while most other calls send userKind.
     */
    @GET("/api/Student/getAllStudent")
    Call<ApiDataList> getAllStudent(@Header("APIKey")String key,@Query("userkind")String userkind, @Query("tyear")String tyear, @Query("username") String username);

    @GET("/api/Student/getAllStudentwithclassnumberstd")
    Call<ApiDataList> getAllStudentwithclassnumberstd(@Header("APIKey")String key,@Query("classNumber")String classNumber, @Query("userKind") String userkind,@Query("tyear") String tyear);

    /**
     * The two class-roster calls differ only in the extra username filter, and both send the key
     * userKind even though the Java parameter is named userkind.
     */
    @GET("/api/Student/getAllStudentwithclassnumber")
    Call<ApiDataList> getAllStudentwithclassnumber(@Header("APIKey")String key,@Query("classNumber")String classNumber, @Query("userKind") String userkind,@Query("tyear") String tyear, @Query("username") String username);

    @GET("/api/Student/getAllTeacherClass")
    Call<ApiDataList> getAllTeacherClass(@Header("APIKey")String key,@Query("username")String username);

    @GET("/api/Student/getAllTeacherSections")
    Call<ApiDataList> getAllTeacherSections(@Header("APIKey")String key,@Query("username")String username, @Query("userKind") String userKind, @Query("tyear") String tyear);

    @GET("/api/Student/getStudentStatus")
    Call<ApiDataList> getStudentStatus(@Header("APIKey")String key, @Query("username")String username);

    @POST("/api/Student/postStdStatuse")
    Call<ApiDataList> postStdStatuse(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler);

    @GET("/api/Student/getAllStudentstar")
    Call<ApiDataList> getAllStudentstar(@Header("APIKey")String key,@Query("username") String username );

    @POST("/api/Student/postStudentstar")
    Call<ApiDataList> postStudentstar(@Header("APIKey")String key, @Body dataBodyHandler databodyHandler );

    @POST("/api/Student/postStudentstarDelete")
    Call<ApiDataList> postStudentstarDelete(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    @GET("/api/Student/getAllstdAbsentmsg")
    Call<ApiDataList> getAllstdAbsentmsg(@Header("APIKey")String key,@Query("username") String username,@Query("userKind") String userKind,@Query("tyear") String tyear );

    @POST("/api/Student/postStdAbsentMsg")
    Call<ApiDataList> postStdAbsentMsg(@Header("APIKey")String key, @Body dataBodyHandler databodyHandler );

    @POST("/api/Student/poststdAbsentAdd")
    Call<ApiDataList> poststdAbsentAdd(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    @GET ("/api/Student/getAllclassAbsentmsg")
    Call<ApiDataList> getAllclassAbsentmsg(@Header("APIKey")String key,@Query ("classnumber") String classnumber,@Query ("userKind") String userKind,@Query("tyear") String tyear );

    /**
     * Absence data is read per student by username or per class by lowercase classnumber, each
     * scoped by userKind and tyear.
     */
    @GET("/api/Student/getAllclassAbsent")
    Call<ApiDataList> getAllclassAbsent(@Header("APIKey")String key,@Query ("classnumber") String classnumber,@Query ("userKind") String userKind,@Query("tyear") String tyear );

    @POST("/api/Student/postclassDailyReportSeen")
    Call<ApiDataList> postclassDailyReportSeen(@Header("APIKey")String key, @Body dataBodyHandler databodyHandler );

    @GET ("/api/Student/getclassDailyReportItemsList")
    Call<ApiDataList> getclassDailyReportItemsList(@Header("APIKey")String key,@Query ("username") String username,@Query ("classnumber") String classnumber,@Query ("userKind") String userKind,@Query("tyear") String tyear );

    @GET ("/api/Student/getAllstdClassQuiz")
    Call<ApiDataList> getAllstdClassQuiz(@Header("APIKey")String key,@Query ("username") String username,@Query ("userKind") String userKind,@Query("tyear") String tyear );

    @POST("/api/Student/postStdclassQuize")
    Call<ApiDataList> postStdclassQuize(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    @GET ("/api/Student/getAllStdonlinequizeList")
    Call<ApiDataList> getAllStdonlinequizeList(@Header("APIKey")String key,@Query ("username") String username );

    @GET ("/api/Student/getStdonlinequizeList")
    Call<ApiDataList> getStdonlinequizeList(@Header("APIKey")String key,@Query ("username") String username,@Query ("oqdId") String oqdId );

    /**
     * Quiz queries narrow step by step: the list for a user, one quiz by oqdId, then one question
     * by oqdId plus oqqId.
     */
    @GET ("/api/Student/getStdonlinequizeQuestionList")
    Call<ApiDataList> getStdonlinequizeQuestionList(@Header("APIKey")String key,@Query ("username") String username,@Query ("oqdId") String oqdId,@Query ("oqqId") String oqqId);

    @POST("/api/Student/postStdonlinequizeAnwser")
    Call<ApiDataList> postStdonlinequizeAnwser(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    /**
     * Poll lists take the widest filter set in this interface: user, kind, year, section
     * (clsmaghta) and class number, all as strings.
     */
    @GET ("/api/Student/getStdpollList")
    Call<ApiDataList> getStdpollList(@Header("APIKey")String key,@Query("username") String username,@Query("userKind") String userKind,@Query("tyear") String tyear, @Query("clsmaghta") String clsmaghta, @Query("classnumber") String classnumber);

    /**
     * Poll items are keyed by spdId plus userKind only, with no year or user sent.
     */
    @GET ("/api/Student/getStdpollItemsList")
    Call<ApiDataList> getStdpollItemsList(@Header("APIKey")String key,@Query("spdId") String spdId,@Query("userKind") String userKind);

    @POST("/api/Student/postStdpoll")
    Call<ApiDataList> postStdpoll(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    @GET ("/api/Student/getStdeduGpList")
    Call<ApiDataList> getStdeduGpList(@Header("APIKey")String key,@Query ("userKind") String userKind, @Query ("gpId") String gpId);

    @GET ("/api/Student/getStdeduGpgroupAllgp")
    Call<ApiDataList> getStdeduGpgroupAllgp(@Header("APIKey")String key,@Query ("userKind") String userKind, @Query ("tyear") String tyear);

    @POST("/api/Student/postStdeduGpgroupinsertC")
    Call<ApiDataList> postStdeduGpgroupinsertC(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    @POST("/api/Student/postStdeduGpgroupinsertT")
    Call<ApiDataList> postStdeduGpgroupinsertT(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

    /**
     * The report card lookup sends username and stdId together with kind and year.
     */
    @GET ("/api/Student/getStdgradeKarname")
    Call<ApiDataList> getStdgradeKarname(@Header("APIKey")String key,@Query ("username") String username, @Query ("stdId") String stdId, @Query ("userKind") String userKind, @Query ("tyear") String tyear);

    @GET ("/api/Student/getStdScoreDataGetAll")
    Call<ApiDataList> getStdScoreDataGetAll(@Header("APIKey")String key,@Query ("username") String username, @Query ("userKind") String userKind, @Query ("tyear") String tyear);

    @GET ("/api/Student/getStdServiceInfo")
    Call<ApiDataList> getStdServiceInfo(@Header("APIKey")String key,@Query ("username") String username,@Query ("tyear") String tyear );

    @GET ("/api/Student/getdisciplinetitles")
    Call<ApiDataList> getdisciplinetitles(@Header("APIKey")String key,@Query ("username") String username,@Query ("userKind") String userKind);

    /**
     * Deletion goes through a POST with a body, like postReadingEvalDelete and
     * postStudentstarDelete, not through an HTTP DELETE.
     */
    @POST("/api/Student/postDeleteStddiscipline")
    Call<ApiDataList> postDeleteStddiscipline(@Header("APIKey")String key,@Body dataBodyHandler databodyHandler );

}
