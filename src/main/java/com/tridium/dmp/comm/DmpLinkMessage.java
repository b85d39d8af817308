package com.tridium.dmp.comm;

import com.tridium.dmp.DmpConst;
import com.tridium.ndriver.comm.LinkMessage;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.log.Log;

/**
 * The DMP link message provides the framework for receiving raw messages from the DMP device.
 */


public class DmpLinkMessage
	extends LinkMessage
{
	
	// Create a link message with the given buffer size.
	public DmpLinkMessage(int sz)
	{
		super(sz);
	}
	
	// Send each incoming character to output steam.
	public boolean receive(InputStream in)
	  throws Exception
	{
		// Returns true only after a '\r' has been read; if the stream ends first it returns false,
		// and any bytes already written to the output stay there.
		boolean endOfMessage = false;
		int ch, numOfChar = 0;
		String cmd = "";
		String stringValue = "";
		
		Log.getLog("dmp").trace("Receiving message:");
		OutputStream out = getOutputStream();
		
		while(!endOfMessage)
		{
			// End of input no more characters to read
			if((ch = in.read()) < 0)
				return false;
			
			cmd = cmd + (char)ch;
			// cmd keeps the raw text and stringValue keeps the decimal codes, for tracing only;
			// "V\r" gives "86 13 ".
			stringValue = stringValue + ch + ' ';
			// Bytes past the limit are still read but not stored, so the loop reaches the '\r' and
			// the next message starts at its own first byte.
			if(numOfChar < DmpConst.MAX_DMP_MESSAGE_LEN)
			{
				// add to output stream.
				out.write(ch);
				numOfChar++;
		  }
	
			// search for the ending character '\r'
			// message ends with carriage return 13
			if((char)ch == '\r')
			{
				// 13 => '\r' end of message.
				Log.getLog("dmp").trace(cmd);
				Log.getLog("dmp").trace(stringValue);
				endOfMessage = true;
			}
		}
		
		// this is done to reset the internal buffer buf length.
		setLength(getLength());
		
		return true;
	}
	
		
}
