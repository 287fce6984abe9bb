// Stand-in for the runtime library anywheresoftware.b4a: holds the intent a service was started with.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	private Intent intent;

	public void setObject(Intent intent) {
		this.intent = intent;
	}
}
