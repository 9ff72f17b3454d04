// Host stand-in: code editor.
package oracle.ide.ceditor;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

public class CodeEditor extends Editor {
    private final Context _context;

    public CodeEditor(Context context) {
        _context = context;
    }

    public Context getContext() {
        return _context;
    }
}
