/*
 * Builds one SnippetPanel in the constructor and hands that same panel to the host each time it
 * asks for the window's component.
 */
package oracle.dbtools.raptor.snippet;

import java.awt.Component;

import oracle.ide.docking.Dockable;

/** The dockable snippet window. */
public class SnippetWindow implements Dockable {

    private final SnippetPanel _panel;

    public SnippetWindow(SnippetAddin addin) {
        _panel = new SnippetPanel(addin);
    }

    /**
     * @see oracle.ide.docking.Dockable#getGUI
     */
    public Component getGUI() {
        return _panel;
    }
}
