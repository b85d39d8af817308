/*
 * Implements a zone bypass page. It reads the device's comma-separated zone info, drops blank
 * entries and sorts the rest, then lists one row per zone below three header lines. selected holds
 * one marker per zone; doIn toggles the marker for the cursor row, mapping data position 3 to zone
 * 0. getBypassedZones and getResetBypassZones split and sort the info again and return the numbers
 * of marked zones, divided by whether the status symbol is "X". selected[i] matches the i-th
 * sorted zone only while the info string stays the same between calls.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.SortUtil;

public class BDmpBypassPage
  extends BDmpPage
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpBypassPage.class);

  /**
   * Execute the page.  Lists the zones with their selection marker,
   * status and name.
   */
  public void doExecute()
  { 
    BDmpDevice display = getDisplay();

    // The array is rebuilt, and all selections cleared, only when it is missing, empty or shorter
    // than getMaxZones. A longer array keeps its markers.
    if (selected == null || selected.length == 0 ||
        selected.length < display.getMaxZones()) 
    {
      selected = new String[display.getMaxZones()];
      for (int i=0; i<selected.length; i++) {
        selected[i] = " ";
      }
    }
    
    // Rows 0 to 2 are always these headers, which is why zone rows start at data position 3.
    data.clear();
    data.add("Pick zones by pressing Select. Then press BYPASS.");
    data.add("Selecting bypassed zones will restore them.");
    data.add("Number   Status       Zone Name");
    
    String[] array = TextUtil.split(display.getZonePointInfo(),',');
    
    ArrayList arr = new ArrayList();
    // Lets filter out the blanks from the zones string.
    for(int i=0; i<array.length; i++) {
      if(!array[i].equals("") )
        arr.add(array[i]);
    }
    
    String[] objArray = (String[])arr.toArray(new String[arr.size()]);
    // Sorting pairs selected[i] with the i-th zone. Characters 1 to 3 form the number column,
    // character 4 is the status symbol and the rest is the trimmed name. An element shorter than
    // five characters throws.
    SortUtil.sort(objArray);
    for(int i=0; i<objArray.length; i++) 
    {
      String element = objArray[i];
      data.add(selected[i] +
        element.substring(1,4)+
        "     "+
        symbolToZoneStatus(element.substring(4,5))+
        "  "+
        element.substring(5).trim());
    }
  }

  /**
   * Execute the page for the SELECT action.  Toggles the selection
   * of the zone under the cursor.
   * 
   * @return The new page to switch to.
   */
  public BDmpPage doIn() throws Exception
  {
    if (selected.length != 0) {
      // The cursor's data position minus 3 gives the zone index. For example, position 5 toggles
      // selected[2] between " " and ">".
      if (selected[getDataPosition()-3].equals(" ")) {
        selected[getDataPosition()-3] = ">";
      }
      else {
        selected[getDataPosition()-3] = " ";
      }
    }
    
    // Returns null instead of a new page.
    return null;
  }
  
  public String[] getBypassedZones() {
    // Returns null when selected has not been set or is empty. Otherwise it returns the
    // three-character numbers of marked zones whose status is not "X".
    if (selected != null && selected.length != 0) {
      BDmpDevice display = getDisplay();
      ArrayList arr = new ArrayList();
      
      String[] array = TextUtil.split(display.getZonePointInfo(),',');
      
      ArrayList arr1 = new ArrayList();
      // Lets filter out the blanks from the zones string.
      for(int i=0; i<array.length; i++) {
        if(!array[i].equals("") )
          arr1.add(array[i]);
      }
      
      String[] objArray = (String[])arr1.toArray(new String[arr1.size()]);
      SortUtil.sort(objArray);
      for(int i=0; i<selected.length; i++) 
      {
        if (selected[i].equals(">")) {
          // Zones whose status is "X" are skipped here; getResetBypassZones returns only those.
          if (!objArray[i].substring(4,5).equals("X")) {
            arr.add(objArray[i].substring(1, 4));
          }
        }
      }
      
      String[] rc = new String[arr.size()];
      return (String[])arr.toArray(rc);
    }
    return null;
  }

  public String[] getResetBypassZones() {
    if (selected != null && selected.length != 0) {
      BDmpDevice display = getDisplay();
      ArrayList arr = new ArrayList();
      
      String[] array = TextUtil.split(display.getZonePointInfo(),',');
      
      ArrayList arr1 = new ArrayList();
      // Lets filter out the blanks from the zones string.
      for(int i=0; i<array.length; i++) {
        if(!array[i].equals("") )
          arr1.add(array[i]);
      }
      
      String[] objArray = (String[])arr1.toArray(new String[arr1.size()]);
      SortUtil.sort(objArray);
      for(int i=0; i<selected.length; i++) 
      {
        if (selected[i].equals(">")) {
          if (objArray[i].substring(4,5).equals("X")) {
            arr.add(objArray[i].substring(1, 4));
          }
        }
      }
      
      String[] rc = new String[arr.size()];
      return (String[])arr.toArray(rc);
    }
    return null;
  }

  public boolean hasBack()
  {
    return true;
  }

  public boolean hasUp()
  {
    // Up is available only past the first zone row, so the cursor cannot reach the headers.
    return getDataPosition()>3;
  }

  public void doUp()
  {
    if(getCursorLine()>3)
      setCursorLine(getCursorLine()-1);
    else if(getOffset()>0)
      setOffset(getOffset()-1);
  }

  public void initPosition()
  {
    // initialize cursor to ">/ " symbol
    setCursorLine(3);
    setOffset(0);
  }
  
  /**
   * One " " or ">" marker per zone, kept across runs of doExecute.
   */
  public String[] selected;
}
