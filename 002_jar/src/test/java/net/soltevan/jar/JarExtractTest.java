package net.soltevan.jar;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.zip.ZipException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.issues.IssuesImpl;

/**
 * The Class JarExtractTest.
 */
public class JarExtractTest {

	/** The extract. */
	private JarExtract extract;

	/**
	 * Sets the up.
	 * 
	 * @throws Exception the exception
	 */
	@Before
	public void setUp() throws Exception {
		extract = new JarExtract();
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
}
