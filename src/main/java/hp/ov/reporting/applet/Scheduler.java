/*
 * An applet that lists scheduled reports in a three-column table built from the delimited
 * tableData parameter. Each row carries a SchedulerInfo holding the raw status code and the master
 * key. Selecting a row highlights every row with the same master and enables Stop, Suspend, Resume
 * and Show Log according to that row's status. The buttons build CGI URLs from cgiUrl. Refresh,
 * Suspend and Resume fetch new table data directly and rebuild the table. Stop first goes through
 * a confirm dialog, whose callback sends the request. Help and Show Log open a page in a browser
 * target.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.ColorObj;
import hp.ov.awt.Table;
import hp.ov.awt.TableEvent;
import hp.ov.awt.TableListener;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;

public class Scheduler extends Applet
                         implements ActionListener, TableListener,
                                    SimpleDialogListener {
  /**
   * These tokens are appended as query parameters. For example, with master T1 a suspend request
   * adds "&Template=T1&Operation=Suspend", and RFRSH_TOKEN adds a bare "&DataOnly" to ask for
   * table data instead of a page.
   */
  final static String TEMPL_TOK   = "Template";
  final static String OP_TOKEN    = "Operation"; 
  final static String STOP_TOKEN  = "Stop";
  final static String SUSP_TOKEN  = "Suspend";
  final static String RFRSH_TOKEN = "DataOnly";
  final static String RESUM_TOKEN = "Resume";
  final static String ERRLOG_TOKEN = "ShowErrorLog";

  final static String BGCLR_PARAM   = "bgColor";
  final static String CGIURL_PARAM  = "cgiUrl";
  final static String LABEL_PARAM   = "tableLabel";
  final static String LAYOUT_PARAM  = "tableLayout";
  final static String DATA_PARAM    = "tableData";
  final static String KEYFLD_PARAM  = "keyField";
  /**
   * Raw status codes expected in the second field of each data line. buildTaskList maps them to
   * the localized labels below, and onTableEvent compares the stored raw code against SUSPEND and
   * FAIL.
   */
  final static String YETTORUN      = "YTR";
  final static String PASS          = "PASS";
  final static String FAIL          = "FAIL";
  final static String SUSPEND       = "SUSP";
  final static String LOCK          = "LOCK";
  final static String UNKNOWN       = "UNKN";
  final static String LINESEP_PARAM = "lineSeparator";
  final static String FLDSEP_PARAM  = "fieldSeparator";
  final static String HELPURL_PARAM = "helpURL";
  final static String ERRLOG_PARAM = "showLog";

  final static int STATUS_COL = 1;

  private Session session;

  /**
   * -1 means no selection; otherwise it is the index of the first row of the selected master
   * group.
   */
  private int selectedRow = -1;
  /**
   * Index of the field in each data line that holds the master key; fields after it are ignored.
   */
  private int keyField = 0;

  private SimpleUrl simpleUrl;
  private Table     table;
  private Panel     buttons;
  private Button    stop;
  private Button    suspend;
  private Button    refresh;
  private Button    resume;
  private Button    showlog;
  private Button    help;
  private String    cgiUrl;
  private String    cgiTarget;
  private SimpleDialog dialog;

  private String YetToRunStr;
  private String PassStr;
  private String FailStr;
  private String SuspendStr;
  private String LockStr;
  private String UnknownStr;
  /**
   * Both separators are used as StringTokenizer delimiter sets, so each character of the string
   * acts as a separator on its own, and empty fields are skipped rather than kept.
   */
  private String fieldSep = "|";
  private String lineSep = "+";
  private String helpUrl = null;
  private String helpTarget = null;

  /*
   * Applet Support
   */
  public void init() {
    super.init();
    try {
      session = new Session(this);
    } catch (NoSessionException e) {
      System.err.println("Unable to connect to Session Manager");
    }
    YetToRunStr = MsgHandler.getString(19, "Idle");
    // Passed and not-yet-run tasks both use message 19, so they display the same label.
    PassStr =     MsgHandler.getString(19, "Idle");
    FailStr =     MsgHandler.getString(20, "FAILURE");
    SuspendStr =  MsgHandler.getString(21, "Suspended");
    LockStr =     MsgHandler.getString(22, "Busy");
    UnknownStr =  MsgHandler.getString(23, "ERROR");
    setLayout(new BorderLayout());

    table = new Table(3, 8); // 3 columns, 8 rows
    table.setMultiSelection(false);

    buttons = new Panel();
    buttons.setLayout(new FlowLayout());
    refresh = new Button();
    refresh.setLabel(MsgHandler.getString(12, "Refresh"));
    buttons.add(refresh);
    stop    = new Button();
    stop.setEnabled(false);
    stop.setLabel(MsgHandler.getString(13, "Stop"));
    buttons.add(stop);
    suspend = new Button();
    suspend.setEnabled(false);
    suspend.setLabel(MsgHandler.getString(14, "Suspend"));
    buttons.add(suspend);
    resume = new Button();
    resume.setEnabled(false);
    resume.setLabel(MsgHandler.getString(15, "Resume"));
    buttons.add(resume);
    showlog = new Button();
    showlog.setEnabled(false);
    showlog.setLabel(MsgHandler.getString(24, "Show Log"));
    String s;
    // The Show Log button is created and listened to either way, but it is only placed on the
    // panel when showLog is exactly "On".
    if ((s = getParameter(ERRLOG_PARAM)) != null)
        if (s.equals("On"))
            buttons.add(showlog);
    help    = new Button();
    help.setEnabled(false);
    help.setLabel(MsgHandler.getString(6, "Help"));
    buttons.add(help);
    dialog = new SimpleDialog(this, MsgHandler.getString(11, "View Scheduled Reports"), true);
    dialog.setButtonLabels(MsgHandler.getString(16, "Remove"), MsgHandler.getString(25, "Do not remove"),  MsgHandler.getString(3, "Cancel"));
    dialog.setText(MsgHandler.getString(26, "The report will be stopped, in addition do you wish to remove ALL previously generated reports of this type?"));
    dialog.addSimpleDialogListener(this);

    //
    // 1) Get the simple url utility.
    // 2) Add the table and the buttons
    //
    simpleUrl = new SimpleUrl(this);
    add("Center", table);
    add("South",  buttons);

    //
    // Now attempt to process applet input parameters
    if ((s = getParameter(CGIURL_PARAM)) != null) {
      // The parameter is "url,target"; the first comma ends the URL, and a missing target leaves
      // cgiTarget null.
      StringTokenizer st = new StringTokenizer(s, ",");
      cgiUrl = (st.hasMoreTokens()) ? st.nextToken() : null;
      cgiTarget = (st.hasMoreTokens()) ? st.nextToken() : null;
    }

    if ((s = getParameter(BGCLR_PARAM)) != null)
      setBackground(new ColorObj(s).getColor());

    if ((s = getParameter(LAYOUT_PARAM)) != null)
      table.setPreferredColumnWidths(s);

    // The separators must be read before the labels and the data below, which are tokenized with
    // them.
    if ((s = getParameter(LINESEP_PARAM)) != null)
      lineSep = s;

    if ((s = getParameter(FLDSEP_PARAM)) != null)
      fieldSep = s;

    if ((s = getParameter(LABEL_PARAM)) != null) {
      StringTokenizer st = new StringTokenizer(s, fieldSep, false);
      String labels[] = new String[st.countTokens()];
      int idx = 0;
      while (st.hasMoreTokens()) {
        labels[idx] = st.nextToken();
        idx++;
      }

      table.setLabels(labels, true);
    }

    // A value that is not a number makes parseInt throw out of init.
    if ((s = getParameter(KEYFLD_PARAM)) != null) 
      keyField = Integer.parseInt(s);

    if ((s = getParameter(HELPURL_PARAM)) != null) {
      StringTokenizer st = new StringTokenizer(s, ",");
      helpUrl = (st.hasMoreTokens()) ? st.nextToken() : null;
      helpTarget = (st.hasMoreTokens()) ? st.nextToken() : null;
      // Help stays disabled unless a help URL was given.
      help.setEnabled(helpUrl != null);
    }
    

    if ((s = getParameter(DATA_PARAM)) != null)
      buildTaskList(s);

    table.addTableListener(this);
    refresh.addActionListener(this);
    stop.addActionListener(this);
    suspend.addActionListener(this);
    resume.addActionListener(this);
    showlog.addActionListener(this);
    help.addActionListener(this);
  }

  /**
   * The row-action buttons are disabled in both states, because every fetch clears the table and
   * the selection must be made again. Callers pair setBusy(true) before a fetch with
   * setBusy(false) after it.
   */
  private void setBusy(boolean busy) {
    if (busy)
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    refresh.setEnabled(!busy);
    stop.setEnabled(false);
    suspend.setEnabled(false);
    resume.setEnabled(false);
    showlog.setEnabled(false);
    help.setEnabled(!busy);
    if (!busy)
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Worked example, with lineSep "+", fieldSep "|" and keyField 3, for the line
   * "Daily|PASS|Mon|T1|x". The fields give name "Daily", status PASS shown as the Idle label,
   * column 2 "Mon", master "T1", and then the loop breaks, so "x" is never read. The row becomes
   * ["Daily", label, "Mon"] with SchedulerInfo("PASS", "T1").
   */
  private void buildTaskList(String data) {
    if (data == null)
      return;

    // create "row" node tokenizer
    StringTokenizer st_line = new StringTokenizer(data, lineSep, false);

    int row = 0;

    // parse table list into lines
    while (st_line.hasMoreTokens()) {
      String line = st_line.nextToken();

      // parse lines of input into rows and columns
      int col = 0;

      String        cols[] = null;
      String       state = null;
      String master = null;

      StringTokenizer st_field = new StringTokenizer(line, fieldSep, false);

      while (st_field.hasMoreTokens()) {
        String token = st_field.nextToken();

        // Only the first field allocates the row, so a line without field tokens leaves cols null
        // and is skipped.
        if (col == 0) {   // first field is the name
          cols = new String[3];
          cols[0] = token;
        } else if (col == STATUS_COL) {   // second field is the status
          if (token.equals(YETTORUN))
            cols[col] = YetToRunStr;
          else if (token.equals(PASS))
            cols[col] = PassStr;
          else if (token.equals(FAIL))
            cols[col] = FailStr;
          else if (token.equals(SUSPEND))
            cols[col] = SuspendStr;
          else if (token.equals(LOCK))
            cols[col] = LockStr;
          else if (token.equals(UNKNOWN))
            cols[col] = UnknownStr;
          else
            cols[col] = token;
          // The raw code is kept, not the label, so button logic does not depend on the language.
          state = token;
        } else if (col < keyField) { 
          cols[2] = token;
        } else if (col == keyField) {
          master = token;
          break;
        }

        col += 1;
      } // end of while

      //
      // Put in table if there's something
      //
      if (cols != null) {
        SchedulerInfo schedinfo = new SchedulerInfo(state, master);
        table.addRow(cols, row);
        table.setAttachedObject(schedinfo, row);
      }

      // The row index advances even for a skipped line.
      row += 1;
    }

    table.sortByObject();
  }


  public Insets getInsets() {
    // Zero insets let the table and button panel fill the whole applet.
    return new Insets(0, 0, 0, 0);
  }


  /*
   * ActionListener Support
   */
  public void actionPerformed(ActionEvent event) {
    // Any url1 still set at the end is opened in targ. A successful local fetch clears url1, so
    // nothing is opened. A null fetch result, caused by an HTML reply or an error already
    // reported, opens the same URL, without DataOnly, in the target instead.
    String url1 = null;
    String targ = null;
    SchedulerInfo schedinfo = null;

    if (event.getSource() == refresh) {
      url1 = cgiUrl;
      targ = cgiTarget;

      // Do a local read, provide visual feedback
      table.clear();
      // cgiUrl gets "&" appended directly, so it is expected to already carry a query string.
      String data = getUrlContent(url1 + "&" + RFRSH_TOKEN);

      if (data != null) {
        buildTaskList(data);
        url1 = null;
      }
    } else if (event.getSource() == help) {
      url1 = helpUrl;
      targ = helpTarget;
    } else {   // for all row selections
      // The row buttons are enabled only after onTableEvent sets selectedRow, so it indexes the
      // first row of the selected group.
      schedinfo = (SchedulerInfo) table.getAttachedObject(selectedRow);

      if (event.getSource() == stop) {
        // ask whether the old reports are to be removed as well
        url1 = cgiUrl;
        // Example: cgiUrl "…?a=b" and master T1 give "…?a=b&Template=T1&Operation=Stop".
        url1 += ("&" + TEMPL_TOK + "=" + schedinfo.master);
        url1 += ("&" + OP_TOKEN + "=" + STOP_TOKEN);

        // URL and target travel to the dialog as one "url,target" string, which
        // onSimpleDialogEvent splits on the first comma. The stop itself is sent only from that
        // callback.
        dialog.post(url1 + "," + cgiTarget);
        return;
      } else if (event.getSource() == suspend) {
        url1 = cgiUrl;
        url1 += ("&" + TEMPL_TOK + "=" + schedinfo.master);
        url1 += ("&" + OP_TOKEN + "=" + SUSP_TOKEN);
        targ = cgiTarget;

        // Do a local read, provide visual feedback
        table.clear();
        String data = getUrlContent(url1 + "&" + RFRSH_TOKEN);

        if (data != null) {
          buildTaskList(data);
          url1 = null;
        }
      } else if (event.getSource() == resume) {
        url1 = cgiUrl;
        url1 += ("&" + TEMPL_TOK + "=" + schedinfo.master);
        url1 += ("&" + OP_TOKEN + "=" + RESUM_TOKEN);
        targ = cgiTarget;

        // Do a local read, provide visual feedback
        table.clear();
        String data = getUrlContent(url1 + "&" + RFRSH_TOKEN);

        if (data != null) {
          buildTaskList(data);
          url1 = null;
        }
      } else if (event.getSource() == showlog) {
        url1 = cgiUrl;
        url1 += ("&" + TEMPL_TOK + "=" + schedinfo.master);
        url1 += ("&" + OP_TOKEN + "=" + ERRLOG_TOKEN);
        // The error log always opens in the same fixed window name, not in cgiTarget.
        targ = "SHOW_ERROR_LOG";
      }
    }

    //
    // Display the cgi url
    if (url1 != null) 
      simpleUrl.showDocument(url1, targ);

  }


  /**
   * Button 1 ("Do not remove") sends the stop URL unchanged, button 0 adds "&DeleteReports", and
   * button 2 sends nothing. When the fetch yields null, this does not open the stop URL; it
   * simulates a Refresh click.
   */
  public void onSimpleDialogEvent(SimpleDialogEvent event) {
    String info = (String) event.getObject();

    StringTokenizer st = new StringTokenizer(info, ",", false);
    String url1 = (st.hasMoreTokens()) ? st.nextToken() : null;
    String targ = (st.hasMoreTokens()) ? st.nextToken() : null;

    // 2 is the cancel button, 0 the remove button
    if (event.getID() != 2) {
      if (url1 != null) {
        if (event.getID() == 0)
          url1 += ("&" + "DeleteReports");

        table.clear();
        String data = getUrlContent(url1 + "&" + RFRSH_TOKEN);

        if (data != null) {
          buildTaskList(data);
        } else
          actionPerformed(new ActionEvent(refresh, 0, "Refresh"));
      }
    }
  }

 /*
  * TableListener Support
  */
  public void onTableEvent(TableEvent e) {
    
    // Event id 0 is handled as a selection and id 1 as a deselection. Example: with row masters
    // T1, T2, T1, clicking row 2 highlights rows 0 and 2 and sets selectedRow to 0, so the buttons
    // follow row 0's status.
    SchedulerInfo schedinfo = (SchedulerInfo) table.getAttachedObject(e.getRow());
    
    if (e.getID() == 0) 
    {
      selectedRow = -1;
      // Multi-selection is switched on only while the group is highlighted, and switched off again
      // afterwards so user clicks still select a single row.
      table.setMultiSelection(true); // Select all rows with the same master

      for (int i = 0; i < table.getNumRows(); i++) 
      {
        String rowMaster = ((SchedulerInfo) table.getAttachedObject(i)).master;

        if (rowMaster.equals(schedinfo.master)) 
        {
          table.setSelectedRow(i, true);        

          if (selectedRow == -1) 
          {
            /* Only track the first selected row of similars */
            String state = ((SchedulerInfo) table.getAttachedObject(i)).status;             
            
            boolean suspended = state.equals(SUSPEND);
            boolean failure = state.equals(FAIL);
            selectedRow = i;
            stop.setEnabled(true);
            suspend.setEnabled(!suspended);
            resume.setEnabled(suspended);
            showlog.setEnabled(failure);
          }
        }
      }

      table.setMultiSelection(false);
    } 
    else if (e.getID() == 1) 
    {
      /*
        * Undo row highlighting and disable buttons
        */
      selectedRow = -1;
      stop.setEnabled(false);
      suspend.setEnabled(false);
      resume.setEnabled(false);
      showlog.setEnabled(false);

      for (int i = 0; i < table.getNumRows(); i++) {
        String rowMaster = ((SchedulerInfo) table.getAttachedObject(i)).master;

        if (rowMaster.equals(schedinfo.master)) {
          table.setSelectedRow(i, false);
        }
      }
    }
  }

  /**
   * Returns the fetched text, or null on any failure. An HTML reply gives null without a dialog, a
   * "text/error" reply shows its body, and any other content type or an I/O error shows the
   * exception message.
   */
  private String getUrlContent(String url) 
  {
    String str = null;

    //
    // Retrieve the table data
    //
    setBusy(true);
    try {
      str = simpleUrl.getContent(url, SimpleUrl.TEXT_TYPE);
    } catch (SimpleUrl.ContentTypeException e) {
      //
      // An html document is ignored silently
      //
      if (!e.getContentType().equals(SimpleUrl.HTML_TYPE)) {
        SimpleDialog d = new SimpleDialog(this, "Internal Error", false);
        d.setButtonLabels("OK", null, null);

        if (e.getContentType().equals("text/error")) 
          d.setText(e.getContent());
        else
          d.setText(e.getMessage());

        d.post();
      }
    } catch (IOException e) {
      SimpleDialog d = new SimpleDialog(this, "Connection problem", false);
      d.setButtonLabels("OK", null, null);
      d.setText(e.getMessage());
      d.post();
    }

    setBusy(false);



    return str;
  }
}
