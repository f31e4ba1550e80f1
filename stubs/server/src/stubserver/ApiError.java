// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

/**
 * An error answer: the server replies {"errorCode":code,"errorMessage":message,"data":null}.
 * Code "0" means OK, so an error never uses it.
 */
public class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String code;

	public ApiError(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
