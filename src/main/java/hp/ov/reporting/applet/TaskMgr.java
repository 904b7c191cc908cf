/*
 * An applet that shows a navigation tree with a root folder and three task entries: create, modify
 * and view scheduled reports. Each entry links to cgiUrl with "?Action=" followed by its action
 * parameter. The Action parameter preselects the matching entry. Clicking an entry opens its URL,
 * and the preselected entry's URL gets "&Content" and opens in the content frame instead.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.ColorObj;
import hp.ov.awt.MlTreeControl;
import hp.ov.awt.TreeList;
import hp.ov.awt.TreeListEvent;
import hp.ov.awt.TreeListListener;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;

import java.applet.Applet;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Image;
import java.net.URL;

public class TaskMgr extends Applet implements TreeListListener {
  final static String CGIURL_PARAM    = "CgiUrl";
  final static String BGCOLOR_PARAM   = "bgColor";
  final static String ACTION_PARAM    = "Action";
  final static String IMGDIR_PARAM    = "ImgDirUrl";
  final static String FOLDIMG_PARAM   = "FolderImg";
  final static String TASKIMG_PARAM   = "TemplImg";
  final static String CREATE_ACT_PARAM = "CreateAction";
  final static String MODIFY_ACT_PARAM = "ModifyAction";
  final static String SCHEDL_ACT_PARAM = "SchedulerAction";

  /**
   * These constants are all null, so the root has no link and the entries have no tooltip or
   * default target. A null target makes onTreeListEvent open the URL without a target name.
   */
  final static String FOLDER_URL = null;
  final static String FOLDER_TARG = null;
  final static String FOLDER_TIP = null;

  final static String CREATE_TARG = null;
  final static String CREATE_TIP = null;

  final static String MODIFY_TARG = null;
  final static String MODIFY_TIP = null;

  final static String SCHEDL_TARG = null;
  final static String SCHEDL_TIP = null;

  private Session session;

  private SimpleUrl		simpleUrl;

  private TreeList			tree;
  private MlTreeControl		control;
  private GridLayout		layout;
  private String			imgDirUrl;
  private String			folderImg;
  private String			taskImg;

  private TreeList			create;
  private TreeList			modify;
  private TreeList			schedule;

  private String			createAct;
  private String			modifyAct;
  private String			schedlAct;
  private String			action;

  /**
   * Appended only to the entry that matches the Action parameter, and then opened in
   * contentTarget.
   */
  private String            contentUrl = "&Content";
  private String            contentTarget = "OvWwwNnmRptConfig_Content";

  /*
   * Applet Support
   */

  Image getImage(String base, String file) 
  {
    // Returns null when base cannot be turned into a URL, leaving the entry without an icon.
    // simpleUrl must exist first, which is why init creates it before building the tree.
    Image image = null;
    URL url = simpleUrl.toURL(base);

    if (url != null)
      image = super.getImage(url, file);

    return image;
  }

  public void init() {
    super.init();
    try {
      session = new Session(this);
    } catch (NoSessionException e) {
      System.err.println("Unable to connect to Session Manager");
    }

    String bgColor = getParameter(BGCOLOR_PARAM);
    String cgiUrl = getParameter(CGIURL_PARAM);
    String imgDirUrl = getParameter(IMGDIR_PARAM);
    String folderImg = getParameter(FOLDIMG_PARAM);
    String taskImg = getParameter(TASKIMG_PARAM);

    //
    // Get the simple url utility.
    //
    simpleUrl = new SimpleUrl(this);

    setLayout(new GridLayout(1, 1));
    setBackground(new ColorObj(bgColor).getColor());

    createAct = getParameter(CREATE_ACT_PARAM);
    modifyAct = getParameter(MODIFY_ACT_PARAM);
    schedlAct = getParameter(SCHEDL_ACT_PARAM);
    action = getParameter(ACTION_PARAM);
    
    control = new MlTreeControl();
    tree = new TreeList(control, 
						MsgHandler.getString(8, "NNM Report Configuration"), 
						FOLDER_URL, 
						FOLDER_TARG, 
						getImage(imgDirUrl, folderImg), 
						FOLDER_TIP);

    // Example: cgiUrl "/cgi/rpt" and CreateAction "new" give "/cgi/rpt?Action=new". A missing
    // parameter is concatenated as the text "null".
    create = new TreeList(control, 
						MsgHandler.getString(9, "Create Report"), 
						cgiUrl + "?Action=" + createAct, 
						CREATE_TARG, 
						getImage(imgDirUrl, taskImg), 
						CREATE_TIP);

    modify = new TreeList(control, 
						MsgHandler.getString(10, "Modify Report"), 
						cgiUrl + "?Action=" + modifyAct, 
						MODIFY_TARG, 
						getImage(imgDirUrl, taskImg), 
						MODIFY_TIP);
    
    schedule = new TreeList(control, 
						MsgHandler.getString(11, "View Scheduled Reports"), 
						cgiUrl + "?Action=" + schedlAct, 
						SCHEDL_TARG, 
						getImage(imgDirUrl, taskImg), 
						SCHEDL_TIP);
 
    tree.add(create);
	tree.add(modify);
    tree.add(schedule);

	
    // Only the exact values "Create", "Modify" and "Scheduler" preselect an entry; any other value
    // selects nothing.
    if (action != null) {
		if (action.equals("Create"))
			create.select();
		else if (action.equals("Modify"))
			modify.select();
		else if (action.equals("Scheduler"))
			schedule.select();
    }

    add(control);
    tree.print();
    tree.addTreeListListener(this);
  }

  public void setActive(boolean active) 
  {
    // The wait cursor is set before the applet is disabled, and the default cursor is restored
    // only after it is enabled again.
    if (!active)
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setEnabled(active);
    if (active)
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }


 /*
  * TreeListListener Support
  */
  public void onTreeListEvent(TreeListEvent e) 
  {
    String url = null;
    String targ = null;

    TreeList tl = (TreeList)e.getSource();

	url = tl.getURL();
	targ = tl.getTarget();

    // The status line is cleared on every event. The root folder has no URL, so its events stop
    // here.
    getAppletContext().showStatus("");
    if (url != null) {
      simpleUrl.showStatus(url);
      // Only event ids 4 and 0 open a document; any other id just shows the URL in the status
      // line.
      if (e.getID() == 4 || e.getID() == 0) 
	  {
		if (action != null && contentUrl != null && contentTarget != null) {
			// Example: with Action "Create", clicking Create opens "/cgi/rpt?Action=new&Content"
			// in the content frame, while clicking Modify opens its plain URL with no target.
			if (((tl == create) && (action.equals("Create"))) ||
				((tl == modify) && (action.equals("Modify"))) ||
				((tl == schedule) && (action.equals("Scheduler")))) {
				url += contentUrl;
				targ = contentTarget;
			}
		}

		if (targ == null) 
	   		simpleUrl.showDocument(url);
		else
			simpleUrl.showDocument(url, targ);
      }
    }
  }
}
