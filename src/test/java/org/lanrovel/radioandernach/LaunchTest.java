/*
 * Checks a plain launch. main must be the launcher target, the player service must have set up its
 * stream tables, logged its server port and stopped state, and the buttons must match that state.
 * Two further tests check where the player bar sits in portrait and in landscape.
 */
package org.lanrovel.radioandernach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends HostTest {
	@Test
	public void launcherStartsMainAndThePlayerService() {
		launch();
		assertEquals(main.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		assertEquals("64 kbit/s mono", pstreamhandler._psstrname[1]);
		assertTrue(pstreamhandler._psstradr[2].endsWith("mobileHQ"));
		// The service must log its port under tag B4A as "Server-Port = " followed by digits.
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.matches("Server-Port = \\d+")));
		assertEquals(2, pstreamhandler._psinit);
		assertEquals(0, pstreamhandler._psstate);
		// State 0 means Play is shown, Pause is hidden and Stop is disabled, as playerbuttons sets
		// them.
		assertEquals(View.VISIBLE, view("mplay").getVisibility());
		assertEquals(View.INVISIBLE, view("mpause").getVisibility());
		assertFalse(view("mstop").isEnabled());
	}

	@Test
	public void portraitPutsThePlayerBarAlongTheBottom() {
		launch();
		// The bar is 72 dp. At density 2 that is 144 px; the int cast truncates fractional pixels.
		float scale = app.getResources().getDisplayMetrics().density;
		View content = activity.findViewById(android.R.id.content), bar = view("mainplayer"), play = view("mplay");
		assertEquals(content.getHeight(), bar.getBottom());
		assertEquals(content.getWidth(), bar.getWidth());
		assertEquals((int) (72 * scale), bar.getHeight());
		// The bar sits directly under ptab with no gap.
		assertEquals(bar.getTop(), view("ptab").getBottom());
		assertTrue(play.getRight() <= bar.getWidth() / 2);
		assertTrue(view("mstop").getLeft() >= bar.getWidth() / 2);
		// Play and Pause share one place; playerbuttons shows only one of them at a time.
		assertEquals(play.getLeft(), view("mpause").getLeft());
		assertEquals(play.getTop(), view("mpause").getTop());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapePutsThePlayerBarOnTheRightEdge() {
		launch();
		float scale = app.getResources().getDisplayMetrics().density;
		View content = activity.findViewById(android.R.id.content), bar = view("mainplayer");
		assertEquals(content.getWidth(), bar.getRight());
		assertEquals(content.getHeight(), bar.getHeight());
		assertEquals((int) (72 * scale), bar.getWidth());
		assertEquals(bar.getLeft(), view("ptab").getRight());
		assertTrue(view("mplay").getBottom() <= bar.getHeight() / 2);
		assertTrue(view("mstop").getTop() >= bar.getHeight() / 2);
	}
}
