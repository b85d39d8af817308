package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.swing.JComboBox;
import javax.swing.JComponent;

// A drop down choosing one item of its list.
public class BListDropDown
  extends BWidget
{
  public BList getList() { return list; }

  /** Selects the item at the index; -1 selects none. */
  public void setSelectedIndex(int index)
  {
    list.items.setSelectedItem(index < 0 ? null : list.getItem(index));
  }

  /** The selected item, or null. */
  public Object getSelectedItem() { return list.items.getSelectedItem(); }

  protected JComponent makePeer()
  {
    return new JComboBox<Object>(list.items);
  }

  private final BList list = new BList();
}
