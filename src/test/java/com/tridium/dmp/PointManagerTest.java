/*
 * Exercises point discovery and the point manager. The discovery job learns a tree: a system root
 * with three more system elements under it, three 24-hour zones, and two areas of twelve zones
 * each, with every zone holding five state children. The manager test runs Discover, selects three
 * learn rows and Adds them, then runs New twice through a headless dialog answer. The first New
 * picks Area and types 2, and the second cancels. Entries are compared as joined strings built by
 * lines.
 */
package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.captureLog;
import static com.tridium.dmp.DmpTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.mgr.MgrController;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tridium.dmp.point.BDmpAreaProxyExt;
import com.tridium.dmp.point.BDmpDiscoverPointsJob;
import com.tridium.dmp.point.BDmpSystemProxyExt;
import com.tridium.dmp.point.BDmpZoneProxyExt;
import com.tridium.dmp.ui.point.BDmpCreationEntry;
import com.tridium.dmp.ui.point.BDmpPointManager;

/** Point discovery, and the point manager's Discover, Add and New. */
public class PointManagerTest
  extends PolledDeviceFixture
{
  @AfterEach
  public void resetDialog()
  {
    // The headless answer is static, so it is cleared after each test to keep later tests from
    // reusing the answers set here.
    BDialog.headlessAnswer = null;
  }

  @Test
  public void discoveryLearnsTheSystemZonesAndAreas()
  {
    // The discovery call's result is passed to BJob.lookup to get the job that the test waits on.
    BJob job = BJob.lookup(dev.submitPointDiscoveryJob());
    waitFor("the job", job::isDone);
    assertEquals("success", job.getJobState());
    BDmpCreationEntry[] roots = ((BDmpDiscoverPointsJob)job).getLearnedPoints().getChildren(BDmpCreationEntry.class);
    assertEquals("System CommConnected System 0 0|FIRE normal 24 Hour Zone 1 0|PANIC normal 24 Hour Zone 2 0"
      + "|SMOKE DETECTOR normal 24 Hour Zone 3 0|OFFICE Armed Area 0 1|WAREHOUSE Armed Area 0 2", lines(roots));
    assertEquals("System AcPower System 0 0|System Battery System 0 0|System Tamper System 0 0",
      lines(roots[0].getChildren()));
    List<BDmpCreationEntry> zones = new ArrayList<BDmpCreationEntry>();
    // Roots 1 to 3 are the 24-hour zones, and roots 4 and 5 are the areas.
    for (int i = 1; i < 4; i++)
      zones.add(roots[i]);
    for (int a = 4; a < 6; a++)
    {
      BDmpCreationEntry[] kids = roots[a].getChildren();
      assertEquals(12, kids.length);
      for (int z = 0; z < kids.length; z++)
      {
        // Zone numbers come from the area: roots[4] is area 1, so its children are 101 to 112, and
        // roots[5] gives 201 to 212.
        assertEquals(100 * (a - 3) + z + 1, kids[z].getZoneNumber());
        assertEquals("Zone", kids[z].getPointName());
        zones.add(kids[z]);
      }
    }
    for (BDmpCreationEntry z : zones)
    {
      // Every zone, whether 24-hour or in an area, has the same five children, each keeping its
      // zone's target and point name and zone number, with area 0.
      String e = "";
      for (String s : new String[] { "open", "shorted", "lowBattery", "bypassed", "missing" })
        e += "|" + z.getTargetName() + " " + s + " " + z.getPointName() + " " + z.getZoneNumber() + " 0";
      assertEquals(e.substring(1), lines(z.getChildren()));
    }
  }

  @Test
  public void discoverAddAndNewMakePoints()
  {
    List<String> log = captureLog("ui");
    BDmpPointManager mgr = new BDmpPointManager();
    mgr.loadValue(dev.getPoints(), null);
    MgrController c = mgr.getController();
    c.discover.invoke();
    waitFor("the learn rows", () -> mgr.getLearn().getRows().length > 0);
    Object[] rows = mgr.getLearn().getRows();
    // The learn rows are flat: 4 system rows, then each of the 3 zones with its 5 states (6 rows
    // each), then for each of 2 areas its own row plus 12 zones of 6 rows. That gives 4 + 18 + 146
    // = 168 rows.
    assertEquals(4 + 3 * 6 + 2 * (1 + 12 * 6), rows.length);
    assertEquals("System CommConnected System 0 0|System AcPower System 0 0", lines(rows[0], rows[1]));

    JTable table = mgr.getLearnTable();
    // Each select adds one row to the table's selection without clearing the others, so Add
    // receives all three rows.
    select(table, rows, e -> e.getElementName().equals("AcPower"));
    select(table, rows, e -> e.getZoneNumber() == 3 && e.getElementName().equals("open"));
    select(table, rows, e -> e.getAreaNumber() == 1);
    c.add.invoke();
    // Added points are named from the target and element with spaces turned to underscores: SMOKE
    // DETECTOR and open give SMOKE_DETECTOR_open.
    BDmpZoneProxyExt zone = (BDmpZoneProxyExt)point("SMOKE_DETECTOR_open").getProxyExt();
    assertEquals("3 open", zone.getZoneNumber() + " " + zone.getZoneState());
    assertEquals(1, ((BDmpAreaProxyExt)point("OFFICE_Armed").getProxyExt()).getAreaNumber());
    assertEquals("AcPower", ((BDmpSystemProxyExt)point("System_AcPower").getProxyExt()).getSystemPointToMonitor().toString());

    List<String> offered = new ArrayList<String>();
    // When the dialog is shown, it calls this answer with its content. The answer records the
    // offered point types, picks Area and types 2 into the first text field.
    BDialog.headlessAnswer = content ->
    {
      BGridPane grid = (BGridPane)content;
      BListDropDown types = grid.getChildren(BListDropDown.class)[0];
      // Items are read until getItem returns null, which happens past the list's end.
      for (int i = 0; types.getList().getItem(i) != null; i++)
        offered.add(types.getList().getItem(i).toString());
      types.setSelectedIndex(offered.indexOf("Area"));
      grid.getChildren(BTextField.class)[0].setText("2");
      return BDialog.OK;
    };
    c.newCommand.invoke();
    assertEquals("[Zone, Area, System]", offered.toString());
    // After OK, two new area points, Area and Area1, sit next to the one that Add made, and both
    // have area number -1.
    assertEquals("OFFICE_Armed 1|Area -1|Area1 -1", areaPoints());

    BDialog.headlessAnswer = content -> BDialog.CANCEL;
    c.newCommand.invoke();
    // Cancel changes nothing: there are still five points, the three added and the two made by the
    // first New.
    assertEquals("OFFICE_Armed 1|Area -1|Area1 -1", areaPoints());
    assertEquals(5, dev.getPoints().getPoints().length);
    assertEquals("[]", log.toString());
  }

  static void select(JTable table, Object[] rows, Predicate<BDmpCreationEntry> which)
  {
    for (int i = 0; i < rows.length; i++)
      if (which.test((BDmpCreationEntry)rows[i]))
      {
        // Only the first matching row is selected, and a predicate that matches no row fails the
        // test.
        table.addRowSelectionInterval(i, i);
        return;
      }
    throw new AssertionError("no such learn row");
  }

  BBooleanPoint point(String name)
  {
    return (BBooleanPoint)dev.getPoints().get(name);
  }

  String areaPoints()
  {
    String s = "";
    // Only boolean points with area proxies are listed, in the order that getPoints returns them.
    for (BControlPoint p : dev.getPoints().getPoints())
      if (p instanceof BBooleanPoint && p.getProxyExt() instanceof BDmpAreaProxyExt)
        s += "|" + p.getName() + " " + ((BDmpAreaProxyExt)p.getProxyExt()).getAreaNumber();
    return s.substring(1);
  }

  /** Each entry as name, element, point kind, zone and area number. */
  static String lines(Object... entries)
  {
    String s = "";
    for (Object o : entries)
    {
      BDmpCreationEntry e = (BDmpCreationEntry)o;
      // Fields are joined by spaces, and entries by '|', with substring(1) dropping the leading
      // separator.
      s += "|" + e.getTargetName() + " " + e.getElementName() + " " + e.getPointName() + " "
        + e.getZoneNumber() + " " + e.getAreaNumber();
    }
    return s.substring(1);
  }
}
