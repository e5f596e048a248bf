/*
 * Tests Cast library request classes from inside their own package under Robolectric. Before each
 * test a RemoteMediaPlayer is given a media status with session 7 and queue items 10 to 13; each
 * test runs requests through run, which reads the JSON command a request sent from sentMessages on
 * player.sender, and checks the status code each request ends with. The tests cover media commands
 * and their answers, requests with no client or no session, queue move rules, client building and
 * application join and launch calls, and parcel readers that meet unknown fields around known
 * ones.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzcz;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastInternalsTest {
    /**
     * The Robolectric application serves as the context for the client and for the directly built
     * zzco instances.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private GoogleApiClient client;
    private RemoteMediaPlayer player;

    @Before
    public void connectPlayer() throws Exception {
        // Built but never connected; the tests pass it to requests and call getClient on it.
        client = new GoogleApiClient.Builder(context).addApi(Cast.API, new Cast.CastOptions("tv-1", 0, new Bundle(), "TV")).build();
        player = new RemoteMediaPlayer();
        // This status sets the session id 7 and the item order [10, 11, 12, 13] that the command
        // and queue checks below expect.
        player.mediaChannel.a("{\"type\":\"MEDIA_STATUS\",\"requestId\":0,\"status\":[{\"mediaSessionId\":7,"
                + "\"items\":[{\"itemId\":10},{\"itemId\":11},{\"itemId\":12},{\"itemId\":13}]}]}");
    }

    /** Runs the request as the library does and returns the command it sent, or null. */
    private JSONObject run(RemoteMediaPlayer.zzb request) throws Exception {
        // Counts messages before running so only a message sent by this request is returned.
        // Example: 3 messages before and 4 after returns message 3 parsed as JSON; no new message
        // returns null.
        int sent = player.sender.sentMessages.size();
        request.run(null);
        // Every request run through this helper is expected to leave the sender's client field
        // null afterwards.
        assertNull(ReflectionHelpers.getField(player.sender, "client"));
        return player.sender.sentMessages.size() > sent ? new JSONObject(player.sender.sentMessages.get(sent)) : null;
    }

    private static int code(zzcz<? extends Result> call) {
        // Returns the status code of the call's result once it has one.
        return call.await().getStatus().getStatusCode();
    }

    @Test
    public void mediaCommandsCarryTheirValuesAndEndWithTheReceiversAnswer() throws Exception {
        JSONObject custom = new JSONObject().put("k", "v");
        // The custom data object is expected to come back unchanged under "customData" in the
        // PAUSE command.
        RemoteMediaPlayer.zzb pause = new zzbj(player, client, custom);
        JSONObject command = run(pause);
        assertEquals("PAUSE", command.getString("type"));
        assertEquals(7, command.getLong("mediaSessionId"));
        assertEquals("v", command.getJSONObject("customData").getString("k"));
        // No answer has arrived yet, so the request has no result.
        assertNull(pause.await());
        // An answer carrying the command's own requestId is what ends the request, here with code
        // 0.
        player.mediaChannel.a("{\"type\":\"MEDIA_STATUS\",\"requestId\":" + command.getLong("requestId")
                + ",\"status\":[{\"mediaSessionId\":7}]}");
        assertEquals(0, code(pause));

        assertEquals("STOP", run(new zzbk(player, client, null)).getString("type"));
        assertEquals("PLAY", run(new zzbl(player, client, null)).getString("type"));
        // 12500 ms must be sent as currentTime 12.5 seconds, and resume state 2 as
        // "PLAYBACK_PAUSE".
        command = run(new zzbm(player, client, 12500L, 2, null));
        assertEquals(12.5, command.getDouble("currentTime"), 0);
        assertEquals("PLAYBACK_PAUSE", command.getString("resumeState"));
        assertEquals(0.25, run(new zzbn(player, client, 0.25, null)).getJSONObject("volume").getDouble("level"), 0);
        assertTrue(run(new zzbo(player, client, true, null)).getJSONObject("volume").getBoolean("muted"));
        command = run(new zzbp(player, client));
        assertEquals("GET_STATUS", command.getString("type"));

        // A separate status request gets its own requestId for the zzbq checks.
        RemoteMediaPlayer.zzb status = new zzbp(player, client);
        long requestId = run(status).getLong("requestId");
        // A success result alone leaves the request unfinished, while the later 2100 result
        // finishes it with that code.
        new zzbq(player.sender, requestId).onResult(Status.RESULT_SUCCESS);
        assertNull(status.await());
        new zzbq(player.sender, requestId).onResult(new Status(2100));
        assertEquals(2100, code(status));
        // zzbs is expected to report the status it was built with.
        assertEquals(2100, new zzbs(pause, new Status(2100)).getStatus().getStatusCode());
    }

    @Test
    public void withoutClientOrMediaSessionTheRequestEndsWith2100() throws Exception {
        // With no client nothing is sent and the request ends with 2100; the GET_STATUS request
        // behaves the same.
        RemoteMediaPlayer.zzb noClient = new zzbj(player, null, null);
        assertNull(run(noClient));
        assertEquals(2100, code(noClient));
        RemoteMediaPlayer.zzb statusWithoutClient = new zzbp(player, null);
        assertNull(run(statusWithoutClient));
        assertEquals(2100, code(statusWithoutClient));

        // A new player has had no media status, so there is no session: nothing is sent and the
        // request ends with 2100.
        RemoteMediaPlayer fresh = new RemoteMediaPlayer();
        RemoteMediaPlayer.zzb noSession = new zzbn(fresh, client, 0.5, null);
        noSession.run(null);
        assertEquals(2100, code(noSession));
        assertTrue(fresh.sender.sentMessages.isEmpty());
    }

    @Test
    public void queueMoveRules() throws Exception {
        // Item 99 is not in the queue: nothing is sent and the request ends with code 0.
        RemoteMediaPlayer.zzb missing = new zzbi(player, client, 99, 1, null);
        assertNull(run(missing));
        assertEquals(0, code(missing));
        // A negative new index fails at once with 2001 and the message checked below, without
        // sending.
        RemoteMediaPlayer.zzb negative = new zzbi(player, client, 10, -1, null);
        assertNull(run(negative));
        assertEquals(2001, code(negative));
        assertEquals("Invalid request: Invalid newIndex -1.", negative.await().getStatus().getStatusMessage());
        // Item 11 already sits at index 1, so the move sends nothing and ends with 0.
        RemoteMediaPlayer.zzb same = new zzbi(player, client, 11, 1, null);
        assertNull(run(same));
        assertEquals(0, code(same));

        // Moving 10 to index 2 turns [10, 11, 12, 13] into [11, 12, 10, 13], so the command names
        // 10 and insertBefore 13.
        JSONObject forward = run(new zzbi(player, client, 10, 2, null));
        assertEquals("QUEUE_REORDER", forward.getString("type"));
        assertEquals(10, forward.getJSONArray("itemIds").getInt(0));
        assertEquals(13, forward.getInt("insertBefore"));
        // Moving 13 to index 1 gives [10, 13, 11, 12], so insertBefore is 11; moving 10 to the
        // last index leaves insertBefore null.
        assertEquals(11, run(new zzbi(player, client, 13, 1, null)).getInt("insertBefore"));
        assertTrue(run(new zzbi(player, client, 10, 3, null)).isNull("insertBefore"));
    }

    @Test
    public void clientIsBuiltFromOptionsAndApplicationCallsReachIt() {
        // Building the client with the Cast API is expected to register a zzco under the Cast
        // client key.
        assertTrue(client.getClient(Cast.CLIENT_KEY) instanceof zzco);
        try {
            // Building without options must fail with the NullPointerException message checked
            // below.
            new zze().buildClient(context, Looper.getMainLooper(), ClientSettings.createDefault(context), null, null, null);
            throw new AssertionError("null options were accepted");
        } catch (NullPointerException expected) {
            assertEquals("Setting the API options is required.", expected.getMessage());
        }

        // The client from the unconnected GoogleApiClient makes join and launch both end with
        // 2001.
        zzco notConnected = client.getClient(Cast.CLIENT_KEY);
        zzf join = new zzf(new Cast.CastApi.zza(), client, "app", "session");
        join.doExecute(notConnected);
        assertEquals(2001, code(join));
        zzh launch = new zzh(new Cast.CastApi.zza(), client, "app", new LaunchOptions());
        launch.doExecute(notConnected);
        assertEquals(2001, code(launch));

        final List<Object> received = new ArrayList<>();
        // Both overloads named a are overridden to record their three arguments into received, in
        // call order, in place of talking to a device.
        zzco device = new zzco(context, Looper.getMainLooper(), ClientSettings.createDefault(context), "tv-1", 0,
                null, "TV", new Callbacks(), result -> { }) {
            @Override
            public void a(String applicationId, String sessionId, zzcz<?> resultHolder) {
                received.addAll(Arrays.asList(applicationId, sessionId, resultHolder));
            }

            @Override
            public void a(String applicationId, LaunchOptions launchOptions, zzcz<?> resultHolder) {
                received.addAll(Arrays.asList(applicationId, launchOptions, resultHolder));
            }
        };
        zzf joined = new zzf(new Cast.CastApi.zza(), client, "app", "session");
        joined.doExecute(device);
        LaunchOptions options = new LaunchOptions();
        zzh launched = new zzh(new Cast.CastApi.zza(), client, "app2", options);
        launched.doExecute(device);
        // The joined request passes app and session, the launched one app2 and the same options
        // object, each with its own request as the last argument.
        assertEquals(Arrays.asList("app", "session", joined, "app2", options, launched), received);
        assertNull(launched.await());

        // With only an application id, zzg passes options whose relaunchIfRunning is false, as the
        // three entries from index 6 show.
        zzg byDefault = new zzg(new Cast.CastApi.zza(), client, "app3");
        byDefault.doExecute(device);
        assertEquals("app3", received.get(6));
        assertFalse(ReflectionHelpers.<Boolean>getField(received.get(7), "relaunchIfRunning"));
        assertSame(byDefault, received.get(8));
        zzg relaunch = new zzg(new Cast.CastApi.zza(), client, "app");
        // On the unconnected client this request also ends with 2001.
        relaunch.doExecute(notConnected);
        assertEquals(2001, code(relaunch));
    }

    /**
     * Empty connection callbacks, needed only to build the zzco instance above.
     */
    private static final class Callbacks implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    }

    @Test
    public void parcelsRoundTripAndReadersSkipUnknownFields() throws Exception {
        // Equality must cover every constructor value: the copy read back from the parcel equals
        // the original, while a null last value makes a different object.
        zzbt media = new zzbt("http://host/a.m3u8", 1, 30, "ts");
        Parcel parcel = Parcel.obtain();
        media.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        zzbt back = zzbt.CREATOR.createFromParcel(parcel);
        assertEquals(media, back);
        assertEquals(media.hashCode(), back.hashCode());
        assertNotEquals(media, new zzbt("http://host/a.m3u8", 1, 30, null));
        // The JSON form is expected under the keys url, initialTime and hlsSegmentFormat.
        JSONObject json = media.a();
        assertEquals("http://host/a.m3u8", json.getString("url"));
        assertEquals(30, json.getInt("initialTime"));
        assertEquals("ts", json.getString("hlsSegmentFormat"));

        // Each hand-written parcel holds known field ids between unknown fields 99 and 98, so
        // these reads pass only when the readers skip fields they don't know.
        parcel = begin();
        SafeParcelWriter.writeFloat(parcel, 2, 1.5f);
        SafeParcelWriter.writeInt(parcel, 3, 0xFFFFFF);
        SafeParcelWriter.writeString(parcel, 10, "serif", false);
        SafeParcelWriter.writeInt(parcel, 12, 2);
        TextTrackStyle style = (TextTrackStyle) new zzbv().createFromParcel(end(parcel));
        assertEquals(1.5f, style.fontScale, 0);
        assertEquals(0xFFFFFF, style.foregroundColor);
        assertEquals("serif", style.fontFamily);
        assertEquals(2, style.fontStyle);

        parcel = begin();
        SafeParcelWriter.writeString(parcel, 3, "<VAST/>", false);
        // Only field 3 is written, so adTagUrl stays null and only adsResponse is set.
        VastAdsRequest ads = (VastAdsRequest) new zzbw().createFromParcel(end(parcel));
        assertNull(ads.adTagUrl);
        assertEquals("<VAST/>", ads.adsResponse);

        parcel = begin();
        SafeParcelWriter.writeInt(parcel, 2, 1280);
        SafeParcelWriter.writeInt(parcel, 3, 720);
        SafeParcelWriter.writeInt(parcel, 4, 1);
        VideoInfo video = (VideoInfo) new zzbx().createFromParcel(end(parcel));
        // Fields 2, 3 and 4 give the width 1280, height 720 and HDR type 1.
        assertEquals(Arrays.asList(1280, 720, 1), Arrays.asList(video.width, video.height, video.hdrType));

        parcel = begin();
        SafeParcelWriter.writeLong(parcel, 2, 5000L);
        SafeParcelWriter.writeString(parcel, 5, "clip", false);
        SafeParcelWriter.writeLong(parcel, 6, 9000L);
        AdBreakStatus adBreak = (AdBreakStatus) new zzc().createFromParcel(end(parcel));
        assertEquals(5000L, adBreak.currentBreakTimeInMs);
        assertEquals("clip", adBreak.breakClipId);
        assertEquals(9000L, adBreak.whenSkippableInMs);

        // Mixes a typed list, a string list and a parcelable to check those read paths as well as
        // plain values.
        parcel = begin();
        SafeParcelWriter.writeString(parcel, 2, "app", false);
        SafeParcelWriter.writeTypedList(parcel, 4, Arrays.asList(new WebImage(Uri.parse("http://host/i.png"))), false);
        SafeParcelWriter.writeStringList(parcel, 5, Arrays.asList("urn:x-cast:a"), false);
        SafeParcelWriter.writeParcelable(parcel, 7, Uri.parse("http://host/launch"), 0, false);
        ApplicationMetadata app = (ApplicationMetadata) new zzd().createFromParcel(end(parcel));
        assertEquals("app", app.applicationId);
        assertEquals(Uri.parse("http://host/i.png"), app.images.get(0).getUrl());
        assertEquals(Arrays.asList("urn:x-cast:a"), app.namespaces);
        assertEquals(Uri.parse("http://host/launch"), app.senderAppLaunchUrl);
    }

    /**
     * Header position saved by begin and used by end, so begin and end must pair up for one parcel
     * at a time.
     */
    private int start;

    private Parcel begin() {
        Parcel parcel = Parcel.obtain();
        start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 99 comes before the known fields.
        SafeParcelWriter.writeString(parcel, 99, "unknown", false);
        return parcel;
    }

    private Parcel end(Parcel parcel) {
        // Field 98 comes after the known fields, just before the header is closed.
        SafeParcelWriter.writeInt(parcel, 98, 42);
        // finishObjectHeader writes the object's length at the saved header position; then the
        // parcel is rewound so the reader starts at the header.
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        return parcel;
    }
}
