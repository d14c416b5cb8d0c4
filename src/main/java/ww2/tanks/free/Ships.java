/*
 * Keeps one on-screen sprite (player, enemy, health or weapon pickup) inside an AbsoluteLayout,
 * together with a thin green bar showing its remaining hit points. Create_Object must run first:
 * it stores the context and layout, picks a looping frame animation from the flags and hit points,
 * and adds both views. After that, callers use Move_Object to reposition, Hit_test to check a
 * square against its area and apply damage, and Destroy_Object to play an explosion and then
 * remove both views. The removal starts on a timer thread and runs on the UI thread. The
 * isDestroying and isDestroyed flags record those two stages.
 */
package ww2.tanks.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Ships extends Activity {
	private AbsoluteLayout My_Current_view;
	private Context my_Context;
	private ImageView Menemy;
	/**
	 * Current width in pixels of the hit-point bar; it starts at Default_Size_Compensation and
	 * shrinks by myLifeMeter_counter on each damaging hit.
	 */
	private int myLifeMeter = 0;
	/**
	 * Pixels removed from the bar per damaging hit. It is computed with integer division before
	 * widening, so 35 px over 3 hit points gives 11.0, not 11.67.
	 */
	private double myLifeMeter_counter = 0;
	public int Loc_X = 0;
	public int Loc_y = 0;
	public int Menemy_movement_amount_x = 0;
	public int Menemy_movement_amount_y = 0;
	public int Default_Size = 50;// side of the drawn sprite; callers set their own before Create_Object
	/**
	 * Side of the square used for hit tests and for the bar's full width and offset; Create_Object
	 * overwrites it with its size_Compensation argument.
	 */
	public int Default_Size_Compensation = 35;
	public int myhit_points = 0;
	public int myMax_hit_points = 0;
	Timer movement_timer;
	public int Value = 10;
	/**
	 * Chooses behaviour on creation and on a hit. Lifeup and weapon each get their own animation,
	 * lifeup restores health when hit, donothing ignores damage, and enemy and weapon take damage.
	 */
	public int Value_tag = Value_tag_enemy;
	public final static int Value_tag_enemy = 1;
	public final static int Value_tag_lifeup = 2;
	public final static int Value_tag_donothing = 3;
	public final static int Value_tag_weapon = 4;
	public boolean show_life_meter = false;
	/**
	 * Starts true, so an object counts as gone until Create_Object runs; after Destroy_Object it
	 * becomes true again only once the views are removed.
	 */
	public boolean isDestroyed = true;

	/**
	 * Set at the start of Destroy_Object so later calls do nothing while the explosion plays.
	 */
	public boolean isDestroying = false;
	public boolean isDestroyable = true;
	/**
	 * When true, the player animation is used whatever Value_tag or hit points say.
	 */
	public boolean isGood_guy = false;

	/**
	 * Holds the hit points given to Create_Object; random_movemet overwrites it with the case it
	 * drew.
	 */
	private int movement_number;
	private AnimationDrawable movement;
	private ImageView myhit_points_PB;
	/**
	 * Fixed seed, so the sequence of random picks is the same on every run.
	 */
	private Random Ran_generator = new Random(10);
	
	
	/**
	 * Rebuilds the animation on the UI thread. It uses the player animation for isGood_guy,
	 * otherwise the level animation whose number equals movement_number, falling back to a random
	 * pick; it then rebinds it to the sprite and starts it.
	 */
	private Runnable Timer_TickCreate = new Runnable() {
		
		public void run() {
			if (isGood_guy == true){
				Setup_gg_animation();
			}
			else{
			switch (movement_number) {
			case 1: {
				Setup_Level_1_animation();
				break;
			}
			case 2: {
				Setup_Level_2_animation();
				break;
			}
			case 3: {
				Setup_Level_3_animation();
				break;
			}
			case 4: {
				Setup_Level_4_animation();
				break;
			}
			case 5: {
				Setup_Level_5_animation();
				break;
			}
			case 6: {
				Setup_Level_6_animation();
				break;
			}
			default:
				random_movemet();
			}
			}
			Menemy.setBackgroundDrawable(movement);
			movement.start();
		}
	};

	/**
	 * Posted to the UI thread from the destroy timer because views must be changed on the thread
	 * that owns them; only after both views are gone is isDestroyed set.
	 */
	private Runnable Timer_TickDestroy = new Runnable() {
		public void run() {
			My_Current_view.removeView(Menemy);
			My_Current_view.removeView(myhit_points_PB);
			movement.stop();
			isDestroyed = true;
		}
	};

	
	/**
	 * Draws a case and records it in movement_number, using the same draw-to-animation mapping as
	 * Create_Object's hit-point switch (2 gives level 4, 3 gives level 2, 4 gives level 5, 5 gives
	 * level 3).
	 */
	private void random_movemet(){
		// Picks 1 to 6, one case each.
		int test =Ran_generator.nextInt(6) + 1;
		switch (test) {
		case 1: {
			Setup_Level_1_animation();
			movement_number=1;
			break;
		}
		case 2: {
			Setup_Level_4_animation();
			movement_number=2;
			break;
		}
		case 3: {
			Setup_Level_2_animation();
			movement_number=3;
			break;
		}
		case 4: {
			Setup_Level_5_animation();
			movement_number=4;
			break;
		}
		case 5: {
			Setup_Level_3_animation();
			movement_number=5;
			break;
		}
		case 6: {
			Setup_Level_6_animation();
			movement_number=6;
			break;
		}
		default:
			Log.d("random_movemet", test+"");
			Setup_Level_5_create_animation();
			movement_number=5;
			
		}
	}
	
	public void Create_Object(Context Current_Context,
			AbsoluteLayout Current_View, int x, int y,
			int size_Compensation, int hit_points, int Image_ID) {

		My_Current_view = Current_View;
		// The context must be stored before any Setup_ method runs, as they all load frames
		// through it.
		my_Context = Current_Context;
		isDestroyed=false;
		isDestroying=false;
		movement_number=hit_points;
		
		if (isGood_guy == true){
			Setup_gg_animation();
		}else
		{
			// Pickups are chosen by tag before hit points are looked at, so a lifeup or weapon
			// looks the same whatever hit_points is.
			if (Value_tag == Value_tag_lifeup){
				Setup_heatlth_animation();
			}else if (Value_tag == Value_tag_weapon){
				Setup_weapon_animation();
			}else {
		// Hit points pick the animation: 1 gives level 1, 2 level 4, 3 level 2, 4 level 5, 5 level
		// 3, 6 level 6; zero, negative or larger values go to a random pick.
		switch (hit_points) {
		case 1: {
			Setup_Level_1_animation();
			break;
		}
		case 2: {
			Setup_Level_4_animation();
			break;
		}
		case 3: {
			Setup_Level_2_animation();
			break;
		}
		case 4: {
			Setup_Level_5_animation();
			break;
		}
		case 5: {
			Setup_Level_3_animation();
			break;
		}
		case 6: {
			Setup_Level_6_animation();
			break;
		}
		default:
			random_movemet();
		}
			}
		}
		// The views are built only after movement exists, since it is attached straight away.
		Menemy = new ImageView(Current_Context);
		Menemy.setBackgroundDrawable(movement);
		myhit_points_PB = new ImageView(Current_Context);
		myhit_points_PB.setBackgroundColor(Color.GREEN);

		Loc_X = x;
		Loc_y = y;
		Default_Size_Compensation = size_Compensation;
		myhit_points = hit_points;
		myMax_hit_points = hit_points;
		// The zero check avoids an ArithmeticException from integer division; with 0 hit points
		// the step is 0, so the bar never shrinks.
		if (myhit_points != 0) {
			myLifeMeter_counter = Default_Size_Compensation / myhit_points;
		} else
			myLifeMeter_counter = 0;
		myLifeMeter = Default_Size_Compensation;
		My_Current_view.addView(Menemy, new AbsoluteLayout.LayoutParams(
				Default_Size, Default_Size, Loc_X, Loc_y));
		// The bar starts at full width, 10 px tall, just below the hit area at y plus
		// Default_Size_Compensation.
		myhit_points_PB.setLayoutParams(new AbsoluteLayout.LayoutParams(
				myLifeMeter, 10, Loc_X, Loc_y + Default_Size_Compensation));
		My_Current_view.addView(myhit_points_PB);
		// The bar is always added but stays hidden unless show_life_meter is set.
		if (show_life_meter != true) {
			myhit_points_PB.setVisibility(View.INVISIBLE);
		} else
			myhit_points_PB.setVisibility(View.VISIBLE);

		movement.start();
	}


	private void TimerMethod_Create() {
		runOnUiThread(Timer_TickCreate);
	}

	private void TimerMethod_destroy() {
		runOnUiThread(Timer_TickDestroy);
	}


	/**
	 * Restores the bar to full width and recomputes the per-hit step from the current hit points;
	 * myhit_points must not be 0, or the integer division throws ArithmeticException.
	 */
	public void re_calc_lifemeter() {
		myLifeMeter_counter = Default_Size_Compensation / myhit_points;
		myLifeMeter = Default_Size_Compensation;
	}

	/**
	 * Compares current with maximum hit points, so it is also true when both are 0.
	 */
	public boolean Life_full() {
		if (myhit_points == myMax_hit_points) {
			return true;
		}else return false;
	}

	public void Destroy_Object() {
		if (isDestroying == false)
		{
			isDestroying=true;
			myhit_points=0;
			// The explosion has five 50 ms frames, one 250 ms cycle, which matches the removal
			// delay below.
			Setup_Destroy_animation();
			Menemy.setBackgroundDrawable(movement);
			movement.start();
		// A daemon timer, so its thread does not keep the process alive.
		movement_timer=new Timer(true);
		final Timer destroy_timer = movement_timer;
		// Schedule to run after sometime
		movement_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod_destroy();
				// Its one task is done, so the timer's thread ends.
				destroy_timer.cancel();
			}
		}, 250);
		}
	}

	public void Move_Object(int x, int y) {
		Loc_X = x;
		Loc_y = y;
		Menemy.setLayoutParams(new AbsoluteLayout.LayoutParams(Default_Size, Default_Size, Loc_X, Loc_y));
		// Here the bar sits 5 px in and is 5 px tall, below the full drawn size rather than at
		// Default_Size_Compensation as in Create_Object.
		myhit_points_PB.setLayoutParams(new AbsoluteLayout.LayoutParams(myLifeMeter,5, Loc_X +5, Loc_y + Default_Size));
		// Visibility is reapplied on every move, so a change to show_life_meter shows up at the
		// next move.
		if (show_life_meter != true)
			myhit_points_PB.setVisibility(View.INVISIBLE);
		else
			myhit_points_PB.setVisibility(View.VISIBLE);
	}
	
	// a hit is any corner of the given square lying inside this object's area
	public boolean Hit_test(int Missile_Loc_X, int Missile_Loc_y, int Missile_default_Size, int Amount_of_damage) {
		// Example: an object at (100,200) with compensation 35 covers 100 to 135 and 200 to 235. A
		// 20 px missile at (130,190) has corners (130,190), (130,210), (150,190) and (150,210),
		// and (130,210) lies inside, so it hits. A missile larger than the area with no corner
		// inside misses.
		boolean ll_point_hit = false, hr_point_hit = false, lr_point_hit = false, hl_point_hit = false;
		if (Geometry.isPointInsideRectangle(Loc_X, Loc_y, Loc_X + Default_Size_Compensation, Loc_y + Default_Size_Compensation, Missile_Loc_X, Missile_Loc_y)){
			ll_point_hit = true;
		}
		if (Geometry.isPointInsideRectangle(Loc_X, Loc_y, Loc_X + Default_Size_Compensation, Loc_y + Default_Size_Compensation, Missile_Loc_X, Missile_Loc_y + Missile_default_Size)){
			hl_point_hit = true;
		}
		if (Geometry.isPointInsideRectangle(Loc_X, Loc_y, Loc_X + Default_Size_Compensation, Loc_y + Default_Size_Compensation, Missile_Loc_X + Missile_default_Size, Missile_Loc_y)){
			lr_point_hit = true;
		}
		if (Geometry.isPointInsideRectangle(Loc_X, Loc_y, Loc_X + Default_Size_Compensation, Loc_y + Default_Size_Compensation, Missile_Loc_X + Missile_default_Size, Missile_Loc_y + Missile_default_Size)){
			hr_point_hit = true;
		}
		// Any hit returns true, even for donothing, for zero damage, or when the object is already
		// at 0 hit points.
		if (ll_point_hit || hl_point_hit || lr_point_hit || hr_point_hit) {
			switch (Value_tag) {
			// A life-up restores hit points and the bar to its full width.
			case Value_tag_lifeup:myhit_points = myMax_hit_points;
			myLifeMeter = Default_Size_Compensation;
			break;
			case Value_tag_donothing:break;
			// The bar shrinks by a fixed step per damaging hit whatever the damage: with 35 px and
			// 3 hit points, a 2-damage hit leaves 1 hit point and a 24 px bar. Weapon tags land
			// here too.
			default:if (Amount_of_damage >= 1) {
				myhit_points = myhit_points - Amount_of_damage;
				myLifeMeter = (int) (myLifeMeter - myLifeMeter_counter);
			}
			break;
			}
			return true;
		} else
			return false;
	}


	private void Setup_gg_create_animation() {
		
	}
	/**
	 * Builds a new looping five-frame animation at 100 ms per frame. The level and pickup setters
	 * below follow the same pattern and replace movement rather than reuse it.
	 */
	private void Setup_gg_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.gg_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.gg_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.gg_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.gg_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.gg_movement_5), 100);
		movement.setOneShot(false);
	}

	private void Setup_Destroy_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.destroy_1), 50);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.destroy_2), 50);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.destroy_3), 50);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.destroy_4), 50);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.destroy_5), 50);
		movement.setOneShot(false);
	}


	/**
	 * Repeats one image twice, so it appears still.
	 */
	private void Setup_heatlth_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.health_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.health_1), 100);
		movement.setOneShot(false);
	}

	private void Setup_weapon_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.weapon_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.weapon_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.weapon_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.weapon_4), 100);
		movement.setOneShot(false);
	}

	private void Setup_Level_1_create_animation() {
		
	}
	
	private void Setup_Level_1_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l1_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l1_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l1_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l1_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l1_movement_5), 100);
		movement.setOneShot(false);
	}

	private void Setup_Level_2_create_animation() {
		
	}
	
	private void Setup_Level_2_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l2_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l2_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l2_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l2_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l2_movement_5), 100);
		movement.setOneShot(false);
	}

	private void Setup_Level_3_create_animation() {
		
	}
	
	private void Setup_Level_3_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l3_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l3_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l3_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l3_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l3_movement_5), 100);
		movement.setOneShot(false);
	}
	
	private void Setup_Level_4_create_animation() {
		
	}
	
	private void Setup_Level_4_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l4_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l4_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l4_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l4_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l4_movement_5), 100);
		movement.setOneShot(false);
	}
	
	private void Setup_Level_5_create_animation() {
		Setup_Level_5_animation();
	}
	
	private void Setup_Level_5_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l5_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l5_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l5_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l5_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l5_movement_5), 100);
		movement.setOneShot(false);
	}
	
	private void Setup_Level_6_create_animation() {
		
	}
	
	private void Setup_Level_6_animation() {
		movement = new AnimationDrawable();
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l6_movement_1), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l6_movement_2), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l6_movement_3), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l6_movement_4), 100);
		movement.addFrame(my_Context.getResources().getDrawable(R.drawable.l6_movement_5), 100);
		movement.setOneShot(false);
	}

}
