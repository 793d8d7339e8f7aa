package cl.utilities.TestableTutor;

/**
 * Loader of solver test groups from XML. The suites only declare a variable of this type; no
 * test group file exists, so it has no members yet.
 */
public class TestGroup_XMLLoader {
}
