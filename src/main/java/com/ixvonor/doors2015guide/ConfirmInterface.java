/*
 * Callbacks for a confirmation dialog, one method per possible answer.
 */
package com.ixvonor.doors2015guide;

public interface ConfirmInterface {
	public void download();
	public void later();
	public void no();
}
