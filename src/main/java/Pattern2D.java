/*
 * Starts the pattern program either as an applet or as a standalone window, and both paths build
 * the same two panels. Each path stores a control panel and a graph panel in State's shared static
 * fields and selects group 16 through Group2D.setGroup. The control panel then arranges itself for
 * that group, and after that the graph panel is started. The applet takes its drawing size from
 * the "size" parameter, while main keeps State's default W and H. State.prog records which path
 * ran.
 */
import java.applet.Applet;
import java.awt.Frame;

public class Pattern2D extends Applet
 {
/******************************************************************************/
  public void init()
    {
     State.prog=false;
     setLayout(null);
     // H copies W so the drawing area is square; a missing or non-numeric "size" parameter makes
     // parseInt throw a NumberFormatException.
     State.W=Integer.parseInt(this.getParameter("size"));
     State.H=State.W;
     State.pttControl=new ControlPanel();
     State.pttControl.setBounds(0,0,State.C,State.H);
     add(State.pttControl);
     State.pttGraph=new GraphPanel();
     // The graph panel begins at x = C, just right of the control panel.
     State.pttGraph.setBounds(State.C,0,State.W,State.H);
     add(State.pttGraph);
     Group2D.setGroup(16);
     State.pttControl.arrangementForGroup();
     }
/******************************************************************************/
  public void start()
    {
     State.pttGraph.start();
     }
/******************************************************************************/
  public void stop()
    {
     State.pttGraph.stop();
     }
/******************************************************************************/
  public void destroy()
    {
     remove(State.pttControl);
     remove(State.pttGraph);
     }
/******************************************************************************/
  public static void main(String[] args)
    {State.prog=true;
     State.pattern=new Frame("Crystallographic Groups of the Plane");
     // The extra 8 pixels of width and 28 of height frame the panels, which sit at offset (4, 24);
     // with the defaults the window is 888 by 748.
     State.pattern.setBounds(50,50,State.C+State.H+8,State.W+28);
     State.pattern.setLayout(null);
     State.pttControl=new ControlPanel();
     State.pttControl.setBounds(4,24,State.C,State.H);
     State.pattern.add(State.pttControl);
     State.pttGraph=new GraphPanel();
     State.pttGraph.setBounds(State.C+4,24,State.W,State.H);
     State.pattern.add(State.pttGraph);
     Group2D.setGroup(16);
     State.pttControl.arrangementForGroup();
     State.pattern.addWindowListener(new FrameClosing());
     State.pattern.show();
     // In applet mode the browser calls start(), but here the graph must be started by hand once
     // the frame is shown.
     State.pttGraph.start();
     }
  }
