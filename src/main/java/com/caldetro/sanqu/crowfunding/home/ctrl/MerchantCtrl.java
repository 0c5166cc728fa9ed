/*
 * Declares a class that has no members of its own.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

public class MerchantCtrl {
}
