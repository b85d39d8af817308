package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.gx.BImage;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JList;

// A list of items, each shown by its toString(), with one selected.
public class BList
  extends BWidget
{
  /** Adds an item. Its icon (which may be null) is not shown: there are no images here. */
  public void addItem(BImage icon, Object item)
  {
    items.addElement(item);
  }

  public Object getItem(int index) { return items.getElementAt(index); }

  protected JComponent makePeer()
  {
    return new JList<Object>(items);
  }

  // The items and the selection, shared with a drop down showing this list.
  final DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<Object>();
}
