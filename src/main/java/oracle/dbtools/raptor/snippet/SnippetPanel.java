/*
 * Shows one language's snippet categories in a combo box and the chosen category's snippets in a
 * list, both read from the add-in. refresh rebuilds the combo model from the add-in's categories
 * and keeps the earlier choice when it is still there; showSnippets then refills the list model.
 * refresh runs at construction, on setLanguage and on every change the add-in reports, and picking
 * a category also calls showSnippets. Dragging a list entry hands over the snippet's code as a
 * plain string.
 */
package oracle.dbtools.raptor.snippet;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

/**
 * The categories of one language and the snippets of the chosen one; a snippet dragged out drops
 * its code as text.
 */
public class SnippetPanel extends JPanel {

    private final SnippetAddin _addin;
    /**
     * Only setLanguage changes this, and the panel starts on SQL.
     */
    private String _language = "SQL"; //$NON-NLS-1$
    private final JComboBox<String> _categories = new JComboBox<String>();
    /**
     * Shared with the JList, so showSnippets refills it in place and the list repaints without a
     * new model.
     */
    private final DefaultListModel<Snippet> _snippets = new DefaultListModel<Snippet>();

    public SnippetPanel(SnippetAddin addin) {
        super(new BorderLayout());
        _addin = addin;
        JList<Snippet> list = new JList<Snippet>(_snippets);
        add(_categories, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        _categories.addActionListener(e -> showSnippets());
        // JList.setDragEnabled(true) throws HeadlessException without a display, so drag stays off
        // when headless.
        list.setDragEnabled(!GraphicsEnvironment.isHeadless());
        list.setTransferHandler(new TransferHandler() {
            @Override
            public int getSourceActions(JComponent c) {
                // Copy only, so the snippet stays in the list after a drop.
                return COPY;
            }

            @Override
            protected Transferable createTransferable(JComponent c) {
                // Exports the selected snippet's code, not its name, which is what the list shows.
                return new StringSelection(list.getSelectedValue().getCode());
            }
        });
        // Filled before the listener is added, so the panel has content even if the add-in never
        // reports a change.
        refresh();
        _addin.addChangeListener(e -> refresh());
    }

    public void setLanguage(String language) {
        _language = language;
        refresh();
    }

    private void refresh() {
        // Kept before the model is replaced; a non-editable JComboBox ignores an item its list
        // lacks, so with "Queries" chosen and new categories ["Blocks", "Exceptions"] the new
        // model's first item, "Blocks", stays selected.
        Object chosen = _categories.getSelectedItem();
        _categories.setModel(new DefaultComboBoxModel<String>(_addin.getCategories(_language)));
        if (chosen != null) {
            _categories.setSelectedItem(chosen);
        }
        showSnippets();
    }

    private void showSnippets() {
        _snippets.clear();
        // Null when the language has no categories, since an empty DefaultComboBoxModel has no
        // selection; the list then stays empty.
        if (_categories.getSelectedItem() != null) {
            _snippets.addAll(_addin.getSnippets(_language, (String)_categories.getSelectedItem()));
        }
    }
}
