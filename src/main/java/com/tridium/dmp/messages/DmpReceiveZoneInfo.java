/*
 * Holds a received zone-information reply built from already parsed fields. For each fragment it
 * can produce the acknowledgement that requests the continuation. The sequence number is taken
 * from the checksum stream. It serves as the fragment hash and is echoed back in that
 * acknowledgement.
 */
package com.tridium.dmp.messages;

import com.tridium.dmp.enums.BDmpInstructs;
import com.tridium.dmp.util.DmpInputStream;
import com.tridium.dmp.util.DmpIoException;
import com.tridium.dmp.util.FletcherChecksum;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;

import javax.baja.log.Log;

public class DmpReceiveZoneInfo
  extends DmpFragmentable
{
  
  public static DmpReceiveZoneInfo make(BAddress destination, String account,
                                        boolean nak, String responseSign,
                                        String cmdCode, DmpInputStream tin, 
                                        DmpInputStream fletcher)
  {
    DmpReceiveZoneInfo dmpZoneInfo = new DmpReceiveZoneInfo(destination);
    dmpZoneInfo.account=account;
    dmpZoneInfo.nak=nak;
    dmpZoneInfo.responseSign=responseSign;
    dmpZoneInfo.cmdCode=cmdCode;
    dmpZoneInfo.tin=tin;
    dmpZoneInfo.fletcher=fletcher;
    // The sequence number is the first character of the checksum stream's remaining text, parsed
    // as a digit: remaining "3A1F" gives 3. Without a checksum stream it stays 0, and a non-digit
    // makes parseInt throw.
    if (fletcher != null)
      dmpZoneInfo.sequenceNum=Integer.parseInt(fletcher.restOfBufferToString().substring(0,1));
    
    return dmpZoneInfo; 
  }
  
  public NMessage getFragmentAck()
  {
	
	try
	{
		// A '-' next in the stream, as written by merge after the final fragment, means there is
		// nothing left to acknowledge. A peek error is printed and the acknowledgement is still
		// built.
		if (tin.peekChar() == '-')
			return null;
	}
	catch(DmpIoException e)
	{
		e.printStackTrace();
	}

    StringBuffer base = new StringBuffer();
    base.append(BDmpInstructs.zoneStatusRequestContinued.enumToCommand());
    base.append(sequenceNum);
    String cmd = base.toString();
    // The checksum covers the continued-request instruction plus the sequence number. The message
    // is then '@', account, that text, checksum and a newline.
    cmd = FletcherChecksum.getFletcherChecksum(cmd);
    StringBuffer msg = new StringBuffer();
    msg.append("@").append(account).append(base.toString()).append(cmd).append('\n');
    Log.getLog("dmp").trace(msg.toString());
    DmpCommand dmpCommand = new DmpCommand(msg.toString());
    
	  
    return dmpCommand;
  }

  public Object getHash()
  {
    // Fragments carrying the same sequence number produce equal hashes.
    return new Integer(sequenceNum);
  }
  
  public boolean isReceivedMessage()
  {
	  return true;
  }

  private final void initFields()
  {
    account = "";
    cmdCode = "";
    responseSign = "";
    nak = false;
  }

  
  public DmpReceiveZoneInfo(BAddress destination)
  {
    super(destination);
    initFields();
  }

  public String account;
  public String cmdCode;
  public String responseSign;
  public boolean nak;
  int sequenceNum;
	 

}
