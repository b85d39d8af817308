package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// What a manager keeps of a loaded value when it lets it go, and gives back
// when the same value is loaded again. The base keeps nothing.
public class MgrState
{
  public MgrState()
  {
  }

  /** Called as the manager lets its value go. */
  protected void saveForOrd(BAbstractManager manager)
  {
  }

  /** Called after the manager has loaded the value this state was saved for. */
  protected void restoreForOrd(BAbstractManager manager)
  {
  }
}
