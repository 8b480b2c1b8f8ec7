package unnamed;

/**
 * Only caught by the code, never thrown by it.
 */
public class TestSetupException extends RuntimeException {
}
