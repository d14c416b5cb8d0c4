package ww2.tanks.free;

public class Geometry {
	/**
	 * True when (x, y) lies inside the rectangle or on its edge.
	 */
	public static boolean isPointInsideRectangle(int left, int top, int right, int bottom, int x, int y) {
		return left <= x && x <= right && top <= y && y <= bottom;
	}
}
