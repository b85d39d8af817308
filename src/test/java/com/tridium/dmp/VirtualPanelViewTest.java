package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BString;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tridium.dmp.ui.BDmpVirtualPanelView;
import com.tridium.ui.theme.Theme;

/** The keypad view, its buttons pressed as a user does, against the panel. */
public class VirtualPanelViewTest
  extends PolledDeviceFixture
{
  BDmpVirtualPanelView view;

  @BeforeEach
  public void loadView()
  {
    view = new BDmpVirtualPanelView();
    // Builds the view's Swing peer, which press and screen search for buttons and labels.
    view.getPeer();
    view.loadValue(dev, null);
  }

  @AfterEach
  public void unloadView()
  {
    // This runs after each test and before the fixture's own AfterEach stops the network and
    // panel.
    view.unloadValue();
  }

  @Test
  public void theScreenFollowsTheDevice()
  {
    // "@1 down select" means the second line is inverted and only the down and select keys are
    // enabled.
    expect("Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones @1 down select");
    press("arrowDown");
    press("arrowDown");
    expect("Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones @3 up down select");
    press("arrowDown");
    press("arrowDown");
    // The first two downs move the cursor within the page, and the next two each scroll it by one
    // entry, so the top line moves two entries.
    expect("-ARM Select Areas|-Bypass Zones|-System Status|-Area Status @3 up down select");
    // Select goes straight to the device rather than through a button, and the view still follows
    // it to the area status page.
    dev.keyPressed(BString.make("Select"));
    expect("Number  Status    Name|001     Disarmed  OFFICE|002     Disarmed  WAREHOUSE| @1 back down");
    press("previous");
    expect("Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones @1 down select");
  }

  @Test
  public void armShowsTheZonesToBypassThenArmsTheSystem()
  {
    // The first ARM click only lists the open zones that arming would bypass; the second click
    // arms both areas.
    press("ARM");
    expect("Press the ARM button to Arm the System.|The following zones will be bypassed:"
      + "|003     Open         SMOKE DETECTOR| @0 back down");
    press("ARM");
    expect("The system is armed.||| @0 select");
    assertTrue(panel.areaArmed(1) && panel.areaArmed(2));
  }

  @Test
  public void armAreasArmsTheSelectedArea()
  {
    String page = "Pick areas by pressing Select. Then press ARM AREAS."
      + "|Number  Status    Name     Open Zones will be bypassed.";
    press("ARM AREAS");
    expect(page + "| 001    Disarmed  OFFICE| 002    Disarmed  WAREHOUSE @2 back down select");
    // A second ARM AREAS click with no area picked gives an error screen and arms nothing.
    press("ARM AREAS");
    expect("Error! Nothing was selected.||| @0 select");
    assertFalse(panel.areaArmed(1) || panel.areaArmed(2));

    press("ARM AREAS");
    press("arrowDown");
    // Select marks area 002 with '>' in the line's first column, and only that marked area is
    // armed.
    press("Select");
    expect(page + "| 001    Disarmed  OFFICE|>002    Disarmed  WAREHOUSE @3 back up select");
    press("ARM AREAS");
    expect("The areas are armed.||| @0 select");
    assertTrue(panel.areaArmed(2));
    assertFalse(panel.areaArmed(1));
  }

  @Test
  public void disarmAllDisarmsEveryArea()
  {
    String page = "Select Disarm All or select some areas to Disarm.|Then Press the Disarm button:";
    press("DISARM");
    // With nothing armed the page has nothing to offer, and pressing Select then DISARM still
    // reports that nothing was selected.
    expect(page + "|Nothing to Disarm.| @2 back select");
    press("Select");
    press("DISARM");
    expect("Error! Nothing was selected.||| @0 select");

    dev.armSystem();
    waitFor("the system armed", () -> dev.getArmedAreas().equals("001,002"));
    press("DISARM");
    // Once areas are armed, the page gains a DISARM ALL line. Selecting it marks it with '>', and
    // DISARM then disarms both areas.
    expect(page + "| DISARM ALL| 001    Armed     OFFICE @2 back down select");
    press("Select");
    expect(page + "|>DISARM ALL| 001    Armed     OFFICE @2 back down select");
    press("DISARM");
    expect("The areas are disarmed.||| @0 select");
    assertFalse(panel.areaArmed(1) || panel.areaArmed(2));
  }

  @Test
  public void bypassBypassesTheSelectedZoneThenRestoresIt()
  {
    selectZone3(" 003     Open         SMOKE DETECTOR");
    press("BYPASS");
    // The BYPASS click returns at once with an updating screen; the wait then sees both the panel
    // and the device show zone 3 as X.
    expect("The zones are being updated.||| @0 select");
    waitFor("zone 3 bypassed", () -> panel.zoneState(3) == 'X' && dev.getZonePointInfo().contains("L003X"));

    // Zone 3's line now reads Bypassed, and a second BYPASS on it restores the zone to N.
    selectZone3(" 003     Bypassed     SMOKE DETECTOR");
    press("BYPASS");
    waitFor("zone 3 restored", () -> panel.zoneState(3) == 'N');
  }

  @Test
  public void testListsTheZonesThatAreNotNormal()
  {
    press("TEST");
    // Zone 003 is the example panel's only open zone, so it is the only line listed.
    expect("The following zones are not normal:|003     Open         SMOKE DETECTOR|| @0 back down");
  }

  @Test
  public void occupiedIsConfiguredThenArmsItsArea()
  {
    // Zone 102 is one of area 1's zones, so once the device sees it open, the occupied arm of area
    // 1 lists it for bypass.
    panel.setZoneState(102, 'O');
    waitFor("zone 102 open", () -> dev.getZonePointInfo().contains("L102O"));
    press("OCCUPIED ARM");
    expect("The Occupied Arm command is not configured.|Press Select to configure.|| @0 back down select");
    press("Select");
    String page = "Select the areas to be armed with the Occupied command."
      + "|Then press the OCCUPIED ARM button to save.|Number  Status    Name";
    expect(page + "| 001    Disarmed  OFFICE @3 back down select");
    press("Select");
    expect(page + "|>001    Disarmed  OFFICE @3 back down select");
    press("OCCUPIED ARM");
    expect("Press the Occupied Arm button to do an occupied arm."
      + "|This option can be configured through the Home Screen.|The following zones will be bypassed:"
      + "|102     Open         REAR OFFICE DOOR @0 back down");
    // Saving stores the chosen area as "01" without arming anything; only the next click arms area
    // 1.
    assertEquals("01", dev.getOccupiedAreas());
    assertFalse(panel.areaArmed(1));
    press("OCCUPIED ARM");
    expect("The areas are armed.||| @0 select");
    assertTrue(panel.areaArmed(1));
    assertFalse(panel.areaArmed(2));
  }

  // BYPASS, then down to zone 003 (the sixth line of the page) and Select it
  void selectZone3(String line)
  {
    // Two downs from the first row put the cursor on index 3, the row for zone 003.
    press("BYPASS");
    press("arrowDown");
    press("arrowDown");
    String page = "Number   Status       Zone Name| 001     Normal       FIRE| 002     Normal       PANIC|";
    expect(page + line + " @3 back up down select");
    press("Select");
    // Selecting replaces the row's leading space with '>'.
    expect(page + ">" + line.substring(1) + " @3 back up down select");
  }

  /** Clicks the view's button showing the text (an icon button shows its icon's name). */
  void press(String text)
  {
    // Buttons are matched on trimmed text, and the first match is clicked; doClick(0) fires it
    // with no press delay.
    for (JButton b : find(view.getPeer(), JButton.class))
      if (b.getText().trim().equals(text))
      {
        b.doClick(0);
        return;
      }
    throw new AssertionError("no button " + text);
  }

  /** Waits for the screen: its lines (right-trimmed), the inverted ones and the navigation keys on. */
  void expect(String screen)
  {
    try
    {
      // On a timeout, assertEquals reports the expected and actual screens, and the rethrow keeps
      // the failure in case they match by then.
      waitFor(screen, () -> screen().equals(screen));
    }
    catch (AssertionError e)
    {
      assertEquals(screen, screen());
      throw e;
    }
  }

  String screen()
  {
    // An inverted line is one whose label is opaque and drawn in the theme's control background
    // colour. A label with only one of the two adds "?" before its index, so a half-inverted line
    // shows in the screen string.
    Color invertedText = Theme.label().getControlBackground().getColor();
    StringBuilder lines = new StringBuilder();
    StringBuilder cursor = new StringBuilder(" @");
    List<JLabel> labels = find(view.getPeer(), JLabel.class);
    for (int i = 0; i < labels.size(); i++)
    {
      JLabel l = labels.get(i);
      String text = l.getText();
      // Every label must be padded to DISPLAY_SIZE characters; trailing spaces are cut only for
      // the comparison.
      assertEquals(BDmpVirtualPanelView.DISPLAY_SIZE, text.length(), "line " + text);
      lines.append(i == 0 ? "" : "|").append(text.replaceAll(" +$", ""));
      if (l.isOpaque() || l.getForeground().equals(invertedText))
        cursor.append(l.isOpaque() && l.getForeground().equals(invertedText) ? i : "?" + i);
    }
    // The array holds pairs of button text and the word used in the screen string, and k steps by
    // two to read each pair. The pair order fixes the word order, for example "back up down
    // select".
    String[] keys = { "previous", "back", "arrowUp", "up", "arrowDown", "down", "Select", "select" };
    for (int k = 0; k < keys.length; k += 2)
      for (JButton b : find(view.getPeer(), JButton.class))
        if (b.getText().equals(keys[k]) && b.isEnabled())
          cursor.append(' ').append(keys[k + 1]);
    return lines.append(cursor).toString();
  }

  static <T> List<T> find(Component c, Class<T> type)
  {
    // The search is depth-first, in getComponents order, with a parent before its children; screen
    // takes line indexes from this order.
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component kid : ((Container)c).getComponents())
        found.addAll(find(kid, type));
    return found;
  }
}
