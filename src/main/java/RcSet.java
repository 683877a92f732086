/**
 * Stores rounded pixel points, skipping any within Manhattan distance 2 of a stored one and
 * ignoring new ones once full. The points are read back through one shared cursor: getX advances
 * it, getY reads the same entry, and last rewinds it after the final entry; delete empties the
 * list.
 */
class RcSet {

  private static final int N = 350;
  private static final int ERR = -100;

  private static int i, k, n;
  private static short[] x =  new short [N];
  private static short[] y =  new short [N];

  public static void add(Point2D p) {
    short xx = (short)Math.floor(p.x +.5);
    short yy = (short)Math.floor(p.y +.5);
    k = 0;
    while (k <= n  &&  Math.abs(xx-x[k])+Math.abs(yy-y[k]) > 2) k++;
    if (k <= n) return;

    n++; if(n >= N) {n--; return;}
    x[n] = xx; y[n] = yy;
  }

  public static void delete()   {n = -1; i = -1;}
  public static int getX()      {if (n >= 0) i++;
                                 if (n >= 0  &&  i <= n) return x[i]; else return ERR;}
  public static int getY()      {if (n >= 0  &&  i <= n) return y[i]; else return ERR;}
  public static boolean last()  {if (i == n) {i = -1; return true;} else return false;}

}
