/*
 * Packs every regular file found anywhere below the input directory into a jar written to the
 * output file. The workflow checks the two configured paths with checkConfiguration, then invoke
 * runs compress and reports any IOException as a workflow error. compress takes a flat list from
 * the recursive listFiles and names each entry by its path relative to the input directory.
 */
package net.soltevan.jar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.lib.AbstractWorkflowComponent;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

public class JarCompress extends AbstractWorkflowComponent {

	private String inputDir;
	private String outputFile;

	/**
	 * Check the configuration which is set inside the workflow
	 */
	public void checkConfiguration(Issues issues) {
		// Only checks that both paths are set, not that they exist.
		if ((getInputDir() == null) || (getOutputFile() == null)) {
			issues.addError("JarCompress: InputDir or OutputFile not set correctly.");
		}
	}

	public String getInputDir() {
		return inputDir;
	}

	public String getOutputFile() {
		return outputFile;
	}

	@Override
	public void invoke(WorkflowContext ctx, ProgressMonitor monitor, Issues issues) {
		System.out.println("Invoking JarCompress Component.");
		try {
			compress();
		} catch (IOException e) {
			e.printStackTrace(System.err);
			issues.addError(e.toString());
		}
	}

	/*
	 * Performs the work of putting the contents of the directory into the
	 * jar file.
	 */
	public void compress() throws FileNotFoundException, IOException {
		URI inputDirURI = new File(inputDir).toURI();

		FileOutputStream stream = new FileOutputStream(new File(getOutputFile()));
		JarOutputStream out = new JarOutputStream(stream);

		File dir = new File(new File(getInputDir()).getAbsolutePath());
		if (!dir.exists())
			return;

		byte[] buffer = new byte[1024];

		for (File input : listFiles(dir)) {
			// Directories get no entries of their own; the files inside them are already in the
			// flat list.
			if (input.isDirectory())
				continue;

			// toURI on an existing directory ends with a slash, so relativize strips the whole
			// prefix: input dir "gen" and file gen/a/B.txt give the entry name "a/B.txt".
			JarEntry jarAdd = new JarEntry(inputDirURI.relativize(input.toURI()).getPath());
			jarAdd.setTime(input.lastModified());
			out.putNextEntry(jarAdd);

			FileInputStream in = new FileInputStream(input);
			while (true) {
				// read returns -1 at end of file, which ends the copy loop.
				int nRead = in.read(buffer, 0, buffer.length);
				if (nRead <= 0)
					break;
				out.write(buffer, 0, nRead);
			}
			in.close();
		}
		out.close();
		stream.close();
	}

	/**
	 * Recursively lists all files and directories below the given directory.
	 */
	public List<File> listFiles(File dir) {
		List<File> files = Arrays.asList(dir.listFiles());
		List<File> result = new ArrayList<File>();
		// Direct children come first, then each subdirectory's descendants are appended in turn.
		result.addAll(files);
		for (File f : files) {
			if (f.isDirectory()) {
				result.addAll(listFiles(f));
			}
		}
		return result;
	}

	public void setInputDir(String inputDir) {
		this.inputDir = inputDir;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}
}
