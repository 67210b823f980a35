package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jbox2d.common.Vec2;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the game as a person does: starts it from the launcher screen, follows each screen that a
 * click opens, and swipes on the game view. Resets the game's shared state after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGameSurface.class)
public abstract class PPPlayerCase {
	/**
	 * Open screens, newest first, so resetGame destroys them in the reverse of the order they
	 * started.
	 */
	private final List<ActivityController<?>> mStarted = new ArrayList<>();

	/** Saves progress as if earlier games had been played. */
	protected static void saved(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("PPSaveFile10", 0).edit().putInt(key, value).commit();
	}

	protected static int savedValue(String key) {
		// A result of -1 means the key was never saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences("PPSaveFile10", 0).getInt(key, -1);
	}

	protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Idling the main looper runs what the start posted, before the test looks at the screen.
		mStarted.add(0, controller);
		idle();
		return controller;
	}

	/** Starts the game from the launcher and closes the first-run rules dialog if it shows. */
	protected PPMainActivity startGame() {
		PPMainActivity main = start(PPMainActivity.class, null).get();
		// The latest dialog can be an old, closed one from an earlier start, so isShowing is
		// checked as well.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
			ShadowDialog.getLatestDialog().findViewById(R.id.main_ok).performClick();
		return main;
	}

	/** Closes a screen as Android does when the player leaves it. */
	protected void close(ActivityController<?> controller) {
		// Removing the controller keeps resetGame from destroying it a second time.
		controller.pause().stop().destroy();
		mStarted.remove(controller);
	}

	/** Clicks a view and starts the screen that the click asked for. */
	protected <T extends Activity> T open(Activity from, int viewID, Class<T> type) {
		from.findViewById(viewID).performClick();
		return next(from, type);
	}

	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This fails if the click started a different screen from the one expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent).get();
	}

	/** Level grid, then the level's pen choice. */
	protected PPSPPenSelectorActivity choosePens(int level) {
		PPLevelSelectorActivity grid = open(startGame(), R.id.SPButton, PPLevelSelectorActivity.class);
		android.widget.GridView gridView = grid.findViewById(R.id.gridview);
		// The item click needs no view; the position is the level index.
		gridView.performItemClick(null, level, 0);
		return next(grid, PPSPPenSelectorActivity.class);
	}

	/** Presses Fight and gives the game view the device's surface, sized as the view is laid out. */
	protected PPGameTypeActivity fight(Activity selector, int fightButtonID) {
		PPGameTypeActivity game = open(selector, fightButtonID, PPGameTypeActivity.class);
		// The game loop gets a surface size only from the emitSurfaceChanged call that follows.
		PPGameView view = game.findViewById(R.id.game);
		((ShadowGameSurface.Display) view.mSurfaceHolder).emitSurfaceChanged(PixelFormat.RGBA_8888,
				view.getWidth(), view.getHeight());
		// The first pen turns valid once play has begun; before that, a swipe at it does nothing.
		assertTrue(waitFor(() -> gameType(game).mPenValid[0]));
		return game;
	}

	protected static PPGameType gameType(PPGameTypeActivity game) {
		return ReflectionHelpers.getField(game, "mGameType");
	}

	protected static Vec2 penPixels(PPGameType type, int pen) {
		// Bodies sit in physics metres, and toPixels turns that into touch coordinates.
		return type.toPixels(type.mPhysicsWorld.mPhysicsObjects.get(pen).mBody.getPosition());
	}

	/**
	 * A quick swipe of 300 px across a pen, from 50 px before it, at the given angle from straight
	 * up (degrees, clockwise), passing the pen's centre at the given sideways offset in pixels. Its
	 * length makes it a full-strength shot even if the host is slow to deliver the first moves.
	 */
	protected static void shoot(PPGameTypeActivity game, int pen, float angle, float offset) {
		View view = game.findViewById(R.id.game);
		Vec2 p = penPixels(gameType(game), pen);
		double r = Math.toRadians(angle);
		// This is the unit vector of the swipe, with screen y growing downward: angle 0 gives (0,
		// -1), straight up, and angle 90 gives (1, 0).
		float ux = (float) Math.sin(r), uy = (float) -Math.cos(r);
		// The swipe starts 50 px behind the pen and is moved sideways by offset along (-uy, ux).
		// For angle 0 and offset -30, it starts at (p.x - 30, p.y + 50).
		float x = p.x - ux * 50 - uy * offset, y = p.y - uy * 50 + ux * offset;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Thirty moves of 10 px each reach the full 300 px.
		for (int k = 1; k <= 30; k++)
			touch(view, MotionEvent.ACTION_MOVE, x + ux * 10 * k, y + uy * 10 * k);
		touch(view, MotionEvent.ACTION_UP, x + ux * 300, y + uy * 300);
	}

	private static void touch(View view, int action, float x, float y) {
		// Each event is stamped with the current uptime, so the game sees the real time that
		// passed between events.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** With the same pen on both sides, the second lies half a turn from the first. */
	protected static void assertPensFaceEachOther(PPGameType type) {
		float first = type.mPhysicsWorld.mPhysicsObjects.get(0).mBody.getAngle();
		float second = type.mPhysicsWorld.mPhysicsObjects.get(1).mBody.getAngle();
		// The cosine is -1 only when the two angles differ by half a turn plus whole turns, so
		// angles that have wrapped still pass.
		assertEquals(-1, Math.cos(second - first), 1e-4);
	}

	/** Waits for the result dialog and checks the title and picture that it shows. */
	protected static Dialog resultDialog(int title, int picture) {
		// The result dialog is posted by the game loop once play ends, so the check waits for a
		// showing dialog.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(title, imageOf(result.findViewById(R.id.spdialog_title)));
		assertEquals(picture, imageOf(result.findViewById(R.id.spdialog_image)));
		return result;
	}

	/** Waits for the shot in play to come to rest and be scored. */
	protected static boolean shotScored(PPGameType type) {
		// The first wait sees the new shot clear the flag and the second sees scoring set it
		// again; a single wait would pass on the previous shot's flag.
		return waitFor(() -> !type.mScoresResolved) && waitFor(() -> type.mScoresResolved);
	}

	protected static boolean waitFor(BooleanSupplier condition) {
		// The default is 20 s of real time.
		return waitFor(condition, 20000);
	}

	/** Waits in real time, as the game loop runs in it, letting the main thread handle its messages. */
	protected static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Messages that the game loop posts to the main thread, such as dialogs, run only when
			// the looper is idled.
			idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure.
				return false;
			}
		}
		return false;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static int timesPlayed(int rawID) {
		// This counts the plays of one sound resource on the game's shared static pool.
		SoundPool pool = ReflectionHelpers.getStaticField(PPSoundManager.class, "mSoundPool");
		return shadowOf(pool).getResourcePlaybacks(rawID).size();
	}

	protected static long lastVibration() {
		Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
		// This is the duration in ms of the last vibration, and 0 if there was none.
		return shadowOf(vibrator).getMilliseconds();
	}

	protected static int imageOf(View imageView) {
		return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
	}

	@After
	public void resetGame() {
		// Screens still open are closed so that the next test starts with none.
		for (ActivityController<?> controller : mStarted)
			controller.pause().stop().destroy();
		// Singletons and statics outlive a test in one JVM, so each is reset to a first-run state
		// with sound and vibration on.
		PPLoadSaveManager.getSingleton().clean();
		PPLevelManager.getSingleton().clean();
		PPSoundManager.clean();
		PPTouch.getSingleton().reset();
		PPGlobal.mSPWin = false;
		PPGlobal.mSoundStatus = 1;
		PPGlobal.mVibrateStatus = 1;
	}
}
