/*
 * Empty marker interface; QuitAction implements it to tag itself.
 */
package cl.utilities.demo;

public interface RightAction {}
