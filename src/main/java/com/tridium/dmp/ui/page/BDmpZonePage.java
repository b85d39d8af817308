package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.SortUtil;

/**
 * This page is used for the status of all of the configured zones
 * on the panel.
 *
 */
 
public class BDmpZonePage extends BDmpPage
{
  public BDmpZonePage()
  {
    setCursorLine(1);
  }

  public void doExecute()
  {
    data.clear();
    data.add("Number  Status       Zone Name");
    
    BDmpDevice display = getDisplay();
    
    String theZonePoints = display.getZonePointInfo();
    String[] theZones = TextUtil.split(theZonePoints, ',');
    
    ArrayList listOfEntries = new ArrayList();
    for (int i = 0; i < theZones.length; i++)
    {
      if (!theZones[i].equals(""))
      {
        listOfEntries.add(theZones[i]);
      }
    }

    String[] theEntries = new String[listOfEntries.size()];
    theEntries = (String[])listOfEntries.toArray(theEntries);
    SortUtil.sort(theEntries);

    for (int i = 0; i < theEntries.length; i++)
    {
      String theEntry = theEntries[i];
      StringBuffer theLineBuf = new StringBuffer();
      theLineBuf.append(theEntry.substring(1,4)).append("     ");
      theLineBuf.append(symbolToZoneStatus(theEntry.substring(4,5))).append("  ");
      theLineBuf.append(theEntry.substring(5).trim());
      data.add(theLineBuf.toString());
    }
  }
  
  //Note: No In/Out - is just a scrollable page
  public BDmpPage doIn() throws Exception
  {
    return null;
  }
  
  public boolean hasIn()
  {
    return false;
  }
  
  public boolean hasBack()
  {
    return true;
  }
  
  //we need to override so line 1 of data can't be touched
  public boolean hasUp()
  {
    boolean result = false;
    if (getDataPosition() > 1)
      result = true;
    return result;
  }
  
  //we need to override so line 1 of data can't be touched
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
  public static final Type TYPE = Sys.loadType(BDmpZonePage.class);
}
