/*
 * Runs the TaskMgr applet in the host with a task tree of Create, Modify and Scheduler actions. It
 * checks the tree, its images, the pages and status lines printed for pointing and clicking, and
 * setActive.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.AppletHost;
import hp.ov.awt.MlTreeControl;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.Test;

public class TaskMgrTest extends AppletTest {
  TaskMgr taskMgr;
  MlTreeControl control;

  @Before
  public void start() {
    taskMgr = new TaskMgr();
    new AppletHost(taskMgr, "CgiUrl=http://localhost/cgi", "bgColor=#D8E0F0", "Action=Create",
                   "ImgDirUrl=stubs/host/", "FolderImg=blank.gif", "TemplImg=blank.gif",
                   "CreateAction=Create", "ModifyAction=Modify", "SchedulerAction=Scheduler");
    control = (MlTreeControl) taskMgr.getComponent(0);
  }

  @Test
  public void showsTheTaskTreeWithTheActionSelected() throws Exception {
    assertTrue(control.toString(),
        control.toString().endsWith("; *Create Report; Modify Report; View Scheduled Reports]"));
    assertEquals(new Color(0xD8E0F0), taskMgr.getBackground());
    // each entry's image has a grey border: look for it at the left of the last entry
    BufferedImage shown = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
    // Toolkit images load in the background and drawImage draws nothing until they are ready, so
    // the loop repaints every 100 ms for up to five seconds. (24, 62) is the top-left corner of
    // the image of the last entry at depth 1: x is 4 + 20 and y is 3 × 20 + 2.
    for (int i = 0; i < 50 && shown.getRGB(24, 62) != 0xFF808080; i++) {
      control.paint(shown.getGraphics());
      Thread.sleep(100);
    }
    assertEquals(0xFF808080, shown.getRGB(24, 62));
  }

  @Test
  public void choosingAnEntryOpensItsPage() throws Exception {
    // Entries are 20 pixels high, so y 65, 45, 25 and 5 hit entries 3, 2, 1 and 0. Moving onto
    // entry 3 prints its status line, pressing entries 2 and 1 opens their pages, and entry 0,
    // above the three actions, opens none.
    mouse(control, MouseEvent.MOUSE_MOVED, 65);
    assertTrue(printed().endsWith("showStatus http://localhost/cgi?Action=Scheduler\n"));
    mouse(control, MouseEvent.MOUSE_PRESSED, 45);
    assertTrue(printed().endsWith("showDocument http://localhost/cgi?Action=Modify\n"));
    mouse(control, MouseEvent.MOUSE_PRESSED, 25);
    assertTrue(printed().matches("(?s).*showDocument http://localhost/cgi\\?Action=Create&Content \\w+\n"));
    out.reset();
    mouse(control, MouseEvent.MOUSE_PRESSED, 5);
    assertFalse(printed().contains("showDocument"));
  }

  @Test
  public void setActiveDisablesWithTheWaitCursor() {
    taskMgr.setActive(false);
    assertFalse(taskMgr.isEnabled());
    assertEquals(Cursor.WAIT_CURSOR, taskMgr.getCursor().getType());
    taskMgr.setActive(true);
    assertTrue(taskMgr.isEnabled());
    assertEquals(Cursor.DEFAULT_CURSOR, taskMgr.getCursor().getType());
  }
}
