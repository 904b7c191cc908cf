package hp.ov.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

/**
 * Stand-in for the console's tree control, which can't be had here: it shows a printed tree, an
 * entry a line, indented by depth. A click selects an entry and posts event 0 from it; the pointer
 * moving onto an entry posts event 1.
 */
public class MlTreeControl extends Canvas {
  final static int ROW = 20;

  private Vector<TreeList> entries = new Vector<TreeList>();
  private TreeList selection;
  private TreeList pointed;

  public MlTreeControl() {
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        TreeList entry = entryAt(e.getY());
        if (entry != null) {
          select(entry);
          entry.post(new TreeListEvent(entry, 0));
        }
      }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        TreeList entry = entryAt(e.getY());
        if (entry != null && entry != pointed)
          entry.post(new TreeListEvent(entry, 1));
        pointed = entry;
      }
    });
  }

  private TreeList entryAt(int y) {
    return (y >= 0 && y / ROW < entries.size()) ? entries.elementAt(y / ROW) : null;
  }

  void show(TreeList root) {
    entries.removeAllElements();
    root.list(entries);
    repaint();
  }

  void select(TreeList entry) {
    selection = entry;
    repaint();
  }

  public Dimension getPreferredSize() {
    return new Dimension(240, entries.size() * ROW);
  }

  public void paint(Graphics g) {
    for (int i = 0; i < entries.size(); i++) {
      TreeList entry = entries.elementAt(i);
      int x = 4 + entry.depth() * ROW;
      int y = i * ROW;
      if (entry.image != null)
        g.drawImage(entry.image, x, y + 2, 16, 16, this);
      g.setColor(SystemColor.textHighlight);
      if (entry == selection)
        g.fillRect(x + ROW, y + 1, g.getFontMetrics().stringWidth(entry.label) + 4, ROW - 2);
      g.setColor((entry == selection) ? SystemColor.textHighlightText : Color.black);
      g.drawString(entry.label, x + ROW + 2, y + ROW - 6);
    }
  }

  /**
   * The entries' labels in order, the selected one marked with "*".
   */
  protected String paramString() {
    String s = super.paramString() + ",entries=";
    for (int i = 0; i < entries.size(); i++)
      s += ((i > 0) ? "; " : "") + ((entries.elementAt(i) == selection) ? "*" : "")
           + entries.elementAt(i).label;
    return s;
  }
}
