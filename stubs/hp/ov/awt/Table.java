package hp.ov.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for the console's table component, which can't be had here: rows of text under a row
 * of labels, each row with an attached object. A click on a row selects it, or deselects it when
 * it was selected, and tells the listeners.
 */
public class Table extends Canvas {
  final static int ROW = 18;

  private int columns;
  private int visibleRows;
  private int widths[];
  private String labels[];
  private boolean multiSelection;
  private Vector<Row> rows = new Vector<Row>();
  private Vector<TableListener> listeners = new Vector<TableListener>();

  static class Row {
    String cells[];
    Object object;
    boolean selected;
  }

  public Table(int columns, int visibleRows) {
    this.columns = columns;
    this.visibleRows = visibleRows;
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int top = (labels != null) ? ROW : 0;
        int row = (e.getY() - top) / ROW;
        if (e.getY() >= top && row < rows.size()) {
          boolean selected = rows.elementAt(row).selected;
          setSelectedRow(row, !selected);
          TableEvent event = new TableEvent(Table.this, selected ? 1 : 0, row);
          for (int i = 0; i < listeners.size(); i++)
            listeners.elementAt(i).onTableEvent(event);
        }
      }
    });
  }

  public void setLabels(String labels[], boolean visible) {
    this.labels = visible ? labels : null;
    repaint();
  }

  /**
   * The widths in pixels, one a column, separated by commas.
   */
  public void setPreferredColumnWidths(String layout) {
    StringTokenizer st = new StringTokenizer(layout, ", ");
    widths = new int[st.countTokens()];
    for (int i = 0; i < widths.length; i++)
      widths[i] = Integer.parseInt(st.nextToken());
  }

  public void setMultiSelection(boolean multiSelection) {
    this.multiSelection = multiSelection;
  }

  public void addRow(String cells[], int row) {
    Row r = new Row();
    r.cells = cells;
    rows.insertElementAt(r, row);
    repaint();
  }

  public void setAttachedObject(Object object, int row) {
    rows.elementAt(row).object = object;
  }

  public Object getAttachedObject(int row) {
    return rows.elementAt(row).object;
  }

  @SuppressWarnings("unchecked")
  public void sortByObject() {
    Collections.sort(rows, (a, b) -> ((Comparable<Object>) a.object).compareTo(b.object));
    repaint();
  }

  public void clear() {
    rows.removeAllElements();
    repaint();
  }

  public int getNumRows() {
    return rows.size();
  }

  /**
   * Under single selection, selecting a row deselects the others.
   */
  public void setSelectedRow(int row, boolean selected) {
    if (selected && !multiSelection)
      for (int i = 0; i < rows.size(); i++)
        rows.elementAt(i).selected = false;
    rows.elementAt(row).selected = selected;
    repaint();
  }

  public void addTableListener(TableListener l) {
    listeners.addElement(l);
  }

  private int width(int column) {
    return (widths != null && column < widths.length) ? widths[column] : 120;
  }

  public Dimension getPreferredSize() {
    int width = 0;
    for (int c = 0; c < columns; c++)
      width += width(c);
    return new Dimension(width, (visibleRows + 1) * ROW);
  }

  private void paintRow(Graphics g, String cells[], int y) {
    for (int c = 0, x = 4; c < cells.length; x += width(c), c++)
      if (cells[c] != null)
        g.drawString(cells[c], x, y + ROW - 5);
  }

  public void paint(Graphics g) {
    int y = 0;
    if (labels != null) {
      g.setColor(Color.lightGray);
      g.fillRect(0, 0, getSize().width, ROW);
      g.setColor(Color.black);
      paintRow(g, labels, 0);
      y = ROW;
    }
    for (int i = 0; i < rows.size(); i++, y += ROW) {
      g.setColor(SystemColor.textHighlight);
      if (rows.elementAt(i).selected)
        g.fillRect(0, y, getSize().width, ROW);
      g.setColor(rows.elementAt(i).selected ? SystemColor.textHighlightText : Color.black);
      paintRow(g, rows.elementAt(i).cells, y);
    }
  }

  /**
   * The labels, then each row, its cells joined by "|", a selected one marked with "*".
   */
  protected String paramString() {
    String s = super.paramString() + ",rows=";
    if (labels != null)
      s += String.join("|", labels);
    for (int i = 0; i < rows.size(); i++)
      s += "; " + (rows.elementAt(i).selected ? "*" : "") + String.join("|", rows.elementAt(i).cells);
    return s;
  }
}
