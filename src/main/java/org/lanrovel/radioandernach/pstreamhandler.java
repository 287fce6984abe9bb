/*
 * An Android service that plays a radio stream through one shared media player and keeps a
 * notification in the foreground while it plays. The broadcast receiver restarts the service and
 * carries the received intent along. onCreate and onStartCommand then raise service_create and
 * service_start, which set up the player, the two timers, the notification and a listening server
 * socket. _psmpplay first loads the chosen stream (state 1), and the stream-ready callback then
 * sends it to its play branch (state 2). Player state lives in static fields, and each state
 * change queues main's PlayerButtons so the screen can reread it.
 */
package org.lanrovel.radioandernach;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class pstreamhandler extends Service {
	/**
	 * Puts the received intent inside the start intent as an extra, so handleStart can pass the
	 * original broadcast intent to service_start instead of the service's own start intent.
	 */
	public static class pstreamhandler_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, pstreamhandler.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    static pstreamhandler mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
 
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so the process-wide setup runs only for the first instance in the
        // process and later recreations reuse it: process globals through
        // main.initializeProcessGlobals, the sub table and the helper init.
        if (processBA == null) {
			processBA = new BA(this, null, null, "org.lanrovel.radioandernach", "org.lanrovel.radioandernach.pstreamhandler");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				// A missing main class or initializeProcessGlobals method makes service creation
				// fail outright instead of continuing with uninitialized globals.
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "org.lanrovel.radioandernach.pstreamhandler", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// service_create is raised here only when the starter helper allows it; otherwise
		// onStartCommand defers it into waitForLayout.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (pstreamhandler) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
        else {
            // The deferred runnable raises service_create before handleStart, so the player and
            // timers exist before service_start uses them; assigning the field replaces any
            // runnable stored there.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
		            BA.LogInfo("** Service (pstreamhandler) Create **");
		            processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the system kills it.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
		}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (pstreamhandler) Start **");
    	// If no service_start sub is registered, nothing is raised; a null intent leaves the
    	// wrapper empty.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
    			        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                	else
                    	iw.setObject(intent);
				}
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (pstreamhandler) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The static player routines reach the service and main through mostCurrent, so
        // service_destroy is raised above while it is still set.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null makes the service unbindable.
		return null;
	}public Common __c = null;
// player state: 0 stopped, 1 loading, 2 playing, 3 ready/paused, 4 error
public static int _psstate = 0;
public static String _pserror = "";
/**
 * Nine slots indexed by _psstrnr, paired with _psstrname; service_create fills only slots 1 to 3.
 */
public static String[] _psstradr = null;
public static String[] _psstrname = null;
public static int _psstrnr = 0;
/**
 * While false, _psmpplay sets state 1 and refreshes the buttons without loading any stream.
 */
public static boolean _pspwok = false;
/**
 * Quality choice read by _psmpplay: 0 auto, 1 low, 2 high, 3 test; any other value keeps the
 * previous _psstrnr.
 */
public static int _psq = 0;
public static anywheresoftware.b4a.objects.NotificationWrapper _psnf = null;
public static anywheresoftware.b4a.audio.MediaPlayerStreamWrapper _psmp = null;
public static anywheresoftware.b4a.objects.Timer _pstimer = null;
public static anywheresoftware.b4a.objects.Timer _pstimer2 = null;
public static int _pstimeout = 0;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
/**
 * 0 after process globals or destroy, 1 after service_create, 2 after service_start.
 */
public static int _psinit = 0;
public org.lanrovel.radioandernach.main _main = null;
public org.lanrovel.radioandernach.plistener _plistener = null;
public org.lanrovel.radioandernach.audiorecord _audiorecord = null;
public org.lanrovel.radioandernach.starter _starter = null;
public static String  _process_globals() throws Exception{
_psstate = 0;
_pserror = "";
// Filling with empty strings means unfilled slots hold "" rather than null.
_psstradr = new String[9];
java.util.Arrays.fill(_psstradr,"");
_psstrname = new String[9];
java.util.Arrays.fill(_psstrname,"");
_psstrnr = 0;
_pspwok = false;
_psq = 0;
_psnf = new anywheresoftware.b4a.objects.NotificationWrapper();
_psmp = new anywheresoftware.b4a.audio.MediaPlayerStreamWrapper();
_pstimer = new anywheresoftware.b4a.objects.Timer();
_pstimer2 = new anywheresoftware.b4a.objects.Timer();
_pstimeout = 0;
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_psinit = 0;
_pspwok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * _psmpstop sets state 0, so the following _psmpplay takes its loading branch and reloads the
 * stream instead of calling Play.
 */
public static String  _psmp_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM COMPLETE:");
_psmpstop();
_psmpplay();
return "";
}
public static String  _psmp_streambuffer(int _percent) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM BUFFER: "+BA.NumberToString(_percent));
return "";
}
public static String  _psmp_streamerror(String _text,int _error) throws Exception{
// For text "net" and error 255 the result is "NET / 0XFF", since the whole string, prefix
// included, is uppercased.
_pserror = _text+" / 0x"+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_error);
_pserror = _pserror.toUpperCase();
_psstate = 4;
anywheresoftware.b4a.keywords.Common.Log("STREAM ERROR: "+_pserror);
mostCurrent._service.StopForeground(_psnf.getNumber());
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pstimeout = 0;
// CallSubDelayed queues the call, so main reads _psstate after this routine has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"PlayerButtons");
return "";
}
public static String  _psmp_streamready() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM READY: "+_psstrname[_psstrnr]);
// Setting state 3 before _psmpplay routes it into the play branch.
_psstate = 3;
_psmpplay();
return "";
}
public static String  _psmppause() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM PAUSE:");
_psmp.Pause();
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// State 3 lets the next _psmpplay resume with Play instead of loading again.
_psstate = 3;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"PlayerButtons");
return "";
}
public static String  _psmpplay() throws Exception{
// States 0, 1, 2 and 4 all load from scratch; only 3, prepared or paused, plays directly.
if (_psstate!=3) { 
anywheresoftware.b4a.keywords.Common.Log("STREAM LOADING:");
if (_pspwok==anywheresoftware.b4a.keywords.Common.True) { 
switch (_psq) {
case 0: {
// no Wi-Fi address means a mobile connection, so pick the low quality stream
if (_server.GetMyWifiIP().equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Log("AUTO-LQ SELECTED");
_psstrnr = 1;
 }else {
anywheresoftware.b4a.keywords.Common.Log("AUTO-HQ SELECTED");
_psstrnr = 2;
 };
 break; }
case 1: {
_psstrnr = 1;
anywheresoftware.b4a.keywords.Common.Log("LQ SELECTED");
 break; }
case 2: {
_psstrnr = 2;
anywheresoftware.b4a.keywords.Common.Log("HQ SELECTED");
 break; }
case 3: {
_psstrnr = 3;
anywheresoftware.b4a.keywords.Common.Log("TEST SELECTED");
 break; }
}
;
_psmp.Load(processBA,_psstradr[_psstrnr]);
// The loading timeout starts with the load; the play branch disables it, otherwise _pstimer_tick
// fires.
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("STREAM: "+_psstradr[_psstrnr]);
 };
_psstate = 1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"PlayerButtons");
 }else {
anywheresoftware.b4a.keywords.Common.Log("STREAM PLAY:");
_pserror = "";
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_psmp.Play();
_psstate = 2;
// Foreground id 1 matches the id that _psmpstop and service_destroy remove.
mostCurrent._service.StartForeground(1,_psnf.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"PlayerButtons");
 };
return "";
}
public static String  _psmpstop() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM STOP:");
_psmp.Stop();
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_psstate = 0;
mostCurrent._service.StopForeground(1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"PlayerButtons");
return "";
}
public static String  _pstimer_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("STREAM TIMEOUT:");
_psmpstop();
_pstimeout = _pstimeout+1;
// each timeout lengthens the next loading timeout by a quarter
_pstimer.setInterval((long) (_pstimer.getInterval()+_pstimer.getInterval()/4.0));
// Reporting through the error routine ends in state 4, with the timer off and PlayerButtons
// queued.
_psmp_streamerror("STREAM TIMEOUT",0);
return "";
}
public static String  _pstimer2_tick() throws Exception{
// state says playing but the player is not: restart the stream
if (_psstate==2 && _psmp.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Log("STREAM PLAYING STATE INCORRECT / RETRY PLAYING");
_psmpstop();
_psmpplay();
 };
return "";
}
public static String  _service_create() throws Exception{
String __ar = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.Log("SERVICE CREATE: ");
if (_psinit==0) { 
_psinit = 1;
 };
// Low quality is the default slot until _psmpplay picks one from _psq.
_psstrnr = 1;
_pserror = "";
_psstate = 0;
__ar = "http://203.0.113.10:5000/";
_psstradr[1] = __ar+"mobileLQ";
_psstrname[1] = "64 kbit/s mono";
_psstradr[2] = __ar+"mobileHQ";
_psstrname[2] = "128 kbit/s stereo";
_psstradr[3] = __ar+"test";
_psstrname[3] = "test 128 kbit/s stereo";
// The event prefixes PSTimer, PSTimer2 and PSmp connect these objects to the _pstimer_tick,
// _pstimer2_tick and _psmp_ routines by name.
_pstimer.Initialize(processBA,"PSTimer",40000);
_pstimer2.Initialize(processBA,"PSTimer2",250);
_psmp.Initialize(processBA,"PSmp");
_psmp.setLooping(anywheresoftware.b4a.keywords.Common.False);
_psmp.SetVolume(1,1);
_i = 25001;
// try successive ports until the server socket can be opened
while (_server.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
try { _server.Initialize(processBA,_i,"Server");
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
// If ports 25001 and 25002 are taken, the loop opens 25003 and logs that port.
_i = _i+1;
 };
 }
;
anywheresoftware.b4a.keywords.Common.Log("Server-Port = "+BA.NumberToString(_i));
return "";
}
public static String  _service_destroy() throws Exception{
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// _psmpstop also queues PlayerButtons through mostCurrent and stops foreground id 1 before the
// player is released.
_psmpstop();
_psmp.Release();
_psinit = 0;
mostCurrent._service.StopForeground(1);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("SERVICE START:");
// The notification is ongoing and silent, with main as target and the tag ACTIVATE; it is not
// shown until _psmpplay calls StartForeground.
_psnf.Initialize();
_psnf.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_psnf.setIcon("ic_nf_ra");
_psnf.setNumber(0);
_psnf.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_psnf.setSound(anywheresoftware.b4a.keywords.Common.False);
_psnf.setLight(anywheresoftware.b4a.keywords.Common.False);
_psnf.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_psnf.SetInfo2(processBA,"Radio Andernach","Radio aktivieren","ACTIVATE",mostCurrent._main.getObject());
_psinit = 2;
// The watchdog stays on from here on, and stopping the player resets each new start to state 0.
_pstimer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_psmp.Stop();
_psstate = 0;
_pstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
