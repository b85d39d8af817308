package com.tridium.dmp;

import static com.tridium.dmp.DmpTestSupport.ACCOUNT;
import static com.tridium.dmp.DmpTestSupport.captureLog;
import static com.tridium.dmp.DmpTestSupport.examplePanel;
import static com.tridium.dmp.DmpTestSupport.network;
import static com.tridium.dmp.DmpTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tridium.dmp.comm.DmpLinkMessage;
import com.tridium.dmp.comm.DmpListener;
import com.tridium.dmp.comm.BDmpSerialCommConfig;
import com.tridium.dmp.messages.DmpMessageFactory;
import com.tridium.dmp.util.FletcherChecksum;

import panel.DmpPanel;

/** Connecting to the panel stand-in, polling it, and the account check. */
public class PanelLinkTest
{
  DmpPanel panel;
  BDmpNetwork net;

  BDmpDevice start(String account, long pollMillis) throws Exception
  {
    panel = examplePanel();
    net = network(account, panel.start(0), pollMillis);
    net.start();
    return net.getDmpDevice();
  }

  @AfterEach
  public void stop()
  {
    net.stop();
    panel.stop();
  }

  @Test
  public void startSendsTheConnectSequence() throws Exception
  {
    List<String> linkLog = captureLog("ndriver");
    final BDmpDevice dev = start(ACCOUNT, 60000);
    waitFor("the replies", () -> Character.valueOf('N').equals(dev.getSystemPoint(3)) && dev.getSystemStatus().length() > 0);
    assertEquals(Arrays.asList(withSum("!V2        0"), withSum("? 1"), withSum("!E0102082"), withSum("!T00")),
      panel.received().subList(0, 4));
    Thread.sleep(200);
    assertEquals("[]", linkLog.toString(), "every reply reached its handler");
  }

  @Test
  public void pollFollowsThePanel() throws Exception
  {
    final BDmpDevice dev = start(ACCOUNT, 200);
    waitFor("a zone report", () -> dev.getMaxZones() == 27);
    String list = dev.getZoneAreaList();
    assertTrue(list.startsWith("L001NFIRE,L002NPANIC,L003OSMOKE DETECTOR,A001DOFFICE,L101NFRONT ENTRY DOOR,"), list);
    assertTrue(list.endsWith(",A002DWAREHOUSE,L201NOVERHEAD DOOR 1,L202NOVERHEAD DOOR 2,L203NLOADING DOCK DOOR,"
      + "L204NSHIPPING OFFICE DOOR,L205NAISLE 1 MOTION,L206NAISLE 2 MOTION,L207NAISLE 3 MOTION,L208NMEZZANINE MOTION,"
      + "L209NREAR EXIT DOOR,L210NYARD GATE CONTACT,L211NROOF HATCH,L212NTOOL CAGE DOOR,"), list);
    assertEquals(list.replace("A001DOFFICE,", "").replace("A002DWAREHOUSE,", ""), dev.getZonePointInfo());
    assertTrue(continuations() >= 3, "the report took several messages: " + panel.received());
    assertEquals("001,002,003", dev.getArmed24HourZoneList());
    assertEquals("101,102,103,104,105,106,107,108,109,110,111,112,201,202,203,204,205,206,207,208,209,210,211,212",
      dev.getZoneList());
    assertEquals(2, dev.getMaxAreas());
    assertEquals("001,002", dev.getArmableAreaList());
    assertEquals("", dev.getArmedAreas());
    assertEquals("", dev.getBypassedZones());
    assertFalse(dev.getSystemArmed());
    waitFor("the system status", () -> dev.getSystemStatus().equals("1N,2N,5N,"));
    assertFalse(dev.getSystemReady(), "zone 003 is open");
    assertFalse(dev.getHealth().inFailure());
    assertTrue(dev.getStatus().isOk());

    panel.setZoneState(3, 'N');
    panel.setZoneState(105, 'L');
    panel.setCondition(0, 'T');
    dev.updatePoints();
    waitFor("the change", () -> dev.getZonePointInfo().contains("L003NSMOKE DETECTOR,")
      && dev.getZonePointInfo().contains("L105LCONFERENCE ROOM MOTION,") && dev.getSystemStatus().equals("1T,2N,5N,"));
    panel.setZoneState(105, 'N');
    waitFor("the system ready", () -> dev.getSystemReady());
  }

  @Test
  public void anotherAccountsRepliesAreRefused() throws Exception
  {
    List<String> log = captureLog("dmp");
    final BDmpDevice dev = start("54321", 200);
    waitFor("the fault", () -> dev.getStatus().isFault());
    assertTrue(dev.getFaultCause().startsWith("not receiving response from device"), dev.getFaultCause());
    waitFor("the refusal", () -> log.contains("The account number 54321 is incorrect.  Receiving messages from: 12345"));
    assertEquals("", dev.getZoneAreaList());
  }

  @Test
  public void aReplyWithABadChecksumIsDropped() throws Exception
  {
    List<String> log = captureLog("dmp");
    net = new BDmpNetwork();
    net.getDmpDevice().setAccountNumber(ACCOUNT);
    panel = examplePanel();
    DmpListener listener = new DmpListener((BDmpSerialCommConfig)net.getCommConfig());
    String data = "00000TN0NN" + "3";
    String sum = FletcherChecksum.getFletcherChecksum("+WS" + data);

    listener.receiveMessage(reply("+WS" + data + "0000"));
    assertTrue(log.contains("Incoming Message Checksum failed!"));
    assertEquals("", net.getDmpDevice().getSystemStatus());

    listener.receiveMessage(reply("+WS" + data + sum));
    assertEquals("1T,2N,4N,5N,", net.getDmpDevice().getSystemStatus());
  }

  @Test
  public void aZoneReportThatBreaksOffOrComesShortIsACommFault() throws Exception
  {
    net = new BDmpNetwork();
    BDmpDevice dev = net.getDmpDevice();
    dev.setAccountNumber(ACCOUNT);
    panel = examplePanel();
    DmpListener listener = new DmpListener((BDmpSerialCommConfig)net.getCommConfig());
    for (String report : new String[] { withSum("+WBL001NFIRE\u001eL002NPA1"), "+WB" })
    {
      listener.receiveMessage(reply(withSum("+WBL001NFIRE\u001eA001DOFFICE\u001e-1")));
      assertTrue(dev.getSystemReady());
      listener.receiveMessage(reply(report));
      assertFalse(dev.getSystemReady(), report);
      assertEquals(Character.valueOf('T'), dev.getSystemPoint(3));
    }
  }

  static com.tridium.ndriver.comm.NMessage reply(String body) throws Exception
  {
    DmpLinkMessage link = new DmpLinkMessage(1024);
    OutputStream out = link.getOutputStream();
    out.write(("\u0002@ " + ACCOUNT + body + "\r").getBytes("US-ASCII"));
    return new DmpMessageFactory().makeMessage(link);
  }

  int continuations()
  {
    int n = 0;
    for (String c : panel.received())
      if (c.startsWith("?WB") && !c.startsWith("?WB**"))
        n++;
    return n;
  }

  static String withSum(String cmd)
  {
    return cmd + FletcherChecksum.getFletcherChecksum(cmd);
  }
}
