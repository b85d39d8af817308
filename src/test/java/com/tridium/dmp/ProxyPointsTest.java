package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.baja.control.BBooleanPoint;

import org.junit.jupiter.api.Test;

import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.dmp.enums.BZoneEnum;
import com.tridium.dmp.point.BDmpAreaProxyExt;
import com.tridium.dmp.point.BDmpPointFolder;
import com.tridium.dmp.point.BDmpSystemProxyExt;
import com.tridium.dmp.point.BDmpZoneProxyExt;

/** Zone, area and system points under the device's points, against the panel. */
public class ProxyPointsTest
  extends PolledDeviceFixture
{
  @Test
  public void pointsShowThePanelsState()
  {
    BDmpZoneProxyExt zone = new BDmpZoneProxyExt();
    zone.setZoneNumber(3);
    zone.setZoneState(BZoneEnum.open);
    // The zone point watches zone 3 for the open state, so it is true while the panel reports zone
    // 3 open.
    BBooleanPoint zonePoint = point("smokeOpen", zone);
    BDmpAreaProxyExt area = new BDmpAreaProxyExt();
    area.setAreaNumber(1);
    BDmpPointFolder folder = new BDmpPointFolder();
    // Putting the area point inside a folder checks that points below the top level are read too.
    dev.getPoints().add("office", folder);
    BBooleanPoint areaPoint = new BBooleanPoint();
    areaPoint.setProxyExt(area);
    folder.add("officeArmed", areaPoint);
    BDmpSystemProxyExt system = new BDmpSystemProxyExt();
    system.setSystemPointToMonitor(BSystemEnum.AcPower);
    BBooleanPoint acPoint = point("acPower", system);

    dev.updatePoints();
    // The expected first values are true for open zone 3, false for disarmed area 1, and true for
    // the AC power point.
    waitFor("the first reads", () -> ok(zonePoint, true) && ok(areaPoint, false) && ok(acPoint, true));

    panel.setZoneState(3, 'N');
    // Setting condition 0 to T turns the AC power point false, while the bypass takes zone 3 out
    // of the open state and arming makes the area point true.
    panel.setCondition(0, 'T');
    zone.bypass();
    area.armArea();
    waitFor("the changes", () -> ok(zonePoint, false) && ok(areaPoint, true) && ok(acPoint, false));
    // The bypass reaches the panel, which records zone 3 as X.
    assertEquals('X', panel.zoneState(3));
    zone.resetBypass();
    area.disarmArea();
    waitFor("the panel restored", () -> panel.zoneState(3) == 'N' && !panel.areaArmed(1) && ok(areaPoint, false));
  }

  @Test
  public void aZoneOrAreaThePanelLacksIsAFault()
  {
    BDmpZoneProxyExt zone = new BDmpZoneProxyExt();
    zone.setZoneNumber(999);
    BBooleanPoint zonePoint = point("nowhere", zone);
    BDmpAreaProxyExt area = new BDmpAreaProxyExt();
    area.setAreaNumber(9);
    BBooleanPoint areaPoint = point("noArea", area);
    // updatePoints is not called here; the fixture's 200 ms poll alone brings the faults.
    waitFor("the faults", () -> zonePoint.getOut().getStatus().isFault() && areaPoint.getOut().getStatus().isFault());
    assertEquals("Zone Number: 999 does not exist.", zone.getFaultCause());
    assertEquals("Area Number: 9 does not exist.", area.getFaultCause());
  }

  BBooleanPoint point(String name, javax.baja.control.BAbstractProxyExt ext)
  {
    BBooleanPoint p = new BBooleanPoint();
    p.setProxyExt(ext);
    dev.getPoints().add(name, p);
    return p;
  }

  /**
   * A point counts only when its status is ok, so a faulted point holding the right value still
   * fails the wait.
   */
  static boolean ok(BBooleanPoint p, boolean value)
  {
    return p.getOut().getStatus().isOk() && p.getOut().getValue() == value;
  }
}
