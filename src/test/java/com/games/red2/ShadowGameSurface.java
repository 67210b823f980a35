package com.games.red2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-in for the device's display surface under the game view: a bitmap that the game loop
 * locks and draws on at the display's 60 Hz pace. The test gives it its size through
 * emitSurfaceChanged, as the device does once the surface exists, and takes it away through
 * emitSurfaceDestroyed; without a surface, locking gives no canvas.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	private final Display mDisplay = new Display();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// The game and the test must reach the same holder, so every call returns this one
		// Display.
		return mDisplay;
	}

	public static class Display extends FakeSurfaceHolder {
		/**
		 * It is volatile because the test thread replaces it while the game loop thread reads it.
		 */
		public volatile Bitmap mFrame;

		@Override
		public void emitSurfaceChanged(int format, int width, int height) {
			// The bitmap is made before the callbacks run, so a callback that locks at once
			// already gets the new size.
			mFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			super.emitSurfaceChanged(format, width, height);
		}

		public void emitSurfaceDestroyed() {
			// It is cleared before the callbacks run, so any lock from then on gets no canvas.
			mFrame = null;
			for (Callback callback : getCallbacks())
				callback.surfaceDestroyed(this);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The field is read once, so a destroy on another thread cannot clear it between the
			// check and the use.
			Bitmap frame = mFrame;
			if (frame == null)
				return null;
			try {
				// 16 ms per lock paces the loop at about 60 frames a second.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				// The interrupt flag is set again so that the game loop can see it.
				Thread.currentThread().interrupt();
			}
			return new Canvas(frame);
		}
	}
}
