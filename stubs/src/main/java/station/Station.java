package station;

// Stand-in for the Niagara station and Workbench (the host, not rebuilt): the
// host's part only. It builds a station holding a DmpNetwork, checks each
// network's licence as it boots, starts the station and shows the DMP virtual
// keypad view on the device and the point manager on its points in one window.
// Closing the window stops the station.

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.baja.sys.BComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.BDmpNetwork;
import com.tridium.dmp.ui.BDmpVirtualPanelView;
import com.tridium.dmp.ui.point.BDmpPointManager;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.datatypes.BSerialCommConfig;

public final class Station
{
  public static void main(String[] args)
  {
    if (args.length != 2)
    {
      System.err.println("usage: station.Station <account number> <host:port of the panel's serial bridge>");
      System.exit(2);
    }
    final BComponent station = new BComponent();
    BDmpNetwork network = new BDmpNetwork();
    network.getDmpDevice().setAccountNumber(args[0]);
    ((BSerialCommConfig)network.getCommConfig()).setPortName(args[1]);
    station.add("DmpNetwork", network);

    // a network whose licence is refused may not run: fatal fault
    for (BNNetwork n : station.getChildren(BNNetwork.class))
    {
      try
      {
        n.getLicenseFeature();
      }
      catch (RuntimeException e)
      {
        System.out.println(n.getName() + ": " + e.getMessage());
        n.fatalFault(e.getMessage());
      }
    }
    station.start();

    final BDmpDevice device = network.getDmpDevice();
    SwingUtilities.invokeLater(() ->
    {
      BDmpVirtualPanelView keypad = new BDmpVirtualPanelView();
      keypad.loadValue(device, null);
      BDmpPointManager manager = new BDmpPointManager();
      manager.loadValue(device.getPoints(), null);

      JFrame frame = new JFrame(network.getName() + " " + network.getStatus() + " " + network.getFaultCause());
      frame.getContentPane().setLayout(new GridLayout(1, 2));
      frame.getContentPane().add(keypad.getPeer());
      frame.getContentPane().add(manager.getPeer());
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosed(WindowEvent e)
        {
          station.stop();
          System.exit(0);
        }
      });
      frame.pack();
      frame.setVisible(true);
    });
  }

  private Station() { }
}
