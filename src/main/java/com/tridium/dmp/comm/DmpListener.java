package com.tridium.dmp.comm;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.BDmpNetwork;
import com.tridium.dmp.enums.BDmpInstructs;
import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.dmp.enums.BZoneEnum;
import com.tridium.dmp.messages.DmpCommand;
import com.tridium.dmp.messages.DmpReceiveZoneInfo;
import com.tridium.dmp.messages.DmpReceivedMsg;
import com.tridium.dmp.util.DmpInputStream;
import com.tridium.dmp.util.DmpIoException;
import com.tridium.dmp.util.FletcherChecksum;
import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.NMessage;

import java.util.ArrayList;

import javax.baja.log.Log;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.TextUtil;
import javax.baja.util.SortUtil;

/**
 * The DMP listener object accepts new incoming messages and takes action based
 * on the input from the system and the commands being sent in.
 */

// The parent is the comm config layer.
public class DmpListener
  implements ICommListener
{
	// Used for zone and area information.
	boolean continueZoneMessage = false;
	/**
	 * These fields hold only the latest zone report; processZoneAndAreaStatus clears all of them
	 * before it parses.
	 */
	int numOfZones;
	int numOfAreas;
	String zoneList;
	String zone24HourList;
	String zoneInfo;
	String zoneAreaList;
	String areaList;
	String armedAreas;
	String bypassedZones;

	// the parent of this listener.
	BDmpSerialCommConfig parent;

	// Constructor.
	public DmpListener(BDmpSerialCommConfig parentParam)
	{
		parent = parentParam;
	}

	// Return the network.
	BDmpNetwork getNetwork()
	{
		return (BDmpNetwork) parent.getParent();
	}

	// Use the command code to select the correct handler.
	public void receiveMessage(NMessage msg)
	{
		BDmpNetwork dmpNetwork = getNetwork();
		// Only the first BDmpDevice under the network is used for every message.
		BDmpDevice dmpDevice = (BDmpDevice) dmpNetwork
		  .getChildren(BDmpDevice.class)[0];
		
		// message type reponse from DMP receivers
		DmpCommand rmsg = (DmpCommand) msg;
		
    // Fragmentable messages are handled as zone info. Only "WB" is parsed, but once the account
    // matches, the display is always refreshed.
    if (rmsg.isFragmentable()) 
    {
			//it's in the handshake as we are getting the zone info
			//message
			Log.getLog("dmp").trace(dmpDevice.getAccountNumber());
			if(!isCorrectAccountNumber(((DmpReceiveZoneInfo)rmsg).account, dmpDevice))
				return;
			//reset message timer
			dmpDevice.received();
			if (((DmpReceiveZoneInfo)rmsg).cmdCode.equals("WB"))
			{
				processZoneAndAreaStatus((DmpReceiveZoneInfo)rmsg);
			}
		  //update display
			dmpDevice.updateDisplay();
			return;
		} 
		else
		{
			//use the fletcher code as the general test for correct formed message
			String commandCode = ((DmpReceivedMsg)rmsg).cmdCode;
			
			// true when the panel answered with a NAK
			boolean nakResponse = ((DmpReceivedMsg)rmsg).isNAK();
			// check the account number from the return info
			if(!isCorrectAccountNumber(((DmpReceivedMsg)rmsg).account, dmpDevice))
				return;
			// The checksum is checked only when the message has a fletcher field; messages without
			// one go straight to dispatch.
			if (((DmpReceivedMsg)rmsg).fletcher != null && !verifyFletcher((DmpReceivedMsg)rmsg))
			{
				Log.getLog("dmp").error("Incoming Message Checksum failed!");				
				return;
			}

		//get command code switch
			//go to right handler to process the incoming response
			if (commandCode.equals("V"))
			{
				try
				{
					// if they just turned on and have not yet
					// spun up the DMP connection
					if (((DmpReceivedMsg)rmsg).tin.peekChar() == '\r')
					{
						Log.getLog("dmp").warning("Not connected to panel, please connect.");
						return;
					}
				} 
				catch (DmpIoException e)
				{
					e.printStackTrace();
				}
				dmpDevice.received();
				processConnect((DmpReceivedMsg)rmsg);
				return;
			} 
			else
			{
				// The timer is reset before dispatch, so heartbeats and unknown command codes
				// still count as traffic.
				dmpDevice.received();
				if (commandCode.equals("H"))
					// heartbeat needs no further handling
 					return;
				else if (commandCode.equals("WS"))
				{
					// process the system status report
					processSystemStatus((DmpReceivedMsg)rmsg);	
				}
				else if (commandCode.equals("C"))
				{
					// A NAK only raises the fail flag; a zone status request is sent either way so
					// the displayed state is refreshed.
					if (nakResponse) 
					{
						// we got a NAK and a point will show it with in
						// the true/false requirements of BAJA
						dmpDevice.setArmDisarmFail(true);
					}
					// get the system status and the zone status
					dmpDevice.invoke(BDmpDevice.command,
					  BDmpInstructs.zoneStatusRequest);
					return;
				}
			 	else if (commandCode.equals("O"))
			 	{
				 
				 	if (nakResponse) 
					{
						// we got a NAK and a point will show it with in
						// the true/false requirements of BAJA
						dmpDevice.setArmDisarmFail(true);
					}
					// get the system status and the zone status
					dmpDevice.invoke(BDmpDevice.command,
					  BDmpInstructs.zoneStatusRequest);
					return;
				}
				else if (commandCode.equals("T0"))
				{
					// update the sequence number from the fletcher field
					processFletcherCmd((DmpReceivedMsg) rmsg);
				}	
				else 
				{
					Log.getLog("dmp").error("The command code " + commandCode
					  + " is not implemented");
					return;
				}
			}
		}
	} // receiveMessage

	private final boolean verifyFletcher(DmpReceivedMsg rmsg)
	{
	  //get the Data fields total
		DmpInputStream tin = rmsg.tin;
		
		// get the fletcher fields total
		DmpInputStream tinFletcher = rmsg.fletcher;
		try
		{
			String fletcherString = tinFletcher.getAll();
			String data = tin.restOfBufferToString();
			
			// last number before the checksum
		  int msgCount = Integer.parseInt(fletcherString.substring(0, 1));
		  
		  String fCheckSum = fletcherString.substring(1);
		  
		  // The checksum covers response sign, command code, the unread data and the count, in
		  // that order; a different order gives a different checksum.
		  data = rmsg.responseSign + rmsg.cmdCode + data + msgCount;
		  return (FletcherChecksum.getFletcherChecksum(data).equals(fCheckSum)); 
		} 
		catch (DmpIoException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private final void processFletcherCmd(DmpReceivedMsg rmsg)
	{
		BDmpNetwork dmpNetwork = getNetwork();
		BDmpDevice dmpDevice = (BDmpDevice) dmpNetwork.getChildren(BDmpDevice.class)[0];
		// the fletcher value in the system is the sequence number
		DmpInputStream tinFletch = rmsg.fletcher;
		try
		{
			// verifyFletcher has read the field already: read it from its start
			tinFletch.in.reset();
			String fletcherAll = tinFletch.getAll();

			// the first digit is the sequence number
			int sequenceNumber = Integer.parseInt(fletcherAll.substring(0, 1));
			
			dmpDevice.setSequenceNumber(sequenceNumber);
		} 
		catch (DmpIoException e)
		{
			e.printStackTrace();
		}
	}

	private final void processConnect(DmpReceivedMsg rmsg)
	{
		BDmpNetwork dmpNetwork = getNetwork();
		BDmpDevice dmpDevice = (BDmpDevice) dmpNetwork.getChildren(BDmpDevice.class)[0];

		// get the input stream
		DmpInputStream tin = rmsg.tin;
		try
		{
			// Default to normal system status
			// Test if connection failed by checking for empty block data
			if (tin.getAll().equals("")) {
				dmpDevice.setSystemReady(false);
			}
			dmpDevice.addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'N');
		} 
		catch (DmpIoException ex)
		{
			ex.printStackTrace();
		}
	}

	// Process the system status report.
	private final void processSystemStatus(DmpReceivedMsg rmsg)
	{
		BDmpNetwork dmpNetwork = getNetwork();
		BDmpDevice dmpDevice = (BDmpDevice) dmpNetwork.getChildren(BDmpDevice.class)[0];

		// get the input stream
		DmpInputStream tin = rmsg.tin;
		char ch;

		String cmdStatus = "";
		try
		{
			for (IntHashMap.Iterator iter = tin.getSystemInfo().iterator(); iter.hasNext();)
			{
				ch = ((Character) iter.next()).charValue();
				switch (iter.key())
				{
					case BSystemEnum.AC_POWER:
						// Each entry adds a code digit, the status character and a comma; an
						// AC_POWER status of 'A' adds "1A,". Keys not listed here are ignored.
						cmdStatus = cmdStatus + '1' + ch + ',';
						dmpDevice.addElemSystemMap(BSystemEnum.AC_POWER, ch);
						break;
					case BSystemEnum.BATTERY:cmdStatus = cmdStatus + '2' + ch + ',';
						dmpDevice.addElemSystemMap(BSystemEnum.BATTERY, ch);
						break;
					case BSystemEnum.PRINTER:cmdStatus = cmdStatus + '4' + ch + ',';
						dmpDevice.addElemSystemMap(BSystemEnum.PRINTER, ch);
						break;
					case BSystemEnum.TAMPER:cmdStatus = cmdStatus + '5' + ch + ',';
						dmpDevice.addElemSystemMap(BSystemEnum.TAMPER, ch);
						break;
				}
			}
		} 
		catch (DmpIoException ex1)
		{
			ex1.printStackTrace();
			// On a read error the status string is not updated, but map entries already added by
			// this loop stay.
			return;
		}
		dmpDevice.setSystemStatus(cmdStatus);
	}

	// Zone and area status report.
	private final void processZoneAndAreaStatus(DmpReceiveZoneInfo rmsg)
	{
//		array of bypassed zones
		 ArrayList bypassedZoneList = new ArrayList();
		 String[] sortedBypassedZones;
		 int i;
		BDmpNetwork dmpNetwork = getNetwork();
		BDmpDevice dmpDevice = (BDmpDevice) dmpNetwork.getChildren(BDmpDevice.class)[0];
	
		// get the input stream
		DmpInputStream tin = rmsg.tin;
		//reset counts
		numOfZones = 0;
		numOfAreas = 0;
		boolean systemReady = true;
		zoneList = "";
		zone24HourList = "";
		zoneInfo = "";
		zoneAreaList = "";
		areaList = "";
		armedAreas = "";
		bypassedZones = "";
		boolean endArea = false;
		try
		{
			// Each record is a type letter, a three-digit number and a state character; "L012O" is
			// zone 12, open.
			while (!tin.isEndBlock())
			{
				String zoneInfoElem = tin.getToRecordSeparator();
				String zoneNum = "";
				if (zoneInfoElem.startsWith("L"))
				{
					zoneNum = zoneInfoElem.substring(1, 4);
					numOfZones++;
					zoneInfo = zoneInfo + zoneInfoElem + ',';
					zoneAreaList = zoneAreaList + zoneInfoElem + ',';
					// zones before the first area are 24 hour zones
					if (endArea)
						zoneList = addToList(zoneList, zoneNum);
					else
						zone24HourList = addToList(zone24HourList, zoneNum);
					// parseInt drops the leading zeros, so "012" keys the zone map as 12.
					int zoneNumInt = Integer.parseInt(zoneNum);
					//the zone state follows the zone number
					//display bypass zones in status string
					String zoneState = zoneInfoElem.substring(4, 5);
					// An unknown state leaves the zone as none and does not change readiness. A
					// bypassed zone does not clear systemReady either.
					BZoneEnum zoneEnumVal = BZoneEnum.none;
					if (zoneState.equals("O"))
					{
						systemReady = false;
						zoneEnumVal = BZoneEnum.open;
					} 
					else if (zoneState.equals("S"))
					{
						systemReady = false;
						zoneEnumVal = BZoneEnum.shorted;
					} 
					else if (zoneState.equals("L"))
					{
						systemReady = false;
						zoneEnumVal = BZoneEnum.lowBattery;
					} 
					else if (zoneState.equals("X"))
					{
						 bypassedZoneList.add(zoneNum);
						zoneEnumVal = BZoneEnum.bypassed;
					}
					else if (zoneState.equals("N"))
					{
						zoneEnumVal = BZoneEnum.normal;
					} 
					else if (zoneState.equals("M"))
					{
						systemReady = false;
						zoneEnumVal = BZoneEnum.missing;
					}
					dmpDevice.addElemZoneMap(zoneNumInt, zoneEnumVal);
				} 
				else
				{
					//is an area
					endArea = true; // all zones were found
					numOfAreas++;
					zoneAreaList = zoneAreaList + zoneInfoElem + ',';
					// Area records use the same layout as zones: the number is in characters 1 to
					// 3 and the state is in character 4.
					zoneNum = zoneInfoElem.substring(1, 4);
					boolean armed = false;
					String areaState = zoneInfoElem.substring(4, 5);
					if (areaState.equals("A"))
					{
						// armed
						armed = true;
						// add to list of armed Areas
						armedAreas = addToList(armedAreas, zoneNum);
					}
					dmpDevice.addElemAreaMap(Integer.parseInt(zoneNum), armed);
					areaList = addToList(areaList, zoneNum);
				}
			}
			//reset fault state if any
			dmpDevice.addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'N');
		} catch (DmpIoException ex)
		{  
			// After a read error, the values parsed so far are still sent to the device below, and
			// the comm fault flag is set.
			systemReady = false;
			// flag the communication fault
			dmpDevice.addElemSystemMap(BSystemEnum.COMM_CONNECTED, 'T');
			ex.printStackTrace();
		}
		// put the bypassed values in sort ascending order
		if ( bypassedZoneList.size() > 0)
		{
			//set up array of strings needed to sort
     sortedBypassedZones = (String[]) bypassedZoneList.toArray(new String[ bypassedZoneList.size()]);
			// All numbers are exactly three digits, so string order is the same as numeric order.
			SortUtil.sort(sortedBypassedZones);
		  	for ( i = 0; i <  sortedBypassedZones.length; i++)
		  	{
		  		bypassedZones = addToList(bypassedZones, sortedBypassedZones[i]);
		  	}
			} 
		 
		dmpDevice.setSystemReady(systemReady);
		// update the device for the map
		dmpDevice.setZonePointInfo(zoneInfo);
		// update the 24 hour
		dmpDevice.setArmed24HourZoneList(zone24HourList);
		// update the zone and area max
		dmpDevice.setMaxZones(numOfZones);
		dmpDevice.setZoneList(zoneList);
		dmpDevice.setZoneAreaList(zoneAreaList);
		dmpDevice.setArmableAreaList(areaList);
		dmpDevice.setMaxAreas(numOfAreas);
		dmpDevice.setArmedAreas(armedAreas);
		// update the bypassed zones
		dmpDevice.setBypassedZones(bypassedZones);
		
		// the system is armed when every area is armed
		if (TextUtil.split(armedAreas, ',').length == numOfAreas)
			dmpDevice.setSystemArmed(true);
		else
			dmpDevice.setSystemArmed(false);
	} // processZoneAndAreaStatus

	private final boolean isCorrectAccountNumber(String actual, BDmpDevice dmpDeviceParam)
	{
		if (!(actual.equals(dmpDeviceParam.getAccountNumber())))
		{
			Log.getLog("dmp").error("The account number " + dmpDeviceParam.getAccountNumber()
			  + " is incorrect.  Receiving messages from: " + actual);
			return false;
		}
		return true;
	}

	/**
	 * Builds a comma-separated list with no leading comma: adding "3" to "" gives "3", and adding
	 * "4" to "3" gives "3,4".
	 */
	private final String addToList(String list, String newItem)
	{
		if (list.equals(""))
		{
			return newItem;
		} else
			return list + ',' + newItem;
	}
}
