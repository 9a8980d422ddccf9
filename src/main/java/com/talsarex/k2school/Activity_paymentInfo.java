/*
 * Shows the details of one payment record passed in the launching Intent under "listitem". It
 * fills text views with the record's description, number, grouped amount and date. It then picks a
 * success or failure look from the record's state and reference number, and shows the error
 * message on its own line. When the record's kind code is "9", its sub-items are listed in a
 * divided RecyclerView; for any other code that section is hidden. The record is only read and
 * displayed; nothing is sent anywhere.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.payment;
import com.talsarex.k2school.dal.payment_Tiny;
import com.talsarex.k2school.dto.Adapter_payment_Tiny;

import java.util.List;

/**
 * Implements the sub-item listener only so the activity can pass itself to Adapter_payment_Tiny.
 */
public class Activity_paymentInfo extends AppCompatActivity   implements Adapter_payment_Tiny.Onpayment_TinyListener {
    private static final String TAG = Activity_paymentInfo.class.getSimpleName();

    private utility objutility = new utility();


    private payment payment;

    private ProgressBar progressBar,progressBar2;
    private TextView txtv1,txtv11,txtv2,txtv3,txtv4,txtv5,
            txtv6,txtv7,txtv8;

    private ImageView img1;

    private Button btnSubmit;
    private LinearLayout llcontenttinylist;
    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    private List<payment_Tiny> payment_tinylist;

    private String spdId = "", Tyear="", Userkind = "", UserRole = "" , UserName = "" , classnumber="" , clsmaghta="";



    /**
     * Taps on sub-item rows are ignored; the body is empty on purpose so the adapter still has a
     * listener to call.
     */
    @Override
    public void Onpayment_TinyListener(int PaymentTiny_Position) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);

        // toolbar stuff
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //bind with Xml Objects
        txtv1 = findViewById(R.id.ac_payment_info_txtv1);
        txtv11 = findViewById(R.id.ac_payment_info_txtv11);
        txtv2 = findViewById(R.id.ac_payment_info_txtv2);
        txtv3 = findViewById(R.id.ac_payment_info_txtv3);
        txtv4 = findViewById(R.id.ac_payment_info_txtv4);
        txtv5 = findViewById(R.id.ac_payment_info_txtv5);
        txtv6 = findViewById(R.id.ac_payment_info_txtv6);
        txtv7 = findViewById(R.id.ac_payment_info_txtv7);
        txtv8 = findViewById(R.id.ac_payment_info_txtv8);
        img1 = findViewById(R.id.ac_payment_info_img1);
        llcontenttinylist =  findViewById(R.id.ac_payment_info_llcontent);


        //recyclerView stuff

        recyclerView =  findViewById(R.id.ac_payment_info_rvitems);
        // With nested scrolling off, a list placed inside a scrolling parent moves with that
        // parent instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The list's size depends on how many sub-items the record has, so it is not declared
        // fixed.
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager LayoutManager2open = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(LayoutManager2open);


        //recyclerView separator
        recyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(this,
                R.drawable.xml_recyclerview_divider2)));

        // The record must have been put in the Intent under "listitem"; if it is absent, payment
        // is null and the calls below throw.
        payment = getIntent().getParcelableExtra("listitem");

        payment_tinylist = payment.getPaymentTinyArrayList();

        //--------------------------------------------------------------------------------   Assign to lists

        txtv1.setText(payment.getResWhatCmt());
        txtv2.setText(payment.getResNum());

        // The amount arrives as a digit string and is shown with grouping separators, e.g.
        // "1500000" becomes "1,500,000". Null or empty shows "0". A non-numeric string makes
        // Long.parseLong throw.
        if (payment.getAmount() != null && !payment.getAmount().equals("")) {
            txtv3.setText(String.format("%,d", Long.parseLong(payment.getAmount())));
        }else {
            txtv3.setText("0");
        }
        txtv4.setText(payment.getDateAdd());
        //------------------------------------------------------------------------------------ Bank payment
        
        if (payment.getState().equals("OK")   &&   payment.getRefNum().length() > 3) {
            img1.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            txtv11.setText("موفق");
            txtv11.setTextColor(ContextCompat.getColor(this, R.color.green3));
            txtv5.setText(payment.getTRACENO());
            txtv6.setText(payment.getRefNum());
            // A missing or empty RRN is shown as a dash.
            if( payment.getRRN() == null ||  payment.getRRN().equals("")   ) {
                txtv8.setText("-");
            }else {
                txtv8.setText(payment.getRRN());
            }
        }else {
            img1.setImageDrawable(getResources().getDrawable(R.drawable.ic_notdone_red));
            txtv11.setText("نا موفق");
            txtv11.setTextColor(ContextCompat.getColor(this, R.color.Red));
            txtv5.setText("-");
            txtv6.setText("-");
        }
        //------------------------------------------------------------------------------------
        if( payment.getErrorMsg() == null  ||  payment.getErrorMsg().equals("") ) {
            txtv7.setText("-");
        }else {
            txtv7.setText(payment.getErrorMsg());
        }

        // Only kind code "9" has a sub-item list. The adapter gets the application context, the
        // record's sub-items and this activity as the click listener.
        if (payment.getResWhat().equals("9")) {
            llcontenttinylist.setVisibility(View.VISIBLE);
            adapter = new Adapter_payment_Tiny(getApplicationContext(), payment_tinylist,this,false);
            recyclerView.setAdapter(adapter);

        }else {
            llcontenttinylist.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow simply closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



}
