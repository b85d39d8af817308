/*
 * Frozen Baja enumeration of six system states, running from NONE (0) through TAMPER (5). Unlike
 * the other enums alongside it, its instances use capitalised names such as AcPower. make resolves
 * an ordinal or a tag through the range reached from None, and None is also DEFAULT, so NONE
 * doubles as the starting value.
 */
package com.tridium.dmp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSystemEnum
  extends BFrozenEnum
{

  public final Type getType() { return TYPE; }

///////////////////////////////////////////////////////////////////////////
// Ordinals
///////////////////////////////////////////////////////////////////////////

  public static final int NONE = 0;
	
	public static final int AC_POWER = 1;
	
	public static final int BATTERY = 2;
	
	public static final int COMM_CONNECTED = 3;
	
	public static final int PRINTER = 4;
	
	public static final int TAMPER = 5;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////
  
  public static final BSystemEnum None = new BSystemEnum(NONE);
	
	public static final BSystemEnum AcPower = new BSystemEnum(AC_POWER);
	
	public static final BSystemEnum Battery = new BSystemEnum(BATTERY);
	
	public static final BSystemEnum CommConnected = new BSystemEnum(COMM_CONNECTED);
	
	public static final BSystemEnum Printer = new BSystemEnum(PRINTER);
	
	public static final BSystemEnum Tamper = new BSystemEnum(TAMPER);

  /**
   * Resolves by ordinal through None's range and casts the result. For example, make(3) looks up
   * ordinal 3, which is COMM_CONNECTED.
   */
  public static final BSystemEnum make(int ordinal)
  {
    return (BSystemEnum)None.getRange().get(ordinal, false);
  }

  public static final BSystemEnum make(String key)
  {
    return (BSystemEnum)None.getRange().get(key);
  }

  private BSystemEnum(int ordinal) { super(ordinal); }
  public static final Type TYPE = Sys.loadType(BSystemEnum.class);
  public static final BSystemEnum DEFAULT = None;

}
