/*
 * Holds one high-score entry; compareTo orders entries by score, lowest first.
 */
package ww2.tanks.free;

public class high_scores implements Comparable<high_scores>
{
	boolean the_new_score = false;
	String name = "";
	String kills = "";
	String levels = "";
	int scores = 0;
	
	@Override
	public int compareTo(high_scores o) {
		return scores - o.scores; 
	}
}
