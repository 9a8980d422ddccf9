/*
 * Collects stateless helpers for the app's screens: switch lookups that turn codes (question
 * states, weekday and month numbers, payroll column keys, school unit codes, class numbers) into
 * display text, formatting of byte sizes and durations, DES encryption carried as Base64 text, a
 * JSON cache on external storage, and a styled Toast. writeJsonToFile and parseLocalJSONData build
 * the same path, erSchool/data/<filename>.json under getExternalFilesDir(null), so text saved
 * under a name is read back by passing that same name. Decrypt only reverses Encrypt when both
 * receive the same key string. No shown method changes an instance field, so one instance can
 * serve any number of callers.
 */
package com.talsarex.k2school.bal;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsarex.k2school.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class utility {

    /**
     * Maps a question status code to a label; -8 and -9 get the two removal labels, and any code
     * outside the listed cases comes back as "?" plus the number, so 7 gives "?7".
     */
    public String questionNuBind(int iint) {
        switch (iint) {
            case -1:
                return "";
            case -8:
                return "حذف سوال- نمره پخش در کل سوالات";
            case -9:
                return "حذف سوال - نمره به همه";
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            default:
                return "?" + iint;
        }
    }

    /**
     * Creates erSchool and then erSchool/data one level at a time, because mkdir makes only the
     * last folder of a path, then writes the JSON text to <filename>.json, replacing any earlier
     * content.
     */
    public void writeJsonToFile(String json, String filename, Context cont) {

        File datesaveDir = new File(cont.getExternalFilesDir(null)+"/erSchool");
        if (!datesaveDir.exists())
            datesaveDir.mkdir();
        File saveDir = new File(cont.getExternalFilesDir(null) + "/erSchool/data");
        if (!saveDir.exists())
            saveDir.mkdir();
        File dir = new File(cont.getExternalFilesDir(null), "/erSchool/data/"+ filename +".json");

        try {
            // createNewFile only returns false when the file is already there; the stream below
            // opens with append set to false, so old content is truncated either way.
            dir.createNewFile();
            FileOutputStream fOut = new FileOutputStream(dir,false);
            // The writer uses the platform default charset, which is UTF-8 on Android, matching
            // the UTF-8 decoding in parseLocalJSONData.
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.append(json);
            // Closing the writer first pushes its buffered characters into fOut; closing only fOut
            // could leave them unwritten.
            osw.close();
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // The error is only logged, so the caller gets no signal that the cache was not
            // written.
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Set once in the constructor and final, so it cannot change afterwards.
     */
    private final String FolderParent;

    public utility() {
        FolderParent = "erSchool";
    }

    /**
     * digitGroups is the whole power of 1024 that fits in size: 1536 gives log10(1536)/log10(1024)
     * ≈ 1.06, cast to 1, then 1536/1024 = 1.5 is formatted as "1.5" followed by a space and
     * units[1]. Zero and negative sizes return "0" early, because log10 of them gives a value that
     * cannot index the array.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"", "", "", "", ""};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern "#,##0.#" groups thousands and keeps at most one decimal digit.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns true only when the text contains none of the listed characters and Integer.parseInt
     * accepts it: "12" is true, "-5" is false because of '-', "1.0" is false because of '.', and
     * "99999999999" is false because it overflows int and parseInt throws. A null str passes the
     * first test and then throws NullPointerException at contains.
     */
    public Boolean CheckIntDigit(String str) {
        if (str != "" && !str.contains("'") && !str.contains("\"") && !str.contains(".") && !str.contains(":") && !str.contains("=") && !str.contains("+") && !str.contains("-")) {
            try {
                Integer.parseInt(str);
                return true;

            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }


    /**
     * Builds a DES key from the ASCII bytes of encryptKey; DESKeySpec takes the first 8 bytes and
     * throws InvalidKeyException when there are fewer. The Base64 text is decoded with flag 0
     * (DEFAULT), decrypted in CBC mode with PKCS5 padding and read as UTF-8. Only
     * UnsupportedEncodingException becomes "error"; key, padding and Base64 failures leave through
     * the throws clause.
     */
    public String Decrypt(String encryptString, String encryptKey) throws Exception {
        String text = encryptString;
        text = text.toString().replace("", "+");

        try {
            byte[] keyBytes = encryptKey.getBytes("ASCII");
            DESKeySpec myKeySpec = new DESKeySpec(keyBytes);
            SecretKeyFactory engine = SecretKeyFactory.getInstance("DES");
            SecretKey key = engine.generateSecret(myKeySpec);

            byte[] cipherText;
            byte[] ivTex = {};
            IvParameterSpec IvParamet = new IvParameterSpec(ivTex);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, IvParamet);

            cipherText = cipher.doFinal(Base64.decode(text, 0));
            String Data = new String(cipherText, "UTF-8");

            return Data;
        } catch (UnsupportedEncodingException e) {
            return "error";
        }
    }

    /**
     * Key setup mirrors Decrypt, so the same key string must be passed to both. The plaintext is
     * encoded as ASCII, and Java replaces each character outside ASCII with '?', so only ASCII
     * text survives a round trip through Decrypt's UTF-8 decoding. Only
     * UnsupportedEncodingException becomes "error"; other failures are thrown.
     */
    public String Encrypt(String plainData, String encryptKey) throws Exception {

        try {

            byte[] keyBytes = encryptKey.getBytes("ASCII");
            DESKeySpec myKeySpec = new DESKeySpec(keyBytes);
            SecretKeyFactory myKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = myKeyFactory.generateSecret(myKeySpec);

            byte[] ivTex = {};
            IvParameterSpec IvParamet = new IvParameterSpec(ivTex);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParamet);

            byte[] cleartext = plainData.getBytes("ASCII");

            byte[] cipherTextBytes = cipher.doFinal(cleartext);
            // Flag 0 is Base64 DEFAULT, which adds a line break every 76 characters and at the
            // end; Base64.decode in Decrypt accepts those breaks.
            String cipherText = new String(Base64.encodeToString(cipherTextBytes, 0));

            return cipherText;
        } catch (UnsupportedEncodingException e) {
            return "error";
        }
    }

    /**
     * Takes the weekday as a string code "0" to "6"; any other string gives "?", and a null
     * argument throws NullPointerException, as does any switch on a null String.
     */
    public String GetDayOfWeekNameWithCode(String day) {
        switch (day) {
            case "0":
                return "";
            case "1":
                return "یک شنبه";
            case "2":
                return "دو شنبه";
            case "3":
                return "سه شنبه";
            case "4":
                return "چهار شنبه";
            case "5":
                return "پنج شنبه";
            case "6":
                return "";
            default:
                return "?";
        }
    }

    /**
     * Unknown column keys fall through to the final return and come back unchanged, so a column
     * without a label still shows its raw key.
     */
    public String Income_getColumnName(String colName) {
        switch (colName) {
            case "pCode":
                return "شماره حساب";
            case "p1":
                return "كاركرد روزانه";
            case "p2":
                return "مرخصی استقاده شده (روز)";
            case "p3":
                return "مرخصی استقاده شده (ساعت)";
            case "p4":
                return "حقوق پايه";
            case "p5":
                return "حق اولاد";
            case "p6":
                return "حق خواروبار";
            case "p7":
                return "حق مسكن";
            case "p8":
                return "پاداش انگيزشي";
            case "p9":
                return "ما به التفاوت حقوق";
            case "iId":
                return "کد حقوق";
            case "p10":
                return "";
            case "p11":
                return "";
            case "p12":
                return "كل حقوق و مزايا";
            case "p13":
                return "بيمه تامين اجتماعي سهم كارمند";
            case "p14":
                return "بيمه تكميلي";
            case "p15":
                return "حق عضویت ماهانه صندوق";
            case "p16":
                return "جمع اقساط وام ماه جاري";
            case "p17":
                return "";
            case "p18":
                return "جمع کسورات";
            case "p19":
                return "خالص پرداختي";
            case "p20":
                return "تعدیل بیمه";
            case "p21":
                return "باقیمانده وام";
            case "p22":
                return "ساير كسور";
            case "p23":
                return "مزد ساعتی";
            case "p24":
                return "جمع ساعتی";
        }
        return colName;
    }

    /**
     * Splits minutes into whole hours (multiplier) and leftover minutes: 135 gives 2 and 15, both
     * joined with the literal text; 120 gives only the hours part; 45 gives only the minutes part.
     * Integer division truncates toward zero, so -75 gives -1 and -15.
     */
    public String MinuteToHoure(int minute) {
        String resault = "";
        int multiplier = minute / 60;
        int bakimandebadAzDagigheh = minute - (multiplier * 60);
        if (multiplier != 0) {
            if (bakimandebadAzDagigheh != 0) {
                resault = multiplier + "" + bakimandebadAzDagigheh + "";
            } else {
                resault = multiplier + "";
            }
        } else {
            resault = bakimandebadAzDagigheh + "";
        }
        return resault;
    }

    /**
     * Each unit is the total in that unit minus what the next larger unit already covers. For
     * 90061 seconds: 1 day; toHours is 25, minus 24, gives 1 hour; toMinutes is 1501, minus 25*60,
     * gives 1 minute; 90061 minus 1501*60 gives 1 second. Zero parts are left out, so 0 seconds
     * returns an empty result.
     */
    public String convertTotalSecond(long totalSecond) {
        String result = "";
        // Use TimeUnit to convert Seconds
        int dayCount = (int) TimeUnit.SECONDS.toDays(totalSecond);
        long hourCount = TimeUnit.SECONDS.toHours(totalSecond) - (dayCount * 24);
        long minuteCount = TimeUnit.SECONDS.toMinutes(totalSecond) - (TimeUnit.SECONDS.toHours(totalSecond) * 60);
        long secondCount = TimeUnit.SECONDS.toSeconds(totalSecond) - (TimeUnit.SECONDS.toMinutes(totalSecond) * 60);
        // Build result
        if (dayCount > 0) {
            result = dayCount + "";
        }
        if (hourCount > 0) {
            // The separator is added only when an earlier part is already present, so the result
            // never starts with one.
            if (result.length() > 0) result = result.concat("");
            result = result + hourCount + "";
        }
        if (minuteCount > 0) {
            if (result.length() > 0) result = result.concat("");
            result = result + minuteCount + "";
        }
        if (secondCount > 0) {
            if (result.length() > 0) result = result.concat("");
            result = result + secondCount + "";
        }
        return result;
    }


    /**
     * Valid month numbers are 1 to 12; anything else returns "?".
     */
    public String convertinttomah(int monthNameInt) {
        switch (monthNameInt) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return "";
            case 9:
                return "";
            case 10:
                return "";
            case 11:
                return "";
            case 12:
                return "";
            default:
                return "?";
        }
    }

    /**
     * Makes sure the app's external files directory exists; mkdir creates that single level only.
     */
    public void datas(Context cont) {
        File saveDir = new File(cont.getExternalFilesDir(null), "");
        if (!saveDir.exists())
            saveDir.mkdir();
    }

    /**
     * Maps a two-letter unit code to its title; codes outside the list fall through to the return
     * after the switch instead of producing "?".
     */
    public String getSchoolinfo(String SchoolCode) {
        switch (SchoolCode) {
            case "cc":
                return "";
            case "ac":
                return "آموزشگاه تقویتی و کنکور";
            case "pr":
                return "مدیریت اموال";
            case "it":
                return "واحد فناوری";
            case "im":
                return "مدیر داخلی";
            case "mj":
                return "ستادی مجتمع";
            case "ap":
                return "معاونت آموزشی و پژوهشی";
            case "rp":
                return "متوسطه اول پسرانه";
            case "rd":
                return "متوسطه اول دخترانه";
            case "dp":
                return "متوسطه دوم پسرانه";
            case "dz":
                return "متوسطه دوم دخترانه";
            case "da":
                return "دوره اول دبستان پسرانه";
            case "dd":
                return "دبستان دخترانه";
            case "gd":
                return "دوره اول دبستان دخترانه";
            case "db":
                return "دبستان پسرانه";
            case "pd":
                return "پیش دبستانی";
            case "om":
                return "دفتر مدیریت مجتمع";
        }
        return "";
    }

    /**
     * Class numbers come as strings, including negative values and two- and three-digit codes; any
     * code outside the list returns "?".
     */
    public String getMaghta(String classnu) {
        switch (classnu) {
            case "1":
                return "";
            case "2":
                return "";
            case "3":
                return "";
            case "4":
                return "";
            case "5":
                return "";
            case "6":
                return "";
            case "7":
                return "";
            case "8":
                return "";
            case "9":
                return "";
            case "10":
                return "اول دبیرستان";
            case "21":
                return "دوم دبیرستان - ریاضی";
            case "22":
                return "دوم دبیرستان - تجربی";
            case "31":
                return "سوم دبیرستان - ریاضی";
            case "32":
                return "سوم دبیرستان - تجربی";
            case "41":
                return "چهارم دبیرستان - ریاضی";
            case "42":
                return "چهارم دبیرستان - تجربی";
            case "-1":
                return "کودکستان یک";
            case "-2":
                return "مهد کودک";
            case "0":
                return "کودکستان دو";
            case "110":
                return "دهم - مشترک";
            case "111":
                return "دهم - ریاضی";
            case "112":
                return "دهم - تجربی";
            case "113":
                return "دهم - انسانی";
            case "210":
                return "یازدهم - مشترک";
            case "211":
                return "یازدهم - ریاضی";
            case "212":
                return "یازدهم - تجربی";
            case "213":
                return "یازدهم - انسانی";
            case "310":
                return "دوازدهم - مشترک";
            case "311":
                return "دوازدهم - ریاضی";
            case "312":
                return "دوازدهم - تجربی";
            case "313":
                return "دوازدهم - انسانی";
        }
        return "?";
    }

    /**
     * Each of these three getters returns a fixed literal, so every caller receives the same key
     * string.
     */
    public String getEncryptionKeyUsername() {
        return "";
    }

    public String getEncryptionKeyQRcode() {
        return "";
    }

    public String getEncryptionKeyPictureName() {
        return "";
    }

    /**
     * Strings "1" to "10" are mapped; any other input is returned as it was given.
     */
    public String intNumToText(String input) {
        switch (input) {
            case "1":
                return "";
            case "2":
                return "";
            case "3":
                return "";
            case "4":
                return "";
            case "5":
                return "";
            case "6":
                return "";
            case "7":
                return "";
            case "8":
                return "";
            case "9":
                return "";
            case "10":
                return "";
        }
        return input;
    }

    /**
     * Reads the file written by writeJsonToFile under the same filename and decodes it as UTF-8. A
     * missing file or an IOException both return the literal "notFound", so callers must compare
     * against that string to tell a miss from real content.
     */
    public String parseLocalJSONData(String filename, Context cont) {
        String json = "";
        try {
            File file = new File(cont.getExternalFilesDir(null) + "/erSchool/data/"+ filename +".json");
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                // For a local FileInputStream, available() gives the bytes left in the file, so
                // the buffer is sized to the whole file before the single read.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } else {
                Log.e("noFound", "Not Found!");
                json = "notFound";
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return "notFound";
        }
        return json;
    }

    /**
     * Inflates the custom toast layout, styles it by type, shows it at once for LENGTH_LONG and
     * returns it so the caller can cancel it. cont is cast to Activity to look up toast_root, so
     * passing any other kind of Context throws ClassCastException.
     */
    public Toast showToast(String msg,String type,Context cont){
        LayoutInflater inflater = (LayoutInflater) cont.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_latout,
                (ViewGroup) ((Activity)cont).findViewById(R.id.toast_root));

        TextView text = layout.findViewById(R.id.toast_txtv1);
        ImageView imgv1 = layout.findViewById(R.id.toast_imgv1);
        LinearLayout ll1 = layout.findViewById(R.id.toast_ll1);
        int imgData = 0;
        // Each known type sets a matching background and icon; any other string, including an
        // empty one, gets the normal background and the default icon.
        switch (type){
            case "success":
                ll1.setBackgroundResource(R.drawable.toast_background_success);
                imgData = R.drawable.ic_check;
                break;
            case "info":
                ll1.setBackgroundResource(R.drawable.toast_background_info);
                imgData = R.drawable.ic_info_outline;
                break;
            case "warning":
                ll1.setBackgroundResource(R.drawable.toast_background_warning);
                imgData = R.drawable.ic_warning;
                break;
            case "error":
                ll1.setBackgroundResource(R.drawable.toast_background_error);
                imgData = R.drawable.ic_delete;
                break;
            default:
                ll1.setBackgroundResource(R.drawable.toast_background_normal);
                imgData = R.drawable.ic_android;
                break;
        }
        imgv1.setImageResource(imgData);
        text.setText(msg);

        // The Toast is created with the application context, while the layout above was inflated
        // through the given context.
        Toast toast = new Toast(cont.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

        return toast;
    }
}
