/*
 * Draws shapes produced by Group2D into an offscreen image and copies that image to the screen,
 * with settings read from State. Mouse presses and drags set State.x and State.y and call one of
 * four drawing routines chosen by the mode list. A worker thread started by start() creates the
 * offscreen image, handles pending State.msg commands and, in random mode, moves the point itself
 * and redraws. The drawing methods are synchronized on the panel, so the mouse thread and the
 * worker take turns writing to gr. gr and im are created in run(), so start() must run before any
 * drawing method.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class GraphPanel extends Panel implements Runnable,MouseListener,MouseMotionListener {
    /**
     * The worker thread; run() keeps looping only while this field still refers to the running
     * thread.
     */
    Thread runner;
    /**
     * Offscreen image of State.W by State.H and its graphics; every drawing method paints here,
     * and update() copies the image to the screen.
     */
    Image im;
    Graphics gr;
    /**
     * Last recorded mouse position, used as the start of the next thick line segment in draw mode.
     */
    int x0;
    int y0;
    public void stop() { runner = null; }

    /**
     * Walks Group2D's orbit from the current point, marking each point with drawPoint until
     * Group2D.last is set, so at least one point is drawn. If c is true the whole image is cleared
     * first. In COL mode each point takes Group2D.col; otherwise one drawing color is set before
     * the loop.
     */
    public synchronized void drawOrbit(boolean c) {
       int k = State.clrdX;
       if (c) {
          gr.setColor(State.getClrColor());
          gr.fillRect(0,0,State.W,State.H);
       }
       Group2D.initOrbit(State.x,State.y);
       if (k == State.UCL) gr.setColor(State.getDrwColor());
       do {
          Group2D.nextPoint();
          if (k == State.COL) gr.setColor(Group2D.col);
          drawPoint(Group2D.xkr,Group2D.ykr);        
       } while (!Group2D.last);
       repaint();
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Ignored in random mode, where the worker moves the point. Picks colors, records the press as
     * both the line start x0,y0 and the current point, draws for the selected mode, then passes
     * the point to Group2D.
     */
    public void mousePressed(MouseEvent e) {
       int mod = State.mode.getSelectedIndex();
       int rndm = State.rndmX;
       int k = State.clrdX;
       if (rndm == State.RND) return;
       if (k == State.COL) State.setDefaultColors();
       else State.setDrwColor();
       int x = e.getX();
       int y = e.getY();
       x0 = x; y0 = y;
       State.x = x; State.y = y;
       switch (mod) {
          case State.ORB : drawOrbit(true); break;
          case State.DRW : drawOrbit(false); break;
          case State.DVC : drawDVCell(); break;
          case State.CRC : drawCircle(); break;
       }
       Group2D.setPoint(x,y);
    }

    /**
     * In ORB, DVC and CRC modes each drag event redraws the whole figure at the new point and
     * leaves x0,y0 unchanged.
     */
    public void mouseDragged(MouseEvent e) {
       int mod = State.mode.getSelectedIndex();
       int rndm = State.rndmX;
       if (rndm == State.RND) return;
       int x = e.getX();
       int y = e.getY();
       State.x = x; State.y = y;
       if (mod == State.ORB) { drawOrbit(true); State.updateCoords(); return; }
       if (mod == State.DVC) { drawDVCell(); State.updateCoords(); return; }
       if (mod == State.CRC) { drawCircle(); State.updateCoords(); return; }
       // In draw mode, a move under 3 pixels on both axes only adds the orbit. A longer move first
       // joins x0,y0 to the new point with a thick line, so fast drags leave no gaps. For example,
       // from (10,10) to (12,11) only the orbit is drawn, while to (15,10) the line is drawn too.
       if (Math.abs(x-x0) < 3 && Math.abs(y-y0) < 3) drawOrbit(false);
       else {drawThickLine(); drawOrbit(false);}
       State.updateCoords(); x0 = x; y0 = y;
    }
    
    GraphPanel() {
       setCursor(State.defCursor);
       addMouseListener(this);
       addMouseMotionListener(this);
    }

    public void mouseReleased(MouseEvent e) {
       repaint();
    }

    public void mouseMoved(MouseEvent e) {
       int rndm = State.rndmX;
       if (rndm == State.RND) return;
       int x = e.getX();
       int y = e.getY();
       State.updateCoords(x,y);
    }
    
    /**
     * Fills the polygons that Group2D builds for the segment from x0,y0 to State.x,State.y, one
     * polygon per step, colored the same way as drawOrbit.
     */
    public synchronized void drawThickLine() { 
       int k = State.clrdX;
       Group2D.initThickLine(x0,y0,State.x,State.y);
       if (k == State.UCL) gr.setColor(State.getDrwColor());
       do {
          Group2D.nextThickLine();
          if (k == State.COL) gr.setColor(Group2D.col);
          gr.fillPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr);        
       } while (!Group2D.last);
       repaint();
    }

    /**
     * Only schedules an update, so all screen output goes through update().
     */
    public void paint(Graphics g) {
       repaint();
    }
    
    /**
     * Unlike drawOrbit, clears the image only in UCL mode. In COL mode each cell is filled with
     * its color and then outlined in the clear color, and the clear color is still set when
     * drawPoint marks xkr,ykr.
     */
    public synchronized void drawDVCell() {
       int k = State.clrdX;
       if (k == State.UCL) {
          gr.setColor(State.getClrColor());
          gr.fillRect(0,0,State.W,State.H);
       }
       Group2D.initDVCell(State.x,State.y);
       if (k == State.UCL) gr.setColor(State.getDrwColor());
       do {
          Group2D.nextCell();
          if (k == State.COL) { 
             gr.setColor(Group2D.col);
             gr.fillPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr);
             gr.setColor(State.getClrColor());
             gr.drawPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr); 
             drawPoint(Group2D.xkr,Group2D.ykr); 
          } else {
             gr.drawPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr); 
             drawPoint(Group2D.xkr,Group2D.ykr);
          }
        } while (!Group2D.last);
        repaint();
    }
    
    /**
     * Draws a rounded 7 by 7 dot centered on x,y: a 5 by 5 square plus three-pixel edges one pixel
     * further out on each side. For example, at (10,10) the square covers 8 to 12 and the edges
     * lie at 7 and 13.
     */
    private synchronized void drawPoint(int x, int y) {
       gr.fillRect(x-2,y-2,5,5);
       gr.drawLine(x-1,y-3,x+1,y-3);
       gr.drawLine(x-1,y+3,x+1,y+3);
       gr.drawLine(x-3,y-1,x-3,y+1);
       gr.drawLine(x+3,y-1,x+3,y+1);
    }
    
    public void mouseEntered(MouseEvent e) {
       int rndm = State.rndmX;
       if (rndm == State.RND) return;
       int x = e.getX();
       int y = e.getY();
       State.updateCoords(x,y);
    }
    
    /**
     * Blanks the coordinate fields while the pointer is outside the panel.
     */
    public void mouseExited(MouseEvent e) {
       int rndm = State.rndmX;
       if (rndm == State.RND) return;
       State.cooX.setText(" ");
       State.cooY.setText(" ");
    }
    
    /**
     * Overriding update skips AWT's default background clear, so each frame is replaced by the
     * image in one step. In GRD mode every GSet point gets an orange marker. In FXP mode the RcSet
     * points are marked and the MlSet segments are drawn. Each loop draws at least once before
     * testing last().
     */
    public synchronized void update(Graphics g) { 
       int i;
       int grid = State.grid.getSelectedIndex();
       if (im != null) g.drawImage(im,0,0,null);
       if (grid == State.GRD) {
          g.setColor(Color.orange);
          do {
             i = GSet.getX(); 
             int j = GSet.getY();
             g.fillRect(i-1,j-2,3,5);
             g.drawLine(i-2,j-1,i-2,j+1);
             g.drawLine(i+2,j-1,i+2,j+1);
          } while (!GSet.last());
       }
       if (grid == State.FXP) {
          g.setColor(Color.orange);
          do {
             i = RcSet.getX(); 
             int j = RcSet.getY();
             g.fillRect(i-1,j-2,3,5);
             g.drawLine(i-2,j-1,i-2,j+1);
             g.drawLine(i+2,j-1,i+2,j+1);
          } while (!RcSet.last());
          do g.drawLine(MlSet.getX1(),MlSet.getY1(),
              MlSet.getX2(),MlSet.getY2()); 
              while (!MlSet.last());
       }
    }
    
    /**
     * Uses the same cell walk as drawDVCell and also draws a circle of diameter dcr with its
     * top-left corner at xcr,ycr. In COL mode that circle is filled with the clear color and then
     * outlined in the drawing color.
     */
    public synchronized void drawCircle() {
       int k = State.clrdX;
       if (k == State.UCL) {
          gr.setColor(State.getClrColor());
          gr.fillRect(0,0,State.W,State.H);
       }
       Group2D.initDVCell(State.x,State.y);
       if (k == State.UCL) gr.setColor(State.getDrwColor());
       do {
          Group2D.nextCell();
          if (k == State.COL) { 
             gr.setColor(Group2D.col);
             gr.fillPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr);
             gr.setColor(State.getClrColor());
             gr.fillOval(Group2D.xcr,Group2D.ycr,Group2D.dcr,Group2D.dcr); 
             gr.drawPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr); 
             gr.setColor(State.getDrwColor());
             gr.drawOval(Group2D.xcr,Group2D.ycr,Group2D.dcr,Group2D.dcr); 
             drawPoint(Group2D.xkr,Group2D.ykr); 
          } else {
             gr.drawOval(Group2D.xcr,Group2D.ycr,Group2D.dcr,Group2D.dcr);
             gr.drawPolygon(Group2D.xvr,Group2D.yvr,Group2D.nvr); 
             drawPoint(Group2D.xkr,Group2D.ykr);
          }
        } while (!Group2D.last);
        repaint();
    }

    /**
     * Each call replaces runner, so an earlier worker finds it is no longer runner and leaves its
     * loop.
     */
    public void start() {
       runner = new Thread(this);
       runner.start();
    }
    
    public synchronized void clear() {
       Color c = State.getClrColor();
       gr.setColor(c); 
       gr.fillRect(0,0,State.W,State.H);
       repaint();
    }
    
    public void run() {
       int mode,rndm,k;
       // The image is created only once, on the first run, and filled with the clear color.
       if (im == null) {
          im = createImage(State.W,State.H);
          gr = im.getGraphics();
          gr.setFont(getFont());
          gr.setColor(State.getClrColor());
          gr.fillRect(0,0,State.W,State.H);
       }       
       Thread mt = Thread.currentThread();
       // Runs until stop() clears runner or start() replaces it with a new thread; each thread
       // checks only its own identity, so an old worker exits on its next pass.
       while (runner == mt) {
          mode = State.mode.getSelectedIndex();
          rndm = State.rndmX;
          k = State.clrdX;
          boolean restart = false;
          // In hand mode the worker only polls every 200 ms, and the mouse handlers do all
          // drawing.
          if (rndm == State.HND) {try {Thread.sleep(200);}
              catch (InterruptedException e) {}; continue;
          }
          // Handles one pending command per pass, then resets msg to MSG_NON. A color command in
          // draw mode sets restart instead, and restart takes effect only in random UCL draw mode.
          switch (State.msg) {
             case State.MSG_CLR: {
                if (k == State.COL) State.setDefaultColors();
                else State.setClrColor();
                clear(); 
                break;
             }
             case State.MSG_COL: {
                if (mode == State.DRW) {restart = true; break;}
                else State.setDrwColor();
                break;
             }
             case State.MSG_DEF: {State.setDefaultColors(); clear(); break;}
             case State.MSG_GRP: {State.changeGroup(); break;}
             case State.MSG_AAA: {State.changeA(); break;}
             case State.MSG_BBB: {State.changeB(); break;}
             case State.MSG_GGG: {State.changeG(); break;}
          }
          State.msg = State.MSG_NON;
          // occasionally restart the walk from a random point with a new color
          if (rndm == State.RND && k == State.UCL && mode == State.DRW) 
             if (restart || Math.random() < 0.01) {
                State.x = State.W*Math.random();
                State.y = State.H*Math.random();
                State.f = 2*Math.PI*Math.random();
                State.selectColor(State.palette[State.rndInt(16)]);
                State.setDrwColor();
             }
          // Random walk: the heading f turns by a uniform amount between -0.35 and 0.35 radians,
          // and the point moves one pixel along it. For example, f=0 adds 1 to x.
          if (rndm == State.RND) {
             State.f += 0.7*Math.random()-0.35;
             State.x += Math.cos(State.f);
             State.y += Math.sin(State.f);
          }
          if (rndm == State.RND && mode == State.ORB) drawOrbit(true);
          if (rndm == State.RND && mode == State.DRW) drawOrbit(false);
          if (rndm == State.RND && mode == State.DVC) drawDVCell();
          if (rndm == State.RND && mode == State.CRC) drawCircle();
          // A short pause between passes keeps the loop from spinning at full speed.
          try {Thread.sleep(5);} catch (InterruptedException e) {};
      }          
   }
}
