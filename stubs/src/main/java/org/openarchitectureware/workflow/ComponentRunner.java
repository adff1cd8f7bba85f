/*
 * Stand-in for the part of openArchitectureWare's workflow engine that runs one component
 * (the engine is not served by Maven Central).
 */
package org.openarchitectureware.workflow;

import org.openarchitectureware.workflow.issues.IssuesImpl;
import org.openarchitectureware.workflow.lib.AbstractWorkflowComponent;

/**
 * Runs one component as a workflow would: creates it from its class name, calls the setter of each setting,
 * checks its configuration and, when that found no error, invokes it.
 * <p>
 * Usage: {@code ComponentRunner <component class> <setting>=<value>...}
 */
public class ComponentRunner {

	/**
	 * Runs the component; prints each error and exits with 1 when there is one.
	 * 
	 * @param args the component's class name, then its settings as name=value
	 * @throws Exception when the class or a setter can't be found or called
	 */
	public static void main(final String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: ComponentRunner <component class> <setting>=<value>...");
			System.exit(2);
		}
		final AbstractWorkflowComponent component = (AbstractWorkflowComponent) Class.forName(args[0]).getConstructor().newInstance();
		for (int i = 1; i < args.length; i++) {
			final String name = args[i].substring(0, args[i].indexOf('='));
			final String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			component.getClass().getMethod(setter, String.class).invoke(component, args[i].substring(name.length() + 1));
		}
		final IssuesImpl issues = new IssuesImpl();
		component.checkConfiguration(issues);
		if (!issues.hasErrors()) {
			// the components here read neither the context nor the monitor
			component.invoke(null, null, issues);
		}
		for (String error : issues.getErrors()) {
			System.err.println("ERROR: " + error);
		}
		System.exit(issues.hasErrors() ? 1 : 0);
	}
}
