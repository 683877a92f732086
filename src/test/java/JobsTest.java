/*
 * Drives the whole program through its real window. startProgram runs Pattern2D.main once, and
 * every test then shares that one program and its static State. Each test posts action, item,
 * mouse and window events onto the system event queue, then checks State fields, the labels and
 * the pixels of the graph panel's image. hand, colouring and choose first put the program into a
 * known setting, because an earlier test may have left it in any mode. Jobs 2 and 14 each run this
 * class's main in a child JVM and check the exit code it leaves.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One test a job of ../shared/JOBS.md, through the program as Pattern2D.main joins it. The
 * program starts once; events go to its real components through the AWT event queue. Tests run
 * in name order, so job 1 sees the program as it starts.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class JobsTest {

	@BeforeAll
	static void startProgram() throws Exception {
		Pattern2D.main(new String[0]);
		// The image is made after main returns, so the tests wait up to 10 s for it before any
		// pixel is read.
		waitFor(() -> State.pttGraph.im != null);
	}

	@AfterAll
	static void stopProgram() {
		State.pttGraph.stop();
		State.pattern.dispose();
	}

	@Test
	void job01_startShowsP6InDVCellModeWalking() throws Exception {
		assertEquals("Crystallographic Groups of the Plane", State.pattern.getTitle());
		assertTrue(State.pattern.isShowing());
		assertEquals("16. p6", State.chGrp.getSelectedItem());
		assertEquals("DVcell Mode", State.mode.getSelectedItem());
		double x = State.x, y = State.y;
		// x and y are read before the wait, so this passes only once both coordinates have moved
		// on their own, with no event posted.
		waitFor(() -> State.x != x && State.y != y);
		// Each of the six p6 colours must cover more than 10000 of the image's pixels.
		for (Color c : State.pal6) assertTrue(count(c) > 10000, c.toString());
	}

	@Test
	void job02_appletRunsInAPageUntilThePageCloses() throws Exception {
		// The child exits with 1 if any check fails. It exits with 0 only when its main returns
		// after the page has closed.
		assertEquals(0, child("applet"));
	}

	@Test
	void job03_groupIsChosenAtOnceInHand() throws Exception {
		hand();
		choose(State.mode, State.DVC);
		colouring(State.COL);
		choose(State.chGrp, 1);
		// In HND the new group is set while the item event is handled, so no wait is needed before
		// reading it.
		assertEquals(1, Group2D.getGroup());
		assertTrue(count(State.lightRed) > 300000);
		assertEquals(0, count(State.lightGreen));
		// Index 0 names no group. After it, Group2D holds a group from 1 to 17 and the choice
		// shows that same index.
		choose(State.chGrp, 0);
		int group = Group2D.getGroup();
		assertTrue(1 <= group && group <= 17);
		assertEquals(group, State.chGrp.getSelectedIndex());
	}

	@Test
	void job03_groupIsChosenByTheWorkerInRnd() throws Exception {
		hand();
		choose(State.chGrp, 2);
		press(State.rndm);
		choose(State.chGrp, 12);
		// In RND the worker makes the change, so the test waits for the group and for msg to
		// return to MSG_NON.
		waitFor(() -> Group2D.getGroup() == 12 && State.msg == State.MSG_NON);
		hand();
	}

	@Test
	void job04_unitsAndAngleFollowTheLattice() throws Exception {
		hand();
		choose(State.chGrp, 2);
		choose(State.chA, 5);
		choose(State.chB, 1);
		choose(State.chG, 3);
		// The indices map to values: chA index 5 is 300 (150 plus 5 steps of 30), chB index 1 is
		// 180, and chG index 3 is 75 (60 plus 3 steps of 5).
		assertEquals(300, Group2D.getA());
		assertEquals(180, Group2D.getB());
		assertEquals(75, Group2D.getG());
		choose(State.chGrp, 10);
		choose(State.chA, 5);
		choose(State.chG, 3);
		// On group 10's lattice B follows A and the angle stays 90, even after index 3 was chosen.
		assertEquals("300", State.chB.getSelectedItem());
		assertEquals("90", State.chG.getSelectedItem());
	}

	@Test
	void job05_eachModeRedrawsThePatternInItsTransformsColours() throws Exception {
		p4gmClickedAt(206, 226);
		choose(State.mode, State.ORB);
		// Orbit mode leaves most of the 518400 pixels as dark-gray background.
		assertTrue(count(State.darkGray) > 450000);
		assertRepeatsInTopLeft();
		choose(State.mode, State.CRC);
		assertTrue(count(State.white) > 5000);
		choose(State.mode, State.DVC);
		assertTrue(count(State.darkGray) < 50000);
		assertRepeatsInTopLeft();
		// After that p4gm cell, a p2mg cell here is cut first across the closing edge of the square.
		colouring(State.UCL);
		choose(State.chGrp, 7);
		mouse(MouseEvent.MOUSE_PRESSED, 340, 140);
		// The drawing colour must cover more than 5000 pixels after that single press.
		assertTrue(count(State.getDrwColor()) > 5000);
	}

	@Test
	void job06_unicolouredDrawsInOneColour() throws Exception {
		hand();
		choose(State.mode, State.DVC);
		colouring(State.COL);
		press(State.clrd);
		assertEquals(State.UCL, State.clrdX);
		// Unicoloured uses only dark gray and white, so together they cover all 720 x 720 pixels.
		assertEquals(720 * 720, count(State.darkGray) + count(State.white));
		press(State.clrd);
		assertEquals(State.COL, State.clrdX);
		assertTrue(count(State.darkGray) + count(State.white) < 100000);
	}

	@Test
	void job07_paletteShowsThePickOnColourAndClear() throws Exception {
		hand();
		colouring(State.COL);
		// In COL, palette entry 12 is white and goes only to the colour button.
		press(State.pttControl.color[12]);
		assertEquals(State.white, State.color.getBackground());
		colouring(State.UCL);
		press(State.pttControl.color[9]);
		assertEquals(State.lightBlue, State.color.getBackground());
		// In UCL the pick also sets the clear button.
		assertEquals(State.lightBlue, State.clear.getBackground());
	}

	@Test
	void job08_colourDrawsInThePick() throws Exception {
		hand();
		choose(State.mode, State.DVC);
		colouring(State.UCL);
		press(State.pttControl.color[9]);
		press(State.color);
		assertTrue(count(State.lightBlue) > 1000);
		assertEquals(0, count(State.white));
		assertEquals(State.darkGray, State.clear.getBackground());
	}

	@Test
	void job09_clearPaintsThePickAsBackground() throws Exception {
		hand();
		choose(State.mode, State.DVC);
		colouring(State.UCL);
		press(State.pttControl.color[14]);
		press(State.clear);
		// Clearing in DVcell Mode paints most of the image in the picked yellow.
		assertTrue(count(State.yellow) > 400000);
		assertEquals(State.yellow, State.clear.getBackground());
		colouring(State.COL);
		choose(State.mode, State.DRW);
		press(State.clear);
		// Once COL has restored the default colours, clear in Drawing Mode paints every pixel dark
		// gray.
		assertEquals(720 * 720, count(State.darkGray));
	}

	@Test
	void job10_handCursorDrawsAndRndWalks() throws Exception {
		hand();
		assertEquals(Cursor.HAND_CURSOR, State.pttGraph.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, 100, 100);
		press(State.rndm);
		// Leaving HND resets the cursor and blanks both coordinate labels.
		assertEquals(Cursor.DEFAULT_CURSOR, State.pttGraph.getCursor().getType());
		assertEquals(" ", State.cooX.getText());
		assertEquals(" ", State.cooY.getText());
		double x = State.x;
		waitFor(() -> State.x != x);
		hand();
	}

	@Test
	void job11_dragInDrawingModeJoinsMovesWithThickLines() throws Exception {
		p4gmClickedAt(206, 226);
		choose(State.mode, State.DRW);
		press(State.clear);
		mouse(MouseEvent.MOUSE_PRESSED, 40, 60);
		mouse(MouseEvent.MOUSE_DRAGGED, 41, 61);
		mouse(MouseEvent.MOUSE_DRAGGED, 40, 100);
		// (40, 80) lies on the segment from (41, 61) to (40, 100), so the drag must join the two
		// moves with a line, not just mark their end points.
		assertNotEquals(State.darkGray.getRGB(), rgb(40, 80));
		assertRepeatsInTopLeft();
	}

	@Test
	void job12_coordinateLabelsRoundPadAndSign() throws Exception {
		hand();
		choose(State.chGrp, 10);
		choose(State.chA, 3);
		mouse(MouseEvent.MOUSE_MOVED, 390, 520);
		// The expected labels show three decimals, a space before a positive value, a minus sign
		// before a negative one, and no padding for zero.
		assertEquals("X =  0.667", State.cooX.getText());
		assertEquals("Y =  0.125", State.cooY.getText());
		mouse(MouseEvent.MOUSE_MOVED, 420, 0);
		assertEquals("X = -1.500", State.cooX.getText());
		assertEquals("Y =  0.250", State.cooY.getText());
		mouse(MouseEvent.MOUSE_MOVED, 360, 600);
		assertEquals("X =  1.000", State.cooX.getText());
		assertEquals("Y = 0.000", State.cooY.getText());
	}

	@Test
	void job13_gridShowsLatticePointsOrFixedPoints() throws Exception {
		hand();
		choose(State.chGrp, 6);
		choose(State.grid, State.GRD);
		// The grid marks are drawn only by update, so they are checked on screen() and not on the
		// image.
		BufferedImage screen = screen();
		assertEquals(Color.orange.getRGB(), screen.getRGB(360, 465));
		assertNotEquals(Color.orange.getRGB(), screen.getRGB(100, 360));
		choose(State.grid, State.FXP);
		screen = screen();
		assertEquals(Color.orange.getRGB(), screen.getRGB(100, 360));
		assertEquals(Color.orange.getRGB(), screen.getRGB(465, 100));
		assertNotEquals(Color.orange.getRGB(), screen.getRGB(400, 400));
		choose(State.chGrp, 2);
		screen = screen();
		assertEquals(Color.orange.getRGB(), screen.getRGB(465, 360));
		assertNotEquals(Color.orange.getRGB(), screen.getRGB(100, 360));
		choose(State.grid, State.NON);
		assertNotEquals(Color.orange.getRGB(), screen().getRGB(465, 360));
	}

	@Test
	void job14_closeBoxExitsTheProgram() throws Exception {
		assertEquals(0, child("close"));
	}

	/** The child JVMs of jobs 2 and 14. */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("close")) {
			Pattern2D.main(new String[0]);
			waitFor(() -> State.pttGraph.im != null);
			post(new WindowEvent(State.pattern, WindowEvent.WINDOW_CLOSING));
			// If the close event has not ended the JVM within 20 s, exit code 3 makes job 14 fail.
			Thread.sleep(20000);
			System.exit(3);
		}
		try {
			// The example is compiled and run as the single-file launcher would run it.
			File dir = Files.createTempDirectory("page").toFile();
			// The example is compiled against this JVM's class path, so AppletPage sees the same
			// Pattern2D.
			ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(),
			    "-cp", System.getProperty("java.class.path"), "examples/AppletPage.java");
			// A URLClassLoader's parent is the system loader, so the example and this code share
			// one State.
			new URLClassLoader(new URL[] {dir.toURI().toURL()}).loadClass("AppletPage")
			    .getMethod("main", String[].class).invoke(null, (Object) new String[] {"300"});
			waitFor(() -> State.pttGraph.im != null);
			// The page is the only frame made in this JVM.
			Frame page = Frame.getFrames()[0];
			Pattern2D applet = (Pattern2D) page.getComponent(0);
			// prog is false when the program starts as an applet rather than through main.
			assertFalse(State.prog);
			// 460 is the 160 pixels of controls plus the 300 given as "size".
			assertEquals(new Dimension(460, 300), applet.getSize());
			assertEquals(new Rectangle(160, 0, 300, 300), State.pttGraph.getBounds());
			post(new WindowEvent(page, WindowEvent.WINDOW_CLOSING));
			// post returns only after the close event has been handled, so stop and destroy have
			// already run.
			assertEquals(null, State.pttGraph.runner);
			assertEquals(0, applet.getComponentCount());
		} catch (Throwable t) {
			t.printStackTrace();
			// Exiting with 1 turns any failure, assertions included, into a nonzero code for
			// child.
			System.exit(1);
		}
		// Returning lets the JVM end once the page is gone and the worker has stopped.
	}

	static int child(String job) throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
		    "-cp", System.getProperty("java.class.path"), "JobsTest", job).inheritIO().start();
		// The child gets 60 s. destroyForcibly leaves no stray JVM, and the assertion comes before
		// exitValue, which would throw on a live process.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue(ended, "the child JVM did not end");
		return p.exitValue();
	}

	/** Group 12. p4gm on its square lattice of 210 px, coloured, clicked at (x, y) in DVcell Mode. */
	static void p4gmClickedAt(int x, int y) throws Exception {
		hand();
		choose(State.mode, State.DVC);
		colouring(State.COL);
		choose(State.chGrp, 12);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	/**
	 * Each pixel of the top-left 150 x 150 px that lies inside a patch of one colour other than the
	 * background has the colour of its copies one lattice step (210 px) across and down.
	 */
	static void assertRepeatsInTopLeft() {
		// A pixel counts only if its 5 x 5 neighbourhood has one colour that is not the
		// background. This skips patch edges and line borders. Starting at 2 keeps x - 2 and y - 2
		// inside the image.
		int background = State.getClrColor().getRGB();
		for (int x = 2; x < 150; x++)
			for (int y = 2; y < 150; y++) {
				int c = rgb(x, y);
				boolean patch = c != background;
				for (int i = -2; i <= 2; i++)
					for (int j = -2; j <= 2; j++) patch &= rgb(x + i, y + j) == c;
				if (!patch) continue;
				// A copy at x + 210 is at most 149 + 210 = 359, well inside the image.
				assertEquals(c, rgb(x + 210, y), "at " + x + ", " + y);
				assertEquals(c, rgb(x, y + 210), "at " + x + ", " + y);
			}
	}

	static int rgb(int x, int y) {
		return ((BufferedImage) State.pttGraph.im).getRGB(x, y);
	}

	static int count(Color c) {
		int n = 0;
		for (int x = 0; x < State.W; x++)
			for (int y = 0; y < State.H; y++)
				if (rgb(x, y) == c.getRGB()) n++;
		return n;
	}

	/** What GraphPanel shows on the screen: its image with the grid marks. */
	static BufferedImage screen() {
		BufferedImage screen = new BufferedImage(State.W, State.H, BufferedImage.TYPE_INT_RGB);
		// update draws the image with the grid marks onto the off-screen graphics.
		State.pttGraph.update(screen.getGraphics());
		return screen;
	}

	/** Moving by HAND, with the worker idle. */
	static void hand() throws Exception {
		// The rndm button toggles, so it is pressed only when not already in HND. The sleep gives
		// the worker time to go idle.
		if (State.rndmX == State.HND) return;
		press(State.rndm);
		Thread.sleep(500);
	}

	/** Sets the colouring by the button, which also restores the default colours. */
	static void colouring(int clrdX) throws Exception {
		// The first press always happens so the default colours are restored. The second comes
		// only if the toggle left the other colouring.
		press(State.clrd);
		if (State.clrdX != clrdX) press(State.clrd);
	}

	static void press(Button b) throws Exception {
		post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void choose(Choice c, int index) throws Exception {
		// Selecting a Choice from code fires no ItemEvent, so the selection is made on the event
		// thread and the event is then posted by hand.
		EventQueue.invokeAndWait(() -> c.select(index));
		post(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(index), ItemEvent.SELECTED));
	}

	static void mouse(int id, int x, int y) throws Exception {
		// A real drag carries the button-1 mask, so only drag events get it here.
		int down = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
		post(new MouseEvent(State.pttGraph, id, System.currentTimeMillis(), down, x, y, 1, false,
		    MouseEvent.BUTTON1));
	}

	/** Posts e as AWT would and waits until it is handled. */
	static void post(AWTEvent e) throws Exception {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
		// The empty task is queued after e, so it returns once e has been dispatched.
		EventQueue.invokeAndWait(() -> {});
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls 200 times at 50 ms, about 10 s, then fails if the condition still does not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}
}
