// Stand-in for the runtime library anywheresoftware.b4a: a stream player over
// android.media.MediaPlayer.
package anywheresoftware.b4a.audio;

import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;

/** Raises <name>_StreamReady, _StreamError(text, code), _StreamBuffer(percent) and _Complete. */
public class MediaPlayerStreamWrapper {
	private MediaPlayer mp;

	public void Initialize(final BA ba, final String eventName) {
		mp = new MediaPlayer();
		mp.setOnPreparedListener(p -> ba.raiseEvent(this, eventName + "_streamready"));
		mp.setOnBufferingUpdateListener((p, percent) -> ba.raiseEvent(this, eventName + "_streambuffer", percent));
		mp.setOnCompletionListener(p -> ba.raiseEvent(this, eventName + "_complete"));
		mp.setOnErrorListener((p, what, extra) -> {
			ba.raiseEvent(this, eventName + "_streamerror",
					what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "Server died" : "Stream error", extra);
			return true;
		});
	}

	public void setLooping(boolean value) {
		mp.setLooping(value);
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}

	/** Starts preparing the stream at url; StreamReady follows. */
	public void Load(BA ba, String url) throws IOException {
		mp.reset();
		mp.setDataSource(url);
		mp.prepareAsync();
	}

	public void Play() {
		mp.start();
	}

	public void Pause() {
		mp.pause();
	}

	/** Ends playback or loading; harmless when nothing is loaded. */
	public void Stop() {
		if (mp != null)
			mp.reset();
	}

	public boolean IsPlaying() {
		return mp != null && mp.isPlaying();
	}

	public void Release() {
		mp.release();
		mp = null;
	}
}
