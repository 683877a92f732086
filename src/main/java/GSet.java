/**
 * <tt>GSet</tt> - is a group of points.
 * <br>This group is construct and transfer as static class.
 */
class GSet {
	
	private static final int N = 200;
	private static final int ERR = -100;
	
	private static int n, i;
	private static short[] x = new short[N], y = new short[N];
	
	/**
	 * get X coordinate of the next point.
	 * @see #getY
	 */
	public static int getX() {
		// getX advances the cursor and getY reads the same position, so call getX first. Past the
		// last point both return ERR.
		if ( ++i>n ) {
			return ERR;
		} else {
			return x[i];
		}
	}
	
	/**
	 * add point.
	 * @param  p  a pointer to a point
	 * @see #delete
	 */
	public static void add(Point2D p) {
		n++;
		// Once N - 1 points are stored, further points are dropped.
		if(n>=N) {
			n--;
		} else {
			// Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
			x[n] = (short) Math.floor( p.x+0.5 );
			y[n] = (short) Math.floor( p.y+0.5 );
		}
	}
	
	/**
	 * last point is arrived.
	 * <p>
	 * Return value is True, when with getX() the last point is arrived;
	 * the position is then reset. In opposite case the value has False.
	 * @see #getX
	 * @see #getY
	 */
	public static boolean last() {
		if(i==n) {
			i = -1;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * get Y coordinate.
	 * @see #getX
	 */
	public static int getY() {
		if( i>n ) {
			return ERR;
		} else {
			return y[i];
		}
	}
	
	/**
	 * delete coordinates of group point.
	 * @see #add
	 */
	public static void delete() {
		// At -1 the set is empty and the next getX reads index 0.
		n = -1;
		i = -1;
	}
	
}
