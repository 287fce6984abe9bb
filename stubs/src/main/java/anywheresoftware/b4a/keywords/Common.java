// Stand-in for the runtime library anywheresoftware.b4a: the keywords the app calls.
package anywheresoftware.b4a.keywords;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	/** Display density of the screen, set when the first module starts. */
	public static float Density = 1;

	public static void Log(String text) {
		BA.LogInfo(text);
	}

	public static class Bit {
		public static String ToHexString(int value) {
			return Integer.toHexString(value);
		}
	}

	/**
	 * Calls the sub on the component module (a module class with a static processBA) later on the
	 * main thread; a module that is not running (no processBA, or paused) does not receive it.
	 */
	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
					if (target != null)
						target.raiseEvent(component, sub);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static Exception LastException(BA ba) {
		return ba.lastException;
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
