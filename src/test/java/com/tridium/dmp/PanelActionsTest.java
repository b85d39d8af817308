package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

import com.tridium.dmp.enums.BDmpInstructs;
import com.tridium.dmp.util.FletcherChecksum;

/** The device's actions, each read back after the panel's next report. */
public class PanelActionsTest
  extends PolledDeviceFixture
{
  @Test
  public void armAndDisarmTheSystem()
  {
    dev.armSystem();
    // Arming the system arms both of the example panel's areas, which are listed as three-digit
    // numbers.
    waitFor("the system armed", () -> dev.getSystemArmed() && dev.getArmedAreas().equals("001,002"));
    assertTrue(panel.areaArmed(1) && panel.areaArmed(2));
    dev.disarmSystem();
    waitFor("the system disarmed", () -> !dev.getSystemArmed() && dev.getArmedAreas().equals(""));
    assertFalse(panel.areaArmed(1) || panel.areaArmed(2));
  }

  @Test
  public void armAndDisarmOneArea()
  {
    // Area numbers go in as two digits and come back as three.
    dev.armAreas(BString.make("01"));
    waitFor("area 1 armed", () -> dev.getArmedAreas().equals("001"));
    assertFalse(dev.getSystemArmed());
    assertFalse(panel.areaArmed(2));
    dev.disarmAreas(BString.make("01"));
    waitFor("area 1 disarmed", () -> dev.getArmedAreas().equals("") && !panel.areaArmed(1));
    assertFalse(dev.getArmDisarmFail());

    // Area 07 is not one of the example's two areas, so the panel's NAK sets the fail flag and
    // nothing is armed.
    dev.armAreas(BString.make("07"));
    waitFor("the panel's NAK", () -> dev.getArmDisarmFail());
    assertFalse(panel.areaArmed(1) || panel.areaArmed(2));
  }

  @Test
  public void bypassAndResetAZone()
  {
    dev.bypass(BString.make("003"));
    // A bypassed zone shows state X in the zone info, and resetting its bypass returns it to N.
    waitFor("zone 3 bypassed", () -> dev.getBypassedZones().equals("003") && dev.getZonePointInfo().contains("L003X"));
    dev.resetBypass(BString.make("003"));
    waitFor("zone 3 restored", () -> dev.getBypassedZones().equals("") && dev.getZonePointInfo().contains("L003N"));
    assertTrue(panel.zoneState(3) == 'N');
  }

  @Test
  public void silenceMessageAndDisconnectReachThePanel()
  {
    dev.silenceAlarm();
    dev.command(BDmpInstructs.message);
    dev.disconnectFromPanel();
    // The three actions are checked together, so the order in which they reach the panel does not
    // matter.
    waitFor("the commands", () -> received("!Q000O") && received("!M0111Hello World") && received("!V0"));
    net.stop();
    // contains needs an entry that equals exactly "!V0", with no sequence digit or checksum, so
    // the framed disconnect sent by the action above does not satisfy it.
    waitFor("the network's own disconnect", () -> panel.received().contains("!V0"));
  }

  // a command the module built: the text, a sequence digit and its checksum
  boolean received(String text)
  {
    // A match is text.length() + 5 characters long: the text, one more character, then four
    // checksum characters computed over everything before them. For "!V0" that is 8 characters,
    // with the sum taken over the first 4.
    for (String c : panel.received())
      if (c.length() == text.length() + 5 && c.startsWith(text)
        && c.equals(c.substring(0, c.length() - 4) + FletcherChecksum.getFletcherChecksum(c.substring(0, c.length() - 4))))
        return true;
    return false;
  }
}
