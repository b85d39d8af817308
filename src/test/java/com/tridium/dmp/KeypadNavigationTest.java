package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.captureLog;
import static com.tridium.dmp.DmpTestSupport.examplePanel;
import static com.tridium.dmp.DmpTestSupport.network;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

import panel.DmpPanel;

/** The keypad's own navigation, on a device with no account set. */
public class KeypadNavigationTest
{
  @Test
  public void keysMoveThroughTheMenusAndNothingIsSent() throws Exception
  {
    // Captured before start so that the account warning logged during start is kept.
    List<String> log = captureLog("dmp");
    DmpPanel panel = examplePanel();
    BDmpNetwork net = network("", panel.start(0), 100);
    net.start();
    BDmpDevice dev = net.getDmpDevice();
    try
    {
      assertScreen(dev, "Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones", 1, "in down");

      // Two presses move the inverted line from index 1 to 3 on the same page; the third press
      // scrolls the page by one entry and leaves the cursor on index 3.
      press(dev, "<F3>");
      press(dev, "<F3>");
      assertScreen(dev, "Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones", 3, "in up down");
      press(dev, "<F3>");
      assertScreen(dev, "-ARM System|-ARM Select Areas|-Bypass Zones|-System Status", 3, "in up down");

      press(dev, "Select");
      assertEquals("COMM CONNECTED : TROUBLE", dev.getLine3().getValue());
      assertTrue(dev.getHasBack());

      press(dev, "<F1>");
      assertScreen(dev, "Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones", 1, "in down");

      // From the top menu, four moves down and Select open a page that holds only its header row.
      for (int i = 0; i < 4; i++)
        press(dev, "<F3>");
      press(dev, "Select");
      assertScreen(dev, "Number  Status    Name|||", 1, "back");

      // Home returns to the top menu with the cursor on index 1, so five presses reach the entry
      // after the last one.
      press(dev, "Home");
      for (int i = 0; i < 5; i++)
        press(dev, "<F3>");
      press(dev, "Select");
      assertScreen(dev, "Number  Status       Zone Name|||", 1, "back");
      press(dev, "<F1>");
      assertScreen(dev, "Select a Category|-ARM System|-ARM Select Areas|-Bypass Zones", 1, "in down");

      assertTrue(log.contains("Dmp account number has not been set."));
      Thread.sleep(300);
      assertEquals(0, panel.received().size(), "sent " + panel.received());
    }
    finally
    {
      net.stop();
      panel.stop();
    }
  }

  static void press(BDmpDevice dev, String key)
  {
    dev.keyPressed(BString.make(key));
  }

  /** The four lines, the inverted line and the keys that are on. */
  static void assertScreen(BDmpDevice dev, String lines, int cursor, String keys)
  {
    // getLines joins the lines with newlines; mapping them to '|' lets one string hold the whole
    // expected screen.
    assertEquals(lines, dev.getLines().replace('\n', '|'));
    boolean[] inverted = {
      dev.getInvertLine1().getValue(), dev.getInvertLine2().getValue(),
      dev.getInvertLine3().getValue(), dev.getInvertLine4().getValue()
    };
    // Exactly the line at index cursor must be inverted; indexes count from 0, so cursor 1 is the
    // second screen line.
    for (int i = 0; i < 4; i++)
      assertEquals(i == cursor, inverted[i], "line " + (i + 1) + " inverted");
    // Each key that is on adds its word and a space, and trim drops the last space, so a screen
    // with no keys on compares as "".
    String on = (dev.getHasIn() ? "in " : "") + (dev.getHasUp() ? "up " : "")
      + (dev.getHasDown() ? "down " : "") + (dev.getHasBack() ? "back " : "");
    assertEquals(keys, on.trim());
  }
}
