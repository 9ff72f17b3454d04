// Host stand-in: main window (tells its listeners when the frame gains or loses focus).
package oracle.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

public class IdeMainWindow extends WindowAdapter {
    public static final String ACTION_CATEGORY_VIEW = "View"; //$NON-NLS-1$

    private final ArrayList<IdeActivationListener> _listeners = new ArrayList<IdeActivationListener>();

    public void addIdeActivationListener(IdeActivationListener listener) {
        _listeners.add(listener);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        _listeners.forEach(l -> l.activated(new IdeActivationEvent(this)));
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        _listeners.forEach(l -> l.deactivated(new IdeActivationEvent(this)));
    }
}
