/**
 * Two-dimensional vector in lattice coordinates whose length and inner product use a shared static
 * Gramian (gx, gy, ga). Every Gramian setter also recomputes the inverse matrix into hx, hy and
 * ha.
 */
class Vector2D {

  public static double gx = 1, gy = 1, ga = 0,
                       hx = 1, hy = 1, ha = 0;

  public double x=0, y=0;

  public Vector2D()         {}

  public int xToInt()       {return (int)Math.floor(x +.5);}

  public int yToInt()       {return (int)Math.floor(y +.5);}

  public void let(double x, double y) {this.x = x; this.y = y;}

  public void let(Vector2D v)         {x = v.x;  y = v.y;}

  public void let(Point2D p)          {x = p.x;  y = p.y;}

  /**
   * Multiplies by the Gramian, turning the vector into its covector coordinates.
   */
  public void grm()         {double xx = x*gx +y*ga,
                                   yy = x*ga +y*gy; x = xx; y = yy;}
  public void pls(Vector2D v) {x += v.x; y += v.y;}
  public void mns(Vector2D v) {x -= v.x; y -= v.y;}
  public void unt()           {double a = Math.sqrt(x*gx*x +2 *x*ga*y +y*gy*y); x /= a; y /= a;}
  public void tms(double t)   {x *= t; y *= t;}

  public void tms(Trafo2D h)  {double xx = x*h.aa +y*h.ba,
                                      yy = x*h.ab +y*h.bb; x = xx; y = yy;}

  /**
   * Setting ga = -0.5 = cos 120 degrees gives unit base vectors 120 degrees apart.
   */
  public static void set120Gramian() {gx = 1; gy = 1; ga = -.5; invGramian();}
  public static void set90Gramian()  {gx = 1; gy = 1; ga = 0;   invGramian();}
  public static void setGramian
                           (double a, double b, double gamma)
                                     {gx = a*a; gy = b*b; ga = a*b*Math.cos(gamma); invGramian();}
  public static void setNormalGramian
                           (double a, double b, double gamma)
                                     {double alfa = a*b*Math.sin(gamma);
                                      gx = a*a / alfa;
                                      gy = b*b / alfa;
                                      ga = a*b * Math.cos(gamma) / alfa; invGramian();
                                     }

  /**
   * This is the plain Euclidean product; unlike innprd, it ignores the Gramian.
   */
  public static double vecvec(Vector2D v, Vector2D u) {
    return v.x * u.x + v.y * u.y;
  } // vector times vector

  public static double  abs(Vector2D v) {
    return Math.sqrt(v.x*gx*v.x +2 *v.x*ga*v.y +v.y*gy*v.y);
  }

  public static double innprd(Vector2D v, Vector2D u) {
    return v.x*gx*u.x +v.y*ga*u.x +v.x*ga*u.y +v.y*gy*u.y;
  }

  private static void invGramian() {
    double d = gx * gy - ga * ga; hx = gy / d; hy = gx / d; ha = -ga / d;
  }

}
