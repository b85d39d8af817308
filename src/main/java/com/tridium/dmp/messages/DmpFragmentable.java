/*
 * Collects a message that arrives in several parts. merge copies this message's own input bytes
 * into an output buffer on the first call, then appends each incoming fragment's bytes. When that
 * fragment is the final one, a '-' is added and the input stream is rebuilt from the combined
 * bytes. Subclasses supply the hash key and the acknowledgement for each fragment.
 */
package com.tridium.dmp.messages;

import com.tridium.dmp.util.DmpInputStream;
import com.tridium.dmp.util.DmpIoException;
import com.tridium.ndriver.comm.IFragmentable;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.util.TByteArrayInputStream;

import java.io.ByteArrayOutputStream;

@SuppressWarnings({"SpellCheckingInspection"})
  public abstract class DmpFragmentable
  extends DmpCommand
  implements IFragmentable
{

  
  private final void initFields()
  {
    os = null;
  }

  public boolean isFragmentable() { return true; }
  
  public abstract Object getHash();

  public int getTimeout()
  {
    return 5000;
  }

  public abstract NMessage getFragmentAck();

  
  public void merge(IFragmentable msg)
  
  throws Exception
  {
    DmpFragmentable dmpFrag = (DmpFragmentable) msg;

    boolean isFinal = dmpFrag.isFinalFragment();

    // The first merge seeds the buffer with this message's own bytes, so the combined data starts
    // with the first fragment.
    if (os == null)
    {
      os = new ByteArrayOutputStream();
      tin.mergeToOutStream(os);
    }


    dmpFrag.tin.mergeToOutStream(os);

    if (isFinal)
    {
      // The trailing '-' marks the end of the combined data; a subclass's getFragmentAck sends no
      // reply when '-' is the next character.
      os.write('-');
      tin = new DmpInputStream(new TByteArrayInputStream(os.toByteArray()));
    }
  }

  public int size()
  {
    // Valid only after merge has run, since os stays null until then.
    return os.size();
  }

  public boolean isFinalFragment()
  {
    try
    {
      // A read error is printed and the fragment is then treated as final.
      if (!tin.isEndBlock())
      {
        return false;
      }
    }
    catch (DmpIoException e)
    {
      e.printStackTrace();
    }
    return true;
  }

  public DmpFragmentable(BAddress destination)
  {
    super(destination);
    initFields();
  }

  ByteArrayOutputStream os;
}
