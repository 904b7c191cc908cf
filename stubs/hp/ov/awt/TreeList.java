package hp.ov.awt;

import java.awt.Image;
import java.util.Vector;

/**
 * Stand-in for the console's tree entry, which can't be had here: a label with an image, a URL
 * and a target, and entries below it. print() shows the tree in its control; the events of an
 * entry go to its listeners and those of the entries above it.
 */
public class TreeList {
  private MlTreeControl control;
  String label;
  Image image;
  private String url;
  private String target;
  private TreeList parent;
  private Vector<TreeList> children = new Vector<TreeList>();
  private Vector<TreeListListener> listeners = new Vector<TreeListListener>();

  public TreeList(MlTreeControl control, String label, String url, String target, Image image,
                  String tip) {
    this.control = control;
    this.label = label;
    this.url = url;
    this.target = target;
    this.image = image;
  }

  public void add(TreeList child) {
    child.parent = this;
    children.addElement(child);
  }

  public void select() {
    control.select(this);
  }

  public void print() {
    control.show(this);
  }

  public void addTreeListListener(TreeListListener l) {
    listeners.addElement(l);
  }

  public String getURL() {
    return url;
  }

  public String getTarget() {
    return target;
  }

  int depth() {
    return (parent == null) ? 0 : parent.depth() + 1;
  }

  void list(Vector<TreeList> entries) {
    entries.addElement(this);
    for (int i = 0; i < children.size(); i++)
      children.elementAt(i).list(entries);
  }

  void post(TreeListEvent e) {
    for (int i = 0; i < listeners.size(); i++)
      listeners.elementAt(i).onTreeListEvent(e);
    if (parent != null)
      parent.post(e);
  }
}
