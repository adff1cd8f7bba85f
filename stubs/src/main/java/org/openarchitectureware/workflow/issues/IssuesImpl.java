/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow.issues;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the error messages it is given.
 */
public class IssuesImpl implements Issues {

	/** The error messages, in the order they were reported. */
	private final List<String> errors = new ArrayList<String>();

	public void addError(final String message) {
		errors.add(message);
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	/**
	 * Gets the error messages.
	 * 
	 * @return the error messages, in the order they were reported
	 */
	public List<String> getErrors() {
		return errors;
	}
}
