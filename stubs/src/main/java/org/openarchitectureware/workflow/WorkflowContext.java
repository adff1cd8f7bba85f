/*
 * Stand-in for openArchitectureWare's workflow API (not served by Maven Central):
 * only what the components in this project call.
 */
package org.openarchitectureware.workflow;

/**
 * The context a workflow hands to each component it invokes.
 */
public interface WorkflowContext {
}
