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
 * Workflow component that unpacks every file entry of the jar at inputFile into outputDir,
 * creating subdirectories as needed.
 */
public class JarExtract extends AbstractWorkflowComponent {
	private String inputFile;

	private String outputDir;

	public void checkConfiguration(Issues issues) {
		File outputDir = new File(getOutputDir());
		
		if (!WfCHelper.isLegalFile(getInputFile())) {
			issues.addError("JarExtract: InputFile: " + getInputFile() + " does not exist.");
		}
		if(!outputDir.isDirectory()) {
			issues.addError("JarExtract: InputFile: " + getInputFile() + " does not exist ot outputDir: " 
					+ getOutputDir() + " is not a directory.");
		}
	}

	/**
	 * Performs the extracting.
	 */
	public void extract() throws IOException, ZipException {
		JarFile jar = new JarFile(getInputFile());

		String absoluteDirName = new File(getOutputDir()).getAbsolutePath();
		// The trailing separator stops the prefix test below from accepting a sibling, e.g.
		// "/tmp/out2/x" when the output directory is "/tmp/out".
		String canonicalDirName = new File(absoluteDirName).getCanonicalPath() + File.separator;

		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			JarEntry entry = entries.nextElement();
			// Directory entries are skipped; their directories are created as parents of the file
			// entries inside them.
			if (entry.isDirectory())
				continue;
			InputStream is = new BufferedInputStream(jar.getInputStream(entry));

			// Entry names may contain "..", so only the canonical form shows where the file lands,
			// e.g. "../x" resolves beside the output directory.
			File targetFile = new File(absoluteDirName, entry.getName());
			// skip entries that would be written outside the output directory
			if (!targetFile.getCanonicalPath().startsWith(canonicalDirName)) {
				is.close();
				continue;
			}
			if (entry.isDirectory()) {
				targetFile.mkdirs();
			} else {
				// Nested entry names such as "a/b/c.txt" need their parent directories before the
				// file can be opened.
				File parentDir = targetFile.getParentFile();
				if (parentDir != null) {
					parentDir.mkdirs();
				}
			}
			FileOutputStream os = new FileOutputStream(targetFile);
			int data;
			while ((data = is.read()) >= 0) {
				os.write(data);
			}
			os.close();
			is.close();
		}
		jar.close();
	}

	public String getInputFile() {
		return inputFile;
	}

	public String getOutputDir() {
		return outputDir;
	}

	@Override
	public void invoke(WorkflowContext ctx, ProgressMonitor monitor, Issues issues) {
		System.out.println("Invoking JarExtract Component.");
		System.out.println("OutputDir = " + getOutputDir());
		System.out.println("InputFile = " + getInputFile());

		try {
			extract();
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
			issues.addError(ex.toString());
		}
	}

	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}

	public void setOutputDir(String outputDir) {
		this.outputDir = outputDir;
	}
}
