package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import com.tridium.ndriver.datatypes.BAddress;

// The raw bytes of one message as the link received them.
public abstract class LinkMessage
{
  public LinkMessage(int size) { buf = new byte[size]; }

  /** Reads one message; false at the end of the stream. */
  public abstract boolean receive(InputStream in) throws Exception;

  /** Appends to the message. */
  public OutputStream getOutputStream()
  {
    return new OutputStream()
    {
      public void write(int b)
      {
        if (length == buf.length)
          buf = Arrays.copyOf(buf, buf.length * 2);
        buf[length++] = (byte)b;
      }
    };
  }

  public byte[] getByteArray() { return buf; }

  public int getLength() { return length; }

  public void setLength(int length) { this.length = length; }

  public BAddress address;

  private byte[] buf;
  private int length;
}
