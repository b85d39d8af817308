/*
 * Frozen Baja enumeration of seven zone conditions, running from NONE (0) through MISSING (6),
 * each exposed as an int ordinal plus a lower-case shared instance. make resolves an ordinal or a
 * tag through the range reached from none, and none is also DEFAULT.
 */
package com.tridium.dmp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZoneEnum
  extends BFrozenEnum
{

  public final Type getType() { return TYPE; }

  /**
   * The ordinals run without gaps from 0 to 6. Each one must keep matching the instance built from
   * it below.
   */
  public static final int NONE = 0;
	
	public static final int NORMAL = 1;
	
	public static final int OPEN = 2;
	
	public static final int SHORTED = 3;
	
	public static final int BYPASSED = 4;
	
	public static final int LOW_BATTERY = 5;
	
	public static final int MISSING = 6;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////
  
  public static final BZoneEnum none = new BZoneEnum(NONE);
	
	public static final BZoneEnum normal = new BZoneEnum(NORMAL);
  
	public static final BZoneEnum open = new BZoneEnum(OPEN);

	public static final BZoneEnum shorted = new BZoneEnum(SHORTED);

	public static final BZoneEnum bypassed = new BZoneEnum(BYPASSED);
	
	public static final BZoneEnum lowBattery = new BZoneEnum(LOW_BATTERY);
	
	public static final BZoneEnum missing = new BZoneEnum(MISSING);

  public static final BZoneEnum make(int ordinal)
  {
    return (BZoneEnum)none.getRange().get(ordinal, false);
  }

  public static final BZoneEnum make(String key)
  {
    return (BZoneEnum)none.getRange().get(key);
  }

  /**
   * The constructor is private, so only the seven static instances are built here.
   */
  private BZoneEnum(int ordinal) { super(ordinal); }
  public static final Type TYPE = Sys.loadType(BZoneEnum.class);
  public static final BZoneEnum DEFAULT = none;

}
