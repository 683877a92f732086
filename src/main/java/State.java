/*
 * Holds the program's shared settings, colors and widgets as static fields, together with helpers
 * that react to user choices. Other classes store the panels, choices and buttons here, and the
 * change methods then use them. Each change method resets the colors, clears the graph, passes the
 * new value to Group2D and re-arranges the control panel, in that order. Color selection takes two
 * steps: selectColor marks a pending color, and setClrColor or setDrwColor commits it, with the
 * buttons repainted after each step.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

class State {

  public static int C = 160;            // width of the control panel
  public static int W = 720,            // width of the drawing part

                    H = 720,            // height of the drawing part

                    R = 2;              // radius of a point

  /**
   * With R = 2 this gives D = 5.
   */
  public static int D =2*R+1;           // D = range of pointer-size

  /**
   * Choice index i stands for min + diff*i, so a and b run 150 to 360 in 8 steps of 30, and gamma
   * runs 60 to 120 in 13 steps of 5.
   */
  public static int defA = 210,         // default value for sidelength a
                    defB = 210,         // default value for sidelength b
                    defG = 105,         // default value for angle gamma

                    minA = 150,         //  limits for the control elements
                    minB = 150,
                    minG =  60,

                    maxA = 360,
                    maxB = 360,
                    maxG = 120,

                    dffA = 30,
                    dffB = 30,
                    dffG =  5;

  /**
   * soundOn turns each entry into one character by integer division by 17.
   */
  public static int[] sound1 = {0x04D9, 0x07A3, 0x07B4, 0x07D6, 0x0671, 0x074E,
                                0x0220, 0x0550, 0x0572, 0x053F, 0x04FB},

                      sound2 = {0x0484, 0x06B5, 0x0770, 0x0671, 0x0792, 0x07B4,
                                0x073D, 0x06B5, 0x074E, 0x07B4, 0x0220, 0x075F, 0x06C6,
                                0x0220, 0x04B7, 0x06B5, 0x075F, 0x073D, 0x06B5, 0x07B4, 0x0792, 0x0809},

                      sound3 = {0x0594, 0x05A5, 0x0220, 0x0462, 0x07C5, 0x06A4, 0x0671,
                                0x0770, 0x06B5, 0x07A3, 0x07B4},

                      sound4 = {0x0770, 0x0792, 0x075F, 0x071B, 0x0440, 0x073D, 0x0671,
                                0x07B4, 0x06E8, 0x030E, 0x0682, 0x073D, 0x06B5, 0x030E,
                                0x06E8, 0x07C5};
  /**
   * The static block below fills all 16 entries before the named color constants read them, since
   * static initializers run in textual order; moving those constants above the block would leave
   * them null.
   */
  public static Color[]
                  palette = new Color[16];

  static{palette[0] = new Color(0,0,0);
         palette[1] = new Color(0,0,170);
         palette[2] = new Color(0,170,0);
         palette[3] = new Color(0,170,170);
         palette[4] = new Color(170,0,0);
         palette[5] = new Color(170,0,170);
         palette[6] = new Color(170,85,0);
         palette[7] = new Color(170,170,170);
         palette[8] = new Color(85,85,85);
         palette[9] = new Color(85,85,255);
         palette[10] = new Color(85,255,85);
         palette[11] = new Color(85,255,255);
         palette[12] = new Color(255,85,85);
         palette[13] = new Color(255,85,255);
         palette[14] = new Color(255,255,85);
         palette[15] = new Color(255,255,255);
  }

                      //the 16 colors of the screen or CRT:
  public static final Color
                      black        = palette[0],
                      blue         = palette[1],
                      green        = palette[2],
                      cyan         = palette[3],
                      red          = palette[4],
                      magenta      = palette[5],
                      brown        = palette[6],
                      lightGray    = palette[7],
                      darkGray     = palette[8],
                      lightBlue    = palette[9],
                      lightGreen   = palette[10],
                      lightCyan    = palette[11],
                      lightRed     = palette[12],
                      lightMagenta = palette[13],
                      yellow       = palette[14],
                      white        = palette[15];

  /**
   * These arrays are built from the named colors, so they must stay declared after them.
   */
  public static final Color[]
                      pal1   = new Color[]{lightRed},
                      pal2   = new Color[]{lightRed,lightGreen},
                      palm   = new Color[]{lightRed,red},
                      palg   = new Color[]{lightRed,lightBlue},
                      pal2m  = new Color[]{lightRed,lightGreen,red,green},
                      pal2g  = new Color[]{lightMagenta,lightCyan,yellow,lightGray},
                      pal4   = new Color[]{lightRed,lightGreen,
                                    lightBlue,lightGray},
                      pal4m  = new Color[]{lightRed,lightGreen,
                                    lightBlue,lightCyan,red,cyan,blue,green},
                      pal4g  = new Color[]{lightRed,lightGreen,
                                    lightBlue,lightCyan,blue,green,red,cyan},
                      pal3   = new Color[]{lightRed,lightGreen,
                                    lightBlue},
                      pal3m  = new Color[]{lightRed,lightGreen,
                                    lightBlue,red,green,blue},
                      pal6   = new Color[]{lightRed,lightGreen,
                                    lightBlue,lightCyan,lightMagenta,yellow},
                      pal6m  = new Color[]{lightRed,lightGreen,
                                    lightBlue,lightCyan,lightMagenta,yellow,
                                    red,green,blue,cyan,magenta,brown};

  public static
          double x=240, y=240, f=0;       //state-variables of the pattern

  public static final int MSG_NON=0,     //   0  no message
                          MSG_CLR=1,
                          MSG_COL=2,
                          MSG_DEF=3,     //   3  set default colors?
                          MSG_GRP=4,     //   4  changed crystallographic group
                          MSG_AAA=5,     //   5  changed side length a
                          MSG_BBB=6,     //   6  changed side length b
                          MSG_GGG=7,     //   7  changed angle gamma
                          MSG_MOD=8;     //   8  changed mode

  public static int msg=MSG_NON;

  /**
   * True when started through main, and false when run as an applet.
   */
  public static boolean prog;             // indicates the way of execution

  public static Frame pattern;

  public static ControlPanel pttControl;
  public static GraphPanel pttGraph;

  public static Label cooX, cooY;

  public static Choice chGrp, chA, chB, chG;

  // Group2D.mode:

  public static final String[] MODE =          // same arrangement as in State.mode
    {"Orbit Mode",
     "Drawing Mode",
     "DVcell Mode",
     "Circle Mode"};

  /**
   * These values are indices into MODE and must follow its order.
   */
  public static final int ORB=0, DRW=1, DVC=2, CRC=3;

  public static Choice mode;

  // Group2D.clrd:

  public static final String CLRD = "Colored / Unicoloured";
  /**
   * clrdX holds UCL or COL and starts as colored.
   */
  public static final int UCL=0,  COL=1;
  public static int clrdX = COL;
  public static Button clrd;

  // Group2D.rndm:

  public static final String RNDM = "Moving by RND / HAND";
  public static final int RND=0,  HND=1;
  public static int rndmX = RND;
  public static Button rndm;

  // grid:

  public static final String[] GRID =
    {"Grid Invisible",
     "Show Grid",
     "Show Fixed Points"};

  /**
   * These values are indices into GRID and must follow its order.
   */
  public static final int NON=0, GRD=1, FXP=2;

  public static Choice grid;

  // color-buttons:

  public static Button color;
  public static Button clear;

  public static Font font =     new Font("Symbol",Font.PLAIN,12),
                    fnt2 =      new Font("Symbol",Font.PLAIN,9);

  public static Cursor defCursor  = new Cursor(Cursor.DEFAULT_CURSOR),
                       dirCursor  = new Cursor(Cursor.HAND_CURSOR);

  /**
   * sldColor is null whenever no selection is pending.
   */
  private static Color clrColor = darkGray,
                       drwColor = white,
                       sldColor;      // used for selection in the palette

  public static String soundOn(int[] sound) {
    String note = "";
    // Builds the string one character at a time, using integer division of each entry.
    for (int i = 0; i < sound.length; i++) note += (char)(sound[i] / 17);
    return note;
  }

  public static void selectColor (Color c) {
    sldColor = c;
    updateCButtons();
  }

  public static void setClrColor () {
    // With no pending selection, the committed color stays unchanged.
    if (sldColor == null) return;
    clrColor = sldColor;
    // Clearing the pending color makes the buttons show the committed colors again.
    sldColor = null;
    updateCButtons();
  }

  public static void setDrwColor () {
    if (sldColor == null) return;
    drwColor = sldColor;
    sldColor = null;
    updateCButtons();
  }

  public static Color getDrwColor () {return drwColor;}

  public static Color getClrColor () {return clrColor;}

  private static void updateCButtons() {
    Color drw, clr;
    // While a color is pending, both buttons show it; otherwise each button shows its own
    // committed color. The color and clear buttons must exist before any call that reaches this
    // point.
    if (sldColor == null) {drw = drwColor; clr = clrColor;
    } else {drw = clr = sldColor;}
    color.setBackground(drw);
    color.setForeground(visibleOn(drw));
    clear.setBackground(clr);
    clear.setForeground(visibleOn(clr));
  }

  private static Color visibleOn (Color c) {
    // The text color follows the channel sum: darkGray sums to 255 and gets white text, while
    // lightGray sums to 510 and gets black.
    return (c.getRed()+c.getGreen()+c.getBlue() < 384) ? white : black;
  }

  public static void setDefaultColors () {
    drwColor=white;
    clrColor=darkGray;
    sldColor=null;
    updateCButtons();
  }

  public static int rndInt (int I) {
    return (int)Math.floor(I * Math.random());
  }

  public static int rndInt (int I, int J) {
    // Both bounds are inclusive: rndInt(2, 5) multiplies by 4, giving 2 to 5.
    return I + (int)Math.floor((J - I + 1) * Math.random());
  }

  public static void updateCoords(int ix, int iy) {
    // The labels read the value back from Group2D after setPoint, so they show what Group2D
    // actually holds.
    Group2D.setPoint(ix, iy);
    cooX.setText("X = "+cooToString(Group2D.getX()));
    cooY.setText("Y = "+cooToString(Group2D.getY()));
  }

  public static void updateCoords() {
    cooX.setText("X = "+cooToString(Group2D.getX()));
    cooY.setText("Y = "+cooToString(Group2D.getY()));
  }

  private static String cooToString(double x) {
    // Rounds to three decimals and then pads the fraction with zeros; for example 1.5 becomes
    // "1.5", where n - i = 2, so it ends up as "1.500". Positive values get a leading space so
    // they line up with negative ones.
    x=Math.floor(1000 * x + .5) / 1000;
    String xx=Double.toString(x);
    int n = xx.length(),
        i = xx.indexOf('.');
    if (i == -1) xx += ".000";
    if (n-i == 3) xx += "0";
    if (n-i == 2) xx += "00";
    if (x > 0) xx = " " + xx;
    return xx;
  }

  private static int indexOfValue(int min, int max, int diff, int I) {
    // Out-of-range values give -1, and values between steps round down: indexOfA(210) = 2 and
    // indexOfA(220) = 2.
    return I < min || max < I ? -1 : (I - min) / diff;
  }

  public static int indexOfA(int a) {
    return indexOfValue(minA,maxA,dffA,a);
  }

  public static int indexOfB(int b) {
    return indexOfValue(minB,maxB,dffB,b);
  }

  public static int indexOfG(int g) {
    return indexOfValue(minG,maxG,dffG,g);
  }

  public static void changeA() {
    // The colors are reset and the graph is cleared before Group2D receives the new value, so
    // nothing from the old geometry remains.
    setDefaultColors();
    pttGraph.clear();
    Group2D.setA(minA+dffA*chA.getSelectedIndex());
    pttControl.arrangementForGroup();
  }

  public static void changeB() {
    setDefaultColors();
    pttGraph.clear();
    Group2D.setB(minB+dffB*chB.getSelectedIndex());
    pttControl.arrangementForGroup();
  }

  public static void changeG() {
    setDefaultColors();
    pttGraph.clear();
    Group2D.setG(minG+dffG*chG.getSelectedIndex());
    pttControl.arrangementForGroup();
  }

  public static void changeGroup() {
    setDefaultColors();
    pttGraph.clear();
    Group2D.setGroup(chGrp.getSelectedIndex());
    pttControl.arrangementForGroup();
  }

}
