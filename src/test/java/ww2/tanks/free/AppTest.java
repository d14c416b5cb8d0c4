/*
 * Base for the Robolectric tests. Each test starts with an emptied files folder, launches the
 * apollo activity through a controller, and drives the app by clicking views and letting real time
 * pass while the main looper runs what was posted. After each test, the game and Ad_timer are
 * stopped so no timer outlives it. get and set reach private fields by reflection and fail the
 * test when a name is not found.
 */
package ww2.tanks.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher activity and drives its timers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File FILES = new File("/data/data/ww2.tanks.free/files");
	ActivityController<apollo> controller;
	apollo app;

	@Before
	public void install() {
		// The installer's part on a phone: the app's data folder exists and starts empty.
		FILES.getParentFile().mkdirs();
		File[] old = FILES.listFiles();
		// The null check covers the first run, when the folder does not exist yet and listFiles
		// returns null.
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
	}

	@After
	public void stopTimers() {
		// A test that never launched leaves app null, and one that stopped before Continue leaves
		// new_game null.
		if (app != null && app.new_game != null) app.new_game.Pause();
		if (app != null && app.Ad_timer != null) app.Ad_timer.cancel();
	}

	apollo launch() {
		// setup() takes the activity through create, start and resume, so the first screen is laid
		// out before any click.
		controller = Robolectric.buildActivity(apollo.class).setup();
		app = controller.get();
		return app;
	}

	void click(int id) {
		// performClick returns false when the view has no click listener, so a button that is not
		// wired fails here.
		assertTrue(app.findViewById(id).performClick());
	}

	/** Splash, Start, the name typed, Continue: the game screen. */
	game_controller startGame(String name) {
		launch();
		click(R.id.BTN_Start);
		((EditText) app.findViewById(R.id.ET_Name)).setText(name);
		click(R.id.BTN_Continue);
		return app.new_game;
	}

	/** Lets real time pass, running what the timers post to the main looper. */
	void play(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The do-while steps at least once, so play(0) still drains what is queued.
		do step(); while (System.currentTimeMillis() < end);
	}

	void step() {
		// Drain, then sleep so wall-clock timers can fire and post, then drain again so that work
		// runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void playUntil(String what, long maxMs, BooleanSupplier done) {
		long end = System.currentTimeMillis() + maxMs;
		while (!done.getAsBoolean()) {
			// The deadline is only checked while the condition is false, so a condition that is
			// already true never times out.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			step();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			// getDeclaredField searches only the object's own class, so an inherited field is not
			// found and ends as an AssertionError.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
