package javax.baja.job;

import javax.baja.sys.Context;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public abstract class BSimpleJob
  extends BJob
{
  public abstract void run(Context cx) throws Exception;

  public void progress(int percent) { setInt(progress, percent, null); }

  void doRun(Context cx) throws Exception { run(cx); }
}
