package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.ACCOUNT;
import static com.tridium.dmp.DmpTestSupport.examplePanel;
import static com.tridium.dmp.DmpTestSupport.network;
import static com.tridium.dmp.DmpTestSupport.waitFor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import panel.DmpPanel;

/**
 * The example panel stand-in and a network started against it, its device
 * polling every 200 ms, with the panel's first reports in.
 */
abstract class PolledDeviceFixture
{
  DmpPanel panel;
  BDmpNetwork net;
  BDmpDevice dev;

  @BeforeEach
  public void startPanelAndNetwork() throws Exception
  {
    panel = examplePanel();
    // Polls every 200 ms.
    net = network(ACCOUNT, panel.start(0), 200);
    net.start();
    dev = net.getDmpDevice();
    // maxAreas comes from the zone report and the status from the system report. Tests start only
    // after both are in.
    waitFor("a zone and a system report", () -> dev.getMaxAreas() == 2 && !dev.getSystemStatus().isEmpty());
  }

  @AfterEach
  public void stopNetworkAndPanel()
  {
    net.stop();
    panel.stop();
  }
}
