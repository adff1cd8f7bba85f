package net.soltevan.jar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

import org.openarchitectureware.workflow.WfCHelper;
import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.lib.AbstractWorkflowComponent;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

/**
 * The Class JarExtract.
 */
public class JarExtract extends AbstractWorkflowComponent {

	/** The output dir. */
	private String outputDir;

	/** The input file. */
	private String inputFile;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.openarchitectureware.workflow.lib.AbstractWorkflowComponent#checkConfiguration(org.openarchitectureware.workflow.issues.Issues)
	 */
	@Override
	public void checkConfiguration(final Issues issues) {
		final File outputDir = new File(getOutputDir());
		if (!WfCHelper.isLegalFile(getInputFile())) {
			issues.addError("JarExtract: InputFile: " + getInputFile() + " does not exist.");
		}
		if (!outputDir.isDirectory()) {
			issues.addError("JarExtract: InputFile: " + getInputFile() + " does not exist ot outputDir: " + getOutputDir() + " is not a directory.");
		}

	}

	/**
	 * Extract retrieve files (and directories) from a .jar file into the destination directory.
	 * 
	 * @throws IOException
	 * @throws ZipException
	 */
	public void extract() throws IOException, ZipException {

		final JarFile jar = new JarFile(getInputFile());
		final String absoluteDirName = new File(getOutputDir()).getAbsolutePath();
		// The trailing separator keeps a sibling such as "/tmp/out2" from passing the prefix check
		// for "/tmp/out/".
		final String canonicalDirName = new File(absoluteDirName).getCanonicalPath() + File.separator;

		final Enumeration<JarEntry> entries = jar.entries();
		// while there are directories or files
		while (entries.hasMoreElements()) {
			// retrieve the file or directory
			final JarEntry entry = entries.nextElement();
			// skip directory entries
			if (entry.isDirectory()) {
				// Directories are not extracted from their own entries; parents of each file are
				// created below instead.
				continue;
			}
			// skip entries that would be written outside the output directory
			if (!new File(absoluteDirName, entry.getName()).getCanonicalPath().startsWith(canonicalDirName)) {
				continue;
			}
			final InputStream is = new BufferedInputStream(jar.getInputStream(entry));

			// target file in the output directory
			File targetFile = new File(absoluteDirName, entry.getName());
			if (entry.isDirectory()) {
				// Directory only
				targetFile.mkdirs();
			} else {
				// Directories and files
				final File parentDir = targetFile.getParentFile();
				if (parentDir != null) {
					// Missing parent directories are created, and the result of mkdirs is not
					// checked.
					parentDir.mkdirs();
				}
			}

			// extract file data
			final FileOutputStream os = new FileOutputStream(targetFile);
			// extract data
			int data;
			// Bytes are copied one at a time; the BufferedInputStream keeps this from reading the
			// jar once per byte.
			while ((data = is.read()) >= 0) {
				os.write(data);
			}
			os.close();
			is.close();
		}
		jar.close();
	}

	/**
	 * Gets the input file.
	 * 
	 * @return the input file
	 */
	public String getInputFile() {
		return inputFile;
	}

	/**
	 * Gets the output dir.
	 * 
	 * @return the output dir
	 */
	public String getOutputDir() {
		return outputDir;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.openarchitectureware.workflow.lib.IWorkflowComponent#invoke(org.openarchitectureware.workflow.WorkflowContext, org.openarchitectureware.workflow.monitor.ProgressMonitor, org.openarchitectureware.workflow.issues.Issues)
	 */
	public void invoke(final WorkflowContext ctx, final ProgressMonitor monitor, final Issues issues) {
		System.out.println("Invoking JarExtract Component.");

		System.out.println("OutputDir = " + getOutputDir());
		System.out.println("InputFile = " + getInputFile());

		// ZipException is a subclass of IOException, so it is caught here too; runtime exceptions
		// still propagate.
		try {
			extract();
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
			issues.addError(ex.toString());
		}
	}

	/**
	 * Sets the input file.
	 * 
	 * @param inputFile the new input file
	 */
	public void setInputFile(final String inputFile) {
		this.inputFile = inputFile;
	}

	/**
	 * Sets the output dir.
	 * 
	 * @param outputDir the new output dir
	 */
	public void setOutputDir(final String outputDir) {
		this.outputDir = outputDir;
	}

}
