/*
 * Base for the applet tests: they build an applet in the host, drive it with post, mouse and
 * press, and check what was printed, which the static block captures. After each test every window
 * is closed and the capture emptied, so one test never sees another's output.
 */
package hp.ov.reporting.applet;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;

/**
 * Drives an applet in the host through the event queue, as a person would, and reads what the
 * host and the CGI print.
 */
abstract class AppletTest {
  static ByteArrayOutputStream out = new ByteArrayOutputStream();

  static {
    // Runs once, when the class loads; from then on, what the host and the CGI print goes to the
    // buffer, not the console.
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void closeWindows() {
    for (Window w : Window.getWindows())
      w.dispose();
    out.reset();
  }

  static String printed() {
    return out.toString();
  }

  /** Waits until the event, and all that it set off, is handled. */
  static void post(AWTEvent e) throws Exception {
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
    // invokeAndWait runs the empty task only after the events queued before it. If handling shows
    // a modal dialog, AWT keeps dispatching under it, so the wait also ends while the dialog is
    // up.
    EventQueue.invokeAndWait(() -> { });
  }

  static void mouse(Component c, int id, int y) throws Exception {
    post(new MouseEvent(c, id, 0, 0, 5, y, 1, false));
  }

  static void press(Container c, String label) throws Exception {
    Button b = button(c, label);
    // A label that no button has gives null here and a NullPointerException.
    post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
  }

  static Button button(Container c, String label) {
    for (Component child : c.getComponents()) {
      if (child instanceof Button && ((Button) child).getLabel().equals(label))
        return (Button) child;
      Button b = (child instanceof Container) ? button((Container) child, label) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  static Dialog dialog(String title) {
    for (Window w : Window.getWindows())
      if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title))
        return (Dialog) w;
    return null;
  }
}
