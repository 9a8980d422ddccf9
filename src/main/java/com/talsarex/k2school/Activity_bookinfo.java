/*
 * Shows one book file's details for the logged-in user, lets the user rate and like it, and
 * downloads or streams its audio. onCreate reads the session user and the intent's file id and
 * source, wires the views and listeners, and asks the API for the file info. The callback stores
 * the result and calls loadData, which fills the texts, images, rating and likers grid, or shows
 * an error. Rating and like changes post to the API and update the texts in their callbacks. The
 * play button runs k2AsyncTask, which saves the audio locally when storage permission is held and
 * then prepares one shared MediaPlayer on the local copy or the server URL; run() moves the seek
 * bar during playback, and stopplayer releases the player on stop, completion, error, onStop and
 * onDestroy.
 */
package com.talsarex.k2school;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Users_Files;
import com.talsarex.k2school.dal.Users_Files_likes;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Users_Files_like;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the likers adapter's click callback and Runnable; run() is the seek bar updater,
 * started on a new Thread once playback begins.
 */
public class Activity_bookinfo extends AppCompatActivity implements Adapter_Users_Files_like.OnUFileslikesListener, Runnable{

    private static final String TAG = "Activity_bookinfo";

    /**
     * Shared helper used here for every toast, with a type string of "warning", "error" or
     * "success".
     */
    public final utility util = new utility();
    /**
     * Book records from the API or rebuilt from the intent; only the element at index 0 is ever
     * read.
     */
    private List<Users_Files> ListItemData;
    public RoundedImageView bookImageView;
    public RoundedImageView userImageView;
    private String stdUsername = "";
    /**
     * Session user name; sent with each API request and compared with each liker's username to set
     * isUserLike.
     */
    private String userLogin = "";
    /**
     * First and last name joined by one space; used with userLoginInfo to build the like entry
     * added after a like is accepted.
     */
    private String userLoginname = "";
    private String userLoginInfo = "";
    /**
     * File id from the intent's "data1" extra; keys the info, rate and like requests, the book
     * image URL and the image viewer extra.
     */
    private String fileId = "";
    /**
     * Display name of the book's owner, set by loadData and used in the success toast after a
     * like.
     */
    private String userbookName = "";
    /**
     * Source tag from the "data2" extra; only "fromList" lets a failed request fall back to the
     * record carried in the intent.
     */
    private String FromWhat = "";
    private Intent intent;
    /**
     * One loader per image view, one for the owner's picture and one for the book cover.
     */
    private Class_ImageLoader imgLoader, imgLoaderBook;
    private TextView ac_ac_bookinfo_txtv1, ac_ac_bookinfo_txtv2, ac_ac_bookinfo_txtv3, ac_ac_bookinfo_txtv4, ac_ac_bookinfo_txtv5, ac_ac_bookinfo_txtv6, ac_bookinfo_txtverror,ac_bookinfo_txtvprogress,ac_bookinfo_txtvseekbar;
    public LinearLayout contentLayout;
    private ProgressBar progressBar,ac_bookinfo_progressBarPlay;

    private RatingBar ratingBar;
    private List<Users_Files_likes> listFilesLikes;
    private ImageButton ac_bookinfo_btnlike, ac_bookinfo_btnplay;
    /**
     * Boxed flag set to false in onCreate before loadData unboxes it, so the checks in loadData
     * never meet a null.
     */
    private Boolean isUserLike;
    private RecyclerView ac_bookinfo_rvuserlikes;
    private RecyclerView.Adapter adapterfilelikes;
    /**
     * Becomes true only after a download has written the whole stream; it is read only for
     * logging.
     */
    private Boolean getFileFromInternet;
    /**
     * permittionTostorage holds the text "True" or "False"; AUDIO_PATH is the server URL of the
     * audio and Filename the name of its local copy, both set by loadData.
     */
    private String permittionTostorage = "",AUDIO_PATH = "", Filename = "";
    /**
     * Null while idle; created in onPostExecute and released and nulled by stopplayer, so a null
     * here is how the play button tells idle from busy.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    /**
     * Read buffer size for the download: 1024 * 1024 = 1048576 bytes.
     */
    private static final int  MEGABYTE = 1024 * 1024;
    /**
     * True only from onPrepared starting playback until stopplayer resets it.
     */
    private boolean mediaPlayerIsPlay = false;
    private int playbackPosition = 0;
    /**
     * Set only when the info request returns a body; loadData shows a warning toast while it is
     * still false.
     */
    private boolean InternetIsReady;
    /**
     * These fields are overwritten by the rating and like handlers before each request, holding
     * the latest response, request body, service, generator, key and call.
     */
    private ApiDataList bodyDataList;
    private ApiService service;
    private dataBodyHandler objDataBody;
    private RetrofitServiceGenerator retro;
    private String apikey;
    private Call<ApiDataList> call;
    private ApiService apiService;


    /**
     * Static accessors taking the activity as argument; the anonymous listeners and k2AsyncTask
     * read and write the activity's fields through them.
     */
    public static boolean getMediaPlayerIsPlay(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.mediaPlayerIsPlay;
    }

    public static void markMediaPlayerPlaying(Activity_bookinfo activity_bookinfo) {
        activity_bookinfo.mediaPlayerIsPlay = true;
    }

    public static String getPermittionTostorage(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.permittionTostorage;
    }

    public static void setPermittionTostorage(Activity_bookinfo activity_bookinfo, String permittionTostorage) {
        activity_bookinfo.permittionTostorage = permittionTostorage;
    }

    public static String getAudioPath(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.AUDIO_PATH;
    }

    public static String getFilename(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.Filename;
    }

    public static ProgressBar getAcBookinfoProgressBarPlay(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_progressBarPlay;
    }

    public static void stopMediaPlayer(Activity_bookinfo activity_bookinfo) {
        activity_bookinfo.stopplayer();
    }

    public static TextView getAcBookinfoTxtvprogress(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_txtvprogress;
    }

    public static ImageButton getAcBookinfoBtnplay(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_btnplay;
    }

    public static Boolean getFileFromInternetFlag(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.getFileFromInternet;
    }

    public static void markFileFromInternet(Activity_bookinfo activity_bookinfo) {
        activity_bookinfo.getFileFromInternet = true;
    }

    public static SeekBar getSeekBar(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.seekBar;
    }

    public static void markInternetReady(Activity_bookinfo activity_bookinfo) {
        activity_bookinfo.InternetIsReady = true;
    }

    public static ApiDataList getBodyDataList(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.bodyDataList;
    }

    public static void setBodyDataList(Activity_bookinfo activity_bookinfo, ApiDataList bodyDataList) {
        activity_bookinfo.bodyDataList = bodyDataList;
    }

    public static void setListItemData(Activity_bookinfo activity_bookinfo, List listItemData) {
        activity_bookinfo.ListItemData = listItemData;
    }

    public static TextView getAcBookinfoTxtverror(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_txtverror;
    }

    public static ProgressBar getProgressBar(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.progressBar;
    }

    public static String getFileId(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.fileId;
    }

    public static TextView getAcBookinfoTxtvseekbar(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_txtvseekbar;
    }

    public static String getUserLogin(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.userLogin;
    }

    public static dataBodyHandler getObjDataBody(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.objDataBody;
    }

    public static void setObjDataBody(Activity_bookinfo activity_bookinfo, dataBodyHandler objDataBody) {
        activity_bookinfo.objDataBody = objDataBody;
    }

    public static ApiService getService(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.service;
    }

    public static void setService(Activity_bookinfo activity_bookinfo, ApiService service) {
        activity_bookinfo.service = service;
    }

    public static RetrofitServiceGenerator getRetro(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.retro;
    }

    public static void setRetro(Activity_bookinfo activity_bookinfo, RetrofitServiceGenerator retro) {
        activity_bookinfo.retro = retro;
    }

    public static String getApikey(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.apikey;
    }

    public static void setApikey(Activity_bookinfo activity_bookinfo, String apikey) {
        activity_bookinfo.apikey = apikey;
    }

    public static Call getCall(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.call;
    }

    public static void setCall(Activity_bookinfo activity_bookinfo, Call call) {
        activity_bookinfo.call = call;
    }

    public static TextView getAcAcBookinfoTxtv5(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_ac_bookinfo_txtv5;
    }

    public static String getUserbookName(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.userbookName;
    }

    public static String getUserLoginInfo(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.userLoginInfo;
    }

    public static String getUserLoginname(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.userLoginname;
    }

    public static MediaPlayer getMediaPlayer(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.mediaPlayer;
    }

    public static List getListFilesLikes(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.listFilesLikes;
    }

    public static void setMediaPlayer(Activity_bookinfo activity_bookinfo, MediaPlayer mediaPlayer) {
        activity_bookinfo.mediaPlayer = mediaPlayer;
    }

    public static RecyclerView.Adapter getAdapterfilelikes(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.adapterfilelikes;
    }

    public static ImageButton getAcBookinfoBtnlike(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_bookinfo_btnlike;
    }

    public static TextView getAcAcBookinfoTxtv6(Activity_bookinfo activity_bookinfo) {
        return activity_bookinfo.ac_ac_bookinfo_txtv6;
    }

    /**
     * Fills the screen from ListItemData. "responseIsOk" means ListItemData already holds the API
     * result; any other value falls back to the intent's record when the source is "fromList",
     * otherwise shows the error text and stops.
     */
    public void loadData(String ErrorMsg) {
        Log.d(TAG, "ErrorMsg: " + ErrorMsg);
        if (!ErrorMsg.equals("responseIsOk")) {
            if (FromWhat.equals("fromList")) {
                Log.d(TAG, "FromWhat: " + FromWhat);
                Users_Files Users_Files;
                // Rebuilds a Users_Files from the "listitem" parcelable extra field by field, so a
                // book opened from a list still shows when the request fails or returns no body.
                Users_Files = (Users_Files) intent.getParcelableExtra("listitem");
                ListItemData = new ArrayList<>();
                ListItemData.add(new Users_Files(
                        Users_Files.getUfid(),
                        Users_Files.getUfComment(),
                        Users_Files.getUfFilename(),
                        Users_Files.getUfFilesize(),
                        Users_Files.getUfFiletype(),
                        Users_Files.getUfUserInfo(),
                        Users_Files.getUfUserNamefamily(),
                        Users_Files.getUfRate(),
                        Users_Files.getUfUsername(),
                        Users_Files.getUfAvgCount(),
                        Users_Files.getUfAvgRate(),
                        Users_Files.getUfFileLikelist()

                ));
                Log.d(TAG, "Users_Files.getUfAvgCount(),: " + Users_Files.getUfAvgCount());
            } else {
                // Any source other than "fromList" has no fallback record, so only the error text
                // is shown and the progress bar is hidden.
                ac_bookinfo_txtverror.setText("کتاب یافت نشد!");

                ac_bookinfo_txtverror.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
        }

        // An empty or null result from the API shows the not-found error instead of the content.
        if (ListItemData == null || ListItemData.size() == 0) {
            ac_bookinfo_txtverror.setText("کتاب یافت نشد!");
            ac_bookinfo_txtverror.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {

            // A first record whose username is "nodataExist" marks a lookup with no match, shown
            // with its own error text.
            if (ListItemData.get(0).getUfUsername().equals("nodataExist")) {
                ac_bookinfo_txtverror.setText("کتاب با این مشخصات یافت نشد!");
                ac_bookinfo_txtverror.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                Log.d(TAG, " ListItemData.get(0).getUfUsername(): " + ListItemData.get(0).getUfUsername());


                // Kept for the like handler's success toast, which is built after this method has
                // run.
                userbookName = ListItemData.get(0).getUfUserNamefamily();
                // Both the first and second text views show the record's comment.
                ac_ac_bookinfo_txtv1.setText(ListItemData.get(0).getUfComment());
                ac_ac_bookinfo_txtv2.setText(ListItemData.get(0).getUfComment());
                ac_ac_bookinfo_txtv3.setText(ListItemData.get(0).getUfUserNamefamily());
                ac_ac_bookinfo_txtv4.setText(ListItemData.get(0).getUfUserInfo());
                // An average count of "0" shows a fixed text instead of the average; otherwise,
                // with rate 4.5 and count 12, the text is the rate followed by the count in
                // parentheses.
                if (!ListItemData.get(0).getUfAvgCount().equals("0")) {
                    ac_ac_bookinfo_txtv5.setText(ListItemData.get(0).getUfAvgRate() + " (تعداد افراد:" + ListItemData.get(0).getUfAvgCount() + " نفر)");
                } else {
                    ac_ac_bookinfo_txtv5.setText("تا الان امتیازی به این کتاب ندادن!");

                }
                // Filename names the local copy and AUDIO_PATH is the streaming URL; k2AsyncTask
                // and onPostExecute read both.
                Filename = ListItemData.get(0).getUfFilename();

                AUDIO_PATH = BuildConfig.SERVER_ADDRESS + "/Student/Files/" + ListItemData.get(0).getUfFilename();
                Log.d(TAG, "AUDIO_PATH: " + AUDIO_PATH);
                // The owner's picture is looked up by username and the cover by fileId under the
                // server address; each falls back to its placeholder drawable.
                imgLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + ListItemData.get(0).getUfUsername() + ".jpg", R.drawable.noimage, userImageView, false);
                imgLoaderBook.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Student/Files/Lg_File_" + fileId + ".jpg", R.drawable.noimage2, bookImageView, false);
                // The user's own rating starts at 0, and a rate string that fails to parse leaves
                // it at 0 so the bar shows empty.
                float ufrate = 0;
                if ((ListItemData.get(0).getUfRate() != null) && (ListItemData.get(0).getUfRate() != "") && (ListItemData.get(0).getUfRate() != "0")) {
                    try {
                        ufrate = Float.parseFloat(ListItemData.get(0).getUfRate());
                    } catch (NumberFormatException e) {
                    }
                }
                // If this programmatic change reaches the rating listener, fromUser is false and
                // the listener returns, so loading never posts a rating.
                ratingBar.setRating(ufrate);


                // An empty likers list skips the grid and text below and leaves the like button
                // visible as onCreate set it.
                listFilesLikes = ListItemData.get(0).getUfFileLikelist();
                if (listFilesLikes.size() > 0) {
                    // Stops at the first liker whose username equals the session user; entries
                    // with a null username are skipped.
                    for (int i = 0; i < listFilesLikes.size(); i++) {
                        if (listFilesLikes.get(i).getUflUsername() != null) {
                            if (listFilesLikes.get(i).getUflUsername().equals(userLogin)) {
                                isUserLike = true;
                                break;
                            }
                        }
                    }
                    // With 3 likers including this user the text names the user and 3 - 1 = 2
                    // others; with 3 likers not including the user it shows all 3.
                    if (isUserLike) {
                        if (listFilesLikes.size() == 1)
                            ac_ac_bookinfo_txtv6.setText("شما این کتاب رو دوست داشتین.");
                        else
                            ac_ac_bookinfo_txtv6.setText("شما و " + (listFilesLikes.size() - 1) + " نفر دیگه کتاب رو دوست داشتن.");
                    } else
                        ac_ac_bookinfo_txtv6.setText("این " + listFilesLikes.size() + " نفر کتاب رو دوست داشتن.");

                    // The adapter is created only here, when the book has at least one liker,
                    // which is why the like handler checks it for null.
                    adapterfilelikes = new Adapter_Users_Files_like(getApplicationContext(), listFilesLikes, this, true);


                    // Columns fit about 50 dp each; a 1080 px wide screen at density 3 is 360 dp,
                    // and 360 / 50 + 0.5 = 7.7 truncates to 7 columns.
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                    int columns = (int) (dpWidth / 50 + 0.5); // +0.5 for correct rounding to int.

                    RtlGridLayoutManager rtlGridLayoutManager = new RtlGridLayoutManager(Activity_bookinfo.this, columns);
                    ac_bookinfo_rvuserlikes.setLayoutManager(rtlGridLayoutManager);
                    ac_bookinfo_rvuserlikes.setAdapter(adapterfilelikes);
                    Log.d(TAG, "isUserLike: " + isUserLike);
                    // A user who already liked the book loses the like button; otherwise it plays
                    // the rotate animation and stays visible.
                    if (isUserLike) {
                        ac_bookinfo_btnlike.setVisibility(View.GONE);
                    } else {
                        Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_like);
                        ac_bookinfo_btnlike.startAnimation(a);
                        ac_bookinfo_btnlike.setVisibility(View.VISIBLE);
                    }
                } else
                    isUserLike = false;


                // Content is shown only on this success path; the error and not-found paths above
                // leave it hidden.
                contentLayout.setVisibility(View.VISIBLE);
                ac_bookinfo_txtverror.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }
        }
        // Runs on every path that reaches here, including the fallback from the intent, whenever
        // the info request returned no body.
        if (!InternetIsReady){
            util.showToast("برای گوش دادن به صوت، تشکر و امتیاز دهی، باید اینترنت دستگاهت روشن باشه!","warning",this);
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to the barcode reader with CLEAR_TOP, dropping activities above it, and
        // finishes this one.
        Intent intent = new Intent(this, Activity_BarcodeReader.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // The layout must be set before any findViewById below, and the listeners must be set
        // before the asynchronous info request can call loadData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookinfo);
        // Both flags start false; only a response with a body and a finished download set them
        // true.
        InternetIsReady = false;
        getFileFromInternet = false;

        Toolbar myToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        isUserLike = false;
        // Reads the logged-in user from the session; the key "uName" supplies the id used in every
        // request.
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        //Store the user details as String
        userLogin = user.get("uName");
        userLoginname = user.get("Ufirstname") + " " + user.get("Ulastname");
        userLoginInfo = user.get("uUserinfo");

        intent = getIntent();
        // getExtras() must be non-null here, since data1 and data2 are read without a check.
        Bundle extras = intent.getExtras();
        fileId = extras.getString("data1");
        FromWhat = extras.getString("data2");
        Log.d(TAG, "fileId:" + fileId + " - FromWhat:" + FromWhat);

        // Starts empty so the likes list exists before loadData replaces it with the record's
        // likers.
        listFilesLikes = new ArrayList<>();

        progressBar = findViewById(R.id.ac_bookinfo_progressBar);
        ac_bookinfo_progressBarPlay = findViewById(R.id.ac_bookinfo_progressBarPlay);
        contentLayout = findViewById(R.id.ac_book_llcontent);
        bookImageView = findViewById(R.id.ac_ac_bookinfo_img1);
        userImageView = findViewById(R.id.ac_ac_bookinfo_img2);
        seekBar = findViewById(R.id.ac_bookinfo_seekBar);


        // Tapping the cover opens the full image viewer with the file id and the type "book".
        bookImageView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                Intent intent = new Intent(getApplicationContext(), Activity_showImage.class);
                intent.putExtra("imgname", fileId);
                intent.putExtra("imgType", "book");
                startActivity(intent);
            }
        } );
        ac_bookinfo_rvuserlikes = findViewById(R.id.ac_bookinfo_rvuserlikes);
        ac_bookinfo_btnplay = findViewById(R.id.ac_bookinfo_btnplay);
        ac_bookinfo_btnlike = findViewById(R.id.ac_bookinfo_btnlike);

        imgLoader = new Class_ImageLoader(getApplicationContext());
        imgLoaderBook = new Class_ImageLoader(getApplicationContext());

        ListItemData = new ArrayList<>();
        ac_ac_bookinfo_txtv1 = findViewById(R.id.ac_ac_bookinfo_txtv1);
        ac_ac_bookinfo_txtv2 = findViewById(R.id.ac_ac_bookinfo_txtv2);
        ac_ac_bookinfo_txtv3 = findViewById(R.id.ac_ac_bookinfo_txtv3);
        ac_ac_bookinfo_txtv4 = findViewById(R.id.ac_ac_bookinfo_txtv4);
        ac_bookinfo_txtverror = findViewById(R.id.ac_bookinfo_txtverror);
        ac_bookinfo_txtvseekbar= findViewById(R.id.ac_bookinfo_txtvseekbar);
        ac_ac_bookinfo_txtv5 = findViewById(R.id.ac_ac_bookinfo_txtv5);
        ac_ac_bookinfo_txtv6 = findViewById(R.id.ac_ac_bookinfo_txtv6);
        ac_bookinfo_txtvprogress = findViewById(R.id.ac_bookinfo_txtvprogress);

        ac_bookinfo_btnlike.setVisibility(View.VISIBLE);
        ratingBar = findViewById(R.id.ac_ac_bookinfo_ratingBar);
        // The key and service built here serve only the initial info request; the rating and like
        // handlers build their own.
        retro= new RetrofitServiceGenerator();

        apikey=retro.getApiKey();
        apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

        ListItemData = new ArrayList<>();

        // Seek bar progress is in milliseconds, matching setMax(getDuration()) in onPrepared and
        // seekTo below.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ac_bookinfo_txtvseekbar.setVisibility(View.VISIBLE);
                // Progress is shown in whole seconds rounded up: 4200 ms gives 4.2, ceil 5, shown
                // as "0:05"; 12345 ms gives 13, shown as "0:13".
                float sec = (float) progress / 1000;
                int sections = (int) Math.ceil(sec);
                if(sections < 10)
                    getAcBookinfoTxtvseekbar(Activity_bookinfo.this).setText("0:0"+sections);
                else
                    getAcBookinfoTxtvseekbar(Activity_bookinfo.this).setText("0:"+sections);
                // A drag while a player exists but is not playing, such as while it is still
                // preparing, stops and releases it. The progress > 0 test keeps the setProgress(0)
                // calls here and in stopplayer from re-entering this branch.
                if(progress>0) {
                    if (getMediaPlayer(Activity_bookinfo.this) != null && (!getMediaPlayer(Activity_bookinfo.this).isPlaying())) {
                        stopMediaPlayer(Activity_bookinfo.this);
                        getSeekBar(Activity_bookinfo.this).setProgress(0);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getAcBookinfoTxtvseekbar(Activity_bookinfo.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only while playing; otherwise the thumb moves without
                // touching the player.
                if (getMediaPlayer(Activity_bookinfo.this) != null && getMediaPlayer(Activity_bookinfo.this).isPlaying()) {
                    getMediaPlayer(Activity_bookinfo.this).seekTo(seekBar.getProgress());
                }

            }
        });

        // The response callbacks run later on the main thread; both end in loadData, which decides
        // between content, fallback and error.
        try {
            progressBar.setVisibility(View.VISIBLE);
            call = apiService.getUserfileInfo(apikey,fileId, userLogin);
            Log.d(TAG, "call.enqueue...");
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                    // Only a response with a body counts as reaching the server, so only this
                    // branch sets InternetIsReady before loadData runs.
                    if (response.body() != null) {
                        markInternetReady(Activity_bookinfo.this);
                        setBodyDataList(Activity_bookinfo.this, response.body());
                        setListItemData(Activity_bookinfo.this, getBodyDataList(Activity_bookinfo.this).getUserfileInfo());
                        loadData("responseIsOk");
                    } else {
                        // loadData first applies the source fallback, then these lines set the
                        // server-error text and show it in either case.
                        loadData("responseIsNull");
                        getAcBookinfoTxtverror(Activity_bookinfo.this).setText("اطلاعات از سمت سرور دریافت نشد. لطفا بعدا سعی فرمایید!");
                        getAcBookinfoTxtverror(Activity_bookinfo.this).setVisibility(View.VISIBLE);
                        getProgressBar(Activity_bookinfo.this).setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // A network failure takes the same fallback path as a missing body, but
                    // without the server-error text.
                    loadData("responseIsFail");
                }


            });
        }
        catch (Exception ex){

        }
        finally {
            progressBar.setVisibility(View.GONE);
        }


        // Each user change of the stars posts the new rating and refreshes the average text from
        // the response.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // b is fromUser; programmatic changes such as loadData's setRating are ignored.
                if (!b) {
                    return;
                }
                float rating1 = ratingBar.getRating();
                Log.d(TAG, " - " + getUserLogin(Activity_bookinfo.this) + " - " + getFileId(Activity_bookinfo.this) + " - " + String.valueOf(rating1));
                // The request body carries the user, the file id and the rating as text, with the
                // remaining four fields empty.
                setObjDataBody(Activity_bookinfo.this,new dataBodyHandler(getUserLogin(Activity_bookinfo.this), getFileId(Activity_bookinfo.this), String.valueOf(rating1), "", "", "", ""));
                // A new service, generator and key are built for each rating and stored in the
                // shared fields before the call is made.
                setService(Activity_bookinfo.this,RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class));
                setRetro(Activity_bookinfo.this,new RetrofitServiceGenerator());
                setApikey(Activity_bookinfo.this,getRetro(Activity_bookinfo.this).getApiKey());
                Call<ApiDataList> call = getService(Activity_bookinfo.this).postUserfileRate(getApikey(Activity_bookinfo.this), getObjDataBody(Activity_bookinfo.this));
                setCall(Activity_bookinfo.this,call);
                getCall(Activity_bookinfo.this).enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                            // Success needs an HTTP success code, a body and a first message of
                            // "Accepted"; each other case shows an error toast.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    setBodyDataList(Activity_bookinfo.this, response.body());
                                    List<HttpResponseMessage> resualtBodyResponseList = getBodyDataList(Activity_bookinfo.this).getAllResponseMessages();
                                    if (resualtBodyResponseList.size() > 0) {
                                        // On "Accepted", msgTxt4 holds the new average and msgTxt5
                                        // the count; an average of "0" shows the no-rating text,
                                        // otherwise, for example 4.2 and 7, the average with the
                                        // count in parentheses.
                                        if (resualtBodyResponseList.get(0).getMsgTxt1().equals("Accepted")) {
                                            Log.d(TAG, "rate insert");
                                            String strPersianRate = resualtBodyResponseList.get(0).getMsgTxt4();
                                            if (!strPersianRate.equals("0")) {
                                                strPersianRate = strPersianRate + " (تعداد افراد:" + resualtBodyResponseList.get(0).getMsgTxt5() + " نفر)";
                                            } else {
                                                strPersianRate = "تا الان امتیازی به این کتاب ندادن!";
                                            }
                                            getAcAcBookinfoTxtv5(Activity_bookinfo.this).setText(strPersianRate);
                                        } else {
                                            util.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error",Activity_bookinfo.this);
                                        }
                                    } else {
                                        util.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error",Activity_bookinfo.this);
                                    }
                                } else {
                                    Log.d(TAG, "a");
                                    util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                                }
                            } else {
                                Log.d(TAG, "b");
                                util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                            }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        Log.d(TAG, "c");
                        util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                    }
                });




            }


        });

        // Posts a like for the session user and file; on acceptance the user is added to the
        // likers and the button fades away.
        ac_bookinfo_btnlike.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                Log.d(TAG, " - " + getUserLogin(Activity_bookinfo.this) + " - " + getFileId(Activity_bookinfo.this));
                // The like body carries only the user and the file id; the other five fields are
                // empty.
                setObjDataBody(Activity_bookinfo.this,new dataBodyHandler(getUserLogin(Activity_bookinfo.this), getFileId(Activity_bookinfo.this), "", "", "", "", ""));
                setService(Activity_bookinfo.this,RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class));
                setRetro(Activity_bookinfo.this,new RetrofitServiceGenerator());
                setApikey(Activity_bookinfo.this,getRetro(Activity_bookinfo.this).getApiKey());
                Call<ApiDataList> call = getService(Activity_bookinfo.this).postUserfileInfoLike(getApikey(Activity_bookinfo.this), getObjDataBody(Activity_bookinfo.this));
                setCall(Activity_bookinfo.this,call);
                getCall(Activity_bookinfo.this).enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    setBodyDataList(Activity_bookinfo.this, response.body());

                                    List<HttpResponseMessage> resualtBodyResponseList = getBodyDataList(Activity_bookinfo.this).getAllResponseMessages();
                                    if (resualtBodyResponseList.size() > 0) {
                                        if (resualtBodyResponseList.get(0).getMsgTxt1().equals("Accepted")) {
                                            Log.d(TAG, "Accepted");
                                            util.showToast(getUserbookName(Activity_bookinfo.this) + " کلی خوشحال میشه که تو هم کتابشو دوست داشتی! ممنون.", "success",Activity_bookinfo.this);
                                            // The current user is inserted at index 0 so the grid
                                            // lists the new like first.
                                            getListFilesLikes(Activity_bookinfo.this).add(0, new Users_Files_likes(getUserLoginInfo(Activity_bookinfo.this), getUserLoginname(Activity_bookinfo.this), getUserLogin(Activity_bookinfo.this)));
                                            // The adapter only exists when the book already had likes
                                            if (getAdapterfilelikes(Activity_bookinfo.this) != null) {
                                                getAdapterfilelikes(Activity_bookinfo.this).notifyDataSetChanged();
                                            }
                                            // The button spins 360 degrees while fading to alpha 0
                                            // over 1500 ms, and is hidden when the animation ends.
                                            getAcBookinfoBtnlike(Activity_bookinfo.this).animate().rotation(360).setDuration(1500).alpha(0.0f).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    getAcBookinfoBtnlike(Activity_bookinfo.this).setVisibility(View.GONE);
                                                }
                                            });
                                            // The size now counts the new like: 1 shows the user
                                            // alone, 4 shows the user and 4 - 1 = 3 others.
                                            if (getListFilesLikes(Activity_bookinfo.this).size() == 1)
                                                getAcAcBookinfoTxtv6(Activity_bookinfo.this).setText("شما این کتاب رو دوست داشتین.");
                                            else
                                                getAcAcBookinfoTxtv6(Activity_bookinfo.this).setText("شما و " + (getListFilesLikes(Activity_bookinfo.this).size() - 1) + " نفر دیگه کتاب رو دوست داشتن.");

                                        } else {
                                            util.showToast("یه خطا پیش اومده! لطفا بعدا بیا تشکر کن حتما", "error",Activity_bookinfo.this);
                                        }
                                    } else {
                                        util.showToast("یه خطا پیش اومده! لطفا بعدا بیا تشکر کن حتما", "error",Activity_bookinfo.this);
                                    }
                                } else {
                                    util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                                    Log.d(TAG, "d");
                                }
                            } else {
                                util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                                Log.d(TAG, "e");
                            }


                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        util.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error",Activity_bookinfo.this);
                        Log.d(TAG, "f");
                    }
                });


            }
        } );

        // The idle test needs both no player and not playing, so a player still preparing also
        // takes the stop branch.
        ac_bookinfo_btnplay.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                // The play button toggles. When idle, it checks storage permission and then
                // downloads and plays. When playing or buffering, it stops and releases the player.
                if(!getMediaPlayerIsPlay(Activity_bookinfo.this) && getMediaPlayer(Activity_bookinfo.this) == null){

                    // The flag is reset first so each tap decides afresh whether the download step
                    // runs.
                    setPermittionTostorage(Activity_bookinfo.this, "False");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "WRITE_EXTERNAL_STORAGE Permission is revoked");
                            // The request does not wait for the user's answer, so this tap runs
                            // the task with "False" and streams from the server; a later tap
                            // checks the permission again.
                            ActivityCompat.requestPermissions(Activity_bookinfo.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            setPermittionTostorage(Activity_bookinfo.this, "False");
                        } else {
                            Log.d(TAG, "WRITE_EXTERNAL_STORAGE Permission is granted");
                            setPermittionTostorage(Activity_bookinfo.this, "True");
                        }
                    }else {
                        Log.d(TAG, "WRITE_EXTERNAL_STORAGE Permission is granted");
                        setPermittionTostorage(Activity_bookinfo.this, "True");
                    }

                    // Passes the audio URL, the local file name and the permission flag;
                    // doInBackground reads the flag from the field instead.
                    new k2AsyncTask().execute(new String[]{getAudioPath(Activity_bookinfo.this), getFilename(Activity_bookinfo.this), getPermittionTostorage(Activity_bookinfo.this)});
                }
                else{
                    stopMediaPlayer(Activity_bookinfo.this);
                }
            }
        });

    }

    /**
     * Downloads the audio to the app's external files directory when permission is "True", then on
     * the main thread prepares and starts the player on the local file or the URL.
     */
    public class k2AsyncTask extends AsyncTask {
        private k2AsyncTask() {
        }

        /**
         * Shows the download progress and hides the play button.
         */

        @Override
        public final void onPreExecute() {
            getAcBookinfoProgressBarPlay(Activity_bookinfo.this).setVisibility(View.VISIBLE);
            getAcBookinfoTxtvprogress(Activity_bookinfo.this).setVisibility(View.VISIBLE);
            getAcBookinfoBtnplay(Activity_bookinfo.this).setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // Without permission nothing is downloaded and onPostExecute streams AUDIO_PATH
            // directly.
            if(getPermittionTostorage(Activity_bookinfo.this).equals("True")) {
                Log.d(TAG, "permittionTostorage: True");
                Log.d(TAG, "file start downloading...");
                // execute() received one String[], which is itself the varargs Object[], so this
                // cast holds.
                String[] params = (String[]) objects;
                String path = params[0];
                String FileName = params[1];
                String extStorageDirectory = String.valueOf(getApplicationContext().getExternalFilesDir(null));
                File outputFile = new File(extStorageDirectory + "/" + FileName);
                try {
                    Log.d(TAG, " try....");
                    // An empty file is created first so it exists for the cleanup check below even
                    // if the connection fails.
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                        Log.d(TAG, " not exist");
                    } else {
                        Log.d(TAG, "  exist");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Becomes true once the output stream is opened, so a failure after that point is
                // known to leave a partial file.
                boolean writing = false;
                try {
                    URL u = new URL(path);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.connect();
                    InputStream is = c.getInputStream();
                    // false truncates any earlier copy, so each download replaces the file instead
                    // of appending.
                    FileOutputStream fos = new FileOutputStream(outputFile, false);
                    writing = true;
                    int lenghtOfFile = c.getContentLength();
                    byte[] buffer = new byte[MEGABYTE];
                    int len1 = 0;
                    long total = 0;
                    while ((len1 = is.read(buffer)) > 0) {
                        total += len1;
                        // Percent of the reported content length: 524288 of 2097152 bytes gives
                        // 524288 * 100 / 2097152 = 25.
                        int percentage = (int) (total * 100 / lenghtOfFile);
                        publishProgress(new Integer[]{percentage});
                        fos.write(buffer, 0, len1);
                    }
                    fos.close();
                    // Reached only after the whole stream was written; the return here skips the
                    // cleanup below.
                    markFileFromInternet(Activity_bookinfo.this);
                    return "finished!";
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After any caught failure the file is deleted if writing had started or it is
                // still empty, so a partial or empty copy is not played later.
                if (writing || outputFile.length() == 0) {
                    outputFile.delete();
                }
            }
            else{
                Log.d(TAG, "permittionTostorage: False");
                Log.d(TAG, "just play...");
            }

            // The result string is the same on every path; onPostExecute decides what to play from
            // the flag and the file's existence.
            return "finished!";
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            // publishProgress was given an Integer[], so the values array is that Integer[] and
            // the cast holds.
            Integer[] prog = (Integer[]) values;
            super.onProgressUpdate(prog);
            getAcBookinfoProgressBarPlay(Activity_bookinfo.this).setProgress(prog[0]);
            getAcBookinfoTxtvprogress(Activity_bookinfo.this).setText(String.valueOf(prog[0]) + " %");
        }

        @Override
        public final void onPostExecute(Object o) {
            String obj = (String) o;
            Log.d(TAG, "downloading complete");
            Log.d(TAG, "getFileFromInternet: "+getFileFromInternetFlag(Activity_bookinfo.this));
            // Restores the play button and hides the download progress whether or not the download
            // succeeded.
            getAcBookinfoProgressBarPlay(Activity_bookinfo.this).setVisibility(View.INVISIBLE);
            getAcBookinfoTxtvprogress(Activity_bookinfo.this).setVisibility(View.GONE);
            getAcBookinfoBtnplay(Activity_bookinfo.this).setVisibility(View.VISIBLE);


            String filePath;

            // With permission and an existing local file it plays the file; otherwise it streams
            // AUDIO_PATH.
            if (getPermittionTostorage(Activity_bookinfo.this).equals("True")) {
                filePath=getApplicationContext().getExternalFilesDir(null)+"/"+getFilename(Activity_bookinfo.this);
                File file = new File(filePath);
                if (file.exists()) {
                    Log.d(TAG, "filePath:"+filePath);
                } else {
                    Log.d(TAG, "filePath: not exist");
                    filePath=getAudioPath(Activity_bookinfo.this);
                }
            } else {
                filePath=getAudioPath(Activity_bookinfo.this);
            }

            // An empty path skips player creation and falls through to the warning toast below.
            if(!filePath.equals("")) {
                // An existing player is reused only if one is still present; a new one is created
                // otherwise.
                if (getMediaPlayer(Activity_bookinfo.this) == null) {
                    setMediaPlayer(Activity_bookinfo.this,new MediaPlayer());
                    Log.d(TAG, "media:new MediaPlayer();");
                }

                try {
                    getMediaPlayer(Activity_bookinfo.this).setDataSource(filePath);
                    // prepareAsync() returns at once, and playback starts in onPrepared once
                    // enough data is buffered. A failure is reported to onError.
                    getMediaPlayer(Activity_bookinfo.this).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                    // Runs once preparation finishes: half volume, no looping, and the seek bar
                    // maximum set to the duration in milliseconds before start.
                    getMediaPlayer(Activity_bookinfo.this).setVolume(0.5f, 0.5f);
                    getMediaPlayer(Activity_bookinfo.this).setLooping(false);
                    getSeekBar(Activity_bookinfo.this).setMax(getMediaPlayer(Activity_bookinfo.this).getDuration());
                    Log.d(TAG, "media:mediaPlayer.getDuration(): " + getMediaPlayer(Activity_bookinfo.this).getDuration());
                    getMediaPlayer(Activity_bookinfo.this).start();
                    // Starts run() on a new thread to move the seek bar once a second while
                    // playback lasts.
                    new Thread(Activity_bookinfo.this).start();
                    getAcBookinfoBtnplay(Activity_bookinfo.this).setBackground(getResources().getDrawable(R.drawable.ic_media_stop));
                    // Marking playback here lets stopplayer call stop() only on a started player.
                    markMediaPlayerPlaying(Activity_bookinfo.this);
                    // At the end of playback the player is released and the button and seek bar
                    // are reset through stopplayer.
                    getMediaPlayer(Activity_bookinfo.this).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            stopMediaPlayer(Activity_bookinfo.this);
                            Log.d(TAG, "media:stopplayer 1 ");
                        }

                    });
                        }
                    });
                    getMediaPlayer(Activity_bookinfo.this).setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning true marks the error handled, so the completion listener
                            // is not called for this error.
                            stopplayer();
                            util.showToast("خطا در پخش صدا! لطفا مطمن شو دستگاه به اینترنت وصل باشه!", "warning", Activity_bookinfo.this);
                            return true;
                        }
                    });
                    getMediaPlayer(Activity_bookinfo.this).prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failed player is released and nulled so the null check below shows the
                    // warning and the next tap starts from idle.
                    getMediaPlayer(Activity_bookinfo.this).release();
                    setMediaPlayer(Activity_bookinfo.this, null);
                }
            }

            // The player is left null when preparation could not begin: any IOException, or an
            // empty path, therefore ends here with the warning toast.
            if(getMediaPlayer(Activity_bookinfo.this) == null){
                util.showToast("خطا در پخش صدا! لطفا مطمن شو دستگاه به اینترنت وصل باشه!", "warning",Activity_bookinfo.this);
            }

            super.onPostExecute(obj);
        }
    }

    @Override
    public final void onDestroy() {
        // Playback is released when the activity is destroyed so no player outlives it.
        Log.d(TAG, "media:onDestroy()");
        super.onDestroy();
        stopplayer();


    }

    /**
     * Releases the player if one exists and resets the play icon, the playing flag and the seek
     * bar; with no player it does nothing.
     */
    private void stopplayer() {
        if (mediaPlayer != null) {
            Log.d(TAG, "media:void stopplayer()");
            // stop() is called only once onPrepared has marked playback started; a player still
            // preparing is only released.
            if (mediaPlayerIsPlay) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            ac_bookinfo_btnplay.setBackground(getResources().getDrawable(R.drawable.ic_media_play));
            mediaPlayerIsPlay = false;
            // This reset reaches onProgressChanged with progress 0, which the progress > 0 guard
            // ignores.
            seekBar.setProgress(0);
        }
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "media:onStop() )");
        super.onStop();
        stopplayer();
    }

    @Override
    public void run() {
        Log.d(TAG, "media:run()");
        try {
            int currentPosition= mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();

            // mediaPlayer is read each pass, so stopplayer nulling it ends the loop or raises an
            // exception that the catch blocks turn into a return.
            while (mediaPlayer!=null && mediaPlayer.isPlaying() && currentPosition<total) {
                try {
                    Thread.sleep(1000);
                    currentPosition= mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                seekBar.setProgress(currentPosition);

            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void OnUFileslikesListener(int position) {
        Log.d(TAG, "u:" + listFilesLikes.get(position).getUflUsername());

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar's up arrow goes to the barcode reader with CLEAR_TOP and finishes this
        // activity, like onBackPressed.
        switch(item.getItemId()){
            case android.R.id.home:


                Intent intent = new Intent(this, Activity_BarcodeReader.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }
}
