/*
 * Checks the catch-up screen, which lists one channel's guide, plays a chosen programme and
 * reports playback state through overlay views. Each test seeds saved preferences with a playlist,
 * a guide, a provider link and login values. It then opens the screen, either through the main
 * screen's catch-up button or from a hand-built intent. The helpers lay out the list so rows exist
 * to click, and read private fields by reflection to inspect the detail views and the player's
 * media URI. Renaming the fields "player", "mediaSource", "titleText", "timeText" or "released",
 * or the method "findCurrentIndex", breaks these tests.
 */
package com.vellavik.myiptvfree;

import static com.vellavik.myiptvfree.TestProvider.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.vellavik.myiptvfree.adapter.EpgModeAdapter;
import com.vellavik.myiptvfree.model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EpgModeActivityTest {
    private ActivityController<EpgModeActivity> controller;
    private EpgModeActivity catchup;

    @Before
    public void saveProvider() throws Exception {
        // Values go in before any activity is built, because the main screen reads the "m3u_1"
        // playlist and the "epg_1" guide when it starts. The timeshift URL is built from the
        // provider link and the username stored here.
        TestProvider.preferences().edit()
                .putString("m3u_1", TestProvider.playlist("secret", "ts"))
                .putString("epg_1", TestProvider.guide())
                .putString("provider_link", TestProvider.url())
                .putString("m3u_username", "demo")
                .putString("m3u_password", "secret")
                .apply();
    }

    /** Opens the catch-up screen from the main screen's button, for the row given. */
    private void openFromMain(int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // The playlist loads asynchronously, so the rows can only be focused once an adapter has
        // been attached.
        idleUntil(() -> rows.getAdapter() != null);
        rows.getChildAt(row).requestFocus();
        main.findViewById(R.id.catchupButton).performClick();
        // Robolectric does not start the next activity by itself; the intent the main screen
        // recorded is replayed here to build the catch-up screen.
        open(shadowOf(main).getNextStartedActivity());
    }

    private void open(Intent intent) {
        // setup() drives the activity through create, start and resume, so the list and player
        // exist when this returns.
        controller = Robolectric.buildActivity(EpgModeActivity.class, intent).setup();
        catchup = controller.get();
    }

    private View row(int position) {
        RecyclerView list = catchup.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // A 6000-pixel-tall layout is large enough to lay out every row. Without it,
        // findViewByPosition returns null for rows far from the top.
        list.layout(0, 0, 600, 6000);
        return ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    private String text(int id) {
        return ((TextView) catchup.findViewById(id)).getText().toString();
    }

    /** A details view, by its field: the rows reuse the ids title and time. */
    private String details(String field) {
        // The fields are read by reflection, so their names must match the activity's private
        // fields exactly.
        return ((TextView) ReflectionHelpers.getField(catchup, field)).getText().toString();
    }

    private Uri playedUri() {
        SimpleExoPlayer player = ReflectionHelpers.getField(catchup, "player");
        // The URI comes from the media source the player was last prepared with, so it reflects
        // the most recent click.
        return ((MediaSource) ReflectionHelpers.getField(player, "mediaSource")).getUri();
    }

    @Test
    public void airingProgrammeIsShownAndItsCatchupPlaysUntilReady() throws Exception {
        openFromMain(0);
        assertEquals("News One", text(R.id.name));
        RecyclerView list = catchup.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // With only 200 pixels of height, the first visible position is 6, so on opening the list
        // is already scrolled past the earlier programmes.
        list.layout(0, 0, 600, 200);
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        row(5).requestFocus();
        assertTrue(details("titleText").startsWith("News One at "));
        assertTrue(details("timeText").matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        assertTrue(text(R.id.date).matches("\\d+/\\d+/\\d{4}"));

        row(5).findViewById(R.id.layout).performClick();
        // "Buffering..." shows right after the click. The overlay then hides on the player's ready
        // state, which idleUntil waits for.
        assertEquals("Buffering...", text(R.id.updateText));
        View updateLayout = catchup.findViewById(R.id.updateLayout);
        idleUntil(() -> updateLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, updateLayout.getVisibility());
        assertEquals(View.GONE, catchup.findViewById(R.id.pauseIcon).getVisibility());
        assertEquals(View.GONE, catchup.findViewById(R.id.topLayout).getVisibility());
        // The duration query parameter is the chosen programme's length in minutes.
        assertEquals("30", playedUri().getQueryParameter("duration"));

        // A pause and resume cycle must leave the screen able to start another catch-up, with the
        // top overlay hidden again once it is ready.
        controller.pause().resume();
        row(4).performClick();
        idleUntil(() -> updateLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, catchup.findViewById(R.id.topLayout).getVisibility());

        controller.pause().stop().destroy();
        // Reopening with the same intent after destroy runs a fresh setup, and the only check is
        // that it does not throw.
        open(controller.getIntent());
    }

    @Test
    public void onlyTheAiringRowKeepsTheHighlightWhenViewsAreRecycled() throws Exception {
        openFromMain(0);
        RecyclerView list = catchup.findViewById(R.id.recyclerView);
        EpgModeAdapter adapter = (EpgModeAdapter) list.getAdapter();
        // A single holder is bound to every position in turn, as recycling would do. A highlight
        // that is set but never cleared would be counted on several positions.
        EpgModeAdapter.EpgModeViewHolder holder = adapter.onCreateViewHolder(list, 0);
        int highlighted = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
            if (holder.layout.getBackground() instanceof GradientDrawable) {
                highlighted++;
            }
        }
        assertEquals(1, highlighted);
    }

    @Test
    public void channelWithoutArchiveRestoresTheOverlaysWithTheError() throws Exception {
        openFromMain(1);
        // Row 1 on the main screen is the channel with stream id 102. Its catch-up fails, so the
        // screen shows the top and info overlays again with the error text.
        row(6).findViewById(R.id.title).performClick();
        assertEquals("102", playedUri().getQueryParameter("stream"));
        idleUntil(() -> catchup.findViewById(R.id.topLayout).getVisibility() == View.VISIBLE);
        assertEquals("Error playing catchup,source does not offer catchup", text(R.id.newsText));
        assertEquals(View.VISIBLE, catchup.findViewById(R.id.infoLayout).getVisibility());

        SimpleExoPlayer first = ReflectionHelpers.getField(catchup, "player");
        row(5).performClick();
        // Starting a second programme must release the player created for the first.
        assertTrue(ReflectionHelpers.getField(first, "released"));
    }

    private Intent programme(String streamUrl) throws Exception {
        // Builds a one-channel playlist whose tvg-id "s" matches a single guide programme from
        // 09:30 to 11:00 at +0200, and wraps its guide in an intent for playlist 1.
        List<Channel> channels = MainActivity.parsePlaylist("#EXTINF:-1 tvg-id=\"s\",Sport\n" + streamUrl + "\n");
        String xml = "<tv><programme start=\"20240703093000 +0200\" stop=\"20240703110000 +0200\" channel=\"s\">"
                + "<title>Match</title></programme></tv>";
        MainActivity.attachGuide(channels, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return new Intent().putExtra("data", channels.get(0).getEpg()).putExtra("playlist", 1);
    }

    @Test
    public void timeshiftUrlCarriesStreamIdUtcStartAndDuration() throws Exception {
        // A New York default zone shows that the start parameter does not depend on the local
        // zone. 09:30 +0200 is 07:30 UTC, sent as "2024-07-3:7-30" with no zero padding on the day
        // or hour.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Both URL forms, with "live/" and ".m3u8" and without them, must yield stream id 201 and
        // the same login.
        for (String streamUrl : Arrays.asList(TestProvider.url() + "live/demo/secret/201.m3u8",
                TestProvider.url() + "demo/secret/201")) {
            open(programme(streamUrl));
            row(0).performClick();
            Uri played = playedUri();
            assertEquals(TestProvider.url() + "streaming/timeshift.php", played.toString().replaceAll("\\?.*", ""));
            assertEquals("demo", played.getQueryParameter("username"));
            assertEquals("201", played.getQueryParameter("stream"));
            assertEquals("2024-07-3:7-30", played.getQueryParameter("start"));
            // The duration is 90 minutes, from 09:30 to 11:00.
            assertEquals("90", played.getQueryParameter("duration"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void airingIndexTakesTheStartAndNotTheEnd() throws Exception {
        open(programme(TestProvider.url() + "demo/secret/201"));
        long now = System.currentTimeMillis();
        List<Calendar> starts = calendars(now - 3600000, now - 1800000, now + 1000, now + 60000);
        List<Calendar> ends = calendars(now - 1800000, now + 1000, now + 60000, now + 120000);
        // Index 1 started 30 minutes ago and ends in one second, so it is airing. Index 2 starts
        // one second from now, so it is not airing yet.
        assertEquals(1, (int) airingIndex(starts, ends));
        // A gap covers now: the first programme ended 100 ms ago and the next starts in a minute,
        // so no index is airing and the result is -1.
        assertEquals(-1, (int) airingIndex(calendars(now - 3600000, now + 60000), calendars(now - 100, now + 120000)));
    }

    private Integer airingIndex(List<Calendar> starts, List<Calendar> ends) {
        // The private method is called by reflection with both lists typed as List, which is how
        // the lookup matches its parameter types.
        return ReflectionHelpers.callInstanceMethod(catchup, "findCurrentIndex",
                ClassParameter.from(List.class, starts), ClassParameter.from(List.class, ends));
    }

    private static List<Calendar> calendars(long... times) {
        Calendar[] calendars = new Calendar[times.length];
        for (int i = 0; i < times.length; i++) {
            calendars[i] = Calendar.getInstance();
            calendars[i].setTimeInMillis(times[i]);
        }
        return Arrays.asList(calendars);
    }

    @Test
    public void dpadShowsTheControllerAndSeeksFromTheCurrentPosition() throws Exception {
        openFromMain(2);
        row(6).performClick();
        idleUntil(() -> catchup.findViewById(R.id.updateLayout).getVisibility() == View.GONE);
        SimpleExoPlayer player = ReflectionHelpers.getField(catchup, "player");
        View controls = ((ViewGroup) catchup.findViewById(R.id.playerView)).getChildAt(0);

        catchup.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The first centre press hides the controller that appeared with playback, and the second
        // press shows it again.
        assertEquals(View.GONE, controls.getVisibility());
        catchup.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, controls.getVisibility());

        player.seekTo(100000L);
        catchup.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        long afterRight = player.getCurrentPosition();
        // From 100000 ms, one right press lands between 320000 and 325000 ms. The jump is about
        // 220 seconds from the current position, not from the start of the stream.
        assertTrue(afterRight >= 320000L && afterRight < 325000L);
        catchup.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        // A left press must move back by more than 9 seconds from the position the right press
        // reached.
        assertTrue(player.getCurrentPosition() < afterRight - 9000L);
        // Back hides the controller while it is showing.
        catchup.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, controls.getVisibility());
    }
}
