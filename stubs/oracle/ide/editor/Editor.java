// Host stand-in: editor base class.
package oracle.ide.editor;

public abstract class Editor {
}
