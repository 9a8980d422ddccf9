/*
 * Walks the app's external files folder once, when the screen is created, and turns every file
 * found at any depth into one text row of a plain ListView. Folders get no row of their own. The
 * toolbar's up arrow closes the screen.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files the app has kept on the device (downloads, saved lists and pictures under its
 * external files folder), each with its path in that folder and its size.
 */
public class Activity_FileManager extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ListView listView = findViewById(R.id.ac_filemanager_lv1);
        listView.setEmptyView(findViewById(R.id.ac_filemanager_txtv1));

        List<String> rows = new ArrayList<>();
        // getExternalFilesDir returns null when shared storage is not available. The list then
        // stays empty and the empty view set above is shown instead.
        File root = getExternalFilesDir(null);
        if (root != null)
            addFiles(root, "", rows);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Walks the folders depth first. path is the prefix of folder names walked so far and ends in
     * a slash; at the root it starts empty. Example: a.pdf inside the folder Download becomes the
     * row "Download/a.pdf - " followed by utility.getFileSize of its byte length.
     */
    private void addFiles(File folder, String path, List<String> rows) {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder cannot be read, so an unreadable folder adds no
        // rows instead of failing.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                addFiles(file, path + file.getName() + "/", rows);
            else
                rows.add(path + file.getName() + " - " + utility.getFileSize(file.length()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
