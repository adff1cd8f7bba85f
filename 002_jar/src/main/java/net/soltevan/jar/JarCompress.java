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

/**
 * The Class JarCompress compress file(s) and/or directory(ies) contained in a given directory in a JAR file.
 *
 */
public class JarCompress extends AbstractWorkflowComponent {

	/** The input dir. */
	private String inputDir;
	/** The output file. */
	private String outputFile;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.openarchitectureware.workflow.lib.AbstractWorkflowComponent#checkConfiguration(org.openarchitectureware.workflow.issues.Issues)
	 */
	@Override
	public void checkConfiguration(final Issues issues) {
		// Both paths must be set, because compress() builds File objects from them and opens the
		// output file before anything else.
		if (getInputDir() == null || getOutputFile() == null) {
			issues.addError("JarCompress: InputDir or OutputFile not set correctly.");
		}
	}

	/**
	 * Gets the input dir.
	 * 
	 * @return the input dir
	 */
	public String getInputDir() {
		return inputDir;
	}

	/**
	 * Gets the output file.
	 * 
	 * @return the output file
	 */
	public String getOutputFile() {
		return outputFile;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.openarchitectureware.workflow.lib.IWorkflowComponent#invoke(org.openarchitectureware.workflow.WorkflowContext, org.openarchitectureware.workflow.monitor.ProgressMonitor, org.openarchitectureware.workflow.issues.Issues)
	 */
	public void invoke(final WorkflowContext context, final ProgressMonitor monitor, final Issues issues) {
		System.out.println("Invoking JarCompress Component.");

		try {
			compress();
		} catch (IOException e) {
			e.printStackTrace(System.err);
			// I/O failures are reported as workflow issues instead of being thrown, so the
			// workflow run itself continues.
			issues.addError(e.toString());
		}
	}
	
	/**
	 * Compress the files/directories contained in the inputDir directory in a jar file contained in outputFile.
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void compress() throws FileNotFoundException, IOException {

		// URI the base directory
		URI inputDirURI = new File(inputDir).toURI();
		// The output file is created or truncated before the input directory is checked, so a
		// missing input directory leaves an empty output file.
		FileOutputStream stream = new FileOutputStream(new File(getOutputFile()));
		JarOutputStream out = new JarOutputStream(stream);
		File dir = new File(new File(getInputDir()).getAbsolutePath());

		if (!dir.exists()) {
			stream.close();
			return;
		}
		byte buffer[] = new byte[1024];	// 1KB
		// Compress the files
		for (File input : listFiles(dir)) {
			// If  its a directory, do nothing
			if (input.isDirectory()) {
				// Only files become entries, so empty directories are not stored in the jar.
				continue;
			}
			// Entry names are relative to inputDir. For example, inputDir "gen" under /work with
			// file /work/gen/a/b.txt gives the entry "a/b.txt".
			JarEntry jarAdd = new JarEntry(inputDirURI.relativize(input.toURI()).getPath());
			jarAdd.setTime(input.lastModified());
			// The entry must be opened before its data is written; each new entry closes the
			// previous one.
			out.putNextEntry(jarAdd);
			// Write file to jar
			FileInputStream in = new FileInputStream(input);
			while (true) {
				int nRead = in.read(buffer, 0, buffer.length);
				// A negative result marks the end of the file.
				if (nRead <= 0)
					break;
				out.write(buffer, 0, nRead);
			}
			in.close();
		}
		// Close the streams
		out.close();
		// Closing the jar stream already closed this stream, and a second close has no effect.
		stream.close();
	}


	/**
     * Returns a list with all the files and sub-directories in the input dir.
     * @param dir   the input directory
     * @return a list of the files contained in the input directory
     */
    public List<File> listFiles(final File dir) {    
        // dir must be a directory; otherwise listFiles() yields null and this line throws.
        List<File> files = Arrays.asList(dir.listFiles());
        List<File> filesList = new ArrayList<File>();
        // Copied because Arrays.asList is fixed-size and cannot be added to.
        filesList.addAll(files);
        // loop over the sublists 
        for (File f : files) {
            // if f is a dir then add sub-dir elements to the result
        	if (f.isDirectory()) {
        		// Subdirectory contents are appended after all direct children, and directories
        		// themselves are also in the result.
        		filesList.addAll(listFiles(f));
        	}
        }
        return filesList;
    }

	/**
	 * Set the directory to be compressed
	 * @param inputDir the input directory
	 */
	public void setInputDir(final String inputDir) {
		this.inputDir = inputDir;
	}

	/**
	 * Set the output file name.
	 * @param outputFile the output file name
	 */
	public void setOutputFile(final String outputFile) {
		this.outputFile = outputFile;
	}

}
