package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.SortUtil;

public class BDmpArmSysPage
  extends BDmpPage
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpArmSysPage.class);

  /**
   * Execute the page.  Lists the zones that will be bypassed when
   * the system is armed.
   */
  public void doExecute()
  {
    BDmpDevice display = getDisplay();
    data.clear();

    if (!display.getSystemArmed()) { 
      data.add("Press the ARM button to Arm the System.");
      data.add("The following zones will be bypassed:");

      String[] array = TextUtil.split(display.getZonePointInfo(),',');
      
      ArrayList arr = new ArrayList();
      // Filter out the blanks and the zones with status N.
      for(int i=0; i<array.length; i++) {
        if(!array[i].equals("") && !array[i].substring(4, 5).equals("N"))
          arr.add(array[i]);
      }
      
      if (arr.size() == 0) { 
        data.add("    NONE");
      }
      else {
        String[] objArray = (String[])arr.toArray(new String[arr.size()]);
        SortUtil.sort(objArray);
        for(int i=0; i<objArray.length; i++) { 
          String element = objArray[i];
          data.add(
            element.substring(1,4)+
            "     "+
            symbolToZoneStatus(element.substring(4,5))+
            "  "+
            element.substring(5).trim());
        }
      }
    }
    else {
      data.add("The system is already armed.");
    }
  }
  
  /**
   * Execute the page for the SELECT action.
   * 
   * @return The new page to switch to.
   */
  public BDmpPage doIn() throws Exception
  {
    return null;
  }
  
  public boolean hasBack()
  {
    return true;
  }
  
  public boolean hasIn()
  {
    return false;
  }
}
