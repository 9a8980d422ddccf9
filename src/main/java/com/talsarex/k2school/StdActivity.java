/*
 * Holds one activity entry as four String values with getters and setters; nothing is parsed, so
 * dates stay as text.
 */
package com.talsarex.k2school;

public class StdActivity {
    private String activityText,activitydate,activityUsername,activitydateAdded;
    /**
     * Arguments are taken in field declaration order.
     */
    public StdActivity(String activityText,String activitydate,String activityUsername,String activitydateAdded  ){
        this.activityText=activityText;
        this.activitydate=activitydate;
        this.activityUsername=activityUsername;
        this.activitydateAdded=activitydateAdded;

    }
    /**
     * Leaves all four fields null.
     */
    public StdActivity( ){

    }
    /**
     * The getter is getDactivityUsername while its setter is setactivityUsername; callers must use
     * these exact names.
     */
    public String getDactivityUsername() {
        return activityUsername;
    }
    public String getactivityText() {
        return activityText;
    }
    public String getactivitydate() {
        return activitydate;
    }
    public String getactivitydateAdded() {
        return activitydateAdded;
    }



    public void setactivityText(String activityText) {
        this.activityText = activityText;
    }
    public void setactivityUsername(String activityUsername) {
        this.activityUsername = activityUsername;
    }
    public void setactivitydate(String activitydate) {
        this.activitydate = activitydate;
    }
    public void setactivitydateAdded(String activitydateAdded) {
        this.activitydateAdded = activitydateAdded;
    }


}
