package com.tridium.dmp;

import com.tridium.dmp.enums.BDmpInstructs;
import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.dmp.enums.BZoneEnum;
import com.tridium.dmp.messages.DmpCommand;
import com.tridium.dmp.point.BDmpDiscoverPointsJob;
import com.tridium.dmp.point.BDmpPointDeviceExt;
import com.tridium.dmp.point.BDmpProxyExt;
import com.tridium.dmp.ui.page.BDmpArmAreasPage;
import com.tridium.dmp.ui.page.BDmpArmSysPage;
import com.tridium.dmp.ui.page.BDmpBypassPage;
import com.tridium.dmp.ui.page.BDmpConfigOccupiedPage;
import com.tridium.dmp.ui.page.BDmpDisarmPage;
import com.tridium.dmp.ui.page.BDmpNotificationPage;
import com.tridium.dmp.ui.page.BDmpOccupiedPage;
import com.tridium.dmp.ui.page.BDmpPage;
import com.tridium.dmp.ui.page.BDmpSummaryPage;
import com.tridium.dmp.ui.page.BDmpTestPage;
import com.tridium.dmp.util.DmpCommandRunnable;
import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.poll.BINPollable;

import java.util.Stack;

import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Representation of a DMP intrusion panel.
 */
public class BDmpDevice extends BNDevice
  implements BIPollable, BINPollable
{

  //////////////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////////////

  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

  public static final Property points = newProperty(0, new BDmpPointDeviceExt(), null);

  /**
   * (char) -1 widens to 65535, so the facets bound the account number from 1 to 65535.
   */
  public static final Property accountNumber = newProperty(0, "", BFacets.makeInt(1, (char) -1));

  public static final Property armableAreaList = newProperty(1, "", null);

  public static final Property zoneList = newProperty(1, "", null);

  public static final Property armed24HourZoneList = newProperty(1, "", null);

  public static final Property systemReady = newProperty(1, true, null);

  public static final Property systemArmed = newProperty(1, false, null);

  public static final Property armedAreas = newProperty(1, "", null);

  public static final Property maxZones = newProperty(1, 0, null);

  public static final Property maxAreas = newProperty(1, 0, null);

  // lists zone / area associations for all zones in dmp panel
  public static final Property zoneAreaList = newProperty(5, "", null);

  // lists type of points used in panel
  public static final Property zonePointInfo = newProperty(5, "", null);

  // System Status Message
  public static final Property systemStatus = newProperty(5, "", null);

  // zones that have been bypassed
  public static final Property bypassedZones = newProperty(1, "", null);

  /**
   * -1 makes the first getNextSequenceNum() return 0.
   */
  public static final Property sequenceNumber = newProperty(7, -1, null);

  public static final Property occupiedAreas = newProperty(5, "", null);

  public static final Property displayChanger = newProperty(536870918, false, null);

  // flag to track if system armed fails during disarm operation
  // to prevent the writable point from sending a disarm command
  // when the command fails
  public static final Property armDisarmFail = newProperty(6, false, null);

  public static final Property line1 = newProperty(268435462, new BStatusString(), null);

  public static final Property line2 = newProperty(268435462, new BStatusString(), null);

  public static final Property line3 = newProperty(268435462, new BStatusString(), null);

  public static final Property line4 = newProperty(268435462, new BStatusString(), null);

  public static final Property invertLine1 = newProperty(268435462, new BStatusBoolean(false), null);

  public static final Property invertLine2 = newProperty(268435462, new BStatusBoolean(false), null);

  public static final Property invertLine3 = newProperty(268435462, new BStatusBoolean(false), null);

  public static final Property invertLine4 = newProperty(268435462, new BStatusBoolean(false), null);

  public static final Property currentPage = newProperty(6, new BDmpSummaryPage(), null);

  // right key
  public static final Property hasIn = newProperty(7, false, null);

  // up key
  public static final Property hasUp = newProperty(7, false, null);

  // down key
  public static final Property hasDown = newProperty(7, false, null);

  // left key
  public static final Property hasBack = newProperty(7, false, null);

  //////////////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////////////

  /**
   * Instructs method to be executed against the panel.
   */
  public static final Action command = newAction(4, BDmpInstructs.connect, null);

  /**
   * Go online with the intrusion panel
   */
  public static final Action connectToPanel = newAction(0, null);

  /**
   * Disconnect from the panel.
   */
  public static final Action disconnectFromPanel = newAction(0, null);

  /**
   * Arm the System
   */
  public static final Action armSystem = newAction(0, null);

  /**
   * Disarm the System
   */
  public static final Action disarmSystem = newAction(0, null);

  /**
   * Request Updates for System and Zone Status.
   */
  public static final Action updatePoints = newAction(0, null);

  /**
   * Public Update Dispaly Action.
   */
  public static final Action updateDisplay = newAction(4, null);

  /**
   * Send bypass command to the panel.
   */
  public static final Action bypass = newAction(4, BString.make(""), null);

  /**
   * Send reset bypass command to the panel.
   */
  public static final Action resetBypass = newAction(4, BString.make(""), null);

  /**
   * Arm the area selected returned as a string
   */
  public static final Action armAreas = newAction(4, BString.make(""), null);

  /**
   * Disarm the areas selected returned as a string
   */
  public static final Action disarmAreas = newAction(4, BString.make(""), null);

  /**
   * Silesnce alarm action.
   */
  public static final Action silenceAlarm = newAction(0, null);

  /**
   * Used by the dmp keypad action.
   */
  public static final Action keyPressed = newAction(2052, BString.make(""), null);

  public static final Action submitPointDiscoveryJob = newAction(4, null);

  //////////////////////////////////////////////////////////////////////////
  // Property Accessors
  //////////////////////////////////////////////////////////////////////////

  public BPollFrequency getPollFrequency()
  {
    return (BPollFrequency)get(pollFrequency);
  }

  public void setPollFrequency(BPollFrequency v)
  {
    set(pollFrequency, v, null);
  }

  /**
   * This property is for internal setup only. This should not be called manually.
   * To discover Points, use the Discover Points Job.
   */
  public BDmpPointDeviceExt getPoints()
  {
    return (BDmpPointDeviceExt)get(points);
  }

  /**
   * This property is for internal setup only. This should not be called manually.
   * To discover Points, use the Discover Points Job.
   */
  public void setPoints(BDmpPointDeviceExt v)
  {
    set(points, v, null);
  }

  public String getAccountNumber()
  {
    return getString(accountNumber);
  }

  /**
   * This property MUST match the account number set in the panel.
   */
  public void setAccountNumber(String s)
  {
    setString(accountNumber, s, null);
  }

  public String getArmableAreaList()
  {
    return getString(armableAreaList);
  }

  public void setArmableAreaList(String s)
  {
    setString(armableAreaList, s, null);
  }

  public String getZoneList()
  {
    return getString(zoneList);
  }

  public void setZoneList(String s)
  {
    setString(zoneList, s, null);
  }

  public String getArmed24HourZoneList()
  {
    return getString(armed24HourZoneList);
  }

  public void setArmed24HourZoneList(String s)
  {
    setString(armed24HourZoneList, s, null);
  }

  public boolean getSystemReady()
  {
    return getBoolean(systemReady);
  }

  public void setSystemReady(boolean b)
  {
    setBoolean(systemReady, b, null);
  }

  public boolean getSystemArmed()
  {
    return getBoolean(systemArmed);
  }

  public void setSystemArmed(boolean b)
  {
    setBoolean(systemArmed, b, null);
  }

  public String getArmedAreas()
  {
    return getString(armedAreas);
  }

  public void setArmedAreas(String s)
  {
    setString(armedAreas, s, null);
  }

  public int getMaxZones()
  {
    return getInt(maxZones);
  }

  public void setMaxZones(int i)
  {
    setInt(maxZones, i, null);
  }

  public int getMaxAreas()
  {
    return getInt(maxAreas);
  }

  public void setMaxAreas(int i)
  {
    setInt(maxAreas, i, null);
  }

  public String getZoneAreaList()
  {
    return getString(zoneAreaList);
  }

  public void setZoneAreaList(String s)
  {
    setString(zoneAreaList, s, null);
  }

  public String getZonePointInfo()
  {
    return getString(zonePointInfo);
  }

  public void setZonePointInfo(String s)
  {
    setString(zonePointInfo, s, null);
  }

  public String getSystemStatus()
  {
    return getString(systemStatus);
  }

  public void setSystemStatus(String s)
  {
    setString(systemStatus, s, null);
  }

  public String getBypassedZones()
  {
    return getString(bypassedZones);
  }

  public void setBypassedZones(String s)
  {
    setString(bypassedZones, s, null);
  }

  public int getSequenceNumber()
  {
    return getInt(sequenceNumber);
  }

  public void setSequenceNumber(int i)
  {
    setInt(sequenceNumber, i, null);
  }

  public String getOccupiedAreas()
  {
    return getString(occupiedAreas);
  }

  public void setOccupiedAreas(String s)
  {
    setString(occupiedAreas, s, null);
  }

  public boolean getDisplayChanger()
  {
    return getBoolean(displayChanger);
  }

  /**
   * Used for Display only.
   * This should NOT be set manually, but is set along with the lines when
   * updateDisplay is called.
   */
  public void setDisplayChanger(boolean b)
  {
    setBoolean(displayChanger, b, null);
  }

  public boolean getArmDisarmFail()
  {
    return getBoolean(armDisarmFail);
  }

  /**
   * Internal Flag to prevent recursive arm system commands when the system
   * is not armed.
   */
  public void setArmDisarmFail(boolean b)
  {
    setBoolean(armDisarmFail, b, null);
  }

  /**
   * Returns the first line of the touch screen display.
   */
  public BStatusString getLine1()
  {
    return (BStatusString)get(line1);
  }

  /**
   * Sets the first line of the touch screen dispaly.
   */
  public void setLine1(BStatusString s)
  {
    set(line1, s, null);
  }

  /**
   * Returns the second line of the touch screen display.
   */
  public BStatusString getLine2()
  {
    return (BStatusString)get(line2);
  }

  /**
   * Sets the second line of the touch screen dispaly.
   */
  public void setLine2(BStatusString s)
  {
    set(line2, s, null);
  }

  /**
   * Returns the third line of the touch screen display.
   */
  public BStatusString getLine3()
  {
    return (BStatusString)get(line3);
  }

  /**
   * Sets the third line of the touch screen dispaly.
   */
  public void setLine3(BStatusString s)
  {
    set(line3, s, null);
  }

  /**
   * Returns the forth line of the touch screen display.
   */
  public BStatusString getLine4()
  {
    return (BStatusString)get(line4);
  }

  /**
   * Sets the forth line of the touch screen dispaly.
   */
  public void setLine4(BStatusString s)
  {
    set(line4, s, null);
  }

  public BStatusBoolean getInvertLine1()
  {
    return (BStatusBoolean)get(invertLine1);
  }

  public void setInvertLine1(BStatusBoolean b)
  {
    set(invertLine1, b, null);
  }

  public BStatusBoolean getInvertLine2()
  {
    return (BStatusBoolean)get(invertLine2);
  }

  public void setInvertLine2(BStatusBoolean b)
  {
    set(invertLine2, b, null);
  }

  public BStatusBoolean getInvertLine3()
  {
    return (BStatusBoolean)get(invertLine3);
  }

  public void setInvertLine3(BStatusBoolean b)
  {
    set(invertLine3, b, null);
  }

  public BStatusBoolean getInvertLine4()
  {
    return (BStatusBoolean)get(invertLine4);
  }

  public void setInvertLine4(BStatusBoolean b)
  {
    set(invertLine4, b, null);
  }

  /**
   * Returns the page being viewed from te dmp touch screen.
   */
  public BDmpPage getCurrentPage()
  {
    return (BDmpPage)get(currentPage);
  }

  /**
   * Should not be used manually.
   */
  public void setCurrentPage(BDmpPage p)
  {
    set(currentPage, p, null);
  }

  public boolean getHasIn()
  {
    return getBoolean(hasIn);
  }

  /**
   * Used internally by BRowPage for display capability.
   * Sets the state of the right arrow.
   */
  public void setHasIn(boolean b)
  {
    setBoolean(hasIn, b, null);
  }

  public boolean getHasUp()
  {
    return getBoolean(hasUp);
  }

  /**
   * Used internally by BRowPage for display capability.
   * Sets the state of the up arrow.
   */
  public void setHasUp(boolean b)
  {
    setBoolean(hasUp, b, null);
  }

  public boolean getHasDown()
  {
    return getBoolean(hasDown);
  }

  /**
   * Used internally by BRowPage for display capability.
   * Sets the state of the down arrow.
   */
  public void setHasDown(boolean b)
  {
    setBoolean(hasDown, b, null);
  }

  public boolean getHasBack()
  {
    return getBoolean(hasBack);
  }

  /**
   * Used internally by BRowPage for display capability.
   * Sets the state of the left key.
   */
  public void setHasBack(boolean b)
  {
    setBoolean(hasBack, b, null);
  }

  //////////////////////////////////////////////////////////////////////////
  // Action Methods
  //////////////////////////////////////////////////////////////////////////

  public void command(BDmpInstructs p)
  {
    invoke(command, p, null);
  }

  public void connectToPanel()
  {
    invoke(connectToPanel, null, null);
  }

  public void disconnectFromPanel()
  {
    invoke(disconnectFromPanel, null, null);
  }

  public void armSystem()
  {
    invoke(armSystem, null, null);
  }

  public void disarmSystem()
  {
    invoke(disarmSystem, null, null);
  }

  // sends a system status and zone status request to dmp panel
  public void updatePoints()
  {
    invoke(updatePoints, null, null);
  }

  // Used by BRowPage to update the display.
  // This should not be manually called.
  public void updateDisplay()
  {
    invoke(updateDisplay, null, null);
  }

  public void bypass(BString zone)
  {
    invoke(bypass, zone, null);
  }

  public void resetBypass(BString zone)
  {
    invoke(resetBypass, zone, null);
  }

  public void armAreas(BString areas)
  {
    invoke(armAreas, areas, null);
  }

  public void disarmAreas(BString areas)
  {
    invoke(disarmAreas, areas, null);
  }

  public void silenceAlarm()
  {
    invoke(silenceAlarm, null, null);
  }

  public void keyPressed(BString s)
  {
    invoke(keyPressed, s, null);
  }

  public BOrd submitPointDiscoveryJob()
  {
    return (BOrd)invoke(submitPointDiscoveryJob, null, null);
  }

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public Type getNetworkType() { return BDmpNetwork.TYPE; }

  /**
   * Both hold System.currentTimeMillis() values, and 0 means never.
   */
  long lastSend;
  long lastReceive;

  //////////////////////////////////////////////////////////////////////////
  // Class Methods
  //////////////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    super.started();

    // With no account number, no panel command is sent, but polling and the display still start
    // below.
    if (getAccountNumber().equals(""))
    {
      Log.getLog("dmp").warning("Dmp account number has not been set.");
    }
    else
    {
      // These are posted through command() in this order, so connect is queued ahead of the
      // version and checksum requests.
      command(BDmpInstructs.connect);
      command(BDmpInstructs.resetPanelVersion);
      command(BDmpInstructs.softwareVersionDifferences);
      command(BDmpInstructs.fletcherChecksum);
    }

    ((BDmpNetwork)getNetwork()).getPollScheduler().subscribe(this);

    // The page is started before updateDisplay, which calls its update().
    getCurrentPage().start();
    updateDisplay();
  }

  public void stopped()
    throws Exception
  {
    // This goes through doCommand, which posts only while isRunning(). It is issued before
    // unsubscribing from polling and before super.stopped().
    command(BDmpInstructs.disconnect);

    ((BDmpNetwork)getNetwork()).getPollScheduler().unsubscribe(this);

    super.stopped();
  }

  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);
    if (property == accountNumber)
    {
      // Reconnects only while running. At startup, started() sends the connect sequence itself.
      if (isRunning())
      {
        connectToPanel();
      }
    }
    else if (property == health)
    {
      // Config status follows health: a failing health passes its last fail cause to configFail.
      if (getHealth().inFailure())
      {
        configFail(getHealth().getLastFailCause());
      }
      else
      {
        configOk();
      }
    }
  }

  public void doPing()
  {
    // Activity is judged only from the send and receive timestamps; no message goes to the panel
    // here.
    if (isDeviceActive())
      pingOk();
    else
      pingFail("not receiving response from device ");
  }

  public void received()
  {
    lastReceive = System.currentTimeMillis();
    // Any receive counts as a good ping at once, without waiting for the next poll.
    pingOk();
  }

  /**
   * Besides answering, this sets systemReady and the COMM_CONNECTED system map entry ('N' while
   * active, 'T' after a missed reply), so every doPing refreshes both.
   */
  public boolean isDeviceActive()
  {

    // Zero is the value set in initFields, so this means no reply since the device object was
    // built. The system map is left untouched in this case.
    if (lastReceive == 0)
    {
      // nothing has been received from the panel yet
      setSystemReady(false);
      return false;
    }

    // A receive newer than the last send means the panel answered it. Equal timestamps fall
    // through to the 100 ms check.
    if (lastSend < lastReceive)
    {
      setSystemReady(true);
      // only add the system map value if DMP responded
      addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'N');
      return true;
    }
    // A send less than 100 ms old has not had time to be answered, so the panel still counts as
    // active in that window even though lastSend is newer than lastReceive.
    if (System.currentTimeMillis() < lastSend + 100)
    {
      setSystemReady(true);
      // only add the system map value if DMP responded
      addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'N');
      return true;
    }

    // if DMP didn't respond, changed system map value and set systemReady to false
    addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'T');
    setSystemReady(false);
    return false;
  } // End of isDeviceActive()

  public void doCommand(BDmpInstructs p)
  {
    // When the device is not running, the command is dropped silently. postAsync returns without
    // waiting for the panel.
    if (isRunning())
    {
      postAsync(new DmpCommandRunnable(this, p, null));
    }
  }

  public DmpCommand getDisconnectMessage()
  {
    // The disconnect frame is '@', the account number, the command code and a newline. It is built
    // here rather than queued through doCommand.
    return new DmpCommand('@' + getAccountNumber() + BDmpInstructs.disconnect.enumToCommand() + '\n');
  }

  public void doArmSystem()
  {
    command(BDmpInstructs.arm);
  }

  public void doDisarmSystem()
  {
    // this flag resets the "armAreas Fail" flag when disarmSystem has been pulsed
    // this ensures that there is no residual "stale" flag when disArmAreas is
    // pulsed and that the implicit "reset" of the disarmDisarmAreas Writable point
    // is successful.
    setArmDisarmFail(false);

    String area = "";
    // An empty armedAreas means nothing to disarm, so no command is sent.
    String armedAreaList = getArmedAreas();

    // chop the "0" and "," out of the string
    if (!armedAreaList.equals(""))
    {
      // For a value such as ",1,0,3", the replace gives ",1,3" and substring(1) drops the leading
      // character, giving "1,3".
      armedAreaList = TextUtil.replace(armedAreaList, ",0", "");
      area = armedAreaList.substring(1);
      disarmAreas(BString.make(area));
    }
  }

  public void doBypass(BString zone)
  {
    // Unlike doCommand, these posts have no isRunning() check.
    postAsync(new DmpCommandRunnable(this, BDmpInstructs.bypass, zone));
  }

  public void doResetBypass(BString zone)
  {
    postAsync(new DmpCommandRunnable(this, BDmpInstructs.resetBypass, zone));
  }

  public void doSilenceAlarm()
  {
    command(BDmpInstructs.silenceAlarm);
  }

  public void doUpdatePoints()
  {
    command(BDmpInstructs.systemStatusRequest);
    command(BDmpInstructs.zoneStatusRequest);

    // The status requests above are only queued, so checkValue works on values from earlier
    // replies. Every control point's proxy ext is cast to BDmpProxyExt.
    BControlPoint[] controlPoints = getPoints().getPoints();
    for (int i = 0; i < controlPoints.length; i++)
    {
      ((BDmpProxyExt)controlPoints[i].getProxyExt()).checkValue();
    }
  }

  public void doArmAreas(BString areas)
  {
    postAsync(new DmpCommandRunnable(this, BDmpInstructs.arm, areas));
  }

  public void doDisarmAreas(BString areas)
  {
    postAsync(new DmpCommandRunnable(this, BDmpInstructs.disarm, areas));
  }

  public void sendCommand(String command)
  {
    Log logger = getNetwork().getLog();
    logger.trace("Sending:\"" + command + '"');
    DmpCommand dataMessage = new DmpCommand(command);
    BDmpNetwork network = (BDmpNetwork)getNetwork();
    try
    {
      network.comm().sendMessage(dataMessage);
    }
    catch (Throwable e)
    {
      // Send errors are only traced, never rethrown, so callers cannot tell a failed send from a
      // good one.
      getNetwork().getLog().trace(e.toString());
    }
    // lastSend is stamped even when sendMessage threw. A failed send therefore still opens the 100
    // ms reply window and then marks the device inactive until the next receive.
    lastSend = System.currentTimeMillis();
  }

  public int getNextSequenceNum()
  {
    int j = getSequenceNumber();
    // Keeps the number in 0 to 9. The default -1 yields 0 on the first call, and 9 becomes 10 % 10
    // = 0.
    int i = ((++j) % 10);
    setSequenceNumber(i);
    return i;
  }

  public void doConnectToPanel()
  {
    if (getAccountNumber().equals(""))
    {
      Log.getLog("dmp").warning("Dmp account number has not been set.");
    }
    else
    {
      command(BDmpInstructs.connect);
      command(BDmpInstructs.resetPanelVersion);
      command(BDmpInstructs.softwareVersionDifferences);
      command(BDmpInstructs.fletcherChecksum);
    }

  }

  public void doDisconnectFromPanel()
  {
    command(BDmpInstructs.disconnect);
  }

  public BOrd doSubmitPointDiscoveryJob(Context cx)
  {
    BDmpDiscoverPointsJob j = new BDmpDiscoverPointsJob(this);
    // Returns the ord of the submitted job; discovery runs in that job, not here.
    return j.submit(cx);
  }

  //////////////////////////////////////////////////////////////////////////
  // BINPollable Interface
  //////////////////////////////////////////////////////////////////////////

  public void doPoll()
  {
    // Ping runs first, so health reflects replies to the previous poll before the new requests
    // move lastSend.
    ping();

    if (getAccountNumber().equals(""))
    {
      Log.getLog("dmp").warning("Dmp account number has not been set.");
    }
    else
    {
      // Hold is queued first, then zone status, then system status.
      command(BDmpInstructs.hold);
      command(BDmpInstructs.zoneStatusRequest);
      command(BDmpInstructs.systemStatusRequest);
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Miscellaneous Methods
  //////////////////////////////////////////////////////////////////////////

  public IntHashMap zoneMap;
  public IntHashMap systemMap;
  public IntHashMap areaMap;
  private Stack lastPage;

  public IntHashMap getZoneMap()
  {
    return zoneMap;
  }

  public BZoneEnum getZone(int i)
  {
    // Returns null for a zone never added.
    return (BZoneEnum)zoneMap.get(i);
  }

  public void addElemZoneMap(int i, BZoneEnum n)
  {
    zoneMap.put(i, n);
  }

  public void clearZoneMap()
  {
    zoneMap.clear();
  }

  public IntHashMap getSystemMap()
  {
    return systemMap;
  }

  public Character getSystemPoint(int sysPointNum)
  {
    // Returns null when the point has not been stored yet.
    return (Character)systemMap.get(sysPointNum);
  }

  public void addElemSystemMap(int i, char val)
  {
    systemMap.put(i, new Character(val));
  }

  public void clearSystemMap()
  {
    systemMap.clear();
  }

  public IntHashMap getAreaMap()
  {
    return areaMap;
  }

  public Boolean getArea(int areaNum)
  {
    return (Boolean)areaMap.get(areaNum);
  }

  public void addElemAreaMap(int i, boolean val)
  {
    areaMap.put(i, new Boolean(val));
  }

  public void clearAreaMap()
  {
    areaMap.clear();
  }

  /**
   * Sets the greatest number of lines possible on each display.
   */
  public void setLines(String[] lines)
  {
    // The cursor highlight is refreshed before the text, so both reach the view on the same
    // displayChanger toggle.
    updateCursor();
    BStatusString[] l = {
      getLine1(), getLine2(), getLine3(), getLine4()
    };

    // At most four lines are written. Extra input is ignored, and lines not supplied keep their
    // old text.
    for (int i = 0; i < lines.length && i < l.length; i++)
    {
      l[i].setValue(lines[i]);
    }

    setDisplayChanger(!getDisplayChanger()); // triggers change in dmp view
  }

  public String getLines()
  {
    BStatusString[] lineArray = {
      getLine1(), getLine2(), getLine3(), getLine4()
    };

    String[] lineStringArray = new String[lineArray.length];
    for (int i = 0; i < lineArray.length; i++)
    {
      lineStringArray[i] = lineArray[i].getValue();
    }
    // Always four lines joined by '\n', empty ones included.
    return TextUtil.join(lineStringArray, '\n');
  }

  public void doKeyPressed(BString key)
  {

    getNetwork().getLog().trace("DISPLAY: " + key);

    //move up, down, left, right
    if (key.equals(BString.make("<F1>")))
    {
      goBack();
    }
    else if (key.equals(BString.make("<F2>")))
    {
      getCurrentPage().up();
    }
    else if (key.equals(BString.make("<F3>")))
    {
      getCurrentPage().down();
    }
    else if (key.equals(BString.make("Select")))
    {
      // in() may return null, and goToNextPage then leaves the current page in place.
      goToNextPage(getCurrentPage().in());
    }
    //Home Key
    else if (key.equals(BString.make("Home")))
    {
      // Home clears the back history, so F1 right after Home does nothing.
      lastPage = new Stack();
      setCurrentPage(new BDmpSummaryPage());
      getCurrentPage().start();
      updateDisplay();
      setDisplayChanger(!getDisplayChanger()); // triggers change in dmp view
    }
    //Arm key
    else if (key.equals(BString.make("ARM")))
    {
      // ARM takes two presses. The first opens the arm page, and the second, on that page, sends
      // the arm command.
      if (getCurrentPage() instanceof BDmpArmSysPage)
      {
        command(BDmpInstructs.arm);
        BDmpNotificationPage arm = new BDmpNotificationPage();
        arm.setPageCaller( getCurrentPage().getClass() );
        goToNextPage(arm);
      }
      else
      {
        goToNextPage(new BDmpArmSysPage());
      }
    }
    //Arm Area Key
    else if (key.equals(BString.make("ARMAREA")))
    {
      if (getCurrentPage() instanceof BDmpArmAreasPage)
      {
        String areas = ( (BDmpArmAreasPage)getCurrentPage() ).getSelectedAreas();
        // An empty or null selection sends nothing and shows the none-selected notice instead.
        if ( areas != null && !areas.equals("") )
        {
          armAreas(BString.make(areas));
          BDmpNotificationPage arm = new BDmpNotificationPage(areas);
          arm.setPageCaller( getCurrentPage().getClass() );
          goToNextPage(arm);
        }
        else
        {
          BDmpNotificationPage notification = new BDmpNotificationPage();
          notification.setNoneSelected();
          goToNextPage(notification);
        }
      }
      else
      {
        goToNextPage(new BDmpArmAreasPage());
      }
    }
    //Disarm key
    else if (key.equals(BString.make("DISARM")))
    {
      if (getCurrentPage() instanceof BDmpDisarmPage)
      {
        String areas = ( (BDmpDisarmPage)getCurrentPage() ).getSelectedAreas();
        if ( areas != null && !areas.equals("") )
        {
          disarmAreas(BString.make(areas));
          BDmpNotificationPage disarm = new BDmpNotificationPage(areas);
          disarm.setPageCaller( getCurrentPage().getClass() );
          goToNextPage(disarm);
        }
        else
        {
          BDmpNotificationPage notification = new BDmpNotificationPage();
          notification.setNoneSelected();
          goToNextPage(notification);
        }
      }
      else
      {
        goToNextPage(new BDmpDisarmPage());
      }
    }
    //Test key
    else if (key.equals(BString.make("TEST")))
    {
      if (!(getCurrentPage() instanceof BDmpTestPage ))
        goToNextPage(new BDmpTestPage());
    }
    //Bypass key
    else if (key.equals(BString.make("BYPASS")))
    {
      bypassAction();
    }
    //Occupied key
    else if (key.equals(BString.make("OCCUPIED")))
    {
      if (getCurrentPage() instanceof BDmpOccupiedPage)
      {
        // This arms the saved occupiedAreas, not a selection made on this page.
        String areas = getOccupiedAreas();
        if (areas != null && !areas.equals(""))
        {
          armAreas(BString.make(areas));
          BDmpNotificationPage occ = new BDmpNotificationPage(areas);
          occ.setPageCaller( getCurrentPage().getClass() );
          goToNextPage(occ);
        }
        else
        {
          BDmpNotificationPage notification = new BDmpNotificationPage();
          notification.setNoneSelected();
          goToNextPage(notification);
        }
      }
      else
      {
        // On the configure page, a non-empty selection is saved as occupiedAreas before moving on.
        // An empty one keeps the old value.
        if (getCurrentPage() instanceof BDmpConfigOccupiedPage)
        {
          String occ = ( (BDmpConfigOccupiedPage)getCurrentPage()).getSelectedAreas();
          if ( occ != null && !occ.equals("") )
          {
            setOccupiedAreas(occ);
          }
        }
      goToNextPage(new BDmpOccupiedPage());
      }
    }
    // Runs for every key, including ones that match no branch.
    updateDisplay();
  }

  private final void goBack()
  {
    // With no history, F1 does nothing.
    if (!lastPage.empty())
    {
      BDmpPage previousPage = (BDmpPage)lastPage.pop();
      // The previous page is re-positioned but not started again, unlike in goToNextPage.
      previousPage.initPosition();
      setCurrentPage(previousPage);
      updateDisplay();
      setDisplayChanger(!getDisplayChanger()); // triggers change in dmp view
    }
  }

  private final void goToNextPage(BDmpPage nextPage)
  {
    if ( nextPage != null )
    {
      // The current page is pushed before it is replaced, so goBack can return to it.
      lastPage.push(getCurrentPage());
      setCurrentPage(nextPage);
      getCurrentPage().start();
      getCurrentPage().initPosition();
      updateDisplay();
      setDisplayChanger(!getDisplayChanger()); // triggers change in dmp view
    }
  }

  private final void bypassAction()
  {
    if (getCurrentPage() instanceof BDmpBypassPage)
    {
      BDmpBypassPage bypassPage = (BDmpBypassPage)getCurrentPage();
      String[] byZones = bypassPage.getBypassedZones();
      if (byZones != null)
      {
        for (int i = 0; i < byZones.length; i++)
          bypass(BString.make(byZones[i]));
      }
      String[] reset = bypassPage.getResetBypassZones();
      if (reset != null)
      {
        for (int i = 0; i < reset.length; i++)
          resetBypass(BString.make(reset[i]));
      }
      // If both lists are null, nothing is sent and the bypass page stays shown.
      if ( (byZones != null) || (reset != null) )
      {
        BDmpNotificationPage bypassNotification = new BDmpNotificationPage();
        bypassNotification.setPageCaller( getCurrentPage().getClass() );
        goToNextPage(bypassNotification);
      }
    }
    else goToNextPage(new BDmpBypassPage());
  }

  public void doUpdateDisplay()
  {
    getCurrentPage().update();
  }

  // highlights the line the cursor is on
  public void updateCursor()
  {
    // The cursor line is a 0-based index into the four lines. A value outside 0 to 3 clears every
    // highlight.
    int cursorL = getCurrentPage().getCursorLine();
    // this is an array of booleans- the invertLine booleans
    BStatusBoolean[] l = {getInvertLine1(), getInvertLine2(), getInvertLine3(), getInvertLine4() };
    for (int i = 0; i < l.length; i++)
    {
      if (cursorL == i)
      {
        l[i].setValue(true);
      }
      else
      {
        l[i].setValue(false);
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDmpDevice.class);

  private final void initFields()
  {
    // isDeviceActive relies on lastReceive starting at 0 to mean nothing received yet.
    lastSend = 0;
    lastReceive = 0;
    zoneMap = new IntHashMap();
    systemMap = new IntHashMap();
    areaMap = new IntHashMap();
    lastPage = new Stack();
  }

  public BDmpDevice()
  {
    super();
    initFields();
    comm = null;
  }

  NComm comm;

}
