/*
 * Manages the IDE's snippet feature. It registers a dockable snippet window and adds a View menu
 * action that brings the window forward. When the IDE regains focus it reloads snippets, and when
 * a code editor for a PlSqlBaseNode becomes active it switches the window's panel to PLSQL.
 * Snippets are parsed with SAX into a shared language-to-category-to-list map. They come from user
 * files named in the raptor.user.snippets property, from URLs passed to registerSnippet, and from
 * a bundled snippets.xml. Change listeners are notified after each reload of the base sources.
 */
package oracle.dbtools.raptor.snippet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.util.Resource;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeActivationEvent;
import oracle.ide.IdeActivationListener;
import oracle.ide.IdeMainWindow;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Node;
import oracle.jdeveloper.cm.dt.browser.jdbc.PlSqlBaseNode;

import org.xml.sax.helpers.DefaultHandler;

 public class SnippetAddin implements DockableFactory, Addin, Controller, IdeActivationListener, EditorListener {

     /**
      * Key under which initialize registers this object as the factory for the snippet window.
      */
     static final String VIEW_TYPE = "SNIPPET_VIEW_TYPE";  //$NON-NLS-1$

     /**
      * Created on first use by getSnippetWindow and shared by install, getDockable, handleEvent
      * and editorActivated.
      */
     private SnippetWindow _snippetWindow;
     //load and cache snips

     private HashMap<String, HashMap<String, List<Snippet>>> _languages;

     private File _snippetFile;

     /**
      * Copied to an array before each notification, so a listener may add or remove listeners
      * while being notified.
      */
     private final ArrayList<ChangeListener> _changeListeners = new ArrayList<ChangeListener>();
     private int _viewSnippetActionId;

     /**
      * Maps a file's absolute path to its lastModified value at the last load attempt. The value
      * is stored before parsing, so a file that fails to parse is not retried until its timestamp
      * changes.
      */
     private HashMap<String, Long> _modifed = new HashMap<String, Long>();
     private SAXParserFactory _factory;
     /**
      * Wall-clock time of the latest load, not a file timestamp; lastFileLoad returns it.
      */
     private long _lastFileChanged;
     /**
      * Starts true so the first load reads the base sources. It is set again after a user file
      * loads, which makes the next load re-read the registered URLs and snippets.xml.
      */
     private boolean _reloadBase = true;
     private boolean _loadingInProgress = false;
     /**
      * Static list read on every base reload. A URL registered after a base load takes effect only
      * when a forced load or a changed user file triggers the next base reload.
      */
     private static ArrayList<URL> _registeredSnippets = new ArrayList<URL>();


     public static synchronized void registerSnippet (URL url){
    	 _registeredSnippets.add(url);
     }

     /**
      * @see oracle.ide.Addin#initialize
      */
     public void initialize() {
         // register the main dockable as a dockable factory
         try {
             // Each setup step has its own try, so if one registration fails the later ones still
             // run.
             DockStation dockStation = DockStation.getDockStation();
             dockStation.registerDockableFactory(VIEW_TYPE, this);
         } catch (Exception e) {
        	 System.err.print("Snippet Dockable failed"); //$NON-NLS-1$
        	 e.printStackTrace();
         }
         // add listener for editor activation
         try {
             Ide.getMainWindow().addIdeActivationListener(this);
             EditorManager.getEditorManager().addEditorListener(this);
         } catch (Exception e) {
        	 System.err.print("Snippet Editor Listener failed");  //$NON-NLS-1$
        	 e.printStackTrace();
         }
         // add actions for view snippet
         try {
             createActions();
         } catch (Exception e) {
        	 System.err.print("Snippet Actions failed"); //$NON-NLS-1$
        	 e.printStackTrace();
         }
     }

     // Actions
     private void createActions() {
         // view action
         _viewSnippetActionId = Ide.findOrCreateCmdID("ViewSnippet"); //$NON-NLS-1$
         // The label carries a mnemonic: the menu text has the mnemonic stripped, and the key code
         // is taken from the same string.
         String label = Resources.getString(1);
         IdeAction viewAction =
             IdeAction.get(_viewSnippetActionId, null, StringUtils.stripMnemonic(label),
                           IdeMainWindow.ACTION_CATEGORY_VIEW,
                           new Integer(StringUtils.getMnemonicKeyCode(label)),
                           Resources.getInstance(), 2,
                           null,true);
         // Registering as controller routes this action's events to handleEvent.
         viewAction.addController(this);
         Menubar menubar = Ide.getMenubar();

         // A weight just above the component palette's places the item next to it in the View
         // menu.
         JMenuItem viewMenuItem =
             menubar.createMenuItem(viewAction,
                                    MenuConstants.WEIGHT_VIEW_COMPONENT_PALETTE +
                                    0.001f);

         menubar.add(viewMenuItem, MenuManager.getJMenu("View")); //$NON-NLS-1$
     }

     /***
      * Install the SnipWindow as one of the available Dockables
      * @see oracle.ide.Addin#install
      */
     public void install() {
         DockingParam dockingParam = new DockingParam();
         dockingParam.setPosition(1);
         DockStation dockStation = DockStation.getDockStation();
         dockStation.dock(getSnippetWindow(), dockingParam);
     }

     /***
      * @see oracle.ide.docking.DockableFactory#getDockable
      */
     public Dockable getDockable(ViewId viewId) {
         return getSnippetWindow();
     }

     /**
      * Lazily created and not synchronized, so callers are expected on a single thread.
      */
     private SnippetWindow getSnippetWindow() {
         if (_snippetWindow == null) {
             _snippetWindow = new SnippetWindow(this);
         }
         return _snippetWindow;
     }

     public long lastFileLoad() {
         return _lastFileChanged;
     }

     public String[] getCategories(String language) {
         // Calling load first means a call here can reload changed user files. A language with no
         // entry yields an empty array, and the order follows HashMap iteration.
         load();
         HashMap hashMap = _languages.get(language);
         final Collection categories;
         if (hashMap != null) {
             categories = hashMap.keySet();
         } else {
             categories = Collections.EMPTY_SET;
         }
         return (String[])categories.toArray(new String[categories.size()]);
     }

     public void addChangeListener(ChangeListener changeListener) {
         _changeListeners.add(changeListener);
     }

     public void removeChangeListener(ChangeListener changeListener) {
         _changeListeners.remove(changeListener);
     }

     void load(File snippetFile, boolean force) {
         // Reloads when forced, when the path has no recorded time, or when the timestamp differs.
         // For example, a recorded 1000 and a current 2000 trigger a reload, while 1000 and 1000
         // skip it. The null check must come before the comparison, because unboxing a null Long
         // would throw.
         if (force ||
             _modifed.get(snippetFile.getAbsolutePath()) == null ||
             snippetFile.lastModified() !=
             _modifed.get(snippetFile.getAbsolutePath())) {
             _lastFileChanged = System.currentTimeMillis();
             _modifed.put(snippetFile.getAbsolutePath(),
                          snippetFile.lastModified());
             try (InputStream in = new FileInputStream(snippetFile)) {
                 load(in);
                 // load(InputStream) catches its own parse errors, so this flag is set whenever
                 // the file opens, even if parsing failed.
                 _reloadBase = true;
             } catch (Exception e) {
            	 System.err.print("Count not load snippet File:" + snippetFile.getAbsolutePath()); //$NON-NLS-1$
             }
         }
     }

     void load(InputStream in) {
         try {
             // The factory is built once, with external entities switched off where the parser
             // supports it. A new parser is still created for each stream.
             if (_factory == null) {
                 _factory = SAXParserFactory.newInstance();
                 // keep the parser from resolving external entities
                 try {
                     _factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
                     _factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
                 } catch (Exception e) {
                     // parser does not support these features
                 }
             }
             _factory.setValidating(false);

             // Parse the input
             DefaultHandler handler = new SaxHandler(_languages);
             SAXParser saxParser = _factory.newSAXParser();
             saxParser.parse(in, handler);
             // Reached only after a successful parse, so a failed parse leaves the previous time
             // in place.
             _lastFileChanged = System.currentTimeMillis();
         } catch (Exception e) {
        	 System.err.println("Error in loading snippets"); //$NON-NLS-1$
         }
     }

     public void load() {
         load(false);
     }

     public void load(boolean force) {
         // The map is created here, which is why getSnippets needs some load call first.
         if (_languages == null) {
             _languages = new HashMap<String, HashMap<String, List<Snippet>>>();
         }
         if (System.getProperty("raptor.user.snippets") != null) { //$NON-NLS-1$
             // Paths may be separated by ':' or ';', but not at a drive letter's colon. Entries that
             // do not exist are skipped.
             String[] files = System.getProperty("raptor.user.snippets").split(";|(?<!^[A-Za-z]|[:;][A-Za-z]):");  //$NON-NLS-1$  //$NON-NLS-2$
             File f = null;
             // For example, "C:\a.xml;/b.xml:/c.xml" splits into "C:\a.xml", "/b.xml" and
             // "/c.xml". The colon after C is kept because a lone drive letter precedes it.
             for (int i = 0; i < files.length; i++) {
                 f = new File(files[i]);
                 if (f.exists()) {
                     load(f, force);
                 }
             }
         }
         // The base sources are re-read only when flagged or forced. Change listeners are notified
         // only from this branch, so a user-file reload alone does not fire an event until base is
         // re-read, which it triggers by setting _reloadBase.
         if (_reloadBase || force) {
             try {
            	 for (URL url:_registeredSnippets){
            		 // Each URL has its own try, so one unreachable URL does not stop the rest or
            		 // the bundled file.
            		 try {
                    	 InputStream in = url.openStream();
                         load(in);
                         in.close();
            		 }catch (Exception e) {
         				System.err.println("Could not load snippet:" + url.toString());
					}            		 
            	 }
                 // The bundled file is parsed after the registered URLs, into the same map.
                 try (InputStream in = Resource.getResourceAsStream(this.getClass(),
                                                                    "snippets.xml")) { //$NON-NLS-1$
                     load(in);
                 }
                 // Skipped if opening snippets.xml throws, so the flag stays true and the next
                 // load retries. The change event still fires either way.
                 _reloadBase = false;
             } catch (Exception e) {
            	 System.err.print("Could not load base snippet file:" + e.getMessage());  //$NON-NLS-1$
             }
             fireChangeEvent();
         }

     }

     private void fireChangeEvent() {
         ChangeListener[] changeListeners =
             _changeListeners.toArray(new ChangeListener[_changeListeners.size()]);
         ChangeEvent event = new ChangeEvent(this);
         for (int i = 0; i < changeListeners.length; i++) {
             ChangeListener changeListener = changeListeners[i];
             // Each listener is isolated, so one that throws does not stop the others from being
             // notified.
             try {
                 changeListener.stateChanged(event);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }

     public List getSnippets(String language, String category) {
         // Does not call load. The language and category must already exist, otherwise categories
         // or snippets is null and a NullPointerException follows. The returned copy keeps callers
         // from altering the cached list.
         HashMap categories = _languages.get(language);
         List snippets = (List)categories.get(category);
         return new ArrayList<Snippet>(snippets);
     }

     /***
      * @see oracle.ide.controller.Controller#update
      */
     public boolean update(IdeAction action, Context context) {
         return false;
     }

     /***
      * @see oracle.ide.controller.Controller#handleEvent
      */
     public boolean handleEvent(IdeAction action, Context context) {
         // Only the view action is handled; returning true marks it as consumed.
         if (action.getCommandId() == _viewSnippetActionId) {
             DockStation dockStation = DockStation.getDockStation();
             dockStation.activateDockable(getSnippetWindow());
             return true;
         }
         return false;
     }

     @Override
     public void activated(IdeActivationEvent e) {
         // Every IDE activation runs a non-forced load, so user files edited outside the IDE are
         // picked up when focus returns.
         load();
     }

     @Override
     public void deactivated(IdeActivationEvent e) {
     }

     @Override
     public void editorOpened(Editor editor) {
     }

     @Override
     public void editorActivated(Editor editor) {
         // Only code editors whose node is a PlSqlBaseNode change the panel; any other editor
         // leaves the current language as it is. The cast assumes the window's GUI is a
         // SnippetPanel.
         if (editor instanceof CodeEditor) {
             CodeEditor codeEditor = (CodeEditor)editor;
             Context context = codeEditor.getContext();
             Node node = context.getNode();

             if (node instanceof PlSqlBaseNode) {
                 SnippetPanel snippetPanel =
                     (SnippetPanel)getSnippetWindow().getGUI();
                 snippetPanel.setLanguage("PLSQL"); //$NON-NLS-1$
             }
         }
     }

     @Override
     public void editorDeactivated(Editor editor) {
     }

     @Override
     public void editorClosed(Editor editor) {
     }
 }
