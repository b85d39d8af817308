/*
 * Frozen Baja enumeration of three point kinds: area (0), zone (1) and system (2), each exposed as
 * an int ordinal plus a shared instance. make resolves an ordinal or a tag through the range
 * reached from areaPoint, which is also DEFAULT.
 */
package com.tridium.dmp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPointEnum
  extends BFrozenEnum
{

  public final Type getType() { return TYPE; }

  public static final int AREA_POINT = 0;
	
	public static final int ZONE_POINT = 1;

	public static final int SYSTEM_POINT = 2;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////
  
  public static final BPointEnum areaPoint = new BPointEnum(AREA_POINT);
	
	public static final BPointEnum zonePoint = new BPointEnum(ZONE_POINT);

	public static final BPointEnum systemPoint = new BPointEnum(SYSTEM_POINT);

  /**
   * Looks the ordinal up in areaPoint's range and casts the result to BPointEnum.
   */
  public static final BPointEnum make(int ordinal)
  {
    return (BPointEnum)areaPoint.getRange().get(ordinal, false);
  }

  public static final BPointEnum make(String key)
  {
    return (BPointEnum)areaPoint.getRange().get(key);
  }

  private BPointEnum(int ordinal) { super(ordinal); }
  public static final Type TYPE = Sys.loadType(BPointEnum.class);
  public static final BPointEnum DEFAULT = areaPoint;

}
