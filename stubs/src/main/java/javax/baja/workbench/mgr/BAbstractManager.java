package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.workbench.view.BWbComponentView;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

// A manager of the components in a container. Its model, learn, controller
// and state come from the make* callbacks, each made once, on first use.
// Shown as two tables, the learn rows ("Discovered", while in learn mode)
// over the database rows ("Database"), with the controller's commands as
// buttons below. Letting a value go saves a state for it (makeState,
// saveForOrd), which restoreForOrd gets back when that value is loaded again.
public abstract class BAbstractManager
  extends BWbComponentView
{
  public BAbstractManager()
  {
    setContent(new MgrPane());
  }

  protected abstract MgrModel makeModel();

  /** The learn, or null (the base) for a manager that discovers nothing. */
  protected MgrLearn makeLearn() { return null; }

  protected abstract MgrController makeController();

  protected MgrState makeState() { return new MgrState(); }

  public synchronized MgrModel getModel()
  {
    if (model == null)
      model = makeModel();
    return model;
  }

  public MgrLearn getLearn()
  {
    synchronized (this)
    {
      if (learnMade)
        return learn;
      learnMade = true;
      learn = makeLearn();
    }
    return learn;
  }

  public synchronized MgrController getController()
  {
    if (controller == null)
      controller = makeController();
    return controller;
  }

  /** Remembers the value and shows its rows. */
  public void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    setCurrentValue(value, cx);
    getModel().refresh();
  }

  /** Loads the value, then gives back the state saved when it was last let go. */
  public void loadValue(BObject value, Context cx)
  {
    super.loadValue(value, cx);
    MgrState s;
    synchronized (states)
    {
      s = states.remove(value);
    }
    if (s != null)
      s.restoreForOrd(this);
  }

  /** Saves a state for the loaded value, then lets it go and clears the learn rows. */
  public void unloadValue()
  {
    BObject value = getCurrentValue();
    if (value != null)
    {
      MgrState s = makeState();
      s.saveForOrd(this);
      synchronized (states)
      {
        states.put(value, s);
      }
    }
    super.unloadValue();
    MgrLearn l = getLearn();
    if (l != null)
    {
      l.setJob((javax.baja.job.BJob)null);
      l.updateRoots(new Object[0]);
    }
    getModel().refresh();
  }

  /** Whether the learn rows show (only a manager with a learn has them). */
  public boolean isLearnMode() { return learnMode && getLearn() != null; }

  public void setLearnMode(boolean on)
  {
    learnMode = on;
    JScrollPane s = learnScroll();
    inSwing(s, () ->
    {
      s.setVisible(isLearnMode());
      if (s.getParent() != null)
        s.getParent().revalidate();
    });
  }

  /** The table of learn rows: a test selects rows in it as a user does. */
  public synchronized JTable getLearnTable()
  {
    if (learnTable == null)
    {
      MgrLearn l = getLearn();
      MgrRows rows = new MgrRows(l == null ? null : l.getColumns());
      if (l != null)
        rows.show(l.rows);
      learnTable = new JTable(rows);
    }
    return learnTable;
  }

  /** The table of database rows. */
  public synchronized JTable getDatabaseTable()
  {
    if (databaseTable == null)
    {
      MgrRows rows = new MgrRows(getModel().getColumns());
      rows.show(getModel().rows);
      databaseTable = new JTable(rows);
    }
    return databaseTable;
  }

  /** The learn rows selected in the learn table, in table order. */
  Object[] getSelectedLearnRows()
  {
    JTable t = getLearnTable();
    MgrRows rows = (MgrRows)t.getModel();
    int[] selected = t.getSelectedRows();
    Object[] a = new Object[selected.length];
    for (int i = 0; i < a.length; i++)
      a[i] = rows.rowAt(t.convertRowIndexToModel(selected[i]));
    return a;
  }

  // Gives the learn its rows and shows them: by the time its getRows() has
  // them, a table not on screen shows them too.
  synchronized void showLearnRows(MgrLearn l, MgrRows.Snapshot s)
  {
    l.rows = s;
    JTable t = learnTable;
    if (t != null)
      inSwing(t, () -> ((MgrRows)t.getModel()).show(s));
  }

  // The same for the model's rows.
  synchronized void showDatabaseRows(MgrModel m, MgrRows.Snapshot s)
  {
    m.rows = s;
    JTable t = databaseTable;
    if (t != null)
      inSwing(t, () -> ((MgrRows)t.getModel()).show(s));
  }

  private synchronized JScrollPane learnScroll()
  {
    if (learnScroll == null)
    {
      learnScroll = new JScrollPane(getLearnTable());
      learnScroll.setBorder(BorderFactory.createTitledBorder("Discovered"));
      learnScroll.setVisible(isLearnMode());
    }
    return learnScroll;
  }

  // The manager's screen.
  private final class MgrPane
    extends BWidget
  {
    protected JComponent makePeer()
    {
      JScrollPane database = new JScrollPane(getDatabaseTable());
      database.setBorder(BorderFactory.createTitledBorder("Database"));
      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, learnScroll(), database);
      split.setResizeWeight(0.5);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING));
      for (MgrController.IMgrCommand c : getController().getCommands())
        if (c instanceof Command)
          buttons.add(new BButton((Command)c).getPeer());
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(split, BorderLayout.CENTER);
      panel.add(buttons, BorderLayout.SOUTH);
      return panel;
    }
  }

  private MgrModel model;
  private MgrLearn learn;
  private boolean learnMade;
  private MgrController controller;
  private volatile boolean learnMode = true;
  private JTable learnTable;
  private JTable databaseTable;
  private JScrollPane learnScroll;
  private final Map<BObject, MgrState> states = new WeakHashMap<BObject, MgrState>();
}
