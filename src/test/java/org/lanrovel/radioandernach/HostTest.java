/*
 * Acts as the Android host for Robolectric tests. Before each test it resets the app's statics.
 * launch builds main from the package's launcher intent, then calls host. host drains the services
 * that were started or stopped on the shadow application: it creates each service once, keeps it
 * by class name so later starts reach the same instance, and destroys the stopped ones. click
 * performs a click on a view found by its tag and then calls host, so any service the click starts
 * exists before the test asserts.
 */
package org.lanrovel.radioandernach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;

/** Runs the app as Android would: the launcher starts main, the host creates the started services. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected Application app;
	protected main activity;
	protected final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** App statics outlive a test in one run: clear them as a new process would have them. */
	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Closes the server socket left bound by the previous test so the next launch can bind the
		// same port. The wrapper keeps it in a private field.
		if (pstreamhandler._server != null) {
			Field socket = SocketWrapper.ServerSocketWrapper.class.getDeclaredField("socket");
			socket.setAccessible(true);
			ServerSocket bound = (ServerSocket) socket.get(pstreamhandler._server);
			if (bound != null)
				bound.close();
		}
		// With processBA null again, the next onCreate builds new runtimes and reruns the process
		// globals.
		main.processBA = null;
		main.mostCurrent = null;
		main.processGlobalsInitialized = false;
		pstreamhandler.processBA = null;
		pstreamhandler.mostCurrent = null;
		starter.processBA = null;
		// Drops a deferred service create left from the previous test.
		ServiceHelper.StarterHelper.waitForLayout = null;
	}

	protected void launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		activity = Robolectric.buildActivity(main.class, launcher).setup().get();
		host();
	}

	/** The host's part: creates and starts the started services, destroys the stopped ones. */
	protected void host() {
		// Runs posted work first so services that it starts are queued before the loop reads them.
		idle(Duration.ZERO);
		// Idles after each start, because a start can post work or start further services that the
		// same loop then picks up.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; idle(Duration.ZERO)) {
			ServiceController<? extends Service> sc = services.get(i.getComponent().getClassName());
			if (sc == null) {
				sc = Robolectric.buildService(serviceClass(i), i).create();
				services.put(i.getComponent().getClassName(), sc);
			}
			// Each delivery uses flags 0 and startId 1.
			sc.withIntent(i).startCommand(0, 1);
		}
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; idle(Duration.ZERO)) {
			// Removed from the map, so a later start builds a fresh service.
			ServiceController<? extends Service> sc = services.remove(i.getComponent().getClassName());
			if (sc != null)
				sc.destroy();
		}
	}

	private static Class<? extends Service> serviceClass(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			// An unknown component class fails the test.
			throw new AssertionError(e);
		}
	}

	protected static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	protected View view(String tag) {
		// Looks up views by the same android:tag that LayoutBuilder uses to map them.
		return activity.findViewById(android.R.id.content).findViewWithTag(tag);
	}

	protected void click(String tag) {
		view(tag).performClick();
		host();
	}

	protected pstreamhandler service() {
		// Throws NullPointerException if pstreamhandler has not been started yet.
		return (pstreamhandler) services.get(pstreamhandler.class.getName()).get();
	}
}
