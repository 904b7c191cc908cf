/*
 * Wraps an applet's AppletContext: toURL turns a spec into a URL against the document base, and
 * showDocument and getContent build on it. A spec that toURL can't resolve is dropped silently by
 * showDocument, but getContent raises it as a MalformedURLException.
 */
package hp.ov.reporting.applet;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens, shows and reads URLs for an applet. Relative URLs are resolved against the applet's
 * document base, and pages are shown through its AppletContext.
 */
public class SimpleUrl {
  public final static String TEXT_TYPE = "text/plain";
  public final static String HTML_TYPE = "text/html";

  private Applet applet;

  public SimpleUrl(Applet applet) {
    this.applet = applet;
  }

  /**
   * Returns null for a null or malformed spec.
   */
  public URL toURL(String spec) {
    if (spec == null)
      return null;
    try {
      // A relative spec such as help.html lands in the base's folder; an absolute one keeps its
      // own scheme and host.
      return new URL(applet.getDocumentBase(), spec);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public void showStatus(String status) {
    applet.getAppletContext().showStatus(status);
  }

  public void showDocument(String url) {
    showDocument(url, null);
  }

  /**
   * A null target shows the page as showDocument(url) does.
   */
  public void showDocument(String url, String target) {
    URL u = toURL(url);
    if (u != null && target != null)
      applet.getAppletContext().showDocument(u, target);
    else if (u != null)
      applet.getAppletContext().showDocument(u);
  }

  /**
   * Returns the body of the reply when its media type, less any parameters, is the given type.
   * Any other reply throws a ContentTypeException that carries its type and body.
   */
  public String getContent(String url, String type) throws ContentTypeException, IOException {
    URL u = toURL(url);
    if (u == null)
      throw new MalformedURLException(url);

    URLConnection connection = u.openConnection();
    // The whole body is read before the type is checked, so a ContentTypeException can carry it.
    InputStream in = connection.getInputStream();
    String content;
    try {
      // Decoded as UTF-8 whatever charset the reply names.
      content = new String(in.readAllBytes(), "UTF-8");
    } finally {
      in.close();
    }

    // A missing type becomes an empty string, which never matches, so it throws. For "text/plain;
    // charset=UTF-8" only the part before the semicolon, text/plain, is compared, case included.
    String media = (connection.getContentType() == null) ? "" : connection.getContentType();
    if (media.indexOf(';') >= 0)
      media = media.substring(0, media.indexOf(';')).trim();
    if (!media.equals(type))
      throw new ContentTypeException(media, content);
    return content;
  }

  /**
   * Thrown for an unexpected type; its message names the type, and getContent gives the body so a
   * caller can still show it.
   */
  public static class ContentTypeException extends Exception {
    private String contentType;
    private String content;

    public ContentTypeException(String contentType, String content) {
      super("Unexpected content type: " + contentType);
      this.contentType = contentType;
      this.content = content;
    }

    public String getContentType() {
      return contentType;
    }

    public String getContent() {
      return content;
    }
  }
}
