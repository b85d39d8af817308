package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.util.BFolder;

// The database side of a manager: its rows are the loaded component's
// children that are rows (isRow), in slot order; with all descendants on,
// each folder's rows follow it, depth first.
public abstract class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected abstract MgrColumn[] makeColumns();

  /** The columns, made once by makeColumns(). */
  public synchronized MgrColumn[] getColumns()
  {
    if (columns == null)
      columns = makeColumns();
    return columns;
  }

  /** The kinds New offers; null where the manager offers none. */
  public MgrTypeInfo[] getNewTypes() { return null; }

  /** A new component of the kind, for New. */
  public BComponent newInstance(MgrTypeInfo type)
    throws Exception
  {
    return type.newInstance();
  }

  /** The rows, as of the last refresh(). */
  public BComponent[] getRows()
  {
    Object[] r = rows.rows;
    BComponent[] a = new BComponent[r.length];
    System.arraycopy(r, 0, a, 0, r.length);
    return a;
  }

  /** Reads the rows again from the loaded component and shows them. */
  public void refresh()
  {
    List<BComponent> list = new ArrayList<BComponent>();
    List<Integer> depthList = new ArrayList<Integer>();
    BObject value = manager.getCurrentValue();
    if (value instanceof BComponent)
      collect((BComponent)value, 0, list, depthList);
    manager.showDatabaseRows(this, new MgrRows.Snapshot(list, depthList));
  }

  public boolean isAllDescendants() { return allDescendants; }

  public void setAllDescendants(boolean on)
  {
    allDescendants = on;
    refresh();
  }

  /** Whether a child is a row; the base takes every component. */
  protected boolean isRow(BComponent c) { return true; }

  /** Whether a row holds rows of its own; the base says so of folders. */
  protected boolean isFolder(BComponent c) { return c instanceof BFolder; }

  /** A new folder for New Folder, or null where there is none (the base). */
  protected BComponent newFolder()
    throws Exception
  {
    return null;
  }

  private void collect(BComponent c, int depth, List<BComponent> list, List<Integer> depthList)
  {
    for (BComponent kid : c.getChildren(BComponent.class))
    {
      if (!isRow(kid))
        continue;
      list.add(kid);
      depthList.add(depth);
      if (allDescendants && isFolder(kid))
        collect(kid, depth + 1, list, depthList);
    }
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  // set by the manager, as it shows them
  volatile MgrRows.Snapshot rows = MgrRows.EMPTY;
  private volatile boolean allDescendants;
}
