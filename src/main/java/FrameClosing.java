/*
 * Stops the graph, removes both panels from the window and exits the JVM.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameClosing extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		State.pttGraph.stop();
		State.pattern.remove(State.pttControl);
		State.pattern.remove(State.pttGraph);
		System.exit(0);
	}
}
