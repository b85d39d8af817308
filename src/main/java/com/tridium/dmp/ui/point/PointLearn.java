/*
 * Shows discovered BDmpCreationEntry objects as a tree with target, element and point name
 * columns. Each entry maps to one of the manager's three type infos according to its point enum,
 * and its area number, zone number and state, or system point is copied into the new point's proxy
 * extension. When a discovery job completes, the entries in its learned-points folder are stored
 * in jobPoints and the manager refreshes its discovery rows.
 */
package com.tridium.dmp.ui.point;

import com.tridium.dmp.enums.BPointEnum;
import com.tridium.dmp.point.BDmpAreaProxyExt;
import com.tridium.dmp.point.BDmpDiscoverPointsJob;
import com.tridium.dmp.point.BDmpProxyExt;
import com.tridium.dmp.point.BDmpSystemProxyExt;
import com.tridium.dmp.point.BDmpZoneProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class PointLearn extends MgrLearn
{

    public PointLearn(BAbstractManager manager)
    {
        super(manager);
    }

    protected MgrColumn[] makeColumns()
    {
        return new MgrColumn[]{
                new MgrColumn.Prop(lex.getText("learn.columnTitle.targetName"), BDmpCreationEntry.targetName, 1),
                new MgrColumn.Prop(lex.getText("learn.columnTitle.elementName"), BDmpCreationEntry.elementName, 1),
                new MgrColumn.Prop(lex.getText("learn.columnTitle.pointName"), BDmpCreationEntry.pointName, 1)
        };
    }

    /**
     * Area, zone and system entries map to the matching one-element type array. Any other enum
     * value throws, so such an entry cannot be added.
     */
    public MgrTypeInfo[] toTypes(Object o)
            throws Exception
    {
        BDmpCreationEntry discoveredPoint = (BDmpCreationEntry) o;
        BPointEnum dmpPointType = discoveredPoint.getDmpPointType();
        if (dmpPointType.equals(BPointEnum.areaPoint))
            return BDmpPointManager.areaType;
        if (dmpPointType.equals(BPointEnum.zonePoint))
            return BDmpPointManager.zoneType;
        if (dmpPointType.equals(BPointEnum.systemPoint))
            return BDmpPointManager.systemType;
        else
            throw new Exception("Point type was not set");
    }

    /**
     * The row target was built from the type toTypes chose, so its extension class matches the
     * entry's kind. Example: a zone entry sets the zone number and sets the zone state from the
     * entry's zone point to monitor. The default name is set for every kind.
     */
    public void toRow(Object o, MgrEditRow row)
            throws Exception
    {
        BDmpCreationEntry discoveredPoint = (BDmpCreationEntry) o;
        BControlPoint point = (BControlPoint) row.getTarget();
        BDmpProxyExt proxyExt = (BDmpProxyExt) point.getProxyExt();
        if (proxyExt instanceof BDmpAreaProxyExt)
        {
            BDmpAreaProxyExt areaProxyExt = (BDmpAreaProxyExt) proxyExt;
            areaProxyExt.setAreaNumber(discoveredPoint.getAreaNumber());
        }
        else if (proxyExt instanceof BDmpZoneProxyExt)
        {
            BDmpZoneProxyExt zoneProxyExt = (BDmpZoneProxyExt) proxyExt;
            zoneProxyExt.setZoneNumber(discoveredPoint.getZoneNumber());
            zoneProxyExt.setZoneState(discoveredPoint.getZonePointToMonitor());
        }
        else if (proxyExt instanceof BDmpSystemProxyExt)
        {
            BDmpSystemProxyExt systemProxyExt = (BDmpSystemProxyExt) proxyExt;
            systemProxyExt.setSystemPointToMonitor(discoveredPoint.getSystemPointToMonitor());
        }
        row.setDefaultName(discoveredPoint.getDefaultProxyName());
    }

    /**
     * Every tree depth may expand, and hasChildren decides per entry.
     */
    public boolean isDepthExpandable(int depth)
    {
        return true;
    }

    /**
     * The cast expects the job set in doDiscover or restoreForOrd, which is always a DMP discovery
     * job.
     */
    public void jobComplete(BJob job)
    {
        super.jobComplete(job);
        BDmpDiscoverPointsJob discoverPointJob = (BDmpDiscoverPointsJob) job;
        BFolder points = discoverPointJob.getLearnedPoints();
        jobPoints = (BDmpCreationEntry[]) points.getChildren(BDmpCreationEntry.class);
        BDmpPointManager m = (BDmpPointManager) getManager();
        m.updateDiscoveryRows();
    }

    public boolean hasChildren(Object element)
    {
        return ((BDmpCreationEntry) element).hasChildren();
    }

    /**
     * A null child array becomes an empty one, so the tree gets no children instead of null.
     */
    public Object[] getChildren(Object element)
    {
        BDmpCreationEntry children[] = ((BDmpCreationEntry) element).getChildren();
        if (children == null)
            return new Object[0];
        else
            return children;
    }

    public BImage getIcon(Object element)
    {
        return elementIcon;
    }

    /**
     * Null until the first discovery job completes.
     */
    BDmpCreationEntry jobPoints[];
    static Lexicon lex;
    static BImage elementIcon = BImage.make("module://icons/x16/statusBoolean.png");

    /**
     * Reuses the manager's lexicon. The reference triggers BDmpPointManager's static
     * initialisation if it has not run yet.
     */
    static
    {
        lex = BDmpPointManager.lexicon;
    }
}
