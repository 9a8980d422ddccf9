/*
 * Shows the logged-in user's meeting appointments in a list, loading them from the server and
 * falling back to a copy cached on the device. onCreate reads the user name and year from the
 * session and builds a cache file name from them, then sends an asynchronous API call. A response
 * with a body is saved to that file with Gson and then bound to the RecyclerView. A null body, a
 * failed call or an exception while building the call goes to doLocalBind, which reads and parses
 * the same file instead. A TextView is hidden while items are listed and shows a message
 * otherwise.
 */
package com.talsarex.k2school;

import app.util.StaticHelpers;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Meeting_appointment;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Meeting_appointment;
import com.talsarex.k2school.dto.ListItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Meeting_appointment extends AppCompatActivity implements Adapter_Meeting_appointment.OnMeetingAppointmentListener {

    private final static String TAG="Activity_Meeting_appoin";


    private String Tyear, Userkind, UserRole, UserName;

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<ListItem> listItems;
    /**
     * Holds the appointments currently shown; each server response or cache read replaces it.
     */
    private List<Meeting_appointment> ListItemItems;
    private RecyclerView.Adapter adapter;

    private TextView fg_tab5_txtv1;


    public final utility fileUtility = new utility();
    /**
     * Set in onCreate before the call starts, so both callbacks and the catch block can reach the
     * cache through doLocalBind.
     */
    private String fileNameSavedJson;
    private Call<ApiDataList> call;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_appointment);

        this.Userkind = "";
        this.Tyear = "";
        this.UserRole = "";
        this.UserName = "";

        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        Toolbar myChildToolbar =
                findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        recyclerView = findViewById(R.id.ac_meeting_appointment_recyclerView1);
        fg_tab5_txtv1 = findViewById(R.id.ac_meeting_appointment_txtv1);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getApplicationContext(), R.drawable.xml_recyclerview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        ListItemItems = new ArrayList<>();

        // For example, user "u1" with year "y1" gives "u1_meetingUsersList_y1", so each user and
        // year pair keeps its own cache file and never reads another's list.
        fileNameSavedJson = user.get("uName") + "_" + "meetingUsersList" + "_" + user.get("uTyear");


        try {
            ApiService apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);
            call = apiService.getAllMyMeetingList(new RetrofitServiceGenerator().getApiKey(), user.get("uName"), user.get("uTyear"));

            // enqueue returns at once; on Android, Retrofit runs these callbacks on the main
            // thread, which is why they can update views directly.
            call.enqueue(new Callback<ApiDataList>() {


                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {

                    if (response.body() != null) {
                        ApiDataList mResourceList = response.body();

                        ListItemItems = mResourceList.getAllmeetingAppointments();

                        //چون اطلاعات الان از iNTERNET دریافت شده آن ها را در حافظه کش موبایل ذخیره می کنیم
                        Gson gson = new Gson();
                        // The whole response is saved, not just the list, so doLocalBind can parse
                        // the file back into an ApiDataList of the same shape.
                        String jsonData = gson.toJson(mResourceList);
                        // The cache is written before the list is checked, so a null or empty
                        // result is cached too, and an offline reopen shows the same message.
                        fileUtility.writeJsonToFile(jsonData, fileNameSavedJson, getApplicationContext());

                        // A null list shows the not-found message, while an empty list shows the
                        // message that no meeting time is registered.
                        if (ListItemItems != null) {
                            if (ListItemItems.size() != 0) {
                                // The final true marks these items as fresh server data, unlike
                                // the false passed in doLocalBind.
                                adapter = new Adapter_Meeting_appointment(Activity_Meeting_appointment.this, ListItemItems, Activity_Meeting_appointment.this, true);
                                recyclerView.setAdapter(adapter);

                                fg_tab5_txtv1.setVisibility(View.GONE);
                            } else {
                                fg_tab5_txtv1.setText("در حال حاضر هیچ وقت ملاقاتی برای شما ثبت نشده است!" );
                                fg_tab5_txtv1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fg_tab5_txtv1.setText("اطلاعات یافت نشد!" );
                            fg_tab5_txtv1.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Retrofit leaves the body null for non-success HTTP responses, so those
                        // also fall back to the cached list.
                        doLocalBind();
                    }


                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    doLocalBind();
                }
            });

        } catch (Exception e) {
            // The views and cache file name are already set by this point, so the fallback can run
            // even when building the call throws.
            doLocalBind();
        }


    }

    @Override
    public void OnMeetingAppointmentListener(int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button enabled in onCreate closes this screen.
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    // Shows the meeting list cached on the device when the server cannot be reached
    private void doLocalBind() {
        // The utility returns the string "notFound" when there is no cached file for this user and
        // year, for example on first use without a connection.
        String jsonString = fileUtility.parseLocalJSONData(fileNameSavedJson, getApplicationContext());
        if (jsonString.equals("notFound")) {
            fg_tab5_txtv1.setText("اطلاعات یافت نشد!");
        } else {
            ApiDataList mResourceList = StaticHelpers.fromJson(jsonString, ApiDataList.class);

            ListItemItems = mResourceList.getAllmeetingAppointments();

            if (ListItemItems != null) {
                if (ListItemItems.size() != 0) {
                    // The final false tells the adapter these items came from the device cache.
                    adapter = new Adapter_Meeting_appointment(Activity_Meeting_appointment.this, ListItemItems, Activity_Meeting_appointment.this, false);
                    recyclerView.setAdapter(adapter);

                    fg_tab5_txtv1.setVisibility(View.GONE);
                    // Returning here skips the last line, so the message stays hidden while the
                    // list is shown.
                    return;
                } else {
                    fg_tab5_txtv1.setText("در حال حاضر هیچ وقت ملاقاتی برای شما ثبت نشده است!" );
                }
            } else {
                fg_tab5_txtv1.setText("اطلاعات یافت نشد!" );
            }
        }

        // Every branch that sets a message ends up here, so the text is always made visible
        // together with it.
        fg_tab5_txtv1.setVisibility(View.VISIBLE);
    }


}
