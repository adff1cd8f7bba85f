package net.soltevan.jar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.issues.IssuesImpl;

/**
 * The Class JarExtractTest.
 */
public class JarExtractTest {

	/** The extract. */
	private JarExtract extract;

	/** Scratch files, removed after each test. */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sets the up.
	 * 
	 * @throws Exception the exception
	 */
	@Before
	public void setUp() throws Exception {
		// A fresh component for each test, so settings from one test never carry over.
		extract = new JarExtract();
		// The relative path resolves against the working directory. The folder is made here so
		// that tests expecting a valid output folder find it.
		final File dir = new File(new File("src/test/resources/output").getAbsolutePath());
		dir.mkdirs();
	}

	/**
	 * Tear down.
	 * 
	 * @throws Exception the exception
	 */
	@After
	public void tearDown() throws Exception {
		// delete output directory
		final File dir = new File(new File("src/test/resources/output").getAbsolutePath());
		if (dir.exists()) {
			final File[] list = dir.listFiles();
			// listFiles gives null on an I/O error. File.delete returns false instead of throwing,
			// so anything left behind does not fail the test.
			if (list != null) {
				for (File f : list) {
					f.delete();
				}
			}
			dir.delete();
		}
	}

	/**
	 * Check configuration for a non-existing file and a non-existing directory.
	 * Checking the configuration must return an error.
	 */
	@Test
	public void testCheckConfiguration1() {
		extract.setInputFile("file.notexist");
		extract.setOutputDir("dir.notexist/");

		final Issues issues = new IssuesImpl();
		extract.checkConfiguration(issues);
		Assert.assertTrue(issues.hasErrors());
	}

	/**
	 * Check configuration for a valid file but an invalid Directory.
	 * Checking the configuration must return an error.
	 */
	@Test
	public void testCheckConfiguration2() {
		// The jar exists and only the folder is missing, so the error must come from the folder
		// check. checkConfiguration must not create the folder.
		extract.setInputFile("src/test/resources/testjar/Simple.jar");
		extract.setOutputDir("dir.notexist/");

		final Issues issues = new IssuesImpl();
		extract.checkConfiguration(issues);
		Assert.assertTrue(issues.hasErrors());
	}

	/**
	 * Check configuration for valid parameters file and Directory.
	 * Checking the configuration must not return an error.
	 */
	@Test
	public void testCheckConfiguration3() {
		// This passes only because setUp created the output folder.
		extract.setInputFile("src/test/resources/testjar/Simple.jar");
		extract.setOutputDir("src/test/resources/output");

		final Issues issues = new IssuesImpl();
		extract.checkConfiguration(issues);
		Assert.assertFalse(issues.hasErrors());
	}

	/**
	 * Extract with invalid file.
	 * Execution must return an error.
	 * 
	 * @throws IOException
	 */
	@Test(expected = ZipException.class)
	public void testExtractInvalidFile() throws IOException {
		// extract() lets the ZipException through, while invoke must turn the same failure into an
		// issue.
		extract.setInputFile("src/test/resources/testjar/Invalid.jar");
		extract.setOutputDir("src/test/resources/output");
		extract.extract();
	}

	/**
	 * Extract with no parameter (input and output).
	 * Execution must return an error.
	 * 
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	@Test(expected = NullPointerException.class)
	public void testExtractNoParam() throws IOException, URISyntaxException {
		// for null parameters
		extract.extract();
	}

	/**
	 * Extract with simple file and valid output directory.
	 * Execution must not return an error.
	 * 
	 * @throws IOException
	 */
	@Test
	public void testExtractSimpleFile() throws IOException {
		extract.setInputFile("src/test/resources/testjar/Simple.jar");
		extract.setOutputDir("src/test/resources/output");
		extract.extract();
	}

	/**
	 * Extract with simple file and valid directory.
	 * Execution must not return an error.
	 * 
	 * @throws IOException
	 */
	@Test
	public void testExtractSimpleFile2() throws IOException {
		extract.setInputFile("src/test/resources/testjar/Simple2.jar");
		extract.setOutputDir("src/test/resources/output");
		extract.extract();
	}

	/**
	 * Extract, through checkConfiguration and invoke as the workflow engine calls them, a jar with a file
	 * in a folder and an entry whose name climbs out of the output folder.
	 * Both files must be written under the output folder with their contents, and nothing outside it.
	 * 
	 * @throws IOException
	 */
	@Test
	public void testInvokeExtractsIntoOutputDir() throws IOException {
		// newFile creates the file empty; the JarOutputStream then writes over it.
		final File jarFile = folder.newFile("in.jar");
		final JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile));
		// Each entry holds its own name as content, so a written file shows which entry it came
		// from. ../x.txt would resolve to the temporary root beside out.
		for (String name : new String[] { "a.txt", "sub/b.txt", "../x.txt" }) {
			out.putNextEntry(new JarEntry(name));
			out.write(name.getBytes("UTF-8"));
		}
		// The jar can be read only after close writes the zip's closing directory.
		out.close();
		final File dir = folder.newFolder("out");
		extract.setInputFile(jarFile.getPath());
		extract.setOutputDir(dir.getPath());
		final Issues issues = new IssuesImpl();
		extract.checkConfiguration(issues);
		extract.invoke(null, null, issues);
		// The climbing entry must not cause a reported error.
		Assert.assertFalse(issues.hasErrors());

		Assert.assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), "UTF-8"));
		Assert.assertEquals("sub/b.txt", new String(Files.readAllBytes(new File(dir, "sub/b.txt").toPath()), "UTF-8"));
		Assert.assertFalse(new File(folder.getRoot(), "x.txt").exists());
	}

	/**
	 * Invoke with a file that is not a jar.
	 * The error must be reported in the issues, not thrown.
	 */
	@Test
	public void testInvokeInvalidFileReportsError() {
		extract.setInputFile("src/test/resources/testjar/Invalid.jar");
		// checkConfiguration is not called here, so invoke itself must report the bad input in
		// issues rather than throw.
		extract.setOutputDir(folder.getRoot().getPath());
		final Issues issues = new IssuesImpl();
		extract.invoke(null, null, issues);
		Assert.assertTrue(issues.hasErrors());
	}
}
