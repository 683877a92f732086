/*
 * Holds one plane symmetry group at a time in static state and steps through the screen copies of
 * a chosen point, segment or cell under that group. initGroup parses the selected GROUP string
 * into transforms, rotation centres and mirror lines. It builds the lattice-to-screen map coo from
 * the side lengths and angle, and precomputes the lattice range and marker sets. initOrbit,
 * initThickLine or initDVCell then fixes the base shape and sets the counters ti, ci, li, lj to
 * their top values. Callers repeat nextPoint, nextThickLine or nextCell until last turns true,
 * reading the results after each step.
 */
import java.awt.Color;

class Group2D {
   public static int nvr;
   /**
    * xkr and ykr receive the integer screen position computed by each nextPoint call.
    */
   public static int xkr;
   public static int ykr;
   public static int xcr;
   public static int ycr;
   public static int dcr;
   public static Color col;

   /**
    * Capacities match the largest counts in GROUP: 12 transforms ('C'), 13 rotation centres ('D')
    * and 10 mirror lines ('A').
    */
   private static Trafo2D[] trf    = new Trafo2D[12] ;
   private static Point2D[] rcn    = new Point2D[13] ;
   private static Line2D[]  mln    = new Line2D [10] ;
   /**
    * coo maps lattice coordinates to screen coordinates, cii is its inverse, and cur is scratch
    * for the per-copy maps.
    */
   private static Trafo2D   coo    = new Trafo2D()   ;
   private static Trafo2D   cii    = new Trafo2D()   ;
   private static Trafo2D   cur    = new Trafo2D()   ;
   private static Point2D   p      = new Point2D()   ;
   private static Point2D   q      = new Point2D()   ;
   private static Point2D   r      = new Point2D()   ;
   private static Point2D   s      = new Point2D()   ;
   private static Vector2D  v      = new Vector2D()  ;
   private static Vector2D  w      = new Vector2D()  ;
   private static Line2D    l      = new Line2D()    ;
   private static Line2D    m      = new Line2D()    ;
   private static int       gr,pn,ai,bi,gi,
                            tn,cn,ln,rn,mn,
                            ti,ci,li,lj,ri,mi;
   private static double    a,b,g,cg,sg,
                            pa,qa,pc,qc,pz,qz,
                            x,y,pxl;
   private static char      lt;

   /**
    * Range of integer lattice shifts whose copies can reach the screen widened by State.D, filled
    * in by initGroup.
    */
   private static int LX1,LX2,LY1,LY2;

   private final static int     VMAX = 16;
   public static int[] xvr = new int[VMAX];
   public static int[] yvr = new int[VMAX];
   /**
    * Set true by the next* methods once the last combination of transform, centring and shift has
    * been produced.
    */
   public static boolean last;

   /**
    * Counts in GROUP are single characters read as their index here, so 'A' to 'D' mean 10 to 13.
    */
   private final static String HEX = "0123456789ABCDEF";
   // name-<lattice type><transform count>-transforms-P<count>-rotation centres-L<count>-mirror lines
   private final static String[] GROUP = {
        /* 0 */  null,
        /* 1 */  "1. p1-p1-xy-P0-L0"                                             ,
        /* 2 */  "2. p2-p2-xy-XY-P9-00-0h-01-h0-hh-h1-10-1h-11-L0"               ,
        /* 3 */  "3. pm-r2-xy-Xy-P0-L3-100-10h-101"                              ,
        /* 4 */  "4. pg-r2-xy-Xv-P0-L0"                                          ,
        /* 5 */  "5. cm-R2-xy-Xy-P0-L3-100-10h-101"                              ,
        /* 6 */  "6. p2mm-r4-xy-XY-Xy-xY-P9-00-0h-01-h0-hh-h1-10-1h-11-L6-100-10h-101-010-01h-011",
        /* 7 */  "7. p2mg-r4-xy-XY-Uy-uY-P9-00-0h-01-h0-hh-h1-10-1h-11-L2-10p-10q",
        /* 8 */  "8. p2gg-r4-xy-XY-Uv-uV-P9-00-0h-01-h0-hh-h1-10-1h-11-L0"       ,
        /* 9.*/  "9. c2mm-R4-xy-XY-Xy-xY-PD-00-0h-01-pp-pq-h0-hh-h1-qp-qq-10-1h-11-L6-100-10h-101-010-01h-011",
        /*10.*/ "10. p4-s4-xy-Yx-XY-yX-P9-00-0h-01-h0-hh-h1-10-1h-11-L0"        ,
        /*11.*/ "11. p4mm-s8-xy-Yx-XY-yX-yx-xY-YX-Xy-P9-00-0h-01-h0-hh-h1-10-1h-11-L8-100-10h-101-010-01h-011-1!0-111",
        /*12.*/ "12. p4gm-s8-xy-Yx-XY-yX-vu-uV-VU-Uv-P9-00-0h-01-h0-hh-h1-10-1h-11-L4-221-223-@21-2@1",
        /*13.*/ "13. p3-h3-xy-Yw-WX-P6-00-01-uv-vu-10-11-L0"                    ,
        /*14.*/ "14. p3m1-h6-xy-Yw-WX-YX-xw-Wy-P6-00-01-uv-vu-10-11-L5-111-!20-!21-2!0-2!1",
        /*15.*/ "15. p31m-h6-xy-Yw-WX-yx-XW-wY-P6-00-01-uv-vu-10-11-L5-100-101-010-011-1!0",
        /*16.*/ "16. p6-h6-xy-Yw-WX-XY-yW-wx-PB-00-0h-01-uv-h0-hh-h1-vu-10-1h-11-L0"     ,
        /*17.*/ "17. p6mm-hC-xy-Yw-WX-XY-yW-wx-yx-XW-wY-YX-xw-Wy-PB-00-0h-01-uv-h0-hh-h1-vu-10-1h-11-LA-111-!20-!21-2!0-2!1-100-101-010-011-1!0"
                                                                               };

   /**
    * Indexed by the transform number ti, so the chosen palette needs at least tn entries.
    */
   private static Color[] pal;

   /**
    * Fills every slot so that later let calls on the arrays always find an object.
    */
   static
   {
      for (int t=0; t<trf.length; t++)
      {
         trf[t] = new Trafo2D();
      }
      for (int r=0; r<rcn.length; r++)
      {
         rcn[r] = new Point2D();
      }
      for (int m=0; m<mln.length; m++)
      {
         mln[m] = new Line2D();
      }
   }

   public static   double getX()                  { return x;  }
   public static   int    getB()                  { return bi; }
   /**
    * pn is 1 only for the square and hexagonal lattices, where both sides are kept equal.
    */
   public static       void setB(int i) { bi=i; if (pn==1) ai=bi; initGroup(); }

   /**
    * Projects p onto every mirror line within 1.5; lines are handled in order, so a later
    * projection acts on the already moved point.
    */
   private static void snapToMirLine(Point2D p)
   {
      for (mi=0; mi < mn; mi++)
      {
         if (p.distance(mln[mi]) < 1.5)
         {
            p.projectTo(mln[mi]);
         }
      }
   }

   /**
    * Takes a segment from (e,f) to (h,k) in screen coordinates and moves it by whole lattice steps
    * so that its start lies in the unit cell.
    */
   public static   void   initThickLine(double e,double f,double h,double k)
   {
      p.let(e,f); q.let(h,k);
      v.let(q);  w.let(p);  v.mns(w);  v.tms(cii);
      // Reduces to [0,1): for example (2.3, -0.4) becomes (0.3, 0.6).
      p.tms(cii); p.x-=Math.floor(p.x);  p.y-=Math.floor(p.y);
      // The end keeps the segment's lattice-space offset v from the moved start, and x, y report
      // that moved end.
      w.let(p); w.pls(v); q.let(w); x=q.x; y=q.y;
      ThickLine.init(p,q);
      // Counters start at their maximum and count down in the next* methods.
      last=false; ti=tn-1; ci=cn-1; li=LX2; lj=LY2; col=pal[ti];
   }

   /**
    * Collects every rotation centre shifted by each lattice step in range, keeping only screen
    * positions inside the padded bounds.
    */
   private static void updateRcSet()
   {
      RcSet.delete();
      for (ri=0; ri < rn; ri++)
      for (li=LX1; li <= LX2; li++)
      for (lj=LY1; lj <= LY2; lj++)
      {
         r.x = rcn[ri].x+li; r.y = rcn[ri].y+lj; r.tms(coo);
         if (pa < r.x && r.x < pz)
         if (qa < r.y && r.y < qz)
         RcSet.add(r);
      }
   }

   /**
    * First-row coefficient a transform letter contributes: 'x', 'u', 'w' give 1, their capitals
    * -1, any other letter 0.
    */
   private static double cmp1(char c)
   {
      if ("xuw".indexOf(c) >= 0) return  1.0;
      if ("XUW".indexOf(c) >= 0) return -1.0;
      return 0.0;
   }

   /**
    * Lattice points are always added; groups 2 to 12 also get the half-period points, and groups
    * 13 to 17 the points (2/3,1/3) and (1/3,2/3).
    */
   private static void updateGSet()
   {
      GSet.delete();
      for (q.let(0.0, 0.0), li=LX1; li <= LX2; li++)
      for (            lj=LY1; lj <= LY2; lj++)
      {
         r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
         if (pa < r.x && r.x < pz)
         if (qa < r.y && r.y < qz)
         GSet.add(r);
      }

      if (2<=gr && gr<=12)
      {
         for (q.let(0.50, 0.00), li=LX1; li <= LX2; li++)
         for (              lj=LY1; lj <= LY2; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
            if (pa < r.x && r.x < pz)
            if (qa < r.y && r.y < qz)
            GSet.add(r);
         }
         for (q.let(0.00, 0.50), li=LX1; li <= LX2; li++)
         for (              lj=LY1; lj <= LY2; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
            if (pa < r.x && r.x < pz)
            if (qa < r.y && r.y < qz)
            GSet.add(r);
         }
         for (q.let(0.50, 0.50), li=LX1; li <= LX2; li++)
         for (              lj=LY1; lj <= LY2; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
            if (pa < r.x && r.x < pz)
            if (qa < r.y && r.y < qz)
            GSet.add(r);
         }
      }

      if (13<=gr)
      {
         for (q.let(2.0/3.0, 1.0/3.0), li=LX1; li <= LX2; li++)
         for (                       lj=LY1; lj <= LY2; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
            if (pa < r.x && r.x < pz)
            if (qa < r.y && r.y < qz)
            GSet.add(r);
         }
         for (q.let(1.0/3.0, 2.0/3.0), li=LX1; li <= LX2; li++)
         for (                              lj=LY1; lj <= LY2; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
            if (pa < r.x && r.x < pz)
            if (qa < r.y && r.y < qz)
            GSet.add(r);
         }
      }
   }

   /**
    * The character right after the first dash: for "6. p2mm-r4-..." it is 'r'.
    */
   private static char getLtcType() { return GROUP[gr].charAt(GROUP[gr].indexOf('-')+1); }

   /**
    * In "L3-100-10h-101", i starts one before 'L', so the count sits at i+2 and each step of 4
    * lands on the next three-character entry, e.g. "10h" gives e=1, f=0, h=0.5.
    */
   private static void setMirLine(int gr)
   {
      double e,f,h; int i=GROUP[gr].indexOf('L')-1;
	mn = HEX.indexOf(GROUP[gr].charAt(i+2));
	for (mi=0; mi < mn; mi++)
      {
         i+=4;
         e=val(GROUP[gr].charAt(i  ));
         f=val(GROUP[gr].charAt(i+1));
         h=val(GROUP[gr].charAt(i+2));
         mln[mi].let(e,f,h);
      }
   }

   /**
    * Emits the current copy, then advances like an odometer: lj fastest, then li, then the
    * centring copy ci, then the transform ti.
    */
   public  static void nextPoint()
   {
      r.x = q.x+li; r.y = q.y+lj; r.tms(coo);
      xkr = r.xToInt(); ykr = r.yToInt(); col=pal[ti];
      if (LY1 <= --lj) return; lj=LY2;
      if (LX1 <= --li) return; li=LX2;
      // For a centred lattice (cn=2) the second copy is the image shifted by (0.5,0.5) and reduced
      // into the cell again.
      if (0 <= --ci) { q.x+=0.5; q.y+=0.5; q.x-=Math.floor(q.x); q.y-=Math.floor(q.y);
                       return; } ci=cn-1;
      // The next transform's image of p, reduced into the unit cell.
      if (0 <= --ti) { q.let(p); q.tms(trf[ti]); q.x-=Math.floor(q.x); q.y-=Math.floor(q.y);
                       return; }
      // Reached only after ti passes 0, so one orbit yields tn*cn*(LX2-LX1+1)*(LY2-LY1+1) points.
      last = true;
   }

   /**
    * Converts a screen position into lattice coordinates in x, y; it overwrites q, which nextPoint
    * uses as its current image.
    */
   public  static void setPoint(int i,int j)
   {
      q.let(i,j); q.tms(cii); x=q.x; y=q.y;
   }

   public  static   int getA()                 { return ai; }
   public  static   void setA(int i) { ai=i; if (pn==1) bi=ai; initGroup(); }

   /**
    * n must be 1 to 17, since entry 0 is null; for 6 this returns "6. p2mm".
    */
   public  static   String getName(int n)
   {
      int i=GROUP[n].indexOf('-');
      return GROUP[n].substring(0,i);
   }

   public  static   int getGroup() { return gr; }
   /**
    * An out-of-range i makes initGroup pick a random group.
    */
   public  static   void setGroup(int i)
   {
      gr = i; ai = State.defA; bi = State.defB; gi = State.defG; initGroup();
   }

   /**
    * Second-row coefficient: 'y', 'v', 'W' give 1 and 'Y', 'V', 'w' give -1.
    */
   private static double cmp2(char c)
   {
      if ("yvW".indexOf(c) >= 0) return  1.0;
      if ("YVw".indexOf(c) >= 0) return -1.0;
      return 0.0;
   }

   public  static   void   initDVCell(double i, double j)
   {
      p.let(i,j); p.tms(cii); q.let(p);
      // Reduces into the unit cell first, since rotation centres and mirror lines are stored in
      // cell coordinates.
      p.x -= Math.floor(p.x); p.y -= Math.floor(p.y);
      snapToFixPnt(p);
      snapToMirLine(p);
      // Snapping can leave the cell, e.g. the centre (1,0), so the point is reduced again, to
      // (0,0).
      p.x -= Math.floor(p.x); p.y -= Math.floor(p.y);
      correction(p,q);
      x = q.x; y = q.y; DVCell2D.init(p);
      // Each image is placed with (2*reach+1)^2 neighbouring shifts: 49 for a 'p' lattice, 9
      // otherwise.
      int reach = 1; if (lt == 'p') reach = 3;
      for (ti=0; ti < tn; ti++)
      for (ci=0; ci < cn; ci++)
      {
         if (ci==0) { q.let(p); q.tms(trf[ti]); q.x-=Math.floor(q.x); q.y-=Math.floor(q.y); }
         else       { q.x+=0.5; q.y+=0.5;       q.x-=Math.floor(q.x); q.y-=Math.floor(q.y); }
         for (li=-reach; li <= reach; li++)
         for (lj=-reach; lj <= reach; lj++)
         {
            r.x = q.x+li; r.y = q.y+lj; DVCell2D.setPoint(r);
         }
      }
      DVCell2D.construct();
      last=false; ti=tn-1; ci=cn-1; li=LX2; lj=LY2; col=pal[ti];
   }

   public  static   int    getFreedom()            { return      pn; }

   /**
    * Same counter walk as nextPoint, but li and lj run one step further down, to LX1-1 and LY1-1.
    */
   public  static   void   nextThickLine()
   {
      // cur combines the transform with the lattice shift and the centring half shift, then with
      // coo.
      cur.let(trf[ti]); cur.x=cur.x+li+ci*0.5; cur.y=cur.y+lj+ci*0.5; cur.tms(coo);
      ThickLine.toInt(cur); col=pal[ti];
      if (LY1-1 <= --lj) return; lj=LY2;
      if (LX1-1 <= --li) return; li=LX2;
      if (0 <= --ci) return; ci=cn-1;
      if (0 <= --ti) return;
      last = true;
   }

   /**
    * Replaces p by a rotation centre within 1.5; if several qualify, the last one in rcn wins.
    */
   private static void snapToFixPnt(Point2D p)
   {
      for (ri=0; ri < rn; ri++)
      {
         if (p.distance(rcn[ri]) < 1.5)
         {
            p.let(rcn[ri]);
         }
      }
   }

   /**
    * Unlike the other sets, mirror line copies are not filtered by the screen bounds; each is
    * mapped with cii.
    */
   private static void updateMlSet()
   {
      MlSet.delete();
      for (mi=0; mi < mn; mi++)
      for (li=LX1; li <= LX2; li++)
      for (lj=LY1; lj <= LY2; lj++)
      {
         m.let(mln[mi]); v.let(li,lj); m.translate(v); m.tms(cii);
         MlSet.add(m);
      }
   }

   /**
    * Translation part: 'u', 'v', 'U', 'V' add 0.5, so "Uv" shifts by (0.5,0.5).
    */
   private static double cmp3(char c)
   {
      if ("uvUV".indexOf(c) >= 0) return 0.5;
      return 0.0;
   }

   public  static   double getY()                  { return y;  }

   /**
    * In "P9-00-0h-...", the count follows 'P' and each step of 3 lands on the next two-character
    * centre.
    */
   private static void setRotCntr(int gr)
   {
      double e,f; int i=GROUP[gr].indexOf('P');
      rn = HEX.indexOf(GROUP[gr].charAt(i+1));
      for (ri=0; ri<rn; ri++)
      {
         i+=3;
         e=val(GROUP[gr].charAt(i  ));
         f=val(GROUP[gr].charAt(i+1));
         rcn[ri].let(e,f);
      }
   }

   /**
    * Same walk as nextThickLine, handing each combined map to DVCell2D instead.
    */
   public  static   void nextCell()
   {
      cur.let(trf[ti]); cur.x=cur.x+li+ci*0.5; cur.y=cur.y+lj+ci*0.5; cur.tms(coo);
      DVCell2D.toInt(cur); col=pal[ti];
      if (LY1-1 <= --lj) return; lj=LY2;
      if (LX1-1 <= --li) return; li=LX2;
      if (0 <= --ci) return; ci=cn-1;
      if (0 <= --ti) return;
      last = true;
   }
   public  static   int    getG()                  { return      gi; }
   public  static       void setG(int i)                 { gi = i; initGroup();  }

   // moves q to the lattice translate of p that lies nearest to it
   private static void correction(Point2D p, Point2D q)
   {
      double e,f,h;
      // d starts huge, so the first candidate is always taken and k, l never stay -10.
      double d=1e100;
      int    i,j;
      int    k=-10,l=-10;

      e=Math.floor(q.x); f=Math.floor(q.y);

      for (i=-1; i<=1; i++)
      for (j=-1; j<=1; j++)
      {
         // Candidates are p shifted by floor(q) plus -1, 0 or 1 in each direction; the one nearest
         // q by Point2D.distance is kept.
         s.x=p.x+e+i; s.y=p.y+f+j;
         h=q.distance(s);
         if (h<d)
         {
            d=h; k=i; l=j;
         }
      }

      q.x=p.x+e+k; q.y=p.y+f+l;
   }

   private static   void   initGroup()
   {
      char e,f;
      int  i,j=0,k=1;

      // Out-of-range groups are replaced by a random group with sizes on the State step grid.
      if (gr<1 || 17<gr)
      {
         gr = State.rndInt(1,17);
         ai = State.minA + State.dffA*State.rndInt((State.maxA-State.minA)/State.dffA);
         bi = State.minB + State.dffB*State.rndInt((State.maxB-State.minB)/State.dffB);
         gi = State.minG + State.dffG*State.rndInt((State.maxG-State.minG)/State.dffG);
      }
      if (ai < State.minA) ai = State.minA;
      if (State.maxA < ai) ai = State.maxA;
      if (bi < State.minB) bi = State.minB;
      if (State.maxB < bi) bi = State.maxB;
      if (gi < State.minG) gi = State.minG;
      if (State.maxG < gi) gi = State.maxG;
      tn = getTrfNum();
      lt = getLtcType();
      // pn counts free shape parameters: 3 for 'p', 2 for 'r' and 'R', 1 for 's' and 'h'.
      if (lt=='p') pn=3;
      if (lt=='R') cn=2; else cn=1;
      if (lt=='r' || lt=='R') { pn=2; gi=90; }
      // Square and hexagonal lattices average the sides: ai=100, bi=60 both become 80.
      if (lt=='s') { pn=1; gi=90; bi=ai=(ai+bi)/2; }
      if (lt=='h') { pn=1; gi=120; bi=ai=(ai+bi)/2; }
      a = ai; b = bi; g = gi*Math.PI/180; 
      cg = Math.cos(g); sg = Math.sin(g);
      Vector2D.setGramian(a,b,g);
      pc = 0.5*State.W; qc = 0.5*State.H;
      pa = -State.D; qa = -State.D; pz = State.W +State.D;
      qz = State.H +State.D;
      // i points at the lattice character, so the first j+=3 lands on the first transform, e.g.
      // "xy" after "r4-".
      i=GROUP[gr].indexOf('-')+1;
      for (int t=0; t<tn; t++)
      {
         j+=3; e=GROUP[gr].charAt(i+j); f=GROUP[gr].charAt(i+j+1);
         // Example "Yx": aa=0, ab=1, ba=-1, bb=0, no translation.
         trf[t].aa =   cmp1(e);
         trf[t].ab =   cmp1(f);
         trf[t].ba =   cmp2(e);
         trf[t].bb =   cmp2(f);
           trf[t].x =   cmp3(e);
           trf[t].y =   cmp3(f);
      }
      // Rows (a cos g, a sin g) and (b, 0) with offset at the screen centre (pc,qc).
      coo.aa=a*cg; coo.ab=a*sg; coo.ba=b; coo.bb=0; coo.x=pc; coo.y=qc; cii.let(coo); cii.inv();
      // Upper bounds get one extra step from k=1; the other two corners can only widen the y
      // range.
      r.let(pa,qa); r.tms(cii); LX1 = (int)Math.floor(r.x); LY1 = (int)Math.floor(r.y);
      r.let(pz,qz); r.tms(cii); LX2 = (int)Math.ceil(r.x)+k; LY2 = (int)Math.ceil(r.y)+k;
      r.let(pa,qz); r.tms(cii); k=(int)Math.floor(r.y); if (k<LY1) LY1=k;
      r.let(pz,qa); r.tms(cii); k=(int)Math.ceil(r.y);  if (k>LY2) LY2=k;
      v.x=1.0; v.y=0.0; v.tms(cii); pxl=Vector2D.abs(v);
      // setRotCntr and setMirLine must run before updateRcSet and updateMlSet, which read rcn and
      // mln.
      updateGSet();
      setRotCntr(gr);
      setMirLine(gr);
      updateRcSet();
      updateMlSet();
      // Groups with matching structure share a palette, e.g. groups 3 and 5 use palm.
      switch (gr) {
       case  1: pal = State.pal1; break;
       case  2: pal = State.pal2; break;
       case  3: pal = State.palm; break;
       case  4: pal = State.palg; break;
       case  5: pal = State.palm; break;
       case  6: pal = State.pal2m; break;
       case  7: pal = State.pal2m; break;
       case  8: pal = State.pal2g; break;
       case  9: pal = State.pal2m; break;
       case 10: pal = State.pal4; break;
       case 11: pal = State.pal4m; break;
       case 12: pal = State.pal4g; break;
       case 13: pal = State.pal3; break;
       case 14: pal = State.pal3m; break;
       case 15: pal = State.pal3m; break;
       case 16: pal = State.pal6; break;
       case 17: pal = State.pal6m; break;
      }
   }

   /**
    * Needs initGroup to have run, since it reads cii, trf and pal.
    */
   public  static   void   initOrbit(double i, double j)
   {
      p.let(i,j); p.tms(cii); q.let(p);
      p.x -= Math.floor(p.x); p.y -= Math.floor(p.y);
      snapToFixPnt(p);
      snapToMirLine(p);
      p.x -= Math.floor(p.x); p.y -= Math.floor(p.y);
      correction(p,q);
      x = q.x; y = q.y;
      last=false; ti=tn-1; ci=cn-1; li=LX2; lj=LY2; col=pal[ti];
      // Preloads the image under trf[tn-1], so the first nextPoint emits it at shift (LX2,LY2).
      q.let(p); q.tms(trf[ti]); q.x-=Math.floor(q.x); q.y-=Math.floor(q.y);
   }

   /**
    * The character two after the first dash: "r4" gives 4 and "hC" gives 12.
    */
   private static int getTrfNum()
   {
      int i=GROUP[gr].indexOf('-')+2; return HEX.indexOf(GROUP[gr].charAt(i));
   }

   // coordinate value encoded by a single character of a group description
   private static double val(char c)
   {
      // Characters not listed, such as '-', fall through to 0.
      switch (c){
        case '!': return -1;
        case '@': return -2;
        case '#': return -3;
        case 'v': return  2.0/3.0;
        case 'u': return  1.0/3.0;
        case 'h': return  1.0/2.0;
        case 'q': return  3.0/4.0;
        case 'p': return  1.0/4.0;
        case '3': return  3.0;
        case '2': return  2.0;
        case '1': return  1.0;
        case '0': return  0.0;
      }
      return 0;
   }

}
