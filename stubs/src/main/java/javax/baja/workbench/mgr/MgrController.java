package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

// The commands of a manager, shown as its buttons:
//   New: promptForNew, then the edit it returns is committed (null: nothing);
//   New Folder: a new folder of the model's kind is added;
//   All Descendants: turns listing the rows inside folders on or off;
//   Edit: nothing to edit here, so it stays disabled;
//   Discover: shows the learn rows and runs doDiscover;
//   Learn Mode: shows or hides the learn rows;
//   Add, Quick Add: each selected learn row becomes a new component
//     (learn.toTypes, the first type's newInstance, learn.toRow), then all
//     are committed.
public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new MgrCommand("New")
    {
      CommandArtifact run(Context cx) throws Exception
      {
        MgrEdit e = promptForNew(cx);
        if (e != null)
          e.commit();
        return null;
      }
    };
    newFolder = new MgrCommand("New Folder")
    {
      CommandArtifact run(Context cx) throws Exception
      {
        BComponent folder = getManager().getModel().newFolder();
        if (folder == null)
          return null;
        MgrEdit e = makeEdit(getLabel());
        e.addRow(new MgrEditRow(folder, null, null));
        e.commit();
        return null;
      }
    };
    allDescendants = new MgrCommand("All Descendants")
    {
      CommandArtifact run(Context cx)
      {
        MgrModel model = getManager().getModel();
        model.setAllDescendants(!model.isAllDescendants());
        return null;
      }
    };
    edit = new MgrCommand("Edit")
    {
      CommandArtifact run(Context cx) { return null; }
    };
    ((Command)edit).setEnabled(false);
    discover = new MgrCommand("Discover")
    {
      CommandArtifact run(Context cx) throws Exception
      {
        getManager().setLearnMode(true);
        return doDiscover(cx);
      }
    };
    learnMode = new MgrCommand("Learn Mode")
    {
      CommandArtifact run(Context cx)
      {
        getManager().setLearnMode(!getManager().isLearnMode());
        return null;
      }
    };
    add = new MgrCommand("Add")
    {
      CommandArtifact run(Context cx) throws Exception
      {
        addSelected(getLabel());
        return null;
      }
    };
    quickAdd = new MgrCommand("Quick Add")
    {
      CommandArtifact run(Context cx) throws Exception
      {
        addSelected(getLabel());
        return null;
      }
    };
  }

  public BAbstractManager getManager() { return manager; }

  /** The commands shown, made once by makeCommands(). */
  public synchronized IMgrCommand[] getCommands()
  {
    if (commands == null)
      commands = makeCommands();
    return commands.clone();
  }

  /** The commands to show; the base shows them all. */
  protected IMgrCommand[] makeCommands()
  {
    return new IMgrCommand[] { newCommand, newFolder, allDescendants, edit, discover, learnMode, add, quickAdd };
  }

  public MgrEdit makeEdit(String title) { return new MgrEdit(manager, title); }

  /** Starts discovering; the base does nothing. */
  public CommandArtifact doDiscover(Context cx)
    throws Exception
  {
    return null;
  }

  /** Asks the user what to add: the rows to commit, or null to add nothing (the base). */
  public MgrEdit promptForNew(Context cx)
    throws Exception
  {
    return null;
  }

  private void addSelected(String title)
    throws Exception
  {
    MgrLearn learn = manager.getLearn();
    if (learn == null)
      return;
    Object[] selected = manager.getSelectedLearnRows();
    if (selected.length == 0)
      return;
    MgrEdit e = makeEdit(title);
    for (Object o : selected)
    {
      MgrTypeInfo[] types = learn.toTypes(o);
      MgrEditRow row = new MgrEditRow(types[0].newInstance(), null, types);
      learn.toRow(o, row);
      e.addRow(row);
    }
    e.commit();
  }

  /** A command of a manager. */
  public interface IMgrCommand
  {
    String getLabel();

    boolean isEnabled();

    /** Runs the command if it is enabled. */
    CommandArtifact invoke();
  }

  private abstract class MgrCommand
    extends Command
    implements IMgrCommand
  {
    MgrCommand(String label) { super(manager, label); }

    public CommandArtifact doInvoke()
      throws Exception
    {
      return run(manager.getCurrentContext());
    }

    abstract CommandArtifact run(Context cx) throws Exception;
  }

  public final IMgrCommand newCommand;
  public final IMgrCommand newFolder;
  public final IMgrCommand allDescendants;
  public final IMgrCommand edit;
  public final IMgrCommand discover;
  public final IMgrCommand learnMode;
  public final IMgrCommand add;
  public final IMgrCommand quickAdd;

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
