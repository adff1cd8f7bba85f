package net.soltevan.jar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.issues.IssuesImpl;

public class JarCompressTest {

	private JarCompress compress;

	/** Scratch files, removed after each test. */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		// A fresh component for each test, so settings made by one test never carry over to the
		// next.
		compress = new JarCompress();
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Test method for {@link net.soltevan.jar.JarCompress#checkConfiguration(org.openarchitectureware.workflow.issues.Issues)}.
	 */
	@Test
	public void testCheckConfiguration() {
		// With both settings null, checkConfiguration must report at least one error rather than
		// throw.
		compress.setInputDir(null);
		compress.setOutputFile(null);
		final Issues issues = new IssuesImpl();
		compress.checkConfiguration(issues);
		Assert.assertTrue(issues.hasErrors());		
	}

	/**
	 * Test method for {@link net.soltevan.jar.JarCompress#listFiles(java.io.File)}.
	 */
	@Test(expected = NullPointerException.class)
	public void testListFile1() {
		// for null param
		compress.listFiles(null);
	}
	
	/**
	 * Test method for {@link net.soltevan.jar.JarCompress#listFiles(java.io.File)}.
	 */
	@Test
	public void testListFile2() {
		// The path is relative, so tests must run with the module folder as working directory. The
		// test also needs at least one file under src/test/resources.
		final List<File> files = compress.listFiles(new File("src/test/resources/"));
		Assert.assertFalse(files.isEmpty());
	}
		
	/**
	 * Test method for {@link net.soltevan.jar.JarCompress#compress()}.
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	@Test
	public void checkCompress1() throws FileNotFoundException, IOException {
		// The input folder does not exist, and the test passes only if compress() throws nothing.
		// The relative jarFile.jar lands in the working directory, outside the temporary folder.
		compress.setInputDir("not.exist/");
		compress.setOutputFile("jarFile.jar");
		compress.compress();
	}
	
	/**
	 * Test method for {@link net.soltevan.jar.JarCompress#compress()}.
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	@Test
	public void checkCompress2() throws FileNotFoundException, IOException {
		// JarExtractTest makes and removes this folder around each of its tests, so here it may be
		// missing or empty.
		compress.setInputDir("src/test/resources/output");
		compress.setOutputFile("jarFile.jar");
		compress.compress();
	}

	/**
	 * Compress a folder through checkConfiguration and invoke, as the workflow engine calls them.
	 * The entries must be named relative to the folder, as paths and not URIs, and hold the files' contents.
	 * 
	 * @throws IOException
	 */
	@Test
	public void testInvokeCompressesFolder() throws IOException {
		final File dir = folder.newFolder("in");
		// Files.write creates no parent folders, so sub must exist before sub/b.txt is written.
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes("UTF-8"));
		Files.write(new File(dir, "sub/b.txt").toPath(), "beta".getBytes("UTF-8"));
		// The space in the name checks that entries are named as paths. A URI would name it
		// c%20d.txt.
		Files.write(new File(dir, "sub/c d.txt").toPath(), "gamma".getBytes("UTF-8"));
		final File jarFile = new File(folder.getRoot(), "out.jar");
		compress.setInputDir(dir.getPath());
		compress.setOutputFile(jarFile.getPath());
		final Issues issues = new IssuesImpl();
		compress.checkConfiguration(issues);
		// Context and monitor are null, so this passes only while invoke reads neither.
		compress.invoke(null, null, issues);
		Assert.assertFalse(issues.hasErrors());

		// TreeMap sorts by entry name, so toString is compared in a fixed order whatever order the
		// jar holds its entries in.
		final Map<String, String> entries = new TreeMap<String, String>();
		final JarFile jar = new JarFile(jarFile);
		for (JarEntry entry : Collections.list(jar.entries())) {
			// With delimiter \A the whole stream is one token. On an empty entry, such as a folder
			// entry, next() throws.
			entries.put(entry.getName(), new Scanner(jar.getInputStream(entry), "UTF-8").useDelimiter("\\A").next());
		}
		jar.close();
		// Only these three entries may exist, so a manifest or folder entry fails the test.
		Assert.assertEquals("{a.txt=alpha, sub/b.txt=beta, sub/c d.txt=gamma}", entries.toString());
	}
}
