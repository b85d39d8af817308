package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.List;

import javax.swing.table.AbstractTableModel;

// Rows as a manager's table shows them: one object each, at a depth (its
// first cell is indented by it), one cell a column.
final class MgrRows
  extends AbstractTableModel
{
  MgrRows(MgrColumn[] columns) { this.columns = columns == null ? new MgrColumn[0] : columns; }

  /** Rows and their depths as one snapshot. */
  static final class Snapshot
  {
    Snapshot(List<?> rows, List<Integer> depths)
    {
      this.rows = rows.toArray();
      this.depths = new int[depths.size()];
      for (int i = 0; i < this.depths.length; i++)
        this.depths[i] = depths.get(i);
    }

    final Object[] rows;
    final int[] depths;
  }

  /** Shows the rows (on Swing's thread once the table is on screen). */
  void show(Snapshot s)
  {
    shown = s;
    fireTableDataChanged();
  }

  Object rowAt(int row) { return shown.rows[row]; }

  public int getRowCount() { return shown.rows.length; }

  public int getColumnCount() { return columns.length; }

  public String getColumnName(int column) { return columns[column].getDisplayName(); }

  public Object getValueAt(int row, int column)
  {
    String text = columns[column].toDisplayString(shown.rows[row]);
    if (column > 0)
      return text;
    StringBuilder indent = new StringBuilder();
    for (int i = 0; i < shown.depths[row]; i++)
      indent.append("    ");
    return indent.append(text).toString();
  }

  static final Snapshot EMPTY = new Snapshot(java.util.Collections.emptyList(), java.util.Collections.<Integer>emptyList());

  private final MgrColumn[] columns;
  private volatile Snapshot shown = EMPTY;
}
