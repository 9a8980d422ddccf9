/*
 * Shows one item looked up by QR code and plays its media file. onCreate reads the session user
 * and the intent extras, wires the views and listeners, and enqueues a Retrofit lookup whose
 * callback passes the result to loadData. loadData fills the text, cover image, rating and like
 * summary, and picks the video or audio layout from the file type. The rating bar and like button
 * each post to the server and update their text from the first response message. The play button
 * runs k2AsyncTask, which may download the file into the app's external files dir and then
 * prepares a MediaPlayer; run() moves the seek bar on its own thread, and stopplayer releases the
 * player from completion, error, seek, onStop and onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.HttpResponseMessage;
import com.talsarex.k2school.dal.Users_Files_likes;
import com.talsarex.k2school.dal.dataBodyHandler;
import com.talsarex.k2school.dal.vbook;
import com.talsarex.k2school.dao.ApiDataList;
import com.talsarex.k2school.dao.ApiService;
import com.talsarex.k2school.dao.RetrofitServiceGenerator;
import com.talsarex.k2school.dto.Adapter_Users_Files_like;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Runnable so that run() can be started on a new Thread once playback begins, to keep
 * the seek bar in step with the player.
 */
public class Activity_vbook extends AppCompatActivity implements Runnable {

    private static final String TAG = "Activity_vbook";

    /**
     * contentLayout becomes visible only when loadData reaches its success branch; videoLayout and
     * audioLayout are toggled against each other by the item's file type.
     */
    public LinearLayout  contentLayout,
            ac_ac_vbook_ll2,
            videoLayout,
            audioLayout;

    public ImageView coverImage;

    /**
     * Size of the download read buffer: 1024 * 1024 = 1,048,576 bytes per read call.
     */
    private static final int MEGABYTE = 1024 * 1024;

    public final utility utility = new utility();
    /**
     * Only element 0 is ever read. It is replaced by the server's list on a body-bearing response,
     * or by a single item rebuilt from the intent's Parcelable extra.
     */
    private List<vbook> ListItemData;
    /**
     * txtv5 holds the rating summary, txtv6 the like summary, txtvseekbar the playback seconds,
     * and txtvprogress the download percentage.
     */
    private TextView ac_ac_vbook_txtv2, ac_ac_vbook_txtv3, ac_ac_vbook_txtv1, ac_vbook_txtverror, ac_vbook_txtvseekbar, ac_vbook_txtvprogress, ac_ac_vbook_txtv5, ac_ac_vbook_txtv6;
    /**
     * Set true only when the lookup response carries a body; loadData ends with a warning toast
     * whenever it is still false.
     */
    private boolean InternetIsReady;
    private Class_ImageLoader imgLoader, imgLoaderBook;
    /**
     * apiService serves the initial lookup, while service is recreated on every rating or like
     * post.
     */
    private ApiService apiService, service;
    private ApiDataList bodyDataList;
    private RecyclerView.Adapter adapterfilelikes;
    private Intent intent;
    /**
     * FromWhat decides whether loadData may fall back to the intent extra. Filename names both the
     * server file and the local copy. permittionTostorage holds "True" or "False" and is read by
     * both halves of k2AsyncTask.
     */
    private String apikey, stdUsername = "", userLogin = "", userLoginname = "", userLoginInfo = "", QRCode = "", userbookName = "", FromWhat = "", Filename = "", permittionTostorage = "";

    private dataBodyHandler objDataBody;
    private ImageButton ac_vbook_btnplay, ac_vbook_btnlike;
    private ProgressBar progressBar, ac_vbook_progressBarPlay;
    /**
     * Shared by the lookup, rating and like requests; each enqueue overwrites it, and the
     * callbacks use their own call parameter instead.
     */
    private Call<ApiDataList> call;
    private RetrofitServiceGenerator retro;
    /**
     * Set true once the download loop completes; it is only logged afterwards.
     */
    private Boolean getFileFromInternet, isUserLike;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    /**
     * Server URL of the media file, built in loadData; it is the streaming source whenever no
     * local copy is used.
     */
    private String MediaFile_PATH = "";
    private String MediaFile_FileType = "";
    /**
     * The same list instance is given to adapterfilelikes, so adding to it and calling
     * notifyDataSetChanged refreshes the grid of users who liked the item.
     */
    private List<Users_Files_likes> listFilesLikes;
    private RecyclerView ac_vbook_rvuserlikes;
    private RatingBar ratingBar;
    private int playbackPosition = 0; // متغیری برای ذخیره موقعیت پخش
    private VideoView videoViewBook;
    /**
     * Becomes true only after start() succeeds, and stopplayer sets it back to false. The play
     * button's click reads it, together with the player, to decide between starting and stopping.
     */
    private boolean mediaPlayerIsPlay = false;



    /**
     * With "responseIsOk", ListItemData already holds the server list. Any other value means the
     * lookup gave nothing. In that case, when FromWhat is "fromList", the item is rebuilt from the
     * "listitem" Parcelable extra. Otherwise the not-found message is shown and the method returns
     * before anything else is filled.
     */
    public void loadData(String ErrorMsg) {
        Log.d(TAG, "ErrorMsg: " + ErrorMsg);
        if (ErrorMsg.equals("responseIsOk")) {
        } else {

            if (FromWhat.equals("fromList")) {
                Log.d(TAG, "FromWhat: " + FromWhat);
                vbook vbookItem = intent.getParcelableExtra("listitem");
                ListItemData = new ArrayList<vbook>();
                // The item's filename is passed as both the tenth and the eleventh constructor
                // argument.
                ListItemData.add(new vbook(vbookItem.getQrCode()
                        , vbookItem.getvRate()
                        , vbookItem.getvAvgRate()
                        , vbookItem.getvAvgCount()
                        , vbookItem.getVbookId()
                        , vbookItem.getVtitle()
                        , vbookItem.getvComment()
                        , vbookItem.getvFiletype()
                        , vbookItem.getvFilename()
                        , vbookItem.getvFilesize()
                        , vbookItem.getvFilename()

                ));

                Log.d(TAG, "Users_Files.getQrCode(): " + vbookItem.getQrCode());
            } else {
                ac_vbook_txtverror.setText("کتاب یافت نشد!");
                ac_vbook_txtverror.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }

        }


        // A null or empty list takes the outer else branch and shows the not-found text.
        if ((ListItemData != null) && (ListItemData.size() != 0)) {
            // The server marks a missing item by putting "nodataExist" in the first element's QR
            // code.
            if (ListItemData.get(0).getQrCode().equals("nodataExist")) {
                ac_vbook_txtverror.setText("کتاب با این مشخصات یافت نشد!");
                ac_vbook_txtverror.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                Log.d(TAG, " ListItemData.get(0).getQrCode(): " + ListItemData.get(0).getQrCode());

                Filename = ListItemData.get(0).getvFilename();
                // For example, filename "a.mp3" gives SERVER_ADDRESS + "/Files/vbook/a.mp3". This
                // URL feeds the VideoView directly and is the audio streaming fallback.
                MediaFile_PATH = BuildConfig.SERVER_ADDRESS + "/Files/vbook/" + ListItemData.get(0).getvFilename();
                Log.d(TAG, "MediaFile_PATH: " + MediaFile_PATH);

                userbookName = ListItemData.get(0).getVtitle();

                ac_ac_vbook_txtv1.setText(ListItemData.get(0).getvName());


                //توضیح کتاب
                ac_ac_vbook_txtv3.setText(ListItemData.get(0).getvComment());

                MediaFile_FileType = ListItemData.get(0).getvFiletype();
                Log.d(TAG, "MediaFile_FileType: " + MediaFile_FileType);
                // The comparison is exact, so only "mp4" uses the VideoView; every other value
                // shows the audio layout and its play button.
                if (MediaFile_FileType.equals("mp4")) {
                    videoLayout.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                    videoViewBook = findViewById(R.id.ac_vbook_vv1);
                    // The VideoView streams the URL itself, and the MediaController anchored to it
                    // supplies its controls; the MediaPlayer, seek bar and k2AsyncTask path serve
                    // only the audio layout.
                    videoViewBook.setVideoPath(MediaFile_PATH);
                    MediaController mediaController = new MediaController(this);
                    videoViewBook.setMediaController(mediaController);
                    mediaController.setAnchorView(videoViewBook);
                } else {
                    videoLayout.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                }


                // The title box is hidden only when both the title and the comment are empty
                // strings.
                if (ListItemData.get(0).getVtitle().equals("") && ListItemData.get(0).getvComment().equals("")) {
                    ///عنوان و دیسکریپشن رو نذاشته باشن پنهان می کنم باکسشو
                    ac_ac_vbook_ll2.setVisibility(View.GONE);
                } else {
                    ac_ac_vbook_ll2.setVisibility(View.VISIBLE);

                    //عنوان کتاب
                    ac_ac_vbook_txtv2.setText(ListItemData.get(0).getVtitle());
                    //دیسکریپشن کتاب
                    ac_ac_vbook_txtv3.setText(ListItemData.get(0).getvComment());

                }


                //برای رتبه گذاری
                if (!ListItemData.get(0).getvAvgCount().equals("0")) {
                    ac_ac_vbook_txtv5.setText(ListItemData.get(0).getvAvgRate() + " (تعداد افراد:" + ListItemData.get(0).getvAvgCount() + " نفر)");
                } else {
                    ac_ac_vbook_txtv5.setText("تا الان امتیازی به این کتاب ندادن!");
                }


                //برای لود تصویر کتاب بر اساس آدرس
                String image_url_book = BuildConfig.SERVER_ADDRESS + "/Files/vbook/Lg_" + ListItemData.get(0).getVbookId() + ".jpg";
                // The cover URL comes from the item id (id 17 gives ".../Files/vbook/Lg_17.jpg"),
                // with noimage2 as the placeholder.
                imgLoaderBook.DisplayImage(image_url_book, R.drawable.noimage2, coverImage, Boolean.FALSE);


                // The user's own earlier rating starts at 0 and stays 0 when vRate is missing or
                // does not parse, because the NumberFormatException is swallowed.
                float startRating = 0;
                if (ListItemData.get(0).getvRate() != null && ListItemData.get(0).getvRate() != "" && ListItemData.get(0).getvRate() != "0") {
                    try {
                        startRating = Float.parseFloat(ListItemData.get(0).getvRate());
                    } catch (NumberFormatException s) {

                    }

                }
                // This programmatic set reaches the rating listener with fromUser false, so it
                // posts nothing.
                ratingBar.setRating(startRating);


                /// بررسی اینکه کاربر این کتاب رو پسندیده یا نه
                if (listFilesLikes.size() > 0) {
                    for (int i = 0; i < listFilesLikes.size(); i++) {
                        if (listFilesLikes.get(i).getUflUsername() != null) {
                            if (listFilesLikes.get(i).getUflUsername().equals(userLogin)) {
                                isUserLike = true;
                                break;
                            }
                        }
                    }

                    // Example: 4 likes including the user shows "you and 3 others"; 1 like that is
                    // the user's own shows the single-user text.
                    if (isUserLike) {
                        if (listFilesLikes.size() == 1) {
                            ac_ac_vbook_txtv6.setText("شما این کتاب رو دوست داشتین.");
                        } else {
                            ac_ac_vbook_txtv6.setText("شما و " + (listFilesLikes.size() - 1) + " نفر دیگه کتاب رو دوست داشتن.");
                        }
                    } else {
                        ac_ac_vbook_txtv6.setText("این " + listFilesLikes.size() + " نفر کتاب رو دوست داشتن.");
                    }

                    /// قراردادن لیست پسندکننده‌ها روی صفحه
                    int mNoOfColumns = 0;

                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The grid gets one column per roughly 50 dp of width. Example: 360 dp / 50 =
                    // 7.2, plus 0.5 is 7.7, truncated to 7 columns.
                    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                    int scalingFactor = 50;
                    mNoOfColumns = (int) (dpWidth / scalingFactor + 0.5);
                    ac_vbook_rvuserlikes.setLayoutManager(new RtlGridLayoutManager(Activity_vbook.this, mNoOfColumns));
                    ac_vbook_rvuserlikes.setAdapter(adapterfilelikes);

                    Log.d(TAG, "isUserLike: " + isUserLike);

                    // A user who already liked the item loses the like button; otherwise the
                    // button plays the rotate_like animation.
                    if (isUserLike) {
                        ac_vbook_btnlike.setVisibility(View.GONE);
                    } else {
                        ///انیمیشن قلب
                        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_like);
                        ac_vbook_btnlike.startAnimation(mAnimation);
                        ac_vbook_btnlike.setVisibility(View.VISIBLE);

                    }
                } else {// یه پسندی تا الان برای این کتاب نداشته
                    // With no likes, the like button keeps the VISIBLE state set in onCreate and
                    // no summary text is written.
                    isUserLike = false;
                }

                // The content is revealed and the error and spinner hidden only on this success
                // path.
                contentLayout.setVisibility(View.VISIBLE);

                ac_vbook_txtverror.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
            }
        } else {
            ac_vbook_txtverror.setText("کتاب یافت نشد!");

            ac_vbook_txtverror.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
        }


        // This also fires after the fallback and error branches, because only a body-bearing
        // response sets InternetIsReady.
        if (!InternetIsReady) {
            utility.showToast("برای گوش دادن به صوت، تشکر و امتیاز دهی، باید اینترنت دستگاهت روشن باشه!", "warning", Activity_vbook.this);
        }
    }

    /**
     * Resolves name under getExternalFilesDir(null) and returns the File only if its canonical
     * path lies strictly inside that directory. For example, "../x.mp3" canonicalizes outside it,
     * and "" resolves to the directory itself; both give null. An IOException while canonicalizing
     * also gives null.
     */
    private File mediaFileFor(String name) {
        File baseDir = getApplicationContext().getExternalFilesDir(null);
        File file = new File(baseDir + "/" + name);
        try {
            String basePath = new File(String.valueOf(baseDir)).getCanonicalPath();
            if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This is a no-op when there is no player, so calling it twice in a row, as onStop then
     * onDestroy may do, is harmless. stop() is called only after start() has succeeded. release()
     * and nulling the field return the play button to its idle branch.
     */
    private void stopplayer() {
        if (mediaPlayer != null) {
            Log.d(TAG, "media" + ":void stopplayer()");
            if (mediaPlayerIsPlay) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            ac_vbook_btnplay.setBackground(getResources().getDrawable(R.drawable.ic_media_play));
            mediaPlayerIsPlay = false;
            // Setting progress to 0 re-enters onProgressChanged, but its progress > 0 guard keeps
            // that from calling back into stopplayer.
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Activity_vbook.this, Activity_BarcodeReader.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vbook);
        InternetIsReady = false;
        getFileFromInternet = false;
        isUserLike = false;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        SessionManager session = new SessionManager(getApplicationContext());
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        // uName is the identity sent with every request and matched against like entries.
        userLogin = user.get("uName");
        userLoginname = user.get("Ufirstname") + " " + user.get("Ulastname");
        userLoginInfo = user.get("uUserinfo");

        intent = getIntent();
        Bundle extras = intent.getExtras();
        // "data1" carries the QR code used for the lookup and the rating and like posts; "data2"
        // carries the origin checked against "fromList".
        QRCode = extras.getString("data1");
        FromWhat = extras.getString("data2");

        Log.d(TAG, "QRCode:" + QRCode + " - FromWhat:" + FromWhat);

        listFilesLikes = new ArrayList<Users_Files_likes>();
        // Item clicks on the like grid are ignored through the empty lambda.
        adapterfilelikes = new Adapter_Users_Files_like(getApplicationContext(), listFilesLikes, position -> { }, true);
        progressBar = findViewById(R.id.ac_vbook_progressBar);
        ac_vbook_progressBarPlay = findViewById(R.id.ac_vbook_progressBarPlay);
        contentLayout=findViewById(R.id.ac_book_llcontent);
        ac_ac_vbook_ll2 = findViewById(R.id.ac_ac_vbook_ll2);
        videoLayout=findViewById(R.id.ac_vbook_llvideo);
        audioLayout=findViewById(R.id.ac_vbook_llaudio);
        coverImage = findViewById(R.id.ac_ac_vbook_img1);
        seekBar = findViewById(R.id.ac_vbook_seekBar);

        // Opens the enlarged image screen, passing the QR code as the image name with type "book".
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //نمایش تصویر بزرگتر کتاب
                Intent intent = new Intent(getApplicationContext(), Activity_showImage.class);
                intent.putExtra("imgname", QRCode);
                intent.putExtra("imgType", "book");
                startActivity(intent);

            }
        });
        ac_vbook_rvuserlikes = findViewById(R.id.ac_vbook_rvuserlikes);


        ac_vbook_btnplay = findViewById(R.id.ac_vbook_btnplay);
        ac_vbook_btnlike = findViewById(R.id.ac_vbook_btnlike);


        imgLoader = new Class_ImageLoader(getApplicationContext());
        imgLoaderBook = new Class_ImageLoader(getApplicationContext());
        ListItemData = new ArrayList<vbook>();


        ac_ac_vbook_txtv1 = findViewById(R.id.ac_ac_vbook_txtv1);
        ac_ac_vbook_txtv2 = findViewById(R.id.ac_ac_vbook_txtv2);
        ac_ac_vbook_txtv3 = findViewById(R.id.ac_ac_vbook_txtv3);
        ac_vbook_txtverror = findViewById(R.id.ac_vbook_txtverror);
        ac_vbook_txtvseekbar = findViewById(R.id.ac_vbook_txtvseekbar);
        ac_ac_vbook_txtv5 = findViewById(R.id.ac_ac_vbook_txtv5);
        ac_ac_vbook_txtv6 = findViewById(R.id.ac_ac_vbook_txtv6);
        ac_vbook_txtvprogress = findViewById(R.id.ac_vbook_txtvprogress);
        // The like button starts visible; loadData hides it if the user already liked the item.
        ac_vbook_btnlike.setVisibility(View.VISIBLE);
        //برای ریتینگ
        ratingBar = findViewById(R.id.ac_ac_vbook_ratingBar);

        //برای کلاس اجرای درخواست سمت سرور
        retro = new RetrofitServiceGenerator();

        //ارتباط
        apikey = retro.getApiKey();
        // The API key and service are obtained once here for the lookup; the rating and like
        // handlers fetch them again on each post.
        apiService = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

        //تعریف لیست پر استفاده
        ListItemData = new ArrayList<vbook>();

        // نمایش ثانیه پخش و جابجایی در فایل صوتی
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ac_vbook_txtvseekbar.setVisibility(View.VISIBLE);
                // Progress is in milliseconds, because the seek bar's max is set to the duration,
                // and it is rounded up to whole seconds. Example: 12,300 ms becomes 13 and shows
                // "0:13"; 5,000 ms shows "0:05".
                int seconds = (int) Math.ceil(progress / 1000.0F);
                if (seconds < 10) {
                    ac_vbook_txtvseekbar.setText("0:0" + seconds);
                } else {
                    ac_vbook_txtvseekbar.setText("0:" + seconds);
                }
                // Any positive progress change while a player exists but is not playing releases
                // that player. This includes a drag while it is still preparing.
                if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    stopplayer();
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                ac_vbook_txtvseekbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A drag takes effect only when the touch is released, and only if the player is
                // playing at that moment.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });

        //جستجوی کتاب
        try {
            // The finally block below runs as soon as enqueue returns, before any response
            // arrives.
            progressBar.setVisibility(View.VISIBLE);

            Log.d(TAG, "1: call - QRCode: " + QRCode);
            call = apiService.getvbookInfo(apikey, QRCode, userLogin);
            Log.d(TAG, "call.enqueue...");
            call.enqueue(new Callback<ApiDataList>() {
                @Override
                public void onResponse(Call<ApiDataList> call, retrofit2.Response<ApiDataList> response) {
                    // A body routes its vbook list into loadData. A null body runs the fallback
                    // first, and then the server error text is shown and made visible after
                    // whatever loadData displayed.
                    if (response.body() != null) {
                        InternetIsReady = true;
                        bodyDataList = response.body();
                        ListItemData = bodyDataList.getvbookInfo();
                        loadData("responseIsOk");
                    } else {
                        loadData("responseIsNull");
                        ac_vbook_txtverror.setText("اطلاعات از سمت سرور دریافت نشد. لطفا بعدا سعی فرمایید!");
                        ac_vbook_txtverror.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onFailure(Call<ApiDataList> call, Throwable t) {
                    // A network failure takes the same fallback path as a null body, without the
                    // extra server message.
                    loadData("responseIsFail");
                }
            });

        } catch (Exception e) {

        } finally {
            progressBar.setVisibility(View.GONE);
        }


        // Only the user's own touch is posted; the setRating call in loadData is not.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                                                   public void onRatingChanged(RatingBar RatingBar, float rating, boolean fromUser) {
                                                       if (!fromUser) {
                                                           return;
                                                       }
                                                       // The bar's value is sent as text, so 3.5 stars is
                                                       // posted as "3.5", together with the user and the QR
                                                       // code.
                                                       float myrate = ratingBar.getRating();
                                                       // فعلا برای کامنت نداریم

                                                       Log.d(TAG, " - " + userLogin + " - " + QRCode + " - " + String.valueOf(myrate));

                                                       //ثبت امتیاز برای کتاب
                                                       objDataBody = new dataBodyHandler(userLogin, QRCode, String.valueOf(myrate), "", "", "", "");

                                                       //ارتباط
                                                       service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                                                       // A fresh generator and API key are fetched per
                                                       // post, overwriting the fields set in onCreate.
                                                       retro = new RetrofitServiceGenerator();
                                                       apikey = retro.getApiKey();

                                                       call = service.postvbookRate(apikey, objDataBody);

                                                       call.enqueue(new Callback<ApiDataList>() {
                                                           @Override
                                                           public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                                                               if (response.isSuccessful()) {
                                                                   if (response.body() != null) {
                                                                       bodyDataList = response.body();
                                                                       List<HttpResponseMessage> messages = bodyDataList.getAllResponseMessages();
                                                                       int size = messages.size();

                                                                       // The post is accepted only when the first message's
                                                                       // msgTxt1 is "Accepted". msgTxt4 then carries the
                                                                       // new average and msgTxt5 the count, and an average
                                                                       // of "0" shows the no-rating text.
                                                                       if ((size > 0) && ((messages.get(0).getMsgTxt1()).equals("Accepted"))) {
                                                                           Log.d(TAG, "rate insert");

                                                                           //عدم وجود امتیاز و شرکت در نظر سنجی
                                                                           if (messages.get(0).getMsgTxt4().equals("0")) {
                                                                               ac_ac_vbook_txtv5.setText("تا الان امتیازی به این کتاب ندادن!");
                                                                           } else {
                                                                               ac_ac_vbook_txtv5.setText(messages.get(0).getMsgTxt4()
                                                                                       + " (تعداد افراد:" + messages.get(0).getMsgTxt5() + " نفر)");
                                                                           }

                                                                       } else {
                                                                           utility.showToast("یه خطا پیش اومده! لطفا بعدا بیا امتیاز رو ثبت کن حتما", "error", Activity_vbook.this);
                                                                       }

                                                                   } else {
                                                                       Log.d(TAG, "a");
                                                                       utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);
                                                                   }
                                                               } else {
                                                                   Log.d(TAG, "b");
                                                                   utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);
                                                               }
                                                           }

                                                           @Override
                                                           public void onFailure(Call<ApiDataList> call, Throwable t) {
                                                               Log.d(TAG, "c");
                                                               utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);

                                                           }
                                                       });
                                                   }
                                               }
        );


        // پسندیدن
        ac_vbook_btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, " - " + userLogin + " - " + QRCode);

                // The like post carries only the user and the QR code; the other body fields are
                // empty.
                objDataBody = new dataBodyHandler(userLogin, QRCode, "", "", "", "", "");
                //ارتباط
                service = RetrofitServiceGenerator.getRetrofitInstance().create(ApiService.class);

                retro = new RetrofitServiceGenerator();
                apikey = retro.getApiKey();

                call = service.postUserfileInfoLike(apikey, objDataBody);

                call.enqueue(new Callback<ApiDataList>() {
                    @Override
                    public void onResponse(Call<ApiDataList> call, Response<ApiDataList> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                bodyDataList = response.body();
                                List<HttpResponseMessage> messages = bodyDataList.getAllResponseMessages();
                                int size = messages.size();

                                if ((size > 0) && ((messages.get(0).getMsgTxt1()).equals("Accepted"))) {

                                    Log.d(TAG, "Accepted");
                                    utility.showToast(userbookName + " کلی خوشحال میشه که تو هم کتابشو دوست داشتی! ممنون.", "success", Activity_vbook.this);
                                    // The user's entry is prepended locally rather than reloaded
                                    // from the server, so the grid shows it first.
                                    listFilesLikes.add(0, new Users_Files_likes(userLoginInfo, userLoginname, userLogin));

                                    //رفرش کردن لیست
                                    adapterfilelikes.notifyDataSetChanged();

                                    // Over 1500 ms the button spins a full turn while fading to
                                    // transparent, and the listener then removes it from the
                                    // layout.
                                    ac_vbook_btnlike.animate().rotation(360).setDuration(1500).alpha(0.0f).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            ac_vbook_btnlike.setVisibility(View.GONE);
                                        }
                                    });

                                    // The size now includes the new entry. Example: a size of 1
                                    // shows the single-user text, and a size of 4 shows "you and 3
                                    // others".
                                    if (listFilesLikes.size() == 1) {
                                        ac_ac_vbook_txtv6.setText("شما این کتاب رو دوست داشتین.");
                                    } else {
                                        ac_ac_vbook_txtv6.setText("شما و " + (listFilesLikes.size() - 1) + " نفر دیگه کتاب رو دوست داشتن.");
                                    }

                                } else {
                                    utility.showToast("یه خطا پیش اومده! لطفا بعدا بیا تشکر کن حتما", "error", Activity_vbook.this);
                                }

                            } else {
                                utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);
                                Log.d(TAG, "d");
                            }
                        } else {
                            utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);
                            Log.d(TAG, "e");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiDataList> call, Throwable t) {
                        utility.showToast("یه خطا پیش اومده! مطمن شو اینترنت دستگاهت وصل باشه...", "error", Activity_vbook.this);
                        Log.d(TAG, "f");

                    }
                });
            }
        });

        ac_vbook_btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles playback: when idle it downloads or streams and then plays,
                // and when playing or buffering it stops.
                if(!mediaPlayerIsPlay && mediaPlayer == null) {

                    permittionTostorage = "False";
                    // Below API 23 the permission counts as granted. On 23 and above, a missing
                    // permission triggers the request dialog, but the task starts at once without
                    // waiting for the answer, so this attempt streams from the URL.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(Activity_vbook.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "WRITE_EXTERNAL_STORAGE Permission is revoked");
                        ActivityCompat.requestPermissions(Activity_vbook.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        permittionTostorage = "False";
                    } else {
                        Log.d(TAG, "WRITE_EXTERNAL_STORAGE Permission is granted");

                        permittionTostorage = "True";
                    }
                    // The third array element is not read; doInBackground and onPostExecute both
                    // read the permittionTostorage field instead.
                    k2AsyncTask mytask = new k2AsyncTask();
                    mytask.execute(new String[]{MediaFile_PATH, Filename, permittionTostorage});


                }else{

                    // Reached while playing, or while a player exists but is still preparing;
                    // either way the player is released.
                    stopplayer();


                }
            }


        });
    }

    @Override
    public final void onDestroy() {
        Log.d(TAG, "media" + ":onDestroy()");
        super.onDestroy();
        // stopplayer runs after super.onDestroy(); since onStop has normally released the player
        // already, this call usually does nothing.
        stopplayer();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leads to the barcode reader, the same as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(Activity_vbook.this, Activity_BarcodeReader.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "media" + ":onStop() )");
        super.onStop();
        // Playback ends whenever the screen stops being visible, and the next play click starts
        // over from the beginning.
        stopplayer();
    }




    @Override
    public void run() {
        Log.d(TAG, "media" + ":run()");
        int currentPosition = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();
        while ((mediaPlayer != null) && (mediaPlayer.isPlaying()) && (currentPosition < total)) {
            try {
                Thread.sleep(1000);
                currentPosition =  mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return;
            }

            seekBar.setProgress(currentPosition);
        }

    }

    /**
     * AsyncTask whose onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, with
     * doInBackground in between on a worker thread. A new instance is created for each play click
     * because an AsyncTask can be executed only once.
     */
    public class k2AsyncTask extends AsyncTask<String, Integer, String> {

        public final void onPreExecute() {
            // While the task runs, the play button is hidden, so it cannot start a second task.
            ac_vbook_progressBarPlay.setVisibility(View.VISIBLE);
            ac_vbook_txtvprogress.setVisibility(View.VISIBLE);
            ac_vbook_btnplay.setVisibility(View.GONE);
            super.onPreExecute();

        }

        public final String doInBackground(String[] param) {
            if (permittionTostorage.equals("True")) {
                Log.d(TAG, "permittionTostorage: True");
                Log.d(TAG, "file start downloading...");
                String Filepath = param[0];
                String Filename = param[1];

                // If the name does not resolve inside the app directory, nothing is downloaded,
                // and onPostExecute, finding no file, falls back to streaming the URL.
                File file = mediaFileFor(Filename);
                if (file == null) {
                    Log.d(TAG, "invalid file name");
                    return "finished!";
                }

                try {
                    Log.d(TAG, " try....");
                    // An IOException while creating the empty file is only printed, and the
                    // download is still attempted.
                    if (!file.exists()) {
                        // File does not exist, create it
                        file.createNewFile();
                        Log.d(TAG, " not exist");

                    } else {
                        Log.d(TAG, "  exist");

                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }

                try {

                    URL myUrl = new URL(Filepath);
                    URLConnection connection = (HttpURLConnection) myUrl.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();

                    // append is false, so an existing copy is overwritten from the start.
                    FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                    int lenghtOfFile = connection.getContentLength();
                    byte[] data = new byte[MEGABYTE];

                    long total = 0;
                    int count;

                    while ((count = inputStream.read(data)) > 0) {
                        total += count;
                        // total is a long, so the multiplication by 100 cannot overflow for large
                        // files. Example: 3 MB read of a 12 MB file gives 3 * 100 / 12 = 25.
                        int downloadProgress = (int) (total * 100 / lenghtOfFile);

                        publishProgress(downloadProgress);

                        fileOutputStream.write(data, 0, count);
                    }

                    // The stream is closed and getFileFromInternet set only when the loop finishes
                    // without an exception; exceptions fall through to the final return.
                    fileOutputStream.close();
                    getFileFromInternet = true;
                    return "finished!";

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "permittionTostorage: False");
                Log.d(TAG, "just play...");
            }

            return "finished!";
        }

        public final void onProgressUpdate(Integer[] progress) {
            super.onProgressUpdate(progress);

            // Shows the percentage on the bar and as text, for example "25 %".
            ac_vbook_progressBarPlay.setProgress(progress[0]);
            ac_vbook_txtvprogress.setText(String.valueOf(progress[0]).concat(" %"));
        }

        public final void onPostExecute(String result) {
            Log.d(TAG, "downloading complete");

            Activity_vbook activitybook = Activity_vbook.this;
            Log.d(TAG, "getFileFromInternet: " + getFileFromInternet);
            // Restores the play button that onPreExecute hid.
            ac_vbook_progressBarPlay.setVisibility(View.INVISIBLE);
            ac_vbook_txtvprogress.setVisibility(View.GONE);
            ac_vbook_btnplay.setVisibility(View.VISIBLE);
            String filePath ="";

            // With storage allowed, the local copy is used if it resolves and exists; otherwise
            // the server URL is streamed.
            if (permittionTostorage.equals("True")) {

                // Filename here is the activity field, since the local with the same name exists
                // only inside doInBackground.
                filePath = activitybook.getApplicationContext().getExternalFilesDir(null) + "/" + Filename;

                File file = mediaFileFor(Filename);


                if (file != null && file.exists()) {
                    Log.d(TAG, "filePath:" + filePath);

                } else {

                    Log.d(TAG, "filePath: not exist");
                    filePath = MediaFile_PATH;
                }
            }else{
                filePath = MediaFile_PATH;
            }
            if (!filePath.equals("")) {

                // The play click starts the task only when mediaPlayer is null, so a new player is
                // normally created here.
                if (mediaPlayer ==null) {
                    mediaPlayer = new MediaPlayer();
                    Log.d(TAG, "media" + ":new MediaPlayer();");

                }
                try {


                    // setDataSource accepts either the local path or the http URL.
                    mediaPlayer.setDataSource(filePath);
                    // prepareAsync() returns at once, and playback starts in onPrepared once
                    // enough data is buffered. A failure is reported to onError.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                    // Both channels are set to half volume, and looping is off so that the
                    // completion listener fires.
                    Float leftVolume = 0.5f;
                    Float rightVolume = 0.5f;
                    boolean isLooping = false;
                    mediaPlayer.setVolume(leftVolume, rightVolume);
                    mediaPlayer.setLooping(isLooping);
                    // The duration in milliseconds becomes the seek bar's max, which makes every
                    // progress value a millisecond position for seekTo and for the seconds label.
                    seekBar.setMax(mediaPlayer.getDuration());
                    Log.d(TAG, "media" + ":mediaPlayer.getDuration(): " + mediaPlayer.getDuration());

                    mediaPlayer.start();
                    // The polling thread is started only after start(), because run() exits at
                    // once if the player is not yet playing.
                    new Thread(Activity_vbook.this).start();
                    ac_vbook_btnplay.setBackground(getResources().getDrawable(R.drawable.ic_media_stop));
                    mediaPlayerIsPlay = true;

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            // Completion releases the player and resets the button and the seek
                            // bar, ready for a fresh play click.
                            stopplayer();
                            Log.d(TAG, "media" + ":stopplayer 1 ");

                        }
                    });
                        }
                    });
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mediaPlayerIsPlay = false;
                            stopplayer();
                            utility.showToast("خطا در پخش صدا! لطفا مطمن شو دستگاه به اینترنت وصل باشه!", "warning", activitybook);
                            return true;
                        }
                    });
                    // Preparation happens off the UI thread; the result arrives through onPrepared
                    // or onError.
                    mediaPlayer.prepareAsync();




                } catch (IOException e) {
                    e.printStackTrace();
                    // The player is released and nulled so that the null check below shows the
                    // warning and the next click can retry.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            // Whenever preparation could not begin, including after an IOException from
            // setDataSource, the user sees this warning.
            if (mediaPlayer == null){
                utility.showToast("خطا در پخش صدا! لطفا مطمن شو دستگاه به اینترنت وصل باشه!", "warning", activitybook);
            }
            super.onPostExecute(result);
        }

    }


}
