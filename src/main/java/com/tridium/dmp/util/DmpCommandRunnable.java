/*
 * Builds one panel command from an instruction and optional parameter text, then sends it through
 * the device when run. The constructor keeps the device, the instruction and the parameters. run()
 * picks the command body by the instruction's ordinal, and most bodies end with the device's next
 * sequence number. It then puts '@' and the account number in front, adds a Fletcher checksum of
 * the body and ends with a newline. HOLD is the exception: it is sent early with no checksum.
 */
package com.tridium.dmp.util;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.enums.BDmpInstructs;

import javax.baja.log.Log;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;

public class DmpCommandRunnable
  implements Runnable
{
  private BDmpDevice        dev;
  private BDmpInstructs     instruct;
  private String            params;

  public void run()
  {
    if (dev.getNetwork().getLog().isTraceOn())
      Log.getLog("dmp").trace("do command " + instruct);

    String             cmd;

    // An empty account number only logs a warning; the command is still built and sent with an
    // empty account prefix.
    if (dev.getAccountNumber().equals(""))
      Log.getLog("dmp").warning("Dmp account number has not been set.");

    switch (instruct.getOrdinal())
    {
      case BDmpInstructs.HOLD:
      {
        // sent without sequence number or checksum
        cmd = instruct.enumToCommand();
        dev.sendCommand("@" + dev.getAccountNumber() + cmd + '\n');
        return;
      }

      case BDmpInstructs.ARM:
      {
        dev.setArmDisarmFail(false); // set it here.
        // Null parameters mean the caller named no areas, so ARM arms every area in the device's
        // armable list; for example, entries "101" and "102" give "0102".
        if (params == null)
        {
          // build the area list from the armable areas, dropping each entry's first character
          params = "";
          String[] arms = TextUtil.split(dev.getArmableAreaList(), ',');
          for (int i = 0; i < arms.length; i++)
          {
            if (!arms[i].equals(""))
              params += arms[i].substring(1);
          }
        }
        // The ARM body is the code, the area list, ",YN" and the next sequence number, in that
        // order.
        cmd = instruct.enumToCommand() + params + ",YN" + dev.getNextSequenceNum();
        break;
      }

      case BDmpInstructs.DISARM:
      {
        dev.setArmDisarmFail(false); // set it here.
        cmd = instruct.enumToCommand() + params + ',' + dev.getNextSequenceNum();
        break;
      }

      case BDmpInstructs.BYPASS:
      {
        cmd = instruct.enumToCommand() + params + dev.getNextSequenceNum();
        break;
      }

       case BDmpInstructs.RESET_BYPASS:
      {
        cmd = instruct.enumToCommand() + params + dev.getNextSequenceNum();
        break;
      }

      case BDmpInstructs.FLETCHER_CHECKSUM:
      {
        // The checksum command resets the device's sequence counter to 0 and sends a literal '0'
        // where other commands carry the next sequence number.
        dev.setSequenceNumber(0);
        cmd = instruct.enumToCommand() + '0';
        break;
      }

      default:
      {
        cmd = instruct.enumToCommand() + dev.getNextSequenceNum();
        break;
      }
    }

    // checksum covers the command only, not the '@' and account prefix
    String checksum = FletcherChecksum.getFletcherChecksum(cmd);
    cmd = '@' + dev.getAccountNumber() + cmd;
    Log.getLog("dmp").trace(cmd + checksum + '\n');

    dev.sendCommand(cmd + checksum + '\n');
  }

  public DmpCommandRunnable(BDmpDevice dev, BDmpInstructs instruct, BString params)
  {
    super();

    this.dev          = dev;
    this.instruct     = instruct;
    // A null BString leaves the field null, which is what lets ARM fall back to building its own
    // area list.
    if (params != null)
      this.params = params.getString();
  }
}
