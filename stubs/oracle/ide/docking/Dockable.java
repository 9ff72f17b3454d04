// Host stand-in: dockable window.
package oracle.ide.docking;

import java.awt.Component;

public interface Dockable {
    Component getGUI();
}
