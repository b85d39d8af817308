package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

// Components to add to the manager's loaded container, all at once, by commit().
public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String title)
  {
    this.manager = manager;
    this.title = title;
  }

  public void addRow(MgrEditRow row) { rows.add(row); }

  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[rows.size()]); }

  /**
   * Adds each row's target to the loaded container under its default name,
   * made unique with a number (name, name1, name2...), then refreshes the
   * manager's database rows. An edit commits once.
   */
  public void commit()
  {
    BObject value = manager.getCurrentValue();
    if (!(value instanceof BComponent))
      throw new IllegalStateException("No component loaded to add to");
    if (committed)
      throw new IllegalStateException("Already committed: " + title);
    committed = true;
    BComponent container = (BComponent)value;
    for (MgrEditRow row : rows)
    {
      String base = row.getDefaultName();
      String name = base;
      for (int i = 1; name != null && container.getSlot(name) != null; i++)
        name = base + i;
      container.add(name, row.getTarget());
    }
    manager.getModel().refresh();
  }

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<MgrEditRow>();
  private boolean committed;
}
