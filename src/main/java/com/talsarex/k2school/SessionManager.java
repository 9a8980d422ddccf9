package com.talsarex.k2school;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the private "K2Pref" preferences, which hold the login flag and the signed-in user's
 * details.
 */
public class SessionManager {
    // Shared Preferences
    public final SharedPreferences pref;
    // Editor for Shared preferences
    public SharedPreferences.Editor editor;
    // Context
    public final Context _context;
    // Sharedpref file name
    private static final String PREF_NAME = "K2Pref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // User name (make variable public to access from outside)
    public static final String KEY_USERNAME = "uName";

    /**
     * These strings are the stored keys; renaming one loses any value saved under the old name.
     */
    public static final String KEY_ROLE = "uRole";
    public static final String KEY_TYEAR = "uTyear";
    public static final String KEY_userKind = "uUserkind";
    public static final String KEY_Jensiat = "uJensiat";
    public static final String KEY_USERPASSWORD = "uC";
    public static final String KEY_USERPASSWORDKEY = "uC2";
    public static final String KEY_UserFirstname = "Ufirstname";
    public static final String KEY_UserLastname = "Ulastname";
    public static final String KEY_UserInfo = "uUserinfo";
    public static final String KEY_UserInfo2 = "uUserinfo2";
    public static final String KEY_UserInfo3 = "uUserinfo3";
    public static final String KEY_UserInfo4 = "uUserinfo4";

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is shared by most methods, so values put by one method are written by the
        // next commit on it.
        editor = pref.edit();
    }

    public void updateTyearSession(String tyear){
        // Takes a fresh editor and writes with apply, which returns before the disk write
        // finishes; the other writers use commit, which waits.
        editor = pref.edit();
        editor.putString(KEY_TYEAR, tyear);
        editor.apply();
    }

    public void updateUserKind(String userKind){
        editor.putString(KEY_userKind, userKind);
        editor.commit();
    }

    /**
     * Refreshes profile fields only; username, the login flag and the uC/uC2 values stay as they
     * were.
     */
    public void update(String role,String tyear,String userKind,String jensiat, String Ufirstnam, String Ulastname,String Uuserinfo,String Uuserinfo2,String Uuserinfo3,String Uuserinfo4){
        editor.putString(KEY_ROLE, role);
        editor.putString(KEY_TYEAR, tyear);
        editor.putString(KEY_userKind, userKind);
        editor.putString(KEY_Jensiat, jensiat);
        editor.putString(KEY_UserFirstname, Ufirstnam);
        editor.putString(KEY_UserLastname, Ulastname);
        editor.putString(KEY_UserInfo, Uuserinfo);
        editor.putString(KEY_UserInfo2, Uuserinfo2);
        editor.putString(KEY_UserInfo3, Uuserinfo3);
        editor.putString(KEY_UserInfo4, Uuserinfo4);
        editor.commit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String username , String role, String tyear,String userKind,String jensiat, String UserPassword, String UserPasswordKey,String Ufirstname, String Ulastname,String Uuserinfo,String Uuserinfo2,String Uuserinfo3,String Uuserinfo4){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing name in pref
        editor.putString(KEY_USERNAME, username);

        // All keys go into one commit, so the login flag and the details are saved together.
        editor.putString(KEY_ROLE, role);
        editor.putString(KEY_TYEAR, tyear);
        editor.putString(KEY_userKind, userKind);
        editor.putString(KEY_Jensiat, jensiat);
        editor.putString(KEY_USERPASSWORD, UserPassword);
        editor.putString(KEY_USERPASSWORDKEY, UserPasswordKey);

        editor.putString(KEY_UserFirstname, Ufirstname);
        editor.putString(KEY_UserLastname, Ulastname);
        editor.putString(KEY_UserInfo, Uuserinfo);
        editor.putString(KEY_UserInfo2, Uuserinfo2);
        editor.putString(KEY_UserInfo3, Uuserinfo3);
        editor.putString(KEY_UserInfo4, Uuserinfo4);

        // commit changes
        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     * */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Activity_Login.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
             _context.startActivity(i);
        }

    }

    /**
     * Get stored session data
     * */

    public HashMap<String, String> getUserDetails(){
        // Keys never stored come back as entries with null values, not as missing entries.
        HashMap<String, String> user = new HashMap<>();
        // user name
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        user.put(KEY_ROLE, pref.getString(KEY_ROLE, null));
        user.put(KEY_TYEAR, pref.getString(KEY_TYEAR, null));
        user.put(KEY_userKind, pref.getString(KEY_userKind, null));
        user.put(KEY_Jensiat, pref.getString(KEY_Jensiat, null));
        user.put(KEY_USERPASSWORD, pref.getString(KEY_USERPASSWORD, null));
        user.put(KEY_USERPASSWORDKEY, pref.getString(KEY_USERPASSWORDKEY, null));

        user.put(KEY_UserFirstname, pref.getString(KEY_UserFirstname, null));
        user.put(KEY_UserLastname, pref.getString(KEY_UserLastname, null));

        user.put(KEY_UserInfo, pref.getString(KEY_UserInfo, null));
        user.put(KEY_UserInfo2, pref.getString(KEY_UserInfo2, null));
        user.put(KEY_UserInfo3, pref.getString(KEY_UserInfo3, null));
        user.put(KEY_UserInfo4, pref.getString(KEY_UserInfo4, null));
        // return user
        return user;
    }
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // Removes every key, including the login flag, so isLoggedIn returns false afterwards.
        editor.commit();
        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, Activity_Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }
    /**
     * Same redirect as logoutUser but keeps stored data. NEW_TASK is needed when _context is not
     * an Activity; CLEAR_TOP finishes activities above an existing login screen in the task.
     */
    public void redirectToLoginPage(){
        // Redirect user to Loing Activity
        Intent i = new Intent(_context, Activity_Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }
    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // False until createLoginSession has run, and false again after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
