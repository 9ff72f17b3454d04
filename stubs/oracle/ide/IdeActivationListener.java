// Host stand-in: listener to main window activation.
package oracle.ide;

public interface IdeActivationListener {
    void activated(IdeActivationEvent e);

    void deactivated(IdeActivationEvent e);
}
