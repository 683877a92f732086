/**
 * Affine map stored as a 2x2 matrix acting on row vectors, plus a translation. A point (px, py)
 * maps to (px*aa + py*ba + x, px*ab + py*bb + y). inv replaces the map with its inverse, and tms
 * composes it so that h acts after it. Both methods build the result in a temporary, so old
 * coefficients are read before they are overwritten. A zero determinant makes inv produce
 * infinities or NaN.
 */
class Trafo2D {

  public double aa = 1, ab = 0,
                ba = 0, bb = 1,
                x  = 0, y  = 0;

  public Trafo2D()            {}

  public void let(Trafo2D h)  {aa = h.aa; ab = h.ab;
                               ba = h.ba; bb = h.bb;
                               x =  h.x;  y  = h.y;
                               }
  public void inv() {Trafo2D H=new Trafo2D();
                     double d = (aa * bb - ab * ba);
                     H.aa =  bb / d;
                     H.ab = -ab / d;
                     H.ba = -ba / d;
                     H.bb =  aa / d;
                     H.x  = -(x * H.aa + y * H.ba);
                     H.y  = -(x * H.ab + y * H.bb);
                     aa = H.aa; ab = H.ab; ba = H.ba; bb = H.bb; x = H.x; y = H.y;
                     }

  public void tms (Trafo2D h) {
    Trafo2D H = new Trafo2D();
    H.aa = aa * h.aa + ab * h.ba;
    H.ab = aa * h.ab + ab * h.bb;
    H.ba = ba * h.aa + bb * h.ba;
    H.bb = ba * h.ab + bb * h.bb;
    H.x  = x  * h.aa + y  * h.ba + h.x;
    H.y  = x  * h.ab + y  * h.bb + h.y;

    aa = H.aa; ab = H.ab; ba = H.ba; bb = H.bb; x = H.x; y = H.y;

  }

}
