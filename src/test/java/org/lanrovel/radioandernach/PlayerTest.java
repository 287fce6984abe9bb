/*
 * Drives the player through main's buttons while Robolectric's ShadowMediaPlayer simulates the
 * streams. Each test launches the app, registers stream addresses 1 to 3 with a duration and a
 * preparation delay, and sets the access flag. It then clicks, advances the main looper, and
 * checks pstreamhandler's state and error text, the data source loaded, the foreground
 * notification, toasts and buttons. A create listener keeps the latest MediaPlayer the app builds,
 * so assertions read the player actually in use.
 */
package org.lanrovel.radioandernach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import anywheresoftware.b4a.objects.IntentWrapper;

/** Playing, pausing, stopping and recovering the stream, from main's buttons and the host's calls. */
public class PlayerTest extends HostTest {
	private MediaPlayer player;
	/**
	 * Static because recordStart is invoked as a static sub through htSubs and has no test
	 * instance.
	 */
	private static Intent started;

	@Before
	public void capturePlayer() {
		// Fires on every MediaPlayer construction, so a later player replaces the earlier one.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
	}

	/** Launches the app with its streams known to the simulated player; the test sets the access flag. */
	private void launchWithStreams(int durationMs, int preparationMs) {
		launch();
		// Only indexes 1 to 3 are registered; times are in ms. With a preparation of -1 the shadow
		// never finishes preparing, so only the app's own timer can end the loading.
		for (int n = 1; n <= 3; n++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pstreamhandler._psstradr[n]), new MediaInfo(durationMs, preparationMs));
		// The service checks this flag before loading; playWithoutAccessLoadsNothing clears it
		// again.
		pstreamhandler._pspwok = true;
	}

	private void playing() {
		// Preparation 0 lets a single click reach state 2 without advancing the looper.
		launchWithStreams(600_000, 0);
		click("mplay");
		assertEquals(2, pstreamhandler._psstate);
	}

	private String loaded() {
		return shadowOf(player).getDataSource().toString();
	}

	@Test
	public void playLoadsThenPlaysInTheForeground() {
		launchWithStreams(600_000, 1000);
		click("mplay");
		// The stream takes 1000 ms to prepare, so the click leaves state 1 until the one-second
		// idle that follows.
		assertEquals(1, pstreamhandler._psstate);
		assertEquals(DataSource.toDataSource(pstreamhandler._psstradr[1]).toString(), loaded());
		idle(Duration.ofSeconds(1));
		assertEquals(2, pstreamhandler._psstate);
		assertTrue(player.isPlaying());
		assertEquals(1, shadowOf(service()).getLastForegroundNotificationId());
		assertEquals(app.getResources().getIdentifier("ic_nf_ra", "drawable", app.getPackageName()),
				shadowOf(service()).getLastForegroundNotification().getSmallIcon().getResId());
		assertEquals(View.VISIBLE, view("mpause").getVisibility());
		assertEquals(View.INVISIBLE, view("mplay").getVisibility());
	}

	@Test
	public void qualityChoosesTheStream() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// With a Wi-Fi address set, AUTO picks stream 2.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		launchWithStreams(600_000, 0);
		click("mplay");
		assertEquals(DataSource.toDataSource(pstreamhandler._psstradr[2]).toString(), loaded());
		String[] words = {"LQ", "HQ", "TEST"};
		// Each pass stops, steps quality once and plays again, so q runs 1, 2, 3 (LQ, HQ, TEST)
		// and must load stream q.
		for (int q = 1; q <= 3; q++) {
			click("mstop");
			click("bqual");
			assertEquals(words[q - 1], ((android.widget.Button) view("bqual")).getText().toString());
			click("mplay");
			assertEquals(DataSource.toDataSource(pstreamhandler._psstradr[q]).toString(), loaded());
		}
	}

	@Test
	public void playWithoutAccessLoadsNothing() {
		launchWithStreams(600_000, 0);
		pstreamhandler._pspwok = false;
		click("mplay");
		// The state becomes 1, yet the player stays IDLE because no data source was set.
		assertEquals(1, pstreamhandler._psstate);
		assertEquals(State.IDLE, shadowOf(player).getState());
	}

	@Test
	public void pauseThenPlayResumesTheSameStream() {
		playing();
		// Five seconds of playback; a position of at least 5000 ms after play proves a resume
		// rather than a restart.
		idle(Duration.ofSeconds(5));
		click("mpause");
		assertEquals(3, pstreamhandler._psstate);
		assertEquals(View.VISIBLE, view("mplay").getVisibility());
		click("mplay");
		assertEquals(2, pstreamhandler._psstate);
		assertTrue(player.getCurrentPosition() >= 5000);
	}

	@Test
	public void stopEndsTheForeground() {
		playing();
		click("mstop");
		assertEquals(0, pstreamhandler._psstate);
		assertFalse(player.isPlaying());
		assertTrue(shadowOf(service()).isForegroundStopped());
		assertFalse(view("mstop").isEnabled());
	}

	@Test
	public void streamErrorIsShownToTheUser() {
		playing();
		// The expected text is the stub's "Server died" upper-cased with the extra -1004 in hex:
		// FFFFFC14.
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, -1004);
		idle(Duration.ZERO);
		assertEquals(4, pstreamhandler._psstate);
		assertEquals("SERVER DIED / 0XFFFFFC14", pstreamhandler._pserror);
		assertTrue(shadowOf(service()).isForegroundStopped());
		assertEquals(pstreamhandler._pserror, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingTimesOut() {
		launchWithStreams(600_000, -1);
		click("mplay");
		// Preparation never completes, so the 40 s idle reaches the app's load timeout; afterwards
		// the timer interval is 50,000 ms.
		idle(Duration.ofSeconds(40));
		assertEquals(4, pstreamhandler._psstate);
		assertEquals("STREAM TIMEOUT / 0X0", pstreamhandler._pserror);
		assertEquals(50_000, pstreamhandler._pstimer.getInterval());
		assertEquals(pstreamhandler._pserror, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void watchdogReloadsAStreamThatStopped() {
		launchWithStreams(600_000, 1000);
		click("mplay");
		idle(Duration.ofSeconds(1));
		// The player is paused behind the app's back; within 250 ms the service must reload it,
		// giving state 1 and PREPARING.
		player.pause();
		idle(Duration.ofMillis(250));
		assertEquals(1, pstreamhandler._psstate);
		assertEquals(State.PREPARING, shadowOf(player).getState());
	}

	@Test
	public void completedStreamIsPlayedAgain() {
		launchWithStreams(10_000, 1000);
		click("mplay");
		// A 1 s preparation plus 10 s of playback means completion has fired and the reload is
		// still preparing at 11 s; one more second plays it again.
		idle(Duration.ofSeconds(11));
		assertEquals(1, pstreamhandler._psstate);
		idle(Duration.ofSeconds(1));
		assertEquals(2, pstreamhandler._psstate);
		assertTrue(player.isPlaying());
	}

	@Test
	public void exitStopsTheService() {
		playing();
		pstreamhandler running = service();
		click("mexit");
		assertTrue(activity.isFinishing());
		assertEquals(0, pstreamhandler._psstate);
		assertEquals(State.END, shadowOf(player).getState());
		assertTrue(shadowOf(running).isForegroundStopped());
		// A minute of idling shows that nothing restarts the player after exit.
		idle(Duration.ofSeconds(60));
		assertEquals(0, pstreamhandler._psstate);
	}

	/**
	 * Stands in for service_start in htSubs: it keeps the intent from the wrapper's private field,
	 * then calls the service's own sub.
	 */
	public static String recordStart(IntentWrapper startingIntent) throws Exception {
		Field intent = IntentWrapper.class.getDeclaredField("intent");
		intent.setAccessible(true);
		started = (Intent) intent.get(startingIntent);
		return pstreamhandler._service_start(startingIntent);
	}

	@Test
	public void broadcastStartsTheServiceWithTheOriginalIntent() throws Exception {
		launch();
		pstreamhandler.processBA.htSubs.put("service_start", PlayerTest.class.getMethod("recordStart", IntentWrapper.class));
		Intent broadcast = new Intent(app, pstreamhandler.pstreamhandler_BR.class).setAction("org.lanrovel.radioandernach.TEST");
		app.sendBroadcast(broadcast);
		idle(Duration.ZERO);
		// The receiver's start wraps the broadcast in the extra "b4a_internal_intent". peek leaves
		// that start queued for host().
		Intent start = shadowOf(app).peekNextStartedService();
		assertEquals(broadcast.getAction(), ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
		host();
		assertEquals(broadcast.getAction(), started.getAction());
	}

	@Test
	public void takenPortMovesTheServerToTheNextFreeOne() throws Exception {
		// Holds port 25001 only during launch, so the service must bind a later port.
		// try-with-resources closes it afterwards.
		try (ServerSocket taken = new ServerSocket(25001)) {
			launch();
		}
		String line = ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).filter(m -> m.startsWith("Server-Port = ")).findFirst().get();
		int port = Integer.parseInt(line.substring("Server-Port = ".length()));
		assertTrue(port > 25001);
		// Binding the logged port must fail with BindException while the service holds it; if it
		// succeeds, the AssertionError escapes the catch and fails the test.
		try (ServerSocket again = new ServerSocket(port)) {
			throw new AssertionError("port " + port + " is not bound by the service");
		} catch (java.net.BindException expected) {
		}
	}
}
