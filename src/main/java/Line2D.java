/**
 * Holds a line as a*x + b*y = c, with (a,b) scaled to unit length under the form from Vector2D's h
 * coefficients, plus a matching vector (x,y). It can be rebuilt from raw coefficients, a point and
 * normal, a copy, a shift or a Trafo2D map.
 */
class Line2D {

   public double a=0, b=1/Math.sqrt(Vector2D.hx), c=0, x=Vector2D.ha, y=Vector2D.hy;

   public Line2D()
   {
   }

   public void let(double e,double f, double h)
   {
      double i = Math.sqrt(e*Vector2D.hx*e + 2.0*e*Vector2D.ha*f + f*Vector2D.hy*f);
      a = e/i; b = f/i; c = h/i;
      x = (e*Vector2D.hx + f*Vector2D.ha)/i; y = (e*Vector2D.ha + f*Vector2D.hy)/i;
   }

   public void let(Point2D p, Vector2D v)
   {
     double k = Math.sqrt(v.x*Vector2D.gx*v.x + 2.0*v.x*Vector2D.ga*v.y + v.y*Vector2D.gy*v.y);
     a = (v.x*Vector2D.gx + v.y*Vector2D.ga)/k; b = (v.x*Vector2D.ga + v.y*Vector2D.gy)/k;
     c = a*p.x + b*p.y;
     x = v.x/k; y = v.y/k;
   }

   public void let(Line2D l)
   {
     a=l.a; b=l.b; c=l.c; x=l.x; y=l.y;
   }

   public void translate(Vector2D v)
   {
      c = c + a*v.x + b*v.y;
   }

   public void tms(Trafo2D t)
   {
      let(a*t.aa + b*t.ab, a*t.ba + b*t.bb, c - a*t.x - b*t.y);
   }

}
