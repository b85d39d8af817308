package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

// A column of a manager's table: a title and the text of each row's cell.
// The flags the columns are made with (editable and the like) change
// nothing: the tables here are read only.
public abstract class MgrColumn
{
  protected MgrColumn(String displayName) { this.displayName = displayName; }

  /** The column's title. */
  public String getDisplayName() { return displayName; }

  /** The text of the row's cell. */
  public abstract String toDisplayString(Object row);

  public String toString() { return displayName; }

  private final String displayName;

  /** The row's name in its parent. */
  public static class Name
    extends MgrColumn
  {
    public Name() { super("Name"); }

    public String toDisplayString(Object row)
    {
      return row instanceof BComplex ? String.valueOf(((BComplex)row).getName()) : String.valueOf(row);
    }
  }

  /** The row's type. */
  public static class Type
    extends MgrColumn
  {
    public Type(int flags) { super("Type"); }

    public String toDisplayString(Object row)
    {
      return row instanceof BObject ? String.valueOf(((BObject)row).getType()) : row.getClass().getSimpleName();
    }
  }

  /** The row's toString(). */
  public static class ToString
    extends MgrColumn
  {
    public ToString(String displayName, int flags) { super(displayName); }

    public String toDisplayString(Object row) { return String.valueOf(row); }
  }

  /** The value of one property of the row; empty where the row has none. */
  public static class Prop
    extends MgrColumn
  {
    public Prop(String displayName, Property prop, int flags)
    {
      super(displayName);
      this.prop = prop;
    }

    public String toDisplayString(Object row)
    {
      if (!(row instanceof BComplex))
        return "";
      Slot s = ((BComplex)row).getSlot(prop.getName());
      return s instanceof Property ? String.valueOf(((BComplex)row).get((Property)s)) : "";
    }

    private final Property prop;
  }
}
