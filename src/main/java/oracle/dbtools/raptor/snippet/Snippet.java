package oracle.dbtools.raptor.snippet;

/** A named piece of code; the snippet panel lists it by name. */
public class Snippet {

    private final String _name;
    private final String _code;

    public Snippet(String name, String code) {
        _name = name;
        _code = code;
    }

    public String getName() {
        return _name;
    }

    public String getCode() {
        return _code;
    }

    @Override
    public String toString() {
        return _name;
    }
}
