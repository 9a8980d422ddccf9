/*
 * Shows one screen with a fixed notice in its text view and nothing else to do. The up arrow is
 * its only action.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Entry screen of the Quran (surah) evaluation. The school's server offers no surah evaluation
 * yet, so the screen only says so.
 */
public class Activity_SoratEvaluation_InputMain extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soratevaluation_inputmain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView txtv1 = findViewById(R.id.ac_soratevaluation_inputmain_txtv1);
        // The notice is set in code, so whatever text the layout holds for this view is always
        // replaced.
        txtv1.setText("ارزشیابی قرآن هنوز برای شما فعال نشده است!");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
