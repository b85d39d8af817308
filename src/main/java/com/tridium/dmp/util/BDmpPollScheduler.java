/*
 * Poll scheduler type for this driver that adds three poll rate properties to the inherited
 * scheduler, registered through TYPE.
 */
package com.tridium.dmp.util;

import com.tridium.ndriver.poll.BNPollScheduler;

import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDmpPollScheduler
  extends BNPollScheduler
{
  /**
   * Defaults are in milliseconds (5000 = 5 s, 10000 = 10 s, 20000 = 20 s), and the shared min
   * facet of 5 seconds puts the fast default at the lowest allowed rate.
   */
  public static final Property fastRate = newProperty(0,BRelTime.make(5000L),BFacets.make("min",BRelTime.makeSeconds(5)));
  public static final Property normalRate = newProperty(0,BRelTime.make(10000L),BFacets.make("min",BRelTime.makeSeconds(5)));
  public static final Property slowRate = newProperty(0,BRelTime.make(20000L),BFacets.make("min",BRelTime.makeSeconds(5)));

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpPollScheduler.class);
}
