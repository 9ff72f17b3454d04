// Host stand-in: editor manager (tells its listeners which editor was activated).
package oracle.ide.editor;

import java.util.ArrayList;

public class EditorManager {
    private static final EditorManager INSTANCE = new EditorManager();

    private final ArrayList<EditorListener> _listeners = new ArrayList<EditorListener>();

    public static EditorManager getEditorManager() {
        return INSTANCE;
    }

    public void addEditorListener(EditorListener listener) {
        _listeners.add(listener);
    }

    public void activate(Editor editor) {
        // This stub only calls editorActivated and never editorDeactivated for the editor it
        // replaces.
        _listeners.forEach(l -> l.editorActivated(editor));
    }
}
