package javax.baja.job;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.Context;

public abstract class BSimpleJob
  extends BJob
{
  public abstract void run(Context cx) throws Exception;

  public void progress(int percent) { setInt(progress, percent, null); }

  void doRun(Context cx) throws Exception { run(cx); }
}
