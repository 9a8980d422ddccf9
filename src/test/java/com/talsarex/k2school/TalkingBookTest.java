/*
 * Opens the talking-book screen as the barcode reader would, with a book code and the fromBarcode
 * marker in its extras. It waits for the book to load, rates and likes it, and reads the server's
 * stored data to check both were saved. It then presses play, which downloads the audio file and
 * plays it with a MediaPlayer, and presses play again to stop. Robolectric's ShadowMediaPlayer
 * supplies a three-second length for any source and records each player that is created, so the
 * test can inspect it. A last opening with an unknown code shows the not-found message.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** The talking book, opened with the extras that the barcode reader puts for a book's QR code. */
public class TalkingBookTest extends AppTestBase {

    private static Activity_vbook openBook(String qrCode) {
        // data1 carries the book code, and data2 must be fromBarcode for the screen to treat the
        // code as scanned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_vbook.class)
                .putExtra("data1", qrCode).putExtra("data2", "fromBarcode");
        return open(Activity_vbook.class, intent);
    }

    private static String text(Activity_vbook book, int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    @Test
    public void aTalkingBookIsRatedLikedAndPlayedFromTheServer() {
        login("4002", "sarina4002");
        // Storage permission is granted before the screen may download the book's audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's audio decoder: any source plays for three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each created player is recorded, so the one the screen makes can be checked later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Activity_vbook book = openBook("301");
        // The content layout becomes visible only once the book's details have arrived.
        waitUntil("the book", () -> book.findViewById(R.id.ac_book_llcontent).getVisibility() == View.VISIBLE);
        assertEquals("قصه های شیرین - جلد اول", text(book, R.id.ac_ac_vbook_txtv1));
        // Before the rating, the book has an average of 5.0 from one rater.
        assertEquals("5.0 (تعداد افراد:1 نفر)", text(book, R.id.ac_ac_vbook_txtv5));

        // the user taps the third star
        RatingBar bar = book.findViewById(R.id.ac_ac_vbook_ratingBar);
        // The bar needs a width before a touch can map to a star.
        layOut(bar);
        long now = SystemClock.uptimeMillis();
        // A down and an up at half the width select the middle, third star; with the earlier
        // rating that gives (5 + 3) / 2 = 4.0 from two raters.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2, 1, 0));
        waitUntil("the new average", () -> text(book, R.id.ac_ac_vbook_txtv5).equals("4.0 (تعداد افراد:2 نفر)"));
        book.findViewById(R.id.ac_vbook_btnlike).performClick();
        waitUntil("the like", () -> text(book, R.id.ac_ac_vbook_txtv6).equals("شما این کتاب رو دوست داشتین."));
        String books = SchoolServer.data("vbooks", null);
        // The stored data must hold this user's 3.0 rating and the user added after the earlier
        // liker.
        assertTrue(books, books.contains("\"4002\":\"3.0\"") && books.contains("\"likedBy\":[\"4001\",\"4002\"]"));

        book.findViewById(R.id.ac_vbook_btnplay).performClick();
        // Playing starts only after the download, so the wait is for a created player that is
        // playing.
        waitUntil("the player", () -> !players.isEmpty() && players.get(0).isPlaying());
        File media = new File(book.getExternalFilesDir(null), "qessehaye-shirin-1.mp3");
        assertTrue(media.length() > 0);
        // The player's source must be the downloaded file's path in the app's external files
        // directory.
        assertEquals(DataSource.toDataSource(media.getPath()), shadowOf(players.get(0)).getDataSource());
        book.findViewById(R.id.ac_vbook_btnplay).performClick();
        // A second press ends the player, and the END state shows it was released, not just
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        Activity_vbook unknown = openBook("999");
        // An unknown code leaves the content hidden and shows the not-found text.
        waitUntil("the reply", () -> text(unknown, R.id.ac_vbook_txtverror).equals("کتاب با این مشخصات یافت نشد!"));
    }
}
