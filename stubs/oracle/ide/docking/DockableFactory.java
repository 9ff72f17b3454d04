// Host stand-in: dockable factory, asked for a dockable when a layout is restored.
package oracle.ide.docking;

import oracle.ide.layout.ViewId;

public interface DockableFactory {
    Dockable getDockable(ViewId viewId);
}
