/*
 * Defines a frozen Baja enumeration of seventeen DMP instructions, with ordinals 0 through 16.
 * Each instruction is exposed both as an int constant and as a matching shared instance.
 * enumToCommand maps each instruction to a fixed command string. Callers pick an instance, or
 * resolve one with make from an ordinal or a tag, and then ask it for that string. DEFAULT is the
 * CONNECT instance.
 */
package com.tridium.dmp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDmpInstructs
  extends BFrozenEnum
{

  public final Type getType() { return TYPE; }

  /**
   * Switches on this instance's ordinal and returns the literal string for it; for example, DISARM
   * (9) gives "!O". Strings are returned verbatim, so CONNECT keeps its trailing spaces, HOLD
   * alone carries its own newline, and no terminator is appended here. Every ordinal from 0 to 16
   * has a case, so only an ordinal outside that set reaches the default branch.
   */
  public final String enumToCommand()
  {
    String command;
    switch(getOrdinal())
    {
      case CONNECT : command="!V2        "; break;
			case HOLD : command="!H\n"; break;
			case MESSAGE : command="!M0111Hello World"; break;
			case DISCONNECT : command="!V0"; break;
			case SYSTEM_STATUS_REQUEST : command="?WS"; break;
			case AREA_STATUS_REQUEST : command="?WA01"; break;
			case ZONE_STATUS_REQUEST : command="?WB**Y001"; break;
			case ZONE_STATUS_REQUEST_CONTINUED : command="?WB"; break;
			case ARM : command="!C"; break;
			case DISARM : command="!O"; break;
			case ACCESS_CODE : command="?ZZ"; break;
			case RESET_PANEL_VERSION : command="? "; break;
			case FLETCHER_CHECKSUM : command="!T0"; break;
			case SOFTWARE_VERSION_DIFFERENCES : command="!E010208"; break;
			case SILENCE_ALARM : command="!Q000O"; break;
			case BYPASS : command="!X"; break;
			case RESET_BYPASS : command="!Y"; break;
      default: command="";
    }
    return command;
  }

  /**
   * These ordinals are what the switch in enumToCommand and the instances below are built from.
   * Changing a value means changing its case and its instance together.
   */
  public static final int CONNECT = 0;
	
	public static final int HOLD = 1;
	
	public static final int MESSAGE = 2;
	
	public static final int DISCONNECT = 3;
	
	public static final int SYSTEM_STATUS_REQUEST = 4;
	
	public static final int AREA_STATUS_REQUEST = 5;
	
	public static final int ZONE_STATUS_REQUEST = 6;
	
	public static final int ZONE_STATUS_REQUEST_CONTINUED = 7;
	
	public static final int ARM = 8;
	
	public static final int DISARM = 9;
	
	public static final int ACCESS_CODE = 10;
	
	public static final int RESET_PANEL_VERSION = 11;
	
	public static final int FLETCHER_CHECKSUM = 12;
	
	public static final int SOFTWARE_VERSION_DIFFERENCES = 13;
	
	public static final int SILENCE_ALARM = 14;
	
	public static final int BYPASS = 15;
	
	public static final int RESET_BYPASS = 16;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////
  
  public static final BDmpInstructs connect = new BDmpInstructs(CONNECT);
	
	public static final BDmpInstructs hold = new BDmpInstructs(HOLD);
	
	public static final BDmpInstructs message = new BDmpInstructs(MESSAGE);
	
	public static final BDmpInstructs disconnect = new BDmpInstructs(DISCONNECT);
	
	public static final BDmpInstructs systemStatusRequest = new BDmpInstructs(SYSTEM_STATUS_REQUEST);
	
	public static final BDmpInstructs areaStatusRequest = new BDmpInstructs(AREA_STATUS_REQUEST);
	
	public static final BDmpInstructs zoneStatusRequest = new BDmpInstructs(ZONE_STATUS_REQUEST);
	
	public static final BDmpInstructs zoneStatusRequestContinued = new BDmpInstructs(ZONE_STATUS_REQUEST_CONTINUED);
	
	public static final BDmpInstructs arm = new BDmpInstructs(ARM);
	
	public static final BDmpInstructs disarm= new BDmpInstructs(DISARM);

	public static final BDmpInstructs accessCode= new BDmpInstructs(ACCESS_CODE);

	public static final BDmpInstructs resetPanelVersion= new BDmpInstructs(RESET_PANEL_VERSION);
	
	public static final BDmpInstructs fletcherChecksum = new BDmpInstructs(FLETCHER_CHECKSUM);
	
	public static final BDmpInstructs softwareVersionDifferences = new BDmpInstructs(SOFTWARE_VERSION_DIFFERENCES);
	
	public static final BDmpInstructs silenceAlarm = new BDmpInstructs(SILENCE_ALARM);
	
	public static final BDmpInstructs bypass = new BDmpInstructs(BYPASS);
	
	public static final BDmpInstructs resetBypass = new BDmpInstructs(RESET_BYPASS);
  

  /**
   * Resolves the ordinal through the enum range reached from connect and casts the result. It
   * depends on the static instances already having been created.
   */
  public static final BDmpInstructs make(int ordinal)
  {
    return (BDmpInstructs)connect.getRange().get(ordinal, false);
  }

  /**
   * Does the same lookup by tag name instead of by ordinal.
   */
  public static final BDmpInstructs make(String key)
  {
    return (BDmpInstructs)connect.getRange().get(key);
  }

  /**
   * The constructor is private, so the static instances above are the only ones this class
   * creates.
   */
  private BDmpInstructs(int ordinal) { super(ordinal); }
  public static final Type TYPE = Sys.loadType(BDmpInstructs.class);
  public static final BDmpInstructs DEFAULT = connect;

}
