// Host stand-in: menu manager (finds a menu of the host's menu bar by its label).
package oracle.ide.controller;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import oracle.ide.Ide;

public class MenuManager {
    public static JMenu getJMenu(String label) {
        JMenuBar menuBar = Ide.getMenubar().getJMenuBar();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            if (menuBar.getMenu(i).getText().equals(label)) {
                return menuBar.getMenu(i);
            }
        }
        return null;
    }
}
