/*
 * Checks the end of a game. Destroying the player's ship brings up a high-score table that merges
 * the saved file with the new score, highlights the new row and rewrites the file. A countdown
 * keeps Close and Replay disabled until it runs out. Scores are seeded by writing the file before
 * Start, and gameOver forces score and kills onto the controller before it destroys the ship.
 * Replay under the same name, the ten-row limit and the Back key are covered too.
 */
package ww2.tanks.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Game over, Replay, Back, and the high-score rules. */
public class GameOverTest extends AppTest {

	void saveScores(String lines) throws IOException {
		FILES.mkdir();
		// File_location is an instance field of app, so the caller must have launched first. mkdir
		// creates the folder when install left none.
		Files.write(Paths.get(app.File_location), lines.getBytes());
	}

	String savedScores() throws IOException {
		return new String(Files.readAllBytes(Paths.get(app.File_location)));
	}

	/** Ends the game with the given score by destroying the player's ship. */
	void gameOver(int score, int kills) {
		game_controller game = app.new_game;
		play(100);
		game.score = score;
		game.enemy_kills = kills;
		((Ships) get(game, "Good_Guy1")).Destroy_Object();
		// The table exists only on the score screen, so its presence marks the game as over.
		playUntil("the score screen", 3000, () -> app.findViewById(R.id.TL_High_Scores) != null);
	}

	/** Each row as "name kills level score", a '*' before the highlighted one. */
	String table() {
		TableLayout table = (TableLayout) app.findViewById(R.id.TL_High_Scores);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// The new entry is the only row with a white background.
			if (((ColorDrawable) row.getBackground()).getColor() == Color.WHITE) b.append('*');
			for (int j = 0; j < row.getChildCount(); j++)
				b.append(((TextView) row.getChildAt(j)).getText().toString().replace("|\t", "")).append(j < 3 ? " " : "\n");
		}
		return b.toString();
	}

	static String empties(int n) {
		StringBuilder b = new StringBuilder();
		// The file is padded to ten lines, and this line form fills each empty slot: 3 rows plus 7
		// of these below.
		for (int i = 0; i < n; i++) b.append(",,,0\n");
		return b.toString();
	}

	TextView countdown() {
		return (TextView) app.findViewById(R.id.TV_countdown);
	}

	@Test
	public void gameOverShowsTheTableSavesItAndCountsDown() throws IOException {
		launch();
		// With Bob dropped, the new 30 ranks between Ann's 50 and Cy's 10.
		saveScores("Ann,5,1,50\nBob,1,2,x\nCy,1,1,10\n"); // Bob's line is damaged and dropped
		click(R.id.BTN_Start);
		// No name is typed, so the player is recorded as No-Name.
		click(R.id.BTN_Continue);
		game_controller game = app.new_game;
		gameOver(30, 3);
		game.timer_Tick.run(); // a tick queued before the game's timer stopped ends nothing twice
		// The ad banner is off the screen once the game is over.
		assertNull(app.ad1.getParent());
		assertEquals("Ann 5 1 50\n*No-Name 3 1 30\nCy 1 1 10\n", table());
		assertEquals("Ann,5,1,50\nNo-Name,3,1,30\nCy,1,1,10\n" + empties(7), savedScores());
		assertFalse(app.findViewById(R.id.BTN_Close).isEnabled());
		assertFalse(app.findViewById(R.id.BTN_replay).isEnabled());

		// After 1.1 s one tick has passed and the counter reads 19, so the countdown starts at 20.
		play(1100);
		assertEquals("19", countdown().getText().toString());
		assertFalse(app.findViewById(R.id.BTN_replay).isEnabled());
		// 21 s gives a second of margin over the 20-second countdown.
		playUntil("the end of the countdown", 21000, () -> app.findViewById(R.id.BTN_Close).isEnabled());
		assertTrue(app.findViewById(R.id.BTN_replay).isEnabled());
		assertEquals(View.INVISIBLE, countdown().getVisibility());
		click(R.id.BTN_Close);
		assertTrue(app.isFinishing());
	}

	@Test
	public void replayStartsANewGameUnderTheSameNameThatCountsDownAgain() throws IOException {
		// The comma in the name checks that a comma-separated line still reads back whole in the
		// second game.
		startGame("Bob, Jr");
		gameOver(40, 4);
		app.Ad_timer_counter = 1; // skips the wait
		playUntil("Replay enabled", 2000, () -> app.findViewById(R.id.BTN_replay).isEnabled());
		click(R.id.BTN_replay);
		assertNotNull(app.new_game);
		// The new game's ship view sits in the game layout, so Replay rebuilt the game screen.
		assertSame(app.Game_layout, ((View) get(get(app.new_game, "Good_Guy1"), "Menemy")).getParent());

		gameOver(60, 6);
		assertEquals("*Bob, Jr 6 1 60\nBob, Jr 4 1 40\n", table()); // read back what the first saved
		play(1100);
		assertEquals("19", countdown().getText().toString());
		assertFalse(app.findViewById(R.id.BTN_replay).isEnabled());
	}

	@Test
	public void theFileKeepsTheBestTenAndANewTieRanksAboveTheOld() throws IOException {
		launch();
		StringBuilder ten = new StringBuilder();
		// Scores run 100 down to 10 in steps of ten: P8 has 30, P9 20, P10 10.
		for (int i = 1; i <= 10; i++) ten.append("P" + i + ",1,1," + (110 - 10 * i) + "\n");
		saveScores(ten.toString());
		click(R.id.BTN_Start);
		click(R.id.BTN_Continue);
		gameOver(20, 2);
		String[] rows = table().split("\n");
		// The table shows eleven rows, the ten saved plus the new one, while the file keeps only
		// ten and drops P10.
		assertEquals(11, rows.length);
		assertEquals("P8 1 1 30", rows[7]);
		// The new 20 ties P9 and is placed above it.
		assertEquals("*No-Name 2 1 20", rows[8]);
		assertEquals("P9 1 1 20", rows[9]);
		assertEquals("P10 1 1 10", rows[10]);
		String file = savedScores();
		assertTrue(file.startsWith("P1,1,1,100\n"));
		assertTrue(file.endsWith("P8,1,1,30\nNo-Name,2,1,20\nP9,1,1,20\n"));
		assertEquals(10, file.split("\n").length);
	}

	@Test
	public void backDoesNotLeaveTheApp() {
		game_controller game = startGame("Bob");
		// Back is sent as a full press and release.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(app.isFinishing());
		assertSame(game, app.new_game);
		// The pause button is still in the layout, so the game screen is still up.
		assertSame(app.Game_layout, ((View) get(game, "myPause")).getParent());
	}
}
