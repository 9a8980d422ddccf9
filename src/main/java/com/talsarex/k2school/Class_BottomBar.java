/*
 * Wraps each subclass screen in a shared frame so it needs no bar of its own. The frame is set
 * first, and the screen's layout is inflated into its content area. The three buttons are then
 * bound to this class as their click listener.
 */
package com.talsarex.k2school;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show a bar of home, reload and action buttons under their own layout.
 * setContentView puts the screen's layout above the bar; setupBottomBar, called after it, binds
 * the buttons to onClick. A screen overrides onClick for its own buttons; here home opens
 * Activity_Main and the other two do nothing.
 */
public class Class_BottomBar extends AppCompatActivity implements View.OnClickListener {
    public Button btnHome, btnReload, btnAction;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.layout_bottombar);
        // The screen layout is added into bottombar_content with attachToRoot true, so it becomes
        // a child of that container.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.bottombar_content), true);
    }

    /**
     * Must run after setContentView. Before that, findViewById finds no buttons and the
     * setOnClickListener calls fail.
     */
    public void setupBottomBar() {
        btnHome = findViewById(R.id.bottombar_btnhome);
        btnReload = findViewById(R.id.bottombar_btnreload);
        btnAction = findViewById(R.id.bottombar_btnaction);
        btnHome.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        btnAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. A subclass that overrides onClick without calling super
        // loses the home behaviour.
        if (v == btnHome) {
            startActivity(new Intent(getApplicationContext(), Activity_Main.class));
            // Finishing after starting Activity_Main takes this screen off the back stack.
            finish();
        }
    }
}
