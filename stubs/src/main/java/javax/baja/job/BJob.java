package javax.baja.job;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

// A job runs on its own thread once submitted; its ord finds it again.
public abstract class BJob
  extends BComponent
{
  /**
   * The state is a plain string in this stub, where Niagara's BJob holds a BJobState enum; here it
   * only ever takes idle, running, success or failed.
   */
  public static final Property jobState = newProperty(0, "idle", null);
  public static final Property progress = newProperty(0, 0, null);
  public static final Property failureCause = newProperty(0, "", null);

  public String getJobState() { return getString(jobState); }

  public boolean isDone() { return getJobState().equals("success") || getJobState().equals("failed"); }

  public boolean isMounted() { return ord != null; }

  public static BJob lookup(BOrd ord) { return JOBS.get(ord); }

  public BOrd submit(final Context cx)
  {
    ord = BOrd.make("job:" + COUNT.incrementAndGet());
    JOBS.put(ord, this);
    setString(jobState, "running", null);
    Thread t = new Thread(ord.toString())
    {
      public void run()
      {
        try
        {
          doRun(cx);
        }
        catch (Exception e)
        {
          failed(e);
        }
        if (!getJobState().equals("failed"))
          setString(jobState, "success", null);
      }
    };
    t.setDaemon(true);
    t.start();
    return ord;
  }

  abstract void doRun(Context cx) throws Exception;

  public void failed(Throwable cause)
  {
    setString(failureCause, String.valueOf(cause), null);
    setString(jobState, "failed", null);
  }

  private static final Map<BOrd, BJob> JOBS = new ConcurrentHashMap<BOrd, BJob>();
  private static final AtomicInteger COUNT = new AtomicInteger();
  private volatile BOrd ord;
}
