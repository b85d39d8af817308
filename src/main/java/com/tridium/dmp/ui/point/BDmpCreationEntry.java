/*
 * Describes one proxy point that can be created for a DMP panel: a system, zone or area point.
 * Each constructor fills the names, numbers and monitored element for its kind.
 * getDefaultProxyName combines the target name with the monitored element according to the point
 * type. Nested entries are stored as components in the childPoints folder, and hasChildren and
 * getChildren read them from there.
 */
package com.tridium.dmp.ui.point;

import com.tridium.dmp.enums.BPointEnum;
import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.dmp.enums.BZoneEnum;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * This is used to create appropriate DMP element
 * proxy points.
 *
 */

public class BDmpCreationEntry
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public String getTargetName() { return getString(targetName); }
  public void setTargetName(String s) { setString(targetName, s, null); }
  /**
   * The target, element and point names all default to an empty string.
   */
  public static final Property targetName = newProperty(0, "", null);
  
  public String getElementName() { return getString(elementName); }
  public void setElementName(String s) { setString(elementName, s, null); }
  public static final Property elementName = newProperty(0, "", null);
  
  public String getPointName() { return getString(pointName); }
  public void setPointName(String s) { setString(pointName, s, null); }
  public static final Property pointName = newProperty(0, "", null);
  
  public int getZoneNumber() { return getInt(zoneNumber); }
  public void setZoneNumber(int i) { setInt(zoneNumber, i, null); }
  /**
   * The zone number is set only by the zone constructor, and the area number only by the area
   * constructor. Both default to 0.
   */
  public static final Property zoneNumber = newProperty(0, 0, null);
  
  public int getAreaNumber() { return getInt(areaNumber); }
  public void setAreaNumber(int i) { setInt(areaNumber, i, null); }
  public static final Property areaNumber = newProperty(0, 0, null);
  
  public BPointEnum getDmpPointType() { return (BPointEnum)get(dmpPointType); }
  public void setDmpPointType(BPointEnum bpe) { set(dmpPointType, bpe, null); }
  /**
   * Because the default type is areaPoint, an entry built by the no-argument constructor takes the
   * area branch of getDefaultProxyName.
   */
  public static final Property dmpPointType = newProperty(0, BPointEnum.areaPoint, null);
  
  public BSystemEnum getSystemPointToMonitor() { return (BSystemEnum)get(systemPointToMonitor); }
  public void setSystemPointToMonitor(BSystemEnum bse) { set(systemPointToMonitor, bse, null); }
  public static final Property systemPointToMonitor = newProperty(0, BSystemEnum.None, null);
  
  public BZoneEnum getZonePointToMonitor() { return (BZoneEnum)get(zonePointToMonitor); }
  public void setZonePointToMonitor(BZoneEnum bze) { set(zonePointToMonitor, bze, null); }
  public static final Property zonePointToMonitor = newProperty(0, BZoneEnum.none, null);

  public BFolder getChildPoints() { return (BFolder)get(childPoints); }
  public void setChildPoints(BFolder mychildren) { set(childPoints, mychildren, null); }
  /**
   * Each entry gets its own new folder as its default, and nested creation entries are kept in it.
   */
  public static final Property childPoints = newProperty(0, new BFolder(), null);
  
////////////////////////////////////////////////////////////////
// Transient
////////////////////////////////////////////////////////////////

  public BDmpCreationEntry[] children;

////////////////////////////////////////////////////////////////
// Convienence Methods
////////////////////////////////////////////////////////////////
  
  /**
   * Convenience method for getting the type.
   */
  public Type getType() { return TYPE; }
    
  /**
   * Builds the default proxy name from the target name and the
   * monitored element, with spaces replaced by underscores.
   */
  String getDefaultProxyName()
  {
    // The prefix is empty, so it adds nothing to the name.
    String prefix = "";
    String proxyName;
    if(getDmpPointType().equals(BPointEnum.zonePoint))
    {
      // A zone point is named after its monitored zone element rather than its element name,
      // although the zone constructor sets both from the same enum.
      proxyName = prefix + getTargetName() + '_' + getZonePointToMonitor();
    }
    else if(getDmpPointType().equals(BPointEnum.systemPoint))
    {
      proxyName = prefix + getTargetName() + '_' + getSystemPointToMonitor();
    }
    else //area point
    {
      // For example, an area entry with target "Main Area" and element "Armed" gives "Main
      // Area_Armed", which becomes "Main_Area_Armed" after spaces are replaced.
      proxyName = prefix + getTargetName() + '_' + getElementName();
    }
    // Every space is replaced, including any that come from the target name or the enum text.
    return TextUtil.replace(proxyName, " ", "_");
  }

  public boolean hasChildren()
  {
    boolean result = false;
    BFolder childPoints = getChildPoints();
    // Only children of type BDmpCreationEntry inside the folder are counted. Other components
    // there do not make this return true.
    if(childPoints.getChildren(BDmpCreationEntry.class).length > 0)
    {
      result = true;
    }
    return result;
  }

  public BDmpCreationEntry[] getChildren()
  {
    BFolder childPoints = getChildPoints();
    return (BDmpCreationEntry[])childPoints.getChildren(BDmpCreationEntry.class);
  }

////////////////////////////////////////////////////////////////
// Initialization
////////////////////////////////////////////////////////////////
  private final void initChildren()
  {
      // The transient array is reset to null on construction. Child entries are read from the
      // folder instead.
      children = null;  
  }
    
// Constructor
  public BDmpCreationEntry()
  {
    initChildren();
    // With these placeholders and the default area type, the default proxy name is "Not_Supposed".
    setTargetName("Not");//place holders
    setElementName("Supposed");
  }
  
  public BDmpCreationEntry(BPointEnum bpe, BSystemEnum bse)
  {
    initChildren();
    setTargetName("System");
    // The element name copies the enum text, but the system branch of getDefaultProxyName reads
    // systemPointToMonitor directly.
    setElementName(bse.toString());
    setPointName("System");
    setSystemPointToMonitor(bse);
    setDmpPointType(bpe);
  }
  
  public BDmpCreationEntry(String targetName, BZoneEnum bze, String pointName, BPointEnum bpe, int zoneNumber)
  {
    initChildren();
    setTargetName(targetName);
    setPointName(pointName);
    setZoneNumber(zoneNumber);
    setZonePointToMonitor(bze);
    setElementName(bze.toString());
    setDmpPointType(bpe);
  }
  
  public BDmpCreationEntry(String targetName, BPointEnum bpe, int areaNumber)
  {
    initChildren();
    setTargetName(targetName);
    // An area entry always uses the point name "Area" and the element name "Armed", so its default
    // proxy name is the target name followed by "_Armed".
    setPointName("Area");
    setAreaNumber(areaNumber);
    setElementName("Armed");
    setDmpPointType(bpe);
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDmpCreationEntry.class);
}
