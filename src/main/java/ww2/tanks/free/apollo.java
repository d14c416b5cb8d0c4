/*
 * Runs the game's screen flow in one activity: a splash screen leads to an instructions screen
 * where a player name is entered, then a full-screen AbsoluteLayout is handed to game_controller,
 * then a score screen follows. The end-of-game listener copies the final score, level and kills,
 * builds the high-score table from a comma-separated file, rewrites that file, and starts a
 * one-second timer that keeps the close and replay buttons disabled for twenty ticks. The last
 * entered name is kept in its own file and offered again on the next start. High_Score must run
 * before Save_Score, because it fills High_scores and deletes the score file that Save_Score then
 * recreates.
 */
package ww2.tanks.free;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

public class apollo extends Activity {
	
	/**
	 * Null whenever no game is running; set by the continue and replay buttons and cleared at game
	 * end, which is why onPause checks it before pausing.
	 */
	game_controller new_game;
	AbsoluteLayout Game_layout;
	int width;
	int height;
	String Person_Name;
	/**
	 * Eleven slots filled by High_Score: up to ten stored entries plus the just-finished game at
	 * index 10, later written back by Save_Score.
	 */
	high_scores[] High_scores;
	
	//save text
	String Folder_location= "/data/data/ww2.tanks.free/files";
	/**
	 * Holds up to ten scores, one per line as name,kills,levels,score, with the highest first.
	 */
	String File_location="/data/data/ww2.tanks.free/files/data.txt";
	/**
	 * Holds only the last entered player name, on its first line.
	 */
	String File_last_name_location="/data/data/ww2.tanks.free/files/last.txt";
	
	//end scores
	int score = 0;
	int level = 0;
	int killed = 0;
	
	//ad
	Timer Ad_timer;
	/**
	 * Set only by start_ad, which runs from the continue button and not from replay.
	 */
	AdView ad1;
	
	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_1splash);
        
        Button temp = (Button)findViewById(R.id.BTN_Close);
		temp.setOnClickListener(myExit_press );
		
		Button temp1 = (Button)findViewById(R.id.BTN_Start);
		temp1.setOnClickListener(myStart_press );
		
     }
    
    
    
    
    /**
     * Pauses a running game when the activity leaves the foreground; onResume does not restart it.
     */
    protected void onPause() {
    	super.onPause();
    	if(new_game != null){
    		new_game.Pause();
    	}
    }
    
    
    
    protected void onResume() {
        super.onResume();
    }

    
    //timer
    int Ad_timer_counter = 20;
    /**
     * Timer threads may not touch views, so each tick is handed to the UI thread, where Timer_Tick
     * updates the countdown.
     */
    private void TimerMethod()
	{
	    //This method is called directly by the timer
	    //and runs in the same thread as the timer.
        
	    this.runOnUiThread(Timer_Tick);
	    
	}

    //timer_run
    private Runnable Timer_Tick = new Runnable() {
        public void run() {

            Ad_timer_counter--;
            Log.d("Dana","Ad_timer_counter = "+Ad_timer_counter);
            TextView temp_txt = (TextView)findViewById(R.id.TV_countdown);
            temp_txt.setText(Ad_timer_counter+"");
            
            // Starting from 20, this is reached on the twentieth tick, about twenty seconds after
            // the score screen appears; cancelling stops further ticks so the counter does not go
            // below zero.
            if(Ad_timer_counter <= 0){
            	Button temp = (Button)findViewById(R.id.BTN_Close);
        		temp.setOnClickListener(myExit_press );
        		temp.setEnabled(true);
        		
        		Button temp1 = (Button)findViewById(R.id.BTN_replay);
        		temp1.setOnClickListener(myRe_play_press );
        		temp1.setEnabled(true);
        		
        		temp_txt.setVisibility(TextView.INVISIBLE);
        		Ad_timer.cancel();	
            }
          	
        }
    };
    
    
    /**
     * Called by game_controller when the game ends. The order matters: the ad leaves the old
     * layout, the results are read from new_game before it is finished and nulled, and only then
     * does the score screen replace the layout.
     */
    private game_controller.OnEndGameListener End_Game = new game_controller.OnEndGameListener() {
        public void onGameEnded(){
        	//ad
        	remove_ad();
        	//score
        	score = new_game.score;
			level = new_game.level;
			killed = new_game.enemy_kills;
			
        	new_game.finish();
        	new_game = null;
        	
        	setContentView(R.layout.screen_4_score);
        	Game_layout = null;
        	
        	
        	Button temp = (Button)findViewById(R.id.BTN_Close);
    		temp.setOnClickListener(myExit_press );
    		// Both buttons start disabled and are enabled by Timer_Tick when the countdown ends.
    		temp.setEnabled(false);
    		
    		Button temp1 = (Button)findViewById(R.id.BTN_replay);
    		temp1.setOnClickListener(myRe_play_press );
    		temp1.setEnabled(false);
        	
        	// Shows the table and deletes the score file; Save_Score then writes the merged list
        	// into a fresh file.
        	High_Score();
        	Save_Score();
        	
        
        //startTimer
    	Ad_timer_counter = 20;
    	// A daemon timer, so it does not keep the process alive; the first tick comes after one
    	// second, then one every second at a fixed rate.
    	Ad_timer = new Timer(true);
    	Ad_timer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
           TimerMethod();
        }
      }, 1000, 1000);
        	
        }
    };//end onGameEnded()
    

    
    private View.OnClickListener myExit_press  = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	
        	finish();
        }
    };
    

    
    private View.OnClickListener myStart_press  = new View.OnClickListener() 
    {
        // Shows the instructions screen with the name field prefilled from the last saved name.
        public void onClick(View v) {
        	setContentView(R.layout.screen_2_game_instructions);
        	Button temp = (Button)findViewById(R.id.BTN_Continue);
    		temp.setOnClickListener(myContinue_press );
    		
    		EditText temp_name = (EditText)findViewById(R.id.ET_Name);
    		temp_name.setText(load_name());
        }
    };
    
    
    private View.OnClickListener myContinue_press  = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	EditText temp_name = (EditText)findViewById(R.id.ET_Name);
        	String temp = temp_name.getText().toString();
        	
        	// An empty name plays as "No-Name" without being saved, so the previously saved name
        	// is still offered next time.
        	if(temp.equals("")){
        		Person_Name = "No-Name";
        	}else{
        		Person_Name = temp;
        		save_name(Person_Name);
        	}
        	
            
        	// The game draws into a fresh AbsoluteLayout sized to the full display in pixels; the
        	// listener is set so End_Game runs when the game ends.
        	Game_layout = new AbsoluteLayout(getApplicationContext());
        	setContentView(Game_layout);
        	
        	//Figure out height and width
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            new_game = new game_controller(Game_layout,getApplicationContext(),width,height,
            		(SensorManager)getSystemService(SENSOR_SERVICE));
            
            new_game.setOnEndGameListener(End_Game);
            
            
        	//Start Ad
            
            start_ad();
        	
        	
        	
        }
    };
    
    private View.OnClickListener myRe_play_press  = new View.OnClickListener() 
    {
        // Same setup as continue, reusing Person_Name from the earlier game and adding no ad.
        public void onClick(View v) {
           
        	Game_layout = new AbsoluteLayout(getApplicationContext());
        	setContentView(Game_layout);
        	
        	//Figure out height and width
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            new_game = new game_controller(Game_layout,getApplicationContext(),width,height,
            		(SensorManager)getSystemService(SENSOR_SERVICE));
            
            new_game.setOnEndGameListener(End_Game);
            
        }
    };
    
    
    
    private void start_ad(){
    	Log.d("AD", "AdView test = new AdView(this);");
    	ad1 = new AdView(this);
    	
    	Log.d("AD", "test.setRequestInterval(13);");
    	ad1.setRequestInterval(3);
    	
    	Log.d("AD", " Me1.addView(ad1, new AbsoluteLayout.LayoutParams(100, 35,0, 35));");
    	// Placed at x 0, y 55 in the game layout, 320 pixels wide and 35 high.
    	Game_layout.addView(ad1, new AbsoluteLayout.LayoutParams(320, 35,0, 55));
    	Log.d("AD", "Finished");
    	
    	ad1.setVisibility(AdView.VISIBLE);
    }
    
    private void remove_ad(){
    	Log.d("AD","Remove");
    	// Any exception from removing the view is logged and ignored so the game-end steps still
    	// run.
    	try{
    		Game_layout.removeView(ad1);
    	}catch(Exception e){
    		Log.d("AD","Error");
    	}
    	
    	Log.d("AD", "Finished");
    }
    
    
    
    
    
    
    
    
    
    /**
     * Returns null for a null or empty line, otherwise the fields; e.g. "Ann,Lee,12,3,450" gives
     * "Ann,Lee", "12", "3" and "450".
     */
    public String[] Split_string(String aString) {
    	String[] splittArray = null;

    	if ((aString != null) && (!aString.equalsIgnoreCase(""))) {
    		// Splits only at the last three commas, so a comma typed in a name stays in the name.
    		splittArray = aString.split(",(?=[^,]*(,[^,]*){0,2}$)");
    		System.out.println(aString + " " + splittArray);

    	}

    	return splittArray;
    }
    
    /**
     * Makes sure the folder and name file exist, then returns the first line of the file: null
     * when the file is empty, and "" when any IO step fails.
     */
    public String load_name(){
    	String inp;
    	try {
			boolean success = (new File(Folder_location)).isDirectory();
    		
			if (!success) {
				Log.i(this.toString(), "no success");

				(new File(Folder_location)).mkdir();

			}
			

			File file = new File(File_last_name_location);
			if (!file.exists()) {
				Log.i(this.toString(), "Create File");

				file.createNewFile();

			}
			
			RandomAccessFile temp_file = new RandomAccessFile(
					File_last_name_location, "rw");
			
			inp = temp_file.readLine();
			
			temp_file.close();
			
    	} catch (IOException e) {
    	Log.d("dana2!","ERROR");
    		e.printStackTrace();
    		inp = "";
    	}
    	
    	return inp;
    }
    
    public void save_name(String temp){
    	try {
			boolean success = (new File(Folder_location)).isDirectory();
    		
			if (!success) {
				Log.i(this.toString(), "no success");

				(new File(Folder_location)).mkdir();

			}
			

			File file = new File(File_last_name_location);
			// Deleting first matters because "rw" mode does not shorten an existing file, so a
			// shorter name would leave the tail of the old one behind.
			file.delete();
			if (!file.exists()) {
				Log.i(this.toString(), "Create File");

				file.createNewFile();

			}
			
			RandomAccessFile temp_file = new RandomAccessFile(
					File_last_name_location, "rw");
			
			temp_file.writeBytes(temp+"\n");
			
			temp_file.close();
			
    	} catch (IOException e) {
    	
    		e.printStackTrace();
    	}
    	
    }
    
    
    
    /**
     * Writes only when the score file is missing, which High_Score arranges by deleting it; if the
     * file still exists nothing is written.
     */
    public void Save_Score() {
		try {

			boolean success = (new File(Folder_location)).isDirectory();
    		
			if (!success) {

				(new File(Folder_location)).mkdir();

			}

			File file = new File(File_location);
			if (!file.exists()) {

				file.createNewFile();
			
			RandomAccessFile temp_file = new RandomAccessFile(
					File_location, "rw");
			
			// index 0 holds the lowest score after sorting and is dropped
			for(int j=(High_scores.length-1);j>0;j--){
				String temp_string = High_scores[j].name+","+
									High_scores[j].kills+","+
									High_scores[j].levels+","+
									High_scores[j].scores+"\n";
				
				// Each line is appended at the current end of the file, so the highest score
				// (index 10) comes first, and a later High_Score reads them back in that order.
				temp_file.seek(file.length());
				
				temp_file.writeBytes(temp_string);
			}
			
			temp_file.close();

			}
		} catch (IOException e) {
		
			e.printStackTrace();
		}
	}
    
    
    /**
     * Sorts by score ascending, repeating passes until one makes no swap. Equal scores are never
     * swapped, so they keep their order, and a new score that ties an old one stays above it. E.g.
     * scores 300, 100, 200 become 100, 200, 300 in one pass, and a second pass with no swaps ends
     * the loop.
     */
    public static void bubbleSort2(high_scores[] x) {

    	boolean doMore = true;
	     while (doMore) {
	         doMore = false;  // assume this is our last pass over the array
	         for (int i=0; i<x.length-1; i++) {
	             if (x[i].scores > x[i+1].scores) {
	                 // exchange elements
	                 high_scores temp = x[i];  x[i] = x[i+1];  x[i+1] = temp;		                 
	                 doMore = true;  // after an exchange, must look again 
	             }
	        }
       }
    }
    
	private void High_Score() {
		// Slots 0 to 9 take stored lines and slot 10 the new game, so after sorting the lowest of
		// the eleven falls off when saved.
		High_scores = new high_scores[11];
		for(int j=0;j<High_scores.length;j++){
			High_scores[j] = new high_scores();
			
		}
		try {

			boolean success = (new File(Folder_location)).isDirectory();
    		
			if (!success) {
				Log.i(this.toString(), "no success");

				(new File(Folder_location)).mkdir();

			}

			File file = new File(File_location);
			if (!file.exists()) {
				Log.i(this.toString(), "Create File");

				file.createNewFile();
				}
			
			RandomAccessFile temp_file = new RandomAccessFile(
						File_location, "rw");
			
			
			String inp = temp_file.readLine();
			int i = 0;
			// At most ten valid lines are read; i advances only on a line that parses.
			while ((inp != null) && (i < 10)) {


				String[] Score_fields = Split_string(inp);
				
				// Each line splits into four comma fields with an integer fourth field, e.g.
				// "Name,12,3,450". A damaged line is dropped and the next one takes its slot.
				try {
				High_scores[i].name = Score_fields[0].toString();
				High_scores[i].kills = Score_fields[1].toString();
				High_scores[i].levels = Score_fields[2].toString();
				High_scores[i].scores = Integer.parseInt(Score_fields[3].toString());
				i++;
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException e) {
					High_scores[i] = new high_scores();
				}
				inp = temp_file.readLine();
			}
			temp_file.close();
			
			// The file is deleted after reading so Save_Score can write the merged list from
			// scratch.
			file.delete();
			
			//add new score to string
			High_scores[10].name = Person_Name;
			High_scores[10].kills = Integer.toString(killed);
			High_scores[10].levels = Integer.toString(level);
			High_scores[10].scores = score;
			High_scores[10].the_new_score = true;
			
			//sort array
			bubbleSort2(High_scores);
			
			TableLayout t_high_scores = (TableLayout)findViewById(R.id.TL_High_Scores);
			
			// Walks from index 10 down so the highest score is listed first; rows with an empty
			// name are skipped, and the new game's row gets a white background.
			for(int j=(High_scores.length-1);j>=0;j--){
				if(!High_scores[j].name.contentEquals("")){ 
				
				
				TableRow temp_row = new TableRow(this);
				TextView temp_name = new TextView(this);
				temp_name.setText(High_scores[j].name+"");
				temp_row.addView( temp_name);
				TextView temp_name1 = new TextView(this);
				temp_name1.setText("|	"+High_scores[j].kills);
				temp_row.addView( temp_name1);
				TextView temp_name2 = new TextView(this);
				temp_name2.setText("|	"+High_scores[j].levels);
				temp_row.addView( temp_name2);
				TextView temp_name3 = new TextView(this);
				temp_name3.setText("|	"+High_scores[j].scores);
				temp_row.addView( temp_name3);
				
				if(High_scores[j].the_new_score){
					temp_row.setBackgroundColor(Color.WHITE);
				}else{
					temp_row.setBackgroundColor(Color.TRANSPARENT);
				}
				
				t_high_scores.addView(temp_row);
				
				Log.d("dana1!",j+" : ");
				}
			}
			
			
			
			
		} catch (IOException e) {
		
			e.printStackTrace();
		}
	}
    
    
    //Next we are to deal with key press
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event) {
	    
	    // The first back press is consumed so the back key never leaves the activity; held-down
	    // repeats and other keys go to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
