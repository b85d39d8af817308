/*
 * Lists the device's areas so the user can toggle a ">" marker on each row with Select. The marker
 * array outlives each refresh, and getSelectedAreas turns the marked rows into a string of
 * two-digit area numbers. Rows 0 and 1 are headers, so area rows start at data position 2.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDmpArmAreasPage
  extends BDmpPage
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpArmAreasPage.class);

  /**
   * Execute the page.  Lists the areas with their selection marker,
   * status and name.
   */
  public void doExecute()
  {
    BDmpDevice display = getDisplay();
    // The array is rebuilt with all blanks only when it is missing or shorter than the device's
    // area maximum, so earlier selections survive a refresh.
    if (selected == null || selected.length == 0 
        || selected.length < display.getMaxAreas()) 
    {
      selected = new String[display.getMaxAreas()];
      for (int i=0; i<selected.length; i++) {
        selected[i] = " ";
      }
    }

    data.clear();
    data.add("Pick areas by pressing Select. Then press ARM AREAS.");
    data.add("Number  Status    Name     Open Zones will be bypassed.");
    
    // Area entries are "A", a three-character number, one status character, then the name; count
    // indexes selected in area order.
    String[] array = TextUtil.split(display.getZoneAreaList(),',');
    int count = 0;
    for(int i=0; i<array.length; i++)
    {
      String element = array[i];
      if(!element.startsWith("A"))
        continue;
      
      data.add(selected[count] + 
        element.substring(1,4)+
        "    "+
        symbolToAreaStatus(element.substring(4,5))+
        "  "+
        element.substring(5).trim());
      
      count++;
    }
  }
  
  /**
   * Concatenate the selected Areas and return as string
   * of two digit numbers without separators, e.g. 0102.
   * 
   */
  public String getSelectedAreas() {
    if (selected != null && selected.length != 0) {
      BDmpDevice display = getDisplay();
      String areas = "";
      String[] array = TextUtil.split(display.getZoneAreaList(),',');
      int count = 0;
      for(int i=0; i<array.length; i++)
      {
        String element = array[i];
        if(!element.startsWith("A"))
          continue;
        
        if (selected[count].equals(">")){ 
          // Keeps the last two digits, so marks on entries A001 and A005 give 0105.
          areas = areas + element.substring(2, 4);
        }
        count++;
      }
      return areas;
    }
    else {
      return null;
    }
  }

  /**
   * Execute the page for the SELECT action.  Allows areas to be selected.
   * 
   * @return The new page to switch to.
   */
  public BDmpPage doIn() throws Exception
  {
    if (selected.length != 0) {
      // Subtracting the two header rows gives the area index; data position 2 is area 0.
      if (selected[getDataPosition()-2].equals(" ")) {
        selected[getDataPosition()-2] = ">";
      }
      else {
        selected[getDataPosition()-2] = " ";
      }
    }
    
    return null;
  }
  
  public boolean hasBack()
  {
    return true;
  }
  
  public boolean hasIn()
  {
    return true;
  }

  public boolean hasUp()
  {
    return getDataPosition()>2;
  }

  public void doUp()
  {
    if(getCursorLine()>2)
      setCursorLine(getCursorLine()-1);
    else if(getOffset()>0)
      setOffset(getOffset()-1);
  }

  public void initPosition()
  {
    // initialize cursor to ">/ " symbol
    setCursorLine(2);
    setOffset(0);
  }

  public BDmpArmAreasPage()
  {
    // initialize cursor to ">/ " symbol
    setCursorLine(2);
  }
  
  public String[] selected;
}
