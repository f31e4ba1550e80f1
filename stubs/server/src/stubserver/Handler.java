// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

/**
 * One call of the server: returns the answer's "data" (any object Gson can write, null included)
 * or throws an ApiError for an error answer.
 */
@FunctionalInterface
public interface Handler {
	Object handle(Call call) throws Exception;
}
