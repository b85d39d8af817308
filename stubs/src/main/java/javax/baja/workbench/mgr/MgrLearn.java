package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

// The discovery side of a manager. Its rows are the roots given to
// updateRoots, each followed, depth first, by its children where
// isDepthExpandable and hasChildren say so. A job set with setJob is watched:
// jobComplete is called once when it ends (at once if it has ended).
public abstract class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected abstract MgrColumn[] makeColumns();

  /** The columns, made once by makeColumns(). */
  public synchronized MgrColumn[] getColumns()
  {
    if (columns == null)
      columns = makeColumns();
    return columns;
  }

  /** Shows the roots and their descendants as the learn rows. */
  public void updateRoots(Object[] roots)
  {
    List<Object> list = new ArrayList<Object>();
    List<Integer> depthList = new ArrayList<Integer>();
    if (roots != null)
      for (Object root : roots)
        expand(root, 0, list, depthList);
    manager.showLearnRows(this, new MgrRows.Snapshot(list, depthList));
  }

  /** The learn rows in the order shown. */
  public Object[] getRows() { return rows.rows.clone(); }

  /** Watches the job the ord names. */
  public void setJob(BOrd ord)
  {
    if (ord == null)
    {
      setJob((BJob)null);
      return;
    }
    BJob job = BJob.lookup(ord);
    if (job == null)
      throw new IllegalArgumentException("No job " + ord);
    setJob(job);
  }

  /** Watches the job (null: none); stops watching the one before. */
  public void setJob(BJob job)
  {
    JobWatch old;
    JobWatch now = job == null ? null : new JobWatch(job);
    synchronized (this)
    {
      old = watch;
      watch = now;
      this.job = job;
    }
    if (old != null)
      old.stop();
    if (now != null)
      now.start();
  }

  /** The job last set, or null. */
  public BJob getJob() { return job; }

  /** Called once when the job watched ends, on the thread that ended it; the base does nothing. */
  public void jobComplete(BJob job)
  {
  }

  /** The kinds of component a learn row can become, its own first. */
  public MgrTypeInfo[] toTypes(Object row)
    throws Exception
  {
    return null;
  }

  /** Fills in the new component of an edit row from a learn row. */
  public void toRow(Object row, MgrEditRow editRow)
    throws Exception
  {
  }

  /** Whether rows at the depth (0 for roots) show their children. */
  public boolean isDepthExpandable(int depth) { return false; }

  public boolean hasChildren(Object row) { return false; }

  public Object[] getChildren(Object row) { return new Object[0]; }

  /** The row's icon, or null. */
  public BImage getIcon(Object row) { return null; }

  private void expand(Object row, int depth, List<Object> list, List<Integer> depthList)
  {
    list.add(row);
    depthList.add(depth);
    if (isDepthExpandable(depth) && hasChildren(row))
      for (Object kid : getChildren(row))
        expand(kid, depth + 1, list, depthList);
  }

  // Calls jobComplete once, when the job is done, whichever thread sees it first.
  private final class JobWatch
    implements Subscriber
  {
    JobWatch(BJob job) { this.job = job; }

    void start()
    {
      job.subscribe(this);
      check();
    }

    void stop()
    {
      told.set(true);
      job.unsubscribe(this);
    }

    public void event(BComponentEvent e) { check(); }

    private void check()
    {
      if (job.isDone() && told.compareAndSet(false, true))
      {
        job.unsubscribe(this);
        jobComplete(job);
      }
    }

    private final BJob job;
    private final AtomicBoolean told = new AtomicBoolean();
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  // set by the manager, as it shows them
  volatile MgrRows.Snapshot rows = MgrRows.EMPTY;
  private volatile BJob job;
  private JobWatch watch;
}
