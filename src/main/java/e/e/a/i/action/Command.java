/*
 * Contract for a single action: each command does its work in execute, taking no arguments and
 * returning nothing.
 */
package e.e.a.i.action;

public interface Command {
    void execute();
}
