/*
 * Shows user photos in ImageViews through Picasso and keeps a copy of each in
 * erSchool/media/User_photos under the app's external files directory. The constructor creates
 * that folder tree and a .nomedia marker. saveImage then checks for pic_id.jpg there and calls
 * getFromLocal, or it calls getFromInternet when the file is missing or a reload is requested.
 * getFromInternet displays the server copy and writes it back to the same path, so a later
 * saveImage without reload reads the saved copy.
 */
package com.talsarex.k2school.bal;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class imageLoader {
    private static final String TAG = "imageLoader";
    private Context mcontext;
    private final String FolderParent = "erSchool";
    /**
     * Set in the constructor to the photo folder when external storage is mounted, otherwise to
     * the app's internal cache directory.
     */
    private File cacheDir;

    //---------------------------------------------------------------
    public imageLoader(Context context) {
        this.mcontext = context;
        //-------------------------------------
        File folder1 = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent);
        if (!folder1.exists() && !folder1.isDirectory()) {
            folder1.mkdir();
        }
        File folder2 = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media");
        if (!folder2.exists() && !folder2.isDirectory()) {
            folder2.mkdir();
        }
        File folder3 = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos");
        if (!folder3.exists() && !folder3.isDirectory()) {
            folder3.mkdir();
        }
        // A .nomedia file tells Android media scanners to skip the folder, which keeps cached user
        // photos out of gallery apps. A failed create is only logged.
        File noMedia = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos/.nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                Log.e("IOException", "exception in createNewFile() method");
            }
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos");
        else
            cacheDir = mcontext.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    //--------------------------------------------------------------
    public void saveImage(ImageView imageView, String pic_id, boolean isReloadImage) {
        // A photo is identified only by pic_id, so an id gives the same file name here, in
        // getFromLocal and in the Target in getFromInternet.
        File storageDir = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos/" + pic_id + ".jpg");
        StaticHelpers.logAppended(new StringBuilder().append(mcontext.getExternalFilesDir(null)).append("/" + FolderParent + "/media/User_photos/").append(pic_id), ".jpg", "imageLoader");
        // For example, with isReloadImage false and User_photos/42.jpg present, the local file is
        // shown and no network request is made.
        if (isReloadImage || !storageDir.exists())
            getFromInternet(imageView, pic_id);
        else
            getFromLocal(imageView, pic_id);
    }

    //------------------------------------------------------------
    public void getFromInternet(ImageView imageView_image, final String pic_id) {
        Log.d(TAG, "get from internet:");

        // This first request only displays the server image, with the noimage drawable shown while
        // it loads. Success or failure is just logged.
        Picasso.get()
                .load(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + pic_id + ".jpg")
                .placeholder(R.drawable.noimage)
                .into(imageView_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess:");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG, "onError");
                    }
                });


        // Saves the downloaded picture to local storage for later use
        Target target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            // Writes the bitmap as JPEG at quality 90 and replaces any file already saved for
            // pic_id. Write errors are logged and nothing is retried.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    String sdCardDirectory = mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos";
                    File storageDir = new File(sdCardDirectory);
                    if (!storageDir.exists())
                        storageDir.mkdirs();
                    File destinationFile = new File(storageDir, pic_id + ".jpg");

                    FileOutputStream out = new FileOutputStream(destinationFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    Log.d(TAG, "save from internet succefull");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.d(TAG, "save from internet +e" + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "save from internet +e2" + e.getMessage());
                }

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
        };
        // Picasso holds a Target only weakly, so storing it as the view's tag keeps it alive until
        // the bitmap arrives. This also replaces any earlier tag on the view.
        imageView_image.setTag(target);
        // A second request for the same URL feeds the Target, independently of the display request
        // above.
        Picasso.get().load(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + pic_id + ".jpg").into(target);
    }
    //---------------------------------------------------------------
    public void getFromLocal(ImageView imageView_image, String pic_id) {
        // Loads the saved file with the same placeholder. saveImage checks that the file exists
        // before calling this.
        File myImage = new File(mcontext.getExternalFilesDir(null) + "/" + FolderParent + "/media/User_photos/" + pic_id + ".jpg");

        Picasso.get().load(myImage).placeholder(R.drawable.noimage).into(imageView_image);
        Log.d(TAG, "user Image is exist - get local");
    }


}
