package com.tridium.dmp.ui.page;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Summary page of DMP panels
 *
 */
 
public class BDmpSummaryPage extends BDmpPage
{
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  public BDmpSummaryPage()
  {
    setCursorLine(1);
  }

  ////////////////////////////////////////////////////////////////
  //
  ////////////////////////////////////////////////////////////////
  
  public void doExecute()
  {
    // Clearing first keeps repeated executions from appending a second copy of the menu.
    data.clear();
    data.add("Select a Category");
    data.add("-ARM System");
    data.add("-ARM Select Areas");
    data.add("-Bypass Zones");
    data.add("-System Status");
    data.add("-Area Status");
    data.add("-Zone Status");
    data.add("-Configure Occupied Arm Command");
  }
  
  public BDmpPage doIn() throws Exception
  {
    // Positions 1 to 7 match the order of the entries added in doExecute; any other position,
    // including the header at 0, falls through to the system status page.
    if (getDataPosition() == 1)
      return new BDmpArmSysPage();
    else if (getDataPosition() == 2)
      return new BDmpArmAreasPage();
    else if (getDataPosition() == 3)
      return new BDmpBypassPage();
    else if (getDataPosition() == 4)
      return new BDmpSystemPage();
    else if (getDataPosition() == 5)
      return new BDmpAreaPage();
    else if (getDataPosition() == 6)
      return new BDmpZonePage();
    else if (getDataPosition() == 7)
      return new BDmpConfigOccupiedPage();
 
    else
      return new BDmpSystemPage();
  }
  
  public boolean hasUp()
  {
    boolean result = false;
    if (getDataPosition() > 1)
      result = true;
    return result;
  }
  
  public void doUp()
  {
    if (getCursorLine() > 1)
      setCursorLine(getCursorLine() - 1);
    else if (getOffset() > 0)
      setOffset(getOffset() - 1);
  }

    public void initPosition()
    {
        setCursorLine(1);
        setOffset(0);
    }

  // Declare a Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpSummaryPage.class);
}
