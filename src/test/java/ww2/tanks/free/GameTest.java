/*
 * Drives a running game through the player's inputs: the name screen, readings from a shadow
 * orientation sensor, taps that fire, the pause button, and leaving the activity. Private fields
 * of the controller and its Ships are read through AppTest.get to check positions, hit points, the
 * life meter and the score board. Enemies appear on their own over time, so tests wait for them
 * with playUntil and then move shots straight onto them. Where two hits must be seen in a set
 * order, ticks are run by hand through timer_Tick.
 */
package ww2.tanks.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Continue, Steer, Fire, Enemies, Pause, and the rules they rest on. */
public class GameTest extends AppTest {
	SensorManager sensors;
	Sensor orientation;

	@Before
	public void phoneHasAnOrientationSensor() {
		// This @Before runs ahead of any launch, so the game finds the sensor when it starts.
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
	}

	String lastName() throws IOException {
		// The file holds the last name entered, followed by a newline.
		return new String(Files.readAllBytes(Paths.get(app.File_last_name_location)));
	}

	@Test
	public void continueOpensTheGameScreenAndSavesTheName() throws IOException {
		game_controller game = startGame("Bob");
		assertEquals("Bob", app.Person_Name);
		assertEquals("Bob\n", lastName());
		Ships ship = get(game, "Good_Guy1");
		assertSame(app.Game_layout, ((View) get(ship, "Menemy")).getParent());
		TextView meter = get(game, "Good_Guy1_Life_Meter");
		// A full life meter is green and 100 px wide, 10 px for each of the ship's 10 hit points,
		// as the check on meter width further down shows.
		assertEquals(Color.GREEN, ((ColorDrawable) meter.getBackground()).getColor());
		assertEquals(100, meter.getLayoutParams().width);
		assertEquals("Score : 0\nLevel : 1", ((TextView) get(game, "ScoreBoard")).getText().toString());
		Button pause = get(game, "myPause");
		assertEquals("Pause", pause.getText().toString());
		assertSame(app.Game_layout, pause.getParent());
		// During play, ad1 is an AdView placed in the game layout.
		assertTrue(app.ad1 instanceof AdView);
		assertSame(app.Game_layout, app.ad1.getParent());
	}

	@Test
	public void anEmptyNamePlaysAsNoNameAndKeepsTheSavedOne() throws IOException {
		startGame("Bob");
		// Stops the first game's timers before the second launch, so the two games don't run side
		// by side.
		stopTimers();
		startGame("");
		assertEquals("No-Name", app.Person_Name);
		// An empty name is not written, so the saved file still holds Bob.
		assertEquals("Bob\n", lastName());
	}

	void tilt(float roll) {
		play(120); // the game takes one reading every 100 ms
		// Only the third value, the roll, is set. The waits before and after put the reading in a
		// fresh window and give the game time to act on it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
				.setValues(new float[] {0, 0, roll}).setTimestamp(System.nanoTime()).build());
		play(120);
	}

	@Test
	public void tiltingMovesTheShip() {
		game_controller game = startGame("Bob");
		Ships ship = get(game, "Good_Guy1");
		play(100);
		assertEquals(135, ship.Loc_X); // centred on the 320 px screen
		tilt(-10);
		// A roll of -10 moves the ship 60 px right, from 135 to 195, which is 6 px per degree.
		assertEquals(195, ship.Loc_X);
	}

	@Test
	public void steeringHasADeadZoneAndStaysOnScreen() {
		game_controller game = startGame("Bob");
		Ships ship = get(game, "Good_Guy1");
		tilt(-10);
		tilt(-11); // 6 px from the last offset: inside the 10 px dead zone
		assertEquals(195, ship.Loc_X);
		tilt(-12); // 12 px: moves
		// The offset is compared with the last one acted on (60 px), not with the ignored -11. At
		// -12 the offset is 72 px, 12 px away, so the ship moves to 207.
		assertEquals(207, ship.Loc_X);
		tilt(-100);
		// -100 would move the ship 600 px; it stops at 270 on the right.
		assertEquals(270, ship.Loc_X);
		tilt(100);
		// It stops at 0 on the left.
		assertEquals(0, ship.Loc_X);
	}

	Ships[] shots(game_controller game) {
		return get(game, "myWeapons_fire");
	}

	int inFlight(game_controller game) {
		int n = 0;
		// A slot counts as in flight while it is not destroyed.
		for (Ships s : shots(game)) if (!s.isDestroyed) n++;
		return n;
	}

	Ships aliveEnemy(game_controller game) {
		Ships[] enemies = get(game, "myEnemy");
		playUntil("an enemy", 10000, () -> {
			// Slots may still be null before first use, and only enemies with y below 200 count.
			for (Ships e : enemies) if (e != null && !e.isDestroyed && e.Loc_y < 200) return true;
			return false;
		});
		for (Ships e : enemies) if (!e.isDestroyed && e.Loc_y < 200) return e;
		throw new AssertionError();
	}

	/** Fires and puts each shot on the target until it dies. */
	void shootDown(game_controller game, Ships target) {
		// Loops until the target enters its destroy state.
		while (!target.isDestroying) {
			int before = inFlight(game);
			// A tap on the game layout fires one shot, and the assertion checks that a free slot
			// took it.
			app.Game_layout.performClick();
			assertEquals(before + 1, inFlight(game));
			// Each live shot is put at offset (10, 20) from the target's position, so the next
			// step's tick can register the hit.
			for (Ships s : shots(game)) if (!s.isDestroyed && !s.isDestroying) s.Move_Object(target.Loc_X + 10, target.Loc_y + 20);
			step();
		}
	}

	@Test
	public void tapsFireShotsThatKillEnemiesForPoints() {
		game_controller game = startGame("Bob");
		Ships enemy = aliveEnemy(game);
		shootDown(game, enemy);
		assertEquals(1, game.enemy_kills);
		// One kill adds the enemy's Value to the score.
		assertEquals(enemy.Value, game.score);
		assertEquals("Score : " + enemy.Value + "\nLevel : 1", ((TextView) get(game, "ScoreBoard")).getText().toString());
	}

	@Test
	public void shotsFlyUpFromTheShipAtMostTwentyAtOnce() {
		game_controller game = startGame("Bob");
		play(100);
		// There are 21 taps but only 20 slots, so the last tap fires nothing.
		for (int i = 0; i < 21; i++) app.Game_layout.performClick();
		assertEquals(20, inFlight(game));
		Ships shot = shots(game)[0];
		// The first shot starts 40 px right of the ship's x of 135.
		assertEquals(135 + 40, shot.Loc_X);
		play(200);
		// After 200 ms its y is below 315, so it has moved up the screen.
		assertTrue(shot.Loc_y < 315);
	}

	@Test
	public void theTwentiethKillRaisesTheLevelAndBringsABoss() {
		game_controller game = startGame("Bob");
		play(100);
		// With 19 kills set, the enemy shot down next is the twentieth.
		game.enemy_kills = 19;
		Ships[] enemies = get(game, "myEnemy");
		Ships last = aliveEnemy(game);
		for (Ships e : enemies) if (e.isDestroyed) e.Value_tag = Ships.Value_tag_lifeup; // slots last used by pick-ups
		shootDown(game, last);
		assertEquals(2, game.level);
		assertEquals("Level : 2", ((TextView) get(game, "ScoreBoard")).getText().toString().split("\n")[1]);
		playUntil("the boss", 5000, () -> {
			for (Ships e : enemies) if (!e.isDestroyed && e.show_life_meter) return true;
			return false;
		});
		for (Ships e : enemies) {
			if (!e.isDestroyed && e.show_life_meter) {
				// The boss has 10 hit points, is worth 200 and shows its life bar.
				assertEquals(10, e.myhit_points);
				assertEquals(200, e.Value);
				assertEquals(View.VISIBLE, ((View) get(e, "myhit_points_PB")).getVisibility());
				assertTrue(e.Hit_test(e.Loc_X, e.Loc_y, 15, 1)); // a shot damages it
				assertEquals(9, e.myhit_points);
			}
		}
	}

	@Test
	public void enemiesAndCloudsFallAndHitsCostLifeUntilAPickUp() throws Exception {
		game_controller game = startGame("Bob");
		Ships[] enemies = get(game, "myEnemy");
		Ships[] enemyShots = get(game, "myEnemy_Weapons_fire");
		clouds[] skies = get(game, "myClouds");
		// The test waits for both, so there is enemy fire to move onto the ship.
		playUntil("a cloud and enemy fire", 15000, () -> {
			boolean cloud = false, fire = false;
			for (clouds c : skies) cloud |= c != null && !c.isDestroyed && c.Loc_y < 200;
			for (Ships s : enemyShots) fire |= s != null && !s.isDestroyed;
			return cloud && fire;
		});
		Ships enemy = aliveEnemy(game);
		clouds cloud = null;
		for (clouds c : skies) if (!c.isDestroyed && c.Loc_y < 200) cloud = c;
		int enemyY = enemy.Loc_y, cloudY = cloud.Loc_y;
		// After 200 ms both have a larger y, so both have moved down.
		play(200);
		assertTrue(enemy.Loc_y > enemyY);
		assertTrue(cloud.Loc_y > cloudY);

		// Ticks by hand from here, so that no other hit falls between the two that are checked.
		game.Pause();
		// This runs the tick that was posted before the pause, so the ticks run by hand below are
		// the only ones left.
		step();
		Ships ship = get(game, "Good_Guy1");
		TextView meter = get(game, "Good_Guy1_Life_Meter");
		// Every live enemy shot is placed at offset (10, 10) from the ship.
		for (Ships s : enemyShots) if (!s.isDestroyed) s.Move_Object(ship.Loc_X + 10, ship.Loc_y + 10);
		game.timer_Tick.run();
		// Two ticks are run because the hit lands on one tick and the meter shows it on a later
		// one, as with the pick-up below.
		game.timer_Tick.run();
		assertTrue(ship.myhit_points < 10);
		// The meter width is 10 px per hit point.
		assertEquals(ship.myhit_points * 10, meter.getLayoutParams().width);

		// create_good_stuff_small is private, so it is called by reflection with the slot index.
		Method pickUp = game_controller.class.getDeclaredMethod("create_good_stuff_small", int.class);
		pickUp.setAccessible(true);
		if (!enemies[4].isDestroyed) enemies[4].Destroy_Object();
		// Destroying a slot takes ticks before isDestroyed is set, so the test waits for it before
		// putting the pick-up in slot 4.
		playUntil("a free enemy slot", 1000, () -> enemies[4].isDestroyed);
		pickUp.invoke(game, 4);
		enemies[4].Move_Object(ship.Loc_X + 10, ship.Loc_y + 10);
		game.timer_Tick.run();
		// Touching the pick-up refills life at once, but the meter reads 100 px only after the
		// next tick.
		assertTrue(ship.Life_full());
		game.timer_Tick.run();
		assertEquals(100, meter.getLayoutParams().width);
	}

	/** The pause text shows and a shot in flight stays put while time passes; returns where. */
	int assertPaused(game_controller game, Ships shot) {
		assertEquals(View.VISIBLE, ((TextView) get(game, "myPause_text")).getVisibility());
		step(); // a tick posted before the pause still runs
		int y = shot.Loc_y;
		play(200);
		assertEquals(y, shot.Loc_y);
		return y;
	}

	@Test
	public void thePauseButtonStopsTheGameUntilATap() {
		game_controller game = startGame("Bob");
		play(100);
		app.Game_layout.performClick();
		Ships shot = shots(game)[0];
		((Button) get(game, "myPause")).performClick();
		int y = assertPaused(game, shot);

		app.Game_layout.performClick(); // resumes without firing
		assertEquals(View.INVISIBLE, ((TextView) get(game, "myPause_text")).getVisibility());
		// One shot is still in flight, so the tap that resumed the game did not fire.
		assertEquals(1, inFlight(game));
		play(200);
		assertTrue(shot.Loc_y < y);
	}

	@Test
	public void leavingTheAppPausesTheGame() {
		game_controller game = startGame("Bob");
		play(100);
		app.Game_layout.performClick();
		// controller.pause() runs the activity's onPause, which the test expects to pause the game
		// just as the button does.
		controller.pause();
		assertPaused(game, shots(game)[0]);
	}
}
