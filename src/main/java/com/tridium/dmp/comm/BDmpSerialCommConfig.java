/*
 * Sets up the serial link for DMP panels. The constructor installs a DmpListener bound to this
 * config as the default listener. Link-level messages come from an anonymous NLinkMessageFactory
 * that produces DmpLinkMessage objects, and higher-level messages come from a DmpMessageFactory.
 * At most one transaction may be outstanding at a time.
 */
package com.tridium.dmp.comm;

import com.tridium.dmp.messages.DmpMessageFactory;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NLinkMessageFactory;
import com.tridium.ndriver.datatypes.BSerialCommConfig;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines the serial communications settings for DMP panels.
 */
public class BDmpSerialCommConfig
  extends BSerialCommConfig
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.dmp.comm.BDmpSerialCommConfig(203871118)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpSerialCommConfig.class);
	
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	//////////////////////////////////////////////////////////////////////////
	// Overrides
	//////////////////////////////////////////////////////////////////////////
  
  /**
   * Constructor.
   */
  public BDmpSerialCommConfig()
  {
    // The listener is given this config, which ties it to this instance.
    defaultListener = new DmpListener(this);
  }

	public int getMaxOutstandingTransactions()
	{
		// A value of 1 allows only one transaction in flight on the link.
		return 1;
	}

	protected NLinkMessageFactory makeLinkMessageFactory()
	{
		return new NLinkMessageFactory(0, 0)
		{
			protected final LinkMessage createLinkMessage()
			{
				// Each call builds a new DMP-specific link message instead of a generic one.
				return new DmpLinkMessage(1024);
			}
		};
	}

	protected IMessageFactory makeMessageFactory()
	{
		return new DmpMessageFactory();
	}

}
