package com.tridium.dmp;

import com.tridium.dmp.comm.BDmpSerialCommConfig;
import com.tridium.dmp.messages.DmpCommand;
import com.tridium.dmp.util.BDmpPollScheduler;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.datatypes.BSerialCommConfig;

import javax.baja.driver.BDeviceFolder;
import javax.baja.license.Feature;
import javax.baja.nav.BINavNode;
import javax.baja.nre.util.Array;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The DMP Network is the container for the DMP driver. The configuration
 * property <i>dmpDevice </i> is the connection to the specific device in the
 * network, in this case the intrusion panel which is being managed and
 * monitored by the Tridium system. This object also handles the link level
 * communications through the ndriver NComm object.
 */

/*-
 class BDmpNetwork
   {
   properties
     {
     pollScheduler:  BDmpPollScheduler 
                     default {[new BDmpPollScheduler()]}
     commConfig:     BSerialCommConfig  
                     default {[new BDmpSerialCommConfig()]}
     dmpDevice:  BDmpDevice
                     default {[new BDmpDevice()]}
     }
 }
 +*/

/*
 * Class extending ndriver NNetwork so all things specific to NDriver are
 * brought in.
 */
public class BDmpNetwork extends BNNetwork
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.tridium.dmp.BDmpNetwork(3708940060)1.0$ @*/

	////////////////////////////////////////////////////////////////
	// Property "pollScheduler"
	////////////////////////////////////////////////////////////////

	/** 
	 * Slot for the <i>pollScheduler</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#getPollScheduler
	 * @see com.tridium.dmp.BDmpNetwork#setPollScheduler
	 */
	public static final Property pollScheduler = newProperty(0, new BDmpPollScheduler(), null);

	/**
	 * Get the <i>pollScheduler</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#pollScheduler
	 */
	public BDmpPollScheduler getPollScheduler() { return (BDmpPollScheduler)get(pollScheduler); }

	/**
	 * Set the <i>pollScheduler</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#pollScheduler
	 */
	public void setPollScheduler(BDmpPollScheduler v) { set(pollScheduler,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "commConfig"
	////////////////////////////////////////////////////////////////

	/** 
	 * Slot for the <i>commConfig</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#getCommConfig
	 * @see com.tridium.dmp.BDmpNetwork#setCommConfig
	 */
	public static final Property commConfig = newProperty(0, new BDmpSerialCommConfig(), null);

	/**
	 * Get the <i>commConfig</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#commConfig
	 */
	public BSerialCommConfig getCommConfig() { return (BSerialCommConfig)get(commConfig); }

	/**
	 * Set the <i>commConfig</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#commConfig
	 */
	public void setCommConfig(BSerialCommConfig v) { set(commConfig,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "dmpDevice"
	////////////////////////////////////////////////////////////////

	/** 
	 * Slot for the <i>dmpDevice</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#getDmpDevice
	 * @see com.tridium.dmp.BDmpNetwork#setDmpDevice
	 */
	public static final Property dmpDevice = newProperty(0, new BDmpDevice(), null);

	/**
	 * Get the <i>dmpDevice</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#dmpDevice
	 */
	public BDmpDevice getDmpDevice() { return (BDmpDevice)get(dmpDevice); }

	/**
	 * Set the <i>dmpDevice</i> property.
	 * @see com.tridium.dmp.BDmpNetwork#dmpDevice
	 */
	public void setDmpDevice(BDmpDevice v) { set(dmpDevice,v,null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDmpNetwork.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/**
	 * Return the license feature.
	 */
	public final Feature getLicenseFeature()
	{
		return Sys.getLicenseManager().getFeature("tridium", "dmpIntrusion");
	}

	/**
	 * Return the service types.
	 */
	public Type[] getServiceTypes()
	{
		return new Type[]
    {
			getType() 
    };
	}

	public NComm comm;

	// //////////////////////////////////////////////////////////////////////////
	// BComponent overrides
	//
	// //////////////////////////////////////////////////////////////////////////
	 

	/**
	 * When stopped send the disconnect message to the panel and then call super.
	 */
	public void stopped() throws Exception
	{
		// to cleanly disconnect from the panel, send the disconnect message
		BDmpDevice dmpDev = (BDmpDevice)getChildren(BDmpDevice.class)[0];
		DmpCommand cmd = dmpDev.getDisconnectMessage();	
		
		((NComm)getCommConfig().comm()).sendMessage(cmd);
		
		super.stopped();		
	}
	

	////////////////////////////////////////////////////////////////
	// BNNetwork overrides
	////////////////////////////////////////////////////////////////

	/**
	 * Define the type for all device folders contained in the network.
	 * 
	 * @return BDeviceFolder.TYPE
	 */
	public Type getDeviceFolderType()
	{
		return BDeviceFolder.TYPE;
	}

	/**
	 * Define the type for the device(s) contained in the network.
	 */
	public Type getDeviceType()
	{
		return BDmpDevice.TYPE;
	}

	/**
	 * Override get children so that the dmpDevice shows up in the navigation
	 * tree regardless of enabled status.
	 */
	public BINavNode[] getNavChildren()
	{
		BINavNode[] kids = super.getNavChildren();
		
		Array array = new Array(BINavNode.class);
		array.add((BINavNode)getDmpDevice());
		for (int i = 0; i < kids.length; i++)
		{
			array.add(kids[i]);
		}
		
		return (BINavNode[]) array.trim();
	}

	/**
	 * On change check the config property, if a new value is set then indicate a
	 * config correction.
	 */
	public void changed(Property property, Context context)
	{
		super.changed(property, context);
		if (property == commConfig)
		{
			String faultCause = getCommConfig().getFaultCause();

			if (faultCause.length() > 0)
			{
				configFail(faultCause);
			}
			else if (getCommConfig().isRunning())
			{
				configOk();
			}

		}
	}

	/**
	 * Return the name of this network.
	 */
	public String getNetworkName()
	{
		return "DMP";
	}

	/**
	 * Return the communications object for this network.
 	 */	
	public NComm comm()
	{
		if (!getEnabled() || !isRunning() || isFatalFault())
		{
			throw new BajaRuntimeException("Comm not accessible");
		}
		return (NComm)getCommConfig().comm();
	}

	/**
	 * Add spy info from the comm object to the given writer.
	 */
	public void spy(SpyWriter out) throws Exception
	{
		super.spy(out);
		if (comm() != null)
		{
			comm().spy(out);
		}
	}
}
