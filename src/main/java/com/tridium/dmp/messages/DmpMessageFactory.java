/*
 * Turns a raw link-layer frame into a DMP message. It reads the account number, response code and
 * command code from the frame's bytes. It then picks the message type and, when the frame is long
 * enough, splits the payload from the trailing six bytes kept as fletcher. Replies starting with
 * "*", "+" or "-" become DmpReceivedMsg, or DmpReceiveZoneInfo for an acknowledged "WB". Anything
 * else is logged and wrapped as a plain DmpCommand holding tin.getAll().
 */
package com.tridium.dmp.messages;

import com.tridium.dmp.util.DmpInputStream;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.util.TByteArrayInputStream;

import javax.baja.log.Log;

@SuppressWarnings({"SpellCheckingInspection"})
  public class DmpMessageFactory
  implements IMessageFactory
{

  @SuppressWarnings({"ConstantConditions"})
  
  public NMessage makeMessage(LinkMessage linkMsg)
    
  throws Exception
  {
    BAddress destination = (BAddress) linkMsg.address;

    DmpInputStream tin = new DmpInputStream(new TByteArrayInputStream(linkMsg.getByteArray(), 0, linkMsg.getLength()));
    DmpInputStream fletcher = null;
    String account = tin.getAccountNumber();
    String responseCode = tin.getResponseCode();
    boolean nak;

    // Both "*" and "+" count as acknowledgements, so nak is false. The codes H, V2, V, space and E
    // return at once, with tin still the header stream and fletcher null.
    if (responseCode.equals("*") || responseCode.equals("+"))
    {
      nak = false;
      String cmdCode = tin.getCmdCode();
      if (cmdCode.equals("H") || cmdCode.equals("V2") || cmdCode.equals("V") || cmdCode.equals(" ") || cmdCode.equals("E"))
        return DmpReceivedMsg.make(destination, account, nak, responseCode,
        cmdCode, tin, fletcher);
  
      // Example: account "12345", response "+" and command "WS" give start = 3+5+1+2 = 11, so the
      // split happens only when the frame is at least 17 bytes. Shorter frames keep the original
      // tin and a null fletcher.
      int start = 3 + account.length() + responseCode.length() + cmdCode.length();
      if (linkMsg.getLength() >= start + 6)
      {
        tin = new DmpInputStream(new TByteArrayInputStream(linkMsg.getByteArray(), start, linkMsg.getLength() - 6));
        fletcher = new DmpInputStream(new TByteArrayInputStream(linkMsg.getByteArray(), linkMsg.getLength() - 6, linkMsg.getLength()));
      }
      
      if (cmdCode.equals("WB"))
      {
        
        return DmpReceiveZoneInfo.make(destination, account, nak, responseCode,
            cmdCode, tin, fletcher);
      }
      else
        return DmpReceivedMsg.make(destination, account, nak, responseCode,
        cmdCode, tin, fletcher);
    }
    else if (responseCode.equals("-"))
    {
      // The "-" path mirrors the one above but sets nak, and it never builds DmpReceiveZoneInfo,
      // even for "WB".
      nak = true;
      String errcmd = tin.getCmdCode();
      if (errcmd.equals("H") || errcmd.equals("V2") || errcmd.equals("V") ||
      errcmd.equals(" ") || errcmd.equals("E"))
       return DmpReceivedMsg.make(destination, account, nak, responseCode, errcmd, tin, fletcher);
  
      int start = 3 + account.length() + responseCode.length() + errcmd.length();
      if (linkMsg.getLength() >= start + 6)
      {
        tin = new DmpInputStream(new TByteArrayInputStream(linkMsg.getByteArray(), start, linkMsg.getLength() - 6));
        fletcher = new DmpInputStream(new TByteArrayInputStream(linkMsg.getByteArray(), linkMsg.getLength() - 6, linkMsg.getLength()));
      }
      return DmpReceivedMsg.make(destination, account, nak, responseCode, errcmd, tin, fletcher);
    }

    String message = tin.getAll();
    Log.getLog("dmp").message("Not implemented in MessageFactory");
    Log.getLog("dmp").message("Command: \"" + message + '"');
    return new DmpCommand(message);
  }


}
