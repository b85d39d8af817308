package com.tridium.ndriver;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.nav.BINavNode;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

// A driver network: its devices' runnables run one at a time, in order, on
// the network's worker thread.
public abstract class BNNetwork
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }

  public abstract Feature getLicenseFeature();

  public Log getLog()
  {
    String module = Sys.getRegistry().getModuleName(getClass());
    return Log.getLog(module == null ? "ndriver" : module);
  }

  public void configOk()
  {
    if (fatal)
      return;
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
  }

  public void configFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, cause, null);
  }

  /** The station puts a network it may not run, such as one without a licence, in fatal fault. */
  public void fatalFault(String cause)
  {
    fatal = true;
    configFail(cause);
  }

  public boolean isFatalFault() { return fatal; }

  public BINavNode[] getNavChildren() { return getChildren(BComponent.class); }

  public void spy(SpyWriter out) throws Exception
  {
    out.println(this + " " + getStatus() + " " + getFaultCause());
  }

  public void postAsync(Runnable r) { worker.execute(r); }

  private volatile boolean fatal;
  private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory()
  {
    public Thread newThread(Runnable r)
    {
      Thread t = new Thread(r, "NNetwork worker");
      t.setDaemon(true);
      return t;
    }
  });
}
