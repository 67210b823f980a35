package com.games.red2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game in its host: Robolectric launches PPMainActivity through its lifecycle as Android
 * does, and what is on screen, the window and any dialog over it, is written to target/start.png.
 * Run by the README's start command; a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPStart {

	@Test
	public void start() throws IOException {
		PPMainActivity main = Robolectric.buildActivity(PPMainActivity.class).setup().get();
		// This runs the posted messages, such as the first-run dialog, before anything is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View window = main.getWindow().getDecorView();
		// The bitmap takes the laid-out window's size.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		window.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// Android dims the window behind a dialog and centres the dialog on it.
			canvas.drawColor(0x99000000);
			View dialogWindow = dialog.getWindow().getDecorView();
			// Each offset is half the size difference; a 1080 px wide screen and an 880 px wide
			// dialog give 100.
			canvas.translate((screen.getWidth() - dialogWindow.getWidth()) / 2f,
					(screen.getHeight() - dialogWindow.getHeight()) / 2f);
			dialogWindow.draw(canvas);
		}

		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, and the quality value is ignored for it.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
