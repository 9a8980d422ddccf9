/*
 * Runs a test screen with two jobs: a button that makes a folder under the app's external files
 * directory, and a payment routine. The payment routine posts a fixed payment request through a
 * Retrofit service. If the server accepts it, the screen is replaced by a WebView that forwards
 * the returned token to a bank payment page. While the request is pending, the progress bar shows
 * and the window ignores touches. Both callbacks undo this, so every enqueued call must end in
 * onResponse or onFailure to unlock the screen.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_testpage1 extends AppCompatActivity {

    private static final String TAG = "Activity_testpage1";
    /**
     * Shared helper used by the button handler for the datas call and by the payment callbacks for
     * toasts.
     */
    private utility objutility = new utility();

    private Button at1_btn1;



    private ProgressBar progressBar;


    private dataBodyHandler objDataBody;

    private RetrofitServiceGenerator retro;
    /**
     * doPayment overwrites these on each run, so they always hold the latest request, service and
     * reply, which the callback reads.
     */
    private Call<ApiDataList> call;
    private ApiService service;
    private ApiDataList bodyDataList;

    private String apikey;
    private String Amount="";
    private String Userkind="";
    private String resWhat="";
    private String UserName="";

    private WebView mWebView;





    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpage1);

        progressBar = findViewById(R.id.at1_btn_progressBar);
        at1_btn1 = findViewById(R.id.at1_btn1);
        at1_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                objutility.datas(getApplicationContext());


                Log.d(TAG, "Hi k2");
                // File places the child under the parent even though it starts with a slash,
                // giving <external files dir>/kas3dkk2.
                File dir = new File(getExternalFilesDir(null), "/kas3dkk2");
                if (!dir.exists()) {
                    // mkdir creates only the last path level, which is enough because
                    // getExternalFilesDir creates its own directory.
                    dir.mkdir();
                    Log.d(TAG, "yeaakk getExternalFilesDir");
                }
                Log.d(TAG, dir.getPath());



            }
        });

    }


    /**
     * Sends a payment with fixed values (kind pd, amount 1283, resWhat 0) and the three trailing
     * fields empty, then waits for the reply in the callback.
     */
    public void doPayment() {
        UserName="sampleuser";
        Userkind = "pd";
        Amount = "1283";
        resWhat = "0";
        objDataBody = new dataBodyHandler(UserName, Userkind, Amount, resWhat, "", "", "");
        // The service comes from the shared Retrofit instance. A separate generator object is
        // built only to read the API key, which goes first in postPayment.
        service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
        retro = new RetrofitServiceGenerator();
        apikey = retro.getApiKey();

        call = service.postPayment(apikey, objDataBody);
        // Shows progress and blocks touches before enqueueing so a second tap cannot start another
        // payment. Every callback path clears both again.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        call.enqueue(new Callback<ApiDataList>() {
            @Override
            public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                // isSuccessful is true only for HTTP codes 200 to 299. Any other code falls to the
                // last else and shows the generic server warning.
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        bodyDataList = response.body();


                        // Only the first message is read. MsgTxt1 equal to Accepted means continue
                        // with MsgTxt3 as the token; anything else shows MsgTxt2.
                        List<HttpResponseMessage> lst = bodyDataList.getAllResponseMessages();
                        int ccount = lst.size();
                        if (ccount > 0) {
                            if (lst.get(0).getMsgTxt1().equals("Accepted")) {

                                String token = lst.get(0).getMsgTxt3();
                                String postData = null;
                                mWebView = new WebView(Activity_testpage1.this);
                                mWebView.setWebViewClient(new WebViewClient());
                                WebSettings webSetting = mWebView.getSettings();
                                webSetting.setJavaScriptEnabled(true);
                                webSetting.setDomStorageEnabled(true);
                                webSetting.setDefaultTextEncodingName("utf-8");
                                mWebView.requestFocusFromTouch();
                                // The WebView replaces the whole layout, so the button and
                                // progress bar are off screen from here on.
                                setContentView(mWebView);
                                try {
                                    // Builds a form body such as
                                    // Token=abc&RedirectURL=<server>%2Fpaymentresult.aspx. The
                                    // encoder turns ':' into %3A and '/' into %2F.
                                    postData = URLEncoder.encode("Token", "UTF-8") + "=" + URLEncoder.encode(token, "UTF-8");
                                    postData += "&" + URLEncoder.encode("RedirectURL", "UTF-8") + "=" + URLEncoder.encode(BuildConfig.SERVER_ADDRESS + "/paymentresult.aspx", "UTF-8");

                                } catch (UnsupportedEncodingException e) {
                                    Log.d(TAG, "msg: " + e.getMessage());
                                    e.printStackTrace();
                                }
                                if (postData != null) {
                                    // postUrl sends the bytes as a form-encoded POST body. The
                                    // string is plain ASCII after encoding, so the default charset
                                    // gives the same bytes.
                                    mWebView.postUrl("https://sep.shaparak.ir/payment.aspx", postData.getBytes());

                                }


                            } else {
                                // Both branches show the same error toast with MsgTxt2, so an
                                // Error value and any other value behave alike.
                                switch (lst.get(0).getMsgTxt2()) {
                                    case "Error":
                                        objutility.showToast("مشکل در سیستم! " + lst.get(0).getMsgTxt2(), "error", Activity_testpage1.this);
                                        break;
                                    default:
                                        objutility.showToast("مشکل در سیستم! " + lst.get(0).getMsgTxt2(), "error", Activity_testpage1.this);
                                        break;
                                }
                            }
                        } else {
                            // A successful reply with an empty message list gets a warning toast.
                            objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید."
                                    , "warning", Activity_testpage1.this);
                        }
                    } else {
                        // A 2xx reply with no body gets a warning toast.
                        objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!"
                                , "warning", Activity_testpage1.this);
                    }
                } else {

                    objutility.showToast("خطا در برقرای ارتباط با سرور!"
                            , "warning", Activity_testpage1.this);

                }

                // Runs after every branch above, including the switch to the WebView, so the touch
                // lock is always released.
                progressBar.setVisibility(ProgressBar.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            }

            @Override
            public void onFailure(Call<ApiDataList> call, Throwable t) {
                objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!"
                        , "warning", Activity_testpage1.this);

                progressBar.setVisibility(ProgressBar.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            }
        });

    }
}
