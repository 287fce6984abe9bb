// Stand-in for the runtime library anywheresoftware.b4a (not served by any registry here): only the
// members the app calls, written from those callers.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/** A module's runtime: its subs by lower-case name, and the events raised on them. */
public class BA {
	public static Context applicationContext;
	public final Context context;
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	public Service service;
	public Exception lastException;
	private boolean paused;

	public BA(Context context, Object unusedLayout, Object unusedParent, String packageName, String className) {
		this.context = context;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
	}

	/** Maps each static sub "_name" of the module to "name". */
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub named event; while the module is paused only when allowDuringPause is set. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		Method sub = htSubs.get(event.toLowerCase());
		if (sub == null) {
			if (throwIfMissing)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		if (paused && !allowDuringPause)
			return null;
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** A hook is a sub of that name; none is required. */
	public boolean runHook(String name, Object target, Object[] args) {
		return raiseEvent2(target, true, name, false, args == null ? new Object[0] : args) != null;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	/** There is no debug shell in this build. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static String NumberToString(double value) {
		return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long) value) : Double.toString(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
}
