/*
 * Displays one server image in a rounded image view, chosen by the "imgname" and "imgType" intent
 * extras. Only when both extras are present does a Class_ImageLoader load a JPEG into the view,
 * showing a fallback drawable if loading fails. Otherwise the view stays as the layout defines it.
 * The up button closes the screen.
 */
package com.talsarex.k2school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.makeramen.roundedimageview.RoundedImageView;

public class Activity_showImage extends AppCompatActivity  {

    private utility objutility = new utility();
    public Class_ImageLoader imageLoader;
    private RoundedImageView img1;

    private static final String TAG = "Activity_showImage";

    @SuppressLint("WrongViewCast")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //محل تعریف و شناسایی ابجکت های window های اکتیوتی
        img1 = findViewById(R.id.activity_shoimag_img1);
        // بررسی اینکه ایا اینتنت حاوی پارامترهای ورودی باشد
        Intent resultIntent = this.getIntent();
        if (resultIntent.hasExtra("imgname") && resultIntent.hasExtra("imgType")) {
           // دریافت پارامترهای ورودی
            imageLoader=new Class_ImageLoader(getApplicationContext());
            Bundle extras = getIntent().getExtras();
            String imgName;
            imgName=extras.getString("imgname");
            // For example, imgname "12" with imgType "book" loads SERVER_ADDRESS +
            // "/Student/Files/Lg_File_12.jpg" with noimage2 as fallback; any other type loads
            // "/Images/usersPic/12.jpg" with noimage.
            if (extras.getString("imgType").equals("book")) {
                imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Student/Files/Lg_File_" + imgName + ".jpg",
                        R.drawable.noimage2, img1, Boolean.FALSE);
            }
            else {
                imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + imgName + ".jpg",
                R.drawable.noimage, img1, Boolean.FALSE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up arrow finishes the activity; the superclass still receives every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
