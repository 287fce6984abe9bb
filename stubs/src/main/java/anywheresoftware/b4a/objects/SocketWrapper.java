// Stand-in for the runtime library anywheresoftware.b4a: the server socket members the app calls.
package anywheresoftware.b4a.objects;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.ServerSocket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		private ServerSocket socket;

		/** Binds the port; throws when it is taken. */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			socket = new ServerSocket(port);
		}

		public boolean IsInitialized() {
			return socket != null;
		}

		/** The device's Wi-Fi IPv4 address, "127.0.0.1" when it has none. */
		public String GetMyWifiIP() {
			WifiManager wifi = BA.applicationContext.getSystemService(WifiManager.class);
			int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
		}
	}
}
