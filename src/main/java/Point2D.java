/**
 * Mutable point with double coordinates that is changed in place by an affine map or by projection
 * onto a line. Its distance to another point uses Vector2D's shared Gramian, so it follows the
 * current lattice metric.
 */
class Point2D {

  public double x=0, y=0;

  public Point2D()              {}

  /**
   * Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
   */
  public int xToInt()           {return (int)Math.floor(x +.5);}

  public int yToInt()           {return (int)Math.floor(y +.5);}

  public void let(double x, double y) {this.x=x; this.y=y;}

  public void let(Point2D p)    {x=p.x; y=p.y;}

  public void let(Vector2D v)   {x=v.x; y=v.y;}

  public void tms(Trafo2D h) {
    double xx = x * h.aa + y * h.ba + h.x;
    double yy = x * h.ab + y * h.bb + h.y;
    x=xx; y=yy;
  }

  public void projectTo(Line2D l) {
    double p =  x * l.a + y * l.b - l.c;
    x -= p * l.x;
    y -= p * l.y;
  }

  public double distance(Point2D p) {
    double delta1 = x - p.x, delta2 = y - p.y;
    return Math.sqrt(delta1 * delta1 * Vector2D.gx +
                     2*delta1 * delta2 * Vector2D.ga + delta2 * delta2 * Vector2D.gy);
  }

  public double distance(Line2D l) {
    return Math.abs(x * l.a +y * l.b -l.c);
  }
}
