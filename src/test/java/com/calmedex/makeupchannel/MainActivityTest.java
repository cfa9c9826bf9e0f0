/*
 * Robolectric tests that launch MainActivity against a local SearchServer on a free port. Each
 * test then idles the main looper, through waitFor or fixed steps, so that searches, thumbnails
 * and callbacks reach the UI. It then checks the pager's ChannelFragments, their videoList, the
 * list rows, the player's TextView, and any dialogs or toasts. The expected ids, titles and counts
 * come from R.array.channels and stubs/search/videos.tsv. The tests read that file relative to the
 * working directory, so they must run from the project root.
 */
package com.calmedex.makeupchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmedex.makeupchannel.utility.AppParamaters;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import search.SearchServer;

/** The app's jobs, each started from MainActivity against the search stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startSearchService() throws Exception {
        server = SearchServer.start(0);
        // Set before any activity starts, so every search in the test goes to this server's port.
        AppParamaters.YoutubeServiceAdress = "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/search";
    }

    @After
    public void stopSearchService() {
        server.stop(0);
        // DeveloperKey is static, so this resets the key that playerFailureShowsAToast blanks;
        // otherwise later tests would inherit it.
        DeveloperKey.ANDROID_API_KEY = "YOUR_ANDROID_API_KEY";
    }

    /** Idles the main looper until done, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is checked first, so a condition that already holds returns at once. Each round
        // advances the main looper 50 ms, running posted callbacks, then sleeps 10 ms of real time
        // for worker threads. The deadline is wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private ChannelFragment page(int position) {
        // Indexes the fragment manager's list, which startApp waits to hold both pages; the tests
        // take its order as pager order.
        return (ChannelFragment) activity.getSupportFragmentManager().getFragments().get(position);
    }

    private String player(ChannelFragment page) {
        // The player fragment's view is the first child of youtube_layout, and here it is a
        // TextView showing the id of the cued video.
        return ((TextView) ((ViewGroup) page.getView().findViewById(R.id.youtube_layout)).getChildAt(0)).getText().toString();
    }

    /** Starts the app and waits until both channels' first pages are in. */
    private void startApp() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both pages exist because the pager also creates the page beside the current one. A
        // non-empty videoList means that channel's first search reply has arrived.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && !page(0).videoList.isEmpty() && !page(1).videoList.isEmpty());
    }

    @Test
    public void startShowsOnePagePerChannel() throws Exception {
        startApp();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("UCrosewoodbeauty01", page(0).getArguments().getString("channel"));
        assertEquals("UClinenandlace002", page(1).getArguments().getString("channel"));
        // Channel two has three videos in videos.tsv, fewer than one page, so a single reply holds
        // them all.
        assertEquals(3, page(1).videoList.size());
        assertEquals("Linen and Lace", page(1).videoList.get(2).channel);
    }

    @Test
    public void firstPageShowsRowsAndCuesFirstVideo() throws Exception {
        startApp();
        ListView list = page(0).getView().findViewById(R.id.lstVideo);
        List<String> videos = Files.readAllLines(Paths.get("stubs", "search", "videos.tsv"));
        // getCount includes the load-more footer, so footers are subtracted to count video rows.
        assertEquals(20, list.getCount() - list.getFooterViewsCount());
        View row = null;
        for (int i = 0; i < 20; i++) {
            // videos.tsv columns are channel id, channel title, video id and title, so index 3 is
            // the row title and 1 the channel title.
            String[] video = videos.get(i).split("\t");
            row = list.getAdapter().getView(i, null, list);
            assertEquals(video[3], ((TextView) row.findViewById(R.id.txtRowTitle)).getText().toString());
            assertEquals(video[1], ((TextView) row.findViewById(R.id.txtRowChannel)).getText().toString());
        }
        ImageView thumbnail = row.findViewById(R.id.imgRowView);
        // The row's image changes only when the thumbnail download from /thumb.png returns, hence
        // the wait.
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        // The first video is cued as soon as the list arrives, with no tap.
        assertEquals("rwbs0000001", player(page(0)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        startApp();
        ChannelFragment first = page(0);
        ListView list = first.getView().findViewById(R.id.lstVideo);
        // Row 19 is the last of the first 20 rows. Showing it makes the list call onLoadMore.
        // Channel one has 25 videos: the second reply brings the last five and no nextPageToken.
        list.setSelection(19);
        waitFor(() -> first.videoList.size() == 25);
        assertEquals("Removing Waterproof Mascara", first.videoList.get(24).title);
        assertEquals("last_page", first.nextPageToken);
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 25);
        // Loading more leaves the cued video unchanged.
        assertEquals("rwbs0000001", player(first));

        // Scrolling to the top and back to row 24 makes LoadMoreListView call onLoadMore again.
        // After the last page, the fragment must neither add rows nor show an error.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.setSelection(24);
        // About a second of looper and real time passes, so a stray request would have returned;
        // there is no condition to wait for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(25, first.videoList.size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void tappingARowCuesItsVideo() throws Exception {
        startApp();
        ListView list = page(0).getView().findViewById(R.id.lstVideo);
        // Position 3 is the fourth row, whose video id in videos.tsv is rwbs0000004.
        list.performItemClick(null, 3, 3);
        assertEquals("rwbs0000004", player(page(0)));
    }

    @Test
    public void withoutNetworkTheConnectionErrorShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppControl.InternetConnectionListener return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed idle is enough, since no reply is awaited before the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Internet Connection Error.", shadowOf(dialog).getMessage().toString());
        ListView list = page(0).getView().findViewById(R.id.lstVideo);
        // No rows are added, but the page still exists.
        assertEquals(0, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void playerFailureShowsAToast() throws Exception {
        // An empty key makes the player fragment fail initialization with DEVELOPER_KEY_MISSING,
        // which appears as a toast of that name.
        DeveloperKey.ANDROID_API_KEY = "";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("DEVELOPER_KEY_MISSING", ShadowToast.getTextOfLatestToast());
        ListView list = page(0).getView().findViewById(R.id.lstVideo);
        // Lists still load after the player failed. A tap then has no player to cue, and must not
        // raise a dialog.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 20 && !page(1).videoList.isEmpty());
        list.performItemClick(null, 3, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
