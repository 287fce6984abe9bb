// Stand-in for the runtime library anywheresoftware.b4a: a timer ticking on the main thread.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

/** Raises "<eventName>_Tick" every interval milliseconds while enabled. */
public class Timer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, interval);
			ba.raiseEvent(Timer.this, eventName + "_tick");
		}
	};

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName;
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		handler.removeCallbacks(tick);
		enabled = value;
		if (value)
			handler.postDelayed(tick, interval);
	}

	public long getInterval() {
		return interval;
	}

	/** A running timer restarts with the new interval. */
	public void setInterval(long value) {
		interval = value;
		if (enabled)
			setEnabled(true);
	}
}
