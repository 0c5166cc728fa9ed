/*
 * Declares one init() method that each implementing class must provide.
 */
package com.evreto.activity;

public interface ActivityInterface {
	void init();
}
