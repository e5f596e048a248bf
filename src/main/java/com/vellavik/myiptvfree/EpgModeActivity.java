/*
 * Plays catch-up recordings of a channel's past programmes, using the programme guide entry passed
 * in the intent. onCreate reads the EpgProgram and the playlist slot, loads that slot's provider
 * account from shared preferences, turns the programme start and end millis into Calendars, and
 * fills a RecyclerView. playCatchup builds a timeshift URL from the account, the stream id, the
 * UTC start and the duration in minutes. playStream then creates a new ExoPlayer over a
 * cache-backed data source and hides the guide overlays. Player state changes and errors drive the
 * buffering spinner, pause icon and error text, and D-pad keys seek or show the controls.
 */
package com.vellavik.myiptvfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vellavik.myiptvfree.adapter.EpgModeAdapter;
import com.vellavik.myiptvfree.adapter.PlaylistAdapter;
import com.vellavik.myiptvfree.model.Channel;
import com.vellavik.myiptvfree.model.EpgProgram;
import com.vellavik.myiptvfree.listener.LayoutManager;
import com.vellavik.myiptvfree.listener.ProgramInfoListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.offline.DashDownloadAction;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.smoothstreaming.offline.SsDownloadAction;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Several listener callbacks below have empty bodies and exist only to satisfy the implemented
 * interfaces.
 */
public class EpgModeActivity extends Activity implements PlaylistListener,ProgramInfoListener,Player.EventListener {
    private EpgProgram programItem;
    private EpgModeAdapter catchupAdapter;
    private RecyclerView recyclerView;
    private LayoutManager layoutManager;

    /**
     * Selects which of three stored provider accounts is used: 1, 2, or any other value for the
     * third. It defaults to 1 when the intent has no "playlist" extra.
     */
    private int playlistNumber=1;

    private String channelName,logoUrl,providerLink,username,password;
    private TextView nameText,titleText,timeText,dateText,descriptionText,newsText;
    private ImageView logoImage;

    private LinearLayout newsLayout,topLayout,infoLayout;

    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * playing is true from playStream until onPlayerError and gates the centre-key controller.
     * keyPressed turns true on the first centre, left or right key-up and is not cleared anywhere
     * here.
     */
    private boolean playing,keyPressed,seekPending;

    private ImageView refreshImage,pauseIcon;
    private TextView updateText;
    private LinearLayout updateLayout;
    /**
     * Receives the same buffering and pause views as onPlayerStateChanged, and is attached to each
     * new player as its analytics, video and video debug listener.
     */
    private PlayerEventListener playerListener;

    private SharedPreferences preferences;

    private String androidId;

    protected String userAgent;

    private android.app.DownloadManager systemDownloadManager;
    /**
     * Used by buildMediaSourceForType for every stream, and built in initViews and again in
     * onResume so that it wraps the current cache.
     */
    private DataSource.Factory mediaDataSourceFactory;

    private final String actionsFileName = "actions";
    private final String trackedActionsFileName = "tracked_actions";
    /**
     * Resolved under getDownloadDirectory, so the cache lands in app-specific external files, or
     * in internal files as a fallback.
     */
    private final String catchupCacheDir="downloads/catchup";

    /**
     * Passed to DownloadManager as the number of downloads that may run at once.
     */
    private final int maxConcurrentDownloads=2;

    private File storageDir;

    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private Cache cache;

    /**
     * Lets DownloadManager and DownloadTracker read back stored DASH, HLS, SmoothStreaming and
     * progressive actions from their action files.
     */
    private final DownloadAction.Deserializer[] deserializers =
            new DownloadAction.Deserializer[] {
                    DashDownloadAction.DESERIALIZER,
                    HlsDownloadAction.DESERIALIZER,
                    SsDownloadAction.DESERIALIZER,
                    ProgressiveDownloadAction.DESERIALIZER
            };

    /**
     * Handed to the data source factory as its transfer listener; playStream uses a separate meter
     * for track selection.
     */
    private final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    /**
     * onPause, onStop and onDestroy all repeat the same teardown. Each step is wrapped in
     * try/catch so that a second release, or a download manager that was never created (null),
     * does not crash the activity. The released cache and download manager are dropped, and
     * onResume builds the data source over a new cache.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("Alex", "onPause: ");
        // The player goes first, since its data sources read through the cache that is released
        // next.
        releasePlayer();
        try {
            if (cache != null) {
                cache.release();
                cache = null;
            }
        } catch (Cache.CacheException e) {
            e.printStackTrace();
        }
        try {
            downloadManager.release();
            downloadManager = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // getCache is reached through buildDataSourceFactory and opens a SimpleCache on the same
        // catch-up folder.
        mediaDataSourceFactory = createDataSourceFactory(true);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
        try {
            if (cache != null) {
                cache.release();
                cache = null;
            }
        } catch (Cache.CacheException e) {
            e.printStackTrace();
        }
        try {
            downloadManager.release();
            downloadManager = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        try {
            if (cache != null) {
                cache.release();
                cache = null;
            }
        } catch (Cache.CacheException e) {
            e.printStackTrace();
        }
        try {
            downloadManager.release();
            downloadManager = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_mode);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The extras and the "data" parcelable must be present, because loadIntentData and
        // setupRecyclerView both read programItem.
        programItem = getIntent().getExtras().getParcelable("data");
        playlistNumber = getIntent().getIntExtra("playlist", 1);

        // Order matters: playlistNumber must be set before initViews picks the account,
        // loadIntentData must fill the Calendar lists before setupRecyclerView searches them, and
        // initViews must run before nameText is used.
        loadIntentData();

        initViews();

        setupRecyclerView();

        nameText.setText(channelName);

        // Logos are drawn with rounded corners of 16 pixels. The literal "No Logo" marks a channel
        // without an icon, and loading is skipped for it.
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(16));

        if(!logoUrl.equals("No Logo")) {
            Uri uri = Uri.parse(logoUrl);

            // The request is made with the application context, so it follows the application
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext()).load(uri).apply(options).into(logoImage);
        }

    }

    @Override
    public void onChannelSelected(int position, Channel channel) {

    }

    private void initViews(){
        titleText = (TextView)findViewById(R.id.title);
        descriptionText = (TextView)findViewById(R.id.description);
        nameText = (TextView) findViewById(R.id.name);
        logoImage = (ImageView)findViewById(R.id.logo);

        timeText = (TextView)findViewById(R.id.time);
        dateText = (TextView)findViewById(R.id.date);

        // The HTTP data source factory sends this user agent, so it must be set before
        // createDataSourceFactory runs at the end of this method.
        userAgent = Util.getUserAgent(this, "MyIPTV");

        newsText=(TextView)findViewById(R.id.newsText);
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        topLayout=(LinearLayout)findViewById(R.id.topLayout);
        newsLayout=(LinearLayout) findViewById(R.id.newsLayout);
        infoLayout=(LinearLayout) findViewById(R.id.infoLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        preferences=getApplicationContext().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        Log.d("Alex", "initVariables: "+playlistNumber);

        // Picks one of three credential sets by playlistNumber. Values 1 and 2 map to their own
        // keys, and any other value, such as 0 or 4, falls through to the _3 keys; a missing key
        // yields an empty string.
        if(playlistNumber==1){
            providerLink=preferences.getString("provider_link","");
            username=preferences.getString("m3u_username", "");
            password=preferences.getString("m3u_password","");
        }else if(playlistNumber==2){
            providerLink=preferences.getString("provider_link_2","");
            username=preferences.getString("m3u_username_2", "");
            password=preferences.getString("m3u_password_2","");
        }else{
            providerLink=preferences.getString("provider_link_3","");
            username=preferences.getString("m3u_username_3", "");
            password=preferences.getString("m3u_password_3","");
        }

        updateLayout = (LinearLayout)findViewById(R.id.updateLayout);
        updateText = (TextView)findViewById(R.id.updateText);
        refreshImage = (ImageView) findViewById(R.id.refreshImage);

        pauseIcon = (ImageView) findViewById(R.id.pauseIcon);

        playerView = (PlayerView) findViewById(R.id.playerView);
        // The listener gets the views it updates before any player exists.
        playerListener = new PlayerEventListener(updateLayout,updateText,refreshImage,pauseIcon,this);


        systemDownloadManager = (android.app.DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mediaDataSourceFactory = createDataSourceFactory(true);
    }

    private void loadIntentData(){
        channelName = programItem.getChannel();
        logoUrl = programItem.getIcon();

        List<String> newStart = programItem.getStartLabels();
        List<String> newStop = programItem.getEndLabels();

        programItem.setStartLabels(newStart);
        programItem.setEndLabels(newStop);

        // Start and end millis become Calendars in the device time zone. findCurrentIndex and
        // playCatchup read both lists by the same index, so the two arrays must have equal length.
        programItem.setStarts(toCalendars(programItem.getStartMillis()));
        programItem.setEnds(toCalendars(programItem.getEndMillis()));
    }

    private void setupRecyclerView(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This activity, a ProgramInfoListener, is handed to the adapter together with the
        // programme data.
        catchupAdapter = new EpgModeAdapter(programItem,this.getApplicationContext(),this);
        recyclerView.setAdapter(catchupAdapter);

        // findCurrentIndex returns -1 when no slot contains the current time, and any exception
        // from scrolling to that position is swallowed.
        int currentProgram = findCurrentIndex(programItem.getStarts(),programItem.getEnds());
        try {
            recyclerView.scrollToPosition(currentProgram);
            recyclerView.smoothScrollToPosition(currentProgram);
        }catch (Exception ignored){}

    }

    private void playStream(String url){
        // Track selection uses its own bandwidth meter, separate from the field shared with the
        // data source factory.
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeterA);

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Buffer settings, passed in order: 64 KiB allocator segments trimmed on reset, a buffer
        // kept between 10 s and 600 s, playback start after 500 ms buffered or after 1000 ms
        // following a rebuffer, an unset target byte size (-1), and time thresholds not given
        // priority over the size target.
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 65536),
                10000,
                600000,
                500,
                1000,
                -1,
                false);

        // The previous programme's player is released before a new one is created.
        releasePlayer();
        // Each call builds a new player. The activity receives its state changes and errors, and
        // playerListener receives its analytics and video events.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector,loadControl);
        playerView.setVisibility(View.VISIBLE);
        player.addListener(this);
        player.addAnalyticsListener(playerListener);
        player.addVideoListener(playerListener);
        player.addVideoDebugListener(playerListener);
        playerView.setPlayer(player);

        // buildMediaSource infers the type from the URL path. A timeshift.php path is not an HLS,
        // DASH or SmoothStreaming manifest, so it gets an ExtractorMediaSource.
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));

        player.prepare(mediaSource);
        // path only, the query carries the account credentials
        Log.d("Alex", "playStream: "+Uri.parse(url).getPath());
        player.setPlayWhenReady(true);

        playerView.setUseController(true);
        // The guide overlays stay hidden while a programme plays, and onPlayerError shows them
        // again.
        topLayout.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);

        playing=true;
    }

    /**
     * Converts each epoch-millisecond value into its own Calendar in the default time zone,
     * keeping the order. An empty array gives an empty list.
     */
    private List<Calendar> toCalendars(long[] times){
        List<Calendar> calendars = new ArrayList<>();

        for(int i=0; i<times.length; i++){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(times[i]);
            calendars.add(calendar);
        }

        return calendars;
    }

    /**
     * Returns the first slot whose half-open range [start, end) holds the current time. For
     * example, at 10:00 a 10:00–11:00 slot matches, while at 11:00 only a slot starting at 11:00
     * does. The end list is read at each index of the start list, so it must be at least as long.
     * Returns -1 when nothing matches, including for empty lists.
     */
    private int findCurrentIndex(List<Calendar> beginTimeStamp,List<Calendar> endTimeStamp){
        Date currentDate = new Date();

        for(int i=0; i<beginTimeStamp.size(); i++){
            Date d1 = beginTimeStamp.get(i).getTime();
            Date d2 = endTimeStamp.get(i).getTime();

            if((currentDate.after(d1)|| d1.equals(currentDate)) && currentDate.before(d2)){
                return i;
            }
        }

        return -1;
    }

    /**
     * Shifts a moment so that its local wall-clock fields show UTC time. The moment is formatted
     * in UTC, and the text is parsed back with the deprecated Date(String) constructor, which
     * reads it in the default zone. On a device at UTC+2, 20:00 local is formatted as 18:00:00 and
     * comes back as 18:00 local, so the Calendar fields read in playCatchup give the UTC hour.
     */
    private static Date toUtcDate(Date localDate)
    {
        String dateFormatUtc = "yyyy/MM/dd HH:mm:ss";

        SimpleDateFormat sourceFormatLocal = new SimpleDateFormat(dateFormatUtc);

        sourceFormatLocal.setTimeZone(TimeZone.getTimeZone("UTC"));

        String strSourceUtc = sourceFormatLocal.format(localDate);

        Date utcDate = new Date(strSourceUtc);

        return utcDate;
    }

    /**
     * Whole minutes from start to end, truncated toward zero. For example, 90 min 59 s gives 90,
     * and an end before the start gives a negative count.
     */
    private static long minutesBetween(Calendar dateStart, Calendar dateEnd) {
        long diff =  dateEnd.getTimeInMillis()- dateStart.getTimeInMillis(); //result in millis
        return TimeUnit.MILLISECONDS.toMinutes(diff);
    }


    /**
     * Called before each new player is created and from every teardown callback, so it has to
     * tolerate a null player before the first stream.
     */
    private void releasePlayer(){
        if(player!=null){
            player.release();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, final KeyEvent event) {
        // For the centre, right and left keys, the first such key-up after creation only sets
        // keyPressed; every later one acts. Returning true consumes these keys.
        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            event.startTracking();
            if(keyPressed){
                if (playing) {
                    // The controller is shown only while a stream plays, because onPlayerError
                    // sets playing back to false.
                    playerView.showController();
                }
            }
            keyPressed=true;
            seekPending = false;
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();
            if(keyPressed) {
                try {
                    // player is null until the first playStream, so the seek sits in try/catch. At
                    // a position of 60 000 ms, right seeks to 280 000 ms and left to 50 000 ms.
                    player.seekTo(player.getCurrentPosition() + 220000L);//220 secs forward
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            keyPressed=true;
            seekPending = false;
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();
            if(keyPressed) {
                try {
                    player.seekTo(player.getCurrentPosition() - 10000L);//-10 secs
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            keyPressed=true;
            seekPending = false;
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            try {
                playerView.hideController();
            }catch (Exception ex){

            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onMessage(String msg,String errorMessage) {

    }

    @Override
    public void onDetailsLoaded(String previousTitle,String currentTitle, String nextTitle, String channelId, String providerId, int channelNumber) {

    }

    @Override
    public void onItemLoaded(String currentProgram, int timeLeft, int programProgress, PlaylistAdapter.PlaylistViewHolder holder) {

    }

    @Override
    public void showProgramInfo(String title, String description, String time, String date) {
        // Fills the detail panel with text the caller has already formatted.
        titleText.setText(title);
        descriptionText.setText(description);
        timeText.setText(time);
        dateText.setText(date);
    }

    @Override
    public void playCatchup(int position) {
        // position indexes the starts and ends lists built in loadIntentData, so it must be in
        // range for both.
        Calendar start = programItem.getStarts().get(position);
        Calendar end = programItem.getEnds().get(position);

        // This channel URL only supplies the stream id; the URL actually played is built from
        // providerLink below.
        String url = programItem.getStreamUrl();

        Log.d("Alex", "tryCatchUp: "+url);

        // Duration in whole minutes; a 20:00–21:30 programme gives "90".
        String duration = String.valueOf((int) minutesBetween(start,end));

        String  type="";
        String streamId = "";

        // The suffix assumes the stream URL is at least four characters long, otherwise
        // substring throws. The last four characters decide the format. "m3u8" selects the HLS
        // branch, and any other ending is treated as a path whose last segment is the stream id.
        type = url.substring(url.length()-4,url.length());
        if(type.equals("m3u8"))
        {
            // type=m3u8
            String punto[]=url.split(".m3u8");
            String slash[]=punto[0].split("/");
            streamId=slash[slash.length-1];
        }
        else
        {
            // type = ts
            String slash[]=url.split("/");
            streamId=slash[slash.length-1];
        }

        // Because the start goes through toUtcDate, the Calendar fields read below hold UTC
        // wall-clock time.
        Date date_start = toUtcDate(start.getTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_start);

        // Calendar.MONTH is zero-based, hence the +1. Only the month is zero-padded: month index
        // 2, day 5 and 09:05 give "-03-5:9-5" after the year.
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        String sm = String.valueOf(month);
        String tim = calendar.get(Calendar.HOUR_OF_DAY)+"-" + calendar.get(Calendar.MINUTE);

        if(month <10){
            sm = "0" + sm;
        }

        String nameDownload =
                calendar.get(Calendar.YEAR) + "-" +
                        sm + "-" + calendar.get(Calendar.DAY_OF_MONTH)+ ":" + tim;

        // providerLink is joined directly to "streaming/timeshift.php", so it has to end with a
        // slash. The query carries username, password, stream, start and duration in that order.
        url = providerLink + "streaming/timeshift.php?username="+username+"&password="+password+"&stream="+streamId
                + "&" + "start=" + nameDownload + "&duration=" + duration;

        // the timeshift url carries the account credentials, so only the stream id is logged
        Log.d("Alex", "tryCatchUp: stream="+streamId);
        try {
            // Exceptions from building the player or the media source, such as
            // IllegalStateException for an unsupported type, are printed and nothing plays.
            playStream(url);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading){

    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState){
        // Maps player states onto the overlay. Buffering shows the spinning refresh icon with
        // text, ready hides the overlay and shows the pause icon only while paused, idle shows the
        // pause icon, and ended changes nothing.
        switch (playbackState) {
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                pauseIcon.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
                refreshImage.clearAnimation();
                break;
            case Player.STATE_BUFFERING:
                updateLayout.setVisibility(View.VISIBLE);
                refreshImage.setVisibility(View.VISIBLE);

                // One full turn per second around the icon's centre, repeated without end at
                // constant speed.
                final RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setRepeatMode(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                refreshImage.startAnimation(rotate);

                updateText.setText("Buffering...");
                break;
            case Player.STATE_READY:
                if(playWhenReady){
                    pauseIcon.setVisibility(View.GONE);
                    updateLayout.setVisibility(View.GONE);
                    refreshImage.clearAnimation();
                }else{
                    pauseIcon.setVisibility(View.VISIBLE);
                    updateLayout.setVisibility(View.GONE);
                    refreshImage.clearAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int value){

    }

    @Override
    public void onPositionDiscontinuity(int value) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled){

    }

    @Override
    public void onIndexSelected(int value) {

    }

    @Override
    public void onIndexAdded(int value) {

    }

    @Override
    public void onIndexRemoved(int value) {

    }

    /**
     * Called when the source of the media item being played changes.
     * @param timeline The latest timeline. Never null, but may be empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason){

    }

    /**
     * Called when the available or selected tracks change.
     * @param trackGroups The available tracks. Never null, but may be of length zero.
     * @param trackSelections The track selections for each renderer.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections){

    }

    /**
     * Called if a fatal player error occurs.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error){
        // Restores the overlays that playStream hid and clears playing, so the centre key no
        // longer shows the controller.
        topLayout.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);

        playing=false;

        // Every error type shows the same message; the switch below only logs the cause.
        newsText.setText("Error playing catchup,source does not offer catchup");
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                Log.e("Alex", "TYPE_SOURCE: " + error.getSourceException().getMessage());
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                Log.e("Alex", "TYPE_RENDERER: " + error.getRendererException().getMessage());
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                Log.e("Alex", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                break;
        }
    }

    /**
     * Called when the current playback parameters change. The playback parameters may change due to
     * a call to {@link Player#setPlaybackParameters(PlaybackParameters)}, or the player itself may
     * change them (for example, if audio playback switches to passthrough mode, where speed
     * adjustment is no longer possible).
     * @param playbackParameters The playback parameters.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Layers from the outside in: the cache, then DefaultDataSourceFactory, which serves local
     * URIs itself and hands http(s) requests to the HTTP factory. A non-null listener is passed to
     * both inner layers.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        return buildCacheDataSourceFactory(
                new DefaultDataSourceFactory(this, listener, buildHttpDataSourceFactory(listener)),
                getCache());

    }

    /**
     * userAgent is set in initViews, so this must be called after it.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    /**
     * Creating the download manager on first use means the first HLS stream played triggers it.
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Builds a manager and tracker whenever downloadManager is null, which the teardown callbacks
     * cause by setting it to null. Both keep their actions in files under getDownloadDirectory and
     * share the deserializers. The tracker is registered as a manager listener so that it sees
     * download events.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DownloaderConstructorHelper downloaderConstructorHelper =
                    new DownloaderConstructorHelper(getCache(), buildHttpDataSourceFactory(null));

            downloadManager =
                    new DownloadManager(
                            downloaderConstructorHelper,
                            maxConcurrentDownloads,
                            5,
                            new File(getDownloadDirectory(), actionsFileName),
                            deserializers);

            downloadTracker =
                    new DownloadTracker(
                            this,
                            buildDataSourceFactory(null),
                            new File(getDownloadDirectory(), trackedActionsFileName),
                            deserializers);
            downloadManager.addListener(downloadTracker);
        }
    }

    /**
     * Keeps at most one open SimpleCache at a time in the catch-up folder, with no eviction. If
     * construction throws, the error is printed and null is returned, and callers pass that null
     * on.
     */
    private synchronized Cache getCache() {
        if (cache == null) {
            File storageDir = new File(getDownloadDirectory(), catchupCacheDir);
            try {
                cache = new SimpleCache(storageDir,new NoOpCacheEvictor());
            } catch (Exception e) {
                e.printStackTrace();
                cache = null;
            }
        }
        return cache;
    }

    /**
     * Prefers app-specific external storage and falls back to internal files when it is
     * unavailable. The result is kept in storageDir for later calls.
     */
    private File getDownloadDirectory() {
        if (storageDir == null) {
            storageDir = getExternalFilesDir(null);
            if (storageDir == null) {
                storageDir = getFilesDir();
            }
        }
        return storageDir;
    }

    /**
     * Cached data is read through FileDataSource and everything else through upstream. With a null
     * write sink factory the cache is read-only, and FLAG_IGNORE_CACHE_ON_ERROR sends reads past
     * the cache after a cache error.
     */
    private static CacheDataSourceFactory buildCacheDataSourceFactory(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }


    /**
     * true attaches the shared bandwidth meter as the transfer listener; both callers here pass
     * true.
     */
    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }
    /**
     * The extension is null, so the type comes from the URI path. HLS gets a playlist parser
     * limited to the stream keys the download tracker reports for that URI, other non-manifest
     * URLs get an ExtractorMediaSource, and DASH or SmoothStreaming throw IllegalStateException.
     */
    private MediaSource buildMediaSourceForType(Uri uri, String extension) {
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSourceForType(uri, null);
    }

    /**
     * Going through getDownloadTracker ensures the download manager exists first.
     */
    private List<StreamKey> getStreamKeys(Uri uri) {
        return getDownloadTracker().getStreamKeys(uri);
    }
}
