package org.lanrovel.radioandernach;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Runs before the other services: their create waits until this service has been created. */
public class starter extends Service {
	public static BA processBA;

	@Override
	public void onCreate() {
		super.onCreate();
		if (processBA == null)
			processBA = new BA(this, null, null, "org.lanrovel.radioandernach", "org.lanrovel.radioandernach.starter");
		ServiceHelper.StarterHelper.starterCreated();
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
