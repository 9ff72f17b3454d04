package oracle.dbtools.raptor.snippet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads &lt;snippet language= category= name=&gt;code&lt;/snippet&gt; into the map. A snippet
 * replaces one of the same language, category and name. Snippets are added at the end of the
 * document, so a malformed file adds none.
 */
public class SaxHandler extends DefaultHandler {

    private final HashMap<String, HashMap<String, List<Snippet>>> _languages;
    private final List<String[]> _read = new ArrayList<String[]>();
    private final StringBuilder _code = new StringBuilder();

    public SaxHandler(HashMap<String, HashMap<String, List<Snippet>>> languages) {
        _languages = languages;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("snippet".equals(qName)) { //$NON-NLS-1$
            _read.add(new String[] { attributes.getValue("language"), attributes.getValue("category"), //$NON-NLS-1$ //$NON-NLS-2$
                                     attributes.getValue("name"), null }); //$NON-NLS-1$
            _code.setLength(0);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        _code.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("snippet".equals(qName)) { //$NON-NLS-1$
            _read.get(_read.size() - 1)[3] = _code.toString();
        }
    }

    @Override
    public void endDocument() {
        for (String[] read : _read) {
            List<Snippet> snippets = _languages.computeIfAbsent(read[0], l -> new HashMap<String, List<Snippet>>())
                                               .computeIfAbsent(read[1], c -> new ArrayList<Snippet>());
            snippets.removeIf(s -> s.getName().equals(read[2]));
            snippets.add(new Snippet(read[2], read[3]));
        }
    }
}
