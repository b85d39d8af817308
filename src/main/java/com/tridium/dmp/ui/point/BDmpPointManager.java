/*
 * Backs the Workbench point view for a DMP device's point folder by supplying a model, a
 * controller, a learn pane (PointLearn) and per-ord saved state. Discovery runs as a job submitted
 * through the device. PointLearn gathers the job's learned entries into its jobPoints, then calls
 * updateDiscoveryRows, which stores them in the shared static discoveredPoints and pushes them
 * into the learn roots. Points created by hand or from discovery are boolean control points
 * carrying a zone, area or system proxy extension, described by three static type infos. The saved
 * state keeps the last discovery job so it can be reattached to the learn pane when the view
 * reopens while the job is still mounted.
 */
package com.tridium.dmp.ui.point;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.point.BDmpAreaProxyExt;
import com.tridium.dmp.point.BDmpDiscoverPointsJob;
import com.tridium.dmp.point.BDmpPointDeviceExt;
import com.tridium.dmp.point.BDmpProxyExt;
import com.tridium.dmp.point.BDmpSystemProxyExt;
import com.tridium.dmp.point.BDmpZoneProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BDmpPointManager extends BPointManager
{
    public BDmpPointManager()
    {
        // Fills the column fields that NDMPPointModel.makeColumns hands back; without this call
        // that method would return null.
        initialize();
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Caches the folder's device extension before the superclass loads, so getDeviceExt matches
     * the folder being shown. Any exception, including a failed cast when the value is not a point
     * folder or its extension is not a DMP one, is printed and not rethrown, and the superclass
     * load is then skipped.
     */
    public void doLoadValue(BObject value, Context context)
    {
        try
        {
            BIPointFolder obj = (BIPointFolder) value;
            deviceExt = (BDmpPointDeviceExt) obj.getDeviceExt();
            super.doLoadValue(value, context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resolves lazily from the current value when doLoadValue has not set the cache; after that
     * the cached extension is returned until doLoadValue replaces it.
     */
    public BDmpPointDeviceExt getDeviceExt()
    {
        if (deviceExt == null)
        {
            BIPointFolder obj = (BIPointFolder) getCurrentValue();
            deviceExt = (BDmpPointDeviceExt) obj.getDeviceExt();
        }
        return deviceExt;
    }

    public BDmpDevice getDevice()
    {
        return (BDmpDevice) getDeviceExt().getDevice();
    }

    protected MgrModel makeModel()
    {
        return new NDMPPointModel(this);
    }

    protected MgrLearn makeLearn()
    {
        return new PointLearn(this);
    }

    protected MgrController makeController()
    {
        return new DmpPointController(this);
    }

    protected MgrState makeState()
    {
        return new DmpPointState();
    }

    /**
     * Takes the entries PointLearn collected in jobComplete. The learn roots are replaced only
     * when there is at least one entry, so an empty discovery leaves the earlier rows showing.
     */
    public void updateDiscoveryRows()
    {
        discoveredPoints = ((PointLearn) getLearn()).jobPoints;
        if (discoveredPoints.length > 0)
        {
            getLearn().updateRoots(discoveredPoints);
        }
    }

    private final void initialize()
    {
        colName = new MgrColumn.Name();
        colType = new MgrColumn.Type(5);
        colValue = new MgrColumn.ToString(lexicon.getText("col.value"), 0);
        cols = new MgrColumn[]{colName, colType, colValue};
        lastLearn = null;
    }

    /**
     * Assigned in the static block by Sys.loadType and returned by getType.
     */
    public static final Type TYPE;

    class NDMPPointModel extends PointModel
    {

        protected MgrColumn[] makeColumns()
        {
            return cols;
        }

        /**
         * The order zone, area, system decides the dropdown order in promptForNew, where index 0
         * (zone) is preselected.
         */
        public MgrTypeInfo[] getNewTypes()
        {
            ArrayList<DmpMgrTypeInfo> types = new ArrayList<DmpMgrTypeInfo>();
            types.add(zoneType[0]);
            types.add(areaType[0]);
            types.add(systemType[0]);
            return types.toArray(new MgrTypeInfo[types.size()]);
        }

        public BComponent newInstance(MgrTypeInfo type)
                throws Exception
        {
            BControlPoint point = (BControlPoint) type.newInstance();
            // type.newInstance already attaches an extension with the default conversion; this
            // replaces it with a new extension picked by type. Any type that is neither the area
            // nor the zone info gets a system extension.
            if (type.equals(areaType[0]))
                point.setProxyExt(new BDmpAreaProxyExt());
            else if (type.equals(zoneType[0]))
                point.setProxyExt(new BDmpZoneProxyExt());
            else
                point.setProxyExt(new BDmpSystemProxyExt());
            return point;
        }

        final BDmpPointManager owner;

        NDMPPointModel(BDmpPointManager owner)
        {
            super(owner);
            this.owner = owner;
        }
    }

    class DmpPointController extends PointController
    {

        /**
         * After the superclass handling, the device submits the discovery job, and its ord is
         * handed to the learn pane, whose jobComplete override later collects the results.
         * Returning null yields no command artifact.
         */
        public CommandArtifact doDiscover(Context cx)
                throws Exception
        {
            super.doDiscover(cx);
            BOrd ord = owner.getDevice().submitPointDiscoveryJob();
            owner.getLearn().setJob(ord);
            return null;
        }

        /**
         * Sets the toolbar commands, in this order.
         */
        protected MgrController.IMgrCommand[] makeCommands()
        {
            return new MgrController.IMgrCommand[]{
                    newCommand, newFolder, allDescendants, edit, discover, learnMode, add, quickAdd
            };
        }

        /**
         * Shows a dialog with a type dropdown and a count field that starts at "1". On OK it
         * builds that many new instances of the chosen type, each in its own edit row whose only
         * allowed type is that one. Example: Area with count 3 gives three boolean points, each
         * with an area extension. Cancel returns null, a count of zero or less gives an edit with
         * no rows, and non-numeric text makes parseInt throw NumberFormatException.
         */
        public MgrEdit promptForNew(Context cx)
                throws Exception
        {
            MgrModel model = getManager().getModel();
            MgrTypeInfo mti[] = model.getNewTypes();
            if (mti == null)
            {
                BDialog.error(getManager(), "Must override BAbstractManager.getNewTypes()");
                return null;
            }
            BListDropDown types = new BListDropDown();
            for (int i = 0; i < mti.length; i++)
                types.getList().addItem(mti[i].getIcon(), mti[i]);

            types.setSelectedIndex(0);
            BTextField count = new BTextField("1", 6);
            BGridPane grid = new BGridPane(2);
            grid.add(null, new BLabel(lex.getText("add.type")));
            grid.add(null, types);
            grid.add(null, new BLabel(lex.getText("add.count")));
            grid.add(null, count);
            String title = newCommand.getLabel();
            // i holds the dialog result here and is reused as the loop counter below.
            int i = BDialog.open(getManager(), title, grid, BDialog.OK_CANCEL);
            if (i == BDialog.CANCEL)
                return null;
            MgrTypeInfo type = (MgrTypeInfo) types.getSelectedItem();
            int n = Integer.parseInt(count.getText());
            MgrEdit rows = makeEdit(title);
            MgrTypeInfo newTypes[] = {
                    type
            };
            for (i = 0; i < n; i++)
            {
                BComponent newObj = model.newInstance(type);
                rows.addRow(new MgrEditRow(newObj, null, newTypes));
            }

            return rows;
        }

        final BDmpPointManager owner;

        public DmpPointController(BDmpPointManager owner)
        {
            super(owner);
            this.owner = owner;
        }
    }


    /**
     * Pairs a point type with a proxy extension type under a lexicon display name. It has no icon
     * and reports no existing component as matchable.
     */
    static class DmpMgrTypeInfo extends MgrTypeInfo
    {

        public String getDisplayName()
        {
            return displayName;
        }

        public TypeInfo getPointTypeInfo()
        {
            return pntType;
        }

        public TypeInfo getExtTypeInfo()
        {
            return extType;
        }

        public BProxyConversion getConverter()
        {
            return BDefaultProxyConversion.DEFAULT;
        }

        public BImage getIcon()
        {
            return null;
        }

        /**
         * Instantiates both registry types and attaches the extension with the default conversion.
         * The casts hold only while the point type is a control point and the extension type a
         * BDmpProxyExt, as in all three static infos.
         */
        public BComponent newInstance()
        {
            BControlPoint point = (BControlPoint) pntType.getInstance();
            BDmpProxyExt ext = (BDmpProxyExt) extType.getInstance();
            ext.setConversion(BDefaultProxyConversion.DEFAULT);
            point.setProxyExt(ext);
            return point;
        }

        public boolean isMatchable(BComponent value)
        {
            return false;
        }

        private TypeInfo extType;
        private TypeInfo pntType;
        private String displayName;

        DmpMgrTypeInfo(TypeInfo pntType, TypeInfo extType, String displayName)
        {
            this.extType = extType;
            this.pntType = pntType;
            this.displayName = displayName;
        }
    }

    /**
     * Remembers the learn pane's job across ord navigation, so reopening the view can reattach a
     * discovery job that is still running or finished.
     */
    static class DmpPointState extends MgrState
    {

        protected void saveForOrd(BAbstractManager manager)
        {
            super.saveForOrd(manager);
            BDmpPointManager m = (BDmpPointManager) manager;
            lastJob = m.getLearn().getJob();
        }

        protected void restoreForOrd(BAbstractManager manager)
        {
            super.restoreForOrd(manager);
            BDmpPointManager m = (BDmpPointManager) manager;
            // A job that was never set or is no longer mounted leaves only the superclass restore
            // in effect.
            if (lastJob == null || !lastJob.isMounted())
            {
                return;
            }
            else
            {
                BDmpDiscoverPointsJob job = (BDmpDiscoverPointsJob) lastJob;
                m.getLearn().setJob(lastJob);
                BFolder points = job.getLearnedPoints();
                // Reads only the children of the job's learned-points folder that are creation
                // entries.
                BDmpCreationEntry entries[] = (BDmpCreationEntry[]) points.getChildren(BDmpCreationEntry.class);
                if (entries.length > 0)
                {
                    discoveredPoints = entries;
                    m.updateDiscoveryRows();
                }
                return;
            }
        }

        BJob lastJob;

        DmpPointState()
        {
        }
    }

    MgrColumn colName;
    MgrColumn colType;
    MgrColumn colValue;
    MgrColumn cols[];
    private BDmpPointDeviceExt deviceExt;
    protected BComponent lastLearn[];
    static final UiLexicon lexicon;
    /**
     * Each info sits in a one-element array because PointLearn.toTypes returns these arrays
     * directly as a row's candidate types.
     */
    static final DmpMgrTypeInfo zoneType[];
    static final DmpMgrTypeInfo areaType[];
    static final DmpMgrTypeInfo systemType[];
    static final Lexicon lex;
    /**
     * Static, so it is shared by every manager instance in the VM, and updateDiscoveryRows and
     * restoreForOrd both write it.
     */
    static BDmpCreationEntry discoveredPoints[];

    static
    {
        TYPE = Sys.loadType(BDmpPointManager.class);
        lexicon = new UiLexicon(BDmpPointManager.class);
        // All three infos use the boolean control point type and differ only in extension type and
        // display-name key.
        zoneType = new DmpMgrTypeInfo[]{
                new DmpMgrTypeInfo(Sys.getRegistry().getType("control:BooleanPoint"),
                        Sys.getRegistry().getType("dmp:DmpZoneProxyExt"), lexicon.getText("type.Zone"))
        };
        areaType = new DmpMgrTypeInfo[]{
                new DmpMgrTypeInfo(Sys.getRegistry().getType("control:BooleanPoint"),
                        Sys.getRegistry().getType("dmp:DmpAreaProxyExt"), lexicon.getText("type.Area"))
        };
        systemType = new DmpMgrTypeInfo[]{
                new DmpMgrTypeInfo(Sys.getRegistry().getType("control:BooleanPoint"),
                        Sys.getRegistry().getType("dmp:DmpSystemProxyExt"), lexicon.getText("type.System"))
        };
        // MgrController's lexicon supplies the add.type and add.count labels for the new-point
        // dialog.
        lex = Lexicon.make(MgrController.class);
    }
}
