/*
 * Builds and drives the main editor window for XML, XSL and FO text: it assembles the frame, a
 * two-level menu bar and a split or tabbed editor layout from panels that other GUI classes
 * create, then routes every button, menu, key, mouse, colour-chooser and drop event through this
 * single listener to the command classes. Cross-cutting state lives in public static fields shared
 * with those classes, chiefly fensterInt for the active editor, the dirty flags previewBool and
 * foSaveBool, and saved divider positions. foEditstart must run first: it constructs the frame,
 * restores geometry, open files and view mode, shows the window and starts background threads, one
 * of which polls previewBool once a second to re-render the preview. exit() is the counterpart and
 * writes that state back before the process ends.
 */
package GUI;

import COMMAND.CodeFragmenteCommands;
import COMMAND.ControlCommands;
import COMMAND.ConvertCommands;
import COMMAND.ExitCommands;
import COMMAND.FoCommands;
import COMMAND.FormattingCommands;
import COMMAND.LogCommands;
import COMMAND.OpenCommands;
import COMMAND.PreviewCommands;
import COMMAND.PrintCommands;
import COMMAND.XmlCommands;
import COMMAND.XslCommands;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

/**
 * Acts as the one listener for all its widgets, so each handler dispatches by comparing the event
 * source against static component fields and reads or writes the shared static state below.
 */
public class MainGUI extends JFrame implements ActionListener, KeyListener, MouseListener, ChangeListener,
    DropTargetListener {

  private static final long serialVersionUID = 1L;
  protected static final String STyleConstants = null;

  /**
   * Set only by foEditstart; firstStart, okDialog and the log-view toggle dereference it, so they
   * must not run before the frame is built.
   */
  public static JFrame frame;
  public static JPanel panelMain;
  public static JPanel panelEditors;
  public static JPanel panelLog;
  public static JPanel panel1;
  public static JPanel panel2;

  public static JTabbedPane jtp;

  public static JSplitPane splitPane;
  public static JSplitPane splitPane2;

  /**
   * fensterInt marks the active editor (1 XSL, 2 FO, 3 XML) and picks the target of select-all,
   * undo, redo and code insertion; codeL counts keys typed while the code-suggestion dialog is
   * active; the compileInt fields are set just before a conversion thread calls into
   * ConvertCommands.
   */
  public static int actCodeRow = 0, compileInt, compileInt2, compileInt3, codeL = 0, fensterInt =
      1;

  /**
   * These items are built in menubar() and registered in the constructor, so menubar() must run
   * before any listener is added to them.
   */
  public static JMenuItem newItem, openProjectItem, saveProjectItem, saveItem, closeItem,
      compileItem, exportItem, showXmlItem, showXslItem, showMessagesItem, helpItem, webItem,
      logItem, openXmlItem, saveXmlItem, printXmlItem, openXslItem, saveXslItem, printXslItem,
      showPreviewItem, sampleItem, openFoItem, saveFoItem, saveFoSItem, printFoItem, windowsItem,
      classicItem, cutItem, copyItem, pasteItem, selectAllItem, undoItem, redoItem, ueberItem,
      updateItem;

  /**
   * div keeps the editor split divider from before an editor is hidden or detached, splitInt keeps
   * the lower divider from before the message panel is hidden; both are read back when the view is
   * restored.
   */
  public static int div, splitInt;
  /**
   * Declared volatile because the preview polling thread started in foEditstart reads previewBool
   * while the event thread writes it; edits set previewBool and foSaveBool to true, tabWindowBool
   * is true while the editors sit in tabs.
   */
  public static volatile boolean previewBool = false, foWindowBool = false, foSaveBool = false,
      previewBool2 = false, codeBool = false, tabWindowBool = false, tabWindowBool2 = true,
      layoutBool = false, tabsBoolean = true;

  /**
   * eq holds the last key character typed inside an attribute, openString a file path waiting to
   * be opened, start the firstStart value read from the settings file.
   */
  public static String eq, openString, start;

  public static Component[] comps;

  public static JMenuBar mbar;

  /**
   * Window title prefix; foEditstart appends a marker for a new, unsaved project.
   */
  public static String versionString = " foEdit v.0.3.2    © 2015 by Muster Software  ";

  /**
   * Asks the update server for its version number and shows the outcome through
   * SecondMenuGUI.updateMenu, mode 1 for a newer version and mode 2 otherwise.
   */
  public static void searchForUpdates() {
    // Local version number compared against the server's; it must be raised with every release or
    // the check keeps reporting an update.
    int thisVersion = 6;
    int serverVersion = 0;
    try {
      URL url = new URL("http://www.muster-software.example/downloads/version");
      InputStream is = url.openStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String line;
      // Each line read is parsed and overwrites serverVersion, so the last line of the answer
      // decides; an empty answer leaves it at 0, which counts as up to date.
      while ((line = br.readLine()) != null) {
        serverVersion = Integer.parseInt(line);
      }
      if (is != null) {
        is.close();
      }
      // Example: a server answer of 7 is greater than 6 and gives mode 1; 6 or less gives mode 2.
      // A line that is not a number throws NumberFormatException and ends in the same catch as a
      // network failure.
      if (serverVersion > thisVersion) {
        SecondMenuGUI.updateMenu(1, "Es ist eine neuere Version verfügbar.");
      } else {
        SecondMenuGUI.updateMenu(2, "Ihre Version ist aktuell.");
      }
    } catch (Exception e) {
      SecondMenuGUI.updateMenu(2, "Fehler beim Verbindungsaufbau zum Update-Server");
    }
  }

  /**
   * Builds the whole window, so the order matters: the look and feel and UIManager colours are set
   * before any component exists, the panels and menu items are created next, and only then are
   * listeners attached to the static components those steps create.
   */
  public MainGUI() {
    // Reads the saved look-and-feel choice into layoutBool; the system look and feel is applied
    // only when layoutBool is true, and a failure to set it keeps the default.
    loadLnF();
    // Windows Look and Feel
    if (layoutBool) {
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) {
      }
    }
    // UIManager defaults apply only to components created afterwards, which is why these puts come
    // before mainPanel() and menubar().
    UIManager.put("TabbedPane.selected", new Color(238, 238, 238));
    UIManager.put("TabbedPane.contentAreaColor", new Color(238, 238, 238));
    UIManager.put("TabbedPane.unselectedBackground", new Color(205, 205, 205));
    UIManager.put("TabbedPane.borderHightlightColor", new Color(160, 160, 160));
    UIManager.put("ComboBox.background", new Color(255, 255, 255));
    UIManager.put("ComboBox.selectionBackground", new Color(228, 228, 228));
    UIManager.put("ComboBox.selectionForeground", new Color(0, 0, 0));
    // mainPanel() creates the XSL, XML, control, preview and log panels whose static buttons are
    // registered below, so it must run before any addActionListener call on them.
    setContentPane(mainPanel());
    setJMenuBar(menubar());

    // The colour chooser and code table set up here are registered below, and setFonts is applied
    // once the editor panes exist.
    XslCommands.colorChooser();
    XslCommands.searchForCodeWindow("properties/foCode");
    XmlView.setFonts();

    // DropTarget
    XslGUI.xslPane.setDropTarget(new DropTarget(XslGUI.xslPane, this));
    // Only the XSL and XML panes get drop targets here; drop() then dispatches on the component
    // that received the drop.
    XmlGUI.xmlPane.setDropTarget(new DropTarget(XmlGUI.xmlPane, this));

    // ActionListener
    XmlGUI.xmlOpenButton.addActionListener(this);
    // The editor panes also get key and mouse listeners, and the format buttons get a mouse
    // listener because their popup menu opens in mousePressed rather than on an action.
    XmlGUI.xmlSaveButton.addActionListener(this);
    XmlGUI.clearButton.addActionListener(this);
    XmlGUI.printButton.addActionListener(this);
    XmlGUI.maxButton.addActionListener(this);
    XmlGUI.undoButton.addActionListener(this);
    XmlGUI.redoButton.addActionListener(this);
    XmlGUI.formatButton.addActionListener(this);
    XmlGUI.numberButton.addActionListener(this);
    XmlGUI.commentButton.addActionListener(this);
    XmlGUI.autoEinrueckenButton.addActionListener(this);
    XmlGUI.minButton.addActionListener(this);
    XmlGUI.xmlPane.addKeyListener(this);
    XmlGUI.xmlPane.addMouseListener(this);
    XmlGUI.formatButton.addMouseListener(this);

    XslGUI.xslOpenButton.addActionListener(this);
    XslGUI.xslSaveButton.addActionListener(this);
    XslGUI.clearButton.addActionListener(this);
    XslGUI.printButton.addActionListener(this);
    XslGUI.maxButton.addActionListener(this);
    XslGUI.undoButton.addActionListener(this);
    XslGUI.redoButton.addActionListener(this);
    XslGUI.formatButton.addActionListener(this);
    XslGUI.numberButton.addActionListener(this);
    XslGUI.commentButton.addActionListener(this);
    XslGUI.minButton.addActionListener(this);
    XslGUI.autoEinrueckenButton.addActionListener(this);
    XslGUI.xslPane.addKeyListener(this);
    XslGUI.xslPane.addMouseListener(this);
    XslGUI.formatButton.addMouseListener(this);

    // Selecting a colour in the chooser fires stateChanged, and key and mouse events on the code
    // table drive insertion of a suggestion in keyReleased and mouseClicked.
    XslCommands.chooser.getSelectionModel().addChangeListener(this);
    XslCommands.jtableCode.addKeyListener(this);
    XslCommands.jtableCode.addMouseListener(this);

    LogGUI.clearButton.addActionListener(this);
    LogGUI.printButton.addActionListener(this);
    LogGUI.saveButton.addActionListener(this);

    ControlGUI.compileButton.addActionListener(this);
    ControlGUI.xslViewButton.addActionListener(this);
    ControlGUI.exportButton.addActionListener(this);
    ControlGUI.foViewButton.addActionListener(this);
    ControlGUI.foCompileButton.addActionListener(this);
    ControlGUI.foExportButton.addActionListener(this);
    ControlGUI.psCompileButton.addActionListener(this);
    ControlGUI.gifCompileButton.addActionListener(this);
    ControlGUI.gifComboBox.addActionListener(this);
    ControlGUI.bmpCompileButton.addActionListener(this);
    ControlGUI.bmpComboBox.addActionListener(this);
    ControlGUI.FOpsCompileButton.addActionListener(this);
    ControlGUI.FOgifCompileButton.addActionListener(this);
    ControlGUI.FOgifComboBox.addActionListener(this);
    ControlGUI.FObmpCompileButton.addActionListener(this);
    ControlGUI.FObmpComboBox.addActionListener(this);
    ControlGUI.saveAsButton.addActionListener(this);
    ControlGUI.saveButton.addActionListener(this);
    ControlGUI.openButton.addActionListener(this);
    ControlGUI.newButton.addActionListener(this);
    ControlGUI.closeButton.addActionListener(this);
    ControlGUI.clearButton.addActionListener(this);

    PreviewGUI.previewButton.addActionListener(this);
    PreviewGUI.plusButton.addActionListener(this);
    PreviewGUI.minusButton.addActionListener(this);
    PreviewGUI.maxButton.addActionListener(this);
    PreviewGUI.pagePlusButton.addActionListener(this);
    PreviewGUI.pageMinusButton.addActionListener(this);
    PreviewGUI.closeButton.addActionListener(this);

    SecondMenuGUI.tabButton.addActionListener(this);
    SecondMenuGUI.splitButton.addActionListener(this);
    SecondMenuGUI.fontComboBox.addActionListener(this);
    SecondMenuGUI.sizeComboBox.addActionListener(this);
    SecondMenuGUI.fettAktivButton.addActionListener(this);
    SecondMenuGUI.fettInaktivButton.addActionListener(this);
    SecondMenuGUI.kursivAktivButton.addActionListener(this);
    SecondMenuGUI.kursivInaktivButton.addActionListener(this);
    SecondMenuGUI.syntaxColorButton.addActionListener(this);

    // cutItem, copyItem and pasteItem are not registered: they carry DefaultEditorKit actions,
    // which act on whichever text component has the focus.
    closeItem.addActionListener(this);
    showMessagesItem.addActionListener(this);
    showXmlItem.addActionListener(this);
    showXslItem.addActionListener(this);
    saveProjectItem.addActionListener(this);
    saveItem.addActionListener(this);
    openProjectItem.addActionListener(this);
    compileItem.addActionListener(this);
    exportItem.addActionListener(this);
    helpItem.addActionListener(this);
    webItem.addActionListener(this);
    logItem.addActionListener(this);
    openXmlItem.addActionListener(this);
    saveXmlItem.addActionListener(this);
    printXmlItem.addActionListener(this);
    openXslItem.addActionListener(this);
    saveXslItem.addActionListener(this);
    printXslItem.addActionListener(this);
    showPreviewItem.addActionListener(this);
    sampleItem.addActionListener(this);
    openFoItem.addActionListener(this);
    saveFoItem.addActionListener(this);
    saveFoSItem.addActionListener(this);
    printFoItem.addActionListener(this);
    newItem.addActionListener(this);
    windowsItem.addActionListener(this);
    classicItem.addActionListener(this);
    selectAllItem.addActionListener(this);
    undoItem.addActionListener(this);
    redoItem.addActionListener(this);
    ueberItem.addActionListener(this);
    updateItem.addActionListener(this);
  }

  /**
   * Reads the LnF key from settings.ini in the user's foEdit folder: the value "1" selects the
   * classic look (layoutBool false), any other value the system look (true). A missing file or a
   * missing key throws into the empty catch and keeps the current layoutBool, false by default.
   */
  public static void loadLnF() {
    String start;
    try {
      Properties p = new Properties();
      p.load(new FileInputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini"));
      start = p.getProperty("LnF");
      // getProperty returns null for a missing key, and the resulting NullPointerException is
      // absorbed by the catch.
      if (start.equalsIgnoreCase("1")) {
        layoutBool = false;
      } else {
        layoutBool = true;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Recursively deletes everything below path but leaves path itself in place, so the folder
   * survives empty.
   */
  public static void deleteTree(File path) {
    File[] files = path.listFiles();
    // listFiles returns null when path does not exist or is not a directory, which makes the call
    // a no-op.
    if (files == null) {
      return;
    }
    // Subfolders are emptied first because File.delete removes a directory only when it is empty;
    // the boolean results of delete are ignored.
    for (File file : files) {
      if (file.isDirectory()) {
        deleteTree(file);
      }
      file.delete();
    }
  }

  /**
   * Switches the menu between the project mode (true) and the FO mode (false): project, XML and
   * XSL items take bool, the four FO items take its opposite. For example, setMenu(false) when the
   * FO view opens disables saveItem and enables saveFoSItem.
   */
  public static void setMenu(boolean bool) {
    boolean temp = true;
    if (bool) {
      temp = false;
    }
    // saveItem and saveFoSItem share the Ctrl+S accelerator, and this method always enables
    // exactly one of them, so the shortcut goes to whichever mode is active.
    openProjectItem.setEnabled(bool);
    saveItem.setEnabled(bool);
    saveProjectItem.setEnabled(bool);
    sampleItem.setEnabled(bool);
    newItem.setEnabled(bool);

    openXmlItem.setEnabled(bool);
    saveXmlItem.setEnabled(bool);
    printXmlItem.setEnabled(bool);
    openXslItem.setEnabled(bool);
    saveXslItem.setEnabled(bool);
    printXslItem.setEnabled(bool);
    openFoItem.setEnabled(temp);
    saveFoSItem.setEnabled(temp);
    saveFoItem.setEnabled(temp);
    printFoItem.setEnabled(temp);

    // The editor show/hide items are hidden entirely in FO mode rather than just greyed out.
    showXslItem.setVisible(bool);
    showXmlItem.setVisible(bool);
  }

  /**
   * Creates every menu item, assigns them to the static fields and returns the finished bar; all
   * items share an 11-point Dialog font and load their icons from the classpath under properties/.
   */
  public static JMenuBar menubar() {
    Font font = new Font("Dialog", Font.PLAIN, 11);

    newItem = new JMenuItem("Neu");
    newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
    // getSystemResource returns null for a missing resource; ImageIcon given a null URL throws, so
    // each icon name must exist on the classpath.
    newItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/new")));
    newItem.setFont(font);

    openProjectItem = new JMenuItem("Projekt öffnen");
    openProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
    openProjectItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
    openProjectItem.setFont(font);

    saveItem = new JMenuItem("Projekt speichern");
    saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
    saveItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
    saveItem.setFont(font);

    saveProjectItem = new JMenuItem("Projekt speichern unter");
    saveProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK));
    saveProjectItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
    saveProjectItem.setFont(font);

    closeItem = new JMenuItem("Beenden");
    closeItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/close")));
    closeItem.setFont(font);

    compileItem = new JMenuItem("PDF kompilieren");
    compileItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK));
    compileItem.setFont(font);

    exportItem = new JMenuItem("Exportieren als");
    exportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
    exportItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/export")));
    exportItem.setFont(font);

    showXslItem = new JMenuItem("XSL-Editor");
    showXslItem.setFont(font);

    showXmlItem = new JMenuItem("XML-Editor");
    showXmlItem.setFont(font);

    showMessagesItem = new JMenuItem("Meldungen");
    showMessagesItem.setFont(font);

    showPreviewItem = new JMenuItem("Vorschau");
    showPreviewItem.setFont(font);

    helpItem = new JMenuItem("foEdit-Hilfe holen");
    helpItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/help")));
    helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK));
    helpItem.setFont(font);

    webItem = new JMenuItem("Homepage besuchen");
    webItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/web")));
    webItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
    webItem.setFont(font);

    logItem = new JMenuItem("Log File");
    logItem.setFont(font);

    openXmlItem = new JMenuItem("XML öffnen");
    openXmlItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
    openXmlItem.setFont(font);

    saveXmlItem = new JMenuItem("XML speichern");
    saveXmlItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
    saveXmlItem.setFont(font);

    printXmlItem = new JMenuItem("XML drucken");
    printXmlItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
    printXmlItem.setFont(font);

    openXslItem = new JMenuItem("XSL öffnen");
    openXslItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
    openXslItem.setFont(font);

    saveXslItem = new JMenuItem("XSL speichern");
    saveXslItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
    saveXslItem.setFont(font);

    printXslItem = new JMenuItem("XSL drucken");
    printXslItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
    printXslItem.setFont(font);

    openFoItem = new JMenuItem("F0 öffnen");
    openFoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
    openFoItem.setFont(font);
    openFoItem.setEnabled(false);

    saveFoSItem = new JMenuItem("FO speichern");
    saveFoSItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
    // Shares Ctrl+S with saveItem; it starts disabled and setMenu toggles the pair so only one
    // holds the shortcut at a time.
    saveFoSItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
    saveFoSItem.setFont(font);
    saveFoSItem.setEnabled(false);

    saveFoItem = new JMenuItem("FO speichern unter");
    saveFoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
    saveFoItem.setFont(font);
    saveFoItem.setEnabled(false);

    printFoItem = new JMenuItem("FO drucken");
    printFoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
    printFoItem.setFont(font);
    printFoItem.setEnabled(false);
    sampleItem = new JMenuItem("Beispielprojekt öffnen");
    sampleItem.setFont(font);

    windowsItem = new JMenuItem("Windows");
    windowsItem.setFont(font);

    classicItem = new JMenuItem("Classic");
    classicItem.setFont(font);

    // Built from DefaultEditorKit actions, so these three items work on the focused text component
    // without any handler in actionPerformed; setText replaces the action's default label.
    cutItem = new JMenuItem(new DefaultEditorKit.CutAction());
    cutItem.setText("Ausschneiden");
    cutItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/cut")));
    cutItem.setFont(font);

    copyItem = new JMenuItem(new DefaultEditorKit.CopyAction());
    copyItem.setText("Kopieren");
    copyItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/copy")));
    copyItem.setFont(font);

    pasteItem = new JMenuItem(new DefaultEditorKit.PasteAction());
    pasteItem.setText("Einfügen");
    pasteItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/paste")));
    pasteItem.setFont(font);

    selectAllItem = new JMenuItem("Alles auswählen");
    selectAllItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/select")));
    selectAllItem.setFont(font);

    undoItem = new JMenuItem("Rückgängig");
    undoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
    undoItem.setFont(font);

    redoItem = new JMenuItem("Wiederholen");
    redoItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
    redoItem.setFont(font);

    ueberItem = new JMenuItem("Über foEdit");
    ueberItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/about")));
    ueberItem.setFont(font);

    updateItem = new JMenuItem("Nach Updates suchen");
    updateItem.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/update")));
    updateItem.setFont(font);

    // The item for the look and feel currently in use is disabled, so only a switch to the other
    // one can be chosen.
    if (!layoutBool) {
      classicItem.setEnabled(false);
      windowsItem.setEnabled(true);
    } else {
      classicItem.setEnabled(true);
      windowsItem.setEnabled(false);
    }

    JMenu fileMenu = new JMenu("Datei ");
    fileMenu.setFont(font);
    fileMenu.add(newItem);
    fileMenu.add(openProjectItem);
    fileMenu.add(saveItem);
    fileMenu.add(saveProjectItem);
    fileMenu.addSeparator();
    fileMenu.add(sampleItem);
    fileMenu.addSeparator();
    fileMenu.add(exportItem);
    fileMenu.addSeparator();
    fileMenu.add(closeItem);

    JMenu editMenu = new JMenu(" Bearbeiten ");
    editMenu.setFont(font);
    editMenu.add(undoItem);
    editMenu.add(redoItem);
    editMenu.addSeparator();
    editMenu.add(cutItem);
    editMenu.add(copyItem);
    editMenu.add(pasteItem);
    editMenu.addSeparator();
    editMenu.add(selectAllItem);

    JMenu xmlMenu = new JMenu(" XML ");
    xmlMenu.setFont(font);
    xmlMenu.add(openXmlItem);
    xmlMenu.add(saveXmlItem);
    xmlMenu.addSeparator();
    xmlMenu.add(printXmlItem);

    JMenu xslMenu = new JMenu(" XSL ");
    xslMenu.setFont(font);
    xslMenu.add(openXslItem);
    xslMenu.add(saveXslItem);
    xslMenu.addSeparator();
    xslMenu.add(printXslItem);

    JMenu foMenu = new JMenu(" FO ");
    foMenu.setFont(font);
    foMenu.add(openFoItem);
    foMenu.add(saveFoSItem);
    foMenu.add(saveFoItem);
    foMenu.addSeparator();
    foMenu.add(printFoItem);

    JMenu hilfeMenu = new JMenu(" Hilfe");
    hilfeMenu.setFont(font);
    hilfeMenu.add(helpItem);
    hilfeMenu.add(webItem);
    hilfeMenu.add(updateItem);
    hilfeMenu.addSeparator();
    hilfeMenu.add(ueberItem);

    JMenu windowShowMenu = new JMenu("Anzeigen");
    windowShowMenu.setFont(font);
    windowShowMenu.add(showXslItem);
    windowShowMenu.add(showXmlItem);
    windowShowMenu.add(showPreviewItem);
    windowShowMenu.add(showMessagesItem);

    JMenu lookAndFeelMenu = new JMenu("Layout");
    lookAndFeelMenu.setFont(font);
    lookAndFeelMenu.add(windowsItem);
    lookAndFeelMenu.add(classicItem);

    JMenu windowMenu = new JMenu(" Ansicht ");
    windowMenu.setFont(font);
    windowMenu.add(logItem);
    windowMenu.add(windowShowMenu);
    windowMenu.add(lookAndFeelMenu);

    // The static mbar keeps only the inner bar with the menus; the returned value is the outer
    // wrapper.
    mbar = new JMenuBar();
    mbar.setBorder(null);
    mbar.setBackground(new Color(238, 238, 238));
    mbar.add(fileMenu);
    mbar.add(editMenu);
    mbar.add(xmlMenu);
    mbar.add(xslMenu);
    mbar.add(foMenu);
    mbar.add(windowMenu);
    mbar.add(hilfeMenu);

    // mbar2 places the menus on the left and the SecondMenuGUI toolbar on the right with a
    // 15-pixel gap.
    JMenuBar mbar2 = new JMenuBar();
    mbar2.setBorder(null);
    mbar2.setLayout(new BorderLayout(15, 0));
    mbar2.setBackground(new Color(238, 238, 238));
    mbar2.add(mbar, BorderLayout.WEST);

    mbar2.add(SecondMenuGUI.secondMenuPanel(), BorderLayout.EAST);

    // mbar3 wraps mbar2 in a leading FlowLayout with zero gaps, so mbar2 keeps its preferred width
    // instead of stretching across the frame.
    JMenuBar mbar3 = new JMenuBar();
    mbar3.setBorder(null);
    mbar3.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
    mbar3.setBackground(new Color(238, 238, 238));
    mbar3.add(mbar2);
    return (mbar3);
  }

  /**
   * Moves the two editor panels between the split pane (false) and the tabbed pane jtp (true)
   * inside panel1; in tab mode the maximize buttons and the show/hide editor items are turned off
   * because hiding a single editor does not apply there.
   */
  public static void showTabs(boolean bool) {
    if (bool) {
      // A detached editor window is disposed first so its panel is available again, and the split
      // divider is put back to the saved div.
      if (XmlCommands.frame != null && XmlCommands.frame.isVisible()) {
        XmlCommands.frame.dispose();
        splitPane.setDividerSize(5);
        splitPane.setDividerLocation(div);
      }
      if (XslCommands.frame != null && XslCommands.frame.isVisible()) {
        XslCommands.frame.dispose();
        splitPane.setDividerSize(5);
        splitPane.setDividerLocation(div);
      }
      // The split divider is saved before the panels leave the split pane, so the split view can
      // later be restored from it.
      ControlCommands.saveDivider();
      tabWindowBool = true;
      // Tab 0 is the XSL editor and tab 1 the XML editor; setTabComponentAt relies on those
      // indices.
      jtp.addTab("", XslGUI.panelXSL);
      jtp.addTab("", XmlGUI.panelXML);
      // Each editor's title label is taken out of its header and used as the tab heading; the else
      // branch puts it back into the header.
      XslGUI.panel2a.remove(XslGUI.labelXslEditor);
      jtp.setTabComponentAt(0, XslGUI.labelXslEditor);
      XmlGUI.panel2a.remove(XmlGUI.labelXmlEditor);
      jtp.setTabComponentAt(1, XmlGUI.labelXmlEditor);
      // panel1 holds either splitPane or jtp in its centre, never both; repaint and revalidate
      // afterwards make the swap visible.
      panel1.remove(splitPane);
      panel1.add(jtp, BorderLayout.CENTER);
      XmlGUI.maxButton.setVisible(false);
      showXmlItem.setEnabled(false);
      showXslItem.setEnabled(false);
      XslGUI.maxButton.setVisible(false);
      panel1.repaint();
      panel1.revalidate();
    } else {
      // Adding the panels to splitPane takes them out of jtp, since a Swing component can have
      // only one parent.
      tabWindowBool = false;
      splitPane.add(XslGUI.panelXSL, 0);
      splitPane.add(XmlGUI.panelXML, 1);
      // The divider comes from ControlCommands.setDivider rather than div.
      splitPane.setDividerLocation(ControlCommands.setDivider());
      XslGUI.panel2a.add(XslGUI.labelXslEditor);
      XmlGUI.panel2a.add(XmlGUI.labelXmlEditor);
      panel1.remove(jtp);
      panel1.add(splitPane, BorderLayout.CENTER);
      splitPane.setDividerSize(5);
      XmlGUI.maxButton.setVisible(true);
      showXmlItem.setEnabled(true);
      showXslItem.setEnabled(true);
      XslGUI.maxButton.setVisible(true);
      panel1.repaint();
      panel1.revalidate();
    }
  }

  /**
   * Assembles the content pane: the XSL/XML split sits in panel1, which sits with the preview
   * panel in panelEditors, and a second vertical split puts panelEditors above the control panel
   * panel2.
   */
  public static JPanel mainPanel() {
    // These calls create panelXSL and panelXML, which the split pane below needs, so they must
    // come first.
    XslGUI.XslPanel();
    XmlGUI.XmlPanel();

    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, XslGUI.panelXSL, XmlGUI.panelXML);
    splitPane.setBorder(BorderFactory.createEtchedBorder());
    splitPane.setDividerSize(5);
    // 110 pixels is only an initial value; firstStart overwrites the divider with the first-start
    // or saved position.
    splitPane.setDividerLocation(110);
    // jtp starts empty and is filled only when showTabs(true) moves the editors into it.
    jtp = new JTabbedPane();

    panel1 = new JPanel();
    panel1.setBorder(null);
    panel1.setLayout(new BorderLayout(0, 0));
    panel1.add(splitPane, BorderLayout.CENTER);

    panel2 = new JPanel();
    panel2.setBorder(null);
    panel2.setLayout(new BorderLayout(0, 0));
    panel2.add(ControlGUI.controlPanel(), BorderLayout.CENTER);

    // Builds PreviewGUI.panelMain, which is placed on the west side of panelEditors.
    PreviewGUI.previewPanel();

    panelEditors = new JPanel();
    panelEditors.setLayout(new BorderLayout(0, 0));
    panelEditors.setBorder(null);
    panelEditors.add(panel1, BorderLayout.CENTER);
    panelEditors.add(PreviewGUI.panelMain, BorderLayout.WEST);

    // The lower divider is read from ControlCommands.setDivider2 when the panel is built, so
    // firstStart sets it again only on a first start.
    splitPane2 =
        new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, panelEditors, panel2);
    splitPane2.setDividerSize(5);
    splitPane2.setDividerLocation(ControlCommands.setDivider2());

    // panelLog is built hidden and not yet attached; the log menu item swaps it with splitPane2 in
    // panelMain.
    panelLog = new JPanel();
    panelLog.setLayout(new BorderLayout(0, 0));
    panelLog.add(LogGUI.logPanel(), BorderLayout.CENTER);
    panelLog.setVisible(false);

    panelMain = new JPanel();
    panelMain.setLayout(new BorderLayout(0, 0));
    panelMain.add(splitPane2, BorderLayout.CENTER);
    return (panelMain);
  }

  /**
   * Shows a warning that a restart is needed, used after the look and feel is switched because the
   * setting is applied only in the constructor.
   */
  public static void okDialog() {
    JDialog dt = new JDialog();
    // The parent dialog is placed at the frame's centre, for example at (400, 300) for a frame at
    // (0, 0) of size 800 by 600, so the message box appears near it; frame must not be null.
    dt.setLocation(frame.getX() + frame.getWidth() / 2,
        frame.getY() + frame.getHeight() / 2);
    dt.setUndecorated(true);
    // showMessageDialog is modal and blocks until dismissed, after which the helper dialog is
    // disposed.
    dt.setVisible(true);
    JOptionPane.showMessageDialog(dt, "Neustart erforderlich!", "Hinweis",
        JOptionPane.WARNING_MESSAGE);
    dt.dispose();
  }

  /**
   * Detached editor windows are closed and their panels returned before state is saved. Editor
   * texts go to out/temp.*, then settings are saved, and temp and preview folders are emptied.
   * Window and open-file state is saved only in split mode. The program exits even if a step
   * fails.
   */
  public static void exit() {
    try {
      // Each detached editor window is closed, its panel returned to splitPane and the maximize
      // buttons shown again, so the saved layout below reflects the split view.
      if (XslCommands.frame != null && XslCommands.frame.isVisible()) {
        XslCommands.frame.dispose();
        splitPane.setDividerSize(5);
        splitPane.setDividerLocation(div);
        XslGUI.maxButton.setVisible(true);
        XmlGUI.maxButton.setVisible(true);
        splitPane.add(XslGUI.panelXSL, 1);
      }
      if (XmlCommands.frame != null && XmlCommands.frame.isVisible()) {
        XmlCommands.frame.dispose();
        splitPane.setDividerSize(5);
        splitPane.setDividerLocation(div);
        XslGUI.maxButton.setVisible(true);
        XmlGUI.maxButton.setVisible(true);
        splitPane.add(XmlGUI.panelXML, 2);
      }
      // Both editor texts are written to out/temp.xml and out/temp.xsl; foEditstart reloads these
      // files when the matching editor checkbox is selected.
      ConvertCommands.writeFile(XmlGUI.xmlPane,
          System.getProperty("user.home") + "/foEdit/out/temp.xml");
      ConvertCommands.writeFile(XslGUI.xslPane,
          System.getProperty("user.home") + "/foEdit/out/temp.xsl");
      ControlCommands.saveOpenPDF();
      ControlCommands.saveXYCo();
      ControlCommands.saveSize();
      ControlCommands.saveDivider();
      ControlCommands.saveTabView();
      // Window state and open XML/XSL paths are saved only in split view; the tab setting itself
      // is saved above in either view.
      if (!tabWindowBool) {
        ControlCommands.saveWindow();
        XmlCommands.saveOpenXML();
        XslCommands.saveOpenXSL();
      }
      PreviewCommands.saveReloadPreview();
      // The temp and preview folders are emptied, their roots kept, as the last step before the
      // process ends.
      deleteTree(new File(System.getProperty("user.home") + "/foEdit/temp"));
      deleteTree(new File(System.getProperty("user.home") + "/foEdit/preview"));
      System.exit(0);
    } catch (Exception e) {
      System.exit(0);
    }
  }

  /**
   * Sets window geometry from settings.ini: with firstStart "true" the frame fills the screen less
   * 40 pixels on each edge, otherwise position, size and editor divider are restored through
   * ControlCommands. The value read is kept in the static start field for foEditstart.
   */
  public static void firstStart() {
    try {
      Properties p = new Properties();
      p.load(new FileInputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini"));
      // A missing key leaves start null, and the following call throws into the catch, which only
      // prints it.
      start = p.getProperty("firstStart");
      if (start.equalsIgnoreCase("true")) {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = (int) dim.getWidth();
        int h = (int) dim.getHeight();
        frame.setLocation(40, 40);
        // Example on a 1920 by 1080 screen: location (40, 40) and size 1840 by 1000.
        frame.setSize(w - 80, h - 80);
        // With h = 1080 the editor divider lands at 540 - 130 = 410 and the lower divider at (1080
        // / 3) * 2 = 720; the integer division runs first.
        splitPane.setDividerLocation(h / 2 - 130);
        splitPane2.setDividerLocation((h / 3) * 2);
      } else {
        // The restore path does not touch splitPane2, whose divider was already set from
        // setDivider2 in mainPanel.
        frame.setLocation(ControlCommands.setXYCo("xCo"), ControlCommands.setXYCo("yCo"));
        frame.setSize(ControlCommands.setSize("width"), ControlCommands.setSize("height"));
        splitPane.setDividerLocation(ControlCommands.setDivider());
      }
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Starts the application on the calling thread: constructs the frame, restores state, shows the
   * window and then launches background work. frame is assigned before firstStart and the other
   * restore calls because they use it.
   */
  public static void foEditstart() {
    // Closing the window goes through the same exit dialog as the quit menu item, with exitInt 1.
    WindowListener wl = new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent we) {
        ExitCommands.exitInt = 1;
        ExitCommands.exitDialog();
      }
    };
    frame = new MainGUI();
    frame.addWindowListener(wl);
    // DO_NOTHING_ON_CLOSE leaves the decision to the exit dialog; without it the window would
    // close before the dialog could run.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.setTitle(versionString + " (Neu)");
    frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
        ClassLoader.getSystemResource("properties/logo")));

    // Geometry is restored first, then the previously open PDF, XML and XSL files.
    firstStart();
    ControlCommands.setOpenPDF();
    XmlCommands.setOpenXML();
    XslCommands.setOpenXSL();

    // The editor texts saved by exit() are reloaded only when the matching editor checkbox is
    // selected.
    if (XmlGUI.checkBox.isSelected()) {
      ConvertCommands.loadTextFile(System.getProperty("user.home") + "/foEdit/out/temp.xml",
          XmlGUI.xmlPane);
    }
    if (XslGUI.checkBox.isSelected()) {
      ConvertCommands.loadTextFile(System.getProperty("user.home") + "/foEdit/out/temp.xsl",
          XslGUI.xslPane);
    }

    // The preview is rendered once synchronously here, so it shows content before the first poll.
    ControlCommands.setWindow();
    PreviewCommands.setReloadPreview();
    PreviewCommands.convertPDF();
    PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());

    // Tab view is restored before setVisible, so the window first appears in the saved mode.
    tabsBoolean = ControlCommands.setTabView();
    if (tabsBoolean) {
      showTabs(true);
      SecondMenuGUI.tabButton.setVisible(false);
      SecondMenuGUI.splitButton.setVisible(true);
    }
    frame.setVisible(true);

    // Line numbers for the three panes are set up on separate threads so the window is not held
    // up.
    new Thread() {
      public void run() {
        ControlCommands.setLineNumbers(XmlGUI.xmlLinePane, XmlGUI.xmlPane);
      }
    }.start();

    new Thread() {
      public void run() {
        ControlCommands.setLineNumbers(XslGUI.xslLinePane, XslGUI.xslPane);
      }
    }.start();

    new Thread() {
      public void run() {
        ControlCommands.setLineNumbers(LogGUI.logLinePane, LogGUI.logPane);
      }
    }.start();

    // Preview polling loop: every 1000 ms it checks whether an edit has set previewBool and the
    // preview is enabled and visible. The thread loops for the lifetime of the process and is not
    // a daemon thread, so it ends only through System.exit.
    new Thread() {
      public void run() {
        while (true) {
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          if (previewBool && PreviewGUI.checkBox.isSelected()
              && PreviewGUI.panelMain.isVisible()) {
            // The flag is cleared before conversion, so an edit made while the PDF renders sets it
            // again and is picked up on the next pass.
            previewBool = false;
            PreviewCommands.convertPDF();
            PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
          }
        }
      }
    }.start();

    // A path already placed in openString is opened by OpenCommands.openFileTyp after the window
    // is up.
    if (openString != null) {
      OpenCommands.openFileTyp();
    }
    // The literal is the receiver, so a null start from a failed firstStart read compares as false
    // instead of throwing.
    if ("true".equalsIgnoreCase(start)) {
      ControlGUI.messageTextField.setText("");
    }
  }

  /**
   * Dispatches every action event by source identity. The if blocks are independent, not an
   * else-if chain, so one source can run several blocks: for example ControlGUI.xslViewButton
   * closes the FO view, and any source other than a bitmap or GIF combo box also hides that combo
   * box further down.
   */
  public void actionPerformed(ActionEvent e) {
    Object quelle = e.getSource();

    // ActionListener auf das zweite Menü-----------------------------------
    if (quelle == SecondMenuGUI.syntaxColorButton) {
      // Flips syntax colouring and swaps the button icon to match; repaint makes the editor views
      // redraw in the new mode, and removing focus from the button keeps keystrokes going to the
      // editor.
      if (XmlView.colorBoolean) {
        XmlView.colorBoolean = false;
        SecondMenuGUI.syntaxColorButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/syntaxColorInaktiv")));
      } else {
        XmlView.colorBoolean = true;
        SecondMenuGUI.syntaxColorButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/syntaxColorAktiv")));
      }
      repaint();
      SecondMenuGUI.syntaxColorButton.setFocusable(false);
    }

    // The bold and italic settings each use a pair of buttons of which one is visible: clicking
    // the visible "active" button clears the style (0) and shows the "inactive" one, and the
    // reverse sets Font.BOLD or Font.ITALIC; setFonts then reapplies the fonts.
    if (quelle == SecondMenuGUI.fettAktivButton) {
      SecondMenuGUI.fettAktivButton.setVisible(false);
      SecondMenuGUI.fettInaktivButton.setVisible(true);
      XmlView.fettInt = 0;
      XmlView.setFonts();
    }
    if (quelle == SecondMenuGUI.fettInaktivButton) {
      SecondMenuGUI.fettAktivButton.setVisible(true);
      SecondMenuGUI.fettInaktivButton.setVisible(false);
      XmlView.fettInt = Font.BOLD;
      XmlView.setFonts();
    }
    if (quelle == SecondMenuGUI.kursivAktivButton) {
      SecondMenuGUI.kursivAktivButton.setVisible(false);
      SecondMenuGUI.kursivInaktivButton.setVisible(true);
      XmlView.kursivInt = 0;
      XmlView.setFonts();
    }
    if (quelle == SecondMenuGUI.kursivInaktivButton) {
      SecondMenuGUI.kursivAktivButton.setVisible(true);
      SecondMenuGUI.kursivInaktivButton.setVisible(false);
      XmlView.kursivInt = Font.ITALIC;
      XmlView.setFonts();
    }
    // A change of font family or size needs no state here; setFonts reads the combo boxes itself.
    if (quelle == SecondMenuGUI.fontComboBox) {
      XmlView.setFonts();
    }
    if (quelle == SecondMenuGUI.sizeComboBox) {
      XmlView.setFonts();
    }
    if (quelle == SecondMenuGUI.colorAuswahlButton) {
      CodeFragmenteCommands.setColor(SecondMenuGUI.chooser);
    }
    // The tab and split buttons replace each other, so only the opposite mode is offered, and
    // tabsBoolean tracks the mode chosen.
    if (quelle == SecondMenuGUI.tabButton) {
      showTabs(true);
      SecondMenuGUI.tabButton.setVisible(false);
      SecondMenuGUI.splitButton.setVisible(true);
      tabsBoolean = true;
    }
    if (quelle == SecondMenuGUI.splitButton) {
      showTabs(false);
      SecondMenuGUI.tabButton.setVisible(true);
      SecondMenuGUI.splitButton.setVisible(false);
      tabsBoolean = false;
    }

    // ActionListener für das FO-Fenster-------------------------------------
    if (quelle == FoGUI.autoEinrueckenButton) {
      // Toggles automatic indentation for the FO pane; keyReleased reads this flag on Enter.
      if (FoGUI.autoEinrueckenBoolean) {
        FoGUI.autoEinrueckenBoolean = false;
        FoGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktiv")));
      } else {
        FoGUI.autoEinrueckenBoolean = true;
        FoGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
      }
    }
    // Inserts an empty XML comment followed by a space; the same call is used for the XML and XSL
    // panes.
    if (quelle == FoGUI.commentButton) {
      CodeFragmenteCommands.setComment(FoGUI.foPane, "<!---->" + " ");
    }
    if (quelle == FoGUI.jmenuitemFormat) {
      // The indent width comes from the text field; an empty or non-numeric entry falls back to 2.
      // For example "4" gives 4 and "x" gives 2.
      int count = 2;
      try {
        count = Integer.parseInt(FoGUI.tabCountTextField.getText());
      } catch (Exception ex) {
        count = 2;
      }
      FormattingCommands.tabCount = count;
      FormattingCommands.setString(FoGUI.foPane);
    }
    // A successful undo or redo marks the text as changed: the preview re-renders on the next
    // poll, the FO save flag is set, and the editor label shows the star icon.
    if (quelle == FoGUI.undoButton) {
      if (FoGUI.undomanager.canUndo()) {
        FoGUI.undomanager.undo();
        previewBool = true;
        foSaveBool = true;
        FoGUI.labelFoEditor.setText("FO-Editor");
        FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
      }
    }
    if (quelle == FoGUI.redoButton) {
      if (FoGUI.undomanager.canRedo()) {
        FoGUI.undomanager.redo();
        previewBool = true;
        foSaveBool = true;
        FoGUI.labelFoEditor.setText("FO-Editor");
        FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
      }
    }
    // Clearing a pane re-renders the preview at once instead of waiting for the poll.
    if (quelle == FoGUI.clearButton) {
      FoGUI.foPane.setText("");
      FoGUI.labelFoEditor.setText("FO-Editor");
      FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
      foSaveBool = true;
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }
    // Both the toolbar button and the menu item go through the same save-as path.
    if (quelle == FoGUI.foSaveAsButton || quelle == saveFoItem) {
      FoCommands.save();
    }
    if (quelle == FoGUI.foOpenButton || quelle == openFoItem) {
      FoCommands.openFo();
    }
    // Leaving the FO view switches the menu back to project mode before the FO window is closed.
    if (quelle == FoGUI.closeButton || quelle == ControlGUI.xslViewButton) {
      setMenu(true);
      FoCommands fo = new FoCommands();
      fo.closeFoWindow();
    }
    if (quelle == FoGUI.numberButton) {
      FormattingCommands.hideLines(FoGUI.foLinePane);
    }
    if (quelle == FoGUI.w3cButton) {
      FormattingCommands.validate();
    }
    // Shows or hides the FO tool panel.
    if (quelle == FoGUI.minButton) {
      if (FoGUI.toolsPanel1.isVisible()) {
        FoGUI.toolsPanel1.setVisible(false);
      } else {
        FoGUI.toolsPanel1.setVisible(true);
      }
    }

    // ActionListener Preview-------------------------------------
    if (quelle == PreviewGUI.previewButton) {
      // The preview can be rendered on demand regardless of the auto-preview checkbox.
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }
    if (quelle == PreviewGUI.maxButton) {
      PreviewCommands.maxPreview();
    }
    if (quelle == PreviewGUI.pageMinusButton) {
      PreviewCommands.pageMinus();
    }
    if (quelle == PreviewGUI.pagePlusButton) {
      PreviewCommands.pagePlus();
    }
    if (quelle == PreviewGUI.minusButton) {
      PreviewCommands.zoomOut();
    }
    if (quelle == PreviewGUI.plusButton) {
      PreviewCommands.zoomIn();
    }

    // ActionListener für das Log-Fenster-------------------------------------
    if (quelle == LogGUI.printButton) {
      // The log, FO and editor panes are all printed through the same printComponent call.
      PrintCommands.printComponent(LogGUI.logPane);
    }
    if (quelle == LogGUI.clearButton) {
      LogCommands.clearLog();
    }
    if (quelle == LogGUI.saveButton) {
      LogCommands.saveLog();
    }

    // globaler ActionListener für alle Fenster--------------------------------
    if (quelle == FoGUI.printButton || quelle == printFoItem) {
      // FO printing is reachable from the FO toolbar and from the menu item.
      PrintCommands.printComponent(FoGUI.foPane);
    }
    if (quelle == ueberItem) {
      SecondMenuGUI.aboutMenu();
    }
    // Records the look-and-feel choice as "2" (system) or "1" (classic) in settings.ini and swaps
    // which item is enabled; the change takes effect only on restart, as okDialog says.
    if (quelle == windowsItem) {
      windowsItem.setEnabled(false);
      classicItem.setEnabled(true);
      try {
        // The file is loaded before it is rewritten, so other keys survive; if loading fails the
        // exception skips the write and the file stays as it was, while the menu items have
        // already been switched.
        Properties p = new Properties();
        p.load(new FileInputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini"));
        p.put("LnF", "2");
        FileOutputStream out = new FileOutputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini");
        p.store(out, "/* properties updated */");
        out.close();
      } catch (Exception ex) {
      }
      okDialog();
    }
    if (quelle == classicItem) {
      windowsItem.setEnabled(true);
      classicItem.setEnabled(false);
      try {
        Properties p = new Properties();
        p.load(new FileInputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini"));
        p.put("LnF", "1");
        FileOutputStream out = new FileOutputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini");
        p.store(out, "/* properties updated */");
        out.close();
      } catch (Exception ex) {
      }
      okDialog();
    }
    // Select-all works on the editor named by fensterInt rather than the focused component, since
    // the menu takes the focus; the caret's selection is made visible so the highlight shows.
    if (quelle == selectAllItem) {
      if (fensterInt == 1) {
        XslGUI.xslPane.getCaret().setSelectionVisible(true);
        XslGUI.xslPane.setSelectionStart(0);
        XslGUI.xslPane.setSelectionEnd(XslGUI.xslPane.getText().length());
      } else if (fensterInt == 2) {
        FoGUI.foPane.getCaret().setSelectionVisible(true);
        FoGUI.foPane.setSelectionStart(0);
        FoGUI.foPane.setSelectionEnd(FoGUI.foPane.getText().length());
      } else if (fensterInt == 3) {
        XmlGUI.xmlPane.getCaret().setSelectionVisible(true);
        XmlGUI.xmlPane.setSelectionStart(0);
        XmlGUI.xmlPane.setSelectionEnd(XmlGUI.xmlPane.getText().length());
      }

    }
    // Undo and redo from the menu follow the same fensterInt mapping as select-all: 1 XSL, 2 FO, 3
    // XML.
    if (quelle == undoItem) {
      if (fensterInt == 1) {
        if (XslGUI.undomanager.canUndo()) {
          XslGUI.undomanager.undo();
          previewBool = true;
          foSaveBool = true;
          XslGUI.labelXslEditor.setText("XSL-Editor");
          XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
        }
      } else if (fensterInt == 2) {
        if (FoGUI.undomanager.canUndo()) {
          FoGUI.undomanager.undo();
          previewBool = true;
          foSaveBool = true;
          FoGUI.labelFoEditor.setText("FO-Editor");
          FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
        }
      } else if (fensterInt == 3) {
        if (XmlGUI.undomanager.canUndo()) {
          XmlGUI.undomanager.undo();
          previewBool = true;
          foSaveBool = true;
          XmlGUI.labelXmlEditor.setText("XML-Editor");
          XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
        }
      }
    }
    if (quelle == redoItem) {
      if (fensterInt == 1) {
        if (XslGUI.undomanager.canRedo()) {
          XslGUI.undomanager.redo();
          previewBool = true;
          foSaveBool = true;
          XslGUI.labelXslEditor.setText("XSL-Editor");
          XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
        }
      } else if (fensterInt == 2) {
        if (FoGUI.undomanager.canRedo()) {
          FoGUI.undomanager.redo();
          previewBool = true;
          foSaveBool = true;
          FoGUI.labelFoEditor.setText("FO-Editor");
          FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
        }
      } else if (fensterInt == 3) {
        if (XmlGUI.undomanager.canRedo()) {
          XmlGUI.undomanager.redo();
          previewBool = true;
          foSaveBool = true;
          XmlGUI.labelXmlEditor.setText("XML-Editor");
          XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
        }
      }
    }
    // The quick FO save shares Ctrl+S with the project save item; setMenu ensures only one of the
    // two is enabled.
    if (quelle == saveFoSItem || quelle == FoGUI.foSaveButton) {
      FoCommands.saveQ();
    }
    if (quelle == updateItem) {
      searchForUpdates();
    }
    // exitInt is set before exitDialog runs, to 3 here, 2 for a new project and 1 for quitting or
    // closing the window.
    if (quelle == sampleItem) {
      ExitCommands.exitInt = 3;
      ExitCommands.exitDialog();
    }
    // ActionListener für das XML-Fenster-------------------------------------
    if (quelle == openXmlItem) {
      XmlCommands.openXml();
    }
    if (quelle == saveXmlItem) {
      XmlCommands.saveXML();
    }
    if (quelle == printXmlItem) {
      PrintCommands.printComponent(XmlGUI.xmlPane);
    }
    // ActionListener für das XSL-Fenster-------------------------------------
    if (quelle == openXslItem) {
      XslCommands.openXsl();
    }
    if (quelle == saveXslItem) {
      XslCommands.saveXSL();
    }
    if (quelle == printXslItem) {
      PrintCommands.printComponent(XslGUI.xslPane);
    }
    // ActionListener für das Hauptmenü--------------------------------------
    if (quelle == compileItem) {
      // openFoItem is enabled only in FO mode (setMenu(false)), so a disabled item means the
      // XML/XSL pair is compiled and an enabled one means the FO pane is.
      if (!openFoItem.isEnabled()) {
        new Thread() {
          public void run() {
            compileInt = 2;
            ConvertCommands.convertPDF();
          }
        }.start();
      } else {
        new Thread() {
          public void run() {
            compileInt2 = 2;
            ConvertCommands.convertFoToPDF();
          }
        }.start();
      }
    }
    if (quelle == exportItem) {
      // Export uses the same FO-mode test and passes the mode through compileInt3, 1 for XML/XSL
      // and 2 for FO.
      if (!openFoItem.isEnabled()) {
        new Thread() {
          public void run() {
            compileInt3 = 1;
            ConvertCommands.exportFile();
          }
        }.start();
      } else {
        new Thread() {
          public void run() {
            compileInt3 = 2;
            ConvertCommands.exportFile();
          }
        }.start();
      }
    }
    if (quelle == saveProjectItem || quelle == ControlGUI.saveAsButton) {
      ControlCommands.saveProject();
    }
    if (quelle == saveItem || quelle == ControlGUI.saveButton) {
      ControlCommands.save();
    }
    if (quelle == webItem) {
      try {
        Desktop.getDesktop().browse(new URI("http://www.muster-software.example/"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    if (quelle == helpItem) {
      try {
        Desktop.getDesktop().browse(
            new URI("http://www.muster-software.example/kontakt.php?category=kontakt"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    if (quelle == openProjectItem || quelle == ControlGUI.openButton) {
      ControlCommands.openProject();
    }
    // Starting a new project goes through the exit dialog with exitInt 2.
    if (quelle == newItem || quelle == ControlGUI.newButton) {
      ExitCommands.exitInt = 2;
      ExitCommands.exitDialog();
    }
    // The log view swaps places with splitPane2 (editors above, messages below) in the centre of
    // panelMain. Exactly one of the two is attached at any time.
    if (quelle == logItem) {
      if (panelEditors.isVisible()) {
        LogCommands.openLog();
        panelEditors.setVisible(false);
        panelLog.setVisible(true);
        panelMain.remove(splitPane2);
        panelMain.add(panelLog, BorderLayout.CENTER);
        frame.repaint();
        frame.revalidate();
      } else {
        panelEditors.setVisible(true);
        panelLog.setVisible(false);
        panelMain.remove(panelLog);
        panelMain.add(splitPane2, BorderLayout.CENTER);
        frame.repaint();
        frame.revalidate();
      }

    }
    // The menu quit uses the same path as the window close button.
    if (quelle == closeItem) {
      ExitCommands.exitInt = 1;
      ExitCommands.exitDialog();
    }
    if (quelle == showMessagesItem || quelle == ControlGUI.closeButton) {
      // Hiding the message panel keeps the lower divider in splitInt and sets the divider width to
      // 0 so no bar remains; showing it again restores both.
      if (panel2.isVisible()) {
        splitInt = splitPane2.getDividerLocation();
        splitPane2.setDividerSize(0);
        panel2.setVisible(false);
        tabWindowBool2 = false;
      } else {
        splitPane2.setDividerSize(5);
        splitPane2.setDividerLocation(splitInt);
        panel2.setVisible(true);
        tabWindowBool2 = true;
      }
    }
    if (quelle == showXslItem) {
      // Hiding one editor keeps the divider in div and collapses the split; the other editor's
      // show item and the other maximize button are disabled, so both editors can never be hidden
      // at once.
      if (XslGUI.panelXSL.isVisible()) {
        div = splitPane.getDividerLocation();
        XslGUI.panelXSL.setVisible(false);
        splitPane.setDividerLocation(0);
        splitPane.setDividerSize(0);
        showXmlItem.setEnabled(false);
        XmlGUI.maxButton.setVisible(false);
      } else {
        splitPane.setDividerLocation(div);
        splitPane.setDividerSize(5);
        XslGUI.panelXSL.setVisible(true);
        showXmlItem.setEnabled(true);
        XmlGUI.maxButton.setVisible(true);
      }
    }
    // Mirror of the XSL case with the two editors swapped.
    if (quelle == showXmlItem) {
      if (XmlGUI.panelXML.isVisible()) {
        div = splitPane.getDividerLocation();
        XmlGUI.panelXML.setVisible(false);
        splitPane.setDividerLocation(0);
        splitPane.setDividerSize(0);
        showXslItem.setEnabled(false);
        XslGUI.maxButton.setVisible(false);
      } else {
        splitPane.setDividerLocation(div);
        splitPane.setDividerSize(5);
        XmlGUI.panelXML.setVisible(true);
        showXslItem.setEnabled(true);
        XslGUI.maxButton.setVisible(true);
      }
    }
    // Shows or hides the preview panel; the polling thread renders only while it is visible.
    if (quelle == showPreviewItem || quelle == PreviewGUI.closeButton) {
      if (PreviewGUI.panelMain.isVisible()) {
        PreviewGUI.panelMain.setVisible(false);
      } else {
        PreviewGUI.panelMain.setVisible(true);
      }
    }
    // ActionListener für das XML Tab---------------------------------------------
    if (quelle == XmlGUI.autoEinrueckenButton) {
      if (XmlGUI.autoEinrueckenBoolean) {
        XmlGUI.autoEinrueckenBoolean = false;
        XmlGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktiv")));
      } else {
        XmlGUI.autoEinrueckenBoolean = true;
        XmlGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
      }
    }

    if (quelle == XmlGUI.undoButton) {
      if (XmlGUI.undomanager.canUndo()) {
        XmlGUI.undomanager.undo();
        previewBool = true;
        foSaveBool = true;
        XmlGUI.labelXmlEditor.setText("XML-Editor");
        XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
      }
    }
    if (quelle == XmlGUI.redoButton) {
      if (XmlGUI.undomanager.canRedo()) {
        XmlGUI.undomanager.redo();
        previewBool = true;
        foSaveBool = true;
        XmlGUI.labelXmlEditor.setText("XML-Editor");
        XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
      }
    }
    if (quelle == XmlGUI.xmlOpenButton) {
      XmlCommands.openXml();
    }
    if (quelle == XmlGUI.xmlSaveButton) {
      XmlCommands.saveXML();
    }
    if (quelle == XmlGUI.clearButton) {
      XmlGUI.xmlPane.setText("");
      XmlGUI.labelXmlEditor.setText("XML-Editor");
      XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }
    if (quelle == XmlGUI.printButton) {
      PrintCommands.printComponent(XmlGUI.xmlPane);
    }
    // Maximizing moves the XML editor through XmlCommands.maxXML; showTabs and exit close such a
    // window through XmlCommands.frame.
    if (quelle == XmlGUI.maxButton) {
      XmlCommands.maxXML();
    }
    // Same indent-width parsing as for FO, defaulting to 2 when the field is not a whole number.
    if (quelle == XmlGUI.jmenuitemFormat) {
      int count = 2;
      try {
        count = Integer.parseInt(XmlGUI.tabCountTextField.getText());
      } catch (Exception ex) {
        count = 2;
      }
      FormattingCommands.tabCount = count;
      FormattingCommands.setString(XmlGUI.xmlPane);
    }
    if (quelle == XmlGUI.numberButton) {
      FormattingCommands.hideLines(XmlGUI.xmlLinePane);
    }
    if (quelle == XmlGUI.commentButton) {
      CodeFragmenteCommands.setComment(XmlGUI.xmlPane, "<!---->" + " ");
    }
    if (quelle == XmlGUI.minButton) {
      if (XmlGUI.toolsPanel.isVisible()) {
        XmlGUI.toolsPanel.setVisible(false);
      } else {
        XmlGUI.toolsPanel.setVisible(true);
      }
    }

    // ActionListener für das XSL Tab---------------------------------------------
    if (quelle == XslGUI.autoEinrueckenButton) {
      if (XslGUI.autoEinrueckenBoolean) {
        XslGUI.autoEinrueckenBoolean = false;
        XslGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktiv")));
      } else {
        XslGUI.autoEinrueckenBoolean = true;
        XslGUI.autoEinrueckenButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
      }
    }
    if (quelle == XslGUI.minButton) {
      if (XslGUI.toolsPanel.isVisible()) {
        XslGUI.toolsPanel.setVisible(false);
      } else {
        XslGUI.toolsPanel.setVisible(true);
      }
    }
    if (quelle == XslGUI.commentButton) {
      CodeFragmenteCommands.setComment(XslGUI.xslPane, "<!---->" + " ");
    }
    if (quelle == XslGUI.numberButton) {
      FormattingCommands.hideLines(XslGUI.xslLinePane);
    }
    if (quelle == XslGUI.jmenuitemFormat) {
      int count = 2;
      try {
        count = Integer.parseInt(XslGUI.tabCountTextField.getText());
      } catch (Exception ex) {
        count = 2;
      }
      FormattingCommands.tabCount = count;
      FormattingCommands.setString(XslGUI.xslPane);
    }
    if (quelle == XslGUI.undoButton) {
      if (XslGUI.undomanager.canUndo()) {
        XslGUI.undomanager.undo();
        previewBool = true;
        foSaveBool = true;
        XslGUI.labelXslEditor.setText("XSL-Editor");
        XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
      }
    }
    if (quelle == XslGUI.redoButton) {
      if (XslGUI.undomanager.canRedo()) {
        XslGUI.undomanager.redo();
        previewBool = true;
        foSaveBool = true;
        XslGUI.labelXslEditor.setText("XSL-Editor");
        XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
      }
    }
    if (quelle == XslGUI.xslOpenButton) {
      XslCommands.openXsl();
    }
    if (quelle == XslGUI.xslSaveButton) {
      XslCommands.saveXSL();
    }
    if (quelle == XslGUI.clearButton) {
      XslGUI.xslPane.setText("");
      XslGUI.labelXslEditor.setText("XSL-Editor");
      XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }
    if (quelle == XslGUI.printButton) {
      PrintCommands.printComponent(XslGUI.xslPane);
    }
    if (quelle == XslGUI.maxButton) {
      XslCommands.maxXSL();
    }

    // ActionListener für das Control Tab-----------------------------------
    if (quelle == ControlGUI.clearButton) {
      ControlGUI.messageTextField.setText("");
    }
    if (quelle == ControlGUI.psCompileButton) {
      ControlCommands.openPostscript();
    }
    if (quelle == ControlGUI.FOpsCompileButton) {
      ControlCommands.openFoPostscript();
    }
    // Any action from another source hides the bitmap combo box; with the matching checks below,
    // opening any other control closes each of the four export combo boxes.
    if (quelle != ControlGUI.bmpComboBox) {
      ControlGUI.bmpComboBox.setVisible(false);
    }
    if (quelle == ControlGUI.bmpComboBox) {
      // Selections in a combo box are ignored while ControlCommands.actionBool is true.
      if (!ControlCommands.actionBool) {
        ControlCommands.openBitmapPerBox();
      }
    }
    if (quelle == ControlGUI.bmpCompileButton) {
      ControlCommands.openBitmap();
    }
    if (quelle != ControlGUI.FObmpComboBox) {
      ControlGUI.FObmpComboBox.setVisible(false);
    }
    if (quelle == ControlGUI.FObmpComboBox) {
      if (!ControlCommands.actionBool) {
        ControlCommands.openFoBitmapPerBox();
      }
    }
    if (quelle == ControlGUI.FObmpCompileButton) {
      ControlCommands.openFoBitmap();
    }
    if (quelle != ControlGUI.gifComboBox) {
      ControlGUI.gifComboBox.setVisible(false);
    }
    if (quelle == ControlGUI.gifComboBox) {
      if (!ControlCommands.actionBool) {
        ControlCommands.openGifPerBox();
      }
    }
    if (quelle == ControlGUI.gifCompileButton) {
      ControlCommands.openGif();
    }
    if (quelle != ControlGUI.FOgifComboBox) {
      ControlGUI.FOgifComboBox.setVisible(false);
    }
    if (quelle == ControlGUI.FOgifComboBox) {
      if (!ControlCommands.actionBool) {
        ControlCommands.openFoGifPerBox();
      }
    }
    if (quelle == ControlGUI.FOgifCompileButton) {
      ControlCommands.openFoGif();
    }
    // PDF compiles and exports run on new threads so the event thread stays free during
    // conversion.
    if (quelle == ControlGUI.foCompileButton) {
      new Thread() {
        public void run() {
          compileInt2 = 2;
          ConvertCommands.convertFoToPDF();
        }
      }.start();
    }
    if (quelle == ControlGUI.foExportButton) {
      new Thread() {
        public void run() {
          compileInt3 = 2;
          ConvertCommands.exportFile();
        }
      }.start();
    }
    if (quelle == ControlGUI.compileButton) {
      new Thread() {
        public void run() {
          compileInt = 2;
          ConvertCommands.convertPDF();
        }
      }.start();
    }
    if (quelle == ControlGUI.exportButton) {
      new Thread() {
        public void run() {
          compileInt3 = 1;
          ConvertCommands.exportFile();
        }
      }.start();
    }
    if (quelle == ControlGUI.foViewButton) {
      // Opening the FO view replaces the editor area in panel1 with the FO panel and switches the
      // menu into FO mode.
      new Thread() {
        public void run() {
          // fensterInt 2 and intPane 3 both point to the FO pane, so menu edits and code fragments
          // go there.
          fensterInt = 2;
          CodeFragmenteCommands.intPane = 3;
          setMenu(false);
          foSaveBool = true;
          FoGUI.FoPanel();
          // panel1 holds either splitPane or jtp, depending on the current mode, and that one is
          // removed.
          if (tabWindowBool == false) {
            panel1.remove(splitPane);
          } else {
            panel1.remove(jtp);
          }
          SecondMenuGUI.splitButton.setEnabled(false);
          SecondMenuGUI.tabButton.setEnabled(false);
          // Added without a constraint, the FO panel goes to the BorderLayout centre; the split
          // and tab buttons are disabled above because the editor area is occupied.
          panel1.add(FoGUI.panelFo);
          panel1.revalidate();
          panel1.repaint();
          foWindowBool = true;
          // The control area switches from panel2 to panel22 while the FO view is open.
          ControlGUI.panel2.setVisible(false);
          ControlGUI.panel22.setVisible(true);
          XmlView.setFonts();
          // The FO text is generated first, and line numbers are attached to the pane after that.
          ConvertCommands.convertFO();
          ControlCommands.setLineNumbers(FoGUI.foLinePane, FoGUI.foPane);
        }
      }.start();
    }
  }

  /**
   * Runs for every key press in the editor panes and the code table: it hides the chooser dialog
   * and the four export combo boxes, records the active editor from focus, keeps the codeL
   * counter, marks the pane edited and handles Ctrl+Z and Ctrl+Y.
   */
  public void keyPressed(KeyEvent e) {
    Object quelle = e.getSource();

    // Any key closes the colour chooser dialog and the export combo boxes.
    XslCommands.dialog.setVisible(false);
    ControlGUI.bmpComboBox.setVisible(false);
    ControlGUI.gifComboBox.setVisible(false);
    ControlGUI.FObmpComboBox.setVisible(false);
    ControlGUI.FOgifComboBox.setVisible(false);

    // keyListener für einen Zähler zur Durchschaltung für den AutoCodeDialog-----------------------------------------
    if (XslGUI.xslPane.hasFocus()) {
      // Focus, not the event source, sets fensterInt, so the XSL pane counts as active whenever it
      // holds the focus.
      fensterInt = 1;
      // codeL counts the keys typed while the AutoCode dialog is active. Backspace and Shift do
      // not count up.
      if (codeBool && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_SHIFT) {
        codeL++;
      }
      // Backspace lowers codeL but never below 1: for example 2 goes to 1, while 1 goes to 0 and
      // the next check resets it to 1; a count of 0 is also raised to 1.
      if (codeBool && e.getKeyCode() == KeyEvent.VK_BACK_SPACE && codeL != 0) {
        codeL--;
      }
      if (codeBool && e.getKeyCode() == KeyEvent.VK_BACK_SPACE && codeL == 0) {
        codeL = 1;
      }
    }
    // The null check keeps this branch from failing while foPane is null.
    if (FoGUI.foPane != null && FoGUI.foPane.hasFocus()) {
      fensterInt = 2;
      if (codeBool && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_SHIFT) {
        codeL++;
      }
      if (codeBool && e.getKeyCode() == KeyEvent.VK_BACK_SPACE && codeL != 0) {
        codeL--;
      }
      if (codeBool && e.getKeyCode() == KeyEvent.VK_BACK_SPACE && codeL == 0) {
        codeL = 1;
      }
    }

    // keyListener für das XSL-Fenster----------------------------------------------------------------
    if (quelle == XslGUI.xslPane) {
      // The down and up arrows move focus into the suggestion table and select row 0 if no row
      // is selected yet, so the arrows start at the top of the list.
      if (XslCommands.codeDialog.isVisible() && (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)) {
        XslCommands.jtableCode.requestFocus();
        // Row 0 is selected only when nothing is selected, so an existing selection is kept.
        if (XslCommands.jtableCode.getSelectedRow() < 0) {
          XslCommands.jtableCode.setRowSelectionInterval(0, 0);
        }
      }
      // Any key, including arrow keys, marks the XSL label with the star icon.
      XslGUI.labelXslEditor.setText("XSL-Editor");
      XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);

      // Ctrl+Z and Ctrl+Y act directly on the pane's undo manager.
      if (e.getKeyCode() == KeyEvent.VK_Z && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (XslGUI.undomanager.canUndo()) {
          XslGUI.undomanager.undo();
        }
      }
      if (e.getKeyCode() == KeyEvent.VK_Y && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (XslGUI.undomanager.canRedo()) {
          XslGUI.undomanager.redo();
        }
      }
    }
    // keyListener für das XML-Fenster----------------------------------------------------------------
    if (quelle == XmlGUI.xmlPane) {
      // Same labelling and undo handling for the XML pane, without the code-suggestion handling.
      XmlGUI.labelXmlEditor.setText("XML-Editor");
      XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);

      if (e.getKeyCode() == KeyEvent.VK_Z && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (XmlGUI.undomanager.canUndo()) {
          XmlGUI.undomanager.undo();
        }
      }
      if (e.getKeyCode() == KeyEvent.VK_Y && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (XmlGUI.undomanager.canRedo()) {
          XmlGUI.undomanager.redo();
        }
      }
    }
    // keyListener für das FO-Fenster-----------------------------------------------------------------
    if (quelle == FoGUI.foPane) {
      // The FO pane shares the XSL code-suggestion table and dialog.
      if (XslCommands.codeDialog.isVisible() && (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)) {
        XslCommands.jtableCode.requestFocus();
        if (XslCommands.jtableCode.getSelectedRow() < 0) {
          XslCommands.jtableCode.setRowSelectionInterval(0, 0);
        }
      }
      FoGUI.labelFoEditor.setText("FO-Editor");
      FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);

      if (e.getKeyCode() == KeyEvent.VK_Z && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (FoGUI.undomanager.canUndo()) {
          FoGUI.undomanager.undo();
        }
      }
      if (e.getKeyCode() == KeyEvent.VK_Y && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
        if (FoGUI.undomanager.canRedo()) {
          FoGUI.undomanager.redo();
        }
      }
    }
  }

  /**
   * Handles the release side of typing: Enter in the suggestion table inserts the chosen code into
   * the active editor, then the typed text is converted, indented, coloured and checked for
   * attribute context, and the suggestion lookup runs.
   */
  public void keyReleased(KeyEvent e) {
    Object quelle = e.getSource();

    // Enter in the suggestion table inserts the chosen code into the editor named by fensterInt.
    if (quelle == XslCommands.jtableCode && e.getKeyCode() == KeyEvent.VK_ENTER) {
      XslCommands.codeDialog.setVisible(false);
      // Row 0 is the default, and a selection is used only when its row is above 0, so with no
      // selection or row 0 selected the first entry at column 0 is inserted.
      String code = XslCommands.jtableCode.getValueAt(0, 0) + "";
      if (XslCommands.jtableCode.getSelectedRow() > 0) {
        code =
            XslCommands.jtableCode.getValueAt(XslCommands.jtableCode.getSelectedRow(),
                XslCommands.jtableCode.getSelectedColumn()) + "";
      }
      String codeClose = "";

      if (fensterInt == 1) {
        try {
          XslGUI.xslPane.requestFocus();
          Document doc = XslGUI.xslPane.getDocument();
          // With the checkbox selected, an opening tag gets a matching closing tag: for example
          // "<fo:block" gives "</fo:block". Codes starting with "</" or "<!" get none.
          if (code.startsWith("<") && !code.startsWith("</") && !code.startsWith("<!")
              && XslCommands.checkBox.isSelected()) {
            codeClose = "</" + code.substring(1, code.length());
          }
          // The code is inserted one position before caretPosB, and the codeL characters typed by
          // the user, now shifted right by the insertion, are removed. Example: caretPosB 10, a
          // 9-character code with a 10-character closing tag and codeL 3 insert at 9 and remove 3
          // characters from 28.
          doc.insertString(XslCommands.caretPosB - 1, code + codeClose, null);
          doc.remove(XslCommands.caretPosB - 1 + code.length() + codeClose.length(), codeL);
        } catch (BadLocationException e1) {
        }
      }
      if (fensterInt == 2) {
        try {
          FoGUI.foPane.requestFocus();
          Document doc = FoGUI.foPane.getDocument();
          if (code.startsWith("<") && !code.startsWith("</") && !code.startsWith("<!")
              && XslCommands.checkBox.isSelected()) {
            codeClose = "</" + code.substring(1, code.length());
          }
          doc.insertString(XslCommands.caretPosB - 1, code + codeClose, null);
          doc.remove(XslCommands.caretPosB - 1 + code.length() + codeClose.length(), codeL);
        } catch (BadLocationException e1) {
        }
      }
      // After insertion the preview is re-rendered at once.
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }

    // Called for every released key, from any source.
    XslCommands.changeNonAscii(e);

    // With auto-indent on, Enter in each pane calls XslCommands.setCursor on that pane.
    if (quelle == XslGUI.xslPane && e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (XslGUI.autoEinrueckenBoolean) {
        XslCommands.setCursor(XslGUI.xslPane);
      }
    }
    if (quelle == XmlGUI.xmlPane && e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (XmlGUI.autoEinrueckenBoolean) {
        XslCommands.setCursor(XmlGUI.xmlPane);
      }
    }
    if (quelle == FoGUI.foPane && e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (FoGUI.autoEinrueckenBoolean) {
        XslCommands.setCursor(FoGUI.foPane);
      }
    }
    // After Ctrl+V the pasted text passes through replaceNonAscii.
    if (e.getKeyCode() == KeyEvent.VK_V && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
      XslCommands.replaceNonAscii();
    }

    // Both panes are checked for attribute context on every release; the FO pane only when it
    // exists.
    boolean attributeBoolXSL = XslCommands.checkForAttribut(XslGUI.xslPane);
    boolean attributeBoolFO = false;
    if (FoGUI.foPane != null) {
      attributeBoolFO = XslCommands.checkForAttribut(FoGUI.foPane);
    }

    // eq is updated only when the suggestion dialog is closed, so while the dialog is open the
    // earlier character stays in place.
    if (!XslCommands.codeDialog.isVisible() && (attributeBoolXSL || attributeBoolFO)) {
      eq = e.getKeyChar() + "";

    }
    // The caret position is stored after each release in the XSL or FO pane.
    if (quelle == XslGUI.xslPane) {
      XslCommands.cursorPosition = XslGUI.xslPane.getCaretPosition();
    }
    if (quelle == FoGUI.foPane) {
      XslCommands.cursorPosition = FoGUI.foPane.getCaretPosition();
    }

    // Ctrl+S clears foSaveBool after the save.
    if (e.getKeyCode() == KeyEvent.VK_S && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
      foSaveBool = false;
    }
    // Except for Shift, each release in the XSL pane recolours the text and runs the two image
    // lookups.
    if (quelle == XslGUI.xslPane) {
      if (e.getKeyCode() != KeyEvent.VK_SHIFT) {
        XslCommands.xslColor(XslGUI.xslPane);
        XslCommands.getImage(XslGUI.xslPane, "src=");
        XslCommands.getImage(XslGUI.xslPane, "background-image=");
        // Inside an attribute, getFoCode runs with the last typed letter for a through i, k
        // through p, r through x, and z; j, q, y and any non-letter trigger no lookup. Outside an
        // attribute it runs with "<".
        if (attributeBoolXSL) {
          if (eq.equalsIgnoreCase("a")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("b")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("c")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("d")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("e")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("f")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("g")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("h")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("i")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("k")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("l")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("m")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("n")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("o")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("p")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("r")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("s")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("t")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("u")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("v")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("w")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("x")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
          else if (eq.equalsIgnoreCase("z")) {
            XslCommands.getFoCode(XslGUI.xslPane, eq);
          }
        } else {
          XslCommands.getFoCode(XslGUI.xslPane, "<");
        }

      }
    }
    // Same colouring, image and suggestion logic for the FO pane.
    if (quelle == FoGUI.foPane) {
      if (e.getKeyCode() != KeyEvent.VK_SHIFT) {
        XslCommands.xslColor(FoGUI.foPane);
        XslCommands.getImage(FoGUI.foPane, "src=");
        XslCommands.getImage(FoGUI.foPane, "background-image=");
        if (attributeBoolFO) {
          if (eq.equalsIgnoreCase("a")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("b")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("c")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("d")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("e")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("f")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("g")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("h")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("i")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("k")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("l")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("m")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("n")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("o")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("p")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("r")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("s")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("t")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("u")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("v")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("w")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("x")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          } else if (eq.equalsIgnoreCase("z")) {
            XslCommands.getFoCode(FoGUI.foPane, eq);
          }
        } else {
          XslCommands.getFoCode(FoGUI.foPane, "<");
        }

      }
    }
    // Any key in the suggestion table other than the arrows and Enter sends the focus back to the
    // active editor.
    if (quelle == XslCommands.jtableCode) {
      if (e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_UP
          && e.getKeyCode() != KeyEvent.VK_ENTER) {
        if (fensterInt == 1) {
          XslGUI.xslPane.requestFocus();
          // The caret goes to caretPosA + codeL - 1: for example caretPosA 20 and codeL 3 give 22.
          XslGUI.xslPane.setCaretPosition(XslCommands.caretPosA + codeL - 1);
        }
        if (fensterInt == 2) {
          FoGUI.foPane.requestFocus();
          FoGUI.foPane.setCaretPosition(XslCommands.caretPosA + codeL - 1);
        }

      }
    }
    // While the arrows move through the table, the editor caret is kept at caretPosB - 1, the
    // insertion point.
    if (quelle == XslCommands.jtableCode && (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)) {
      if (fensterInt == 1) {
        XslGUI.xslPane.setCaretPosition(XslCommands.caretPosB - 1);
      }
      if (fensterInt == 2) {
        FoGUI.foPane.setCaretPosition(XslCommands.caretPosB - 1);
      }
    }
    // An empty suggestion list closes the dialog after each key in the XSL or FO pane.
    if (quelle == XslGUI.xslPane || quelle == FoGUI.foPane) {
      if (XslCommands.jtableCode.getRowCount() == 0) {
        XslCommands.codeDialog.setVisible(false);
      }
    }

    // Both flags are method locals, so these assignments do not carry over to the next event.
    attributeBoolXSL = false;
    attributeBoolFO = false;
  }

  /**
   * Every typed character clears the status message; one typed in any editor pane marks the text
   * as changed for the preview poll and the FO save flag.
   */
  public void keyTyped(KeyEvent e) {
    Object quelle = e.getSource();

    ControlGUI.messageTextField.setText("");

    if (quelle == XslGUI.xslPane || quelle == XmlGUI.xmlPane || quelle == FoGUI.foPane) {
      previewBool = true;
      foSaveBool = true;
    }

  }

  /**
   * Clicks set the active editor (1 XSL, 2 FO, 3 XML), close the suggestion and chooser dialogs
   * unless the click was in the table, start a compile from the preview label, and insert a
   * suggestion on a double click.
   */
  public void mouseClicked(MouseEvent e) {
    Object quelle = e.getSource();
    if (quelle == XslGUI.xslPane) {
      fensterInt = 1;
    }
    if (quelle == FoGUI.foPane) {
      fensterInt = 2;
    }
    if (quelle == XmlGUI.xmlPane) {
      fensterInt = 3;
    }
    // A click anywhere except the suggestion table closes both dialogs.
    if (quelle != XslCommands.jtableCode) {
      XslCommands.dialog.setVisible(false);
      XslCommands.codeDialog.setVisible(false);

    }
    // Clicking the preview label compiles on a new thread, XML/XSL for editor 1 and FO for editor
    // 2; previewBool2 is true only while the conversion runs. With editor 3 active the click
    // starts no compile.
    if (quelle == PreviewCommands.label && fensterInt == 1) {
      new Thread() {
        public void run() {
          compileInt = 2;
          previewBool2 = true;
          ConvertCommands.convertPDF();
          previewBool2 = false;
        }
      }.start();
    }
    if (quelle == PreviewCommands.label && fensterInt == 2) {
      new Thread() {
        public void run() {
          compileInt2 = 2;
          previewBool2 = true;
          ConvertCommands.convertFoToPDF();
          previewBool2 = false;
        }
      }.start();
    }
    // A double click inserts the same way as Enter in keyReleased, but removes codeL + 1
    // characters after the inserted text instead of codeL.
    if (quelle == XslCommands.jtableCode && e.getClickCount() == 2) {
      XslCommands.codeDialog.setVisible(false);
      String code = XslCommands.jtableCode.getValueAt(0, 0) + "";
      if (XslCommands.jtableCode.getSelectedRow() > 0) {
        code =
            XslCommands.jtableCode.getValueAt(XslCommands.jtableCode.getSelectedRow(),
                XslCommands.jtableCode.getSelectedColumn()) + "";
      }
      String codeClose = "";

      if (fensterInt == 1) {
        try {
          XslGUI.xslPane.requestFocus();
          Document doc = XslGUI.xslPane.getDocument();
          if (code.startsWith("<") && !code.startsWith("</") && !code.startsWith("<!")
              && XslCommands.checkBox.isSelected()) {
            codeClose = "</" + code.substring(1, code.length());
          }
          doc.insertString(XslCommands.caretPosB - 1, code + codeClose, null);
          doc.remove(XslCommands.caretPosB - 1 + code.length() + codeClose.length(), codeL + 1);
        } catch (BadLocationException e1) {
        }
      }
      if (fensterInt == 2) {
        try {
          FoGUI.foPane.requestFocus();
          Document doc = FoGUI.foPane.getDocument();
          if (code.startsWith("<") && !code.startsWith("</") && !code.startsWith("<!")
              && XslCommands.checkBox.isSelected()) {
            codeClose = "</" + code.substring(1, code.length());
          }
          doc.insertString(XslCommands.caretPosB - 1, code + codeClose, null);
          doc.remove(XslCommands.caretPosB - 1 + code.length() + codeClose.length(), codeL + 1);
        } catch (BadLocationException e1) {
        }
      }
      PreviewCommands.convertPDF();
      PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * The format buttons open their popup menu on mouse press.
   */
  public void mousePressed(MouseEvent e) {
    Object quelle = e.getSource();
    if (quelle == XslGUI.formatButton) {
      // The popup is placed relative to the pressed button, offset by that button's own position
      // in its parent plus 20: a button at (100, 5) gives (120, 25).
      int x = XslGUI.formatButton.getX() + 20;
      int y = XslGUI.formatButton.getY() + 20;
      XslGUI.addMenu().show(e.getComponent(), x, y);
    }
    if (quelle == XmlGUI.formatButton) {
      int x = XmlGUI.formatButton.getX() + 20;
      int y = XmlGUI.formatButton.getY() + 20;
      XmlGUI.addMenu().show(e.getComponent(), x, y);
    }
    if (quelle == FoGUI.formatButton) {
      int x = FoGUI.formatButton.getX() + 20;
      int y = FoGUI.formatButton.getY() + 20;
      FoGUI.addMenu().show(e.getComponent(), x, y);
    }
  }

  /**
   * On mouse release intPane records the pane for CodeFragmenteCommands: 1 XSL, 2 XML, 3 FO, which
   * is not the fensterInt numbering.
   */
  public void mouseReleased(MouseEvent e) {
    Object quelle = e.getSource();

    if (quelle == XslGUI.xslPane) {
      CodeFragmenteCommands.intPane = 1;
    }
    if (quelle == XmlGUI.xmlPane) {
      CodeFragmenteCommands.intPane = 2;
    }
    if (quelle == FoGUI.foPane) {
      CodeFragmenteCommands.intPane = 3;
    }
  }

  /**
   * A new colour in the XSL colour chooser is passed to CodeFragmenteCommands.setColor and the
   * chooser dialog closes.
   */
  public void stateChanged(ChangeEvent e) {
    Object quelle = e.getSource();

    if (quelle == XslCommands.chooser.getSelectionModel()) {
      CodeFragmenteCommands.setColor(XslCommands.chooser);
      XslCommands.dialog.setVisible(false);
    }
  }

  /**
   * Only the first dropped file is used. The pane it was dropped on decides how it is opened. If
   * reading the transfer fails, nothing is opened.
   */
  public void drop(DropTargetDropEvent e) {
    // A raw List is used because getTransferData returns Object; the cast relies on the file-list
    // flavour.
    List files;
    Object quelle = e.getDropTargetContext().getComponent();
    try {
      // The drop has to be accepted before the transfer data is read.
      e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
      files = (List) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
      // The first file's toString, its path, goes into the shared openString that the OpenCommands
      // methods read.
      openString = files.get(0) + "";
    } catch (Exception ex) {
      return;
    }
    // A drop on any other component stores the path but opens nothing.
    if (quelle == XslGUI.xslPane) {
      OpenCommands.openXSLperDrop();
    }
    if (quelle == XmlGUI.xmlPane) {
      OpenCommands.openXMLperDrop();
    }
    if (quelle == FoGUI.foPane) {
      OpenCommands.openFOperDrop();
    }
  }

  /**
   * The drag callbacks do nothing, so drag feedback keeps the default behaviour and only drop()
   * acts.
   */
  public void dragEnter(DropTargetDragEvent dtde) {
  }

  public void dragExit(DropTargetEvent dte) {
  }

  public void dragOver(DropTargetDragEvent dtde) {
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
  }
}
