/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow;

import java.io.File;

/**
 * Helpers for checking a component's configuration.
 */
public class WfCHelper {

	/**
	 * Tells whether the name is that of an existing file.
	 * 
	 * @param name the file name
	 * @return true when the file exists and is not a directory
	 */
	public static boolean isLegalFile(final String name) {
		return name != null && new File(name).isFile();
	}
}
