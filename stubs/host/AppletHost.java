package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Stand-in for the browser that hosts the applets, since no applet viewer comes with Java 17. It
 * puts the applet in a Frame, hands it its name=value parameters, starts it, and prints each page
 * and status line that the applet asks the browser to show. The document base is the current
 * folder.
 *
 * java host.AppletHost CLASS [NAME=VALUE ...]
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {
  private Applet applet;
  private Hashtable<String, String> parameters = new Hashtable<String, String>();

  public AppletHost(Applet applet, String... parameters) {
    super(applet.getClass().getName());
    this.applet = applet;
    for (int i = 0; i < parameters.length; i++) {
      int eq = parameters[i].indexOf('=');
      this.parameters.put(parameters[i].substring(0, eq), parameters[i].substring(eq + 1));
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    applet.setStub(this);
    add("Center", applet);
    setSize(640, 320);
    applet.init();
    applet.start();
    setVisible(true);
  }

  public static void main(String args[]) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    new AppletHost(applet, Arrays.copyOfRange(args, 1, args.length));
  }

  // AppletStub
  public boolean isActive() {
    // Always true here, even before start; in a browser an applet is active only from just before
    // start until just before stop.
    return true;
  }

  public URL getDocumentBase() {
    try {
      return new File("").getAbsoluteFile().toURI().toURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public URL getCodeBase() {
    return getDocumentBase();
  }

  public String getParameter(String name) {
    return parameters.get(name);
  }

  public AppletContext getAppletContext() {
    return this;
  }

  /**
   * Ignores the requested size, which a browser would apply to the applet.
   */
  public void appletResize(int width, int height) {
  }

  // AppletContext
  public AudioClip getAudioClip(URL url) {
    return null;
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return null;
  }

  /**
   * Prints the URL to System.out instead of showing the page, as the overload with a target and
   * showStatus also do.
   */
  public void showDocument(URL url) {
    System.out.println("showDocument " + url);
  }

  public void showDocument(URL url, String target) {
    System.out.println("showDocument " + url + " " + target);
  }

  public void showStatus(String status) {
    System.out.println("showStatus " + status);
  }

  public void setStream(String key, InputStream stream) {
  }

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return null;
  }
}
