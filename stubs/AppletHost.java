// Stand-in for the applet's host (a browser's Java plug-in): puts a BridgeApplet in an 800x600
// window, then calls init() and start(), as the plug-in did.
import java.awt.Dimension;

import javax.swing.JFrame;

public class AppletHost {
	public static void main(String[] args) {
		JFrame frame = new JFrame("Bridge");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setPreferredSize(new Dimension(800, 600));
		BridgeApplet applet = new BridgeApplet();
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		// init() creates the canvas's buffer strategy, which needs the window to be displayable.
		applet.init();
		applet.start();
	}
}
