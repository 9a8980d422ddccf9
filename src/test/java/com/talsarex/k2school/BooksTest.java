/*
 * Walks one user through a book from end to end: login, the audio-book tab, a search, the book
 * screen, its likers, a five-star rating, a like and the audio. It then reopens the book to see
 * that the server kept the rating and the like. The expected texts come from the server's seed
 * data, which resetServer restores before the test.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/** Books: the list, a book's details, rating and liking it, and its audio. */
public class BooksTest extends AppTestBase {

    @Test
    public void bookIsRatedLikedAndPlayed() {
        Activity_Main main = login("modir", "modir1234");
        RecyclerView list = waitForRows(openTab(main, "کتاب گویا").getView(), R.id.fg_tab38_recyclerView1);
        // The seed has two books; the search below must bring this down to one.
        assertEquals(2, list.getAdapter().getItemCount());
        search(main, "روباه");
        waitUntil("the search to filter", () -> list.getAdapter().getItemCount() == 1);
        // Lays the list out again so that its first child is the one remaining book.
        layOut(list);
        list.getChildAt(0).performClick();
        Activity_bookinfo book = openNext(Activity_bookinfo.class);
        TextView rate = book.findViewById(R.id.ac_ac_bookinfo_txtv5);
        TextView likes = book.findViewById(R.id.ac_ac_bookinfo_txtv6);
        // The likes line fills in when the details reply arrives, so waiting on it waits for the
        // whole screen.
        waitUntil("the book's details", () -> likes.getText().length() > 0);
        // containsAll ignores the order of the texts and any other texts on the screen.
        assertTrue(texts(book.findViewById(R.id.ac_book_llcontent)).containsAll(List.of(
                "قصه صوتی «روباه و زاغ» برای دانش آموزان پایه چهارم", "فاطمه رضایی", "4.0 (تعداد افراد:1 نفر)")));

        // the likers, each with a tooltip on their picture
        RecyclerView likers = book.findViewById(R.id.ac_bookinfo_rvuserlikes);
        layOut(likers);
        assertEquals("این 1 نفر کتاب رو دوست داشتن.", likes.getText().toString());
        // Tapping the first liker's picture opens the popup that is read next.
        likers.getChildAt(0).findViewById(R.id.k2_item_list22_img1).performClick();
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("سارینا حسینی\nکلاس 401", ((TextView) tooltip.getContentView()).getText().toString());

        // the user taps the fifth star
        RatingBar bar = book.findViewById(R.id.ac_ac_bookinfo_ratingBar);
        layOut(bar);
        long now = SystemClock.uptimeMillis();
        // Down and up at the bar's last pixel select the fifth star. With one earlier rating of 4,
        // the average becomes (4 + 5) / 2 = 4.5 from 2 people.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
        waitUntil("the new average", () -> rate.getText().toString().equals("4.5 (تعداد افراد:2 نفر)"));
        // After the like, the likes line counts the user together with the one earlier liker.
        book.findViewById(R.id.ac_bookinfo_btnlike).performClick();
        waitUntil("the like", () -> likes.getText().toString().equals("شما و 1 نفر دیگه کتاب رو دوست داشتن."));

        // the audio is downloaded, then played
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The audio is expected in the app's external files folder. Registering that path with
        // ShadowMediaPlayer, as 1000 ms long with no preparation delay, lets the player prepare
        // it.
        File audio = new File(book.getExternalFilesDir(null), "rubah-va-zagh.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View play = book.findViewById(R.id.ac_bookinfo_btnplay);
        play.performClick();
        // The play button's background turning to the stop icon is the sign the test waits for; by
        // then the file must hold data.
        waitUntil("the audio to play", () -> shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.ic_media_stop);
        assertTrue(audio.length() > 0);
        // This second tap goes to the same button, which now shows the stop icon.
        play.performClick();

        // the server holds the rate and the like: the book opened again shows them
        list.getChildAt(0).performClick();
        // The first row of the main screen's list, which is still live, has just opened the same
        // book again.
        Activity_bookinfo again = openNext(Activity_bookinfo.class);
        TextView likesAgain = again.findViewById(R.id.ac_ac_bookinfo_txtv6);
        waitUntil("the book's details", () -> likesAgain.getText().length() > 0);
        assertEquals("شما و 1 نفر دیگه کتاب رو دوست داشتن.", likesAgain.getText().toString());
        assertEquals("4.5 (تعداد افراد:2 نفر)", ((TextView) again.findViewById(R.id.ac_ac_bookinfo_txtv5)).getText().toString());
        // The like button is gone once the user has liked the book.
        assertEquals(View.GONE, again.findViewById(R.id.ac_bookinfo_btnlike).getVisibility());
    }

}
