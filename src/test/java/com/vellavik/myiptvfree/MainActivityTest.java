/*
 * Tests the main screen. It shows one row per playlist channel with a strip of guide programmes, a
 * group filter, search, a player, and a catch-up button that opens the guide screen. Before each
 * test, a playlist and guide go into saved preferences, the activity is built, and the test waits
 * until loading attaches the row adapter. The helpers lay out a list before reading its children,
 * because unlaid lists have none. The last two tests call the static parsers directly to pin down
 * playlist and guide rules without the UI.
 */
package com.vellavik.myiptvfree;

import static com.vellavik.myiptvfree.TestProvider.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellavik.myiptvfree.adapter.EpgAdapter;
import com.vellavik.myiptvfree.adapter.PlaylistAdapter;
import com.vellavik.myiptvfree.model.Channel;
import com.vellavik.myiptvfree.model.EpgProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void loadPlaylist() throws Exception {
        TestProvider.preferences().edit()
                .putString("m3u_1", TestProvider.playlist("secret", "ts"))
                .putString("epg_1", TestProvider.guide())
                .apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        rows = main.findViewById(R.id.recyclerView);
        // Loading happens off the main thread, so every test relies on this wait before touching
        // the rows.
        idleUntil(() -> rows.getAdapter() != null);
    }

    private String rowTitle(int position) {
        // Lays out the rows first, because otherwise getChildAt returns null.
        list(R.id.recyclerView);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        return list;
    }

    @Test
    public void rowsShowChannelsWithTheirGuideAndGroupsFilterThem() {
        // There are five channels. The first has 18 guide programmes, and the fifth has none, so
        // its strip is empty and not hidden.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("News One", rowTitle(0));
        RecyclerView strip = rows.getChildAt(0).findViewById(R.id.epgRecyclerView);
        assertEquals(18, strip.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) rows.getChildAt(4).findViewById(R.id.epgRecyclerView)).getAdapter().getItemCount());

        RecyclerView groups = list(R.id.groupRecyclerView);
        assertEquals("All", ((TextView) groups.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Group position 0 is "All". Clicking position 2 filters the rows down to the single
        // channel in that group.
        groups.getChildAt(2).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Sport One", rowTitle(0));
    }

    @Test
    public void focusShowsDetailsAndCatchupOpensTheChannelGuide() throws Exception {
        rows.getChildAt(0).requestFocus();
        assertEquals("News One", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.title)).getText().toString().startsWith("News One at "));

        main.findViewById(R.id.catchupButton).performClick();
        Intent catchup = shadowOf(main).getNextStartedActivity();
        assertEquals(EpgModeActivity.class.getName(), catchup.getComponent().getClassName());
        // The intent carries the focused channel's guide as a parcelable, with a stream URL made
        // from the provider URL, the login and stream id 101.
        EpgProgram programme = catchup.getParcelableExtra("data");
        assertEquals(TestProvider.url() + "demo/secret/101", programme.getStreamUrl());
        assertEquals("News One", programme.getChannel());
        assertEquals(1, catchup.getIntExtra("playlist", 0));

        rows.getChildAt(4).requestFocus();
        main.findViewById(R.id.catchupButton).performClick();
        // A channel without a guide starts no activity. The reason is reported in the news text
        // instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Music Hits has no guide", ((TextView) main.findViewById(R.id.newsText)).getText().toString());
    }

    @Test
    public void searchPlaysTheFoundChannelAndTheChannelListZaps() throws Exception {
        ((EditText) main.findViewById(R.id.searchEdit)).setText("world");
        // Typing into the search field shows the result list. "world" matches one channel.
        RecyclerView found = list(R.id.searchRecyclerView);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();

        View updateLayout = main.findViewById(R.id.updateLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerLayout).getVisibility());
        assertEquals("Buffering...", ((TextView) main.findViewById(R.id.updateText)).getText().toString());
        idleUntil(() -> updateLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, updateLayout.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerLayout).getVisibility());

        list(R.id.channelListRecyclerView).getChildAt(2).performClick();
        // Clicking entry 2 in the channel list switches channel, shows the buffering overlay again
        // and clears the news text once playback is ready.
        assertEquals(View.VISIBLE, updateLayout.getVisibility());
        idleUntil(() -> updateLayout.getVisibility() == View.GONE);
        assertEquals("", ((TextView) main.findViewById(R.id.newsText)).getText().toString());
    }

    @Test
    public void longPressRemovesTheRowOnTouchscreensAndPlaysNothing() throws Exception {
        // Declaring the touchscreen feature puts the run in the case the test name covers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        View row = list(R.id.recyclerView).getChildAt(1);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for one second between down and up is longer than the platform long-press
        // timeout, so the up event ends a long press rather than a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Removing row 1 shifts "Sport One" into position 1, and the player stays hidden because
        // nothing was played.
        assertEquals("Sport One", rowTitle(1));
        assertEquals(View.GONE, main.findViewById(R.id.playerLayout).getVisibility());
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnChannelAndProgramme() {
        PlaylistAdapter adapter = (PlaylistAdapter) rows.getAdapter();
        PlaylistAdapter.PlaylistViewHolder holder =
                (PlaylistAdapter.PlaylistViewHolder) rows.getChildViewHolder(list(R.id.recyclerView).getChildAt(0));
        // Binding position 1 into the holder of row 0, while 1 is selected, must update the
        // details to that channel.
        adapter.setSelectedPosition(1);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("World News", ((TextView) main.findViewById(R.id.name)).getText().toString());
        adapter.onBindViewHolder(holder, 3);
        // Rebinding the same holder to position 3 must show the ic_logo resource, not a logo left
        // over from the earlier bind.
        assertEquals(R.drawable.ic_logo, shadowOf(holder.logoButton.getDrawable()).getCreatedFromResId());

        EpgAdapter strip = (EpgAdapter) holder.epgRecycler.getAdapter();
        EpgAdapter.EpgViewHolder cell = strip.onCreateViewHolder(holder.epgRecycler, 0);
        TextView title = cell.titleView;
        int airing = 0;
        for (int i = 0; i < strip.getItemCount(); i++) {
            strip.onBindViewHolder(cell, i);
            // Any of the three marks counts a cell as airing: a bold typeface, a ClipDrawable
            // background or the 0xFFFF8800 text colour. Across all bindings of one reused cell,
            // exactly one position may carry them.
            if (title.getTypeface() != null && title.getTypeface().isBold() || title.getBackground() instanceof ClipDrawable
                    || title.getCurrentTextColor() == 0xFFFF8800) {
                airing++;
            }
        }
        assertEquals(1, airing);
    }

    @Test
    public void changedLinkIsLoadedWhenTheScreenComesBack() throws Exception {
        // A playlist with a wrong password replaces the saved one, and the pause and resume makes
        // the screen reload it.
        TestProvider.preferences().edit().putString("m3u_1", TestProvider.playlist("wrong", "ts")).apply();
        controller.pause().resume();
        TextView news = main.findViewById(R.id.newsText);
        idleUntil(() -> news.getText().toString().startsWith("Unable"));
        assertTrue(news.getText().toString().startsWith("Unable to load the playlist: "));
        // A failed load leaves the rows empty rather than keeping the previous channels.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void playlistRules() {
        // The name is the text after the comma that follows the attributes, so the commas inside
        // tvg-name and inside the name survive. The #EXTVLCOPT line and the blank line are
        // skipped, an empty tvg-logo becomes "No Logo", and a missing group-title becomes "".
        List<Channel> channels = MainActivity.parsePlaylist("#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"a.b\" tvg-name=\"A, B\" tvg-logo=\"\" group-title=\"News\",A, the first\n"
                + "#EXTVLCOPT:http-user-agent=x\n"
                + "http://host/1\n"
                + "#EXTINF:-1,Plain\n\nhttp://host/2\n");
        assertEquals(2, channels.size());
        assertEquals("A, the first", channels.get(0).getName());
        assertEquals("No Logo", channels.get(0).getLogo());
        assertEquals("News", channels.get(0).getGroup());
        assertEquals("a.b", channels.get(0).getId());
        assertEquals("http://host/1", channels.get(0).getUrl());
        assertEquals("Plain", channels.get(1).getName());
        assertEquals("", channels.get(1).getGroup());
    }

    @Test
    public void guideRules() throws Exception {
        // With a GMT+02:00 default zone, the labels come out in local time: 14:30 UTC shows as
        // 16:30 and 16:15 UTC shows as 18:15.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        List<Channel> channels = MainActivity.parsePlaylist(
                "#EXTINF:-1 tvg-id=\"a\",A\nhttp://host/1\n#EXTINF:-1 tvg-id=\"\",B\nhttp://host/2\n");
        String xml = "<tv><programme start=\"20240703143000 +0000\" stop=\"20240703160000 +0000\" channel=\"a\">"
                + "<title>Late</title><desc>Film</desc></programme>"
                + "<programme start=\"20240703160000 +0000\" stop=\"20240703161500 +0000\" channel=\"a\">"
                + "<title>Short</title></programme></tv>";
        MainActivity.attachGuide(channels, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        EpgProgram epg = channels.get(0).getEpg();
        // Channel B has an empty tvg-id, so it gets no guide at all, not an empty one.
        assertNull(channels.get(1).getEpg());
        assertEquals("A", epg.getChannel());
        assertEquals("http://host/1", epg.getStreamUrl());
        assertEquals(List.of("Late", "Short"), epg.getTitles());
        // A programme without a desc element gets "" in place of a missing entry, which keeps the
        // lists aligned by index.
        assertEquals(List.of("Film", ""), epg.getDescriptions());
        assertEquals(List.of("16:30", "18:00"), epg.getStartLabels());
        assertEquals(List.of("18:00", "18:15"), epg.getEndLabels());
        // The millisecond value is the absolute instant 2024-07-03 14:30 UTC, so it does not
        // depend on the zone. The Calendar holds the same instant as hour 16 in the default zone.
        assertEquals(1720017000000L, epg.getStartMillis()[0]);
        assertEquals(16, epg.getStarts().get(0).get(Calendar.HOUR_OF_DAY));

        EpgAdapter strip = new EpgAdapter(epg.getTitles(), epg.getStarts(), epg.getEnds(), channels.get(0), epg, 0,
                main, "night-small", main);
        EpgAdapter.EpgViewHolder cell = strip.onCreateViewHolder(rows, 0);
        strip.onBindViewHolder(cell, 1);
        // Cell 1 is the 15-minute programme, and its minimum width is 100.
        assertEquals(100, cell.titleView.getMinWidth());

        Parcel parcel = Parcel.obtain();
        epg.writeToParcel(parcel, 0);
        // The read position must be reset to 0 after writing, or the read would start at the end
        // of the written data.
        parcel.setDataPosition(0);
        assertTrue(EpgProgram.CREATOR.createFromParcel(parcel).toString().contains("Title: Short\n"));
    }
}
