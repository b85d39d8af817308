package com.tridium.ndriver.poll;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;

// Polls each subscriber when it is due, at the rate its poll frequency names:
// this scheduler's fastRate, normalRate or slowRate property.
public class BNPollScheduler
  extends BComponent
{
  public void subscribe(BINPollable p) { due.put(p, System.currentTimeMillis()); }

  public void unsubscribe(BINPollable p) { due.remove(p); }

  public void started() throws Exception
  {
    thread = new Thread("NPollScheduler")
    {
      public void run()
      {
        while (thread == this)
        {
          for (BINPollable p : due.keySet())
            poll(p);
          try
          {
            Thread.sleep(50);
          }
          catch (InterruptedException e)
          {
            return;
          }
        }
      }
    };
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped() throws Exception
  {
    thread = null;
  }

  private void poll(BINPollable p)
  {
    Long when = due.get(p);
    long now = System.currentTimeMillis();
    if (when == null || now < when)
      return;
    BRelTime rate = (BRelTime)get(p.getPollFrequency().getTag() + "Rate");
    due.replace(p, when, now + rate.getMillis());
    try
    {
      p.doPoll();
    }
    catch (Throwable e)
    {
      Log.getLog("ndriver").error(p + ".doPoll(): " + e);
    }
  }

  private final Map<BINPollable, Long> due = new ConcurrentHashMap<BINPollable, Long>();
  private volatile Thread thread;
}
