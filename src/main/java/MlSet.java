class MlSet {

  private static final int N = 100;
  /**
   * ERR is -100. The getters return it once past the end, and add uses it to mark a clipping point
   * not yet found.
   */
  private static final short ERR = -100;

  private static int i, k, n;
  /*                 intersection of the paper-border with a line
   *                      coordinates in square  x1>=x2
   */
  private static short[] x1 = new short[N];
  private static short[] y1 = new short[N];
  private static short[] x2 = new short[N];
  private static short[] y2 = new short[N];
  private static final double EPS = .1e-2;

  /*                               storing all straight lines
   */

  public static void add(Line2D l)
  { //compute clipping points

    // The first edge hit fills xa,ya and the second fills xe,ye; any later hits are dropped. A
    // line through a corner can yield the same point twice, and the lower edge then replaces the
    // repeat.
    short xa=ERR, xe=ERR, ya=ERR, ye=ERR;
    // The line is a*x+b*y=c. On the left edge x=0, so y=c/b. This is skipped when b is near zero,
    // since the line then runs parallel to that edge.
    if (Math.abs(l.b)>EPS) //left
      {
        int t=0;
        short u = (short)Math.max(-1, Math.min(State.H+1, Math.floor(l.c / l.b + .5)));
        if (u >= 0  &&  u <= State.H)
          {
            if (xa==ERR) {xa=(short)t; ya=u;}
            else if (xe==ERR) {xe=(short)t; ye=u;}
          }
      }
    if (Math.abs(l.b)>EPS) //right
      {
        int t=State.W;
        // On the right edge x=W, so y=(c-a*W)/b, rounded to the nearest pixel.
        short u = (short)Math.max(-1, Math.min(State.H+1, Math.floor((l.c - l.a*t) / l.b + .5)));
        if (u >= 0  &&  u <= State.H)
          {
            if (xa==ERR) {xa=(short)t; ya=u;}
            else if (xe==ERR) {xe=(short)t; ye=u;}
          }
      }
    if (Math.abs(l.a)>EPS) //upper
      {
        // On the upper edge y=0, so x=c/a.
        short t = (short)Math.max(-1, Math.min(State.W+1, Math.floor(l.c / l.a + .5)));
        int u=0;
        if (t >= 0  &&  t <= State.W)
          {
            if (xa==ERR) {xa=t; ya=(short)u;}
            else if (xe==ERR) {xe=t; ye=(short)u;}
          }
      }
    if (Math.abs(l.a)>EPS) //lower
      {
        // On the lower edge y=H, so x=(c-b*H)/a.
        short t = (short)Math.max(-1, Math.min(State.W+1, Math.floor((l.c - l.b*State.H) / l.a + .5)));
        short u = (short)State.H;
        if (t >= 0  &&  t <= State.W)
          {
            if (xa==ERR) {xa=t; ya=u;}
            else if (xe==ERR || (xe==xa && ye==ya)) {xe=t; ye=u;}
          }
      }
    // No edge was hit, so the line misses the drawing area.
    if (xa==ERR) return;

    //arrange coordinates

    if (xe>xa) {short t=xe; xe=xa; xa=t; t=ye; ye=ya; ya=t;} else
    if (xe==xa && ye>ya) {short t=ye; ye=ya; ya=t;}

    //check if already existing

    k=0;
    // Two lines count as the same when their summed coordinate differences are at most 4.
    while (k <= n  &&  Math.abs(xa-x1[k])+Math.abs(ya-y1[k])+
                       Math.abs(xe-x2[k])+Math.abs(ye-y2[k]) > 4) k++;
    if (k <= n) return;

    //add new line

    n++; if (n>=N) {n--; return;}
    // This is reached only while fewer than N lines are stored; a line beyond capacity is
    // discarded.
    x1[n]=xa; y1[n]=ya; x2[n]=xe; y2[n]=ye;
  }

  /**
   * Call this before the first add, so that an empty set has n = -1.
   */
  public static void     delete()   {n=-1;
                                     i=-1;}
  /**
   * getX1 advances to the next line, and getX2, getY1 and getY2 then read that same line. last()
   * reports the final line and rewinds for the next pass.
   */
  public static int      getX1()   {if (n>=0) i++;
                                     if (n>=0 && i<=n) return x1[i]; else return ERR;}
  public static int      getX2()   {if (n>=0 && i<=n) return x2[i]; else return ERR;}
  public static int      getY1()   {if (n>=0 && i<=n) return y1[i]; else return ERR;}
  public static int      getY2()   {if (n>=0 && i<=n) return y2[i]; else return ERR;}
  public static boolean  last()    {if (i==n) {i=-1; return true;} else return false;}

}
