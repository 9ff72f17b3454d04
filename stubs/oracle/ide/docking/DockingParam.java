// Host stand-in: docking parameters.
package oracle.ide.docking;

public class DockingParam {
    private int _position;

    public void setPosition(int position) {
        _position = position;
    }

    public int getPosition() {
        return _position;
    }
}
