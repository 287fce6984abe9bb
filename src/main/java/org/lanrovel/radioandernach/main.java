/*
 * Runs the launcher screen. On create it builds one shared BA runtime per process, registers
 * main's subs with it, runs the process globals, and raises activity_create. That sub loads the
 * "main" layout, binds the four player buttons, labels the quality button and starts the
 * pstreamhandler service. Button clicks reach subs that forward to pstreamhandler's static player
 * calls or step its quality index. Each resume raises playerbuttons, which rebuilds the buttons
 * from pstreamhandler._psstate.
 */
package org.lanrovel.radioandernach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The launcher activity: the main screen with the player bar. */
public class main extends Activity {
	/**
	 * The instance that last ran onCreate; the static subs reach the buttons only through it.
	 */
	static main mostCurrent;
	/**
	 * Outlives activity recreation: only the first onCreate in a process, when this is still null,
	 * builds and registers it.
	 */
	public static BA processBA;
	static boolean processGlobalsInitialized;
	public Button _mplay, _mpause, _mstop, _bqual;

	/** Runs the modules' process globals once per process, whichever module starts first. */
	public static void initializeProcessGlobals() {
		// The flag is set before the call, so a second call returns at once. A call after a failed
		// _process_globals also skips it.
		if (processGlobalsInitialized)
			return;
		processGlobalsInitialized = true;
		try {
			pstreamhandler._process_globals();
		} catch (Exception e) {
			// Rethrows checked exceptions unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "org.lanrovel.radioandernach", "org.lanrovel.radioandernach.main");
			// Registers main's subs by name so that raiseEvent can find activity_create,
			// playerbuttons and the click subs.
			processBA.loadHtSubs(main.class);
			initializeProcessGlobals();
		}
		// firsttime is true only when there is no saved state, so it is false after a recreation.
		processBA.raiseEvent(null, "activity_create", savedInstanceState == null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		processBA.setActivityPaused(false);
		// The player may have changed state while this screen was in the background, so the
		// buttons are rebuilt on each resume.
		processBA.raiseEvent(null, "playerbuttons");
	}

	@Override
	protected void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
// Views are keyed by their tag, so a tag missing from the layout fails with a NullPointerException
// on .vw.
java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views = LayoutBuilder.LoadLayout(processBA,mostCurrent,"main");
mostCurrent._mplay = (Button) _views.get("mplay").vw.getObject();
mostCurrent._mpause = (Button) _views.get("mpause").vw.getObject();
mostCurrent._mstop = (Button) _views.get("mstop").vw.getObject();
mostCurrent._bqual = (Button) _views.get("bqual").vw.getObject();
// The quality index lives in pstreamhandler's static, so the label survives a recreation of the
// screen.
mostCurrent._bqual.setText(_qualityname(pstreamhandler._psq));
// Runs on every create; Android hands repeated starts to the one running service.
mostCurrent.startService(new Intent(mostCurrent, pstreamhandler.class));
return "";
}
// quality 0 auto, 1 LQ, 2 HQ, 3 test
public static String  _qualityname(int _q) throws Exception{
// Any index outside 0..3 throws ArrayIndexOutOfBoundsException.
return new String[] {"AUTO", "LQ", "HQ", "TEST"}[_q];
}
public static String  _bqual_click() throws Exception{
// Steps HQ (2) to TEST (3), then wraps TEST (3) to AUTO (0).
pstreamhandler._psq = (pstreamhandler._psq+1)%4;
mostCurrent._bqual.setText(_qualityname(pstreamhandler._psq));
return "";
}
public static String  _mplay_click() throws Exception{
pstreamhandler._psmpplay();
return "";
}
public static String  _mpause_click() throws Exception{
pstreamhandler._psmppause();
return "";
}
public static String  _mstop_click() throws Exception{
pstreamhandler._psmpstop();
return "";
}
public static String  _mexit_click() throws Exception{
// The service is stopped before the activity finishes.
mostCurrent.stopService(new Intent(mostCurrent, pstreamhandler.class));
mostCurrent.finish();
return "";
}
// Play shows when stopped, paused or failed, Pause only while playing; Stop works unless stopped.
public static String  _playerbuttons() throws Exception{
// In state 1 both Play and Pause are hidden and Stop stays enabled.
int _s = pstreamhandler._psstate;
mostCurrent._mplay.setVisibility(_s==0 || _s==3 || _s==4 ? View.VISIBLE : View.INVISIBLE);
mostCurrent._mpause.setVisibility(_s==2 ? View.VISIBLE : View.INVISIBLE);
mostCurrent._mstop.setEnabled(_s!=0);
if (_s==4) { 
// Because this runs on every refresh, the toast shows again on each resume while the state stays
// 4.
Common.ToastMessageShow(pstreamhandler._pserror,Common.True);
 };
return "";
}
}
