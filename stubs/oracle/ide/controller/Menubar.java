// Host stand-in: menu bar, which holds a View menu.
package oracle.ide.controller;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menubar {
    private final JMenuBar _menuBar = new JMenuBar();

    public Menubar() {
        _menuBar.add(new JMenu("View"));
    }

    public JMenuBar getJMenuBar() {
        return _menuBar;
    }

    /** Items are kept in the order they are added, not by weight. */
    public JMenuItem createMenuItem(IdeAction action, float weight) {
        return new JMenuItem(action);
    }

    public void add(JMenuItem item, JMenu menu) {
        menu.add(item);
    }
}
