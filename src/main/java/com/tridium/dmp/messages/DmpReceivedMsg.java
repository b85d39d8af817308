/*
 * Parsed DMP reply. make copies the header fields decoded by DmpMessageFactory, along with the tin
 * and fletcher streams, onto a new instance. isReceivedMessage returns true here, where DmpCommand
 * returns false.
 */
package com.tridium.dmp.messages;

import com.tridium.dmp.util.DmpInputStream;
import com.tridium.ndriver.datatypes.BAddress;

public class DmpReceivedMsg
  extends DmpCommand
{

  public static DmpReceivedMsg make(BAddress destination, String account,
                                    boolean nak, String responseSign,
                                    String cmdCode, DmpInputStream tin, 
                                    DmpInputStream fletcher)
  {
    DmpReceivedMsg dmpReceivedMsg = new DmpReceivedMsg(destination);
    dmpReceivedMsg.account=account;
    dmpReceivedMsg.nak=nak;
    dmpReceivedMsg.responseSign=responseSign;
    dmpReceivedMsg.cmdCode=cmdCode;
    dmpReceivedMsg.tin=tin;
    dmpReceivedMsg.fletcher=fletcher;
    
    return dmpReceivedMsg; 
  }
  
  public boolean isReceivedMessage() { return true;}
  

  public boolean isNAK() { return nak;}
  

  /**
   * This method is private, so it does not replace DmpCommand's initFields. The super constructor
   * first nulls tin and fletcher, and then this method empties the header strings and clears nak.
   */
  private final void initFields()
  {
    account = "";
    cmdCode = "";
    responseSign = "";
    nak = false;
  }


  public DmpReceivedMsg(BAddress destination)
  {
    super(destination);
    initFields();
  }





  public String account;
  public String cmdCode;
  public String responseSign;
  public boolean nak;
	
}
