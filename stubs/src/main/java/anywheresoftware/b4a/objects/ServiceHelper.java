// Stand-in for the runtime library anywheresoftware.b4a: a service's foreground state and the
// starter protocol.
package anywheresoftware.b4a.objects;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	/** The channel of the notifications this app posts. */
	public static final String CHANNEL = "default";
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Creates the notification channel once the application context is known. */
	public static void init() {
		BA.applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(
				new NotificationChannel(CHANNEL, BA.applicationContext.getApplicationInfo().loadLabel(
						BA.applicationContext.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
	}

	public void StartForeground(int id, android.app.Notification notification) {
		service.startForeground(id, notification);
	}

	/** Leaves the foreground and removes its notification. */
	public void StopForeground(int id) {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	/**
	 * The app's "starter" service runs before any other service's create. It counts as created once
	 * its static processBA is set; it then calls starterCreated.
	 */
	public static class StarterHelper {
		/** The deferred create and start of a service, run when the starter has been created. */
		public static Runnable waitForLayout;

		private static boolean starterReady() {
			try {
				return Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null) != null;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the create can run now; otherwise the starter is started and the create waits. */
		public static boolean startFromServiceCreate(BA ba, boolean dontWait) {
			if (dontWait || starterReady())
				return true;
			ba.context.startService(new Intent().setClassName(ba.context, BA.applicationContext.getPackageName() + ".starter"));
			return false;
		}

		public static boolean onStartCommand(BA ba) {
			return starterReady();
		}

		public static void starterCreated() {
			Runnable deferred = waitForLayout;
			waitForLayout = null;
			if (deferred != null)
				deferred.run();
		}
	}
}
