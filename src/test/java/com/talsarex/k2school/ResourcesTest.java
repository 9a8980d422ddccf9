/*
 * Checks resources: MainActivity must build with its view pager, and every file in the module's
 * layout directory must inflate. The layout check runs inside a plain AppCompatActivity, whose
 * theme supplies the attributes the layouts resolve.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Runs under Robolectric directly, without the AppTestBase helpers, so no login is involved.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void mainActivityOpensWithItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.viewpager));
    }

    @Test
    public void everyLayoutOfTheAppInflatesUnderItsTheme() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory, and list returns null if the folder is
        // absent. Requiring more than 100 files guards against reading a wrong or nearly empty
        // folder.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 100);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // Looks up each layout id by file name at run time, so every file needs a matching
            // generated resource.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // Inflating against a FrameLayout parent without attaching gives the root its layout
            // params, and any layout that fails to inflate throws here.
            assertNotNull(name, inflater.inflate(id, new FrameLayout(activity), false));
        }
    }
}
