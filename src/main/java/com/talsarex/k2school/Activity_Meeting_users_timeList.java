/*
 * Lists the meeting slots of one person passed through the intent ("listitem" holds the person,
 * "listitem2" the list of slots), together with their photo, info and meeting place. An empty or
 * absent list shows a no-slots message instead of filling the RecyclerView. A tapped row comes
 * back through OnMeetingUsersTimelistListener, which opens the booking screen for a free slot or
 * warns for a taken one.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Meeting_users;
import com.talsarex.k2school.dal.Meeting_users_timelist;
import com.talsarex.k2school.dto.Adapter_Meeting_users_timelist;

import java.util.ArrayList;

public class Activity_Meeting_users_timeList extends AppCompatActivity implements Adapter_Meeting_users_timelist.OnMeetingUsersTimelistListener{
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private ArrayList<Meeting_users_timelist> timeList;
    private Meeting_users meetingUsers;
    private utility objUtility = new utility();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metting_users_timelist);

        recyclerView = findViewById(R.id.ac_meeting_userstimeList_recyclerView1);

        Intent mintent = getIntent();
        meetingUsers = mintent.getParcelableExtra("listitem");
        timeList = mintent.getParcelableArrayListExtra("listitem2");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ImageView logo = findViewById(R.id.ac_meeting_userstimeList_img1);
        TextView title = findViewById(R.id.ac_meeting_userstimeList_txtv1);
        TextView uname = findViewById(R.id.ac_meeting_userstimeList_txtv2);
        TextView noItem = findViewById(R.id.ac_meeting_userstimeList_txtv4);
        TextView mplace = findViewById(R.id.ac_meeting_userstimeList_txtv5);

        Class_ImageLoader imageLoader=new Class_ImageLoader(getApplicationContext());
        // The photo URL is the server address, then /Images/usersPic/, then the person's username
        // and .jpg; for username ab12 it ends in /Images/usersPic/ab12.jpg. R.drawable.noimage is
        // passed along with the target view.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/"+meetingUsers.getMeetinusername()+".jpg",R.drawable.noimage, logo,false);

        title.setText(meetingUsers.getMeetinuserInfo());
        uname.setText("وقت های ملاقات موجود:");
        mplace.setText(meetingUsers.getMeetingmPlace());

        // The adapter, and with it this activity as the row listener, is attached only when the
        // list has items; otherwise the RecyclerView stays empty and the message is shown.
        if(timeList == null || timeList.size() == 0){
            noItem.setText("در حال حاضر وقت ملاقتی برای ایشان موجود نمی باشد!");
            noItem.setVisibility(View.VISIBLE);
        }else {
            // The adapter gets the application context and this activity as the
            // OnMeetingUsersTimelistListener that receives row taps.
            adapter = new Adapter_Meeting_users_timelist(getApplicationContext(),timeList, this,false);
            DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getApplicationContext(), R.drawable.xml_recyclerview_divider2));
            recyclerView.addItemDecoration(itemDecorator);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnMeetingUsersTimelistListener(int position) {
        // Statuses are compared exactly: free opens booking, busy and mine show different
        // warnings, and any other value does nothing.
        if(timeList.get(position).getmStatus().equals("free")) {
            Intent intent = new Intent(getApplicationContext(), Activity_Meeting_users_getTime.class);
            intent.putExtra("listitem", meetingUsers);
            // Only the single chosen slot goes under listitem2, the same key under which this
            // screen received the whole list; the booking screen reads it as one
            // Meeting_users_timelist.
            intent.putExtra("listitem2", timeList.get(position));
            startActivity(intent);
        }else if(timeList.get(position).getmStatus().equals("busy")){
            objUtility.showToast("این زمان و ساعت قبلا دریافت شده است. لطفا زمان دیگری را انتخاب کنید.", "warning", Activity_Meeting_users_timeList.this);
        }else if(timeList.get(position).getmStatus().equals("mine")){
            objUtility.showToast("این زمان و ساعت قبلا توسط شما دریافت شده است. لطفا زمان دیگری را انتخاب کنید.", "warning", Activity_Meeting_users_timeList.this);
        }
    }
}
