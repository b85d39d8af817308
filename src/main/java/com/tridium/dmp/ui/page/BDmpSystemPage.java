package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Summary page summarizing the status of system components.
 *
 */
 
public class BDmpSystemPage extends BDmpPage
{
  public void doExecute()
  {
    BDmpDevice display = getDisplay();
    String theSystemStatus = display.getSystemStatus();
    String[] theSysStatus = TextUtil.split(theSystemStatus, ',');
    String[] theSysStatStrings = new String[4];

    for (int i = 0; i < theSysStatus.length; i++)
    {
      if (theSysStatus[i].equals(""))
        continue;
        
      int theLineNumber = Integer.parseInt(theSysStatus[i].substring(0,1));
      switch (theLineNumber)
      {
        case 1:
          theSysStatStrings[0] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case 2:
          theSysStatStrings[1] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case 4:
          theSysStatStrings[3] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case 5:
          theSysStatStrings[2] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
      }
    }

    data.clear();

    data.add(new StringBuffer("AC POWER       : ").append(theSysStatStrings[0]).toString());
    data.add(new StringBuffer("BATTERY        : ").append(theSysStatStrings[1]).toString());
    data.add(new StringBuffer("COMM CONNECTED : ").append((display.isDeviceActive() ? "NORMAL" : "TROUBLE")).toString());
    data.add(new StringBuffer("PRINTER        : ").append(theSysStatStrings[3]).toString());
    data.add(new StringBuffer("TAMPER         : ").append(theSysStatStrings[2]).toString());

  }
  
  //Note: Drop in Functionality does not exist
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
 
  // Declare a Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpSystemPage.class);
}
