// Host stand-in: dock station (the dock area of the main window).
package oracle.ide.docking;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JPanel;

import oracle.ide.layout.ViewId;

public class DockStation extends JPanel {
    private static final DockStation INSTANCE = new DockStation();

    private final HashMap<String, DockableFactory> _factories = new HashMap<String, DockableFactory>();

    private DockStation() {
        super(new GridLayout(0, 1));
    }

    public static DockStation getDockStation() {
        return INSTANCE;
    }

    public void registerDockableFactory(String viewType, DockableFactory factory) {
        _factories.put(viewType, factory);
    }

    /** How the host restores a view of a saved layout. */
    public Dockable findDockable(ViewId viewId) {
        return _factories.get(viewId.getType()).getDockable(viewId);
    }

    public void dock(Dockable dockable, DockingParam param) {
        add(dockable.getGUI(), Math.min(param.getPosition(), getComponentCount()));
    }

    public void activateDockable(Dockable dockable) {
        dockable.getGUI().setVisible(true);
        revalidate();
        dockable.getGUI().requestFocusInWindow();
    }
}
