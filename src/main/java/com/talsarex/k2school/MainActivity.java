/*
 * An activity that, on creation, calls the superclass and then sets activity_main as its content
 * view.
 */
package com.talsarex.k2school;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
