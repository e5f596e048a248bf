/*
 * Loads the M3U playlist and optional XMLTV guide saved for playlist slot 1, shows the channels by
 * group with search and a details panel, and plays a chosen stream in ExoPlayer. onResume compares
 * the saved links with the last ones loaded and starts PlaylistTask; its onPostExecute hands the
 * channels to showChannels, which builds the group, search and channel list adapters and selects
 * group 0. The adapters call back through PlaylistListener: a group choice rebuilds the playlist
 * rows, and a row or item choice calls playStream. playStream replaces any earlier player and
 * swaps the main layout for the player layout, and closePlayer reverses that swap on pause, back
 * and player errors.
 */
package com.vellavik.myiptvfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.vellavik.myiptvfree.adapter.ChannelListAdapter;
import com.vellavik.myiptvfree.adapter.ChannelSearchAdapter;
import com.vellavik.myiptvfree.adapter.GroupAdapter;
import com.vellavik.myiptvfree.adapter.PlaylistAdapter;
import com.vellavik.myiptvfree.model.Channel;
import com.vellavik.myiptvfree.model.EpgProgram;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Main screen: the saved playlist with its guide, groups, search, details and the player
public class MainActivity extends Activity implements PlaylistListener, Player.EventListener {
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private SharedPreferences preferences;
    /**
     * Picks the preference keys, "m3u_1" and "epg_1" here, and is passed to the catch-up screen;
     * nothing in this class changes it.
     */
    private int playlistNumber = 1;
    /**
     * These two hold the links of the last load started, so onResume reloads only when the saved
     * links differ; starting empty makes the first resume with a saved playlist always load.
     */
    private String m3uLink = "";
    private String epgLink = "";
    /**
     * Read once in onCreate and handed to every PlaylistAdapter, so a theme change made in
     * Settings only shows after the activity is recreated.
     */
    private String theme;

    /**
     * The whole loaded list; search and group filtering always start from it, never from the rows
     * of the current group.
     */
    private List<Channel> allChannels = new ArrayList<>();
    /**
     * Rows of the selected group; names and logos are kept parallel to it index for index, which
     * onIndexRemoved depends on.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> logos = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    /**
     * Row index last reported by onDetailsLoaded, or -1 before any; openCatchup range-checks it
     * against channels.
     */
    private int detailsPosition = -1;

    private RecyclerView playlistRecycler, searchRecycler;
    private ChannelSearchAdapter searchAdapter;
    private TextView newsText, nameText, titleText, timeText, descriptionText, updateText;
    private ImageView logoImage, refreshImage, pauseIcon;
    private LinearLayout mainLayout, updateLayout;
    private View playerLayout;

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private PlayerEventListener playerListener;
    private DataSource.Factory mediaDataSourceFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same preference file and keys are read on every resume, so links saved elsewhere are
        // picked up without restarting this activity.
        preferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        theme = preferences.getString("theme", "night-small");

        mainLayout = findViewById(R.id.mainLayout);
        playerLayout = findViewById(R.id.playerLayout);
        newsText = findViewById(R.id.newsText);
        nameText = findViewById(R.id.name);
        titleText = findViewById(R.id.title);
        timeText = findViewById(R.id.time);
        descriptionText = findViewById(R.id.description);
        logoImage = findViewById(R.id.logo);
        playlistRecycler = findViewById(R.id.recyclerView);
        searchRecycler = findViewById(R.id.searchRecyclerView);
        playerView = findViewById(R.id.playerView);
        updateLayout = findViewById(R.id.updateLayout);
        updateText = findViewById(R.id.updateText);
        refreshImage = findViewById(R.id.refreshImage);
        pauseIcon = findViewById(R.id.pauseIcon);
        // Built once and registered on each new player, so the overlay views it hides stay shared
        // across streams.
        playerListener = new PlayerEventListener(updateLayout, updateText, refreshImage, pauseIcon, this);
        // One HTTP data source factory serves every media source; the null argument means no
        // transfer listener is attached.
        mediaDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "MyIPTV"), null);

        playlistRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.groupRecyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.channelListRecyclerView)).setLayoutManager(new LinearLayoutManager(this));

        // Settings and recording settings open as separate activities; returning from them runs
        // onResume, which is where new links are noticed.
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.recordButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RecordSettingsActivity.class));
            }
        });
        findViewById(R.id.catchupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catch-up needs a row whose details were shown; openCatchup reports otherwise.
                openCatchup();
            }
        });
        ((EditText) findViewById(R.id.searchEdit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the full current text, so results follow each keystroke
                // and clearing the field restores the playlist.
                search(s.toString());
            }
        });
    }

    /**
     * Loads the playlist when none is loaded yet, or when the saved links changed while another
     * screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both links come from the current slot; an empty guide link means channels load without
        // guide data.
        String savedM3u = preferences.getString("m3u_" + playlistNumber, "");
        String savedEpg = preferences.getString("epg_" + playlistNumber, "");
        // With no saved playlist nothing loads and any list already shown stays.
        if (savedM3u.isEmpty()) {
            newsText.setText("No playlist yet: add one in Settings");
        } else if (!savedM3u.equals(m3uLink) || !savedEpg.equals(epgLink)) {
            // The links are stored before the task runs, so a failed load is not retried on the
            // next resume unless the saved links change.
            m3uLink = savedM3u;
            epgLink = savedEpg;
            newsText.setText("Loading playlist...");
            // The task reads links[0] as the playlist and links[1] as the guide, which may be
            // empty.
            new PlaylistTask().execute(m3uLink, epgLink);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released, not paused, so playback stops behind other screens and onResume
        // does not restart it.
        closePlayer();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible player; only with the player hidden does it leave the
        // activity.
        if (playerLayout.getVisibility() == View.VISIBLE) {
            closePlayer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Downloads and parses the playlist and its guide off the main thread. Any failure ends with
     * an empty channel list and the error message.
     */
    public class PlaylistTask extends AsyncTask<String, String, List<Channel>> {
        /**
         * A non-empty value marks failure; it is set in doInBackground and read in onPostExecute,
         * which AsyncTask runs on the main thread after it.
         */
        private String error = "";

        @Override
        protected List<Channel> doInBackground(String... links) {
            // Any exception from the download, the parse or the guide, including a guide failure
            // after the playlist itself loaded, discards all channels.
            try {
                List<Channel> loaded = parsePlaylist(download(links[0]));
                if (!links[1].isEmpty()) {
                    attachGuide(loaded, links[1]);
                }
                return loaded;
            } catch (Exception e) {
                e.printStackTrace();
                error = "Unable to load the playlist: " + e.getMessage();
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<Channel> loaded) {
            if (!error.isEmpty()) {
                onError(error);
            } else if (loaded.isEmpty()) {
                onMessage("The playlist has no channels", "");
            } else {
                newsText.setText("");
            }
            // Runs in every case, so after a failure the previous list is replaced by an empty
            // one.
            showChannels(loaded);
        }
    }

    /**
     * Reads the whole body as UTF-8 text, rejoining lines with '\n' whatever line ending the
     * server used; an HTTP error status makes getInputStream throw, which PlaylistTask reports.
     */
    private static String download(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        StringBuilder text = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            text.append(line).append('\n');
        }
        in.close();
        return text.toString();
    }

    /**
     * Reads an M3U playlist: each #EXTINF line gives the attributes and, after the comma, the name;
     * the next line that is not a comment is the stream URL.
     */
    static List<Channel> parsePlaylist(String m3u) {
        List<Channel> parsed = new ArrayList<>();
        // The channel whose #EXTINF was seen and whose URL line is still pending; null between
        // entries, so a URL with no #EXTINF before it is skipped, and a second #EXTINF before a
        // URL drops the first.
        Channel current = null;
        for (String line : m3u.split("\n")) {
            // Trimming also removes a trailing '\r' from CRLF playlists before the prefix and URL
            // checks.
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                current = new Channel();
                Matcher matcher = ATTRIBUTE.matcher(line);
                while (matcher.find()) {
                    String value = matcher.group(2);
                    switch (matcher.group(1)) {
                        case "tvg-id":
                            current.setId(value);
                            break;
                        case "tvg-logo":
                            // An empty logo keeps Channel's "No Logo" default, which
                            // onDetailsLoaded checks for; keys other than the three handled are
                            // ignored.
                            if (!value.isEmpty()) {
                                current.setLogo(value);
                            }
                            break;
                        case "group-title":
                            current.setGroup(value);
                            break;
                    }
                }
                // The name comma is searched after the last quote, so commas inside values do not
                // split it. Example: #EXTINF:-1 group-title="News, World",BBC One gives "BBC One";
                // without quotes, lastIndexOf gives -1, the search starts at 0, and
                // #EXTINF:-1,Name gives "Name"; with no comma the name is empty.
                int comma = line.indexOf(',', Math.max(line.lastIndexOf('"'), 0));
                current.setName(comma == -1 ? "" : line.substring(comma + 1).trim());
            } else if (current != null && !line.isEmpty() && !line.startsWith("#")) {
                current.setUrl(line);
                parsed.add(current);
                current = null;
            }
        }
        return parsed;
    }

    private static void attachGuide(List<Channel> loaded, String epgLink) throws Exception {
        // Uses the same 10 s connect and 20 s read timeouts as the playlist download.
        HttpURLConnection connection = (HttpURLConnection) new URL(epgLink).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        InputStream in = connection.getInputStream();
        try {
            attachGuide(loaded, in);
        } finally {
            // The stream is closed even when parsing throws; the exception still reaches
            // PlaylistTask.
            in.close();
        }
    }

    /**
     * Reads XMLTV programmes and gives each channel whose tvg-id they name one EpgProgram, with
     * times in the "yyyyMMddHHmmss Z" format, parsed, in millis and as labels.
     */
    static void attachGuide(List<Channel> loaded, InputStream xmltv) throws Exception {
        // Keyed by each programme's channel attribute; every array holds start, stop, title and
        // description, in document order, with title and description "" until their tags are read.
        Map<String, List<String[]>> programmes = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(xmltv, null);
        // Not cleared at a programme's end tag, so any later title or desc tag is stored on the
        // most recent programme.
        String[] programme = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("programme")) {
                programme = new String[]{parser.getAttributeValue(null, "start"),
                        parser.getAttributeValue(null, "stop"), "", ""};
                String id = parser.getAttributeValue(null, "channel");
                if (!programmes.containsKey(id)) {
                    programmes.put(id, new ArrayList<String[]>());
                }
                programmes.get(id).add(programme);
            } else if (programme != null && parser.getName().equals("title")) {
                // nextText reads the element's text and leaves the parser on its end tag, which
                // the loop then skips.
                programme[2] = parser.nextText();
            } else if (programme != null && parser.getName().equals("desc")) {
                programme[3] = parser.nextText();
            }
        }

        for (Channel channel : loaded) {
            List<String[]> list = programmes.get(channel.getId());
            // Channels without a tvg-id, or with one the guide never names, keep a null guide,
            // which openCatchup reports.
            if (channel.getId().isEmpty() || list == null) {
                continue;
            }
            // Each channel gets its own formatter; the pattern reads fourteen digits, a space and
            // a numeric offset such as +0100.
            EpgProgram epg = new EpgProgram(new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US));
            epg.setId(channel.getId());
            epg.setChannel(channel.getName());
            epg.setIcon(channel.getLogo());
            epg.setStreamUrl(channel.getUrl());
            for (String[] item : list) {
                epg.addStartString(item[0]);
                epg.addEndString(item[1]);
                epg.addTitle(item[2]);
                epg.addDescription(item[3]);
            }
            // Called only after every programme's start, end, title and description strings are
            // added.
            epg.parseTimes();
            epg.computeMillis();
            epg.updateLabels();
            channel.setEpg(epg);
        }
    }

    private void showChannels(List<Channel> loaded) {
        allChannels = loaded;
        // Group 0 is always "All", followed by each distinct non-empty group in first-seen order;
        // channels with an empty group appear only under All.
        groups = new ArrayList<>();
        groups.add("All");
        for (Channel channel : allChannels) {
            if (!channel.getGroup().isEmpty() && !groups.contains(channel.getGroup())) {
                groups.add(channel.getGroup());
            }
        }
        ((RecyclerView) findViewById(R.id.groupRecyclerView)).setAdapter(new GroupAdapter(groups, this, this));
        // Once this is set, search stops returning early.
        searchAdapter = new ChannelSearchAdapter(allChannels, this, this);
        searchRecycler.setAdapter(searchAdapter);
        ((RecyclerView) findViewById(R.id.channelListRecyclerView)).setAdapter(new ChannelListAdapter(allChannels, this));
        // Starts on the All group, so the first rows shown are every channel.
        onIndexSelected(0);
    }

    /**
     * Shows the channels of one group as playlist rows. The row adapter takes the logo addresses
     * as its urls.
     */
    private void showRows(List<Channel> rows) {
        // Fresh name and logo lists are built with each new adapter, so they always line up with
        // channels.
        channels = rows;
        names = new ArrayList<>();
        logos = new ArrayList<>();
        for (Channel channel : channels) {
            names.add(channel.getName());
            logos.add(channel.getLogo());
        }
        playlistRecycler.setAdapter(new PlaylistAdapter(names, logos, logos, channels, theme, this, this));
    }

    /**
     * Matches case-insensitively by substring in the name, over all channels rather than only the
     * current group.
     */
    private void search(String text) {
        if (searchAdapter == null) {
            return;
        }
        // Blank text hides the results and shows the playlist again.
        if (text.trim().isEmpty()) {
            searchRecycler.setVisibility(View.GONE);
            playlistRecycler.setVisibility(View.VISIBLE);
            return;
        }
        List<Channel> found = new ArrayList<>();
        for (Channel channel : allChannels) {
            if (channel.getName().toLowerCase().contains(text.trim().toLowerCase())) {
                found.add(channel);
            }
        }
        // With no match the message is shown and whichever list was visible, along with any
        // earlier results, stays as it was.
        if (found.isEmpty()) {
            onMessage("No channel found", text);
            return;
        }
        searchAdapter.setChannels(found);
        playlistRecycler.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.VISIBLE);
    }

    private void openCatchup() {
        // Covers -1 before any details were shown and an index past the end after a group change
        // or removal shrank channels.
        if (detailsPosition < 0 || detailsPosition >= channels.size()) {
            onMessage("Choose a channel first", "");
            return;
        }
        Channel channel = channels.get(detailsPosition);
        if (channel.getEpg() == null) {
            onMessage(channel.getName() + " has no guide", "");
            return;
        }
        Intent intent = new Intent(this, EpgModeActivity.class);
        // The guide built by attachGuide goes along with the slot number for the catch-up screen.
        intent.putExtra("data", channel.getEpg());
        intent.putExtra("playlist", playlistNumber);
        startActivity(intent);
    }

    private void playStream(String url) {
        // Any earlier player is released first, so only one plays at a time.
        releasePlayer();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        // Arguments in order: allocator with trim on reset and 65536-byte segments, minimum buffer
        // 10000 ms, maximum 600000 ms, 500 ms buffered before playback starts, 1000 ms after a
        // rebuffer, -1 for the default byte target, and time thresholds not given priority over
        // size.
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 65536), 10000, 600000, 500, 1000, -1, false);

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector, loadControl);
        // The activity receives state changes and errors; the shared listener gets analytics and
        // video callbacks, including the first rendered frame.
        player.addListener(this);
        player.addAnalyticsListener(playerListener);
        player.addVideoListener(playerListener);
        player.addVideoDebugListener(playerListener);
        playerView.setPlayer(player);

        Uri uri = Uri.parse(url);
        // The type is inferred from the URI, mainly its extension: ".../live.m3u8" takes the HLS
        // source, while ".../live.ts" or a URL with no known extension takes the progressive
        // extractor source.
        MediaSource mediaSource = Util.inferContentType(uri, null) == C.TYPE_HLS
                ? new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
                : new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        player.prepare(mediaSource);
        // path only, the query carries the account credentials
        Log.d("Alex", "playStream: " + uri.getPath());
        // Playback starts as soon as enough is buffered, without a separate play step.
        player.setPlayWhenReady(true);

        playerView.setUseController(true);
        playerLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    private void releasePlayer() {
        // Clearing the field makes a second call do nothing, which closePlayer relies on since it
        // is called from pause, back and error.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void closePlayer() {
        releasePlayer();
        playerLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChannelSelected(int position, Channel channel) {
        // The row position is not used; only the channel's URL is played.
        playStream(channel.getUrl());
    }

    @Override
    public void onError(String msg) {
        // Errors go both to the banner and to a short toast.
        newsText.setText(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String msg, String errorMessage) {
        // The second argument is appended after ": " when it isn't empty. Example: ("No channel
        // found", "abc") shows "No channel found: abc".
        newsText.setText(errorMessage.isEmpty() ? msg : msg + ": " + errorMessage);
    }

    @Override
    public void onDetailsLoaded(String title, String description, String time, String logo, String name, int position) {
        // The index is kept so catch-up can find this row in channels.
        detailsPosition = position;
        titleText.setText(title);
        descriptionText.setText(description);
        timeText.setText(time);
        nameText.setText(name);
        // "No Logo" is Channel's default when the playlist gave none, so those rows show the
        // built-in icon.
        if (!logo.equals("No Logo")) {
            Glide.with(getApplicationContext()).load(Uri.parse(logo)).into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.ic_logo);
        }
    }

    @Override
    public void onItemLoaded(String url, int position, int adapterPosition, PlaylistAdapter.PlaylistViewHolder holder) {
        // Only the URL is used; the position and holder arguments are ignored.
        playStream(url);
    }

    /**
     * Group 0 is "All"; any other index shows the channels of that group.
     */
    @Override
    public void onIndexSelected(int index) {
        List<Channel> rows = new ArrayList<>();
        for (Channel channel : allChannels) {
            // Short-circuiting skips groups.get for index 0, so All works even before showChannels
            // has filled groups; other indexes compare group names exactly.
            if (index == 0 || channel.getGroup().equals(groups.get(index))) {
                rows.add(channel);
            }
        }
        showRows(rows);
    }

    @Override
    public void onIndexAdded(int index) {
    }

    @Override
    public void onIndexRemoved(int index) {
        // The same index is removed from all three parallel lists to keep them aligned;
        // allChannels is matched by reference since Channel does not override equals. The removal
        // lives only in memory, and the next playlist load brings the channel back.
        Channel removed = channels.remove(index);
        names.remove(index);
        logos.remove(index);
        allChannels.remove(removed);
        playlistRecycler.getAdapter().notifyDataSetChanged();
        onMessage(removed.getName() + " removed", "");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Any state other than buffering, including ready, ended and idle, hides the overlay.
        if (playbackState == Player.STATE_BUFFERING) {
            updateLayout.setVisibility(View.VISIBLE);
            updateText.setText("Buffering...");
        } else {
            updateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The player is closed before the message, so the main layout and its banner are visible
        // when the error appears.
        closePlayer();
        onError("Error playing channel");
        Log.e("Alex", "onPlayerError: " + error.getCause().getMessage());
    }
}
