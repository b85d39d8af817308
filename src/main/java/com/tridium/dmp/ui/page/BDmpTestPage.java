/*
 * Lists the zones whose status is not normal. doExecute splits the device's zone point text on
 * commas and keeps each non-empty entry whose status character is not "N". It sorts those entries
 * and formats one line per zone under a header, or shows "NONE" when no entries are kept. The page
 * offers back navigation but no drill-in.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.SortUtil;

/**
 * This page lists the zones whose status is not normal.
 *
 */
 
public class BDmpTestPage extends BDmpPage
{
  public void doExecute()
  {
    BDmpDevice display = getDisplay();

    data.clear();

    data.add("The following zones are not normal:");

    String theZonePoints = display.getZonePointInfo();
    // Empty pieces from adjacent or trailing commas are skipped below. Each non-empty entry must
    // be at least five characters long, because index 4 holds the status symbol.
    String[] theZones = TextUtil.split(theZonePoints, ',');

    ArrayList listOfEntries = new ArrayList();
    for (int i = 0; i < theZones.length; i++)
    {
      if (!theZones[i].equals(""))
      {
        String theZoneStatus = theZones[i].substring(4,5);
        if (!theZoneStatus.equals("N"))
          listOfEntries.add(theZones[i]);
      }
    }
    
    if (listOfEntries.size() != 0)
    {
      String[] theEntries = new String[listOfEntries.size()];
      theEntries = (String[])listOfEntries.toArray(theEntries);
      // The whole entries are sorted as strings, so their leading characters decide the display
      // order.
      SortUtil.sort(theEntries);
      
      for (int i = 0; i < theEntries.length; i++)
      {
        String theEntry = theEntries[i];
        StringBuffer theLineBuf = new StringBuffer();
        // For example, an entry "Z012A Door" becomes "012", five spaces, the text that
        // symbolToZoneStatus gives for "A", two spaces, then "Door".
        theLineBuf.append(theEntry.substring(1,4)).append("     ");
        theLineBuf.append(symbolToZoneStatus(theEntry.substring(4,5))).append("  ");
        theLineBuf.append(theEntry.substring(5).trim());
        data.add(theLineBuf.toString());
      }
    }
    else 
      data.add("    NONE");
  }
  
  //Note: Drop in Functionality does not exist
  public BDmpPage doIn() throws Exception
  {
    // This returns null together with hasIn returning false, so no deeper page is reached from
    // this list.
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
 
  // Declare a Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpTestPage.class);
}
