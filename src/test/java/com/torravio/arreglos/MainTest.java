/*
 * Drives the program's main window as a user would: it finds Swing components by name, clicks
 * buttons on the event thread, and answers file choosers and option panes by polling the open
 * windows. Each test starts from a fresh window with the report on and fixing and phrase options
 * off, and works on files in a temporary folder. Batch runs are checked through the HTML report
 * that the program leaves in the system temp folder and through the files it rewrites.
 */
package com.torravio.arreglos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.csv.CSVUtils;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's jobs through its window, as a user does them; needs a display (Xvfb).
 */
public class MainTest {

	/**
	 * A page whose include names cabecera.wpx beside it, with a misspelt title for the correction
	 * tests; it is plain ASCII, so it reads back the same in ISO-8859-1 and UTF-8.
	 */
	private static final String PAGINA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<pagina><include src=\"cabecera.wpx\"/><titulo>Bienbenido</titulo><p>Su saldo es:</p></pagina>\n";

	/**
	 * A fresh folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Main main;

	@Before
	public void abrir() throws Exception {
		// The window is built on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> main = new Main());
		// Set explicitly, because values saved to preferences by an earlier test would otherwise
		// carry over into the new window.
		marcar("generateHTMLReport", true);
		marcar("fix", false);
		marcar("savePhrases", false);
		marcar("readPhrases", false);
	}

	/**
	 * Depth-first search in child order, returning the first component that matches, or null.
	 */
	private static Component buscar(Container contenedor, Predicate<Component> condicion) {
		for (Component componente : contenedor.getComponents()) {
			// A matching component is returned without searching its children.
			Component encontrado = condicion.test(componente) ? componente
					: componente instanceof Container ? buscar((Container) componente, condicion) : null;
			if (encontrado != null) {
				return encontrado;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private <T extends Component> T componente(String nombre) {
		// Searches only the main window, not any dialog it opens; a wrong T fails with a
		// ClassCastException at the caller.
		return (T) buscar(main, c -> nombre.equals(c.getName()));
	}

	private void marcar(String nombre, boolean valor) {
		this.<AbstractButton>componente(nombre).setSelected(valor);
	}

	/**
	 * Selects each entry whose name ends in "." plus a given simple name, so "ArregloTitulo" picks
	 * com.torravio.arreglos.formulario.ArregloTitulo; the dot stops a name from matching a longer
	 * one with the same ending.
	 */
	private void seleccionar(String... arreglos) {
		JList lista = componente("arreglos");
		lista.clearSelection();
		for (int i = 0; i < lista.getModel().getSize(); i++) {
			for (String arreglo : arreglos) {
				if (lista.getModel().getElementAt(i).toString().endsWith("." + arreglo)) {
					lista.addSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * @return the dialog's component of that class, once some window shows one
	 */
	private static <T extends Component> T esperar(Class<T> clase) throws InterruptedException {
		// Polls 200 times at 50 ms, about ten seconds, looking only at showing windows, because
		// closed dialogs can still be listed by getWindows.
		for (int i = 0; i < 200; i++) {
			for (Window ventana : Window.getWindows()) {
				Component componente = ventana.isShowing() ? buscar(ventana, clase::isInstance) : null;
				if (componente != null) {
					return clase.cast(componente);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + clase.getSimpleName() + " shown");
	}

	private File archivo(String nombre, String contenido) throws Exception {
		File archivo = new File(carpeta.getRoot(), nombre);
		// FileUtils creates missing parent folders such as sub/ and con/.
		FileUtils.writeStringToFile(archivo, contenido, "ISO-8859-1");
		return archivo;
	}

	/**
	 * Runs the batch as the user does: the button, the files in the chooser, then No at the
	 * closing question, which leaves the bar at 0.
	 * @return the HTML report
	 */
	private String lote(File... archivos) throws Exception {
		// Reports are picked by modification time, so the start is set one second back to allow
		// for coarse file-system clocks.
		long inicio = System.currentTimeMillis() - 1000;
		SwingUtilities.invokeAndWait(() -> this.<AbstractButton>componente("arreglar").doClick());
		// The chooser is found by polling, not through the click itself.
		JFileChooser chooser = esperar(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFiles(archivos);
			chooser.approveSelection();
		});
		JOptionPane pregunta = esperar(JOptionPane.class);
		JProgressBar progreso = componente("progress");
		// The closing question appears once the batch is done, so the bar must be full by then.
		assertEquals(100, progreso.getValue());
		SwingUtilities.invokeAndWait(() -> pregunta.setValue(JOptionPane.NO_OPTION));
		// Waits up to about five seconds for the bar to reset after the answer.
		for (int i = 0; i < 100 && progreso.getValue() != 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, progreso.getValue());
		// Reports named arreglos*.html that are newer than the start; the newest one is this
		// run's, and Collections.max throws if there is none.
		File[] reportes = new File(System.getProperty("java.io.tmpdir")).listFiles(
				f -> f.getName().startsWith("arreglos") && f.getName().endsWith(".html") && f.lastModified() >= inicio);
		return FileUtils.readFileToString(Collections.max(Arrays.asList(reportes), Comparator.comparingLong(File::lastModified)), "UTF-8");
	}

	@Test
	public void listaElValidadorYLuegoLosArreglos() {
		JList lista = componente("arreglos");
		String[] nombres = new String[lista.getModel().getSize()];
		for (int i = 0; i < nombres.length; i++) {
			nombres[i] = lista.getModel().getElementAt(i).toString();
		}
		// The validator service comes first, then the form fixes in this order.
		assertArrayEquals(new String[] { "com.torravio.webpages.util.validators.SpellValidator",
				"com.torravio.arreglos.formulario.ArregloTitulo", "com.torravio.arreglos.formulario.ArregloEtiquetas",
				"com.torravio.arreglos.formulario.ArregloAnchoDatos", "com.torravio.arreglos.formulario.ArregloPosicionTabs" }, nombres);
	}

	@Test
	public void panelDeFrasesSoloConSpellValidator() {
		// The phrase panel shows while SpellValidator is in the selection; deselecting it hides
		// the panel and clears both phrase checkboxes.
		seleccionar("SpellValidator", "ArregloTitulo");
		assertTrue(componente("panelFrases").isVisible());
		marcar("savePhrases", true);
		marcar("readPhrases", true);
		seleccionar("ArregloTitulo");
		assertFalse(componente("panelFrases").isVisible());
		assertFalse(this.<AbstractButton>componente("savePhrases").isSelected());
		assertFalse(this.<AbstractButton>componente("readPhrases").isSelected());
	}

	@Test
	public void sinArreglosSoloAvisa() throws Exception {
		// With no fix selected, the button only warns; after OK, no window is showing.
		SwingUtilities.invokeAndWait(() -> this.<AbstractButton>componente("arreglar").doClick());
		JOptionPane aviso = esperar(JOptionPane.class);
		assertEquals("Por favor seleccione por lo menos un arreglo antes de continuar.", aviso.getMessage());
		SwingUtilities.invokeAndWait(() -> aviso.setValue(JOptionPane.OK_OPTION));
		Thread.sleep(300);
		for (Window ventana : Window.getWindows()) {
			assertFalse(ventana.isShowing());
		}
	}

	@Test
	public void guardaLosValoresYExaminarLlenaElCampo() throws Exception {
		File frases = archivo("frases.csv", "");
		// invokeLater returns at once, so this thread is free to find and answer the chooser.
		SwingUtilities.invokeLater(() -> this.<AbstractButton>componente("targetBrowse").doClick());
		JFileChooser chooser = esperar(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(frases);
			chooser.approveSelection();
		});
		// An empty task flushes the event queue, so the field is filled before it is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(frases.getAbsolutePath(), this.<JTextField>componente("targetPhrases").getText());
		marcar("fix", true);
		marcar("readPhrases", true);
		this.<JTextField>componente("replacementPhrases").setText("correcciones.csv");
		// The button saves the values before it warns that nothing is selected.
		SwingUtilities.invokeAndWait(() -> this.<AbstractButton>componente("arreglar").doClick());
		esperar(JOptionPane.class).setValue(JOptionPane.OK_OPTION);

		// A new window loads the values that the button saved; savePhrases stays off as abrir set
		// it.
		SwingUtilities.invokeAndWait(() -> main = new Main());
		assertTrue(this.<AbstractButton>componente("fix").isSelected());
		assertTrue(this.<AbstractButton>componente("readPhrases").isSelected());
		assertFalse(this.<AbstractButton>componente("savePhrases").isSelected());
		assertEquals(frases.getAbsolutePath(), this.<JTextField>componente("targetPhrases").getText());
		assertEquals("correcciones.csv", this.<JTextField>componente("replacementPhrases").getText());
	}

	@Test
	public void loteReescribeSoloLosFormulariosArreglados() throws Exception {
		// A form in a subfolder that every selected fix changes.
		File formulario = archivo("sub/saldo.xml", "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<Formulario texto=\"x\" subs=\"6\">"
				+ "<Fila><Etiqueta estilo=\"EtiqL\" texto=\"SALDO\"/></Fila><Fila><Etiqueta estilo=\"Etiq\" texto=\"Cuenta:\"/>"
				+ "<ListaTabs estilo='LTabs' target='12'/></Fila></Formulario>");
		String igual = "<Formulario texto='Saldo'><Fila><Etiqueta estilo='EtiqL' texto='SALDO'/></Fila></Formulario>";
		// A form that no fix changes, written with single quotes, must keep its exact bytes.
		File sinCambios = archivo("igual.xml", igual);
		// Not a .xml file, so the batch never reads it, even though its content would fail to
		// parse.
		archivo("nota.txt", "<roto");
		seleccionar("ArregloTitulo", "ArregloEtiquetas", "ArregloPosicionTabs");
		// Passing the root folder tests the recursive search into sub.
		String reporte = lote(carpeta.getRoot());

		String arreglado = FileUtils.readFileToString(formulario, "ISO-8859-1");
		assertTrue(arreglado.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
		assertTrue(arreglado.contains("texto=\"Saldo\""));
		assertTrue(arreglado.contains("texto=\"Préstamo:\""));
		// The exact string also checks the new style, the added attribute and the double quotes
		// the transformer writes.
		assertTrue(arreglado.contains("<ListaTabs estilo=\"Tabs\" posicionTextos=\"D\" target=\"12\"/>"));
		assertEquals(igual, FileUtils.readFileToString(sinCambios, "ISO-8859-1"));
		assertFalse(reporte.contains("nota.txt"));
	}

	@Test
	public void loteReportaLoQueFallaYSigue() throws Exception {
		// A broken form is reported with its parse exception and stack trace, and the batch goes
		// on to fix the next form and check the page.
		File roto = archivo("roto.xml", "<Formulario><Fila>");
		File formulario = archivo("saldo.xml", "<Formulario><Fila><Etiqueta estilo=\"EtiqL\" texto=\"SALDO\"/></Fila></Formulario>");
		File pagina = archivo("pagina.wpx", PAGINA);
		seleccionar("SpellValidator", "ArregloTitulo");
		String reporte = lote(roto, formulario, pagina);

		// No validator is named for a parse failure, and the escaped stack trace sits in the pre
		// block.
		assertTrue(reporte.contains("<h2>" + roto.getAbsolutePath() + "</h2>\n<ul>\n<li>ERROR<pre>org.xml.sax.SAXParseException"));
		assertTrue(reporte.contains("at com.TorraVio.xml.Parser.ParserFormulario.parse"));
		assertTrue(FileUtils.readFileToString(formulario, "ISO-8859-1").contains("texto=\"Saldo\""));
		// The include names a page that is missing, so the validator fails on this page.
		assertTrue(reporte.contains("<h2>" + pagina.getAbsolutePath() + "</h2>\n<ul>\n"
				+ "<li>ERROR com.torravio.webpages.util.validators.SpellValidator<pre>java.io.FileNotFoundException"));
		// What the page's check printed is attached to it.
		assertTrue(reporte.contains("Arreglando " + pagina.getAbsolutePath()));
	}

	@Test
	public void guardaLasFrasesDeLasPaginas() throws Exception {
		// The include's target exists, so the page resolves; the leading and trailing spaces test
		// the trimming.
		archivo("cabecera.wpx", "<pagina><titulo> Banco </titulo></pagina>");
		File pagina = archivo("pagina.wpx", PAGINA);
		File frases = new File(carpeta.getRoot(), "frases.csv");
		seleccionar("SpellValidator");
		marcar("savePhrases", true);
		this.<JTextField>componente("targetPhrases").setText(frases.getAbsolutePath());
		lote(pagina);

		Collection<String> guardadas = new LinkedList<>();
		// Each saved row holds a phrase's hashCode, then the phrase.
		for (String[] fila : CSVUtils.parse(FileUtils.readFileToString(frases, "UTF-8"))) {
			assertEquals(fila[1].hashCode(), Integer.parseInt(fila[0]));
			guardadas.add(fila[1]);
		}
		assertTrue(guardadas.containsAll(Arrays.asList("Bienbenido", "Su saldo es:")));
	}

	@Test
	public void aplicaLasCorreccionesDeFrases() throws Exception {
		// The second row maps a phrase to itself, which SpellValidator skips, so only one message
		// is marked fixed.
		File correcciones = archivo("frases.csv", "784508313,Bienvenido\n\"" + "Su saldo es:".hashCode() + "\",Su saldo es:\n");
		archivo("con/cabecera.wpx", "<pagina><titulo>Bienbenido</titulo></pagina>");
		File pagina = archivo("con/pagina.wpx", PAGINA);
		// A page with no texts must be left exactly as written.
		File vacia = archivo("con/vacia.wpx", "<pagina/>");
		// The sin/ folder gets its own include target, so its page resolves too.
		archivo("sin/cabecera.wpx", "<pagina/>");
		File sinArreglar = archivo("sin/pagina.wpx", PAGINA);
		seleccionar("SpellValidator");
		marcar("readPhrases", true);
		this.<JTextField>componente("replacementPhrases").setText(correcciones.getAbsolutePath());
		marcar("fix", true);
		String reporte = lote(pagina, vacia);

		assertTrue(reporte.contains("SpellValidator (fixed)<pre>Bienbenido -&gt; Bienvenido</pre>"));
		// Counting the pieces of the split checks that exactly one message was fixed.
		assertEquals(1, reporte.split("\\(fixed\\)").length - 1);
		String arreglada = FileUtils.readFileToString(pagina, "UTF-8");
		// The fix goes into the page's own document, so the include stays and is not expanded.
		assertTrue(arreglada.contains("<pagina><include src=\"cabecera.wpx\"/><titulo>Bienvenido</titulo><p>Su saldo es:</p></pagina>"));
		assertEquals("<pagina/>", FileUtils.readFileToString(vacia, "UTF-8"));

		// A second run with fixing off marks the message as fixable and leaves the file unchanged.
		marcar("fix", false);
		marcar("readPhrases", true);
		assertTrue(lote(sinArreglar).contains("SpellValidator (can be fixed)<pre>Bienbenido -&gt; Bienvenido"));
		assertEquals(PAGINA, FileUtils.readFileToString(sinArreglar, "UTF-8"));
	}
}
