/*
 * Checks the splash screen's Start and Close buttons and the name screen that Start opens. The
 * last test writes the saved-name file by hand and launches again to see the name filled in.
 */
package ww2.tanks.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/** Launch, Close, Start. */
public class StartTest extends AppTest {

	@Test
	public void launchShowsSplashWithStartAndClose() {
		launch();
		Button start = (Button) app.findViewById(R.id.BTN_Start);
		Button close = (Button) app.findViewById(R.id.BTN_Close);
		assertEquals("Start", start.getText().toString());
		assertEquals("Close", close.getText().toString());
		// isShown is true only when the view and every parent above it are visible.
		assertTrue(start.isShown() && close.isShown());
	}

	@Test
	public void closeFinishesTheActivity() {
		launch();
		click(R.id.BTN_Close);
		assertTrue(app.isFinishing());
	}

	@Test
	public void startOpensInstructionsWithTheLastSavedName() throws IOException {
		launch();
		click(R.id.BTN_Start);
		EditText name = (EditText) app.findViewById(R.id.ET_Name);
		// On a fresh install there is no saved name, so the field starts empty.
		assertEquals("", name.getText().toString());
		assertTrue(app.findViewById(R.id.BTN_Continue).getVisibility() == View.VISIBLE);

		// The file is written only after a launch because its path is an instance field of app.
		// The trailing newline does not come back in the field.
		FileWriter w = new FileWriter(app.File_last_name_location);
		w.write("Ann\n");
		w.close();
		launch();
		click(R.id.BTN_Start);
		assertEquals("Ann", ((EditText) app.findViewById(R.id.ET_Name)).getText().toString());
	}
}
