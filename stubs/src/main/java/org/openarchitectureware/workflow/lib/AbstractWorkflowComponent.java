/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow.lib;

import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

/**
 * A workflow component: the engine sets its settings, checks its configuration and, when that found no error, invokes it.
 */
public abstract class AbstractWorkflowComponent {

	/**
	 * Checks the settings and reports each problem as an error.
	 * 
	 * @param issues where the errors go
	 */
	public abstract void checkConfiguration(Issues issues);

	/**
	 * Does the component's work.
	 * 
	 * @param context the workflow's context
	 * @param monitor the progress monitor
	 * @param issues where the errors go
	 */
	public abstract void invoke(WorkflowContext context, ProgressMonitor monitor, Issues issues);
}
