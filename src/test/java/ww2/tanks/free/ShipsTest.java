/*
 * Tests one Ships object on a bare layout, with no activity: hits, healing, and the animation it
 * gets. Each test starts from an enemy created at (100, 100) with size 35 and 5 hit points. Its
 * life bar starts at 35 px and loses 7 px per hit point.
 */
package ww2.tanks.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.AbsoluteLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hit rules and animations of one game object. */
@RunWith(RobolectricTestRunner.class)
public class ShipsTest {
	Context context = RuntimeEnvironment.getApplication();
	AbsoluteLayout layout = new AbsoluteLayout(context);
	Ships enemy = new Ships();

	@Before
	public void fiveHitPointsAt100() {
		// The enemy's square spans 100 to 135 on both axes, edges included.
		enemy.Create_Object(context, layout, 100, 100, 35, 5, R.drawable.icon_evil);
	}

	int lifeBar() {
		return AppTest.get(enemy, "myLifeMeter");
	}

	@Test
	public void aDamagingHitTakesHitPointsAndAStepOfTheLifeBar() {
		// The shot's corner at (110, 110) is inside, so hit points go from 5 to 4 and the bar from
		// 35 to 28.
		assertTrue(enemy.Hit_test(110, 110, 15, 1));
		assertEquals(4, enemy.myhit_points);
		assertEquals(28, lifeBar());
		assertTrue(enemy.Hit_test(110, 110, 15, 0)); // below 1: no damage
		assertEquals(4, enemy.myhit_points);
		assertEquals(28, lifeBar());
	}

	@Test
	public void aLifeUpRestoresHitPointsAndADoNothingChangesNothing() {
		// A damage of 2 leaves 3 hit points.
		enemy.Hit_test(110, 110, 15, 2);
		enemy.Value_tag = Ships.Value_tag_donothing;
		// With the do-nothing tag, a hit still reports true but leaves 3.
		assertTrue(enemy.Hit_test(110, 110, 15, 1));
		assertEquals(3, enemy.myhit_points);
		enemy.Value_tag = Ships.Value_tag_lifeup;
		// With the life-up tag, the hit restores all 5 hit points and the bar goes back to 35.
		assertTrue(enemy.Hit_test(110, 110, 15, 1));
		assertEquals(5, enemy.myhit_points);
		assertEquals(35, lifeBar());
		assertTrue(enemy.Life_full());
	}

	@Test
	public void aHitIsACornerInsideTheSquareOrOnItsEdge() {
		assertFalse(enemy.Hit_test(200, 200, 15, 1));
		assertTrue(enemy.Hit_test(80, 80, 20, 1)); // lower right corner on the top left corner
		// The shot's square ends at 99, one pixel short of the enemy at 100.
		assertFalse(enemy.Hit_test(79, 79, 20, 1));
		assertTrue(enemy.Hit_test(135, 135, 15, 1)); // upper left corner on the lower right corner
		// x 136 lies past the right edge at 135.
		assertFalse(enemy.Hit_test(136, 135, 15, 1));
		// Only two hits of 1 did damage, taking 5 down to 3.
		assertEquals(3, enemy.myhit_points);
	}

	@Test
	public void aHighLevelEnemyGetsTheAnimationItRolls() {
		Ships ship = new Ships();
		ship.Create_Object(context, layout, 0, 0, 35, 7, R.drawable.icon_evil); // rolls 4
		ship.Destroy_Object();
		ship.Create_Object(context, layout, 0, 0, 35, 7, R.drawable.icon_evil); // rolls 1, not the destroy frames
		AnimationDrawable movement = AppTest.get(ship, "movement");
		// Frame 0 comes from the first movement image.
		assertEquals(R.drawable.l1_movement_1, shadowOf(movement.getFrame(0)).getCreatedFromResId());
	}
}
