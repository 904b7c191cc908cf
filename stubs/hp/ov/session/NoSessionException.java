package hp.ov.session;

/**
 * Stand-in for the session manager's exception: no session could be joined.
 */
public class NoSessionException extends Exception {
}
