// Host stand-in: view id, which names the type of a docked view.
package oracle.ide.layout;

public class ViewId {
    private final String _type;

    public ViewId(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }
}
