package com.tridium.dmp.util;

import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.ndriver.util.TByteArrayInputStream;

import java.io.OutputStream;

import javax.baja.nre.util.IntHashMap;

public class DmpInputStream
{
  public TByteArrayInputStream  in;
  boolean                       terminated;
  boolean                       endBlock;
  private static final String   formatChars = "\r\n\t ";
  
  /**
   * This will return all the characters in the buffer, stops 
   * short of a '\r' at the end of the stream
   * @return
   */
  public String getAll() throws DmpIoException
  {
    StringBuffer  result         = new StringBuffer();

    if (isEndOfStream())
      return result.toString();

    char  c = getChar();
    
    while (c != '\r' || !isEndOfStream())
    {
       result.append(c);
       
      c = getChar();
    }
    
    return result.toString();
  }
  
  /**
   * Skips leading space, null and STX characters.  If the next
   * character is the '@' account char, the following six characters
   * (minus any skip characters) are returned as the account number,
   * otherwise an empty string is returned.
   * 
   * @throws DmpIoException 
   */
  public String getAccountNumber() throws DmpIoException
  {
    char c = getChar();
    
    while (isSkipChar(c))
      c = getChar();
    
    StringBuffer result = new StringBuffer();
    
    if (isAccountChar(c)) 
    {
      for (int i=0; i<6; i++)
      {
        c = getChar();
        
        if (!isSkipChar(c))
          result.append(c);
      }
    }
    
    return result.toString();
  }
  
  public String getResponseCode() throws DmpIoException
  {
    char c = getChar();
    
    StringBuffer result = new StringBuffer();
    
    result.append(c);
    
    return result.toString();
  }
  /**
   * Gets the command code, one character for most
   * instructions.  Special cases exist for WB, WS
   * and T0, where the second character is also read
   * to tell them apart.
   * 
   * @return
   * @throws DmpIoException
   */
  public String getCmdCode() throws DmpIoException
  {
    char c   = getChar();
    
    StringBuffer result = new StringBuffer();
    
    result.append(c);

    char c1 = peekChar();
    
    if ((c == 'W' && (c1 == 'B' || c1 == 'S')) || 
        (c == 'T' && c1 == '0'))
      result.append(getChar());
    
    return result.toString();
  }
  /**
   * Retrieves a block, doesn't worry about
   * continued chars, and other special chars,
   * just gets the block that was requested
   * 
   * @param numChars
   * @return
   * @throws DmpIoException
   */
  public String getBlock(int numChars) throws DmpIoException
  {
    StringBuffer result = new StringBuffer();
    
    for (int i=0; i<numChars; i++)
      result.append(getChar());
    
    return result.toString();
  }
  
  public String getToRecordSeparator() throws DmpIoException
  {
    char c = getChar();
    
    StringBuffer result = new StringBuffer();
    
    while (!isRecordSeparator(c))
    {
      result.append(c);
      c = getChar();
    }
    
    return result.toString();
  }
  
  public boolean isEndBlock() throws DmpIoException
  {
    return isEndBlock(peekChar());
  }
  
  public IntHashMap getSystemInfo() throws DmpIoException
  {
	  IntHashMap map = new IntHashMap();
	  
	  skipChars(5);
	  
	  char c = getChar();
	  
	  if (c != '-')
		  map.put(BSystemEnum.AC_POWER, new Character(c));
      
	  c = getChar();
	  
	  if (c != '-')
		  map.put(BSystemEnum.BATTERY, new Character(c));
	  
	  skipChars(1);
	  
	  c = getChar();
	  
	  if (c != '-')
		  map.put(BSystemEnum.TAMPER, new Character(c));
	  
	  c = getChar();
	  
	  if (c != '-')
		  map.put(BSystemEnum.PRINTER, new Character(c));
	  
	  return map;
  }
  /**
   * Throws if no terminator character has been read.
   * 
   * @throws DmpIoException
   */
  public void terminate() throws DmpIoException
  {
    if (terminated)
      return;
    else
      throw new DmpIoException(DmpError.IPEX);
  }
  /**
   * Checks to see if a character is a block terminator
   * or an END message.
   * 
   * @param c
   * @return
   */
    private final boolean isTerminator(char c)
    {
      boolean result = false;
      
      if ((c == ';') | (c == '-'))
        result = true;
      
      return result;
    }
    /**
     * Checks for the block final character '-'.
     *  
     * @param c
     * @return
     */
    private final boolean isEndBlock(char c)
    {
      boolean result = false;
      
      if (c == '-')
        result = true;
      
      return result;
    }
    /**
     * Space, null and STX characters are skipped.
     * @param c
     * @return
     */
    private final boolean isSkipChar(char c)
    {
      boolean result = false;
      
      if (c == ' ' || c == '\0' || c == '\u0002')
        result = true;
      
      return result;
    }
    
    public static boolean isFormatChar(char c)
    {
      boolean result = false;
      
      if (formatChars.indexOf(c) >= 0)
        result = true;
    
      return result;
    }
    
    /**
     * Function to check if this char is a separator
     * @param c
     * @return
     */
    private final boolean isRecordSeparator(char c)
    {
      boolean result = false;
      
      if (c == '\u001e')
        result = true;
      
      return result;
    }
    
    /**
     * Function to check if this is the account char
     * @param c
     * @return
     */
    private final boolean isAccountChar(char c)
    {
      boolean result = false;
      
      if (c == '@')
        result = true;
      
      return result;
    }
    
    /**
     * Reads the next character, noting any terminator
     * or block final character seen.
     * @return
     */
    public char getChar() throws DmpIoException
    {
      char c;
      
      try
      {
        c = (char) in.read();
      }
      catch (Throwable t)
      {
        throw new DmpIoException("end of buf encountered", DmpError.IISP);
      }
      
      if (isTerminator(c))
        terminated = true;
      if (isEndBlock(c))
        endBlock = true;
      
     
      return c;
    }
    /**
     * This is just a passing call to the TByte Layer
     * @return
     * @throws DmpIoException
     */
    public char peekChar() throws DmpIoException
    {
      try
      {
        return (char) in.peek();
      }
      catch (Throwable t)
      {
        throw new DmpIoException("end of buf encountered", DmpError.IISP);
      }
    }
    
    /**
     * Skip a number of characters from the stream, checking for bounds
     * @param num the number of characters to skip
     */
    public void skipChars(int num) throws DmpIoException
    {
    	try
    	{
    		in.skip(num);
    	}
    	catch (Throwable t)
    	{
            throw new DmpIoException("end of buf encountered", DmpError.IISP);
    	}
    }
    
    /**
     * Transitory state!  It will restore the position
     * of the buf when through.
     *  
     * @return the rest of buffer
     */
    public String restOfBufferToString()
    {
      StringBuffer result = new StringBuffer();
      
      in.mark();
      
      try
      {
        if (!isEndOfStream())
        {
          char c = getChar();
          
          while (!isEndOfStream())
          {
            result.append(c);
            c = getChar();
          }
          
          if (c != '\r')
            result.append(c);
        }
      }
      catch (DmpIoException e)
      {
        e.printStackTrace();
      }
  
      in.reset();
      
      return result.toString();
    }

    public String toString() 
    {  
      return in.toString();
    }
  
    public boolean isFragment()
    {
      boolean result = false;

      char c = (char) in.peekFinal();
      
      if (c == '-')
        result = true;
        
      return result;
    }
    
    public boolean isEndOfStream()
    {
      boolean result = false;
      
      if (in.available() == 0)
        result = true;
      
      return result;
    }
    
    
    public void mergeToOutStream(OutputStream outStream) throws Exception
    {
      int numBytes = in.available();
      
      if (isFragment())
        numBytes--;
      for (int i=0; i<numBytes; i++)
      {
        int bb = in.read();
        
        if (bb != '-')
          outStream.write(bb);
      }
    }
    private final void initFields()
    {
      terminated = false;
      endBlock   = false;
    }
    
    public DmpInputStream(TByteArrayInputStream in)
    {
      initFields();
      
      this.in = in;    
    }
}
