package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Timer;
import java.util.TimerTask;

public final class Clock
{
  public static Ticket schedule(final BComponent c, BRelTime delay, final Action action, final BValue arg)
  {
    Ticket t = new Ticket();
    TIMER.schedule(t.task = new TimerTask()
    {
      public void run() { c.invoke(action, arg); }
    }, delay.getMillis());
    return t;
  }

  public static final class Ticket
  {
    public void cancel() { task.cancel(); }

    TimerTask task;
  }

  private static final Timer TIMER = new Timer("Clock", true);
}
