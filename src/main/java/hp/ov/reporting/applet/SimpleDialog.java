/*
 * Callers set the buttons and the text, then post, which stores an object and shows the dialog. A
 * press hides it and sends each listener a SimpleDialogEvent with the button's index and that
 * object. The same dialog can be set and posted again for the next question.
 */
package hp.ov.reporting.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A dialog with a text and up to three buttons, owned by the Frame that holds the applet. A button
 * hides the dialog and tells the listeners its index, with the object that was posted.
 */
public class SimpleDialog extends Dialog implements ActionListener {
  /**
   * Four rows of 48 columns without scrollbars; pack sizes the dialog to fit these.
   */
  private TextArea text = new TextArea("", 4, 48, TextArea.SCROLLBARS_NONE);
  private Panel buttons = new Panel();
  private Vector<SimpleDialogListener> listeners = new Vector<SimpleDialogListener>();
  private Object object;

  public SimpleDialog(Applet applet, String title, boolean modal) {
    // With no Frame among the applet's parents, the owner is null and the dialog has no owner.
    super(frameOf(applet), title, modal);
    text.setEditable(false);
    buttons.setLayout(new FlowLayout());
    add("Center", text);
    add("South", buttons);
  }

  private static Frame frameOf(Component c) {
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    return (Frame) c;
  }

  /**
   * A null label leaves that button out.
   */
  public void setButtonLabels(String label0, String label1, String label2) {
    String labels[] = { label0, label1, label2 };
    buttons.removeAll();
    for (int i = 0; i < labels.length; i++) {
      if (labels[i] != null) {
        Button button = new Button(labels[i]);
        // The command is the index in the argument list, not the position in the panel: with
        // label0 null, the label1 button still reports 1.
        button.setActionCommand("" + i);
        button.addActionListener(this);
        buttons.add(button);
      }
    }
  }

  public void setText(String s) {
    text.setText(s);
  }

  public void addSimpleDialogListener(SimpleDialogListener l) {
    listeners.addElement(l);
  }

  public void post() {
    post(null);
  }

  /**
   * A modal dialog returns once a button was pressed.
   */
  public void post(Object object) {
    this.object = object;
    pack();
    // Centred on the owner, or on the screen when there is none.
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    setVisible(false);
    SimpleDialogEvent event =
        new SimpleDialogEvent(this, Integer.parseInt(e.getActionCommand()), object);
    for (int i = 0; i < listeners.size(); i++)
      listeners.elementAt(i).onSimpleDialogEvent(event);
  }
}
