// Host stand-in: the IDE's singletons, and a main that loads an add-in and shows the main window.
package oracle.ide;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.jdeveloper.cm.dt.browser.jdbc.PlSqlBaseNode;

public class Ide {
    private static final IdeMainWindow MAIN_WINDOW = new IdeMainWindow();
    private static final Menubar MENUBAR = new Menubar();

    public static IdeMainWindow getMainWindow() {
        return MAIN_WINDOW;
    }

    public static Menubar getMenubar() {
        return MENUBAR;
    }

    public static int findOrCreateCmdID(String name) {
        // The stub derives the id from the name's hash; the IDE's findOrCreateCmdID looks the name
        // up in its command registry.
        return name.hashCode();
    }

    /** args[0]: the add-in class. */
    public static void main(String[] args) throws Exception {
        Addin addin = (Addin)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeLater(() -> {
            addin.initialize();
            addin.install();
            CodeEditor[] codeEditors = { new CodeEditor(new Context(new Node())),
                                         new CodeEditor(new Context(new PlSqlBaseNode())) };
            JTabbedPane editors = new JTabbedPane();
            editors.addTab("SQL", new JScrollPane(new JTextArea(25, 60)));
            editors.addTab("PL/SQL", new JScrollPane(new JTextArea(25, 60)));
            editors.addChangeListener(e -> EditorManager.getEditorManager().activate(codeEditors[editors.getSelectedIndex()]));
            JFrame frame = new JFrame("Database IDE");
            frame.setJMenuBar(MENUBAR.getJMenuBar());
            frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, DockStation.getDockStation(), editors));
            frame.addWindowFocusListener(MAIN_WINDOW);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
