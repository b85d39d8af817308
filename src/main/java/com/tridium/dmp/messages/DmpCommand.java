/*
 * Outgoing DMP command message on the ndriver stack. It holds the command text in cmd and writes
 * it to a stream one byte per character, followed by a carriage return. DmpReceivedMsg extends it
 * for parsed replies and fills tin and fletcher.
 */
package com.tridium.dmp.messages;

import com.tridium.dmp.util.DmpInputStream;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;

import java.io.OutputStream;

public class DmpCommand
  extends NMessage
{

  private final void initFields()
  {
    tin = null;
    fletcher = null;
  }

  public boolean isReceivedMessage()
  {
    return false;
  }

  /**
   * Characters above 255 lose their high bits, because write(int) keeps only the low eight. Any
   * exception is caught and printed rather than thrown, and the method returns false in every
   * case.
   */
  public boolean toOutputStream(OutputStream outStream)
  
  throws Exception
  {
    try
    {
      char[] data = cmd.toCharArray();
      
      for (int i = 0; i < data.length; i++)
        outStream.write(data[i]);
      // terminate the command with a carriage return
      outStream.write(13);
    }
    
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public String toTraceString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Command message : \"").append(cmd).append("\"");
    return buffer.toString();
  }

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////
  
  public DmpCommand(BAddress destination)
  {
    super(destination);
    initFields();
  }

  /**
   * This constructor passes no destination to NMessage.
   */
  public DmpCommand(String command)
  {
    initFields();
    cmd = command;
  }


  public DmpInputStream tin;
  public DmpInputStream fletcher;
  protected String cmd;
  
	
}
