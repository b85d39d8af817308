package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComponent;

// One component to be added by a MgrEdit, with the name to add it under.
public class MgrEditRow
{
  /**
   * The target is the component to add; learned, the discovered object it
   * comes from (or null), is not kept here; types are the kinds it could
   * be, the first being its own (or null).
   */
  public MgrEditRow(BComponent target, Object learned, MgrTypeInfo[] types)
  {
    if (target == null)
      throw new NullPointerException("target");
    this.target = target;
    this.types = types == null ? new MgrTypeInfo[0] : types.clone();
  }

  public BComponent getTarget() { return target; }

  public void setDefaultName(String name) { defaultName = name; }

  /**
   * The name set, else the display name of the first type, else null (the
   * component model then names it).
   */
  public String getDefaultName()
  {
    if (defaultName != null)
      return defaultName;
    return types.length > 0 ? types[0].getDisplayName() : null;
  }

  private final BComponent target;
  private final MgrTypeInfo[] types;
  private String defaultName;
}
