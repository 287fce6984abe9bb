// Stand-in for the runtime library anywheresoftware.b4a: builds an android.app.Notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private Notification.Builder builder;
	private int number;
	private int defaults;

	public void Initialize() {
		builder = new Notification.Builder(BA.applicationContext, ServiceHelper.CHANNEL);
		number = 0;
		defaults = 0;
	}

	public void setAutoCancel(boolean value) {
		builder.setAutoCancel(value);
	}

	/** The icon is the app's drawable of that name. */
	public void setIcon(String drawableName) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName()));
	}

	public void setNumber(int value) {
		number = value;
		builder.setNumber(value);
	}

	public int getNumber() {
		return number;
	}

	public void setOnGoingEvent(boolean value) {
		builder.setOngoing(value);
	}

	public void setSound(boolean value) {
		setDefault(Notification.DEFAULT_SOUND, value);
	}

	public void setLight(boolean value) {
		setDefault(Notification.DEFAULT_LIGHTS, value);
	}

	public void setVibrate(boolean value) {
		setDefault(Notification.DEFAULT_VIBRATE, value);
	}

	private void setDefault(int flag, boolean value) {
		defaults = value ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}

	/** Title and body; a tap opens the given activity module with the tag as "Notification_Tag". */
	public void SetInfo2(BA ba, String title, String body, String tag, Object activity) {
		Context c = BA.applicationContext;
		Intent open = new Intent(c, (Class<?>) activity).putExtra("Notification_Tag", tag);
		builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(c, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public Notification getObject() {
		return builder.build();
	}
}
