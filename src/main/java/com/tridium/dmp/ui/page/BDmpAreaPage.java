package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDmpAreaPage
  extends BDmpPage
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpAreaPage.class);

  /**
   * Execute the page.  Lists the areas with their status and name.
   */
  public void doExecute()
  {
    BDmpDevice display = getDisplay();
    data.clear();
    data.add("Number  Status    Name");
    String[] array = TextUtil.split(display.getZoneAreaList(),',');
    for(int i=0; i<array.length; i++)
    {
      String element = array[i];
      if(!element.startsWith("A"))
        continue;
      
      data.add(
        element.substring(1,4)+
        "     "+
        symbolToAreaStatus(element.substring(4,5))+
        "  "+
        element.substring(5).trim());
    }
  }

  /**
   * Execute the page for the SELECT action.  Since there is nothing
   * under the area, no selection is allowed.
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

  public boolean hasUp()
  {
    return getDataPosition()>1;
  }

  public void doUp()
  {
    if(getCursorLine()>1)
      setCursorLine(getCursorLine()-1);
    else if(getOffset()>0)
      setOffset(getOffset()-1);
  }

  public void initPosition()
  {
    setCursorLine(1);
    setOffset(0);
  }

  public BDmpAreaPage()
  {
    // initialize cursor to the first area line
    setCursorLine(1);
  }
}
