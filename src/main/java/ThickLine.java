/**
 * Builds a quadrilateral around the segment AB and writes its transformed corners into Group2D's
 * vertex arrays as an integer polygon. init must run first: it finds a normal in the current
 * metric, scales it to length 3, and offsets both ends by it. toInt maps the four corners through
 * the Trafo2D, rounds them, and repeats the first corner as a fifth vertex to close the outline.
 */
class ThickLine {
  private static Point2D P1 = new Point2D(), P2 = new Point2D(),
                         Q1 = new Point2D(), Q2 = new Point2D(),
                         V0 = new Point2D();
  private static Vector2D s = new Vector2D(),
                          n = new Vector2D(),
                          v = new Vector2D();
  private static final double rad = 3;

  public static void init(Point2D A, Point2D B) {
    v.let(B);
    s.let(A);
    v.mns(s);
    n.let(v);
    // Multiplying by the Gramian and then rotating (x, y) to (y, -x) gives a vector whose inner
    // product with v is zero in the lattice metric.
    n.grm(); double c = n.x; n.x = n.y; n.y = -c;
    n.unt();
    n.tms(rad);
    s.let(A); s.pls(n); P1.let(s);
    s.let(A); s.mns(n); P2.let(s);
    s.let(B); s.mns(n); Q2.let(s);
    s.let(B); s.pls(n); Q1.let(s);
  }

  public static void toInt(Trafo2D h) {
    V0.let(P1);
    V0.tms(h);
    Group2D.xvr[0] = V0.xToInt();
    Group2D.yvr[0] = V0.yToInt();
    Group2D.xvr[4] = V0.xToInt();
    Group2D.yvr[4] = V0.yToInt();
    V0.let(P2);
    V0.tms(h);
    Group2D.xvr[1] = V0.xToInt();
    Group2D.yvr[1] = V0.yToInt();
    V0.let(Q2);
    V0.tms(h);
    Group2D.xvr[2] = V0.xToInt();
    Group2D.yvr[2] = V0.yToInt();
    V0.let(Q1);
    V0.tms(h);
    Group2D.xvr[3] = V0.xToInt();
    Group2D.yvr[3] = V0.yToInt();
    Group2D.nvr = 5;
  }
}
