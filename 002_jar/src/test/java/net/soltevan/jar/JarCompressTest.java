package net.soltevan.jar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.issues.IssuesImpl;

public class JarCompressTest {

	private JarCompress compress;
	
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
		compress.setInputDir("src/test/resources/output");
		compress.setOutputFile("jarFile.jar");
		compress.compress();
	}
}
