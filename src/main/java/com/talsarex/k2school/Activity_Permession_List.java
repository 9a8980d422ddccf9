/*
 * Reads the package's own manifest entry once, when the screen is created, and shows one plain
 * list row per requested permission. Each row is the permission's short name and a fixed granted
 * or not-granted label. The toolbar's up arrow closes the screen.
 */
package com.talsarex.k2school;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions the app asks for, each with whether the user has granted it.
 */
public class Activity_Permession_List extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permession_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ListView listView = findViewById(R.id.ac_permession_list_lv1);
        listView.setEmptyView(findViewById(R.id.ac_permession_list_txtv1));

        List<String> rows = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, which leaves the list
            // empty so the empty view shows.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                    // Only the part after the last dot is shown, so android.permission.CAMERA
                    // becomes CAMERA. A name with no dot gives lastIndexOf -1 and is kept whole.
                    rows.add(permission.substring(permission.lastIndexOf('.') + 1) + " - " + (granted ? "اجازه داده شده" : "اجازه داده نشده"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
