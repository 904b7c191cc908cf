/*
 * Runs the Scheduler applet in the host against the report CGI on a free loopback port, seeded
 * from the same schedule file that the table data copies. Each test clicks table rows and presses
 * buttons, then checks the table text, the buttons' state and the printed requests and pages.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import host.AppletHost;
import host.ReportCgi;
import hp.ov.awt.Table;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SchedulerTest extends AppletTest {
  // Sorted by template: 0 Node Availability, 1 Backbone Health, 2 Device Inventory, 3 Top Talkers,
  // 4 Interface Errors (FAIL), 5 Interface Traffic, the last two of template Traffic.
  String schedule;
  HttpServer cgi;
  String cgiUrl;
  Scheduler scheduler;
  Table table;

  @Before
  public void startCgi() throws Exception {
    // Lines joined by "+", the form in which the CGI answers DataOnly requests.
    schedule = String.join("+", Files.readAllLines(Paths.get("stubs/host/schedule.txt")));
    // Port 0 lets the system pick a free port, which is read back for cgiUrl.
    cgi = ReportCgi.start(0, "stubs/host/schedule.txt");
    cgiUrl = "http://localhost:" + cgi.getAddress().getPort() + "/cgi?Action=Scheduler";
  }

  @After
  public void stopCgi() {
    cgi.stop(0);
  }

  void start(String... parameters) {
    scheduler = new Scheduler();
    // A test's parameters follow the defaults, and the host keeps the last value given for a name,
    // so a test's tableData or tableLabel replaces the default.
    new AppletHost(scheduler, Stream.concat(Stream.of("cgiUrl=" + cgiUrl + ",Main", "keyField=3",
        "showLog=On", "tableLabel=Report|Status|Next run", "tableData=" + schedule),
        Stream.of(parameters)).toArray(String[]::new));
    table = (Table) scheduler.getComponent(0);
  }

  void clickRow(int row) throws Exception {
    // Skips the 18-pixel label row and lands 5 pixels into the row: row 5 gives y 113, and (113 -
    // 18) / 18 is 5.
    mouse(table, MouseEvent.MOUSE_PRESSED, 18 * (row + 1) + 5);
  }

  boolean enabled(String button) {
    return button(scheduler, button).isEnabled();
  }

  @Test
  public void showsTheScheduledReportsOfTableData() {
    start("fieldSeparator=;", "lineSeparator=/", "tableLabel=Report;Status;Next run",
          "tableLayout=200,120,150", "bgColor=#E8E8D0", "tableData=A;PASS;01:00;T2/B;YTR;02:00;T1/"
          + "C;FAIL;03:00;T2/D;SUSP;04:00;T3/E;LOCK;05:00;T4/F;UNKN;06:00;T5");
    // Sorted by the fourth field: B of T1 comes first, then A before C, both of T2. PASS and YTR
    // show as Idle, FAIL as FAILURE, SUSP as Suspended, LOCK as Busy and UNKN as ERROR.
    assertTrue(table.toString(), table.toString().endsWith("rows=Report|Status|Next run; "
        + "B|Idle|02:00; A|Idle|01:00; C|FAILURE|03:00; D|Suspended|04:00; E|Busy|05:00; F|ERROR|06:00]"));
    // 200 + 120 + 150 from tableLayout.
    assertEquals(470, table.getPreferredSize().width);
    assertEquals(new Color(0xE8E8D0), scheduler.getBackground());
  }

  @Test
  public void selectingARowSelectsItsTemplateAndEnablesTheButtonsByStatus() throws Exception {
    start();
    clickRow(5);
    // Row 5 belongs to Traffic, so both Traffic rows are expected to be marked.
    assertTrue(table.toString().endsWith("; *Interface Errors|FAILURE|01:30; *Interface Traffic|Idle|01:00]"));
    assertTrue(enabled("Stop") && enabled("Suspend") && !enabled("Resume") && enabled("Show Log"));
    clickRow(1);
    assertTrue(table.toString().contains("; *Backbone Health|Suspended|Mon 03:00; Device"));
    assertFalse(table.toString().contains("*Interface"));
    assertTrue(enabled("Stop") && !enabled("Suspend") && enabled("Resume") && !enabled("Show Log"));
    // The table turns a click on a selected row into a deselect.
    clickRow(1);
    assertFalse(table.toString().contains("*"));
    assertFalse(enabled("Stop") || enabled("Suspend") || enabled("Resume") || enabled("Show Log"));
  }

  @Test
  public void refreshReloadsTheTableFromTheCgi() throws Exception {
    start("tableData=Old|PASS|00:00|Old");
    press(scheduler, "Refresh");
    assertTrue(printed().contains("CGI /cgi?Action=Scheduler&DataOnly"));
    assertFalse(table.toString().contains("Old"));
    assertEquals(6, table.getNumRows());
  }

  @Test
  public void stopAsksThenStopsTheTemplateWithOrWithoutItsReports() throws Exception {
    start();
    clickRow(4);
    press(scheduler, "Stop");
    press(dialog("View Scheduled Reports"), "Cancel");
    assertFalse(printed().contains("CGI"));
    assertEquals(6, table.getNumRows());

    // The CGI drops a stopped template's rows whether or not DeleteReports is sent, so only the
    // printed request tells the two answers apart.
    press(scheduler, "Stop");
    press(dialog("View Scheduled Reports"), "Do not remove");
    assertTrue(printed().contains("CGI /cgi?Action=Scheduler&Template=Traffic&Operation=Stop&DataOnly"));
    assertFalse(table.toString().contains("Interface"));

    // With both Traffic rows gone, row 1 is still Backbone Health, of template Health.
    clickRow(1);
    press(scheduler, "Stop");
    press(dialog("View Scheduled Reports"), "Remove");
    assertTrue(printed().contains("Template=Health&Operation=Stop&DeleteReports&DataOnly"));
    assertEquals(3, table.getNumRows());
  }

  @Test
  public void suspendSuspendsTheTemplate() throws Exception {
    start();
    clickRow(0);
    press(scheduler, "Suspend");
    assertTrue(table.toString().contains("rows=Report|Status|Next run; Node Availability|Suspended"));
  }

  @Test
  public void resumeResumesTheTemplate() throws Exception {
    start();
    clickRow(1);
    press(scheduler, "Resume");
    assertTrue(table.toString().contains("; Backbone Health|Idle|Mon 03:00;"));
  }

  @Test
  public void showLogOpensTheLogOfAFailedReport() throws Exception {
    start();
    clickRow(4);
    press(scheduler, "Show Log");
    assertTrue(printed().contains("showDocument " + cgiUrl
        + "&Template=Traffic&Operation=ShowErrorLog SHOW_ERROR_LOG"));
  }

  @Test
  public void helpOpensTheHelpUrlInItsTarget() throws Exception {
    start("helpURL=http://localhost/help.html,Help");
    press(scheduler, "Help");
    assertTrue(printed().contains("showDocument http://localhost/help.html Help"));
  }

  @Test
  public void failedRepliesAreShownOrOpened() throws Exception {
    // Template Ghost sorts to row 1 and the CGI holds none of it, so it answers text/error; the
    // dialog's text area is its first component.
    start("tableData=" + schedule + "+Ghost|PASS|09:00|Ghost");
    clickRow(1);
    press(scheduler, "Suspend");
    Dialog error = dialog("Internal Error");
    assertNotNull(error);
    assertEquals("No scheduled reports of template Ghost", ((TextArea) error.getComponent(0)).getText());

    // A port that was just freed, so connecting to it is refused.
    ServerSocket closed = new ServerSocket(0);
    closed.close();
    cgiUrl = "http://localhost:" + closed.getLocalPort() + "/cgi?Action=Scheduler";
    start();
    press(scheduler, "Refresh");
    assertNotNull(dialog("Connection problem"));

    File page = File.createTempFile("page", ".html");
    page.deleteOnExit();
    // A local file's reply is not the CGI's plain text, so the applet is expected to open it as a
    // page in the Main target named in cgiUrl.
    cgiUrl = page.toURI() + "?Action=Scheduler";
    start();
    out.reset();
    press(scheduler, "Refresh");
    assertEquals("showDocument " + cgiUrl + " Main\n", printed());
  }
}
