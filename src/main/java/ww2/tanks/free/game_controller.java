/*
 * Runs a vertical shooter on a supplied AbsoluteLayout. The constructor builds the player, life
 * meter, score board and pause button, registers a tilt listener and starts a Timer whose task is
 * posted to the UI thread every 50 ms. Each tick moves the player from the stored roll, then
 * advances clouds, player shots, enemy shots and enemies, in that order. All of these are kept in
 * fixed arrays of slots that are filled lazily and reused once their object is destroyed. Tapping
 * the layout fires, the pause button reroutes that tap to resume, and once the player ship is
 * destroyed a tick tears everything down and notifies the end-game listener.
 */
package ww2.tanks.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class game_controller extends Activity
{
	private Timer apollo_timer;
	private Context myContext;
	private TextView Good_Guy1_Life_Meter;
	private TextView Good_Guy1_Life_Meter_bad;
	private TextView myPause_text;
	private Button myPause;
	private TextView ScoreBoard;
	/**
	 * Score, level and kill count change only in myWeapons_fire; once a kill is counted, level is
	 * always enemy_kills / 20 + 1.
	 */
	public int score = 0;
	public int level = 1;
	public int enemy_kills = 0;
	private SensorManager mSensorManager;
	/**
	 * Horizontal offset in pixels from the screen centre, written by the orientation listener and
	 * read by good_guy_move.
	 */
	private float mSensor_roll = 0;
	/**
	 * Reseeded from the clock at the start of every tick, so this seed is replaced before any tick
	 * draws.
	 */
	private Random Ran_generator = new Random(10);
	private long lastUpdate = System.currentTimeMillis();
	private AbsoluteLayout Game_layout;
	private Ships Good_Guy1 = new Ships();
	public int myLifeMeter_multiply = 0;
	private int width;
	private int height;
	/**
	 * Fixed slot pools: a slot is created the first time a tick visits it and is reused whenever
	 * its object is destroyed, so at most 10 clouds, 5 enemies, 20 player shots and 5 enemy shots
	 * exist at once.
	 */
	private clouds[] myClouds = new clouds[10]; 
	private Ships[] myEnemy = new Ships[5];
	private Ships[] myWeapons_fire = new Ships[20];
	private Ships[] myEnemy_Weapons_fire = new Ships[5];
	/**
	 * Counts shots fired; its parity picks the muzzle offset.
	 */
	private int weapon = 0;
	/**
	 * Set when a kill raises the level; the next free enemy slot turns it into a boss and clears
	 * it.
	 */
	private boolean boss_fight = false;
	
	private View.OnClickListener myOnPausePress = new View.OnClickListener()
	{   public void onClick(View v) {
		Pause();
	}
	};
	
	private View.OnClickListener myOnUn_PausePress = new View.OnClickListener()
	{   public void onClick(View v) 
	{
		// A cancelled Timer cannot schedule again, so resuming needs a new one; the fire listener
		// is restored so that taps shoot instead of resuming.
		apollo_timer = new Timer(true);					        
		apollo_timer.scheduleAtFixedRate(new Timer_Task(), 20, 50);
		Game_layout.setOnClickListener(myWeapon_fire);	// charge to fire 
		myPause_text.setVisibility(View.INVISIBLE);
	}
	};
	
	private View.OnClickListener myWeapon_fire = new View.OnClickListener()
	{   public void onClick(View v) {
		// Takes the first destroyed slot, so with all 20 shots in flight a tap does nothing.
		// Offsets alternate: the first shot (weapon 1) uses 40 and the second uses 20. The slots
		// must already exist, which the first tick ensures.
		int Wp_loc = 20;
		for (int i=0;i<(myWeapons_fire.length);i++)
		{
			if (myWeapons_fire[i].isDestroyed) 
			{
				myWeapons_fire[i].Default_Size = 15;
				weapon = weapon +1;
				// alternate the shot between two offsets
				if (weapon % 2 == 1)
				{
					Wp_loc = 40;
				}
				myWeapons_fire[i].Create_Object(myContext, Game_layout,Good_Guy1.Loc_X + Wp_loc, Good_Guy1.Loc_y, 0, 1, R.drawable.weapon);
				break;
			}
		}

	}
	};
	
	public game_controller(AbsoluteLayout temp_layout, final Context temp_context, int t_width, int t_hieght, SensorManager t_sensor)
	{
		Game_layout = temp_layout;
		myContext = temp_context;
		width = t_width;
		height = t_hieght;
		Game_layout.setBackgroundColor(Color.rgb(162, 215, 164));
		
		
		myPause_text = new TextView(myContext);
		myPause_text.setText("Tap Screen To Un-Pause Game");
		Game_layout.addView(myPause_text, new AbsoluteLayout.LayoutParams(100, 50, 100, 50));
		myPause_text.setVisibility(View.INVISIBLE);
		
		Good_Guy1.isGood_guy = true;
		Good_Guy1.Default_Size = 75;
		Good_Guy1.Create_Object(myContext, Game_layout, 60,135,50,10, R.drawable.icon);
	
		// init life meter
		myLifeMeter_multiply = 100 / Good_Guy1.myhit_points;
		
		// The bar scale is 100 / hit points with integer division, so a full bar is about 100 px
		// wide: 10 points give 10 px each and 100 px, while 3 give 33 px each and 99 px. It reads
		// myhit_points after Create_Object.
		Good_Guy1_Life_Meter = new TextView(temp_context);
		Good_Guy1_Life_Meter.setBackgroundColor(Color.GREEN);
		Good_Guy1_Life_Meter.setLayoutParams(new AbsoluteLayout.LayoutParams((Good_Guy1.myhit_points*myLifeMeter_multiply), 15, 0, 0));
		
		// The red bar stays at full width and is added before the green one, so the green bar is
		// drawn over it; as good_guy_move shrinks the green bar, the red that shows marks the lost
		// hit points.
		Good_Guy1_Life_Meter_bad = new TextView(temp_context);
		Good_Guy1_Life_Meter_bad.setBackgroundColor(Color.RED);
		Good_Guy1_Life_Meter_bad.setLayoutParams(new AbsoluteLayout.LayoutParams((Good_Guy1.myhit_points*myLifeMeter_multiply), 15, 0, 0));			
		Game_layout.addView(Good_Guy1_Life_Meter_bad);
		Game_layout.addView(Good_Guy1_Life_Meter);
		

		
		ScoreBoard = new TextView(temp_context);
		ScoreBoard.setText("Score : " + score + "\nLevel : " + level);
		// Anchored 150 px in from the right edge.
		ScoreBoard.setLayoutParams(new AbsoluteLayout.LayoutParams(100, 35, width-150, 0));
		Game_layout.addView(ScoreBoard);
		
		// Below the life meter, left of the score board and above the ad strip.
		myPause = new Button(temp_context);
		myPause.setText("Pause");
		myPause.setOnClickListener(myOnPausePress);
		Game_layout.addView(myPause, new AbsoluteLayout.LayoutParams(80, 40, 0, 15));
	
		
		Game_layout.setOnClickListener(myWeapon_fire);	// charge to fire 
		

		// Get an instance of the SensorManager
		mSensorManager = t_sensor;

		// take orientation data
		mSensorManager.registerListener(myOrentationChange, 
				SensorManager.SENSOR_ORIENTATION, 
				SensorManager.SENSOR_DELAY_GAME);
		
		
		// create am run
		apollo_timer = new Timer(true);					        
		// Fixed-rate ticks every 50 ms after a 20 ms delay; passing true makes the timer thread a
		// daemon.
		apollo_timer.scheduleAtFixedRate(new Timer_Task(), 20, 50);
	}
	
	/**
	 * Runs once the player ship is destroyed: it destroys every live pooled object, removes the
	 * HUD views, stops the timer and the sensor, then notifies the listener. The pools must
	 * already hold objects, which the first tick ensures.
	 */
	private void game_controller_cleanup()
	{
		for (int i=0;i<(myEnemy.length);i++)
		{
			if (!myEnemy[i].isDestroyed) {myEnemy[i].Destroy_Object();}
		}
		
		for (int i=0;i<(myWeapons_fire.length);i++)
		{
			if (!myWeapons_fire[i].isDestroyed) {myWeapons_fire[i].Destroy_Object();}
		}
		
		for (int i=0;i<(myClouds.length);i++)
		{
			if (!myClouds[i].isDestroyed) {myClouds[i].Destroy_Object();}
		}	
		
		for (int i=0;i<(myEnemy_Weapons_fire.length);i++)
		{
			if (!myEnemy_Weapons_fire[i].isDestroyed) {myEnemy_Weapons_fire[i].Destroy_Object();}
		}
		
		Game_layout.removeView(Good_Guy1_Life_Meter);
		Game_layout.removeView(Good_Guy1_Life_Meter_bad);
		Game_layout.removeView(ScoreBoard);
		Game_layout.removeView(myPause);
		
		apollo_timer.cancel();
		mSensorManager.unregisterListener(myOrentationChange);
		OnEndGame();
		
	}
	
	/**
	 * Cancelling the timer freezes all movement, and the layout tap is rerouted to resume, so no
	 * shots fire while paused.
	 */
	public void Pause() // Stop the game
	{
		apollo_timer.cancel();
		Game_layout.setOnClickListener(myOnUn_PausePress);	// setup to hit again to unpause screen
		myPause_text.setVisibility(View.VISIBLE);
		
	}
	
	private void good_guy_move()
	{
		// Centres the 50 px ship, shifts it by the roll and clamps it to the screen. With width
		// 480 and roll 60, x is 275; with roll 300 it would be 515 and is clamped to 430.
		int x = (int) ((width/2)-25 + mSensor_roll);
		if ((x+50) > width)
		{
			x = width - 50;
		}
		if (x < 0)
		{
			x = 0;
		}
		
		Good_Guy1.Move_Object(x, height-155);
		// Shrinks the green bar to the current hit points times the scale.
		Good_Guy1_Life_Meter.setLayoutParams(new AbsoluteLayout.LayoutParams((Good_Guy1.myhit_points*myLifeMeter_multiply), 15, 0, 0));
	}
	
	private void create_enemy_small(int i)
	{
		// The initial level + 1 is always overwritten. A 0–9999 draw picks the level: above 9800
		// gives level + 2, 9001–9800 gives level + 1, below 500 gives level − 2 when level exceeds
		// 3, below 1000 gives level − 1 when level exceeds 2, and anything else gives level. For
		// example, level 4 with draw 300 gives 2, so Value is 20 and the enemy falls 2 px per
		// tick.
		int temp_level = level + 1;
		int t_rand = Ran_generator.nextInt(10000);
		if (t_rand > 9800)
		{
			temp_level = (level + 2);
		}
		else if (t_rand > 9000)
		{
			temp_level = (level + 1);
		}
		else if (t_rand < 500 && level > 3)
		{
			temp_level = (level - 2);
		}
		else if (t_rand < 1000 && level > 2)
		{
			temp_level = (level - 1);
		}
		else
		{
			temp_level = (level);
		}
		
		myEnemy[i].Value = (temp_level * 10);
		myEnemy[i].Default_Size = 75;
		myEnemy[i].show_life_meter = false;
		myEnemy[i].Value_tag = Ships.Value_tag_enemy;
		myEnemy[i].Menemy_movement_amount_x = 0;
		myEnemy[i].Menemy_movement_amount_y = temp_level;
		myEnemy[i].Create_Object(myContext, Game_layout, Ran_generator.nextInt(width-50), 0, 50, temp_level, R.drawable.icon_evil );
	}
	
	private void create_good_stuff_small(int i)
	{
		// Life-up pickup: small, falls 4 px per tick and carries the lifeup tag for the player's
		// hit test.
		myEnemy[i].Value = 10;
		myEnemy[i].Default_Size = 25;
		myEnemy[i].show_life_meter = false;
		myEnemy[i].Value_tag = Ships.Value_tag_lifeup;
		myEnemy[i].Menemy_movement_amount_x = 0;
		myEnemy[i].Menemy_movement_amount_y = 4;
		myEnemy[i].Create_Object(myContext, Game_layout, Ran_generator.nextInt(width-50), 0, 35, 5, R.drawable.icon_evil );
	}
	
	private void cloud_Movement()
	{
		for (int i=0;i<(myClouds.length);i++)
		{
			if (myClouds[i] == null) {myClouds[i] = new clouds();}
			if (myClouds[i].isDestroyed) 
			{
				// A free slot spawns a cloud on draws 9801–9999, about 2% of ticks; the cloud
				// falls level × 2 px per tick.
				if (Ran_generator.nextInt(10000) > 9800)
				{
				myClouds[i].Default_Size = 50;
				myClouds[i].cloud_movement_amount_x = 0;
				myClouds[i].cloud_movement_amount_y = level * 2;
				myClouds[i].Create_Object(myContext, Game_layout, Ran_generator.nextInt(width-50), 0 );
				}
			}
			else
			{
				myClouds[i].Move_Object(myClouds[i].Loc_X + myClouds[i].cloud_movement_amount_x, myClouds[i].Loc_y + myClouds[i].cloud_movement_amount_y);		
				// Clouds are freed once Loc_y passes height.
				if (myClouds[i].Loc_y > height)
				{
					myClouds[i].Destroy_Object();
				}
			}
		}
	}
	
	private void enemey_Movement()
	{
		for (int i=0;i<(myEnemy.length);i++)
		{
			if (myEnemy[i] == null) {myEnemy[i] = new Ships();}
			if (myEnemy[i].isDestroyed) 
			{
				// The flag is cleared here, so only the first free slot in a tick becomes the
				// boss. It starts at the top-left, drifts 1 px right and 1 px down per tick, is
				// worth level × 100, and gets level × 5 hit points after Create_Object, followed
				// by a life meter recalculation.
				if (boss_fight)
				{
					myEnemy[i].Value = (level * 100);
					myEnemy[i].Value_tag = Ships.Value_tag_enemy;
					myEnemy[i].Default_Size = 100;
					myEnemy[i].show_life_meter = true;
					myEnemy[i].Menemy_movement_amount_x = 1;
					myEnemy[i].Menemy_movement_amount_y = 1;
					myEnemy[i].Create_Object(myContext, Game_layout, 0, 0, 100, level-1, R.drawable.icon_evil );
					myEnemy[i].myhit_points = level * 5;
					myEnemy[i].re_calc_lifemeter();
					boss_fight = false;
				
				}
				else
				{
					// Otherwise about 2% of ticks spawn a small enemy; failing that, a second draw
					// of 0 or 1 spawns a life-up, but only while the player's life is not full.
					if (Ran_generator.nextInt(10000) > 9800)
					{
						create_enemy_small(i);
					}
					else if (Ran_generator.nextInt(10000) <=1 && !Good_Guy1.Life_full())
					{
						create_good_stuff_small(i);
					}
				}
			}
			else
			{
				myEnemy[i].Move_Object(myEnemy[i].Loc_X + myEnemy[i].Menemy_movement_amount_x, myEnemy[i].Loc_y + myEnemy[i].Menemy_movement_amount_y);	
				// Each live enemy tries to fire on every tick, so enemy shots are limited only by
				// the 5 slots; myenemyWeapons_fire runs earlier in the tick, so those slots exist
				// by now.
				myEnemy_Weapons_fire_firing(i);
				// The player's tag is set to this object's tag before Hit_test, so the test sees
				// which kind of object it is touching.
				Good_Guy1.Value_tag = myEnemy[i].Value_tag;
				if (Good_Guy1.Hit_test(myEnemy[i].Loc_X, myEnemy[i].Loc_y, myEnemy[i].Default_Size_Compensation, myEnemy[i].myhit_points))
				{
					myEnemy[i].Destroy_Object();
					if (Good_Guy1.myhit_points <=0)
					{Good_Guy1.Destroy_Object();}
				}
				if (myEnemy[i].Loc_y> height)
				{
					myEnemy[i].Destroy_Object();
				}
			}
		}
	}
	
	private void myWeapons_fire()
	{
		for (int i=0;i<(myWeapons_fire.length);i++)
		{
			if (myWeapons_fire[i] == null) 
			{
				myWeapons_fire[i] = new Ships();
				myWeapons_fire[i].Value_tag = Ships.Value_tag_weapon;
			}
			if (!myWeapons_fire[i].isDestroyed) 
			{
				// movement
				myWeapons_fire[i].Move_Object(myWeapons_fire[i].Loc_X, myWeapons_fire[i].Loc_y-5);
				
				// enemy hit test
				for (int x=0;x<(myEnemy.length);x++)
				{
					if (!myEnemy[x].isDestroyed) 
					{
						if (myEnemy[x].Hit_test(myWeapons_fire[i].Loc_X, myWeapons_fire[i].Loc_y, myWeapons_fire[i].Default_Size, myWeapons_fire[i].myhit_points))
						{
							// A hit that leaves the enemy at 0 or fewer hit points, and not
							// already destroying, counts as a kill. The 20th kill makes level 2,
							// which differs from 1 and so arms a boss; a later kill at the same
							// level clears the flag if no slot has spawned the boss yet.
							if (!(myEnemy[x].myhit_points >0) && !myEnemy[x].isDestroying)
							{
								enemy_kills = enemy_kills + 1;
								int temp_level = (enemy_kills / 20) + 1;
								if (level == temp_level)
								{
									boss_fight = false;
								}
								else
								{
									boss_fight = true;
								}
								level = temp_level;
								score = score + myEnemy[x].Value;
								ScoreBoard.setText("Score : " + score + "\nLevel : " + level);
								Log.d("myWeapons_fire", "destroying obj");
								myEnemy[x].Destroy_Object();
	
							}
							// The shot is freed on any hit, even when the enemy survives.
							myWeapons_fire[i].Destroy_Object();
						}
					}
				}
				
				// Shots rise 5 px per tick and are freed at the top edge.
				if (myWeapons_fire[i].Loc_y <= 0)
				{
					myWeapons_fire[i].Destroy_Object();
				}
				
			}
		}
	}
	
	private void myenemyWeapons_fire()
	{
		for (int i=0;i<(myEnemy_Weapons_fire.length);i++)
		{
			if (myEnemy_Weapons_fire[i] == null) 
			{
				myEnemy_Weapons_fire[i] = new Ships();
				myEnemy_Weapons_fire[i].Value_tag = Ships.Value_tag_weapon;
			}
			if (!myEnemy_Weapons_fire[i].isDestroyed) 
			{
				// movement
				myEnemy_Weapons_fire[i].Move_Object(myEnemy_Weapons_fire[i].Loc_X, myEnemy_Weapons_fire[i].Loc_y+5);
				
				// hit test
				if (!Good_Guy1.isDestroyed)
				{
					if (Good_Guy1.Hit_test(myEnemy_Weapons_fire[i].Loc_X, myEnemy_Weapons_fire[i].Loc_y, myEnemy_Weapons_fire[i].Default_Size, myEnemy_Weapons_fire[i].myhit_points))
					{
						// The player is destroyed only when this hit leaves 0 or fewer points and
						// it is not already destroying; the next tick sees isDestroyed and runs
						// the cleanup.
						if (!(Good_Guy1.myhit_points >0) && !Good_Guy1.isDestroying)
						{
							Log.d("myenemyWeapons_fire", "destroying obj");
							Good_Guy1.Destroy_Object();
						}
						myEnemy_Weapons_fire[i].Destroy_Object();
					}
				}

				if (myEnemy_Weapons_fire[i].Loc_y >= height)
				{
					myEnemy_Weapons_fire[i].Destroy_Object();
				}
			}
		}
	}
	
	
	private void myEnemy_Weapons_fire_firing(int firingenemy)
	{
		for (int i=0;i<(myEnemy_Weapons_fire.length);i++)
		{
			if (myEnemy_Weapons_fire[i].isDestroyed) 
			{
				myEnemy_Weapons_fire[i].Default_Size = 15;
				// Uses the first free slot and places the shot 15 px right of and 50 px below the
				// enemy; with no free slot the enemy does not fire.
				myEnemy_Weapons_fire[i].Create_Object(myContext, Game_layout,myEnemy[firingenemy].Loc_X + 15, myEnemy[firingenemy].Loc_y + 50, 0, 1, R.drawable.weapon);
				break;
			}
		}
	}
	private void TimerMethod() {
       
        // TimerTask runs on the Timer's thread, so the tick is posted to the UI thread because it
        // changes views.
        this.runOnUiThread(timer_Tick);

	}
	
	public Runnable timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.       	           
           if (Good_Guy1.isDestroyed)
           {
        	   game_controller_cleanup();
           }
           else
           {
	           Ran_generator.setSeed(new Date().getTime());
	        
	           // Enemy shots are processed before enemies so that their slots exist when enemies
	           // fire.
	           good_guy_move();
	           cloud_Movement();
	           myWeapons_fire();
	           myenemyWeapons_fire();
	           enemey_Movement();
           
	       }
        }
    };


    private class Timer_Task extends TimerTask {

		@Override
		public void run() {
			// Update our UI from here
            TimerMethod();	
		}
		
	}
   
    private SensorListener myOrentationChange = new SensorListener() 
    {
        public void onSensorChanged(int sensor, float[] values) {
        	
        	if (sensor == SensorManager.SENSOR_ORIENTATION) {
	    		
	    		
        		long curTime = System.currentTimeMillis();
        		// only allow one update every 100ms, otherwise
        		// updates come way too fast and the phone gets very slow
        		if ((curTime - lastUpdate) > 100)
        		{
        			lastUpdate = curTime;
        			int Triger_zone = 10;
        			float Temp_Roll = Math.round(values[2]);
        			
        			// The roll is rounded and scaled by 6, and it replaces the offset only when
        			// the difference is more than 10. For example, a roll of 12 gives 72: from 65
        			// the offset stays (62 < 65 < 82), and from 50 it jumps to 72.
        			if ( ((mSensor_roll) < ((Temp_Roll * 6) - Triger_zone)) || (((Temp_Roll * 6) + Triger_zone ) < mSensor_roll) )
        			{
        				mSensor_roll = (Temp_Roll * 6);
        			}
        		}
        		
           	}
        }

        public void onAccuracyChanged(int sensor, int accuracy) {
        }
    };
    
    OnEndGameListener onEndGameListener = null;
    /**
     * Only one listener is kept; setting it again replaces the previous one.
     */
    public void setOnEndGameListener(OnEndGameListener listener){
    	onEndGameListener = listener;
    }
    
    private void OnEndGame() {
        if(onEndGameListener!=null)
        	onEndGameListener.onGameEnded();
        // A tick queued before the timer was cancelled runs the cleanup again; the game ends once.
        onEndGameListener = null;
    }

    public interface OnEndGameListener {
        public void onGameEnded();
    }
}
