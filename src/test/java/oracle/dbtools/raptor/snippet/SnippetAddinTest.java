/*
 * Drives the add-in through the host stubs: one static add-in is initialized and installed once
 * for the menu, docking and editor checks, and each test also gets its own fresh add-in for the
 * loading checks. User snippet files are written into a JUnit temporary folder and named through
 * the raptor.user.snippets property, which is cleared after each test. The helpers reach the
 * panel's combo box and list by child index, so they rely on SnippetPanel adding the combo first
 * and the scroll pane second.
 */
package oracle.dbtools.raptor.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.IdeActivationEvent;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.MenuManager;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorManager;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Node;
import oracle.jdeveloper.cm.dt.browser.jdbc.PlSqlBaseNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SnippetAddinTest {

    private static SnippetAddin installed;
    private static SnippetPanel panel;
    /**
     * JUnit makes a new test instance for each test method, so this add-in is fresh in every test.
     */
    private final SnippetAddin addin = new SnippetAddin();

    @TempDir
    File dir;

    @BeforeAll
    static void loadAddin() {
        installed = new SnippetAddin();
        installed.initialize();
        installed.install();
        panel = (SnippetPanel)installed.getDockable(null).getGUI();
    }

    @AfterEach
    void clearUserSnippets() {
        System.clearProperty("raptor.user.snippets");
    }

    private static List<?> categories(SnippetPanel panel) {
        JComboBox<?> box = (JComboBox<?>)panel.getComponent(0);
        // Sorted so the assertions don't depend on the order in which the add-in returns
        // categories.
        return IntStream.range(0, box.getItemCount()).mapToObj(box::getItemAt).sorted().toList();
    }

    /** Writes one USER snippet named "s" and moves the file's lastModified on. */
    private String write(String name, String category, String code) throws Exception {
        File file = new File(dir, name);
        // lastModified gives 0 for a file that doesn't exist yet, so the first write is stamped
        // 2000 and each rewrite 2000 later (4000, 6000), making the file newer even when two
        // writes fall in the same second.
        long stamp = file.lastModified() + 2000;
        Files.writeString(file.toPath(), "<snippets><snippet language=\"USER\" category=\"" + category
                                         + "\" name=\"s\">" + code + "</snippet></snippets>");
        file.setLastModified(stamp);
        file.deleteOnExit();
        return file.getPath();
    }

    /**
     * Expects exactly one snippet, so a reread that added "s" a second time would fail here.
     */
    private String code(String category) {
        List<?> snippets = addin.getSnippets("USER", category);
        assertEquals(1, snippets.size());
        return ((Snippet)snippets.get(0)).getCode();
    }

    @Test
    void installAddsViewSnippetsWhichShowsTheDockedWindow() {
        JMenu view = MenuManager.getJMenu("View");
        JMenuItem item = view.getItem(view.getItemCount() - 1);
        assertEquals("Snippets", item.getText());
        assertEquals(KeyEvent.VK_S, item.getMnemonic());
        assertSame(DockStation.getDockStation(), panel.getParent());
        assertSame(installed.getDockable(null), DockStation.getDockStation().findDockable(new ViewId(SnippetAddin.VIEW_TYPE)));
        // Hidden first so the click below has to show it again.
        panel.setVisible(false);
        item.doClick();
        assertTrue(panel.isVisible());
    }

    @Test
    void onlyAPlSqlEditorSwitchesThePanelToPlSql() {
        // Called on the fresh add-in, so only its own panel turns to PL/SQL; the static panel
        // stays on SQL.
        addin.editorActivated(new CodeEditor(new Context(new PlSqlBaseNode())));
        assertEquals(List.of("Blocks", "Exceptions"), categories((SnippetPanel)addin.getDockable(null).getGUI()));
        CodeEditor sqlEditor = new CodeEditor(new Context(new Node()));
        EditorManager.getEditorManager().activate(sqlEditor);
        assertEquals(List.of("Dictionary", "Queries"), categories(panel));
        EditorManager.getEditorManager().activate(new CodeEditor(new Context(new PlSqlBaseNode())));
        // After a PL/SQL editor, a plain SQL editor is expected to leave the panel on PL/SQL.
        EditorManager.getEditorManager().activate(sqlEditor);
        assertEquals(List.of("Blocks", "Exceptions"), categories(panel));
        // Puts the shared static panel back on SQL for the other tests.
        panel.setLanguage("SQL");
    }

    @Test
    void draggingASnippetExportsItsCode() throws Exception {
        ((JComboBox<?>)panel.getComponent(0)).setSelectedItem("Queries");
        JList<?> snippets = (JList<?>)((JScrollPane)panel.getComponent(1)).getViewport().getView();
        // The second snippet of Queries, whose code the assertion below expects.
        snippets.setSelectedIndex(1);
        Clipboard drag = new Clipboard("drag");
        // Runs the transfer handler's createTransferable as a drag start would, without a mouse
        // gesture.
        snippets.getTransferHandler().exportToClipboard(snippets, drag, TransferHandler.COPY);
        assertEquals("SELECT column_name, COUNT(*)\nFROM table_name\nGROUP BY column_name", drag.getData(DataFlavor.stringFlavor));
        // An unknown language is expected to give an empty array, not null.
        assertEquals(0, addin.getCategories("COBOL").length);
    }

    @Test
    void registeredFilesAndUserFilesAreRead() throws Exception {
        dir = new File("C:");
        dir.mkdir();
        dir.deleteOnExit();
        SnippetAddin.registerSnippet(getClass().getResource("registered.xml"));
        // Three paths joined by ':' and ';', one naming a file that is never written; only the two
        // written files are expected to add categories.
        System.setProperty("raptor.user.snippets", write("a.xml", "A", "2") + ":" + dir + "/missing.xml;" + write("b.xml", "B", "3"));
        assertEquals(List.of("R"), List.of(addin.getCategories("REG")));
        assertEquals(List.of("A", "B"), List.of(addin.getCategories("USER")).stream().sorted().toList());
    }

    @Test
    void aUserFileIsRereadOnlyWhenChangedOrForcedAndNeverDuplicated() throws Exception {
        System.setProperty("raptor.user.snippets", write("user.xml", "A", "old"));
        addin.load();
        long first = addin.lastFileLoad();
        // Rewriting moved the stamp to 4000; setting it back to 2000, the value already loaded,
        // makes the file look unchanged, so the plain load below keeps "old".
        new File(write("user.xml", "A", "new")).setLastModified(2000);
        addin.load();
        assertEquals("old", code("A"));
        // Lets time move on so the forced load's lastFileLoad can be strictly greater than the
        // first.
        Thread.sleep(5);
        addin.load(true);
        assertEquals("new", code("A"));
        assertTrue(first > 0 && addin.lastFileLoad() > first);
        // Stamped 4000, newer than 2000, so the activation event alone is expected to reread it.
        write("user.xml", "A", "newer");
        addin.activated(new IdeActivationEvent(this));
        assertEquals("newer", code("A"));
    }

    @Test
    void listenersAreToldOfEachBaseReloadUntilRemoved() {
        // A one-element array, because the lambda can't assign a captured local.
        int[] told = { 0 };
        ChangeListener listener = e -> told[0]++;
        addin.addChangeListener(listener);
        addin.load();
        addin.load();
        addin.load(true);
        addin.removeChangeListener(listener);
        addin.load(true);
        // Two of the three loads made while registered are expected to reach the listener, and the
        // forced load after removal none.
        assertEquals(2, told[0]);
    }

    @Test
    void aMalformedFileIsSkippedAndThePanelShowsAChangedFile() throws Exception {
        // The bad file closes its snippet early and leaves x open, so its parse fails and "Bad" is
        // expected never to appear, while good.xml still loads.
        System.setProperty("raptor.user.snippets", write("bad.xml", "Bad", "1</snippet><x>") + ":" + write("good.xml", "Good", "2"));
        SnippetPanel userPanel = (SnippetPanel)addin.getDockable(null).getGUI();
        userPanel.setLanguage("USER");
        assertEquals(List.of("Good"), categories(userPanel));
        write("good.xml", "Changed", "3");
        addin.load();
        // The panel listens for add-in changes, so the load alone is expected to add "Changed"
        // beside the earlier "Good".
        assertEquals(List.of("Changed", "Good"), categories(userPanel));
    }
}
