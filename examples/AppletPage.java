import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Does the host's part for the Pattern2D applet, as a page would:
 * java -cp target/classes examples/AppletPage.java 500
 * The argument is the applet's "size" parameter.
 */
public class AppletPage {

	public static void main(String[] args) {
		Pattern2D applet = new Pattern2D();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return "size".equals(name) ? args[0] : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		int size = Integer.parseInt(args[0]);
		// 160 pixels of controls beside the square drawing.
		applet.setPreferredSize(new Dimension(160 + size, size));
		Frame frame = new Frame("Pattern2D");
		frame.add(applet);
		frame.pack();
		applet.init();
		frame.setVisible(true);
		applet.start();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
	}
}
