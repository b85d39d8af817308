/*
 * Builds the text lines of a system status page from the device's comma-separated system status
 * string. Each token's first character selects the system element and its second character sets
 * the state: "T" means TROUBLE and anything else means NORMAL. The communication line is taken
 * from whether the device is active, not from the string.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.enums.BSystemEnum;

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
    // Empty tokens, such as one left by a trailing comma, are skipped in the loop below.
    String[] theSysStatus = TextUtil.split(theSystemStatus, ',');
    // The slots are 0 for AC power, 1 for battery, 2 for tamper and 3 for printer, so printer and
    // tamper are swapped relative to the order in which they are displayed.
    String[] theSysStatStrings = new String[4];

    for (int i = 0; i < theSysStatus.length; i++)
    {
      if (theSysStatus[i].equals(""))
        continue;
        
      // Only the first character is read as the element number, so a non-digit there throws
      // NumberFormatException. A token whose number matches no case is ignored.
      int theLineNumber = Integer.parseInt(theSysStatus[i].substring(0,1));
      switch (theLineNumber)
      {
        case BSystemEnum.AC_POWER:
          // For example, a token that starts with the AC power number followed by "T" sets slot 0
          // to TROUBLE.
          theSysStatStrings[0] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case BSystemEnum.BATTERY:
          theSysStatStrings[1] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case BSystemEnum.PRINTER:
          theSysStatStrings[3] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
        case BSystemEnum.TAMPER:
          theSysStatStrings[2] = theSysStatus[i].substring(1,2).equals("T") ? "TROUBLE" : "NORMAL";
          break;
      }
    }

    // The page lines are rebuilt from scratch on every execute.
    data.clear();

    data.add("AC POWER       : " + theSysStatStrings[0]);
    data.add("BATTERY        : " + theSysStatStrings[1]);
    data.add("COMM CONNECTED : " + (display.isDeviceActive() ? "NORMAL" : "TROUBLE"));
    data.add("PRINTER        : " + theSysStatStrings[3]);
    data.add("TAMPER         : " + theSysStatStrings[2]);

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
