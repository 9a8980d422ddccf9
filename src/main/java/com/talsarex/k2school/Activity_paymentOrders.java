/*
 * Shows one payment order passed under "listitem" and, while the order is unpaid, lets the user
 * start paying it online. onCreate reads the user name and kind from the session and copies the
 * order's kind code, amount, order kind, account index and id into fields. It then shows either
 * the paid or the unpaid state. The submit button posts those values through Retrofit, blocking
 * touches and showing a progress bar until the reply comes. An "Accepted" reply carries a token,
 * which is used to open the gateway page in a WebView that replaces the whole layout; back
 * navigation from there goes to the main screen.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.paymentOrders;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_paymentOrders extends AppCompatActivity {
    private static final String TAG = Activity_paymentOrders.class.getSimpleName();


    private utility objutility = new utility();


    /**
     * The order being shown, read once from the Intent in onCreate.
     */
    private paymentOrders payme0ntOrders;

    private dataBodyHandler objDataBody;

    private ProgressBar progressBar;
    private TextView txtv1,txtv11,txtv2,txtv22,txtv3,
            txtv6;
    private ImageView img1;
    private LinearLayout lldopayment,llDone;
    private Button btnsubmit,btnSubmit;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    //default value
    private String  Amount = "",Userkind = "" , resWhat="" , UserName = "" , orderKind = "" , orderHesabIndex="", oId="";

    private WebView mWebView;
    private WebSettings settings;
    private RetrofitServiceGenerator retro;
    private String apikey;

    private ApiService service;
    private Call<ApiDataList> call;
    private ApiDataList bodyDataList;


    /**
     * mWebView stays null until a payment page has been opened, so before that, back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if(mWebView != null && mWebView.canGoBack()){
            Intent oIntent = new Intent(getApplicationContext(), Activity_Main.class);
            // Once the gateway page has navigated, back does not step through its history. It
            // opens the main screen instead, on tab "13" for user kind "pd" and "14" for any other
            // kind.
            oIntent.putExtra("tabPageNum", Userkind.equals("pd")  ? "13":"14");
            startActivity(oIntent);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_orders);

        // The session supplies the user name and kind used in the request body and in the
        // back-button routing.
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        UserName = user.get("uName");
        Userkind = user.get("uUserkind");


        // toolbar stuff
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //bind with Xml Objects
        txtv1  = findViewById(R.id.ac_paymentorders_txtv1);
        txtv11 = findViewById(R.id.ac_paymentorders_txtv11);
        txtv2  = findViewById(R.id.ac_paymentorders_txtv2);
        txtv22 = findViewById(R.id.ac_paymentorders_txtv22);
        txtv3  = findViewById(R.id.ac_paymentorders_txtv3);
        lldopayment = findViewById(R.id.ac_paymentorders_lldopayment);
        llDone      = findViewById(R.id.ac_paymentorders_llDOne);
        txtv6  = findViewById(R.id.ac_paymentorders_txtv6);
        img1   = findViewById(R.id.ac_paymentorders_img1);
        btnsubmit  = findViewById(R.id.ac_paymentorders_btnsubmit);
        progressBar = findViewById(R.id.ac_paymentorders_progressBar);


        // The order must be present under "listitem". Its values are copied into fields here
        // because the click handler builds the request from them later.
        payme0ntOrders = getIntent().getParcelableExtra("listitem");
        resWhat   = payme0ntOrders.getOrderResWhat();
        Amount    = payme0ntOrders.getOrderMoney();
        orderKind = payme0ntOrders.getOrderKind();
        orderHesabIndex = payme0ntOrders.getOrderHesabIndex();
        oId = payme0ntOrders.getoId();


        //--------------------------------------------------------------------------------   Assign to lists
        txtv1.setText( payme0ntOrders.getOrderResWhatCmt() );
        txtv2.setText( payme0ntOrders.getOrderInfo1() );
        txtv22.setText( payme0ntOrders.getOrderInfo2() );
        // Same amount formatting as elsewhere, e.g. "250000" becomes "250,000"; null or empty
        // shows "0".
        if (payme0ntOrders.getOrderMoney() != null && !payme0ntOrders.getOrderMoney().equals("")) {
            txtv3.setText(String.format("%,d", Long.parseLong(payme0ntOrders.getOrderMoney())));
        }else {
            txtv3.setText("0");
        }


        // Only the exact status "Done" counts as paid: the pay section is hidden and the status
        // details are shown. Any other status shows the unpaid look and keeps the pay button
        // visible.
        if(payme0ntOrders.getOrderStatus().equals("Done")){
            img1.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            txtv11.setText("پرداخت شده");
            txtv11.setTextColor(ContextCompat.getColor(this, R.color.green3));
            lldopayment.setVisibility(View.GONE);
            llDone.setVisibility(View.VISIBLE);
            txtv6.setText(payme0ntOrders.getOrderStatusInfo());
        }else{
            img1.setImageDrawable(getResources().getDrawable(R.drawable.ic_notdone_red));
            txtv11.setText("هنوز پرداخت نشده");
            txtv11.setTextColor(ContextCompat.getColor(this, R.color.Red));
            lldopayment.setVisibility(View.VISIBLE);
            llDone.setVisibility(View.GONE);
        }

        //---------------------------------------------------------send BodyMessage
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new request body is built on each click from the values captured in onCreate.
                objDataBody = new dataBodyHandler(UserName,Userkind,Amount,resWhat, orderKind, orderHesabIndex,oId);

                // The service comes from the shared Retrofit instance. The API key is read from a
                // separate generator object and sent as the first argument of postPayment.
                service =  RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
                retro = new RetrofitServiceGenerator();
                apikey = retro.getApiKey();

                call = service.postPayment( apikey  , objDataBody);
                progressBar.setVisibility(View.VISIBLE);
                // Touches on the whole window are blocked while the request is running, so the
                // button cannot start a second payment. Every reply path below hides the progress
                // bar and clears this flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse( Call<ApiDataList> call, Response<ApiDataList> response ) {
                        if (response.isSuccessful()) {
                            if(response.body() != null) {
                                bodyDataList = response.body();
                                List<HttpResponseMessage> allDataList = bodyDataList.getAllResponseMessages();

                                // An empty message list means the server took no decision, so only
                                // a warning is shown.
                                if(allDataList.size() > 0) {
                                    // The first message decides the outcome: "Accepted" in its
                                    // first text field means its third field holds the gateway
                                    // token.
                                    if(allDataList.get(0).getMsgTxt1().equals("Accepted") ) {
                                        String TokenResp = allDataList.get(0).getMsgTxt3();
                                        // The token is appended to the gateway address as the
                                        // token query parameter.
                                        String getUrl = "https://sep.shaparak.ir/OnlinePG/SendToken?token="+TokenResp;

                                        mWebView = new WebView(Activity_paymentOrders.this);

                                        // A plain WebViewClient keeps the gateway's pages inside
                                        // this WebView instead of handing them to a browser app.
                                        mWebView.setWebViewClient(new WebViewClient());
                                        WebSettings webSettings = mWebView.getSettings();
                                        webSettings.setJavaScriptEnabled(true); //Enable javascript
                                        webSettings.setDomStorageEnabled(true);
                                        webSettings.setDefaultTextEncodingName("utf-8");
                                        mWebView.requestFocusFromTouch();

                                        // The WebView replaces the entire layout, toolbar
                                        // included. From here, leaving the screen goes through
                                        // onBackPressed.
                                        setContentView(mWebView);
                                        mWebView.loadUrl(getUrl);
                                    }else {
                                        // On rejection, the second text field gives the reason.
                                        // "payitBefor" means the order was already paid: a success
                                        // toast is shown and the main screen opens. Any other
                                        // reason gives an error toast and keeps the user here.
                                        String resmsg = allDataList.get(0).getMsgTxt2();
                                        switch (resmsg) {
                                            case "payitBefor": {
                                                objutility.showToast("شما این وجه را با موفقیت پرداخت کرده اید. سپاس ", "success", Activity_paymentOrders.this);
                                                Intent oIntent = new Intent(getApplicationContext(), Activity_Main.class);
                                                startActivity(oIntent);
                                                break;
                                            }
                                            default: {
                                                objutility.showToast("مشکل در سیستم!  لطفا به ما اطلاع دهید.", "error", Activity_paymentOrders.this);
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    objutility.showToast("سیستم در حال حاضر قادر به انجام درخواست نمی باشد. لطفا بعدا سعی فرمایید.", "warning", Activity_paymentOrders.this);
                                }
                            }else {
                                objutility.showToast("خطا در برقراری ارتباط با سرور - دریافت اطلاعات!", "warning", Activity_paymentOrders.this);
                            }
                            // Reached whether or not the body was usable, so the screen is always
                            // unlocked after a successful HTTP reply.
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            // A non-success HTTP status gets its own warning and also unlocks the
                            // screen.
                            objutility.showToast("خطا در برقرای ارتباط با سرور!", "warning", Activity_paymentOrders.this);
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        // Network errors and failures to parse the reply end up here; the screen
                        // is unlocked so the user can try again.
                        objutility.showToast("خطا در برقراری ارتباط با سرور. لطفا از برقرای اینترنت دستگاه خود اطمینان حاصل فرمایید!", "warning", Activity_paymentOrders.this);
                        progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; this handler does not route to a main-screen
        // tab the way onBackPressed does.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
