/*
 * Displays one meeting record and its list of follow-up entries, both passed in through the
 * launching intent. onCreate takes the record from the "listitem" extra and the follower list from
 * "listitem2". It hands the list to a RecyclerView adapter, with this activity as the item
 * listener, and writes the record's fields into seven text views. The heading depends on the
 * record's type code, and the toolbar's home arrow closes the screen.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.mg_proceeding;
import com.talsarex.k2school.dal.mg_proceeding_follower;
import com.talsarex.k2school.dto.Adapter_mg_proceeding_follower;

import java.util.ArrayList;

/**
 * Implements the adapter's listener interface so that it can be passed to the adapter as the click
 * target.
 */
public class Activity_mgProceeding extends AppCompatActivity implements Adapter_mg_proceeding_follower.OnMgProceedingFollowerListener {

    private static final String TAG = "Activity_mgProceeding";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private mg_proceeding mg_proceedingList;
    private ArrayList<mg_proceeding_follower> proceedingfollowerList;
    private utility objutility = new utility();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgproceeding);

        recyclerView = findViewById(R.id.ac_mgProceeding_recyclerView1);
        TextView txtv1 = findViewById(R.id.ac_mgProceeding_txtv1);
        TextView txtv2 = findViewById(R.id.ac_mgProceeding_txtv2);
        TextView txtv3 = findViewById(R.id.ac_mgProceeding_txtv3);
        TextView txtv4 = findViewById(R.id.ac_mgProceeding_txtv4);
        TextView txtv5 = findViewById(R.id.ac_mgProceeding_txtv5);
        TextView txtv6 = findViewById(R.id.ac_mgProceeding_txtv6);
        TextView txtv7 = findViewById(R.id.ac_mgProceeding_txtv7);

        new SessionManager(this.getApplicationContext()).getUserDetails();

        Intent intention = getIntent();
        // The caller must supply both parcels; getMpdType is called below without a null check.
        mg_proceedingList = intention.getParcelableExtra("listitem");
        proceedingfollowerList = intention.getParcelableArrayListExtra("listitem2");

 Toolbar toolbar = findViewById(R.id.toolbar);
     setSupportActionBar(toolbar);
     if(getSupportActionBar()!=null){
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
     }

        // The follower list taken from "listitem2" goes straight to the adapter, and the activity
        // itself is passed as the listener.
        adapter = new Adapter_mg_proceeding_follower(getApplicationContext(), proceedingfollowerList,
                this, false);
        // Draws the xml_recyclerview_divider2 drawable between list rows.
        DividerItemDecorator itemDecor2 = new DividerItemDecorator(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.xml_recyclerview_divider2));
        recyclerView.addItemDecoration(itemDecor2);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The heading is chosen from the type code: "1" and "2" each pick a specific council
        // title, and any other value keeps the generic default. For example, a type of "3" gives
        // the plain default text.
        String temp = "صورت جلسه";
        if (mg_proceedingList.getMpdType().equals("1")) {
            temp = "صورت جلسه شورای معاونین";
        } else if (mg_proceedingList.getMpdType().equals("2")) {
            temp = "صورت جلسه شورای دبیران";
        }

        // The heading text is followed by a number label and the record's getMpdNum value.
        txtv1.setText(StaticHelpers.newBuilderOfTwo(temp,
                " - شماره ").append(mg_proceedingList.getMpdNum()).toString());
        txtv2.setText(mg_proceedingList.getMpdDate());
        txtv3.setText(mg_proceedingList.getMpdDastoor());
        txtv4.setText(mg_proceedingList.getMpdMosavabeh());
        txtv5.setText(mg_proceedingList.getMpdSuggest());
        txtv6.setText(mg_proceedingList.getMpdNextTitle());
        txtv7.setText(mg_proceedingList.getMpdPresent());

    }

    /**
     * Taps on follower rows reach this method but do nothing.
     */
    @Override
    public void OnMgProceedingFollowerListener(int position) {

    }

   /**
    * The home arrow finishes the activity, and the item is then still passed on to the superclass.
    */
   @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
