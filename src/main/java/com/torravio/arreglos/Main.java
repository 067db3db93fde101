/*
 * Applies a chosen set of fixes to .xml and .wpx files from a desktop window. The user selects
 * validators and form fixes in a list, and the button saves the window settings and starts a
 * background run in which worker threads pop files from a shared stack. Files ending in .xml are
 * parsed as forms and passed to each selected ArregloFormulario, and the rest are parsed as web
 * pages and checked by each selected Validator; a file is written back only when something was
 * fixed. Messages and errors are collected per file in a synchronized map that feeds the optional
 * HTML report, and phrase CSV files can be read before a run and written after it.
 */
package com.torravio.arreglos;

import com.TorraVio.xml.Formas.Formulario;
import com.TorraVio.xml.Parser.ParserFormulario;
import com.torravio.serializador.xml.SerializadorXml;
import com.torravio.util.Debug;
import com.torravio.util.ListaArchivos;
import com.torravio.util.PilaSincronizada;
import com.torravio.util.Servicios;
import com.torravio.util.SwingUtils;
import com.torravio.util.ThreadPrintStream;
import com.torravio.web.providers.HardDiskWebPageProvider;
import com.torravio.webpages.WebPage;
import com.torravio.webpages.WebPageXml;
import com.torravio.webpages.util.ValidationMessage;
import com.torravio.webpages.util.ValidationUtils;
import com.torravio.webpages.util.Validator;
import com.torravio.webpages.util.validators.SpellValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.Transformer;
import org.apache.commons.csv.CSVUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Arregla automaticamente errores en archivos .xml y .wpx
 * </p>
 */
public class Main extends JFrame {

    private static final boolean GUARDAR_SIEMPRE = false;
    /**
     * Number of worker threads that arreglar() starts to drain the shared file stack.
     */
    private static final int NUMERO_THREADS = 1;

    private JButton arreglar;
    private JList arreglos;
    private JScrollPane arreglosScrollPane;
    private JCheckBox fix;
    private JCheckBox generateHTMLReport;
    private JPanel jPanel1;
    private JPanel panelFrases;
    private JProgressBar progress;
    private JCheckBox readPhrases;
    private JButton replacementBrowse;
    private JTextField replacementPhrases;
    private JCheckBox savePhrases;
    private JButton targetBrowse;
    private JTextField targetPhrases;

    /**
     * Files left to process in the current run; static and shared by every worker thread, which
     * pops from it until it returns null.
     */
    private static PilaSincronizada<File> archivos;
    /**
     * total and done feed updateProgress; arreglar() resets both at the start of each run.
     */
    private static int total = 0;
    private static int done = 0;

    /**
     * Keyed by file path or page URI, with the messages collected for that file; worker threads
     * write to it and generateReport reads it after all workers have joined.
     */
    private Map<String, Collection<ValidationMessage>> messages = Collections
            .synchronizedMap(new HashMap<String, Collection<ValidationMessage>>());

    /**
     * <p>
     * Constructor por defecto
     * </p>
     */
    public Main() {
        initComponents();
        this.setLocationRelativeTo(null);
        // Runs before SwingUtils.load, so the two phrase checkboxes are cleared first and anything
        // load then sets on them stays as it is.
        esconderPanelFrases();
        // The same six components are passed to SwingUtils.save in formWindowClosing.
        SwingUtils.load(getClass(), new JComponent[] { this.generateHTMLReport, this.fix, this.savePhrases,
                this.readPhrases, this.targetPhrases, this.replacementPhrases });
    }

    /**
     * Records a failure as an ERROR message whose text is the full stack trace of t. validator and
     * webPage may be null, as arreglar(File) passes them when parsing or writing fails.
     */
    protected void addMessageThrowable(Validator validator, final WebPage webPage, final String uri, final Throwable t)
    {
        final ValidationMessage message = new ValidationMessage(validator, "ERROR", webPage, webPage,
                ValidationMessage.Severity.ERROR)
        {

            @Override
            public String toString()
            {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                return sw.toString();
            }
        };
        // computeIfAbsent creates the list the first time a URI is seen, so this works whether or
        // not arreglar(WebPage) has already made an entry.
        this.messages.computeIfAbsent(uri, k -> new LinkedList<ValidationMessage>()).add(message);
    }

    @SuppressWarnings("unchecked")
    private <T> Collection<T> get(final Class<? extends T> clase) {
        final List<Object> list = Arrays.asList(this.arreglos.getSelectedValues());
        return CollectionUtils.select(CollectionUtils.collect(list, new Transformer() {

            public Object transform(final Object input) {
                return ((ArreglosListModel.Item) input).getValue();
            }
        }), new Predicate() {

            public boolean evaluate(final Object object) {
                return clase.isInstance(object);
            }
        });
    }

    private void initComponents() {// GEN-BEGIN:initComponents
        this.arreglar = new JButton();
        this.progress = new JProgressBar();
        this.jPanel1 = new JPanel();
        this.arreglosScrollPane = new JScrollPane();
        this.arreglos = new JList<>();
        this.generateHTMLReport = new JCheckBox();
        this.fix = new JCheckBox();
        this.panelFrases = new JPanel();
        this.savePhrases = new JCheckBox();
        this.readPhrases = new JCheckBox();
        this.targetPhrases = new JTextField();
        this.replacementPhrases = new JTextField();
        this.targetBrowse = new JButton();
        this.replacementBrowse = new JButton();

        // Closing the window ends the program, after windowClosing has saved the settings.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setName("Form"); // NOI18N
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(final java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        this.arreglar.setText("Seleccionar archivos y arreglar");
        this.arreglar.setName("arreglar"); // NOI18N
        this.arreglar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                arreglarActionPerformed(evt);
            }
        });

        this.progress.setName("progress"); // NOI18N

        this.jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(
                javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Arreglos:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), javax.swing.UIManager.getDefaults().getColor(
                        "Label.foreground")));
        this.jPanel1.setName("jPanel1"); // NOI18N

        this.arreglosScrollPane.setName("arreglosScrollPane"); // NOI18N

        // The model creates its own list of fixes when it is constructed here, so the list is
        // filled before the window is shown.
        this.arreglos.setModel(new ArreglosListModel());
        this.arreglos.setName("arreglos"); // NOI18N
        this.arreglos.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(final javax.swing.event.ListSelectionEvent evt) {
                arreglosValueChanged(evt);
            }
        });
        this.arreglosScrollPane.setViewportView(this.arreglos);

        this.generateHTMLReport.setText("Generar reporte HTML");
        this.generateHTMLReport.setName("generateHTMLReport"); // NOI18N

        this.fix.setText("Aplicar arreglos");
        this.fix.setName("fix"); // NOI18N

        this.panelFrases.setName("panelFrases"); // NOI18N

        this.savePhrases.setText("Guardar frases:");
        this.savePhrases.setName("savePhrases"); // NOI18N

        this.readPhrases.setText("Aplicar arreglos de frases:");
        this.readPhrases.setName("readPhrases"); // NOI18N

        this.targetPhrases.setName("targetPhrases"); // NOI18N

        this.replacementPhrases.setName("replacementPhrases"); // NOI18N

        this.targetBrowse.setText("Examinar...");
        this.targetBrowse.setName("targetBrowse"); // NOI18N
        this.targetBrowse.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                targetBrowseActionPerformed(evt);
            }
        });

        this.replacementBrowse.setText("Examinar...");
        this.replacementBrowse.setName("replacementBrowse"); // NOI18N
        this.replacementBrowse.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                replacementBrowseActionPerformed(evt);
            }
        });

        // The phrase panel places the two checkboxes, the two path fields and their Examinar
        // buttons in two rows.
        final GroupLayout panelFrasesLayout = new GroupLayout(this.panelFrases);
        this.panelFrases.setLayout(panelFrasesLayout);
        panelFrasesLayout.setHorizontalGroup(
                panelFrasesLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, panelFrasesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelFrasesLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.readPhrases)
                                .addComponent(this.savePhrases))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelFrasesLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.targetPhrases, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 124,
                                                Short.MAX_VALUE)
                                                .addComponent(this.replacementPhrases, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                                        124, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(panelFrasesLayout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(this.replacementBrowse, Alignment.TRAILING)
                                                                .addComponent(this.targetBrowse, Alignment.TRAILING))
                                                                .addContainerGap())

        );
        panelFrasesLayout.setVerticalGroup(
                panelFrasesLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panelFrasesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelFrasesLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.savePhrases)
                                .addComponent(this.targetPhrases, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.targetBrowse))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(panelFrasesLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(this.readPhrases)
                                                .addComponent(this.replacementPhrases, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(this.replacementBrowse))
                                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        final GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
        .setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(this.panelFrases, Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.generateHTMLReport)
                        .addContainerGap(256, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                                .addComponent(this.arreglosScrollPane, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.fix)
                                        .addContainerGap(299, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING,
                jPanel1Layout
                .createSequentialGroup()
                .addComponent(this.arreglosScrollPane, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.generateHTMLReport)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(this.fix)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.panelFrases, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)));

        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.arreglar, Alignment.TRAILING).addComponent(this.progress, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.arreglar).addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        this.pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Settings are saved before the run starts, and the run happens on its own thread, so the
     * joins and file work in arreglar() stay off the event thread.
     */
    private void arreglarActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_arreglarActionPerformed

        this.formWindowClosing(null);

        new Thread() {

            @Override
            public void run() {
                arreglar();
            }
        }.start();

    }// GEN-LAST:event_arreglarActionPerformed

    private void formWindowClosing(final java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowClosing
        SwingUtils.save(getClass(), new JComponent[] { this.generateHTMLReport, this.fix, this.savePhrases,
                this.readPhrases, this.targetPhrases, this.replacementPhrases });
    }// GEN-LAST:event_formWindowClosing

    /**
     * Puts the chosen file's absolute path in targetPhrases, where arreglar() writes the phrase
     * CSV when savePhrases is checked.
     */
    private void targetBrowseActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_targetBrowseActionPerformed
        final JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setDialogTitle("Archivo de frases");
        if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.targetPhrases.setText(jfc.getSelectedFile().getAbsolutePath());
        }
    }// GEN-LAST:event_targetBrowseActionPerformed

    /**
     * Puts the chosen file's absolute path in replacementPhrases, from which initPhrases reads
     * replacements when readPhrases is checked.
     */
    private void replacementBrowseActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_replacementBrowseActionPerformed
        final JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setDialogTitle("Archivo de frases");
        if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.replacementPhrases.setText(jfc.getSelectedFile().getAbsolutePath());
        }
    }// GEN-LAST:event_replacementBrowseActionPerformed

    /**
     * Shows the phrase panel as soon as any selected item's class name contains "SpellValidator";
     * if none does, the panel is hidden and its checkboxes are cleared.
     */
    private void arreglosValueChanged(final javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_arreglosValueChanged
        final Object[] arreglosSeleccionados = this.arreglos.getSelectedValues();

        for (int i = 0; i < arreglosSeleccionados.length; i++) {
            final String nombreArreglo = arreglosSeleccionados[i].toString();
            if (nombreArreglo.contains("SpellValidator")) {
                this.panelFrases.setVisible(true);
                return;
            }
        }
        this.esconderPanelFrases();
    }//GEN-LAST:event_arreglosValueChanged

    /**
     * Unchecks both phrase options before hiding them, so a hidden panel never leaves phrases to
     * be read or saved during a run.
     */
    private void esconderPanelFrases() {
        this.savePhrases.setSelected(false);
        this.readPhrases.setSelected(false);
        this.panelFrases.setVisible(false);
    }

    /**
     * Runs a whole fixing pass on a background thread: it checks that something is selected, gets
     * the files, loads phrase replacements, fixes the files with worker threads, then writes the
     * report and phrases and asks whether to exit.
     */
    private void arreglar() {
        if (this.arreglos.getSelectedIndices().length == 0) {
            JOptionPane.showMessageDialog(this, "Por favor seleccione por lo menos un arreglo" + " antes de continuar.");
            return;
        }
        final List<Thread> threads = new LinkedList<>();
        final Collection<File> lista = ListaArchivos.getLista(Main.class, new String[] { ".xml", ".wpx" });
        // A null list ends the program at once.
        if (lista == null) {
            System.exit(0);
        }
        // Replacements must be loaded before any worker starts, so the spell validator already has
        // them for the first file.
        this.initPhrases();
        total = lista.size();
        done = 0;
        archivos = new PilaSincronizada<>(lista);
        // ThreadPrintStream is set up before any worker starts and undone only after all have
        // joined, which covers the System.out.toString() read in arreglar(WebPage).
        ThreadPrintStream.init();
        for (int i = 0; i < NUMERO_THREADS; i++) {
            final Thread thread = new Thread() {

                @Override
                public void run() {
                    File proximo = null;
                    // Each worker keeps taking files until the shared stack returns null, and
                    // updates the progress bar after every file.
                    while ((proximo = archivos.pop()) != null) {
                        Main.this.arreglar(proximo);
                        Main.done++;
                        updateProgress();
                    }
                }
            };
            threads.add(thread);
            thread.start();
        }
        // Waits for every worker, so the report below sees all messages; an interrupt is logged
        // and the next thread is joined.
        for (final Thread thread : threads) {
            try {
                thread.join();
            } catch (final InterruptedException e) {
                Debug.error(e);
            }
        }
        ThreadPrintStream.deinit();
        System.out.println("Listo");

        // The report is built from all collected messages, and whether fixes were applied is
        // passed along.
        final String report = ValidationUtils.generateReport(this.messages, this.fix.isSelected());
        if (this.generateHTMLReport.isSelected()) {
            try {
                final File file = File.createTempFile("arreglos", ".html");
                FileUtils.writeStringToFile(file, report, "UTF-8");
                Servicios.abrirNavegador("file://" + file.getAbsolutePath());
            } catch (final IOException e) {
                Debug.error(e);
            }
        }
        if (this.savePhrases.isSelected()) {
            try {
                // The phrases are written to the path typed in targetPhrases, in the same
                // two-column layout that initPhrases reads.
                final File file = new File(this.targetPhrases.getText());
                FileUtils.writeStringToFile(file, generatePhrasesCSV(), "UTF-8");
            } catch (final IOException e) {
                Debug.error(e);
            }
        }

        final int res = JOptionPane.showConfirmDialog(this, "Arreglos terminados, desea salir?");
        if (res == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
        else {
            // If the user stays, only the progress bar is reset and the window is ready for
            // another run.
            this.progress.setValue(0);
        }
    }

    /**
     * Builds one CSV line per phrase known to SpellValidator, with the phrase's String.hashCode()
     * in the first column and the text in the second. For example, the phrase "a" gives a first
     * column of 97, the hash of that one-character string.
     */
    public static String generatePhrasesCSV() {
        final StringBuilder sb = new StringBuilder();
        for (final String texto : SpellValidator.getAllPhrases()) {
            sb.append(CSVUtils.printLine(new String[] { String.valueOf(texto.hashCode()), texto })).append('\n');
        }
        return sb.toString();
    }

    /**
     * Reads the replacement CSV only when readPhrases is checked; each row's first column is
     * parsed as the int key and its second column is the text. A read error or a non-numeric key
     * is logged and stops the loop, and the rows before it stay added.
     */
    private void initPhrases() {
        if (this.readPhrases.isSelected()) {
            try {
                final String[][] rows = CSVUtils.parse(FileUtils.readFileToString(new File(
                        this.replacementPhrases.getText()), "UTF-8"));
                for (final String[] row : rows) {
                    SpellValidator.addReplacement(Integer.parseInt(row[0]), row[1]);
                }
            } catch (final IOException | NumberFormatException e) {
                Debug.error(e);
            }
        }
    }

    private void updateProgress() {
        // Percent of files done, using integer math: with total 3 and done 1, 100 - 100*2/3 = 100
        // - 66 = 34. It is only called after a file is popped, so total is at least 1 whenever it
        // runs.
        this.progress.setValue(100 - 100 * (total - done) / total);
    }

    /**
     * Chooses the handling by file name: .xml files are parsed as a Formulario and written back as
     * ISO-8859-1 bytes, and any other file from the list is parsed as a WebPage and serialized
     * back. In both cases the file is rewritten only when a fix reported a change.
     */
    private void arreglar(final File file) {
        try {
            System.out.println("Arreglando " + file);
            if (file.getName().endsWith(".xml")) {
                final Formulario formulario = ParserFormulario.parse(file.getAbsolutePath());
                if (this.arreglar(formulario)) {
                    FileUtils.writeByteArrayToFile(file, formulario.toXml().getBytes("ISO-8859-1"));
                }
            }
            else {
                final WebPage webPage = WebPageXml.parse(file.getAbsolutePath());
                if (this.arreglar(webPage)) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        new SerializadorXml().serializar(webPage, out);
                    }
                }
            }
        } catch (final Throwable t) {
            // Any failure while parsing, fixing or writing a file is recorded as a message under
            // the file's path and does not stop the worker loop.
            this.addMessageThrowable(null, null, file.getAbsolutePath(), t);
        }
    }

    /**
     * <p>
     * Arregla el formulario pasado como parametro
     * </p>
     * @param formulario NOT NULL
     * @return true si hubo algun arreglo
     */
    public boolean arreglar(final Formulario formulario) {
        // |= calls every selected form fix even after one has returned true, and the result is
        // true if any of them changed the form.
        boolean arreglado = false;
        for (final ArregloFormulario arregloFormulario : this.get(ArregloFormulario.class)) {
            arreglado |= arregloFormulario.arreglar(formulario);
        }
        return arreglado;
    }

    /**
     * <p>
     * Arregla la p&aacute;gina web pasada como par&aacute;metro
     * </p>
     * @param webPage NOT NULL
     * @return true si hubo alg&uacute;n arreglo
     */
    public boolean arreglar(final WebPage webPage) {
        boolean arreglado = false;
        // Replaces any earlier entry for this URI with an empty list. The lines below call get()
        // on this key, so the entry must exist before any validator runs.
        this.messages.put(webPage.getURI(), new LinkedList<ValidationMessage>());
        // A validator that throws is recorded as a message for this URI, and the loop moves on to
        // the next validator.
        for (final Validator validator : this.get(Validator.class)) {
            try {
                // Each validator gets the page itself and a full page built with a
                // HardDiskWebPageProvider.
                final Collection<ValidationMessage> msgs = validator.validate(webPage, ValidationUtils.getFullWebPage(webPage,
                        new HardDiskWebPageProvider()));
                this.messages.get(webPage.getURI()).addAll(msgs);
                for (final ValidationMessage message : msgs) {
                    // A fixable message is fixed only when "Aplicar arreglos" is checked, and only
                    // an applied fix makes the method return true.
                    if (message.isFixable() && this.fix.isSelected()) {
                        message.fix();
                        arreglado = true;
                    }
                }
            } catch (final Throwable t) {
                this.addMessageThrowable(validator, webPage, webPage.getURI(), t);
            }
        }
        // Any non-blank text from System.out's toString is attached to this page as an ERROR
        // message whose text is that output.
        final String output = System.out.toString();
        if (StringUtils.isNotBlank(output)) {
            final ValidationMessage message = new ValidationMessage(null, "", webPage, webPage, ValidationMessage.Severity.ERROR) {

                @Override
                public String toString() {
                    return output;
                }
            };
            this.messages.get(webPage.getURI()).add(message);
        }
        return arreglado;
    }

    public static void main(final String args[]) throws Exception {
        // The look and feel is set before the frame is built, and the frame is then created and
        // shown on the event thread.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Main().setVisible(true);
            }
        });
    }

}
