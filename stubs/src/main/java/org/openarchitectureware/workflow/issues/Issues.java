/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow.issues;

/**
 * Collects the problems that components report.
 */
public interface Issues {

	/**
	 * Reports an error.
	 * 
	 * @param message what is wrong
	 */
	void addError(String message);

	/**
	 * Tells whether an error was reported.
	 * 
	 * @return true when at least one error was reported
	 */
	boolean hasErrors();
}
