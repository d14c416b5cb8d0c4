/*
 * Keeps one cloud image in an AbsoluteLayout: Create_Object adds it at a position with a randomly
 * chosen picture, Move_Object repositions it at the same size, and Destroy_Object removes it.
 * isDestroyed starts true and is false only between create and destroy, so callers can tell a live
 * cloud. Move_Object and Destroy_Object need Create_Object first, because the image is null before
 * it.
 */
package ww2.tanks.free;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.util.Random;

public class clouds {
	private AbsoluteLayout My_Current_view;
	private Context my_Context;
	
	
	
	public int Loc_X = 0;
	public int Loc_y = 0;
	public int cloud_movement_amount_x = 0;
	public int cloud_movement_amount_y = 0;
	public int Default_Size = 50;
	
	public boolean isDestroyed = true;
	
	//creation of items
	private ImageView cloud = null;
		
	/**
	 * nextInt(19) yields 0 to 18: values 0 to 4 pick one of five pictures, 5 to 14 fall to cloud4,
	 * and 15 to 18 set no picture, so cloud4 is chosen 11 times in 19 and 4 clouds in 19 get no
	 * image.
	 */
	private void setup_cloud() {
		int temp = Ran_generator.nextInt(19);
		switch (temp) {
			case 0:
				cloud.setBackgroundResource(R.drawable.cloud);
				break;
			case 1:
				cloud.setBackgroundResource(R.drawable.cloud2);
				break;
			case 2:
				cloud.setBackgroundResource(R.drawable.cloud3);
				break;
			case 3:
				cloud.setBackgroundResource(R.drawable.cloud4);
				break;
			case 4:
				cloud.setBackgroundResource(R.drawable.cloud5);
				break;
			
		
			case 15:
				break;
			case 16:
				break;
			case 17:
				break;
			case 18:
				break;
			case 19:
				break;
			default:
				cloud.setBackgroundResource(R.drawable.cloud4);
				break;
		}
	}
	
	/**
	 * Seeded once for each cloud, so clouds set up within the same millisecond still differ.
	 */
	private Random Ran_generator = new Random();
		
	
	public void Create_Object(Context Current_Context, AbsoluteLayout Current_View, int x, int y) {
		My_Current_view = Current_View;
		my_Context = Current_Context;
		
		isDestroyed = false;
		
		cloud = new ImageView(Current_Context);
		setup_cloud();
		Loc_X = x;
		Loc_y = y;
		
		
		My_Current_view.addView(cloud, new AbsoluteLayout.LayoutParams(
				Default_Size, Default_Size, Loc_X, Loc_y));
	}

	
	public void Destroy_Object() {
		My_Current_view.removeView(cloud);
		
		// set destroyed
		isDestroyed = true;
	}


	
	
	
	/**
	 * Each call replaces the layout params, keeping Default_Size, so the image is laid out again
	 * at the new point.
	 */
	public void Move_Object(int x, int y) {

				Loc_X = x;
				Loc_y = y;

		cloud
				.setLayoutParams(new AbsoluteLayout.LayoutParams(Default_Size,
						Default_Size, Loc_X, Loc_y));

	
}
}
