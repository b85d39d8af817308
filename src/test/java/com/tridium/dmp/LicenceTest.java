/*
 * Replays the station's boot when the licence feature is missing: getLicenseFeature throws, and
 * the network is put in fatal fault with that message before it starts. Keypad navigation still
 * works in the device, but arming and polling send nothing, as the empty received list at the end
 * shows.
 */
package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.ACCOUNT;
import static com.tridium.dmp.DmpTestSupport.examplePanel;
import static com.tridium.dmp.DmpTestSupport.network;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

import panel.DmpPanel;

/** The licence check the station makes as it boots the network. */
public class LicenceTest
{
  @Test
  public void anUnlicensedNetworkSendsNothing() throws Exception
  {
    DmpPanel panel = examplePanel();
    BDmpNetwork net = network(ACCOUNT, panel.start(0), 100);
    FeatureNotLicensedException refused = assertThrows(FeatureNotLicensedException.class, net::getLicenseFeature);
    assertEquals("tridium:dmpIntrusion is not licensed", refused.getMessage());
    // The test passes the refusal on itself, as the station does, before starting the network.
    net.fatalFault(refused.getMessage());
    net.start();
    BDmpDevice dev = net.getDmpDevice();
    try
    {
      dev.keyPressed(BString.make("<F3>"));
      dev.keyPressed(BString.make("Select"));
      assertEquals("Pick areas by pressing Select. Then press ARM AREAS.", dev.getLine1().getValue());
      dev.armSystem();
      Thread.sleep(300);
      assertTrue(net.getStatus().isFault());
    }
    finally
    {
      net.stop();
      Thread.sleep(100);
      panel.stop();
    }
    assertEquals("[]", panel.received().toString());
  }
}
