/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow.monitor;

/**
 * Receives the progress of a running workflow.
 */
public interface ProgressMonitor {
}
