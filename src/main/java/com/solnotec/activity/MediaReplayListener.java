/*
 * When playback ends, rewinds the player to position 0 so the next start() replays from the
 * beginning; it does not start playback itself.
 */
package com.solnotec.activity;

import android.media.MediaPlayer;

final class MediaReplayListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;
	MediaReplayListener(final CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onCompletion(final MediaPlayer mp) {
		mp.seekTo(0);
	}
}
