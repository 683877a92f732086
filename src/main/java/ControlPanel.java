/*
 * Builds the fixed-layout AWT side panel for choosing the group, the X and Y units, the axis
 * angle, the drawing mode, colours and the grid, and handles events from those widgets. Most
 * widgets are stored in static fields of State so other code can read them; the panel itself keeps
 * only a reusable label and the sixteen palette buttons. Each handler first checks State.rndmX: in
 * RND state it only sets State.msg, and in HND state it updates State and redraws through
 * State.pttGraph. arrangementForGroup copies Group2D's current values back into the choices.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * set of controls.
 */
class ControlPanel extends Panel implements ActionListener, ItemListener {
	
	/**
	 * Reused for every label, so after construction it refers only to the last one added.
	 */
	Label lb;
	/**
	 * Palette buttons in row-major order, so index k matches State.palette[k].
	 */
	Button []color = new Button[16];
	
	/**
	 * constructor: define components & their displays.
	 */
	public ControlPanel() {
		// With no layout manager, every component needs the explicit setBounds pixel rectangle
		// given below.
		setLayout(null);
		
		lb = new Label("GROUP:", Label.LEFT);
		lb.setBounds(10, 10, 55, 20);
		lb.setBackground(Color.cyan);
		lb.setFont(State.font);
		add(lb);
		
		// Item 0 is "random" and items 1 to 17 are the named groups, so a choice index equals its
		// group number.
		State.chGrp = new Choice();
		State.chGrp.addItem("0. random");
		int i = 1;
		do {
			State.chGrp.addItem( Group2D.getName(i) );
		} while (++i<=17);
		State.chGrp.setBounds(65, 10, 85, 20);
		State.chGrp.select(0);
		State.chGrp.setFont(State.font);
		add(State.chGrp);
		State.chGrp.addItemListener(this);
		
		lb = new Label("Unit on X:", Label.LEFT);
		lb.setBounds(10, 40, 80, 20);
		lb.setBackground(Color.cyan);
		lb.setFont(State.font);
		add(lb);
		
		State.chA = new Choice();
		// Items run from minA to maxA in steps of dffA, so State.indexOfA is needed to turn a
		// value back into an index.
		for (i = State.minA; i <= State.maxA; i += State.dffA) {
			State.chA.addItem( Integer.toString(i) );
		}
		State.chA.setBounds(95, 40, 55, 20);
		State.chA.setFont(State.font);
		add(State.chA);
		State.chA.addItemListener(this);
		
		lb = new Label("Unit on Y:", Label.LEFT);
		lb.setBounds(10, 70, 80, 20);
		lb.setBackground(Color.cyan);
		lb.setFont(State.font);
		add(lb);
		
		State.chB = new Choice();
		for (i = State.minB; i <= State.maxB; i += State.dffB) {
			State.chB.addItem( Integer.toString(i) );
		}
		State.chB.setBounds(95, 70, 55, 20);
		State.chB.setFont(State.font);
		add(State.chB);
		State.chB.addItemListener(this);
		
		lb = new Label("Angle of X, Y:", Label.LEFT);
		lb.setBounds(10, 100, 80, 20);
		lb.setBackground(Color.cyan);
		lb.setFont(State.font);
		add(lb);
		
		State.chG = new Choice();
		for (i = State.minG; i <= State.maxG; i += State.dffG) {
			State.chG.addItem( Integer.toString(i) );
		}
		State.chG.setBounds(95, 100, 55, 20);
		State.chG.setFont(State.font);
		add(State.chG);
		State.chG.addItemListener(this);
		
		State.cooX = new Label(" ", Label.LEFT);
		State.cooX.setBounds(10, 130, 65, 20);
		State.cooX.setBackground(Color.cyan);
		State.cooX.setFont(State.font);
		add(State.cooX);
		
		State.cooY = new Label(" ", Label.LEFT);
		State.cooY.setBounds(85, 130, 65, 20);
		State.cooY.setBackground(Color.cyan);
		State.cooY.setFont(State.font);
		add(State.cooY);
		
		// An empty black label 4 pixels high serves as a separator line.
		lb = new Label();
		lb.setBounds(10, 158, 140, 4);
		lb.setBackground(Color.black);
		add(lb);
		
		State.mode = new Choice();
		for (i = 0; i<State.MODE.length; i++) State.mode.addItem(State.MODE[i]);
		State.mode.select(State.DVC);
		State.mode.setBounds(10, 170, 140, 20);
		State.mode.setFont(State.font);
		add(State.mode);
		State.mode.addItemListener(this);
		
		State.clrd = new Button(State.CLRD);
		State.clrd.setBounds(10, 200, 140, 20);
		State.clrd.addActionListener(this);
		State.clrd.setFont(State.font);
		add(State.clrd);
		
		State.color = new Button("Colour");
		State.color.setBounds(10, 230, 65, 20);
		State.color.addActionListener(this);
		State.color.setFont(State.font);
		add(State.color);
		
		State.clear = new Button("Clear");
		State.clear.setBounds(85, 230, 65, 20);
		State.clear.addActionListener(this);
		State.clear.setFont(State.font);
		add(State.clear);
		
		// The palette must be filled before the colour buttons below read their backgrounds from
		// it.
		State.setDefaultColors();
		
		int j = 0;
		do {
			i = 0;
			do {
				// For example, j=2 and i=3 give k=11, placed at x=10+37*3=121 and y=255+25*2=305.
				int k = j*4 + i;
				color[k] = new Button();
				color[k].setBounds(10+37*i, 255+25*j, 30, 20);
				color[k].setBackground(State.palette[k]);
				color[k].addActionListener(this);
				add(color[k]);
			} while (++i<4);
		} while (++j<4);
		
		State.rndm = new Button(State.RNDM);
		State.rndm.setBounds(10, 360, 140, 20);
		State.rndm.addActionListener(this);
		State.rndm.setFont(State.font);
		add(State.rndm);

		State.grid = new Choice();
		for (i = 0; i<State.GRID.length; i++) State.grid.addItem(State.GRID[i]);
		State.grid.select(State.NON);
		State.grid.setBounds(10, 390, 140, 20);
		State.grid.setFont(State.font);
		add(State.grid);
		State.grid.addItemListener(this);
		
		// Four labels are stacked 15 pixels apart, up from the panel bottom (H-60 to H-15), each
		// showing State.soundOn for one sound.
		lb = new Label( State.soundOn(State.sound1), Label.CENTER );
		lb.setBounds(10, State.H-60, State.C-20, 15);
		lb.setBackground(Color.cyan);
		lb.setForeground(State.cyan);
		lb.setFont(State.fnt2);
		add(lb);
		lb = new Label( State.soundOn(State.sound2), Label.CENTER );
		lb.setBounds(10, State.H-45, State.C-20, 15);
		lb.setBackground(Color.cyan);
		lb.setForeground(State.cyan);
		lb.setFont(State.fnt2);
		add(lb);
		lb = new Label( State.soundOn(State.sound3), Label.CENTER );
		lb.setBounds(10, State.H-30, State.C-20, 15);
		lb.setBackground(Color.cyan);
		lb.setForeground(State.cyan);
		lb.setFont(State.fnt2);
		add(lb);
		lb = new Label( State.soundOn(State.sound4), Label.CENTER );
		lb.setBounds(10, State.H-15, State.C-20, 15);
		lb.setBackground(Color.cyan);
		lb.setForeground(State.cyan);
		lb.setFont(State.fnt2);
		add(lb);
		
	}
	
	/**
	 * programs of Choices.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The mode is read before the source is checked, because the redraws at the end run after
		// any choice event, not only a mode change.
		int j = State.mode.getSelectedIndex();
		int k = State.rndmX;
		
		Object src = e.getSource();
		
		if (src == State.chGrp) {
			// In RND state a group change only posts a message and the selection is not applied.
			if (k==State.RND) {
				State.msg = State.MSG_GRP;
			} else {
				State.changeGroup();
			}
		}
		if (src == State.chA) {
			if (k==State.RND) {
				State.msg = State.MSG_AAA;
			} else {
				State.changeA();
			}
		}
		if (src == State.chB) {
			if (k==State.RND) {
				State.msg = State.MSG_BBB;
			} else {
				State.changeB();
			}
		}
		if (src == State.chG) {
			if (k==State.RND) {
				State.msg = State.MSG_GGG;
			} else {
				State.changeG();
			}
		}
		if (src == State.mode) {
			if (j != State.DRW) {
				if (k==State.RND) State.msg = State.MSG_CLR;
			}
		}
		if (src == State.grid) {
			if (k==State.HND) State.pttGraph.repaint();
		}
		// These mode-based redraws also follow group, unit, angle and grid changes, but only in
		// HND state.
		if (j==State.ORB) {
			if (k==State.HND) State.pttGraph.drawOrbit(true);
		}
		if (j==State.DVC) {
			if (k==State.HND) State.pttGraph.drawDVCell();
		}
		if (j==State.CRC) {
			if (k==State.HND) State.pttGraph.drawCircle();
		}
	}
	
	 /**
	  * background.
	  */
	public void paint(Graphics g) {
		g.setColor(Color.cyan);
		g.fillRect(0,0,State.C,State.H);
	}
	
	/**
	 * programs of Buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Both toggles run before clrdX and rndmX are read, so j and k hold the new states.
		if (src==State.clrd) {
			if (State.clrdX == State.UCL) State.clrdX = State.COL;
			else State.clrdX = State.UCL;
		}
		if (src==State.rndm) {
			if (State.rndmX == State.RND) State.rndmX = State.HND;
			else State.rndmX = State.RND;
		}
		int i = State.mode.getSelectedIndex();
		int j = State.clrdX;
		int k = State.rndmX;
		
		if (src==State.clear) {
			if (j==State.COL && i==State.DRW) {
				if (k==State.RND) {
					State.msg = State.MSG_CLR;
				} else {
					State.setDefaultColors();
					State.pttGraph.clear();
				}
			}
			// In COL state Clear ends here whatever the mode, so the redraw branch below runs only
			// in UCL state.
			if (j==State.COL) return;
			if (k==State.RND) {
				State.msg = State.MSG_CLR;
			} else {
				State.setClrColor();
				State.pttGraph.clear();
				if (i==State.ORB) State.pttGraph.drawOrbit(true);
				if (i==State.DVC) State.pttGraph.drawDVCell();
				if (i==State.CRC) State.pttGraph.drawCircle();
			}
			return;
		}
		
		if (src==State.color) {
			if (j==State.COL) return;
			if (k==State.RND) {
				State.msg = State.MSG_COL;
			} else {
				State.setDrwColor();
				if (i==State.ORB) State.pttGraph.drawOrbit(true);
				if (i==State.DVC) State.pttGraph.drawDVCell();
				if (i==State.CRC) State.pttGraph.drawCircle();
			}
			return;
		}
		
		// Unlike Clear and Colour, the mode redraw below also runs when only the message was set.
		if (src==State.clrd) {
			if (k==State.RND) {
				State.msg = State.MSG_CLR;
			} else {
				State.setDefaultColors();
				State.pttGraph.clear();
			}
			if (i==State.ORB) State.pttGraph.drawOrbit(true);
			if (i==State.DVC) State.pttGraph.drawDVCell();
			if (i==State.CRC) State.pttGraph.drawCircle();
			return;
		}
		
		if (src==State.rndm) {
			// The cursor follows the new state: the directional cursor in HND, and the default
			// cursor with cleared coordinate labels in RND.
			if (k==State.HND) State.pttGraph.setCursor(State.dirCursor);
			if (k==State.RND) {
				State.cooX.setText(" ");
				State.cooY.setText(" ");
				State.pttGraph.setCursor(State.defCursor);
			}
		}
		
		// A palette click picks its colour only in UCL state; other buttons that reach this point
		// match no palette entry.
		if (j==State.UCL) {
			int n = 0;
			do {
				if (src==color[n]) {
				State.selectColor(State.palette[n]);
				break;
				}
			} while (++n<16);
        }
	}
	
	/**
	 * set ControlPanel for the current Group.
	 */
	public void arrangementForGroup() {
		int grp = Group2D.getGroup();
		int a = Group2D.getA();
		int b = Group2D.getB();
		int g = Group2D.getG();
		// The group number can be used as the index directly because item 0 is "random".
		State.chGrp.select(grp);
		State.chA.select( State.indexOfA(a) );
		State.chB.select( State.indexOfB(b) );
		State.chG.select( State.indexOfG(g) );
	}
	
}
