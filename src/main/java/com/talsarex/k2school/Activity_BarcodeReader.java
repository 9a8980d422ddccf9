/*
 * Activity that starts a QR scan as soon as it is created and acts on the decrypted contents when
 * the scanner returns. The decrypted text must split on ':' into three fields: "book" and "vbook"
 * commands carrying a numeric key open the book info or vbook screen with the key as an extra,
 * "NewVersion" opens the server's apk address, and other commands or field counts show an error
 * toast. A cancelled or unrecognised result and the back button both return to Activity_Main and
 * finish this activity.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talsarex.k2school.bal.utility;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Activity_BarcodeReader extends AppCompatActivity {

    private static final String TAG = "Activity_testpage2";
    /**
     * Set up and started in onCreate; its result arrives in onActivityResult.
     */
    private IntentIntegrator qrScan;
    /**
     * Supplies the decryption, the QR key and the toasts.
     */
    private utility objutility = new utility();
    private ProgressBar progressBar;
    private static final String CHANNEL_NAME = "k2 coding";
    private static final String CHANNEL_DESC = "k2 coding Notifications";
    private static final int MEGABYTE = 1024 * 1024;
    private String fileNameDownload = "";
    private String fileurllll = "";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("k2qrcode:", "onActivityResult...");
        // parseActivityResult yields null for request codes the integrator did not send, so those
        // results also take the return-to-main branch below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result != null && resultCode == RESULT_OK) {
            String getqrCode = "";
            // An OK result with no contents only logs, and the activity stays open.
            if (result.getContents() == null) {
                Log.d("k2qrcode:", "not Found");
            } else {

                try {
                    getqrCode = result.getContents();
                    Log.d("k2qrcode:", getqrCode);
                    // Any exception in this try, from decryption or a started activity, is printed
                    // and the activity stays open.
                    String decrypted = objutility.Decrypt(getqrCode, objutility.getEncryptionKeyQRcode());
                    Log.d("Decrypt k2qrcode:", decrypted);
                    // The first field is ignored, the second is the command and the third the key:
                    // "x:book:42" gives command "book" and key "42".
                    String[] splits = decrypted.split(":");
                    if (splits != null) {
                        if (splits.length == 3) {
                            String cmd = ((splits[1] != null) ? splits[1].trim() : "");
                            if (cmd.equals("book")) {

                                String getKets = "";
                                if (splits[2].trim() != "") {
                                    try {
                                        // The parse only checks the key; the trimmed text is kept,
                                        // so "007" stays "007", and numbers outside int range are
                                        // rejected.
                                        Integer.parseInt(splits[2].trim());
                                        getKets = splits[2].trim();
                                    } catch (NumberFormatException nfe) {
                                        // not a number: the key stays empty
                                    }
                                }

                                // Without an accepted numeric key the method returns without a
                                // toast or a new screen.
                                if (getKets == "")
                                    return;
                                Log.d("k2qrcode", "data1:" + getKets);
                                Bundle bundle = new Bundle();
                                // Both book commands pass the key as data1 and "fromBarcode" as
                                // data2.
                                bundle.putString("data1", getKets);
                                bundle.putString("data2", "fromBarcode");
                                Intent openIntent = new Intent(getApplicationContext(), Activity_bookinfo.class);
                                openIntent.putExtras(bundle);
                                startActivity(openIntent);

                            } else if (cmd.equals("vbook")) {
                                Log.d("vbook:", "vbook");

                                String getKets = "";
                                if (splits[2].trim() != "") {
                                    try {
                                        Integer.parseInt(splits[2].trim());
                                        getKets = splits[2].trim();
                                    } catch (NumberFormatException nfe) {
                                        // not a number: the key stays empty
                                    }
                                }

                                if (getKets == "")
                                    return;
                                Log.d("Key:", getKets);
                                Bundle bundle = new Bundle();
                                bundle.putString("data1", getKets);
                                bundle.putString("data2", "fromBarcode");
                                Intent openIntent = new Intent(getApplicationContext(), Activity_vbook.class);
                                openIntent.putExtras(bundle);
                                startActivity(openIntent);


                            } else if (cmd.equals("NewVersion")) {
                                // ACTION_VIEW leaves the handling app to the system; if none
                                // exists startActivity throws and the catch below swallows it.
                                Uri uri = Uri.parse(BuildConfig.SERVER_ADDRESS + "/app.apk");
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                            } else {
                                objutility.showToast("کیوآر کد قابل تشخیص نمی باشد!", "error", Activity_BarcodeReader.this);
                            }
                        } else {
                            objutility.showToast("کیوآر کد قابل شناسایی نمی باشد!", "error", Activity_BarcodeReader.this);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("k2qrcode", "resultCode: " + resultCode);
            // CLEAR_TOP removes activities above an existing Activity_Main in the task, and finish
            // also closes this one.
            Intent intent2 = new Intent(Activity_BarcodeReader.this, Activity_Main.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back press takes the same path as a cancelled scan rather than the default back
        // behaviour.
        Log.d("k2qrcode", "finish...");
        Intent intent2 = new Intent(Activity_BarcodeReader.this, Activity_Main.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcodereader);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        qrScan = new IntentIntegrator(this);
        qrScan.setPrompt("لطفا بر روی qrcode قرار دهید...");
        qrScan.setBeepEnabled(true);
        qrScan.setOrientationLocked(false);
        // The scan starts before the camera permission is checked, and the check below only logs
        // its outcome and requests nothing.
        qrScan.initiateScan();
        Log.d("k2qrcode", "initiateScan 1...");
        // Below API 23 permissions are granted at install time, so those devices always log
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(Activity_BarcodeReader.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "CAMERA Permission is revoked");

        } else {
            Log.d(TAG, "CAMERA Permission is granted");
        }
    }

}
