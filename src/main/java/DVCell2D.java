/**
 * <tt>DVCell2D</tt> - is a Dirichlet-Voronoi cell.
 * <br>This cell is construct and transfer as static class.
 */
class DVCell2D {
	
	private static final double EPS = 1e-6;
	private static final double INF = 1e6;

	private static Vector2D a = new Vector2D();
	private static Vector2D b = new Vector2D();
	private static Vector2D c = new Vector2D();
	private static Vector2D k = new Vector2D();
	private static Vector2D n = new Vector2D();
	private static Vector2D m = new Vector2D();
	private static Vector2D p = new Vector2D();
	private static Vector2D v = new Vector2D();
	private static Point2D  V = new Point2D();
	
	private static double al, be, mu;
	private static double si, r;
	
	/* points */
	private static final int PMAX = 128;
	private static double [] xp = new double[PMAX];
	private static double [] yp = new double[PMAX];
	private static double [] dp = new double[PMAX];
	private static int npt;
	
	/* vertices */
	private static final int VMAX = 16;
	private static int nvr;
	private static double [] xv = new double[VMAX];
	private static double [] yv = new double[VMAX];
	
	/**
	 * cut the Cell by the bisector of the center and a point.
	 *
	 * @param x is <i>x</i>-coordinate of the point.
	 * @param y is <i>y</i>-coordinate of the point.
	 * @see #construct
	 */
	private static void cutBy(double x, double y) {
		int p = 0;
		
		/* the line coordinates */
		n.let(x, y);
		// n is built from the direction from center k to the point, and c is their midpoint. Point
		// (2,0) with center (0,0) gives c = (1,0). A vertex counts as outside when vecvec(n, v) -
		// si is at least EPS.
		n.mns(k);
		n.unt();
		n.grm();
		c.let(x, y);
		c.pls(k);
		c.tms(0.5);
		si = Vector2D.vecvec(n, c);
		
		/* search points out */
		for (int i = 0; i < nvr; ++i) {
			v.let( xv[i], yv[i] );
			double chk = Vector2D.vecvec(n, v) - si;
			if (chk >= EPS) p = 1;
		}
		
		if (p == 0) return; /* all points inside */
		
		/* calculate cutting points */
		for (int i = 0; i < nvr; ++i) {
			a.let( xv[i], yv[i] );
			b.let( xv[i + 1], yv[i + 1] );
			
			al = Vector2D.vecvec(n, a);
			be = Vector2D.vecvec(n, b);
			
			double aa = al - si;
			double bb = be - si;
			
			// Only edges whose ends lie strictly on opposite sides get a cut point. An end within
			// EPS of the line already lies on it.
			if ( !(aa >= EPS &&  bb >= EPS) &&
			     !(aa <= -EPS && bb <= -EPS) &&
			     !(Math.abs(aa) <  EPS) &&
			     !(Math.abs(bb) <  EPS) ) {
				// Interpolates to where the side value is zero. With aa = 1 and bb = -3, s is -4
				// and m = 0.75a + 0.25b.
				double s = be - al;
				a.tms(bb/s);
				b.tms(aa/(-s));
				m.let(a);
				m.pls(b);
				// nvr grows, so the loop also visits the new point, which lies on the line and is
				// skipped.
				insert(i + 1, m.x, m.y);
			}
		}
		
		/* delete points outside */
		for (int i = 0; i < nvr; ++i) {
			v.let( xv[i], yv[i] );
			double chk = Vector2D.vecvec(n, v) - si;
			if (chk >= EPS) {
				delete(i);
				// Stays on the same index because delete shifts the next vertex into it.
				--i;
			}
		}
	}
	
	/**
	 * <tt>DVCell2D</tt> construction for neighboring points.
	 * <br>The points are taken in order of their distance to the center. */
	public static void construct() {
		for(;;) {/* intersect with the cutting lines */
			int nn = -1;
			mu = INF;
			for (int i = 0; i < npt; ++i)
				if (dp[i] < mu) {
					nn = i;
					mu = dp[i];
				}
			if (nn > -1) {
				// The strict test above never accepts INF, so each point cuts once, nearest first.
				dp[nn] = INF;
				cutBy( xp[nn], yp[nn] );
			} else
				break;
		}
		
		Group2D.nvr = nvr;
		
		/* search the smallest distance from the center to an edge */
		r = INF;
		for (int i = 0; i <= nvr; ++i) {
			int m = i + 1;
			if (m > nvr) m = 0;
			
			v.let( xv[i], yv[i] );
			
			a.let(k);
			a.mns(v);
			
			b.let( xv[m], yv[m] );
			b.mns(v);
			// b becomes the projection of k - v onto the edge, so a - b is the perpendicular from
			// k to the edge line.
			b.tms( Vector2D.innprd(a, b) / Vector2D.innprd(b, b) );
			
			a.mns(b);
			mu = Vector2D.abs(a);
			
			if (mu < r) r = mu;
		}
		// Rounded diameter of the circle about k that fits the cell, so r = 1.26 gives 3.
		Group2D.dcr = (int) Math.floor(2.0*r + 0.5);
	}
	
	/**
	 * scaling
	 * convertion to integer coordinates
	 *
	 * @param  t  transformation
	 * @see    #construct
	 */
	public static void toInt(Trafo2D t) {
		
		// Copies nvr + 1 vertices including the closing copy, so xvr and yvr need that many slots.
		for (int i = 0; i <= nvr; ++i) {
			V.let( xv[i], yv[i] );
			V.tms(t);
			Group2D.xvr[i] = V.xToInt();
			Group2D.yvr[i] = V.yToInt();
		}
		
		V.let(k);
		V.tms(t);
		Group2D.xkr = V.xToInt();
		Group2D.ykr = V.yToInt();
		
		// r is not scaled by t. V.x = 50.3 with r = 12.4 gives 38.
		Group2D.xcr = (int) Math.floor(V.x - r + 0.5);
		Group2D.ycr = (int) Math.floor(V.y - r + 0.5);
	}
	
	/**
	 * insertion of a point.
	 * <br>By this method coordinates of the new point is inserted between the old
	 * points.
	 *
	 * @param  i  index
	 * @param  x  X coordinates of the point
	 * @param  y  Y coordinates of the point
	 * @see      #cutBy
	 */
	private static void insert(int i, double x, double y) {
		// Index nvr holds a copy of vertex 0, so nvr must stay below VMAX. Insertion at nvr goes
		// to index 0 instead.
		if (i == nvr) i = 0;
		
		for (int k = nvr; k > i; --k) {
			xv[k] = xv[k - 1];
			yv[k] = yv[k - 1];
		}
		++nvr;
		xv[i] = x;
		yv[i] = y;
		xv[nvr] = xv[0];
		yv[nvr] = yv[0];
	}
	
	/**
	 * set the point coordinates and dist (x,y) to list.
	 *
	 * @param  p  the pointer to <tt>Point2D</tt>
	 * @see      #construct
	 */
	public static void setPoint(Point2D p) {
		int feq = 0;
		double s;
		
		v.let(p);
		v.mns(k);
		s = Vector2D.abs(v);
		
		// A point at the center gives no bisector and is dropped. So is a point within EPS of one
		// already listed.
		if (s < EPS) return;
		
		DVCell2D.p.let(p);
		for (int i = 0; feq == 0 && i < npt; ++i) {
			v.let( xp[i], yp[i] );
			v.mns(DVCell2D.p);
			feq = 0;
			if (Vector2D.abs(v) < EPS) feq = 1;
		}
		if (feq == 0) {
			xp[npt] = p.x;
			yp[npt] = p.y;
			dp[npt] = s;
			++npt;
		}
	}
	
	/**
	 * initialize the <tt>DVCell</tt> using constant geometry with square.
	 *
	 * @see #construct
	 */
	public static void init(Point2D p) {
		
		k.let(p);
		
		// The corners are fixed at (±3, ±3) whatever p is, and setting npt empties the point list.
		xv[0] = 3.0;
		yv[0] = 3.0;
		xv[1] = -3.0;
		yv[1] = 3.0;
		xv[2] = -3.0;
		yv[2] = -3.0;
		xv[3] = 3.0;
		yv[3] = -3.0;
		xv[4] = xv[0];
		yv[4] = yv[0];
		
		nvr = 4;
		npt = 0;
	}
	
	/**
	 * take out a point.
	 *
	 * @param  i  index
	 * @see    #cutBy
	 */
	private static void delete(int i) {
		--nvr;
		for (int k = i; k < nvr; ++k) {
			xv[k] = xv[k + 1];
			yv[k] = yv[k + 1];
		}
		xv[nvr] = xv[0];
		yv[nvr] = yv[0];
	}
	
}
