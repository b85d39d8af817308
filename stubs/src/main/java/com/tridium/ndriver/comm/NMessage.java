package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.OutputStream;

import com.tridium.ndriver.datatypes.BAddress;

public abstract class NMessage
{
  public NMessage() { }

  /**
   * The address is dropped in this stub, unlike Niagara's NMessage, which keeps it.
   */
  public NMessage(BAddress address) { }

  /** Writes the message for sending. */
  public abstract boolean toOutputStream(OutputStream out) throws Exception;

  public abstract String toTraceString();

  public boolean isFragmentable() { return false; }
}
