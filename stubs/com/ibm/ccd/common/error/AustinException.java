// Stand-in for the product's server core: the exception its services throw with a message text.
package com.ibm.ccd.common.error;

public class AustinException extends RuntimeException {
	public AustinException(String message) {
		super(message);
	}
}
