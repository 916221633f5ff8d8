// Stand-in for the app's backend server (stubs/server): a service's refusal.
package backend;

/** A service's refusal: its message reaches the app as the reply's sMsg, with a negative code. */
public class Refusal extends RuntimeException {

	public Refusal(String message) {
		super(message);
	}
}
