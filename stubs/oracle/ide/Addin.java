// Host stand-in: add-in interface.
package oracle.ide;

public interface Addin {
    void initialize();

    void install();
}
